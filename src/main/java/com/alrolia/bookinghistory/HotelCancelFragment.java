/*
 * Fetches the customer's cancelled hotel bookings from the server and shows them in a list, or a
 * no-result message. onViewCreated binds the views and the user image, then onStart sends the
 * request, and the response goes through JSONParser, which fills the list or the message. The
 * progress dialog is created and shown only by the two-argument constructor and is cancelled when
 * a response, a failure or the offline check ends the request, which is why most uses of it check
 * for null.
 */
package com.alrolia.bookinghistory;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.HotelHistoryAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelHistoryData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelCancelFragment extends Fragment {
	/**
	 * Comes from the constructor, or after the no-argument constructor from getActivity() in
	 * onViewCreated.
	 */
	private HotelsMainView instance;
	private ListView listViewCancelHotel;
	private TextView textViewNoResult;
	private ImageView imgViewUser;
	private Context context;
	private SweetAlertDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.hotelcancel_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onStart() {
		// onStart runs each time the fragment starts again, so the cancelled list is requested
		// anew each time.
		super.onStart();
		try {
			init();
		} catch (Exception e) {
			if (pDialog != null) {
				pDialog.cancel();
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// After the no-argument constructor both fields are null and are taken from the activity;
		// the cast requires the host to be a HotelsMainView.
		if (instance == null) {
			instance = (HotelsMainView) getActivity();
			context = instance;
		}
		((TextView) rootView.findViewById(R.id.tVBookHotelHeading))
				.setText("Cancelled Hotel");
		listViewCancelHotel = (ListView) rootView
				.findViewById(R.id.listViewCancelHotel);
		textViewNoResult = (TextView) rootView
				.findViewById(R.id.textViewNoResult);
		imgViewUser = (ImageView) rootView.findViewById(R.id.imgVBookHotelLogo);
		if (GlobalData.UserImg != null) {
			imgViewUser.setImageDrawable(GlobalData.UserImg);
		} else if (GlobalData.loginData.getThumbnailUrl() != null) {
			// Uses the context given to the constructor, or else the activity.
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
			ProgressBar bar = new ProgressBar(context);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgViewUser);
		}

	}

	public HotelCancelFragment() {
	}

	public HotelCancelFragment(HotelsMainView hotelsMainView, Context context) {
		instance = hotelsMainView;
		this.context = context;

		if (GlobalData.loginData == null) {
			hotelsMainView.finish();
		}

		// dialog type 5: progress
		pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Cancelled Bookings...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void init() {
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void serviceCaller() {
		try {
			// Posts the session id and customer id from getData to the getCancelBooking service;
			// the reply arrives in onGetResult.
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getString(R.string.getCancelBooking), getData(),
					new ServicesListenerNew() {
						public void onGetResult(String result) {
							try {
								String responsestring = result;

								try {
									// Only a JSON object is parsed; any other reply is dropped,
									// and the finally block still cancels the dialog.
									if (new JSONTokener(responsestring)
											.nextValue() instanceof JSONObject) {
										JSONObject js = new JSONObject(
												responsestring);
										JSONParser(js);
										pDialog.cancel();
									}
								} catch (Exception e) {
									if (pDialog != null) {
										pDialog.cancel();
									}
									e.printStackTrace();
								}
							} finally {
								// Runs after every outcome, so the dialog closes even when the
								// reply was not an object or parsing threw.
								if (pDialog != null) {
									pDialog.cancel();
								}
							}

						}

						@Override
						public void onLogOut(String result) {
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
				// executor lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				// Offline, no request is made, so the dialog is cancelled here and a toast shown
				// instead.
				if (pDialog != null) {
					pDialog.cancel();
				}
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void JSONParser(JSONObject js) {
		HotelHistoryData historyData = new HotelHistoryData();
		Gson gc = new Gson();
		try {
			historyData = gc.fromJson(js.toString(), HotelHistoryData.class);
			// Gson's status is only checked for null; the branch parses the raw "status" string,
			// so "1" shows the list, "0" shows the no-result text, and "ok" throws
			// NumberFormatException, which just cancels the dialog.
			if (historyData.getStatus() != null) {
				if (Integer.parseInt(js.getString("status")) == 1) {
					textViewNoResult.setVisibility(View.GONE);
					listViewCancelHotel.setVisibility(View.VISIBLE);
					// With status 1 but no records, the list stays visible with no adapter set and
					// the no-result text stays hidden.
					if (historyData.getBookRecord() != null
							&& historyData.getBookRecord().size() > 0) {
						HotelHistoryAdapter historyAdapter = new HotelHistoryAdapter(
								context, 0, historyData.getBookRecord(), true);
						listViewCancelHotel.setAdapter(historyAdapter);
					}
				} else {
					// The server's error text replaces the no-result message only when the error
					// key is present and not null.
					if (!js.isNull("error")) {
						String msg = js.getString("error");
						textViewNoResult.setText(msg);
					}
					instance.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							textViewNoResult.setVisibility(View.VISIBLE);
							listViewCancelHotel.setVisibility(View.GONE);

						}
					});
				}
			} else {
				// A reply with no status gets the generic error toast and leaves the views as they
				// were.
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		}

	}

	public List<NameValuePair> getData() {
		String session_id = "";
		// A missing session id is sent as an empty string; custID is sent as returned.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custID", GlobalData.loginData
				.getCustomerID()));
		return pairs;
	}
}
