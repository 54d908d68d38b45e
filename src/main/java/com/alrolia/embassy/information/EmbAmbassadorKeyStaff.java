/*
 * Loads an embassy's key staff from a web service and lists them, keeping the tapped member, the
 * ambassador and the consul general in static fields that EmbAmbassadorStaffDetails also reads and
 * writes. When the view is created, init starts two jobs at once: a FunctionHelper service call
 * whose completion fills the embassy header, and an AsyncService request built from the session id
 * and EmbassyMainView.embId. The listener hands a JSON object reply to JSONParser, which fills the
 * list on status 1 and shows a message otherwise, then closes the progress dialog.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbAmbassadorStaff;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("ValidFragment")
public class EmbAmbassadorKeyStaff extends Fragment {

	private View rootView;
	private Context context;
	private EmbassyMainView instance;
	private ListView listVEmbKeyStaff;
	private EmbAmbassadorStaffAdapter staffAdapter;
	private SweetAlertDialog pDialog;
	/**
	 * Sent as an empty string when the login data holds no session id.
	 */
	private String session_id = "";
	private List<NameValuePair> pairs;
	private String serviceName;
	/**
	 * Filled only by JSONParser, whose adapter is built over this same list, so list positions
	 * equal its indexes.
	 */
	private ArrayList<EmbAmbassadorStaff> staffs = new ArrayList<EmbAmbassadorStaff>();
	/**
	 * Shared with EmbAmbassadorStaffDetails: staff is the member whose details are shown, set by a
	 * row tap here or by that screen's role buttons, while Ambassador and consulGenral are reset
	 * on each status 1 reply and stay null when no member has the matching occupation id.
	 */
	public static EmbAmbassadorStaff staff;
	public static EmbAmbassadorStaff Ambassador;
	public static EmbAmbassadorStaff consulGenral;

	/**
	 * The framework rebuilds fragments through this constructor. Here pDialog stays null, because
	 * only the two-argument constructor sets it, and onCreateView takes instance and context from
	 * the activity.
	 */
	public EmbAmbassadorKeyStaff() {
	}

	@SuppressLint("ValidFragment")
	public EmbAmbassadorKeyStaff(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		try {
			// Shown as soon as the fragment is built. It is cancelled once the response has been
			// handled or parsing has thrown, or when there is no connection.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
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
		// Covers the no-argument constructor path, where neither field was set; the cast throws if
		// the host activity is not an EmbassyMainView.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}

		rootView = inflater.inflate(R.layout.emb_ambassador__keystaff_frag,
				container, false);

		init();

		listVEmbKeyStaff
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						// pos indexes staffs directly because the adapter was built over that same
						// list.
						staff = staffs.get(pos);
						instance.displayView(122);
					}
				});

		return rootView;
	}

	/**
	 * Must run before the AsyncService is built, since it sets serviceName and pairs; getResources
	 * needs the fragment attached, which holds when reached from onCreateView.
	 */
	public void getData() {
		serviceName = getResources().getString(R.string.getEmbassyKeyStaff);
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
	}

	private void init() {
		listVEmbKeyStaff = (ListView) rootView
				.findViewById(R.id.listVEmbKeyStaff);

		// From API 11 AsyncTask.execute runs tasks one at a time on a single thread, so the thread
		// pool lets the header task and the staff request run side by side.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new Void[] {});

		} else
			new AskTaskGetEMbDetails().execute();

		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncService asyncService = new AsyncService("", this, serviceName,
					pairs, new ServicesListener() {

						@Override
						public void onEmbFinder(String result) {
						}

						@Override
						public void onEmbAmbassador(String result) {
							String responsestring = result;
							try {
								// nextValue reveals the reply's top-level type; an array, string
								// or other value is skipped, though the dialog is still cancelled.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									JSONParser(js);
								}
								pDialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void OnImageLoad(Drawable drawable) {
						}

						@Override
						public void onLogin(String result) {
						}

						@Override
						public void onEmbOpportunities(String result) {
						}

						@Override
						public void onEmbNewsEvents(String result) {
						}

						@Override
						public void onEmbHolidays(String result) {
						}

						@Override
						public void onEmbDetails(String result) {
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
					}, instance);

			// Offline, the request never starts, so the dialog is cancelled here instead of in the
			// listener.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		try {
			Gson gc = new Gson();

			// A missing or null status shows the generic error text; a status that is not an
			// integer makes parseInt throw, and the catch below only prints it, so nothing is
			// shown.
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					// Clearing first keeps staffs.get(i) aligned with array index i in the loop
					// below, and resetting both roles stops an earlier reply's members from
					// lingering.
					staffs.clear();
					Ambassador = null;
					consulGenral = null;
					if (!js.isNull("staff")) {
						JSONArray stateArray = js.getJSONArray("staff");
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject region = stateArray.getJSONObject(i);
							staffs.add(gc.fromJson(region.toString(),
									EmbAmbassadorStaff.class));
							// Occupation ids of the ambassador and the consul general
							if (staffs.get(i).getOccup_ID() != null) {
								// Both checks run for each member, so when several share an id the
								// last one wins.
								if (staffs.get(i).getOccup_ID()
										.equalsIgnoreCase("8197"))
									Ambassador = staffs.get(i);
								if (staffs.get(i).getOccup_ID()
										.equalsIgnoreCase("8207"))
									consulGenral = staffs.get(i);
							}
						}
					}
					// An empty or absent staff array sets no new adapter and only shows the
					// no-data toast.
					if (staffs.size() > 0) {
						staffAdapter = new EmbAmbassadorStaffAdapter(context,
								0, staffs);
						listVEmbKeyStaff.setAdapter(staffAdapter);
					} else {
						FunctionHelper.showToast(context.getResources()
								.getString(R.string.noData), context);
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					// Status codes other than 0 and 1 go with the msg text to
					// FunctionHelper.appUniqueTask.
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
	 * Runs FunctionHelper.serviceCaller off the main thread, then fills the embassy header with
	 * this screen's title and GlobalData.embassyDetails.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				FunctionHelper functionHelper = new FunctionHelper(
						EmbAmbassadorKeyStaff.this.instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// The fragment may be detached when the task ends, and getResources would then throw
			// IllegalStateException.
			if (isAdded())
				FunctionHelper
						.loadEmbassyHeaderView(
								EmbAmbassadorKeyStaff.this.instance,
								getResources().getString(
										R.string.embAmbassadorKeyStaff),
								GlobalData.embassyDetails);
		}
	}
}
