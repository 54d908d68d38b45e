/*
 * Shows the threat assessment for one city at a time and lets the user step between cities. The
 * index pos starts from DetailedThreatMatrix and selects the entry in cityAdvisoryData.
 * serviceCaller builds a request from getData, runs it asynchronously and passes a JSON response
 * to JSONParser. JSONParser caches the first city record under pos and hands it to setCityDetails,
 * which fills the views. Swipes and the previous button move pos, then either redisplay a cached
 * record or fetch again. onResume either fetches once or starts a Timer that refetches on the
 * handler's thread, and onPause and onDestroy cancel that timer.
 */
package com.alrolia.traveladvisory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.ViewPagerAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.visasection.SwipeDetector;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CityAdvisoryData;
import com.alrolia.model.CitySpecificAdvisory;
import com.alrolia.model.CountryAdvisory;
import com.alrolia.model.CountryAdvisoryRoot;
import com.alrolia.model.ThreatAssesmentRoot;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi") public class ThreatAssesment extends Fragment implements SwipeDetector.onSwipeEvent{
	private Button btnCitySpecificAdviPrev, btnCitySpecificAdviNext;
	private TextView  tVCitySpecificAdviCurrentCity;
	private GridView  gridVCitySpecificAdviTypes;
	private TravelAdvisoryMain instance;
	private Context context;
	private SweetAlertDialog pDialog;
	/**
	 * Cities indexed by pos. getData reads the id of the current entry, and swipes wrap pos within
	 * this list's size.
	 */
	private ArrayList<CityAdvisoryData> cityAdvisoryData;
	private ArrayList<CountryAdvisoryRoot.AdvisoryType> advisoryType;
	/**
	 * Cache of parsed city records keyed by city position. Only JSONParser fills it, so a position
	 * that was visited before is redisplayed without a new request.
	 */
	private HashMap<Integer, CitySpecificAdvisory> threatAssesmentRoot;
	/**
	 * Index of the current city. It is shared by getData, the response check in serviceCaller, the
	 * previous button and the swipe handler.
	 */
	int pos = 0;
	int listSize = 0;
	/**
	 * Static, so it outlives the fragment and is shared by every instance. getData keeps the last
	 * id it stored when the current entry's id is empty.
	 */
	private static String cityId="";
	private ImageView imgVCitySpecificAdviFlag, imgVCitySpecificAdviEmbFlag,imgVCitySpecificAdviLogo;
	private TextView  tVCitySpecificAdviEmbNameCity,tVCitySpecificAdviRank,tVCitySpecificAdviSeverity;
	private TextView  tVCitySpecificAdviEmbName;
	private TextView numberTextView, severityIdTextView, embassyIdTextView, citizensIdTextView, travelIdTextView;
	private Button button1;
	/**
	 * The most recently parsed response. It starts as an empty object rather than null, and the
	 * embassy flag click reads its country ISO.
	 */
	private ThreatAssesmentRoot countryAdvisoryRoot = new ThreatAssesmentRoot();
	private ViewPager viewPager;
	/**
	 * Android recreates fragments through this constructor. In that case onViewCreated takes
	 * instance and context from the activity, and the lists remain null.
	 */
	public ThreatAssesment() {}

	/**
	 * Copies pos and listSize from DetailedThreatMatrix's static state at construction, so the
	 * first city shown is whichever one is selected there.
	 */
	public ThreatAssesment(TravelAdvisoryMain instance, Context context, ArrayList<CityAdvisoryData> cityAdvisoryData, CountryAdvisory advisory, ArrayList<CountryAdvisoryRoot.AdvisoryType> advisoryType) {
		this.instance = instance;
		this.context = context;
		listSize =  DetailedThreatMatrix.Singlecities.size();
		pos = DetailedThreatMatrix.position;
		this.cityAdvisoryData = cityAdvisoryData;
		this.advisoryType = advisoryType;
		threatAssesmentRoot = new HashMap<Integer, CitySpecificAdvisory>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.threatassesment_frag_new, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (instance == null) {
			instance = (TravelAdvisoryMain) getActivity();
			context = instance;
		}

		// The progress dialog is opened before any request is made. It is closed by the response
		// callback, by its failure path, or by the offline branch of serviceCaller.
		try{
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}

		init(view);
	}
	/**
	 * Created together with the fragment and bound to the looper of that thread, so timer ticks
	 * posted here run serviceCaller there and not on the Timer's own thread.
	 */
	private final Handler handler = new Handler();
	@Override
	public void onResume() {

		super.onResume();
		try {
			SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(instance);
			String refreshCount = mPrefs.getString("refreshTime", "0");
			// The preference holds seconds. For example, "30" becomes 30000 ms, which startTimer
			// uses as the repeat period.
			_refreshTime = Integer.parseInt(refreshCount) * 1000;
			// With "0" the period would be 0, which Timer.schedule rejects. So both this value and
			// "1000" fetch only once instead of repeating.
			if(refreshCount.equalsIgnoreCase("0") || refreshCount.equalsIgnoreCase("1000")){
				serviceCaller();
			}else{
				startTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Cancelling here means that the next onResume starts exactly one fresh timer rather
			// than adding a second one.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void init(View view) {
		embassyIdTextView = (TextView)view.findViewById(R.id.embassyIdTextView);
		citizensIdTextView= (TextView)view.findViewById(R.id.citizensIdTextView);
		travelIdTextView= (TextView)view.findViewById(R.id.travelIdTextView);
		numberTextView= (TextView)view.findViewById(R.id.numberTextView);
		severityIdTextView= (TextView)view.findViewById(R.id.severityIdTextView);
		imgVCitySpecificAdviFlag = (ImageView)view.findViewById(R.id.imgVCitySpecificAdviFlag);
		imgVCitySpecificAdviEmbFlag = (ImageView)view.findViewById(R.id.imgVCitySpecificAdviEmbFlag);
		tVCitySpecificAdviEmbName = (TextView)view.findViewById(R.id.tVCitySpecificAdviEmbName);
		tVCitySpecificAdviEmbNameCity = (TextView)view.findViewById(R.id.tVCitySpecificAdviEmbNameCity);
		button1= (Button)view.findViewById(R.id.button1);
		imgVCitySpecificAdviLogo = (ImageView)view.findViewById(R.id.imgVCitySpecificAdviLogo);
		// Uses the same view id as numberTextView, and the severity view below shares its id too.
		// Because of this, setCityDetails writes rank and severity twice into the same views.
		tVCitySpecificAdviRank = (TextView)view.findViewById(R.id.numberTextView);
		tVCitySpecificAdviSeverity = (TextView)view.findViewById(R.id.severityIdTextView);
		viewPager = (ViewPager)view.findViewById(R.id.pager);
		// Touch gestures on the pager are turned into calls to SwipeEventDetected.
		viewPager.setOnTouchListener(new SwipeDetector(this, viewPager));
		TextView tVCitySpecificAdviHeading = (TextView)view.findViewById(R.id.tVCitySpecificAdviHeading);
		tVCitySpecificAdviHeading.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onDoubleClick(View v) {
				HelpDialogs dialogs = new HelpDialogs(instance, getString(R.string.help_travel_advisorypage), R.style.DialogSlideAnim);
				dialogs.setTitle("Loading Travel Advisory Page");
				dialogs.show();
			}
		});
		btnCitySpecificAdviPrev = (Button)view.findViewById(R.id.btnCitySpecificAdviPrev);
		btnCitySpecificAdviNext = (Button)view.findViewById(R.id.btnCitySpecificAdviNext);
		tVCitySpecificAdviCurrentCity = (TextView)view.findViewById(R.id.tVCitySpecificAdviCurrentCity);
		gridVCitySpecificAdviTypes = (GridView)view.findViewById(R.id.gridVCitySpecificAdviTypes);
		// Shows the embassy country's flag. When FunctionHelper.getImage finds no drawable, the
		// view is hidden but still takes up its space.
		if(GlobalData.embassyDetails.getEmbCountry()!=null){
			Drawable flag = FunctionHelper.getImage(GlobalData.embassyDetails.getEmbCountry(),instance);
			try{
				System.out.println("embassyDetails.getEmbCountry()"+GlobalData.embassyDetails.getEmbCountry());
				if(flag != null){
					imgVCitySpecificAdviFlag.setVisibility(View.VISIBLE);
					imgVCitySpecificAdviFlag.setImageDrawable(flag);
				}else{
					imgVCitySpecificAdviFlag.setVisibility(View.INVISIBLE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The advisoryType list only decides whether the grid gets an adapter. The items
		// themselves come from CitizenThreatMatrix.advisoryTypes, which also resolves grid clicks.
		if(advisoryType!=null && advisoryType.size()>0){
			TravelAdviTypesAdapter adviTypesAdapter = new TravelAdviTypesAdapter(context, 0, CitizenThreatMatrix.advisoryTypes);
			gridVCitySpecificAdviTypes.setAdapter(adviTypesAdapter);
		}
		btnCitySpecificAdviNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnCitySpecificAdviPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the first city, this button only hides itself. Elsewhere it decrements pos
				// and reloads the display.
				if(pos==0){
					btnCitySpecificAdviPrev.setVisibility(View.GONE);
					btnCitySpecificAdviNext.setVisibility(View.VISIBLE);
				}else if(listSize>0 && pos>0){
					btnCitySpecificAdviNext.setVisibility(View.VISIBLE);
					pos--;
					if(threatAssesmentRoot.get(pos)!=null){
						setCityDetails(pos, threatAssesmentRoot.get(pos));
					}else{
						try{
							serviceCaller();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		});
		gridVCitySpecificAdviTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// This pos is the grid cell's position and hides the fragment's city index inside
				// this method.
				String id = CitizenThreatMatrix.advisoryTypes.get(pos).getAdvisoryType_id();
				System.out.println("id------------- "+id);
			}
		});
		imgVCitySpecificAdviEmbFlag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens screen 3 of the host activity for the country in the last parsed response.
				instance.displayView(3, null, null, null, countryAdvisoryRoot.getCountry_Advisory().getISO());
			}
		});
	}

	/**
	 * Builds the POST parameters session_id, city, destination and citizen. When there is no login
	 * session, session_id is sent as an empty string.
	 */
	public ArrayList<NameValuePair> getData(){

		String session_id = "";
		if(GlobalData.loginData.getSession_id() != null){
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("session_id", session_id));


		try{
			// An index out of range, or a null city id, throws. The catch then sends an empty
			// city.
			if(cityAdvisoryData!=null && !cityAdvisoryData.get(pos).getCityId().equalsIgnoreCase("")){
				cityId = cityAdvisoryData.get(pos).getCityId();
			}
			data.add(new BasicNameValuePair("city", cityId));
		}catch(Exception e){
			e.printStackTrace();
			data.add(new BasicNameValuePair("city", ""));
		}
		// For an advisory outside the home region, destination and citizen come from
		// CitizenThreatMatrix. Otherwise they come from the global region and the embassy's
		// country.
		if(GlobalData.advisoryOutside){
			data.add(new BasicNameValuePair("destination",  CitizenThreatMatrix.country.getISO()));
			if(CitizenThreatMatrix.tVTravelAdvisoryNationality.getText().toString() != null && CitizenThreatMatrix.nation != null){
				DataBaseSource baseSource = new DataBaseSource(context);
				// A value longer than two characters is treated as a country name and turned into
				// its ISO code through the database, for example "India". A value of two
				// characters or fewer is sent as it is, for example "IN".
				if(CitizenThreatMatrix.nation.trim().length() > 2){
					data.add(new BasicNameValuePair("citizen", baseSource.getISOByCountry(CitizenThreatMatrix.nation.trim())));
				}else{
					data.add(new BasicNameValuePair("citizen", CitizenThreatMatrix.nation.trim()));
				}
			}else{
				data.add(new BasicNameValuePair("citizen", ""));
			}
		}else{
			data.add(new BasicNameValuePair("destination", GlobalData.region));
			data.add(new BasicNameValuePair("citizen", GlobalData.embassyDetails.getEmbCountry()));
		}		
		return data;
	}

	/* Services Calling Method*/
	void serviceCaller() throws Exception{
		// Remembers which city this request was made for. A response that arrives after pos has
		// moved on is then not shown for the wrong city.
		final int requestPos = pos;

		try{
			AsyncServiceTravel service = new AsyncServiceTravel("",this, getResources().getString(R.string.getCitySpecificAdvisory), getData(), new ServicesListenerTravel() {

				@Override
				public void onGetCitySpecificAdvisory(String data) {
					String responsestring = data; 
					try {
						// The dialog is closed after any response or after a failure.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							// When the position changed while the request was running, the
							// response is dropped, but the dialog is still closed below.
							if (requestPos == pos) {
								JSONParser(js);
							}
							if (pDialog != null) {
								pDialog.cancel();
							}

						} else if (pDialog != null) {
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (pDialog != null) {
							pDialog.cancel();
						}
					}
				}

				@Override
				public void OnImageLoad(Drawable drawable) {

				}

				@Override
				public void onGetCityAdvisory(String result) {

				}

				@Override
				public void onConuntryInformation(String data) {

				}

				@Override
				public void onTravelInsuranceMainMenu(String result) {

				}

				@Override
				public void onGetRegion(String result) {

				}

				@Override
				public void onPolicyMatrix(String result) {
				}

				@Override
				public void onPolicyOptions(String result) {

				}

				@Override
				public void onVisaPreferences(String result) {

				}

				@Override
				public void onMessageInbox(String data) {

				}

				@Override
				public void onGetPolicyDetail(String data) {

				}

				@Override
				public void onGetServiceCategory(String data) {

				}
				@Override
				public void onInsurancePolicy(String data) {

				}
				@Override
				public void onTravelAdvisoryMain(String data) {

				}

				@Override
				public void onGetLandingHtml(String data) {

				}

				@Override
				public void onRegNationalMainDetail(String data) {

				}

				@Override
				public void onRegNatConfirmation(String data) {

				}
			}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 on, the task runs on the shared thread pool, so timer refreshes and
				// swipe fetches can overlap rather than queue.
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					service.execute();
				}

			} else {
				// When offline, a toast is shown and the loading dialog is closed.
				FunctionHelper.showToast("No internet Connection!", context);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on "status". A value of 1 with a "city" array is parsed with Gson and shown. A
	 * value of 0 shows the server's error, or the noData string when there is none. Any other
	 * status goes to FunctionHelper.appUniqueTask, and a missing status shows noData.
	 */
	private void JSONParser(JSONObject js) {		
		try {
			Gson gc = new Gson();

			if(!js.isNull("status")){
				int status = js.getInt("status");
				if(status==1){
					String str = js.getString("city");
					Object json = new JSONTokener(str).nextValue();
					// getString("city") throws when the key is missing, which ends up in the outer
					// catch. Only a JSON array is accepted here; an object or a plain value shows
					// nothing.
					if (json instanceof JSONArray && js.toString().contains("city")) {
						countryAdvisoryRoot = gc.fromJson(js.toString(), ThreatAssesmentRoot.class);
						try{
							DataBaseSource databaseHandler = new DataBaseSource(context);
							// The embassy name comes from a local database lookup of the
							// response's ISO code. A failure here is caught on its own, so the
							// city data is still cached and shown.
							tVCitySpecificAdviEmbName.setText(databaseHandler.getCountryByISO(countryAdvisoryRoot.getCountry_Advisory().getISO()));
							Drawable flag = FunctionHelper.getImage(countryAdvisoryRoot.getCountry_Advisory().getISO(),instance);
							if(flag != null){
								imgVCitySpecificAdviEmbFlag.setVisibility(View.VISIBLE);
								imgVCitySpecificAdviEmbFlag.setImageDrawable(flag);
							}else{
								imgVCitySpecificAdviEmbFlag.setVisibility(View.INVISIBLE);
							}
						}catch(Exception e){
							e.printStackTrace();
						}

						// Only the first record of the returned city list is used. If the list is
						// empty, get(0) throws and the outer catch leaves the display as it was.
						threatAssesmentRoot.put(pos, countryAdvisoryRoot.getCityAdvisoryDatas().get(0));
						setCityDetails(pos, countryAdvisoryRoot.getCityAdvisoryDatas().get(0));

					}
				}else if(status==0){
					String msg = getResources().getString(R.string.noData);
					if(!js.isNull("error")){
						msg = js.getString("error");
					}

					FunctionHelper.showToast(msg, context);
				}else{
					String msg = "";
					if(!js.isNull("msg")){
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, status, msg);
				}
			}else{
				FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Copies one city record into the views. Each field has its own try block, so a bad value such
	 * as a colour that Color.parseColor rejects skips only that field. A field that is null or
	 * empty leaves the text from the previous city in place.
	 */
	void setCityDetails(int pos, CitySpecificAdvisory cityAdvisoryData){

		// When notes exist, the pager is given a new adapter that renders this HTML. Without
		// notes, the previous city's pages stay.
		if (cityAdvisoryData.getNotes()!= null) {

			String html = cityAdvisoryData.getNotes();
			ViewPagerAdapter adapter = new ViewPagerAdapter(context, html);
			viewPager.setAdapter(adapter);
		}
		try{
			if(cityAdvisoryData.getRank()!=null && !cityAdvisoryData.getRank().equalsIgnoreCase("")){
				tVCitySpecificAdviRank.setText(cityAdvisoryData.getRank());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getSeverity()!=null && !cityAdvisoryData.getSeverity().equalsIgnoreCase("")){
				tVCitySpecificAdviSeverity.setText(cityAdvisoryData.getSeverity());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getCity()!=null && !cityAdvisoryData.getCity().equalsIgnoreCase("")){
				tVCitySpecificAdviCurrentCity.setText(cityAdvisoryData.getCity());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getColour()!=null && !cityAdvisoryData.getColour().equalsIgnoreCase("")){
				button1.setBackgroundColor(Color.parseColor(cityAdvisoryData.getColour()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getCityMap()!=null){
				ImageLoaderFull imageLoader=new ImageLoaderFull(context);
				ProgressBar pb= new ProgressBar(context);
				imageLoader.intializeProgressBar(pb);
				imageLoader.DisplayImage(cityAdvisoryData.getCityMap(), imgVCitySpecificAdviLogo);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// There is no null check here. A null severity throws, and the catch skips the step.
			if(!cityAdvisoryData.getSeverity().equalsIgnoreCase("")){
				severityIdTextView.setText(cityAdvisoryData.getSeverity());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getIsEmbassy()!=null){
				embassyIdTextView.setText(cityAdvisoryData.getIsEmbassy().getText());
				// The server's colour is used only when the embassy text is "open", ignoring case.
				// Any other text is drawn in black.
				if(cityAdvisoryData.getIsEmbassy().getText().equalsIgnoreCase("open")){
					embassyIdTextView.setTextColor(Color.parseColor(cityAdvisoryData.getIsEmbassy().getColor()));
				}else{
					embassyIdTextView.setTextColor(Color.BLACK);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getIsAdvicedToLeave()!=null){
				citizensIdTextView.setText(cityAdvisoryData.getIsAdvicedToLeave().getText());
				citizensIdTextView.setTextColor(Color.parseColor(cityAdvisoryData.getIsAdvicedToLeave().getColor()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getIsTravel()!=null){
				travelIdTextView.setText(cityAdvisoryData.getIsTravel().getText());
				travelIdTextView.setTextColor(Color.parseColor(cityAdvisoryData.getIsTravel().getColor()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getRank()!=null){
				numberTextView.setText(cityAdvisoryData.getRank());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getCity()!=null){
				tVCitySpecificAdviEmbNameCity.setText(cityAdvisoryData.getCity());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(cityAdvisoryData.getColour()!=null){
				button1.setBackgroundColor(Color.parseColor(cityAdvisoryData.getColour()));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private Timer timer;
	private TimerTask timerTask;
	private int _refreshTime = 0;
	
	public void startTimer() {
		// set a new Timer
		timer = new Timer();
		// initialize the TimerTask's job
		initializeTimerTask();
		// The first refresh runs 5 seconds after start and then repeats every _refreshTime ms. For
		// example, a preference of "60" gives a refresh at 5 s, 65 s, 125 s and so on.
		timer.schedule(timerTask, 5000, _refreshTime);
	}

	public void stopTimerTask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			// A cancelled Timer can't schedule again. The reference is cleared, and startTimer
			// always builds a new one.
			timer.cancel();
			timer = null;
		}
	}
	

	/**
	 * Timer task that reloads the data on the UI thread at the configured refresh interval
	 */
	public void initializeTimerTask() {
		timerTask = new TimerTask() {
			public void run() {
				// TimerTask.run executes on the Timer's background thread, so the request and its
				// view updates are handed to the handler's thread.
				handler.post(new Runnable() {
					public void run() {
						try{
							serviceCaller();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		};
	}
	@Override
	public void SwipeEventDetected(View arg0, int SwipeType) {
		try{
			if(cityAdvisoryData!=null){
				if(pos > (cityAdvisoryData.size()-1) && pos < (cityAdvisoryData.size()-1)){
					pos = 0;
					FunctionHelper.showToast("No more data!", context);
				}else{
					// RIGHT_TO_LEFT steps back and stops at 0. LEFT_TO_RIGHT and TOP_TO_BOTTOM
					// step forward and wrap from the last city to the first, so with 3 cities, pos
					// 2 becomes 0. BOTTOM_TO_TOP keeps pos as it is.
					switch (SwipeType) {
					case SwipeDetector.RIGHT_TO_LEFT:
						System.out.println(" SwipeType RIGHT_TO_LEFT");
						try{			
							if (pos != 0) {
								pos = --pos;
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					case SwipeDetector.LEFT_TO_RIGHT:
						System.out.println(" SwipeType LEFT_TO_RIGHT");
						if (pos == (cityAdvisoryData.size()-1)) {
							pos = 0;
						} else {
							pos = ++pos;
						}
						break;
					case SwipeDetector.BOTTOM_TO_TOP:			
						System.out.println("SwipeType BOTTOM_TO_TOP");
						// pos is unchanged, but the code after the switch still redisplays or
						// refetches the current city.
						break;
					case SwipeDetector.TOP_TO_BOTTOM:
						if (pos == (cityAdvisoryData.size()-1)) {
							pos = 0;
						} else {
							pos = ++pos;
						}
						System.out.println("SwipeType TOP_TO_BOTTOM");
						break;	
					}
					// show the cached city if already loaded, otherwise fetch it
					if(threatAssesmentRoot.get(pos)!=null){
						setCityDetails(pos, threatAssesmentRoot.get(pos));
					}else{
						try{
							serviceCaller();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
