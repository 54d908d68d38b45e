/*
 * Drives a flight-results screen inside a host activity: a five-day date strip with the lowest
 * fare per day, a pull-to-refresh list of flights, five filter tabs and an airline picker dialog.
 * All of these share one CallersAirlines holder. Each action rewrites the holder's request pair
 * list in place, posts it through AsyncServiceNew, stores the parsed SearchedFlightBean back on
 * the holder and rebuilds the list adapter, which reads the holder live. Because the edits stay in
 * that list, a later refresh or filter resends the date, tab flags and airlines chosen before.
 * initViews must run before handleEvents, since it looks up the list view that handleEvents wires.
 */
package com.alrolia.airlines;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.airlines.SearchedFlightBean.AirlinesInfo;
import com.alrolia.airlines.SearchedFlightBean.Information;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout.OnSwipeListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the six tab layouts share one handler, onClick, which picks the
 * action from the clicked view's id.
 */
public class DisplayFlightDashBoard extends Fragment implements OnClickListener {

	/**
	 * The tab labels. setTextBackground colours the chosen one #2b6cc2 and the others black.
	 */
	private TextView textviewcheapest, textviewflexible, textviewprofile,
			textviewavailable, textviewdirect, textviewairline;

	/**
	 * The flight list. It allows pulling only from the start edge, which triggers the refresh in
	 * handleEvents.
	 */
	private PullToRefreshListView mListViewAirlineDashboard;
	/**
	 * Chip index of the last date whose search succeeded, or -1 before any.
	 * serviceCallerSearchFlights changes chip selection only when a different chip succeeds.
	 */
	private int lastIndex = -1;
	private HorizontialListView airlineDateHorizontialListView;
	/**
	 * The host activity. It is the Context for dialogs, toasts, adapters and image loaders, and
	 * displayView on it opens the detail screen. It is filled from getActivity when the
	 * no-argument constructor was used.
	 */
	private FlightsMainView instance;

	/** Flight Pricing */
	public ArrayList<FlightBoardHeaderBean> mHeaderBeans;
	/**
	 * Shared request and result holder. getmList is changed in place by the date, tab and airline
	 * filters, and getmFlightBean feeds the list adapter.
	 */
	private CallersAirlines airlines;

	/** Used when the system re-creates the screen; it then shows an empty board. */
	public DisplayFlightDashBoard() {
	}

