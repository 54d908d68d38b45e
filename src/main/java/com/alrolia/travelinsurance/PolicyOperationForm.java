/*
 * Runs one policy request screen. Its mode comes from the host activity's check value: suspend,
 * cancel, change or reactivate. Work moves through up to three server calls, tracked by the call
 * field. Call 1 loads the reason list, call 2 fetches a confirmation message once the form passes
 * its checks, and call 3 saves the request after the user ticks agreement. Each call goes through
 * serviceCaller, which asks getData to build the endpoint and parameters for the current call
 * value and then routes the JSON reply to the parser for that same value. The panel layouts and
 * the agree flag are static, so every instance of this fragment shares them.
 */
package com.alrolia.travelinsurance;

import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CountryBean;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.MyPolicyList;
import com.alrolia.model.PolicyReasonData;
import com.alrolia.model.ReasonListData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @desc For cancelling, suspending, reactivating Policies
 */
public class PolicyOperationForm extends Fragment implements DateTimePicker.ICustomDateTimeListener {
    /**
     * Host activity and context. The two-argument constructor sets them; when the no-argument
     * constructor was used, onCreateView fills them from getActivity().
     */
    private Context context;
    private TravelInsuranceMain instance;
    /**
     * Static, so these panel references point at the views of the instance initialised most
     * recently. JSONParserConfirmMsg swaps lLayPolicyReason for lLayPolicyConfirm through them.
     */
    public static LinearLayout lLayPolicyReason;
    public static LinearLayout lLayPolicyConfirm;
    public static LinearLayout lLayNewDate;
    public static LinearLayout lLayReasonDes;
    public static LinearLayout lLayReason;

    private TextView tvPolicySuspendNote;

    /**
     * arg is the endpoint string and pairs holds the request parameters. getData rebuilds both for
     * the current call value, and serviceCaller hands them to the async service.
     */
    private String arg;
    private List<NameValuePair> pairs;
    /**
     * Keeps its last value: getData overwrites it only when the login data holds a non-null
     * session id, so otherwise the empty default or an earlier id is sent.
     */
    private String session_id = "";

    private DateTimePicker dateTimePicker;
    /**
     * Static date text. The process button sets it from the date field, where "Select" means no
     * date and gives "". onSet clears it when a date is rejected, and getData sends it as newDate.
     */
    public static String newStartDate = "";
    private SweetAlertDialog pDialog;

    /**
     * Policy whose insurance id and insurer go with every request as insuranceId and company_id.
     */
    private MyPolicyList selectedPolicy;

    private WebView webVMyPolicyConfirmMsg;
    public TextView tvPolicyReason;
    private TextView tvPolicyNewStartDate;
    private RelativeLayout relativeLayoutPolicyReason;
    /**
     * JSONParser fills this list and puts an "Other" entry at index 0. selectedReason is never
     * assigned in this class; getData reads its id when saving.
     */
    public ArrayList<ReasonListData> reasonList;
    public ReasonListData selectedReason;

    private String reasonCat = "";
    /**
     * "3" is cancel, "6" suspend, "9" reactivate and "12" change. The process button sets it, the
     * confirm button sets it again, and it is sent with calls 2 and 3.
     */
    private String requestType = ""; // variable used for saving
    /**
     * Last reason reply; only JSONParser writes and reads it.
     */
    private PolicyReasonData reasonData;

    /**
     * "1" by default. onSet switches it to "2" when a valid date is picked in suspend mode, and
     * getData then also sends newDate with the save request.
     */
    private String suspendMethod = "1";

    /**
     * Marks which request is in flight: 1 reasons, 2 confirmation, 3 save. It is read again when
     * the reply arrives, so the parser used follows the value at that moment.
     */
    int call = 0;

    /**
     * Snapshots of the form taken by the process button. reasonDes is sent as reasonDesc on save,
     * and otherReason goes with every request.
     */
    private String reason = "";
    private String reasonDes = "";
    private EditText editTextOtherReason;
    private String otherReason = "";

    /**
     * Set to true together with GlobalData.isDatePicker just before the date picker opens; nothing
     * in this class sets it back to false.
     */
    public static Boolean isPolicyOperation = false;
    /**
     * Static, so its value is shared by every instance of this fragment. init resets it, the
     * checkbox listener writes it, and the confirm button reads it.
     */
    public static Boolean isAgree = false;

    /**
     * Leaves instance, context and selectedPolicy unset; onCreateView restores the first two from
     * the attached activity.
     */
    public PolicyOperationForm() {
        super();

    }

