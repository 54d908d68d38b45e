/*
 * Shows the visa schedule for the selected citizenship country as a list with a color legend,
 * filtered by region and travel purpose. On start, init picks the country from the user's first
 * nationality or a default country. serviceCaller then runs three requests in a chain: regions,
 * then travel purposes, then the schedule. Each response handler sets the shared call field and
 * issues the next request, and getData reads call to choose the endpoint and parameters. Picking a
 * country, region or purpose, the refresh timer and onResume all send the schedule request through
 * the same serviceCaller path. A progress dialog is cancelled when a response is handled or fails.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.VisaScheduleAdapter;
import com.alrolia.adapter.VisaScheduleColorInfoAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CountryBean;
import com.alrolia.model.GetVisaScheduleData;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaScheduleColorInfo;
import com.alrolia.model.VisaScheduleData;
import com.alrolia.model.VisaScheduleFamilyCitizenship;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Activity for the visa schedule screen; as a SwipeLinearLayout listener, left and right swipes
 * switch the legend grid between passport types and schedule colors.
 */
@SuppressLint("NewApi")
public class VisaSchedule extends Activity implements SwipeLinearLayout.OnSwipeListener {

	public EditText eTVisaScheduleRegion;
	public EditText eTVisaScheduleTrips;
	public ImageView iVVisaScheduleRegionLogo;
	public ImageView iVVisaScheduleTripsLogo;
	private TextView tVVisaScheduleResult;
	private TextView tVVisaSchedulePTypeO;
	private TextView tVVisaSchedulePTypeD;
	private TextView tVVisaSchedulePTypeDS;
	private TextView tVVisaSchedulePTypeA;
	private TextView tVVisaSchedulePTypeS;
	private ListView lVVisaSchedule;
	/**
	 * Chooses the request getData builds; the chain, the pick listeners and the timer all write
	 * it, so serviceCaller captures it per request.
	 */
	private int call = 0;
	private ArrayList<VisaObjectOfTrip> trips = new ArrayList<VisaObjectOfTrip>();
	/**
	 * Replaced as a whole by JSONParserRegions; the two pick dialogs receive the list held when
	 * they open, and JSONVisaSchedule searches it to resolve the response's region.
	 */
	private ArrayList<CommanRegion> listCommanRegions = new ArrayList<CommanRegion>();
	/**
	 * Its ID stays null until a schedule response's regionId matches a loaded region; while null,
	 * getData sends an empty region parameter.
	 */
	public CommanRegion region = new CommanRegion();
	/**
	 * Public, like region; inside this class it is only reset to a fresh instance, so getData
	 * sends an empty travelPurpose unless it is set from outside.
	 */
	public VisaObjectOfTrip travelPurpose = new VisaObjectOfTrip();
	/**
	 * Last parsed schedule response; onSwipeRight rebuilds the color legend from it.
	 */
	public GetVisaScheduleData visaScheduleData = new GetVisaScheduleData();
	private VisaScheduleAdapter scheduleAdapter;
	private ArrayList<VisaScheduleData> visaSchedule = new ArrayList<VisaScheduleData>();
	/**
	 * Written by getData and read straight after by serviceCaller, so both are rebuilt for each
	 * request.
	 */
	private List<NameValuePair> pairs;
	private String arg;
	private TextView textViewNoData;
	private TextView tVVisaScheduleLastLastUpdate;
	private VisaScheduleColorInfoAdapter colorInfoAdapter;
	private GridView gVVisaSchedulelegend;
	private ArrayList<VisaScheduleColorInfo> colorInfo = new ArrayList<VisaScheduleColorInfo>();
	private TextView tVVisaScheduleFilter;
	private TextView textViewTotalRule;
	private TextView textViewTotalSchedule;
	private RelativeLayout rlayVisaScheduleLeftView;
	/**
	 * Sent as the citizen parameter; static, so it outlives this instance, and init only
	 * overwrites it when it finds a country.
	 */
	public static String iso = "";
	public static TextView tVVisaScheduleEmbName;
	public static ImageView imgVVisaScheduleEmbFlag;
	/**
	 * Derived from iso in init and turned into a citizen code by getData; the country pick
	 * listeners change iso but not this value.
	 */
	public static String citizenship = "";
	private SweetAlertDialog pDialog;
	private SwipeLinearLayout linearLayoutSwipe;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Created while the activity is constructed on the main thread, so timer ticks posted here run
	 * on the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Refresh period in milliseconds, from the refreshTime preference in seconds times 1000.
	 */
	private int _refreshTime = 0;
	private ImageView imgVVisaScheduleUserLogo;

