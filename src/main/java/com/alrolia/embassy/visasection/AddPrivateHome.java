/*
 * Shows a dialog where the user records a private home address, and runs the server exchanges for
 * it through static request methods. A static mode flag, call, picks the request: 1 loads the
 * ownership and address type lists when the dialog opens, 2 saves the form, 3 fetches area codes
 * and 4 searches cities page by page. serviceCaller shows a progress dialog, getData builds the
 * name-value pairs for the current mode, and the response listener hands the JSON object to the
 * parser for that mode. Almost all state is static, so context, the dialog instance, form values
 * and city paging are shared by every instance, and the public ones can be read or set from other
 * classes. A saved address is written into the accommodation adapter's map and the selected
 * member's row before this dialog closes.
 */
package com.alrolia.embassy.visasection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CityPickerAdapter;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AddAddressElementsData;
import com.alrolia.model.AddTypeData;
import com.alrolia.model.AreaCodeData;
import com.alrolia.model.AreaCodeInfo;
import com.alrolia.model.CityData;
import com.alrolia.model.CityPickerData;
import com.alrolia.model.OwnershipType;
import com.alrolia.model.PrivateHomeAddress;
import com.alrolia.model.PrivateHomeData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.signup.CitySelectionDialog;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddPrivateHome extends Dialog implements View.OnClickListener, DateTimePicker.ICustomDateTimeListener {

	private Button btnAddAddressCancel, btnAddAddressSave;
	private TextView tvAddAddressName;
	/**
	 * Public and static; on save, onClick reads their text as the required ownership status and
	 * address type.
	 */
	public static TextView tvAddAddressStatus, tvAddAddressType;
	private EditText etAddAddressBuildingNo, etAddAddressStreet, etAddAddressOther,
			etAddAddressPostCode, etAddAddressDateMoved, etAddAddressLinkedPhone,
			etAddAddressHouseNo, etAddAddressFloorNo;
	/**
	 * Public and static; the area code text is sent as areaCode, and the city text is compared
	 * with selectedCityText on save.
	 */
	public static EditText etAddAddressAreaCode, etAddAddressCity;
	private ImageView ivAddAddressUserImg, ivAddAdressCountry, ivSearchAreaCode, ivAddAdressSearchCity;
	/**
	 * Shared progress dialog; the response listener and the offline branch cancel whichever
	 * instance was last assigned.
	 */
	private static SweetAlertDialog pDialog;
	/**
	 * Static context set by each constructor call; every static method uses it for resources,
	 * toasts and new dialogs, and it is cast to Activity in several places, including setDetails
	 * during construction.
	 */
	static Context context;
	private static String session_id = "";
	/**
	 * Customer id sent with the save request and used as the key into privateHomeMap in
	 * addNewAddress; this class only reads it.
	 */
	public static String custId = "";
	/**
	 * Request parameters, rebuilt from scratch by each getData call.
	 */
	private static List<NameValuePair> pairs;
	private static ArrayList<OwnershipType> ownershipType;
	private static ArrayList<AddTypeData> addType;
	private static VisaAccommodation visaAccommodation;
	private static AddAddressElementsData data;
	public static AddPrivateHome addPrivateHome;
	/**
	 * arg holds the endpoint string chosen by getData; iso is the country code taken from
	 * GlobalData.region and sent as country in the save, area code and city requests.
	 */
	private static String arg, iso = "";
	public static OwnershipType selectedStatus = new OwnershipType();
	public static AddTypeData selectedTypeData = new AddTypeData();
	/**
	 * Form values captured by the save branch of onClick and read by getData for mode 2.
	 */
	private static String status = "", type = "", buildingNo = "", street = "", houseNo = "", floorNo = "",
			areaCode = "", other = "", city = "", postCode = "", linkedPhone = "";
	public static String dateMoved = "";
	private static ProgressBar progBarAddAddressStatus, progBarAddAddressType;
	/**
	 * Request mode: 1 address elements, 2 save, 3 area codes, 4 city search. The response listener
	 * reads it when the reply arrives, so changing it while a request is in flight sends that
	 * reply to another parser.
	 */
	public static int call=0;
	private static  AreaCodeData areaCodeData = new AreaCodeData();
	public static AreaCodeInfo selectedAreaCode = new AreaCodeInfo();
	public static ArrayList<AreaCodeInfo> codeInfos = new ArrayList<AreaCodeInfo>();
	public static Boolean isPrivateHome = false;
	private DateTimePicker dateTimePicker;

	private LinearLayout lLayAddAddressStatus, lLayAddAddressType;
	private static String cityKey = "";
	/**
	 * Page index sent in city searches; 0 opens a new city dialog with the results, and any higher
	 * value appends to cityList.
	 */
	public static int pageno = 0;
	private static CityPickerData cityPickerData;
	/**
	 * Accumulated city results; replaced on page 0 and extended on later pages.
	 */
	private static ArrayList<CityData> cityList = new ArrayList<CityData>();
	public static CityPickerAdapter cityPickerAdapter;
	/**
	 * True while a city page is being fetched; JSONParserCity clears it only after appending a
	 * non-empty later page.
	 */
	public static boolean loadingMore;
	/**
	 * City chosen in the picker; its geoNameId is sent as city on save, and each city search
	 * resets it to a fresh empty instance.
	 */
	public static CityData selectedCity = new CityData();
	/**
	 * Text of the picked city; save accepts the city only while the field still equals this text.
	 */
	public static String selectedCityText = "";

	/**
	 * Stores the static context and parent screen, inflates the layout and wires the views before
	 * the first request, because the response listener hides progress bars that init finds. Mode 1
	 * then loads the ownership and address type lists asynchronously, so setDetails runs before
	 * that reply arrives.
	 */
	public AddPrivateHome(VisaAccommodation visaAccommodation, Context context,
			int dialogSlideAnim) {
		super(context, dialogSlideAnim);

		AddPrivateHome.context = context;
		AddPrivateHome.visaAccommodation = visaAccommodation;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_addprivateaddress);

		init();
		// Must be set before serviceCaller, which passes addPrivateHome to AsyncServiceNew.
		addPrivateHome = AddPrivateHome.this;

		try {
			AddPrivateHome.call=1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// iso is set here, after the mode 1 request was sent; that request does not use iso.
		setDetails();
	}

	/**
	 * Finds the views, shows the selected member's name when the adapter holds one, and routes the
	 * clicks of both list rows, both buttons, both search icons and the date field to onClick.
	 */
	private void init() {
		tvAddAddressName = (TextView) findViewById(R.id.tvAddAddressName);
		ivAddAddressUserImg = (ImageView) findViewById(R.id.ivAddAddressUserImg);
		ivAddAdressCountry = (ImageView) findViewById(R.id.ivAddAdressCountry);
		ivSearchAreaCode = (ImageView) findViewById(R.id.ivSearchAreaCode);
		ivAddAdressSearchCity = (ImageView) findViewById(R.id.ivAddAdressSearchCity);
		btnAddAddressSave = (Button) findViewById(R.id.btnAddAddressSave);
		btnAddAddressCancel = (Button) findViewById(R.id.btnAddAddressCancel);
		tvAddAddressStatus = (TextView) findViewById(R.id.tvAddAddressStatus);
		tvAddAddressType = (TextView) findViewById(R.id.tvAddAddressType);

		etAddAddressBuildingNo = (EditText) findViewById(R.id.etAddAddressBuildingNo);
		etAddAddressStreet = (EditText) findViewById(R.id.etAddAddressStreet);
		etAddAddressOther = (EditText) findViewById(R.id.etAddAddressOther);
		etAddAddressCity = (EditText) findViewById(R.id.etAddAddressCity);
		etAddAddressAreaCode = (EditText) findViewById(R.id.etAddAddressAreaCode);
		etAddAddressPostCode = (EditText) findViewById(R.id.etAddAddressPostCode);
		etAddAddressDateMoved = (EditText) findViewById(R.id.etAddAddressDateMoved);
		etAddAddressLinkedPhone = (EditText) findViewById(R.id.etAddAddressLinkedPhone);

		etAddAddressHouseNo = (EditText) findViewById(R.id.etAddAddressHouseNo);
		etAddAddressFloorNo = (EditText) findViewById(R.id.etAddAddressFloorNo);


		progBarAddAddressStatus = (ProgressBar) findViewById(R.id.progBarAddAddressStatus);
		progBarAddAddressType = (ProgressBar) findViewById(R.id.progBarAddAddressType);

		lLayAddAddressStatus = (LinearLayout) findViewById(R.id.lLayAddAddressStatus);
		lLayAddAddressType = (LinearLayout) findViewById(R.id.lLayAddAddressType);


		if(VisaAccommodationExpanAdapter.SelectedMember!=null) {
			tvAddAddressName.setText(VisaAccommodationExpanAdapter.SelectedMember);
		}

		lLayAddAddressStatus.setOnClickListener(this);
		lLayAddAddressType.setOnClickListener(this);
		btnAddAddressSave.setOnClickListener(this);
		btnAddAddressCancel.setOnClickListener(this);
		ivSearchAreaCode.setOnClickListener(this);
		ivAddAdressSearchCity.setOnClickListener(this);
		etAddAddressDateMoved.setOnClickListener(this);
		// Not focusable, so tapping the date field runs the click handler that opens the picker
		// rather than taking text input.
		etAddAddressDateMoved.setFocusable(false);
		etAddAddressDateMoved.setClickable(true);



	}

	/**
	 * Shows the user's photo, from the cached drawable if present or else loaded from the login
	 * thumbnail URL, and sets iso and the country flag from GlobalData.region when it is
	 * non-empty.
	 */
	private void setDetails() {

		if(GlobalData.UserImg!=null) {
			ivAddAddressUserImg.setImageDrawable(GlobalData.UserImg);
		}else if(GlobalData.loginData.getThumbnailUrl()!=null) {
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
			ProgressBar bar = new ProgressBar(context);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivAddAddressUserImg);
		}


		if(GlobalData.isPendingVisas){
			// With a null or empty region, iso keeps its previous static value, and an empty iso
			// blocks the city search.
			if(GlobalData.region!=null && GlobalData.region.length() > 0){
				iso = GlobalData.region;
				Drawable drawable = FunctionHelper.getImage(GlobalData.region, (Activity) context);
				ivAddAdressCountry.setImageDrawable(drawable);
			}
		}else{
			if(GlobalData.region!=null && GlobalData.region.length() > 0){
				iso = GlobalData.region;
				Drawable drawable = FunctionHelper.getImage(GlobalData.region, (Activity) context);
				ivAddAdressCountry.setImageDrawable(drawable);
			}

		}

	}

	/**
	 * Rebuilds pairs and arg for the current call value. session_id is always sent and keeps its
	 * last value, initially empty, when the login data has none; a mode outside 1 to 4 leaves arg
	 * as the previous request set it.
	 */
	public static void  getData() {
		pairs = new ArrayList<NameValuePair>();
		if(GlobalData.loginData.getSession_id()!=null){
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// Mode 2 skips the logged-in customer's id because it sends the static custId below
		// instead.
		if(call!=2){
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		}

		if(AddPrivateHome.call==1){
			arg = context.getResources().getString(R.string.addAddressElements);
		}else if(AddPrivateHome.call==2){
			arg = context.getResources().getString(R.string.addPrivateHome);
			pairs.add(new BasicNameValuePair("custId", custId));
			pairs.add(new BasicNameValuePair("ownershipType", status));
			pairs.add(new BasicNameValuePair("addressType", type));
			pairs.add(new BasicNameValuePair("building", buildingNo));
			pairs.add(new BasicNameValuePair("houseNumber", houseNo));
			pairs.add(new BasicNameValuePair("street", street));
			pairs.add(new BasicNameValuePair("other", other));
			// The city is sent as the picked city's geoNameId, not the city string that onClick
			// validates.
			pairs.add(new BasicNameValuePair("city", selectedCity.getGeoNameId()));
			pairs.add(new BasicNameValuePair("addPostCode", postCode));
			pairs.add(new BasicNameValuePair("country", iso));
			pairs.add(new BasicNameValuePair("dateFrom", dateMoved));
			pairs.add(new BasicNameValuePair("floor", floorNo));
			pairs.add(new BasicNameValuePair("areaCode", areaCode));
			pairs.add(new BasicNameValuePair("contactNumber", linkedPhone));
		}else if(AddPrivateHome.call==3){
			arg = context.getResources().getString(R.string.getAreaCode);
			pairs.add(new BasicNameValuePair("country", iso));
		}else if(AddPrivateHome.call==4){
			arg = context.getResources().getString(R.string.cityPicker);
			pairs.add(new BasicNameValuePair("country", iso));
			pairs.add(new BasicNameValuePair("city", cityKey));
			// Example: searching Rom on the first page sends country set to iso, city set to Rom
			// and page set to 0.
			pairs.add(new BasicNameValuePair("page", String.valueOf(pageno)));
		}
	}


	/**
	 * Sends the request for the current mode: sets loadingMore, shows a blocking progress dialog
	 * where the mode needs one, builds the parameters, then runs AsyncServiceNew, whose listener
	 * parses the reply. Exceptions are caught and printed here, so callers do not receive the
	 * declared Exception.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void serviceCaller() throws Exception {
		try {
			loadingMore = true;
			// Modes 1, 2 and 3 always show a non-cancelable progress dialog.
			if(AddPrivateHome.call == 1||AddPrivateHome.call == 3||AddPrivateHome.call == 2){
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Sending...");
				pDialog.setCancelable(false);
				pDialog.show();
			}

			// City searches show it only for the first page.
			if(AddPrivateHome.call == 4 && pageno == 0){
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Sending...");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			getData();
			// The listener runs when AsyncServiceNew delivers the reply, and its parser choice
			// follows call at that moment.
			AsyncServiceNew asyncService = new AsyncServiceNew("", addPrivateHome, arg,
					pairs, new ServicesListenerNew() {

				public void onLogOut(String result) {
				}

				public void onGetResult(String result) {

					try {
						String responsestring = result;

						// Only a JSON object is parsed. Any other response skips the parsers and
						// only closes the progress dialog.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);

							// Dispatch on the current mode; a mode outside 1 to 4 parses nothing
							// but still clears the progress indicators.
							if(AddPrivateHome.call==1){
								JSONParser(js);
							}else if(AddPrivateHome.call==3){
								JSONParserAreaCode(js);
							}else if(AddPrivateHome.call==2){
								JSONParserSaved(js);
							}else if(AddPrivateHome.call==4){
								JSONParserCity(js);
							}


							// Both list progress bars are hidden after every JSON object reply,
							// whatever the mode.
							progBarAddAddressStatus.setVisibility(View.GONE);
							progBarAddAddressType.setVisibility(View.GONE);

							if(pDialog.isShowing()){
								pDialog.cancel();
							}
						} else if(pDialog.isShowing()){
							pDialog.cancel();
						}
					} catch (Exception e) {
						// A parse or UI error still closes the progress dialog.
						e.printStackTrace();
						pDialog.cancel();
					}

				}
			}, context);

			// Offline, nothing is sent: a toast is shown and the progress dialog closed, while
			// loadingMore stays true.
			if (FunctionHelper.isNetworkOnline(context)) {
				//noinspection ConstantConditions
				if (Build.VERSION.SDK_INT >= 11) {
					// From API 11 the task runs on the shared thread pool, so it does not wait
					// behind other AsyncTasks on the serial default executor.
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute();
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Handles the mode 1 reply. Both lists are reset to empty first and then filled from the reply
	 * only when status is 1 and each list is non-empty, so after a failure the pickers opened from
	 * onClick get empty lists.
	 */
	private static void JSONParser(JSONObject js) {

		data = new AddAddressElementsData();
		Gson gc = new Gson();
		ownershipType = new ArrayList<OwnershipType>();
		addType  = new ArrayList<AddTypeData>();
		// This local status shadows the static form field, and a missing status counts as 0. A
		// non-numeric status throws NumberFormatException, which is caught below with no message
		// shown.
		String status = "0";

		try {

			data = gc.fromJson(js.toString(), AddAddressElementsData.class);

			if(data.getStatus()!=null){
				status = data.getStatus();
			}

			if (Integer.parseInt(status) == 1) {

				if(data.getAddType()!=null && data.getAddType().size() > 0){
					addType = data.getAddType();
				}
				if(data.getOwnershipType()!=null && data.getOwnershipType().size() > 0){
					ownershipType = data.getOwnershipType();
				}
			} else if (Integer.parseInt(status) == 0) {
				// Status 0 shows the server's error text, or the generic no-data string when there
				// is none.
				String msg = context.getResources().getString(
						R.string.noData);
				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg, context);
			}else if (Integer.parseInt(status) == 2) {
				String msg = context.getResources().getString(
						R.string.errorMsg);
				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}
				// Status 2 is handed to FunctionHelper.appUniqueTask with the server message; any
				// other status value does nothing.
				FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the save reply. On status 1 it adds the returned address to the accommodation data,
	 * shows the server message or a default, and closes this dialog; on any other status the
	 * dialog stays open with the form as entered.
	 */
	private static void JSONParserSaved(JSONObject js) {

		Gson gc = new Gson();
		String status = "0";
		try {
			if(!js.isNull("status")){
				status = js.getString("status");
			}

			if (Integer.parseInt(status) == 1) {
				String msg = "Added Successfully.";
				if(!js.isNull("msg")){
					msg = js.getString("msg");
				}
				// Without an address object the save is still reported and the dialog closed, but
				// no list is updated.
				if(!js.isNull("address")){

					PrivateHomeAddress newAddress = new PrivateHomeAddress();
					newAddress = gc.fromJson(js.getJSONObject("address").toString(), PrivateHomeAddress.class);
					addNewAddress(newAddress);
				}

				FunctionHelper.showToast(msg, context);
				// Cancels through the static instance, which is the most recently constructed
				// dialog.
				addPrivateHome.cancel();
			} else if (Integer.parseInt(status) == 0) {
				String msg = context.getResources().getString(
						R.string.noData);
				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg, context);
			}else if (Integer.parseInt(status) == 2) {
				String msg = context.getResources().getString(
						R.string.errorMsg);
				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}
				FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless privateHomeMap already holds custId. The new address is put first in the
	 * list, but only when that list exists; a null list is not updated.
	 */
	static void addNewAddress(PrivateHomeAddress newAddress) {
		if(VisaAccommodationExpanAdapter.privateHomeMap.containsKey(custId)) {
			PrivateHomeData privateHomeData = new PrivateHomeData();
			privateHomeData = VisaAccommodationExpanAdapter.privateHomeMap.get(custId);
			if(privateHomeData.getAddress()!=null){
				privateHomeData.getAddress().add(0, newAddress);
			}
			VisaAccommodationExpanAdapter.privateHomeMap.remove(custId);
			VisaAccommodationExpanAdapter.privateHomeMap.put(custId, privateHomeData);

			// The member row at s_Position in the first accommodation entry gets the new address
			// text, id and object and is marked selected, so list must hold an entry and
			// s_Position must index its members.
			VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setAddress(newAddress.getAddress());
			VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setAddId(newAddress.getAddId());
			// A null guarantor id is stored as an empty string.
			if(newAddress.getGuarantorId()!=null){
				VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setGuarantorId(newAddress.getGuarantorId());
			}else{
				VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setGuarantorId("");
			}
			VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setIsSelected(true);
			VisaAccommodation.list.get(0).getSelectedMembersData().get(VisaAccommodationExpanAdapter.s_Position).setPrivateHomeAddress(newAddress);

			// Refreshes the adapter data, then redraws the expandable list.
			VisaAccommodationExpanAdapter.updateAdapter(VisaAccommodation.list);
			VisaAccommodation.accommodationExpanAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Handles the area code reply. On status 1 with results it stores them in the public
	 * codeInfos, clears selectedAreaCode and opens a CitySelectionDialog over the codes; an empty
	 * result or a missing status shows a toast.
	 */
	private static void JSONParserAreaCode(JSONObject js) {

		areaCodeData = new AreaCodeData();
		Gson gc = new Gson();
		try {

			areaCodeData = gc.fromJson(js.toString(), AreaCodeData.class);

			if(areaCodeData.getStatus()!=null){
				String status = areaCodeData.getStatus();
				if (Integer.parseInt(status) == 1) {

					if(areaCodeData.getResult()!=null && areaCodeData.getResult().size() > 0){
						codeInfos = areaCodeData.getResult();
						selectedAreaCode = new AreaCodeInfo();

						if(codeInfos!=null && codeInfos.size() > 0){
							CitySelectionDialog listDialog = new CitySelectionDialog(visaAccommodation, context, codeInfos, "",
									R.style.DialogSlideAnim);
							listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							listDialog.show();
						}else{
							FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
						}



					}else{
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}

				} else if (Integer.parseInt(status) == 0) {
					// Status 0 and 2 act only when the reply carries error or msg; otherwise
					// nothing is shown.
					if (!js.isNull("error")) {
						String error = js.getString("error");
						FunctionHelper.showToast(error, context);
					}
				}else if (Integer.parseInt(status) == 2){
					if (!js.isNull("msg")) {
						String msg = js.getString("msg");
						FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
					}
				}
			}else{
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles city search replies for the first page and later pages. Page 0 replaces cityList and
	 * opens a new picker dialog over it; a later page appends its results to the same list and
	 * refreshes the static cityPickerAdapter.
	 */
	private static void JSONParserCity(JSONObject js) {

		cityPickerData = new CityPickerData();
		Gson gc = new Gson();
		try {

			cityPickerData = gc.fromJson(js.toString(), CityPickerData.class);

			if(cityPickerData.getStatus()!=null){
				String status = cityPickerData.getStatus();
				if (Integer.parseInt(status) == 1) {

					if(pageno==0) {
						if(cityPickerData.getResult()!=null && cityPickerData.getResult().size() > 0){
							// cityList becomes the reply's own list, and later pages append to it.
							cityList = cityPickerData.getResult();
							CitySelectionDialog listDialog = new CitySelectionDialog(context, cityList, 0,
									R.style.DialogSlideAnim);
							listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							listDialog.show();
						}else{
							FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
						}

					}else{
						// Example: 20 cities on page 0 and 20 more on page 1 leave cityList with
						// 40 entries. An empty later page leaves loadingMore true.
						if(cityPickerData.getResult()!=null && cityPickerData.getResult().size() > 0){
							for(int i=0; i<cityPickerData.getResult().size(); i++){
								cityList.add(cityPickerData.getResult().get(i));
							}
							cityPickerAdapter.updateAdapter(cityList);
							cityPickerAdapter.notifyDataSetChanged();
							loadingMore = false;
						}
						return;
					}

				} else if (Integer.parseInt(status) == 0) {
					if (!js.isNull("error")) {
						String error = js.getString("error");
						FunctionHelper.showToast(error, context);
					}
				}else if (Integer.parseInt(status) == 2){
					if (!js.isNull("msg")) {
						String msg = js.getString("msg");
						FunctionHelper.appUniqueTask((Activity) context, Integer.parseInt(status), msg);
					}
				}
			}else{
				FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes each view: the two list rows open SimpleListDialog, save validates the form and sends
	 * mode 2, the two search icons send modes 3 and 4, and the date field opens a picker.
	 */
	@Override
	public void onClick(View v) {

		if (v == lLayAddAddressStatus) {
			// Both rows pass the same two loaded lists; only the mode string differs, 1 here and 2
			// for the type row.
			SimpleListDialog listDialog = new SimpleListDialog(context, ownershipType, addType, "1",
					R.style.DialogSlideAnim);
			listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			listDialog.show();
		} else if (v == lLayAddAddressType) {
			SimpleListDialog listDialog = new SimpleListDialog(context, ownershipType, addType, "2",
					R.style.DialogSlideAnim);
			listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			listDialog.show();
		}else if (v == btnAddAddressCancel) {
			this.cancel();
		}else if (v == btnAddAddressSave) {

			// Each field is trimmed and copied into the static values that getData sends.
			status = tvAddAddressStatus.getText().toString().trim();
			type = tvAddAddressType.getText().toString().trim();
			buildingNo = etAddAddressBuildingNo.getText().toString().trim();
			street = etAddAddressStreet.getText().toString().trim();
			other = etAddAddressOther.getText().toString().trim();
			// When no city is picked, or its name was edited since, city is cleared so the
			// required-field check fails.
			if(selectedCity.getGeoNameId()!=null && etAddAddressCity.getText().toString().equals(selectedCityText)) {
				city = selectedCity.getGeoNameId();
			} else {
				city = "";
			}
			postCode = etAddAddressPostCode.getText().toString().trim();
			dateMoved = etAddAddressDateMoved.getText().toString().trim();
			linkedPhone = etAddAddressLinkedPhone.getText().toString().trim();
			houseNo = etAddAddressHouseNo.getText().toString().trim();
			floorNo = etAddAddressFloorNo.getText().toString().trim();
			areaCode = etAddAddressAreaCode.getText().toString().trim();


			// Other and area code are optional, and every other value must be non-empty. Example:
			// a blank floor number shows the toast and no request is sent.
			if(status.length() > 0 && type.length() > 0 && buildingNo.length() > 0 && street.length() > 0
					&& city.length() > 0 && postCode.length() > 0 && dateMoved.length() > 0
					&& linkedPhone.length() > 0 && houseNo.length() > 0
					&& floorNo.length() > 0){

				try {
					// The dialog stays open until JSONParserSaved sees status 1.
					AddPrivateHome.call = 2;
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				FunctionHelper.showToast("Please fill all the required fields except Other and Area code ", context);
			}


		}else if (v == ivSearchAreaCode) {
			try {
				// The area code search sends only country, taken from iso, which may be empty.
				AddPrivateHome.call = 3;
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}


		}else if (v == etAddAddressDateMoved) {
			// Both flags are set before the picker opens, and the current dateMoved is passed to
			// it.
			AddPrivateHome.isPrivateHome = true;
			GlobalData.isDatePicker = true;
			dateTimePicker = new DateTimePicker((Activity) context, this, "", dateMoved);
			dateTimePicker.set24HourFormat(true);
			dateTimePicker.showDialog();

		}else if (v == ivAddAdressSearchCity) {
			// Each search resets the paging state and the picked city, so a city chosen earlier no
			// longer passes the save check until a new one is picked.
			cityKey = "";
			pageno = 0;
			loadingMore = false;
			selectedCity = new CityData();
			// A country is required first; iso comes from setDetails.
			if(iso.length() > 0){
				cityKey = etAddAddressCity.getText().toString().trim();
				// At least three characters are needed: Ro shows a toast, Rom starts the search.
				if(cityKey.length() > 2){
					AddPrivateHome.call = 4;
					try {
						pageno = 0;
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					FunctionHelper.showToast("Minimum three characters are required to search.", context);
				}
			}else{
				FunctionHelper.showToast("First select the Birth Country.", context);
			}

		}

	}

	/**
	 * Ignores its arguments and copies the static dateMoved into the field, so the date shown is
	 * whatever dateMoved holds when this runs.
	 */
	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName, String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM) {
		etAddAddressDateMoved.setText(dateMoved);
	}

	/**
	 * Cancelling the picker changes nothing.
	 */
	@Override
	public void onCancel() {
	}

	/**
	 * Fetches a further city page without a progress dialog. getData builds the request from call
	 * and pageno, so call must still be 4 and pageno must already hold the page wanted. Every JSON
	 * object reply goes to JSONParserCity, whatever call holds.
	 */
	public static void serviceCallerLoadMore() {
		try {

			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", addPrivateHome, arg,
					pairs, new ServicesListenerNew() {

				public void onLogOut(String result) {
				}

				public void onGetResult(String result) {

					String responsestring = result;
					// Marked busy only when the reply arrives; JSONParserCity clears it again
					// after a non-empty page.
					loadingMore = true;
					try {
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);

							JSONParserCity(js);

						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}

				}
			}, context);

			if (FunctionHelper.isNetworkOnline(context)) {
				//noinspection ConstantConditions
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute();
				}
			} else {
				// Offline, only a toast is shown, and loadingMore keeps its current value.
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
