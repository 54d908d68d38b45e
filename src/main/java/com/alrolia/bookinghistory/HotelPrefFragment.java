/*
 * Loads the signed-in customer's hotel preference list from a web service and shows it in a list
 * view. The two-argument constructor shows a progress dialog, onViewCreated hides the header row
 * and calls init, and serviceCaller sends getData's parameters through AsyncServiceNew. The result
 * comes back to onGetResult, which passes JSON objects to JSONParser and always cancels the
 * dialog. JSONParser maps the reply with Gson, acts on its status, and stores a successful list in
 * GlobalData.hotelsPrefInfos.
 */
package com.alrolia.bookinghistory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.HotelsAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.hotels.SearchForHotels;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelPreferenceData;
import com.alrolia.model.HotelsInfo;
import com.alrolia.service.AsyncServiceNew;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelPrefFragment extends Fragment {

	private ListView lVHotelHistroy;
	private BookingHistoryActivity instance;
	private HotelsAdapter hotelsAdapter;
	private Context context;
	private Dialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.hotelhistory_frag,
				container, false);

		// With the no-argument constructor, as when the system recreates the fragment, the
		// activity is fetched here. It must be a BookingHistoryActivity or the cast throws, and
		// the new dialog is never shown.
		if (instance == null) {
			instance = (BookingHistoryActivity) getActivity();
			context = instance;
			pDialog = new ProgressDialog(context);
		}

		// The dialog from the two-argument constructor is closed here, before onViewCreated starts
		// the request, so the loading itself runs without it.
		if (pDialog.isShowing())
			pDialog.dismiss();
		return rootView;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		lVHotelHistroy = (ListView) rootView.findViewById(R.id.lVHotelHistroy);
		LinearLayout linearLayoutheader = (LinearLayout) rootView
				.findViewById(R.id.linearlayoutHotelHistory);

		linearLayoutheader.setVisibility(LinearLayout.GONE);
		init();
	}

	public HotelPrefFragment() {
	}

	/**
	 * The activity is finished when no login data exists, but construction goes on and the
	 * indeterminate dialog is still shown.
	 */
	public HotelPrefFragment(BookingHistoryActivity instance, Context context) {
		this.instance = instance;
		this.context = context;
		if (GlobalData.loginData == null)
			instance.finish();
		pDialog = ProgressDialog.show(context, "Please wait...", "Loading...",
				true);
	}

	private void init() {
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 11 and above the task goes to the thread-pool executor, so it can run alongside other
	 * AsyncTasks instead of waiting in the serial queue. When offline, the task is built but never
	 * run.
	 */
	private void serviceCaller() {
		try {
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getString(R.string.getHotelPreferenceList), getData(),
					new ServicesListenerNew() {
						@Override
						public void onGetResult(String result) {
							String responsestring = result;
							try {
								// nextValue reads only the first JSON value, so an array or a bare
								// string skips parsing. An empty reply throws and is caught; in
								// every case the finally block cancels the dialog.
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									JSONParser(js);
									pDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String result) {

						}

					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else
					asyncService.execute(new String[0]);
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-numeric status throws NumberFormatException. Only JSONException is caught here, so it
	 * reaches onGetResult's catch and the SearchForHotels check at the end is skipped.
	 */
	private void JSONParser(JSONObject js) {
		List<HotelsInfo> hotelsInfos = new ArrayList<HotelsInfo>();
		Gson gc = new Gson();
		HotelPreferenceData hotelPreferenceData = new HotelPreferenceData();
		hotelPreferenceData = gc.fromJson(js.toString(),
				HotelPreferenceData.class);
		if (hotelPreferenceData.getStatus() != null) {
			String status = "";
			try {
				status = hotelPreferenceData.getStatus();
				String msg = "";
				// Status 1 with a null or empty preference list leaves the list view's adapter as
				// it was.
				if (Integer.parseInt(status) == 1) {
					if (hotelPreferenceData.getPreference() != null
							&& hotelPreferenceData.getPreference()
									.size() > 0) {
						hotelsInfos = hotelPreferenceData
								.getPreference();
						if (hotelsInfos.size() > 0) {
							// Gson fills a List field with an ArrayList, which is what lets these
							// casts succeed. The same list object is shared by GlobalData and the
							// adapter.
							GlobalData.hotelsPrefInfos = (ArrayList<HotelsInfo>) hotelsInfos;
							hotelsAdapter = new HotelsAdapter(context,
									1, (ArrayList<HotelsInfo>) hotelsInfos,
									this);
							lVHotelHistroy.setAdapter(hotelsAdapter);
						}
					}
				} else if (Integer.parseInt(status) == 2) {
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				} else if (Integer.parseInt(status) == 0) {
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
					context);
		}
		// This runs after every parsed reply, whatever its status.
		if (SearchForHotels.instance != null) {
			SearchForHotels.instance.finish();
		}
	}

	/**
	 * GlobalData.loginData must be non-null here, since it is dereferenced directly. A null
	 * session id is sent as an empty string, and country and var_id are fixed values.
	 */
	public List<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("country", "0"));
		pairs.add(new BasicNameValuePair("var_id", "15"));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));

		return pairs;
	}
}
