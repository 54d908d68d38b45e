package com.alrolia.travelinsurance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alrolia.R;

/**
 * Shows the insurer's terms and conditions that the landing page already fetched. The host
 * passes that HTML (or the server's error text) as the "load_link" argument; nothing is requested
 * here.
 */
public class TermsAndConditionFragment extends Fragment {

	public TermsAndConditionFragment() {
	}

	/**
	 * Built like the host's other screens; the text comes only from the arguments.
	 */
	public TermsAndConditionFragment(TravelInsuranceMain instance, Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.terms_and_condition_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WebView mWebView = (WebView) view.findViewById(R.id.webView);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		String html = null;
		if (getArguments() != null) {
			html = getArguments().getString("load_link");
		}
		// The landing page passes null until its terms request has answered.
		if (html == null || html.length() == 0) {
			html = "Sorry,  Data not found.";
		}
		// As in TermsAndCondition, the server's font sizes are dropped so the WebView's own size
		// is used.
		mWebView.loadDataWithBaseURL(null, html.replaceAll("font-size:", ""), "text/html", "UTF-8", null);
	}
}
