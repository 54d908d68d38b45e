/*
 * Activity without a title bar that shows the terms-and-conditions HTML held in
 * Beneficiary.temsCondition inside a zoomable single-column WebView.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alrolia.R;

public class InsrTermsCondition extends Activity 
{

  	private WebView webVPreviewDoc;
  	private ProgressBar progBarPreviewDoc;
	private Context context;
  	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.previewdoc_dialog);
	  	init();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init()
	{
		webVPreviewDoc = (WebView)findViewById(R.id.webVPreviewDocPopup);
		progBarPreviewDoc = (ProgressBar)findViewById(R.id.progBarPreviewDoc);
		
		webVPreviewDoc.getSettings().setBuiltInZoomControls(true);
		webVPreviewDoc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPreviewDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        try 
        {
        	String temsCondition = Beneficiary.temsCondition;
        	// Removes every "font-size:" name, so "font-size:12px" becomes "12px" and no longer
        	// parses as a declaration, leaving the WebView's own text size.
        	temsCondition = temsCondition.replaceAll("font-size:", "");
        	webVPreviewDoc.loadDataWithBaseURL(null, temsCondition, "text/html", "UTF-8", null);
		} catch (Exception e) 
		{
			e.printStackTrace();
			// If stripping fails, the unmodified text is loaded instead.
			webVPreviewDoc.loadDataWithBaseURL(null, Beneficiary.temsCondition, "text/html", "UTF-8", null);
		}
        
        // Hidden as soon as loading is requested; no page callback is attached.
        progBarPreviewDoc.setVisibility(View.GONE);
	}
}
