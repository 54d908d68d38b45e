/*
 * Shows, for one chosen country, a list of destinations, each with a colored cell and allowed and
 * maximum day counts for five passport type codes, and lets the user narrow the list by region and
 * travel purpose. At start the activity picks a country code from its extras, the first saved
 * nationality or a default country, then runs three requests in a row through serviceCaller:
 * regions, travel purposes, then the schedule. The shared field call tells the reply handler which
 * of the three steps a reply belongs to, and getData builds each request from iso, the region and
 * purpose strings passed in, and the region and travelPurpose objects. JSONVisaSchedule fills the
 * legend grid, the green index boxes, the counters and the list, whose rows are built by the inner
 * adapter and open detail screens. Swipes switch the legend between the server's color key and a
 * fixed list of passport types.
 */
package com.alrolia.embassy.visasechduleextended;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.alrolia.adapter.VisaScheduleColorInfoAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.embassy.visasection.VaccinationSchedule;
import com.alrolia.embassy.visasection.VisaSchedule;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own swipe listener, so onSwipeLeft and onSwipeRight only change what the
 * legend grid shows and never start a request.
 */
@SuppressLint("NewApi")
public class VisaScheduleExtended extends Activity implements SwipeLinearLayout.OnSwipeListener{
	/**
	 * Static, so it outlives this instance until onDestroy clears it; tapping it opens the country
	 * picker that changes iso and reloads the schedule.
	 */
	public static ImageView imgVVisaScheduleEmbFlag;
	/**
	 * Both fields are made non-focusable and clickable in init, so a tap opens a list dialog
	 * instead of the keyboard.
	 */
	public EditText eTVisaScheduleRegion;
	public ImageView iVVisaScheduleRegionLogo;
	public EditText eTVisaScheduleTrips;
	public ImageView iVVisaScheduleTripsLogo;

	private TextView tVVisaSchedulePTypeA;
	private TextView tVVisaSchedulePTypeD;
	private TextView tVVisaSchedulePTypeDS;
	private TextView tVVisaSchedulePTypeO;
	private TextView tVVisaSchedulePTypeS;
	private ListView lVVisaSchedule;
	/**
	 * One grid shared by two adapters: JSONVisaSchedule and onSwipeRight put the server's color
	 * key here, and onSwipeLeft puts the fixed passport type list here.
	 */
	private GridView gVVisaSchedulelegend;
	/**
	 * Written in two places, the end of JSONVisaSchedule and the reply handler in serviceCaller,
	 * and the handler runs last for each reply.
	 */
	private TextView tVVisaScheduleFilter;
	private TextView tVVisaScheduleLastUpdate;

	private TextView textViewNoData;
	private SwipeLinearLayout linearLayoutSwipe;

	private TextView textViewTotalRule;
	private TextView textViewTotalSchedule;
	/**
	 * Shows the reply's last update date, or "0" when the reply has none; static like the other
	 * header views and cleared in onDestroy.
	 */
	public static TextView textViewModified;
	private TextView textViewLastUpdatedDate;
	private RelativeLayout rlayVisaScheduleLeftView;

	private TextView textViewVaccineRule;
	/**
	 * Ten boxes for the visa index: JSONVisaSchedule turns boxes 1 through N green for an index N
	 * from 1 to 10.
	 */
	private TextView textViewVisaIndex1;
	private TextView textViewVisaIndex2;
	private TextView textViewVisaIndex3;
	private TextView textViewVisaIndex4;
	private TextView textViewVisaIndex5;
	private TextView textViewVisaIndex6;
	private TextView textViewVisaIndex7;
	private TextView textViewVisaIndex8;
	private TextView textViewVisaIndex9;
	private TextView textViewVisaIndex10;

	/**
	 * Request step: 1 asks for regions, 2 for travel purposes and 3 for the schedule. getData and
	 * the reply handler both read it, so it must be set before serviceCaller is called.
	 */
	private int call=0;
	/**
	 * Service name for the current step, taken from a string resource by getData and passed to
	 * AsyncServiceNew.
	 */
	private String arg;
	/**
	 * Request parameters rebuilt from scratch by getData on each serviceCaller call, so no
	 * parameter carries over between steps.
	 */
	private List<NameValuePair> pairs;

	/**
	 * Static header views, assigned in init and cleared in onDestroy only when they still belong
	 * to this instance.
	 */
	public static TextView tVVisaScheduleEmbName;
	public static TextView tVVisaScheduleCitizenship;
	public static TextView tVVisaScheduleCitizenshipCode3;
	private TextView tVVisaScheduleResult;

	/**
	 * Travel purposes from the step 2 reply, sorted by name and also stored in GlobalData.trips.
	 */
	private ArrayList<VisaObjectOfTrip> trips = new ArrayList<VisaObjectOfTrip>();
	/**
	 * Regions from the step 1 reply; each picker gets this list when it is opened, and a row tap
	 * passes it on to the nationality screen.
	 */
	private ArrayList<CommanRegion> listCommanRegions = new ArrayList<CommanRegion>();
	/**
	 * Public, and init replaces it with an empty object, so its ID starts null and getData falls
	 * back to the regionID string or an empty parameter.
	 */
	public CommanRegion region = new CommanRegion();
	public VisaObjectOfTrip travelPurpose = new VisaObjectOfTrip();
	private VisaScheduleExtendedAdapter scheduleAdapter;
	/**
	 * Static country code sent as citizen, and as destination unless the screen was opened from
	 * the visa schedule; because it is static, a value from an earlier instance remains if init
	 * finds no country.
	 */
	public static String iso = "";
	/**
	 * Static citizenship text looked up once in init from iso; getData turns it into the
	 * nationality parameter.
	 */
	public static String citizenship="";
	/**
	 * Last parsed schedule reply; onSwipeRight reads its color key to restore the legend.
	 */
	private GetVisaScheduleData visaScheduleData = new GetVisaScheduleData();
	private ArrayList<VisaScheduleData> visaSchedule = new ArrayList<VisaScheduleData>();
	/**
	 * Starts as the list passed in the extras, but JSONVisaSchedule replaces it with a new list on
	 * every schedule reply.
	 */
	private ArrayList<VisaScheduleColorInfo> colorInfo = new ArrayList<VisaScheduleColorInfo>();
	private VisaScheduleColorInfoAdapter colorInfoAdapter;
	/**
	 * True when the opening intent sets is_from_visa_schedule; it makes getData send selectedISO
	 * as the destination and init take iso from VisaSchedule.
	 */
	private boolean isFromVisaSchedule = false;
	private String selectedISO = "";
	/**
	 * These four strings come from the intent; the region and trips pickers reset the matching
	 * pair to "" when tapped, and getData prefers a non-empty ID here over the one in the region
	 * and travelPurpose objects.
	 */
	private String regionName = "";
	private String travelPurposeName = "";
	private String regionID = "";
	private String travelPurposeID = "";

