/*
 * Shows the logged-in user's hotel booking history in a list, with All, Active and Inactive
 * buttons that filter it. The constructor shows a progress dialog before any view exists, and only
 * the request callback or the offline branch of serviceCaller closes it. onViewCreated runs init,
 * which binds views, sets the user picture and starts the request. The reply is parsed into
 * historyData, and that same stored object is filtered by each button click. Tapping a row that
 * has a ticket path stores the record in the static bookHotel field, sets
 * BookingHistoryActivity.isHotel and asks the host activity to show the detail view.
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
import android.widget.AdapterView;
import android.widget.Button;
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
import com.alrolia.model.HotelBookRecord;
import com.alrolia.model.HotelHistoryData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelHistoryFrag extends Fragment implements View.OnClickListener {

	// /////Booking history

	private ListView lVHotelHistroy;
	private Button btnHotelAll, btnHotelActive, btnHotelInactive;
	private HotelHistoryAdapter historyAdapter;
	private com.alrolia.model.HotelHistoryData historyData;
	private ImageView imgViewUser;
	/**
	 * Static, so it holds the last tapped record across fragment instances, and other classes can
	 * read it.
	 */
	public static HotelBookRecord bookHotel;

	private HotelsMainView instance;
	private Context context;
	private SweetAlertDialog pDialog;

	public HotelHistoryFrag() {
		super();
	}

	/**
	 * With no login data the activity is asked to finish, but construction still goes on and the
	 * dialog is still shown.
	 */
	public HotelHistoryFrag(HotelsMainView instance, Context context) {
		super();
		this.instance = instance;
		this.context = context;
		/**
		 * Session check
		 */
		if (GlobalData.loginData == null) {
			instance.finish();
		}
		pDialog = new SweetAlertDialog(context,
				SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper()
				.setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private String session_id = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the fragment was built with the no-arg constructor, the host activity is taken from
		// getActivity and must be a HotelsMainView.
		if (instance == null) {
			instance = (HotelsMainView) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.hotelhistory_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);

		lVHotelHistroy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {

				bookHotel = (HotelBookRecord) lVHotelHistroy
						.getItemAtPosition(position);

				String path = "";
				
				path = bookHotel.getTicketPath();

				// Rows whose ticket path is empty are ignored and do not open the detail view.
				if (path.length() > 0) {
					BookingHistoryActivity.isHotel=true;
					instance.displayView(9, bookHotel,"");
				}
			}
		});
	}

	private void init(View rootView) {
		lVHotelHistroy = (ListView) rootView.findViewById(R.id.lVHotelHistroy);

		TextView tVBookHotelHeading = (TextView) rootView
				.findViewById(R.id.tVBookHotelHeading);
		tVBookHotelHeading.setText("Hotel History");

		imgViewUser = (ImageView) rootView.findViewById(R.id.imgVBookHotelLogo);
		// A cached user drawable in GlobalData wins. Otherwise the thumbnail URL is loaded if one
		// is set, and if neither exists the layout's default image stays.
		if (GlobalData.UserImg != null) {
			imgViewUser.setImageDrawable(GlobalData.UserImg);
		} else {

			if (GlobalData.loginData.getThumbnailUrl() != null) {

				ImageLoaderFull loader = new ImageLoaderFull(context);

				ProgressBar bar = new ProgressBar(context);
				loader.intializeProgressBar(bar);

				loader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
						imgViewUser);
			}

		}

		btnHotelAll = (Button) rootView.findViewById(R.id.btnHotelAll);
		btnHotelAll.setOnClickListener(this);
		btnHotelActive = (Button) rootView.findViewById(R.id.btnHotelActive);
		btnHotelActive.setOnClickListener(this);
		btnHotelInactive = (Button) rootView
				.findViewById(R.id.btnHotelInactive);
		btnHotelInactive.setOnClickListener(this);
		try {
			serviceCaller();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends session_id, which stays empty when the login data has no session, and the customer id.
	 * It reads GlobalData.loginData without a null check.
	 */
	public ArrayList<NameValuePair> getData() {
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		nameValuePairs.add(new BasicNameValuePair("custID",
				GlobalData.loginData.getCustomerID()));
		return nameValuePairs;
	}

	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncServiceNew ser = new AsyncServiceNew("", this, getResources()
					.getString(R.string.getBookingHistory), getData(),

			new ServicesListenerNew() {

				@Override
				public void onGetResult(String result) {
					try {
						JSONObject js = null;
						String responsestring = result;
						// Parsing runs only when the reply's top-level JSON value is an object.
						// Arrays or plain strings are skipped, but the dialog still closes.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							js = new JSONObject(responsestring);

							JSONParser(js);
						}
						pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}

				}

				@Override
				public void onLogOut(String result) {
				}
			}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ser.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				} else {
					ser.execute(new String[] {});
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null status shows the generic error toast. Status 1 fills the list. Any other numeric
	 * status goes to appUniqueTask with the "error" text, or with "" when that field is absent or
	 * null. A non-numeric status throws NumberFormatException, which is caught, so nothing is
	 * shown.
	 */
	private void JSONParser(JSONObject js) {

		historyData = new HotelHistoryData();
		Gson gc = new Gson();
		try {
			historyData = gc.fromJson(js.toString(), HotelHistoryData.class);
			if (historyData.getStatus() != null) {

				if (Integer.parseInt(js.getString("status")) == 1) {

					// An empty or missing list sets no adapter and leaves the All button
					// unchanged. Only this load step colours the All button; the filter clicks
					// never change colours.
					if (historyData.getBookRecord() != null
							&& historyData.getBookRecord().size() > 0) {
						btnHotelAll.setBackgroundColor(Color
								.parseColor("#244D96"));
						btnHotelAll.setText(getString(R.string.all) + "("
								+ historyData.getBookRecord().size() + ")");

						historyAdapter = new HotelHistoryAdapter(context,
								0,
								historyData.getBookRecord(), false);
						lVHotelHistroy.setAdapter(historyAdapter);

					}

				} else {

					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(js.getString("status")), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		// Until a reply with records has been parsed, the filter buttons do nothing.
		if (historyData == null || historyData.getBookRecord() == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.btnHotelAll:

			btnHotelAll.setText(getString(R.string.all) + "("
					+ historyData.getBookRecord().size() + ")");

			// The full stored list is shown again, so the data does not have to be fetched a
			// second time.
			historyAdapter = new HotelHistoryAdapter(context,
					0, historyData.getBookRecord(), false);
			lVHotelHistroy.setAdapter(historyAdapter);

			break;
		case R.id.btnHotelActive:
			ArrayList<HotelBookRecord> activeList = new ArrayList<HotelBookRecord>();
			for (HotelBookRecord b : historyData.getBookRecord()) {
				// An is_expired value of 0 counts as active, and any other value counts as
				// inactive. Records flagged 0, 1 and 0 give "Active(2)" and "Inactive(1)".
				if (b.getIs_expired()==0) {
					activeList.add(b);
				}
			}

			btnHotelActive.setText(getString(R.string.active) + "("
					+ activeList.size() + ")");

			historyAdapter = new HotelHistoryAdapter(context,
					0, activeList, false);
			lVHotelHistroy.setAdapter(historyAdapter);
			break;
		case R.id.btnHotelInactive:
			ArrayList<HotelBookRecord> inActiveList = new ArrayList<HotelBookRecord>();
			for (HotelBookRecord b : historyData.getBookRecord()) {
				if (b.getIs_expired()!=0) {
					inActiveList.add(b);
				}
			}

			btnHotelInactive.setText(getString(R.string.inactive) + "("
					+ inActiveList.size() + ")");

			// Each filter builds a new adapter over a new list, so historyData itself is never
			// changed by filtering.
			historyAdapter = new HotelHistoryAdapter(context,
					0, inActiveList, false);
			lVHotelHistroy.setAdapter(historyAdapter);
			break;
		default:
			break;

		}
	}

}
