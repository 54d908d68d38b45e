/*
 * Shows a web page or document full screen in a WebView with zoom controls. onCreate binds the
 * view and reads the "weblink" Intent extra once. onResume applies the zoom, single-column layout
 * and scrollbar settings and then loads that URL, so the page loads again on every resume.
 */
package com.alrolia.myprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alrolia.R;

public class FullDocWebImg extends Activity{

	private WebView full_docWebImg;
	String weblink ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_web_view);
		init();
	}
	
	private void init() {
		full_docWebImg =(WebView)findViewById(R.id.full_docWebImg);
		Intent in = getIntent();
		weblink = in.getStringExtra("weblink"); 
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		full_docWebImg.getSettings().setBuiltInZoomControls(true);
		full_docWebImg.getSettings().setDisplayZoomControls(true);
		full_docWebImg.getSettings();
		full_docWebImg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);		
		full_docWebImg.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		full_docWebImg.loadUrl(weblink);
	}
}
