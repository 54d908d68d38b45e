/*
 * Shows travel advisories for the user's citizenship as a grid of countries, narrowed by a region
 * spinner and by a grid of advisory types. init wires the views, picks the citizenship from the
 * first passport or the default country, and starts both the region request and the advisory
 * request; their responses land in the two JSONParser overloads, which rebuild the adapters. The
 * selection (nation, region, pos, the tapped country) lives in static fields, so it is shared by
 * every instance and outlives a recreated view. onResume either reloads once or starts a Timer
 * whose task posts serviceCaller back through handler, and onDestroy or a grid tap stops it.
 * Tapping the header's left view fetches the family citizenships, then opens a country picker
 * whose choice replaces nation and reloads.
 */
package com.alrolia.traveladvisory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.CommanRegionAdapter;
import com.alrolia.adapter.TravelAdviCntryAdapter;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CountryBean;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.TravelAdvisoryCountry;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaScheduleFamilyCitizenship;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CitizenThreatMatrix extends Fragment {

	/**
	 * Holds either a two-letter ISO code or a longer country name, from the passport data, the
	 * default country or the picker; getData converts names longer than two characters to ISO
	 * before sending.
	 */
	public static String nation = "";
	/**
	 * Spinner position of the chosen region; 0 is the "all" entry that JSONParser(JSONArray) puts
	 * at the top, so only a nonzero value is restored.
	 */
	public static int pos = 0;

	/**
	 * Region id sent with the advisory request; it is empty for the "all" entry.
	 */
	public static String region = "";

	/**
	 * Full country list of the last successful response; getCountyByType filters this list, so it
	 * must be filled before a type is tapped.
	 */
	public static ArrayList<TravelAdvisoryCountry> advisoryCountries = new ArrayList<TravelAdvisoryCountry>();
	/**
	 * Server types plus three fixed entries appended by JSONParser; its indexes match the
	 * positions of the types grid.
	 */
	public static ArrayList<TravelAdvisoryTypes> advisoryTypes = new ArrayList<TravelAdvisoryTypes>();
	private TextView tVTravelAdvisoryLastUpdate, textViewNoTravelAdvisory;
	public static ImageView imgVTravelAdvisoryFlag;
	private LinearLayout rlayVisaScheduleLeftView;
	private GridView gridVTravelAdvisory, gridVTravelAdvisoryTypes;
	private ArrayList<CommanRegion> listCommanRegion;
	private Spinner spinnerTravelAdvisory;
	private CommanRegionAdapter regionAdapter;
	public static TextView tVTravelAdvisoryNationality;
	public static CountryBean countryBean;
	private Context context;
	/**
	 * The hosting activity; set by the two-argument constructor, or by onCreateView from
	 * getActivity() when the no-argument constructor was used.
	 */
	private TravelAdvisoryMain instance;
	/**
	 * Shared progress dialog; the advisory, region and family-citizenship callbacks all cancel it,
	 * and serviceCallerGet replaces it with a new one.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * The grid entry last tapped, stored before the view is switched with displayView.
	 */
	public static TravelAdvisoryCountry country;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Refresh period in milliseconds, taken from the "refreshTime" preference in onResume.
	 */
	private int _refreshTime;
	/**
	 * Created with the fragment on the main thread, so Runnables that the Timer thread posts
	 * through it run on the main thread and may touch views.
	 */
	final Handler handler = new Handler();

	/**
	 * Leaves instance and pDialog null; onCreateView then fills instance from the activity, and no
	 * loading dialog is shown.
	 */
	public CitizenThreatMatrix() {
	}

	/**
	 * This constructor shows a loading dialog that cannot be cancelled by the user. It closes when
	 * the advisory response arrives, or when serviceCaller finds no network. The context field
	 * holds the activity instance, and the context argument is used only for this dialog.
	 */
	public CitizenThreatMatrix(TravelAdvisoryMain instance, Context context) {
		this.instance = instance;
		this.context = instance;
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Travel Advisory...");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		init(view);

		try {
			// Puts the spinner back on the region chosen earlier; pos stays 0 for the "all" entry,
			// which needs no call.
			if (nation != null & pos != 0) {
				spinnerTravelAdvisory.setSelection(pos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The preference holds seconds as text and becomes milliseconds; for example "30"
			// gives 30000, so the first reload comes after 5000 ms and the rest every 30 s.
			String refreshTime = PreferenceManager.getDefaultSharedPreferences(instance).getString("refreshTime", "0");
			_refreshTime = Integer.parseInt(refreshTime) * 1000;
			// "0" or "1000" means a single load, and "0" also avoids a zero period, which
			// Timer.schedule rejects. A non-numeric value throws in parseInt, and the catch then
			// skips loading.
			if (refreshTime.equalsIgnoreCase("0") || refreshTime.equalsIgnoreCase("1000")) {
				serviceCaller();
			} else {
				startTimer();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			System.out.println("onDestroy**************************TIMER STOPPED************************");
			// Cancels the Timer so that no more reloads are posted once the fragment is gone.
			stopTimerTask();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed when the framework recreated the fragment through the no-argument constructor.
		if (instance == null) {
			instance = (TravelAdvisoryMain) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.citizenthreatmatrix_frag_new, container, false);
		return rootView;
	}

	private void init(View rootView) {
		TextView tVTravelAdvisoryHeading = (TextView) rootView.findViewById(R.id.tVTravelAdvisoryHeading);
		listCommanRegion = new ArrayList<CommanRegion>();
		try {
			// A double tap on the heading opens the help text for this page.
			tVTravelAdvisoryHeading.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs dialogs = new HelpDialogs(context, getString(R.string.help_travel_advisorypage), R.style.DialogSlideAnim);
					dialogs.setTitle("Loading Travel Advisory Page");
					dialogs.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		textViewNoTravelAdvisory = (TextView) rootView.findViewById(R.id.textViewNoTravelAdvisory);
		tVTravelAdvisoryLastUpdate = (TextView) rootView.findViewById(R.id.tVTravelAdvisoryLastUpdate);
		imgVTravelAdvisoryFlag = (ImageView) rootView.findViewById(R.id.imgVTravelAdvisoryFlag);

		ImageView imgVTravelAdvisoryLogo = (ImageView) rootView.findViewById(R.id.imgVTravelAdvisoryLogo);

		spinnerTravelAdvisory = (Spinner) rootView.findViewById(R.id.spinnerTravelAdvisory);
		gridVTravelAdvisory = (GridView) rootView.findViewById(R.id.gridVTravelAdvisory);
		gridVTravelAdvisoryTypes = (GridView) rootView.findViewById(R.id.gridVTravelAdvisoryTypes);

		rlayVisaScheduleLeftView = (LinearLayout) rootView.findViewById(R.id.rlayHeaderLeftView);

		// Starts the family-citizenship lookup that ends in the country picker.
		rlayVisaScheduleLeftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				serviceCallerGet();
			}
		});

		tVTravelAdvisoryNationality = (TextView) rootView.findViewById(R.id.tVTravelAdvisoryNationality);
		if (GlobalData.loginData != null) {

			// With no passport, or a blank nationality on the first one, the default country's ISO
			// code from the local database is used. When that lookup is empty too, nation keeps
			// its last value and only an unknown flag is shown.
			if (GlobalData.loginData.getPassportInfo() == null || GlobalData.loginData.getPassportInfo().size() == 0 || GlobalData.loginData.getPassportInfo().get(0).getNationality().equalsIgnoreCase("")) {
				DataBaseSource dataBaseSourc = new DataBaseSource(context);
				String iso = dataBaseSourc.getISOByCountry(GlobalData.defaultcountry);
				if (iso != null && !iso.equalsIgnoreCase("")) {
					nation = iso;
					imgVTravelAdvisoryFlag.setVisibility(View.VISIBLE);
					Drawable drawable = FunctionHelper.getImage(iso, context);
					imgVTravelAdvisoryFlag.setImageDrawable(drawable);
				} else {
					imgVTravelAdvisoryFlag.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
				}
			} else {

				if (GlobalData.loginData.getPassportInfo().get(0).getNationality() != null) {
					nation = GlobalData.loginData.getPassportInfo().get(0).getNationality();
				}

				Drawable drawable = null;
				// Both branches load the flag the same way, so only a one-character nationality
				// leaves drawable null and hides the flag.
				if (GlobalData.loginData.getPassportInfo().get(0).getNationality().length() == 2) {
					drawable = FunctionHelper.getImage(GlobalData.loginData.getPassportInfo().get(0).getNationality(), instance);
				} else if (GlobalData.loginData.getPassportInfo().get(0).getNationality().length() > 2) {
					drawable = FunctionHelper.getImage(GlobalData.loginData.getPassportInfo().get(0).getNationality(), instance);
				}

				if (drawable != null) {
					imgVTravelAdvisoryFlag.setVisibility(View.VISIBLE);
					imgVTravelAdvisoryFlag.setImageDrawable(drawable);
				} else {
					imgVTravelAdvisoryFlag.setVisibility(View.INVISIBLE);
				}
			}

		}

		// Load Image
		if (GlobalData.UserImg != null) {
			imgVTravelAdvisoryLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			try {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
					mLoaderFull.intializeProgressBar(new ProgressBar(context));
					mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgVTravelAdvisoryLogo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// listCommanRegion was just created empty at the top of init, so the region request is the
		// path taken here.
		if (listCommanRegion.size() > 0) {
			regionAdapter = new CommanRegionAdapter(context, 0, listCommanRegion);
			spinnerTravelAdvisory.setAdapter(regionAdapter);
		} else {
			try {
				serviceCallerRegion();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// Pauses the calling thread for one second before the advisory request; both requests
			// then run on the thread pool and can answer in either order.
			Thread.sleep(1000);
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		spinnerTravelAdvisory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Updates pos and region for every selection, but an entry named "Zone" does not
				// trigger a reload. listCommanRegion.get(position) matches the adapter item
				// because the adapter was built on that list.
				CommanRegion mCommanRegion = (CommanRegion) arg0.getAdapter()
						.getItem(position);

				pos = position;
				region = mCommanRegion.getRegionID();
				try {
					if (!listCommanRegion.get(position).getRegionName().equalsIgnoreCase("Zone")) {
						serviceCaller();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		gridVTravelAdvisory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				try {
					// The refresh is stopped before leaving, so no timed reload fires while the
					// other view is shown.
					stopTimerTask();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The chosen entry is stored in the static country before the view is switched. It is
				// read from the grid, which may show only the countries of one advisory type.
				country = (TravelAdvisoryCountry) arg0.getItemAtPosition(pos);
				instance.displayView(1, null, null, null, null);
			}
		});

		gridVTravelAdvisoryTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				// Tapping a type narrows the country grid to countries whose type id matches the
				// tapped type's id.
				if (advisoryTypes != null && advisoryTypes.get(pos) != null && advisoryTypes.size() > 0) {
					String id = advisoryTypes.get(pos).getAdvisoryType_id();

					getCountyByType(id);
				}
			}
		});

	}

	/**
	 * One callback with four overloads; callers fill in only the one their dialog uses, which here
	 * is the CountryBean variant in serviceCallerGet.
	 */
	public interface PickListener {

		public void mStartCall(String value);

		public void mStartCall(CountryBean bean);

		public void mStartCall(CommanRegion mCommanRegion);

		public void mStartCall(MainMenuBean menuBean);
	}

	/**
	 * Builds the POST fields for the advisory list; the session id falls back to an empty string.
	 */
	public ArrayList<NameValuePair> getData() {

		DataBaseSource dataBaseSource = new DataBaseSource(context);
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		// A name longer than two characters is converted to ISO through the database, a code of
		// one or two characters is sent as is, and an empty nation falls back to the default
		// country code. If all three are absent, no citizen field is sent at all.
		if (nation.length() > 2) {
			mNameValuePairs.add(new BasicNameValuePair("citizen", dataBaseSource.getISOByCountry(nation)));
		} else if (!nation.equalsIgnoreCase("")) {
			mNameValuePairs.add(new BasicNameValuePair("citizen", nation));
		} else if (GlobalData.defaultcountrycode != null && !GlobalData.defaultcountrycode.equalsIgnoreCase("")) {
			mNameValuePairs.add(new BasicNameValuePair("citizen", GlobalData.defaultcountrycode));
		}
		// Always sent, as an empty string for the "all" region.
		mNameValuePairs.add(new BasicNameValuePair("region", region));
		mNameValuePairs.add(new BasicNameValuePair("session_id", session_id));

		return mNameValuePairs;
	}

	/**
	 * Requests the advisory list for the current nation and region. Only onTravelAdvisoryMain has
	 * a body. From HONEYCOMB on, AsyncTask.execute runs tasks one at a time, so the thread-pool
	 * executor lets this run alongside the region request. When offline, the dialog is cancelled
	 * and a toast is shown.
	 */
	@SuppressLint("NewApi")
	public void serviceCaller() throws Exception {
		try {
			AsyncServiceTravel tail = new AsyncServiceTravel("", this,
					getResources().getString(R.string.getTravelAdvisoryMain),
					getData(), new ServicesListenerTravel() {

				@Override
				public void onTravelAdvisoryMain(String responsestring) {

					// Cancelled before parsing, so the dialog closes even when the response is not
					// a JSON object.
					if (pDialog != null) {
						pDialog.cancel();
					}

					try {
						// Only a JSON object is parsed; an array or plain text is dropped without
						// any message.
						Object json = new JSONTokener(responsestring).nextValue();
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							JSONParser(js);

							if (pDialog != null) {
								pDialog.cancel();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				@Override
				public void OnImageLoad(Drawable drawable) {

				}

				@Override
				public void onRegNationalMainDetail(String result) {

				}

				@Override
				public void onRegNatConfirmation(String result) {

				}

				@Override
				public void onGetServiceCategory(String result) {

				}

				@Override
				public void onGetLandingHtml(String result) {

				}

				@Override
				public void onInsurancePolicy(String result) {

				}

				@Override
				public void onGetPolicyDetail(String result) {

				}

				@Override
				public void onMessageInbox(String result) {

				}

				@Override
				public void onVisaPreferences(String result) {

				}

				@Override
				public void onPolicyOptions(String result) {

				}

				@Override
				public void onPolicyMatrix(String result) {

				}

				@Override
				public void onTravelInsuranceMainMenu(String result) {

				}

				@Override
				public void onConuntryInformation(String result) {

				}

				@Override
				public void onGetCitySpecificAdvisory(String result) {

				}

				@Override
				public void onGetRegion(String result) {

				}

				@Override
				public void onGetCityAdvisory(String result) {

				}
			}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					tail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					tail.execute();
				}
			} else {
				// Offline: the loading dialog is closed and no request is made.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		try {
			// New lists rather than clear(), so adapters built on an earlier response keep their
			// own lists; on a failed status both static lists stay empty.
			advisoryCountries = new ArrayList<TravelAdvisoryCountry>();
			advisoryTypes = new ArrayList<TravelAdvisoryTypes>();
			Gson gc = new Gson();

			// A response without a status gets only the generic error toast, and the grids keep
			// their old content.
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// Status 1 is success; any other status is passed with the server's "error" text
				// to appUniqueTask.
				if (Integer.parseInt(status) == 1) {
					Object json;
					// If "country" is missing, js.get throws, and the outer catch skips everything
					// after it, types included.
					Object countryObject = js.get("country");
					if (countryObject instanceof JSONArray) {
						if (js.toString().contains("country")) {
							String str = js.getString("country");
							json = new JSONTokener(str).nextValue();
							if (json instanceof JSONArray) {
								JSONArray mJsonArray = js.getJSONArray("country");
								for (int i = 0; i < mJsonArray.length(); i++) {
									JSONObject obj = mJsonArray.getJSONObject(i);
									advisoryCountries.add(gc.fromJson(obj.toString(), TravelAdvisoryCountry.class));
								}
							}

							// The date shown comes from the first country only, read as yyyy-MM-dd
							// and shown as weekday, month, day and year in the device locale; an
							// unparsable date leaves the label unchanged.
							if (advisoryCountries != null && advisoryCountries.size() > 0 && advisoryCountries.get(0) != null) {
								String inputPattern = "yyyy-MM-dd";
								String outputPattern = "E MMM dd,yyyy";

								SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
								SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

								try {
									Date date = inputFormat.parse(advisoryCountries.get(0).getLastUpdate());

									String date_str = outputFormat.format(date);

									tVTravelAdvisoryLastUpdate.setText("Last Updated: \n" + date_str);
									System.out.println("date_str" + date_str);
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}

						}
					} else if (countryObject instanceof String) {
					}

					// contains() checks the whole JSON text, so getString still throws if the word
					// appears only inside some value; that exception ends the parse.
					if (js.toString().contains("advisoryType")) {
						String str = js.getString("advisoryType");
						json = new JSONTokener(str).nextValue();
						if (json instanceof JSONArray) {
							JSONArray mJsonArray = js.getJSONArray("advisoryType");
							for (int i = 0; i < mJsonArray.length(); i++) {
								JSONObject obj = mJsonArray.getJSONObject(i);
								advisoryTypes.add(gc.fromJson(obj.toString(), TravelAdvisoryTypes.class));
							}
						}
					}

					// An empty country list shows the "no advisory" text in place of the grid.
					if (advisoryCountries.size() > 0) {
						textViewNoTravelAdvisory.setVisibility(View.GONE);
						gridVTravelAdvisory.setVisibility(View.VISIBLE);
						TravelAdviCntryAdapter advisoryAdapter = new TravelAdviCntryAdapter(context, 0, advisoryCountries);
						gridVTravelAdvisory.setAdapter(advisoryAdapter);

					} else {
						textViewNoTravelAdvisory.setVisibility(View.VISIBLE);
						gridVTravelAdvisory.setVisibility(View.GONE);
					}

					if (advisoryTypes.size() > 0) {
						gridVTravelAdvisoryTypes.setVisibility(View.VISIBLE);
                        // The three fixed entries are added only when the server sent at least one
                        // type, and they always take the last three positions.
                        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "All Travel","","","A"));
												 	advisoryTypes.add(new TravelAdvisoryTypes("#000000","All But Essential","","","E"));
												 	advisoryTypes.add(new TravelAdvisoryTypes("#000000","Safe Travel","","","T"));

						TravelAdviTypesAdapter adviTypesAdapter = new TravelAdviTypesAdapter(context, 0, advisoryTypes);
						gridVTravelAdvisoryTypes.setAdapter(adviTypesAdapter);

					}
				} else {
					// On a failed status the types grid is hidden, while the country grid keeps
					// its old content.
					gridVTravelAdvisoryTypes.setVisibility(View.GONE);
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}

			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Region lookup needs only the session id, so it does not depend on nation or region.
	 */
	public ArrayList<NameValuePair> getRegionData() {

		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("session_id", session_id));

		return mNameValuePairs;
	}

	@SuppressLint("NewApi")
	void serviceCallerRegion() throws Exception {
		try {
			// This request opens no dialog of its own; its callback closes the shared pDialog, so
			// the constructor's dialog can close before the advisories arrive.
			AsyncServiceTravel tail = new AsyncServiceTravel("getRegion", this,
					getResources().getString(R.string.getRegion),
					getRegionData(), new ServicesListenerTravel() {

				@Override
				public void onTravelAdvisoryMain(String responsestring) {

				}

				@Override
				public void OnImageLoad(Drawable drawable) {

				}

				@Override
				public void onRegNationalMainDetail(String result) {

				}

				@Override
				public void onRegNatConfirmation(String result) {

				}

				@Override
				public void onGetServiceCategory(String result) {

				}

				@Override
				public void onGetLandingHtml(String result) {

				}

				@Override
				public void onInsurancePolicy(String result) {

				}

				@Override
				public void onGetPolicyDetail(String result) {

				}

				@Override
				public void onMessageInbox(String result) {

				}

				@Override
				public void onVisaPreferences(String result) {

				}

				@Override
				public void onPolicyOptions(String result) {

				}

				@Override
				public void onPolicyMatrix(String result) {

				}

				@Override
				public void onTravelInsuranceMainMenu(String result) {

				}

				@Override
				public void onConuntryInformation(String result) {

				}

				@Override
				public void onGetRegion(String responsestring) {
					try {
						Object json = new JSONTokener(responsestring).nextValue();
						// Only a JSON array is treated as a region list; any other response leaves
						// the spinner unchanged.
						if (json instanceof JSONArray) {
							JSONArray js = new JSONArray(responsestring);
							JSONParser(js);
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}

				}

				@Override
				public void onGetCitySpecificAdvisory(String result) {

				}

				@Override
				public void onGetCityAdvisory(String result) {

				}
			}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					tail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					tail.execute();
				}
			} else {
				// Offline here shows only the toast; the dialog is left for the advisory request
				// to close.
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONArray jsonArray) {
		try {

			// Cleared so that a repeated region response does not add duplicate entries.
			if (listCommanRegion.size() > 0) {
				listCommanRegion.clear();
			}

			Gson gc = new Gson();
			if (jsonArray != null) {

				for (int i = 0; i < jsonArray.length(); i++) {
					listCommanRegion.add(gc.fromJson(jsonArray.getString(i),
							CommanRegion.class));
				}

				if (listCommanRegion.size() > 0) {
					// Sorts by name ignoring case, and the "all" entry is inserted only
					// afterwards. For example, "Europe" and "asia" become "asia", "Europe", then
					// "all" goes in front, so the server's regions start at position 1.
					Collections.sort(listCommanRegion, new Comparator<CommanRegion>() {

						@Override
						public int compare(CommanRegion s1, CommanRegion s2) {
							return s1.getRegionName().compareToIgnoreCase(s2.getRegionName());

						}
					});

					CommanRegion mCommanRegion = new CommanRegion();
					mCommanRegion.setRegionName("all");
					mCommanRegion.setLogo("");
					mCommanRegion.setRegionID("");
					listCommanRegion.add(0, mCommanRegion);
					regionAdapter = new CommanRegionAdapter(context, 0, listCommanRegion);
					spinnerTravelAdvisory.setAdapter(regionAdapter);
					// Setting a new adapter resets the spinner to position 0, so a saved pos is
					// reapplied if it still fits the new list.
					if (pos != 0 && pos < listCommanRegion.size()) {
						spinnerTravelAdvisory.setSelection(pos);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches type ids ignoring case. For example, five countries of which two have the tapped id
	 * leave a grid of two, while no match at all leaves the grid as it was.
	 */
	void getCountyByType(String advisoryType_id) {

		ArrayList<TravelAdvisoryCountry> tempCountries = new ArrayList<>();
		for (int i = 0; i < advisoryCountries.size(); i++) {

			if (advisoryCountries.get(i).getAdvisoryType_id().equalsIgnoreCase(advisoryType_id)) {
				tempCountries.add(advisoryCountries.get(i));
			}
		}

		if (tempCountries.size() > 0) {

			gridVTravelAdvisory.setVisibility(View.VISIBLE);
			TravelAdviCntryAdapter advisoryAdapter = new TravelAdviCntryAdapter(context, 0, tempCountries);
			gridVTravelAdvisory.setAdapter(advisoryAdapter);
		}
	}

	/**
	 * Flow: show a dialog, fetch the customer's family citizenships, add their country names to
	 * Login.nationalityVisa, then open the country picker.
	 */
	@SuppressLint("NewApi")
	private void serviceCallerGet() {
		try {
			try {
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			AsyncServiceNew tail = new AsyncServiceNew("", getString(R.string.getFamilyCitizenship), getFamilyCitizenship(), new ServicesListenerNew() {
				@Override
				public void onGetResult(String result) {
					pDialog.cancel();
					pDialog.dismiss();
					// An empty reply only shows a toast; the picker is not opened.
					if (!result.equalsIgnoreCase("")) {
						JsonParsorFamilyCitizenship(result);
					} else {
						FunctionHelper.showToast("No response from server", context);
					}
				}

				@Override
				public void onLogOut(String result) {

				}

				private void JsonParsorFamilyCitizenship(String mString) {
					try {

						try {
							DataBaseSource db = new DataBaseSource(context);
							Gson gson = new Gson();
							VisaScheduleFamilyCitizenship mFamilyCitizenship = gson.fromJson(mString, VisaScheduleFamilyCitizenship.class);

							for (VisaScheduleFamilyCitizenship.Citizenships mCitizenships : mFamilyCitizenship.getCitizenships()) {

								String iso = mCitizenships.getiSO();
								String citizenshipString;
								// A two-letter ISO code maps straight to a country name, and a
								// three-letter citizenship code is first converted to two letters.
								// Entries with neither are skipped.
								if (iso != null && !iso.equalsIgnoreCase("") && iso.length() == 2) {
									citizenshipString = db.getCountryByISO(iso);
									Login.nationalityVisa.add(citizenshipString);
								} else if (mCitizenships.getCitizenshipCode() != null && !mCitizenships.getCitizenshipCode().equalsIgnoreCase("")
										&& mCitizenships.getCitizenshipCode().length() == 3) {
									iso = db.get2ISOBy3ISO(mCitizenships.getCitizenshipCode());
									citizenshipString = db.getCountryByISO(iso);
									Login.nationalityVisa.add(citizenshipString);
								}
							}

							// Set after the loop, or not at all if the parse throws first.
							GlobalData.isNationality = true;
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							DialogCountry country = new DialogCountry(instance, true, new PickListener() {

								@Override
								public void mStartCall(String value) {

								}

								@Override
								public void mStartCall(CountryBean bean) {
									try {
										// The picker's country name becomes nation, and getData
										// later converts it back to ISO for the request.
										nation = bean.country_name;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void mStartCall(CommanRegion mCommanRegion) {

								}

								@Override
								public void mStartCall(MainMenuBean menuBean) {

								}
							}, R.style.DialogSlideAnim);
							// A ColorDrawable of 0 is fully transparent, so only the dialog's own
							// layout is visible.
							country.getWindow().setBackgroundDrawable(new ColorDrawable(0));
							country.show();
							System.gc();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} finally {
						// Runs even when the parse or the picker fails, so the dialog cannot stay
						// open after a reply.
						pDialog.cancel();
						pDialog.dismiss();
					}

				}
			}, context);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					tail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					tail.execute();
				}
			} else {
				// Offline: the just-opened dialog is closed and no request is sent.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Fields for the family-citizenship request: the session id, or empty, and the customer id
	 * from the login data.
	 */
	private List<NameValuePair> getFamilyCitizenship() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();

		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		mList.add(new BasicNameValuePair("session_id", session_id));
		mList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return mList;
	}

	/**
	 * Called from onResume when refreshTime is neither "0" nor "1000"; _refreshTime must already
	 * be set and be greater than zero.
	 */
	public void startTimer() {
		// cancel any earlier Timer, then set a new one
		stopTimerTask();
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask();

		// schedule the timer, after the first 5000ms the TimerTask will run every
		// _refreshTime ms
		timer.schedule(timerTask, 5000, _refreshTime);
	}

	/**
	 * Stops the periodic refresh timer.
	 */
	public void stopTimerTask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			// Cancelling stops all future runs, and the null lets startTimer make a new Timer; a
			// reload already posted to handler still runs.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Builds a new TimerTask for each startTimer call, because java.util.Timer will not schedule a
	 * task that was already scheduled.
	 */
	public void initializeTimerTask() {

		timerTask = new TimerTask() {
			// Runs on the Timer's own background thread, so the reload is handed to handler rather
			// than called here.
			public void run() {

				// use a handler to reload the advisory on the main thread
				handler.post(new Runnable() {
					public void run() {

						try {
							serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		};
	}

}
