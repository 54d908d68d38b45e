/*
 * Landing screen of the lost or stolen passport service. When the view is created, init starts two
 * background jobs in parallel. One refreshes embassy details and then builds the header. The other
 * posts session, embassy, width, platform and service parameters to the landing page endpoint. A
 * JSON reply with status 1 is mapped by Gson into the static enrollmentData, which fills the
 * tooltip and the WebView and is read later by MinimumPassportConfirmation; other statuses show a
 * placeholder page.
 */
package com.alrolia.reportlost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.GetLandingPageData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class LostOrStolenPassport extends Fragment {
	
	/**
	 * Host activity used for the progress dialog, toasts and navigation; it is set by the
	 * two-argument constructor or, after re-creation, from getActivity().
	 */
	private EmbassyMainView instance;
	
	private TextView tVReportLostToolTip;
	private WebView webVReportLost;
	/**
	 * Shared across screens and overwritten only when a reply has status 1 and an "html" object,
	 * so a failed load leaves the previous page data in place.
	 */
	public  static GetLandingPageData enrollmentData;
	
	/**
	 * Needed so the system can re-create the fragment; instance then stays null until onCreateView
	 * fills it.
	 */
	public LostOrStolenPassport(){};
	
	public LostOrStolenPassport(EmbassyMainView instance, Context context) {
		this.instance = instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
		}
		View rootView = inflater.inflate(R.layout.lost_stolen_passport,container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}
	
	private void init(View rootView) {
		
		tVReportLostToolTip = (TextView)rootView.findViewById(R.id.tVReportLostToolTip);
		webVReportLost = (WebView)rootView.findViewById(R.id.webVReportLost);
		
		Button btnReportLostReport = (Button)rootView.findViewById(R.id.btnReportLostReport);
		Button btnReportLostCancel = (Button)rootView.findViewById(R.id.btnReportLostCancel);
		
		webVReportLost.getSettings().setBuiltInZoomControls(true);
		webVReportLost.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVReportLost.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// From API 11, plain execute() runs AsyncTasks one after another, so the pool executor
		// lets this task and the landing page request run at the same time.
		if (Build.VERSION.SDK_INT >= 11)
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();
		
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		btnReportLostCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btnReportLostReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Display the report lost document View
				instance.displayView(312);
			}
		});
	}
	
	/**
	 * A null session id becomes an empty string. embId, width and the service id come from static
	 * state, and GlobalData.loginData and EmbConsularSectionServiceFrag.services must be non-null
	 * when this runs.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id()!= null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		// Building Parameters
		ArrayList<NameValuePair> nameValue = new ArrayList<NameValuePair>();
		nameValue.add(new BasicNameValuePair("session_id", session_id));
		nameValue.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		nameValue.add(new BasicNameValuePair("width", GlobalData.width));	
		nameValue.add(new BasicNameValuePair("platform", "3"));
		nameValue.add(new BasicNameValuePair("service_id", EmbConsularSectionServiceFrag.services.getServiceID()));
		return nameValue;
	}
	
	/**
	 * For Getting Enrollment Data
	 */
	void serviceCaller() throws Exception 
	{
		try {
			//Spinner for Loading
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			// Dialog setup has its own catch so that a failure to show it does not stop the
			// request.
			try 
			{
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The listener captures pDialog to close it when the reply arrives; the offline branch
			// below closes it too.
			AsyncServiceNew asyncService = new AsyncServiceNew("",this,getResources().getString(R.string.getLandingHtml),getData(),
			new ServicesListenerNew() {
				@Override
				public void onGetResult(String result) {
					String responsestring = result;
					pDialog.cancel();
					try {
						// Only a reply whose top-level value is a JSON object is parsed; an array
						// or plain string is dropped after the dialog is cancelled.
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
			},instance);
			//Calling Async Service
			if (FunctionHelper.isNetworkOnline(instance))
			{
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the response of the Service Caller Method. <br>  
	 * @param js Response JSON Object which needs to be converted into GSON.
	 */
	private void JSONParser(final JSONObject js)
	{
		// For Parsing JSON Response 
		if (!js.isNull("status")) 
		{
			// status is read as a string and parsed; a non-numeric value throws
			// NumberFormatException, which passes this catch and reaches the one in onGetResult.
			try {
				final String status = js.getString("status");
				if (Integer.parseInt(status) == 1) 
				{
					//get Responce
					JSONObject json_Response = new JSONObject();
					Gson gc = new Gson();
					try {
						// If "html" is missing or not an object, getJSONObject throws,
						// enrollmentData keeps its old value and the views are not updated.
						enrollmentData = gc.fromJson(js.getJSONObject("html").toString(), GetLandingPageData.class);
						setDetails();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (Integer.parseInt(status) == 0) 
				{
					// With status 0 the server's error text is shown, or an empty toast when none
					// is sent, and both views get the placeholder page.
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg,instance);
					String html = "<Html>No Pages Defined Yet.<Html>";
					tVReportLostToolTip.setText(Html.fromHtml(html));
					webVReportLost.loadDataWithBaseURL("file:///android_res/raw/",html, "text/html", "UTF-8", null);
				} else 
				{
					// Any other status code, with its optional msg, is handed to
					// FunctionHelper.appUniqueTask, and then the placeholder is shown as for
					// status 0.
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
					String html = "<Html>No Pages Defined Yet.<Html>";
					tVReportLostToolTip.setText(Html.fromHtml(html));
					webVReportLost.loadDataWithBaseURL("file:///android_res/raw/",html, "text/html", "UTF-8", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else 
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),instance);
	}
	
	private void setDetails() {
		// Each part is set only when present, so a reply lacking the tooltip or the HTML leaves
		// that view as it was.
		if(enrollmentData.getLanding_tooltip() != null)
			tVReportLostToolTip.setText(Html.fromHtml(enrollmentData.getLanding_tooltip()));
		if(enrollmentData.getLanding_html() != null)
		{
			String html = enrollmentData.getLanding_html();
			webVReportLost.loadDataWithBaseURL("file:///android_res/raw/",html, "text/html", "UTF-8", null);
		}
	}
	
	/**
	 * AsyncTask To get Embassy details
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> 
	{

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
			// Skips the header when the fragment was detached during the fetch, since
			// getResources() on a detached fragment throws IllegalStateException.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,getResources().getString(R.string.lostStolenPassport),GlobalData.embassyDetails);
		}
	}

}
