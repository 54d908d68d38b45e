/*
 * Fetches the logged-in customer's purchased policies from a web service and shows them in an
 * expandable list, and also requests a payment invoice for the selected policy. The public `call`
 * field picks the request. `getData` builds the endpoint name and parameters from it.
 * `serviceCaller` shows a progress dialog and runs `AsyncServiceNew`. The reply callback then
 * sends the JSON to `JSONParser` or `JSONParserInvoice` by the same field, so `call` must be set
 * before `serviceCaller` runs. A successful invoice reply stores a token in the static
 * `paypal_link`, which `MyPoliciesPayment` loads as its URL.
 */
package com.alrolia.travelinsurance;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyPoliciesExpandableAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MyPolicyData;
import com.alrolia.model.MyPolicyList;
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

public class MyPolicies extends Fragment implements TextWatcher {
    private ExpandableListView expandableLVMyPolices;
    private MyPoliciesExpandableAdapter myPoliciesExpAdapter;
    /**
     * Selects both the request and the parser: 1 is the policy list and 2 is the invoice. With any
     * other value, `getData` adds only the session and customer ids and keeps the previous `arg`,
     * and the reply is not parsed.
     */
    public int call = 0;
    /**
     * Static so the value outlives this fragment. It stays empty until an invoice reply with
     * status 1 carries a `paypal_token`.
     */
    public static String paypal_link = "";
    public int position = 0;
    // Loading Dialog
    private SweetAlertDialog pDialog;
    private List<NameValuePair> pairs;
    private MyPolicyData myPolicyData;
    private String arg;
    private ArrayList<MyPolicyList> policyList;
    /**
     * Index of the group last expanded. It starts at 0, so expanding group 0 first collapses
     * nothing.
     */
    int lastExpandedGroupPosition = 0;
    private TravelInsuranceMain instance;
    private Context context;


    /**
     * Used when the system recreates the fragment; `onCreateView` then fills `instance` and
     * `context` from the host activity.
     */
    public MyPolicies() {

    }

    public MyPolicies(TravelInsuranceMain instance, Context context) {
        this.instance = instance;
        this.context = context;
        PolicyDetail.isInsPolicy = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only when the empty constructor was used; the host activity serves as both fields and
        // must be a `TravelInsuranceMain`, or the cast throws.
        if (instance == null) {
            instance = (TravelInsuranceMain) getActivity();
            context = instance;
        }
        View rootView = inflater.inflate(R.layout.mypolices_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View rootView) {

        TextView tVMyPolicesHeading = (TextView) rootView.findViewById(R.id.tVMyPolicesHeading);

        ImageView imgViewMyPolicesUser = (ImageView) rootView.findViewById(R.id.imgViewMyPolicesUser);

        expandableLVMyPolices = (ExpandableListView) rootView.findViewById(R.id.expandableLVMyPolices);

        // A cached user drawable is reused; otherwise the thumbnail is loaded from the login
        // data's URL.
        if (GlobalData.UserImg != null) {
            imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);
        } else {
            // Image Loading
            ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
            ProgressBar progressBar = new ProgressBar(instance);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewMyPolicesUser);
        }
        tVMyPolicesHeading.setText(getResources().getString(R.string.myPoliciesLabel));

        try {
            // Set before `serviceCaller` so that `getData` and the reply callback both take the
            // policy-list branch.
            call = 1;
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }

