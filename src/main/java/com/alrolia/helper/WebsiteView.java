package com.alrolia.helper;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the embassy website given in the "emb_website" extra; links open in the same view.
 */
public class WebsiteView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("emb_website");
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		webView.loadUrl(url);
	}
}
