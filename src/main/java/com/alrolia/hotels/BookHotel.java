/*
 * Collects a hotel search (destination, check-in and check-out dates, and which family members
 * travel), or shows the user's preferred hotels instead, depending on isPref. Destination
 * suggestions come from a places web service, queried by GooglePlacesAutocompleteAdapter's filter
 * on a worker thread. Choosing a suggestion starts autoParse on a new thread, which fills the
 * static countryParsed, stateParsed and cityParsed fields that btnHotels later reads. Server calls
 * go through serviceCaller: the call field (1 relatives, 2 preference list, 3 preference change)
 * picks the endpoint and parameters in getData, and picks the parser when the response arrives.
 * Most results live in public static fields, so they outlive any one fragment instance.
 */
package com.alrolia.hotels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.GetRelativeAdapter;
import com.alrolia.adapter.HotelsAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.CustomDatePickerDialogHelper;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelPreferenceData;
import com.alrolia.model.HotelsInfo;
import com.alrolia.model.RegNalFamily;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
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

@SuppressLint("NewApi")
public class BookHotel extends Fragment implements DateTimePicker.ICustomDateTimeListener {

	private View rootView;
	private TextView tVBookHotelHeading;
	private ListView lVBookHotel;
	private CustomDatePickerDialogHelper mDialog;
	private EditText eTCheckInDate, eTCheckOutDate;
	private Button btnSearchHotels, btnHotelMyPreferences, btnHotels;

	/**
	 * Tells onSet which date the picker result belongs to: true for check-in, false for check-out.
	 */
	public static Boolean isCheckInDate = false;
	/**
	 * Set true just before a date picker opens, and cleared right after it is shown and again in
	 * onSet.
	 */
	public static Boolean isBookHotel = false;
	/**
	 * The two static dates are preset by the constructor and restored into the text fields by
	 * init. A non-empty value at init time locks its field.
	 */
	public static String checkInDate = "";
	public static String checkOutDate = "";
	/**
	 * Relatives shown in lVBookHotel. btnHotels reads each entry's checked and main-applicant
	 * flags from this list.
	 */
	public static ArrayList<RegNalFamily> families = new ArrayList<RegNalFamily>();
	public static String iso = "";
	public static String description = "";
	public static String hotelId = "";
	public static String status = "";

	public static int totalMembers = 0;
	/**
	 * Rebuilt from scratch on every btnHotels click, together with totalMembers and
	 * mainApplicantId.
	 */
	public static ArrayList<String> selectedMemersId = new ArrayList<String>();
	public static String mainApplicantId = "";
	private String isPref;
	public static HotelsInfo hotelsInfo = new HotelsInfo();

	private GetRelativeAdapter relativeAdapter;
	private ImageView imgVBookHotelLogo;
	private LinearLayout lLayHotelSearch;
	private SweetAlertDialog pDialog;

	private List<NameValuePair> pairs;
	private String session_id = "";
	String region = "";

	/**
	 * Request kind for serviceCaller: 1 loads relatives, 2 loads the preference list, 3 changes
	 * one preference. It is read again when the response arrives.
	 */
	public int call = 0;
	private ListView lVPrefHotels;
	private TextView textViewNoData;
	private ArrayList<HotelsInfo> hotelsInfos = new ArrayList<HotelsInfo>();
	private HotelsAdapter hotelsAdapter;
	/**
	 * Index that JSONParserPref removes from hotelsInfos after a successful call 3, so it must
	 * point at the changed hotel before that request is sent.
	 */
	public int position = 0;
	public static Boolean isApplicants = false;
	private HotelPreferenceData hotelPreferenceData;

	public static String countryParsed = "";
	public static String stateParsed = "";
	public static String cityParsed = "";
	private Context context;

	/**
	 * Fragments need a public no-argument constructor for the platform to recreate them; instance,
	 * context and isPref are then left unset.
	 */
	public BookHotel() {

	}

	private HotelsMainView instance;

