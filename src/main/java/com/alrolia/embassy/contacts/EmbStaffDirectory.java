/*
 * On view creation two requests start side by side. A background task fetches the embassy details
 * through FunctionHelper.serviceCaller and then fills the header. serviceCaller shows a progress
 * dialog that cannot be cancelled and posts the staff-directory request, using the arg and pairs
 * that getData builds. The reply reaches JSONParser, which replaces staffs and binds the adapter,
 * and the click listener then reads staffs by position. instance and context come from the
 * two-argument constructor, or from the hosting activity when the fragment was made with the empty
 * one.
 */
package com.alrolia.embassy.contacts;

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
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbAmbassadorStaffAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.EmbAmbassadorStaff;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that lists the embassy's staff directory, with the same rows as the key staff list.
 * Tapping a member with a phone number passes it to FunctionHelper.phoneClicked.
 */
public class EmbStaffDirectory extends Fragment {

	/**
	 * Stays empty, and is sent empty, when the login data carries no session id.
	 */
	private String session_id = "";
	private List<NameValuePair> pairs;
	private String arg;
	private EmbassyMainView instance;
	private Context context;
	private ListView listVEmbKeyStaff;
	private SweetAlertDialog pDialog;
	private ArrayList<EmbAmbassadorStaff> staffs = new ArrayList<EmbAmbassadorStaff>();

	public EmbStaffDirectory() {
	}

	/**
	 * instance serves both as the Activity for the header and session handling and as the host of
	 * the service call.
	 */
	public EmbStaffDirectory(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After the system recreates the fragment through the empty constructor, both fields are
		// null; the host must then be an EmbassyMainView or the cast throws.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		// Same list layout as the ambassador's key staff.
		return inflater.inflate(R.layout.emb_ambassador__keystaff_frag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listVEmbKeyStaff = (ListView) view.findViewById(R.id.listVEmbKeyStaff);

		// On API 11 and later the thread-pool executor lets this fetch run alongside the staff
		// request rather than queue behind it on the serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		serviceCaller();

		listVEmbKeyStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position indexes staffs, the list the adapter was built from.
				EmbAmbassadorStaff staff = staffs.get(position);
				// A null, empty or blank number takes the toast branch; an area code is put in
				// front, so "01" and "2345" dial "012345".
				if (staff.getPhoneNumber() != null && staff.getPhoneNumber().trim().length() > 0) {
					String number = staff.getPhoneNumber();
					if (staff.getAreaCode() != null) {
						number = staff.getAreaCode() + number;
					}
					FunctionHelper.phoneClicked(number);
				} else {
					FunctionHelper.showToast("Sorry,currently phone number not available.", context);
				}
			}
		});
	}

	/**
	 * serviceCaller calls this before building its request, so it must set both arg and pairs;
	 * pairs is a new list on each call.
	 */
	public void getData() {
		arg = "contactStaffDirectory";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
	}

	private void serviceCaller() {
		// A failure to show the dialog is only logged, so the request is still sent.
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs,
					new ServicesListenerNew() {
						@Override
						public void onLogOut(String result) {
						}

						@Override
						public void onGetResult(String result) {
							// The dialog is closed first so that it goes away whatever the reply
							// holds.
							pDialog.cancel();
							try {
								// Only a reply whose first JSON value is an object is parsed; an
								// array or plain text is dropped without a message.
								if (new JSONTokener(result).nextValue() instanceof JSONObject) {
									JSONParser(new JSONObject(result));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, instance);

			// When offline the request is never executed, so the dialog is closed here instead of
			// in onGetResult.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1 fills the list from the "staff" array, 0 shows "error", 2 goes to appUniqueTask with
	 * "msg", and a missing status shows the generic error.
	 */
	private void JSONParser(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				// getString followed by parseInt accepts the status both as a number and as a
				// string such as "1"; any other text throws, and the catch below logs it.
				int status = Integer.parseInt(js.getString("status"));
				// Statuses other than 0, 1 and 2 fall through every branch and show nothing.
				if (status == 1) {
					// A new list on each success, so a repeated reply replaces the rows instead of
					// adding to them.
					staffs = new ArrayList<EmbAmbassadorStaff>();
					if (!js.isNull("staff")) {
						Gson gc = new Gson();
						JSONArray staffArray = js.getJSONArray("staff");
						for (int i = 0; i < staffArray.length(); i++) {
							staffs.add(gc.fromJson(staffArray.getJSONObject(i).toString(),
									EmbAmbassadorStaff.class));
						}
					}
					if (staffs.size() > 0) {
						listVEmbKeyStaff.setAdapter(new EmbAmbassadorStaffAdapter(context, 0, staffs));
					} else {
						// With no rows the toast shows and the list keeps whatever adapter it had
						// before.
						FunctionHelper.showToast(getResources().getString(R.string.noData), context);
					}
				} else if (status == 0) {
					// A status 0 reply without an "error" key shows nothing.
					if (!js.isNull("error")) {
						FunctionHelper.showToast(js.getString("error"), context);
					}
				} else if (status == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, status, msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Loads the embassy details in the background, then shows the header
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This call blocks until the details reply has been parsed into
				// GlobalData.embassyDetails, which is why it runs here, off the main thread,
				// before onPostExecute reads that field.
				new FunctionHelper(instance).serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The fragment may be detached by the time the fetch ends, and getResources would then
			// throw.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,
						getResources().getString(R.string.contactStaffDirectory), GlobalData.embassyDetails);
		}
	}
}
