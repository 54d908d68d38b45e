/*
 * Shows factbook sections for one country: a flag and name from local data, a remote logo, and
 * text for the about, facts, government, climate and economy tabs. onViewCreated opens a progress
 * dialog and binds the views. onResume either calls serviceCaller once or starts a Timer that
 * calls it repeatedly, depending on the saved "refreshTime" preference. The response passes
 * through onConuntryInformation to JSONParser, which fills CntrySpecfAdvsry with Gson, and then to
 * prepareData, which builds the facts HTML and selects the about tab. Button clicks go to
 * setDetail, and onPause and onDestroy stop the timer.
 */
package com.alrolia.traveladvisory;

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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CountrySpecAdvisory;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment showing the world factbook information of a country.
 */
public class WorldFactbook extends Fragment implements  View.OnClickListener{   
	private TravelAdvisoryMain instance ;
	private Context context;
	/**
	 * The citizenship code passed to the constructor; it is used only for the flag and the country
	 * name.
	 */
	private String iso_code;
	private ImageView imgVFactbookEmbFlag, imgVFactbookLogo;
	private TextView tVFactbookEmbName, tVFactbookTxt;
	private Button btnabout,btnfacts,btngov,btnclimate,btneconomy;
	private String factshtmlString;
	/**
	 * Set to an empty object at the start of each parse and filled by Gson only when the status is
	 * 1 and countryInfo is an object.
	 */
	private CountrySpecAdvisory CntrySpecfAdvsry;
	/** Timer for periodically refreshing the data */
	private Timer timer;
	private TimerTask timerTask;
	private final Handler handler = new Handler();
	/**
	 * Refresh period in milliseconds: the preference value in seconds times 1000.
	 */
	private int _refreshTime = 0;
	public static String city;
	private SweetAlertDialog pDialog;
	/**
	 * Mandatory Constructor for instantiating the fragment.
	 */
	public WorldFactbook(){
	}
	/**
	 * The activity is kept for resources, preferences, images and status handling; the context is
	 * used for dialogs, toasts and the database.
	 */
	public WorldFactbook(TravelAdvisoryMain instance , Context context, String citizenship){
		this.instance= instance;	
		this.context= context;
		iso_code = citizenship;
	}

