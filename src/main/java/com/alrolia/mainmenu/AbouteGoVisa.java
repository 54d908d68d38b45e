/*
 * Shows an about page fetched from the server. onCreate wires the views and buttons, then
 * serviceCaller posts platform, width and session fields. When the reply is a JSON object,
 * JSONParserAbouteGoVisa maps it with Gson into aboutPortal and loads the about HTML and graphic.
 * The two buttons swap the main layout for a privacy-policy or a terms WebView, filling each from
 * aboutPortal on its first click after the reply. isAbouteGovisa records that one of those pages
 * is showing, so Back returns to the main layout instead of leaving the screen.
 */
package com.alrolia.mainmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AboutPortalResponce;
import com.alrolia.model.AbouteGoVisaData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AbouteGoVisa extends Activity {

	/**
	 * Self-reference used as the Context for dialogs, toasts and the image loader inside anonymous
	 * classes, where this would mean the inner object.
	 */
	private AbouteGoVisa instance;
	private WebView webVAbouteGoVisa;
	/**
	 * True while the policy or terms WebView replaces the main layout; either button sets it and
	 * Back clears it.
	 */
	private Boolean isAbouteGovisa = false;
	private ImageView imageVAbouteGoVisa;
	private LinearLayout lLayAbouteGoVisa;
	/**
	 * Parsed server reply; it stays null until a JSON-object response arrives, and while it is
	 * null the buttons show an empty page.
	 */
	private AboutPortalResponce aboutPortal;
	private WebView webVAbouteGoVisaPolicy;
	private WebView webVAbouteGoVisaTerms;
	private AbouteGoVisaData abouteGoVisaData;
	public static ListView lvAbouteGoVisa;
	public static LinearLayout lLayAbouteGoVisaDetail;
	/**
	 * Once-only flags: after a page's HTML is loaded, later clicks just show the WebView again.
	 * They stay false if a click comes before the reply, so a click after the reply still loads
	 * the page.
	 */
	private Boolean isLoadPolicy = false;
	private Boolean isLoadTerm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.aboutegovisa_landingpage);

		initAbouteGoVisa();

		try {
			// Any exception from building or starting the request is only printed; the screen
			// stays up without content.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// Back from the policy or terms page restores the main layout; Back from the main layout
		// finishes the activity as usual.
		if (!isAbouteGovisa) {
			super.onBackPressed();

		} else {
			isAbouteGovisa = false;
			lLayAbouteGoVisa.setVisibility(View.VISIBLE);
			webVAbouteGoVisaPolicy.setVisibility(View.GONE);
			webVAbouteGoVisaTerms.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each WebView is destroyed 3000 ms after teardown, in its own runnable with its own
		// catch, so a failure in one does not stop the others.
		webVAbouteGoVisa.postDelayed(new Runnable() {
			public void run() {
				try {
					webVAbouteGoVisa.destroy();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, 3000);

		webVAbouteGoVisaPolicy.postDelayed(new Runnable() {
			public void run() {
				try {
					webVAbouteGoVisaPolicy.destroy();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, 3000);

		webVAbouteGoVisaTerms.postDelayed(new Runnable() {
			public void run() {
				try {
					webVAbouteGoVisaTerms.destroy();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, 3000);
	}

	private void initAbouteGoVisa() {

		imageVAbouteGoVisa = (ImageView) findViewById(R.id.imageVAbouteGoVisa);
		webVAbouteGoVisa = (WebView) findViewById(R.id.webVAbouteGoVisa);
		Button btneGoVisaLegalDisclaimer = (Button) findViewById(R.id.btneGoVisaLegalDisclaimer);
		Button btneGoVisaAcceptTerms = (Button) findViewById(R.id.btneGoVisaAcceptTerms);
		lLayAbouteGoVisa = (LinearLayout) findViewById(R.id.lLayAbouteGoVisa);

		webVAbouteGoVisaPolicy = (WebView) findViewById(R.id.webVAbouteGoVisaPolicy);
		webVAbouteGoVisaTerms = (WebView) findViewById(R.id.webVAbouteGoVisaTerms);

		// All three WebViews get the same setup: zoom controls, single-column layout, overlaid
		// scroll bars and a default font size of 16.
		WebSettings zoomenable = webVAbouteGoVisa.getSettings();
		zoomenable.setBuiltInZoomControls(true);
		webVAbouteGoVisa.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVAbouteGoVisa.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webVAbouteGoVisa.getSettings().setDefaultFontSize(16);

		webVAbouteGoVisaPolicy.getSettings().setBuiltInZoomControls(true);
		webVAbouteGoVisaPolicy.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVAbouteGoVisaPolicy.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webVAbouteGoVisaPolicy.getSettings().setDefaultFontSize(16);

		webVAbouteGoVisaTerms.getSettings().setBuiltInZoomControls(true);
		webVAbouteGoVisaTerms.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVAbouteGoVisaTerms.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webVAbouteGoVisaTerms.getSettings().setDefaultFontSize(16);

		// Start on the main layout with both document pages hidden, matching isAbouteGovisa being
		// false.
		lLayAbouteGoVisa.setVisibility(View.VISIBLE);
		webVAbouteGoVisaPolicy.setVisibility(View.GONE);
		webVAbouteGoVisaTerms.setVisibility(View.GONE);
		try {

			// Look up the AdView as a resource and load a request.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// The emulator is registered as a test device; an ad failure is only printed and does
			// not affect the page.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

		btneGoVisaLegalDisclaimer
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						lLayAbouteGoVisa.setVisibility(View.GONE);

						webVAbouteGoVisaTerms.setVisibility(View.GONE);

						webVAbouteGoVisaPolicy.setVisibility(View.VISIBLE);
						isAbouteGovisa = true;

						webVAbouteGoVisaPolicy.setVisibility(View.VISIBLE);

						if (aboutPortal != null && aboutPortal.getData() != null) {
							if (aboutPortal.getData().getPrivacyPolicy() != null) {
								if (!isLoadPolicy) {
									// The literal heading markup is removed before loading; the
									// match is exact and case-sensitive, so any other spelling of
									// it stays in the page.
									String string = aboutPortal.getData()
											.getPrivacyPolicy()
											.replace(
													"<h2>our&nbsp;privacy&nbsp;policy</h2>",
													"");
									webVAbouteGoVisaPolicy.loadDataWithBaseURL(null,
											string, "text/html", "UTF-8", null);
									isLoadPolicy = true;
								}
							}
						}

					}
				});
		btneGoVisaAcceptTerms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lLayAbouteGoVisa.setVisibility(View.GONE);
				webVAbouteGoVisaTerms.setVisibility(View.VISIBLE);
				webVAbouteGoVisaPolicy.setVisibility(View.GONE);

				isAbouteGovisa = true;

				// Same once-only load as the policy button, but the terms HTML is loaded
				// unchanged.
				if (aboutPortal != null && aboutPortal.getData() != null) {
					if (aboutPortal.getData().getTermsAndCondition() != null) {
						if (!isLoadTerm) {

							webVAbouteGoVisaTerms.loadDataWithBaseURL(null, aboutPortal
									.getData().getTermsAndCondition(),
									"text/html", "UTF-8", null);
							isLoadTerm = true;
						}
					}
				}

			}
		});
	}

	/**
	 * session_id falls back to an empty string when the login data has none, so the field is
	 * always sent.
	 */
	public ArrayList<NameValuePair> getData() {

		ArrayList<NameValuePair> NameValuePairs = new ArrayList<NameValuePair>();
		NameValuePairs.add(new BasicNameValuePair("platform_id",
				getString(R.string.platform_id)));
		NameValuePairs.add(new BasicNameValuePair("width",
				GlobalData.width));
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		NameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		return NameValuePairs;
	}

	@SuppressLint("NewApi")
	private void serviceCaller() {

		// The dialog cannot be cancelled by the user; the result callback cancels it on every
		// path, and it is cancelled at once when there is no connection.
		final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
				SweetAlertDialog.PROGRESS_TYPE);
		try {

			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");

			pDialog.setCancelable(false);

			pDialog.show();

			String url = "";
			AsyncServiceNew asyncService = new AsyncServiceNew(url, getResources()
					.getString(R.string.aboutAlrolia), getData(),
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String string) {
							// Cancelling first closes the dialog whatever the reply holds; the
							// later cancels only repeat it.
							String responsestring = string;
							if (pDialog != null) {

								pDialog.cancel();
							}
							try {
								// nextValue reports the reply's type: only a JSON object is
								// parsed, while an array or a bare value leaves the screen empty
								// with no message, and unparseable text throws into the catch.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								if (json instanceof JSONObject) {

									JSONObject js = new JSONObject(
											responsestring);
									JSONParserAbouteGoVisa(js);

									if (pDialog != null) {

										pDialog.cancel();

									}
								}

							} catch (Exception e) {

								e.printStackTrace();
								if (pDialog != null) {

									pDialog.cancel();

								}
							}

						}

						@Override
						public void onLogOut(String responce) {

						}

					}, this);

			// Offline, the task is never started and the dialog is closed here instead.
			if (FunctionHelper.isNetworkOnline(this)) {

				// From API 11 the task runs on the shared thread pool, so it need not wait behind
				// other AsyncTasks on the serial default executor; older versions use plain
				// execute.
				if (Build.VERSION.SDK_INT >= 11) {

					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the numeric status: 1 fills the page, 2 passes the msg text to
	 * FunctionHelper.appUniqueTask, 0 toasts the error text, and any other number does nothing. A
	 * non-numeric status throws NumberFormatException, which is only printed.
	 */
	private void JSONParserAbouteGoVisa(JSONObject js) {
		Gson gc = new Gson();

		aboutPortal = new AboutPortalResponce();

		aboutPortal = gc
				.fromJson(js.toString(), AboutPortalResponce.class);

		try {
			if (aboutPortal.getStatus() != null) {
				if (Integer.parseInt(aboutPortal.getStatus()) == 1) {

					if (aboutPortal.getData() != null) {
						if (aboutPortal.getData().getAbout() != null) {
							// The about HTML gets the app's raw resource folder as base URL, so
							// relative references in it resolve against files packaged under
							// res/raw.
							String html = aboutPortal.getData().getAbout();
							webVAbouteGoVisa.loadDataWithBaseURL(
									"file:///android_res/raw/", html,
									"text/html", "UTF-8", null);
						}
						if (aboutPortal.getData().getGraphics() != null) {

							ImageLoaderFull mFull = new ImageLoaderFull(
									instance);
							mFull.intializeProgressBar(new ProgressBar(
									instance));
							mFull.DisplayImage(aboutPortal.getData()
									.getGraphics(), imageVAbouteGoVisa);

						}

					} else {

						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								instance);

					}

				} else if (Integer.parseInt(aboutPortal.getStatus()) == 2) {
					// msg and error are read from the raw JSON, not the model; when the key is
					// missing or null an empty string is passed on, so status 0 can show an empty
					// toast.
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}

					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(aboutPortal.getStatus()),
							msg);
				} else if (Integer.parseInt(aboutPortal.getStatus()) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}

					FunctionHelper.showToast(msg, instance);
				}
			} else {
				// A reply without a status gets the generic error message.
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
