/*
 * Shows one embassy's working-hour entries for a single given day in a list. The three-argument
 * constructor opens a non-cancelable progress dialog straight away. When the view is ready, init
 * binds the list and sends a request whose parameters come from getData, including the day given
 * to the constructor. The listener's onEmbGetDepartment callback parses the response, fills the
 * list through setViewWeeklyWorkingHourDay and closes the dialog. A separate background task runs
 * FunctionHelper.serviceCaller alongside the request.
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
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbWeeklyWorkingHrsDayAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.WeeklyWorkingHourDay;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmbWorkHourDetailForDay extends Fragment {
	/**
	 * Sent as the workingDay request parameter; only the three-argument constructor sets it, so it
	 * stays empty when the no-argument constructor is used.
	 */
	public String getDate = "";
	private EmbassyMainView instance;
	private Context context;
	private SweetAlertDialog pDialog;
	private ListView workingHrsListView;

	public EmbWorkHourDetailForDay() {
	}

	/**
	 * Opens the dialog before the fragment has a view, so it covers the whole wait from creation
	 * until a response or the offline branch closes it; errors while building it are only printed.
	 */
	public EmbWorkHourDetailForDay(EmbassyMainView activity,
			Context contx, String date) {
		instance = activity;
		context = contx;
		getDate = date;
		try {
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
		View rootView = inflater.inflate(R.layout.emb_workinghours, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			// If init throws before the request starts, no callback will close the dialog, so it
			// is dismissed here.
			init(view);
		} catch (Exception e) {
			e.printStackTrace();
			pDialog.dismiss();
		}

	}

	@SuppressLint("NewApi")
	private void serviceCallerWorkHourDetailForDay() {
		try {
			// Only onEmbGetDepartment has a body below, so it is the one callback that handles
			// this request's response; the others do nothing.
			AsyncService mService = new AsyncService("",
					EmbWorkHourDetailForDay.this,
					getResources().getString(
							R.string.getEmbWorkHourDetailForDay), getData(),
					new ServicesListener() {

						@Override
						public void OnImageLoad(Drawable d) {

						}

						@Override
						public void onEmbAmbassador(String response) {

						}

						@Override
						public void onEmbDetails(String response) {

						}

						@Override
						public void onEmbGetDepartment(String response) {
							try {
								// A null or empty response counts as not found and is never passed
								// to Gson.
								if (response != null
										&& !response.equalsIgnoreCase("")) {
									Gson gson = new Gson();
									WeeklyWorkingHourDay rootWorkingHrsRoot = gson
											.fromJson(response,
													WeeklyWorkingHourDay.class);
									// Status is compared as an int; any value other than 1 shows
									// the not-found toast and leaves the list as it was.
									if (rootWorkingHrsRoot.getStatus() == 1) {
										setViewWeeklyWorkingHourDay(rootWorkingHrsRoot
												.getData());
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
								// Closes the dialog on every path through this callback: success,
								// not found or parse failure.
								pDialog.cancel();
							}

						}

						@Override
						public void onLogin(String response) {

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
			// The request runs only when a network is available; otherwise no callback will come,
			// so the dialog is dismissed here.
			if (FunctionHelper.isNetworkOnline(context)) {
				// executeOnExecutor exists from API 11, and the thread pool lets this request run
				// alongside the helper task started in init. Older devices use execute(). The
				// NewApi suppression covers this call.
				if (Build.VERSION.SDK_INT >= 11) {
					mService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mService.execute();
				}
			} else {
				FunctionHelper.showToast("No internet Connection!",
						context);
				pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void init(View rootView) throws Exception {
		workingHrsListView = (ListView) rootView
				.findViewById(R.id.listVDepartmentList);

		serviceCallerWorkHourDetailForDay();

		// calling asynchronous task
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
	}

	/**
	 * Builds three pairs in order: session_id, embId (the shared EmbassyMainView.embId) and
	 * workingDay (getDate). GlobalData.loginData must be non-null. A null session id is still
	 * added, as a pair with a null value.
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
		nameValuePairs.add(new BasicNameValuePair("workingDay",getDate));
		return nameValuePairs;
	}

	/**
	 * Replaces any earlier adapter with one over the parsed entries; needs workingHrsListView to
	 * be bound by init first.
	 */
	private void setViewWeeklyWorkingHourDay(final ArrayList<WeeklyWorkingHourDay.Data> arrayList) {
		EmbWeeklyWorkingHrsDayAdapter workingHrsAdapter = new EmbWeeklyWorkingHrsDayAdapter(
				EmbWorkHourDetailForDay.this.context, arrayList);
		workingHrsListView.setAdapter(workingHrsAdapter);
	}

	// class for loading embassy details asynchronously
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs FunctionHelper.serviceCaller on a worker thread with the host activity; errors are
		 * only printed, and onPostExecute does no extra work.
		 */
		@Override
		protected Void doInBackground(Void... params) {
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

}
