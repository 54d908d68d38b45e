/*
 * Runs the flight booking payment screen: it loads the customer's payment types and saved cards,
 * takes either a new card or a saved card plus CVV, posts the payment and reports the returned
 * PNR. On start, init calls serviceCallerPaymentInfo, whose JSON reply JSONParserCardInfo stores
 * in paymentTypeData; the card-type picker and the saved-card list both read that shared object. A
 * new card goes through showSaveCardAlert, which sets ccSave and calls
 * serviceCallerSaveCardWithPayment. A saved card goes through showCCVDialog, which sets csv and
 * calls serviceCallerPostPayment. Both payment calls build their parameters in
 * getPayPalPaymentInfo from fields set earlier on the UI thread, and their replies go to
 * JSONParserPayment and then showAlert.
 */
package com.alrolia.airlines;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CreditCardRecords;
import com.alrolia.model.PaymentType;
import com.alrolia.model.PaymentTypeData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the date picker's callback, so the chosen expiry date arrives in onDateSet.
 */
public class FlightPayment extends Fragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * Host activity: it shows the dialogs, starts the requests and is asked to switch screens
	 * after a successful payment.
	 */
	private FlightsMainView instance;
	private Context context;
	private EditText eTHotelPersonFirstName, eTHotelCardCSVnum,
			eTHotelCardExpiryDate, eTHotelCardNumber, eTHotelCardType,
			eTHotelPersonLastName;
	private LinearLayout lLayCardInfo, lLaySavedCardInfo;
	private ListView lVSavedCardInfo;
	private Button btnFinalPay, btnCardInfor, btnSavedCardInfor;
	/**
	 * Carries the booking parameters ("checkval", "relatives") and the main applicant id that
	 * getPayPalPaymentInfo reads.
	 */
	private CallersAirlines airline;
	/**
	 * checkval and relatives are filled only when getPayPalPaymentInfo scans airline's list, just
	 * before each payment request.
	 */
	private String checkval;
	private String relatives;
	private String fName = "";
	private String lName = "";
	private PaymentTypeData paymentTypeData;
	private CCRecordsAdapter ccRecordsAdapter;
	/**
	 * Code of the card type picked in the list dialog; it stays empty until an entry is chosen and
	 * must be non-empty for a new-card payment.
	 */
	private String paymentTypeCode = "";
	private String cardNUmber = "";
	private String csv = "";
	/**
	 * Sent as "isSave": 1 when the user agrees to store the new card, 0 otherwise; choosing a
	 * saved card resets it to 0.
	 */
	private int ccSave = 0;
	/**
	 * Chooses the form: true sends the typed card fields, false sends cardId with the CVV from the
	 * dialog.
	 */
	private Boolean isNewCard = false;
	/**
	 * Id of the saved card chosen in the list; empty means no card is chosen and blocks the
	 * saved-card payment.
	 */
	private String cardId = "";
	/**
	 * Parts of expiryDate split on "-", so index 0 is the year and index 1 the month.
	 */
	private String[] _mDateStrings;
	/**
	 * Flight details passed in by the caller; they are serialised as "flightInfo" and handed back
	 * to the host after a successful payment.
	 */
	private ArrayList<SearchedFlightBean.Information> _mInformations;
	private String expiryDate = "";
	/**
	 * PNR from the last successful payment, passed to the host when the success dialog is
	 * confirmed.
	 */
	String pnrStatus = "";

	/**
	 * Android needs a public no-argument constructor to re-create a fragment; this one sets none
	 * of the fields the constructor below fills.
	 */
	public FlightPayment() {
	}

	/**
	 * Stores the host, context, booking data and flight list that the rest of the fragment reads;
	 * nothing is loaded until the view exists.
	 */
	public FlightPayment(FlightsMainView instance, Context context, CallersAirlines airline,
			ArrayList<SearchedFlightBean.Information> _mInformations) {
		this.instance = instance;
		this.context = context;
		this.airline = airline;
		this._mInformations = _mInformations;
	}

	/** If you need to manage your view when it is created, you can use this method*/
	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.airline_payment_frag, container,
					false);
			return rootView;
		}

		/**This method creates your view, you can use this method when your view 
		 * has been worked, so you should manage your logic in this method.
		 * */
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// Views must be looked up before the listeners below are attached to them; init also
			// starts the payment-info request.
			init(view);

			/** Goto the list and show to user */
			eTHotelCardType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker opens only after the payment-info reply has supplied at least one
					// payment type; otherwise a "no data" toast is shown.
					if (paymentTypeData != null
							&& paymentTypeData.getPaymentType() != null
							&& paymentTypeData.getPaymentType().size() > 0) {
						// Clears the shown name before the list opens; paymentTypeCode changes
						// only when an entry is actually picked.
						eTHotelCardType.setText("");
						SimpleListDialog listDialog = new SimpleListDialog(context,
								paymentTypeData.getPaymentType(),
								R.style.DialogSlideAnim, new mAirlineListener() {
									@Override
									public void setSelections(PaymentType type) {
										paymentTypeCode = type.getCode();
										eTHotelCardType.setText(type.getName());
									}
								});
						listDialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));
						listDialog.show();
					} else {
						FunctionHelper.showToast(
								getResources().getString(R.string.noData), context);
					}
				}
			});

			/** click on final button to pay */
			btnFinalPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// New-card path: reads all form fields into the shared fields that
					// getPayPalPaymentInfo sends later.
					if (isNewCard) {
						fName = eTHotelPersonFirstName.getText().toString().trim();
						lName = eTHotelPersonLastName.getText().toString().trim();
						cardNUmber = eTHotelCardNumber.getText().toString().trim();
						expiryDate = eTHotelCardExpiryDate.getText().toString().trim();
						csv = eTHotelCardCSVnum.getText().toString().trim();

						// Each value must be non-empty after trimming; the saving question, and
						// with it the request, comes only when all six pass.
						if (fName.length() > 0 && lName.length() > 0
								&& paymentTypeCode.length() > 0
								&& cardNUmber.length() > 0 && expiryDate.length() > 0
								&& csv.length() > 0) {
							showSaveCardAlert();
						} else {
							FunctionHelper.showToast(
									"Please fill all the required fields.", context);
						}
					} else {
						// Saved-card path: cardId comes from a list tap and csv from the CVV
						// dialog, which needs at least 3 characters.
						if (cardId.length() > 0) {
							if (csv.length() >= 3) {
								try {
									serviceCallerPostPayment();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								FunctionHelper.showToast(
										"Please provide CVV number.", context);
							}
						} else {
							FunctionHelper.showToast(
									"Please first select the card.", context);
						}
					}
				}
			});

			/** action of expity Date */
			eTHotelCardExpiryDate.setFocusable(false);
			// The field is not focusable, so tapping it opens the date picker instead of the
			// keyboard.
			eTHotelCardExpiryDate.setClickable(true);
			eTHotelCardExpiryDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the picker on today's date; the chosen value returns through
					// onDateSet, which accepts only future dates.
					GlobalData.isDatePicker = true;
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog datePickerDialog = DatePickerDialog
							.newInstance(FlightPayment.this, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH), false);

					datePickerDialog.setVibrate(false);
					datePickerDialog.setYearRange(1900, 2100);
					datePickerDialog.show(instance.getFragmentManager(), "datepicker");
				}
			});

			/** for tabs actions click handlers */
			btnCardInfor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shows the new-card form, marks the new-card mode and swaps the tab drawables
					// so this tab looks active.
					lLaySavedCardInfo.setVisibility(View.GONE);
					lLayCardInfo.setVisibility(View.VISIBLE);
					isNewCard = true;
					Drawable drawable = FunctionHelper.getImage("graybtn",
							instance);
					if (drawable != null) {
						// setBackground exists only from API 16, so older devices use
						// setBackgroundDrawable.
						if (android.os.Build.VERSION.SDK != null
								&& android.os.Build.VERSION.SDK_INT > 15) {
							btnSavedCardInfor.setBackground(drawable);
						} else {
							btnSavedCardInfor.setBackgroundDrawable(drawable);
						}
					}
					drawable = FunctionHelper
							.getImage("bluebtn", instance);
					if (drawable != null) {
						if (android.os.Build.VERSION.SDK != null
								&& android.os.Build.VERSION.SDK_INT > 15) {
							btnCardInfor.setBackground(drawable);
						} else {
							btnCardInfor.setBackgroundDrawable(drawable);
						}
					}
					btnCardInfor.setTextColor(getResources().getColor(
							R.color.white));
					btnSavedCardInfor.setTextColor(getResources().getColor(
							R.color.black));
				}
			});

			btnSavedCardInfor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirror of the other tab: shows the saved-card list and sets isNewCard to
					// false, so the pay button uses cardId and csv.
					lLaySavedCardInfo.setVisibility(View.VISIBLE);
					lLayCardInfo.setVisibility(View.GONE);
					isNewCard = false;

					Drawable drawable = FunctionHelper.getImage("graybtn1",
							instance);
					if (drawable != null) {
						if (android.os.Build.VERSION.SDK != null
								&& android.os.Build.VERSION.SDK_INT > 15) {
							btnCardInfor.setBackground(drawable);
						} else {
							btnCardInfor.setBackgroundDrawable(drawable);
						}
					}
					drawable = FunctionHelper
							.getImage("bluebtn1", instance);
					if (drawable != null) {
						if (android.os.Build.VERSION.SDK != null
								&& android.os.Build.VERSION.SDK_INT > 15) {
							btnSavedCardInfor.setBackground(drawable);
						} else {
							btnSavedCardInfor.setBackgroundDrawable(drawable);
						}
					}
					btnSavedCardInfor.setTextColor(getResources().getColor(
							R.color.white));
					btnCardInfor.setTextColor(getResources().getColor(
							R.color.black));
				}
			});

			lVSavedCardInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					// Clears the previous choice first, so a new tap never sends an old card id,
					// CVV or save flag.
					cardId = "";
					ccSave = 0;
					csv = "";
					// Only the tapped row is marked selected; the adapter reads these flags to
					// show the checkmark.
					for (int i = 0; i < paymentTypeData.getCcRecords().size(); i++) {
						if (i == pos) {
							paymentTypeData.getCcRecords().get(pos)
									.setIsSelected(true);
						} else {
							paymentTypeData.getCcRecords().get(i).setIsSelected(false);
						}
					}
					ccRecordsAdapter.updateAdapter(paymentTypeData.getCcRecords());
					ccRecordsAdapter.notifyDataSetChanged();
					if (paymentTypeData.getCcRecords() != null) {
						cardId = paymentTypeData.getCcRecords().get(pos).getId();
					}
					try {
						// Asks for the CVV right away; a valid entry there sends the payment
						// without the pay button.
						showCCVDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

		/**
		 * initialization of all the views and variables
		 * **/
		private void init(View rootView) {
			eTHotelPersonFirstName = (EditText) rootView
					.findViewById(R.id.eTHotelPersonFirstName);
			eTHotelCardCSVnum = (EditText) rootView
					.findViewById(R.id.eTHotelCardCSVnum);
			eTHotelCardExpiryDate = (EditText) rootView
					.findViewById(R.id.eTHotelCardExpiryDate);
			eTHotelCardNumber = (EditText) rootView
					.findViewById(R.id.eTHotelCardNumber);
			eTHotelCardType = (EditText) rootView.findViewById(R.id.eTHotelCardType);
			eTHotelPersonLastName = (EditText) rootView
					.findViewById(R.id.eTHotelPersonLastName);
			btnFinalPay = (Button) rootView.findViewById(R.id.btnFinalPay);
			lVSavedCardInfo = (ListView) rootView
					.findViewById(R.id.lVSavedCardInfo);
			lLayCardInfo = (LinearLayout) rootView.findViewById(R.id.lLayCardInfo);
			lLaySavedCardInfo = (LinearLayout) rootView
					.findViewById(R.id.lLaySavedCardInfo);
			btnCardInfor = (Button) rootView.findViewById(R.id.btnCardInfor);
			btnSavedCardInfor = (Button) rootView
					.findViewById(R.id.btnSavedCardInfor);
			// The screen starts in new-card mode, matching the form that is shown first.
			isNewCard = true;

			// Pauses the calling thread for one second before starting the payment-info request.
			try {
				Thread.sleep(1000);
				serviceCallerPaymentInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Loads the payment types and the saved cards of the customer
		 * **/
		void serviceCallerPaymentInfo() throws Exception {
			try {

				// Progress dialog shown while the request runs; it cannot be cancelled by the user
				// and is dismissed when a result arrives or when offline.
				final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
				try {
					pDialog.getProgressHelper().setBarColor(
							Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply comes back through onGetResult; onLogOut is left empty.
				AsyncServiceNew asyncService = new AsyncServiceNew("", this,
						getString(R.string.getAirPaymentInfo), getPaymentInfo(),
						new ServicesListenerNew() {

							@Override
							public void onLogOut(String result) {
							}

							@Override
							public void onGetResult(String result) {
								try {
									if (pDialog != null) {
										pDialog.dismiss();
									}
									// Any exception from parsing, such as a null result or a
									// non-numeric status, is caught here and only the dialog is
									// closed.
									JSONParserCardInfo(result);
								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								} finally {
									pDialog.dismiss();
								}
							}
						}, instance);
				if (FunctionHelper.isNetworkOnline(context)) {
					// executeOnExecutor exists from API 11; the thread pool lets this task run
					// alongside other AsyncTasks instead of queueing behind them.
					if (Build.VERSION.SDK_INT >= 11) {
						asyncService.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
					} else {
						asyncService.execute(new String[0]);
					}
				} else {
					// Offline: the request is never started, so the dialog is closed here and a
					// toast is shown.
					pDialog.dismiss();
					FunctionHelper.showToast("No internet Connection!", context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * session and customer parameters for the payment info service
		 * **/
		private List<NameValuePair> getPaymentInfo() {
			// A missing login sends both parameters as empty strings instead of leaving them out.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (GlobalData.loginData != null) {
				pairs.add(new BasicNameValuePair("session_id", GlobalData.loginData
						.getSession_id()));
			} else {
				pairs.add(new BasicNameValuePair("session_id", ""));
			}
			if (GlobalData.loginData != null
					&& GlobalData.loginData.getCustomerID() != null) {
				pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
						.getCustomerID()));
			} else {
				pairs.add(new BasicNameValuePair("custId", ""));
			}
			return pairs;
		}

		/**
		 * json parser for the parsing the json starts here for the payment info
		 * **/
		private void JSONParserCardInfo(String result) {
			// The Gson result replaces the new object; the stored paymentTypeData is then what the
			// picker, the list and the adapter read.
			paymentTypeData = new PaymentTypeData();
			Gson gc = new Gson();
			paymentTypeData = gc.fromJson(result.toString(), PaymentTypeData.class);
			if (paymentTypeData != null) {
				if (paymentTypeData.getStatus() != null) {
					// Status 1 is success, 0 carries an error text to show, 2 hands the message to
					// FunctionHelper.appUniqueTask; other values do nothing.
					if (Integer.parseInt(paymentTypeData.getStatus()) == 1) {
						if (paymentTypeData.getCcRecords() != null
								&& paymentTypeData.getCcRecords().size() > 0) {
							// Starts with every card unselected, so no checkmark shows until the
							// user taps a row.
							for (int i = 0; i < paymentTypeData.getCcRecords().size(); i++) {
								paymentTypeData.getCcRecords().get(i)
										.setIsSelected(false);
							}
							ccRecordsAdapter = new CCRecordsAdapter(context, 0,
									paymentTypeData.getCcRecords());
							lVSavedCardInfo.setAdapter(ccRecordsAdapter);
						}
					} else if (Integer.parseInt(paymentTypeData.getStatus()) == 0) {
						if (!paymentTypeData.getError().equalsIgnoreCase("")) {
							try {
								FunctionHelper.showToast(
										(paymentTypeData.getError()), context);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (Integer.parseInt(paymentTypeData.getStatus()) == 2) {
						String msg = "";
						if (!paymentTypeData.getMsg().equalsIgnoreCase("")) {
							try {
								msg = paymentTypeData.getMsg().trim();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						FunctionHelper.appUniqueTask(instance, Integer
								.parseInt(paymentTypeData.getStatus()), msg);
					}
				} else {
					// A reply without a status shows the generic error message.
					FunctionHelper.showToast(getResources().getString(
							R.string.errorMsg), context);
				}
			}
		}

		/**
		 * json parser for the parsing the json starts here for the payment api
		 * **/
		private void JSONParserPayment(JSONObject js) {
			try {
				if (!js.isNull("status")) {
					// Only status 1 with a PNR counts as success; a status 1 without "PNR_Number"
					// shows nothing.
					if (Integer.parseInt(js.getString("status")) == 1) {

						if (!js.isNull("PNR_Number")) {
							String msg = js.getString("PNR_Number");
							// Kept in the field because the success dialog's OK button passes it
							// on to the host.
							pnrStatus = msg;
							msg = "PNR number for booking is :\n" + msg;
							showAlert("Payment Successful", msg, Integer.parseInt(js
									.getString("status")));
						}

					} else if (!js.isNull("error")) {
						String msg = js.getString("error");
						showAlert("Payment Alert: ", (msg), Integer.parseInt(js
								.getString("status")));
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/** Execute the method to display an alert */
		void showAlert(String titleString, String msgString, final int status) {
			// Reuses the CVV dialog layout as a plain message box by hiding the input, one
			// separator and the cancel button.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ccv_dialog);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			// The dialog takes 90% of the screen width, for example 972 px on a 1080 px wide
			// display.
			lp.width = width * 90 / 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(lp);

			TextView textViewVerify = (TextView) dialog
					.findViewById(R.id.textViewVerify);
			TextView textViewHeading = (TextView) dialog
					.findViewById(R.id.textViewHeading);
			TextView textViewMatterOne = (TextView) dialog
					.findViewById(R.id.textViewMatterOne);
			textViewHeading.setText(titleString);
			textViewMatterOne.setText(msgString);
			textViewMatterOne.setTextColor(Color.parseColor("#000000"));
			EditText cvvEditBox = (EditText) dialog.findViewById(R.id.cvvEditBox);
			cvvEditBox.setVisibility(View.GONE);
			View seprator2 = dialog.findViewById(R.id.seprator2);
			seprator2.setVisibility(View.GONE);
			TextView textViewCancel = (TextView) dialog
					.findViewById(R.id.textViewCancel);
			textViewCancel.setVisibility(View.GONE);
			textViewVerify.setText("OK");
			textViewVerify.setTextColor(Color.parseColor("#007AFF"));

			textViewVerify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only a successful payment moves the host to the next screen; other statuses
					// just close the dialog.
					if (status == 1) {
						instance.displayView(5, null, null, _mInformations, -1,
								pnrStatus, 0);
					}
					dialog.cancel();
				}
			});

			dialog.show();
		}

		/** Method to show an alertDialog. */
		void showSaveCardAlert() {
			// Both answers set ccSave and then submit the payment; the choice only changes the
			// "isSave" value sent.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Do you want to save this Card Information?");
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ccSave = 1;
							try {
								serviceCallerSaveCardWithPayment();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is closed before the request starts, so the progress
							// dialog is not shown under it.
							ccSave = 0;
							dialog.cancel();
							try {
								serviceCallerSaveCardWithPayment();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			alertDialog.show();
		}

		/** Shows a dialog asking for the CVV of the selected card */
		void showCCVDialog() {
			// Clears any earlier CVV, so cancelling this dialog leaves csv empty and the pay
			// button asks for the CVV again.
			csv = "";
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ccv_dialog);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			lp.width = width * 90 / 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(lp);

			final TextView textViewVerify = (TextView) dialog
					.findViewById(R.id.textViewVerify);
			final EditText cvvEditBox = (EditText) dialog
					.findViewById(R.id.cvvEditBox);
			cvvEditBox.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The verify label turns blue only at 3 or more non-blank characters, as a
					// hint; verify itself checks the length again.
					if (s.toString().trim().equalsIgnoreCase("")) {
						textViewVerify.setTextColor(getResources().getColor(
								R.color.gatewayTxt));
					} else if (s.toString().trim().length() >= 3) {
						textViewVerify.setTextColor(Color.parseColor("#007AFF"));
					} else {
						textViewVerify.setTextColor(getResources().getColor(
								R.color.gatewayTxt));
					}
				}
			});
			TextView textViewCancel = (TextView) dialog
					.findViewById(R.id.textViewCancel);

			textViewCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			textViewVerify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fewer than 3 characters after trimming shows a toast and keeps the dialog
					// open.
					if (cvvEditBox.getText().toString().trim()
							.equalsIgnoreCase("")
							|| cvvEditBox.getText().toString().trim().length() < 3) {
						FunctionHelper.showToast("Minimum 3 characters are required.",
								context);
					} else if (!cvvEditBox.getText().toString().trim()
							.equalsIgnoreCase("")
							&& cvvEditBox.getText().toString().trim().length() >= 3) {
						// The CVV is stored before the request is built, because
						// getPayPalPaymentInfo reads csv.
						csv = cvvEditBox.getText().toString().trim();
						dialog.dismiss();

						// cardId is set by the list tap that opened this dialog, so this check
						// passes in the normal flow.
						if (cardId.length() > 0) {
							if (csv.length() >= 3) {
								try {
									serviceCallerPostPayment();
								} catch (Exception e) {
									e.printStackTrace();
									dialog.dismiss();
								}
							} else {
								FunctionHelper.showToast(
										"Please provide CVV number.", context);
							}
						} else {
							FunctionHelper.showToast(
									"Please first select the card.", context);
						}
					}
				}
			});
			dialog.show();
		}

		/**
		 * Submits the payment with the entered card details
		 * **/

		protected void serviceCallerSaveCardWithPayment() {
			// Used for new cards: it sends the typed card fields with the save flag from
			// showSaveCardAlert.
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			try {
				try {
					pDialog.getProgressHelper().setBarColor(
							Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Shares the endpoint and parameter builder with serviceCallerPostPayment;
				// isNewCard decides which card fields go out.
				AsyncServiceNew asyncService = new AsyncServiceNew("", this,
						getString(R.string.getAirPayPalPaymentInfo),
						getPayPalPaymentInfo(), new ServicesListenerNew() {

							@Override
							public void onLogOut(String result) {
							}

							@Override
							public void onGetResult(String result) {
								try {
									if (pDialog != null) {
										pDialog.dismiss();
									}

									// An empty reply is ignored, so the user sees no result
									// dialog.
									if (result != null
											&& !result.equalsIgnoreCase("")) {
										JSONParserPayment(new JSONObject(result));
									}
								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								} finally {
									pDialog.dismiss();
								}
							}
						}, instance);
				if (FunctionHelper.isNetworkOnline(context)) {
					if (Build.VERSION.SDK_INT >= 11) {
						asyncService.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
					} else {
						asyncService.execute(new String[0]);
					}
				} else {
					pDialog.dismiss();
					FunctionHelper.showToast("No internet Connection!", context);
				}
			} catch (Exception e) {
				// Any failure while building the request, such as a JSONException from the
				// parameters, closes the progress dialog and shows the generic error.
				pDialog.dismiss();
				FunctionHelper.showToast(getResources().getString(
						R.string.errorMsg), context);
				e.printStackTrace();
			}
		}

		/**
		 * Used for saved cards after the CVV dialog or the pay button; it sends cardId and csv.
		 */
		protected void serviceCallerPostPayment() {
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			try {
				try {
					pDialog.getProgressHelper().setBarColor(
							Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				AsyncServiceNew asyncService = new AsyncServiceNew("", this,
						getString(R.string.getAirPayPalPaymentInfo),
						getPayPalPaymentInfo(), new ServicesListenerNew() {

							@Override
							public void onLogOut(String result) {
							}

							@Override
							public void onGetResult(String result) {
								try {
									if (pDialog != null) {
										// The progress dialog is closed before parsing, so the
										// result dialog from JSONParserPayment appears on its own.
										pDialog.dismiss();
									}
									if (result != null
											&& !result.equalsIgnoreCase("")) {
										JSONParserPayment(new JSONObject(result));
									}
								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								} 
							}
						}, instance);
				if (FunctionHelper.isNetworkOnline(context)) {
					if (Build.VERSION.SDK_INT >= 11) {
						asyncService.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
					} else {
						asyncService.execute(new String[0]);
					}
				} else {
					pDialog.dismiss();
					FunctionHelper.showToast("No internet Connection!", context);
				}
			} catch (Exception e) {
				// Errors while building the request only close the dialog and are logged; no
				// message is shown.
				if (pDialog != null) {
					pDialog.dismiss();
				}
				e.printStackTrace();
			}
		}

		/**
		 * Builds the payment request from the shared fields; a malformed "relatives" value throws
		 * JSONException to the caller.
		 */
		private List<NameValuePair> getPayPalPaymentInfo() throws JSONException {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			if (airline != null && airline.getmList() != null) {
				// Scans the booking parameters for the two values the payment call needs; any
				// other name is ignored.
				for (NameValuePair nvPair : airline.getmList()) {
					if (nvPair.getName().equals("checkval")) {
						checkval = nvPair.getValue();
					} else if (nvPair.getName().equals("relatives")) {
						// Parsing and re-serialising checks that "relatives" is a JSON array
						// before it is sent.
						JSONArray mJsonOJsonArray = new JSONArray(nvPair.getValue()
								.toString());
						relatives = mJsonOJsonArray.toString();
					}
				}
			}

			if (GlobalData.loginData != null) {
				pairs.add(new BasicNameValuePair("session_id", GlobalData.loginData
						.getSession_id()));
			} else {
				pairs.add(new BasicNameValuePair("session_id", ""));
			}

			if (checkval != null) {
				pairs.add(new BasicNameValuePair("checkval", checkval));
			} else {
				pairs.add(new BasicNameValuePair("checkval", ""));
			}

			if (relatives != null) {
				pairs.add(new BasicNameValuePair("relatives", relatives));
			} else {
				pairs.add(new BasicNameValuePair("relatives", ""));
			}

			// The id sent is the logged-in customer's, and only when the booking has a main
			// applicant id.
			if (airline != null && airline.getMainApplicantId() != null) {
				pairs.add(new BasicNameValuePair("mainCustomerId",
						GlobalData.loginData.getCustomerID()));
			} else {
				pairs.add(new BasicNameValuePair("mainCustomerId", ""));
			}
			pairs.add(new BasicNameValuePair("isSave", String.valueOf(ccSave)));

			if (isNewCard) {

				// Splits the picked expiry date into year and month before they are added below.
				getDateFormatted();

				pairs.add(new BasicNameValuePair("cc_number", cardNUmber));
				// New cards send an empty "card_number", since that key carries a saved card's id.
				pairs.add(new BasicNameValuePair("card_number", ""));
				pairs.add(new BasicNameValuePair("cc_type", paymentTypeCode));
				// A date without "-" gives a one-element array, so index 1 may not exist for such
				// values.
				if (_mDateStrings != null && _mDateStrings[0] != null) {
					pairs.add(new BasicNameValuePair("cc_validyear",
							_mDateStrings[0]));
				} else {
					pairs.add(new BasicNameValuePair("cc_validyear", ""));
				}
				if (_mDateStrings != null && _mDateStrings[1] != null) {
					pairs.add(new BasicNameValuePair("cc_validmonth",
							_mDateStrings[1]));
				} else {
					pairs.add(new BasicNameValuePair("cc_validmonth", ""));
				}
				pairs.add(new BasicNameValuePair("cc_cvvnumber", csv));
				pairs.add(new BasicNameValuePair("cc_firstName", fName));
				pairs.add(new BasicNameValuePair("cc_lastName", lName));
			} else {
				// Saved cards send only the stored id and the CVV; holder name, type and expiry
				// are not sent.
				pairs.add(new BasicNameValuePair("card_number", cardId));
				pairs.add(new BasicNameValuePair("cc_cvvnumber", csv));
			}
			Gson gson = new GsonBuilder().create();
			// Flight details go as one JSON array string in "flightInfo".
			JsonArray myCustomArray = gson.toJsonTree(_mInformations)
					.getAsJsonArray();
			pairs.add(new BasicNameValuePair("flightInfo", myCustomArray.toString()));
			return pairs;
		}

		private void getDateFormatted() {
			// expiryDate holds yyyy-MM-dd from onDateSet, so the split gives year, month and day
			// in that order.
			if (expiryDate != null && !expiryDate.equalsIgnoreCase("")) {
				_mDateStrings = expiryDate.split("-");
			}
		}

		/** Formats the picked expiry date and accepts it only if it lies in the future. */
		@Override
		public void onDateSet(DatePickerDialog datePickerDialog, int year, int month,
				int day) {
			try {
				// Prepending "0" and parsing back to int gives the same number, so month is
				// unchanged here.
				if (month < 10) {
					int temp = month;
					String mon = "0" + String.valueOf(temp);
					month = Integer.parseInt(mon);
				}
				SimpleDateFormat inputFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

				// The picker's month is zero-based, hence the +1: month 4 and day 7 give Y-5-7,
				// which parses and formats back as Y-05-07.
				String _dob = year + "-" + ((month + 1)) + "-" + day;

				Date date2 = inputFormat.parse(_dob);
				expiryDate = outputFormat.format(date2);

				String currentDate = FunctionHelper.getCurrentDateInYYYYMMDD();
				Date _date2 = inputFormat.parse(currentDate);
				outputFormat.format(_date2);

				try {
					Date mZ = new Date();
					// The picked date is midnight of that day, so today is refused as well; only
					// later days are accepted.
					if (mZ.before(date2)) {

						eTHotelCardExpiryDate.setText(expiryDate);
					} else {
						FunctionHelper.showToast(
								"Sorry You can not select the Past Date.", context);
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Callback that SimpleListDialog uses to report the chosen payment type to this fragment.
		 */
		public interface mAirlineListener {
			public void setSelections(PaymentType paymentType);
		}

		/**
		 * Draws saved cards from its own data list; the superclass gets no list, so getCount is
		 * overridden to match data.
		 */
		class CCRecordsAdapter extends ArrayAdapter<CreditCardRecords> {
			ArrayList<CreditCardRecords> data = new ArrayList<CreditCardRecords>();
			Context context;
			private LayoutInflater inflater = null;

			public CCRecordsAdapter(Context context, int resource,
					ArrayList<CreditCardRecords> data) {
				super(context, resource);
				this.context = context;
				this.data = data;
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			/**
			 * Points the adapter at the records held in paymentTypeData, so the list and the
			 * fragment share the same objects.
			 */
			public void updateAdapter(ArrayList<CreditCardRecords> data) {
				this.data = paymentTypeData.getCcRecords();
			}

			@Override
			public int getCount() {
				return data.size();
			}

			/**
			 * Kept as the row tag so recycled rows skip the lookups; position is refreshed on
			 * every bind.
			 */
			class ViewHolder {
				TextView tVCCNumber;
				ImageView iVCCNumberSelection;
				int position;
			};

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				ViewHolder holder;
				if (row == null) {
					row = inflater.inflate(R.layout.row_ccrecords, null);
					holder = new ViewHolder();
					holder.tVCCNumber = (TextView) row.findViewById(R.id.tVCCNumber);

					holder.iVCCNumberSelection = (ImageView) row
							.findViewById(R.id.iVCCNumberSelection);

					row.setTag(holder);
				} else {
					holder = (ViewHolder) row.getTag();
				}
				// Refreshed on every bind, because a recycled row may now show another card and
				// the checkmark click reads it.
				holder.position = position;
				CreditCardRecords info = data.get(position);
				if (info.getCcNumber() != null) {
					holder.tVCCNumber.setText(info.getCcNumber());
				}
				// Only a selected card shows its checkmark; the gray image is set on a hidden
				// view.
				if (info.getIsSelected() != null && info.getIsSelected()) {
					holder.iVCCNumberSelection.setVisibility(View.VISIBLE);
					Drawable drawable = FunctionHelper.getImage("green_checkmark",
							(Activity) context);
					if (drawable != null) {
						holder.iVCCNumberSelection.setImageDrawable(drawable);
					}
				} else {
					holder.iVCCNumberSelection.setVisibility(View.GONE);
					Drawable drawable = FunctionHelper.getImage("gray_checkmark",
							(Activity) context);
					if (drawable != null) {
						holder.iVCCNumberSelection.setImageDrawable(drawable);
					}
				}

				// The holder on the checkmark view lets the click find the row position without a
				// captured variable.
				holder.iVCCNumberSelection.setTag(holder);
				holder.iVCCNumberSelection.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHolder vHolder = (ViewHolder) v.getTag();
						// Marks only the clicked row, like a list tap, but sets no cardId and
						// opens no CVV dialog.
						for (int i = 0; i < paymentTypeData.getCcRecords().size(); i++) {
							if (i == vHolder.position) {
								paymentTypeData.getCcRecords()
										.get(vHolder.position).setIsSelected(true);
							} else {
								paymentTypeData.getCcRecords().get(i)
										.setIsSelected(false);
							}
						}
						updateAdapter(paymentTypeData.getCcRecords());
						notifyDataSetChanged();
					}
				});
				return row;
			}
		}
	}