	/**
	 * Clears GlobalData.hotelsInfos and seeds the static dates. When the flow comes from
	 * accommodation, the dates are the visa trip's departure and return; otherwise both are
	 * emptied.
	 */
	public BookHotel(HotelsMainView instance, Context context, String isPref) {
		this.instance = instance;
		this.context = context;
		GlobalData.hotelsInfos = null;
		if (GlobalData.isFromAccomdation) {
			checkInDate = VisaAccompanying.departureDate;
			checkOutDate = VisaAccompanying.returnDate;
		} else {
			checkInDate = "";
			checkOutDate = "";
		}

		try {
			this.isPref = isPref;
		} catch (Exception ex) {
			this.isPref = "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.bookhotel_frag, container, false);
		tVBookHotelHeading = (TextView) rootView
				.findViewById(R.id.tVBookHotelHeading);
		// A double tap on the heading opens the hotel-booking help dialog.
		tVBookHotelHeading.setOnClickListener(new DoubleClickListener() {

			@Override
			public void onDoubleClick(View v) {
				HelpDialogs dialogs = new HelpDialogs(instance,
						getString(R.string.help_hotelBooking_flightBooking),
						R.style.DialogSlideAnim);
				dialogs.setTitle("Hotel Booking");
				dialogs.show();
			}
		});
		btnHotels = (Button) rootView.findViewById(R.id.btnHotels);
		// init looks up the views used below, so it has to run before any listener is attached.
		init();
		// Not focusable, so a tap goes to the click listener and opens the picker instead of the
		// keyboard.
		eTCheckInDate.setFocusable(false);
		eTCheckInDate.setClickable(true);
		eTCheckInDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isBookHotel = true;
				GlobalData.isDatePicker = true;
				isCheckInDate = true;
				mDialog.showCustomDatePickerDialog(
						new CustomDatePickerDialogHelper.CallbackDateResultListener() {
							@Override
							public void selectedDate(String selected_date) {
								String localDate = FunctionHelper
										.getCurrentDate();
								// Any new check-in pick clears check-out, so check-out is always
								// chosen again against the current check-in.
								eTCheckOutDate.setText("");
								try {
									// The date is accepted only when
									// FunctionHelper.DateCompare(selected, today) returns true;
									// otherwise the past-date toast is shown and the field keeps
									// its old text.
									if (FunctionHelper.DateCompare(
											selected_date, localDate)) {
										eTCheckInDate.setText(selected_date);
										checkInDate = selected_date;
									} else {
										FunctionHelper
												.showToast(
														"Sorry You can not select the Past Date.",
														context);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}, 2);

				isBookHotel = false;

			}
		});
		eTCheckOutDate.setFocusable(false);
		eTCheckOutDate.setClickable(true);
		eTCheckOutDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Check-out can only be picked once the check-in field has text.
				if (eTCheckInDate.length() > 0) {
					isBookHotel = true;
					GlobalData.isDatePicker = true;
					isCheckInDate = false;
					mDialog.showCustomDatePickerDialog(
							new CustomDatePickerDialogHelper.CallbackDateResultListener() {
								@Override
								public void selectedDate(String selected_date) {
									String localDate = FunctionHelper
											.getCurrentDate();
									try {
										checkOutDate = selected_date;
										// Two checks run in order: first against today, then
										// against checkInDate. Only a date that passes both is
										// written to the field.
										if (FunctionHelper.DateCompare(
												checkOutDate, localDate)) {

											if (FunctionHelper.DateCompare(
													checkOutDate, checkInDate)) {
												eTCheckOutDate
														.setText(checkOutDate);
											} else {
												FunctionHelper.showToast(
														"Check-out Date should be greater than the Check-in Date.",
														instance);
											}
										} else {
											FunctionHelper
													.showToast(
															"Sorry You can not select the Past Date.",
															context);
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}

								}
							}, 2);
				} else {
					FunctionHelper.showToast("First select the Check-in Date.",
							instance);
				}
			}
		});

