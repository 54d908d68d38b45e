/*
 * Lists the customer's visa applications in two tabs, unprocessed and pending, and filters them
 * with a search box. appStatus records the current tab ("0" or "1"), and getData sends it so the
 * server returns that tab's applications. Each tab button either reuses the list already loaded
 * for it or calls serviceCaller. serviceCaller's response reaches JSONParser, which stores the
 * visas in the list for the current tab and sets a new adapter. Search results go into
 * penindVisas, which the item-click handler reads while the search field is not empty. Only a row
 * on the pending tab opens the application details.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmptyAdapter;
import com.alrolia.adapter.PendingVisasAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.AppliedVisas;
import com.alrolia.model.UserAppliedVisas;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PendingVisas extends Fragment implements TextWatcher {

    /**
     * Static, so these outlive the fragment. appliedVisas holds the last parsed response.
     */
    public static UserAppliedVisas appliedVisas;
    /**
     * Static, so it persists across fragment instances. JSONParser replaces it when a response
     * arrives while the unprocessed tab is active.
     */
    public static ArrayList<AppliedVisas> incompleteVisasList = new ArrayList<>();
    public static ArrayList<String> applicantId = new ArrayList<>();
    private Context context;
    private EditText eTPendingVisasSearch;
    private TextView textViewNoData;
    private ListView lVPendingVisas;
    private PendingVisasAdapter pendingVisasAdapter;
    private String session_id = "";
    private SweetAlertDialog pDialog;
    /**
     * Tab selector, which getData sends as appStatus. "0" is the unprocessed tab and the initial
     * one, and "1" is the pending tab.
     */
    private String appStatus = "0";
    /**
     * Results of the latest search, which onItemClick reads while the search field is not empty so
     * that row positions match what is shown.
     */
    private ArrayList<AppliedVisas> penindVisas = new ArrayList<>();
    private ArrayList<AppliedVisas> pendingVisasList = new ArrayList<>();
    private MainMenuView instance;
    private ArrayList<AppliedVisas> completeVisasList = new ArrayList<>();

    public PendingVisas() {

    }

    /**
     * Also resets the shared GlobalData.accompanyingDatas each time the fragment is built this
     * way. The no-arg constructor leaves it as it is.
     */
    public PendingVisas(MainMenuView instance, Context context) {
        this.instance = instance;
        this.context = context;
        GlobalData.accompanyingDatas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pendingvisas_frag, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills in the fields when the fragment was built with the no-arg constructor. instance is
        // set only when the host really is a MainMenuView.
        if (context == null) {
            context = getActivity();
        }
        if (instance == null && getActivity() instanceof MainMenuView) {
            instance = (MainMenuView) getActivity();
        }
        init(view);

    }

    private void init(View rootView) {
        lVPendingVisas = (ListView) rootView.findViewById(R.id.lVPendingVisas);
        eTPendingVisasSearch = (EditText) rootView.findViewById(R.id.eTPendingVisasSearch);
        Button btnIncompleteVisas = (Button) rootView.findViewById(R.id.btnIncompleteVisas);
        Button btnPendingVisas = (Button) rootView.findViewById(R.id.btnPendingVisas);
        textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);

        eTPendingVisasSearch.addTextChangedListener(this);

        // Switches to the unprocessed tab. A non-empty list already loaded is shown without a
        // request. Otherwise it fetches, with appStatus already set to "0" so getData asks for
        // that tab.
        btnIncompleteVisas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuView.tVTopHeading.setText("Unprocessed Visa Application");
                appStatus = "0";
                if (incompleteVisasList != null && incompleteVisasList.size() > 0) {
                    pendingVisasAdapter = new PendingVisasAdapter(context, 0, incompleteVisasList);
                    lVPendingVisas.setAdapter(pendingVisasAdapter);
                } else {
                    try {
                        serviceCaller();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same as the other button, for the pending tab ("1") and pendingVisasList.
        btnPendingVisas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuView.tVTopHeading.setText("Pending Visas");
                appStatus = "1";
                if (pendingVisasList != null && pendingVisasList.size() > 0) {
                    pendingVisasAdapter = new PendingVisasAdapter(context, 1, pendingVisasList);
                    lVPendingVisas.setAdapter(pendingVisasAdapter);
                } else {
                    try {
                        serviceCaller();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        lVPendingVisas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows on the unprocessed tab ignore clicks. On the pending tab, the position is
                // looked up in the list currently displayed, and the bounds check skips clicks on
                // positions outside it.
                if (appStatus.equalsIgnoreCase("1")) {
                    ArrayList<AppliedVisas> shownList = eTPendingVisasSearch.getText().toString().trim().length() > 0 ? penindVisas : pendingVisasList;
                    if (position < shownList.size()) {
                        GlobalData.appId = shownList.get(position).getVisaAppID();
                        // The selected application is passed through GlobalData.appId, which must
                        // be set before displayView is called.
                        instance.displayView(19, null);
                    }
                }

            }
        });

        try {
            // The first load happens on the unprocessed tab, because appStatus starts at "0".
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the session id in the field as a side effect, and it stays "" while the login has
     * none. The third pair tells the server which tab to return.
     */
    public ArrayList<NameValuePair> getData() {
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        pairs.add(new BasicNameValuePair("appStatus", appStatus));
        return pairs;
    }

    @SuppressLint("NewApi")
    void serviceCaller() throws Exception {
        try {

            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, getResources().getString(R.string.getUserAppliedVisa), getData(), new ServicesListenerNew() {

                @Override
                public void onGetResult(String result1) {
                    try {
                        String responsestring = result1;

                        if (responsestring != null) {
                            Object json = new JSONTokener(responsestring).nextValue();

                            // Only a top-level JSON object is parsed. An array or bare value
                            // closes the dialog and changes nothing.
                            if (json instanceof JSONObject) {
                                JSONObject js = new JSONObject(responsestring);
                                JSONParser(js);
                                pDialog.cancel();
                            } else {
                                pDialog.cancel();
                            }

                        } else {
                            pDialog.cancel();
                            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String exception) {
                }

            }, instance);

            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }

            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the current tab's list, then maps the whole response with Gson into the static
     * appliedVisas. With status 1, the visas go into the list for the current tab, and a new
     * PendingVisasAdapter is built, mode 0 for unprocessed and 1 otherwise. An empty result shows
     * an EmptyAdapter row. A status other than 1 shows the server's error text.
     */
    private void JSONParser(JSONObject js) {

        try {
            Gson gson = new Gson();

            appliedVisas = new UserAppliedVisas();

            // The list is cleared before parsing, so a failed or empty response leaves the tab
            // empty and its button fetches again next time.
            if (appStatus.equalsIgnoreCase("0")) {
                incompleteVisasList = new ArrayList<>();
            } else if (appStatus.equalsIgnoreCase("1")) {
                pendingVisasList = new ArrayList<>();
            }

            appliedVisas = gson.fromJson(js.toString(), UserAppliedVisas.class);

            if (appliedVisas.getStatus() != null) {
                if (Integer.parseInt(appliedVisas.getStatus()) == 1) {
                    lVPendingVisas.setVisibility(View.VISIBLE);
                    textViewNoData.setVisibility(View.GONE);
                    if (appliedVisas.getVisas() != null && appliedVisas.getVisas().size() > 0) {
                        if (appStatus.equalsIgnoreCase("0")) {
                            incompleteVisasList = appliedVisas.getVisas();
                            pendingVisasAdapter = new PendingVisasAdapter(context, 0, incompleteVisasList);
                            lVPendingVisas.setAdapter(pendingVisasAdapter);
                        } else if (appStatus.equalsIgnoreCase("1")) {
                            pendingVisasList = appliedVisas.getVisas();
                            pendingVisasAdapter = new PendingVisasAdapter(context, 1, pendingVisasList);
                            lVPendingVisas.setAdapter(pendingVisasAdapter);
                        } else if (appStatus.equalsIgnoreCase("3")) {
                            completeVisasList = appliedVisas.getVisas();
                            pendingVisasAdapter = new PendingVisasAdapter(context, 1, completeVisasList);
                            lVPendingVisas.setAdapter(pendingVisasAdapter);
                        }

                    } else {
                        lVPendingVisas.setAdapter(new EmptyAdapter(instance, "No Result."));
                    }
                } else {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    lVPendingVisas.setVisibility(View.GONE);
                    textViewNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setText(msg);
                    FunctionHelper.showToast(msg, instance);
                }

            } else {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
                // The dialog is also cancelled by onGetResult after this method returns, so
                // cancelling it twice here is harmless.
                pDialog.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Blank trimmed text never searches, so penindVisas keeps its last results until the field
        // is non-blank again.
        if (eTPendingVisasSearch.getText().toString().trim().length() > 0) {
            serachVisas(eTPendingVisasSearch.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field restores the visas of the current tab.
        ArrayList<AppliedVisas> tabList = appStatus.equalsIgnoreCase("1") ? pendingVisasList : incompleteVisasList;
        if (s.length() < 1 && tabList != null && tabList.size() > 0) {
            pendingVisasAdapter.updateAdapter(tabList);
            pendingVisasAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches only the current tab's list. A visa matches when its embassy name, destination or
     * registration date contains the query as typed, in lower case or in upper case. For example,
     * "rome" matches "ROME" through str.toUpperCase(). All three fields are dereferenced directly,
     * so they must be non-null.
     */
    private void serachVisas(String str) {
        penindVisas = new ArrayList<>();
        ArrayList<AppliedVisas> visaList = new ArrayList<>();

        if (appStatus.equalsIgnoreCase("0")) {
            visaList = incompleteVisasList;
        } else if (appStatus.equalsIgnoreCase("1")) {
            visaList = pendingVisasList;
        }
        // With appStatus "0" or "1" this always scans a stored tab list. The empty default is kept
        // only for any other status.
        for (int i = 0; i < visaList.size(); i++) {
            if (visaList.get(i).getEmbName().contains(str)
                    || visaList.get(i).getEmbName().contains(str.toLowerCase())
                    || visaList.get(i).getEmbName().contains(str.toUpperCase())
                    || visaList.get(i).getDestination().contains(str)
                    || visaList.get(i).getDestination().contains(str.toUpperCase())
                    || visaList.get(i).getDestination().contains(str.toLowerCase())
                    || visaList.get(i).getRegDate().contains(str)
                    || visaList.get(i).getRegDate().contains(str.toLowerCase())
                    || visaList.get(i).getRegDate().contains(str.toUpperCase())
                    ) {
                penindVisas.add(visaList.get(i));
            }
        }

        // The adapter changes after the scan, so no hits shows no rows.
        if (pendingVisasAdapter != null) {
            pendingVisasAdapter.updateAdapter(penindVisas);
            pendingVisasAdapter.notifyDataSetChanged();

        }
    }

}
