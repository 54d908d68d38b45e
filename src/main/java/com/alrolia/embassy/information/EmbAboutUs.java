/*
 * Shows an embassy page's HTML, fetched from the server, in a zoomable WebView. Once the view
 * exists, init configures the WebView and starts two jobs side by side. A background task
 * refreshes embassy details through FunctionHelper and then fills the header with the headerId
 * title. serviceCaller shows a progress dialog, builds the request in getData and runs
 * AsyncServiceNew. The reply goes to JSONParser, which acts on its numeric status: 1 loads the
 * htmlKey field, 0 toasts the error and 2 hands msg to FunctionHelper.appUniqueTask. htmlKey and
 * headerId are protected, so a subclass can point the same flow at another field and title.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbAboutUs extends Fragment {
	
	/**
	 * Host activity, passed to AsyncServiceNew, FunctionHelper.appUniqueTask and the header
	 * loader.
	 */
	private EmbassyMainView instance;
	private Context context;
	private WebView webVEmbAboutUS;
	/**
	 * Request parameters, rebuilt by each getData call.
	 */
	private List<NameValuePair> pairs;
	/**
	 * Created in serviceCaller and cancelled from the service callback, so both share this field.
	 */
	private SweetAlertDialog pDialog;
	// This is the string which we are sending as an argument to server
	protected String arg;
	private String session_id = "";
	// The key of the page's HTML in the answer and the header's title (EmbHowToFindUs sets its own).
	protected String htmlKey = "about";
	protected int headerId = R.string.embAboutUs;
	
	public EmbAboutUs() {
		
	}
	
	/**
	 * This is the constructor that supplies instance and context. With the no-argument constructor
	 * onCreateView takes both from the activity, as the service call, dialog and toasts use them.
	 */
	public EmbAboutUs(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (instance == null) {
			// The cast requires the host activity to be an EmbassyMainView; any other host throws
			// ClassCastException here.
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		
		View rootView = inflater.inflate(
				R.layout.embaboutus_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init needs the inflated view for findViewById, so it runs here rather than in
		// onCreateView.
		init(view);
	}
	
	@SuppressLint("NewApi")
	private void init(View rootView) {
		webVEmbAboutUS = (WebView) rootView.findViewById(R.id.webVEmbAboutUS);
		
		WebSettings zoomenable = webVEmbAboutUS.getSettings();
		zoomenable.setBuiltInZoomControls(true);
		zoomenable.setSupportZoom(true);
		// Text is drawn at 80% of normal size; setTextZoom needs API 14, hence the NewApi
		// suppression on init.
		zoomenable.setTextZoom(80);
		// SINGLE_COLUMN lays the page out to fit the screen width.
		zoomenable.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		webVEmbAboutUS.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// From API 11 a plain execute runs AsyncTasks one after another, so the thread pool lets
		// this task run alongside the page request.
		if(android.os.Build.VERSION.SDK_INT >= 11) { // honeycomb
		    new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
		    new AskTaskGetEMbDetails().execute();
		}
		try {
			// The page request starts at once and does not wait for the header task to finish.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills arg and pairs, which the AsyncServiceNew constructor reads, so this must run before it.
	 * If the login session id is null, session_id keeps its previous value, which starts as an
	 * empty string.
	 */
	public void getData() {
		// This is the string which we are sending as an argument to server
		arg = getResources().getString(R.string.aboutEmbassy);

		// GlobalData.loginData must already be set, since it is dereferenced here without a check.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id",session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
	}
	
	@SuppressLint("NewApi")
	private void serviceCaller() {
		try {
			try {
				// progress dialog type
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("",
					EmbAboutUs.this, arg, pairs, new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {
							final String responsestring = result;
							// The dialog is closed before parsing, so a reply that is not a JSON
							// object, such as an array or plain text, just leaves the page empty
							// with no message.
							pDialog.cancel();
							try {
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
					}, instance);
			// When offline, the service never runs: the dialog closes and a toast explains why.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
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
	
	private void JSONParser(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// status arrives as a string: "1" shows the page, while a non-numeric value throws
				// NumberFormatException, is caught below and shows nothing.
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull(htmlKey)) {
						String html = js.getString(htmlKey);
						// The base URL lets relative links and images in the HTML resolve to the
						// app's raw resources.
						webVEmbAboutUS.loadDataWithBaseURL("file:///android_res/raw/", html,"text/html", "UTF-8", null);
					}
				} else if (Integer.parseInt(status) == 0) {
					if (!js.isNull("error")) {
						String msg = js.getString("error");
						FunctionHelper.showToast(msg, context);
					}
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} else {
				// A reply with no status gets the generic errorMsg toast.
				FunctionHelper.showToast(instance.getResources().getString(
						R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override protected Void doInBackground(Void... params) {
		    try {
				// Exceptions are caught so that doInBackground still returns and onPostExecute
				// still runs.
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
			// The fragment may have been detached by now, and getResources on a detached fragment
			// throws, so the header is only filled while it is still added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(
						instance,
						getResources().getString(headerId),
						GlobalData.embassyDetails);
		}

    }

}
