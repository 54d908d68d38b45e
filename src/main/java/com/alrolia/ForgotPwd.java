/*
 * Password-reset screen that collects a user id or email and a date of birth picked from a custom
 * date dialog, posts them to the forgotPassword endpoint, and acts on the JSON reply. On the send
 * press the field values are copied into userName and dob, and serviceCaller shows a blocking
 * progress dialog and starts AsyncServiceNew with the pairs from getData. The reply comes back in
 * onGetResult, and JSONParser branches on its status code. The screen also loads a banner ad and
 * opens a help dialog on a double tap of the root layout.
 */
package com.alrolia;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ForgotPwd extends FragmentActivity implements
		DateTimePicker.ICustomDateTimeListener {
	/**
	 * Static so other code can reach it; onDestroy nulls it only while it still belongs to this
	 * instance.
	 */
	public static ImageView imgViewNetwrokForgotPwd;
	private CustomDatePickerDialogHelper mDialog; 
	private String userName = "";
	/**
	 * userName and dob are filled in the send handler before serviceCaller runs, and getData reads
	 * them at that moment.
	 */
	public String dob = "";

	private TextView etUserDOB;

	private SweetAlertDialog pDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imgViewNetwrokForgotPwd != null && imgViewNetwrokForgotPwd.getContext() == this)
			imgViewNetwrokForgotPwd = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpwd);  
		mDialog = new CustomDatePickerDialogHelper(this, this);
		final Button btnSendUserId = (Button) findViewById(R.id.btnSendUserId);
		final EditText etUserIdEmail = (EditText) findViewById(R.id.etUserIdEmail);
		etUserDOB = (TextView) findViewById(R.id.etUserDOB);
		TextView tvForgotTxt = (TextView) findViewById(R.id.tvForgotTxt);
		imgViewNetwrokForgotPwd = (ImageView) findViewById(R.id.imgViewNetwrokForgotPwd);
		// The prompt text is the static forgotText held on Login.
		tvForgotTxt.setText(Login.forgotText);

		btnSendUserId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userName = etUserIdEmail.getText().toString().trim();
				dob = etUserDOB.getText().toString().trim();

				// Connectivity is checked here and again inside serviceCaller.
				if (FunctionHelper.isNetworkOnline(ForgotPwd.this)) {

					// Both the id field and the date field must be non-empty before a request is
					// made.
					if (userName.length() > 0
							&& etUserDOB.getText().length() > 0) {
						serviceCaller();
					} else
						FunctionHelper.showToast(
								"Please enter your UserId/email first.",
								ForgotPwd.this);
				} else
					FunctionHelper.showToast("No internet Connection!",
							ForgotPwd.this);
			}
		});

		// Not focusable, so a tap opens the picker instead of the keyboard, and the text changes
		// only through the picker callback.
		etUserDOB.setFocusable(false);
		etUserDOB.setClickable(true);
		etUserDOB.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Sets the shared flag before the picker opens; GlobalData.reSetData puts it back
				// to false.
				GlobalData.isDatePicker = true;
				mDialog.showCustomDatePickerDialog(
						new CustomDatePickerDialogHelper.CallbackDateResultListener() {

							@Override
							public void selectedDate(String selected_date) {
								// The picker's string is written straight into the field, and that
								// text is what gets sent as dob.
								etUserDOB.setText(selected_date);
							}
						}, 2);
			}
		});
		
		// Ad setup is wrapped so that a failure only prints a trace; the emulator is registered as
		// a test device.
		try {
			
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	    mAdView.loadAd(adRequest); 	
	    
		} catch (Exception e){
			e.printStackTrace();
		}
		
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		relativeLayout1.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onDoubleClick(View v) {
				 HelpDialogs helpDialog= new HelpDialogs(ForgotPwd.this,getString(R.string.help_forget_password), R.style.DialogSlideAnim);
				 helpDialog.setTitle("Forget Password Page");
				 helpDialog.show();
			}
		});
		
		

	}
	
	
	@SuppressLint("NewApi")
	private void serviceCaller() {
		try {

			// Not cancelable, so the user cannot dismiss it while the request runs; onGetResult
			// cancels it on every path.
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Posting on server....");
			pDialog.setCancelable(false);
			pDialog.show();

			// getData is evaluated here, so the request carries the values captured at this send
			// press.
			AsyncServiceNew asyncService = new AsyncServiceNew("",
					getResources().getString(R.string.forgotPassword),
					getData(), new ServicesListenerNew() {

						@Override
						public void onGetResult(String responsestring) {
							pDialog.cancel();
							try {
								// nextValue reveals the top-level type, so only an object reply
								// reaches JSONParser; any other type just closes the dialog.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								// Check the type of the response as it can be
								// JSONArray or JSONObject.
								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);

									JSONParser(js);

									pDialog.cancel();

								}
							} catch (Exception ex) {
								ex.printStackTrace();
								pDialog.cancel();
								FunctionHelper.showToast(
										"Something went wrong. Please try again.",
										ForgotPwd.this);
							}
							finally{
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String string) {} 
					}, this);

			if (FunctionHelper.isNetworkOnline(ForgotPwd.this)) {

				// From API 11 the task runs on the thread pool and can run in parallel; older
				// versions only offer execute.
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				else
					asyncService.execute(new String[] {});
			} else {
				pDialog.dismiss();
				FunctionHelper.showToast("No internet Connection!",
						ForgotPwd.this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// pDialog can be null if building the dialog threw.
			if (pDialog != null)
				pDialog.dismiss();
		}

	}

	/**
	 * Builds the form body as two pairs, user_name and dob, in that order.
	 */
	public ArrayList<NameValuePair> getData() {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		
		nameValuePairs.add(new BasicNameValuePair("user_name", userName));
		nameValuePairs.add(new BasicNameValuePair("dob", dob));
		
		return nameValuePairs;
	}

	private void JSONParser(JSONObject js) {
		try {

			// A missing or null status does nothing, and a non-numeric status throws
			// NumberFormatException, which ends in the generic error toast.
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// Status 1 shows msg and closes the screen, but only when msg is present; without
				// it the screen stays open.
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("msg")) {
						FunctionHelper.showToast(js.getString("msg"),
								ForgotPwd.this);
						
						finish();
					}
				} else if (Integer.parseInt(status) == 0) {
					// Status 0 shows the server's error text, or an empty toast when error is
					// absent.
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, ForgotPwd.this);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					// Status 2 is handed to FunctionHelper.appUniqueTask with msg, and any other
					// status is ignored.
					FunctionHelper.appUniqueTask(this,
							Integer.parseInt(status), msg);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			FunctionHelper.showToast(
					"Something went wrong. Please try again.",
					ForgotPwd.this);
		}
	}

	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {
		// Ignores every picked-date argument and writes back dob, the value captured at the last
		// send press (empty before the first press).
		etUserDOB.setText(dob);
	}

	@Override
	public void onCancel() {

	}

}
