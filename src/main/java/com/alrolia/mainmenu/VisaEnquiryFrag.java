/*
 * Drives a visa enquiry screen: it loads a list of travel purposes, picks a starting country, then
 * asks the server for the visa types that match the chosen countries and purpose. Control runs in
 * a fixed chain. onViewCreated calls init, which wires the listeners and sends the first request
 * with call set to 1. The travel-purpose reply then sets call to 2 and sends the enquiry request.
 * The integer call, the static iso, repIso and visaTypes, and GlobalData.trips are the shared
 * state that every request and click handler reads.
 */
package com.alrolia.mainmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.EmbVisaTypesAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.EmbVisaTypes;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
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

public class VisaEnquiryFrag extends Fragment {
	/**
	 * Host activity that is used as the Context for dialogs, toasts, preferences and the database;
	 * it may be null until onCreateView fills it in.
	 */
	private MainMenuView instance;
	private String arg;
	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	public TextView tVWhichCountry;
	public TextView tVSelectDestinationCountry;
	public ImageView ivVisaEnqWhichCountryFlag,imgVDestinationCountryFlag,imgVTravelPurposeImg;

	public TextView tvVisaEnqWhichCountry;
	private RelativeLayout rLayVisaEnqWhichCountry,rLayDestinationCountry;
	public TextView tvVisaTypesMsg;
	public String session_id = "";
	public String travelPurposeID = "";
	private ArrayList<VisaObjectOfTrip> trips = new ArrayList<VisaObjectOfTrip>();
	private ListView lvVisaEnqTravelPurpose;
	public TextView spinnerTravelPurpose;
	private HorizontialListView mListViewVisaEnquiry;

	private TravelPurposesAdapter mTravelPurposesAdapter;
	/**
	 * Selects the request: 1 fetches travel purposes and 2 fetches visa types. getData and the
	 * reply handler both branch on it, so it must be set before serviceCaller runs.
	 */
	int call = 0;

	/**
	 * Static, so these values outlive the fragment and are shared by every instance; the selected
	 * visa type, its index and the two country codes stay readable after the screen has been left.
	 */
	public static EmbVisaTypes visaType;
	public static String iso = "";
	public static String repIso = "";
	public static Boolean isDestination = false,isTravelPurpose=false;
	public static int pos = 0;

	public static ArrayList<EmbVisaTypes> visaTypes = new ArrayList<EmbVisaTypes>();
	private Timer timer;
	private TimerTask timerTask;
	private final Handler handler = new Handler();
	/**
	 * Refresh period in milliseconds, taken from the "refreshTime" preference (stored in seconds)
	 * and multiplied by 1000 in onResume.
	 */
	private int _refreshTime = 0;

	public VisaEnquiryFrag() {
		super();

	}

	/**
	 * Clears both static country codes so that a new screen does not reuse the previous selection.
	 */
	public VisaEnquiryFrag(MainMenuView instance) {
		this.instance = instance;
		repIso = "";
		iso = "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Covers the no-argument constructor path, where instance was never set, by recovering it
		// from the attached activity.
		if (instance == null && getActivity() instanceof MainMenuView) {
			instance = (MainMenuView) getActivity();
		}
		View rootView = inflater.inflate(R.layout.visaenquiry_frag, container,
				false);
		return rootView;
	}

