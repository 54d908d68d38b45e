/*
 * Lists the embassy's offices and departments and opens the next view for the row tapped.
 * onViewCreated resolves the activity, starts a background task that loads the embassy header, and
 * calls serviceCaller, which posts session id, embassy id and width to the getEmbassyDepartments
 * endpoint. The JSON reply goes to JSONParser, which maps it with Gson and, by status code, fills
 * the list adapter, shows a no-data notice or error toast, or hands off to
 * FunctionHelper.appUniqueTask. A tapped row is kept in the static selectedDeprt before the next
 * view is requested.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.OfficesDepartmentsAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.DepartmentsList;
import com.alrolia.model.OfficesDepartmentsData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbOfficesDepartments extends Fragment {
    private ListView lvOfficesDepartments;
    private TextView noDataTextView;
    private SweetAlertDialog pDialog;
    private EmbassyMainView instance;
    private Context context;
    /**
     * Row last tapped; public static, so it outlives this fragment and is readable from other
     * classes. It is null until a row is tapped.
     */
    public static DepartmentsList selectedDeprt;

    public EmbOfficesDepartments() {

    }

    public EmbOfficesDepartments(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.emb_officesdepartments_frag,
                container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built with the no-argument constructor, the fragment has no activity or context yet, so
        // both are taken from the host activity, which must be an EmbassyMainView for the cast to
        // work.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        init(view);
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lvOfficesDepartments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View arg1, int position, long arg3) {
                // The adapter item is cast to DepartmentsList and stored before displayView runs.
                selectedDeprt = (DepartmentsList) parentView.getAdapter().getItem(position);
                // open the contacts view of the selected department
                instance.displayView(151);

            }

        });
    }

    @SuppressLint("NewApi")
    private void init(View rootView) {

        noDataTextView = (TextView) rootView.findViewById(R.id.noDataTextView);
        lvOfficesDepartments = (ListView) rootView.findViewById(R.id.lvOfficesDepartments);

        // On Honeycomb and later the header task runs on the thread pool, so it does not queue
        // behind the departments request; older releases only offer execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new AskTaskGetEMbDetails().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new AskTaskGetEMbDetails().execute();

    }

    /**
     * Form fields for getEmbassyDepartments; a missing session id is sent as an empty string, and
     * width is passed from GlobalData as it is.
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        ArrayList<NameValuePair> params = new ArrayList<>();
        if (GlobalData.loginData.getSession_id() != null)
            session_id = GlobalData.loginData.getSession_id();
        params.add(new BasicNameValuePair("session_id", session_id));
        params.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
        params.add(new BasicNameValuePair("width", GlobalData.width));

        return params;
    }
    @SuppressLint("NewApi")
    private void serviceCaller() {

        try {
            try {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // onGetResult closes the dialog first, then parses only replies whose first JSON value
            // is an object; other replies leave the list and no-data text unchanged, and parse
            // errors are only logged.
            final AsyncServiceNew asyncService = new AsyncServiceNew("", EmbOfficesDepartments.this,
                    getResources().getString(R.string.getEmbassyDepartments), getData(),
                    new ServicesListenerNew() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onGetResult(String result) {

                            String responsestring = result;
                            pDialog.cancel();

                            try {
                                Object json = new JSONTokener(responsestring).nextValue();
                                if (json instanceof JSONObject) {
                                    JSONObject js = new JSONObject(responsestring);
                                    JSONParser(js);
                                    pDialog.cancel();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.cancel();
                            }

                        }

                        @Override
                        public void onLogOut(String result) {

                        }
                    }, instance);

            // The request starts only when online; offline, the dialog is closed and a toast is
            // shown.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncService.execute();
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the reply with Gson and acts on the status, parsed as an integer at each comparison.
     * Status 1 with a non-empty departments list fills the list; status 1 with none, or status 0,
     * hides the list and shows noDataTextView. A status that is not a number throws, and the outer
     * catch only logs it; values other than 0, 1 and 2 do nothing.
     */
    private void JSONParser(JSONObject js) {

        OfficesDepartmentsData deprtList = new OfficesDepartmentsData();
        Gson gc = new Gson();
        try {
            deprtList = gc.fromJson(js.toString(), OfficesDepartmentsData.class);
            if (deprtList.getStatus() != null) {
                String status = deprtList.getStatus();
                if (Integer.parseInt(status) == 1) {
                    if (deprtList.getDepartments() != null && deprtList.getDepartments().size() > 0) {
                        lvOfficesDepartments.setVisibility(View.VISIBLE);
                        noDataTextView.setVisibility(View.GONE);
                        OfficesDepartmentsAdapter departmentsAdapter = new OfficesDepartmentsAdapter(context, 0, deprtList.getDepartments());
                        lvOfficesDepartments.setAdapter(departmentsAdapter);
                    } else {
                        lvOfficesDepartments.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                    }

                } else if (Integer.parseInt(status) == 0) {
                    String msg;
                    try {
                        lvOfficesDepartments.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        // If the reply has no "error" key, getString throws and only the no-data
                        // text is shown, with no toast.
                        msg = js.getString("error");
                        FunctionHelper.showToast(msg, context);
                    } catch (Exception e) {
                        lvOfficesDepartments.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                    }
                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    // For status 2, an absent or null "msg" is passed on as an empty string.
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }


            } else {
                // A reply without a status gets the generic error message.
                FunctionHelper.showToast(instance.getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same background call as in EmbNewsEventsDetails, but onPostExecute only loads the header
     * with the offices and departments label; it does not touch the progress dialog.
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FunctionHelper functionHelper = new FunctionHelper(instance);
                functionHelper.serviceCaller();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // getResources throws once the fragment is detached, so the header is loaded only
            // while this fragment is added.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embOfficesDepartments), GlobalData.embassyDetails);


        }
    }
}
