/*
 * Lists the visa types for the chosen travel purpose at the current embassy and stores the user's
 * pick. The two-argument constructor shows a blocking progress dialog at once. onViewCreated runs
 * init, which shows the selected visa class and travel purpose and starts AskTaskGetEMbDetails to
 * load embassy details and then the header logo. onResume reads the refreshTime preference and
 * either calls serviceCaller once or starts a Timer that repeats it; onPause and onDestroy stop
 * that timer. serviceCaller's onGetvisatypes callback hands the reply to JSONParser, which fills
 * the static visaTypes list and the adapter. A row click stores the choice in static visaType,
 * which EmbVisaMatrixEnq.getData later reads.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbVisaTypesAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbVisaTypes;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is use for EmbVisaType in Embassy Visa section
 * 
 */
public class EmbVisaType extends Fragment {

	private EmbVisaMainView instance;
	private Context context;

	private ImageView imgVHeaderEmbassyLogo;
	private ListView listVVisaTypes;
	/**
	 * Static so that other screens can read the list and the chosen entry after this fragment
	 * moves on.
	 */
	public static ArrayList<EmbVisaTypes> visaTypes = new ArrayList<EmbVisaTypes>();
	public static EmbVisaTypes visaType = new EmbVisaTypes();
	private EmbVisaTypesAdapter visaTypesAdapter;
	private SweetAlertDialog pDialog;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates the
	 * fragment, and timer ticks are posted back to that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Refresh period in milliseconds, taken from the preference in seconds.
	 */
	private int _refreshTime = 0;

	/**
	 * Constructor of the class
	 */
	public EmbVisaType() {

	}

