/*
 * Fetches the customer's purchased insurance policies and lists them, reusing the hotel history
 * layout with both header areas hidden. The two-argument constructor shows a non-cancelable
 * progress dialog. onViewCreated calls init, which resolves the activity and context, stretches
 * the list and starts serviceCaller. The reply goes through onGetResult to JSONParser, which fills
 * the list on status 1 and otherwise switches to the no-data text and hands the status to
 * appUniqueTask.
 */
package com.alrolia.bookinghistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.InsuranceHistoryAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PurchasedPoliciesData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InsuranceHistoryFrag extends Fragment {
	private ListView lVHotelHistroy;
	/**
	 * Kept as a field, so getData falls back to the previous value ("" at first) when the login
	 * data has no session id.
	 */
	private String session_id = "";
	private BookingHistoryActivity instance;
	private Context context;
	/**
	 * Replaced with a fresh Gson result on every reply.
	 */
	private PurchasedPoliciesData policiesData;
	private SweetAlertDialog pDialog;
	private TextView textViewNoData;

	public InsuranceHistoryFrag() {

	}

	/**
	 * The dialog cannot be cancelled by the user. It closes in onGetResult, after a
	 * JSON-object response or an exception, or when there is no network connection.
	 */
	public InsuranceHistoryFrag(BookingHistoryActivity instance, Context context) {
		this.instance = instance;
		this.context = context;
		if (GlobalData.loginData == null)
			instance.finish();
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.hotelhistory_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout lilayout = (LinearLayout) view
				.findViewById(R.id.linearlayoutHotelHistory);
		lilayout.setVisibility(LinearLayout.GONE);
		RelativeLayout headerLayout = (RelativeLayout) view
				.findViewById(R.id.headerLayout);
		headerLayout.setVisibility(RelativeLayout.GONE);
		textViewNoData = (TextView) view.findViewById(R.id.textViewNoData);
		init(view);
		lVHotelHistroy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
			}

		});
	}

	private void init(View view) {
		lVHotelHistroy = (ListView) view.findViewById(R.id.lVHotelHistroy);
		// These fallbacks cover the no-argument constructor. That path never creates pDialog,
		// which is why every cancel below checks it for null.
		if (instance == null)
			instance = (BookingHistoryActivity) getActivity();
		if (context == null)
			context = getActivity();
		// onViewCreated already runs on the UI thread, and runOnUiThread then runs the Runnable at
		// once. The list is sized to fill its parent in both directions.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				lVHotelHistroy.setLayoutParams(params);
			}
		});
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new list is built on each call. GlobalData.loginData must be non-null, because both
	 * getters are called on it directly.
	 */
	public ArrayList<NameValuePair> getData() {
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		return pairs;
	}

	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					getResources().getString(R.string.getCustPurchasedPolicies), getData(),
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							String responseString = result;
							try {
								if (new JSONTokener(responseString)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responseString);
									// JSONParser catches its own number and JSON errors, so those
									// still reach this cancel. Other runtime exceptions fall to
									// the catch below, which also cancels.
									JSONParser(js);
									if (pDialog != null)
										pDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (pDialog != null)
									pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String result) {
						}
					}, instance);
			// When offline, a toast is shown and the dialog from the constructor is closed.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else
					asyncService.execute(new String[0]);
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				if (pDialog != null)
					pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void JSONParser(JSONObject js) {
		policiesData = new PurchasedPoliciesData();
		Gson gc = new Gson();

		try {
			policiesData = gc
					.fromJson(js.toString(), PurchasedPoliciesData.class);
			if (policiesData.getStatus() != null) {
				String msg = "";
				// The status is read again from the raw JSON rather than from the Gson object. A
				// non-numeric value throws NumberFormatException, which is caught below and leaves
				// the screen unchanged.
				if (Integer.parseInt(js.getString("status")) == 1) {
					// Status 1 with a null or empty policy list leaves the list empty, and the
					// no-data text is not shown.
					if (policiesData.getPolicyList() != null
							&& policiesData.getPolicyList().size() > 0) {
						InsuranceHistoryAdapter historyAdapter = new InsuranceHistoryAdapter(
								context, 0,
								policiesData.getPolicyList());
						lVHotelHistroy.setAdapter(historyAdapter);
					}
				} else {
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					lVHotelHistroy.setVisibility(ListView.GONE);
					textViewNoData.setVisibility(TextView.VISIBLE);
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(js.getString("status")), msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
						context);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
