/*
 * Shows a full-window dialog whose WebView displays help HTML fetched from the server for one page
 * id. All of the work starts in the constructor: init inflates the layout, stretches the window
 * and configures the WebView, then open starts the request. open posts the page id to the help
 * endpoint through AsyncServiceNew, and its listener loads the returned HTML into the WebView and
 * hides the progress bar. The listener uses the WebView and progress bar fields, so init must
 * assign them before it calls open.
 */
package com.alrolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDialogs extends Dialog{
	private WebView webview;
	private ProgressBar progressBar1;
	
	public HelpDialogs(Context context,int dialoganimation) {
		super(context,dialoganimation);
		// Constructors without a URL pass an empty page id, which is still sent as the pageId
		// parameter.
		init(context,"");
	}

	public HelpDialogs(Context context, int theme, int dialoganimation) {
		super(context, theme);
		init(context,"");
	}

	public HelpDialogs(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,int dialoganimation) {
		super(context, cancelable, cancelListener);
		init(context,"");
	}
	
	public HelpDialogs(Context context, String mHelpPageUrl,int dialoganimation) {
		super(context,dialoganimation);
		init(context,mHelpPageUrl);
	}

	private void init(Context context,String mHelpPageUrl) {
		setContentView(R.layout.activity_test);
		/*
		 * this code for setting the size of a dialog to width-MATCHPARENT
		 * height-MATCHPARENT
		 */
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes first keeps the window's other settings, so only width,
		// height and gravity are overridden.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.CENTER;
		getWindow().setAttributes(lp);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.webview);
		webview.setInitialScale(getScale(context));
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		open(context,mHelpPageUrl);
	}
	
	/* Zooming the WebView according to screen size */
	
	private int getScale(Context context){
	    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    int width = display.getWidth();
	    Double val;
	    // Scales against a 600-pixel reference width: a 1080-pixel-wide display gives 1080 / 600 =
	    // 1.8, times 100 = 180 percent initial zoom, and intValue drops any fraction.
	    val = new Double(width) / new Double(600);
	    val = val * 100d;
	    return val.intValue();
	}

	private void open(Context context,String mHelpPageUrl) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The given string is sent as the pageId request parameter; it is never loaded as a URL
		// itself.
		pairs.add(new BasicNameValuePair("pageId", mHelpPageUrl));
		try {
			progressBar1.setVisibility(View.VISIBLE);
			AsyncServiceNew asyncService = new AsyncServiceNew("", "helpscreen/getPageHelp", pairs, new ServicesListenerNew() {

				JSONObject jo;
				String _html;
				@Override
				public void onLogOut(String text) {
				}

				@Override
				public void onGetResult(String result) {
					String html="";
					try {
						jo=new JSONObject(result);
						webview.setVisibility(View.VISIBLE);
						webview.getSettings().setJavaScriptEnabled(true);
						webview.getSettings().setPluginState(WebSettings.PluginState.ON);
						webview.clearView();
						html=jo.getString("html");
						// Every literal font-size: is removed before loading, so
						// style="font-size:14px" becomes style="14px".
						_html=html.replaceAll("font-size:", "");
						webview.loadDataWithBaseURL(null, _html, "text/html","utf-8", null);
					} catch (JSONException e) {
						progressBar1.setVisibility(View.GONE);
						webview.setVisibility(View.VISIBLE);
						e.printStackTrace();
						// If the reply is not JSON or has no html key, html is still empty at this
						// point, so an empty page is loaded.
						webview.loadDataWithBaseURL(null, html, "text/html","utf-8", null);
					}
					finally{
						progressBar1.setVisibility(View.GONE);
						webview.setVisibility(View.VISIBLE);
					}
					
					
				}
			}, context);
			// When the device is offline, no request is made and only a toast is shown.
			if(FunctionHelper.isNetworkOnline(context)){
				if (Build.VERSION.SDK_INT >= 11) {
					// From API 11 the task runs on AsyncTask's shared thread pool rather than on
					// the default serial executor.
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			}
			else{
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
