/*
 * Title-less activity that shows the document at TravelInsuranceMain.docPdf in a WebView through
 * the Google Docs viewer. JavaScript is enabled, and the page is fitted to the screen width in a
 * single column. The progress bar hides once a page finishes loading.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrolia.R;

@SuppressLint("SetJavaScriptEnabled")
public class PreviewDoc extends Activity{
	private WebView webVPreviewDoc;
	private ProgressBar progBarPreviewDoc;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.previewdoc_dialog);
		init();
	}
	
	private void init()
	{
		webVPreviewDoc	 	= (WebView)findViewById(R.id.webVPreviewDocPopup);
		progBarPreviewDoc	= (ProgressBar)findViewById(R.id.progBarPreviewDoc);
		webVPreviewDoc.getSettings().setJavaScriptEnabled(true);
		webVPreviewDoc.getSettings().setLoadWithOverviewMode(true);
		webVPreviewDoc.getSettings().setUseWideViewPort(true);
		webVPreviewDoc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPreviewDoc.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		loadDoc();
	}
	
	private void loadDoc()
	{
		 webVPreviewDoc.setWebViewClient(new WebViewClient() {
			 // Links are loaded inside this WebView instead of being handed to another app.
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
		        public void onPageFinished(WebView view, String url) {
		        	progBarPreviewDoc.setVisibility(View.GONE);
		        }
		    });
		 System.out.println("TravelInsuranceMain.docPdf"+TravelInsuranceMain.docPdf);
		 if(TravelInsuranceMain.docPdf!=null)
		 {
			 // The document address is URL-encoded so its own query characters stay inside the
			 // viewer's url parameter. When docPdf is null nothing loads and the progress bar
			 // stays visible.
			 webVPreviewDoc.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode(TravelInsuranceMain.docPdf));
		 }
	}

}
