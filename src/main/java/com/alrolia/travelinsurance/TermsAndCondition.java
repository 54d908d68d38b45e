/*
 * Fetches terms-and-conditions HTML from a remote service and renders it in a WebView. The
 * constructor reads the isLegal preference, which the landing page's disclaimer button sets to
 * true, and getData turns it into the type parameter. init configures the WebView and runs
 * serviceCaller, which shows a progress dialog and starts an AsyncServiceNew task. jsonParser then
 * loads the returned HTML or reports the error status.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.TermsAndConditionModel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TermsAndCondition extends Fragment {

	private WebView mWebView;
	private TravelInsuranceMain instance;
	private Context context;
	private SweetAlertDialog pDialog;
	private boolean isLegal = false;

	/**
	 * context must be non-null here because preferences are read in the constructor. The no-arg
	 * constructor leaves isLegal false, so type 6 is sent.
	 */
	public TermsAndCondition(TravelInsuranceMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		isLegal = prefs.getBoolean(
				context.getResources().getString(R.string.isLegal), false);
	}

	public TermsAndCondition() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.terms_and_condition_layout,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		init(view);

	}

	private void init(View rootView) {
		if (context == null) {
			context = getActivity();
		}
		if (instance == null && getActivity() instanceof TravelInsuranceMain) {
			instance = (TravelInsuranceMain) getActivity();
		}
		mWebView = (WebView) rootView.findViewById(R.id.webView);

		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to call service for terms and condition
	 */
	public void serviceCaller() {

		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AsyncServiceNew service = new AsyncServiceNew("", this,
					getResources()
							.getString(R.string.getAlroliaTravelInsrTermscondition), getData(),
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String responsestring) {
							if (pDialog != null) {
								pDialog.cancel();
							}
							try {
								// A null or empty response shows a toast and leaves the WebView as
								// it is.
								if (responsestring != null
										&& !responsestring.equalsIgnoreCase("")) {
									jsonParser(responsestring);
								} else {
									FunctionHelper.showToast(
											"No response from server!", context);
								}

							} catch (Exception e) {
								e.printStackTrace();
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}

						@Override
						public void onLogOut(String message) {

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					service.execute(new String[] {});
				}
			} else {
				if (pDialog != null) {
					pDialog.cancel();
				}
				FunctionHelper.showToast("No internet Connection!",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to parse JSON data
	 */
	private void jsonParser(String response) {
		try {
			String mResult = "";
			Gson gson = new Gson();
			TermsAndConditionModel mCondition = gson.fromJson(response,
					TermsAndConditionModel.class);
			// Status 1 supplies the HTML, 0 shows the server error as a toast, and 2 goes to
			// FunctionHelper.appUniqueTask. For any status other than 1, mResult stays "" and the
			// WebView is loaded with empty content.
			if (mCondition.getStatus() == 1) {
				mResult = mCondition.getTitermsCondition();
			} else if (mCondition.getStatus() == 0) {
				FunctionHelper.showToast(mCondition.getError(), context);
			} else if (mCondition.getStatus() == 2) {
				FunctionHelper.appUniqueTask(instance, mCondition.getStatus(),
						mCondition.getError());
			}
			try {
				String webFormatted = "";
				// Removes every "font-size:" text, so for example font-size:14px becomes just 14px
				// and no longer sets a size.
				webFormatted = mResult.replaceAll("font-size:", "");
				mWebView.loadDataWithBaseURL(null, webFormatted, "text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
				// If reformatting fails, the page is loaded with mResult unaltered.
				mWebView.loadDataWithBaseURL(null, mResult, "text/html", "UTF-8", null);
			}
		} catch (Exception e) {
			// Also covers Gson failures, such as malformed JSON, in which case the WebView is not
			// loaded.
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		}

	}

	/**
	 * Method to set passing data
	 * 
	 * @return corresponding data
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		// organizationid and portaltype are always sent with the fixed values "1" and "6".
		pairs.add(new BasicNameValuePair("organizationid", "1"));
		pairs.add(new BasicNameValuePair("portaltype", "6"));
		// The isLegal preference read in the constructor selects type "5". Otherwise type "6" is
		// sent.
		if (isLegal) {
			pairs.add(new BasicNameValuePair("type", "5"));
		} else {
			pairs.add(new BasicNameValuePair("type", "6"));
		}
		return pairs;
	}

}
