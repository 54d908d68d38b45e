/*
 * Lets the logged-in customer pick which family members travel on a visa application, set one
 * shared departure and return date, choose a visa type for each member and submit. Each request
 * goes through serviceCaller: getData reads the static call code to choose the endpoint and
 * request pairs, and the response callback reads call again to pick a parser (1 family, 2 travel
 * purposes, 3 visa types, 4 apply, 5 preference). Much of the state is static and shared with the
 * adapters and the host activity, including accompanyingDatas, trips, visaTypesRes, the date
 * strings and the views. It is also copied into GlobalData, which init reads back when the view is
 * rebuilt. init and every service call use the static context and instance, which only the
 * two-argument constructor sets. A separate advisory request stores its result in
 * mTravelAdvisoryInForceDetails, which the advisory button's dialog reads.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.AccompanyingExpandableAdapter;
import com.alrolia.adapter.VisaTypesAccompanyingFamilyAdapter;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ApplyVisaResult;
import com.alrolia.model.FamilyPassportNum;
import com.alrolia.model.QuestionsInfo;
import com.alrolia.model.TravelAdvisoryInForceDetails;
import com.alrolia.model.VisaAccompanyingData;
import com.alrolia.model.VisaMatrix;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaQuestionnairesData;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.model.VisaTypesResponce;
import com.alrolia.model.VisaTypesVisa;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisaAccompanying extends Fragment {
	/**
	 * Template of the first visa type, written by getApplicant on the non-pending visa-type path;
	 * the accommodation button rejects the submit while it is still "0". Being static, it keeps
	 * its value across fragment instances.
	 */
	public static String position = "0";
	/**
	 * Set only by the two-argument constructor. It is used for toasts and resources, and
	 * JSONParser casts it to Activity for passport flags, so it must be an Activity.
	 */
	public static Context context;
	private String session_id = "";
	/**
	 * Both lists are static so that the static showAccompanyingView and showVisaTypeView can
	 * switch between them; those two methods show exactly one of the lists at a time.
	 */
	public static ExpandableListView expandListVAccompanying;
	public static ExpandableListView expandListVVisaTypes;
	/**
	 * Rebuilt whenever the family list is parsed or shown; the date pickers and addObjectofTrips
	 * push updated member data into it, so it must exist before any date is picked.
	 */
	private static AccompanyingExpandableAdapter accompanyingAdapter;
	private VisaTypesAccompanyingFamilyAdapter visaTypesAdapter;
	public static TextView tVAccompanyingName;
	private static TextView tVaccompanyingHint;
	private TextView textViewNoData;
	private static Button btnAccompanying;
	private static Button btnAccommodation;
	private static LinearLayout lLayDatePicker;
	/**
	 * Host activity, used as the dialog and toast context and, through displayView, to move to the
	 * next screen once the apply call succeeds.
	 */
	private static EmbVisaMainView instance;
	private static EditText etAccompanyingDepDate;
	private static EditText etAccompanyingReturnDate;
	private ImageView imgVAccompanyingProfilePic;
	private List<NameValuePair> pairs;
	private String arg;
	private SweetAlertDialog pDialog;
	public static TextView tVAccompanyingHeading;
	/**
	 * Index of the open group in each list, so expanding another group collapses this one and each
	 * list keeps at most one group open.
	 */
	int lastExpandedGroupPosition = 0;
	int lastExpandedVisaTypeGroupPosition = 0;
	private ArrayList<FamilyPassportNum> passportNums = new ArrayList<FamilyPassportNum>();

	private ArrayList<VisaTypesVisa> visaVisaTypes = new ArrayList<VisaTypesVisa>();

	/**
	 * One row per family member. Each row holds the member's checked and completed flags,
	 * passport, purpose of trip, dates, days and visa type. Several methods assign
	 * GlobalData.accompanyingDatas to this same list or the reverse, so while they share one
	 * reference an edit through either name shows in both.
	 */
	public static ArrayList<VisaAccompanyingData> accompanyingDatas = new ArrayList<VisaAccompanyingData>();

	/**
	 * One entry per applicant from the visa-type response. Entry i is paired with
	 * selectedMembersName and selectedMembersImg at index i.
	 */
	public static ArrayList<VisaTypesResponce> visaTypesRes = new ArrayList<VisaTypesResponce>();

	private ArrayList<QuestionsInfo> questionsInfos = new ArrayList<QuestionsInfo>();

	/**
	 * Questionnaires from the apply response, one per applicant entry in "visaQuestions"; rebuilt
	 * on every apply response.
	 */
	public static ArrayList<VisaQuestionnairesData> questionnairesDatas = new ArrayList<VisaQuestionnairesData>();

	/**
	 * Rebuilt by getAccompanyingData or getVisaTypeData and sent as the "applicants" pair for
	 * calls 3 and 4, so one of them must run before serviceCaller.
	 */
	JSONArray applicants = new JSONArray();

	/**
	 * Scratch object that getApplicant fills. Callers assign a fresh JSONObject before each
	 * getApplicant call, so every entry in applicants is a separate object.
	 */
	JSONObject Cust = new JSONObject();
	/**
	 * Request selector read twice: by getData when the request is built and by the callback when
	 * the response arrives. A change made while a response is pending changes which parser handles
	 * that response.
	 */
	public static int call = 0;
	/**
	 * Index into selectedMembersData that getApplicant advances once per applicant on the
	 * non-pending visa-type path; getVisaTypeData resets it to 0 before each pass.
	 */
	int counter = 0;
	/**
	 * isSelected ends true when the last checked member in the scan is usable; isVisaTypeId turns
	 * true once getApplicant finds a visa type for some applicant.
	 */
	Boolean isSelected = false, isVisaTypeId = false;
	/**
	 * Names and images of the checked, completed members, in the same order as applicants;
	 * JSONParserVisaType reads them by response position.
	 */
	private List<String> selectedMembersName = new ArrayList<String>();
	private List<String> selectedMembersImg = new ArrayList<String>();
	/**
	 * trips holds the full travel-purpose list sorted by name; tripsWithVisa holds the list
	 * fetched with join other than "1" and shown in the dialog's second mode.
	 */
	public static ArrayList<VisaObjectOfTrip> trips = new ArrayList<VisaObjectOfTrip>(), tripsWithVisa = new ArrayList<VisaObjectOfTrip>();

	/**
	 * Per-applicant selection info built by JSONParserVisaType; getApplicant reads and writes its
	 * visa type by index.
	 */
	public static ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
	public static ArrayList<VisaMatrix> visaMatrixs = new ArrayList<VisaMatrix>();

	/**
	 * Set by the date fields just before a picker opens, so code reacting to the picker can tell
	 * which field asked.
	 */
	public static Boolean isAccompanying = false, isReturnDate = false;

	/**
	 * Dates are "yyyy-MM-dd" strings, the format the pickers' checks parse. join is sent with call
	 * 2 and tells JSONParserObjOfTrip which list to fill. custId is captured once by the
	 * constructor.
	 */
	public static String departureDate = "", returnDate = "", join = "1", custId = "";

	private CustomDatePickerDialogHelper mDialog;

	/**
	 * Sent as "isPref" with call 5.
	 */
	public String isPref = "0";

	/**
	 * selectTravelPurpose supplies the preference value for call 5; isFrompref decides whether
	 * JSONParserPref edits tripsWithVisa or trips at selectedPosTP.
	 */
	public VisaObjectOfTrip selectTravelPurpose;
	public Boolean isFrompref = false, isFirstCall = false, isLoad = false, loadTravelPurpose = false, loadTravelPurposePref = false;
	public int selectedPosTP = 0;
	/**
	 * Reflects only the last "visaQuestions" entry that has a "questions" key, since each such
	 * entry overwrites it.
	 */
	public static boolean isQuestionsAvailable;
    private DateTimePicker dateTimePicker;

	/**
	 * Constructor used when the framework recreates the fragment; it sets neither context nor
	 * instance, so closeApp gets whatever static instance a previous two-argument construction
	 * left.
	 */
	public VisaAccompanying() {
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(instance);
		}
	}
    
	/**
	 * Stores the context and host activity in static fields shared by every instance; both must be
	 * set before onViewCreated runs init.
	 */
	public VisaAccompanying(EmbVisaMainView EmbVisaMainView, Context context2) {
		context = context2;

		if (GlobalData.loginData != null) {
			// Customer ID is read once here and reused for calls 2 and 5, while calls 1, 3 and 4
			// read it from loginData at request time.
			custId = GlobalData.loginData.getCustomerID();
		}

		instance = EmbVisaMainView;
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(instance);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.visa_accompanying_frag,
				container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Assigned before init because showAccompanyingView, which init can reach, passes this
		// static handle to the new adapter.
		accompanying = this;

		init(view);

		// Listview Group expanded listener
		expandListVAccompanying
				.setOnGroupExpandListener(new OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {

						// Collapses the previous group before recording the new one. Example:
						// group 0 is open and the user expands group 2, so group 0 collapses and 2
						// is stored.
						if (groupPosition != lastExpandedGroupPosition) {
							expandListVAccompanying
									.collapseGroup(lastExpandedGroupPosition);
						}
						expandListVAccompanying.setSelectedChild(groupPosition,
								-1, true);

						lastExpandedGroupPosition = groupPosition;

					}

				});

		expandListVVisaTypes.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Same single-open-group rule for the visa-type list, tracked in its own position
				// field.
				if (groupPosition != lastExpandedVisaTypeGroupPosition) {
					expandListVVisaTypes.collapseGroup(lastExpandedVisaTypeGroupPosition);
				}
				expandListVVisaTypes.setSelectedChild(groupPosition, -1, true);

				lastExpandedVisaTypeGroupPosition = groupPosition;

			}

		});

		expandListVAccompanying.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Tapping a row only pushes the static member list back into the adapter and
				// redraws it.
				accompanyingAdapter.updateAdapter(accompanyingDatas);
				accompanyingAdapter.notifyDataSetChanged();

			}
		});

		btnAccompanying.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// getAccompanyingData runs first, so applicants, isSelected and the member names
				// and images are fresh before validation.
				boolean fValidation = false;
				getAccompanyingData();
				try {
					// fValidation ends true only when at least one member is checked and every
					// checked member has an active passport; the first checked member without one
					// stops the scan with false. Example: checked [active, inactive] gives false,
					// and no checked member also gives false, so the passport hint shows.
					for (int i = 0; i < accompanyingDatas.size(); i++) {
						if (accompanyingDatas.get(i).getIsChecked()) {
							if (!accompanyingDatas.get(i).isPassportActive()) {
								fValidation = false;
								break;
							} else {
								fValidation = true;
							}
						}
					}
					Thread.sleep(100);
					if (fValidation) {
						// isSelected follows the last checked member: getAccompanyingData sets it
						// true for each checked member and false for an incomplete one. Example:
						// checked [incomplete, complete] gives true.
						if (isSelected) {
							call = 3;
							serviceCaller();
						} else {
							FunctionHelper
									.showToast(
											getResources().getString(
													R.string.accompanyingHint),
											context);
						}
					} else {
						FunctionHelper
								.showToast(
										getResources().getString(
												R.string.accompanyingHintPassport),
										context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		btnAccommodation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// getVisaTypeData rebuilds applicants from members that are both checked and
				// marked with a visa type; getApplicant sets isVisaTypeId and position along the
				// way.
				getVisaTypeData();

				if (isVisaTypeId) {
					// position holds the template of the first listed visa type; the value "0"
					// blocks the apply call.
					if (position.equalsIgnoreCase("0")) {
						FunctionHelper.showToast(
								"Visa type is not supported.",
								context);
					} else {
						try {

							call = 4;

							serviceCaller();

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				} else {
					FunctionHelper
							.showToast(
									"Either visa for the applicants are not available or one of the selected visas is currently not supported.",
									context);
				}
			}
		});

		// With focus off, a tap opens the picker instead of the keyboard; the same holds for the
		// return field.
		etAccompanyingDepDate.setFocusable(false);
		etAccompanyingDepDate.setClickable(true);
		etAccompanyingDepDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Marks a departure pick so that the shared picker code can tell it from a return
				// pick.
				isAccompanying = true;
				isReturnDate = false;
				GlobalData.isDatePicker = true;

					mDialog.showCustomDatePickerDialog(new CustomDatePickerDialogHelper.CallbackDateResultListener() {

					@Override
					public void selectedDate(String selected_date) {
						// previousDate keeps the previous departure date so every rejected pick
						// restores it.
						String localDate = FunctionHelper.getCurrentDate(), previousDate = departureDate;
						try {

							departureDate = selected_date;
							// Per the toasts, the first check rejects dates before today. The
							// second accepts the pick when no return date is shown or DateCompare
							// with the return date is false; otherwise the two dates are parsed to
							// tell "same" from "after".
							if (FunctionHelper.DateCompare(departureDate, localDate)) {
								if (etAccompanyingReturnDate.getText().toString().length() == 0
										|| !FunctionHelper.DateCompare(departureDate,
										returnDate)) {
									etAccompanyingDepDate.setText(selected_date);

									// A new departure date clears the return field and every
									// member's return date and days, so the return date must be
									// picked again. The static returnDate is cleared as well.
									etAccompanyingReturnDate.setText("");

									departureDate = selected_date;
									previousDate = "";

									FunctionHelper.dateDifference(
											departureDate, returnDate);
									returnDate = "";

									for (int i = 0; i < accompanyingDatas
											.size(); i++) {
										accompanyingDatas.get(i)
												.setDepartureDate(
														departureDate);
										accompanyingDatas.get(i)
												.setReturnDate("");
										accompanyingDatas.get(i).setDays("");
									}

									accompanyingAdapter
											.updateAdapter(accompanyingDatas);
									accompanyingAdapter.check();
									accompanyingAdapter
											.notifyDataSetChanged();

								} else {
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");

									if (sdf.parse(departureDate)
											.compareTo(sdf.parse(returnDate)) == 0) {
										FunctionHelper
												.showToast(
														"Departure Date and Return Date cannot be same.",
														instance);
										departureDate = previousDate;
										accompanyingAdapter
												.notifyDataSetChanged();
									} else {

										FunctionHelper
												.showToast(
														"Departure Date should be less than the Return Date.",
														instance);
										departureDate = previousDate;
										accompanyingAdapter
												.notifyDataSetChanged();
									}

								}

							} else {
								FunctionHelper
										.showToast(
												"Sorry You can not select the Past Date.",
												context);
								departureDate = previousDate;

								accompanyingAdapter.notifyDataSetChanged();

							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
						Log.d("DEPARTURE_DATE", "Along with temp data"
								+ "<" + previousDate + ">"
								+ departureDate);

					}

				}, 2);
			}
		});

		etAccompanyingReturnDate.setFocusable(false);
		etAccompanyingReturnDate.setClickable(true);
		// A return date can only be picked after a departure date exists; otherwise a toast asks
		// for the departure date first.
		etAccompanyingReturnDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isAccompanying = true;
				if (etAccompanyingDepDate.getText().toString().length() > 0) {
					isReturnDate = true;
					GlobalData.isDatePicker = true;
						mDialog.showCustomDatePickerDialogMonth(new CustomDatePickerDialogHelper.CallbackDateResultListener() {

						@Override
						public void selectedDate(String selected_date) {
							// previousDate is what every rejected pick restores; it is cleared
							// once a pick is accepted.
							String localDate = FunctionHelper.getCurrentDate(), previousDate = returnDate;
							try {

								returnDate = selected_date;
								// Per the toasts, the pick must not be in the past and must be
								// after the departure date. A parse then rejects the equal day.
								// Example: departure on day 10 rejects a return on day 10 and
								// accepts day 15.
								if (FunctionHelper.DateCompare(returnDate, localDate)) {
									if (FunctionHelper.DateCompare(returnDate,
											departureDate)) {

										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd");

										if (sdf.parse(returnDate)
												.compareTo(
														sdf.parse(departureDate)) != 0) {
											etAccompanyingReturnDate
													.setText(selected_date);
											returnDate = selected_date;
											previousDate = "";
											// The day count is worked out once from the two
											// strings and copied, with the return date, onto every
											// member row.
											int days = FunctionHelper
													.dateDifference(
															departureDate,
															returnDate);

											for (int i = 0; i < accompanyingDatas
													.size(); i++) {
												accompanyingDatas
														.get(i)
														.setReturnDate(
																returnDate);
												accompanyingDatas
														.get(i)
														.setDays(
																String.valueOf(days));
											}
											accompanyingAdapter
													.updateAdapter(accompanyingDatas);
											accompanyingAdapter.check();
											accompanyingAdapter
													.notifyDataSetChanged();
										} else {
											FunctionHelper
													.showToast(
															"Departure Date and Return Date cannot be same.",
															instance);
											returnDate = previousDate;
										}
									} else {
										FunctionHelper
												.showToast(
														"Return Date should be greater than the Departure Date.",
														instance);
										returnDate = previousDate;
									}
								} else {
									FunctionHelper
											.showToast(
													"Sorry You can not select the Past Date.",
													context);
									returnDate = previousDate;
								}

							} catch (ParseException e) {
								e.printStackTrace();
							}
							Log.d("RETURN_DATE", "Along with temp data" + "<"
									+ previousDate + ">" + returnDate);
						}
					}, 2);
				} else {
					FunctionHelper.showToast("First select the Departure date.",
							instance);
				}

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Builds the picker helper, binds the views, starts on the member-list layout, loads the
	 * profile picture and then chooses where the member data comes from.
	 */
	private void init(View rootView) {
		mDialog = new CustomDatePickerDialogHelper(getActivity(),getActivity());

		buttonTravelAdvisoryInForce = (Button) rootView
				.findViewById(R.id.buttonTravelAdvisoryInForce);

		expandListVAccompanying = (ExpandableListView) rootView
				.findViewById(R.id.expandListVAccompanying);
		btnAccompanying = (Button) rootView.findViewById(R.id.btnAccompanying);
		btnAccommodation = (Button) rootView
				.findViewById(R.id.btnAccommodation);

		imgVAccompanyingProfilePic = (ImageView) rootView
				.findViewById(R.id.imgVAccompanyingProfilePic);

		tVAccompanyingHeading = (TextView) rootView
				.findViewById(R.id.tVAccompanyingHeading);
		tVAccompanyingName = (TextView) rootView
				.findViewById(R.id.tVAccompanyingName);
		etAccompanyingDepDate = (EditText) rootView
				.findViewById(R.id.etAccompanyingDepDate);
		etAccompanyingReturnDate = (EditText) rootView
				.findViewById(R.id.etAccompanyingReturnDate);
		lLayDatePicker = (LinearLayout) rootView
				.findViewById(R.id.lLayDatePicker);
		expandListVVisaTypes = (ExpandableListView) rootView
				.findViewById(R.id.expandListVVisaTypes);
		textViewNoData = (TextView) rootView
				.findViewById(R.id.textViewNoData);
		tVaccompanyingHint = (TextView) rootView
				.findViewById(R.id.tVaccompanyingHint);
		expandListVAccompanying.setVisibility(View.VISIBLE);
		btnAccompanying.setVisibility(View.VISIBLE);
		lLayDatePicker.setVisibility(View.VISIBLE);
		expandListVVisaTypes.setVisibility(View.GONE);
		textViewNoData.setVisibility(View.GONE);
		btnAccommodation.setVisibility(View.GONE);
		// A cached drawable is used when present; otherwise the thumbnail URL is loaded with a
		// progress bar. If loginData is null here, getThumbnailUrl throws.
		if (GlobalData.UserImg != null) {
			imgVAccompanyingProfilePic.setImageDrawable(GlobalData.UserImg);
		} else {
			if (GlobalData.loginData.getThumbnailUrl() != null) {
				ImageLoaderFull mLoaderFull = new ImageLoaderFull(instance);
				ProgressBar bar = new ProgressBar(instance);
				mLoaderFull.intializeProgressBar(bar);
				mLoaderFull.DisplayImage(
						GlobalData.loginData.getThumbnailUrl(),
						imgVAccompanyingProfilePic);
			}
		}
		// For pending visas, either the visa-type step is restored from GlobalData, or call 2
		// fetches travel purposes. With isFirstCall and isLoad false, that call ends in
		// addObjectofTrips, which restores dates and purposes from GlobalData.
		if (GlobalData.isPendingVisas) {
			try {
				if (EmbVisaMainView.isVisaType) {
					showVisaType();

				} else {
					call = 2;
					serviceCaller();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else if (EmbVisaMainView.isVisaType) {
			showVisaType();
		} else {
			// An empty GlobalData list clears the static list too, so the next check cannot reuse
			// rows kept from an earlier screen and falls through to a fetch.
			if (GlobalData.accompanyingDatas.size() == 0) {

				accompanyingDatas = new ArrayList<VisaAccompanyingData>();

			}

			if (accompanyingDatas.size() == 0) {
				if (GlobalData.accompanyingDatas.size() > 0) {
					accompanyingDatas = GlobalData.accompanyingDatas;
				} else {
					accompanyingDatas = new ArrayList<VisaAccompanyingData>();
				}
			}

			// Cached members are shown as they are; with none, call 1 fetches the family, and its
			// callback goes on to the travel purposes.
			if (accompanyingDatas != null && accompanyingDatas.size() > 0) {
				showAccompanyingView();

			} else {
				try {
					call = 1;

					serviceCaller();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}
		
		// The button sends no request; it shows whatever the advisory request already stored.
		buttonTravelAdvisoryInForce.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				try {
					serviceCallerForTravelAdvisoryInForceDetails();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * Reads mTravelAdvisoryInForceDetails as left by serviceCallerForTravelAdvisoryInForce, so
	 * that request must have returned first. Status 0 shows its error and any other status opens
	 * the dialog.
	 */
	protected void serviceCallerForTravelAdvisoryInForceDetails() {
		
		if (mTravelAdvisoryInForceDetails.getStatus() == 0) {
			FunctionHelper.showToast(mTravelAdvisoryInForceDetails.getError(), context);
		}else{
			openDialog(mTravelAdvisoryInForceDetails.getMdata());
		}
		
	}
	
	/**
	 * Builds a title-less dialog centred at 80% of the screen in each direction. Example: 1080 by
	 * 1920 pixels gives 864 by 1536. Each field sits in its own try, so a failing getter blanks
	 * only its own view. A null mdata shows the empty layout.
	 */
	protected void openDialog(TravelAdvisoryInForceDetails.Data mdata) {
		 Dialog mDialog = new Dialog(instance, R.style.DialogSlideAnim);
		 mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 mDialog.setContentView(R.layout.dialog_travel_advisory_in_force);
		 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		 lp.copyFrom(mDialog.getWindow().getAttributes());
		 lp.width = (instance.getResources().getDisplayMetrics().widthPixels * 80) / 100;
		 lp.height = (instance.getResources().getDisplayMetrics().heightPixels * 80) / 100;
		 lp.gravity = Gravity.CENTER;
		 mDialog.getWindow().setAttributes(lp);
		 
		 TextView textViewCitizenOf = (TextView) mDialog
					.findViewById(R.id.textViewCitizenOf);
		 TextView textViewTravellingTo = (TextView) mDialog
					.findViewById(R.id.textViewTravellingTo);
		 TextView textViewCarryTravelDoc = (TextView) mDialog
					.findViewById(R.id.textViewCarryTravelDoc);
		 TextView textViewCitizenAdvice = (TextView) mDialog
					.findViewById(R.id.textViewCitizenAdvice);
		 TextView textViewTravelAdvice = (TextView) mDialog
				 	.findViewById(R.id.textViewTravelAdvice);
		 TextView textViewEmbassyStatus = (TextView) mDialog
				 .findViewById(R.id.textViewEmbassyStatus);
		 TextView textViewLastUpdatedDate = (TextView) mDialog
				 .findViewById(R.id.textViewLastUpdatedDate);
		
		 WebView mWebView = (WebView) mDialog.findViewById(R.id.webView);
		      
		 // JavaScript is enabled for the notes HTML that is loaded below.
		 mWebView.getSettings().setJavaScriptEnabled(true);		 
		 
		 if (mdata != null) {
			 
			 try {
				 if (mdata.getCitizenCountry() != null) {
					 textViewCitizenOf.setText(mdata.getCitizenCountry());
				 }
			} catch (Exception e) {
				textViewCitizenOf.setText("");
			}
			 try {
				 if (mdata.getDestinationCountry() != null) {
					 textViewTravellingTo.setText(mdata.getDestinationCountry());
				 }				
			} catch (Exception e) {
				textViewTravellingTo.setText("");
			}
			 try {
				 if (mdata.getCarryTravelDoc() != null) {
					 textViewCarryTravelDoc.setText(mdata.getCarryTravelDoc());
				 }				
			} catch (Exception e) {
				textViewCarryTravelDoc.setText("");
			}
			 try {
				 if (mdata.getEmbassyStatus() != null ) {
					 
					 if (mdata.getEmbassyStatus().getStatus() != null) {
						 textViewEmbassyStatus.setText(mdata.getEmbassyStatus().getStatus());
					 }
				 }				
			} catch (Exception e) {
				textViewEmbassyStatus.setText("");
			}
			 
			 // The status colour is applied separately, so a colour string that parseColor rejects
			 // leaves the text and only keeps the default colour.
			 try {
				 if (mdata.getEmbassyStatus() != null ) {
					 
					 if (mdata.getEmbassyStatus().getColor() != null) {
						 textViewEmbassyStatus.setTextColor(Color.parseColor(mdata.getEmbassyStatus().getColor()));
					 }
				 }				
			} catch (Exception e) {
				e.printStackTrace();
			}
			 try {
				 if (mdata.getCitizenAdvicedToLeave() != null) {
					 textViewCitizenAdvice.setText(mdata.getCitizenAdvicedToLeave());
				 }				
			} catch (Exception e) {
				textViewCitizenAdvice.setText("");
			}
			 try {
				 if (mdata.getTravelAdvice() != null) {
					 textViewTravelAdvice.setText(mdata.getTravelAdvice());
				 }				
			} catch (Exception e) {
				textViewTravelAdvice.setText("");
			}
			 try {
				 if (mdata.getLastUpdate() != null) {
					 textViewLastUpdatedDate.setText(mdata.getLastUpdate());
				 }				
			} catch (Exception e) {
				textViewLastUpdatedDate.setText("");
			}
			 // Notes are loaded as HTML only when non-empty; an exception while loading puts a
			 // plain "Page not found" page in the view instead.
			 try {
				 if (mdata.getNotes() != null && !mdata.getNotes().equalsIgnoreCase("")) {
					 mWebView.loadDataWithBaseURL(null, mdata.getNotes().trim(), "text/html", "UTF-8", null); 
				 }				
			} catch (Exception e) {
				mWebView.loadData("Page not found", "text/html", "UTF-8"); 
			}
			 
			 mWebView.setBackgroundColor(getResources().getColor(R.color.listchildColor));
		}
					 
		 mDialog.show(); 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Restores the visa-type step from GlobalData without a request, then switches the layout even
	 * when the list is empty.
	 */
	private void showVisaType() {

		visaTypesRes = GlobalData.visaTypesRes;

		if (visaTypesRes.size() > 0) {

			VisaTypesResponce info = null;
			int _position = 0;
			// _position comes from the scan of the last applicant only, since each outer pass
			// overwrites it. Example: last applicant's types [no, yes, no] give 1; with none
			// selected it stays 0, and that type is then marked selected.
			for (int i = 0; i < visaTypesRes.size(); i++) {

				info = visaTypesRes.get(i);

				for (int j = 0; j < info.getVisaVisaTypes().size(); j++) {

					if (info.getVisaVisaTypes().get(j) != null) {
						if (info.getVisaVisaTypes().get(j).getIsSelected()) {
							_position = j;
							break;
						} else {
							_position = 0;
						}
					}
				}

			}
			// Only the last applicant's chosen type is marked; a missing list or index is caught
			// and just logged.
			try {
				info.getVisaVisaTypes().get(_position)
						.setIsSelected(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

			visaTypesAdapter = new VisaTypesAccompanyingFamilyAdapter(context,
					visaTypesRes, visaTypesRes, instance, "");
			expandListVVisaTypes.setAdapter(visaTypesAdapter);
			expandListVVisaTypes.expandGroup(0);
		}

		showVisaTypeView();
	}

	/**
	 * Builds the request pairs for the current call; arg keeps the previous endpoint when call is
	 * not 1 to 5. session_id goes first and keeps its last value when the session ID is null.
	 */
	public void getData() {

		pairs = new ArrayList<NameValuePair>();

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs.add(new BasicNameValuePair("session_id", session_id));

		// Call 1 asks for the family of the logged-in customer.
		if (call == 1) {

			arg = getResources().getString(R.string.getFamilyForApplyVisa);

			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));

		} else if (call == 2) {

			arg = getResources().getString(R.string.getTravelPurposeVisa);

		} else if (call == 3) {

			arg = getResources().getString(R.string.getvisatypesWithFamily);

			pairs.add(new BasicNameValuePair("width", GlobalData.width));

		} else if (call == 4) {

			if (GlobalData.isPendingVisas) {

				pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
			}

			arg = getResources().getString(
					R.string.applyVisa);

			pairs.add(new BasicNameValuePair("width",
					GlobalData.width));

			// The fee class comes from the adapter's chosen fee; otherwise it falls back to the
			// first applicant's first visa type's first fee, which throws if any of those lists is
			// empty.
			if (VisaTypesAccompanyingFamilyAdapter.feeInService != null) {

				pairs.add(new BasicNameValuePair("feeClass",
						VisaTypesAccompanyingFamilyAdapter.feeInService
								.getFeeClassId()));
			} else {

				pairs.add(new BasicNameValuePair("feeClass",
						visaTypesRes.get(0).getVisaVisaTypes().get(0)
								.getFeeInCurrency().get(0).getFeeClassId()));
			}

		}

		// Visa-type and apply requests both carry the embassy, the applicants JSON and the
		// customer ID.
		if (call == 3 || call == 4) {

			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));

			pairs.add(new BasicNameValuePair("applicants", applicants
					.toString()));

			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));
		}
		// Travel-purpose requests send the custId captured by the constructor and join, which also
		// decides how JSONParserObjOfTrip stores the reply.
		if (call == 2) {

			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
			pairs.add(new BasicNameValuePair("custId", custId));
			pairs.add(new BasicNameValuePair("join", join));

		}
		// Preference updates send fixed variable and category values along with the purpose chosen
		// in selectTravelPurpose, which must not be null.
		if (call == 5) {

			arg = getResources().getString(R.string.setPreferenceById);

			pairs.add(new BasicNameValuePair("isPref", isPref));
			pairs.add(new BasicNameValuePair("variableId", "7"));
			pairs.add(new BasicNameValuePair("category", "3"));
			pairs.add(new BasicNameValuePair("preferenceValue",
					selectTravelPurpose.getTravelPurposeID()));
			pairs.add(new BasicNameValuePair("custId", custId));
		}
	}

	/**
	 * Shows a blocking progress dialog, builds the pairs, then runs the request and hands the
	 * reply to the parser chosen by call. A failure in getData dismisses the dialog and returns
	 * before anything is sent. Offline, it shows a toast and dismisses the dialog.
	 */
	@SuppressLint("NewApi")
	public void serviceCaller() throws Exception {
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

			try {
				getData();
			} catch (Exception e) {

				e.printStackTrace();
				if (pDialog != null) {
					pDialog.dismiss();
				}
				return;
			}

			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String responsestring) {
							// The dialog is cancelled before parsing, so it is gone even when no
							// branch matches the reply.
							pDialog.cancel();
							try {
								if (responsestring != null) {

									// nextValue reveals whether the body is an object, an array or
									// a bare value, so each branch can check the type before
									// building a JSONObject.
									Object json = new JSONTokener(
											responsestring).nextValue();

									if (call == 1 && json instanceof JSONObject) {
										JSONObject js = new JSONObject(
												responsestring);

										JSONParser(js);

										pDialog.cancel();

										// After the family loads, cached purposes go straight to
										// addObjectofTrips; otherwise the callback sets call to 2
										// and starts a second request from inside this one.
										if (GlobalData.trips != null && GlobalData.trips.size() > 0) {
											
											VisaAccompanying.trips =  GlobalData.trips;

											addObjectofTrips();
										} else {
											call = 2;
											isFirstCall = false;
											serviceCaller();
										}

									} else if (call == 2) {

										if (json instanceof JSONObject) {
											JSONObject jobject = new JSONObject(
													responsestring);

											JSONArray jsonArray = jobject.getJSONArray("travelPurpose");

											JSONParserObjOfTrip(jsonArray);
										} else {
											// A travel-purpose reply that is not an object hides
											// the purpose dialog's list, unless this is the first
											// call.
											if (!isFirstCall) {
												if (SimpleListDialog.listVSimpleList != null) {

													SimpleListDialog.listVSimpleList
															.setVisibility(View.GONE);
												}
											}
										}

										pDialog.cancel();

									} else if (call == 3) {
										// isSelected is reset before parsing, so the next press of
										// the accompanying button starts unselected until
										// getAccompanyingData runs.
										isSelected = false;
										if (json instanceof JSONObject) {
											JSONObject js = new JSONObject(
													responsestring);
											JSONParserVisaType(js);
											pDialog.cancel();
										}
									} else if (call == 4) {

										if (json instanceof JSONObject) {
											JSONObject js = new JSONObject(
													responsestring);

											JSONParserApplyVisa(js);

										}
										pDialog.cancel();
									} else if (call == 5) {

										if (json instanceof JSONObject) {
											JSONObject js = new JSONObject(
													responsestring);

											JSONParserPref(js);

										}
										pDialog.cancel();
									}
								} else {

									FunctionHelper.showToast(getResources()
											.getString(R.string.errorMsg),
											context);
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String result) {

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// Thread-pool execution lets requests run side by side on API 11 and up; older
				// versions use the default execute.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					asyncService.execute(new String[] {});
				}

			} else {
				FunctionHelper
						.showToast("No internet Connection!", context);
				if (pDialog != null) {
					pDialog.dismiss();
				}
			}
		} catch (Exception e) {

			pDialog.cancel();
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the member list from the "family" array. Status 1 fills rows; any other number goes
	 * to appUniqueTask with "msg", and a missing status shows the error toast. A status that is
	 * not a number throws past the JSONException catch to the callback.
	 */
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();

		// A new list replaces the old one, so an adapter built on the old list keeps showing it
		// until the adapter is rebuilt below.
		accompanyingDatas = new ArrayList<VisaAccompanyingData>();

		passportNums = new ArrayList<FamilyPassportNum>();

		if (!js.isNull("status")) {
			try {
				String status = js.getString("status");

				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("family")) {
						JSONArray familyArray = new JSONArray();

						familyArray = js.getJSONArray("family");

						for (int i = 0; i < familyArray.length(); i++) {
							// Each member gets its own passport list, so rows do not share one
							// list object.
							passportNums = new ArrayList<FamilyPassportNum>();

							VisaAccompanyingData data = new VisaAccompanyingData();

							JSONObject jsonObject = familyArray.getJSONObject(i);

							// Each field is copied only when present and non-null, leaving the
							// model's default otherwise.
							if (!jsonObject.isNull("Cust_Sex")) {
								data.setCust_Sex(jsonObject.getString("Cust_Sex"));
							}

							if (!jsonObject.isNull("Cust_Marital_Status")) {
								data.setCust_Marital_Status(jsonObject.getString("Cust_Marital_Status"));
							}

							if (!jsonObject.isNull("cust_FirstName")) {
								data.setCust_FirstName(jsonObject.getString("cust_FirstName"));
							}
							
							if (!jsonObject.isNull("Cust_DOB")) {
								data.setCust_DOB(jsonObject.getString("Cust_DOB"));
							}

							if (!jsonObject.isNull("fatherID")) {
								data.setFatherID(jsonObject.getString("fatherID"));
							}

							if (!jsonObject.isNull("cust_LastName")) {
								data.setCust_LastName(jsonObject
										.getString("cust_LastName"));
							}

							if (!jsonObject.isNull("image")) {
								data.setImage(jsonObject.getString("image"));
							}

							if (!jsonObject.isNull("age")) {
								data.setAge(jsonObject.getString("age"));
							}

							if (!jsonObject.isNull("relationType")) {
								data.setRelationType(jsonObject.getString("relationType"));
							}

							// This reads the same array element as jsonObject a second time.
							JSONObject familyMember = new JSONObject();
							familyMember = familyArray.getJSONObject(i);

							if (!familyMember.isNull("passport")) {
								JSONArray passportArray = new JSONArray();

								passportArray = familyMember.getJSONArray("passport");

								for (int j = 0; j < passportArray.length(); j++) {
									passportNums.add(gc.fromJson(passportArray.get(j).toString(), FamilyPassportNum.class));
								}

								data.setFamilyPassportNums(passportNums);

								// The first passport flagged "1" is chosen and ends the scan. A
								// non-null flag with any other value before it falls back to
								// passport 0. Example: flags ["0", "1", "0"] and ["0", "1"] both
								// end on passport 1.
								for (int j = 0; j < passportNums.size(); j++) {
									if (passportNums.get(j).getMainPassport() != null) {
										if (passportNums.get(j).getMainPassport().equalsIgnoreCase("1")) {

											data.setPassport_(passportNums.get(j).getPassportNumber());

											data.setPosspostId(passportNums
													.get(j).getPassportID());

											// The flag image is looked up by the passport's
											// country; a null result leaves the row without one.
											Drawable d = FunctionHelper.getImage(passportNums.get(j).getCountry(),(Activity) context);

											if (d != null) {
												data.setPassportImg(d);
											}
											break;
										} else {

											data.setPassport_(passportNums.get(0).getPassportNumber());

											data.setPosspostId(passportNums.get(0).getPassportID());

											Drawable d = FunctionHelper.getImage(passportNums.get(0).getCountry(),(Activity) context);

											if (d != null) {
												data.setPassportImg(d);
											}
										}
									}
								}

							}
							accompanyingDatas.add(data);
						}

					}
					if (accompanyingDatas.size() > 0) {
						// For pending visas the fresh list is not copied into GlobalData, which
						// keeps the pending application's rows for addObjectofTrips.
						if (!GlobalData.isPendingVisas) {
							GlobalData.accompanyingDatas = accompanyingDatas;
						}

						// The adapter gets the same list twice and this fragment, then the first
						// member's group is opened.
						accompanyingAdapter = new AccompanyingExpandableAdapter(
								context, accompanyingDatas, accompanyingDatas,
								this, "");
						expandListVAccompanying
								.setAdapter(accompanyingAdapter);
						expandListVAccompanying.expandGroup(0);

					} else {
						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								instance);
					}

				} else {

					String msg = "";
					if (!js.isNull("msg")) {

						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else {

			FunctionHelper.showToast(
					getResources().getString(R.string.errorMsg), context);
		}
	}

	/**
	 * Parses the travel-purpose array and sends it to one of three places: the member adapter on a
	 * first call, the purpose dialog when isLoad is set, or addObjectofTrips. trips and
	 * tripsWithVisa are both replaced with empty lists first, so the branch not taken leaves its
	 * list empty.
	 */
	private void JSONParserObjOfTrip(JSONArray jsonArray) {
		if (SimpleListDialog.listVSimpleList != null) {

			SimpleListDialog.listVSimpleList.setVisibility(View.VISIBLE);
		}
		try {
			Gson gc = new Gson();

			ArrayList<VisaObjectOfTrip> tripsData = new ArrayList<VisaObjectOfTrip>();

			trips = new ArrayList<VisaObjectOfTrip>();

			tripsWithVisa = new ArrayList<VisaObjectOfTrip>();

			if (jsonArray != null) {

				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element is read as a string and mapped to VisaObjectOfTrip by Gson.
					tripsData.add(gc.fromJson(jsonArray.getString(i).toString(), VisaObjectOfTrip.class));
				}

				if (isFirstCall) {

					if (tripsData != null && tripsData.size() > 0) {

						trips = tripsData;

						// Sorted by name ignoring case. Example: "business", "Alpha", "tourism"
						// become Alpha, business, tourism.
						Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
							@Override
							public int compare(VisaObjectOfTrip s1,VisaObjectOfTrip s2) {
								return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
							}
						});
						accompanyingAdapter.setObjectOfTrip();
					}
				} else {
					if (isLoad) {
						// join "1" fills trips and GlobalData.trips and shows the dialog in mode
						// 0; other values fill tripsWithVisa and GlobalData.tripsPref in mode 1.
						// These branches use the static SimpleListDialog fields without a null
						// check.
						if (join.equalsIgnoreCase("1")) {

							trips = tripsData;

							Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
								@Override
								public int compare(VisaObjectOfTrip s1,VisaObjectOfTrip s2) {
									return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
								}
							});

							GlobalData.trips = trips;

							SimpleListDialog.listVSimpleList
									.setVisibility(View.VISIBLE);
							SimpleListDialog.tripsAdapter
									.updateAdapter(trips, 0);
							SimpleListDialog.tripsAdapter
									.notifyDataSetInvalidated();
						} else {
							tripsWithVisa = tripsData;

							Collections.sort(tripsWithVisa, new Comparator<VisaObjectOfTrip>() {
								@Override
								public int compare(VisaObjectOfTrip s1,VisaObjectOfTrip s2) {
									return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
								}
							});

							GlobalData.tripsPref = tripsWithVisa;

							// An empty preference list hides the dialog's list instead of showing
							// nothing in it.
							if (tripsWithVisa != null
									&& tripsWithVisa.size() > 0) {

								SimpleListDialog.listVSimpleList
										.setVisibility(View.VISIBLE);
								SimpleListDialog.tripsAdapter
										.updateAdapter(tripsWithVisa, 1);
								SimpleListDialog.tripsAdapter
										.notifyDataSetInvalidated();
							} else {
								SimpleListDialog.listVSimpleList
										.setVisibility(View.GONE);
							}
						}
					} else {
						// Without a first call or isLoad, the sorted list is applied to every
						// member through addObjectofTrips.
						trips = tripsData;

						Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
							@Override
							public int compare(VisaObjectOfTrip s1,VisaObjectOfTrip s2) {
								return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
							}
						});

						addObjectofTrips();
					}
				}
			} else {
				// With join "0", isFrompref is cleared and the dialog list hidden before the
				// no-data toast.
				if (join.equalsIgnoreCase("0")) {
					isFrompref = false;
					if (SimpleListDialog.listVSimpleList != null) {

						SimpleListDialog.listVSimpleList
								.setVisibility(View.GONE);
					}
				}

				FunctionHelper.showToast(
						getResources().getString(R.string.noData), instance);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Applies dates and a purpose of trip to every member, then refreshes the list. Pending visas
	 * copy values from GlobalData; new applications get default dates and a default purpose.
	 */
	private void addObjectofTrips() {

		if (GlobalData.isPendingVisas) {

			String days = "";

			accompanyingDatas = new ArrayList<VisaAccompanyingData>();

			// The fresh list is replaced at once by the GlobalData list, so edits below change
			// GlobalData's rows too.
			accompanyingDatas = GlobalData.accompanyingDatas;

			if (accompanyingDatas != null && accompanyingDatas.size() > 0) {

				for (int i = 0; i < accompanyingDatas.size(); i++) {

					// The first member's dates and days become the shared values, which are copied
					// onto every member and into both date fields.
					if (i == 0) {

						returnDate = GlobalData.accompanyingDatas.get(0)
								.getReturnDate();
						departureDate = GlobalData.accompanyingDatas.get(0)
								.getDepartureDate();
						days = GlobalData.accompanyingDatas.get(0).getDays();
						etAccompanyingReturnDate.setText(returnDate);
						etAccompanyingDepDate.setText(departureDate);

					}

					accompanyingDatas.get(i).setDepartureDate(departureDate);
					accompanyingDatas.get(i).setReturnDate(returnDate);
					accompanyingDatas.get(i).setDays(days);

					// Each member's stored purpose ID is matched against the fetched trips to fill
					// in the purpose name and image.
					if (trips != null) {
						for (int j = 0; j < trips.size(); j++) {
							if (accompanyingDatas.get(i).getTravelPurposeID() != null) {
								if (accompanyingDatas.get(i).getTravelPurposeID().equalsIgnoreCase(trips.get(j).getTravelPurposeID())) {
									accompanyingDatas.get(i).setObjectOfTrip(trips.get(j).getTravelPurpose());
									accompanyingDatas.get(i).setObjOFTripImg(trips.get(j).getImg());
								}
							}
						}
					}
				}
			}

			showAccompanyingView();

		} else {

			// Default departure is tomorrow and return is six days after that. Example: tomorrow
			// is day 1 and return is day 7.
			String dateTomorrow = FunctionHelper.getFutureDate(
					FunctionHelper.getCurrentDate(), 1);

			String dateAfter5Days = FunctionHelper.getFutureDate(dateTomorrow,
					6);

			etAccompanyingDepDate.setText(dateTomorrow);
			etAccompanyingReturnDate.setText(dateAfter5Days);

			departureDate = dateTomorrow;
			returnDate = dateAfter5Days;

			VisaObjectOfTrip trip = null;

			// The first trip with isVisa "1" is picked, falling back to the first trip, and only
			// non-null parts of it are copied.
			if (trips != null && trips.size() > 0) {

				for (int j = 0; j < trips.size(); j++) {
					if (trips.get(j).getIsVisa() != null && trips.get(j).getIsVisa().equals("1")) {
						trip = trips.get(j);
						break;
					}
				}
				
				if(trip == null){
					trip = trips.get(0);
				}
			}

			if (accompanyingDatas != null && accompanyingDatas.size() > 0) {

				for (int i = 0; i < accompanyingDatas.size(); i++) {

					if (trip != null && trip.getTravelPurposeID() != null) {
						accompanyingDatas.get(i).setTravelPurposeID(
								trip.getTravelPurposeID());
					}
					if (trip != null && trip.getImg() != null) {
						accompanyingDatas.get(i)
								.setObjOFTripImg(trip.getImg());
					}
					if (trip != null && trip.getTravelPurpose() != null) {
						accompanyingDatas.get(i).setObjectOfTrip(
								trip.getTravelPurpose());
					}
					accompanyingDatas.get(i).setDepartureDate(dateTomorrow);
					accompanyingDatas.get(i).setReturnDate(dateAfter5Days);
					accompanyingDatas.get(i).setDays(
							"" + FunctionHelper.dateDifference(dateTomorrow,
									dateAfter5Days));

				}
			}

			// A new application reaches here after JSONParser has built the adapter; without that
			// the adapter is null.
			accompanyingAdapter.updateAdapter(accompanyingDatas);
			accompanyingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Turns the visa-type reply into one VisaTypesResponce per applicant, links each to its
	 * member, records who is selected and shows the list. Status 1 switches to the visa-type
	 * layout; other statuses go to appUniqueTask.
	 */
	private void JSONParserVisaType(JSONObject js) {
		try {
			Gson gc = new Gson();
			JSONArray jsonArray = new JSONArray();
			visaTypesRes = new ArrayList<VisaTypesResponce>();
			visaVisaTypes = new ArrayList<VisaTypesVisa>();
            // The list is hidden while parsing and shown again only if the reply yields entries.
            expandListVVisaTypes.setVisibility(View.GONE);
                    
			selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
			VisaSelectedMembersInfo info = new VisaSelectedMembersInfo();

			if (!js.isNull("status")) {
				int status = Integer.parseInt(js.getString("status"));

				if (status == 1) {

					trips = GlobalData.trips;

					showVisaTypeView();

					jsonArray = new JSONArray();
					if (!js.isNull("visaTypes")) {
						jsonArray = js.getJSONArray("visaTypes");

						// Entry i is paired with the i-th selected member's name and image, so the
						// server must return entries in the order of the applicants array.
						for (int i = 0; i < jsonArray.length(); i++) {

							info = new VisaSelectedMembersInfo();

							JSONObject jsonObject = new JSONObject();
							jsonObject = jsonArray.getJSONObject(i);

							visaVisaTypes = new ArrayList<VisaTypesVisa>();

							VisaTypesResponce visaType = new VisaTypesResponce();

							if (!jsonObject.isNull("user")) {
								visaType.setUser(jsonObject.get("user")
										.toString());
							}
							if (!jsonObject.isNull("visa")) {

								JSONArray visaArray = jsonObject.getJSONArray("visa");

								if (visaArray.length() > 0) {
									visaType.setIsVisaType(true);
                                    
									for (int j = 0; j < visaArray.length(); j++) {

										visaVisaTypes
												.add(gc.fromJson(visaArray.get(
														j).toString(),
														VisaTypesVisa.class));
									}
									// Every parsed type starts unselected; a selection is restored
									// below for pending visas and then the first type is set.
									for (int j = 0; j < visaVisaTypes.size(); j++) {
										visaVisaTypes.get(j).setIsSelected(
												false);
									}

									visaType.setVisaVisaTypes(visaVisaTypes);

									// Checked members whose ID matches this entry's user are
									// marked as having a visa type, which getVisaTypeData later
									// needs in order to include them.
									for (int j = 0; j < accompanyingDatas
											.size(); j++) {
										if ((accompanyingDatas.get(j).getIsChecked())
												&& (accompanyingDatas.get(j)
														.getFatherID()
														.equals(visaType
																.getUser()))) {

											accompanyingDatas.get(j)
													.setIsVisaType(true);
											if (accompanyingDatas.get(j)
													.getImage() != null) {
												visaType.setUserImg(accompanyingDatas
														.get(j).getImage());
											}
											if (accompanyingDatas.get(j)
													.getPassportImg() != null) {
												visaType.setPassportImg(accompanyingDatas
														.get(j).getPassportImg());
											}
											info.setId(accompanyingDatas.get(j)
													.getFatherID());
										}
									}

									// The image from selectedMembersImg replaces any image set by
									// the member loop above.
									visaType.setUserImg(selectedMembersImg
											.get(i));

									visaType.setUserName(selectedMembersName
											.get(i));

								} else {
									// An empty "visa" array still records the member's name and
									// image so the entry can be shown as having no visa.
									visaType.setIsVisaType(false);

									if (selectedMembersImg != null) {
										visaType.setUserImg(selectedMembersImg
												.get(i));
									}
									if (selectedMembersName != null) {
										visaType.setUserName(selectedMembersName
												.get(i));
									}

								}
							}
							visaTypesRes.add(visaType);

							info.setUImage(selectedMembersImg.get(i));

							info.setuName(selectedMembersName.get(i));

							// Only the first applicant starts unblurred.
							if (i == 0) {
								info.setIsBlur(false);
							} else {
								info.setIsBlur(true);
							}
							selectedMembersData.add(info);
						}

						// For pending visas, each selected member's saved visa type is found in
						// the matching user's list and marked as chosen, with its name, overview
						// and ID stored on the entry.
						if (GlobalData.isPendingVisas) {

							for (int i = 0; i < accompanyingDatas.size(); i++) {
								if (accompanyingDatas.get(i).getIsSelected()) {
									for (int j = 0; j < visaTypesRes.size(); j++) {
										VisaTypesResponce visaType = new VisaTypesResponce();

										visaVisaTypes = visaTypesRes.get(j)
												.getVisaVisaTypes();

										// visaType points at the entry in visaTypesRes, so these
										// setters change the list in place.
										visaType = visaTypesRes.get(j);

										for (int k = 0; k < visaVisaTypes
												.size(); k++) {
											if (accompanyingDatas.get(i)
													.getVisaTypeId() != null) {
												if (accompanyingDatas.get(i)
														.getVisaTypeId()
														.equalsIgnoreCase(
																visaVisaTypes
																		.get(k)
																		.getID())
														&& accompanyingDatas
																.get(i)
																.getFatherID()
																.equalsIgnoreCase(
																		visaTypesRes
																				.get(j)
																				.getUser())) {

													visaType.setSelectedVisaType(visaVisaTypes
															.get(k)
															.getVisaType());
													visaType.setOverview(visaVisaTypes
													.get(k).getOverview());

													visaType.setSelectedVisaTypeId(visaVisaTypes
															.get(k).getID());

													visaVisaTypes.get(k)
															.setIsSelected(
																	true);

													break;
												}
											}
										}
									}
								}
							}

						}

						if (visaTypesRes.size() > 0) {
                            expandListVVisaTypes.setVisibility(View.VISIBLE);
                            textViewNoData.setVisibility(View.GONE);
                            
                            // The first applicant's first type is selected and saved to
                            // GlobalData. If that applicant has no types, the adapter is still set
                            // but the list is hidden and the no-data text shown.
                            try {
                            	visaTypesRes.get(0).getVisaVisaTypes()
								.get(0).setIsSelected(true);
								
								GlobalData.visaTypesRes = visaTypesRes;
								
								visaTypesRes
										.get(0)
										.setSelectedVisaTypeId(
												visaTypesRes
														.get(0)
														.getVisaVisaTypes()
														.get(0)
														.getID());

								visaTypesAdapter = new VisaTypesAccompanyingFamilyAdapter(
										context, visaTypesRes, visaTypesRes,
										instance, "");
								expandListVVisaTypes
										.setAdapter(visaTypesAdapter);
								expandListVVisaTypes.expandGroup(0);
							} catch (Exception e) {
								e.printStackTrace();
								visaTypesAdapter = new VisaTypesAccompanyingFamilyAdapter(
										context, visaTypesRes, visaTypesRes,
										instance, "");
								expandListVVisaTypes
										.setAdapter(visaTypesAdapter);
								expandListVVisaTypes.setVisibility(View.GONE);
	                            textViewNoData.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {

					String msg = "";
					if (!js.isNull("msg")) {

						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(js.getString("status")), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the apply reply: stores the application ID and, on status 1, collects the
	 * questionnaires and visa matrix, then opens the next screen.
	 */
	private void JSONParserApplyVisa(JSONObject js) {
		try {
			
			questionnairesDatas = new ArrayList<VisaQuestionnairesData>();
			
			Gson gc = new Gson();

			ApplyVisaResult visaResult = new ApplyVisaResult();
			// The whole reply is also mapped by Gson, so appId is stored whatever the status is.
			visaResult = gc.fromJson(js.toString(), ApplyVisaResult.class);

			GlobalData.appId = visaResult.getAppId();

			if (!js.isNull("status")) {
				int status = Integer.parseInt(js.getString("status"));

				if (status == 1) {

					if (!js.isNull("visaQuestions")) {

						JSONArray visaQuestions = new JSONArray();
						visaQuestions = js.getJSONArray("visaQuestions");

						for (int i = 0; i < visaQuestions.length(); i++) {
							// Each visa entry gets its own question list.
							questionsInfos = new ArrayList<QuestionsInfo>();

							VisaQuestionnairesData questionnairesData = new VisaQuestionnairesData();

							JSONObject jsonObject = new JSONObject();
							jsonObject = visaQuestions.getJSONObject(i);

							if (!jsonObject.isNull("custId")) {
								questionnairesData.setCustId(jsonObject
										.getString("custId"));
							}
							if (!jsonObject.isNull("visaType")) {
								questionnairesData.setVisaType(jsonObject
										.getString("visaType"));
							}
							if (!jsonObject.isNull("questions")) {
								JSONArray questions = new JSONArray();

								questions = jsonObject.getJSONArray("questions");
								for (int j = 0; j < questions.length(); j++) {
									questionsInfos.add(gc.fromJson(questions.get(j).toString(), QuestionsInfo.class));
								}
								questionnairesData.setQuestionsInfos(questionsInfos);
								
								// Example: entries with 3 and then 0 questions leave the flag
								// false.
								if(questions.length() >0){
								isQuestionsAvailable = true;
								
								}else{
									isQuestionsAvailable = false;
								}
							}

							questionnairesDatas.add(questionnairesData);

						}
						
						// Marks the visa-type step as reached, so init later restores it through
						// showVisaType.
						EmbVisaMainView.isVisaType = true;
					}
                    // The matrix list is replaced only when the reply carries one; otherwise the
                    // previous list stays.
                    if (!js.isNull("visaMatrix")) {
                    	JSONArray visaMatrix = new JSONArray();
						
                    	visaMatrix = js.getJSONArray("visaMatrix");
                    	visaMatrixs  = new ArrayList<VisaMatrix>();
						
                    	for (int i = 0; i < visaMatrix.length(); i++) {
                    		
                    		visaMatrixs.add(gc.fromJson(visaMatrix.get(i).toString(), VisaMatrix.class));
						}
						
					}

					instance.displayView(20);

				} else {
					String msg = "";
					if (!js.isNull("msg")) {

						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(js.getString("status")), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the checked, complete members into applicants with their names and images in the
	 * same order. An incomplete checked member gets a toast and clears isSelected.
	 */
	private void  getAccompanyingData() {
		applicants = new JSONArray();

		selectedMembersImg = new ArrayList<String>();
		selectedMembersName = new ArrayList<String>();

		int count = 0;

		isSelected = false;
		isVisaTypeId = false;

		for (int i = 0; i < accompanyingDatas.size(); i++) {
			// The static list and GlobalData share one reference once this runs.
			GlobalData.accompanyingDatas = accompanyingDatas;
			if (accompanyingDatas.get(i).getIsChecked()) {
				isSelected = true;
				if (accompanyingDatas.get(i).getIsCompleted()) {

					Cust = new JSONObject();

					try {
						// Null name parts are skipped; each part that is used is followed by a
						// space, so "Ann" and "Lee" give "Ann Lee ".
						String name = "";
						if(accompanyingDatas.get(i).getCust_FirstName() != null){
							name = accompanyingDatas.get(i).getCust_FirstName()+" ";
						}
						if(accompanyingDatas.get(i).getCust_LastName() != null){
							name = name + accompanyingDatas.get(i).getCust_LastName()+" ";
						}
						
						selectedMembersName.add(name);

						selectedMembersImg.add(accompanyingDatas.get(i)
								.getImage());

						getApplicant(i);

						// count only counts complete members, so applicants has no gaps even when
						// a member is skipped.
						applicants.put(count, Cust);

						count++;
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {

					FunctionHelper.showToast(
							"Please first complete the data for selected member.",
							context);

					isSelected = false;
				}
			}
		}
	}

	/**
	 * Rebuilds applicants from members that are checked and have a visa type; counter must start
	 * at 0 because getApplicant uses it as an index into selectedMembersData.
	 */
	private void getVisaTypeData() {
		counter = 0;
		applicants = new JSONArray();
		int count = 0;
		counter = 0;
		selectedMembersName = new ArrayList<String>();
		isSelected = false;
		for (int i = 0; i < accompanyingDatas.size(); i++) {

			if ((accompanyingDatas.get(i).getIsChecked())
					&& (accompanyingDatas.get(i).getIsVisaType())) {
				isSelected = true;
				Cust = new JSONObject();
				try {
					getApplicant(i);

					applicants.put(count, Cust);
					count++;
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes one applicant's fields into Cust. On the visa-type step it also adds the visa type
	 * and updates isVisaTypeId, position and the member rows.
	 */
	private void getApplicant(int pos) {
		try {
			Cust.put("custId", accompanyingDatas.get(pos).getFatherID());
			Cust.put("PassportNumber", accompanyingDatas.get(pos)
					.getPosspostId());
			Cust.put("objectOfTrip", accompanyingDatas.get(pos)
					.getTravelPurposeID());
			Cust.put("departureDate", accompanyingDatas.get(pos)
					.getDepartureDate());
			Cust.put("returnDate", accompanyingDatas.get(pos).getReturnDate());
			Cust.put("days", accompanyingDatas.get(pos).getDays());
			Cust.put("age", accompanyingDatas.get(pos).getAge());

			if (EmbVisaMainView.isVisaType) {

				// Pending visas send the member's saved type; isVisaTypeId turns true at the first
				// applicant whose saved ID is non-empty.
				if (GlobalData.isPendingVisas) {

					Cust.put("visaType",
							accompanyingDatas.get(pos).getVisaTypeId());

					if (!isVisaTypeId) {
						if (accompanyingDatas.get(pos).getVisaTypeId() != null) {
							if (accompanyingDatas.get(pos).getVisaTypeId()
									.length() > 0) {
								isVisaTypeId = true;
							}
						}
					}
				} else {

					// Otherwise the counter-th selected member's type is sent, falling back to the
					// first applicant's first listed type.
					if (selectedMembersData.get(counter).getVisaType() != null) {

						Cust.put("visaType", selectedMembersData.get(counter)
								.getVisaType());
					} else {

						Cust.put("visaType", visaTypesRes.get(0)
								.getVisaVisaTypes().get(0).getID());
					}

					// On the first applicant of a pass, selectedMembersData 0 and the member
					// matching the first user get the first listed type, and position takes its
					// template. This runs after the "visaType" pair was added, so that pair can
					// differ from the type stored here.
					if (!isVisaTypeId) {
						
						selectedMembersData.get(0).setVisaType(visaTypesRes.get(0).getVisaVisaTypes().get(0).getID());
						
						position = visaTypesRes.get(0).getVisaVisaTypes().get(0).getTemplate();

						isVisaTypeId = true;

						for (int k = 0; k < accompanyingDatas.size(); k++) {
							if (accompanyingDatas.get(k).getFatherID()
									.equalsIgnoreCase(visaTypesRes.get(0)
													.getUser())) {

								accompanyingDatas
										.get(k)
										.setVisaTypeId(
												visaTypesRes.get(0)
														.getVisaVisaTypes()
														.get(0).getID());

								accompanyingDatas.get(k).setIsVisaType(true);

								break;
							}
						}

						if (GlobalData.isPendingVisas) {
							for (int j = 0; j < accompanyingDatas.size(); j++) {

								if (visaTypesRes
										.get(0)
										.getUser()
										.equalsIgnoreCase(
												accompanyingDatas.get(j)
														.getFatherID())) {

									accompanyingDatas
											.get(j)
											.setVisaTypeId(
													visaTypesRes.get(0)
															.getVisaVisaTypes()
															.get(0).getID());
								}
							}
						}
						GlobalData.accompanyingDatas = accompanyingDatas;
					} else {
						if (selectedMembersData.get(counter).getVisaType() != null) {
							if (selectedMembersData.get(counter).getVisaType()
									.length() > 0) {
								isVisaTypeId = true;
							}
						}
					}

					// The counter moves only on this non-pending path, keeping it in step with the
					// applicant order.
					counter++;
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	
	 /**
	  * Handles the preference reply. Status 1 shows "msg" and updates the open dialog list, status
	  * 0 shows "error", status 2 goes to appUniqueTask, and other statuses are ignored.
	  */
	 private void JSONParserPref(JSONObject js) {
	        try {

	            if (!js.isNull("status")) {

	                String status = js.getString("status");

	                if (Integer.parseInt(status) == 1) {

	                    String msg = "";
	                    if (!js.isNull("msg")) {

	                        msg = js.getString("msg");
	                    }
	                    FunctionHelper.showToast(msg, context);

	                    if (isFrompref) {

	                        loadTravelPurpose = true;

	                        // Coming from the preference list, the affected entry is removed at
	                        // selectedPosTP; otherwise the entry in trips is updated with the
	                        // returned "isSet".
	                        tripsWithVisa.remove(selectedPosTP);
	                        SimpleListDialog.tripsAdapter.updateAdapter(tripsWithVisa, 1);
	                        SimpleListDialog.tripsAdapter.notifyDataSetChanged();
						
	                    } else {

	                        loadTravelPurposePref = true;

	                        if (!js.isNull("isSet")) {

	                            trips.get(selectedPosTP).setIsPref(js.getString("isSet"));
	                        }
	                        SimpleListDialog.tripsAdapter.updateAdapter(trips, 0);
	                        SimpleListDialog.tripsAdapter.notifyDataSetChanged();
	                    }
	                } else if (Integer.parseInt(status) == 0) {

	                    String msg = "";
	                    if (!js.isNull("error")) {

	                        msg = js.getString("error");
	                    }
	                    FunctionHelper.showToast(msg, context);

	                } else if (Integer.parseInt(status) == 2) {
	                    String msg = "";
	                    if (!js.isNull("msg")) {

	                        msg = js.getString("msg");
	                    }
	                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
	                }

	            }
	        } catch (Exception e) {

	            e.printStackTrace();
	        }
	    }
	
	/**
	 * Static so other classes can switch back to the member-list layout; it rebuilds the adapter
	 * from the static list, or from GlobalData when the static list is empty, using the static
	 * accompanying fragment.
	 */
	public static void showAccompanyingView() {

		tVAccompanyingHeading.setText(context.getResources().getString(
				R.string.accompanyingLebel));
		tVAccompanyingName.setText(context.getResources().getString(
				R.string.accompanyingNote));

		expandListVAccompanying.setVisibility(View.VISIBLE);
		tVaccompanyingHint.setVisibility(View.VISIBLE);
		lLayDatePicker.setVisibility(View.VISIBLE);
		expandListVVisaTypes.setVisibility(View.GONE);
		btnAccommodation.setVisibility(View.GONE);
		btnAccompanying.setVisibility(View.VISIBLE);
		EmbVisaMainView.isVisaType = false;
		if (accompanyingDatas.size() == 0) {
			accompanyingDatas = GlobalData.accompanyingDatas;

			if (accompanyingDatas != null && accompanyingDatas.size() > 0) {
				accompanyingAdapter = new AccompanyingExpandableAdapter(
						context, accompanyingDatas, accompanyingDatas,
						accompanying, "");
				expandListVAccompanying.setAdapter(accompanyingAdapter);
				expandListVAccompanying.expandGroup(0);

			}
		} else {
			accompanyingAdapter = new AccompanyingExpandableAdapter(context,
					accompanyingDatas, accompanyingDatas, accompanying, "");
			expandListVAccompanying.setAdapter(accompanyingAdapter);
			expandListVAccompanying.expandGroup(0);
		}

		// Both dates start as empty strings, so the defaults of tomorrow and six days later apply
		// only after one of them has been set to null, for example from a pending row.
		if (returnDate != null && departureDate != null) {

			etAccompanyingDepDate.setText(departureDate);
			etAccompanyingReturnDate.setText(returnDate);

		} else {
			String dateTomorrow = FunctionHelper.getFutureDate(
					FunctionHelper.getCurrentDate(), 1);

			String dateAfter5Days = FunctionHelper.getFutureDate(dateTomorrow,
					6);

			etAccompanyingDepDate.setText(dateTomorrow);
			etAccompanyingReturnDate.setText(dateAfter5Days);

			departureDate = dateTomorrow;
			returnDate = dateAfter5Days;
		}

	}

	/**
	 * Counterpart of showAccompanyingView: shows the visa-type list and the accommodation button
	 * and marks the visa-type step as reached.
	 */
	public static void showVisaTypeView() {
		
		tVAccompanyingHeading.setText(context.getResources().getString(R.string.btnVisaType));
		tVAccompanyingName.setText(context.getResources().getString(R.string.visaTypeNote));
		
		expandListVAccompanying.setVisibility(View.GONE);
		tVaccompanyingHint.setVisibility(View.GONE);
		lLayDatePicker.setVisibility(View.GONE);
		expandListVVisaTypes.setVisibility(View.VISIBLE);
		btnAccompanying.setVisibility(View.GONE);
		btnAccommodation.setVisibility(View.VISIBLE);
		EmbVisaMainView.isVisaType = true;
	}
	
	/**
	 * Static handle set in onViewCreated, used by the static showAccompanyingView when it builds
	 * the adapter.
	 */
	public static VisaAccompanying accompanying;
	private Button buttonTravelAdvisoryInForce;
	/**
	 * Last advisory reply; null until the first advisory request returns.
	 */
	private TravelAdvisoryInForceDetails mTravelAdvisoryInForceDetails;
	/**
	 * Grows by one entry per advisory reply: status 0 adds (true, false) and status 1 adds (true,
	 * true).
	 */
	ArrayList<TravelAdvisoryinForce> mAdvisoryinForces = new ArrayList<TravelAdvisoryinForce>();

	/**
	 * Requests the advisory for the selected member's citizenship and the embassy country, without
	 * a progress dialog. Status 0 hides the button; status 1 shows it and replaces the parsed
	 * embassy status with the raw "embassyStatus" object.
	 */
	public void serviceCallerForTravelAdvisoryInForce() throws Exception {
		
		
		AsyncServiceNew asyncService = new AsyncServiceNew("", this,getResources().getString(R.string.getCountryAdvisory), getTravelAdvisoryPairs(), new ServicesListenerNew() {
			
			@Override
			public void onGetResult(String result) {
				
				try {
					Gson gson = new Gson();

					mTravelAdvisoryInForceDetails =	gson.fromJson(result, TravelAdvisoryInForceDetails.class); 
					if (mTravelAdvisoryInForceDetails.getStatus() == 0) {
						
						buttonTravelAdvisoryInForce.setVisibility(View.GONE);
						
						mAdvisoryinForces.add (new TravelAdvisoryinForce(true, false));
						
					} else if (mTravelAdvisoryInForceDetails.getStatus() == 1) {
						
						mAdvisoryinForces.add (new TravelAdvisoryinForce(true, true));
						
						buttonTravelAdvisoryInForce.setVisibility(View.VISIBLE);
						
						// getJSONObject throws when "embassyStatus" is missing; the catch then
						// leaves the button shown and the entry already added.
						JSONObject mJsonObject = new JSONObject(result).getJSONObject("embassyStatus");
						
						if (mJsonObject != null && !mJsonObject.equals("")) {
							String color = mJsonObject.getString("color");
							String status = mJsonObject.getString("status");
							
							// Data and EmbassyStatus are inner classes, so they are built through
							// instances of their outer classes.
							TravelAdvisoryInForceDetails.Data mData =  new TravelAdvisoryInForceDetails().new Data();
							TravelAdvisoryInForceDetails.Data.EmbassyStatus mEmbassyStatus = mData.new EmbassyStatus(color, status);
							
							mTravelAdvisoryInForceDetails.getMdata().setEmbassyStatus(mEmbassyStatus);
						}
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}

				
			}
			
			@Override
			public void onLogOut(String result) {				
			}
		}, instance);
	
		if (FunctionHelper.isNetworkOnline(context)) {
			if (Build.VERSION.SDK_INT >= 11) {
				asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {});
			} else {
				asyncService.execute(new String[] {});
			}

		} else {
			FunctionHelper.showToast("No internet Connection!", context);
		}
	
	}

	/**
	 * Builds the advisory pairs from the session, the member at the adapter's position, and the
	 * embassy country. A missing optional value only drops its pair.
	 */
	public List<NameValuePair> getTravelAdvisoryPairs() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();

         /* citizenIso - citizenship country of the applicant
          * destinationIso - country of the embassy
		  */ 
 
		
		if (GlobalData.loginData != null && GlobalData.loginData.getSession_id() != null) {

			mList.add(new BasicNameValuePair("session_id",
					GlobalData.loginData.getSession_id()));
		}
		// The member list is indexed by the adapter's position without a range check, and
		// citizenship is sent only when that member is checked.
		if (accompanyingDatas != null && 
				accompanyingDatas.get(AccompanyingExpandableAdapter.position) != null &&
				accompanyingDatas.get(AccompanyingExpandableAdapter.position).getIsChecked()) {
			
			if (accompanyingDatas.get(AccompanyingExpandableAdapter.position).getPassportName() != null && !accompanyingDatas.get(AccompanyingExpandableAdapter.position).getPassportName().equalsIgnoreCase("")) {
				
				mList.add(new BasicNameValuePair("citizenIso", accompanyingDatas.get(AccompanyingExpandableAdapter.position).getPassportName()));
			} else {
				// Without a passport name, the last passport's country is used, and the first
				// passport's if that throws. Example: three passports use index 2.
				try {
					mList.add(new BasicNameValuePair("citizenIso",
					 accompanyingDatas.get(AccompanyingExpandableAdapter.position).getFamilyPassportNums()
					.get(accompanyingDatas.get(AccompanyingExpandableAdapter.position).getFamilyPassportNums().size() -1).getCountry()));
				} catch (Exception e) {									
					mList.add(new BasicNameValuePair("citizenIso",
					 accompanyingDatas.get(AccompanyingExpandableAdapter.position).getFamilyPassportNums()
					.get(0).getCountry()));
				}
			}
		}
		if (GlobalData.embassyDetails != null &&
			GlobalData.embassyDetails.getEmbCountry() != null &&	
			!GlobalData.embassyDetails.getEmbCountry().equalsIgnoreCase("")) {
			mList.add(new BasicNameValuePair("destinationIso", GlobalData.embassyDetails.getEmbCountry()));
		}

		return mList;
	}
	
	/**
	 * Shows the advisory button when at least one checked, completed member exists and some entry
	 * has both flags set. Example: entries [(true, false), (true, true)] show it.
	 */
	public void removeTravelAdvisoryInForce(){
		boolean _value = false;
		for (VisaAccompanyingData visaAccompanyingData : accompanyingDatas) {
			if (visaAccompanyingData.getIsChecked() && visaAccompanyingData.getIsCompleted()) {
				for (TravelAdvisoryinForce mAdvisoryinForce : mAdvisoryinForces) {
					if (mAdvisoryinForce.isChecked && mAdvisoryinForce.isData) {
						_value = true;
						break;
					} else {
						_value = false;
					}
				}
			}
		}
		if (_value && mAdvisoryinForces.size() > 0) {
			buttonTravelAdvisoryInForce.setVisibility(View.VISIBLE);
		} else {
			buttonTravelAdvisoryInForce.setVisibility(View.GONE);
		}
	}


	public ArrayList<TravelAdvisoryinForce> getmAdvisoryinForces() {
		return mAdvisoryinForces;
	}

	public void setmAdvisoryinForces(ArrayList<TravelAdvisoryinForce> mAdvisoryinForces) {
		this.mAdvisoryinForces = mAdvisoryinForces;
	}


	/**
	 * Inner class holding two flags per advisory reply; isData marks a status-1 reply, and both
	 * shown constructions pass isChecked true.
	 */
	public class TravelAdvisoryinForce {
		
		boolean isChecked;
		boolean isData;
		
		public TravelAdvisoryinForce(boolean isChecked, boolean isData) {
			this.isChecked = isChecked;
			this.isData = isData;
		}
		
		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isData() {
			return isData;
		}

		public void setData(boolean isData) {
			this.isData = isData;
		}

		
	
	}
	
}
