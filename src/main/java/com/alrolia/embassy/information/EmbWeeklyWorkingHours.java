/*
 * Lists an embassy's weekly working hours and opens a day's detail when a non-holiday row is
 * tapped. onViewCreated fills context and instance from the activity if needed, then init wires
 * the click handler. init either reuses the static arrayList or requests the data through
 * AsyncService. The reply comes through the onEmbGetDepartment callback, is parsed with Gson into
 * WeeklyWorkingHour and handed to setViewWeeklyWorkingHourData, which stores it and sets a new
 * adapter. init also starts AskTaskGetEMbDetails each time to run FunctionHelper.serviceCaller in
 * the background.
 */
package com.alrolia.embassy.information;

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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbWeeklyWorkingHrsAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmbWeeklyWorkingHours extends Fragment {

	private EmbassyMainView instance;
	private Context context;
	private ListView workingHrsListView;
	/**
	 * Static, so it is shared by every instance of this fragment. Nothing here clears it, so after
	 * one successful load, later instances skip the network.
	 */
	public static ArrayList<WeeklyWorkingHour.WeeklyWorkingHourData> arrayList  ;
	/**
	 * Created only when a request is made; on the cached path it stays null, hence the null
	 * checks.
	 */
	private SweetAlertDialog pDialog;
	public EmbWeeklyWorkingHours() {
	}

	public EmbWeeklyWorkingHours(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.emb_workinghours, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When the no-argument constructor was used, context and instance are still null, so they
		// are taken from the hosting activity.
		if (context == null) {
			context = getActivity();
		}
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
		}

		try {
			init(view);
		} catch (Exception e) {
			e.printStackTrace();
			pDialog.dismiss();
		}

	}

	/**
	 * Shows a blocking progress dialog, then sends session id and embassy id from getData to the
	 * getWeeklyWorkingHour endpoint.
	 */
	private void serviceCallerWeeklyWorkingHour() {
		try {
			// dialog type 5: progress
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AsyncService as = new AsyncService("", EmbWeeklyWorkingHours.this, getResources().getString(R.string.getWeeklyWorkingHour),
					getData(), new ServicesListener() {
						@Override
						public void onEmbAmbassador(String result) {
						}

						@Override
						public void onEmbHolidays(String result) {
						}

						@Override
						public void onEmbOpportunities(String result) {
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
						public void onEmbNewsEvents(String result) {
						}

						@Override
						public void onEmbDetails(String result) {
						}

						@Override
						public void onEmbFinder(String result) {
						}

						// the weekly working hour response is delivered through this callback
						@Override
						public void onEmbGetDepartment(String result) {
							try {
								if (pDialog != null) {
									pDialog.cancel();
								}
								// A null or empty reply and a status other than 1 both end in the
								// same "Not Found!" toast.
								if (result != null && !result.equalsIgnoreCase("")) {
									Gson g = new Gson();
									WeeklyWorkingHour rootWorkingHrsRoot = g.fromJson(result, WeeklyWorkingHour.class);
									if (rootWorkingHrsRoot.getStatus() == 1) {
										setViewWeeklyWorkingHourData(rootWorkingHrsRoot.getWeeklyWorkingHourData());
									} else
										FunctionHelper.showToast("Not Found!", context);
								} else
									FunctionHelper.showToast("Not Found!", context);
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void OnImageLoad(Drawable flag) {
						}

						@Override
						public void onLogin(String result) {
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

						@Override
						public void onVacancyAnnouncement(String result) {
						}

					}, instance);

			// When offline, nothing is sent; the dialog is dismissed so the screen is not locked.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11)
					as.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					as.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				if (pDialog != null) {
					pDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	/**
	 * The click handler is attached before data is loaded, so it works for both cached and fetched
	 * lists.
	 */
	private void init(View rootView) throws Exception {
		workingHrsListView = (ListView) rootView.findViewById(R.id.listVDepartmentList);

		workingHrsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WeeklyWorkingHour.WeeklyWorkingHourData workingHourData = (WeeklyWorkingHour.WeeklyWorkingHourData) ((Adapter) parent.getAdapter()).getItem(position);

				// Rows with holiday 1 only show a toast naming the holiday. Other rows store the
				// row with setReturnData before displayView, so the next view can read it.
				if(workingHourData.getHoliday() == 1){
					FunctionHelper.showToast("No data found for "+workingHourData.getHolidayName(),context);
				}else{
				instance.setReturnData(workingHourData);
				instance.displayView(45);
				}
			}
		});

		try {
			// Cached path: no dialog and no request.
			if(arrayList != null && arrayList.size() > 0){
				setViewWeeklyWorkingHourData(arrayList);
			}else
				serviceCallerWeeklyWorkingHour();
		} catch (Exception e) {
			e.printStackTrace();
			serviceCallerWeeklyWorkingHour();
		}

		// Runs whether or not the list came from the cache.
		if (Build.VERSION.SDK_INT >= 11)
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();
	}

	// Runs FunctionHelper's service call off the UI thread

	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * A new FunctionHelper bound to instance is made on each run; exceptions are logged, and
		 * the result is not used, since onPostExecute adds nothing beyond super.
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

	/**
	 * Unlike the vacancy request, it sends no jobId. session_id stays null when the login session
	 * has none.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = null;

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> vmNameValuePair = new ArrayList<NameValuePair>();
		vmNameValuePair.add(new BasicNameValuePair("session_id", session_id));
		vmNameValuePair.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		return vmNameValuePair;
	}

	/**
	 * The same list object serves as both the static cache and the new adapter's data, so later
	 * edits to one show in the other.
	 */
	private void setViewWeeklyWorkingHourData(ArrayList<WeeklyWorkingHour.WeeklyWorkingHourData> data) {
		arrayList = data;
		EmbWeeklyWorkingHrsAdapter adapter = new EmbWeeklyWorkingHrsAdapter(context, data);
		workingHrsListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}


}
