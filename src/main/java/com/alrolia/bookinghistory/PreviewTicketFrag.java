/*
 * Previews a hotel ticket document in a WebView through the embedded Google Docs viewer and shows
 * the hotel image above it. Only the HotelsMainView constructor supplies a ticket and an image.
 * The BookingHistoryActivity constructor only shows the progress dialog. onViewCreated sets up the
 * WebView, calls loadDoc and loadImage, then closes the dialog at once when no ticket will load.
 * When a ticket does load, onPageFinished closes the dialog instead.
 */
package com.alrolia.bookinghistory;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.utilities.SweetAlertDialog;

public class PreviewTicketFrag extends Fragment {
	private WebView webVPreviewTicket;
	private SweetAlertDialog pDialog;
	private HotelsMainView instance;
	private String ticket;
	private String hotelImage;
	private ImageLoader imageLoader;
	
	/**
	 * All fields stay null here, so onViewCreated finds no dialog to close.
	 */
	public PreviewTicketFrag() {

	}
	/**
	 * The instance, ticket and hotelImage fields stay null here, so no document loads and
	 * onViewCreated closes the dialog straight away.
	 */
	public PreviewTicketFrag(BookingHistoryActivity instance, Context context) {
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		// The dialog is already showing when the activity is finished for missing login data.
		if (GlobalData.loginData == null)
			instance.finish();
	}
	
	public PreviewTicketFrag(HotelsMainView instance, Context context,
			String ticket, String hotelImage) {
		this.ticket = ticket;
		this.hotelImage = hotelImage;
		this.instance = instance;
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		if (GlobalData.loginData == null)
			instance.finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.previewticket_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		TextView tV = (TextView) rootView.findViewById(R.id.tVBookHotelHeading);
		tV.setText("Hotel History");
		ImageView imgVBookHotelLogo = (ImageView) rootView
				.findViewById(R.id.imgVBookHotelLogo);
		imageLoader = new ImageLoader(instance);
		webVPreviewTicket = (WebView) rootView
				.findViewById(R.id.webVPreviewTicket);
		webVPreviewTicket.getSettings().setJavaScriptEnabled(true);
		// Overview mode with a wide viewport zooms out so the page's full width fits the view on
		// first load.
		webVPreviewTicket.getSettings().setLoadWithOverviewMode(true);
		webVPreviewTicket.getSettings().setUseWideViewPort(true);
		webVPreviewTicket.getSettings().setBuiltInZoomControls(true);
		webVPreviewTicket.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPreviewTicket.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		loadDoc();
		loadImage(imgVBookHotelLogo);
		// loadUrl is asynchronous, so while a ticket page loads the dialog is left for
		// onPageFinished to close.
		if (pDialog != null && ticket == null && pDialog.isShowing())
			pDialog.dismiss();
	}

	private void loadImage(ImageView imgVBookHotelLogo) {
		try {
			// Any exception from the loader is printed, and the web preview still proceeds.
			ProgressBar progressBar = new ProgressBar(instance);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(hotelImage, imgVBookHotelLogo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDoc() {
		webVPreviewTicket.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links load inside this WebView rather than an external browser;
				// returning true marks the URL as handled here.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// This fires for every finished page, link navigations included, so the isShowing
				// check keeps repeat calls harmless. A load starts only for a non-null ticket, and
				// the only constructor that takes a ticket also creates the dialog, so pDialog is
				// set here.
				if (pDialog.isShowing())
					pDialog.dismiss();
			}
		});
		// Only ':' and '/' stay unencoded, so a ticket path a/b?c=d is sent as a/b%3Fc%3Dd. The
		// whole ticket then stays inside the viewer's url parameter.
		if (ticket != null) {
			// ticket is appended with its query characters ('&', '#', '?') encoded.
			webVPreviewTicket
					.loadUrl("https://docs.google.com/gview?embedded=true&url="
							+ Uri.encode(ticket, ":/"));
		}
	}
}
