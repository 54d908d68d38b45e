/*
 * Shows the visa schedule for one citizen and destination pair, plus the foreign ministry address,
 * on one screen. onCreate opens a blocking progress dialog and runs init, which works out the
 * citizen ISO and sends the first request with call set to 1. That reply fills in the address and
 * then sends the schedule request with call set to 2. The schedule reply fills the list, legend
 * and counters and closes the dialog. The shared call field picks both the request parameters and
 * how a reply is handled. Swipes switch the legend grid between the colour key and a passport-type
 * key, and onResume can start a timer that repeats the schedule request on the main thread until
 * onPause or onDestroy stops it.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.VisaScheduleColorInfoAdapter;
import com.alrolia.adapter.VisaScheduleEmbAdapter;
import com.alrolia.adapter.VisaScheduleMofaInfo;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.GetEmbVisaScheduleData;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaScheduleColorInfo;
import com.alrolia.model.VisaScheduleData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the swipe callbacks itself: init registers this activity with the swipe layout, so
 * left and right swipes reach onSwipeLeft and onSwipeRight.
 */
@SuppressLint("NewApi")
public class VisaScheduleEmb extends Activity implements SwipeLinearLayout.OnSwipeListener {
	public ImageView iVVisaScheduleTripsLogo, imgVVisaScheduleEmbFlag,
			imgVHeaderVisaScheduleLogo;
	public TextView tVVisaScheduleEmbName, tVVisaScheduleHeading;
	private TextView tVVisaSchedulePTypeDS, tVVisaSchedulePType,
			tVVisaSchedulePTypeO, tVVisaSchedulePTypeD, tVVisaSchedulePTypeS,
			tVVisaSchedulePTypeA,tVVisaScheduleMofaAdress;
	private TextView tVVisaScheduleResult, tVVisaScheduleFilter;

	/**
	 * getData sets arg to the endpoint string resource. iso is the citizen code and detinationISO
	 * the destination code, both sent with the schedule request. session_id keeps the last
	 * non-null session so a later null does not wipe it.
	 */
	public String arg, iso = "",session_id = "", detinationISO = "";
	private ListView lVVisaSchedule;
	private TextView tVVisaScheduleLastLastUpdate;
	private GridView gVVisaSchedulelegend;
	/**
	 * Selects the request: 1 asks for ministry info, 2 for the schedule, 3 comes from
	 * getVisaSchedule. The response handler reads it again when the reply arrives, not when the
	 * request was sent.
	 */
	private int call = 0;
	/**
	 * Both are replaced with fresh objects in init, and getVisaSchedule reads their IDs.
	 */
	public CommanRegion region = new CommanRegion();
	public VisaObjectOfTrip travelPurpose = new VisaObjectOfTrip();
	private SweetAlertDialog pDialog;

