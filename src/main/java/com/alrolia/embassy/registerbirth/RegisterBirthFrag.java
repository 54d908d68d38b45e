/*
 * Shows a landing HTML page for the register-birth service in a WebView, with a button that moves
 * the activity to another screen. onCreateView makes sure the hosting EmbassyMainView is known and
 * then calls init. init starts a background task that refreshes the embassy header, then right
 * away sends the landing request through AsyncServiceTravel behind a modal progress dialog. The
 * reply reaches onGetLandingHtml, which closes the dialog and passes a JSON object to JSONParser.
 * JSONParser branches on "status": with status 1, setDetails loads the HTML into the WebView.
 */
package com.alrolia.embassy.registerbirth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class RegisterBirthFrag extends Fragment{
	/**
	 * Set by the two-argument constructor; serviceCaller uses it for the dialog, the connectivity
	 * check and the offline toast.
	 */
	public static Context context;
	private View rootView;
	private WebView webVRegisterBirth;
	private String session_id = "", arg;
	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	/**
	 * Replaced by an empty object at the start of each JSONParser call, and by the Gson result
	 * when status is 1.
	 */
	private GetLandingPageData landingPageData = new GetLandingPageData();
	private EmbassyMainView instance;
	private Button btnConfirmRegistration;
	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public RegisterBirthFrag() {
		
	}
	
	/**
	 * The no-arg constructor leaves instance null until onCreateView takes it from the activity,
	 * as init, getData and the header task all use it.
	 */
	public RegisterBirthFrag(EmbassyMainView instance, Context context) {
		this.instance = instance;
		RegisterBirthFrag.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With the two-argument constructor, instance and the static context keep the values given
		// there. Otherwise both point at the hosting activity, which must be an EmbassyMainView or
		// the cast throws.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.registerbirth_frag, container, false);
		init();
		return rootView;
	}
	
	/**
	 * Initialization of components
	 */
	private void init() {
		webVRegisterBirth = (WebView)rootView.findViewById(R.id.webVRegisterBirth);
		btnConfirmRegistration = (Button)rootView.findViewById(R.id.btnConfirmRegistration);
		webVRegisterBirth.getSettings().setBuiltInZoomControls(true);
		// SINGLE_COLUMN lays the page out to fit the view width, and built-in zoom lets the user
		// scale it.
		webVRegisterBirth.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVRegisterBirth.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// From Honeycomb on, plain execute runs tasks one after another. The thread pool lets the
		// header refresh run alongside the landing request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		try {
			// Starts right after the header task without waiting for it, so the two requests
			// overlap.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		btnConfirmRegistration.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes 41 to the activity's displayView, which chooses the next screen.
				instance.displayView(41);
		   }
         });
	}

	/**
	 * Builds the request before each call. arg is the endpoint from a string resource. session_id
	 * stays "" when the login has no session. embId and the service id come from static fields of
	 * other classes, which must already be set.
	 */
	public void getData() {
		arg = instance.getResources().getString(R.string.getLandingHtml);
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		pairs.add(new BasicNameValuePair("service_id",EmbConsularSectionServiceFrag.services.getServiceID()));
	}

	/**
	 * The first try shows the dialog. The second builds and runs the request, so a failure while
	 * showing the dialog does not stop the request from being sent.
	 */
	void serviceCaller() throws Exception {
		try{
		// 5 = progress dialog type
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		// The dialog cannot be dismissed by the user; it is closed with cancel() inside
		// onGetLandingHtml, or when offline.
		pDialog.setCancelable(false);
		pDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		 try {
		getData();
		// Only onGetLandingHtml does any work; the other callbacks of this shared listener
		// interface are left empty.
		AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, arg, pairs,
				new ServicesListenerTravel() {

					@Override
					public void onTravelAdvisoryMain(String result) {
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
					public void onGetLandingHtml(String result) {
						String responsestring = result;
						// Cancelled before parsing, so the dialog closes even when the reply is
						// not a JSON object.
						pDialog.cancel();
						try {
							// nextValue reveals the top-level type without a full parse. A reply
							// such as "[...]" gives a JSONArray and is ignored with no message.
							Object json = new JSONTokener(responsestring).nextValue();
							if (json instanceof JSONObject){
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
					public void onGetRegion(String result) {
					}

					@Override
					public void onGetCityAdvisory(String result) {
					}

					@Override
					public void OnImageLoad(Drawable drawable) {
					}

					@Override
					public void onRegNationalMainDetail(String result) {
					}

					@Override
					public void onRegNatConfirmation(String result) {
					}
				}, instance);
		// Without a connection no request is sent: the dialog closes and a toast explains why.
		if ((FunctionHelper.isNetworkOnline(context))) {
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
	 * Branches on "status". 1 loads the page. 0 shows "error" as a toast. Any other value, with
	 * "msg", goes to FunctionHelper.appUniqueTask. A missing or null status shows the generic
	 * error string.
	 */
	private void JSONParser(JSONObject js) {
		landingPageData = new GetLandingPageData();
		if (!js.isNull("status")) {
			try {
				// getString also turns a numeric status into text, so both "1" and 1 reach
				// parseInt as "1".
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					JSONObject jsnObj = new JSONObject();
					Gson gc = new Gson();
					try {
						// "html" must be a JSON object, for example {"status":1,"html":{...}}.
						// Otherwise getJSONObject throws, the catch below runs, and the page stays
						// blank.
						landingPageData = gc.fromJson(js.getJSONObject("html").toString(),GetLandingPageData.class);
						setDetails();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					// Any status other than 0 or 1, for example 2, is handed over as an int
					// together with the message, which may be "".
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
					instance);
	}

	/**
	 * Nothing is loaded when landing_html is null. The base URL makes relative references in the
	 * HTML resolve against the app's raw resources, and the null history URL leaves no back entry.
	 */
	private void setDetails() {
		if (landingPageData.getLanding_html() != null) {
			String html = landingPageData.getLanding_html();
			webVRegisterBirth.loadDataWithBaseURL("file:///android_res/raw/",html, "text/html", "UTF-8",null);
		}
	}


	/**
	 * Refreshes the embassy header. FunctionHelper.serviceCaller runs off the UI thread, and the
	 * header view is then filled on the UI thread using GlobalData.embassyDetails.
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
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
			// getResources throws once the fragment is detached, so the header is loaded only
			// while it is still added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,getResources().getString(R.string.registerBirth),GlobalData.embassyDetails);
			
		}
	}

	

	
	
}
