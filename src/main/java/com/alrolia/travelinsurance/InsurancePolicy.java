/*
 * Submits a travel insurance policy registration and then opens the returned payment page in a
 * WebView. When the view is created, a progress dialog is shown and the user's choices are posted
 * through AsyncServiceTravel. Those choices are read from static fields of other travel screens:
 * policy id, dates, ages, family, beneficiaries and optional options. Only onInsurancePolicy
 * handles the reply. The reply's status decides what follows: 1 loads the URL in
 * "paypal_link.paypal_token" with the PaypalBackFr bridge registered as "test", 2 goes to
 * FunctionHelper.appUniqueTask, and 0 or any other value shows a toast and goes back. myWebClient
 * keeps navigation inside the WebView and hides the progress bar when a page finishes.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.PaypalBackFr;
import com.alrolia.R;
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

public class InsurancePolicy extends Fragment 
{
	/**
	 * Kept from onCreateView so that init and loadWebview can look up views later.
	 */
	private View rootView;
	private WebView webVInsurancePolicy;
	private ProgressBar progBarInsurancePolicy;
	private TravelInsuranceMain instance;
	private Context context;
	/**
	 * Payment URL taken from the reply. loadWebview loads it, and myWebClient compares each link's
	 * host against it; it is empty until status 1 arrives.
	 */
	private String paypal_link = "";
	public static String documentPath = "";
	private SweetAlertDialog pDialog;
	public static String docId = "";
	public static String documentDefault = "";
	
	public InsurancePolicy()
	{	}
	
	
	/**
	 * Keeps both references; the default-constructor path fills them in onViewCreated.
	 */
	public InsurancePolicy(TravelInsuranceMain instance, Context context) 
	{
		this.instance = instance;
		this.context = context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.insurancepolicy_frag, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// instance is left null when the host is not a TravelInsuranceMain.
		if (context == null)
			context = getActivity();
		if (instance == null && getActivity() instanceof TravelInsuranceMain)
			instance = (TravelInsuranceMain) getActivity();
		// Views must be bound before the request, because a reply can load the WebView.
		init();
		try 
		{
			serviceCaller();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void init()
	{
		webVInsurancePolicy = (WebView)rootView.findViewById(R.id.webVInsurancePolicy);
		progBarInsurancePolicy = (ProgressBar)rootView.findViewById(R.id.progBarInsurancePolicy);
		// Stays visible until a page finishes loading in myWebClient.
		progBarInsurancePolicy.setVisibility(View.VISIBLE);
	}
	
	private void serviceCaller()
	{
		try 
		{
			// 5 = progress dialog type
			pDialog =  new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Sending...");
			pDialog.setCancelable(false);
			pDialog.show();
			
			// The endpoint name comes from string resources. Every callback except
			// onInsurancePolicy is empty for this request.
			AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, getResources().getString(R.string.registerInsurancePolicy), 
				getData(), new ServicesListenerTravel() {

					@Override
					public void onConuntryInformation(String result) {
						
					}

					@Override
					public void onPolicyMatrix(String result) {
						
					}

					@Override
					public void onPolicyOptions(String result) {
						
					}

					@Override
					public void onGetPolicyDetail(String result) {
						
					}

					
					@Override
					public void onInsurancePolicy(String result) 
					{
					    final String responsestring = result;
					    // Cancelled first so the dialog is gone on every path, including the
					    // exception path; the later cancels repeat it.
					    pDialog.cancel();
						try {
							// nextValue reads only the first JSON value. An object goes to
							// JSONParser, while an array or plain text shows errorMsg and leaves
							// the screen.
							if (new JSONTokener(responsestring).nextValue() instanceof JSONObject)
							{
								JSONObject js =new JSONObject(responsestring);
								JSONParser(js);
								pDialog.cancel();
						   }
						   else
						   {
								FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);
								instance.onBackPressed();
								
							}
						   
						} catch (Exception e) {
						   e.printStackTrace();
						   pDialog.cancel();
						}
						
					}

					@Override
					public void OnImageLoad(Drawable drawable) {
						
					}

					@Override
					public void onGetCityAdvisory(String result) {
						
					}

					@Override
					public void onGetCitySpecificAdvisory(String result) {
						
					}

					@Override
					public void onTravelAdvisoryMain(String result) {
						
					}

					@Override
					public void onTravelInsuranceMainMenu(String result) {
						
					}

					@Override
					public void onVisaPreferences(String result) {
						
					}

					@Override
					public void onMessageInbox(String result) {
						
					}

					@Override
					public void onGetRegion(String result) {
						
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
			// Offline: no request is sent, the dialog is cancelled and a toast is shown.
			if (FunctionHelper.isNetworkOnline(context)) 
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * Form fields for the registration. Every value except platform_id comes from login data or
	 * from static fields set by earlier screens.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = ""; 
		if(GlobalData.loginData.getSession_id()!=null)
			session_id = GlobalData.loginData.getSession_id();
		
		ArrayList<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("session_id", session_id));
		// isCampare picks the comparison screen's policy id over the matrix screen's selection.
		param.add(new BasicNameValuePair("policy_id", TravelInsuranceMain.isCampare ? PolicyComparison.policy_id : PolicyMatrix.selectedId));
		System.out.println("PolicyMatrix.selectedId----->>>   "+PolicyMatrix.selectedId);
		param.add(new BasicNameValuePair("platform_id",context.getString(R.string.platform_id)));
		param.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		param.add(new BasicNameValuePair("start_date", PolicyDetail.InsPolicyStartdate));
		param.add(new BasicNameValuePair("end_date", PolicyDetail.InsPolicyEnddate));
		// The comparison's age picker fills PolicyComparison's ages, the matrix's fills PolicyMatrix's.
		String age_from = TravelInsuranceMain.isCampare ? PolicyComparison.age_from : PolicyMatrix.age_from;
		String age_to = TravelInsuranceMain.isCampare ? PolicyComparison.age_to : PolicyMatrix.age_to;
		String ageGrp = TravelInsuranceMain.isCampare ? PolicyComparison.ageGrp : PolicyMatrix.ageGrp;
		// Explicit ages are sent only when both are non-empty. Otherwise both fields carry ageGrp;
		// for example, an empty age_from sends ageGrp as age_from and as age_to.
		if(!age_from.equalsIgnoreCase("") && !age_to.equalsIgnoreCase(""))
		{
			param.add(new BasicNameValuePair("age_from", age_from));
			param.add(new BasicNameValuePair("age_to", age_to));
		}
		else
		{
			param.add(new BasicNameValuePair("age_from", ageGrp));
			param.add(new BasicNameValuePair("age_to", ageGrp));
		}
		
		// The family field is added only for family policies.
		if(TravelInsuranceMain.isFamily)
		{
			param.add(new BasicNameValuePair("family", FamilyInsurance.family.toString()));								//family
		}
		
		// These objects are sent as their toString() text.
		param.add(new BasicNameValuePair("beneficiary", Beneficiary.beneficiary.toString()));							//beneficiary
		param.add(new BasicNameValuePair("optional_option", PolicyDetail.optional_option.toString()));					//optional_option
		
		return param;
	}
	
	/**
	 * Dispatches on the numeric "status". A missing status shows errorMsg and goes back.
	 */
	private void JSONParser(JSONObject js)
	{
			if (!(js.isNull("status"))) 
			{
				try {
					String status = js.getString("status");
					if (Integer.parseInt(status) == 1)             // Success Response
					{
						
						JSONObject jObject = new JSONObject();
						try 
						{
							// The payment page loads only when paypal_link is an object holding
							// paypal_token; otherwise nothing loads.
							if (!(js.isNull("paypal_link"))) 
							{
								jObject =  js.getJSONObject("paypal_link");
								paypal_link = jObject.getString("paypal_token");
								loadWebview();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (Integer.parseInt(status) == 2) {
						String msg = "";
						if (!(js.isNull("msg"))) 
								msg = js.getString("msg");
						FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
					} else if (Integer.parseInt(status) == 0) { // Error case
						// Status 0 toasts and goes back only when an error text is present.
						if (!(js.isNull("error")))
						{
							String error = js.getString("error");
							FunctionHelper.showToast(error,context);
							instance.onBackPressed();
						}

					} else {					//other cases
						String msg = "";
						// For other statuses, paypal_link is read as plain text and used as the
						// message. When it is empty, the noData text is shown instead; both cases
						// go back.
						if (!(js.isNull("paypal_link"))) {
							try {
								msg = js.getString("paypal_link");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if(msg.length()>0)
						{
							FunctionHelper.showToast(msg, instance);
							instance.onBackPressed();
						}
						else
						{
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
	
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebview()
	{
		webVInsurancePolicy = (WebView)rootView.findViewById(R.id.webVInsurancePolicy);
		progBarInsurancePolicy = (ProgressBar)rootView.findViewById(R.id.progBarInsurancePolicy);
		
		PaypalBackFr payFrBack = new PaypalBackFr(instance);
		// Registered before loadUrl so the first payment page can call the bridge by the name
		// "test".
		webVInsurancePolicy.addJavascriptInterface(payFrBack, "test");
		webVInsurancePolicy.getSettings().setJavaScriptEnabled(true); 
		webVInsurancePolicy.setWebViewClient(new myWebClient());
		webVInsurancePolicy.loadUrl(paypal_link);

		webVInsurancePolicy.getSettings().setBuiltInZoomControls(true);
		webVInsurancePolicy.getSettings().setSupportZoom(true);
		webVInsurancePolicy.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVInsurancePolicy.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
	
	public class myWebClient extends WebViewClient 
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Hosts are compared with TextUtils.equals, which also treats two null hosts as equal.
		 * Changes to the JavaScript interface apply from the next page load, which the loadUrl
		 * below starts.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The return handler stays exposed only to pages from the payment link's host.
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(paypal_link).getHost()))
				view.addJavascriptInterface(new PaypalBackFr(instance), "test");
			else
				view.removeJavascriptInterface("test");
			view.loadUrl(url);
			// Returning true after loading the URL here keeps every link inside this WebView
			// rather than handing it to another app.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after each page, so the bar also hides after in-page navigation.
			progBarInsurancePolicy.setVisibility(View.GONE);
		}
	}
}
