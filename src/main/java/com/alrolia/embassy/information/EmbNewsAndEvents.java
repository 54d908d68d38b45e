/*
 * Shows an embassy's news list in four tabs: a default tab and three year tabs, the current year
 * and the two before it. A tab click sets shared static state on EmbassyMainView (activeTab, year,
 * mOffsetCount), shows a progress dialog and calls serviceCaller. serviceCaller builds the request
 * in getData, runs AsyncService and handles the reply in onEmbNewsEvents, which hands it to
 * JSONParser. JSONParser appends rows to the static embassyNewsAndEvents list, rebinds the adapter
 * and stores the list in hashMap under the active tab. Pulling from the end, or reaching the last
 * row, raises the page offset and requests again. A tap reads the tab's stored list, marks the row
 * read and asks the activity for view 112.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbassyNewsEventAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbNewsAndEvent;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbNewsAndEvents extends Fragment {

	/**
	 * Keyed by the activeTab names "default", "current", "next" and "next1". It holds the list
	 * each tab last showed, and is written only when a successful page leaves the list non-empty.
	 * Row taps and the error branch of JSONParser read it.
	 */
	private HashMap<String, ArrayList<EmbNewsAndEvent>> hashMap;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Static and shared. It is replaced by a fresh list before each tab load, appended to by
	 * JSONParser, and reassigned from hashMap on a row tap.
	 */
	public static ArrayList<EmbNewsAndEvent> embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
	/**
	 * Set in init to the login date, or to the device clock. A click on the current-year tab reads
	 * its year.
	 */
	private Calendar calendar;
	/**
	 * Static zero-based index of the tapped row, set just before instance.displayView(112).
	 */
	public static int selectedPosition = 0;
	/**
	 * The three page labels and the default one hold each tab's page number as text. Tab clicks
	 * parse them with Integer.parseInt, so they must hold a whole number.
	 */
	private TextView mTextViewDefaultpage, mCurrentTextViewPage,
			mNextTextViewPage, mNext1TextViewPage;
	private EmbassyNewsEventAdapter newsEventAdapter;
	/**
	 * Built by getData and handed with arg to AsyncService in serviceCaller; each call replaces
	 * both.
	 */
	private List<NameValuePair> pairs;
	private String arg;
	private EmbassyMainView instance;
	private TextView textViewNoData;
	/**
	 * Shown when a load starts and cancelled when the reply arrives or when the device is offline.
	 */
	private SweetAlertDialog pDialog;
	private Context context;
	/** True while a news request is out, so the end of the list asks for one page at a time. */
	private boolean loading;
	/** False once a page comes back without items, so reaching the last item asks no further. */
	private boolean morePages = true;

	/**
	 * The framework recreates fragments through this constructor. That path leaves hashMap null,
	 * and onCreateView takes instance and context from the activity.
	 */
	public EmbNewsAndEvents() {

	}

	/**
	 * Stores the activity and context, creates hashMap and shows the progress dialog at once, so
	 * the first load started from init has a dialog to cancel. Any exception while showing it is
	 * printed and swallowed.
	 */
	public EmbNewsAndEvents(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		hashMap = new HashMap<String, ArrayList<EmbNewsAndEvent>>();
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only true after the no-argument constructor. The cast requires the hosting activity to
		// be an EmbassyMainView.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.embassy_newsevents_frag,
				container, false);
		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init must run first, because it assigns mPullToRefreshListView, which the next line
		// reads.
		init(view);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View arg1,
					int pos, long arg3) {
				// list positions are shifted by one by the pull-to-refresh header
				selectedPosition = pos - 1;
				// Reads the list the active tab last showed, so the position indexes the same rows
				// the user sees. A tap on the first row gives pos 1 and selectedPosition 0.
				embassyNewsAndEvents = hashMap.get(EmbassyMainView.activeTab);
				EmbNewsAndEvent embNewsAndEvent = embassyNewsAndEvents
						.get(selectedPosition);
				embNewsAndEvent.setReadStatus("1");
				// getViews must hold a decimal integer. A value of "7" becomes "8" on the shared
				// object, so the list shows the new count without a reload.
				int embNewsAndEventViewCount = Integer
						.parseInt(embNewsAndEvent.getViews());
				embNewsAndEvent.setViews(String
						.valueOf((embNewsAndEventViewCount + 1)));
				instance.displayView(112);
			}
		});

	}

	/**
	 * Looks up the tab views, labels the year tabs, wires the tab clicks, starts the first news
	 * load and the embassy-details task, and sets up paging.
	 */
	@SuppressLint("NewApi")
	private void init(View rootView) {

		mTextViewDefaultpage = (TextView) rootView
				.findViewById(R.id.textViewDefaultpage);
		mCurrentTextViewPage = (TextView) rootView
				.findViewById(R.id.textView1page);
		mNextTextViewPage = (TextView) rootView
				.findViewById(R.id.textView2page);
		mNext1TextViewPage = (TextView) rootView
				.findViewById(R.id.textView3page);

		TextView mTextViewDefault = (TextView) rootView
				.findViewById(R.id.textViewDefault);
		TextView mCurrentTextView = (TextView) rootView
				.findViewById(R.id.textView1);
		TextView mNextTextView = (TextView) rootView
				.findViewById(R.id.textView2);
		TextView mNext1TextView = (TextView) rootView
				.findViewById(R.id.textView3);
		LinearLayout mLinearLayoutDefault = (LinearLayout) rootView
				.findViewById(R.id.linearLayoutDefault);
		LinearLayout mCurrentLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.linearLayout1);
		LinearLayout mNextLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.linearLayout2);
		LinearLayout mNext1LinearLayout = (LinearLayout) rootView
				.findViewById(R.id.linearLayout3);
		int yearS;

		try {
			// Any failure here falls back to the device clock, including missing login data or a
			// date not in yyyy-MM-dd form. If the year parses as Y, the tabs read Y, Y-1 and Y-2.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			calendar = Calendar.getInstance();
			Date dt = sdf.parse(GlobalData.loginData.getCurrentDate());
			calendar.setTime(dt);
			yearS = calendar.get(Calendar.YEAR);
		} catch (Exception e1) {
			calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			yearS = calendar.get(Calendar.YEAR);
		}

		mTextViewDefault.setText("Current");
		mCurrentTextView.setText(String.valueOf(yearS));
		mNextTextView.setText(String.valueOf(yearS - 1));
		mNext1TextView.setText(String.valueOf(yearS - 2));

		// The default tab sends year 0. It resumes from the page held in its label, which
		// handleClickEvents writes.
		mLinearLayoutDefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Static state that decides which hashMap entry and page label the coming reply
				// belongs to.
				EmbassyMainView.activeTab = "default";
				EmbassyMainView.year = 0;
				if (Integer
						.parseInt(mTextViewDefaultpage.getText().toString()) != 0) {
					EmbassyMainView.mOffsetCount = Integer
							.parseInt(mTextViewDefaultpage.getText().toString());
				} else {
					EmbassyMainView.mOffsetCount = 0;
				}

				// A fresh list makes JSONParser fill it from empty instead of appending to rows
				// from the tab shown before.
				embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
				try {
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		mCurrentLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				EmbassyMainView.activeTab = "current";
				// Uses the calendar year, the same number shown on this tab's label.
				EmbassyMainView.year = (calendar.get(Calendar.YEAR));
				if (Integer.parseInt(mCurrentTextViewPage.getText().toString()) != 0) {
					EmbassyMainView.mOffsetCount = Integer.parseInt(mCurrentTextViewPage
							.getText().toString());
				} else {
					EmbassyMainView.mOffsetCount = 0;
				}

				embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
				try {
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		mNextLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				EmbassyMainView.activeTab = "next";
				// The year comes from the label text, which init set to one less than the current
				// year.
				EmbassyMainView.year = Integer.parseInt(mNextTextView.getText()
						.toString());
				if (Integer.parseInt(mNextTextViewPage.getText().toString()) != 0) {
					EmbassyMainView.mOffsetCount = Integer
							.parseInt(mNextTextViewPage.getText().toString());
				} else {
					EmbassyMainView.mOffsetCount = 0;
				}

				try {
					embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		mNext1LinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				EmbassyMainView.activeTab = "next1";
				EmbassyMainView.year = Integer.parseInt(mNext1TextView.getText()
						.toString());
				if (Integer.parseInt(mNext1TextViewPage.getText().toString()) != 0) {
					EmbassyMainView.mOffsetCount = Integer
							.parseInt(mNext1TextViewPage.getText().toString());
				} else {
					EmbassyMainView.mOffsetCount = 0;
				}

				try {
					embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Loads the first page for whatever tab is active. The list view and no-data label that
		// the reply fills are looked up just below.
		try {
			embassyNewsAndEvents = new ArrayList<EmbNewsAndEvent>();
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.listVEmbassyNewsEvents);
		// Only a pull at the bottom of the list triggers a load, which the refresh listener turns
		// into the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Bound to the same list object the pending request appends to.
		newsEventAdapter = new EmbassyNewsEventAdapter(instance, 0,
				embassyNewsAndEvents);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
		mPullToRefreshListView.setAdapter(newsEventAdapter);
		newsEventAdapter.notifyDataSetInvalidated();
		newsEventAdapter.notifyDataSetChanged();

		// From API 11 the pool executor lets this task run alongside the news request instead of
		// waiting behind it on the serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			AskTaskGetEMbDetails getEMbDetails = new AskTaskGetEMbDetails();
			getEMbDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}

		handleClickEvents();

	}

	/**
	 * Runs once, from init. It first writes the current offset into the active tab's page label,
	 * so a later click on that tab resumes from that page. It then registers the pull and last-row
	 * paging listeners.
	 */
	private void handleClickEvents() {

		if (EmbassyMainView.activeTab.equalsIgnoreCase("default")) {
			mTextViewDefaultpage.setText(String.valueOf(EmbassyMainView.mOffsetCount));
		} else if (EmbassyMainView.activeTab.equalsIgnoreCase("current")) {
			mCurrentTextViewPage.setText(String.valueOf(EmbassyMainView.mOffsetCount));
		} else if (EmbassyMainView.activeTab.equalsIgnoreCase("next")) {
			mNextTextViewPage.setText(String.valueOf(EmbassyMainView.mOffsetCount));
		} else if (EmbassyMainView.activeTab.equalsIgnoreCase("next1")) {
			mNext1TextViewPage.setText(String.valueOf(EmbassyMainView.mOffsetCount));
		}

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							// The pull header shows the time of the latest pull as its
							// last-updated label.
							String label = DateUtils.formatDateTime(context,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							try {
								// The offset only advances when online and no page is loading, so
								// a refresh attempted offline or twice does not skip a page.
								if (!loading && FunctionHelper.isNetworkOnline(context)) {
									// With the offset at 2, a pull requests page 3, and its rows
									// are appended to the rows already shown.
									EmbassyMainView.mOffsetCount +=1;
									serviceCaller();
								} else {
									// Stops the pull spinner when no request is sent; otherwise
									// JSONParser stops it.
									refreshView.onRefreshComplete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						
					}
				});
		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						try {
							// After a page comes back empty, reaching the last row no longer
							// loads. A pull still can, since the refresh listener does not check
							// morePages.
							if (!loading && morePages && FunctionHelper.isNetworkOnline(context)) {
								EmbassyMainView.mOffsetCount +=1;
								serviceCaller();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * arg is the endpoint text from resources. The session id is sent as an empty string when the
	 * login has none. page carries mOffsetCount, and year is 0 for the default tab.
	 */
	public void getData() {
		arg = getResources().getString(R.string.getEmbassyNewsAndEvent);
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("repCountry", GlobalData.region));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		pairs.add(new BasicNameValuePair("page", String.valueOf(EmbassyMainView.mOffsetCount)));
		pairs.add(new BasicNameValuePair("year", String.valueOf(EmbassyMainView.year)));
	}

	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			getData();
			ServicesListener listener = new ServicesListener() {

				@Override
				public void onLogin(String result) {

				}

				@Override
				public void onEmbNewsEvents(String result) {
					// Cleared before parsing, so a bad reply does not block later page requests.
					loading = false;
					String responsestring = result;
					pDialog.cancel();
					try {
						// Checks the top-level JSON type. Only an object is parsed; any other
						// reply just cancels the dialog.
						Object json = new JSONTokener(responsestring)
								.nextValue();
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							JSONParser(js);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						pDialog.cancel();
					}
				}

				@Override
				public void OnImageLoad(Drawable result) {

				}

				@Override
				public void onEmbDetails(String result) {

				}

				@Override
				public void onEmbFinder(String result) {

				}

				@Override
				public void onEmbAmbassador(String result) {

				}

				@Override
				public void onEmbHolidays(String result) {

				}

				@Override
				public void onEmbOpportunities(String result) {

				}

				@Override
				public void onVacancyAnnouncement(String result) {

				}

				@Override
				public void onJobEligibility(String result) {
					
				}

				@Override
				public void onEmbJobFunction(String result) {
					
				}

				@Override
				public void onEmbJobConfirmation(String result) {
					
				}

				@Override
				public void onEmbGetDepartment(String result) {
					
				}

				@Override
				public void onGetEmbassyEmail(String result) {
					
				}

				@Override
				public void onGetEmbassyFax(String result) {
					
				}

				@Override
				public void onGetEmbassyWebsite(String result) {
					
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String result) {
					
				}

				@Override
				public void onGetvisaImmigrant(String result) {
					
				}

				@Override
				public void onGetTravelPurpose(String result) {
					
				}

				@Override
				public void onGetvisatypes(String result) {
					
				}
				@Override
				public void onVisatypeoverview(String result) {
					
				}
				@Override
				public void onGetVisaMatrixForVisaType(String result) {
					
				}

			};
			// AsyncService is given the "NewsAndEvent" tag, this fragment and the listener, and
			// reports the reply through onEmbNewsEvents.
			AsyncService service = new AsyncService("NewsAndEvent", this, arg,
					pairs, listener, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// Set only when a request is actually sent. The offline branch leaves it false, so
				// paging can retry.
				loading = true;
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					service.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a parsed reply. Status 1 appends the "news" rows and updates the list; any other
	 * status restores the list or no-data view and passes status and message to appUniqueTask. A
	 * reply without a status shows the generic error toast.
	 */
	private void JSONParser(JSONObject js) {

		String status;
		try {
			if (!(js.isNull("status"))) {
				status = js.getString("status");
				if (Integer.parseInt(status) == 1) {

					// Tests the reply text for the word. getJSONArray then requires a "news"
					// array, and any exception it throws is printed by the outer catch.
					if (js.toString().contains("news")) {
						JSONArray stateArray = js.getJSONArray("news");
						// A page without items is the end: the offset steps back, so the next pull
						// asks for that page again instead of skipping it.
						morePages = stateArray.length() > 0;
						if (!morePages && EmbassyMainView.mOffsetCount > 0)
							EmbassyMainView.mOffsetCount -= 1;
						// Each field is copied only when the key is present and not null, so
						// missing keys keep the model's defaults. newsIsNew is read as an int and
						// the rest as strings.
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject object = stateArray
									.getJSONObject(i);
							EmbNewsAndEvent newsAndEvent = new EmbNewsAndEvent();
							if (!(object.isNull("author_firstname"))) {
								newsAndEvent.setAuthor_firstname(object
										.getString("author_firstname"));
							}
							if (!(object.isNull("author_lastname"))) {
								newsAndEvent.setAuthor_lastname(object
										.getString("author_lastname"));
							}
							if (!(object.isNull("endDate"))) {
								newsAndEvent.setEndDate(object
										.getString("endDate"));
							}
							if (!(object.isNull("image"))) {
								newsAndEvent.setImage(object
										.getString("image"));
							}
							if (!(object.isNull("longHeading"))) {
								newsAndEvent.setLongHeading(object
										.getString("longHeading"));
							}
							if (!(object.isNull("shortHeading"))) {
								newsAndEvent.setShortHeading(object
										.getString("shortHeading"));
							}
							if (!(object.isNull("startDate"))) {
								newsAndEvent.setStartDate(object
										.getString("startDate"));
							}
							if (!(object.isNull("text"))) {
								newsAndEvent.setText(object
										.getString("text"));
							}
							if (!(object.isNull("readStatus"))) {
								newsAndEvent.setReadStatus(object
										.getString("readStatus"));
							}
							if (!(object.isNull("views"))) {
								newsAndEvent.setViews(object
										.getString("views"));
							}
							if (!(object.isNull("newsIsNew"))) {
								newsAndEvent.setNewsIsNew(object
										.getInt("newsIsNew"));
							}
							if (!(object.isNull("publishDate"))) {
								newsAndEvent.setPublishDate(object
										.getString("publishDate"));
							}
							if (!(object.isNull("newsId"))) {
								newsAndEvent.setNewsId(object.getString("newsId"));
							}
							// Appends to the shared list, so successive pages build up in one
							// list.
							embassyNewsAndEvents.add(newsAndEvent);
						}
					}
					// Shows the list and hides the no-data label. A new adapter over the same list
					// is set on the inner ListView, which is also registered for context menus.
					if (embassyNewsAndEvents != null
							&& embassyNewsAndEvents.size() > 0) {
						mPullToRefreshListView.setVisibility(View.VISIBLE);
						textViewNoData.setVisibility(View.GONE);
						ListView actualListView = mPullToRefreshListView
								.getRefreshableView();
						registerForContextMenu(actualListView);
						newsEventAdapter = new EmbassyNewsEventAdapter(context,
								0, embassyNewsAndEvents);
						newsEventAdapter.notifyDataSetChanged();
						actualListView.setAdapter(newsEventAdapter);
						// The tab's entry is the list now shown, so a tap finds the row it shows.
						hashMap.put(EmbassyMainView.activeTab,
								embassyNewsAndEvents);
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// Here the new adapter is never set on the list view, so the view keeps
						// the adapter it had; only the pull spinner is stopped.
						newsEventAdapter = new EmbassyNewsEventAdapter(context,
								0, embassyNewsAndEvents);
						newsEventAdapter.notifyDataSetChanged();
						mPullToRefreshListView.onRefreshComplete();
					}
				} else {
					// The message comes from "msg" and is replaced by "error" when that key is
					// present, then goes to appUniqueTask with the numeric status.
					String msg = "";
					if (!(js.isNull("msg"))) {
						msg = js.getString("msg");
					}
					// With nothing loaded in this request, the list stays visible if the tab
					// already has stored rows; otherwise the no-data label replaces it.
					if (embassyNewsAndEvents != null
							&& embassyNewsAndEvents.size() == 0) {
						if (hashMap.get(EmbassyMainView.activeTab) != null
								&& hashMap.get(EmbassyMainView.activeTab)
										.size() > 0) {
							mPullToRefreshListView.setVisibility(View.VISIBLE);
							textViewNoData.setVisibility(View.GONE);
						} else {
							mPullToRefreshListView.setVisibility(View.GONE);
							textViewNoData.setVisibility(View.VISIBLE);
						}

					} else {
						newsEventAdapter = new EmbassyNewsEventAdapter(context,
								0, embassyNewsAndEvents);
						newsEventAdapter.notifyDataSetChanged();
						mPullToRefreshListView.onRefreshComplete();
					}

					if (!(js.isNull("error"))) {
						msg = js.getString("error");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} else {
				// A reply with no status, or a null one, gets only the generic error toast.
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs FunctionHelper.serviceCaller off the UI thread, then fills the embassy header with the
	 * news label and GlobalData.embassyDetails.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				FunctionHelper functionHelper = new FunctionHelper(instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getResources needs an attached fragment, so the header is skipped if the user has
			// already left this screen.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources()
						.getString(R.string.embNewsEventsLabel),
						GlobalData.embassyDetails);
		}
	}
}
