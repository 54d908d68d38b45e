/*
 * Lists the embassy's working hours and opens another host view when an entry is tapped. Parsed
 * entries are cached in the static list, which every instance shares, so a fragment created later
 * shows them without a request. Only a missing or empty cache makes init call serviceCaller. That
 * method opens a progress dialog and sends the request built by getData. Its onEmbGetDepartment
 * callback parses the response into setView, which fills the list and updates the cache. Each init
 * also starts a background task running FunctionHelper.serviceCaller.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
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
import com.alrolia.adapter.EmbWorkingHrsAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.WorkingHrsRoot;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmbWorkingHours extends Fragment implements View.OnClickListener {
	/**
	 * Holds the last list passed to setView and is shared across instances; while it is null or
	 * empty, init fetches again.
	 */
	public static ArrayList<WorkingHrsRoot.WorkingHrsData> list;
	private EmbassyMainView instance;
	private Context context;
	private SweetAlertDialog pDialog;
	private ListView workingHrsListView;

	public EmbWorkingHours() {

	}

	public EmbWorkingHours(EmbassyMainView activity, Context contx) {
		instance = activity;
		context = contx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.emb_workinghours, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			init(view);
		} catch (Exception e) {
			e.printStackTrace();
			pDialog.dismiss();
		}

	}

	@SuppressLint("NewApi")
	private void init(View rootView) throws Exception {
		workingHrsListView = (ListView) rootView
				.findViewById(R.id.listVDepartmentList);

		// A tap at any position asks the host for view 44. When the fragment was built with the
		// no-argument constructor, the host is taken from getActivity().
		workingHrsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EmbassyMainView host = instance != null ? instance
						: (EmbassyMainView) getActivity();
				host.displayView(44);
			}
		});
		try {
			// Worked case: on the first visit list is null, so a request goes out. If the response
			// has status "1" and three entries, setView caches them, and the next visit shows
			// those three with no request. A response with zero entries leaves the cache empty, so
			// the next visit fetches again.
			if (list != null && list.size() > 0) {
				setView(list);
			} else {
				serviceCaller();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If showing the cached list throws, the data is requested afresh instead.
			serviceCaller();
		} finally {
			// pDialog is still null when the cached list was shown and this instance has made no
			// request. When a request is running its listener closes the dialog instead.
			if (pDialog != null && !FunctionHelper.isNetworkOnline(context)) {
				pDialog.dismiss();
			}
		}

		// calling asynchronous task
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
	}

	/**
	 * Sends only session_id and embId, with no day parameter; GlobalData.loginData must be
	 * non-null.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = null;
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("session_id", session_id));
		nameValuePairs.add(new BasicNameValuePair("embId",
				EmbassyMainView.embId));
		return nameValuePairs;
	}

	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {

		try {
			try {
				// Each call creates a new dialog, so pDialog always refers to the most recent
				// request's dialog. If building it fails, the error is printed and the request
				// still goes ahead.
				pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Working Hrs ... Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AsyncService mService = new AsyncService("",
					EmbWorkingHours.this,
					getResources().getString(R.string.getEmbWorkingHour),
					getData(), new ServicesListener() {

						@Override
						public void onLogin(String response) {

						}

						@Override
						public void OnImageLoad(Drawable d) {

						}

						@Override
						public void onEmbDetails(String response) {

						}

						@Override
						public void onEmbGetDepartment(String response) {
							try {
								if (response != null
										&& !response.equalsIgnoreCase("")) {
									Gson gson = new Gson();
									WorkingHrsRoot rootWorkingHrsRoot = gson
											.fromJson(response,
													WorkingHrsRoot.class);
									// Status is a string here and is matched against "1" ignoring
									// case; any other value shows the not-found toast and keeps
									// the current list and cache.
									if (rootWorkingHrsRoot.getStatus()
											.equalsIgnoreCase("1")) {
										setView(rootWorkingHrsRoot
												.getWorkingHrsDatas());
									} else {
										FunctionHelper.showToast("Not Found!",
												context);
									}
								} else {
									FunctionHelper.showToast("Not Found!",
											context);
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							} finally {
								// This close runs after success, not-found and parse failure
								// alike; the null check guards it.
								if (pDialog != null) {
									pDialog.cancel();
								}
							}

						}

						@Override
						public void onEmbAmbassador(String response) {

						}

						@Override
						public void onEmbNewsEvents(String response) {

						}

						@Override
						public void onEmbFinder(String response) {

						}

						@Override
						public void onEmbHolidays(String response) {

						}

						@Override
						public void onEmbOpportunities(String response) {

						}

						@Override
						public void onJobEligibility(String response) {

						}

						@Override
						public void onEmbJobFunction(String response) {

						}

						@Override
						public void onVacancyAnnouncement(String response) {

						}

						@Override
						public void onEmbJobConfirmation(String response) {

						}

						@Override
						public void onGetEmbassyEmail(String response) {

						}

						@Override
						public void onGetEmbassyFax(String response) {

						}

						@Override
						public void onGetEmbassyWebsite(String response) {

						}

						@Override
						public void onGetEmbassyEmergencyPhone(String response) {

						}

						@Override
						public void onGetvisaImmigrant(String response) {

						}

						@Override
						public void onGetTravelPurpose(String response) {

						}

						@Override
						public void onGetvisatypes(String response) {

						}

						@Override
						public void onVisatypeoverview(String response) {

						}

						@Override
						public void onGetVisaMatrixForVisaType(String response) {

						}

					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					mService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mService.execute();
				}
			} else {
				// Offline, no callback will arrive, so the dialog just opened is closed before the
				// toast.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the dialog when building or starting the request throws after it was shown.
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	/**
	 * Writes the static cache before building the adapter, then binds it; needs workingHrsListView
	 * to be bound by init first.
	 */
	private void setView(final ArrayList<WorkingHrsRoot.WorkingHrsData> arrayList) {
		EmbWorkingHours.list = arrayList;
		EmbWorkingHrsAdapter workingHrsAdapter = new EmbWorkingHrsAdapter(
				EmbWorkingHours.this.context, arrayList);
		workingHrsListView.setAdapter(workingHrsAdapter);
	}

	// class for loading embassy details asynchronously
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Calls FunctionHelper.serviceCaller with the host activity on a worker thread; errors
			// are only printed.
			try {

				FunctionHelper fh = new FunctionHelper(instance);
				fh.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	@Override
	public void onClick(View v) {

	}

}
