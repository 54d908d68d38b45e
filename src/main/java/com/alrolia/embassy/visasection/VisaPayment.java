/*
 * Requests a PayPal payment link for the current visa invoice and shows it in an embedded WebView.
 * The two-argument constructor captures the invoice and opens a non-cancelable progress dialog.
 * onCreateView finds the views and calls serviceCaller, which builds the request with getData and
 * runs it on an AsyncServiceNew. The response callback hands JSON objects to JSONParser, which
 * picks one outcome by status: load the link, show an error toast, pass the message to
 * FunctionHelper.appUniqueTask, or toast and go back. The inner WebViewClient keeps the "test"
 * bridge attached only while pages come from the link's host.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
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
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PolicyGroupBean;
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

public class VisaPayment extends Fragment {

	private View rootView;
	private WebView webVInsurancePolicy;
	private  List<NameValuePair> pairs;
	private ProgressBar progBarInsurancePolicy;
	private String arg;
	private String session_id = "";
	PolicyGroupBean groupBean;
	 private String invoice = "";
	 Gson gc;
	 private EmbVisaMainView instance;
	 private Context context;
	 private SweetAlertDialog pDialog;
	
	 public VisaPayment(){
		 gc = new Gson();
	 }
	 
	/**
	 * Only this constructor sets instance, context and pDialog, and getData, serviceCaller and the
	 * response callback all read them.
	 */
	public VisaPayment(EmbVisaMainView instance, Context context){
			gc = new Gson();
			this.instance = instance;
			this.context = context;
			// The invoice is read once here, so FormDocuments.appFeeData must hold it before the
			// fragment is built.
			invoice = FormDocuments.appFeeData.getInvoice();

		// The dialog is closed later by the response callback or by the offline branch of
		// serviceCaller.
		try {
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		}
	
	
     /**
      * Set from the paypal_token field of a status-1 response. loadWebview loads it, and
      * shouldOverrideUrlLoading compares each URL's host against it.
      */
     String paypal_link = "";
    
     @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.insurancepolicy_frag, container, false);
		
		// init shows the progress bar, and onPageFinished hides it once the payment page has
		// loaded.
		init();
		try {

			serviceCaller();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
    	
	}

    private void init(){
    	webVInsurancePolicy = (WebView) rootView.findViewById(R.id.webVInsurancePolicy);
		progBarInsurancePolicy = (ProgressBar) rootView.findViewById(R.id.progBarInsurancePolicy);
		progBarInsurancePolicy.setVisibility(ProgressBar.VISIBLE);
    }
    
    public void getData() {
		arg = getResources().getString(R.string.makeVisaPayment);
		// session_id keeps its previous value, initially empty, when the login data has no
		// session.
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("invoice", invoice));
		pairs.add(new BasicNameValuePair("platform_id", context.getString(R.string.platform_id)));
	}

	void serviceCaller() throws Exception {

		try {
			getData();
			
			AsyncServiceNew serverVisaPay = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {
						}

						@Override
						public void onGetResult(String result) {
							// onLogOut does nothing. Only this method reacts to the service
							// response.
							String responsestring = result;
							pDialog.cancel();
							try {
								// Only a JSON object is parsed. An array or plain text leaves the
								// screen with the dialog closed and nothing else shown.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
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
					}, instance);
			// When offline, no request is sent. The dialog is closed and a toast explains why.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From Honeycomb on, the thread-pool executor lets this task run alongside other
				// AsyncTasks instead of waiting in the default serial queue.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					serverVisaPay.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else
					serverVisaPay.execute(new String[] {});
			}
			else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",  context);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing status shows the generic error toast. A non-numeric status throws
	 * NumberFormatException, which is not caught here and reaches the callback's catch.
	 */
	private void JSONParser(JSONObject js) {
		if (!js.isNull("status")) {
			try {
				String status = js.getString("status");
				// For example, status "1" with a paypal_token loads the page. Status "1" without a
				// paypal_token does nothing visible.
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("paypal_token")) {

						try {
							paypal_link = js.getString("paypal_token");
							loadWebview();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (Integer.parseInt(status) == 0) {

					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg,  context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
				else {
					// Any other status, such as 3, shows the paypal_link field as toast text, or
					// the noData text if it is empty, and then leaves through onBackPressed.
					String msg = "";
					if (!js.isNull("paypal_link")) {

						try {
							msg = js.getString("paypal_link");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					if (msg.length() > 0){
						FunctionHelper.showToast(msg,  instance);
						instance.onBackPressed();
					}
					else {
						FunctionHelper.showToast(getResources().getString(
								R.string.noData),  instance);
						instance.onBackPressed();
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else
			FunctionHelper.showToast(
					getResources().getString(R.string.errorMsg),  context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebview() {
		webVInsurancePolicy = (WebView) rootView.findViewById(R.id.webVInsurancePolicy);
		progBarInsurancePolicy = (ProgressBar) rootView.findViewById(R.id.progBarInsurancePolicy);
		// Exposes the PayPal return handler to the payment page's JavaScript as "test"
		PaypalBackFr payFrBack = new PaypalBackFr(instance);
		// The bridge is attached before the first load. After that, each navigation re-adds or
		// removes it.
		webVInsurancePolicy.addJavascriptInterface(payFrBack, "test");
		webVInsurancePolicy.getSettings().setJavaScriptEnabled(true);
		webVInsurancePolicy.setWebViewClient(new myWebClient());
		webVInsurancePolicy.loadUrl(paypal_link);
		webVInsurancePolicy.getSettings().setBuiltInZoomControls(true);
		webVInsurancePolicy.getSettings().setSupportZoom(true);
		webVInsurancePolicy.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVInsurancePolicy.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The return handler stays exposed only to pages from the payment link's host.
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(paypal_link).getHost()))
				view.addJavascriptInterface(new PaypalBackFr(instance), "test");
			else
				view.removeJavascriptInterface("test");
			// Every navigation is loaded here, and returning true keeps it inside this WebView.
			// Hosts are compared with TextUtils.equals, so two URLs without a host count as
			// matching.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// This runs after every finished page, including redirects, so the bar stays hidden
			// from the first completed load on.
			progBarInsurancePolicy.setVisibility(ProgressBar.GONE);

		}
	}
}
