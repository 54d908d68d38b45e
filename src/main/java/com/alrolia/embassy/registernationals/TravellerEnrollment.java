/*
 * Shows the landing page of the traveller enrollment flow: a tooltip and an HTML body fetched from
 * a web service, plus a Next button that asks the host activity to change screen. onCreateView
 * resolves the activity, then init binds the views and starts two jobs. One is a background task
 * that runs FunctionHelper.serviceCaller and then loads the embassy header. The other is
 * serviceCaller, which shows a progress dialog, builds the request with getData and runs
 * AsyncServiceTravel. Its onGetLandingHtml callback passes the JSON to JSONParser, which on
 * success stores the result in the static enrollmentData that RegNalConfirmation reads later.
 */
package com.alrolia.embassy.registernationals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbConsularSectionServiceFrag;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.GetLandingPageData;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * TravellerEnrollment fragment is used to get the enrollment details.
 * 
 */
public class TravellerEnrollment extends Fragment {


	/**
	 * Service name read from a string resource by getData and handed to AsyncServiceTravel.
	 */
	private String arg;

	/**
	 * Request parameters, rebuilt on every getData call.
	 */
	private List<NameValuePair> pairs;

	/**
	 * Keeps its initial value when the login data holds no session id.
	 */
	private String session_id = "";

	private View rootView;

	private WebView webVTravellerEnrollment;

	private TextView tVTravellerEnrollToolTip;

	private Button btnTravellerEnrollNext;

	/**
	 * Set by the two-argument constructor. The no-argument one leaves it null until onCreateView
	 * takes it from the activity, as getData, the header task and the Next button dereference it.
	 */
	private EmbassyMainView instance;

	/**
	 * Static, so it outlives this fragment and can be read by RegNalConfirmation. Only a status 1
	 * response replaces it, so a failed load leaves the previous value in place.
	 */
	public static GetLandingPageData enrollmentData;

	public TravellerEnrollment() {

	}

	public TravellerEnrollment(EmbassyMainView instance, Context context) {
		this.instance = instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needed when the no-argument constructor was used, as when the system recreates the
		// fragment.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
		}
		rootView = inflater.inflate(R.layout.travellerenrollment, container,
				false);

		init();