    /**
     * Shows a progress dialog before init starts the request chain; that dialog is cancelled by
     * the schedule reply, by an offline check or by a parse error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visaschedule_extended);
		// When no login data exists the app is asked to close, yet the code below still runs, and
		// later reads of GlobalData.loginData depend on it.
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
		}
        // The dialog is not cancelable, so it stays on screen until code in a reply path or an
        // error path cancels it.
        try {
        	pDialog = new SweetAlertDialog(VisaScheduleExtended.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        init();

    }
	 /**
	  * A single reference for every progress dialog in this class: each new dialog replaces it, so
	  * every cancel or dismiss acts on the one created last.
	  */
	 private SweetAlertDialog pDialog;
	/**
	 * Fetches the customer's citizenships when Login.nationalityVisa is empty, fills that static
	 * list with country names, then opens the country picker. Picking a country sets iso and
	 * requests the schedule (step 3) directly, without reloading regions or purposes.
	 */
	void serviceCallerGet() {
        try {
        	pDialog = new SweetAlertDialog(VisaScheduleExtended.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
		try {
			AsyncServiceNew mObj = new AsyncServiceNew("",
					getString(R.string.getFamilyCitizenship),
					getFamilyCitizenship(), new ServicesListenerNew() {
						@Override
						public void onGetResult(final String result) {
							try {
								// An empty reply shows a toast and closes the progress dialog, and
								// no picker is opened.
								if (!result.equalsIgnoreCase("")) {

									JsonParsorFamilyCitizenship(result);
								} else {

									FunctionHelper.showToast(
											"No response from server",
											VisaScheduleExtended.this);
									if (pDialog != null) {
										pDialog.cancel();
									}
								}
							} catch (Exception e) {
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}

						// Turns the reply into country names with Gson and the local database,
						// then shows the picker. The progress dialog is cancelled at the end
						// whether or not the picker opened.
						private void JsonParsorFamilyCitizenship(String result) {

							try {
								Gson gc = new Gson();
								VisaScheduleFamilyCitizenship familyCitizenship = gc.fromJson(
										result,
										VisaScheduleFamilyCitizenship.class);

								// Each entry gives a country through a two-letter ISO code, or
								// failing that through a three-letter citizenship code converted
								// to two letters. An entry with neither is skipped, so if every
								// entry is skipped the list stays empty and the next flag tap
								// fetches again.
								for (VisaScheduleFamilyCitizenship.Citizenships mcCitizenships : familyCitizenship.getCitizenships()) {
									String ISO = mcCitizenships.getiSO();
									String Country = "";
									DataBaseSource databaseobj = new DataBaseSource(
											VisaScheduleExtended.this);
									// A two-letter code is looked up directly, so an entry such as
									// ISO "FR" never reaches the three-letter branch.
									if (ISO != null && !ISO.equalsIgnoreCase("")
											&& ISO.length() == 2) {
										Country = databaseobj.getCountryByISO(ISO);
										Login.nationalityVisa.add(Country);
									} else {
										// Only a three-letter citizenship code is converted; a
										// code of any other length adds nothing for this entry.
										if (mcCitizenships.getCitizenshipCode() != null
												&& !mcCitizenships
														.getCitizenshipCode()
														.equalsIgnoreCase("")
												&& mcCitizenships
														.getCitizenshipCode()
														.length() == 3) {
											String CitizenshipCode = mcCitizenships.getCitizenshipCode();
											ISO = databaseobj
													.get2ISOBy3ISO(CitizenshipCode);
											Country = databaseobj
													.getCountryByISO(ISO);
											Login.nationalityVisa.add(Country);
										}
									}
								}
								// Set even when the list is still empty; the flag and left view
								// handlers set the same flag before opening the picker.
								GlobalData.isNationality = true;
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The picker's String callback is the only one that acts; the region,
							// country bean and menu callbacks are left empty.
							try {
								final DialogCountry dialog = new DialogCountry(
										VisaScheduleExtended.this, true,
										new CitizenThreatMatrix.PickListener() {

											@Override
											public void mStartCall(
													String nationality) {
												try {
													// A new progress dialog replaces the reference, and
													// it stays up until the schedule reply or an error
													// cancels it.
													pDialog = new SweetAlertDialog(
															VisaScheduleExtended.this,
															SweetAlertDialog.PROGRESS_TYPE);
													pDialog.getProgressHelper()
															.setBarColor(
																	Color.parseColor("#A5DC86"));
													pDialog.setTitleText("Loading Please wait ....");
													pDialog.setCancelable(false);
													pDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}
												try {
													// iso changes before serviceCaller, so getData sends
													// the picked country as citizen; citizenship is not
													// looked up again here.
													iso = nationality;
													call = 3;
													serviceCaller();

												} catch (Exception e) {
													e.printStackTrace();
												}
											}

											@Override
											public void mStartCall(
													CommanRegion mCommanRegion) {
											}

											@Override
											public void mStartCall(
													CountryBean mCountryBean) {
											}

											@Override
											public void mStartCall(
													MainMenuBean mMainMenuBean) {
											}

										}, R.style.DialogSlideAnim);
								dialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT));
								dialog.show();
								System.gc();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
							// Runs right after the picker is shown, so it closes the dialog shown
							// while the citizenships loaded, not the one created when a country is
							// picked.
							if (pDialog != null) {
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String result) {
						}
					}, VisaScheduleExtended.this);
			// When offline the request is never started, so the dialog is cancelled here to avoid
			// leaving it on screen.
			if (FunctionHelper.isNetworkOnline(this)) {
				// From Honeycomb on, execute runs tasks one after another on a shared serial
				// executor, so the thread pool is chosen to let this task run without waiting
				// behind others.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				} else {
					mObj.execute(new String[] {});
				}
			} else {
				FunctionHelper
						.showToast("No internet Connection!", this);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Parameters for the citizenship request: the session ID, or "" when it is null, and the
	 * customer ID from the same login data.
	 */
	private List<NameValuePair> getFamilyCitizenship() {
		List<NameValuePair> mPairs = new ArrayList<NameValuePair>();
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		mPairs.add(new BasicNameValuePair("session_id", session_id));
		mPairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return mPairs;
	}
	
	 @Override
	    protected void onResume() {
		 super.onResume();
	      
	    }

	/**
	 * The static views are cleared only when they still point at this activity's views. If a newer
	 * instance has already set them in its own init, its references are kept. iso and citizenship
	 * are not cleared here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Comparing the context with this tells whether the static views still belong to this
		// instance.
		if (tVVisaScheduleEmbName != null && tVVisaScheduleEmbName.getContext() == this) {
			tVVisaScheduleEmbName = null;
			tVVisaScheduleCitizenship = null;
			tVVisaScheduleCitizenshipCode3 = null;
			textViewModified = null;
			imgVVisaScheduleEmbFlag = null;
		}
	}

    /**
     * Reads the extras, binds the views, chooses the starting country and wires up the taps, then
     * starts the chain at step 1. The chain goes regions, then purposes, then the schedule, each
     * step started from the previous reply.
     */
    private void init() {
		// Any of these string extras can be null when the caller left them out, and getData and
		// the parsers check them for null or "".
		isFromVisaSchedule = getIntent().getBooleanExtra("is_from_visa_schedule", false);
		selectedISO = getIntent().getStringExtra("selected_iso");
		regionName = getIntent().getStringExtra("regionName");
		regionID = getIntent().getStringExtra("regionID");
		travelPurposeName = getIntent().getStringExtra("travelpurpose");
		travelPurposeID = getIntent().getStringExtra("travelpurposeID");
		// The intent may hold "" instead of a list (the row tap handler puts "" when it has no
		// color key), which would make this cast throw; the value is replaced anyway when the
		// schedule reply arrives.
		colorInfo = (ArrayList<VisaScheduleColorInfo>) getIntent()
				.getSerializableExtra("colorInfo");
		tVVisaScheduleEmbName = (TextView) findViewById(R.id.tVVisaScheduleEmbName);
		tVVisaScheduleCitizenship = (TextView) findViewById(R.id.tVVisaScheduleCitizenship);
		tVVisaScheduleCitizenshipCode3 = (TextView) findViewById(R.id.tVVisaScheduleCitizenshipCode3);
		tVVisaScheduleLastUpdate = (TextView) findViewById(R.id.tVVisaScheduleLastUpdate);
		textViewLastUpdatedDate = (TextView) findViewById(R.id.textViewLastUpdatedDate);
		textViewModified = (TextView) findViewById(R.id.textViewModified);
		imgVVisaScheduleEmbFlag = (ImageView) findViewById(R.id.imgVVisaScheduleEmbFlag);
		eTVisaScheduleRegion = (EditText) findViewById(R.id.eTVisaScheduleRegion);
		iVVisaScheduleRegionLogo = (ImageView) findViewById(R.id.iVVisaScheduleRegionLogo);
		eTVisaScheduleTrips = (EditText) findViewById(R.id.eTVisaScheduleTrips);
		iVVisaScheduleTripsLogo = (ImageView) findViewById(R.id.iVVisaScheduleTripsLogo);
		tVVisaScheduleResult = (TextView) findViewById(R.id.tVVisaScheduleResult);
		tVVisaSchedulePTypeO = (TextView) findViewById(R.id.tVVisaSchedulePTypeO);
		tVVisaSchedulePTypeD = (TextView) findViewById(R.id.tVVisaSchedulePTypeD);
		tVVisaSchedulePTypeA = (TextView) findViewById(R.id.tVVisaSchedulePTypeA);
		tVVisaSchedulePTypeDS = (TextView) findViewById(R.id.tVVisaSchedulePTypeDS);
		tVVisaSchedulePTypeS = (TextView) findViewById(R.id.tVVisaSchedulePTypeS);
		lVVisaSchedule = (ListView) findViewById(R.id.lVVisaSchedule);

		textViewNoData = (TextView) findViewById(R.id.textViewNoData);
		gVVisaSchedulelegend = (GridView) findViewById(R.id.gVVisaSchedulelegend);
		tVVisaScheduleFilter = (TextView) findViewById(R.id.tVVisaScheduleFilter);
		textViewTotalRule = (TextView) findViewById(R.id.textViewTotalRule);
		textViewTotalSchedule = (TextView) findViewById(R.id.textViewTotalSchedule);
		rlayVisaScheduleLeftView = (RelativeLayout) findViewById(R.id.rlayVisaScheduleLeftView);

		// Swipes on this layout call onSwipeLeft and onSwipeRight below.
		linearLayoutSwipe = (SwipeLinearLayout) findViewById(R.id.linearLayoutSwipe);
		linearLayoutSwipe.setOnSwipeListener(this);

		textViewVaccineRule = (TextView) findViewById(R.id.textViewVaccineRule);
		// The vaccine rule count opens the vaccination schedule.
		textViewVaccineRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VisaScheduleExtended.this, VaccinationSchedule.class));
			}
		});
		textViewVisaIndex1 = (TextView) findViewById(R.id.textViewVisaIndex1);
		textViewVisaIndex2 = (TextView) findViewById(R.id.textViewVisaIndex2);
		textViewVisaIndex3 = (TextView) findViewById(R.id.textViewVisaIndex3);
		textViewVisaIndex4 = (TextView) findViewById(R.id.textViewVisaIndex4);
		textViewVisaIndex5 = (TextView) findViewById(R.id.textViewVisaIndex5);
		textViewVisaIndex6 = (TextView) findViewById(R.id.textViewVisaIndex6);
		textViewVisaIndex7 = (TextView) findViewById(R.id.textViewVisaIndex7);
		textViewVisaIndex8 = (TextView) findViewById(R.id.textViewVisaIndex8);
		textViewVisaIndex9 = (TextView) findViewById(R.id.textViewVisaIndex9);
		textViewVisaIndex10 = (TextView) findViewById(R.id.textViewVisaIndex10);

		// One database helper serves all the country, ISO and citizenship lookups that choose the
		// starting country.
		DataBaseSource dbSource = new DataBaseSource(VisaScheduleExtended.this);
		
		// Checks this class's static iso before replacing it with VisaSchedule's static iso. Only
		// this branch writes the country name into tVVisaScheduleEmbName from the code; the others
		// use the country name directly.
		if(isFromVisaSchedule && iso != null){
			iso = VisaSchedule.iso;
			Drawable flagDrawable = FunctionHelper.getImage(iso, VisaScheduleExtended.this);
			if (flagDrawable != null)
				imgVVisaScheduleEmbFlag.setImageDrawable(flagDrawable);

			if (iso != null) {
				String mCountryName = dbSource.getCountryByISO(iso);
				if (mCountryName != null) {
					tVVisaScheduleEmbName.setText(mCountryName);
				}
			} else {
				tVVisaScheduleEmbName.setText("");
			}

		} else
		if (Login.nationality != null && Login.nationality.size() > 0) {

			// The first saved nationality is treated as a country name and turned into a code,
			// which then gives the citizenship text and the three-letter code shown in the header.
			String country =  Login.nationality.get(0);
			tVVisaScheduleEmbName.setText(country);
			iso = dbSource.getISOByCountry(country);
			Drawable flagDrawable = FunctionHelper.getImage(iso,
					VisaScheduleExtended.this);
			if (flagDrawable != null)
				imgVVisaScheduleEmbFlag.setImageDrawable(flagDrawable);

			String mCitizenship = dbSource.getCitizenshipByISO(iso);
			try {
				if (mCitizenship != null) {
					tVVisaScheduleCitizenship.setText(mCitizenship);
				} else {
					tVVisaScheduleCitizenship.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mISO3 = dbSource.get3ISOBy2ISO(iso);
			try {
				if (mISO3 != null) {
					tVVisaScheduleCitizenshipCode3.setText(mISO3);
				} else {
					tVVisaScheduleCitizenshipCode3.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}   else if (GlobalData.defaultcountry.length() > 0) {

			// Fallback when no nationality is saved: the default country's code is used and only
			// the name and flag are shown, with no citizenship text.
			tVVisaScheduleEmbName.setText(GlobalData.defaultcountry);
			iso = dbSource.getISOByCountry(GlobalData.defaultcountry);

			Drawable flagDrawable = FunctionHelper.getImage(iso,
					VisaScheduleExtended.this);
			if (flagDrawable != null)
				imgVVisaScheduleEmbFlag.setImageDrawable(flagDrawable);

		}
		
		// Derived once from the iso chosen above; getData later maps it to the nationality
		// parameter, and a picker that changes iso leaves it as it is.
		citizenship = dbSource.getCitizenshipByISO(iso);

		// Fresh objects with null IDs, so getData sends the intent's IDs when present and
		// otherwise empty region and travelPurpose parameters.
		region = new CommanRegion();
		travelPurpose = new VisaObjectOfTrip();
		
		// Draws the flag from the final iso, which covers every branch above, including the case
		// where none ran and iso kept its old static value.
		Drawable flagDrawable = FunctionHelper.getImage(iso, VisaScheduleExtended.this);
		if (flagDrawable != null)
			imgVVisaScheduleEmbFlag.setImageDrawable(flagDrawable);

		try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Ads are requested with the emulator marked as a test device; any failure, such as a
            // missing AdView, is caught so the screen still loads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// A double tap on this layout opens the help dialog for the page.
		LinearLayout linearLayoutVisaSchedule = (LinearLayout) findViewById(R.id.linearLayoutVisaSchedule);
		linearLayoutVisaSchedule
				.setOnClickListener(new DoubleClickListener() {
					@Override
					public void onDoubleClick(View view) {
						HelpDialogs help = new HelpDialogs(VisaScheduleExtended.this,
								getString(R.string.help_visa_schedule_outside),
								R.style.DialogSlideAnim);
						help.setTitle("Visa Schedule Page");
						help.show();
					}
				});
		
		eTVisaScheduleTrips.setFocusable(false);
		eTVisaScheduleTrips.setClickable(true);
		eTVisaScheduleTrips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the passed-in purpose before the picker opens makes getData use the
				// travelPurpose object from now on instead of the string from the intent.
				travelPurposeName = "";
				travelPurposeID = "";
				// No picker opens without a country code, since the schedule request needs one as
				// citizen.
				if (iso != null && iso.length() > 0) {
					// The third argument is false here and true in the region picker; both get the
					// region list loaded by step 1.
					final SimpleListDialog dialog = new SimpleListDialog(
							VisaScheduleExtended.this,
							VisaScheduleExtended.this, false,
							new CitizenThreatMatrix.PickListener() {

								@Override
								public void mStartCall(String isoCode) {
									try {
										// Closes any progress dialog still open, then requests
										// step 3 without showing a new one.
										if (pDialog != null) {
											pDialog.dismiss();
											pDialog.cancel();
										}
										call = 3;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void mStartCall(CommanRegion mCommanRegion) {
								}

								@Override
								public void mStartCall(CountryBean mCountryBean) {
								}

								@Override
								public void mStartCall(
										MainMenuBean mMainMenuBean) {
								}
							}, R.style.DialogSlideAnim, listCommanRegions);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				} else {
					FunctionHelper.showToast(
							"Select Country First to continue.",
							VisaScheduleExtended.this);
				}
			}
		});

		eTVisaScheduleRegion.setFocusable(false);
		eTVisaScheduleRegion.setClickable(true);
		eTVisaScheduleRegion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the passed-in region makes getData fall back to the region object's ID
				// from now on.
				regionName = "";
				regionID = "";
				if (iso != null && iso.length() > 0) {
					final SimpleListDialog dialog = new SimpleListDialog(
							VisaScheduleExtended.this,
							VisaScheduleExtended.this, true, new CitizenThreatMatrix.PickListener() {

								@Override
								public void mStartCall(String isoCode) {
									try {
										if (pDialog != null) {
											pDialog.dismiss();
											pDialog.cancel();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										// Only the schedule is reloaded after a pick; regions and
										// purposes keep their step 1 and 2 values.
										call = 3;
										serviceCaller();
									} catch (Exception e) {
										e.printStackTrace();
										pDialog.cancel();
									}
								}

								@Override
								public void mStartCall(CommanRegion mCommanRegion) {
								}

								@Override
								public void mStartCall(CountryBean mCountryBean) {
								}

								@Override
								public void mStartCall(
										MainMenuBean mMainMenuBean) {
								}
							}, R.style.DialogSlideAnim, listCommanRegions);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.show();
				} else {
					FunctionHelper.showToast(
							"Select Country First to continue.",
							VisaScheduleExtended.this);
				}
			}
		});
		
		imgVVisaScheduleEmbFlag
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The citizenship list is fetched only while it is empty; after that the
						// picker opens straight from the static list.
						if (Login.nationalityVisa.size() == 0) {
							serviceCallerGet();
						} else {

							GlobalData.isNationality = true;
							final DialogCountry dialog = new DialogCountry(
									VisaScheduleExtended.this, true,
									new CitizenThreatMatrix.PickListener() {

										@Override
										public void mStartCall(
												String nationality) {
											try {
												pDialog = new SweetAlertDialog(
														VisaScheduleExtended.this,
														SweetAlertDialog.PROGRESS_TYPE);
												pDialog.getProgressHelper()
														.setBarColor(
																Color.parseColor("#A5DC86"));
												pDialog.setTitleText("Loading Please wait ....");
												pDialog.setCancelable(false);
												pDialog.show();
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												iso = nationality;
												call = 3;
												serviceCaller();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										@Override
										public void mStartCall(
												CommanRegion mCommanRegion) {
										}

										@Override
										public void mStartCall(
												CountryBean mCountryBean) {
										}

										@Override
										public void mStartCall(
												MainMenuBean mMainMenuBean) {
										}

									}, R.style.DialogSlideAnim);

							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							dialog.show();
							System.gc();
						}
					}
				});
		
		
		rlayVisaScheduleLeftView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as the flag tap: fetch the citizenships first if none are
						// loaded, otherwise open the picker.
						if (Login.nationalityVisa.size() == 0) {
							serviceCallerGet();
						} else {

							GlobalData.isNationality = true;
							final DialogCountry dialog = new DialogCountry(
									VisaScheduleExtended.this, true,
									new CitizenThreatMatrix.PickListener() {

										@Override
										public void mStartCall(
												String nationality) {
											try {
												pDialog = new SweetAlertDialog(
														VisaScheduleExtended.this,
														SweetAlertDialog.PROGRESS_TYPE);
												pDialog.getProgressHelper()
														.setBarColor(
																Color.parseColor("#A5DC86"));
												pDialog.setTitleText("Loading Please wait ....");
												pDialog.setCancelable(false);
												pDialog.show();
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												iso = nationality;
												call = 3;
												serviceCaller();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										@Override
										public void mStartCall(
												CommanRegion mCommanRegion) {
										}

										@Override
										public void mStartCall(
												CountryBean mCountryBean) {
										}

										@Override
										public void mStartCall(
												MainMenuBean mMainMenuBean) {
										}

									}, R.style.DialogSlideAnim);

							dialog.getWindow().setBackgroundDrawable(
									new ColorDrawable(Color.TRANSPARENT));
							dialog.show();
							System.gc();
						}

					}
				});

		// Starts the chain; serviceCaller catches its own errors, so this catch only guards the
		// call itself.
		try {
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds arg and pairs for the current value of call. Steps 1 and 2 send only the nationality
	 * and session ID, plus embId for step 2; step 3 adds citizen, region, travelPurpose and
	 * destination. Every step ends with nationality and session_id.
	 */
	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		// A value of call other than 1, 2 or 3 leaves arg as it was from the last request and
		// sends only the common parameters.
		if (call == 1) {
			arg = getResources().getString(R.string.getRegion);
		} else if (call == 2) {
			arg = getResources().getString(R.string.getTravelPurpose);
			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
		} else if (call == 3) {
			arg = getResources().getString(R.string.getVisaScheduleExtended);
			pairs.add(new BasicNameValuePair("citizen", iso));

			// The region is chosen in order: a non-empty regionID from the intent, then a non-null
			// ID on the region object, then "". For example, regionID "" with a region ID of "7"
			// sends region=7.
			if(regionID != null && !regionID.equalsIgnoreCase("")){
				pairs.add(new BasicNameValuePair("region", regionID));
			} else if (region.getRegionID() != null) {
				pairs.add(new BasicNameValuePair("region", region.getRegionID()));
			} else {
				pairs.add(new BasicNameValuePair("region", ""));
			}
			// Same order for the purpose: the intent's non-empty ID first, then the travelPurpose
			// object's ID, then "".
			if(travelPurposeID != null && !travelPurposeID.equalsIgnoreCase("")){
				pairs.add(new BasicNameValuePair("travelPurpose", travelPurposeID));
			} else if (travelPurpose.getTravelPurposeID() != null) {
				pairs.add(new BasicNameValuePair("travelPurpose", travelPurpose
						.getTravelPurposeID()));
			} else {
				pairs.add(new BasicNameValuePair("travelPurpose", ""));
			}

			// From the visa schedule screen the destination is the ISO that screen passed in;
			// otherwise it is the citizen code itself.
			if(isFromVisaSchedule){
				try {
					pairs.add(new BasicNameValuePair("destination", selectedISO));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					pairs.add(new BasicNameValuePair("destination", iso));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Add parameter of local nationality
		if (iso != null && !iso.equalsIgnoreCase("")) {
			DataBaseSource source = new DataBaseSource(VisaScheduleExtended.this);

			// The nationality code comes from the citizenship text set in init, not from the
			// current iso, and is sent only while iso is non-empty.
			String ISO3 = source.getCitizenCodeISOByCitizenship(citizenship);
			pairs.add(new BasicNameValuePair("nationality", ISO3));
		} else {
			pairs.add(new BasicNameValuePair("nationality", ""));
		}

		// A null session ID is sent as an empty value rather than left out.
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
	}

	/**
	 * Reports which selection is missing and starts step 3 only when the travel purpose ID is
	 * non-null. With region "3" and purpose null nothing is shown or sent; with both null both
	 * toasts show; with purpose "" the request still goes out.
	 */
	public void getVisaSchedule() {
		try {
			Boolean mRegion = false;
			if (region.getRegionID() != null) {
				mRegion = true;
			} else {
				mRegion = false;
				if (travelPurpose.getTravelPurposeID() == null
						|| travelPurpose.getTravelPurposeID().length() == 0) {
					FunctionHelper.showToast("Select Travel Purpose to continue. ",this);
				}
			}
			Boolean mTravelPurpose = false;
			// Only this flag decides whether the request is made.
			if (travelPurpose.getTravelPurposeID() != null) {
				mTravelPurpose = true;
			} else {
				mTravelPurpose = false;
				if (region.getRegionID() == null
						|| region.getRegionID().length() == 0) {
					FunctionHelper.showToast("Select Region to continue. ",this);
				}
			}
			// A new progress dialog replaces the reference before step 3 starts, and the schedule
			// reply cancels it.
			if (mTravelPurpose) {
				try {
		        	pDialog = new SweetAlertDialog(VisaScheduleExtended.this, SweetAlertDialog.PROGRESS_TYPE);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one request for the current step and handles its reply. A region or purpose reply (a
	 * JSON array) starts the next step from inside the handler, and a schedule reply (a JSON
	 * object) fills the screen. After each reply the filter label is rewritten from the intent's
	 * names.
	 */
	void serviceCaller() throws Exception {
		try {
			// getData must run first, because the service name and parameters used below come from
			// the fields it sets.
			getData();
			AsyncServiceNew mObj = new AsyncServiceNew("", arg, pairs,
					new ServicesListenerNew() {
						@Override
						public void onGetResult(final String result) {
							try {
								// nextValue shows whether the reply is an object or an array.
								// Steps 1 and 2 expect arrays and step 3 an object. An empty reply
								// makes nextValue throw, and the catch then cancels the dialog.
								Object json = new JSONTokener(result).nextValue();
								if (json instanceof JSONObject) {
									JSONObject jsonObject = new JSONObject(result);
									// The handler reads call when the reply arrives, not when the
									// request was sent, so a reply is dispatched by whatever step
									// was set last.
									if (call == 3) {
										JSONVisaSchedule(jsonObject);
									}

								} else if (json instanceof JSONArray) {
									JSONArray jsonObject = new JSONArray(result);

									if (call == 1) {
										JSONParserRegions(jsonObject);
										// Waits one second on the thread running this callback
										// before the next request starts.
										Thread.sleep(1000);
										// Steps advance only from these replies: 1 to 2 and 2 to
										// 3. Step 3 does not call back, so the chain ends there.
										call = 2;
										serviceCaller();
									} else if (call == 2) {
										JSONParserObjOfTrip(jsonObject);
										Thread.sleep(1000);
										call = 3;
										serviceCaller();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
							try {
								// A name cleared by a picker leaves the text written by
								// JSONVisaSchedule.
								if ("".equals(regionName) || "".equals(travelPurposeName)) {
									return;
								}
								// With regionName "Asia" and travelPurposeName null the label
								// reads "Asia/All travel purposes". With both set it reads
								// "Asia/Business". With both null it reads "All regions/All travel
								// purposes". A null region with a purpose set leaves the label
								// unchanged.
								if (regionName  != null) {
									tVVisaScheduleFilter.setText("Results have been filtered: "
											+ regionName + "/All travel purposes");
								}

								if (regionName  != null && travelPurposeName != null ) {
									tVVisaScheduleFilter.setText("Results have been filtered: "
											+ regionName + "/"
											+ travelPurposeName);
								}

								if (regionName  == null && travelPurposeName == null) {
									tVVisaScheduleFilter
											.setText("Results have been filtered: All regions/All travel purposes");
								}

							} catch (Exception e) {
								try {
									e.printStackTrace();
								} catch (Exception e2) {
									e2.printStackTrace();
								}

							}

						}

						@Override
						public void onLogOut(String result) {
						}
					}, VisaScheduleExtended.this);
			// Offline, no request is made and the dialog is cancelled, which also stops the chain
			// at the current step.
			if (FunctionHelper.isNetworkOnline(this)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				} else {
					mObj.execute(new String[] {});
				}
			} else {
				FunctionHelper
						.showToast("No internet Connection!", this);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Replaces the region list with the reply's entries. When a region name came in through the
	 * intent, it copies that name and ID into the region object and shows the logo of the first
	 * region whose ID matches.
	 */
	private void JSONParserRegions(JSONArray mArray) {
		try {
			// A new list replaces the old one; pickers made after this see the new regions, since
			// they receive the field when opened.
			listCommanRegions = new ArrayList<CommanRegion>();
			Gson gc = new Gson();
			if (mArray != null) {
				for (int i = 0; i < mArray.length(); i++) {
					listCommanRegions.add(gc.fromJson(
							mArray.getString(i),
							CommanRegion.class));
				}
			}

			// Filling the region object here makes JSONVisaSchedule's filter text use the
			// passed-in region name.
			if (regionName != null && !regionName.equalsIgnoreCase("")) {
				region.setRegionName(regionName);
				region.setRegionID(regionID);

				eTVisaScheduleRegion.setText(regionName);
				for(CommanRegion reg : listCommanRegions){
					// A region with a null ID throws here, and the catch cancels the dialog; a
					// null regionID just finds no match and shows no logo.
					if(reg.getRegionID().equalsIgnoreCase(regionID)) {
						ImageLoaderFull imgFull = new ImageLoaderFull(
								VisaScheduleExtended.this);
						imgFull.intializeProgressBar(new ProgressBar(
								VisaScheduleExtended.this));
						imgFull.DisplayImage(reg.getLogo(),
								iVVisaScheduleRegionLogo);
						break;
					}
				}
			}

		} catch (Exception e) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Builds the travel purpose list, sorted without regard to case, and publishes it in
	 * GlobalData.trips. When a purpose came in through the intent, it appends that purpose and
	 * shows its name and the image of the first purpose with the same ID.
	 */
	private void JSONParserObjOfTrip(JSONArray mArray) {
		try {

			Gson gc = new Gson();
			// Each reply replaces the list, so purposes from an earlier reply are not kept.
			trips = new ArrayList<VisaObjectOfTrip>();
			if (mArray != null) {
				for (int i = 0; i < mArray.length(); i++) {
					trips.add(gc.fromJson(
							mArray.getString(i).toString(),
							VisaObjectOfTrip.class));
				}

				// Sorting compares names case-insensitively, so "business" and "Business" sort
				// together; a null name throws and ends up in the catch.
				Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
								public int compare(VisaObjectOfTrip s1,VisaObjectOfTrip s2) {
									return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
								}});
				// GlobalData.trips holds this same list, so the intent's purpose appended below
				// shows up there too, after the sorted entries.
				GlobalData.trips = trips;

				// Unlike the region parser, this leaves the travelPurpose object untouched, so
				// getData sends the purpose through travelPurposeID.
				if (travelPurposeName != null && !travelPurposeName.equalsIgnoreCase("")) {
					VisaObjectOfTrip trav = new VisaObjectOfTrip();
					trav.setTravelPurposeID(travelPurposeID);
					trav.setTravelPurpose(travelPurposeName);
					trips.add(trav);

					eTVisaScheduleTrips.setText(travelPurposeName);
					// Server entries come before the appended one, so a server purpose with the
					// same ID supplies the image if there is one; otherwise the appended entry
					// matches.
					for(VisaObjectOfTrip reg : trips){
						if(reg.getTravelPurposeID().equalsIgnoreCase(travelPurposeID)) {
							ImageLoaderFull imgFull = new ImageLoaderFull(
									VisaScheduleExtended.this);
							imgFull.intializeProgressBar(new ProgressBar(
									VisaScheduleExtended.this));
							imgFull.DisplayImage(reg.getImg(),
									iVVisaScheduleTripsLogo);
							break;
						}
					}
				}
			} else {
				// Only reached when a null array is passed in; the reply handler always builds an
				// array before calling this.
				FunctionHelper
						.showToast(
								getResources().getString(
										R.string.noData),
								VisaScheduleExtended.this);
			}
		} catch (Exception e) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Parses a schedule reply and fills the screen. With status 1 it shows the vaccine count, the
	 * index boxes, the list or the "no data" view, and the update label; any other status goes to
	 * FunctionHelper.appUniqueTask with the reply's error text. The counters, filter label and
	 * dates are filled in either case, and the progress dialog is closed at the end.
	 */
	private void JSONVisaSchedule(JSONObject js) {

		// All three fields start empty, so a reply without a color key leaves colorInfo empty
		// while the grid keeps the adapter it last had.
		visaScheduleData = new GetVisaScheduleData();
		visaSchedule = new ArrayList<VisaScheduleData>();
		colorInfo = new ArrayList<VisaScheduleColorInfo>();

		// The list stays hidden unless a non-empty schedule arrives below.
		lVVisaSchedule.setVisibility(View.GONE);
		Gson gc = new Gson();
		try {
			visaScheduleData = gc.fromJson(js.toString(),
					GetVisaScheduleData.class);

			// The legend is replaced only when the reply has at least one color entry.
			if (visaScheduleData.getColorInfo() != null
					&& visaScheduleData.getColorInfo().size() > 0) {
				colorInfo = visaScheduleData.getColorInfo();

				colorInfoAdapter = new VisaScheduleColorInfoAdapter(
						VisaScheduleExtended.this, 0, colorInfo);
				gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
				colorInfoAdapter.notifyDataSetChanged();
				colorInfoAdapter.notifyDataSetInvalidated();
			}
			if (visaScheduleData.getStatus() == 1) {

					try {
						// The vaccine count is written as a number; tapping this view opens the
						// vaccination schedule.
						if(textViewVaccineRule != null)
						textViewVaccineRule.setText(String.valueOf(visaScheduleData.getVaccine()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						int index = visaScheduleData.getVisa_index();

						// An index N from 1 to 10 turns boxes 1 through N green, so index 4 colors
						// boxes 1 to 4; values outside that range change nothing. No box is reset
						// here, so boxes made green by an earlier reply stay green.
						switch (index) {
						case 1:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							break;
						case 2:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							break;
						case 3:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							break;
						case 4:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							break;
						case 5:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							break;
						case 6:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							textViewVisaIndex6.setBackgroundColor(Color.GREEN);
							break;
						case 7:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							textViewVisaIndex6.setBackgroundColor(Color.GREEN);
							textViewVisaIndex7.setBackgroundColor(Color.GREEN);
							break;
						case 8:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							textViewVisaIndex6.setBackgroundColor(Color.GREEN);
							textViewVisaIndex7.setBackgroundColor(Color.GREEN);
							textViewVisaIndex8.setBackgroundColor(Color.GREEN);
							break;
						case 9:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							textViewVisaIndex6.setBackgroundColor(Color.GREEN);
							textViewVisaIndex7.setBackgroundColor(Color.GREEN);
							textViewVisaIndex8.setBackgroundColor(Color.GREEN);
							textViewVisaIndex9.setBackgroundColor(Color.GREEN);
							break;
						case 10:
							textViewVisaIndex1.setBackgroundColor(Color.GREEN);
							textViewVisaIndex2.setBackgroundColor(Color.GREEN);
							textViewVisaIndex3.setBackgroundColor(Color.GREEN);
							textViewVisaIndex4.setBackgroundColor(Color.GREEN);
							textViewVisaIndex5.setBackgroundColor(Color.GREEN);
							textViewVisaIndex6.setBackgroundColor(Color.GREEN);
							textViewVisaIndex7.setBackgroundColor(Color.GREEN);
							textViewVisaIndex8.setBackgroundColor(Color.GREEN);
							textViewVisaIndex9.setBackgroundColor(Color.GREEN);
							textViewVisaIndex10.setBackgroundColor(Color.GREEN);
							break;
						default:
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				// Both the raw JSON key and the parsed result must be present before the list and
				// the update label change.
				if (!js.isNull("result")) {
					if (visaScheduleData.getResult() != null) {
						visaSchedule = visaScheduleData.getResult()
								.getVisaSchedule();
						// A non-empty schedule shows the list with a count such as "Result: 12";
						// an empty one shows "Result: 0", the no-data view and a toast.
						if (visaSchedule.size() > 0) {
							textViewNoData.setVisibility(View.GONE);
							lVVisaSchedule.setVisibility(View.VISIBLE);
							tVVisaScheduleResult.setText("Result: " + String.valueOf(visaSchedule.size()));
							scheduleAdapter = new VisaScheduleExtendedAdapter(
									VisaScheduleExtended.this, 0, visaSchedule);
							lVVisaSchedule.setAdapter(scheduleAdapter);
							scheduleAdapter.notifyDataSetChanged();
							scheduleAdapter.notifyDataSetInvalidated();
						} else {

							tVVisaScheduleResult.setText("Result: " + String.valueOf(0));

							textViewNoData.setVisibility(View.VISIBLE);
							lVVisaSchedule.setVisibility(View.GONE);
							FunctionHelper
									.showToast(
											getResources()
													.getString(
															R.string.noData),
											VisaScheduleExtended.this);
						}

						if (visaScheduleData.getResult().getLastUpdateDate() != null
								&& !visaScheduleData.getResult()
										.getLastUpdateDate()
										.equalsIgnoreCase("")) {

							tVVisaScheduleLastUpdate.setVisibility(View.VISIBLE);
							tVVisaScheduleLastUpdate
									.setText("Last Updated "
											+ visaScheduleData.getResult()
													.getLastUpdateDate());
						} else {
							// An empty date hides this label until a later reply has a date.
							tVVisaScheduleLastUpdate.setVisibility(View.GONE);
						}
					}

				}
			} else {

				// Closes the dialog before appUniqueTask is called with a non-1 status, which may
				// show its own UI.
				if (pDialog != null) {
					pDialog.cancel();
					pDialog.dismiss();
				}
				
				// An empty schedule in a failed reply also switches to the no-data view; with a
				// null result the view is left as it was.
				if (visaScheduleData.getResult() != null && visaScheduleData.getResult().getVisaSchedule().size() == 0) {
					textViewNoData.setVisibility(View.VISIBLE);
					lVVisaSchedule.setVisibility(View.GONE);
				}
				
				// The error text is "" when the reply has no error key or it is null.
				if (visaScheduleData.getStatus() != 1) {
					String error = "";
					if (!js.isNull("error"))
						error = js.getString("error");

					FunctionHelper
							.appUniqueTask(
									VisaScheduleExtended.this,
									visaScheduleData.getStatus(),
									error);
				}
			}

			// These blocks each read getResult() and have their own catch, so a missing result
			// throws in each block separately and one failure does not skip the others.
			try {
				if (visaScheduleData.getResult().getTotalRule() != null	&& !visaScheduleData.getResult().getTotalRule().equalsIgnoreCase("")) {
					textViewTotalRule.setText(String.valueOf(visaScheduleData.getResult().getTotalRule()));
				} else {
					textViewTotalRule.setText("0" );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Uses the region and travelPurpose objects rather than the intent strings; the reply
			// handler in serviceCaller may rewrite the label right after this method returns.
			try {
				if (region.getRegionName() != null) {
					tVVisaScheduleFilter.setText("Results have been filtered: "
							+ region.getRegionName() + "/All travel purposes");
				}

				if (region.getRegionName() != null && travelPurpose.getTravelPurpose() != null) {
					tVVisaScheduleFilter.setText("Results have been filtered: "
							+ region.getRegionName() + "/"
							+ travelPurpose.getTravelPurpose());
				}

				if (region.getRegionName() == null && travelPurpose.getTravelPurpose() == null) {
					tVVisaScheduleFilter
							.setText("Results have been filtered: All regions/All travel purposes");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (visaScheduleData.getResult().getTotalSchedule() != null	&& !visaScheduleData.getResult().getTotalSchedule().equalsIgnoreCase("")) {
					textViewTotalSchedule.setText(String.valueOf(visaScheduleData.getResult().getTotalSchedule()));
				} else {
					textViewTotalSchedule.setText("0" );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no date, textViewModified shows "0", while tVVisaScheduleLastUpdate above is
			// hidden.
			try {
				if (visaScheduleData.getResult().getLastUpdateDate() != null	&& !visaScheduleData.getResult().getLastUpdateDate().equalsIgnoreCase("")) {
					textViewModified.setText(String.valueOf(visaScheduleData.getResult().getLastUpdateDate()));
				} else {
					textViewModified.setText("0" );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// This date is today's date on the device in the helper's format, not a date from
				// the reply.
				textViewLastUpdatedDate.setText(FunctionHelper.getCurrentDateInDDMMYYYY());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// An error in parsing or in the status handling skips every UI update after it, but
			// the dialog is still closed.
			e.printStackTrace();
			pDialog.cancel();
		}
		// The dialog reference is closed once more here, covering the success path and a dialog
		// created after the failure branch cancelled one.
		if (pDialog != null) {
			pDialog.cancel();
			pDialog.dismiss();
		}
	}

	/**
	 * Builds one row per destination from the schedule list. Each row shows the country, its flag
	 * and five passport type cells; taps on the O, D and DS cells open the detail screen, and taps
	 * on the S and A cells show a toast.
	 */
	class VisaScheduleExtendedAdapter extends ArrayAdapter<VisaScheduleData> {
		/**
		 * The adapter reads this list directly; the base ArrayAdapter is given no items, so
		 * getCount and getView both go through this field.
		 */
		ArrayList<VisaScheduleData> data = new ArrayList<VisaScheduleData>();
		/**
		 * One holder field shared by every row, reassigned on each getView call; the click
		 * listeners take their holder from the view's tag instead.
		 */
		RegardingTypeHolder holder;
		private LayoutInflater inflater = null;
		Context context;

		public VisaScheduleExtendedAdapter(Context context, int textViewResourceId,
										   ArrayList<VisaScheduleData> data) {
			// The superclass gets no list, so ArrayAdapter methods such as getItem do not see
			// these items.
			super(context, textViewResourceId);
			this.context = context;
			this.data = data;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Counts this class's list, since the base adapter holds no items.
		 */
		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * Reuses rows through a holder kept in the row tag. position is stored on the holder each
		 * time, so listeners on a recycled row reach the current item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Views are looked up only when a row is first inflated; a recycled row gets its
			// holder back from the tag.
			if (row == null) {
				row = inflater.inflate(R.layout.row_visaschedule_new, parent,
						false);
				holder = new RegardingTypeHolder();
				holder.iVVisaScheduleDestinationCountryName = (TextView) row
						.findViewById(R.id.iVVisaScheduleDestinationCountryName);
				holder.iVVisaScheduleDestination = (ImageView) row
						.findViewById(R.id.iVVisaScheduleDestination);

				holder.tVVisaTypeO = (LinearLayout) row
						.findViewById(R.id.tVVisaTypeO);
				holder.textViewAllowDaysTypeO = (TextView) row
						.findViewById(R.id.textViewAllowDaysTypeO);
				holder.textViewMaxDaysTypeO = (TextView) row
						.findViewById(R.id.textViewMaxDaysTypeO);

				holder.tVVisaTypeD = (LinearLayout) row
						.findViewById(R.id.tVVisaTypeD);
				holder.textViewAllowDaysTypeD = (TextView) row
						.findViewById(R.id.textViewAllowDaysTypeD);
				holder.textViewMaxDaysTypeD = (TextView) row
						.findViewById(R.id.textViewMaxDaysTypeD);

				holder.tVVisaTypeS = (LinearLayout) row
						.findViewById(R.id.tVVisaTypeS);
				holder.textViewAllowDaysTypeS = (TextView) row
						.findViewById(R.id.textViewAllowDaysTypeS);
				holder.textViewMaxDaysTypeS = (TextView) row
						.findViewById(R.id.textViewMaxDaysTypeS);

				holder.tVVisaTypeDS = (LinearLayout) row
						.findViewById(R.id.tVVisaTypeDS);
				holder.textViewAllowDaysTypeDS = (TextView) row
						.findViewById(R.id.textViewAllowDaysTypeDS);
				holder.textViewMaxDaysTypeDS = (TextView) row
						.findViewById(R.id.textViewMaxDaysTypeDS);

				holder.tVVisaTypeA = (LinearLayout) row
						.findViewById(R.id.tVVisaTypeA);
				holder.textViewAllowDaysTypeA = (TextView) row
						.findViewById(R.id.textViewAllowDaysTypeA);
				holder.textViewMaxDaysTypeA = (TextView) row
						.findViewById(R.id.textViewMaxDaysTypeA);

				holder.linearLayoutVisaScheduleExtended = (LinearLayout) row.findViewById(R.id.linearLayoutVisaScheduleExtended);
				row.setTag(holder);

			} else {
				holder = (RegardingTypeHolder) row.getTag();
			}

			final VisaScheduleData info = data.get(position);
			// Updated on every bind so the cell listeners, which read the holder from the tag, use
			// this row's index.
			holder.position = position;
			// Each cell's background comes from its schedule's color code; with a null color
			// object the cell keeps the background it had before, including one left by a recycled
			// row.
			if(info.getScheduleColorO() != null){
				holder.tVVisaTypeO.setBackgroundColor(Color
					.parseColor(info.getScheduleColorO().getColorCode()));
			}
			
			if(info.getScheduleColorD() != null){
				holder.tVVisaTypeD.setBackgroundColor(Color
						.parseColor(info.getScheduleColorD().getColorCode()));
			}
			if(info.getScheduleColorS() != null){
				holder.tVVisaTypeS.setBackgroundColor(Color
						.parseColor(info.getScheduleColorS().getColorCode()));
			}
			if(info.getScheduleColorDS() != null){
				holder.tVVisaTypeDS.setBackgroundColor(Color
						.parseColor(info.getScheduleColorDS().getColorCode()));
			}
			if(info.getScheduleColorA() != null){
				holder.tVVisaTypeA.setBackgroundColor(Color
						.parseColor(info.getScheduleColorA().getColorCode()));
			}
			
			// The destination is a country code: it gives the name shown and the flag drawable,
			// and a null code leaves both as they were.
			if (info.getDestination() != null) {
				DataBaseSource db = new DataBaseSource(context);
				String mCountryName = db.getCountryByISO(info.getDestination());
				if (mCountryName != null) {
					holder.iVVisaScheduleDestinationCountryName.setText(mCountryName);
				} else {
					holder.iVVisaScheduleDestinationCountryName.setText("");
				}
				Drawable flagDrawable = FunctionHelper.getImage(info.getDestination(),(Activity) context);
				if (flagDrawable != null)holder.iVVisaScheduleDestination.setImageDrawable(flagDrawable);
			}
		
			try {
                DataBaseSource db = new DataBaseSource(context);
                String Country = db.getCountryByISO(info.getDestination());
                // Rewrites the name set above: a nationality flag of 0 shows the plain name, and
                // any other value adds " + " to mark rows that open the nationality screen.
                if (info.getNationalityFlag() == 0) {
					holder.iVVisaScheduleDestinationCountryName.setText(Country);
                } else {

					holder.iVVisaScheduleDestinationCountryName.setText(Country + " + ");
                }
				// The row layout stores its own position in its tag, read back by the click
				// listener.
				holder.linearLayoutVisaScheduleExtended.setTag(position);
				holder.linearLayoutVisaScheduleExtended
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int i = (Integer) v.getTag();
								// A flag of 0 only shows a toast; otherwise the nationality screen
								// opens for this destination with the current region, purpose and
								// color key.
								if (data.get(i).getNationalityFlag() == 0) {
									FunctionHelper.showToast("No Data!",context);
								} else {
									Intent localIntent = new Intent(
											VisaScheduleExtended.this,
											VisaScheduleNationality.class);
									localIntent.putExtra("listCommanRegions", listCommanRegions);
									localIntent.putExtra("nationalityFlag", data.get(i).getDestination());
									// Each extra prefers the non-empty string from the intent and
									// falls back to the matching object's value, the same order
									// getData uses.
									if (regionName != null && !regionName.equalsIgnoreCase("")) {
										localIntent.putExtra("regionName", regionName);
									} else {
										localIntent.putExtra("regionName", region.getRegionName());
									}
									if (regionID != null && !regionID.equalsIgnoreCase("")) {
										localIntent.putExtra("regionID", regionID);
									} else {
										localIntent.putExtra("regionID", region.getRegionID());
									}
									if (travelPurposeName != null && !travelPurposeName.equalsIgnoreCase("")) {
										localIntent.putExtra("travelpurpose", travelPurposeName);
									} else {
										localIntent.putExtra("travelpurpose", travelPurpose.getTravelPurpose());
									}
									if (travelPurposeID != null && !travelPurposeID.equalsIgnoreCase("")) {
										localIntent.putExtra("travelpurposeID", travelPurposeID);
									} else {
										localIntent.putExtra("travelpurposeID", travelPurpose.getTravelPurposeID());
									}
									// With no color key the extra is "" rather than a list; init
									// of this class casts that extra to a list.
									if(colorInfo != null && colorInfo.size() > 0){
										localIntent.putExtra("colorInfo", colorInfo);
									} else {
										localIntent.putExtra("colorInfo", "");
									}
									startActivity(localIntent);
									overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
								}
							}
						});

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// The holder goes in the cell's tag so the listener finds the row's position when
				// the cell is tapped.
				holder.tVVisaTypeO.setTag(holder);
				if(info.getScheduleColorO() != null){
					// Day counts are written only when both are present; otherwise both are
					// blanked.
					if (info.getScheduleColorO().getAllowDays() != null	&& info.getScheduleColorO().getMaxDays() != null) {
						holder.textViewAllowDaysTypeO.setText(info.getScheduleColorO().getAllowDays());
						holder.textViewMaxDaysTypeO.setText(info.getScheduleColorO().getMaxDays());
					} else {
						holder.textViewAllowDaysTypeO.setText("");
						holder.textViewMaxDaysTypeO.setText("");
					}
				}

				// Opens the detail screen for passport type O with the O, D and DS color codes,
				// null for any that are missing, plus the destination and the region name, using a
				// slide transition.
				holder.tVVisaTypeO.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
								Intent mIntent = new Intent(context,VisaScheduleVisaDetail.class);
								mIntent.putExtra("scheduleTypeId",data.get(holder.position).getID());
								mIntent.putExtra("colorCodeO",data.get(holder.position).getScheduleColorO() != null ? data.get(holder.position).getScheduleColorO().getColorCode() : null);
								mIntent.putExtra("colorCodeD",data.get(holder.position).getScheduleColorD() != null ? data.get(holder.position).getScheduleColorD().getColorCode() : null);
								mIntent.putExtra("colorCodeDS",data.get(holder.position).getScheduleColorDS() != null ? data.get(holder.position).getScheduleColorDS().getColorCode() : null);
								mIntent.putExtra("destination",data.get(holder.position).getDestination());
								mIntent.putExtra("passportType", "O");
								mIntent.putExtra("colorInfo", "");
								mIntent.putExtra("region",region.getRegionName());
								startActivity(mIntent);
								overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// The text color comes from FunctionHelper.colorCode applied to the cell's color;
				// a null color object throws here and the catch leaves the text colors as they
				// were.
				String colorCode = FunctionHelper
						.colorCode(info.getScheduleColorO().getColorCode());
				holder.textViewAllowDaysTypeO.setTextColor(Color
						.parseColor(colorCode));
				holder.textViewMaxDaysTypeO.setTextColor(Color
						.parseColor(colorCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				holder.tVVisaTypeD.setTag(holder);
				if(info.getScheduleColorD() != null){
					if (info.getScheduleColorD().getAllowDays() != null	&& info.getScheduleColorD().getMaxDays() != null) {
						holder.textViewAllowDaysTypeD.setText(info.getScheduleColorD().getAllowDays());
						holder.textViewMaxDaysTypeD.setText(info.getScheduleColorD().getMaxDays());
					} else {
						holder.textViewAllowDaysTypeD.setText("");
						holder.textViewMaxDaysTypeD.setText("");
					}
				}

				// Same detail request as the O cell with type "D", except that it leaves out
				// colorInfo and starts the screen without the slide transition.
				holder.tVVisaTypeD.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
								Intent mIntent = new Intent(context,VisaScheduleVisaDetail.class);
								mIntent.putExtra("scheduleTypeId",data.get(holder.position).getID());
								mIntent.putExtra("colorCodeO",data.get(holder.position).getScheduleColorO() != null ? data.get(holder.position).getScheduleColorO().getColorCode() : null);
								mIntent.putExtra("colorCodeD",data.get(holder.position).getScheduleColorD() != null ? data.get(holder.position).getScheduleColorD().getColorCode() : null);
								mIntent.putExtra("colorCodeDS",data.get(holder.position).getScheduleColorDS() != null ? data.get(holder.position).getScheduleColorDS().getColorCode() : null);
								mIntent.putExtra("destination",data.get(holder.position).getDestination());
								mIntent.putExtra("passportType", "D");
								mIntent.putExtra("region",region.getRegionName());
								context.startActivity(mIntent);
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String colorCode = FunctionHelper
						.colorCode(info.getScheduleColorD().getColorCode());
				holder.textViewAllowDaysTypeD.setTextColor(Color
						.parseColor(colorCode));
				holder.textViewMaxDaysTypeD.setTextColor(Color
						.parseColor(colorCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(info.getScheduleColorS() != null){
					if (info.getScheduleColorS().getAllowDays() != null	&& info.getScheduleColorS().getMaxDays() != null) {
						holder.textViewAllowDaysTypeS.setText(info.getScheduleColorS().getAllowDays());
						holder.textViewMaxDaysTypeS.setText(info.getScheduleColorS().getMaxDays());
					} else {
						holder.textViewMaxDaysTypeS.setText("");
						holder.textViewAllowDaysTypeS.setText("");
					}
				}

				// The S cell only shows a toast; it has no detail screen and no holder tag.
				holder.tVVisaTypeS.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FunctionHelper.showToast("No Record for S type",context);
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String colorCode = FunctionHelper
						.colorCode(info.getScheduleColorS().getColorCode());
				holder.textViewAllowDaysTypeS.setTextColor(Color
						.parseColor(colorCode));
				holder.textViewMaxDaysTypeS.setTextColor(Color
						.parseColor(colorCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				holder.tVVisaTypeDS.setTag(holder);
				if(info.getScheduleColorDS() != null){
					if (info.getScheduleColorDS().getAllowDays() != null	&& info.getScheduleColorDS().getMaxDays() != null) {
						// A DS allowed-days value of "0" blanks both DS counts, so a row with
						// "0"/"90" shows two empty fields; with either count null the texts are
						// left as they were.
						if (!info.getScheduleColorDS().getAllowDays().equalsIgnoreCase("0")) {
							holder.textViewAllowDaysTypeDS.setText(info.getScheduleColorDS().getAllowDays());
							holder.textViewMaxDaysTypeDS.setText(info.getScheduleColorDS().getMaxDays());
						} else {
							holder.textViewAllowDaysTypeDS.setText("");
							holder.textViewMaxDaysTypeDS.setText("");
						}
					}
				}
		

				// Opens the detail screen with type "DS" and the same extras as the D cell.
				holder.tVVisaTypeDS.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
								Intent mIntent = new Intent(context,VisaScheduleVisaDetail.class);
								mIntent.putExtra("scheduleTypeId",data.get(holder.position).getID());
								mIntent.putExtra("colorCodeO",data.get(holder.position).getScheduleColorO() != null ? data.get(holder.position).getScheduleColorO().getColorCode() : null);
								mIntent.putExtra("colorCodeD",data.get(holder.position).getScheduleColorD() != null ? data.get(holder.position).getScheduleColorD().getColorCode() : null);
								mIntent.putExtra("colorCodeDS",data.get(holder.position).getScheduleColorDS() != null ? data.get(holder.position).getScheduleColorDS().getColorCode() : null);
								mIntent.putExtra("destination",data.get(holder.position).getDestination());
								mIntent.putExtra("passportType", "DS");
								mIntent.putExtra("region",region.getRegionName());
								context.startActivity(mIntent);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String colorCode = FunctionHelper
						.colorCode(info.getScheduleColorDS().getColorCode());
				holder.textViewAllowDaysTypeDS.setTextColor(Color
						.parseColor(colorCode));
				holder.textViewMaxDaysTypeDS.setTextColor(Color
						.parseColor(colorCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(info.getScheduleColorA() != null){
					if (info.getScheduleColorA().getAllowDays() != null	&& info.getScheduleColorA().getMaxDays() != null) {
						holder.textViewAllowDaysTypeA.setText(info.getScheduleColorA().getAllowDays());
						holder.textViewMaxDaysTypeA.setText(info.getScheduleColorA().getMaxDays());
					} else {
						holder.textViewAllowDaysTypeA.setText("");
						holder.textViewMaxDaysTypeA.setText("");
					}
				}
				

				// The A cell only shows a toast, like the S cell.
				holder.tVVisaTypeA.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FunctionHelper
										.showToast(
												"No Record for A type",
												context);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String colorCode = FunctionHelper
						.colorCode(info.getScheduleColorA().getColorCode());
				holder.textViewAllowDaysTypeA.setTextColor(Color
						.parseColor(colorCode));
				holder.textViewMaxDaysTypeA.setTextColor(Color
						.parseColor(colorCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return row;
		}

		/**
		 * Per-row view references plus the row index, kept in the row's tag and, for the O, D and
		 * DS cells, in their tags for the click listeners.
		 */
		class RegardingTypeHolder {
			public TextView iVVisaScheduleDestinationCountryName;
			private LinearLayout tVVisaTypeA;
			private LinearLayout tVVisaTypeD;
			private LinearLayout tVVisaTypeDS;
			private LinearLayout tVVisaTypeO;
			private LinearLayout tVVisaTypeS;

			/**
			 * Set on each bind, so after recycling it names the item the row shows now.
			 */
			int position;
			public TextView textViewAllowDaysTypeA;
			public TextView textViewAllowDaysTypeD;
			public TextView textViewAllowDaysTypeDS;
			public TextView textViewAllowDaysTypeO;
			public TextView textViewAllowDaysTypeS;
			public TextView textViewMaxDaysTypeA;
			public TextView textViewMaxDaysTypeD;

			public TextView textViewMaxDaysTypeDS;
			public TextView textViewMaxDaysTypeO;
			public TextView textViewMaxDaysTypeS;
			private ImageView iVVisaScheduleDestination;
			public LinearLayout linearLayoutVisaScheduleExtended;
		}
	}

	/**
	 * Replaces the legend with nine fixed passport types, each with a black color and a one- or
	 * two-letter code, and leaves the schedule list as it is.
	 */
	@Override
	public void onSwipeLeft() {
		ArrayList<TravelAdvisoryTypes> advisoryTypes = new ArrayList<TravelAdvisoryTypes>();

		// The last argument is the passport type code used by the row cells and the detail screen,
		// such as "O" or "DS".
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Ordinary", 	"", "", "O"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic", 	"", "", "D"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Service", 	"", "", "S"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic Service", "", "", "DS"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Travel Document", "", "", "E"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Refugee", 	"", "", "R"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "National", 	"", "", "A"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", " National ID", "", "", "I"));
		advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Passport Card", "", "", "C"));
		TravelAdviTypesAdapter adVadapter = new TravelAdviTypesAdapter(VisaScheduleExtended.this, 0, advisoryTypes);
		gVVisaSchedulelegend.setAdapter(adVadapter);
		adVadapter.notifyDataSetChanged();
		adVadapter.notifyDataSetInvalidated();
		
	}
	
	/**
	 * Puts the last schedule reply's color key back in the legend; with no reply or an empty key,
	 * the legend keeps the passport type list.
	 */
	@Override
	public void onSwipeRight() {
		// Reads visaScheduleData, which starts as an empty object and is replaced on each schedule
		// reply.
		if (visaScheduleData.getColorInfo() != null
				&& visaScheduleData.getColorInfo().size() > 0) {
			colorInfo = visaScheduleData.getColorInfo();

			colorInfoAdapter = new VisaScheduleColorInfoAdapter(
					VisaScheduleExtended.this, 0, colorInfo);
			gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
			colorInfoAdapter.notifyDataSetChanged();
			colorInfoAdapter.notifyDataSetInvalidated();
		}
	}

}
