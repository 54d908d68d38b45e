/*
 * Shows a list of travel insurance companies with two tabs, all companies and preferred companies,
 * and lets the user open a company or change a preference. init wires up the views and starts the
 * first request; serviceCaller shows a progress dialog, has getData build the endpoint and
 * parameters, then runs an AsyncServiceTravel task. Its onTravelInsuranceMainMenu callback sends
 * the JSON reply to JSONParser or JSONParserPref, chosen by the call field. The fields join, call,
 * position and the two load flags are shared state between the click handlers, the request builder
 * and the parsers, so they must be set before serviceCaller runs.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.TravelInsuranceMenuAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.TrvlInsuranceCompany;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TravelInsuranceMenuFrag extends Fragment {

    private ListView listVTravelInsuranceMenu;

    private TravelInsuranceMenuAdapter insuranceMenuAdapter;

    /**
     * Cache for the all-companies tab (join "1"); JSONParser replaces it with each successful list
     * response.
     */
    private ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpy = new ArrayList<TrvlInsuranceCompany>();
    /**
     * Cache for the preferred tab (join "0"); JSONParserPref removes a row from it after a
     * preference change made on that tab.
     */
    private ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpyPref = new ArrayList<TrvlInsuranceCompany>();
    private Context context;
    private TextView noDataFound;
    private SweetAlertDialog pDialog;
    private TravelInsuranceMain instance;
    public String arg;
    public String session_id = "";
    private List<NameValuePair> pairs;
    /**
     * "1" selects the all-companies list and "0" the preferred list; it is sent as a request
     * parameter and also picks which cache a tapped row indexes.
     */
    public String join = "1";
    public String isPref = "0";
    /**
     * Static, so the chosen company outlives this fragment instance; getData reads its ID when
     * call is 2, so it must be non-null before a preference update is sent.
     */
    public static TrvlInsuranceCompany insuranceCompany;
    /**
     * True while the preferred tab is showing; JSONParserPref uses it to decide which cache to
     * update.
     */
    private Boolean isFromPref = false;
    /**
     * When true, the next tap on the preferred tab fetches from the server instead of reusing the
     * cached list.
     */
    private Boolean loadPref = false;
    /**
     * When true, the next tap on the all-companies tab fetches from the server instead of reusing
     * the cached list.
     */
    private Boolean loadInsur = false;
    /**
     * 1 requests a company list and 2 a preference update; any other value makes getData send only
     * session and customer id, and the response is then not parsed.
     */
    public int call = 0;
    /**
     * Index of the row a preference update applies to; JSONParserPref uses it to find the row in
     * the current cache.
     */
    public int position = -1;

    /**
     * Used when the framework recreates the fragment; context and instance stay null until init
     * fills them from the activity.
     */
    public TravelInsuranceMenuFrag() {

    }

    public TravelInsuranceMenuFrag(TravelInsuranceMain i, Context ctx) {
        instance = i;
        context = ctx;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.travelinsurance_menu_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View v) {
        // Falls back to the hosting activity so the no-argument constructor still gets a usable
        // context.
        if (context == null) {
            context = getActivity();
        }
        if (instance == null && getActivity() instanceof TravelInsuranceMain) {
            instance = (TravelInsuranceMain) getActivity();
        }
        listVTravelInsuranceMenu = (ListView) v
                .findViewById(R.id.listVTravelInsuranceMenu);
        Button tvComparePolicy = (Button) v.findViewById(R.id.tvComparePolicy);
        TextView tVTrvlInsrHeading = (TextView) v
                .findViewById(R.id.tVTrvlInsrHeading);
        Button btnPreffered = (Button) v
                .findViewById(R.id.btnInsurancePreferences);
        Button btnAllInsr = (Button) v.findViewById(R.id.btnInsuranceList);
        noDataFound = (TextView) v.findViewById(R.id.textView2);

        tVTrvlInsrHeading.setText(context.getResources().getString(R.string.carrier_selection_label));

        try {

            // call must be 1 so getData adds the join parameter; join starts as "1", so the first
            // load is the all-companies list.
            call = 1;
            serviceCaller();

        } catch (Exception e) {
            e.printStackTrace();
        }

        listVTravelInsuranceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long arg3) {
                if (GlobalData.zones != null) {

                    GlobalData.zones.clear();
                }

                // position indexes whichever cache the current adapter shows, so join must match
                // the tab on screen or the wrong company is picked.
                if (join.equalsIgnoreCase("1")) {
                    insuranceCompany = trvlinsuranceCmpy.get(position);
                } else if (join.equalsIgnoreCase("0")) {
                    insuranceCompany = trvlinsuranceCmpyPref.get(position);
                }

                // Asks the host activity to switch to screen 2; the selection reaches it only
                // through the static insuranceCompany.
                instance.displayView(2, null);
            }
        });

        tvComparePolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                instance.displayView(8, null);
            }
        });

        btnPreffered.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noDataFound.setVisibility(View.GONE);
                isFromPref = true;
                join = "0";
                // Reuses the cached preferred list only when it is non-empty and loadPref is
                // false. For example, right after the first load the preferred cache is empty, so
                // this tap fetches with join "0".
                if (trvlinsuranceCmpyPref.size() > 0 && !loadPref) {
                    listVTravelInsuranceMenu.setVisibility(View.VISIBLE);

                    insuranceMenuAdapter = new TravelInsuranceMenuAdapter(context, 1,
                            trvlinsuranceCmpyPref, TravelInsuranceMenuFrag.this);
                    listVTravelInsuranceMenu.setAdapter(insuranceMenuAdapter);
                } else {
                    call = 1;
                    serviceCaller();
                }

            }
        });

        btnAllInsr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noDataFound.setVisibility(View.GONE);
                isFromPref = false;
                join = "1";
                // Same caching rule as the preferred tab, but checked against loadInsur and the
                // all-companies cache.
                if (trvlinsuranceCmpy.size() > 0 && !loadInsur) {
                    listVTravelInsuranceMenu.setVisibility(View.VISIBLE);
                    insuranceMenuAdapter = new TravelInsuranceMenuAdapter(context, 0,
                            trvlinsuranceCmpy, TravelInsuranceMenuFrag.this);
                    listVTravelInsuranceMenu.setAdapter(insuranceMenuAdapter);
                } else {
                    call = 1;
                    serviceCaller();
                }
            }
        });

    }

    /**
     * Shows a modal progress dialog, builds the request and starts it; the dialog is closed in the
     * response callback, or at once when offline.
     */
    @SuppressLint("NewApi")
    public void serviceCaller() {
        try {
            // 5 is the progress dialog type
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Must run before the task is built, since arg and pairs are passed to the constructor
            // here.
            getData();
            AsyncServiceTravel asyncTask = new AsyncServiceTravel(
                    "",
                    this,
                    arg,
                    pairs,
                    new ServicesListenerTravel() {
                        @Override
                        public void onGetServiceCategory(String responsestring) {

                        }

                        @Override
                        public void onRegNationalMainDetail(String response) {

                        }

                        @Override
                        public void onGetRegion(String response) {

                        }

                        @Override
                        public void onRegNatConfirmation(String responsestring) {

                        }

                        @Override
                        public void onGetPolicyDetail(String responsestring) {

                        }

                        @Override
                        public void onGetCitySpecificAdvisory(String responsestring) {

                        }

                        @Override
                        public void onGetLandingHtml(String response) {

                        }

                        @Override
                        public void onGetCityAdvisory(String responsestring) {

                        }

                        @Override
                        public void onConuntryInformation(String response) {

                        }

                        @Override
                        public void onTravelInsuranceMainMenu(String response) {
                            // The only callback this screen handles; responses that are not a JSON
                            // object just close the dialog without any change to the list.
                            String responsestring = response;
                            pDialog.cancel();
                            try {
                                Object json = new JSONTokener(responsestring)
                                        .nextValue();
                                if (json instanceof JSONObject) {
                                    JSONObject js = new JSONObject(
                                            responsestring);
                                    // call is read when the response arrives, not when the request
                                    // was sent, to choose the parser.
                                    if (call == 1) {
                                        JSONParser(js);
                                    } else if (call == 2) {
                                        JSONParserPref(js);
                                    }
                                    pDialog.cancel();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.cancel();

                            }

                        }

                        @Override
                        public void onTravelAdvisoryMain(String response) {

                        }

                        @Override
                        public void OnImageLoad(Drawable bitmap) {

                        }

                        @Override
                        public void onPolicyMatrix(String response) {

                        }

                        @Override
                        public void onMessageInbox(String result) {

                        }

                        @Override
                        public void onPolicyOptions(String response) {
                        }

                        @Override
                        public void onInsurancePolicy(String response) {


                        }

                        @Override
                        public void onVisaPreferences(String response) {

                        }
                    }, instance);

            // Offline: the dialog is closed, a toast is shown and the task never runs, so no
            // callback fires.
            if (FunctionHelper.isNetworkOnline(context)) {
                // From API 11 the thread-pool executor lets this task run alongside other
                // AsyncTasks instead of waiting in the default serial queue.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncTask.execute(new String[0]);
                }

            } else {
                pDialog.cancel();
                FunctionHelper
                        .showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Rebuilds arg (the endpoint resource string) and pairs from scratch on each call. Example:
     * call 1 with join "0" sends session_id, custId and join=0 to the travelInsurance endpoint.
     */
    public void getData() {
        pairs = new ArrayList<NameValuePair>();
        arg = getResources().getString(R.string.travelInsurance);
        // When the login data has no session id, the value from an earlier call is kept, or "" at
        // first use.
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
                .getCustomerID()));
        if (call == 1) {
            pairs.add(new BasicNameValuePair("join", join));
        } else if (call == 2) {
            // A preference update switches the endpoint and sends isPref, the fixed variableId and
            // category values, and the selected company's ID.
            arg = getResources().getString(R.string.setPreferenceById);

            pairs.add(new BasicNameValuePair("isPref", isPref));
            pairs.add(new BasicNameValuePair("variableId", "9"));
            pairs.add(new BasicNameValuePair("category", "6"));
            pairs.add(new BasicNameValuePair("preferenceValue",
                    insuranceCompany.getID()));
        }

    }

    /**
     * Parses a company list reply and refreshes the tab given by join; every parse or key error is
     * caught and only printed.
     */
    private void JSONParser(JSONObject js) {
        try {
            ArrayList<TrvlInsuranceCompany> trvlinsuranceList = new ArrayList<TrvlInsuranceCompany>();
            TrvlInsuranceCompany company;
            Gson gc = new Gson();

            // Hidden first so the list stays hidden unless the success path shows it again.
            listVTravelInsuranceMenu.setVisibility(View.GONE);
            String status = null;
            // Reads status as a string, falling back to an int; if both fail the outer catch ends
            // parsing. A non-numeric status makes parseInt throw, with the same result.
            try {
                status = js.getString("status");
            } catch (Exception e) {
                status = String.valueOf(js.getInt("status"));
            }
            // Status 1 loads companies, 2 is passed to appUniqueTask, 0 shows the server error
            // text in place of the list, and any other number shows the generic error toast.
            if (!js.isNull("status") && (Integer.parseInt(status) == 1 || Integer.parseInt(status) == 2)) {
                noDataFound.setVisibility(View.GONE);
                if (Integer.parseInt(status) == 1) {
                    String str = js.getString("companies");
                    Object json = new JSONTokener(str).nextValue();
                    // Rows are parsed only when "companies" holds an array; any other value leaves
                    // the list hidden.
                    if (json instanceof JSONArray
                            && js.toString().contains("companies")) {

                        JSONArray jsonarray = js.getJSONArray("companies");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            // Gson maps each array element onto a TrvlInsuranceCompany one by one.
                            company = gc.fromJson(jsonObject.toString(),
                                    TrvlInsuranceCompany.class);
                            trvlinsuranceList.add(company);
                        }

                        if (join.equalsIgnoreCase("1")) {
                            // After a full-list load the preferred tab is marked to reload on its
                            // next tap.
                            loadPref = true;
                            listVTravelInsuranceMenu.setVisibility(View.VISIBLE);
                            trvlinsuranceCmpy = new ArrayList<TrvlInsuranceCompany>();
                            // The field ends up pointing at the freshly parsed list; the empty
                            // list created above is discarded.
                            trvlinsuranceCmpy = trvlinsuranceList;
                            // With zero companies no new adapter is set here, so the list is
                            // visible with whatever adapter it already had.
                            if (trvlinsuranceCmpy.size() > 0) {
                                insuranceMenuAdapter = new TravelInsuranceMenuAdapter(context, 0,
                                        trvlinsuranceCmpy, TravelInsuranceMenuFrag.this);
                                listVTravelInsuranceMenu
                                        .setAdapter(insuranceMenuAdapter);
                            }

                        } else if (join.equalsIgnoreCase("0")) {
                            // After a preferred-list load the all-companies tab is marked to
                            // reload on its next tap.
                            loadInsur = true;
                            listVTravelInsuranceMenu.setVisibility(View.VISIBLE);
                            trvlinsuranceCmpyPref = new ArrayList<TrvlInsuranceCompany>();
                            trvlinsuranceCmpyPref = trvlinsuranceList;

                            if (trvlinsuranceCmpyPref.size() > 0) {
                                insuranceMenuAdapter = new TravelInsuranceMenuAdapter(context, 1,
                                        trvlinsuranceCmpyPref, TravelInsuranceMenuFrag.this);
                                listVTravelInsuranceMenu
                                        .setAdapter(insuranceMenuAdapter);
                            } else {
                                // An empty preferred reply keeps the list hidden.
                                listVTravelInsuranceMenu.setVisibility(View.GONE);
                            }

                        }
                    }

                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,
                            Integer.parseInt(status), msg);

                }

            } else if (Integer.parseInt(status) == 0) {
                listVTravelInsuranceMenu.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                String msg = "";
                if (!js.isNull("error")) {
                    msg = js.getString("error");
                }
                // Example: {"status":0,"error":"No records"} hides the list and shows "No records"
                // in noDataFound.
                noDataFound.setText(msg.toString().trim());
            } else {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Handles the reply to a preference update (call 2) and updates the row at position in place
     * instead of reloading the whole list.
     */
    private void JSONParserPref(JSONObject js) {
        try {
            if (!js.isNull("status")) {
                // Unlike JSONParser there is no int fallback here; if reading status fails, the
                // catch below ends handling with no toast.
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.showToast(msg, context);
                    // On the preferred tab the row is removed from that cache, and the
                    // all-companies tab is marked to reload so it can refresh its copy.
                    if (isFromPref) {
                        loadInsur = true;
                        // position must be a valid index into the preferred cache, or the removal
                        // throws and is only printed.
                        trvlinsuranceCmpyPref.remove(position);
                        insuranceMenuAdapter.updateAdapter(trvlinsuranceCmpyPref, 1);
                        insuranceMenuAdapter.notifyDataSetChanged();

                    } else {
                        loadPref = true;
                        // On the all-companies tab only the row's isPref value changes, taken from
                        // "isSet" when present; the preferred tab is marked to reload.
                        if (!js.isNull("isSet")) {
                            trvlinsuranceCmpy.get(position).setIsPref(js.getString("isSet"));
                        }
                        insuranceMenuAdapter.updateAdapter(trvlinsuranceCmpy, 0);
                        insuranceMenuAdapter.notifyDataSetChanged();
                    }
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,
                            Integer.parseInt(status), msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
