/*
 * Collects a new user's details, fetches the lists the form needs and posts the registration.
 * Picker fields open SimpleListDialog, DialogCountry or the date picker. City, area-code,
 * citizenship and registration requests all go through the static serviceCaller, which sends an
 * AsyncServiceNew request built by getData and parses the answer with the parser matching its
 * call. Every static method works through the static signUp reference set in onCreate, so onCreate
 * must have run before any request starts, including requests DialogCountry starts. submit checks
 * the form in a fixed order, sends call 9 only if every check passes, and a successful answer
 * moves on to AlroLiaSuccess and closes this screen.
 */
package com.alrolia.signup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.AlroLiaSuccess;
import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.CityPickerAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.SignUpTermsDialogs;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListener;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AreaCodeData;
import com.alrolia.model.AreaCodeInfo;
import com.alrolia.model.CityData;
import com.alrolia.model.CityPickerData;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.TitleData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.service.ImageDownloadService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;
import com.talvaren.talvarenIDscanner.DetailsPassportBeanRoot;
import com.talvaren.talvarenIDscanner.MRZContent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Standard enrolment of a new user. Started from Login's action sheet, or from the ID scanner
 * with the scanned passport in the "mrzContent" extra, which pre-fills the form.
 * <p>
 * The country, citizenship and area-code pickers (DialogCountry), the city and area-code lists
 * (CitySelectionDialog) and the simple lists (SimpleListDialog) write straight into this screen's
 * fields. As in AddPrivateHome, the request state is static so DialogCountry can start the
 * area-code and citizenship requests: call picks the request and its parser (6 city search, 7
 * mobile area codes, 8 phone area codes, 9 registration, 20 embassies and passport types of the
 * citizenship). Only one sign-up screen is live at a time.
 */
public class SignUp extends FragmentActivity implements View.OnClickListener {

	/**
	 * True while this screen is open. DialogCountry and RegionAndCityDialog read it; Login clears
	 * it before signing in.
	 */
	public static Boolean isSignUp = false;
	/** Which field the next DialogCountry pick fills: citizenship, an area code, else the country. */
	public static boolean isCitizenship = false, isAreaCode = false;
	/** 2-letter codes of the country of residence, the citizenship and the two area-code countries. */
	public static String iso = "", citizenshipISO = "", countryCodeMobile = "", countryCodePhone = "";
	/** Text and image of the registration answer, shown by AlroLiaSuccess. */
	public static String successMsg = "", successImg = "";
	/**
	 * Set just before each request by showCountryDialog, searchCity, submit or fillFromScan.
	 * serviceCaller reads it once, at send time, and areaCodeFlag reads it to choose a flag view.
	 */
	public static int call = 0;
	/** City page being requested; 0 is the first page. */
	public static int pageno = 0;
	/**
	 * Reset in onCreate and again each time an area-code list is about to open.
	 */
	public static AreaCodeInfo selectedAreaCode = new AreaCodeInfo();
	/**
	 * Static so DialogCountry and the other pickers can write into these views without an
	 * instance. Each onCreate reassigns them from the new layout.
	 */
	public static EditText eTSignUpCountry, eTSignUpCitizenship;
	public static ImageView imgVSignUpCountryFlag, imgVSignUpCitizenshipFlag, imgVNetwrokSignUp;

	/**
	 * The most recent sign-up screen, set in onCreate. The static request and parser methods all
	 * act on it.
	 */
	private static SignUp signUp;
	/**
	 * The search text, kept so that later pages of a search send the same query even if the city
	 * field is edited in the meantime.
	 */
	private static String cityKey = "";
	/**
	 * Every page received so far for the current search: page 0 replaces the list and later pages
	 * are appended.
	 */
	private static ArrayList<CityData> cityList = new ArrayList<CityData>();

	/**
	 * A null geo name id means no city is picked, and submit refuses to send in that case.
	 */
	public CityData selectedCity = new CityData();
	/**
	 * submit requires the city field to still show exactly this text, so editing the field after a
	 * pick forces a new pick.
	 */
	public String selectedCityText = "";
	/**
	 * JSONParserCity updates this without a null check when a page after 0 arrives, so it must be
	 * set by then.
	 */
	public CityPickerAdapter cityPickerAdapter;
	/** True while a city page is on its way, so the list does not ask for the next one twice. */
	public boolean loadingMore;
	public EditText eTSignUpCity, eTSignUpMobileNumber, eTSignUpPhoneNumber, eTSignUpTitle,
			eTSignUpGender, eTSignUpMarriageStatus, eTSignUpVerifiedBy;
	public TextView textViewSignUpMobileNumberCode, textViewSignUpPhoneNumberCode;
	/**
	 * Only areaCodeMobile is required by submit. The registration sends the id codes, not the
	 * displayed area codes.
	 */
	public String areaCodeMobile = "", areaCodePhone = "", idCodeMobile = "", idCodePhone = "";
	/**
	 * Optional: a null title sends an empty "title" field.
	 */
	public TitleData selectedTitle;
	/**
	 * submit requires SelectedEmbassy and selectedPassportTypes. selectedVerified is optional and
	 * sends "" when null.
	 */
	public RegNalComman selectedVerified, SelectedEmbassy, selectedPassportTypes;
	public Button btnSelectEmbassy, btnSelectPassport;