		btnHotels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean isSelected = false;
				Boolean isMainApplicantId = false;
				selectedMemersId = new ArrayList<String>();
				totalMembers = 0;
				mainApplicantId = "";
				// The destination and both dates are read back from the views, which overwrites
				// the static copies.
				description = atvPlaces.getText().toString().trim();
				checkInDate = eTCheckInDate.getText().toString().trim();
				checkOutDate = eTCheckOutDate.getText().toString().trim();
				String[] str = null;
				// The destination is split on commas. Example: "Paris, Ile-de-France, France"
				// gives 3 parts, so city is "Paris" and state is "Ile-de-France". "Dubai, United
				// Arab Emirates" gives 2 parts, so city is "Dubai" and the country comes from part
				// 1. Only fields that are still empty are filled, so values that autoParse already
				// stored take precedence.
				if (description.length() > 0) {
					str = description.split(",");
				}
				if (GlobalData.isFromAccomdation) {
					if (str != null) {
						DataBaseSource db = new DataBaseSource(context);
						// Here countryParsed is first set to region, which autocomplete copied
						// from GlobalData.region. The country branch below therefore only runs
						// when that region is empty.
						countryParsed = region;
						if (str.length >= 1
								&& cityParsed.equalsIgnoreCase("")) {
							cityParsed = str[0].toString().trim();
						}
						if (str.length > 2
								&& stateParsed.equalsIgnoreCase("")) {
							stateParsed = str[1].toString().trim();
						} else if (str.length > 1
								&& countryParsed.equalsIgnoreCase("")) {
							countryParsed = str[1].toString().trim();
							iso = db.getISOByCountry(countryParsed.trim());
						}
					}
				} else {
					if (str != null) {

						DataBaseSource db = new DataBaseSource(context);
						// The ISO lookup uses the last part while countryParsed takes part 1. For
						// a two-part destination these are the same string.
						String country = str[str.length - 1];
						if (str.length >= 1
								&& cityParsed.equalsIgnoreCase("")) {
							cityParsed = str[0].toString().trim();
						}
						if (str.length > 2
								&& stateParsed.equalsIgnoreCase("")) {
							stateParsed = str[1].toString().trim();
						} else if (str.length > 1
								&& countryParsed.equalsIgnoreCase("")) {
							countryParsed = str[1].toString().trim();
							iso = db.getISOByCountry(country.trim());
						}
					}

				}

