/*
 * Loads the signed-in customer's personal details and their list of documents from a service, then
 * lets the user pick one document and continue with it. init wires the widgets and starts a
 * background task that fetches embassy details for the header. It then calls serviceCaller, which
 * posts the session, embassy and customer ids built by getData. The reply reaches onGetResult,
 * where JSONParser fills the details (through setDetails), the document list and its adapter. The
 * chosen document is shared with the rest of the app through the static
 * EmbassyMainView.lostDocumentBean, which init resets and which the list click and the Regulations
 * button overwrite.
 */
package com.alrolia.reportlost;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.ReportLostDocAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ReportLostDocDetails;
import com.alrolia.model.ReportLostDocumentBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * claim for lost document
 *
 */
public class ReportLostDocument extends Fragment {
    private EmbassyMainView instance;
    private TextView tVReportLostDocDetailsFullname, tVReportLostDocDetailsDOB, tVReportLostDocDetailsBirth, tVReportLostDocDetailsFather;
    private ListView listVReportLostDoc;
    private ReportLostDocAdapter lostDocAdapter;
    /**
     * Static, so it is shared by every instance of this fragment; JSONParser replaces it on each
     * successful parse.
     */
    static ReportLostDocDetails details = new ReportLostDocDetails();
    /**
     * JSONParser swaps in a new list, and the click listeners read this field when clicked, so
     * they always see the latest response.
     */
    private ArrayList<ReportLostDocumentBean> documentBeans = new ArrayList<ReportLostDocumentBean>();
    private Context context;

    /**
     * Used when the framework recreates the fragment. In that case onCreateView takes instance and
     * context from the activity.
     */
    public ReportLostDocument() {
        super();
    }

