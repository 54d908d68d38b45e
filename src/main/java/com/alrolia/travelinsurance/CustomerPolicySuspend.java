/*
 * Fetches a complaint-detail record for the chosen insurance company and reports failures through
 * toasts. The host activity and context come from the two-argument constructor.
 * serviceCallerComplaintDetails then shows a non-cancelable progress dialog and starts
 * AsyncServiceNew with the session and company fields from getData. The listener closes the
 * dialog, parses the reply with Gson into TravelInsurancePolicySuspendBean and toasts the server's
 * error when the status is not 1.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.TravelInsurancePolicySuspendBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomerPolicySuspend extends Fragment {

    /**
     * Created for each request and closed either by the listener or by the offline branch.
     */
    private SweetAlertDialog pDialog;
    private TravelInsuranceMain instance;
    private Context context;


    public CustomerPolicySuspend(TravelInsuranceMain instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    /**
     * Leaves instance and context null, and nothing in this class sets them later.
     */
    public CustomerPolicySuspend() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Exceptions from building the dialog or the service are caught and printed, so the declared
     * exception never reaches the caller.
     */
    private void serviceCallerComplaintDetails() throws Exception {
        try {
            // 5 = progress dialog type
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper()
                    .setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading complaint details...");
            pDialog.setCancelable(false);
            pDialog.show();
            AsyncServiceNew ser = new AsyncServiceNew("", this,
                    getResources().getString(R.string.getcomplaintdetail),
                    getData(), new ServicesListenerNew() {

                @Override
                public void onLogOut(String responsestring) {
                }

                @Override
                public void onGetResult(String responsestring) {

                    // Closing before parsing means the dialog is gone even if the parsing below
                    // throws.
                    if (pDialog != null)
                        pDialog.dismiss();

                    if (responsestring != null && !responsestring.equalsIgnoreCase("")) {
                        Gson gc = new Gson();
                        TravelInsurancePolicySuspendBean apiResponseConstant = gc.fromJson(responsestring, TravelInsurancePolicySuspendBean.class);

                        // Status 1 is success and shows nothing; e.g. status 0 toasts the error
                        // text from the reply.
                        if (apiResponseConstant.getStatus() != 1) {
                            FunctionHelper.showToast(apiResponseConstant.getError(), instance);
                        }
                    } else {
                        FunctionHelper.showToast("No Response From Server!", instance);
                    }
                    if (pDialog != null)
                        pDialog.dismiss();
                }
            }, instance);

            if (FunctionHelper.isNetworkOnline(instance)) {
                // From API 11, execute runs tasks one at a time, so the thread pool executor lets
                // this request run beside other tasks; older versions use execute.
                if (Build.VERSION.SDK_INT >= 11) {
                    ser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    ser.execute();
            } else {
                // No listener will run offline, so the dialog has to be closed here.
                pDialog.dismiss();
                FunctionHelper.showToast("No internet Connection!", instance);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends session_id, which is empty when the login has no session, and company_id from
     * TravelInsuranceMenuFrag, or "0" when no company is chosen; e.g. session s1 and company 7
     * give session_id=s1 and company_id=7.
     */
    ArrayList<NameValuePair> getData() {
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
        String session = "";
        if (GlobalData.loginData.getSession_id() != null)
            session = GlobalData.loginData.getSession_id();
        data.add(new BasicNameValuePair("session_id", session));

        if (TravelInsuranceMenuFrag.insuranceCompany != null) {
            data.add(new BasicNameValuePair("company_id",
                    TravelInsuranceMenuFrag.insuranceCompany.getID()));
        } else {
            data.add(new BasicNameValuePair("company_id", "0"));
        }

        return data;
    }

}