		btnTravellerEnrollNext
				.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						instance.displayView(33);


					}
				});


		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void init() {
		webVTravellerEnrollment = (WebView) rootView
				.findViewById(R.id.webVTravellerEnrollment);
		tVTravellerEnrollToolTip = (TextView) rootView
				.findViewById(R.id.tVTravellerEnrollToolTip);
		btnTravellerEnrollNext = (Button) rootView
				.findViewById(R.id.btnTravellerEnrollNext);


		webVTravellerEnrollment.getSettings().setBuiltInZoomControls(true);
		webVTravellerEnrollment.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webVTravellerEnrollment
				.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// From API 11 execute() runs tasks one at a time, so the thread pool executor lets this
		// task run alongside other AsyncTasks such as the service call below.
		if (android.os.Build.VERSION.SDK_INT >= 11)
			new AskTaskGetEMbDetails().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();

		// Exceptions are printed and swallowed, so onCreateView still returns the view and wires
		// the Next button.
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any failure is only printed; onPostExecute still runs and loads the header from
				// whatever GlobalData.embassyDetails holds.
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
			// getResources throws once the fragment is detached, so the header is skipped if the
			// user left before the task finished.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,
						getResources()
								.getString(R.string.TravellerEnrollmentLabel),
						GlobalData.embassyDetails);

		


		}
	}

	/**
	 * This method is used to get the input parameter list for service call.
	 */
	public void getData() {
		// Requires instance, GlobalData.loginData and EmbConsularSectionServiceFrag.services to be
		// set, or a NullPointerException is thrown.
		arg = instance.getResources().getString(R.string.getLandingHtml);
		if(GlobalData.loginData.getSession_id()!=null){
			session_id =GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		pairs.add(new BasicNameValuePair("platform", "3"));
		pairs.add(new BasicNameValuePair("service_id",EmbConsularSectionServiceFrag.services.getServiceID()));


	}

	/**
	 * Calling the services.
	 * 
	 * @throws Exception
	 */
	void serviceCaller() throws Exception {
		try {
			// 5 is the progress dialog type
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			// Showing the dialog is guarded on its own, so a failure there still lets the request
			// be sent.
			try {
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Must run before the AsyncServiceTravel constructor, which receives the current arg
			// and pairs values.
			getData();
			AsyncServiceTravel as1 = new AsyncServiceTravel("", this, this.arg,
					this.pairs, new ServicesListenerTravel() {

						@Override
						public void onConuntryInformation(String result) {

						}


						@Override
						public void onGetLandingHtml(String result) {
							String responsestring = result;
							// Cancelled before parsing, so neither a parse error nor a non-object
							// response, such as a JSON array, leaves the dialog up.
							pDialog.cancel();
							try {
								// nextValue tells an object apart from other JSON values without
								// throwing; only objects are parsed further.
								Object json = new JSONTokener(responsestring)
								.nextValue();
								if (json instanceof JSONObject) {

									JSONObject js = new JSONObject(
											responsestring);
									JSONParser(js);

									
									pDialog.cancel();

								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}

						}

						@Override
						public void onTravelAdvisoryMain(String result) {
							
						}

						@Override
						public void OnImageLoad(Drawable d) {
							
						}

						@Override
						public void onGetCityAdvisory(String result) {
							
						}

						@Override
						public void onGetRegion(String result) {
							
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
						public void onVisaPreferences(String result) {
							
						}

						@Override
						public void onMessageInbox(String result) {
							
						}

						@Override
						public void onGetPolicyDetail(String result) {
							
						}

						@Override
						public void onInsurancePolicy(String result) {
							
						}

						@Override
						public void onGetCitySpecificAdvisory(String result) {
							
						}

						@Override
						public void onGetServiceCategory(String result) {
							
						}

						
						@Override
						public void onRegNationalMainDetail(String result) {
							
						}

						@Override
						public void onRegNatConfirmation(String result) {
							
						}


					}, this.instance);

			// When offline, no request is sent: the dialog is closed and a toast is shown.
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (android.os.Build.VERSION.SDK_INT >= 11)
					as1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					as1.execute();
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", instance);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Dispatches on the numeric status. For {"status":"1","html":{...}} Gson maps html into
	 * GetLandingPageData and setDetails shows it. Status 0 shows the error text in a toast. Any
	 * other status, say 2, goes to FunctionHelper.appUniqueTask with 2 and msg. The last two cases
	 * show a placeholder page. A missing status gives a noData toast. A non-numeric one makes
	 * parseInt throw NumberFormatException, which only the caller's catch stops.
	 */
	private void JSONParser(JSONObject js){
		if (!js.isNull("status")) {
			try {
			String status = js.getString("status"); 
			if (Integer.parseInt(status) == 1) {
				JSONObject jsonObj = new JSONObject();
				Gson gc = new Gson();
				try {
					enrollmentData = gc.fromJson(js.getJSONObject("html").toString(), GetLandingPageData.class);	
					setDetails();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}  else if (Integer.parseInt(status) == 0) {
				String msg = "";


				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg , instance);
				String html="<Html>No Pages Defined Yet.<Html>";
				tVTravellerEnrollToolTip.setText(Html.fromHtml(html));
				// The raw resource base URL lets relative links in the HTML resolve to files in
				// res/raw.
				webVTravellerEnrollment.loadDataWithBaseURL(
						"file:///android_res/raw/", html, "text/html",
						"UTF-8", null);
			}else {
				String msg = "";


				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}          
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);
				String html="<Html>No Pages Defined Yet.<Html>";
				tVTravellerEnrollToolTip.setText(Html.fromHtml(html));
				webVTravellerEnrollment.loadDataWithBaseURL(
						"file:///android_res/raw/", html, "text/html",
						"UTF-8", null);
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}else{
			FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
		}

	}

	private void setDetails() {
		// Null fields leave the views' current contents unchanged.
		if(enrollmentData.getLanding_tooltip()!=null){
			tVTravellerEnrollToolTip.setText(Html.fromHtml(enrollmentData.getLanding_tooltip()));
		}
		if(enrollmentData.getLanding_html()!=null){
			String html=enrollmentData.getLanding_html();
			webVTravellerEnrollment.loadDataWithBaseURL(
					"file:///android_res/raw/", html, "text/html",
					"UTF-8", null);
		}
	}



}