	private EditText eTSignUpFirstName, eTSignUpLastName, eTSignUpEmail, eTSignUpDob,
			eTSignUpUserName, eTSignUpPassword, eTSignUpConfirmPassword;
	private ImageView imgVSignUpMobileFlag, imgVSignUpPhoneFlag, imgVSignUpPhoto;
	private CheckBox chkSignUpTerms;
	private CustomDatePickerDialogHelper datePicker;
	/**
	 * Non-null only when the screen was started with a "mrzContent" extra; the registration then
	 * also carries the passport fields.
	 */
	private MRZContent mrzContent;
	/**
	 * Both lists are replaced on every citizenship answer and stay empty until the first one
	 * arrives.
	 */
	private ArrayList<RegNalComman> embassies = new ArrayList<RegNalComman>();
	private ArrayList<RegNalComman> passportTypes = new ArrayList<RegNalComman>();

	/**
	 * Receives the flag of the country picked for an area code. DialogCountry calls it with call
	 * already set to 7 (mobile) or 8 (phone).
	 */
	public interface AreaCodeFlagListener {
		void setDrwable(Drawable drawable);
	}

	private final AreaCodeFlagListener areaCodeFlag = new AreaCodeFlagListener() {
		@Override
		public void setDrwable(Drawable drawable) {
			// Any call other than 7, including 8, updates the phone flag.
			if (call == 7) {
				imgVSignUpMobileFlag.setImageDrawable(drawable);
			} else {
				imgVSignUpPhoneFlag.setImageDrawable(drawable);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_main);
		// Set first, because fillFromScan may start a request, and the static request methods
		// reach this screen only through signUp.
		signUp = this;
		isSignUp = true;
		// Static state outlives the activity, so values left by an earlier sign-up screen are
		// cleared here before anything reads them.
		isCitizenship = false;
		isAreaCode = false;
		iso = "";
		citizenshipISO = "";
		countryCodeMobile = "";
		countryCodePhone = "";
		successMsg = "";
		successImg = "";
		call = 0;
		pageno = 0;
		selectedAreaCode = new AreaCodeInfo();
		datePicker = new CustomDatePickerDialogHelper(this, this);
		init();
		if (getIntent() != null) {
			// With no such extra this is null, and the scan step below is skipped.
			mrzContent = (MRZContent) getIntent().getSerializableExtra("mrzContent");
		}
		if (mrzContent != null) {
			// Runs after init because it writes into the views that init looks up.
			fillFromScan();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSignUp = false;
		// Cleared only while the static view still belongs to this screen. A newer sign-up screen
		// opened before this one is destroyed therefore keeps its own view.
		if (imgVNetwrokSignUp != null && imgVNetwrokSignUp.getContext() == this) {
			imgVNetwrokSignUp = null;
		}
	}

	private void init() {
		eTSignUpTitle = (EditText) findViewById(R.id.eTSignUpTitle);
		eTSignUpFirstName = (EditText) findViewById(R.id.eTSignUpFirstName);
		eTSignUpLastName = (EditText) findViewById(R.id.eTSignUpLastName);
		eTSignUpEmail = (EditText) findViewById(R.id.eTSignUpEmail);
		eTSignUpDob = (EditText) findViewById(R.id.eTSignUpDob);
		eTSignUpGender = (EditText) findViewById(R.id.eTSignUpGender);
		eTSignUpMarriageStatus = (EditText) findViewById(R.id.eTSignUpMarriageStatus);
		eTSignUpCountry = (EditText) findViewById(R.id.eTSignUpCountry);
		imgVSignUpCountryFlag = (ImageView) findViewById(R.id.imgVSignUpCountryFlag);
		eTSignUpCity = (EditText) findViewById(R.id.eTSignUpCity);
		eTSignUpCitizenship = (EditText) findViewById(R.id.eTSignUpCitizenship);
		imgVSignUpCitizenshipFlag = (ImageView) findViewById(R.id.imgVSignUpCitizenshipFlag);
		btnSelectEmbassy = (Button) findViewById(R.id.btnSelectEmbassy);
		btnSelectPassport = (Button) findViewById(R.id.btnSelectPassport);
		eTSignUpVerifiedBy = (EditText) findViewById(R.id.eTSignUpVerifiedBy);
		imgVSignUpMobileFlag = (ImageView) findViewById(R.id.imgVSignUpMobileFlag);
		textViewSignUpMobileNumberCode = (TextView) findViewById(R.id.textViewSignUpMobileNumberCode);
		eTSignUpMobileNumber = (EditText) findViewById(R.id.eTSignUpMobileNumber);
		imgVSignUpPhoneFlag = (ImageView) findViewById(R.id.imgVSignUpPhoneFlag);
		textViewSignUpPhoneNumberCode = (TextView) findViewById(R.id.textViewSignUpPhoneNumberCode);
		eTSignUpPhoneNumber = (EditText) findViewById(R.id.eTSignUpPhoneNumber);
		eTSignUpUserName = (EditText) findViewById(R.id.eTSignUpUserName);
		eTSignUpPassword = (EditText) findViewById(R.id.eTSignUpPassword);
		eTSignUpConfirmPassword = (EditText) findViewById(R.id.eTSignUpConfirmPassword);
		chkSignUpTerms = (CheckBox) findViewById(R.id.chkSignUpTerms);
		imgVSignUpPhoto = (ImageView) findViewById(R.id.imgVSignUpPhoto);
		imgVNetwrokSignUp = (ImageView) findViewById(R.id.imgVNetwrokSignUp);
		// Being offline at start shows the red indicator; when online the layout's own image
		// stays.
		if (!FunctionHelper.isNetworkOnline(this)) {
			imgVNetwrokSignUp.setImageDrawable(getResources().getDrawable(R.drawable.led_red));
		}

		// Picker fields open their list instead of the keyboard.
		EditText[] pickers = { eTSignUpTitle, eTSignUpDob, eTSignUpGender, eTSignUpMarriageStatus,
				eTSignUpCountry, eTSignUpCitizenship, eTSignUpVerifiedBy };
		for (EditText picker : pickers) {
			picker.setFocusable(false);
			picker.setClickable(true);
			picker.setOnClickListener(this);
		}
		// DialogCountry writes the picked country here; a city found for another country no longer
		// applies.
		eTSignUpCountry.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectedCity = new CityData();
				eTSignUpCity.setText("");
			}
		});
		// A number can be typed only once its area code has been picked.
		eTSignUpMobileNumber.setEnabled(false);
		eTSignUpPhoneNumber.setEnabled(false);

