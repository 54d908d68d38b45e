/*
 * A fragment for sending a complaint: the user picks a subject from a list fetched from the
 * server, types text, and posts both. When the view is created it starts a background task that
 * loads the embassy header, then requests the subject list. The field call (1 = fetch subjects, 2
 * = send complaint) is state shared by getData, which reads it to choose the service name in arg
 * and the post fields, and by the reply callback, which reads it to choose the parser. The subject
 * picker opens only once data holds subjects, and the chosen subject id together with non-empty
 * text is what allows sending.
 */
package com.alrolia.embassy.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ComplaintSubjectData;
import com.alrolia.model.ComplaintSubjectResponce;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbComplaints extends Fragment {

    private Button btnComplaintSend;
    public EditText etComplaintSubject;
    private EditText etComplaintContent;
    private EmbassyMainView instance;
    /**
     * Subjects from the last successful fetch; null until then, and the picker reads it on every
     * tap.
     */
    private ArrayList<ComplaintSubjectData> data;
    private ComplaintSubjectResponce subjectResponce;
    /**
     * An empty string means no subject is chosen; the send button requires a non-empty id here.
     */
    private String subjectId = "";
    private String content = "";
    private Context context;
    /**
     * Request kind: 0 before any request, 1 for the subject fetch, 2 for the send; it is read
     * again when the reply arrives, not only when the request is built.
     */
    private int call = 0;
    /**
     * Service name for the next request, assigned by getData from a string resource according to
     * call.
     */
    private String arg;

    /**
     * With this constructor instance and context stay null until onViewCreated takes them from the
     * activity.
     */
    public EmbComplaints() {
    }

    /*
     * To call constructor
     */
    public EmbComplaints(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.emb_complaints_farg_copy, container, false);

        return rootView;
    }

    /**
     * To initialize xml components and set the listeners
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the no-argument constructor instance is null, so the hosting activity is cast here;
        // a host that is not an EmbassyMainView throws ClassCastException.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        // init must run first, because the listeners below are attached to the views it looks up.
        init(view);
        /* To get complaints subject data */
        try {
            // Setting call to 1 before serviceCaller makes getData choose the subject service and
            // routes the reply to JSONParser.
            call = 1;
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Not focusable, so a tap opens the picker instead of the keyboard; its text only changes
        // through a chosen subject.
        etComplaintSubject.setFocusable(false);
        etComplaintSubject.setClickable(true);

        /* Set on clickListener for complaints subject */
        etComplaintSubject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the fetch is pending, or if it failed or returned no subjects, the tap
                // only shows the noData toast.
                if (data != null && data.size() > 0) {

                    SimpleListDialog listDialog = new SimpleListDialog(instance, instance,
                            1, data, new ISubjectListener() {

                        @Override
                        public void setSubjectData(
                                ComplaintSubjectData complaintSubjectData) {

                            // A null selection leaves subjectId and the field as they were.
                            if (complaintSubjectData != null) {
                                subjectId = complaintSubjectData.getId();
                                etComplaintSubject
                                        .setText(complaintSubjectData
                                                .getSubject());

                            } else {
                                FunctionHelper.showToast("No Value Selected.",
                                        context);
                            }
                        }
                    }, R.style.DialogSlideAnim);

                    // ColorDrawable(0) is a fully transparent colour, so the window background
                    // does not show around the dialog's own layout.
                    listDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(0));
                    listDialog.show();

                } else {
                    FunctionHelper.showToast(
                            getResources().getString(R.string.noData), context);
                }
            }
        });
        /* To send complaint details to server */
        btnComplaintSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimmed, so text made only of spaces counts as empty and blocks sending.
                content = etComplaintContent.getText().toString().trim();
                // Both checks must pass: with subjectId "" the send is refused even when text was
                // typed.
                if (subjectId.length() > 0 && content.length() > 0) {
                    // call 2 makes getData build the complaint fields and sends the reply to
                    // JSONParserSendResponce.
                    call = 2;
                    serviceCaller();
                } else {
                    FunctionHelper.showToast(
                            "First fill all the fields.", instance);
                }
            }
        });
    }

    /**
     * To initiate xml component
     */
    @SuppressLint("NewApi")
    private void init(View rootView) {
        etComplaintSubject = (EditText) rootView.findViewById(R.id.etComplaintSubject);
        etComplaintContent = (EditText) rootView.findViewById(R.id.etComplaintContent);
        btnComplaintSend = (Button) rootView.findViewById(R.id.btnComplaintSend);

        /*
         * To Get top navigation section header view from server and load to view
		 */
        if (Build.VERSION.SDK_INT >= 11) {
            // executeOnExecutor, available from API 11, runs the header task on the thread pool so
            // it does not queue behind other AsyncTasks on the default serial executor.
            new AskTaskGetEMbDetails().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new AskTaskGetEMbDetails().execute(new Void[0]);
        }

    }

    /*
     * To call services from server
     */
    @SuppressLint("NewApi")
    private void serviceCaller() {
        try {
            // A new non-cancellable progress dialog per request; it is closed by the reply
            // callback or by the offline branch below.
            SweetAlertDialog pDialog = new SweetAlertDialog(
                    context, SweetAlertDialog.PROGRESS_TYPE);
            // If showing the dialog fails the error is only logged and the request still goes
            // ahead.
            try {
                pDialog.getProgressHelper().setBarColor(
                        Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            /* Post data is built first, it also sets the service name in arg */
            ArrayList<NameValuePair> postData = getData();
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
                    postData, new ServicesListenerNew() {

                @Override
                public void onLogOut(String result) {

                }

                // Only a reply whose first JSON value is an object is parsed; other replies are
                // dropped, and the dialog is cancelled in every case.
                public void onGetResult(String result) {
                    String responsestring = result;
                    try {
                        if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            // call is read here at reply time, so it picks the parser for
                            // whichever request value is set when the reply comes in.
                            if (call == 1) {
                                /* Parsing sub json data */
                                JSONParser(js);
                            } else if (call == 2) {
                                JSONParserSendResponce(js);
                            }
                        }
                    } catch (Exception e) {
                        pDialog.cancel();
                        e.printStackTrace();
                    } finally {
                        pDialog.cancel();
                    }

                }
            }, instance);

            // When offline no request is made; the dialog is closed and a toast is shown.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncService.execute(new String[0]);
                }
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * To Set post data on server
     */
    public ArrayList<NameValuePair> getData() {
        // For call 1 only session_id is posted; for call 2 the embassy id, phone, subject id, text
        // and customer id come first, then session_id. For any other value arg keeps its previous
        // value.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		/*
         * To set data for service caller according to calling service type
		 */
        if (call == 1) {
            arg = getResources().getString(R.string.getComplaintSubject);

        } else if (call == 2) {

            arg = getResources().getString(R.string.saveComplaints);

            nameValuePairs.add(new BasicNameValuePair("embId",
                    GlobalData.embId));
            nameValuePairs.add(new BasicNameValuePair("mobilePhone", ""));
            nameValuePairs.add(new BasicNameValuePair("subject", subjectId));
            nameValuePairs.add(new BasicNameValuePair("complaintText", content));
            nameValuePairs.add(new BasicNameValuePair("custId",
                    GlobalData.loginData.getCustomerID()));
        }
        String session_id = "";

        // A null session id is sent as an empty value rather than left out.
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        nameValuePairs.add(new BasicNameValuePair("session_id", session_id));

        return nameValuePairs;
    }

    /*
     * To parse subject data in model class
     * json
     */
    private void JSONParser(JSONObject js) {

        Gson gc = new Gson();
        // Gson fills the response model from the JSON text; the status is kept as a string and
        // parsed as an int below.
        subjectResponce = gc.fromJson(js.toString(), ComplaintSubjectResponce.class);
        try {

            if (subjectResponce.getStatus() != null) {

                // A non-numeric status throws NumberFormatException, which the catch below only
                // logs.
                if (Integer.parseInt(subjectResponce.getStatus()) == 1) {

                    // An empty or missing list shows noData and leaves data as it was, null on the
                    // first load.
                    if (subjectResponce.getData() != null
                            && subjectResponce.getData().size() > 0) {
                        data = subjectResponce.getData();

                    } else {
                        FunctionHelper.showToast(
                                getResources().getString(R.string.noData), instance);

                    }
                } else if (Integer.parseInt(subjectResponce.getStatus()) == 2) {
                    // Status 2 passes the server's msg, or "" when absent, to appUniqueTask
                    // together with the status.
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,
                            Integer.parseInt(subjectResponce.getStatus()), msg);
                } else if (Integer.parseInt(subjectResponce.getStatus()) == 0) {
                    // Status 0 shows the server's error text as a toast, or an empty toast when
                    // there is none.
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);

                }

            } else {
                // A reply with no status shows the generic error message.
                FunctionHelper.showToast(
                        getResources().getString(R.string.errorMsg),
                        instance);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * To parse the server response for a sent complaint
     */

    private void JSONParserSendResponce(JSONObject js) {

        try {

            // Same status handling as JSONParser, but read directly from the JSON object instead
            // of through a model.
            if (!js.isNull("status")) {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.showToast(msg, instance);
                    // After a successful send the form and its state are reset, so the next
                    // complaint needs a new subject and new text.
                    etComplaintContent.setText("");
                    etComplaintSubject.setText("");
                    subjectId = "";
                    content = "";
                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,
                            Integer.parseInt(status), msg);
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);

                }
            } else {
                FunctionHelper.showToast(
                        getResources().getString(R.string.errorMsg),
                        instance);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*-- To Select Subject for Complaints --*/

    public interface ISubjectListener {
        /**
         * Called by the subject picker with the chosen subject, or with null when nothing was
         * picked.
         */
        void setSubjectData(ComplaintSubjectData complaintSubjectData);
    }

    /**
     * Async task to get navigation header section data from server and load to
     * the view
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs on the background thread; onPostExecute then reads
                // GlobalData.embassyDetails to build the header.
                FunctionHelper functionHelper = new FunctionHelper(instance);
                functionHelper.serviceCaller();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        /*
         * To load header view after complete service request
		 */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // getResources on a fragment no longer attached throws IllegalStateException, so the
            // header is skipped if the fragment left while the task ran.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(
                        instance,
                        getResources().getString(R.string.contactComplaints),
                        GlobalData.embassyDetails);

        }
    }
}
