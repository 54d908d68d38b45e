/*
 * Fragment that lists the consular services for the category chosen in EmbassyConsularSectionFrag
 * and routes a tapped service to another screen of the host EmbassyMainView. When its view is
 * created it resolves the host activity and the category id, then starts two independent requests.
 * One is a background task that loads the embassy details and rebuilds the header. The other posts
 * session, embassy and category ids and parses the JSON reply into the static consularServices
 * list, which backs the list adapter. A row tap stores the chosen item in the static services
 * field and picks a screen by its numeric service id.
 */
package com.alrolia.embassy;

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
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.ConsularServiceAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.ConsularServices;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbConsularSectionServiceFrag extends Fragment {

    /**
     * Host activity, set either by the two-argument constructor or by getActivity() in
     * onViewCreated.
     */
    private EmbassyMainView instance;
    /**
     * Stays "" unless the login data supplies a session id in getData().
     */
    private String session_id = "";
    private String category_id = "";
    public static ConsularServices services;
    /**
     * Replaced with a new list on every parsed response; click positions index into it.
     */
    public static ArrayList<ConsularServices> consularServices=new ArrayList<ConsularServices>();
    /**
     * Static, so it holds the ListView of whichever instance last ran init().
     */
    public static ListView listVConsularService;

    /**
     * Used when the framework recreates the fragment; instance and category_id are then filled in
     * onViewCreated.
     */
    public EmbConsularSectionServiceFrag() {
    }

    /**
     * Reads the static category at once, so EmbassyConsularSectionFrag.category must already be
     * non-null when this constructor runs.
     */
    public EmbConsularSectionServiceFrag(EmbassyMainView emb,
                                         Context context) {
        this.instance = emb;
        category_id=EmbassyConsularSectionFrag.category.getId();
        FunctionHelper.loadEmbassyHeaderOnly(instance, EmbassyConsularSectionFrag.category.getCategory());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.emb_consularsection_service,
                container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the no-argument constructor path, where no host was passed in.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
        }
        // Only refills the id when it is still missing and the static category is available.
        if ((category_id == null || category_id.isEmpty()) && EmbassyConsularSectionFrag.category != null) {
            category_id = EmbassyConsularSectionFrag.category.getId();
        }
        // Must run before the ListView is used below, since init() is what assigns
        // listVConsularService.
        init(view);
        listVConsularService.setVisibility(View.VISIBLE);
        listVConsularService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The service id is parsed with Integer.parseInt in each branch, so ids must be
                // numeric strings or a NumberFormatException is thrown. For example, id "1"
                // matches the second branch.
                services=consularServices.get(pos);
                // The service id decides which screen opens
                if(Integer.parseInt(services.getServiceID())==2){
                    instance.displayView(32);
                }else if(Integer.parseInt(services.getServiceID())==1){
                    instance.displayView(311);
                }else if(Integer.parseInt(services.getServiceID())==3){
                    instance.displayView(40);
                }
                else{
                    FunctionHelper.showToast("Coming Soon.",instance);
                }
            }
        });
    }

    /**
     * Starts the header-details task and the service request one after the other. Neither waits
     * for the other, so they may finish in either order.
     */
    private void init(View rootView) {
        listVConsularService=(ListView) rootView.findViewById(R.id.listVConsularService);
        try {
            // On API 11 and later, executeOnExecutor uses the thread pool so the task does not
            // queue behind other AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= 11) {
                new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AskTaskGetEMbDetails().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs in its own try block so a failure starting the details task does not stop the
            // service request.
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the POST parameters. If the login data has no session id, the previous session_id
     * value, initially "", is sent. GlobalData.loginData itself must be non-null.
     */
    public ArrayList<NameValuePair> getData() {
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
        nameValuePairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
        nameValuePairs.add(new BasicNameValuePair("category_id", category_id));
        return nameValuePairs;
    }

    void serviceCaller() throws Exception {
        try {
            // The progress dialog cannot be dismissed by the user. It is closed only in the
            // response callback or on the offline branch.
            final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
            // Of all the listener callbacks, only onGetServiceCategory acts on the response; the
            // others are empty.
            AsyncServiceTravel mAuthTask = new AsyncServiceTravel("", this, getResources()
                    .getString(R.string.getServiceForCategory), getData(),
                    new ServicesListenerTravel() {
                        @Override
                        public void onGetServiceCategory(String responsestring) {
                            pDialog.cancel();
                            try {
                                // nextValue() reveals the top-level JSON type, so only an object
                                // reply is parsed. An array or scalar reply is ignored, and the
                                // dialog is still closed.
                                Object json = new JSONTokener(responsestring)
                                        .nextValue();
                                if (json instanceof JSONObject) {
                                    JSONObject js = new JSONObject(responsestring);
                                    JSONParser(js);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.cancel();
                            } finally {
                                // The finally block closes the dialog even when parsing throws.
                                pDialog.cancel();
                            }

                        }

                        @Override
                        public void onGetRegion(String responsestring) {
                        }

                        @Override
                        public void onTravelAdvisoryMain(String responsestring) {
                        }

                        @Override
                        public void OnImageLoad(Drawable d) {
                        }

                        @Override
                        public void onGetCityAdvisory(String responsestring) {
                        }

                        @Override
                        public void onConuntryInformation(String responsestring) {
                        }


                        @Override
                        public void onTravelInsuranceMainMenu(String responseString) {

                        }

                        @Override
                        public void onPolicyMatrix(String responseString) {

                        }

                        @Override
                        public void onPolicyOptions(String responseString) {

                        }

                        @Override
                        public void onVisaPreferences(String responseString) {

                        }

                        @Override
                        public void onMessageInbox(String responseString) {

                        }

                        @Override
                        public void onGetPolicyDetail(String responseString) {

                        }

                        @Override
                        public void onInsurancePolicy(String responseString) {

                        }

                        @Override
                        public void onGetCitySpecificAdvisory(String responseString) {

                        }

                        @Override
                        public void onGetLandingHtml(String responseString) {

                        }

                        @Override
                        public void onRegNationalMainDetail(String result) {

                        }

                        @Override
                        public void onRegNatConfirmation(String result) {

                        }

                    }, instance);
            // Connectivity is checked after the task is built but before it runs. When offline,
            // the dialog is closed, a toast is shown and no request is sent.
            boolean NwStatus = FunctionHelper.isNetworkOnline(instance);
            if (NwStatus) {
                if (Build.VERSION.SDK_INT >= 11) {
                    mAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    mAuthTask.execute();
                }
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts on the status field. "1" fills and shows the services list, "0" toasts the error text,
     * and any other value is passed to appUniqueTask with the msg text. A missing status shows the
     * generic error string.
     */
    private void JSONParser(JSONObject js) {
        try {
            // Cleared before parsing so items from an earlier response are not kept.
            consularServices=new ArrayList<ConsularServices>();
            Gson gc = new Gson();
            if (!js.isNull("status")) {
                String status = js.getString("status");
                if (Integer.parseInt(status)==1) {
                    String str=js.getString("services");
                    // The services value is parsed again as text so that only an array is walked.
                    // A non-array value, such as a plain string, is skipped.
                    Object json = new JSONTokener(str)
                            .nextValue();
                    if(json instanceof JSONArray) {
                        if(js.toString().contains("services")) {
                            JSONArray jsonArray = js.getJSONArray("services");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Gson maps each array element to one ConsularServices item, in
                                // response order, matching list positions.
                                consularServices.add(gc.fromJson(jsonObject.toString(), ConsularServices.class));
                            }
                            // The adapter is set only when at least one service was parsed.
                            if(consularServices.size()>0) {
                                ConsularServiceAdapter serviceAdapter = new ConsularServiceAdapter(instance,0,consularServices);
                                listVConsularService.setAdapter(serviceAdapter);
                            }
                        }
                    }
                } else{
                    if (Integer.parseInt(status)==0){
                        String msg="";
                        if (!js.isNull("error")) {
                            msg = js.getString("error");
                        }
                        // Shows an empty toast text when the error field is absent or null.
                        FunctionHelper.showToast(msg,instance);
                    } else{
                        String msg="";
                        if (!js.isNull("msg")) {
                            msg = js.getString("msg");
                        }
                        // For example, status "5" with msg "x" leads to appUniqueTask(instance, 5,
                        // "x").
                        FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),msg);
                    }
                }
            } else {
                // Reached when status is absent or JSON null.
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg),instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The details call runs off the main thread in doInBackground. onPostExecute then runs on the
     * UI thread and rebuilds the header from GlobalData.embassyDetails.
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FunctionHelper functionHelper=new FunctionHelper(instance);
                functionHelper.serviceCaller();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            FunctionHelper.loadEmbassyHeaderView(instance, "", GlobalData.embassyDetails);
            // Reapplies the category header after the full header load, as the constructor did, so
            // the category title is set again once the details are in.
            FunctionHelper.loadEmbassyHeaderOnly(instance, EmbassyConsularSectionFrag.category.getCategory());
        }
    }
}
