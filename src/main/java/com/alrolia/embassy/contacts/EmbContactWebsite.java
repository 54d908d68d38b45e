/*
 * A support Fragment that lists an embassy's website addresses and opens the tapped one in a
 * browser. The two-argument constructor shows a non-cancelable progress dialog. Once the view
 * exists, init wires the list and calls serviceCaller, which builds the request through getData
 * and runs an AsyncService. That service's onGetEmbassyWebsite callback passes a JSON object to
 * JSONParser, which fills contWebsites and the adapter, and then cancels the dialog. At the same
 * time AskTaskGetEMbDetails runs FunctionHelper.serviceCaller in the background and afterwards
 * loads the header view if the fragment is still attached.
 */
package com.alrolia.embassy.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbContWebsiteAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbContWebsite;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The TextWatcher callbacks at the end of the class have empty bodies, so implementing the
 * interface adds no behaviour.
 */
public class EmbContactWebsite extends Fragment implements TextWatcher {
	private EmbassyMainView instance;
	private ListView listVContWebsite;
	private SweetAlertDialog pDialog;

	/**
	 * serviceName and pairs are set by getData, and serviceCaller reads them right after, so
	 * getData must run first.
	 */
	private String serviceName;
	private List<NameValuePair> pairs;
	private EmbContWebsiteAdapter websiteAdapter;
	/**
	 * Stays the empty string when no session id is stored, and is still sent as the session_id
	 * parameter.
	 */
	private String session_id = "";
	private EmbContWebsite website;

	/**
	 * Used when the framework recreates the fragment: no dialog is built, and instance is resolved
	 * from the host activity in onCreateView.
	 */
	public EmbContactWebsite() {

	}
	/**
	 * Backing list for the adapter; the click handler indexes it with the row position, so it must
	 * hold the same items the adapter shows.
	 */
	private ArrayList<EmbContWebsite> contWebsites = new ArrayList<EmbContWebsite>();
	/**
	 * Any exception while building or showing the dialog is printed and swallowed, so the fragment
	 * is still constructed without a visible dialog.
	 */
	public EmbContactWebsite(EmbassyMainView instance, Context context) {
		this.instance = instance;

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
		// instance is null only after the no-argument constructor; the host activity is then cast
		// to EmbassyMainView.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
		}
		View rootView = inflater
				.inflate(R.layout.emb_website_frag, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init runs here rather than in onCreateView because it needs the inflated root view to
		// find the list.
		init(view);
	}
	@SuppressLint("NewApi")
	private void init(View rootView) {

		listVContWebsite = (ListView) rootView
				.findViewById(R.id.listVContWebsite);

		listVContWebsite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int pos,
					long id) {
				String url = contWebsites.get(pos).getWebsite();
				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(browserIntent);
			}
		});

		try {
			// serviceCaller already catches its own exceptions; this block only satisfies its
			// throws clause.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On Honeycomb and later, executeOnExecutor with the thread pool lets this task run
		// alongside the AsyncService request instead of queuing behind it on the serial default
		// executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new AskTaskGetEMbDetails().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();

	}

	public void getData() {

		serviceName = getResources().getString(R.string.getEmbassyWebsite);

		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// The embassy id comes from a static field of EmbassyMainView.
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));

	}

	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncService asyncService = new AsyncService("", this,
					serviceName, pairs, new ServicesListener() {

				@Override
				public void onGetEmbassyWebsite(String result) {

					String responsestring = result;
					try {

						// Only a top-level JSON object is parsed; an array or bare value skips
						// parsing, but the dialog is still cancelled on the next line.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {

							JSONObject js = new JSONObject(responsestring);

							JSONParser(js);
						}
						pDialog.cancel();

					} catch (Exception e) {
						// A parse failure still cancels the dialog, so it never stays open after a
						// response arrives.
						e.printStackTrace();
						pDialog.cancel();

					}
				}

				@Override
				public void onEmbAmbassador(String result) {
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
				public void onGetEmbassyFax(String result) {

				}
				@Override
				public void onGetEmbassyEmail(String result) {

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

			// The request starts only when the network is online; otherwise the dialog is cancelled
			// and a toast is shown.
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();

			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * status "1" fills the list, "0" shows the error text as a toast, and any other number goes to
	 * FunctionHelper.appUniqueTask with the msg text. A missing status shows the errorMsg toast,
	 * and a non-numeric status throws NumberFormatException, which is printed at the end.
	 */
	private void JSONParser(JSONObject js) {
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");

				if (Integer.parseInt(status) == 1) {

					JSONArray jsonArray = null;
					// The test searches the whole serialized object for the substring, so
					// getJSONArray can still throw if the key is absent or not an array; the outer
					// catch handles that.
					if (js.toString().contains("website")) {

						jsonArray = js.getJSONArray("website");

						for (int i=0;i< jsonArray.length();i++) {
							website = new EmbContWebsite();
							// Each array element becomes one row. For example, an array of two
							// strings adds two EmbContWebsite entries.
							website.setWebsite(jsonArray.getString(i));
							contWebsites.add(website);
						}
					}

					// With no entries, the adapter is not set and the noData toast is shown
					// instead.
					if (contWebsites.size() > 0) {
						websiteAdapter = new EmbContWebsiteAdapter(
								instance, 0, contWebsites);
						listVContWebsite.setAdapter(websiteAdapter);
					} else {
						FunctionHelper.showToast(instance.getResources().getString(
								R.string.noData), instance);
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");

					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");

					FunctionHelper.appUniqueTask(instance, Integer
							.parseInt(status), msg);
				}
			} else
				FunctionHelper.showToast(getResources().getString(
						R.string.errorMsg), instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs FunctionHelper.serviceCaller off the main thread; its exceptions are printed and the
	 * task still completes.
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

			// getResources on a detached fragment throws IllegalStateException, so the header is
			// loaded only while the fragment is attached.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources()
						.getString(R.string.contactWebsite), GlobalData.embassyDetails);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}
}
