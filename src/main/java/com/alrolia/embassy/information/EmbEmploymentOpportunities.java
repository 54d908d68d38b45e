/*
 * Fetches and lists an embassy's employment opportunities, keeping the tapped entry in public
 * static fields that code outside the fragment can read. The two-argument constructor shows a
 * blocking progress dialog. onViewCreated then binds views, starts a background task that runs
 * FunctionHelper.serviceCaller and fills the header, and posts the opportunities request. The
 * reply reaches onEmbOpportunities, which closes the dialog and passes a JSON object to
 * JSONParser. JSONParser rebuilds the static opportunities list and either sets the list adapter
 * or shows the error text.
 */
package com.alrolia.embassy.information;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbEmpOpportunitiesAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbEmpOpportunities;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbEmploymentOpportunities extends Fragment {

	private EmbEmpOpportunitiesAdapter opportunitiesAdapter;
	private ListView listVEmbEmpOpportunity;
	private TextView tVEmbEmpOpportunityText, textViewNoData;
	/**
	 * Set on each item click to the tapped entry of opportunities; being static, it outlives this
	 * fragment instance.
	 */
	public static EmbEmpOpportunities embOpportunities;
	private String disclaimer = "";
	/**
	 * Replaced by a fresh list at the start of every JSONParser call, so a second reply never
	 * appends to the first; the adapter and the click handler both index this same list.
	 */
	public static ArrayList<EmbEmpOpportunities> opportunities = new ArrayList<EmbEmpOpportunities>();
	private EmbassyMainView instance;
	private SweetAlertDialog pDialog;
	private Context context;
	public static String currentDate = "";
	private LinearLayout linearLayoutRoot;
	/**
	 * Index of the last tapped row, which matches the index into opportunities because the adapter
	 * is built from that list.
	 */
	public static int position = 0;

	/**
	 * Used when the system recreates the fragment; instance and context stay null until
	 * onCreateView takes them from the activity, and no progress dialog is created.
	 */
	public EmbEmploymentOpportunities() {
	}

	public EmbEmploymentOpportunities(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		// The dialog is shown as soon as the object is built, before any view exists; the catch
		// keeps a failure to show it from breaking construction.
		try {
			// 5 = progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On the no-argument constructor path the host activity must be an EmbassyMainView, or
		// this cast throws.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.emb_employment_opportunities_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init must run first, since it binds listVEmbEmpOpportunity for the listener below and
		// the views JSONParser writes to when the reply arrives.
		init(view);
		listVEmbEmpOpportunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				position = pos;
				embOpportunities = opportunities.get(pos);
				// opens the opportunity detail view
				instance.displayView(171);

			}
		});
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(View rootView) {
		listVEmbEmpOpportunity = (ListView) rootView.findViewById(R.id.listVEmbEmpOpportunity);
		tVEmbEmpOpportunityText = (TextView) rootView.findViewById(R.id.tVEmbEmpOpportunityText);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
		linearLayoutRoot = (LinearLayout) rootView.findViewById(R.id.linearLayoutRoot);
		linearLayoutRoot.setVisibility(View.VISIBLE);
		// executeOnExecutor exists only from API 11; the thread pool lets this task run alongside
		// the request task instead of queuing behind it on the default serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
	}

	/**
	 * Runs FunctionHelper.serviceCaller off the main thread, then fills the embassy header with
	 * this screen's title and GlobalData.embassyDetails; a failure in the background call is only
	 * logged, and the header is still loaded.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				FunctionHelper functionHelper = new FunctionHelper(instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getResources throws once the fragment is detached, so the header is loaded only
			// while it is still added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embEmploymentOpportunities), GlobalData.embassyDetails);
		}

	}

	/**
	 * Builds the request parameters from session_id and embId; with no login session and embId
	 * "12" the pairs are session_id="" and embId="12".
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		return pairs;
	}

	/**
	 * Only onEmbOpportunities is used; every other callback is left empty. The request is sent
	 * only when the network is online; otherwise the dialog is cancelled and a toast is shown.
	 */
	void serviceCaller() throws Exception {
		try {
			AsyncService asyncService = new AsyncService("", this, getResources().getString(R.string.getEmbassyOpportunities), getData(), new ServicesListener() {

				@Override
				public void onVisatypeoverview(String result) {
				}

				@Override
				public void onGetvisatypes(String result) {
				}

				@Override
				public void onGetvisaImmigrant(String result) {
				}

				@Override
				public void onGetTravelPurpose(String result) {
				}

				@Override
				public void onGetEmbassyWebsite(String result) {
				}

				@Override
				public void onGetEmbassyFax(String result) {
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String result) {
				}

				@Override
				public void onGetEmbassyEmail(String result) {
				}

				@Override
				public void onEmbJobFunction(String result) {

				}

				@Override
				public void onEmbJobConfirmation(String result) {
				}

				@Override
				public void onEmbHolidays(String result) {

				}

				@Override
				public void onEmbGetDepartment(String result) {

				}

				@Override
				public void onEmbFinder(String result) {

				}

				@Override
				public void onEmbDetails(String result) {

				}

				@Override
				public void onEmbAmbassador(String result) {

				}

				@Override
				public void OnImageLoad(Drawable db) {

				}

				@Override
				public void onLogin(String result) {
				}

				@Override
				public void onJobEligibility(String result) {
				}

				@Override
				public void onEmbOpportunities(String responsestring) {
					try {
						// Closed before parsing, so the dialog goes away even when the reply is a
						// JSON array or plain text, which is otherwise ignored.
						if (pDialog != null) {
							pDialog.dismiss();
						}
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							JSONParser(js);
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (pDialog != null) {
							pDialog.dismiss();
						}
					}
				}

				@Override
				public void onEmbNewsEvents(String result) {
				}

				@Override
				public void onVacancyAnnouncement(String result) {
				}

				@Override
				public void onGetVisaMatrixForVisaType(String result) {

				}

			}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		opportunities = new ArrayList<EmbEmpOpportunities>();
		try {
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				// A non-numeric status makes parseInt throw; the catch logs it and the screen is
				// left unchanged.
				if (Integer.parseInt(js.getString("status")) == 1) {
					if (!js.isNull("currentDate")) {
						currentDate = js.getString("currentDate");
					}
					if (!js.isNull("disclaimer")) {
						disclaimer = js.getString("disclaimer");
						tVEmbEmpOpportunityText.setText(Html.fromHtml(disclaimer));
					}
					// This matches the text anywhere in the serialized object, not only as a key;
					// if no "opportunity" array exists, getJSONArray throws and the catch ends
					// parsing before the adapter or toast.
					if (js.toString().contains("opportunity")) {
						JSONArray opportunityArray = js.getJSONArray("opportunity");
						// Each element goes through Gson via its JSON text; for
						// {"status":"1","opportunity":[{...},{...}]} the list ends with two
						// entries and the adapter shows both.
						for (int in = 0; in < opportunityArray.length(); in++) {
							JSONObject jsonObject = opportunityArray.getJSONObject(in);
							opportunities.add(gc.fromJson(jsonObject.toString(), EmbEmpOpportunities.class));
						}
					}
					if (opportunities.size() > 0) {

						opportunitiesAdapter = new EmbEmpOpportunitiesAdapter(context, 0, opportunities);
						listVEmbEmpOpportunity.setAdapter(opportunitiesAdapter);

					} else {
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}
				} else {
					// Any status other than 1, for example {"status":"0","error":"Closed"}, hides
					// the list layout and shows "Closed" in textViewNoData; without an error key
					// the text is empty.
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					textViewNoData.setText(msg);
					linearLayoutRoot.setVisibility(View.GONE);
					textViewNoData.setVisibility(View.VISIBLE);
				}
			} else {
				// Reached when the status key is missing or null.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