	/**
	 * Wires the pick fields and the country panel, then starts the region, purpose and schedule
	 * chain with call set to 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visaschedule);
		
		if(GlobalData.loginData == null){
			FunctionHelper.closeApp(VisaSchedule.this);
		}
		
		try {
			// This dialog covers the whole chain started at the end of onCreate; JSONVisaSchedule
			// or an error handler cancels it.
			pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
		// Not focusable, so a tap opens the picker instead of the keyboard.
		eTVisaScheduleTrips.setFocusable(false);
		eTVisaScheduleTrips.setClickable(true);
		eTVisaScheduleTrips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A schedule request sends iso as the citizen, so nothing is offered until a
				// country is set.
				if (iso == null || iso.length() <= 0) {
					FunctionHelper.showToast("Select Country First to continue.", VisaSchedule.this);
				} else {
					// Only the String callback acts; its value is ignored here, and it reruns the
					// schedule request with the current region and purpose.
					SimpleListDialog listDialog = new SimpleListDialog(VisaSchedule.this,
									VisaSchedule.this, false,
									new CitizenThreatMatrix.PickListener() {

										@Override
										public void mStartCall(String mString) {
											try {
												pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
												pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
												pDialog.setTitleText("Loading Please wait ....");
												pDialog.setCancelable(false);
												pDialog.show();
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												// Jumps straight to the schedule request; regions
												// and purposes are not fetched again.
												call = 3;
												serviceCaller();
											} catch (Exception e) {
												e.printStackTrace();
											}

										}

										@Override
										public void mStartCall(MainMenuBean bean) {
										}

										@Override
										public void mStartCall(CountryBean bean) {
										}

										@Override
										public void mStartCall(CommanRegion commanRegion) {
										}
									}, R.style.DialogSlideAnim, listCommanRegions);
					listDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					listDialog.show();
				}
			}
		});
		eTVisaScheduleRegion.setFocusable(false);
		eTVisaScheduleRegion.setClickable(true);
		eTVisaScheduleRegion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iso == null || iso.length() <= 0) {
					FunctionHelper.showToast("Select Country First to continue.", VisaSchedule.this);
				} else {
					// Same flow as the trips field, with the dialog's flag set to true; here the
					// finally block cancels the dialog as soon as serviceCaller returns.
					SimpleListDialog listDialog = new SimpleListDialog(VisaSchedule.this,
							VisaSchedule.this, true, new CitizenThreatMatrix.PickListener() {

								@Override
								public void mStartCall(String mString) {
									try {
										pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
										pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
										pDialog.setTitleText("Loading Please wait ....");
										pDialog.setCancelable(false);
										pDialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										call = 3;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
										pDialog.cancel();
									} finally {
										if (pDialog != null) {
											pDialog.cancel();
										}

									}
								}

								@Override
								public void mStartCall(MainMenuBean bean) {
								}

								@Override
								public void mStartCall(CountryBean bean) {
								}

								@Override
								public void mStartCall(CommanRegion mCommanRegion) {
								}
							}, R.style.DialogSlideAnim, listCommanRegions);
					listDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					listDialog.show();
				}
			}
		});
		// The country panel opens the citizenship picker, loading the nationality list first on
		// demand.
		rlayVisaScheduleLeftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list means it has not been fetched yet; serviceCallerGet fills it and
				// opens the dialog itself.
				if (Login.nationalityVisa.size() == 0) {
					serviceCallerGet();
				} else {
					GlobalData.isNationality = true;
					DialogCountry country = new DialogCountry(
							VisaSchedule.this, true, new CitizenThreatMatrix.PickListener() {

								@Override
								public void mStartCall(String mString) {
									try {
										pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
										pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
										pDialog.setTitleText("Loading Please wait ....");
										pDialog.setCancelable(false);
										pDialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										// The picked string becomes the static iso sent as
										// citizen; citizenship is not recomputed here.
										iso = mString;
										call = 3;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								@Override
								public void mStartCall(MainMenuBean bean) {
								}

								@Override
								public void mStartCall(CountryBean bean) {
								}

								@Override
								public void mStartCall(CommanRegion mCommanRegion) {
								}
							}, R.style.DialogSlideAnim);
					country.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					country.show();
					// Only a hint to the runtime; nothing depends on it running.
					System.gc();
				}
			}
		});
		try {
			// Starts the chain: regions, then purposes through the response handler, then the
			// schedule.
			call = 1;
			serviceCaller();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the customer's family citizenships, fills Login.nationalityVisa with country names,
	 * then opens the country picker wired like the one in onCreate.
	 */
	void serviceCallerGet() {
		try {
			pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AsyncServiceNew service = new AsyncServiceNew(
					"",
					getString(R.string.getFamilyCitizenship),
					getFamilyCitizenship(), new ServicesListenerNew() {
						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							try {
								// An empty body only shows a toast.
								if (!result.equalsIgnoreCase("")) {
									JsonParsorFamilyCitizenship(result);
								} else {
									FunctionHelper
											.showToast("No response from server",
													VisaSchedule.this);
								}
							} catch (Exception ex) {
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}

						private void JsonParsorFamilyCitizenship(String result) {

							try {
								Gson gson = new Gson();
								VisaScheduleFamilyCitizenship citizenshipFamilyCitizenship = gson
										.fromJson(
												result,
												VisaScheduleFamilyCitizenship.class);
								// The loop variable shadows the static citizenship field, so the
								// loop leaves the stored citizenship unchanged.
								for (VisaScheduleFamilyCitizenship.Citizenships citizenship : citizenshipFamilyCitizenship
										.getCitizenships()) {
									// This local iso shadows the static field, so resolving codes
									// here does not change the selected country; the picker
									// listener below runs outside the loop and writes the static
									// field.
									String iso = citizenship.getiSO();
									DataBaseSource baseSource = new DataBaseSource(
											VisaSchedule.this);
									// A two-letter ISO is looked up directly; failing that, a
									// three-letter code is converted with get2ISOBy3ISO first. An
									// entry that passes neither length check is skipped, and names
									// are appended without checking for duplicates.
									if (iso != null
											&& !iso.equalsIgnoreCase("")
											&& iso.length() == 2) {
										String citizenshipString = baseSource
												.getCountryByISO(iso);
										Login.nationalityVisa
												.add(citizenshipString);
									} else if (citizenship.getCitizenshipCode() != null
											&& !citizenship.getCitizenshipCode()
													.equalsIgnoreCase("")
											&& citizenship.getCitizenshipCode()
													.length() == 3) {
										iso = baseSource
												.get2ISOBy3ISO(citizenship.getCitizenshipCode());
										String citizenshipString = baseSource
												.getCountryByISO(iso);
										Login.nationalityVisa
												.add(citizenshipString);
									}
								}
								// Set only when the whole loop finishes without an exception.
								GlobalData.isNationality = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {

								// The picker opens even when parsing failed, listing whatever
								// names were added before the failure.
								DialogCountry country = new DialogCountry(
										VisaSchedule.this, true,
										new CitizenThreatMatrix.PickListener() {

											@Override
											public void mStartCall(
													String mString) {
												try {
													pDialog = new SweetAlertDialog(
															VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
													pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
													pDialog.setTitleText("Loading Please wait ....");
													pDialog.setCancelable(false);
													pDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}
												try {
													iso = mString;
													call = 3;
													serviceCaller();
												} catch (Exception e) {
													e.printStackTrace();
												}

											}

											@Override
											public void mStartCall(
													MainMenuBean bean) {
											}

											@Override
											public void mStartCall(
													CountryBean bean) {
											}

											@Override
											public void mStartCall(CommanRegion mCommanRegion) {
											}
										}, R.style.DialogSlideAnim);
								country.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								country.show();
								System.gc();

							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
							// The loading dialog closes once the picker is shown, because the
							// picker takes over from here.
							if (pDialog != null) {
								pDialog.cancel();
							}
						}
					}, VisaSchedule.this);
			// Without a network connection a toast is shown and the loading dialog opened above
			// is closed.
			if (FunctionHelper.isNetworkOnline(VisaSchedule.this)) {
				// On API 11 and later the task goes to the shared thread pool, so it can run
				// alongside other AsyncTasks; older versions fall back to execute.
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[0]);
				} else {
					service.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!",
						VisaSchedule.this);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The session id falls back to an empty string when missing, and the customer id is passed as
	 * stored.
	 */
	private List<NameValuePair> getFamilyCitizenship() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		return pairs;
	}

	/**
	 * Refreshes the avatar, then either fetches once or starts the periodic refresh, depending on
	 * the refreshTime preference.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// A cached drawable is used when present; otherwise the thumbnail URL from the login data
		// is loaded into the view.
		if(GlobalData.UserImg != null){
			imgVVisaScheduleUserLogo.setImageDrawable(GlobalData.UserImg);
		}else{
			ImageLoaderFull imageLoader = new ImageLoaderFull(this);
			imageLoader.intializeProgressBar(new ProgressBar(this));
			imageLoader.DisplayImage(
					GlobalData.loginData.getThumbnailUrl(), imgVVisaScheduleUserLogo);
		}
		imgVVisaScheduleUserLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			String refreshTime = PreferenceManager.getDefaultSharedPreferences(
					VisaSchedule.this).getString("refreshTime", "0");
			// The preference holds seconds, so "30" becomes 30000 ms; a value that is not a number
			// throws here and is caught, so neither a fetch nor a timer starts.
			_refreshTime = Integer.parseInt(refreshTime) * 1000;
			// The check compares the raw string, so only the exact texts "0" and "1000" lead to a
			// single fetch, which uses whatever call value is current.
			if (refreshTime.equalsIgnoreCase("0")
					|| refreshTime.equalsIgnoreCase("1000")) {
				serviceCaller();
			} else {
				startTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the timer so no refresh ticks run while the screen is paused; onResume starts a new
	 * one.
	 */
	@Override
    protected void onPause() {
        super.onPause();
        try {
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    /**
     * The static view fields are cleared only if they still belong to this instance, so a newer
     * instance's views are left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tVVisaScheduleEmbName != null && tVVisaScheduleEmbName.getContext() == this) {
            tVVisaScheduleEmbName = null;
        }
        if (imgVVisaScheduleEmbFlag != null && imgVVisaScheduleEmbFlag.getContext() == this) {
            imgVVisaScheduleEmbFlag = null;
        }
        try {
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Binds the views, chooses the citizenship country and its flag, resets the filters, and sets
	 * up ads and the double-tap help.
	 */
	private void init() {
		tVVisaScheduleEmbName = (TextView) findViewById(R.id.tVVisaScheduleEmbName);
		imgVVisaScheduleEmbFlag = (ImageView) findViewById(R.id.imgVVisaScheduleEmbFlag);
		imgVVisaScheduleUserLogo = (ImageView) findViewById(R.id.imgVVisaScheduleUserLogo);
		
		eTVisaScheduleRegion = (EditText) findViewById(R.id.eTVisaScheduleRegion);
		eTVisaScheduleTrips = (EditText) findViewById(R.id.eTVisaScheduleTrips);
		iVVisaScheduleTripsLogo = (ImageView) findViewById(R.id.iVVisaScheduleTripsLogo);
		iVVisaScheduleRegionLogo = (ImageView) findViewById(R.id.iVVisaScheduleRegionLogo);
		tVVisaScheduleResult = (TextView) findViewById(R.id.tVVisaScheduleResult);
		tVVisaSchedulePTypeO = (TextView) findViewById(R.id.tVVisaSchedulePTypeO);
		tVVisaSchedulePTypeD = (TextView) findViewById(R.id.tVVisaSchedulePTypeD);
		tVVisaSchedulePTypeDS = (TextView) findViewById(R.id.tVVisaSchedulePTypeDS);
		tVVisaSchedulePTypeA = (TextView) findViewById(R.id.tVVisaSchedulePTypeA);
		tVVisaSchedulePTypeS = (TextView) findViewById(R.id.tVVisaSchedulePTypeS);
		lVVisaSchedule = (ListView) findViewById(R.id.lVVisaSchedule);
		textViewNoData = (TextView) findViewById(R.id.textViewNoData);
		tVVisaScheduleLastLastUpdate = (TextView) findViewById(R.id.tVVisaScheduleLastLastUpdate);
		gVVisaSchedulelegend = (GridView) findViewById(R.id.gVVisaSchedulelegend);
		tVVisaScheduleFilter = (TextView) findViewById(R.id.tVVisaScheduleFilter);
		textViewTotalRule = (TextView) findViewById(R.id.textViewTotalRule);
		textViewTotalSchedule = (TextView) findViewById(R.id.textViewTotalSchedule);
		rlayVisaScheduleLeftView = (RelativeLayout) findViewById(R.id.rlayVisaScheduleLeftView);

		// Swipes on this layout call onSwipeLeft and onSwipeRight.
		linearLayoutSwipe = (SwipeLinearLayout) findViewById(R.id.linearLayoutSwipe);
		linearLayoutSwipe.setOnSwipeListener(this);

		try {
			// Cleared first so a value from an earlier instance cannot leak through; it is
			// recomputed from iso below.
			VisaSchedule.citizenship = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataBaseSource baseSource = new DataBaseSource(this);
		// The first nationality is used; failing that, the global default country. If neither
		// applies, the static iso keeps its value from an earlier instance.
		if (Login.nationality != null && Login.nationality.size() > 0 && Login.nationality.get(0) != null) {
			String nationality = Login.nationality.get(0);
			VisaSchedule.tVVisaScheduleEmbName.setText(nationality);
			VisaSchedule.iso = baseSource.getISOByCountry(nationality);
			Drawable drawable = FunctionHelper.getImage(
					VisaSchedule.iso, VisaSchedule.this);
			if (drawable != null) {
				VisaSchedule.imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
			}
		} else {
			
			if (GlobalData.defaultcountry.length() > 0) {
				tVVisaScheduleEmbName
						.setText(GlobalData.defaultcountry);
				VisaSchedule.iso = baseSource
						.getISOByCountry(GlobalData.defaultcountry);
				if (VisaSchedule.iso != null
						&& !VisaSchedule.iso.equalsIgnoreCase("")) {
					Drawable drawable = FunctionHelper.getImage(
							VisaSchedule.iso, VisaSchedule.this);
					if (drawable != null) {
						VisaSchedule.imgVVisaScheduleEmbFlag
								.setImageDrawable(drawable);
					}
				} else {
					// Shows the unknown flag when the default country has no ISO code in the
					// database.
					VisaSchedule.imgVVisaScheduleEmbFlag
							.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
				}
			}
		}

		// Derived from whichever iso is now set, including one carried over from an earlier
		// instance.
		VisaSchedule.citizenship = baseSource
				.getCitizenshipByISO(VisaSchedule.iso);

		// Fresh filters, so the first schedule request sends empty region and travelPurpose
		// values.
		region = new CommanRegion();
		travelPurpose = new VisaObjectOfTrip();
		// Sets the flag again for the final iso, which also covers an iso left over from an
		// earlier instance.
		if (VisaSchedule.iso != null && !VisaSchedule.iso.equalsIgnoreCase("")) {
			Drawable drawable = FunctionHelper.getImage(
					VisaSchedule.iso, VisaSchedule.this);
			if (drawable != null) {
				VisaSchedule.imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
			}
		} else {
			VisaSchedule.imgVVisaScheduleEmbFlag
					.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
		}
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// Registers the emulator as a test device for the ad request.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LinearLayout linearLayoutVisaSchedule = (LinearLayout) findViewById(R.id.linearLayoutVisaSchedule);
		// A double tap on the page opens the help dialog for this screen.
		linearLayoutVisaSchedule.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onDoubleClick(View v) {
				HelpDialogs helpDialogs = new HelpDialogs(
						VisaSchedule.this,
						getString(R.string.help_visa_schedule_outside),
						R.style.DialogSlideAnim);
				helpDialogs.setTitle("Visa Schedule Page");
				helpDialogs.show();
			}
		});
	}

	// call: 1 = regions, 2 = travel purposes, 3 = visa schedule
	public void getData() {
		// Built again for every request; arg is set only for call values 1 to 3 and otherwise
		// keeps its last value.
		pairs = new ArrayList<NameValuePair>();
		if (call == 1) {
			arg = getResources().getString(R.string.getRegion);
		} else if (call == 2) {
			arg = getResources().getString(R.string.getTravelPurpose);
			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
		} else if (call == 3) {
			arg = getResources().getString(R.string.getVisaSchedule);
			// Uses the static iso, so the latest pick or the country from init is sent.
			pairs.add(new BasicNameValuePair("citizen", iso));

			// A null ID still sends the key with an empty value, so the server receives the same
			// set of parameters every time.
			if (region.getRegionID() != null) {
				pairs.add(new BasicNameValuePair("region", region.getRegionID()));
			}else{
				pairs.add(new BasicNameValuePair("region", ""));
			}

			if (travelPurpose.getTravelPurposeID() != null) {
				pairs.add(new BasicNameValuePair("travelPurpose", travelPurpose
						.getTravelPurposeID()));
			}else{
				pairs.add(new BasicNameValuePair("travelPurpose",""));
			}

			// The stored citizenship name is turned into a code through the database before it is
			// sent as nationality.
			if (VisaSchedule.citizenship != null
					&& !citizenship.equalsIgnoreCase("")) {
				DataBaseSource baseSource = new DataBaseSource(this);
				String CitizenCodeISO = baseSource
						.getCitizenCodeISOByCitizenship(citizenship);
				pairs.add(new BasicNameValuePair("nationality", CitizenCodeISO));
			}else{
				pairs.add(new BasicNameValuePair("nationality", ""));
			}
		}
		// Every request carries the session id, or an empty string when there is none.
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs.add(new BasicNameValuePair("session_id", session_id));
	}

	/**
	 * Validates the filters and, when ready, shows a dialog and requests the schedule.
	 */
	public void getVisaSchedule() {
		try {

			// Trace: with a region but no purpose, the first check sets isReady to true, and the
			// second sets it back to false without a toast. With neither set, both toasts show.
			Boolean isReady = false;

			if (region.getRegionID() != null) {
				isReady = true;
			} else if (travelPurpose.getTravelPurposeID() == null
					|| travelPurpose.getTravelPurposeID().length() == 0) {
				FunctionHelper.showToast("Select Travel Purpose to continue. ",
						VisaSchedule.this);
			}

			// This check runs last and overrides the first, so a request goes out only when the
			// travel purpose ID is non-null.
			if (travelPurpose.getTravelPurposeID() != null) {
				isReady = true;
			} else {
				isReady = false;
				if (region.getRegionID() == null
						|| region.getRegionID().length() == 0) {
					FunctionHelper.showToast("Select Region to continue. ",
							VisaSchedule.this);
				}
			}

			if (isReady) {
				try {
					pDialog = new SweetAlertDialog(VisaSchedule.this, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				call = 3;
				serviceCaller();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the request for the current call value and runs it, chaining the next step from the
	 * response handler.
	 */
	void serviceCaller() throws Exception {

		try {
			getData();
			// Captured because the call field changes before responses arrive, through the next
			// chain step, the timer or a pick.
			final int requestCall = call;
			AsyncServiceNew service = new AsyncServiceNew("", arg, pairs,
					new ServicesListenerNew() {
						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							String responsestring = result;
							try {
								// nextValue reports whether the body is an object or an array, so
								// the code can choose how to parse it without a failed parse.
								Object json = new JSONTokener(responsestring)
										.nextValue();

								// Object responses are only read as a schedule (call 3), and array
								// responses only as regions (call 1) or travel purposes (call 2).
								// A response whose shape doesn't match the call value its request
								// was built with is dropped.
								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									if (requestCall == 3) {
										JSONVisaSchedule(js);
									}
								} else if (json instanceof JSONArray) {
									JSONArray jsonArray = new JSONArray(
											responsestring);
									if (requestCall == 1) {
										JSONParserRegions(jsonArray);
										// Waits 500 ms before issuing the next request in the
										// chain.
										Thread.sleep(500);
										// Set before the recursive call so getData builds the
										// travel purpose request; the next branch moves on to the
										// schedule the same way.
										call = 2;
										serviceCaller();
									} else if (requestCall == 2) {
										JSONParserObjOfTrip(jsonArray);
										Thread.sleep(500);
										call = 3;
										serviceCaller();
									}
								}

							} catch (Exception ex) {
								// Any parse failure closes the dialog and ends the chain at this
								// step.
								ex.printStackTrace();
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}
					}, VisaSchedule.this);
			// Offline, the request is skipped and the loading dialog is closed.
			if (FunctionHelper.isNetworkOnline(VisaSchedule.this)) {
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[0]);
				} else {
					service.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!",
						VisaSchedule.this);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the region list; if one element fails to parse, the list keeps the entries read
	 * before it.
	 */
	private void JSONParserRegions(JSONArray jsonArray) {
		try {

			listCommanRegions = new ArrayList<CommanRegion>();
			Gson gc = new Gson();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					listCommanRegions.add(gc.fromJson(jsonArray.getString(i),
							CommanRegion.class));
				}
			}
		} catch (Exception ex) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			ex.printStackTrace();
		}
	}

	/**
	 * Parses the travel purposes, sorts them by name ignoring case, and publishes them to
	 * GlobalData.trips.
	 */
	private void JSONParserObjOfTrip(JSONArray jsonArray) {
		try {
			Gson gc = new Gson();
			trips = new ArrayList<VisaObjectOfTrip>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					trips.add(gc.fromJson(jsonArray.getString(i).toString(),
							VisaObjectOfTrip.class));
				}

				// A purpose with a null name throws inside the comparator; the catch closes the
				// dialog and GlobalData.trips keeps its old value.
				Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
					@Override
					public int compare(VisaObjectOfTrip s1, VisaObjectOfTrip s2) {
						return s1.getTravelPurpose().compareToIgnoreCase(
								s2.getTravelPurpose());
					}
				});
				GlobalData.trips = trips;
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.noData), VisaSchedule.this);
			}
		} catch (Exception ex) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			ex.printStackTrace();
		}
	}

	/**
	 * Parses a schedule response into the list, legend, counters, filter label and region field,
	 * then closes the dialog.
	 */
	private void JSONVisaSchedule(JSONObject js) {
		// Earlier results are dropped and the list stays hidden until a successful, non-empty
		// response shows it.
		visaScheduleData = new GetVisaScheduleData();
		visaSchedule = new ArrayList<VisaScheduleData>();
		colorInfo = new ArrayList<VisaScheduleColorInfo>();
		lVVisaSchedule.setVisibility(View.GONE);
		Gson gc = new Gson();
		try {

			visaScheduleData = gc.fromJson(js.toString(),
					GetVisaScheduleData.class);
			// The legend is replaced only when color info is present; otherwise the grid keeps its
			// current adapter.
			if (visaScheduleData.getColorInfo() != null
					&& visaScheduleData.getColorInfo().size() > 0) {
				colorInfo = visaScheduleData.getColorInfo();
				colorInfoAdapter = new VisaScheduleColorInfoAdapter(this, 0,
						colorInfo);
				gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
			}

			tVVisaSchedulePTypeO.setText("O");
			tVVisaSchedulePTypeD.setText("D");
			tVVisaSchedulePTypeS.setText("S");
			tVVisaSchedulePTypeDS.setText("DS");
			tVVisaSchedulePTypeA.setText("A");
			
			
			// When the status is not 1, a result with an empty schedule shows the no-data view; a
			// null result skips this.
			if(visaScheduleData.getStatus() != 1){
				if (visaScheduleData.getResult() != null
						&& visaScheduleData.getResult().getVisaSchedule().size() == 0) {
					textViewNoData.setVisibility(View.VISIBLE);
					lVVisaSchedule.setVisibility(View.GONE);
				}
			}

			if (visaScheduleData.getStatus() == 1) {
				// Requires both a non-null "result" key in the raw JSON and a parsed result
				// object.
				if (!js.isNull("result") && visaScheduleData.getResult() != null) {
					visaSchedule = visaScheduleData.getResult()
							.getVisaSchedule();
					if (visaSchedule.size() > 0) {
						textViewNoData.setVisibility(View.GONE);
						lVVisaSchedule.setVisibility(View.VISIBLE);
						// For example, 12 rows display as "Result: 12".
						tVVisaScheduleResult.setText("Result: "
								+ String.valueOf(visaSchedule.size()));
						scheduleAdapter = new VisaScheduleAdapter(this, this, 0,
								visaSchedule);
						lVVisaSchedule.setAdapter(scheduleAdapter);
					} else {
						tVVisaScheduleResult.setText("Result: "
								+ String.valueOf(0));
						textViewNoData.setVisibility(View.VISIBLE);
						lVVisaSchedule.setVisibility(View.GONE);
						FunctionHelper.showToast(getResources().getString(
								R.string.noData), VisaSchedule.this);
					}
					if (visaScheduleData.getResult().getLastUpdateDate() != null
							&& !visaScheduleData.getResult()
									.getLastUpdateDate().equalsIgnoreCase("")) {
						tVVisaScheduleLastLastUpdate.setVisibility(View.VISIBLE);
						tVVisaScheduleLastLastUpdate.setText("Last Updated "
								+ visaScheduleData.getResult()
										.getLastUpdateDate());
					} else {
						tVVisaScheduleLastLastUpdate.setVisibility(View.GONE);
					}
					try {

						// These checks run in order, and a later match overwrites an earlier
						// one. With a region and a purpose, the combined text wins. With only a
						// purpose set, the last check shows all regions with that purpose.
						if (region.getRegionName() != null) {
							tVVisaScheduleFilter.setText("Results have been filtered: "
									+ region.getRegionName() + "/All travel purposes");
						}
						if (region.getRegionName() != null
								&& travelPurpose.getTravelPurpose() != null) {
							tVVisaScheduleFilter.setText("Results have been filtered: "
									+ region.getRegionName()
									+ "/"
									+ travelPurpose.getTravelPurpose());
						}
						if (region.getRegionName() == null
								&& travelPurpose.getTravelPurpose() == null) {
							tVVisaScheduleFilter.setText("Results have been filtered: All regions/All travel purposes");
						}
						if (region.getRegionName() == null
								&& travelPurpose.getTravelPurpose() != null) {
							tVVisaScheduleFilter.setText("Results have been filtered: All regions/"
									+ travelPurpose.getTravelPurpose());
						}

						// Runs after the filter text is set, so that text reflects the region held
						// before this response. A match stores the response's region ID, which
						// later schedule requests then send.
						for (CommanRegion mCommanRegion : listCommanRegions) {
							if(mCommanRegion.getRegionID().equalsIgnoreCase(visaScheduleData.getResult().getRegionId())){
								region.setRegionID(visaScheduleData.getResult().getRegionId());
								region.setRegionName(mCommanRegion.getRegionName());
								region.setLogo(mCommanRegion.getLogo());
								break;
							}
						}
						// If no loaded region matched, region is unchanged and the field shows its
						// current name.
						eTVisaScheduleRegion.setText(region.getRegionName());
						ImageLoaderFull imageLoader = new ImageLoaderFull(this);
						imageLoader.intializeProgressBar(new ProgressBar(this));
						imageLoader.DisplayImage(
								region.getLogo(), iVVisaScheduleRegionLogo);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
					try {

						// The totals are shown as received, with "Not Found" when a total is
						// missing or empty.
						if (visaScheduleData.getResult().getTotalRule() != null
								&& !visaScheduleData.getResult().getTotalRule()
										.equalsIgnoreCase("")) {
							textViewTotalRule.setText(String
									.valueOf(visaScheduleData.getResult()
											.getTotalRule()));
						} else {
							textViewTotalRule.setText("Not Found");
						}

						if (visaScheduleData.getResult().getTotalSchedule() != null
								&& !visaScheduleData.getResult()
										.getTotalSchedule().equalsIgnoreCase("")) {
							textViewTotalSchedule.setText(String
									.valueOf(visaScheduleData.getResult()
											.getTotalSchedule()));
						} else {
							textViewTotalSchedule.setText("Not Found");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						pDialog.cancel();
					}
				}
			} else {
				// The message comes from the "error" key, or is empty when it is absent, and goes
				// with the status to appUniqueTask.
				String msg = "";
				if(!js.isNull("error")){
					msg = js.getString("error");
				}
				FunctionHelper.appUniqueTask(VisaSchedule.this,visaScheduleData.getStatus(),msg);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			pDialog.cancel();
		}
		// The dialog is cancelled on every path that reaches the end of the method.
		if (pDialog != null) {
			pDialog.cancel();
		}

	}

	/**
	 * Replaces the legend with a fixed list of nine passport type codes, all drawn in black.
	 */
	@Override
	public void onSwipeLeft() {
		ArrayList<TravelAdvisoryTypes> typesList = new ArrayList<TravelAdvisoryTypes>();
		typesList.add(new TravelAdvisoryTypes("#000000", "Ordinary", "", "",
				"O"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Diplomatic", "", "",
				"D"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Service", "", "", "S"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Diplomatic Service",
				"", "", "DS"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Travel Document",
				"", "", "T"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Refugee", "", "", "R"));
		typesList.add(new TravelAdvisoryTypes("#000000", "National", "", "", "A"));
		typesList.add(new TravelAdvisoryTypes("#000000", " National ID", "", "",
				"I"));
		typesList.add(new TravelAdvisoryTypes("#000000", "Passport Card", "",
				"", "C"));
		TravelAdviTypesAdapter adapter = new TravelAdviTypesAdapter(this, 0,
				typesList);
		gVVisaSchedulelegend.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Restores the color legend from the last schedule response; with no color info, the grid
	 * keeps what it shows.
	 */
	@Override
	public void onSwipeRight() {
		if (visaScheduleData.getColorInfo() != null
				&& visaScheduleData.getColorInfo().size() > 0) {
			colorInfo = visaScheduleData.getColorInfo();
			colorInfoAdapter = new VisaScheduleColorInfoAdapter(this, 0,
					colorInfo);
			gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
			colorInfoAdapter.notifyDataSetChanged();
			colorInfoAdapter.notifyDataSetInvalidated();
		}
	}

	//Timer
	public void startTimer() {
		timer = new Timer();
		initializeTimerTask();
		timer.schedule(timerTask, 60000, _refreshTime);
	}

	/**
	 * Nulling the field makes repeated calls, from onPause and then onDestroy, do nothing.
	 */
	public void stopTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The task runs on the Timer's own thread and posts to handler so that serviceCaller runs on
	 * the UI thread; setting call to 3 makes every tick refresh only the schedule.
	 */
	public void initializeTimerTask() {
		timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							call = 3;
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
