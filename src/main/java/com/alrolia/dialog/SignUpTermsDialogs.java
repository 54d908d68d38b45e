/*
 * Shows a full-window dialog with the terms and conditions in a WebView. The constructor runs
 * init, which sizes and titles the window, sets up the WebView and then has open start
 * AsyncTaskTermsAndCondition. That task fetches the text through Connection on a background
 * thread. In onPostExecute, on the UI thread, it parses the reply and loads it into the WebView
 * field that init assigned, and it hides the progress bar whatever the outcome.
 */
package com.alrolia.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.helper.FunctionHelper;

import org.json.JSONObject;

public class SignUpTermsDialogs extends Dialog{
	private WebView webview;
	private ProgressBar progressBar1;

	public SignUpTermsDialogs(Context context,int dialoganimation) {
		super(context,dialoganimation);
		init(context);
	}

	public SignUpTermsDialogs(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		setContentView(R.layout.activity_test);
		/*
		 * this code for setting the size of a dialog to width-MATCHPARENT
		 * height-MATCHPARENT
		 */
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.CENTER;
		setTitle("Terms And Conditions");
		getWindow().setAttributes(lp);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.webview);
		webview.setInitialScale(getScale(context));
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		open(context);
	}
	
	/* Zooming the WebView according to screen size */
	@SuppressLint("UseValueOf")
	private int getScale(Context context){
	    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    int width = display.getWidth();
	    Double val;
	    // A 720-pixel-wide display gives 720 / 600 = 1.2, times 100 = 120 percent initial zoom.
	    val = new Double(width) / new Double(600);
	    val = val * 100d;
	    return val.intValue();
	}

	private void open(Context context) {
		try {
			progressBar1.setVisibility(View.VISIBLE);
			AsyncTaskTermsAndCondition aConTask = new AsyncTaskTermsAndCondition(context);
			aConTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class AsyncTaskTermsAndCondition extends AsyncTask<Void, Void, String>{
		private Context context;

		public AsyncTaskTermsAndCondition(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any failure in the request is logged and becomes an empty string, which
			// onPostExecute reports as no data.
			String mResponse = "";
			try {
				Connection connection = new Connection(context);
				mResponse = connection.getTermsAndConditions(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mResponse;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or empty reply only shows a toast, and the finally block still makes the
				// blank WebView visible.
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONObject jsonObject = new JSONObject(result);
					try {
						// A status of 0 loads nothing; a missing status or result key throws, and
						// the plain No Data Found! text is loaded instead.
						if(jsonObject.getInt("status") != 0) {
							String string = jsonObject.getString("result");
							// An empty result is replaced by a fallback message so the page is not
							// blank.
							if (string.equalsIgnoreCase("")) {
								string = "No Data Found!";
							}

							string.replaceAll("font-size:", string);
							webview.loadDataWithBaseURL(null, string, "text/html", "utf-8", null);
						}
					} catch (Exception e) {
						webview.loadData("No Data Found!", "text/html", "utf-8");
					}
					
				} else {
					FunctionHelper.showToast("No Data Found!",context);
				}
			} catch (Exception e) {
				// Reached when the reply is not valid JSON.
				progressBar1.setVisibility(View.GONE);
				FunctionHelper.showToast("No Data Found!",context);
			} 
			finally {
				// Runs on every path, so the spinner is hidden once the task completes.
				webview.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.GONE);
			}
		}
	}

	

}