        expandableLVMyPolices.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing the previous group keeps at most one group open; re-expanding the
                // same group skips the collapse.
                if (groupPosition != lastExpandedGroupPosition) {
                    expandableLVMyPolices.collapseGroup(lastExpandedGroupPosition);
                }
                expandableLVMyPolices.setSelectedChild(groupPosition, -1, true);
                lastExpandedGroupPosition = groupPosition;

            }
        });

    }


    /**
     * Shows a non-cancelable progress dialog, rebuilds `arg` and `pairs` through `getData`, and
     * starts the request only when the network is online. Offline, it closes the dialog and shows
     * a toast. Every reply closes the dialog first, whether or not it parses.
     */
    public void serviceCaller() {
        try {
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            try {
                // Dialog setup has its own try so a failure showing the dialog does not stop the
                // request.
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please Wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
            AsyncServiceNew soapService = new AsyncServiceNew("", this, arg, pairs, new ServicesListenerNew() {

                @Override
                public void onGetResult(String responsestring) {
                    pDialog.cancel();
                    try {
                        // Peeks at the top-level JSON type first. Arrays or bare strings are
                        // ignored after the dialog closes, and malformed text lands in the catch
                        // below.
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            if (call == 1) {
                                JSONParser(js);
                            } else if (call == 2) {
                                JSONParserInvoice(js);
                            }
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
                public void onLogOut(String responsestring) {

                }
            }, instance);
            if (FunctionHelper.isNetworkOnline(context)) {
                // From API 11 on, `execute()` runs tasks serially, so the thread pool lets this
                // request run beside other AsyncTasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    soapService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    soapService.execute();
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
     * Builds a fresh `pairs` list on each call, so nothing carries over between requests. For
     * example, `call` 2 yields five pairs: company_id, insuranceId, platform_id, session_id and
     * custId. `call` 1 yields only the last two.
     */
    public void getData() {
        pairs = new ArrayList<NameValuePair>();

        if (call == 1) {
            arg = getResources().getString(R.string.getCustPurchasedPolicies);
        } else if (call == 2) {
            arg = getResources().getString(R.string.payPolicyInvoice);
            // Read from the static `TravelInsuranceMain.selectedPolicy`, which must be set before
            // an invoice request.
            pairs.add(new BasicNameValuePair("company_id", TravelInsuranceMain.selectedPolicy.getInsurer()));
            pairs.add(new BasicNameValuePair("insuranceId", TravelInsuranceMain.selectedPolicy.getInsuranceID()));
            pairs.add(new BasicNameValuePair("platform_id", context.getString(R.string.platform_id)));
        }
        // A null session id is sent as an empty value rather than left out.
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));

    }

    /**
     * Maps the reply to `MyPolicyData` with Gson. A null status means the reply was not
     * understood, and a generic error toast is shown. Status 1 with a non-empty list installs a
     * new adapter; an empty list leaves the current list as it was. Any other status goes to
     * `FunctionHelper.appUniqueTask` with the reply's message.
     */
    private void JSONParser(JSONObject js) {
        myPolicyData = new MyPolicyData();
        Gson gc = new Gson();
        try {
            myPolicyData = gc.fromJson(js.toString(), MyPolicyData.class);
            if (myPolicyData.getStatus() != null) {
                // Status is re-read from the raw JSON as an integer; a non-numeric value throws
                // `NumberFormatException`, which is caught below with nothing shown.
                if (Integer.parseInt(js.getString("status")) == 1) {
                    if (myPolicyData.getPolicyList() != null && myPolicyData.getPolicyList().size() > 0) {
                        policyList = myPolicyData.getPolicyList();
                        myPoliciesExpAdapter = new MyPoliciesExpandableAdapter(context, myPolicyData.getPolicyList(), policyList, instance, this);
                        expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);
                    }
                } else {
                    String msg = "";
                    if (!js.isNull("msg"))
                        msg = (js.getString("msg"));
                    // Fall back to the error text when no message was sent
                    if (msg != null && msg.equalsIgnoreCase("") && !js.isNull("error"))
                        msg = (js.getString("error"));
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(js.getString("status")), msg);
                }
            } else {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the invoice reply by status code. A missing status shows an error toast and goes
     * back. Status 1 stores the token. Status 2 hands the message to `appUniqueTask`. Status 0
     * shows the error text and goes back, but only when an error field exists. Any other code
     * shows the `paypal_link` text or a no-data message, then goes back.
     */
    private void JSONParserInvoice(JSONObject js) {

        if (!js.isNull("status")) {
            String status;


            try {
                status = js.getString("status");

                if (Integer.parseInt(status) == 1) {

                    JSONObject jobj = new JSONObject();

                    try {
                        if (!js.isNull("paypal_link")) {
                            // Here `paypal_link` must be a nested object. If it is plain text,
                            // `getJSONObject` throws, the exception is caught, and the screen
                            // stays as is.
                            jobj = js.getJSONObject("paypal_link");
                            MyPolicies.paypal_link = jobj.getString("paypal_token");
                            // Requested only after the token is stored in the static field.
                            instance.displayView(14, null);

                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg"))
                        msg = js.getString("msg");
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                } else if (Integer.parseInt(status) == 0) {
                    if (!js.isNull("error")) {
                        String error = js.getString("error");
                        FunctionHelper.showToast(error, context);
                        instance.onBackPressed();
                    }
                } else {
                    String msg = "";
                    // For unknown status codes the `paypal_link` field is read as plain text and
                    // shown as the message.
                    if (!js.isNull("paypal_link"))
                        try {
                            msg = js.getString("paypal_link");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            instance.onBackPressed();
        }

    }


    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Only clearing the text is handled: an empty input reloads the full `policyList` into the
     * adapter, and non-empty text changes nothing here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 1) {
            if (policyList.size() > 0) {
                myPoliciesExpAdapter.updateAdapter(policyList);
                myPoliciesExpAdapter.notifyDataSetChanged();
            }

        }
    }


}
