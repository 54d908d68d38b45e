/*
 * Full-screen dialog for writing a message to a given receiver and sending it. The constructor
 * sets up the layout and prefills the subject. On Send, onClick trims both fields, and only when
 * neither is empty does serviceCaller show a progress dialog and post the form from getData
 * through AsyncServiceTravel to the composeMessage endpoint. The reply arrives in the listener's
 * onMessageInbox, which passes a JSON object to JSONParser, and a status of 1 with a messages
 * field shows that text and closes this dialog. onClick must refresh subject and message before
 * getData reads them.
 */
package com.alrolia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageReplyDialog extends Dialog implements android.view.View.OnClickListener {

    private Button btnMsgReplyCancel;
    private Button btnMsgReplySend;
    private EditText editTMsgReplySubject;
    private EditText editTMsgReplyBody;
    private SweetAlertDialog pDialog;

    private Context context;

    private String receiver = "";
    private String subject = "";
    private String message = "";

    private EmbassyMainView instance;

    /**
     * dialogAnimation is passed to Dialog as its theme resource. requestWindowFeature must come
     * before setContentView, and init must come after it because it looks up views in that layout.
     */
    public MessageReplyDialog(Context context, EmbassyMainView instance, String receiver, String subject, int dialogAnimation) {
        super(context, dialogAnimation);
        this.context = context;
        this.instance = instance;
        this.receiver = receiver;
        this.subject = subject;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(R.layout.message_reply);

        init();
    }

    // This method will initialize all the required resources.
    void init() {
        editTMsgReplySubject = (EditText) findViewById(R.id.editTMsgReplySubject);
        editTMsgReplyBody = (EditText) findViewById(R.id.editTMsgReplyBody);
        btnMsgReplySend = (Button) findViewById(R.id.btnMsgReplySend);
        btnMsgReplyCancel = (Button) findViewById(R.id.btnMsgReplyCancel);
        btnMsgReplyCancel.setOnClickListener(this);
        btnMsgReplySend.setOnClickListener(this);

        // A null subject leaves the field empty. onClick later overwrites subject from the field
        // anyway, so this only sets the starting text.
        if (subject != null) {
            editTMsgReplySubject.setText(subject);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnMsgReplyCancel) {
            cancel();
        } else if (v == btnMsgReplySend) {
            message = editTMsgReplyBody.getText().toString().trim();
            subject = editTMsgReplySubject.getText().toString().trim();
            // Both fields are trimmed first, so input made only of whitespace counts as empty; for
            // example, a subject of "  " shows the toast and sends nothing.
            if (subject.length() > 0 && message.length() > 0) {
                callServiceCaller();
            } else {
                FunctionHelper.showToast("Please fill all fields.", context);
            }
        }
    }

    /**
     * Builds the five form fields in a fixed order. session_id falls back to an empty string when
     * the login data has none, but GlobalData.loginData itself must be non-null here. subject and
     * message hold the values set by the latest Send click.
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null)
            session_id = GlobalData.loginData.getSession_id();
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
        nameValuePairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("receiver", receiver));
        nameValuePairs.add(new BasicNameValuePair("subject", subject));
        nameValuePairs.add(new BasicNameValuePair("message", message));
        return nameValuePairs;
    }

    /**
     * Wraps serviceCaller so that onClick does not have to handle its declared exception; anything
     * thrown is printed.
     */
    void callServiceCaller() {
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void serviceCaller() throws Exception {
        try {
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Sending...");
            pDialog.setCancelable(false);
            pDialog.show();
            // Only onMessageInbox has a body; every other listener callback is empty.
            AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, instance.getResources().getString(R.string.composeMessage), getData(), new ServicesListenerTravel() {

                @Override
                public void onTravelAdvisoryMain(String result) {

                }

                @Override
                public void OnImageLoad(Drawable drawable) {

                }

                @Override
                public void onGetRegion(String result) {

                }

                @Override
                public void onGetCityAdvisory(String result) {

                }

                @Override
                public void onConuntryInformation(String result) {

                }

                @Override
                public void onTravelInsuranceMainMenu(String result) {

                }

                @Override
                public void onPolicyMatrix(String result) {

                }

                @Override
                public void onPolicyOptions(String result) {

                }

                @Override
                public void onGetCitySpecificAdvisory(String result) {

                }

                @Override
                public void onMessageInbox(String result) {
                    pDialog.cancel();
                    try {
                        // Accepts only a response whose top-level value is a JSON object. An
                        // array, a plain string or other text gets the error toast instead.
                        if (new JSONTokener(result).nextValue() instanceof JSONObject) {
                            JSONObject js = new JSONObject(result);
                            JSONParser(js);
                            pDialog.cancel();
                        } else {
                            FunctionHelper.showToast("We apologize for the inconvenience, something went wrong. Please try again.", context);
                        }

                    } catch (Exception i) {
                        i.printStackTrace();
                        FunctionHelper.showToast("We apologize for the inconvenience, something went wrong. Please try again.", context);
                        pDialog.cancel();
                    } finally {
                        // The finally block closes the progress dialog whichever branch ran.
                        pDialog.cancel();
                    }
                }

                @Override
                public void onVisaPreferences(String result) {

                }

                @Override
                public void onGetPolicyDetail(String result) {

                }

                @Override
                public void onInsurancePolicy(String result) {

                }

                @Override
                public void onGetServiceCategory(String result) {

                }

                @Override
                public void onGetLandingHtml(String result) {

                }

                @Override
                public void onRegNationalMainDetail(String result) {

                }

                @Override
                public void onRegNatConfirmation(String result) {

                }

            }, instance);

            // The task is created above in every case but is only started when online. With no
            // network the progress dialog is closed again and nothing is sent.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }// end of executeOnExecutor
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }// end of else

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads status as a string and parses it as an integer, so "1" is success. With status 1 and a
     * messages field, that text is shown and the dialog closes. With status 1 but no messages,
     * nothing happens and the dialog stays open. Any other number gives the generic error toast,
     * and a missing status is ignored.
     */
    private void JSONParser(JSONObject js) {
        if (!js.isNull("status")) {
            try {
                if (Integer.parseInt(js.getString("status")) == 1) {
                    if (!js.isNull("messages")) {
                        String message = js.getString("messages");
                        FunctionHelper.showToast(message, context);
                        cancel();
                    }
                } else {
                    FunctionHelper.showToast("We apologize for the inconvenience, something went wrong. Please try again.", context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
