/*
 * Runs the hotel payment screen as a fragment, from loading the payment options to showing the
 * booking result. On creation it requests the payment types and saved cards (call 1). The reply
 * fills the hotel header and the saved-card list. The user then either types a new card, confirms
 * whether to save it and books with call 2, or picks a saved card, enters its CVV and books with
 * call 3. The shared call field picks the endpoint and parameters in getData and the parser that
 * handles the reply. The booking reply is shown in an alert, and on success the alert's OK button
 * closes the host activity.
 */
package com.alrolia.hotels;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CCRecordsAdapter;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.visasection.VisaAccommodation;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelInfo;
import com.alrolia.model.PaymentType;
import com.alrolia.model.PaymentTypeData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Code below uses instance and context without null checks, so this fragment must be built with
 * the two-argument constructor; the empty constructor leaves both null.
 */
public class HotelPayment extends Fragment implements DateTimePicker.ICustomDateTimeListener {
	private HotelsMainView instance;
	private View rootView;
	private SweetAlertDialog pDialog;
	private Context context;
	private EditText eTHotelPersonFirstName,eTHotelCardCSVnum,eTHotelCardExpiryDate,
	eTHotelCardNumber,eTHotelPersonLastName;
	/**
	 * Public static, so code outside this class can reach this field without a reference to the
	 * fragment; it keeps the last view inflated by any instance.
	 */
	public static EditText eTHotelCardType;
	private Button btnFinalPay;
	private String session_id="",arg,fName="",lName="",paymentTypeCode="",
	cardNUmber="",csv="", cardId="";
	/**
	 * call selects the request: 1 loads payment info, 2 books with a typed card, 3 books with a
	 * saved card. The response callback reads it when the reply arrives. ccSave is sent as isSave,
	 * 1 to keep the card and 0 not to.
	 */
	private int call=0, ccSave =0;
	private List<NameValuePair> pairs;
	/**
	 * Replaced wholesale by JSONParser on every payment-info reply. The card-type picker and the
	 * saved-card list both read from it.
	 */
	public static PaymentTypeData paymentTypeData=new PaymentTypeData();
	private DateTimePicker dateTimePicker;
	/**
	 * Its code is sent as cc_type. This class only creates the empty instance and reads it, so the
	 * chosen type must be stored here by other code before Pay is pressed.
	 */
	public static PaymentType paymentType=new PaymentType();
	/**
	 * Static and read by onSet as the picked expiry, so it must hold the chosen value before onSet
	 * runs. The Pay handler overwrites it with the text field's content.
	 */
	public static String expiryDate="";
	public static Boolean isHotel=false;
	private TextView tVHeaderPaymentHotelAdress,tVHeaderPaymentHotelName;
	private ImageView imgVHeaderPaymentHotelLogo;
	private LinearLayout lLayCardInfo, lLaySavedCardInfo;
	/**
	 * Selects which branch the Pay button takes. init starts it as true, and the two tab buttons
	 * flip it.
	 */
	private Boolean isNewCard = false;
	private Button btnCardInfor,btnSavedCardInfor;
	private ListView lVSavedCardInfo;
	private CCRecordsAdapter ccRecordsAdapter;
	public HotelPayment(){}
	public HotelPayment(HotelsMainView instance,Context context){	
		this.instance=instance;
		this.context=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.hotelpayment_frag, container, false);
		init();
		// Not focusable but clickable, so a tap opens the list dialog instead of the soft
		// keyboard.
		eTHotelCardType.setFocusable(false);
		eTHotelCardType.setClickable(true);
		eTHotelCardType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no payment types loaded, which covers a failed or pending call 1, only a
				// toast is shown. Otherwise the field is cleared before the list dialog opens.
				if (paymentTypeData.getPaymentType()!=null && paymentTypeData.getPaymentType().size() > 0 ){
					eTHotelCardType.setText("");
					SimpleListDialog listDialog =new SimpleListDialog(context, paymentTypeData.getPaymentType(),R.style.DialogSlideAnim);
					listDialog.getWindow()
	                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        		listDialog.show();
				}else{
					FunctionHelper.showToast(getResources().getString(R.string.noData),context);
				}
			}
			
		});
		
		btnFinalPay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// New-card path: all six trimmed fields must be non-empty before the save-card
				// question is asked. A single blank, such as an empty CVV, ends in the "fill all"
				// toast.
				if(isNewCard){
					fName=eTHotelPersonFirstName.getText().toString().trim();
					lName=eTHotelPersonLastName.getText().toString().trim();
					paymentTypeCode=paymentType.getCode();
					cardNUmber=eTHotelCardNumber.getText().toString().trim();
					expiryDate=eTHotelCardExpiryDate.getText().toString().trim();
					csv=eTHotelCardCSVnum.getText().toString().trim();
					if(fName.length()>0 && lName.length()>0 && paymentTypeCode.length()>0 &&
							cardNUmber.length()>0 && expiryDate.length()>0 && csv.length()>0){
						showAlert();
					}else{
						FunctionHelper.showToast("Please fill all the required fields.",context);
					}
				}else{
					// Saved-card path: a card must be picked and csv must hold at least 3
					// characters. csv is only filled by the CVV dialog, so cancelling that dialog
					// leaves it empty and this shows the CVV toast.
					if(cardId.length() > 0){
						if(csv.length() >= 3){
							call=3;
							try {
								serviceCaller();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.dismiss(); 
							}
						}else{
							FunctionHelper.showToast("Please provide CVV number.", context);
						}
					}else{
						FunctionHelper.showToast("Please first select the card.", context);
					}
				}
			}
		});
		// Not focusable and opens the date picker on tap, so the expiry can only be set through
		// the picker.
		eTHotelCardExpiryDate.setFocusable(false);
		eTHotelCardExpiryDate.setClickable(true);
		eTHotelCardExpiryDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both flags are raised before the picker opens. onSet lowers isHotel again, but
				// onCancel leaves it set. The current expiryDate is passed to the picker as its
				// starting value.
				GlobalData.isDatePicker=true;
				isHotel=true;
				dateTimePicker = new DateTimePicker(instance, HotelPayment.this,HotelPayment.this,"",expiryDate);
				dateTimePicker.set24HourFormat(true);
				dateTimePicker.showDialog();
			}
		});
		
		// Shows the new-card form and hides the saved-card list. The gray and blue backgrounds
		// move so the active tab is blue with white text.
		btnCardInfor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lLaySavedCardInfo.setVisibility(View.GONE);
				lLayCardInfo.setVisibility(View.VISIBLE);
				isNewCard = true;
				Drawable drawable = FunctionHelper.getImage("graybtn", instance);
				if (drawable != null) {
					// setBackground exists only from API 16, so SDK_INT above 15 uses it and older
					// devices fall back to setBackgroundDrawable.
					if (Build.VERSION.SDK != null
							&& Build.VERSION.SDK_INT > 15) {
						btnSavedCardInfor.setBackground(drawable);
					} else {
						btnSavedCardInfor.setBackgroundDrawable(drawable);
					}
				}
				drawable = FunctionHelper.getImage("bluebtn", instance);
				if (drawable != null) {
					if (Build.VERSION.SDK != null
							&& Build.VERSION.SDK_INT > 15) {
						btnCardInfor.setBackground(drawable);
					} else {
						btnCardInfor.setBackgroundDrawable(drawable);
					}
				}
				btnCardInfor.setTextColor(instance.getResources().getColor(R.color.white));
				btnSavedCardInfor.setTextColor(instance.getResources().getColor(R.color.black));
			}
		}); 
		
		// Mirror of the handler above: shows the saved-card list, sets the saved-card path and
		// swaps the button styles the other way.
		btnSavedCardInfor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lLaySavedCardInfo.setVisibility(View.VISIBLE);
				lLayCardInfo.setVisibility(View.GONE);
				isNewCard = false;
				Drawable drawable = FunctionHelper.getImage("graybtn1", instance);
				if (drawable != null) {
					if (Build.VERSION.SDK != null
							&& Build.VERSION.SDK_INT > 15) {
						btnCardInfor.setBackground(drawable);
					} else {
						btnCardInfor.setBackgroundDrawable(drawable);
					}
				}
				drawable = FunctionHelper.getImage("bluebtn1", instance);
				if (drawable != null) {
					if (Build.VERSION.SDK != null
							&& Build.VERSION.SDK_INT > 15) {
						btnSavedCardInfor.setBackground(drawable);
					} else {
						btnSavedCardInfor.setBackgroundDrawable(drawable);
					}
				}
				btnSavedCardInfor.setTextColor(instance.getResources().getColor(R.color.white));
				btnCardInfor.setTextColor(instance.getResources().getColor(R.color.black));
			}
		}); 
		
		// Any earlier card id, save flag and CVV are cleared first, so a new pick never books with
		// a stale CVV. Only the tapped row is then marked selected, and the adapter is refreshed.
		lVSavedCardInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,long arg3) {
				cardId = "";
				ccSave = 0;
				csv = "";
				for (int i = 0; i < paymentTypeData.getCcRecords().size(); i++) {
					if(i == pos){
						paymentTypeData.getCcRecords().get(pos).setIsSelected(true);
					}else{
						paymentTypeData.getCcRecords().get(i).setIsSelected(false);
					}
				}
				 ccRecordsAdapter.updateAdapter(paymentTypeData.getCcRecords());
				 ccRecordsAdapter.notifyDataSetChanged();
				 
				if (paymentTypeData.getCcRecords() != null) {
					// The chosen id must be set before the CVV dialog opens, because its Verify
					// button checks cardId before booking.
					cardId = paymentTypeData.getCcRecords().get(pos).getId();
				}
				try {
					showCCVDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});  
		
		return rootView;
	}
	/**
	 * Binds every view, then starts in new-card mode and fires call 1 at once. The views must be
	 * bound first, because the reply handler writes into them.
	 */
	private void init(){
		eTHotelPersonFirstName =  (EditText) rootView.findViewById(R.id.eTHotelPersonFirstName);
		eTHotelCardCSVnum =  (EditText) rootView.findViewById(R.id.eTHotelCardCSVnum);
		eTHotelCardExpiryDate =  (EditText) rootView.findViewById(R.id.eTHotelCardExpiryDate);
		eTHotelCardNumber =  (EditText) rootView.findViewById(R.id.eTHotelCardNumber);
		eTHotelCardType =  (EditText) rootView.findViewById(R.id.eTHotelCardType);
		eTHotelPersonLastName =  (EditText) rootView.findViewById(R.id.eTHotelPersonLastName);
		btnFinalPay =  (Button) rootView.findViewById(R.id.btnFinalPay);
		tVHeaderPaymentHotelName =  (TextView) rootView.findViewById(R.id.tVHeaderPaymentHotelName);
		tVHeaderPaymentHotelAdress =  (TextView) rootView.findViewById(R.id.tVHeaderPaymentHotelAdress);
		imgVHeaderPaymentHotelLogo =  (ImageView) rootView.findViewById(R.id.imgVHeaderPaymentHotelLogo);
		lVSavedCardInfo = 	(ListView)rootView.findViewById(R.id.lVSavedCardInfo);
		lLayCardInfo = 	(LinearLayout)rootView.findViewById(R.id.lLayCardInfo);
		lLaySavedCardInfo = 	(LinearLayout)rootView.findViewById(R.id.lLaySavedCardInfo);
		btnCardInfor = 	(Button)rootView.findViewById(R.id.btnCardInfor);
		btnSavedCardInfor = 	(Button)rootView.findViewById(R.id.btnSavedCardInfor);
		
		isNewCard = true;
		try {
			call=1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView tVHeaderHeadingPaymentHotel =  (TextView) rootView.findViewById(R.id.tVHeaderHeadingPaymentHotel);
		// Double-tapping the heading opens a help dialog.
		tVHeaderHeadingPaymentHotel.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
            	HelpDialogs dialogs = new HelpDialogs(context, getString(R.string.help_travel_services_hotel_booking),R.style.DialogSlideAnim);
				dialogs.setTitle("Hotel Payment Page");
				dialogs.show();
            }
		});	
	}
	/**
	 * Fills the header from HotelConfirmation.hotelInfo. Each part is set only when its value is
	 * non-null, so missing data leaves the layout's defaults in place.
	 */
	private void setHotelInfo(){
		 HotelInfo hotelInfo =new  HotelInfo();
		 hotelInfo = HotelConfirmation.hotelInfo;
		 if(hotelInfo!=null){
			 if(hotelInfo.getHotelName()!=null){
				 tVHeaderPaymentHotelName.setText(hotelInfo.getHotelName());
			 }
			 if(hotelInfo.getHotelAddress()!=null){
				 tVHeaderPaymentHotelAdress.setText(hotelInfo.getHotelAddress());
			 }
			 if(hotelInfo.getHotelAddress()!=null){
				 tVHeaderPaymentHotelAdress.setText(hotelInfo.getHotelAddress());
			 }
			 if(hotelInfo.getHotelImage()!=null){
				 // The image is loaded with a fresh progress bar passed to the loader.
				 ImageLoader imageLoader = new ImageLoader(context);
				 ProgressBar progressBar= new ProgressBar(instance);
				 imageLoader.intializeProgressBar(progressBar);
				 imageLoader.DisplayImage(hotelInfo.getHotelImage(), imgVHeaderPaymentHotelLogo);
			 }	 
		 }
	}
	/**
	 * Builds arg, the endpoint string resource, and pairs from call. Every request sends session,
	 * hotel and customer ids. Calls 2 and 3 add the stay, rate, member and channel data. Call 3
	 * then adds cardId and CVV, for 17 pairs in all, while call 2 adds the typed card fields. For
	 * any other call value, arg keeps its previous value.
	 */
	public void getData() {
		if (call == 1) {
			arg = getResources().getString(R.string.getHotelPaymentInfo);
		}else if (call == 2 || call == 3){
			arg = getResources().getString(R.string.doBooking);
		}
		// A null session id leaves session_id unchanged, as "" on first use.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("hotel_id", HotelDetails.hotel_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		if(call == 2 || call == 3){
			pairs.add(new BasicNameValuePair("checkInDate", BookHotel.checkInDate));
			pairs.add(new BasicNameValuePair("checkOutDate", BookHotel.checkOutDate));
			pairs.add(new BasicNameValuePair("no_of_person", String.valueOf(BookHotel.totalMembers)));
			pairs.add(new BasicNameValuePair("rateCode", HotelConfirmation.rateInfo.getRateCode()));
			pairs.add(new BasicNameValuePair("roomTypeCode", HotelConfirmation.rateInfo.getRoomTypeCode()));
			pairs.add(new BasicNameValuePair("bedTypeId", HotelConfirmation.rateInfo.getBedTypeid()));
			pairs.add(new BasicNameValuePair("rateKey", HotelConfirmation.rateInfo.getRateKey()));
			pairs.add(new BasicNameValuePair("total", HotelConfirmation.rateInfo.getTotalAmount()));
			pairs.add(new BasicNameValuePair("relatives", BookHotel.selectedMemersId.toString()));
			pairs.add(new BasicNameValuePair("isSave", String.valueOf(ccSave)));
			pairs.add(new BasicNameValuePair("mainApplicantId", BookHotel.mainApplicantId));
			pairs.add(new BasicNameValuePair("channelId", context.getString(R.string.platform_id)));
			if(call == 2){
				pairs.add(new BasicNameValuePair("cc_firstName", fName));
				pairs.add(new BasicNameValuePair("cc_lastName", lName));
				pairs.add(new BasicNameValuePair("cc_type", paymentTypeCode));
				pairs.add(new BasicNameValuePair("cc_number", cardNUmber));
				pairs.add(new BasicNameValuePair("cc_expDate", expiryDate));
				pairs.add(new BasicNameValuePair("cc_identifier", csv));
				pairs.add(new BasicNameValuePair("isSave", String.valueOf(ccSave)));
			}else if (call == 3){
				pairs.add(new BasicNameValuePair("cardId",cardId));
				pairs.add(new BasicNameValuePair("cc_identifier", csv));
			}
		}
	}
	/**
	 * The progress dialog is shown before the request starts and cannot be cancelled by the user.
	 * It is closed in the callback's finally block, or here when the network is offline or setup
	 * throws.
	 */
	void serviceCaller() throws Exception {
		try {
			
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			getData();
			// The listener runs with the reply string. call is read at reply time, so it must not
			// change between sending and receiving.
			AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", HotelPayment.this,
					arg, pairs, new ServicesListenerNew() {
						public void onGetResult(String result) {
							try {
								String responsestring = result;
								// nextValue inspects the top-level JSON type without failing on
								// arrays. Only an object is parsed, but the dialog is closed
								// either way.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(responsestring);
									if(call==1){
										JSONParser(js);
									}else if(call==2 || call==3){
										JSONParserPayment(js);
									}
									pDialog.cancel();
								}
								pDialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}finally{
								pDialog.dismiss();
							}
						}
						public void onLogOut(String result) {
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// executeOnExecutor is only available from API 11. The thread pool lets this task
				// run beside other AsyncTasks instead of queuing behind them.
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncServiceNew.execute();
				}
			} else {
				pDialog.dismiss();
				FunctionHelper.showToast("No internet Connection!",context);
			}
		} catch (Exception ei) {
			ei.printStackTrace();
			pDialog.dismiss();
		}
	}
	/**
	 * Gson maps the whole reply into a new PaymentTypeData. A status of 1 fills the header and
	 * builds the saved-card list. A status of 0 shows the server's error text, and a status of 2
	 * passes status and message to FunctionHelper.appUniqueTask. A non-numeric status throws
	 * NumberFormatException up to the callback's catch.
	 */
	private void JSONParser(JSONObject js) {
		paymentTypeData=new PaymentTypeData();
		Gson gc =new Gson();
		paymentTypeData=gc.fromJson(js.toString(), PaymentTypeData.class);
		if (paymentTypeData!=null) {
			if (paymentTypeData.getStatus()!=null) {
				if (Integer.parseInt(paymentTypeData.getStatus()) == 1) {
					setHotelInfo();
					// Every record starts unselected. The adapter is only created when at least
					// one record exists, so an empty list keeps any earlier adapter.
					if(paymentTypeData.getCcRecords() != null && paymentTypeData.getCcRecords().size() > 0){
						
						for (int i = 0; i < paymentTypeData.getCcRecords().size(); i++) {
							paymentTypeData.getCcRecords().get(i).setIsSelected(false);
							
						}
						ccRecordsAdapter = new CCRecordsAdapter(context , 0 , paymentTypeData.getCcRecords());
						lVSavedCardInfo.setAdapter(ccRecordsAdapter);
					}
				}else if (Integer.parseInt(paymentTypeData.getStatus()) == 0) {
					if(!js.isNull("error")){
						try {
							FunctionHelper.showToast(js.getString("error").toString(),context);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}else if (Integer.parseInt(paymentTypeData.getStatus())==2) {
					String msg="";
					if (!js.isNull("msg")) {
						try {
							msg=js.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(paymentTypeData.getStatus()),msg);
				}
			}else{
				// A reply with no status shows the generic error toast.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);	
			}
		}
	}
	/**
	 * Both branches show the same alert, and the status passed along decides its icon and what OK
	 * does. A reply without msg, or without status, shows nothing.
	 */
	private void JSONParserPayment(JSONObject js) {
		try {
			if(!js.isNull("status")){
				if(Integer.parseInt(js.getString("status"))==1){
					if(!js.isNull("msg")){
						String msg =js.getString("msg");
						showAlert("Payment Alert: ", msg, Integer.parseInt(js.getString("status")));
					}
				}else{
					if(!js.isNull("msg")){
						String msg =js.getString("msg");
						showAlert("Payment Alert: ", msg, Integer.parseInt(js.getString("status")));
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Displays a server message with a custom centered title. A status of 1 gets the green icon
	 * and a success action on OK; any other status gets the red icon and OK only closes the
	 * dialog.
	 */
	public void showAlert(String titleMsg,String message,final int status){
		TextView title = new TextView(instance);
		title.setText(titleMsg);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setCustomTitle(title);
		if(status==1){
			builder.setIcon(R.drawable.circle_green);
		}else{
			builder.setIcon(R.drawable.circle_red);
		}
		builder.setMessage(message);
		// Not cancelable, so the user must press OK, which is where the success handling runs.
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				if (status == 1) {
					// On success the family list is reset and the host activity closed. When the
					// flow started from accommodation, that screen is also asked to reload through
					// its static caller.
					GlobalData.families = new ArrayList<>();
					instance.finish();
					if(GlobalData.isFromAccomdation){
						VisaAccommodation.callServiceCaller();
					}
				}
			}
		});
		// The message TextView exists only after the dialog is shown, so it is styled after
		// builder.show().
		AlertDialog alert = builder.show();
		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		messageText.setTextColor(Color.WHITE);
	}
	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {
		// The picker's arguments go unused. The static expiryDate is compared with today's date,
		// and it reaches the field only when DateCompare accepts it; otherwise a toast rejects it
		// as a past date. isHotel is lowered in every case, including a parse error.
		String localDate=FunctionHelper.getCurrentDate();
		try {
			if(FunctionHelper.DateCompare(expiryDate, localDate))
				eTHotelCardExpiryDate.setText(expiryDate);
			else
				FunctionHelper.showToast("Sorry You can not select the Past Date.",context);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		isHotel=false;
	}
	@Override
	public void onCancel() {
		
	}
	/**
	 * Asks whether to save the typed card before booking. YES sets ccSave to 1 and NO to 0. Both
	 * then send call 2, so the booking proceeds with either answer.
	 */
	private void showAlert() {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					instance);
			// Setting Dialog Title
			alertDialog.setTitle("Confirm...");
			// Setting Dialog Message
			alertDialog.setMessage("Do you want to save this Card Information?");
			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							call=2;
							ccSave = 1;
							try {
								serviceCaller();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}   
					});
			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ccSave = 0;
							dialog.cancel();
							call=2;
							try {
								serviceCaller();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// Showing Alert Message
			alertDialog.show();
	}
	
	/**
	 * Shows a title-less dialog for the saved card's CVV. csv is cleared first, so closing the
	 * dialog with Cancel leaves no CVV, and the Pay button will then refuse to book.
	 */
	private void showCCVDialog() {
		csv  = "";
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ccv_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int deviceHeight = displaymetrics.heightPixels;
		int deviceWidth = displaymetrics.widthPixels;
		lp.width = deviceWidth* 90/100;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		final TextView textViewVerify = (TextView) dialog.findViewById(R.id.textViewVerify);
		final EditText cvvEditBox = (EditText) dialog.findViewById(R.id.cvvEditBox);
		cvvEditBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only the Verify label's color changes with input: blue once at least 3 trimmed
				// characters are typed. The click handler below still checks the length itself.
				if (!s.toString().trim().equalsIgnoreCase("")
						&& s.toString().trim().length() >= 3) {
					textViewVerify.setTextColor(Color.parseColor("#007AFF"));
				} else {
					textViewVerify.setTextColor(getResources().getColor(R.color.gatewayTxt));
				}
				
			}
		});
		
		final TextView textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		textViewVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the trimmed CVV and closes the dialog, then repeats the Pay button's
				// saved-card checks before booking with call 3. For example, input "12" only shows
				// the 3-character toast.
				if (!cvvEditBox.getText().toString().trim()
						.equalsIgnoreCase("")
						&& cvvEditBox.getText().toString().trim().length() >= 3) {
					csv = cvvEditBox.getText().toString().trim();
					dialog.dismiss();
					if(cardId.length() > 0){
						if(csv.length() >= 3){
							call=3;
							try {
								serviceCaller();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.dismiss(); 
							}
						}else{
							FunctionHelper.showToast("Please provide CVV number.", context);
						}
					}else{
						FunctionHelper.showToast("Please first select the card.", context);
					}
				} else {
					FunctionHelper.showToast("Minimum 3 characters are required.", context);
				}
			}
		});
		dialog.show();
	}
}