    /**
     * Used for direct creation; onCreateView only falls back to the activity when instance is
     * still null.
     */
    public ReportLostDocument(EmbassyMainView instance, Context mContext) {
        this.instance = instance;
        this.context = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After the framework recreates the fragment, the hosting activity must be an
        // EmbassyMainView or this cast throws.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.reportlost_document_frag, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @SuppressLint("NewApi")
    private void init(View rootView) {
        // get instance of widgets
        tVReportLostDocDetailsFullname = (TextView) rootView.findViewById(R.id.tVReportLostDocDetailsFullName);
        tVReportLostDocDetailsDOB = (TextView) rootView.findViewById(R.id.tVReportLostDocDetailsDOB);
        tVReportLostDocDetailsBirth = (TextView) rootView.findViewById(R.id.tVReportLostDocDetailsBirth);
        tVReportLostDocDetailsFather = (TextView) rootView.findViewById(R.id.tVReportLostDocDetailsFather);
        Button btnReportLostDocRegulations = (Button) rootView.findViewById(R.id.btnReportLostDocRegulations);
        Button btnReportLostDocCancel = (Button) rootView.findViewById(R.id.btnReportLostDocCancel);

        listVReportLostDoc = (ListView) rootView.findViewById(R.id.listVReportLostDoc);
        ImageView imgVReportLostDocProfLogo = (ImageView) rootView.findViewById(R.id.imgVReportLostDocProfLogo);

        // Reset so that a selection left over from an earlier visit is not reused by the
        // Regulations button.
        EmbassyMainView.lostDocumentBean = new ReportLostDocumentBean();

        // load embassy details for the header
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later, plain execute() runs tasks one at a time, so the thread-pool
            // executor lets this header request run alongside the document request.
            new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AskTaskGetEMbDetails().execute();
        }

        // serviceCaller already logs its own failures; this catch only covers its declared throws
        // clause.
        try {
            // call service call for getting data
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The profile thumbnail is only loaded when the login data carries a URL.
        if (GlobalData.loginData.getThumbnailUrl() != null) {
            ImageLoaderFull loader = new ImageLoaderFull(instance);
            imgVReportLostDocProfLogo.setImageBitmap(loader.getBitmap(GlobalData.loginData.getThumbnailUrl()));
        }

        listVReportLostDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Toggles the tapped row and then clears every other row, so at most one row is
                // selected. For example, tapping row 2 when it is already selected leaves no row
                // selected.
                if (!documentBeans.get(pos).getIsSelect()) {
                    documentBeans.get(pos).setIsSelect(true);
                } else {
                    documentBeans.get(pos).setIsSelect(false);
                }
                for (int i = 0; i < documentBeans.size(); i++) {
                    if (pos != i) {
                        documentBeans.get(i).setIsSelect(false);
                    }
                }
                lostDocAdapter.updateAdapter(documentBeans);
                lostDocAdapter.notifyDataSetChanged();
                // The tapped bean becomes the shared selection even when the tap just deselected
                // it. In that case its flag is false, so the Regulations button falls back to the
                // first document.
                EmbassyMainView.lostDocumentBean = documentBeans.get(pos);
            }
        });

        btnReportLostDocRegulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the selected document if there is one, otherwise the first document in the
                // list, and only shows a toast when the list is empty.
                if (EmbassyMainView.lostDocumentBean.getIsSelect()) {
                    instance.displayView(313);
                } else {
                    if (documentBeans.size() > 0) {
                        EmbassyMainView.lostDocumentBean = documentBeans.get(0);
                        instance.displayView(313);
                    } else {
                        FunctionHelper.showToast("No Documents available to claim as lost", context, true);
                    }
                }
            }
        });
        btnReportLostDocCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.onBackPressed();
            }
        });
    }

    /**
     * Builds the request parameters. If the login data has no session id, an empty value is sent.
     * The embassy and customer ids are passed as they are.
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        ArrayList<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
        dataToSend.add(new BasicNameValuePair("session_id", session_id));
        dataToSend.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
        dataToSend.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        return dataToSend;
    }

    @SuppressLint("NewApi")
    void serviceCaller() throws Exception {
        // Not cancelable, so only onGetResult or the offline branch closes it.
        final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
        // Styling and show failures are only logged, so the request below is still sent.
        try {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, instance.getResources().getString(R.string.getReporLostDocuments),
                    getData(), new ServicesListenerNew() {
                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    // The dialog is closed before parsing, so it also goes away when the reply is
                    // not a JSON object.
                    if (pDialog != null) {
                        pDialog.cancel();
                    }

                    try {
                        // nextValue only looks at the top-level type. Only a JSON object is
                        // parsed; an array or a plain value is dropped with no message.
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONParser(js);
                            if (pDialog != null) {
                                pDialog.cancel();
                            }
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
            // The task is built first but only runs when the device is online. Offline, the dialog
            // is closed and a toast is shown instead.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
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
     * Branches on the numeric status. A status of 1 fills the details and the document list. A
     * status of 0 shows the "error" text, or the noData string if there is none. Any other status
     * is passed with its "msg" to FunctionHelper.appUniqueTask. A non-numeric status throws
     * NumberFormatException, which the JSONException catch does not cover; the catch in
     * onGetResult logs it instead.
     */
    private void JSONParser(JSONObject js) {
        Gson gc = new Gson();
        String status;
        // Earlier results are discarded first, so each response fully replaces the previous
        // details and list.
        details = new ReportLostDocDetails();
        documentBeans = new ArrayList<ReportLostDocumentBean>();

        if (!js.isNull("status")) {
            try {
                status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    JSONArray jsonArray = new JSONArray();
                    ReportLostDocumentBean documentBean = new ReportLostDocumentBean();
                    JSONObject object = new JSONObject();

                    if (!js.isNull("detail")) {
                        object = js.getJSONObject("detail");
                        details = gc.fromJson(object.toString(), ReportLostDocDetails.class);
                        setDetails();
                    }

                    if (!js.isNull("documents")) {
                        jsonArray = js.getJSONArray("documents");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            documentBean = new ReportLostDocumentBean();
                            documentBean = gc.fromJson(jsonArray.get(i).toString(), ReportLostDocumentBean.class);
                            // Each parsed document starts unselected. The loop further down then
                            // marks only the first one.
                            documentBean.setIsSelect(false);
                            documentBeans.add(documentBean);
                        }
                        if (documentBeans.size() > 0) {
                            lostDocAdapter = new ReportLostDocAdapter(instance, 0, documentBeans);
                            if (documentBeans.size() > 0) {
                                // Pre-selects the first row, so three documents end up as
                                // selected, unselected, unselected. The Regulations button's
                                // fallback also picks index 0.
                                for (int i = 0; i < documentBeans.size(); i++) {
                                    if (i == 0) {
                                        documentBeans.get(0).setIsSelect(true);
                                    } else {
                                        documentBeans.get(i).setIsSelect(false);
                                    }
                                }
                            }
                            listVReportLostDoc.setAdapter(lostDocAdapter);
                        } else {
                            // The documents array was present but empty, so no adapter is set and
                            // the user is told there is no data.
                            FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
                        }
                    }
                } else if (Integer.parseInt(status) == 0) {
                    String msg;
                    msg = getResources().getString(R.string.noData);
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                } else {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A reply without a status is treated as an error.
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
        }
    }

    /**
     * Copies the parsed details into the header text views, showing null fields as empty. A first
     * name with a null last name gives the first name followed by a trailing space. The father
     * field is always cleared.
     */
    private void setDetails() {
        String lastName = "";
        String firstName = "";
        String dob = "";
        String city = "";
        if (details.getLastName() != null) {
            lastName = details.getLastName();
        }
        if (details.getPhoneNumber() != null) {
            String phnNumber = details.getPhoneNumber();
        }
        if (details.getFirstName() != null) {
            firstName = details.getFirstName();
        }
        if (details.getEmail() != null) {
            String email = details.getEmail();
        }
        if (details.getDob() != null) {
            dob = details.getDob();
        }
        if (details.getCity() != null) {
            city = details.getCity();
        }
        tVReportLostDocDetailsFullname.setText(firstName + " " + lastName);    // set full Name of user
        tVReportLostDocDetailsDOB.setText(dob);       // set Date Of birth of user
        tVReportLostDocDetailsBirth.setText(city);     // set city of user
        tVReportLostDocDetailsFather.setText("");
    }
    /*get Embassy details*/
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs FunctionHelper's service call off the main thread. Any failure is only logged,
            // and onPostExecute still runs.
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
            // The fragment may have been detached while the task ran. getResources needs an
            // attached fragment, so the header is only loaded while it is still added.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.reportLostDoc), GlobalData.embassyDetails);
        }
    }
}
