/*
 * Shows a payment-success screen. onCreate loads a banner ad, marks the network indicator red when
 * offline, wires a button back to the main menu, then calls serviceCaller. serviceCaller shows a
 * progress dialog the user cannot dismiss and runs an AsyncServiceNew request built from getData
 * (session id and screen width). Its result callback closes the dialog and either renders the
 * server's HTML message in the WebView or toasts the error. The dialog is held in the pDialog
 * field so the offline branch, the result callback and the catch blocks can all cancel it.
 */
package com.alrolia.airlines;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FlightPaymentSuccess extends Activity {
WebView webView;
private ImageView imgViewNetwrokSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_payment_success);
		// Ad loading is wrapped so that a missing view or a failed request is only logged and the
		// rest of the screen still sets up.
		try {
			AdView mAdView = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView=(WebView)findViewById(R.id.webView);
		imgViewNetwrokSign = (ImageView)findViewById(R.id.imgViewNetwrokSign);
		// Only the offline state changes the indicator; when online, the layout's default image
		// stays.
		if (!FunctionHelper.isNetworkOnline(this)) {
			imgViewNetwrokSign.setImageDrawable(getResources().getDrawable(R.drawable.led_red));
		}

		Button btnTravelMenu = (Button) findViewById(R.id.btnTravelMenu);
		btnTravelMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the global security flag before leaving, then starts the main menu in a
				// fresh task so the booking and payment screens leave the back stack; the extra
				// marks where the menu was opened from.
				GlobalData.isSecurity=false;
				Intent intent = new Intent(FlightPaymentSuccess.this,
						MainMenuView.class);
				intent.putExtra("isFromPaymentSuccess", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_from_right,
						R.anim.exit_to_left);
			}
		});
		try {
			serviceCaller();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	/**
	 * Shared between serviceCaller and its callbacks so any of them can close the dialog; each
	 * cancel is null-checked.
	 */
	SweetAlertDialog pDialog;

	@SuppressWarnings("deprecation")
	void serviceCaller() throws Exception {
		try {
			// 5 = progress dialog type
			pDialog= new SweetAlertDialog(FlightPaymentSuccess.this, SweetAlertDialog.PROGRESS_TYPE);
			
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait....");
				pDialog.setCancelable(false);
				pDialog.show();
			
			AsyncServiceNew userLoginService;
			userLoginService = new AsyncServiceNew("", getResources()
					.getString(R.string.getSuccessfullyMsg), getData(),
					new ServicesListenerNew() {

						@Override
						public void onLogOut(String error) {

						}

						@Override
						public void onGetResult(String result) {
							try {
								if(pDialog!=null)
									pDialog.cancel();
								// A null or empty body counts as no response. JSON with status 1
								// carries an HTML message and status 0 an error text. Any other
								// status leaves the screen as it was, apart from the closed
								// dialog.
								if (result != null && !result.equalsIgnoreCase("")) {

									JSONObject jsonObject = new JSONObject(result);

									int status = jsonObject.getInt("status");
									if (status == 1) {
										String message = jsonObject
												.getString("message");
										setWebViewData(message);
									}else if (status == 0) {
										String error = jsonObject
												.getString("error");
										FunctionHelper.showToast(
												error.toString().trim(),
												FlightPaymentSuccess.this);
									}
								} else {
									FunctionHelper.showToast(
											"No Response From Server",
											FlightPaymentSuccess.this);
								}

							} catch (Exception e) {
								e.printStackTrace();
								if(pDialog!=null)
									pDialog.cancel();
							}
						}

						private void setWebViewData(final String message) {
							try {
								// Posts the load to the UI thread, where WebView calls must run.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// With null base and history URLs, the message is rendered
										// as standalone HTML in UTF-8.
										webView.loadDataWithBaseURL(null, message, "text/html",
												"utf-8", null);
									}
								});
								
							} catch (Exception e) {
								if(pDialog!=null)
									pDialog.cancel();
								e.printStackTrace();
								webView.loadData("Some Error!", "text/html",
										"utf-8");
							}
						}

					}, FlightPaymentSuccess.this);
			// The network is checked before the task starts; when offline, the dialog is cancelled
			// at once and a toast is shown instead.
			if (FunctionHelper.isNetworkOnline(FlightPaymentSuccess.this)) {
				// From API 11 the task runs on the shared thread pool rather than the default
				// executor; older versions fall back to execute().
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					userLoginService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					userLoginService.execute(new String[0]);
				}
			} else {
				if(pDialog!=null)
					pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",
						FlightPaymentSuccess.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request parameters: session_id from the global login data, sent as an empty
	 * string when the stored id is null, and the screen width from GlobalData.
	 */
	private List<NameValuePair> getData() {
		
		
		String session_id="";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id=GlobalData.loginData.getSession_id();
		}
		
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", session_id));
		mList.add(new BasicNameValuePair("width", GlobalData.width));
		
		return mList;
	}
}