		btnSelectEmbassy.setOnClickListener(this);
		btnSelectPassport.setOnClickListener(this);
		imgVSignUpMobileFlag.setOnClickListener(this);
		textViewSignUpMobileNumberCode.setOnClickListener(this);
		imgVSignUpPhoneFlag.setOnClickListener(this);
		textViewSignUpPhoneNumberCode.setOnClickListener(this);
		findViewById(R.id.btnSignUpSearchCity).setOnClickListener(this);
		findViewById(R.id.btnSignUpGeneratePwd).setOnClickListener(this);
		findViewById(R.id.tvSignUpTerms).setOnClickListener(this);
		findViewById(R.id.btnSignUpSubmit).setOnClickListener(this);
	}

	/**
	 * Pre-fills the form from the scanned passport: names, birth date, sex and citizenship. The
	 * embassy and passport type chosen after the scan are kept and named once the citizenship's
	 * lists arrive.
	 */
	private void fillFromScan() {
		setIfPresent(eTSignUpLastName, mrzContent.getmSurname());
		setIfPresent(eTSignUpFirstName, mrzContent.getmForenames());
		setIfPresent(eTSignUpDob, mrzContent.getmDateofBirth());
		// Only "M" or "F", ignoring case and surrounding spaces, fill the gender; any other value
		// leaves it empty.
		if (mrzContent.getmGender() != null) {
			if (mrzContent.getmGender().trim().equalsIgnoreCase("M")) {
				eTSignUpGender.setText("Male");
			} else if (mrzContent.getmGender().trim().equalsIgnoreCase("F")) {
				eTSignUpGender.setText("Female");
			}
		}
		if (mrzContent.getmEmbassy() != null) {
			SelectedEmbassy = new RegNalComman();
			SelectedEmbassy.setId(mrzContent.getmEmbassy());
		}
		if (mrzContent.getmPassport() != null) {
			selectedPassportTypes = new RegNalComman();
			selectedPassportTypes.setId(mrzContent.getmPassport());
		}
		if (mrzContent.getmNationality() != null) {
			DataBaseSource source = new DataBaseSource(this);
			// The passport gives a 3-letter nationality, while the form works with 2-letter codes
			// and country names from the local database. If either lookup fails, the citizenship
			// stays empty and no list request is made.
			String iso2 = source.get2ISOBy3ISO(mrzContent.getmNationality());
			String country = iso2 != null ? source.getCountryByISO(iso2) : null;
			source.close();
			if (country != null) {
				citizenshipISO = iso2;
				eTSignUpCitizenship.setText(country);
				Drawable drawable = FunctionHelper.getImage(iso2, this);
				if (drawable != null) {
					imgVSignUpCitizenshipFlag.setImageDrawable(drawable);
				}
				// call must be 20 before the request, since serviceCaller reads it at send time.
				call = 20;
				serviceCallerCitizenShip();
			}
		}
		// Only a photo given as a web address is loaded.
		if (mrzContent.getPhotoFile() != null && mrzContent.getPhotoFile().startsWith("http")) {
			loadPhoto(mrzContent.getPhotoFile());
		}
	}

	private static void setIfPresent(EditText editText, String value) {
		// A null or blank value leaves the field unchanged; any other value is stored trimmed.
		if (value != null && value.trim().length() > 0) {
			editText.setText(value.trim());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.eTSignUpTitle) {
			// The title picker opens only if Login.title holds entries; it is passed an empty list
			// together with listCall 1.
			if (Login.title.size() > 0) {
				showList(new ArrayList<RegNalComman>(), 1);
			} else {
				FunctionHelper.showToast("Data not found.", this);
			}
		} else if (id == R.id.eTSignUpGender) {
			// namedList numbers the choices from 1, so Male gets id "1" and Female gets id "2".
			showList(namedList("Male", "Female"), 2);
		} else if (id == R.id.eTSignUpMarriageStatus) {
			showList(namedList("Single", "Married", "Divorced", "Widowed"), 3);
		} else if (id == R.id.eTSignUpVerifiedBy) {
			showList(namedList("Passport", "National ID Card"), 4);
		} else if (id == R.id.btnSelectEmbassy || id == R.id.btnSelectPassport) {
			// Both lists come from the citizenship answer, so they are refused while no
			// citizenship code is set.
			if (citizenshipISO.length() == 0) {
				FunctionHelper.showToast("First select the Citizenship.", this);
			} else if (id == R.id.btnSelectEmbassy) {
				showList(embassies, 5);
			} else {
				showList(passportTypes, 6);
			}
		} else if (id == R.id.eTSignUpDob) {
			datePicker.showCustomDatePickerDialog(
					new CustomDatePickerDialogHelper.CallbackDateResultListener() {
						@Override
						public void selectedDate(String selected_date) {
							eTSignUpDob.setText(selected_date);
						}
					}, datePicker.FORMAT_YYYY_MM_DD);
		} else if (id == R.id.eTSignUpCountry) {
			// The country and citizenship pickers keep the current call. For example, after a city
			// search call stays 6.
			showCountryDialog(false, false, call);
		} else if (id == R.id.eTSignUpCitizenship) {
			showCountryDialog(true, false, call);
		} else if (id == R.id.imgVSignUpMobileFlag || id == R.id.textViewSignUpMobileNumberCode) {
			// Mobile and phone area codes differ only by call, 7 or 8, which areaCodeFlag and
			// getData read later.
			showCountryDialog(false, true, 7);
		} else if (id == R.id.imgVSignUpPhoneFlag || id == R.id.textViewSignUpPhoneNumberCode) {
			showCountryDialog(false, true, 8);
		} else if (id == R.id.btnSignUpSearchCity) {
			searchCity();
		} else if (id == R.id.btnSignUpGeneratePwd) {
			new GeneratePasswordDialog().show(getSupportFragmentManager(), "generate_password");
		} else if (id == R.id.tvSignUpTerms) {
			new SignUpTermsDialogs(this, R.style.DialogSlideAnim).show();
		} else if (id == R.id.btnSignUpSubmit) {
			submit();
		}
	}

	private void showList(ArrayList<RegNalComman> data, int listCall) {
		// listCall numbers the lists: 1 title, 2 gender, 3 marital status, 4 verified-by, 5
		// embassy, 6 passport type. These numbers are separate from the static call, so list 6 is
		// the passport list, not a city search.
		SimpleListDialog listDialog = new SimpleListDialog(this, this, data, listCall,
				R.style.DialogSlideAnim);
		listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		listDialog.show();
	}

	private static ArrayList<RegNalComman> namedList(String... names) {
		ArrayList<RegNalComman> list = new ArrayList<RegNalComman>();
		for (int i = 0; i < names.length; i++) {
			RegNalComman item = new RegNalComman();
			item.setId(String.valueOf(i + 1));
			item.setName(names[i]);
			list.add(item);
		}
		return list;
	}

	/**
	 * The flags tell DialogCountry which field the pick fills. The full country list is shown in
	 * every case.
	 */
	private void showCountryDialog(boolean citizenship, boolean areaCode, int newCall) {
		isCitizenship = citizenship;
		isAreaCode = areaCode;
		call = newCall;
		GlobalData.isCitizenship = false;
		DialogCountry country = new DialogCountry(this, areaCodeFlag, R.style.DialogSlideAnim);
		// A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is drawn.
		country.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		country.show();
	}

	/**
	 * A new search starts over at page 0 with the typed text, which needs at least three letters
	 * and a country.
	 */
	private void searchCity() {
		// These resets run before the checks, so even a rejected search drops the picked city.
		pageno = 0;
		loadingMore = false;
		selectedCity = new CityData();
		if (iso == null || iso.length() == 0) {
			FunctionHelper.showToast("First select the Country.", this);
			return;
		}
		cityKey = eTSignUpCity.getText().toString().trim();
		// The trimmed text needs at least three characters: "ab " trims to "ab", of length 2, and
		// is refused.
		if (cityKey.length() > 2) {
			call = 6;
			serviceCaller(true);
		} else {
			FunctionHelper.showToast("Minimum three characters are required to search.", this);
		}
	}

	private void submit() {
		// The password is not trimmed, so spaces count and must match the confirmation exactly.
		String password = eTSignUpPassword.getText().toString();
		// The first failing check shows its toast and stops. Title, marital status, verified-by
		// and the phone number are not required here.
		if (text(eTSignUpFirstName).length() == 0 || text(eTSignUpLastName).length() == 0
				|| text(eTSignUpEmail).length() == 0 || text(eTSignUpDob).length() == 0
				|| text(eTSignUpGender).length() == 0 || iso.length() == 0
				|| selectedCity.getGeoNameId() == null || !eTSignUpCity.getText().toString().equals(selectedCityText)
				|| text(eTSignUpCitizenship).length() == 0
				|| SelectedEmbassy == null || selectedPassportTypes == null
				|| areaCodeMobile.length() == 0 || text(eTSignUpMobileNumber).length() == 0
				|| text(eTSignUpUserName).length() == 0 || password.length() == 0) {
			FunctionHelper.showToast("Please fill all the required fields.", this);
		} else if (!Patterns.EMAIL_ADDRESS.matcher(text(eTSignUpEmail)).matches()) {
			FunctionHelper.showToast("Please enter a valid email address.", this);
		} else if (!password.equals(eTSignUpConfirmPassword.getText().toString())) {
			FunctionHelper.showToast("Password and confirm password do not match.", this);
		} else if (!chkSignUpTerms.isChecked()) {
			FunctionHelper.showToast("Please accept the terms and conditions.", this);
		} else if (!FunctionHelper.isNetworkOnline(this)) {
			FunctionHelper.showToast("No internet Connection!", this);
		} else {
			call = 9;
			serviceCaller(true);
		}
	}

	private static String text(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * Builds the method name and fields of the request that call selects.
	 */
	private static List<NameValuePair> getData(int requestCall, String[] method) {
		// method works as an out parameter: its first element receives the request path that
		// serviceCaller passes on.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Every request sends an empty session_id.
		pairs.add(new BasicNameValuePair("session_id", ""));
		// Relies on onCreate having set signUp.
		SignUp s = signUp;
		if (requestCall == 6) {
			method[0] = s.getString(R.string.cityPicker);
			pairs.add(new BasicNameValuePair("country", iso));
			pairs.add(new BasicNameValuePair("city", cityKey));
			// The page number is sent as text, starting at 0.
			pairs.add(new BasicNameValuePair("page", String.valueOf(pageno)));
		} else if (requestCall == 7 || requestCall == 8) {
			method[0] = s.getString(R.string.getAreaCode);
			pairs.add(new BasicNameValuePair("country", requestCall == 7 ? countryCodeMobile
					: countryCodePhone));
		} else if (requestCall == 20) {
			// The same request as the scanner's, which names the citizenship by its 3-letter code.
			method[0] = s.getString(R.string.getPassportData);
			DataBaseSource source = new DataBaseSource(s);
			// Falls back to the 2-letter code when the database has no 3-letter match.
			String iso3 = source.get3ISOBy2ISO(citizenshipISO);
			source.close();
			try {
				JSONObject docInfo = new JSONObject();
				docInfo.put("citizenship", iso3 != null ? iso3 : citizenshipISO);
				pairs.add(new BasicNameValuePair("DocInfo", docInfo.toString()));
			} catch (Exception e) {
				// A JSON failure is printed and the DocInfo field is left out of the request.
				e.printStackTrace();
			}
		} else if (requestCall == 9) {
			method[0] = s.getString(R.string.registerUser);
			pairs.add(new BasicNameValuePair("title", s.selectedTitle != null ? s.selectedTitle.getID() : ""));
			pairs.add(new BasicNameValuePair("firstName", text(s.eTSignUpFirstName)));
			pairs.add(new BasicNameValuePair("lastName", text(s.eTSignUpLastName)));
			pairs.add(new BasicNameValuePair("email", text(s.eTSignUpEmail)));
			pairs.add(new BasicNameValuePair("dob", text(s.eTSignUpDob)));
			pairs.add(new BasicNameValuePair("gender", text(s.eTSignUpGender)));
			pairs.add(new BasicNameValuePair("maritalStatus", text(s.eTSignUpMarriageStatus)));
			pairs.add(new BasicNameValuePair("verifiedBy", s.selectedVerified != null ? s.selectedVerified.getId() : ""));
			pairs.add(new BasicNameValuePair("country", iso));
			// submit has already checked that this id is not null, and that an embassy and a
			// passport type are chosen.
			pairs.add(new BasicNameValuePair("city", s.selectedCity.getGeoNameId()));
			pairs.add(new BasicNameValuePair("citizenship", citizenshipISO));
			pairs.add(new BasicNameValuePair("embId", s.SelectedEmbassy.getId()));
			pairs.add(new BasicNameValuePair("passportType", s.selectedPassportTypes.getId()));
			pairs.add(new BasicNameValuePair("mobileAreaCode", s.idCodeMobile));
			pairs.add(new BasicNameValuePair("mobileNumber", text(s.eTSignUpMobileNumber)));
			pairs.add(new BasicNameValuePair("phoneAreaCode", s.idCodePhone));
			pairs.add(new BasicNameValuePair("phoneNumber", text(s.eTSignUpPhoneNumber)));
			pairs.add(new BasicNameValuePair("user_name", text(s.eTSignUpUserName)));
			// Sent untrimmed, matching the comparison in submit.
			pairs.add(new BasicNameValuePair("password", s.eTSignUpPassword.getText().toString()));
			pairs.add(new BasicNameValuePair("os", s.getString(R.string.platform_id)));
			MRZContent mrz = s.mrzContent;
			// Only a scanned enrolment sends the passport number, the expiry date and the file
			// fields.
			if (mrz != null) {
				pairs.add(new BasicNameValuePair("passportNumber", mrz.getmNum()));
				pairs.add(new BasicNameValuePair("passportExpiry", mrz.getmExpiry()));
				pairs.add(new BasicNameValuePair("passportOriginalFile", mrz.getPassportOriginalFile()));
				pairs.add(new BasicNameValuePair("photoFile", mrz.getPhotoFile()));
				pairs.add(new BasicNameValuePair("signatureFile", mrz.getSignatureFile()));
				pairs.add(new BasicNameValuePair("mrzFile", mrz.getMrzFile()));
			}
		}
		return pairs;
	}

	/**
	 * Loads the area codes of the country picked for the mobile (call 7) or phone (call 8) number.
	 */
	public static void serviceCallerAreaCode() {
		// Sends with whatever call holds, so the caller must have set it to 7 or 8.
		serviceCaller(true);
	}

	/**
	 * Loads the embassies and passport types of the picked citizenship (call 20).
	 */
	public static void serviceCallerCitizenShip() {
		// Sends with whatever call holds, so the caller must have set it to 20.
		serviceCaller(true);
	}

	/**
	 * Fetches the next city page (pageno) without a progress dialog.
	 */
	public void serviceCallerLoadMore() {
		// Reuses call, cityKey and pageno as they stand, so call must still be 6 and pageno must
		// already name the wanted page.
		serviceCaller(false);
	}

	/**
	 * Sends the request for the current call. The answer is parsed by the call it was sent for,
	 * even if call changed meanwhile.
	 */
	private static void serviceCaller(boolean showDialog) {
		final int requestCall = call;
		final SignUp s = signUp;
		try {
			if (requestCall == 6) {
				// Set before sending and cleared only by JSONParserCity on a non-empty page. A
				// failed request or an offline attempt leaves it set.
				s.loadingMore = true;
			}
			// Load-more requests run without a dialog, so only the other requests block the
			// screen.
			final SweetAlertDialog pDialog = showDialog ? new SweetAlertDialog(s, SweetAlertDialog.PROGRESS_TYPE) : null;
			if (pDialog != null) {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				// Only the registration, call 9, gets its own wording.
				pDialog.setTitleText(requestCall == 9 ? "Registering Please wait ...." : "Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			String[] method = new String[1];
			List<NameValuePair> pairs = getData(requestCall, method);
			// The empty method is never "Logout", and the context is this SignUp, which
			// AsyncServiceNew routes to onGetResult.
			AsyncServiceNew asyncService = new AsyncServiceNew("", method[0], pairs,
					new ServicesListenerNew() {
						@Override
						public void onLogOut(String result) {
						}

						@Override
						public void onGetResult(String result) {
							if (pDialog != null) {
								pDialog.cancel();
							}
							try {
								if (result != null
										&& new JSONTokener(result).nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(result);
									if (requestCall == 6) {
										JSONParserCity(js);
									} else if (requestCall == 7 || requestCall == 8) {
										JSONParserAreaCode(js);
									} else if (requestCall == 20) {
										JSONParserCitizenship(js);
									} else if (requestCall == 9) {
										JSONParserRegister(js);
									}
								} else if (requestCall != 6) {
									FunctionHelper.showToast("No Response From Server!", s);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, s);
			if (FunctionHelper.isNetworkOnline(s)) {
				if (Build.VERSION.SDK_INT >= 11) {
					// On API 11 and later, plain execute runs tasks one at a time, while the
					// thread-pool executor lets this request run beside other tasks.
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				// When offline, the dialog is closed and nothing is sent.
				if (pDialog != null) {
					pDialog.cancel();
				}
				FunctionHelper.showToast("No internet Connection!", s);
			}
		} catch (Exception e) {
			// Catches failures while building the request, such as signUp not yet being set;
			// nothing is sent then.
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 shows "error", 2 hands "msg" to appUniqueTask. Returns true for status 1.
	 */
	private static boolean isSuccess(JSONObject js) throws Exception {
		// status arrives as text. "1" means success, and a missing or null status counts as 0. A
		// value that is not a number throws NumberFormatException to the caller's catch.
		int status = js.isNull("status") ? 0 : Integer.parseInt(js.getString("status"));
		if (status == 1) {
			return true;
		}
		if (status == 2) {
			FunctionHelper.appUniqueTask(signUp, status, js.isNull("msg") ? "" : js.getString("msg"));
		} else {
			// Any status other than 1 and 2 shows the server's "error" text or, without it, the
			// app's generic message.
			FunctionHelper.showToast(js.isNull("error")
					? signUp.getString(R.string.errorMsg) : js.getString("error"), signUp);
		}
		return false;
	}

	/**
	 * Page 0 replaces the list and opens the picker; later pages are appended to it. An empty later
	 * page leaves loadingMore set, which ends the paging.
	 */
	private static void JSONParserCity(JSONObject js) throws Exception {
		if (!isSuccess(js)) {
			return;
		}
		// Gson maps the whole answer onto CityPickerData, whose result list is the page.
		CityPickerData data = new Gson().fromJson(js.toString(), CityPickerData.class);
		ArrayList<CityData> page = data.getResult();
		if (pageno == 0) {
			// An empty first page shows the no-data toast, opens nothing and leaves loadingMore
			// set.
			if (page != null && page.size() > 0) {
				cityList = page;
				CitySelectionDialog listDialog = new CitySelectionDialog(signUp, signUp, cityList,
						R.style.DialogSlideAnim);
				listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				listDialog.show();
				signUp.loadingMore = false;
			} else {
				FunctionHelper.showToast(signUp.getString(R.string.noData), signUp);
			}
		} else if (page != null && page.size() > 0) {
			// The page is appended to the list the open picker shows, and the adapter receives the
			// whole list.
			cityList.addAll(page);
			signUp.cityPickerAdapter.updateAdapter(cityList);
			signUp.cityPickerAdapter.notifyDataSetChanged();
			signUp.loadingMore = false;
		}
	}

	/**
	 * Opens the area-code list; CitySelectionDialog fills the mobile or phone code by call.
	 */
	private static void JSONParserAreaCode(JSONObject js) throws Exception {
		if (!isSuccess(js)) {
			return;
		}
		AreaCodeData data = new Gson().fromJson(js.toString(), AreaCodeData.class);
		if (data.getResult() != null && data.getResult().size() > 0) {
			// Cleared so that a code chosen from an earlier list does not carry over.
			selectedAreaCode = new AreaCodeInfo();
			CitySelectionDialog listDialog = new CitySelectionDialog(signUp, signUp,
					data.getResult(), "", R.style.DialogSlideAnim);
			listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			listDialog.show();
		} else {
			FunctionHelper.showToast(signUp.getString(R.string.noData), signUp);
		}
	}

	/**
	 * Keeps the citizenship's embassies and passport types for the two lists. A choice made
	 * earlier (from the scan) keeps its id and gets its name when it is in the new lists;
	 * otherwise it is cleared.
	 */
	private static void JSONParserCitizenship(JSONObject js) throws Exception {
		// Unlike the other parsers this one skips isSuccess; only status 0 is treated as a
		// failure.
		DetailsPassportBeanRoot root = new Gson().fromJson(js.toString(), DetailsPassportBeanRoot.class);
		SignUp s = signUp;
		// The lists are emptied before the status is checked. A failed answer therefore also
		// clears both lists and, through find, both choices.
		s.embassies = new ArrayList<RegNalComman>();
		s.passportTypes = new ArrayList<RegNalComman>();
		if (root.getStatus() == 0) {
			FunctionHelper.showToast(js.isNull("error") ? "No Response From Server!" : js.getString("error"), s);
		} else {
			if (root.getEmbassies() != null) {
				for (DetailsPassportBeanRoot.Embassies embassy : root.getEmbassies()) {
					s.embassies.add(item(embassy.getEmbId(), embassy.getShortName()));
				}
			}
			if (root.getPassportTypes() != null) {
				for (DetailsPassportBeanRoot.PassportTypes type : root.getPassportTypes()) {
					s.passportTypes.add(item(type.getID(), type.getDescription()));
				}
			}
		}
		// A choice missing from the new list becomes null, which submit then refuses.
		s.SelectedEmbassy = find(s.embassies, s.SelectedEmbassy);
		s.selectedPassportTypes = find(s.passportTypes, s.selectedPassportTypes);
		// Each button shows the matched name or goes back to its prompt text.
		s.btnSelectEmbassy.setText(s.SelectedEmbassy != null ? s.SelectedEmbassy.getName() : "Select Embassy");
		s.btnSelectPassport.setText(s.selectedPassportTypes != null ? s.selectedPassportTypes.getName()
				: "Select Passport Type");
	}

	private static RegNalComman item(String id, String name) {
		RegNalComman item = new RegNalComman();
		item.setId(id);
		item.setName(name);
		return item;
	}

	private static RegNalComman find(ArrayList<RegNalComman> list, RegNalComman selected) {
		// A missing choice or id gives null. Ids are compared exactly, so "7" does not match " 7".
		if (selected != null && selected.getId() != null) {
			for (RegNalComman item : list) {
				if (selected.getId().equals(item.getId())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * On success the answer's message and image go to AlroLiaSuccess, which then leads back to
	 * Login.
	 */
	private static void JSONParserRegister(JSONObject js) throws Exception {
		if (!isSuccess(js)) {
			return;
		}
		// Stored in the statics so they outlive this screen, which finishes two lines below.
		successMsg = js.isNull("msg") ? "" : js.getString("msg");
		successImg = js.isNull("img") ? "" : js.getString("img");
		signUp.startActivity(new Intent(signUp, AlroLiaSuccess.class));
		// Finishing the screen means Back does not return to the submitted form.
		signUp.finish();
	}

	/**
	 * A random password of minLength to maxLength characters with at least the given numbers of
	 * lower-case letters, capitals, digits and special characters (more when the minimums add up
	 * to more than the length). Look-alike characters (l, I, O, 0, 1) are left out.
	 */
	public String GenerateRandomString(int minLength, int maxLength, int minLCaseCount,
			int minUCaseCount, int minNumCount, int minSpecialCount) {
		String lower = "abcdefghijkmnopqrstuvwxyz";
		String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ";
		String digits = "23456789";
		String special = "!@#$%&*?";
		SecureRandom random = new SecureRandom();
		// The length is drawn from minLength to maxLength inclusive, so 8 and 12 give 8 to 12. If
		// maxLength is below minLength the draw is nextInt(1), which is 0, so the length is
		// minLength.
		int length = minLength + random.nextInt(Math.max(0, maxLength - minLength) + 1);
		ArrayList<Character> chars = new ArrayList<Character>();
		// The minimums are added first, so they always appear. With length 8 and minimums 3, 3, 2
		// and 2 the result has 10 characters, because the loop below adds none.
		addRandom(chars, lower, minLCaseCount, random);
		addRandom(chars, upper, minUCaseCount, random);
		addRandom(chars, digits, minNumCount, random);
		addRandom(chars, special, minSpecialCount, random);
		// The fill pool holds 25 + 24 + 8 + 8 = 65 characters, so each class is drawn in
		// proportion to its size.
		String all = lower + upper + digits + special;
		while (chars.size() < length) {
			chars.add(all.charAt(random.nextInt(all.length())));
		}
		// Without the shuffle the required characters would always come first, lower-case letters
		// leading.
		Collections.shuffle(chars, random);
		StringBuilder builder = new StringBuilder();
		for (char c : chars) {
			builder.append(c);
		}
		return builder.toString();
	}

	private static void addRandom(List<Character> chars, String from, int count, SecureRandom random) {
		// A count of zero or less adds nothing.
		for (int i = 0; i < count; i++) {
			chars.add(from.charAt(random.nextInt(from.length())));
		}
	}

	/**
	 * Puts the password accepted in GeneratePasswordDialog into both password fields.
	 */
	public void setDataOfPassword(String password) {
		// Both fields get the same text, so the match check in submit passes.
		eTSignUpPassword.setText(password);
		eTSignUpConfirmPassword.setText(password);
	}

	/**
	 * Shows the photo the server cut from the scanned passport.
	 */
	private void loadPhoto(String url) {
		try {
			// Only OnImageLoad acts. The other callbacks exist to satisfy the interface and are
			// empty here.
			ImageDownloadService service = new ImageDownloadService(url, new ServicesListener() {
				@Override
				public void OnImageLoad(Drawable drawable) {
					// A null drawable leaves the photo view as it was.
					if (drawable != null) {
						imgVSignUpPhoto.setImageDrawable(drawable);
						imgVSignUpPhoto.setVisibility(View.VISIBLE);
					}
				}

				@Override public void onLogin(String string) {}
				@Override public void onVisatypeoverview(String string) {}
				@Override public void onVacancyAnnouncement(String string) {}
				@Override public void onEmbFinder(String string) {}
				@Override public void onEmbNewsEvents(String string) {}
				@Override public void onEmbDetails(String string) {}
				@Override public void onEmbAmbassador(String string) {}
				@Override public void onEmbOpportunities(String string) {}
				@Override public void onGetTravelPurpose(String string) {}
				@Override public void onGetVisaMatrixForVisaType(String string) {}
				@Override public void onGetvisatypes(String string) {}
				@Override public void onGetvisaImmigrant(String string) {}
				@Override public void onEmbJobFunction(String string) {}
				@Override public void onEmbHolidays(String string) {}
				@Override public void onEmbGetDepartment(String string) {}
				@Override public void onGetEmbassyEmergencyPhone(String string) {}
				@Override public void onGetEmbassyFax(String string) {}
				@Override public void onGetEmbassyWebsite(String string) {}
				@Override public void onGetEmbassyEmail(String string) {}
				@Override public void onJobEligibility(String string) {}
				@Override public void onEmbJobConfirmation(String string) {}
			}, this);
			// When offline, no download starts and the photo stays hidden.
			if (FunctionHelper.isNetworkOnline(this)) {
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					service.execute(new String[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