    /**
     * Copies the policy currently selected in TravelInsuranceMain, so a later reassignment of that
     * static field does not reach this fragment.
     */
    public PolicyOperationForm(TravelInsuranceMain instance, Context context) {
        this.instance = instance;
        this.context = context;
        selectedPolicy = TravelInsuranceMain.selectedPolicy;

    }

    /**
     * Resolves the host before inflating, because init, called next from onViewCreated, reads
     * instance.check straight away.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (instance == null) {
            instance = (TravelInsuranceMain) getActivity();
            context = instance;
        }
        View rootView = inflater.inflate(R.layout.policyoperationform_frag, container, false);
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Binds the views and shapes the form for the current mode. It starts the reason download for
     * every mode except reactivation, then wires the reason picker, date picker, process, confirm
     * and agree handlers.
     */
    private void init(View rootView) {
        relativeLayoutPolicyReason = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutPolicyReason);
        editTextOtherReason = (EditText) rootView.findViewById(R.id.editTextOtherReason);
        TextView tVPolicyOpreHeading = (TextView) rootView.findViewById(R.id.tVPolicyOpreHeading);
        ImageView ivPolicyOpreUser = (ImageView) rootView.findViewById(R.id.ivPolicyOpreUser);
        tvPolicyReason = (TextView) rootView.findViewById(R.id.tvPolicyReason);
        final EditText etPolicyResonDes = (EditText) rootView.findViewById(R.id.etPolicyResonDes);
        tvPolicyNewStartDate = (TextView) rootView.findViewById(R.id.tvPolicyNewStartDate);
        tvPolicySuspendNote = (TextView) rootView.findViewById(R.id.tvPolicySuspendNote);
        Button btnProcess = (Button) rootView.findViewById(R.id.btnProcess);

        lLayPolicyReason = (LinearLayout) rootView.findViewById(R.id.lLayPolicyReason);
        lLayPolicyConfirm = (LinearLayout) rootView.findViewById(R.id.lLayPolicyConfirm);
        lLayNewDate = (LinearLayout) rootView.findViewById(R.id.lLayNewDate);
        lLayReasonDes = (LinearLayout) rootView.findViewById(R.id.lLayReasonDes);
        lLayReason = (LinearLayout) rootView.findViewById(R.id.lLayReason);
        webVMyPolicyConfirmMsg = (WebView) rootView.findViewById(R.id.webVMyPolicyConfirmMsg);