	/**
	 * Inflates the fragment layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.worldfactbook_frag, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This dialog stays up until onConuntryInformation cancels it when the response arrives,
		// or until serviceCaller finds no network connection.
		try {
			// 5: progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			init(view);
		}catch (Exception e) {
			e.printStackTrace();
		} 

	}

	private void init(View view) {
		imgVFactbookEmbFlag = (ImageView) view.findViewById(R.id.imgVFactbookEmbFlag);
		imgVFactbookLogo = (ImageView) view.findViewById(R.id.imgVFactbookLogo);
		tVFactbookEmbName = (TextView) view.findViewById(R.id.tVFactbookEmbName);
		tVFactbookTxt = (TextView) view.findViewById(R.id.tVFactbookTxt);
		btnabout= (Button)view.findViewById(R.id.btnabout);
		btnfacts= (Button)view.findViewById(R.id.btnfacts);
		btngov= (Button)view.findViewById(R.id.btngov);
		btnclimate= (Button)view.findViewById(R.id.btnclimate);
		btneconomy= (Button)view.findViewById(R.id.btneconomy);
		btnabout.setOnClickListener(this);
		btnfacts.setOnClickListener(this);
		btngov.setOnClickListener(this);
		btnclimate.setOnClickListener(this);
		btneconomy.setOnClickListener(this);
		// FunctionHelper.getImage may return null; the flag is then made INVISIBLE, which keeps
		// its space in the layout.
		Drawable image = FunctionHelper.getImage(iso_code, instance);
		if (image != null) {
			imgVFactbookEmbFlag.setVisibility(View.VISIBLE);
			imgVFactbookEmbFlag.setImageDrawable(image);
		}
		else
			imgVFactbookEmbFlag.setVisibility(View.INVISIBLE);
		DataBaseSource dataBaseSource = new DataBaseSource(context);
		// The displayed name comes from the local database by ISO code, not from the server
		// response.
		tVFactbookEmbName.setText(dataBaseSource.getCountryByISO(iso_code));
	}
	public ArrayList<NameValuePair> getData()
	{
		// An empty session id is sent when the login has none.
		String session_id = "";
		if(GlobalData.loginData.getSession_id()!=null)
			session_id = GlobalData.loginData.getSession_id();

		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("session_id", session_id));
		// The requested country comes from CitizenThreatMatrix.country, not from iso_code.
		nameValuePair.add(new BasicNameValuePair("country", CitizenThreatMatrix.country.getISO()));
		return nameValuePair;
	}
	/**
	 * Builds an AsyncServiceTravel call for the conuntryInformation endpoint with getData's
	 * parameters. Of the listener's callbacks, only onConuntryInformation has a body. Any
	 * exception while building or starting the call is printed and swallowed.
	 */
	void serviceCaller() throws Exception {
		AsyncServiceTravel service_Caller = null;
		try {
			service_Caller = new AsyncServiceTravel("", WorldFactbook.this, getResources().getString(R.string.conuntryInformation), getData(),
					new ServicesListenerTravel() {
				@Override
				public void onGetCityAdvisory(String response) {}

				@Override
				public void onRegNationalMainDetail(String response) {}

				@Override
				public void onTravelAdvisoryMain(String response) {}

				@Override
				public void onTravelInsuranceMainMenu(String response) {}

				@Override
				public void onPolicyMatrix(String response) {}

				@Override
				public void onPolicyOptions(String response) {}

				@Override
				public void onVisaPreferences(String response) {}

				@Override
				public void onMessageInbox(String response) {}

				@Override
				public void onGetPolicyDetail(String response) {}

				@Override
				public void onInsurancePolicy(String response) {}

				@Override
				public void onRegNatConfirmation(String response) {}

				@Override
				public void onGetCitySpecificAdvisory(String response) {}


				@Override
				public void onConuntryInformation(String response) {
					// The dialog is cancelled before parsing, so it closes even when the response
					// is not a JSON object.
					if(pDialog != null){
						pDialog.cancel();
					}
					try {
						String jsonResponse = response;
						// The first tokener only checks that the text parses; the second reads the
						// top-level value so that only an object reaches JSONParser, while arrays
						// and plain values are ignored.
						JSONTokener tokener = new JSONTokener(jsonResponse);
						tokener.nextValue();
						tokener = new JSONTokener(jsonResponse);
						Object json = tokener.nextValue();
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(response);
							JSONParser(js);
							if (pDialog!=null) 
								pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				@Override
				public void OnImageLoad(Drawable drawable) {}

				@Override
				public void onGetLandingHtml(String response) {}

				@Override
				public void onGetServiceCategory(String response) {}

				@Override
				public void onGetRegion(String response) {}
			}, instance);
			// When offline, no request is sent; the dialog is closed and a toast explains why.
			if (FunctionHelper.isNetworkOnline(context))
			{
				// executeOnExecutor exists from API 11; the thread pool lets this request run
				// alongside other AsyncTasks instead of in the default serial queue.
				if(Build.VERSION.SDK_INT >= 11) {
					service_Caller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					service_Caller.execute();
				}
			}
			else {
				if (pDialog != null)
					pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {	e.printStackTrace(); }
	}
	/**
	 * Dispatches on "status": 1 parses countryInfo; 0 shows the server's "error", or
	 * R.string.noData when it is absent; any other value goes to FunctionHelper.appUniqueTask with
	 * "msg"; a missing status shows R.string.errorMsg. For example, {"status":"0","error":"x"}
	 * shows "x". A non-numeric status throws in parseInt and is only printed.
	 */
	private void JSONParser(JSONObject js) {
		try {

			CntrySpecfAdvsry = new CountrySpecAdvisory();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					String rspObj = js.getString("countryInfo");
					JSONTokener tokener = new JSONTokener(rspObj);
					Object object = tokener.nextValue();
					// The Gson mapping and the screen update happen only when countryInfo is a
					// JSON object.
					if (object instanceof JSONObject) {
						String cntryInfo = js.toString();
						if (cntryInfo.contains("countryInfo")) {
							rspObj = js.getJSONObject("countryInfo")
									.toString();
							CntrySpecfAdvsry = gc.fromJson(rspObj, CountrySpecAdvisory.class);
							prepareData();
						} 
					} 

				} else if (Integer.parseInt(status) == 0) {
					String errorMessage = getResources().getString(R.string.noData);
					if (!js.isNull("error")) {
						errorMessage = js.getString("error");
					}
					FunctionHelper.showToast(errorMessage, context);
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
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
	 * An ImageLoader failure is caught here, so the facts text and the about tab still appear.
	 */
	private void prepareData() {
		try {
			ImageLoader imgloader = new ImageLoader(instance);
			imgloader.intializeProgressBar(new ProgressBar(instance));
			imgloader.DisplayImage(CntrySpecfAdvsry.getIcon(), imgVFactbookLogo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		factshtmlString = getHtmlString();
		setDetail(btnabout);
	}

	private String getHtmlString() {
		String str = "<h2>Area</h2>";
		// Builds one paragraph per label and value. For example, label "Total" and value "100 sq
		// km" give "<p> &nbsp;Total : <i>100 sq km</i></p>" under "<h2>Area</h2>". The coordinates
		// heading is added only when that list is non-null.
		for (int i = 0; i < CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecAreaAdvisory().size(); i++) {
			str = str + "<p> &nbsp;" + CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecAreaAdvisory().get(i).getLabel() + " : <i>" 
					+ CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecAreaAdvisory().get(i).getValue() + "</i></p>";
		}
		if (CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecGeoCorAdvisory() != null) {
			str = str + "<h2>Geographic coordinates</h2>";
			for (int i = 0; i < CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecGeoCorAdvisory().size(); i++) {
				str = str + "<p> &nbsp;" + CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecGeoCorAdvisory().get(i).getLabel() + " : <i>"
						+ CntrySpecfAdvsry.getCntrySpecFactAdvisory().getCountrySpecGeoCorAdvisory().get(i).getValue() + "</i></p>";
			}
		}

		// The string reaches the text view through Html.fromHtml when the facts tab is chosen.
		return str;
	}

	/**
	 * Resets all five buttons to blue text on white, then inverts the chosen one and shows its
	 * section. When a section's notes are null, the text view keeps what it showed before.
	 */
	private void setDetail(View v) {
		btnabout.setTextColor(instance.getResources().getColor(R.color.blue));
		btnabout.setBackgroundColor(instance.getResources().getColor(R.color.white));
		btnclimate.setTextColor(instance.getResources().getColor(R.color.blue));
		btnclimate.setBackgroundColor(instance.getResources().getColor(R.color.white));
		btneconomy.setTextColor(instance.getResources().getColor(R.color.blue));
		btneconomy.setBackgroundColor(instance.getResources().getColor(R.color.white));
		btngov.setTextColor(instance.getResources().getColor(R.color.blue));
		btngov.setBackgroundColor(instance.getResources().getColor(R.color.white));
		btnfacts.setTextColor(instance.getResources().getColor(R.color.blue));
		btnfacts.setBackgroundColor(instance.getResources().getColor(R.color.white));
		if(v==btnabout){
			btnabout.setTextColor(instance.getResources().getColor(R.color.white));
			btnabout.setBackgroundColor(instance.getResources().getColor(R.color.blue));
			if(CntrySpecfAdvsry.getCntrySpecAboutAdvisory().getNotes()!=null)
				tVFactbookTxt.setText(Html.fromHtml(CntrySpecfAdvsry.getCntrySpecAboutAdvisory().getNotes()));
		}else 
			if(v==btnfacts){
				btnfacts.setTextColor(instance.getResources().getColor(R.color.white));
				btnfacts.setBackgroundColor(instance.getResources().getColor(R.color.blue));
				if(factshtmlString!=null)
					tVFactbookTxt.setText(Html.fromHtml(factshtmlString));
			}else
				if(v==btngov){
					btngov.setTextColor(instance.getResources().getColor(R.color.white));
					btngov.setBackgroundColor(instance.getResources().getColor(R.color.blue));
					if(CntrySpecfAdvsry.getCntrySpecGovAdvisory() != null){
						if(CntrySpecfAdvsry.getCntrySpecGovAdvisory().getNotes()!=null)
							tVFactbookTxt.setText(Html.fromHtml(CntrySpecfAdvsry.getCntrySpecGovAdvisory().getNotes()));
					}
				}else
					if(v==btnclimate){
						btnclimate.setTextColor(instance.getResources().getColor(R.color.white));
						btnclimate.setBackgroundColor(instance.getResources().getColor(R.color.blue));
						// The climate tab always shows empty text.
						tVFactbookTxt.setText("");
					}else
						if(v==btneconomy){
							btneconomy.setTextColor(instance.getResources().getColor(R.color.white));
							btneconomy.setBackgroundColor(instance.getResources().getColor(R.color.blue));
							if(CntrySpecfAdvsry.getCntrySpecEcoAdvisory() != null){
								if(CntrySpecfAdvsry.getCntrySpecEcoAdvisory().getNotes()!=null)
									tVFactbookTxt.setText(Html.fromHtml(CntrySpecfAdvsry.getCntrySpecEcoAdvisory().getNotes()));	
							}
						}
	}
	@Override
	public void onClick(View v) {
		// All five buttons share this listener.
		setDetail(v);	
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Stops periodic refreshing while the fragment is not visible; onResume starts it
			// again.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		try {


			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(instance);
			// The preference holds seconds as a string and defaults to "0". For example, "30"
			// gives 30000 ms: the first request runs after 60 s and then every 30 s. "0" or "1000"
			// gives a single immediate request. With a timer, nothing is requested before the 60 s
			// delay, so the dialog from onViewCreated stays open until then.
			String refreshTime = sharedPref.getString("refreshTime", "0");
			// A non-numeric value throws here and is caught below, so no request is made.
			_refreshTime = Integer.parseInt(refreshTime) * 1000;

			if (refreshTime.equalsIgnoreCase("0") || refreshTime.equalsIgnoreCase("1000")) {
				serviceCaller();
			} else {
				startTimer();
			}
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


	public void startTimer() {
		// A new Timer is created on each start because a cancelled Timer cannot be scheduled
		// again; stopTimerTask cancels it and clears the reference.
		timer = new Timer();
		initializeTimerTask();
		timer.schedule(timerTask, 60000, _refreshTime);
	}

	public void stopTimerTask() {
		if (timer !=null) {
			// Cancel discards the scheduled runs; a run already in progress finishes.
			timer.cancel();
			timer = null;
		}
	}

	public void initializeTimerTask() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's background thread; posting to the handler runs
				// serviceCaller on the thread that created this fragment, so it can touch the
				// dialog and views and start the AsyncTask.
				handler.post(new Runnable() {
					@Override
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