	/**
	 * Holds the last parsed schedule reply; onSwipeRight reads its colour info to rebuild the
	 * colour legend.
	 */
	private GetEmbVisaScheduleData visaScheduleData = new GetEmbVisaScheduleData();
	private ArrayList<VisaScheduleData> visaSchedule = new ArrayList<VisaScheduleData>();
	/**
	 * The same list feeds both the legend adapter and the schedule adapter, so both use one set of
	 * colour entries.
	 */
	private ArrayList<VisaScheduleColorInfo> colorInfo = new ArrayList<VisaScheduleColorInfo>();
	private VisaScheduleEmbAdapter scheduleAdapter;
	private VisaScheduleColorInfoAdapter colorInfoAdapter;
	private List<NameValuePair> pairs;
	private TextView textViewTotalRule,textViewTotalSchedule;
	private ImageLoader imageLoader;
	private SwipeLinearLayout linearLayoutSwipe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visascheduleemb_frag);

		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(VisaScheduleEmb.this);
		}
		try {
			// The dialog cannot be dismissed by the user. It closes only through the cancel calls
			// in the reply, offline and exception paths.
			pDialog = new SweetAlertDialog(VisaScheduleEmb.this,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();

	}

	public void callServiceCaller() {
		try {
			call = 2;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		tVVisaScheduleHeading = (TextView) findViewById(R.id.tVVisaScheduleHeading);
		tVVisaScheduleEmbName = (TextView) findViewById(R.id.tVVisaScheduleEmbName);
		tVVisaScheduleMofaAdress = (TextView) findViewById(R.id.tVVisaScheduleMofaAdress);
		imgVVisaScheduleEmbFlag = (ImageView) findViewById(R.id.imgVVisaScheduleEmbFlag);
		imgVHeaderVisaScheduleLogo = (ImageView) findViewById(R.id.imgVHeaderVisaScheduleLogo);
		iVVisaScheduleTripsLogo = (ImageView) findViewById(R.id.iVVisaScheduleTripsLogo);
		tVVisaScheduleResult = (TextView) findViewById(R.id.tVVisaScheduleResult);
		tVVisaSchedulePType = (TextView) findViewById(R.id.tVVisaSchedulePType);
		tVVisaSchedulePTypeO = (TextView) findViewById(R.id.tVVisaSchedulePTypeO);
		tVVisaSchedulePTypeD = (TextView) findViewById(R.id.tVVisaSchedulePTypeD);
		tVVisaSchedulePTypeDS = (TextView) findViewById(R.id.tVVisaSchedulePTypeDS);
		tVVisaSchedulePTypeS = (TextView) findViewById(R.id.tVVisaSchedulePTypeS);
		tVVisaSchedulePTypeA = (TextView) findViewById(R.id.tVVisaSchedulePTypeA);
		lVVisaSchedule = (ListView) findViewById(R.id.lVVisaSchedule);
		tVVisaScheduleLastLastUpdate = (TextView) findViewById(R.id.tVVisaScheduleLastLastUpdate);
		gVVisaSchedulelegend = (GridView) findViewById(R.id.gVVisaSchedulelegend);
		tVVisaScheduleFilter = (TextView) findViewById(R.id.tVVisaScheduleFilter);
		textViewTotalRule = (TextView) findViewById(R.id.textViewTotalRule);
		textViewTotalSchedule = (TextView) findViewById(R.id.textViewTotalSchedule);
		linearLayoutSwipe = (SwipeLinearLayout) findViewById(R.id.linearLayoutSwipe);
		linearLayoutSwipe.setOnSwipeListener(VisaScheduleEmb.this);
		region = new CommanRegion();
		travelPurpose = new VisaObjectOfTrip();
		imageLoader = new ImageLoader(VisaScheduleEmb.this);
		DataBaseSource dataBaseSource = new DataBaseSource(
				VisaScheduleEmb.this);
		// The destination and a default citizen code come from EmbassyFinderFrag's static fields.
		// The citizen code is replaced below when a nationality or default country name is known.
		detinationISO = EmbassyFinderFrag.repIso;
		iso = EmbassyFinderFrag.iso;
		try {

			// The first nationality entry wins. Otherwise a non-empty default country is used.
			// With neither, iso keeps the EmbassyFinderFrag value and the name view is left
			// unchanged. The name is turned into an ISO code through the local database, and that
			// code picks the flag image.
			if (Login.nationality != null && Login.nationality.size() > 0
					&& Login.nationality.get(0) != null) {
				String country = Login.nationality.get(0);
				tVVisaScheduleEmbName.setText(country);
				iso = dataBaseSource.getISOByCountry(country);
				Drawable drawable = FunctionHelper.getImage(iso,
						VisaScheduleEmb.this);
				if (drawable != null) {
					imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
				}
			} else if (GlobalData.defaultcountry.length() > 0) {
				tVVisaScheduleEmbName.setText(GlobalData.defaultcountry);
				iso = dataBaseSource
						.getISOByCountry(GlobalData.defaultcountry);
				Drawable drawable = FunctionHelper.getImage(iso,
						VisaScheduleEmb.this);
				if (drawable != null) {
					imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the lookup shows the unknown flag. iso may already hold a new value
			// by then.
			imgVVisaScheduleEmbFlag.setImageDrawable(getResources().getDrawable(
					R.drawable.unknown));
		}

		try {
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

		gVVisaSchedulelegend
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View arg1, int arg2, long arg3) {
					}
				});

		imgVVisaScheduleEmbFlag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list stays hidden after the country dialog opens. JSONVisaSchedule makes it
				// visible again when a reply carries a schedule list.
				lVVisaSchedule.setVisibility(View.GONE);
				GlobalData.isNationality = true;
				DialogCountry countryFrag = new DialogCountry(
						VisaScheduleEmb.this, R.style.DialogSlideAnim);
				countryFrag.getWindow().setBackgroundDrawable(
						new ColorDrawable(
								android.graphics.Color.TRANSPARENT));
				countryFrag.show();
			}
		});
		try {
			// Starts the request chain: the ministry-info reply handler sends the schedule request
			// itself.
			call = 1;
			serviceCaller();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// A double tap on the heading opens the help text for this page.
		tVVisaScheduleHeading.setOnClickListener(new DoubleClickListener() {

			@Override
			public void onDoubleClick(View v) {
					HelpDialogs helpDialog = new HelpDialogs(
							VisaScheduleEmb.this,
							getString(R.string.help_visa_schedule_embassy),
							R.style.DialogSlideAnim);
					helpDialog.setTitle("Visa Schedule Page");
					helpDialog.show();
			}
		});
	}

	public void getData() {
		// pairs is rebuilt on every call, so parameters from an earlier request never carry over.
		// Only call values 1 and 2 add request-specific pairs, while session_id is appended for
		// every value.
		pairs = new ArrayList<NameValuePair>();
		// call 1 requests the MOFA info, call 2 the embassy visa schedule
		if (call == 1) {
			arg = getResources().getString(R.string.getMofaInfo);
			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
		} else if (call == 2) {
			arg = getResources().getString(R.string.getembvisaschedule);
			pairs.add(new BasicNameValuePair("citizen", iso));
			pairs.add(new BasicNameValuePair("destination", detinationISO));
		}
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id",session_id));
	}

	/**
	 * A toast asks for a travel purpose when the region ID is null and the purpose ID is null or
	 * empty. Another asks for a region when the purpose ID is null and the region ID is null or
	 * empty. The request goes out with call set to 3 when the travel purpose ID is non-null.
	 */
	public void getVisaSchedule() {
		try {
			Boolean isReady = false;

			if (region.getRegionID() != null) {
				isReady = true;
			} else {
				isReady = false;
				if (travelPurpose.getTravelPurposeID() == null
						|| travelPurpose.getTravelPurposeID().length() == 0) {
					FunctionHelper.showToast(
							"Select Travel Purpose to continue. ",
							VisaScheduleEmb.this);

				}
			}
			isReady = false;
			if (travelPurpose.getTravelPurposeID() != null) {
				isReady = true;
			} else {
				isReady = false;
				if (region.getRegionID() == null
						|| region.getRegionID().length() == 0) {
					FunctionHelper.showToast("Select Region to continue. ",
							VisaScheduleEmb.this);

				}
			}

			if (isReady) {
				call = 3;
				serviceCaller();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Builds the parameters for the current call value, then sends them only when the device
	 * reports a network. Offline, a toast is shown, the loading dialog is closed and no response
	 * handler runs.
	 */
	void serviceCaller() throws Exception {
		try {

			getData();

			// The listener runs when the AsyncServiceNew request completes and passes the raw
			// reply text in.
			final AsyncServiceNew service2 = new AsyncServiceNew("", arg, pairs,
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String responsestring) {

							try {
								JSONObject jsonObject = null;
								// A reply that parses to an array or a bare value instead of an
								// object is ignored, so nothing is parsed and the dialog stays
								// open. Parse errors land in the catch, which closes it.
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									jsonObject = new JSONObject(
											responsestring);
									if (call == 1) {
										JSONParserMofaInfor(jsonObject);
										// This runs after the parser whatever status came back,
										// because JSONParserMofaInfor catches its own failures, so
										// the schedule request is always sent after a ministry
										// reply. The dialog stays open across both requests.
										callServiceCaller();
									} else if (call == 2) {
										JSONVisaSchedule(jsonObject);
										if (pDialog != null) {
											pDialog.cancel();
										}
									}

								}
							} catch (Exception e) {

								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String responsestring) {

						}
					}, VisaScheduleEmb.this);
			boolean networkStatus = FunctionHelper
					.isNetworkOnline(VisaScheduleEmb.this);
			if (networkStatus) {
				// From API 11, execute() runs tasks one at a time on a shared serial executor. The
				// thread pool lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					service2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					service2.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!",
						VisaScheduleEmb.this);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Status 1 with a MofaInfo object fills the address view. Status 0 shows the error text,
	 * possibly an empty toast. Any other status goes to appUniqueTask with msg, and a missing
	 * status shows the generic error. A status that is not numeric throws from parseInt and lands
	 * in the catch, which closes the dialog.
	 */
	private void JSONParserMofaInfor(JSONObject jobject) {
		try {
			String addressHed = "";
			ArrayList<VisaScheduleMofaInfo> mofaInfoData = new ArrayList<VisaScheduleMofaInfo>();
			VisaScheduleMofaInfo mofaInfo = new VisaScheduleMofaInfo();
			Gson gson = new Gson();
			if (!jobject.isNull("status")) {
				if (Integer.parseInt(jobject.getString("status")) == 1) {
					if (!jobject.isNull("MofaInfo")) {

						JSONObject jsonObjectElement = new JSONObject();
						// Gson maps the MofaInfo object straight onto VisaScheduleMofaInfo fields.
						mofaInfo = gson.fromJson(jobject
								.getJSONObject("MofaInfo").toString(),
								VisaScheduleMofaInfo.class);

						if (mofaInfo != null) {
							VisaScheduleMofaInfo datamodel = mofaInfo;
							String addressFull = "";
							// Each step trims the text built so far before adding a part. For
							// example, street "Main St", city "Cairo" and postcode "11511" give
							// "Main St \n", then "Main St\nCairo ", then "Main St\nCairo(11511) ",
							// ending as "Main St\nCairo(11511)".
							if (datamodel.getBldgnumber() != null) {
								addressFull = addressFull.trim()
										+ datamodel.getBldgnumber().trim()+" ";
							}
							if (datamodel.getBuilding() != null && !datamodel.getBuilding().equalsIgnoreCase("")) 
							{
								addressFull = addressFull.trim()
										+ datamodel.getBuilding().trim()+" \n";
							}

							if (datamodel.getStreet() != null) {
								addressFull = addressFull.trim()
										+ datamodel.getStreet().trim()+" \n";
							} else {
								// The second street line is used only when the first street is
								// null.
								if (datamodel.getStreet2() != null ){
									
									addressFull = addressFull.trim()
											+ datamodel.getStreet2().trim()+" \n";
								
								}
							}
							if (datamodel.getCity() != null) {
								addressFull = addressFull.trim() +"\n"+ datamodel.getCity().trim()+" ";
							}
							if (datamodel.getPostcode() != null) {
								addressFull = addressFull.trim() +"("+ datamodel.getPostcode().trim()+")"+" ";
							}
							// Only when a country code is present are the ministry name added as a
							// heading and the country name, looked up from the ISO code, added as
							// a last line.
							if (datamodel.getCountry() != null ) {
								DataBaseSource dataBaseSource = new DataBaseSource(
										VisaScheduleEmb.this);
								String country = dataBaseSource
										.getCountryByISO(datamodel.getCountry()
												.trim());
								// The span set on ss1 does not survive toString; only the plain
								// trimmed name is kept in addressHed.
								addressHed = datamodel.getMofaName() != null ? datamodel.getMofaName() : "";
								
								Spannable ss1=  new SpannableStringBuilder(addressHed);
						        ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
														        
								addressHed = ss1.toString().trim();
								addressFull=addressHed.trim() +"\n"+addressFull.trim()+"\n"+country.trim();
							}
							Spannable ssFull = new SpannableStringBuilder(addressFull.trim());
							// addressHed is trimmed and placed first, so its length marks exactly
							// the name at the start of the trimmed text and only the name is bold.
							// With no country code the head stays "", and the span covers zero
							// characters.
							ssFull.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, addressHed.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							tVVisaScheduleMofaAdress.setText(ssFull);
						
						}
					}

				} else if (Integer.parseInt(jobject.getString("status")) == 0) {
					String msg = "";
					if (!jobject.isNull("error")) {
						msg = jobject.getString("error");
					}
					FunctionHelper.showToast(msg, VisaScheduleEmb.this);
				} else {
					String msg = "";
					if (!jobject.isNull("msg")) {
						msg = jobject.getString("msg");
					}
					FunctionHelper.appUniqueTask(VisaScheduleEmb.this,
							Integer.parseInt(jobject.getString("status")), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg),
						VisaScheduleEmb.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		}

	}

	/**
	 * Resets the shared data and lists, then maps the whole reply through Gson. Status 1 fills the
	 * list, legend, counters and logo. Status 0 changes only the filter line and header labels.
	 * Any other status hides the list and calls appUniqueTask. A reply with a null status changes
	 * no views.
	 */
	private void JSONVisaSchedule(JSONObject jobject) {
		visaScheduleData = new GetEmbVisaScheduleData();
		visaSchedule = new ArrayList<VisaScheduleData>();
		colorInfo = new ArrayList<VisaScheduleColorInfo>();
		Gson gson = new Gson();
		
		try {
			// A Gson instance with the class's own OptionsDeserilizer registered handles
			// GetEmbVisaScheduleData; the plain gson above is not used for it.
			Gson gson1 = new GsonBuilder().registerTypeAdapter(
					GetEmbVisaScheduleData.class,
					new GetEmbVisaScheduleData.OptionsDeserilizer()).create();
			
			visaScheduleData = gson1.fromJson(jobject.toString(), GetEmbVisaScheduleData.class);
			if (visaScheduleData.getStatus() != null) {
				try {
					// The destination comes from the first schedule entry. A null or empty list,
					// or a null destination, throws, and the catch writes the line with the
					// citizen name only.
					tVVisaScheduleFilter.setText("Results have been filtered: "+tVVisaScheduleEmbName.getText().toString()+"/"
							+ visaScheduleData.getVisaSchedule().get(0).getDestination().trim());
				} catch (Exception e) {
					tVVisaScheduleFilter.setText("Results have been filtered: "+tVVisaScheduleEmbName.getText().toString());
				}
				
				// With no colour info in the reply, the grid keeps whatever adapter it had, and
				// colorInfo stays the empty list made above.
				if (visaScheduleData.getColorInfo() != null
						&& visaScheduleData.getColorInfo().size() > 0) {
					colorInfo = visaScheduleData.getColorInfo();
					colorInfoAdapter = new VisaScheduleColorInfoAdapter(
							VisaScheduleEmb.this, 0, colorInfo);
					gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
				}

				

				// Column captions for the schedule rows. The letters match codes in the
				// passport-type key built in onSwipeLeft.
				tVVisaSchedulePType.setText("Travel Purpose");
				tVVisaSchedulePTypeO.setText("O");
				tVVisaSchedulePTypeD.setText("D");
				tVVisaSchedulePTypeS.setText("S");
				tVVisaSchedulePTypeDS.setText("DS");
				tVVisaSchedulePTypeA.setText("A");

				// parseInt throws on a status that is not numeric. The outer catch then closes the
				// dialog, and no list or counters are set.
				if (Integer.parseInt(visaScheduleData.getStatus()) == 1) {
					if (visaScheduleData.getVisaSchedule() != null) {
						lVVisaSchedule.setVisibility(View.VISIBLE);
						visaSchedule = visaScheduleData.getVisaSchedule();

						if (visaSchedule.size() > 0) {
							tVVisaScheduleResult.setText("Result: "
									+ String.valueOf(visaSchedule.size()));
							// The adapter gets the citizen ISO and the current colorInfo. This may
							// be empty when the reply had no colour info.
							scheduleAdapter = new VisaScheduleEmbAdapter(iso,
									VisaScheduleEmb.this, 0, visaSchedule,
									colorInfo);
							lVVisaSchedule.setAdapter(scheduleAdapter);

						} else {
							// An empty schedule still sets the count to 0, keeps the list visible,
							// and shows the no-data toast.
							tVVisaScheduleResult.setText("Result: "
									+ String.valueOf(0));
							FunctionHelper
									.showToast(getResources().getString(
											R.string.noData),
											VisaScheduleEmb.this);
						}

						if (visaScheduleData.getLastUpdateDate() != null) {
							tVVisaScheduleLastLastUpdate.setVisibility(View.VISIBLE);
							tVVisaScheduleLastLastUpdate.setText("Last Updated "
									+ visaScheduleData.getLastUpdateDate());
						} else {
							tVVisaScheduleLastLastUpdate.setVisibility(View.GONE);
						}

					} else {
						lVVisaSchedule.setVisibility(View.GONE);
					}
					try {
						// ImageLoader fetches the logo into the header image. Any exception swaps
						// in the no-logo drawable.
						if (visaScheduleData.getLogo() != null) {
							
							ProgressBar progressBar = new ProgressBar(VisaScheduleEmb.this);
							imageLoader.intializeProgressBar(progressBar);
							imageLoader.DisplayImage(visaScheduleData.getLogo(),
								imgVHeaderVisaScheduleLogo);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						imgVHeaderVisaScheduleLogo
								.setImageDrawable(getResources()
										.getDrawable(R.drawable.nologo));
					}
					
					
					try {
						// A null or empty rule total shows "0".
						if (visaScheduleData.getTotalRule() != null && !visaScheduleData.getTotalRule().equalsIgnoreCase("")) {
							
							textViewTotalRule.setText(String.valueOf(visaScheduleData.getTotalRule()));
						}
						else{
							textViewTotalRule.setText("0");
						}
						
					} catch (Exception e) {
							e.printStackTrace();
					}
					
					try {
						// The text form of the schedule total is shown unless it is empty. An
						// empty value or an exception shows "0".
						if (!String.valueOf(visaScheduleData.getTotalSchedule()).equals("")) 
						{
							textViewTotalSchedule.setText(String.valueOf(visaScheduleData.getTotalSchedule()));
						}
						else{
							textViewTotalSchedule.setText("0");
						}
						
					} catch (Exception e) {
						textViewTotalSchedule.setText("0");
						
					
							e.printStackTrace();
					}

				} else if (Integer.parseInt(visaScheduleData.getStatus()) != 0) {
					lVVisaSchedule.setVisibility(View.GONE);
					String msg = "";
					if (!jobject.isNull("msg")) {
						msg = jobject.getString("msg");
					}
					FunctionHelper.appUniqueTask(VisaScheduleEmb.this,
							Integer.parseInt(visaScheduleData.getStatus()), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		}

	}

	/**
	 * Replaces the legend grid's content with a fixed key of nine passport-type codes, all in
	 * black, until a right swipe or a new schedule reply sets the colour legend again.
	 */
	@Override
	public void onSwipeLeft() {

		ArrayList<TravelAdvisoryTypes> travelTypes = new ArrayList<TravelAdvisoryTypes>();
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Ordinary", "", "",
				"O"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic", "",
				"", "D"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Service", "", "",
				"S"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic Service",
				"", "", "DS"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Travel Document", "",
				"", "T"));
		travelTypes
				.add(new TravelAdvisoryTypes("#000000", "Refugee", "", "", "R"));
		travelTypes
				.add(new TravelAdvisoryTypes("#000000", "National", "", "", "A"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", " National ID", "",
				"", "I"));
		travelTypes.add(new TravelAdvisoryTypes("#000000", "Passport Card", "",
				"", "C"));
	
		TravelAdviTypesAdapter adapter = new TravelAdviTypesAdapter(
				VisaScheduleEmb.this, 0, travelTypes);
		gVVisaSchedulelegend.setAdapter(adapter);
		// Both notify calls follow a fresh setAdapter, so the grid redraws from the new list.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

	}

	/**
	 * Puts back the colour legend from the last parsed reply. When that reply had no colour info,
	 * the grid keeps showing the passport-type key.
	 */
	@Override
	public void onSwipeRight() {
		if (visaScheduleData.getColorInfo() != null
				&& visaScheduleData.getColorInfo().size() > 0) {
			colorInfo = visaScheduleData.getColorInfo();
			colorInfoAdapter = new VisaScheduleColorInfoAdapter(
					VisaScheduleEmb.this, 0, colorInfo);
			gVVisaSchedulelegend.setAdapter(colorInfoAdapter);
			colorInfoAdapter.notifyDataSetChanged();
			colorInfoAdapter.notifyDataSetInvalidated();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(VisaScheduleEmb.this);
			String value = sharedPref.getString("refreshTime", "0");
			// The preference holds seconds as text, default "0", and is stored as milliseconds;
			// "30" gives 30000. Text that is not a number throws here, so neither a request nor a
			// timer starts.
			_refreshTime = Integer.parseInt(value)*1000;
			
			// "0" and "1000" give one request with the current call value and no timer, except
			// while the chain's first request, sent by onCreate, is still out. A period of 0 would
			// make Timer.schedule throw.
			if (value.equalsIgnoreCase("0") || value.equalsIgnoreCase("1000")) {
				if (call != 1) serviceCaller();
			}
			else{
				// Any other value starts a repeating timer. A negative value makes Timer.schedule
				// throw, and the catch below swallows it.
				startTimer();
				
			}
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Stopping here pairs with the start in onResume, so each resume creates at most one
			// running timer.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private Timer timer;
	private TimerTask timerTask;
	final Handler handler = new Handler();
	private int _refreshTime = 0;
	
	/**
	 * Each start makes a new Timer. stopTimerTask must run first, as onPause does, or the earlier
	 * Timer keeps firing.
	 */
	public void startTimer() {
	
		timer = new Timer();
		initializeTimerTask();
		// first refresh after one minute, then every _refreshTime milliseconds
		timer.schedule(timerTask, 60000, _refreshTime);
	}

	/**
	 * A cancelled Timer cannot be reused. Setting the field to null lets startTimer build a new
	 * one, and makes repeated calls do nothing.
	 */
	public void stopTimerTask() {
	
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void initializeTimerTask() {
		
		// The TimerTask runs on the Timer's background thread. It only posts to handler, which was
		// created with the activity on the main thread, so the views are touched on the main
		// thread.
		timerTask = new TimerTask() {
			public void run() {

				handler.post(new Runnable() {
					public void run() {
						try {
							// Each tick sets call to 2 and asks for the schedule again. A tick
							// already posted before cancel can still run once.
							callServiceCaller();
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
	}

}