        // The WebView setup is wrapped so that a settings failure is only logged and the rest of
        // the form stays usable.
        try {
            webVMyPolicyConfirmMsg.getSettings().setJavaScriptEnabled(true);
            webVMyPolicyConfirmMsg.getSettings().setLoadWithOverviewMode(true);
            webVMyPolicyConfirmMsg.getSettings().setUseWideViewPort(true);
            webVMyPolicyConfirmMsg.getSettings().setBuiltInZoomControls(true);
            webVMyPolicyConfirmMsg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webVMyPolicyConfirmMsg.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final Button btnConfirmSave = (Button) rootView.findViewById(R.id.btnConfirmSave);
        CheckBox chBoxMyPolicyConfirm = (CheckBox) rootView.findViewById(R.id.chBoxMyPolicyConfirm);
        // Each fresh view starts unagreed. The reason panel is shown, and the confirmation panel
        // stays hidden until a confirmation message arrives.
        isAgree = false;

        lLayPolicyReason.setVisibility(View.VISIBLE);
        lLayPolicyConfirm.setVisibility(View.GONE);
        tvPolicySuspendNote.setVisibility(View.GONE);

        // Reactivation sets no heading here and hides both reason rows, so it asks only for a new
        // date.
        if (instance.check == 1) { // for Suspending Policy
            lLayNewDate.setVisibility(View.VISIBLE);
            tvPolicySuspendNote.setVisibility(View.VISIBLE);
            tVPolicyOpreHeading.setText(getResources().getString(R.string.suspendPoliciesLabel));
        } else if (instance.check == 2) { // for Canceling Policy
            lLayNewDate.setVisibility(View.GONE);
            tVPolicyOpreHeading.setText(getResources().getString(R.string.cancelPoliciesLabel));
        } else if (instance.check == 3) { // for Changing Policy
            lLayNewDate.setVisibility(View.VISIBLE);
            tVPolicyOpreHeading.setText(getResources().getString(R.string.changePoliciesLabel));
        } else if (instance.check == 4) { // for Reactive Policy
            lLayReasonDes.setVisibility(View.GONE);
            lLayNewDate.setVisibility(View.VISIBLE);
            lLayReason.setVisibility(View.GONE);
        }
        // A cached user image is reused; otherwise the thumbnail URL from the login data is loaded
        // with a spinner.
        if (GlobalData.UserImg != null) {
            ivPolicyOpreUser.setImageDrawable(GlobalData.UserImg);
        } else {
            ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
            imageLoader.intializeProgressBar(new ProgressBar(instance));
            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivPolicyOpreUser);
        }
        // call must be 1 before serviceCaller, so that getData picks the reason endpoint and the
        // reply goes to JSONParser.
        if (instance.check != 4) { // incase of activating service no need to call first service
            try {
                call = 1;
                serviceCaller();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        relativeLayoutPolicyReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after JSONParser has stored a non-empty list; after any
                // successful load the list holds at least the "Other" entry.
                if (reasonList != null && reasonList.size() > 0) {
                    DialogCountry country = new DialogCountry(instance, PolicyOperationForm.this, new CitizenThreatMatrix.PickListener() {
                        @Override
                        public void mStartCall(String mString) {
                            // The visibility of the extra reason box doubles as state: the cancel
                            // branch of the process button checks it to decide whether otherReason
                            // is required. Picking "Other" in any letter case shows the box.
                            if (mString.equalsIgnoreCase("Other")) {
                                editTextOtherReason.setVisibility(View.VISIBLE);
                            } else {
                                editTextOtherReason.setVisibility(View.GONE);
                            }
                        }


                        // The remaining pick callbacks are left empty, so picks of those kinds
                        // have no effect here.
                        @Override
                        public void mStartCall(MainMenuBean bean) {
                        }

                        @Override
                        public void mStartCall(CountryBean bean) {

                        }

                        @Override
                        public void mStartCall(CommanRegion commanRegion) {

                        }
                    }, R.style.DialogSlideAnim);
                    country.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    country.show();
                } else {
                    FunctionHelper.showToast("No Data Found!", context);
                }

            }
        });

        // time picker for date selection
        tvPolicyNewStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.isDatePicker = true;
                isPolicyOperation = true;
                // The picker gets this fragment as its listener, so a chosen date comes back
                // through onSet; the current newStartDate is also passed to it.
                dateTimePicker = new DateTimePicker((Activity) context, PolicyOperationForm.this, PolicyOperationForm.this, "", newStartDate);
                dateTimePicker.set24HourFormat(true);
                dateTimePicker.showDialog();
            }
        });

        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read again on every press, so edits made after an earlier attempt are
                // picked up.
                reason = tvPolicyReason.getText().toString().trim();
                reasonDes = etPolicyResonDes.getText().toString().trim();
                otherReason = editTextOtherReason.getText().toString().trim();
                // The date field shows "Select" until a date is chosen, and that placeholder, in
                // any letter case, counts as no date.
                if (!tvPolicyNewStartDate.getText().toString().trim().equalsIgnoreCase("Select"))
                    newStartDate = tvPolicyNewStartDate.getText().toString().trim();
                else
                    newStartDate="";
                // Each mode checks its own required fields, then sets call to 2 and the request
                // type before serviceCaller, because getData reads both to build the confirmation
                // request. Change needs a reason, a description and a date; suspend needs a reason
                // and a description; reactivation needs only the date.
                if (instance.check == 3) { // for Changing Policy
                    if ((reason.length() > 0) && (reasonDes.length() > 0) && newStartDate.length()>0) {
                        try {
                            call = 2;
                            requestType = "12";
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Please fill all the required fileds.", context);
                    }

                } else if (instance.check == 2) { // for Canceling Policy
                    // For cancel, the other reason is required only while its box is visible.
                    // Example: reason and description are filled but the visible box is empty, so
                    // check stays false and the toast is shown.
                    boolean check = false;
                    if (editTextOtherReason.getVisibility() == View.VISIBLE) {
                        if (otherReason.length() > 0 && reason.length() > 0 && reasonDes.length() > 0)
                            check = true;
                    } else if (editTextOtherReason.getVisibility() == View.GONE) {
                        if (reason.length() > 0 && reasonDes.length() > 0)
                            check = true;
                    }
                    if (check) {
                        try {
                            call = 2;              // for showReqConfirmation
                            requestType = "3";
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Please fill all the required fileds.", context);
                    }
                } else if (instance.check == 1) { // for suspendPoliciesTitle
                    if ((reason.length() > 0) && (reasonDes.length() > 0)) {
                        try {
                            call = 2;              // for showReqConfirmation
                            requestType = "6";
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Please fill all the required fileds.", context);
                    }

                } else if (instance.check == 4) {
                    // for reactivating policy
                    if (newStartDate.length() > 0) {
                        try {
                            call = 2;              // for showReqConfirmation
                            requestType = "9"; // reactivate
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FunctionHelper.showToast("Please fill all the required fileds.", context);
                    }
                }

            }
        });
        // Confirm and save here
        btnConfirmSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting call to 3 makes getData build the save request. For reactivation no
                // branch matches, so requestType keeps the "9" written by the process button
                // before the confirmation step.
                if (isAgree) {
                    try {
                        call = 3;
                        if (instance.check == 1) { // for suspending Policy
                            requestType = "6";
                        } else if (instance.check == 2) {
                            requestType = "3"; // for Canceling Policy
                        } else if (instance.check == 3) {
                            requestType = "12"; // for changing Policy
                        }
                        serviceCaller();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FunctionHelper.showToast("Please select agree to proceed", context);
                }
            }
        });
        chBoxMyPolicyConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, builds the request, then runs it if the device is
     * online. When offline it cancels the dialog and shows a toast without sending anything.
     */
    private void serviceCaller() {
        try {
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            try {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please Wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getData must run before the service is created, since the service receives arg and
            // pairs here.
            this.getData();
            AsyncServiceNew asyncService = new AsyncServiceNew("", PolicyOperationForm.this, arg, pairs, new ServicesListenerNew() {
                @Override
                public void onGetResult(String responsestring) {
                    // The dialog is cancelled as soon as any reply arrives, so a reply that is not
                    // a JSON object, such as an array or plain text, just closes the dialog with
                    // no message.
                    pDialog.cancel();
                    try {
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            if (call == 1) {
                                JSONParser(js);
                            } else if (call == 2) {
                                JSONParserConfirmMsg(js);
                            } else if (call == 3) {
                                JSONParserSave(js);
                            }
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String maps) {
                }
            }, instance);
            if (FunctionHelper.isNetworkOnline(context)) {
                // From API 11 the task goes to the shared thread pool, so it can run alongside
                // other AsyncTasks instead of waiting on the default serial executor; older
                // versions use execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
     * Builds the endpoint and parameters for the current call value and mode, then appends the
     * fields every request carries. Example: cancel at call 2 gives requestType "3", newDate
     * (empty unless a date was picked) and width, then session_id, insuranceId, custId,
     * otherReason and company_id.
     */
    public void getData() {
        pairs = new ArrayList<NameValuePair>();
        if (call == 1) {
            arg = this.getResources().getString(R.string.showPolicyReasonView);
            // The reason category follows the mode number. Reactivation never reaches this branch,
            // because init skips the first call for it.
            if (instance.check == 1) {
                pairs.add(new BasicNameValuePair("reasonCat", "1"));

            } else if (instance.check == 2) {
                pairs.add(new BasicNameValuePair("reasonCat", "2"));

            } else if (instance.check == 3) {
                pairs.add(new BasicNameValuePair("reasonCat", "3"));

            }

        } else if (call == 2) { // showReqConfirmation
            arg = this.getResources().getString(R.string.showReqConfirmation);
            pairs.add(new BasicNameValuePair("requestType", requestType));
            pairs.add(new BasicNameValuePair("newDate", newStartDate));
            // Only suspend sends suspendMethod, which is "1" unless onSet accepted a date.
            if (instance.check == 1) {
                pairs.add(new BasicNameValuePair("suspendMethod", suspendMethod));
            }
            pairs.add(new BasicNameValuePair("width", GlobalData.width));

        } else if (call == 3) { // saveCustRequest
            arg = this.getResources().getString(R.string.saveCustRequest);
            pairs.add(new BasicNameValuePair("requestType", requestType));
            // Change and reactivation always send newDate. Suspend sends it when suspendMethod is
            // "2", so a suspend with a picked date sends suspendMethod "2" plus newDate.
            if (instance.check == 3 || instance.check == 4) {
                pairs.add(new BasicNameValuePair("newDate", newStartDate));
            }
            if (instance.check == 1) {
                pairs.add(new BasicNameValuePair("suspendMethod", suspendMethod));
            }
            if (suspendMethod.equalsIgnoreCase("2")) {
                pairs.add(new BasicNameValuePair("newDate", newStartDate));
            }
            // Every mode except reactivation sends the picked reason id, using "0" when the id is
            // null or empty; "0" is also the id JSONParser gives the "Other" entry. reasonDesc
            // follows.
            if (instance.check != 4) {
                if ((selectedReason.getId() != null && !selectedReason.getId().isEmpty())) {
                    pairs.add(new BasicNameValuePair("reason", selectedReason.getId()));
                } else {
                    pairs.add(new BasicNameValuePair("reason", "0"));
                }
                pairs.add(new BasicNameValuePair("reasonDesc", reasonDes));
            }
        }
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("insuranceId", selectedPolicy.getInsuranceID()));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        pairs.add(new BasicNameValuePair("otherReason", otherReason));
        pairs.add(new BasicNameValuePair("company_id", selectedPolicy.getInsurer()));

    }

    /**
     * Deserialises the reply with Gson. Status 1 stores the reason list with "Other" (id "0")
     * first, status 2 hands msg to FunctionHelper.appUniqueTask, status 0 shows the error text,
     * and a missing status shows the generic error. A non-numeric status throws inside the try and
     * is only logged.
     */
    private void JSONParser(JSONObject js) {
        reasonData = new PolicyReasonData();
        Gson gc = new Gson();
        reasonData = gc.fromJson(js.toString(), PolicyReasonData.class);
        try {
            if (reasonData.getStatus() != null) {
                if (Integer.parseInt(reasonData.getStatus()) == 1) {
                    if (reasonData.getReasonList() != null) {
                        reasonList = reasonData.getReasonList();
                        // An empty list from the server leaves "Other" as the only choice, so its
                        // free-text box is shown at once. Example: the server returns []; after
                        // the insert the list holds one item, "Other".
                        if (reasonList.size() <= 0) {
                            editTextOtherReason.setVisibility(View.VISIBLE);
                        }
                        ReasonListData data = new ReasonListData();
                        data.setId("0");
                        data.setReason("Other");
                        reasonList.add(0, data);
                    }

                } else if (Integer.parseInt(reasonData.getStatus()) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(reasonData.getStatus()), msg);

                } else if (Integer.parseInt(reasonData.getStatus()) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                }
            } else {
                FunctionHelper.showToast(this.getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status 1 with a confirmMsg marks the activity as confirming and swaps the reason panel for
     * the confirmation panel before the text is checked. So an empty message still shows that
     * panel, along with a no-data toast. A status 1 reply without confirmMsg changes nothing; the
     * other statuses are handled as in JSONParser.
     */
    private void JSONParserConfirmMsg(JSONObject js) {
        try {
            if (!js.isNull("status")) {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    if (!js.isNull("confirmMsg")) {
                        instance.isConfirmation = true;
                        lLayPolicyReason.setVisibility(View.GONE);
                        lLayPolicyConfirm.setVisibility(View.VISIBLE);
                        String confirmMsg = js.getString("confirmMsg");
                        if (confirmMsg.length() > 0) {
                            try {
                                // Each "font-size:" is removed, which leaves the value without its
                                // property name; for example, "font-size:14px" becomes "14px". If
                                // the replace throws, the raw message is loaded instead.
                                String html = confirmMsg.replaceAll("font-size:", "");
                                webVMyPolicyConfirmMsg.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                webVMyPolicyConfirmMsg.loadDataWithBaseURL(null, confirmMsg, "text/html", "UTF-8", null);
                            }
                        } else {
                            FunctionHelper.showToast(getResources().getString(R.string.noData),
                                    context);
                        }

                    }

                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);

                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                }
            } else {
                FunctionHelper.showToast(this.getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On status 1 with a message, shows that message and asks the host to display view 11.
     * Statuses 2 and 0 and a missing status are handled as in the other parsers, and a status 1
     * reply without a message does nothing.
     */
    private void JSONParserSave(JSONObject js) {

        try {
            if (!js.isNull("status")) {
                String status = js.getString("status");
                if (Integer.parseInt(status) == 1) {
                    if (!js.isNull("message")) {
                        String message = js.getString("message");
                        FunctionHelper.showToast(message, context);
                        instance.displayView(11, null);
                    }

                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);

                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                }
            } else {
                FunctionHelper.showToast(this.getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
        // Ignores its parameters and checks newStartDate against today's date from FunctionHelper.
        // When DateCompare returns false, the date is written to the field and, in suspend mode,
        // suspendMethod switches to "2". Otherwise newStartDate is cleared and a past-date toast
        // is shown.
        String currentDate = FunctionHelper.getCurrentDate();
        try {
            if (!FunctionHelper.DateCompare(currentDate, newStartDate)) {
                tvPolicyNewStartDate.setText(newStartDate);
                if (instance.check == 1) {
                    suspendMethod = "2";
                }
            } else {
                newStartDate="";
                FunctionHelper.showToast("Sorry, Unable to select the past dates", context);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismissing the picker leaves newStartDate and the date field unchanged.
     */
    @Override
    public void onCancel() {

    }


}
