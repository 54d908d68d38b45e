/*
 * A fragment where the user sets hotel check-in and check-out dates and picks family members, one
 * of them the main applicant. The constructor resets the booking state kept in BookHotel's static
 * fields and seeds the dates either from the visa accompanying flow or from BookHotel. The member
 * list comes from the cache in GlobalData or, if that is empty, from a server call whose JSON
 * reply is parsed into RegNalFamily objects, cached and shown in the list. Dates picked in a
 * DateTimePicker come back through onSet. The Next button copies the selection into BookHotel and
 * asks the host view to show page 3.
 */
package com.alrolia.hotels;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.GetRelativeAdapter;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.RegNalFamily;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Applicants extends Fragment implements DateTimePicker.ICustomDateTimeListener {
	ListView lVBookHotel;
	/**
	 * Set by whichever date field opened the picker, so onSet knows which field the result belongs
	 * to.
	 */
	public static Boolean isCheckInDate = false;
	public static Boolean isBookHotel = false;
	Button btnHotelsNext;
	EditText eTCheckInDate, eTCheckOutDate;
	DateTimePicker dateTimePicker;
	private HotelsMainView instance;
	/**
	 * Static, so the dates are shared across instances and read by onSet and the Next button.
	 */
	public static String checkInDate = "", checkOutDate = "";
	private String session_id = "";
	String region = "";
	private ImageView imgVBookHotelLogo;
	/**
	 * Static and shared with GlobalData.families when loaded; Next reads each member's checked and
	 * main-applicant flags from these objects.
	 */
	public static ArrayList<RegNalFamily> families = new ArrayList<RegNalFamily>();
	private Context context;
	private View rootView;
	private List<NameValuePair> pairs;
	private String arg;
	private SweetAlertDialog pDialog;
	private GetRelativeAdapter relativeAdapter;
	public static String city = "";
	public static String state = "";
	public static String iso = "";
	public static String mainApplicantId ="";
	

	/**
	 * Clears the earlier member count and cached hotels so a new selection starts empty, then
	 * chooses the date source from GlobalData.isFromAccomdation.
	 */
	public Applicants(HotelsMainView hotelsMainView, Context context) {
		this.instance = hotelsMainView;
		this.context = context;
		BookHotel.isApplicants = true;
		BookHotel.isBookHotel = false;
		BookHotel.totalMembers = 0;
		GlobalData.hotelsInfos = null;
		if (GlobalData.isFromAccomdation) {
			checkInDate = VisaAccompanying.departureDate;
			checkOutDate = VisaAccompanying.returnDate;
		} else {
			checkInDate = BookHotel.checkInDate;
			checkOutDate = BookHotel.checkOutDate;
		}
	}

	/**
	 * Fragments need a public no-argument constructor for the framework to re-create them; built
	 * this way, instance and context stay null.
	 */
	public Applicants() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate layout for applicants
		rootView = inflater.inflate(R.layout.hotel_applicants_frag, container,
				false);
		btnHotelsNext = (Button) rootView.findViewById(R.id.btnHotelsNext);
		init();

		// on clicking check in date
		eTCheckInDate.setFocusable(false);
		eTCheckInDate.setClickable(true);
		// The field is not focusable, so a tap opens the picker instead of the keyboard.
		eTCheckInDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalData.isDatePicker = true;
				isCheckInDate = true;
				dateTimePicker = new DateTimePicker(instance, Applicants.this,
						Applicants.this, "", checkInDate);
				dateTimePicker.set24HourFormat(true);
				dateTimePicker.showDialog();
			}
		});

		// on clicking check out date
		eTCheckOutDate.setFocusable(false);
		eTCheckOutDate.setClickable(true);
		eTCheckOutDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A check-out date can be picked only after the check-in field has text.
				if (eTCheckInDate.length() > 0) {
					GlobalData.isDatePicker = true;
					isCheckInDate = false;
					dateTimePicker = new DateTimePicker(instance,
							Applicants.this, Applicants.this, "", checkOutDate);
					dateTimePicker.set24HourFormat(true);
					dateTimePicker.showDialog();
				} else
					FunctionHelper.showToast(
							"First select the Check-in Date.", instance);
			}
		});

		// on clicking next
		btnHotelsNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is rebuilt from scratch on every tap so repeated taps do not add
				// members twice.
				BookHotel.selectedMemersId = new ArrayList<String>();
				BookHotel.totalMembers = 0;
				BookHotel.mainApplicantId = "";
				checkInDate = eTCheckInDate.getText().toString().trim();
				checkOutDate = eTCheckOutDate.getText().toString().trim();
				Boolean isSelected = false;
				Boolean isMainApplicantId = false;
				if (checkInDate.length() > 0 && checkOutDate.length() > 0) {
					// collect the checked members and the main applicant
					for (int i = 0; i < families.size(); i++) {
						// With three members, two checked and one flagged as main, totalMembers
						// ends at 2 and selectedMemersId holds those two IDs.
						if (families.get(i).getIsChecked()) {
							isSelected = true;
							BookHotel.totalMembers = BookHotel.totalMembers + 1;
							BookHotel.selectedMemersId.add(families.get(i)
									.getFatherID());
						}
						// If several members are flagged, the last one in the list wins; the main
						// applicant does not have to be among the checked members.
						if (families.get(i).getIsMainApplicant()) {
							isMainApplicantId = true;
							BookHotel.mainApplicantId =  families.get(i)
									.getFatherID();
						}
					}

					if (isSelected) {
						if (isMainApplicantId) {
							// Dates reach BookHotel only once both checks pass.
							BookHotel.checkInDate = checkInDate;
							BookHotel.checkOutDate = checkOutDate;

							instance.displayView(3, null, "");
						} else
							FunctionHelper
									.showToast(
											"Please select Main Applicant to continue.",
											context);
					} else
						FunctionHelper
								.showToast(
										"Please select at least one member to continue.",
										context);

				} else {
					FunctionHelper.showToast(
							"Please fill all the required fields.", context);
				}
			}
		});
		return rootView;
	}

	// initialization
	private void init() {

		// lvapplicants list
		lVBookHotel = (ListView) rootView.findViewById(R.id.lVBookHotel);

		// set values to the editTexts
		eTCheckInDate = (EditText) rootView.findViewById(R.id.eTCheckInDate);
		eTCheckOutDate = (EditText) rootView.findViewById(R.id.eTCheckOutDate);

		// Dates carried in from the constructor fill the fields and lock them below, so they
		// cannot be changed here.
		eTCheckInDate.setText(checkInDate);
		eTCheckOutDate.setText(checkOutDate);

		// user image
		imgVBookHotelLogo = (ImageView) rootView
				.findViewById(R.id.imgVBookHotelLogo);
		if (GlobalData.UserImg != null) {
			imgVBookHotelLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			if (GlobalData.loginData.getThumbnailUrl() != null) {
				ImageLoaderFull mLoaderFull = new ImageLoaderFull(instance);
				ProgressBar bar = new ProgressBar(instance);
				mLoaderFull.intializeProgressBar(bar);
				mLoaderFull.DisplayImage(
						GlobalData.loginData.getThumbnailUrl(),
						imgVBookHotelLogo);
			}
		}

		if (checkInDate.length() > 0) {
			eTCheckInDate.setEnabled(false);
			eTCheckInDate.setText(checkInDate);
		}

		if (checkOutDate.length() > 0) {
			eTCheckOutDate.setEnabled(false);
			eTCheckOutDate.setText(checkOutDate);
		}

		// get families and fill into the list view if get members from global
		// data
		try {
			// A non-empty cache is reused without a server call; any exception from the call is
			// printed and the list stays empty.
			if (GlobalData.families.size() > 0) {
				families = GlobalData.families;
				relativeAdapter = new GetRelativeAdapter(context, 0, families);
				lVBookHotel.setAdapter(relativeAdapter);

				if (checkInDate.length() > 0) {
					eTCheckInDate.setText(checkInDate);
				}

				if (checkOutDate.length() > 0) {
					eTCheckOutDate.setText(checkOutDate);
				}

			} else {
				serviceCaller();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// on date and time picker set
	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {
		String localDate = FunctionHelper.getCurrentDate();
		// Both branches read the static date fields rather than the callback arguments, and only
		// change the field text when FunctionHelper.DateCompare returns true.
		if (isCheckInDate) {
			try {
				if (FunctionHelper.DateCompare(checkInDate, localDate)) {
					eTCheckInDate.setText(checkInDate);
				} else {
					FunctionHelper.showToast(
							"Sorry You can not select the Past Date.", context);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {

			try {
				if (FunctionHelper.DateCompare(checkOutDate, localDate)) {

					// Check-out must pass the comparison against today and then against the
					// check-in date.
					if (FunctionHelper.DateCompare(checkOutDate, checkInDate)) {
						eTCheckOutDate.setText(checkOutDate);
					} else {
						FunctionHelper
								.showToast(
										"Check-out Date should be greater than the Check-in Date.",
										instance);
					}
				} else {
					FunctionHelper.showToast(
							"Sorry You can not select the Past Date.", context);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		isBookHotel = false;
	}

	// on dateTime cancel
	@Override
	public void onCancel() {
	}

	// builds the request parameters for the server call
	public void getData() {
		// Must run before AsyncServiceNew is built, since arg and pairs are passed to its
		// constructor.
		arg = this.getResources().getString(R.string.getRelativeWithown);

		// A null session id keeps the previous value, "" on first use.
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));

	}

	// Service caller to parse JSON data
	void serviceCaller() throws Exception {
		try {
			// The progress dialog is shown before the request; if showing it fails the error is
			// printed and the request still goes ahead.
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception q) {
				q.printStackTrace();
				return;
			}

		}
		try {
			getData();
			AsyncServiceNew service = new AsyncServiceNew("", this, arg, pairs,
					new ServicesListenerNew() {
						@Override
						public void onLogOut(String result) {
						}

						// on result
						@Override
						public void onGetResult(String result) {
							try {
								String responsestring = result;

								// nextValue reveals the reply's type without consuming it; only a
								// JSON object is parsed, anything else just closes the dialog.
								Object json = new JSONTokener(
										responsestring).nextValue();
								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									JSONParserFamily(js);
								}
								pDialog.cancel();

							} catch (Exception e) {
								e.printStackTrace();
								// Parse errors, including a non-numeric status, end here, so the
								// dialog is closed on every result path.
								pDialog.cancel();
							}

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					// On API 11 and later the thread-pool executor lets this task run alongside
					// other AsyncTasks instead of queuing on the default serial executor.
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					service.execute();
				}

			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				// Offline, no request is made and the dialog shown above is closed.
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// JSON parsing
	private void JSONParserFamily(JSONObject js) {
		// The list is replaced before the status check, so any reply other than a success with
		// members leaves the shared list empty.
		families = new ArrayList<RegNalFamily>();
		Gson gc = new Gson();
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// Status 1 means success, 0 an error shown as a toast, and any other code goes to
				// FunctionHelper.appUniqueTask.
				if (Integer.parseInt(status) == 1) {
					String str = js.getString("relative");
					Object json = new JSONTokener(str).nextValue();
					if ((json instanceof JSONArray)
							&& (js.toString().contains("relative"))) {
						JSONArray jsonArray = js.getJSONArray("relative");
						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject jsonObject = jsonArray.getJSONObject(i);
							final RegNalFamily model = new RegNalFamily();

							RegNalFamily member = gc.fromJson(
									jsonObject.toString(), model.getClass());
							// Flags from the server are cleared so every member starts unselected.
							member.setIsChecked(false);
							member.setIsMainApplicant(false);
							families.add(member);
						}

						// A success with "relative": [] leaves the cache and the current adapter
						// unchanged, though families is now empty.
						if (families.size() > 0) {
							GlobalData.families = families;
							relativeAdapter = new GetRelativeAdapter(context, 0,
									families);
							lVBookHotel.setAdapter(relativeAdapter);
						}
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");

					FunctionHelper.showToast(msg, context);
				} else {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}

			} else {
				// A reply without status shows the generic error message.
				FunctionHelper
						.showToast(getResources().getString(R.string.errorMsg),
								context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
