/*
 * A support Fragment that lists an embassy's emergency phone numbers and dials the tapped one
 * through FunctionHelper.phoneClicked. The two-argument constructor shows a progress dialog.
 * onCreateView inflates the layout, starts the header task in init, attaches the click listener
 * and calls serviceCaller. The AsyncService callback onGetEmbassyEmergencyPhone hands a JSON
 * object to JSONParser, which uses Gson to map it into an EmbassyEmergencyPhone and binds that
 * object's phone list to the adapter. The same phoneNumbers object is read by the click handler.
 */
package com.alrolia.embassy.contacts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.alrolia.adapter.EmbEmergencyContactsAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbPhoneNumber;
import com.alrolia.model.EmbassyEmergencyPhone;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbEmergencyContacts extends Fragment {

	private ListView lVEmergencyContacts;
	private EmbEmergencyContactsAdapter emergencyContactsAdapter;
	private View rootView;

	private String serviceName;
	private List<NameValuePair> pairs;
	private String session_id = "";

	/**
	 * Starts as an empty object so it is non-null before any response; JSONParser replaces it with
	 * the parsed result.
	 */
	private EmbassyEmergencyPhone phoneNumbers = new EmbassyEmergencyPhone();
	private EmbassyMainView instance;
	/**
	 * Used for toasts, the network check and the adapter; it falls back to the host activity when
	 * the no-argument constructor was used.
	 */
	private Context context;
	private SweetAlertDialog pDialog;
	public EmbEmergencyContacts() {
	}
	public EmbEmergencyContacts(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		try {
			// type 5: progress dialog
			pDialog=new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// instance is null only after the no-argument constructor, so both instance and context
		// are taken from the activity.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		rootView = inflater.inflate(R.layout.emb_emergencycontacts_frag,
				container, false);
		// init must run first because it assigns lVEmergencyContacts, which the next statement
		// uses.
		init();
		lVEmergencyContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				new ArrayList<>();
				// The row position indexes the same list that JSONParser gave to the adapter. An
				// entry with a null number shows the noData toast instead of dialing.
				ArrayList<EmbPhoneNumber> phone = phoneNumbers.getPhone();
				if(phone.get(position).getPhone()!=null) {
					FunctionHelper.phoneClicked(phone.get(position).getPhone());
				}
				else
					FunctionHelper.showToast(getResources().getString(
							R.string.noData), context);
			}
		});
		try {

			// serviceCaller catches its own exceptions; this block only satisfies its throws
			// clause.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}
	private void init() {

		lVEmergencyContacts = (ListView) rootView
				.findViewById(R.id.lVEmergencyContacts);

		// executeOnExecutor on Honeycomb and later lets the header task run in parallel with the
		// phone request rather than serially.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new AskTaskGetEMbDetails().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();
	}

	public void getData() {

		serviceName = getResources().getString(
				R.string.getEmbassyEmergencyPhone);

		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// The embassy id comes from GlobalData here.
		pairs.add(new BasicNameValuePair("embId", GlobalData.embId));
	}

	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncService asyncService = new AsyncService("", this,
					serviceName, pairs, new ServicesListener() {

				@Override
				public void onEmbAmbassador(String result) {
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String result) {

					String responsestring = result;
					try {

						// A non-object response is ignored apart from cancelling the dialog. If
						// JSONParser throws, the dialog is cancelled in the catch block instead of
						// on the next line.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {

							JSONObject js = new JSONObject(responsestring);

							JSONParser(js);
							pDialog.cancel();
						} else {
							pDialog.cancel();
						}

					} catch (Exception e) {
						e.printStackTrace();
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
				public void onLogin(String result) {
				}

				@Override
				public void onEmbNewsEvents(String result) {
				}

				@Override
				public void onEmbFinder(String result) {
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
				public void onEmbHolidays(String result) {
				}

				@Override
				public void onGetEmbassyEmail(String result) {

				}

				@Override
				public void onGetEmbassyWebsite(String result) {

				}

				@Override
				public void onGetEmbassyFax(String result) {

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

			}, instance);

			// When offline, no request is made; the toast is shown and the dialog is cancelled so
			// it does not stay open.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();

			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Exceptions here, such as a null or non-numeric status, propagate to the callback's catch
	 * block. Status 1 binds the list, status 0 shows the error field as a toast, and any other
	 * value shows the noData toast.
	 */
	public void JSONParser(JSONObject js) {

		Gson gc = new Gson();
		phoneNumbers = new EmbassyEmergencyPhone();
		phoneNumbers = gc.fromJson(js.toString(), EmbassyEmergencyPhone.class);

		if (Integer.parseInt(phoneNumbers.getStatus()) == 1) {

			// An empty phone list leaves the adapter unset, so the list stays empty and noData is
			// shown.
			if (phoneNumbers.getPhone().size() > 0) {
				emergencyContactsAdapter = new EmbEmergencyContactsAdapter(
						context, 0, phoneNumbers.getPhone());
				lVEmergencyContacts.setAdapter(emergencyContactsAdapter);
			} else {
				FunctionHelper.showToast(getResources().getString(
						R.string.noData), context);
			}

		} else if (Integer.parseInt(phoneNumbers.getStatus()) == 0) {
			FunctionHelper.showToast(phoneNumbers.getError(), context);
		} else {
			FunctionHelper.showToast(getResources().getString(
					R.string.noData), context);
		}
	}
	/**
	 * Runs FunctionHelper.serviceCaller in the background and swallows its exceptions.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				FunctionHelper helper = new FunctionHelper(instance);
				helper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The isAdded check avoids calling getResources after the fragment is detached, which
			// would throw IllegalStateException.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources()
						.getString(R.string.contactEmergencyContacts), GlobalData.embassyDetails);

		}
	}
}
