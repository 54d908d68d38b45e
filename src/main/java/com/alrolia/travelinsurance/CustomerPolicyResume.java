/*
 * Fetches a complaint-detail record for the chosen insurance company and reports failures through
 * toasts. The host activity is captured in onCreateView, so serviceCallerComplaintDetails relies
 * on the view having been created first. It then starts AsyncServiceNew with the fields from
 * getData, and the listener closes the dialog, parses the reply into
 * TravelInsurancePolicyResumeBean and toasts the server error when the status is not 1.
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
import com.alrolia.model.TravelInsurancePolicyResumeBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomerPolicyResume extends Fragment {
	private SweetAlertDialog pDialog;
	private TravelInsuranceMain instance;
    private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The request's dialog, toasts and network check use the host.
		instance = (TravelInsuranceMain) getActivity();
		context = instance;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Exceptions while building the dialog or the service are printed, not thrown to the caller.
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
							if (pDialog != null)
								pDialog.dismiss();

							// A null or empty reply shows the generic no-response toast instead of
							// being parsed.
							if (responsestring != null && !responsestring.equalsIgnoreCase("")) {
                                Gson gc = new Gson();
                                TravelInsurancePolicyResumeBean apiResponseConstant = gc.fromJson(responsestring, TravelInsurancePolicyResumeBean.class);

								// Status 1 is success and shows nothing; any other value toasts
								// the error text from the reply.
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
				// The thread pool executor lets the request run alongside other AsyncTasks, since
				// execute runs tasks one at a time from API 11.
				if (Build.VERSION.SDK_INT >= 11) {
					ser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else
					ser.execute();
			} else {
				// Offline, no listener will fire, so the dialog is closed here.
				pDialog.dismiss();
				FunctionHelper.showToast("No internet Connection!", instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds session_id, which is empty when the login has no session, and company_id, which is
	 * "0" when TravelInsuranceMenuFrag has no company; e.g. session s1 and no company give
	 * session_id=s1 and company_id=0.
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
