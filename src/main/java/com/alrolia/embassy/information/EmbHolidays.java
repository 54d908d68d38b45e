/*
 * Fetches an embassy's public holidays into a list and filters that list from a search box.
 * onCreateView runs all setup in order: it binds the views, registers the fragment itself as the
 * search box's TextWatcher, starts a background task that runs FunctionHelper.serviceCaller and
 * fills the header, and posts the holiday request. The reply reaches onEmbHolidays and then
 * JSONParser, which appends to the holidays field and builds the adapter. The text-change
 * callbacks then filter that adapter or restore its full list.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbHolidaysAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbHoliday;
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

public class EmbHolidays extends Fragment implements TextWatcher {
	private View rootView;
	private EditText holidaySearch;
	private EmbassyMainView instance;
	private ListView listVEmbHolidays;
	/**
	 * arg and pairs are filled by getData and read by serviceCaller, so getData must run before
	 * the AsyncService is built.
	 */
	private String arg, session_id = "";
	private List<NameValuePair> pairs;
	private EmbHolidaysAdapter holidaysAdapter;
	/**
	 * Never cleared: each JSONParser call appends, so if the request runs again on the same
	 * instance, for example on a second onCreateView, two replies of 3 holidays leave 6 entries.
	 */
	private ArrayList<EmbHoliday> holidays = new ArrayList<EmbHoliday>();
	private SweetAlertDialog pDialog;
	private Context context;

	public EmbHolidays() {

	}

	/**
	 * Shows the progress dialog at construction, before any view exists; the no-argument
	 * constructor creates no dialog.
	 */
	public EmbHolidays(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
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
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		rootView = inflater.inflate(R.layout.emb_holidays, container, false);

		// Views are bound before the request is posted, so JSONParser and the TextWatcher find
		// them set.
		init();
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}

		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return rootView;
	}

	private void init() {
		holidaySearch = (EditText) rootView.findViewById(R.id.holidaySearch);
		listVEmbHolidays = (ListView) rootView.findViewById(R.id.listVEmbHolidays);
		holidaySearch.addTextChangedListener(this);

	}

	/**
	 * Runs FunctionHelper.serviceCaller off the main thread, then fills the header with this
	 * screen's title; errors in the background call are only logged.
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
			// getResources throws when the fragment is detached, so the header is loaded only
			// while it is still added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embPublicHolidays), GlobalData.embassyDetails);
		}

	}

	/**
	 * session_id keeps its previous value when the login data has no session, starting from an
	 * empty string.
	 */
	public void getData() {
		arg = getResources().getString(R.string.getEmbassyHoliday);
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
	}

	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncService asyncService = new AsyncService("", this, arg, pairs, new ServicesListener() {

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
				public void onEmbHolidays(String responsestring) {
					try {
						// Only a top-level JSON object is parsed. The dialog is cancelled after the
						// reply is handled, whatever its shape, or on any exception.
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
				public void onEmbOpportunities(String result) {
				}

				@Override
				public void onEmbNewsEvents(String result) {
				}

				@Override
				public void onVacancyAnnouncement(String result) {
				}

				@Override
				public void onJobEligibility(String result) {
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
			if (!js.isNull("status")) {
				// Read as a string and then parsed, so both a number and a digit string work; any
				// other value throws and is only logged.
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					// Matches "holiday" anywhere in the serialized text; if no such array key
					// exists, getJSONArray throws and the catch skips the adapter and the toast.
					if (js.toString().contains("holiday")) {
						JSONArray holidayArray = js.getJSONArray("holiday");
						for (int in = 0; in < holidayArray.length(); in++) {
							JSONObject region = holidayArray.getJSONObject(in);
							holidays.add(gc.fromJson(region.toString(), EmbHoliday.class));
						}
					}
					if (holidays.size() > 0) {

						holidaysAdapter = new EmbHolidaysAdapter(context, 0, holidays);
						listVEmbHolidays.setAdapter(holidaysAdapter);

					} else {
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}
				} else {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					// A status other than 1, together with the error text (empty when absent), is
					// handed to FunctionHelper.appUniqueTask rather than shown here.
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the search box hands the full holidays list back to the adapter. The size check
		// keeps these calls off a null adapter, because holidays only gains items in JSONParser,
		// which builds the adapter once the list is non-empty.
		if (s.length() < 1) {
			if (holidays != null && holidays.size() > 0) {
				holidaysAdapter.updateAdapter(holidays);
				holidaysAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Filters on the trimmed text, so typing "  eid " passes "eid" both to getFilter and to
		// filter.
		if (holidays != null && holidays.size() > 0) {
			holidaysAdapter.getFilter(s.toString().trim()).filter(s.toString().trim());
			holidaysAdapter.notifyDataSetChanged();
			holidaysAdapter.notifyDataSetInvalidated();
			listVEmbHolidays.setAdapter(holidaysAdapter);
		}
	}
}