	/**
	 * Constructor of the class
	 * 
	 * @param instance
	 * @param context
	 */
	public EmbVisaType(EmbVisaMainView instance, Context context) {
		this.instance = instance;
		this.context = context;

		try {
			
			// The dialog opens before any view exists. It closes on the visa types reply or when
			// there is no network; when onResume starts the timer instead, the first request, and
			// so the close, comes only after the timer's 60000 ms delay.
			this.pDialog = new SweetAlertDialog(this.instance, SweetAlertDialog.PROGRESS_TYPE);
			this.pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			this.pDialog.setTitleText("Loading Please wait ....");
			this.pDialog.setCancelable(false);
			this.pDialog.show();

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.emb_visa_visatype, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Init
		init(view);
	}

	/**
	 * Method to initialize view controls
	 * 
	 * @param rootView
	 */
	private void init(View rootView) {
		this.listVVisaTypes = (ListView) rootView.findViewById(R.id.lvLisaTypes);
		TextView tvVisaClassTP = (TextView) rootView.findViewById(R.id.tvVisaClassTP);
		this.imgVHeaderEmbassyLogo = (ImageView) rootView.findViewById(R.id.imgVHeaderEmbassyLogo);
		ImageView ivVisaClassTP = (ImageView) rootView.findViewById(R.id.ivVisaClassTP);

		// Display selected Visa Class
		if (VisaClass.selectedVisaClass.getGroupName() != null) {
			String str = VisaClass.selectedVisaClass.getGroupName();
			if (EmbVisaAppObjectOfTrip.selectedTP.getTravelPurpose() != null)
				str += "/" + EmbVisaAppObjectOfTrip.selectedTP.getTravelPurpose();
			tvVisaClassTP.setText(str);

			if (VisaClass.selectedVisaClass.getGroupIcon() != null && VisaClass.selectedVisaClass.getGroupIcon().length() > 0) {
				ImageLoader imageLoader = new ImageLoader(this.context);
				ProgressBar bar = new ProgressBar(this.context);
				imageLoader.intializeProgressBar(bar);
				imageLoader.DisplayImage(VisaClass.selectedVisaClass.getGroupIcon(), ivVisaClassTP);
			}
		}

		try {
			// The thread pool executor lets the embassy details load beside other AsyncTasks
			// instead of waiting in the serial queue.
			if (Build.VERSION.SDK_INT >= 11)
				new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new AskTaskGetEMbDetails().execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView tVHeaderHeading = (TextView) rootView.findViewById(R.id.tVHeaderHeading);
		tVHeaderHeading.setText(getString(R.string.enquiry_typefees));

		// The chosen row is written both to static visaType and to GlobalData.visaTypes before
		// displayView(13) is called.
		this.listVVisaTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				visaType = visaTypes.get(position);
				GlobalData.visaTypes = visaTypes.get(position);
				instance.displayView(13);
			}
		});
	}

	/**
	 * Method to get form data
	 * 
	 * @return
	 */
	public ArrayList<NameValuePair> getData() {
		// A new list is built on each call, so every timer tick sends the current session id,
		// travel purpose and embassy id.
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("travelPurposeID", EmbVisaAppObjectOfTrip.travelPurposeID));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return pairs;
	}

	/**
	 * Method to call services once or start the refresh timer
	 */
	@Override
	public void onResume() {
		super.onResume();

		try {
			// Get Referesh Time
			String refreshTime = PreferenceManager.getDefaultSharedPreferences(this.instance).getString("refreshTime", "0");
			// The preference holds seconds as a string, so "60" gives 60000 ms; a non-numeric
			// value throws into the catch, and no load happens.
			this._refreshTime = Integer.parseInt(refreshTime) * 1000;

			// The raw string is compared, not the parsed value. "0", which is the default when
			// unset, and "1000" both give a single load; any other value, for example "30", starts
			// the timer with a 30000 ms period.
			if (refreshTime.equalsIgnoreCase("0") || refreshTime.equalsIgnoreCase("1000"))
				serviceCaller();
			else
				startTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to call on pause for destroy timer task
	 */
	@Override
	public void onPause() {
		super.onPause();

		try {
			// Stopping here ends the ticks while the fragment is hidden, and onResume then builds
			// a new Timer.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to call on destory of fragment
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// stopTimerTask does nothing when the timer is already null, so this call after
			// onPause has no further effect.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to call services
	 * 
	 * @throws Exception
	 */
	void serviceCaller() throws Exception {
		try {
			// The service name comes from a string resource, and getData is evaluated again on
			// every call.
			AsyncService asyncService = new AsyncService("", EmbVisaType.this, getResources().getString(R.string.getvisatypes), getData(), new ServicesListener() {

				@Override
				public void onEmbDetails(String result) {

				}

				@Override
				public void OnImageLoad(Drawable drawables) {
				}

				@Override
				public void onEmbJobConfirmation(String result) {

				}

				@Override
				public void onEmbJobFunction(String result) {

				}

				@Override
				public void onJobEligibility(String result) {

				}

				@Override
				public void onVacancyAnnouncement(String result) {

				}

				@Override
				public void onGetvisatypes(String response) {
					String responsestring = response;
					try {
						// Replies that are not a JSON object skip parsing. The dialog is still
						// cancelled on every path, with a null check because the no-argument
						// constructor never creates it.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							// JSON Parsing
							JSONParser(js);
						}
						if (EmbVisaType.this.pDialog != null)
							EmbVisaType.this.pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						if (EmbVisaType.this.pDialog != null)
							EmbVisaType.this.pDialog.cancel();
					}
				}

				@Override
				public void onEmbOpportunities(String response) {
				}

				@Override
				public void onEmbFinder(String response) {
				}

				@Override
				public void onEmbHolidays(String response) {
					
				}

				@Override
				public void onLogin(String response) {
					
				}

				@Override
				public void onEmbNewsEvents(String response) {
					
				}

				@Override
				public void onGetVisaMatrixForVisaType(String response) {
					
				}

				@Override
				public void onGetEmbassyEmail(String response) {
					
				}

				@Override
				public void onGetEmbassyFax(String response) {
					
				}

				@Override
				public void onGetEmbassyWebsite(String response) {
					
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String response) {
					
				}

				@Override
				public void onEmbGetDepartment(String response) {
					
				}

				@Override
				public void onGetTravelPurpose(String response) {
					
				}

				@Override
				public void onGetvisaImmigrant(String response) {
					
				}

				@Override
				public void onVisatypeoverview(String response) {
					
				}

				@Override
				public void onEmbAmbassador(String response) {
					
				}
			}, EmbVisaType.this.instance);
			// function helper is the file for task which
			// are common between class like checking internet connection is
			// available or not
			if (FunctionHelper.isNetworkOnline(this.context)) {

				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				// Without a network, no request is sent, so the dialog is closed here.
				FunctionHelper.showToast("No Internet Connection!", this.context);
				if (this.pDialog != null)
					this.pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parsing response of the visa types service
	 * 
	 * @param js
	 */
	private void JSONParser(JSONObject js) {
		try {
			// Each reply replaces the list, so earlier results are dropped even when this reply
			// fails.
			visaTypes = new ArrayList<EmbVisaTypes>();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					// A missing or null "visaTypes" key leaves the list empty, which leads to the
					// no-data toast.
					if (!js.isNull("visaTypes")) {
						JSONArray stateArray = js.getJSONArray("visaTypes");
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject region = stateArray.getJSONObject(i);
							visaTypes.add(gc.fromJson(region.toString(), EmbVisaTypes.class));
						}
					}
					if (visaTypes.size() > 0) {
						this.visaTypesAdapter = new EmbVisaTypesAdapter(this.context, 0, visaTypes);
						this.listVVisaTypes.setAdapter(this.visaTypesAdapter);
					} else
						FunctionHelper.showToast(this.context.getResources().getString(R.string.noData), this.context);
				} else {
					// Every status other than 1, including 0, is passed to appUniqueTask with the
					// "error" text.
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.appUniqueTask(this.instance, Integer.parseInt(status), msg);
				}
			} else {
				// A missing or null status shows only the generic error message.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), this.instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Timer function start
	 */
	public void startTimer() {
		this.timer = new Timer();
		initializeTimerTask();
		// The first run comes after 60000 ms, then one every _refreshTime ms.
		this.timer.schedule(this.timerTask, 60000, this._refreshTime);
	}

	/**
	 * Stoptimertask
	 */
	public void stopTimerTask() {
		if (this.timer != null) {
			// A cancelled Timer drops its scheduled tasks and cannot be scheduled again, which is
			// why startTimer always builds a new one.
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Initialize the timer
	 */
	public void initializeTimerTask() {

		this.timerTask = new TimerTask() {

			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own background thread; posting to the
				// handler moves serviceCaller, with its toasts and view updates, onto the
				// handler's thread.
				EmbVisaType.this.handler.post(new Runnable() {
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

	/**
	 * Get Data From Web Services
	 * 
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This runs off the UI thread. onPostExecute runs only after it returns and then
				// reads GlobalData.embassyDetails for the logo.
				FunctionHelper functionHelper = new FunctionHelper(EmbVisaType.this.instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				ImageLoaderFull full = new ImageLoaderFull(EmbVisaType.this.context);
				full.intializeProgressBar(new ProgressBar(EmbVisaType.this.context));
				// Any exception here, such as one from null embassy details, is logged, and the
				// header logo stays as the layout set it.
				full.DisplayImage(GlobalData.embassyDetails.getEmbLogo(), EmbVisaType.this.imgVHeaderEmbassyLogo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