	/**
	 * Keeps the host and the holder. With a non-null holder, onViewCreated fills the list at once,
	 * and the date strip can be built from the holder's source date.
	 */
	public DisplayFlightDashBoard(FlightsMainView flightsMainView, FlightsMainView instance, CallersAirlines airlines) {
		this.instance = instance;
		this.airlines = airlines;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View view = inflater.inflate(R.layout.airline_display_dashboard, container,	false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Under the no-argument constructor the holder stays null. The header builder then catches
		// the failure and returns null, leaving an empty date strip, and setView is skipped.
		if (instance == null) {
			instance = (FlightsMainView) getActivity();
		}

		try {
			// Order matters: initViews assigns mListViewAirlineDashboard, and handleEvents
			// attaches listeners to it.
			initViews(view);
			handleEvents();

			if (airlines != null) {
				setView();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	private void setView() {
		// A fresh adapter is built on every call. It reads airlines.getmFlightBean() on each
		// getCount and getView, so calling this after storing a new bean shows the new results.
		final DashBoardFlightAdapter boardFlight = new DashBoardFlightAdapter();
		mListViewAirlineDashboard.setAdapter(boardFlight);
		boardFlight.notifyDataSetChanged();
		boardFlight.notifyDataSetInvalidated();

		mListViewAirlineDashboard.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// Positions from the inner list are shifted by one before use.
							// Position 0 and position 1 both open result index 0, and position 5
							// opens index 4. The full result list and that index go to displayView
							// with screen id 3.
							if (position != 0) {
								instance.displayView(3, airlines, airlines.getmFlightBean()
										.getmInformations(), null, position - 1,
										null, -1);
							} else if (position == 0) {
								instance.displayView(3, airlines, airlines.getmFlightBean()
										.getmInformations(), null, position,
										null, -1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	/** Set View Events */
	private void initViews(View view) {
		
		// Five of these layouts map to setSelectedTab indices 0 to 4. The airline layout opens the
		// picker dialog instead.
		LinearLayout linearLayoutCheapest = (LinearLayout) view.findViewById(R.id.linearLayoutCheapest);
		LinearLayout linearLayoutFlexible = (LinearLayout) view.findViewById(R.id.linearLayoutFlexible);
		LinearLayout linearLayoutAvailable = (LinearLayout) view.findViewById(R.id.linearLayoutAvailable);
		LinearLayout linearLayoutProfile = (LinearLayout) view.findViewById(R.id.linearLayoutProfile);
		LinearLayout linearLayoutDirect = (LinearLayout) view.findViewById(R.id.linearLayoutDirect);
		LinearLayout linearLayoutAirline = (LinearLayout) view.findViewById(R.id.linearLayoutAirline);

		textviewcheapest = (TextView) view.findViewById(R.id.textviewcheapest);
		textviewflexible = (TextView) view.findViewById(R.id.textviewflexible);
		textviewprofile = (TextView) view.findViewById(R.id.textviewprofile);
		textviewavailable = (TextView) view.findViewById(R.id.textviewavailable);
		textviewdirect = (TextView) view.findViewById(R.id.textviewdirect);
		textviewairline = (TextView) view.findViewById(R.id.textviewairline);

		linearLayoutCheapest.setOnClickListener(this);
		linearLayoutFlexible.setOnClickListener(this);
		linearLayoutAvailable.setOnClickListener(this);
		linearLayoutProfile.setOnClickListener(this);
		linearLayoutDirect.setOnClickListener(this);
		linearLayoutAirline.setOnClickListener(this);

		/** Flight Dashboard Pricing View */
		airlineDateHorizontialListView = (HorizontialListView) view.findViewById(R.id.airlineDateHorizontialListView);
		// Built before the adapter is created because the adapter's getCount and getItem read this
		// field, not a copy.
		mHeaderBeans = getFlightBoardHeaderBeanData();
		DaysHorizontialListAdapter mAdapter = new DaysHorizontialListAdapter(instance);
		airlineDateHorizontialListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetInvalidated();

		airlineDateHorizontialListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				try {

					// Builds the request for the tapped chip. A null result means the date check
					// rejected it, and no search is sent.
					List<NameValuePair> mList = getAirlinePostData(position);

					if (mList != null) {
						serviceCallerSearchFlights(
								mList,	position,
								mHeaderBeans.get(position).getmDateFull().toString().trim());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Finds each pair named searchingData, parses its value as a JSON array and edits the
			// first object. It sets fromDate to the chip's date and writes the result back at the
			// same index. The holder's own list is changed, so the new date persists for later
			// refreshes and filters. With no searchingData pair, the list comes back unchanged.
			private List<NameValuePair> getAirlinePostData(final int position)
					throws JSONException, ParseException {

				List<NameValuePair> mListRelative = airlines.getmList();

				for (int j = 0; j < mListRelative.size(); j++) {
					if (mListRelative.get(j).getName()
							.equals("searchingData")) {

						JSONArray array = new JSONArray(
								mListRelative.get(j).getValue()
										.toString());
						JSONObject jsonObject = array.getJSONObject(0);
						// A non-empty toDate is treated as a return trip. The chip date must then
						// pass DateCompareAirline against that return date before the request is
						// built.
						if (!jsonObject.getString("toDate").equalsIgnoreCase(
								"")) {

						
							// Both dates go through parseDateToYYYYMMDD so the comparison sees the
							// same format.
							String fromdate = FunctionHelper
									.parseDateToYYYYMMDD(mHeaderBeans.get(position).getmDateFull());
							String todate = FunctionHelper
									.parseDateToYYYYMMDD(jsonObject
											.getString("toDate"));

							if (FunctionHelper.DateCompareAirline(fromdate,
									todate)) {
								
								jsonObject
										.put("fromDate",
												mHeaderBeans.get(position).getmDateFull());
								// These puts write back the values just read, but getString
								// requires each key to exist. A missing key throws JSONException,
								// which onItemClick catches, so no search runs.
								jsonObject.put("toDate",
										jsonObject.getString("toDate"));
								jsonObject.put("toDestination",
										jsonObject.getString("toDestination"));
								jsonObject.put("fromDestination",
										jsonObject.getString("fromDestination"));
								// Removing and then adding at j keeps the pair at its original
								// position. The new array holds only the edited first object, so
								// any further objects in the old array are not carried over.
								mListRelative.remove(j);
								JSONArray _JsonArray = new JSONArray();
								_JsonArray.put(0, jsonObject);
								mListRelative.add(j, new BasicNameValuePair(
										"searchingData",
										_JsonArray.toString()));
								
							} else {
								// Returning null tells onItemClick to skip the service call. The
								// toast explains the rejected date.
								mListRelative = null;
								FunctionHelper
										.showToast(
												"Selected Destination Date is before than Selected Source Date",
												instance);
								return mListRelative;
							}

						} else {

							// One-way case: no date comparison, only fromDate is replaced.
							jsonObject
									.put("fromDate",
											mHeaderBeans.get(position).getmDateFull());
							jsonObject.put("toDate",
									jsonObject.getString("toDate"));
							jsonObject.put("toDestination",
									jsonObject.getString("toDestination"));
							jsonObject.put("fromDestination",
									jsonObject.getString("fromDestination"));
							mListRelative.remove(j);
							JSONArray _JsonArray = new JSONArray();
							_JsonArray.put(0, jsonObject);
							mListRelative.add(j, new BasicNameValuePair(
									"searchingData", _JsonArray.toString()));
						

						}
					}

				}
				return mListRelative;
			}
		});

		// Assigned here at the end of initViews. handleEvents, which always runs after initViews,
		// depends on it.
		mListViewAirlineDashboard = (PullToRefreshListView) view
				.findViewById(R.id.mListViewAirlineDashboard);
		mListViewAirlineDashboard.setMode(Mode.PULL_FROM_START);

	}

	/**
	 * Pull-to-refresh resends the holder's current pair list to the getFlightsListing service and
	 * replaces the list's results. The date chips are not updated here.
	 */
	private void handleEvents() {
		
		mListViewAirlineDashboard
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The refresh header label uses the device's abbreviated date and time for
						// the current moment.
						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						try {
							// When offline, the refresh is completed at once so the spinner stops,
							// and only a toast is shown.
							if (FunctionHelper.isNetworkOnline(instance)) {
								
								try {
									// The host's last-updated text uses the pattern day,
									// abbreviated month and year, then hours, minutes and seconds
									// in 24-hour form.
									SimpleDateFormat sdf = new SimpleDateFormat(
											"dd-MMM-yyyy HH:mm:ss");
									String currentDateandTime = sdf
											.format(new Date());
									instance.textViewLastUpdatedDate
											.setText("Last Updated: "
													+ currentDateandTime);

								} catch (Exception e) {
									e.printStackTrace();
								}

								// The response arrives as a raw string in onGetResult. onLogOut is
								// left empty.
								AsyncServiceNew asyncService = new AsyncServiceNew("", DisplayFlightDashBoard.this,
										getResources().getString(R.string.getFlightsListing), airlines.getmList(), new ServicesListenerNew() {

											@Override
											public void onGetResult(
													String result) {
												// The spinner stops before parsing, so a malformed
												// response still ends the refresh.
												mListViewAirlineDashboard.onRefreshComplete();
												try {
													Gson gson = new Gson();
													SearchedFlightBean mFlightBean = gson
															.fromJson(
																	result,
																	SearchedFlightBean.class);

													// Status 1 stores the bean and swaps the adapter.
													// Status 0 toasts the server's error text. Any other
													// status changes nothing.
													if (mFlightBean.getStatus() == 1) {
														// Get Api Data

														airlines
																.setmFlightBean(mFlightBean);

														// The adapter swap is posted to the host activity's
														// UI thread.
														instance.runOnUiThread(new Runnable() {

															@Override
															public void run() {
																final DashBoardFlightAdapter boardFlight = new DashBoardFlightAdapter();
																mListViewAirlineDashboard.setAdapter(boardFlight);
																boardFlight
																		.notifyDataSetChanged();
																boardFlight
																		.notifyDataSetInvalidated();
															}
														});

													} else if (mFlightBean
															.getStatus() == 0) {
														FunctionHelper.showToast(mFlightBean.getError(), instance);
														
													}
												} catch (Exception e) {
													e.printStackTrace();

												}
											}

											@Override
											public void onLogOut(String result) {

											}
										}, instance);
								// Connectivity is checked again right before launch. If it has
								// dropped since the first check, only a toast is shown.
								if (FunctionHelper.isNetworkOnline(instance)) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										// From Honeycomb on, the thread pool executor lets this
										// task run alongside other AsyncTasks instead of on the
										// default serial queue.
										asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									} else {
										asyncService.execute();
									}
								} else {
									FunctionHelper
											.showToast(
													"No internet Connection!",
													instance);
								}
							} else {
								mListViewAirlineDashboard.onRefreshComplete();
								FunctionHelper.showToast(
										"No Network Connection", instance);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		
		mListViewAirlineDashboard
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

					}
				});

	}

	/** Flight Header Date Information */
	ArrayList<FlightBoardHeaderBean> getFlightBoardHeaderBeanData() {

		try {
			
			// The holder's source date must be in dd-MMM-yyyy form because formatDateFull parses
			// it.
			String fromDate = airlines.getOriginalDate(instance, "source");
		
			ArrayList<FlightBoardHeaderBean> list = new ArrayList<FlightBoardHeaderBean>();
			SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM");
			SimpleDateFormat formatDay = new SimpleDateFormat("EE");

			SimpleDateFormat formatDateFull = new SimpleDateFormat("dd-MMM-yyyy");

			Calendar date = Calendar.getInstance();
			date.setTime(formatDateFull.parse(fromDate));

			// Five chips for the start day and the next four days. Calendar.add handles month and
			// year rollover, so day 30 of a 30-day month is followed by day 1 of the next month.
			for (int i = 0; i < 5; i++) {
				// All three strings are taken before the day is advanced, so chip i shows the
				// start date plus i days.
				String mDate = formatDate.format(date.getTime());
				String mDay = formatDay.format(date.getTime());
				String mDateFull = formatDateFull.format(date.getTime());
				date.add(Calendar.DAY_OF_MONTH, 1);
				FlightBoardHeaderBean mBean = null;
				
				if (airlines != null) {
					mBean = new FlightBoardHeaderBean(airlines, mDate, mDay, i,
							mDateFull);
				}

				list.add(mBean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Clears every chip's minimum flag, then collects the non-empty price strings with their chip
	 * positions. It returns the position with the lowest parsed value. For prices "", "120.5", "",
	 * "99", "150", the collected values are 120.5, 99 and 150 at positions 1, 3 and 4, so it
	 * returns 3. Ties keep the earlier chip because the comparison is strict. With fewer than two
	 * prices it returns -1. A non-numeric price throws NumberFormatException.
	 */
	int minIndex() {
		ArrayList<String> doubles = new ArrayList<String>();
		ArrayList<Integer> positions = new ArrayList<Integer>();
		int index = 0;
	
			for (FlightBoardHeaderBean _Bean : mHeaderBeans) {
				_Bean.setMinimum(false);
				if (!_Bean.getmCostPrice().equalsIgnoreCase("")) {
					doubles.add(_Bean.getmCostPrice());
					positions.add(index);
				}
				index++;
			}
		
		if (doubles != null && doubles.size() > 1) {
		
			int min = 0;
			for (int i = 1; i < doubles.size(); i++) {
				if (Double.parseDouble(doubles.get(i).trim()) < Double.parseDouble(doubles.get(min).trim())) {
					min = i;
				}
			}
			return positions.get(min);
		
		}
		
		return -1;
	}

	/**
	 * Shows a non-cancelable spinner and posts the airline-filtered request to
	 * getFlightsListingFilters. On status 1 it stores the bean and rebuilds the list. On status 0
	 * it shows the server's error in a message dialog.
	 */
	private void serviceCallerAirlineFilter(
			final TreeSet<String> arrayList)
			throws Exception {

		try {
			/** Display Loader Dialog */
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Searching Flights....");
				// The user cannot dismiss the spinner. The callback or the offline branch below
				// always dismisses it.
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			/** Create Services Caller 2 */
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.getFlightsListingFilters),
					getAirlineFilterPostData(arrayList),

					new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {

							try {

								// Dismissed before parsing, so the spinner closes even when Gson
								// fails.
								if (pDialog != null) {
									pDialog.dismiss();
								}
								Gson gson = new Gson();
								SearchedFlightBean mFlightBean = gson.fromJson(
										result, SearchedFlightBean.class);
								if (mFlightBean.getStatus() == 1) {
									// Get Api Data
									airlines.setmFlightBean(mFlightBean);
									// Only the flight list is rebuilt. Chip prices and the
									// lowest-price mark keep their previous values.
									setView();
								} else if (mFlightBean.getStatus() == 0) {

									showDialog(mFlightBean.getError());

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// The OK button closes both the message dialog and the spinner. The
						// spinner was already dismissed at the top of onGetResult.
						private void showDialog(String error) {

							final Dialog dialog = new Dialog(instance);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_simple_message_layout);
							TextView messageTextView = (TextView) dialog
									.findViewById(R.id.messageTextView);
							messageTextView.setText(error);
							Button okButton = (Button) dialog
									.findViewById(R.id.okButton);
							okButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									if (pDialog != null) {
										pDialog.dismiss();
									}

									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
							dialog.show();
						}

						@Override
						public void onLogOut(String result) {

						}

					}, instance);
			// When offline the service is never started, so the spinner is closed here.
			if (FunctionHelper.isNetworkOnline(instance)) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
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
	
	/**
	 * Edits the holder's own list. It drops every airlinesList pair, then appends one fresh pair.
	 * Its value is a JSON array of the given codes in the TreeSet's sorted order, or an empty
	 * string when none are selected. For example, a set holding "m" and "b" yields ["b","m"].
	 */
	private List<NameValuePair> getAirlineFilterPostData(
			TreeSet<String> arrayList) {

		List<NameValuePair> mList = airlines.getmList();
		try {

			// Removal goes through the iterator so the list can shrink during the loop without
			// ConcurrentModificationException.
			for (Iterator<NameValuePair> it = mList.iterator(); it.hasNext();) {
				NameValuePair nvPair = it.next();
				if (nvPair.getName().equals("airlinesList")) {
					it.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String[] rtStrings = arrayList.toArray(new String[arrayList.size()]);
			JSONArray mJsonArray = new JSONArray();
			for (int i = 0; i < rtStrings.length; i++) {
				mJsonArray.put(i, rtStrings[i]);

			}

			if (mJsonArray.length() > 0) {
				mList.add(new BasicNameValuePair("airlinesList", mJsonArray.toString()));
			} else {
				mList.add(new BasicNameValuePair("airlinesList", ""));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mList;
	}
	
	/**
	 * Date-chip search: shows a spinner naming the date and posts the given pairs to
	 * getFlightsListing. On success it updates chip selection, results, the chip's price and
	 * currency, and the lowest-price mark.
	 */
	public void serviceCallerSearchFlights(final List<NameValuePair> mList,
			final int position, final String string) throws Exception {
		try {
			/** Display Loader Dialog */
			final SweetAlertDialog pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));

				// A null or blank date string gets the generic title.
				if (string != null && string.trim().length() > 0) {
					pDialog.setTitleText("Searching Flights For \n"
							+ string);
				} else {
					pDialog.setTitleText("Searching Flights....");
				}

				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			/** Create Services Caller 2 */
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(
							R.string.getFlightsListing), mList,

					new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {

							try {
								if (pDialog != null) {
									pDialog.dismiss();
								}
								Gson gson = new Gson();
								SearchedFlightBean mFlightBean = gson.fromJson(
										result, SearchedFlightBean.class);

								if (mFlightBean.getStatus() == 1) {
									// Get Api Data
									if (lastIndex != position) {
										lastIndex = position;
										for (int i = 0; i < mHeaderBeans
												.size(); i++) {
											if (position == i) {
												if (mHeaderBeans.get(i)
														.isSelected()) {
													mHeaderBeans.get(i)
															.setSelected(false);
												} else {
													mHeaderBeans.get(i)
															.setSelected(true);
												}

											} else {
												mHeaderBeans.get(i)
														.setSelected(false);
											}
										}
									}

									// Stored before setView, because the new adapter reads the
									// bean from the holder.
									airlines.setmFlightBean(mFlightBean);

									try {
										if (pDialog != null) {
											pDialog.dismiss();
										}

										setView();

										// After the block above, lastIndex holds a chip index, so
										// the tapped chip takes the response's minimum amount as
										// text and its currency.
										if (lastIndex != -1) {

											mHeaderBeans
													.get(position)
													.setmCostPrice(
															String
																	.valueOf(mFlightBean
																			.getMinAmount()));
											mHeaderBeans
													.get(position)
													.setmCurrency(
															mFlightBean
																	.getCurrency());
											// Recomputes which chip has the lowest price and
											// redraws the strip. A price that fails to parse is
											// caught just below.
											updateAdapter();
										}

									} catch (Exception e) {
										e.printStackTrace();
										if (pDialog != null) {
											pDialog.dismiss();
										}
									}

								} else if (mFlightBean.getStatus() == 0) {

									if (pDialog != null) {
										pDialog.dismiss();
									}

									showDialog(mFlightBean.getError());

								}
							} catch (Exception e) {
								// Any failure while handling the response still closes the
								// spinner.
								if (pDialog != null) {
									pDialog.dismiss();
								}
								e.printStackTrace();
							}

						}

						// Only the message dialog needs closing here. The status 0 branch already
						// dismissed the spinner.
						private void showDialog(String error) {

							final Dialog dialog = new Dialog(instance);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_simple_message_layout);
							TextView messageTextView = (TextView) dialog
									.findViewById(R.id.messageTextView);
							messageTextView.setText(error);
							Button okButton = (Button) dialog
									.findViewById(R.id.okButton);
							okButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
							dialog.show();
						}

						@Override
						public void onLogOut(String result) {

						}

					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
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
	
	/**
	 * ************* FlightDashBoard Adapter Class *******************
	 */
	private class DashBoardFlightAdapter extends BaseAdapter implements OnSwipeListener {

		private LayoutInflater layoutInflator;
		/**
		 * One image loader serves every row of this adapter.
		 */
		private ImageLoaderFull mLoaderFull;

		public DashBoardFlightAdapter() {
			
			mLoaderFull = new ImageLoaderFull(instance);
			layoutInflator = LayoutInflater.from(instance);
		}
		
		@Override
		public int getCount() {
			// Counts result groups. Each item is a list of Information, and a row shows only its
			// first element.
			if (airlines.getmFlightBean() != null) {
				return airlines.getmFlightBean().getmInformations().size();
			} else {
				return 0;
			}
		}

		@Override
		public ArrayList<Information> getItem(int position) {
			return airlines.getmFlightBean().getmInformations().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			final ViewHolder mViewHolder;
			// New rows inflate the layout and bind the holder. Reused rows take the holder from
			// the tag set at the end of getView.
			if (view == null) {

				mViewHolder = new ViewHolder();
				view = layoutInflator.inflate(R.layout.row_airline_dashboard_layout, parent, false);

				mViewHolder.airlineDashboardLinearlayout = (LinearLayout) view.findViewById(R.id.airlineDashboardLinearlayout);
				mViewHolder.mCarrierImageView = (ImageView) view.findViewById(R.id.mCarrierTextView);
				mViewHolder.mDepartsTextView = (TextView) view.findViewById(R.id.mDepartsTextView);
				mViewHolder.mArrivalTextView = (TextView) view.findViewById(R.id.mArrivalTextView);
				mViewHolder.mDepartsDateTextView = (TextView) view.findViewById(R.id.mDepartsDateTextView);
				mViewHolder.mArrivalDateTextView = (TextView) view.findViewById(R.id.mArrivalDateTextView);
				mViewHolder.mFirstTextView = (TextView) view.findViewById(R.id.mFirstTextView);
				mViewHolder.mBusinessTextView = (TextView) view.findViewById(R.id.mBusinessTextView);
				mViewHolder.mEconomyTextView = (TextView) view.findViewById(R.id.mEconomyTextView);

				mViewHolder.mFirstSeatesTextView = (TextView) view.findViewById(R.id.mFirstSeatesTextView);
				mViewHolder.mBusinessSeatesTextView = (TextView) view.findViewById(R.id.mBusinessSeatesTextView);
				mViewHolder.mEconomySeatesTextView = (TextView) view.findViewById(R.id.mEconomySeatesTextView);

			} else {
				mViewHolder = (ViewHolder) view.getTag();
			}

			ArrayList<Information> mArrayList = getItem(position);

			try {
						// An empty group throws here. The catch then leaves every field of this
						// row as the reused view last held it.
						Information mInformation = mArrayList.get(0);
						mViewHolder.mDepartsTextView.setText(mInformation.getmTimeofdeparture());
						mViewHolder.mArrivalTextView.setText(mInformation.getmTimeofarrival());
						mViewHolder.mDepartsDateTextView.setText(mInformation.getmDateofdeparture());
						mViewHolder.mArrivalDateTextView.setText(mInformation.getmDateofarrival());
						String mSeatesString = "";
						// "seat" is used only for exactly 1. Every other count gets "seats". A
						// non-numeric avlstatus makes parseInt throw. The catch then
						// leaves the price columns and the carrier icon untouched for this row.
						if (!mInformation.getAvlstatus().trim().equals("") && Integer.parseInt(mInformation.getAvlstatus().trim()) == 1) {
							mSeatesString = " seat";
						} else {
							mSeatesString = " seats";
						}
						// All three seat labels are hidden first because a reused row may still
						// show another row's label.
						mViewHolder.mFirstSeatesTextView.setVisibility(View.GONE);
						mViewHolder.mBusinessSeatesTextView.setVisibility(View.GONE);
						mViewHolder.mEconomySeatesTextView.setVisibility(View.GONE);
						// Class code F fills the first column, C, M, W and Y fill the economy
						// column, and B fills the business column. Any other code sets no price
						// text, so those columns keep the reused view's previous text.
						if (mInformation.getmClassCode().equalsIgnoreCase("F")) {
							mViewHolder.mFirstTextView.setText(String.valueOf(mInformation.getmPriceTotal()));
							mViewHolder.mBusinessTextView.setText("-");
							mViewHolder.mEconomyTextView.setText("-");
							// A seat label appears only for a non-zero count. "1" shows "1 seat",
							// "4" shows "4 seats", and "0" stays hidden.
							if (!mInformation.getAvlstatus().equalsIgnoreCase("") && Integer.parseInt(mInformation.getAvlstatus().trim()) != 0) {
								mViewHolder.mFirstSeatesTextView.setVisibility(View.VISIBLE);
								mViewHolder.mFirstSeatesTextView.setText(mInformation.getAvlstatus()
										+ mSeatesString);
								mViewHolder.mBusinessSeatesTextView.setVisibility(View.GONE);
								mViewHolder.mEconomySeatesTextView.setVisibility(View.GONE);
							}
						} else if (mInformation.getmClassCode().equalsIgnoreCase("C")||
								mInformation.getmClassCode().equalsIgnoreCase("M")|| 
								mInformation.getmClassCode().equalsIgnoreCase("W")|| 
								mInformation.getmClassCode().equalsIgnoreCase("Y")) {
							mViewHolder.mFirstTextView.setText("-");
							mViewHolder.mBusinessTextView.setText("-");
							mViewHolder.mEconomyTextView.setText(String.valueOf(mInformation.getmPriceTotal()));
							if (!mInformation.getAvlstatus().equalsIgnoreCase("") && Integer.parseInt(mInformation.getAvlstatus().trim()) != 0) {
								mViewHolder.mFirstSeatesTextView.setVisibility(View.GONE);
								mViewHolder.mBusinessSeatesTextView.setVisibility(View.GONE);
								mViewHolder.mEconomySeatesTextView.setVisibility(View.VISIBLE);
								mViewHolder.mEconomySeatesTextView.setText(mInformation.getAvlstatus()+ mSeatesString);
							}
						} else if (mInformation.getmClassCode().equalsIgnoreCase("B")) {
							mViewHolder.mFirstTextView.setText("-");
							mViewHolder.mBusinessTextView.setText(String.valueOf(mInformation.getmPriceTotal()));
							mViewHolder.mEconomyTextView.setText("-");
							if (!mInformation.getAvlstatus().equalsIgnoreCase("") && Integer.parseInt(mInformation.getAvlstatus().trim()) != 0) {
								mViewHolder.mFirstSeatesTextView.setVisibility(View.GONE);
								mViewHolder.mBusinessSeatesTextView.setVisibility(View.VISIBLE);
								mViewHolder.mBusinessSeatesTextView.setText(String.valueOf(mInformation.getAvlstatus()) + mSeatesString);
								mViewHolder.mEconomySeatesTextView.setVisibility(View.GONE);
							}
						}
						// The icon is loaded only for a non-empty URL. Otherwise the image view
						// keeps whatever it last showed.
						if (mInformation.getmAirlineIcon() != null
								&& !mInformation.getmAirlineIcon()
										.equalsIgnoreCase("")) {
							ProgressBar bar = new ProgressBar(instance);
							mLoaderFull.intializeProgressBar(bar);
							mLoaderFull.DisplayImage(
									mInformation.getmAirlineIcon(),
									mViewHolder.mCarrierImageView);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

			// The row's position is stored on its layout. The holder goes on the root view next so
			// recycling can find it.
			mViewHolder.airlineDashboardLinearlayout.setTag(position);

			view.setTag(mViewHolder);
			return view;
		}

		@Override
		public void onSwipeLeft() {
		}

		@Override
		public void onSwipeRight() {

		}

		class ViewHolder {

			LinearLayout airlineDashboardLinearlayout;
			ImageView mCarrierImageView;
			TextView mDepartsTextView, mArrivalTextView, mDepartsDateTextView,
					mArrivalDateTextView,

					mFirstTextView, mBusinessTextView, mEconomyTextView,
					mFirstSeatesTextView, mBusinessSeatesTextView,
					mEconomySeatesTextView;
		}
	}
	
	// DaysHorizontialListAdapter+++++++++++++++++++++++++
	public class DaysHorizontialListAdapter extends BaseAdapter {

		private LayoutInflater layoutInflator;

		public DaysHorizontialListAdapter(Context mContext) {

			layoutInflator = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null header list (from a failed header build) shows an empty strip.
			if (mHeaderBeans != null) {
				return mHeaderBeans.size();
			} else {
				return 0;
			}
		}

		@Override
		public FlightBoardHeaderBean getItem(int position) {
			return mHeaderBeans.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = layoutInflator.inflate(R.layout.airline_dashboard_header_layout, parent, false);

				mViewHolder.airlineDaysDatesDashboardTextView = (TextView) convertView.findViewById(R.id.airlineDaysDatesDashboardTextView);
				mViewHolder.airlineCostDashboardTextView = (TextView) convertView.findViewById(R.id.airlineCostDashboardTextView);
				mViewHolder.linearLayoutHeader = (LinearLayout) convertView.findViewById(R.id.linearLayoutHeader);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			final FlightBoardHeaderBean mHeaderBean = getItem(position);
			// A selected chip gets the blue background with white text. Others get the grey
			// background, a blue price and black date text.
			if (mHeaderBean.isSelected()) {
				mViewHolder.linearLayoutHeader.setBackgroundResource(R.drawable.airline_dashboard_header_blue_bg);
				mViewHolder.airlineCostDashboardTextView.setTextColor(Color.WHITE);
				mViewHolder.airlineDaysDatesDashboardTextView.setTextColor(Color.WHITE);
			} else {
				mViewHolder.linearLayoutHeader.setBackgroundResource(R.drawable.airline_dashboard_header_grey_bg);
				mViewHolder.airlineCostDashboardTextView.setTextColor(Color.parseColor("#1E7FDF"));
				mViewHolder.airlineDaysDatesDashboardTextView.setTextColor(Color.BLACK);
			}
			// Applied after the selection colours, so the lowest price shows red even on the
			// selected chip.
			if (mHeaderBean.isMinimum()) {
				mViewHolder.airlineCostDashboardTextView.setTextColor(Color.RED);
			}
			
			// Three lines: day name, short date and currency. The currency stays blank or stale
			// until a search sets it.
			mViewHolder.airlineDaysDatesDashboardTextView.setText(mHeaderBean.getmDayName() + "\n" + mHeaderBean.getmDate()+ "\n" + mHeaderBean.getmCurrency());
				mViewHolder.airlineCostDashboardTextView.setText(mHeaderBean.getmCostPrice());
			
			return convertView;
		}

		class ViewHolder {
			TextView airlineDaysDatesDashboardTextView,
			airlineCostDashboardTextView;
			public LinearLayout linearLayoutHeader;
		}
	}

	@Override
	public void onClick(View v) {

		// Tabs 0 to 4 rewrite the filter flags and search again. The airline tab only opens the
		// picker. The search runs when its confirm button is pressed.
		switch (v.getId()) {
		case R.id.linearLayoutCheapest:
			setSelectedTab(0);
			break;

		case R.id.linearLayoutFlexible:
			setSelectedTab(1);
			break;

		case R.id.linearLayoutProfile:
			setSelectedTab(2);
			break;

		case R.id.linearLayoutAvailable:
			setSelectedTab(3);
			break;

		case R.id.linearLayoutDirect:
			setSelectedTab(4);
			break;

		case R.id.linearLayoutAirline:
			showAirlineDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * Recolours the tabs, rewrites the flag pairs, then runs the airline filter search. A tab
	 * change therefore also sends the airlines currently ticked. If the flag rewrite throws,
	 * setmList is skipped but the search still runs on the partly edited list.
	 */
	private void setSelectedTab(int value) {
		try {
			setTextBackground(value);

			try {
				List<NameValuePair> mList = getAirlineTabData(value);
				airlines.setmList(mList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			callFilterService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first index whose name matches, ignoring case, or -1. It rescans on every call
	 * because each earlier remove and add shifts the indices.
	 */
	private int getCategoryPos(String category) {
		for (int i = 0; i < airlines.getmList().size(); i++) {
			if (airlines.getmList()
					.get(i).getName().equalsIgnoreCase(category)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * For the chosen tab, replaces all five flag pairs so that it is "1" and the others "0". Each
	 * pair is removed and appended at the end, so the flags end up last in the fixed order
	 * cheapest, flexible, profile, available, direct. The holder's own list is returned after
	 * in-place edits.
	 */
	List<NameValuePair> getAirlineTabData(int value) {

		List<NameValuePair> mListRelative = airlines.getmList();
		int checkCheapest = 0, checkFlexible = 0, checkProfile = 0, checkAvailable = 0, checkDirect = 0;

		switch (value) {
		case 0:
			// The position is looked up right before each removal because the previous remove
			// shifted later entries. A missing key gives -1, and remove(-1) throws
			// IndexOutOfBoundsException. Pairs already replaced in this call stay replaced.
			checkCheapest = getCategoryPos("checkCheapest");
			mListRelative.remove(checkCheapest);
			mListRelative.add(new BasicNameValuePair("checkCheapest",
					"1"));

			checkFlexible = getCategoryPos("checkFlexible");
			mListRelative.remove(checkFlexible);
			mListRelative.add(new BasicNameValuePair("checkFlexible",
					"0"));

			checkProfile = getCategoryPos("checkProfile");
			mListRelative.remove(checkProfile);
			mListRelative.add(new BasicNameValuePair("checkProfile",
					"0"));

			checkAvailable = getCategoryPos("checkAvailable");
			mListRelative.remove(checkAvailable);
			mListRelative.add(new BasicNameValuePair("checkAvailable",
					"0"));

			checkDirect = getCategoryPos("checkDirect");
			
			mListRelative.remove(checkDirect);
			mListRelative.add(new BasicNameValuePair("checkDirect",
					"0"));

			break;

		case 1:
			checkCheapest = getCategoryPos("checkCheapest");
			mListRelative.remove(checkCheapest);
			mListRelative.add(new BasicNameValuePair("checkCheapest",
					"0"));

			checkFlexible = getCategoryPos("checkFlexible");
			
			mListRelative.remove(checkFlexible);
			mListRelative.add(new BasicNameValuePair("checkFlexible",
					"1"));

			checkProfile = getCategoryPos("checkProfile");
			
			mListRelative.remove(checkProfile);
			mListRelative.add(new BasicNameValuePair("checkProfile",
					"0"));

			checkAvailable = getCategoryPos("checkAvailable");
			
			mListRelative.remove(checkAvailable);
			mListRelative.add(new BasicNameValuePair("checkAvailable",
					"0"));

			checkDirect = getCategoryPos("checkDirect");
			
			mListRelative.remove(checkDirect);
			mListRelative.add(new BasicNameValuePair("checkDirect",
					"0"));

			break;

		case 2:
			checkCheapest = getCategoryPos("checkCheapest");
			
			mListRelative.remove(checkCheapest);
			mListRelative.add(new BasicNameValuePair("checkCheapest",
					"0"));

			checkFlexible = getCategoryPos("checkFlexible");
			
			mListRelative.remove(checkFlexible);
			mListRelative.add(new BasicNameValuePair("checkFlexible",
					"0"));

			checkProfile = getCategoryPos("checkProfile");
			
			mListRelative.remove(checkProfile);
			mListRelative.add(new BasicNameValuePair("checkProfile",
					"1"));

			checkAvailable = getCategoryPos("checkAvailable");
			
			mListRelative.remove(checkAvailable);
			mListRelative.add(new BasicNameValuePair("checkAvailable",
					"0"));

			checkDirect = getCategoryPos("checkDirect");
			
			mListRelative.remove(checkDirect);
			mListRelative.add(new BasicNameValuePair("checkDirect",
					"0"));

			break;

		case 3:

			checkCheapest = getCategoryPos("checkCheapest");
			
			mListRelative.remove(checkCheapest);
			mListRelative.add(new BasicNameValuePair("checkCheapest",
					"0"));

			checkFlexible = getCategoryPos("checkFlexible");
			
			mListRelative.remove(checkFlexible);
			mListRelative.add(new BasicNameValuePair("checkFlexible",
					"0"));

			checkProfile = getCategoryPos("checkProfile");
			
			mListRelative.remove(checkProfile);
			mListRelative.add(new BasicNameValuePair("checkProfile",
					"0"));

			checkAvailable = getCategoryPos("checkAvailable");
			
			mListRelative.remove(checkAvailable);
			mListRelative.add(new BasicNameValuePair("checkAvailable",
					"1"));

			checkDirect = getCategoryPos("checkDirect");
			
			mListRelative.remove(checkDirect);
			mListRelative.add(new BasicNameValuePair("checkDirect",
					"0"));

			break;

		case 4:

			checkCheapest = getCategoryPos("checkCheapest");
			
			mListRelative.remove(checkCheapest);
			mListRelative.add(new BasicNameValuePair("checkCheapest",
					"0"));

			checkFlexible = getCategoryPos("checkFlexible");
			
			mListRelative.remove(checkFlexible);
			mListRelative.add(new BasicNameValuePair("checkFlexible",
					"0"));

			checkProfile = getCategoryPos("checkProfile");
			
			mListRelative.remove(checkProfile);
			mListRelative.add(new BasicNameValuePair("checkProfile",
					"0"));

			checkAvailable = getCategoryPos("checkAvailable");
			
			mListRelative.remove(checkAvailable);
			mListRelative.add(new BasicNameValuePair("checkAvailable",
					"0"));

			checkDirect = getCategoryPos("checkDirect");
			
			mListRelative.remove(checkDirect);
			mListRelative.add(new BasicNameValuePair("checkDirect",
					"1"));

			break;

		}

		return mListRelative;
	}

	/**
	 * Marks the lowest-price chip from minIndex, which first clears every mark. With fewer than
	 * two priced chips nothing is marked. The strip then gets a new adapter so every chip redraws.
	 */
	private void updateAdapter() {
		int position = minIndex();
		if (position != -1) {
			FlightBoardHeaderBean mBean = mHeaderBeans.get(position);
			mBean.setMinimum(true);
			mHeaderBeans.remove(position);
			mHeaderBeans.add(position, mBean);
		}
		final DaysHorizontialListAdapter mAdapter = new DaysHorizontialListAdapter(instance);
		airlineDateHorizontialListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Highlights one label in #2b6cc2 and sets the other five to black. A value outside 0 to 5
	 * leaves the colours unchanged.
	 */
	void setTextBackground(int value) {

		switch (value) {
		case 0:
			textviewcheapest.setTextColor(Color.parseColor("#2b6cc2"));
			textviewflexible.setTextColor(Color.BLACK);
			textviewprofile.setTextColor(Color.BLACK);
			textviewavailable.setTextColor(Color.BLACK);
			textviewdirect.setTextColor(Color.BLACK);
			textviewairline.setTextColor(Color.BLACK);
			break;

		case 1:
			textviewflexible.setTextColor(Color.parseColor("#2b6cc2"));
			textviewcheapest.setTextColor(Color.BLACK);
			textviewprofile.setTextColor(Color.BLACK);
			textviewavailable.setTextColor(Color.BLACK);
			textviewdirect.setTextColor(Color.BLACK);
			textviewairline.setTextColor(Color.BLACK);
			break;

		case 2:
			textviewprofile.setTextColor(Color.parseColor("#2b6cc2"));
			textviewcheapest.setTextColor(Color.BLACK);
			textviewflexible.setTextColor(Color.BLACK);
			textviewavailable.setTextColor(Color.BLACK);
			textviewdirect.setTextColor(Color.BLACK);
			textviewairline.setTextColor(Color.BLACK);
			break;

		case 3:
			textviewavailable.setTextColor(Color.parseColor("#2b6cc2"));
			textviewcheapest.setTextColor(Color.BLACK);
			textviewflexible.setTextColor(Color.BLACK);
			textviewprofile.setTextColor(Color.BLACK);
			textviewdirect.setTextColor(Color.BLACK);
			textviewairline.setTextColor(Color.BLACK);
			break;

		case 4:
			textviewdirect.setTextColor(Color.parseColor("#2b6cc2"));
			textviewcheapest.setTextColor(Color.BLACK);
			textviewflexible.setTextColor(Color.BLACK);
			textviewprofile.setTextColor(Color.BLACK);
			textviewavailable.setTextColor(Color.BLACK);
			textviewairline.setTextColor(Color.BLACK);
			break;

		case 5:
			textviewairline.setTextColor(Color.parseColor("#2b6cc2"));
			textviewdirect.setTextColor(Color.BLACK);
			textviewcheapest.setTextColor(Color.BLACK);
			textviewflexible.setTextColor(Color.BLACK);
			textviewprofile.setTextColor(Color.BLACK);
			textviewavailable.setTextColor(Color.BLACK);
			break;

		default:
			break;
		}

	}

	/**
	 * ******************** Show Airline Dialog *******************************
	 */
	private void showAirlineDialog() {
		// The picker lists the holder's airlines. Ticks are stored on the AirlinesInfo objects as
		// soon as a row is tapped, so closing with the first button keeps them without searching.
		// The second button closes the dialog and runs the filter search.
		final Dialog dialog = new Dialog(instance);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_country_airline);
		final TextView textViewCancel = (TextView) dialog
				.findViewById(R.id.tvDialogHeading);
		textViewCancel.setText("Select Airline");
		ListView listViewCountry = (ListView) dialog
				.findViewById(R.id.ListViewCountry);
		final AirlineAdapter airlineAdapter = new AirlineAdapter();
		listViewCountry.setAdapter(airlineAdapter);
		Button dialogVisaButton1 = (Button) dialog
				.findViewById(R.id.dialogVisaButton1);
		Button dialogVisaButton2 = (Button) dialog
				.findViewById(R.id.dialogVisaButton2);
		dialogVisaButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialogVisaButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				
				callFilterService();
			}
		});

		dialog.show();

	}

	// Airline Adapter
	class AirlineAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Zero rows when the holder has no airline list.
			if (airlines.getAirlinesInfo() != null) {
				return airlines.getAirlinesInfo().size();
			} else {
				return 0;
			}
		}

		@Override
		public AirlinesInfo getItem(final int position) {

			return airlines.getAirlinesInfo().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder mViewHolder;
			if (view == null) {

				mViewHolder = new ViewHolder();

				view = LayoutInflater.from(instance).inflate(
						R.layout.dialog_country_airline_row, parent, false);

				mViewHolder.linearLayoutAirlineRow = (LinearLayout) view
						.findViewById(R.id.linearLayoutAirlineRow);
				mViewHolder.mAirlineIcon = (ImageView) view
						.findViewById(R.id.imageViewAirlineIcon);
				mViewHolder.mAirlineSelect = (ImageView) view
						.findViewById(R.id.imageViewAirlineSelect);
				mViewHolder.mAirlineName = (TextView) view
						.findViewById(R.id.textViewAirlineName);
				mViewHolder.mAirlineCode = (TextView) view
						.findViewById(R.id.textViewAirlineCode);

			} else {
				mViewHolder = (ViewHolder) view.getTag();
			}

			final AirlinesInfo mAirlinesInfo = getItem(position);

			try {
				if (mAirlinesInfo.getAirlineName() != null
						&& !mAirlinesInfo.getAirlineName()
								.equalsIgnoreCase("")) {

					mViewHolder.mAirlineName.setText(mAirlinesInfo
							.getAirlineName());

				} else {
					mViewHolder.mAirlineName.setText("");
				}
			} catch (Exception e) {
				mViewHolder.mAirlineName.setText("");
			}
			try {
				if (mAirlinesInfo.getAirline() != null
						&& !mAirlinesInfo.getAirline().equalsIgnoreCase("")) {

					mViewHolder.mAirlineCode.setText(mAirlinesInfo.getAirline());

				} else {
					mViewHolder.mAirlineCode.setText("");
				}
			} catch (Exception e) {
				mViewHolder.mAirlineCode.setText("");
			}

			try {
				// Each row with an icon URL gets its own new loader and progress bar. A null URL,
				// or any failure, shows the unknown drawable.
				if (mAirlinesInfo.getAirlineIcon() != null) {
					ProgressBar bar = new ProgressBar(instance);
					ImageLoaderFull mImageLoader = new ImageLoaderFull(instance);
					mImageLoader.intializeProgressBar(bar);
					mImageLoader.DisplayImage(mAirlinesInfo.getAirlineIcon(),
							mViewHolder.mAirlineIcon);
				} else {
					mViewHolder.mAirlineIcon.setImageDrawable(instance
							.getDrawable(R.drawable.unknown));
				}
			} catch (Exception e) {
				mViewHolder.mAirlineIcon.setImageDrawable(instance
						.getDrawable(R.drawable.unknown));
			}

			try {
				// The tick mark mirrors the stored selection, so reused rows show the right state.
				if (mAirlinesInfo.isSelected()) {
					mViewHolder.mAirlineSelect.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.mAirlineSelect.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				mViewHolder.mAirlineSelect.setVisibility(View.GONE);
			}
			mViewHolder.linearLayoutAirlineRow
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The position is read from the row's tag, not the captured one. The
							// tag is reset on every getView, so a reused row toggles the airline
							// it currently shows.
							int _position = (int) v.getTag();
							AirlinesInfo mAirlinesInfo = getItem(_position);
							if (mAirlinesInfo.isSelected()) {
								mAirlinesInfo.setSelected(false);
								mViewHolder.mAirlineSelect
										.setVisibility(View.GONE);
							} else {

								mAirlinesInfo.setSelected(true);
								mViewHolder.mAirlineSelect
										.setVisibility(View.VISIBLE);
							}

							// Redraws all rows so every tick matches the stored flags.
							notifyDataSetChanged();

						}
					});
			mViewHolder.linearLayoutAirlineRow.setTag(position);

			view.setTag(mViewHolder);
			return view;
		}

		class ViewHolder {
			TextView mAirlineName, mAirlineCode;
			ImageView mAirlineIcon, mAirlineSelect;
			LinearLayout linearLayoutAirlineRow;

		}

	}
	
	/* Call Filter */

	void callFilterService() {
		// Collects the codes of ticked airlines, sorted and without duplicates. Entries are
		// processed in list order, and an unticked entry removes its code. So if two entries share
		// a code, the later one decides: ticked then unticked drops it.
		TreeSet<String> arrayList = new TreeSet<String>();

		if (airlines.getAirlinesInfo() != null) {
			for (AirlinesInfo mAirlinesInfo : airlines.getAirlinesInfo()) {
				if (mAirlinesInfo.isSelected()) {
					arrayList.add(mAirlinesInfo.getAirline());
				} else {
					arrayList.remove(mAirlinesInfo.getAirline());
				}
			}
		}
		try {
			// Any exception is only logged. No spinner is left open because the filter call
			// manages its own.
			serviceCallerAirlineFilter(arrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
