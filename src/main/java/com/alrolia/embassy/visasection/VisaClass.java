/*
 * Lists visa groups fetched from the server for the current session and lets the user pick one.
 * The two-argument constructor opens a blocking progress dialog. onCreateView binds the views and
 * starts a background embassy-details fetch, which ends by loading the header logo. It then fires
 * the visa-group request. The response callback parses the JSON into VisaClassData, fills the list
 * and closes the dialog. A tap stores the chosen group in a static field and asks the host
 * activity to switch screens.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VisaClassAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PolicyGroupBean;
import com.alrolia.model.VisaClassData;
import com.alrolia.model.VisaGroupData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisaClass extends Fragment {

    private View rootView;
    private ListView lViewVisaClass;
    private TextView tVVisaClassHeading;
    private ImageView imgVHeaderEmbassyLogo;
    //Embassy Data
    private ImageView imgVVisaClassEmbLogo, imgVVisaClassEmbFlag;
    private TextView tVVisaClassEmbName;
    private TextView tVHeaderHeading;
    private EmbVisaMainView instance;
    private ProgressBar progBarInsurancePolicy;
    private List<NameValuePair> pairs;
    private String arg;
    private VisaClassData classData;
    private ArrayList<VisaGroupData> visaGroup;
    /**
     * Stays empty when the login data holds no session id, so the request is still sent, with an
     * empty session_id value.
     */
    private String session_id = "";
    private String invoice = "";
    private Context context;
    Gson gc = new Gson();
    PolicyGroupBean groupBean;
    /**
     * Static so the picked group outlives this fragment and can still be read after the host
     * activity switches views.
     */
    public static VisaGroupData selectedVisaClass;
    private SweetAlertDialog pDialog;

    public VisaClass() {
    }

    /**
     * Reads the invoice from the shared fee data in FormDocuments and shows a non-cancelable
     * loading dialog at once. Only the response callback or the offline branch in serviceCaller
     * closes it. Failures while building the dialog are only logged.
     */
    public VisaClass(EmbVisaMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
        invoice = FormDocuments.appFeeData.getInvoice();
        try {
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before serviceCaller and the click listener, because both use
        // lViewVisaClass, which init looks up in this inflated view.
        rootView = inflater.inflate(R.layout.visaclass_frag, container, false);
        init();
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lViewVisaClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Taps can only happen after JSONParser has set an adapter, and in that same step
                // it sets visaGroup to the list the adapter shows, so position indexes the right
                // item.
                selectedVisaClass = visaGroup.get(position);
                instance.displayView(11);
            }
        });
        return rootView;
    }

    private void init() {
        lViewVisaClass = (ListView) rootView.findViewById(R.id.lViewVisaClass);
        tVHeaderHeading = (TextView) rootView.findViewById(R.id.tVHeaderHeading);
        tVHeaderHeading.setText(getString(R.string.enquiry_visaclass));
        imgVHeaderEmbassyLogo = (ImageView) rootView.findViewById(R.id.imgVHeaderEmbassyLogo);
        try {
            // From API 11 on, AsyncTask.execute runs tasks one after another, so the thread pool
            // executor lets this task run alongside the visa-group request.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AskTaskGetEMbDetails().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        // The endpoint name comes from a string resource; session_id is the only request
        // parameter.
        arg = getResources().getString(R.string.getVisaGroup);
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
    }

    /**
     * Builds the session parameter, then starts the request only when the network is reported
     * online; offline, a toast is shown and the dialog is cancelled.
     */
    void serviceCaller() throws Exception {
        try {
            getData();
            // The listener receives the raw response text and closes the dialog first, whatever
            // the outcome of parsing.
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs, new ServicesListenerNew() {
                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    pDialog.cancel();
                    try {
                        // nextValue reads only the first JSON value, so an array or plain-text
                        // body is skipped without reaching JSONParser, while a parse error is
                        // logged and the dialog still closed.
                        if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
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
            // When offline the task is never started, so this toast and cancel are the only way
            // the dialog closes on that path.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }
            } else {
                FunctionHelper.showToast("No internet Connection!", context);
                pDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void JSONParser(JSONObject js) {
        classData = new VisaClassData();
        Gson gc = new Gson();
        visaGroup = new ArrayList<>();
        // Gson replaces the empty objects made above, mapping the whole response, including status
        // and visaGroup.
        classData = gc.fromJson(js.toString(), VisaClassData.class);
        if (classData.getStatus() != null) {
            try {
                String status = classData.getStatus();
                // status is a string. For example, {"status":"1","visaGroup":[...]} fills the
                // list, {"status":"0","error":"Bad"} toasts "Bad", {"status":"2","msg":"M"} passes
                // 2 and "M" to appUniqueTask, and any other number looks for paypal_link.
                if (Integer.parseInt(status) == 1) {

                    if (classData.getVisaGroup() != null && classData.getVisaGroup().size() > 0) {
                        visaGroup = classData.getVisaGroup();
                        VisaClassAdapter classAdapter = new VisaClassAdapter(context, 0, classData.getVisaGroup());
                        lViewVisaClass.setAdapter(classAdapter);
                    } else {
                        FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                    }
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    // A missing or null error field leaves msg empty, so the toast shows an empty
                    // message.
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);

                } else if (Integer.parseInt(status) == 2) {

                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                } else {
                    String msg = "";
                    if (!js.isNull("paypal_link")) {
                        try {
                            msg = js.getString("paypal_link");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Either way the screen goes back; a non-empty link is only shown as toast
                    // text.
                    if (msg.length() > 0) {
                        FunctionHelper.showToast(msg, instance);
                        instance.onBackPressed();
                    } else {
                        FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
                        instance.onBackPressed();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
        }
    }

    /**
     * Runs FunctionHelper.serviceCaller off the main thread. Only after that call returns does it
     * read the logo URL from GlobalData.embassyDetails on the main thread and load it into the
     * header image.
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
            // Errors here, such as a null embassyDetails, are logged and leave the header image
            // unchanged.
            try {
                ImageLoaderFull full = new ImageLoaderFull(context);
                full.intializeProgressBar(new ProgressBar(context));
                full.DisplayImage(GlobalData.embassyDetails.getEmbLogo(), imgVHeaderEmbassyLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps link navigation inside the same WebView by loading each clicked URL itself and
     * returning true, and hides progBarInsurancePolicy when a page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progBarInsurancePolicy.setVisibility(View.GONE);
        }
    }
}
