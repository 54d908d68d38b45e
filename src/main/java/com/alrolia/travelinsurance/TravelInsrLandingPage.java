/*
 * Loads the travel-insurance landing page, with counts of policies and insurers plus an HTML
 * intro, from a remote service. init binds the views, starts serviceCaller and wires two buttons
 * that ask the host TravelInsuranceMain to switch screens. The response goes through JSONParser:
 * on status 1, setdetail fills the text views and WebView, and any other status goes with its
 * message to FunctionHelper.appUniqueTask. The disclaimer button saves the isLegal preference
 * before switching, and the terms screen reads it in its constructor to pick its request type.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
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
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.TravelInsrLandingPageData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TravelInsrLandingPage extends Fragment {
	private WebView webVTravelInsr;
	private TextView tVTotalPolicies, tVTotalInsurer;
	/**
	 * Starts as an empty model and is replaced by each parsed response, which setdetail reads.
	 */
	private TravelInsrLandingPageData insrLandingPage = new TravelInsrLandingPageData();

	private TravelInsuranceMain instance;
	private Context context;
	private SweetAlertDialog pDialog;

	public TravelInsrLandingPage() {

	}

	public TravelInsrLandingPage(TravelInsuranceMain instance, Context context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.travelinsr_landingpage_frag,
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
		// Needed when the no-arg constructor was used. The click handlers below dereference
		// instance, so it stays null only if the host is not a TravelInsuranceMain.
		if (instance == null && getActivity() instanceof TravelInsuranceMain) {
			instance = (TravelInsuranceMain) getActivity();
		}
		webVTravelInsr = (WebView) rootView.findViewById(R.id.webVTravelInsr);
		tVTotalPolicies = (TextView) rootView
				.findViewById(R.id.tVTotalPolicies);
		tVTotalInsurer = (TextView) rootView.findViewById(R.id.tVTotalInsurer);
		Button btnLegalDisclaimer = (Button) rootView
				.findViewById(R.id.btnLegalDisclaimer);
		Button btnAcceptTerms = (Button) rootView
				.findViewById(R.id.btnAcceptTerms);
		webVTravelInsr.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVTravelInsr.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		btnAcceptTerms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.displayView(1, null);
			}
		});

		btnLegalDisclaimer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before displayView creates
				// the next screen, whose constructor reads it.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putBoolean(getString(R.string.isLegal), true).commit();
				instance.displayView(18, null);
			}
		});
	}


	/**
	 * Method to call service for the travel insurance landing page
	 */
	private void serviceCaller() {

		try {
			// Unlike the other screens, dialog setup, the request and the network check share one
			// try. A failure while building the dialog therefore also skips the request.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Travel Insurance");
			pDialog.setCancelable(false);
			pDialog.show();
			// The dialog is shown before the network check. It is cancelled in onGetResult, or
			// right away when there is no network.
			AsyncServiceNew service = new AsyncServiceNew("", this, getResources()
					.getString(R.string.getTravelInsrLandingPage), getData(),
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String responsestring) {
							JSONObject js;
							pDialog.cancel();
							try {
								// Only a top-level JSON object is parsed. Any other response just
								// closes the dialog.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								if (json instanceof JSONObject) {
									js = new JSONObject(responsestring);
									JSONParser(js);
									pDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String msg) {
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
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to append current data to service to send
	 * 
	 * @return request parameters for the landing page
	 */
	public ArrayList<NameValuePair> getData() {
		// GlobalData.loginData must be non-null. The session id defaults to "" so the key is
		// always sent.
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// Uses context, so init must have set it before serviceCaller runs.
		pairs.add(new BasicNameValuePair("platform_id", context
				.getString(R.string.platform_id)));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		return pairs;
	}

	/**
	 * Method to parse JSON data
	 */
	private void JSONParser(JSONObject js) {

		Gson gc = new Gson();
		insrLandingPage = new TravelInsrLandingPageData();
		// Runs outside the try below, so a Gson failure propagates to the listener's catch.
		insrLandingPage = gc.fromJson(js.toString(),
				TravelInsrLandingPageData.class);
		try {
			if (insrLandingPage.getStatus() != null) {
				// The status string is parsed as an int. For example, "1" calls setdetail, "2"
				// calls appUniqueTask(instance, 2, msg), and a non-numeric value throws and is
				// caught below.
				if (Integer.parseInt(insrLandingPage.getStatus()) == 1) {
					setdetail();
				} else {
					String msg = "";
					// This response carries its message under "msg". An absent or null value sends
					// "".
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(insrLandingPage.getStatus()), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to set details after response
	 */
	void setdetail() {

		// Each field is set only when present, so missing values leave the layout defaults. The
		// two leading spaces pad the numbers away from their labels.
		if (insrLandingPage.getTotalPolicies() != null) {
			tVTotalPolicies.setText("  " + insrLandingPage.getTotalPolicies());
		}
		if (insrLandingPage.getTotalInsurer() != null) {
			tVTotalInsurer.setText("  " + insrLandingPage.getTotalInsurer());
		}
		if (insrLandingPage.getLandingText() != null) {
			// Strips every "font-size:" so inline sizes no longer apply, then renders the HTML
			// with no base URL.
			String webFormatted = insrLandingPage.getLandingText().replaceAll(
					"font-size:", "");
			webVTravelInsr
					.loadDataWithBaseURL(null, webFormatted, "text/html", "UTF-8", null);
		}
	}
}
