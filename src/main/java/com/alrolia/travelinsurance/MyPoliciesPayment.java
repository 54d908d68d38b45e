/*
 * Shows the payment page from `MyPolicies.paypal_link` in a WebView with JavaScript enabled. It
 * exposes a `PaypalBackFr` object to the page under the name "test". The custom client keeps every
 * navigation inside the WebView. On each navigation it adds or removes that interface depending on
 * the target URL's host. A double tap on a layout opens a help dialog.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alrolia.PaypalBackFr;
import com.alrolia.R;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.utilities.DoubleClickListener;

public class MyPoliciesPayment extends Fragment {
    private WebView webVInsurancePolicy;
    private ProgressBar progBarInsurancePolicy;
    private TravelInsuranceMain instance;

    public MyPoliciesPayment() {

    }

    public MyPoliciesPayment(TravelInsuranceMain instance, Context context) {
        this.instance = instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.insurancepolicy_frag, container, false);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `init` runs first and shows the progress bar. `loadWebview` then looks up the same views
        // again before loading.
        init(view);
        loadWebview(view);
    }

    private void init(View rootView) {
        webVInsurancePolicy = (WebView) rootView.findViewById(R.id.webVInsurancePolicy);
        progBarInsurancePolicy = (ProgressBar) rootView.findViewById(R.id.progBarInsurancePolicy);
        // Stays visible until `onPageFinished` hides it.
        progBarInsurancePolicy.setVisibility(View.VISIBLE);
        LinearLayout linearLayoutVisaSchedule = (LinearLayout) rootView.findViewById(R.id.linearLayoutVisaSchedule);
        // `DoubleClickListener` reacts to a double tap, not a single tap, before opening the
        // payment help text.
        linearLayoutVisaSchedule.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onDoubleClick(View v) {
                HelpDialogs dialogs = new HelpDialogs(instance, getString(R.string.help_travel_services_mypolicies_paypal), R.style.DialogSlideAnim);
                dialogs.setTitle("Payment Page");
                dialogs.show();
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebview(View rootView) {
        webVInsurancePolicy = (WebView) rootView.findViewById(R.id.webVInsurancePolicy);
        progBarInsurancePolicy = (ProgressBar) rootView.findViewById(R.id.progBarInsurancePolicy);

        PaypalBackFr payFrBack = new PaypalBackFr(instance);
        // Registered and, on the next line, JavaScript enabled before `loadUrl`, so the first page
        // can already call the interface.
        webVInsurancePolicy.addJavascriptInterface(payFrBack, "test");

        webVInsurancePolicy.getSettings().setJavaScriptEnabled(true);
        webVInsurancePolicy.setWebViewClient(new myWebClient());
        webVInsurancePolicy.loadUrl(MyPolicies.paypal_link);
        webVInsurancePolicy.getSettings().setBuiltInZoomControls(true);
        webVInsurancePolicy.getSettings().setSupportZoom(true);
        webVInsurancePolicy.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webVInsurancePolicy.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

    }


    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }


        /**
         * Returning true after calling `loadUrl` keeps link navigation in this WebView instead of
         * passing it to another app. Interface changes made here take effect from the page load
         * that follows.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The return handler stays exposed only to pages from the payment link's host.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(MyPolicies.paypal_link).getHost()))
                view.addJavascriptInterface(new PaypalBackFr(instance), "test");
            else
                view.removeJavascriptInterface("test");
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden after each finished page; nothing here shows it again for later loads.
            progBarInsurancePolicy.setVisibility(View.GONE);

        }


    }


}