	private void init(View v) {
		tVWhichCountry = (TextView) v.findViewById(R.id.tVWhichCountry);
		tvVisaEnqWhichCountry = (TextView) v
				.findViewById(R.id.tvVisaEnqWhichCountry);
		ivVisaEnqWhichCountryFlag = (ImageView) v
				.findViewById(R.id.ivVisaEnqWhichCountryFlag);
		tVSelectDestinationCountry = (TextView) v
				.findViewById(R.id.tVSelectDestinationCountry);
		imgVDestinationCountryFlag = (ImageView) v
				.findViewById(R.id.imgVDestinationCountryFlag);
		imgVTravelPurposeImg = (ImageView) v
				.findViewById(R.id.imgVTravelPurposeImg);

		tvVisaTypesMsg = (TextView) v.findViewById(R.id.tvVisaTypesMsg);
		lvVisaEnqTravelPurpose = (ListView) v
				.findViewById(R.id.lvVisaEnqTravelPurpose);

		rLayVisaEnqWhichCountry = (RelativeLayout) v
				.findViewById(R.id.rLayVisaEnqWhichCountry);
		rLayDestinationCountry = (RelativeLayout) v
				.findViewById(R.id.rLayDestinationCountry);
		mListViewVisaEnquiry=(HorizontialListView)v.findViewById(R.id.mListViewVisaEnquiry);
		// Clicking a travel purpose recolours the rows, records the trip's ID and label, then
		// sends a visa-type request when a country code is already known.
		mListViewVisaEnquiry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlight the selected travel purpose, reset the others
				try {
					// Only the children currently laid out are reset. Each one must be a
					// RelativeLayout whose first child is a TextView; any other shape throws, and
					// the catch skips the recolouring without stopping the request below.
					for(int i=0;i<parent.getChildCount();i++)
					{
						RelativeLayout layout = (RelativeLayout) parent.getChildAt(i);
						TextView textView = (TextView) layout.getChildAt(0);
						textView.setTextColor(getResources().getColor(R.color.btnblue));
					}
					RelativeLayout linearLayout =(RelativeLayout) view; 
					final TextView textView = (TextView) linearLayout.getChildAt(0);
					textView.setTextColor(Color.BLACK);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// position indexes GlobalData.trips directly, which holds because the horizontal
				// list's adapter is built from that same list.
				if(GlobalData.trips!=null)
				{
					if(GlobalData.trips.get(position).getTravelPurposeID()!=null){
						travelPurposeID = GlobalData.trips.get(position).getTravelPurposeID();
					}
					if(GlobalData.trips.get(position).getTravelPurpose()!=null){
						tvVisaTypesMsg.setText(GlobalData.trips.get(position).getTravelPurpose());
					}
				}
				callServiceCaller();
			}
		});
		tvVisaTypesMsg.setVisibility(View.GONE);
		// Clicking a visa type opens the detail screen. Before that it stops the refresh timer, so
		// no further enquiry runs while the detail screen is shown.
		lvVisaEnqTravelPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					stopTimerTask();
					// Sleeps on the UI thread, so the screen freezes for one second before the
					// dialog closes and the activity starts.
					Thread.sleep(1000);
					if (pDialog != null) {
						pDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				MainMenuView.isVisaEnq = true;
				pos = position;
				// The chosen type is stored both in GlobalData and in the static fields, so the
				// next activity can read it from either.
				GlobalData.visaTypes = visaTypes.get(position);
				visaType = visaTypes.get(position);
				Intent intent = new Intent(instance, EmbVisaMainView.class);
				startActivity(intent);
			}
		});
		// Both country rows open the same DialogCountry. isDestination records which row opened
		// it: false here for the "which country" row, true for the destination row.
		rLayVisaEnqWhichCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvVisaEnqWhichCountry.setText("Select");
				isDestination = false;
				isTravelPurpose=false;
				ivVisaEnqWhichCountryFlag.setVisibility(View.GONE);
				DialogCountry dialog = new DialogCountry(instance,
						VisaEnquiryFrag.this, null, R.style.DialogSlideAnim);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
			}
		});
		rLayDestinationCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tVSelectDestinationCountry.setText("Select");
				isDestination = true;
				isTravelPurpose=false;
				imgVDestinationCountryFlag.setVisibility(View.GONE);
				
				DialogCountry dialog = new DialogCountry(instance,
						VisaEnquiryFrag.this, null, R.style.DialogSlideAnim);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
			}
		});

		// The progress dialog stays up until the first reply arrives, an error occurs, or the
		// device is offline.
		try {

			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}

		try {
			// The chain starts with the travel-purpose request. The visa-type request is sent
			// later, from JSONParserTP.
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callServiceCaller() {
		// No enquiry is sent until at least one country code is set. With both codes empty, clicks
		// and timer ticks do nothing.
		if (iso.length() > 0 || repIso.length() > 0) {
			call = 2;
			serviceCaller();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			init(view);
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// A preference of "0" or "1000" triggers one immediate request instead of a timer. Any
			// other value, for example "30", gives _refreshTime = 30000, so the timer fires after
			// 60 s and then every 30 s. A non-numeric value throws in parseInt and only dismisses
			// the dialog.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(instance);
	        String refresh=pref.getString("refreshTime", "0");
	        _refreshTime= Integer.parseInt(refresh)*1000;
	        // This request uses whatever call holds at the moment, so right after init it repeats
	        // the travel-purpose fetch.
	        if(refresh.equalsIgnoreCase("0") || refresh.equalsIgnoreCase("1000"))
					serviceCaller();
	        else
	        {    
	        	startTimer();
	        }
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Cancelling here keeps the timer from posting callServiceCaller after the fragment is
			// gone.
			stopTimerTask();
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	@SuppressLint("NewApi")
	public void serviceCaller() {
		try {
			// getData must run first, because it builds arg and pairs from the current call value
			// before the task captures them.
			getData();
			AsyncServiceNew asynGetEnquiry = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							try {
								String responsestring = result;
								if (pDialog != null) {
									pDialog.cancel();
								}
								if (responsestring != null) {
									Object json = new JSONTokener(
											responsestring).nextValue();
									if (json instanceof JSONObject) {
										try {
											JSONObject js = new JSONObject(
													responsestring);
											// Each reply is accepted only if its JSON shape
											// matches the request kind: an object is parsed when
											// call is 2, and an array when call is 1. Any other
											// combination is ignored silently.
											if (call == 2) {
												JSONParserVisaTypes(js);
											}
										} catch (Exception e) {
											if (pDialog != null) {
												pDialog.cancel();
											}
										}
									} else if (json instanceof JSONArray) {
										JSONArray js = new JSONArray(
												responsestring);
										if (call == 1) {
											JSONParserTP(js);
										}
									}
								} else {
									// A null result counts as a failed request and shows the
									// generic error message.
									FunctionHelper
											.showToast(
													getResources()
															.getString(
																	R.string.errorMsg),
													instance);
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {
				// On Honeycomb and later the task runs on the shared thread pool, so it is not
				// queued behind other AsyncTasks on the default serial executor.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					asynGetEnquiry.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asynGetEnquiry.execute();
			} else {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		// For call 1 only session_id is sent. For call 2 the customer ID, both country codes and
		// the travel purpose are added. For any other value arg keeps its previous value, which is
		// null on the first run.
		if (call == 1)
	    	arg = getResources().getString(R.string.getTravelPurpose);
		else if (call == 2) {
			arg = getResources().getString(R.string.visaEnquiry);
			pairs.add(new BasicNameValuePair("custId",GlobalData.loginData.getCustomerID()));
			pairs.add(new BasicNameValuePair("iso", iso));
			pairs.add(new BasicNameValuePair("repIso", repIso));
			pairs.add(new BasicNameValuePair("travelPurposeID", travelPurposeID));
		}
		// session_id keeps its last non-null value when the login data has none.
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs.add(new BasicNameValuePair("session_id", session_id));
	}

	private void JSONParserTP(JSONArray js) {
		try {
			Gson gc = new Gson();
			trips = new ArrayList<VisaObjectOfTrip>();
			if (js != null) {
				for (int i = 0; i < js.length(); i++) {
					trips.add(gc.fromJson(js.getString(i).toString(),
							VisaObjectOfTrip.class));
				}
				if (trips.size() > 0) {
					// Sorts the trips alphabetically by purpose, ignoring case. A null purpose
					// throws inside compare, and the catch then skips the rest of this method,
					// including the list setup and the follow-up request. GlobalData.trips is
					// replaced only when the reply contains at least one trip.
					Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
						public int compare(VisaObjectOfTrip s1,
								VisaObjectOfTrip s2) {
							return s1
									.getTravelPurpose()
									.compareToIgnoreCase(s2.getTravelPurpose());
						}
					});
					GlobalData.trips = trips;
				}else {
					FunctionHelper.showToast(
							getResources().getString(R.string.noData), instance);
				}
			}else{
				FunctionHelper.showToast(
						getResources().getString(R.string.noData), instance);
			}
			Thread.sleep(1000);

			// The starting country comes from GlobalData.defaultcountrycode when it is non-empty,
			// otherwise from the nationality on the first passport entry. If neither exists, iso
			// keeps its current value.
			if(GlobalData.defaultcountrycode!=null  && !GlobalData.defaultcountrycode.equalsIgnoreCase(""))
			{
				iso  = GlobalData.defaultcountrycode;
			}else if(GlobalData.loginData.getPassportInfo() != null && GlobalData.loginData.getPassportInfo().size() != 0){
	        	iso = GlobalData.loginData.getPassportInfo().get(0).getNationality();
	        }
			DataBaseSource dbsource = new DataBaseSource(instance);
			tvVisaEnqWhichCountry.setText(dbsource.getCountryByISO(iso));
			// Flag images are looked up by the lower-cased ISO code. A missing image clears the
			// flag, but the view is still made visible.
			Drawable drawable = FunctionHelper.getImage(iso.toLowerCase(),instance);
			if (drawable != null) {
				ivVisaEnqWhichCountryFlag.setImageDrawable(drawable);
			} else
				ivVisaEnqWhichCountryFlag.setImageDrawable(null);
			ivVisaEnqWhichCountryFlag.setVisibility(View.VISIBLE);
			mTravelPurposesAdapter = new TravelPurposesAdapter();
			mListViewVisaEnquiry.setAdapter(mTravelPurposesAdapter);
			Thread.sleep(1000);
			// Switching call to 2 and calling serviceCaller turns this reply directly into the
			// visa-type enquiry, after another one-second pause on the calling thread.
			call = 2;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParserVisaTypes(JSONObject js) {

		try {
			visaTypes = new ArrayList<EmbVisaTypes>();
			Gson gc = new Gson();
			// The message view is shown and the list is hidden first, so the list becomes visible
			// again only when at least one visa type was parsed.
			tvVisaTypesMsg.setVisibility(View.VISIBLE);
			lvVisaEnqTravelPurpose.setVisibility(View.GONE);
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// A status of 1 means success. 0 shows the server's "error" text as a toast. Any
				// other numeric code, together with the "msg" text, is passed to
				// FunctionHelper.appUniqueTask. A non-numeric status throws, and the catch
				// swallows it.
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("enquiry")) {
						JSONArray arr = js.getJSONArray("enquiry");
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.getJSONObject(i);
							visaTypes.add(gc.fromJson(obj.toString(),
									EmbVisaTypes.class));
						}
					}
					if (visaTypes.size() > 0) {
						lvVisaEnqTravelPurpose.setVisibility(View.VISIBLE);
						EmbVisaTypesAdapter adapter = new EmbVisaTypesAdapter(
								instance, 0, visaTypes);
						lvVisaEnqTravelPurpose.setAdapter(adapter);
					}else{
						FunctionHelper.showToast(
								instance.getResources().getString(
										R.string.noData), instance);
					}
				} else if (Integer.parseInt(status) == 0) {
					tvVisaTypesMsg.setText(getResources().getString(
							R.string.noData));
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, instance);
				} else {
					tvVisaTypesMsg.setText(getResources().getString(
							R.string.noData));
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}

			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Feeds the horizontal purpose strip from GlobalData.trips. Every call to getView inflates a
	 * new row and creates a new ImageLoader and ProgressBar, ignoring convertView.
	 */
	class TravelPurposesAdapter extends BaseAdapter{
		LayoutInflater inflator=LayoutInflater.from(instance);

		public TravelPurposesAdapter() {
		}

		@Override
		public int getCount() {
			// Throws if GlobalData.trips is null. The adapter is only attached after JSONParserTP
			// has run, but that method replaces the list only when trips were returned.
			return GlobalData.trips.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflator.inflate(R.layout.image_layout,parent, false);
			ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1);
			TextView tvTitle=(TextView) convertView.findViewById(R.id.textView1);
			tvTitle.setText(GlobalData.trips.get(position).getTravelPurpose().toString().trim());

			String img = GlobalData.trips.get(position).getImg();
			ImageLoader imageLoader = new ImageLoader(instance);
			ProgressBar pbar = new ProgressBar(instance);
			imageLoader.intializeProgressBar(pbar);
			imageLoader.DisplayImage(img, iv);
			return convertView;
		
		}
		
	}

	// Refresh Timer

	public void startTimer() {
		// cancel any running Timer, then set a new one
		stopTimerTask();
		// schedule takes a period argument, so _refreshTime must be greater than zero here, or
		// Timer throws IllegalArgumentException. onResume starts the timer only when the
		// preference is neither "0" nor "1000".
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask();

		// first run after 60000ms, then every _refreshTime ms
		timer.schedule(timerTask, 60000, _refreshTime);
	}

	public void stopTimerTask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			// A cancelled Timer cannot be reused, so the reference is cleared and startTimer
			// creates a new one.
			timer.cancel();
			timer = null;
		}
	}

	public void initializeTimerTask() {

		// TimerTask.run executes on the Timer's background thread. Posting through the handler,
		// which was created when the fragment was, moves callServiceCaller and its view updates
		// onto that thread.
		timerTask = new TimerTask() {
			public void run() {

				// use a handler to refresh the enquiry on the main thread
				handler.post(new Runnable() {
					public void run() {
						try {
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