				// All three inputs are required before members are checked.
				if (description.length() > 0 && checkInDate.length() > 0
						&& checkOutDate.length() > 0) {
					// Counts checked members and collects their ids. The main applicant is
					// recorded whether or not that member is checked; if several carry the flag,
					// the last one in the list wins.
					for (int i = 0; i < families.size(); i++) {
						if (families.get(i).getIsChecked()) {
							isSelected = true;
							totalMembers++;
							selectedMemersId.add(families.get(i).getFatherID());
						}
						if (families.get(i).getIsMainApplicant()) {

							isMainApplicantId = true;

							mainApplicantId = families.get(i).getFatherID();
						}
					}
					if (isSelected) {

						if (isMainApplicantId) {
							isApplicants = false;
							// Moves on only when at least one member is checked and a main
							// applicant exists.
							instance.displayView(2, null, "");
						} else {

							FunctionHelper
									.showToast(
											"Please select Main Applicant to continue.",
											context);
						}

					} else {

						FunctionHelper
								.showToast(
										"Please select at least one member to continue.",
										context);
					}
				} else {

					FunctionHelper.showToast("Please fill all the required fields.", context);

				}

			}
		});

		btnSearchHotels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lLayHotelSearch.setVisibility(View.VISIBLE);
				lVPrefHotels.setVisibility(View.GONE);
			}
		});

		// Shows the preference list and reloads it from the server with call 2.
		btnHotelMyPreferences.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lLayHotelSearch.setVisibility(View.GONE);
				lVPrefHotels.setVisibility(View.VISIBLE);
				try {
					call = 2;
					serviceCaller();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		lVPrefHotels
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Tapping a preferred hotel opens its details only outside preference
						// mode. The tapped item is kept in the static hotelsInfo and hotelId.
						if (isPref.equalsIgnoreCase("")) {
							hotelsInfo = hotelsInfos.get(position);
							hotelId = hotelsInfo.getHotelId();
							instance.displayView(6, null, "");
						}
					}

				});

		return rootView;

	}

	private ImageLoaderFull mLoaderFull;
	private LinearLayout hotelsearchandpreflinearlayout;

	/**
	 * Binds the views, restores saved input, loads the user's picture, wires destination
	 * autocomplete, and sends the first request for the chosen mode.
	 */
	private void init() {

		hotelsearchandpreflinearlayout = (LinearLayout) rootView
				.findViewById(R.id.hotelsearchandpreflinearlayout);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
		mDialog = new CustomDatePickerDialogHelper(getActivity(), getActivity());
		lVBookHotel = (ListView) rootView.findViewById(R.id.lVBookHotel);
		eTCheckInDate = (EditText) rootView.findViewById(R.id.eTCheckInDate);
		eTCheckOutDate = (EditText) rootView.findViewById(R.id.eTCheckOutDate);
		btnSearchHotels = (Button) rootView.findViewById(R.id.btnSearchHotels);
		btnHotelMyPreferences = (Button) rootView
				.findViewById(R.id.btnHotelMyPreferences);
		lVPrefHotels = (ListView) rootView.findViewById(R.id.lVPrefHotels);
		lLayHotelSearch = (LinearLayout) rootView
				.findViewById(R.id.lLayHotelSearch);
		lLayHotelSearch.setVisibility(View.VISIBLE);
		lVPrefHotels.setVisibility(View.GONE);
		eTCheckInDate.setText(checkInDate);
		eTCheckOutDate.setText(checkOutDate);

		imgVBookHotelLogo = (ImageView) rootView
				.findViewById(R.id.imgVBookHotelLogo);
		// A cached drawable is used when present; otherwise the thumbnail is downloaded if the
		// login data has a URL.
		if (GlobalData.UserImg != null) {
			imgVBookHotelLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			if (GlobalData.loginData.getThumbnailUrl() != null) {
				mLoaderFull = new ImageLoaderFull(instance);
				ProgressBar bar = new ProgressBar(instance);
				mLoaderFull.intializeProgressBar(bar);
				mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
						imgVBookHotelLogo);
			}
		}

		// A date that is already known (for example, from the accommodation flow) is shown and
		// locked against editing.
		if (checkInDate.length() > 0) {
			eTCheckInDate.setEnabled(false);
			eTCheckInDate.setText(checkInDate);
		}
		if (checkOutDate.length() > 0) {
			eTCheckOutDate.setEnabled(false);
			eTCheckOutDate.setText(checkOutDate);
		}

		atvPlaces = (AutoCompleteTextView) rootView
				.findViewById(R.id.atv_places);
		atvPlaces.setAdapter(new GooglePlacesAutocompleteAdapter(context,
				R.layout.list_item));
		// Choosing a suggestion stores its place_id and starts fetching the place details. This
		// fills countryParsed, stateParsed and cityParsed.
		atvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Places str = (Places) adapterView.getItemAtPosition(position);
				atvPlaces.setText(str.getDescription());
				// Stored for autoParse, which reads placesId on its own thread.
				placesId = str.getPlaceId();
				// parsing data, off the UI thread
				new Thread(new Runnable() {
					@Override
					public void run() {
						autoParse();
					}
				}).start();
			}
		});

		try {
			// Relatives already in GlobalData are reused, so no relatives request is sent. In
			// preference mode both branches hide the search controls and request the preference
			// list instead.
			if (GlobalData.families.size() > 0) {
				families = GlobalData.families;
				relativeAdapter = new GetRelativeAdapter(context, 0, families);
				lVBookHotel.setAdapter(relativeAdapter);

				if (description.length() > 0) {
					atvPlaces.setText(description);
				}
				if (checkInDate.length() > 0) {
					eTCheckInDate.setText(checkInDate);
				}
				if (checkOutDate.length() > 0) {
					eTCheckOutDate.setText(checkOutDate);
				}

				if (isPref.equalsIgnoreCase("isPref")) {
					tVBookHotelHeading.setText("Preferred Hotel");
					lLayHotelSearch.setVisibility(View.GONE);
					lVPrefHotels.setVisibility(View.VISIBLE);
					hotelsearchandpreflinearlayout.setVisibility(View.GONE);
					call = 2;
					serviceCaller();
				}
			} else {

				if (isPref.equalsIgnoreCase("isPref")) {
					tVBookHotelHeading.setText("Preferred Hotel");
					lLayHotelSearch.setVisibility(View.GONE);
					lVPrefHotels.setVisibility(View.VISIBLE);
					hotelsearchandpreflinearlayout.setVisibility(View.GONE);
					call = 2;
					serviceCaller();
				} else {
					tVBookHotelHeading.setText("Book Hotel");
					hotelsearchandpreflinearlayout.setVisibility(View.VISIBLE);
					lLayHotelSearch.setVisibility(View.VISIBLE);
					lVPrefHotels.setVisibility(View.GONE);
					// Only a fresh booking screen without cached relatives loads them with call 1.
					call = 1;
					serviceCaller();
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Ignores the picked values. It rechecks the static checkInDate and checkOutDate against today
	 * and against each other, then writes the ones that pass into the fields, using the same rules
	 * as the click listeners.
	 */
	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

		String localDate = FunctionHelper.getCurrentDate();
		if (isCheckInDate) {
			eTCheckOutDate.setText("");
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

	@Override
	public void onCancel() {

	}

	/** Places Auto complete */
	private static final String LOG_TAG = "LOG_TAG";

	/**
	 * Path pieces appended to the placesApiBase string, giving base + "/autocomplete/json".
	 */
	private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
	private static final String OUT_JSON = "/json";
	AutoCompleteTextView atvPlaces;
	private String placesId = "";

	/**
	 * Blocking GET for place suggestions, so it must run off the UI thread; the adapter's filter
	 * calls it from its worker thread. It returns null on a URL or I/O failure, and null when
	 * "predictions" is missing. If a later entry fails to parse, it returns the entries parsed so
	 * far.
	 */
	public ArrayList<Places> autocomplete(String input, Context context) {
		ArrayList<Places> resultList = null;

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			StringBuilder sb = new StringBuilder(context.getString(R.string.placesApiBase)
					+ TYPE_AUTOCOMPLETE + OUT_JSON);
			sb.append("?key=" + context.getResources().getString(R.string.googleSearchApiKey));
			// Results are limited to cities, and the typed text is URL-encoded.
			sb.append("&types=(cities)");
			sb.append("&input=" + URLEncoder.encode(input, "utf8"));
			// In the accommodation flow, results are limited to the home region, and that region
			// is also kept in the region field for btnHotels.
			if (GlobalData.isFromAccomdation) {
				region = GlobalData.region; // home
											// region
				sb.append("&components=country:" + region);
			}

			URL url = new URL(sb.toString());
			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			// Load the results into a StringBuilder
			int read;
			char[] buff = new char[1024];
			// Reads the body in 1024-character chunks until read returns -1.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e(LOG_TAG, "Error processing Places API URL", e);
			return resultList;
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error connecting to Places API", e);
			return resultList;
		} finally {
			// Runs on every path, including the early returns, so the connection is always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			// Create a JSON object hierarchy from the results
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

			// Extract the Place descriptions from the results
			resultList = new ArrayList<Places>(predsJsonArray.length());
			for (int i = 0; i < predsJsonArray.length(); i++) {
				System.out
						.println("============================================================");
				// Each prediction keeps its display text and its place_id; autoParse later looks
				// up the details by that id.
				resultList.add(new Places(predsJsonArray.getJSONObject(i)
						.getString("description"), predsJsonArray
						.getJSONObject(i).getString("place_id")));

			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Cannot process JSON results", e);
		}

		return resultList;
	}

	/**
	 * One suggestion: its display text and the place id used for the details lookup.
	 */
	class Places {
		String description;
		String placeId;

		public Places(String description, String placeId) {
			this.description = description;
			this.placeId = placeId;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getPlaceId() {
			return placeId;
		}

		public void setPlaceId(String placeId) {
			this.placeId = placeId;
		}
	}

	/**
	 * Keeps its own resultList, which the filter replaces. getCount and getItem use this list, not
	 * the ArrayAdapter's storage.
	 */
	class GooglePlacesAutocompleteAdapter extends ArrayAdapter<Places>
			implements Filterable {
		private ArrayList<Places> resultList;
		private Context context;

		public GooglePlacesAutocompleteAdapter(Context context,
				int textViewResourceId) {
			super(context, textViewResourceId);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Zero while no search has returned, so the dropdown stays empty.
			return resultList != null ? resultList.size() : 0;
		}

		@Override
		public Places getItem(int index) {
			return resultList.get(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			super.getView(position, convertView, parent);
			ViewHolder holder;

			// Standard view-holder reuse: inflate and tag only when no recycled row is passed in.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item, parent, false);

				holder.textView1 = ((TextView) convertView
						.findViewById(R.id.textView1));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView1.setText(getItem(position).getDescription());

			return convertView;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					if (constraint != null) {
						// Retrieve the autocomplete results. This runs on the filter's worker
						// thread, so the list is handed to the adapter in publishResults.
						ArrayList<Places> places = autocomplete(constraint.toString(),
								context);
						// Assign the data to the FilterResults
						filterResults.values = places;
						// A failed request gives count 0, not an exception.
						filterResults.count = places != null ? places.size() : 0;
					}
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// The list is replaced only for a non-null constraint. With no results the
					// data set is invalidated, which hides the dropdown.
					if (constraint != null)
						resultList = (ArrayList<Places>) results.values;
					if (results != null && results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};

			return filter;
		}

		public class ViewHolder {
			TextView textView1;
		}
	}

	/**
	 * Runs on its own thread, started from an item click. Results go into the static
	 * countryParsed, stateParsed and cityParsed fields.
	 */
	ArrayList<String> autoParse() {
		// Fetches the details of placesId and stores country, state and city in the static fields.
		// The details URL is base + "/details/json?key=...&placeid=" + placesId.
		ArrayList<String> resultList = null;

		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			HttpURLConnection conn = null;
			StringBuilder jsonResults = new StringBuilder();
			try {

				String start = context.getString(R.string.placesApiBase) + "/details"
						+ OUT_JSON;
				String end = "?key=" + context.getResources().getString(R.string.googleSearchApiKey);
				String types = "&placeid=" + placesId;
				URL url = new URL(start + end + types);
				conn = (HttpURLConnection) url.openConnection();
				InputStreamReader in = new InputStreamReader(
						conn.getInputStream());

				// Load the results into a StringBuilder
				int read;
				char[] buff = new char[1024];
				while ((read = in.read(buff)) != -1) {
					jsonResults.append(buff, 0, read);
				}
			} catch (MalformedURLException e) {
				Log.e(LOG_TAG, "Error processing Places API URL", e);
				return resultList;
			} catch (IOException e) {
				Log.e(LOG_TAG, "Error connecting to Places API", e);
				return resultList;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

			try {
				JSONObject jsonObj = new JSONObject(jsonResults.toString());
				JSONArray address_components = jsonObj.getJSONObject("result")
						.getJSONArray("address_components");
				JSONObject jsonObjectTypes;
				// Each address component is classified by the first entry of its "types" array.
				for (int i = 0; i < address_components.length(); i++) {
					jsonObjectTypes = address_components.getJSONObject(i);
					JSONArray types = jsonObjectTypes.getJSONArray("types");
					String addressType = types.get(0).toString();
					if (addressType.equalsIgnoreCase("country")) {
						countryParsed = jsonObjectTypes.getString("short_name");
					}
					if (addressType
							.equalsIgnoreCase("administrative_area_level_1")) {
						// The state's short name is used only when it is longer than 3 characters;
						// otherwise the long name is used. Example: short name "CA" has length 2,
						// so the long name "California" is stored.
						if (jsonObjectTypes.getString("short_name") != null
								&& !jsonObjectTypes.getString("short_name").equalsIgnoreCase("") && jsonObjectTypes.getString("short_name").length() > 3) {
							stateParsed = jsonObjectTypes
									.getString("short_name");
						} else {
							stateParsed = jsonObjectTypes.getString("long_name");
						}
					}

					// Set inside the loop, but always to component 0's short name, so the city is
					// the first component whenever there is at least one.
					cityParsed = address_components
							.getJSONObject(0).getString("short_name");
				}

			} catch (JSONException e) {
				Log.e(LOG_TAG, "Cannot process JSON results", e);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Fills pairs and arg for the current call value. session_id keeps its previous value when the
	 * login data has none.
	 */
	public void getData() {
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		if (call == 1) {

			arg = getResources().getString(R.string.getRelativeWithown);

		} else if (call == 2) {

			arg = getResources().getString(R.string.getHotelPreferenceList);
			// The preference list is filtered by region, with "0" sent when no region is set.
			if (GlobalData.region.length() > 0) {
				pairs.add(new BasicNameValuePair("country", GlobalData.region));
			} else {
				pairs.add(new BasicNameValuePair("country", "0"));
			}
			pairs.add(new BasicNameValuePair("var_id", "15"));

		} else if (call == 3) {

			arg = getResources().getString(R.string.hotelPreference);
			// A preference change sends the selected hotelId and the status field, both set before
			// call 3.
			pairs.add(new BasicNameValuePair("type", "Hotel"));
			pairs.add(new BasicNameValuePair("pref", hotelId));
			pairs.add(new BasicNameValuePair("status", status));
		}

	}

	private String arg;

	/**
	 * Call for Server
	 * 
	 * @throws Exception
	 */
	public void serviceCaller() throws Exception {

		try {

			try {

				pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			getData();

			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						public void onGetResult(String result) {
							String responsestring;
							try {
								responsestring = result;

								// Only a JSON object response is parsed. call is read at this
								// moment, not when the request was sent.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									if (call == 1) {
										JSONParserFamily(js);
									} else if (call == 2) {
										JSONParserHotelPref(js);
									} else if (call == 3) {
										JSONParserPref(js);
									}
								}
								// The dialog is cancelled on both the success and exception paths
								// so it cannot stay on screen.
								pDialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}

						}

						public void onLogOut(String result) {
						}
					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {

				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Getting Family Relatives Data
	 * 
	 * @param js
	 */
	private void JSONParserFamily(JSONObject js) {
		// Status 1 maps each "relative" entry to RegNalFamily with Gson and resets both selection
		// flags. The list is published to GlobalData and the adapter only when non-empty. Status 0
		// shows "error"; any other number goes to FunctionHelper.appUniqueTask with "msg". A
		// non-numeric status throws NumberFormatException, which this catch does not handle, so it
		// reaches the catch in onGetResult.
		families = new ArrayList<RegNalFamily>();
		Gson gc = new Gson();
		if (!js.isNull("status")) {
			try {

				String status = js.getString("status");

				if (Integer.parseInt(status) == 1) {
					String str = js.getString("relative");

					if (new JSONTokener(str).nextValue() instanceof JSONArray
							&& js.toString().contains("relative")) {
						JSONArray jsonArray = js.getJSONArray("relative");
						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject jsonObject = jsonArray.getJSONObject(i);
							RegNalFamily family = new RegNalFamily();

							family = gc.fromJson(jsonObject.toString(),
									RegNalFamily.class);

							family.setIsChecked(false);
							family.setIsMainApplicant(false);
							families.add(family);

						}

						if (families.size() > 0) {

							GlobalData.families = families;
							relativeAdapter = new GetRelativeAdapter(context, 0,
									families);
							lVBookHotel.setAdapter(relativeAdapter);

						}

					}
				} else {

					if (Integer.parseInt(status) == 0) {
						String msg = "";
						if (!js.isNull("error")) {
							msg = js.getString("error");
						}
						FunctionHelper.showToast(msg, context);
					} else {

						String msg = "";
						if (!js.isNull("msg")) {
							msg = js.getString("msg");
						}
						FunctionHelper.appUniqueTask(instance,
								Integer.parseInt(status), msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {

			// A response without "status" gets the generic error message.
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
					context);
		}

	}

	/** Hotels Preference List Parsing */
	private void JSONParserHotelPref(JSONObject js) {

		// The list stays hidden until a non-empty preference list arrives. Gson maps the whole
		// response to HotelPreferenceData.
		lVPrefHotels.setVisibility(View.GONE);
		hotelsInfos = new ArrayList<HotelsInfo>();
		Gson gc = new Gson();
		hotelPreferenceData = new HotelPreferenceData();

		hotelPreferenceData = gc.fromJson(js.toString(),
				HotelPreferenceData.class);

		if (hotelPreferenceData.getStatus() != null) {
			try {

				String status = hotelPreferenceData.getStatus();

				if (Integer.parseInt(status) == 1) {

					if (hotelPreferenceData.getPreference() != null
							&& hotelPreferenceData.getPreference().size() > 0) {
						hotelsInfos = hotelPreferenceData.getPreference();

						if (hotelsInfos.size() > 0) {

							lVPrefHotels.setVisibility(View.VISIBLE);

							// The list is also kept in GlobalData.hotelsPrefInfos. The adapter
							// receives this fragment, along with mode 1.
							GlobalData.hotelsPrefInfos = hotelsInfos;
							hotelsAdapter = new HotelsAdapter(context, 1,
									hotelsInfos, this);
							lVPrefHotels.setAdapter(hotelsAdapter);

						} else {

							FunctionHelper.showToast(
									getResources().getString(R.string.noData),
									instance);
						}

					} else {

						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								instance);
					}

				} else {

					// Status 2 goes to FunctionHelper.appUniqueTask and status 0 shows "error".
					// Other statuses show nothing.
					if (Integer.parseInt(status) == 2) {
						String msg = "";
						if (!js.isNull("msg")) {
							msg = js.getString("msg");
						}
						FunctionHelper.appUniqueTask(instance,
								Integer.parseInt(status), msg);
					} else {
						if (Integer.parseInt(status) == 0) {

							String msg = "";
							if (!js.isNull("error")) {
								msg = js.getString("error");
							}
							FunctionHelper.showToast(msg, context);
						}

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {

			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
					context);
		}

		// Whatever the status, an open SearchForHotels screen is finished once the list has been
		// handled.
		if (SearchForHotels.instance != null) {
			SearchForHotels.instance.finish();
		}

	}

	/** Remove Hotels from Preference List **/
	private void JSONParserPref(JSONObject js) {

		// Status 1 shows "msg", drops hotelsInfos[position], and refreshes the adapter. Status 0
		// shows "error" and status 2 goes to appUniqueTask. A missing status does nothing, and
		// every exception, including a bad position, is caught here.
		try {

			if (!js.isNull("status")) {

				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);

					hotelsInfos.remove(position);
					hotelsAdapter.updateAdapter(hotelsInfos, 1);
					hotelsAdapter.notifyDataSetChanged();

				} else {

					if (Integer.parseInt(status) == 0) {
						String msg = "";
						if (!js.isNull("error")) {
							msg = js.getString("error");
						}
						FunctionHelper.showToast(msg, context);
					} else {
						if (Integer.parseInt(status) == 2) {

							String msg = "";
							if (!js.isNull("msg")) {
								msg = js.getString("msg");
							}
							FunctionHelper.appUniqueTask(instance,
									Integer.parseInt(status), msg);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
