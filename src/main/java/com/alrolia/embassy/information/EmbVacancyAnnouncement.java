/*
 * Shows one embassy job vacancy and lets the user step through the vacancies listed in
 * EmbEmploymentOpportunities. The constructor copies the starting position, list size and job id
 * from that class's static fields and shows a progress dialog. onCreateView binds the views, wires
 * the buttons and sends the first request. serviceCaller posts the session id, embassy id and
 * jobId through AsyncService, and the reply arrives in onVacancyAnnouncement. JSONParser turns the
 * reply into an EmbVacaAnnouncement, caches it in hashMap by position, and calls setDetails only
 * if the user is still on that position. Navigation reuses cached positions and fetches only the
 * ones not yet stored.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbVacaAnnouncement;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbVacancyAnnouncement extends Fragment {

	/**
	 * Host activity, set only by the two-argument constructor; the button handlers, toasts,
	 * network check and AsyncService all use it.
	 */
	private EmbassyMainView instance;
	private View rootView;
	/**
	 * Rebuilt by every getData call, so each request carries the jobId current at send time.
	 */
	private List<NameValuePair> pairs;
	private String session_id = "";
	private String arg;
	private Button btnVacancyJobMain, btnVacancyJob, btnVacancyJobEligibility, btnVacancyJobApply;
	private Button btnNextJob, btnPrevJob;
	private TextView tVVacancyJobTitle, tVVacancyJobLocation, tVVacancyJobStatus, tVVacancyJobStartDate;
	private TextView tVVacancyWorkingDay, tVVacancyWorkingTime, tVVacancyJobEndDate, tVVacancyJobSalary, tVVacancyJobDescription;
	private TextView tVVacancyApproved, tVVacancyCleared, tVVacancyDrafted;
	private ImageView imageViewFlag;
	private SweetAlertDialog pDialog;
	/**
	 * Starts as the selected opportunity's id, or "" if that id is null; Next and Prev replace it
	 * before setDetails can trigger a fetch.
	 */
	private String jobId = "";

	/**
	 * Cache of parsed vacancies keyed by list position as a string ("0", "1", ...). Entries are
	 * never removed, so once a position is stored, later visits to it make no request.
	 */
	HashMap<String, EmbVacaAnnouncement> hashMap = new HashMap<String, EmbVacaAnnouncement>();
	EmbVacaAnnouncement announcement;
	/**
	 * pos is the index shown now; fetchPos is the index whose reply JSONParser is handling.
	 */
	int pos = 0;
	int listSize = 0;
	int fetchPos = 0;

	public EmbVacancyAnnouncement() {
	}

	/**
	 * Progress dialog setup needs a Context, so it happens here, before any view exists; a
	 * response or the offline branch of serviceCaller cancels it.
	 */
	public EmbVacancyAnnouncement(EmbassyMainView instance, Context context) {
		this.instance = instance;
		pos = EmbEmploymentOpportunities.position;
		listSize = EmbEmploymentOpportunities.opportunities.size();

		if (EmbEmploymentOpportunities.embOpportunities.getJobID() != null) {
			jobId = EmbEmploymentOpportunities.embOpportunities.getJobID();
		}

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
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.emb_vacancy_announcement_frag, container, false);
		init();
		btnNextJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pos stops at listSize - 1, so Next on the last item does nothing.
				if (listSize > pos && pos < listSize - 1) {
					pos++;
					if (pos != listSize) {
						jobId = EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
						setDetails(pos);
					}
				}
			}
		});
		// Prev stops at index 0; from pos 1 it moves to 0 and loads item 0's jobId.
		btnPrevJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listSize > 0 && pos > 0) {
					pos--;
					if (pos != listSize) {
						jobId = EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
						setDetails(pos);
					}
				}
			}
		});
		// The Eligibility, Job and Apply buttons hand control to the host activity by view id;
		// this fragment passes no data with them.
		btnVacancyJobEligibility.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.displayView(172);
			}
		});
		btnVacancyJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.displayView(173);
			}
		});
		btnVacancyJobApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.displayView(174);
			}
		});

		// A failed first request is only logged, so the inflated view is still returned with empty
		// fields.
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void init() {
		imageViewFlag = (ImageView) rootView.findViewById(R.id.imageViewFlag);
		btnVacancyJobMain = (Button) rootView.findViewById(R.id.btnVacancyJobMain);
		btnVacancyJob = (Button) rootView.findViewById(R.id.btnVacancyJob);
		btnVacancyJobEligibility = (Button) rootView.findViewById(R.id.btnVacancyJobEligibility);
		btnVacancyJobApply = (Button) rootView.findViewById(R.id.btnVacancyJobApply);
		btnNextJob = (Button) rootView.findViewById(R.id.btnNextJob);
		btnPrevJob = (Button) rootView.findViewById(R.id.btnPrevJob);
		tVVacancyJobTitle = (TextView) rootView.findViewById(R.id.tVVacancyJobTitle);
		tVVacancyJobLocation = (TextView) rootView.findViewById(R.id.tVVacancyJobLocation);
		tVVacancyJobStatus = (TextView) rootView.findViewById(R.id.tVVacancyJobStatus);
		tVVacancyJobStartDate = (TextView) rootView.findViewById(R.id.tVVacancyJobStartDate);
		tVVacancyWorkingDay = (TextView) rootView.findViewById(R.id.tVVacancyWorkingDay);
		tVVacancyWorkingTime = (TextView) rootView.findViewById(R.id.tVVacancyWorkingTime);
		tVVacancyJobEndDate = (TextView) rootView.findViewById(R.id.tVVacancyJobEndDate);
		tVVacancyJobSalary = (TextView) rootView.findViewById(R.id.tVVacancyJobSalary);
		tVVacancyJobDescription = (TextView) rootView.findViewById(R.id.tVVacancyJobDescription);
		tVVacancyApproved = (TextView) rootView.findViewById(R.id.tVVacancyApproved);
		tVVacancyCleared = (TextView) rootView.findViewById(R.id.tVVacancyCleared);
		tVVacancyDrafted = (TextView) rootView.findViewById(R.id.tVVacancyDrafted);
	}

	/**
	 * The endpoint name comes from a string resource. If the login session id is null, session_id
	 * keeps its earlier value, which is "" on the first call. The result is the pairs session_id,
	 * embId and jobId.
	 */
	public void getData() {
		arg = getResources().getString(R.string.embVacancyAnounceent);

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("jobId", jobId));
	}

	/**
	 * getData runs first so that arg and pairs exist before AsyncService is built.
	 */
	void serviceCaller() throws Exception {
		try {
			getData();
			// Captures pos at send time, so the reply is filed under the position that asked for
			// it. Example: a request sent at pos 2, then Next to 3 before the reply; fetchPos
			// becomes 2, the entry goes under "2", and nothing is shown because pos is 3.
			final int requestPos = pos;
			AsyncService asyncService = new AsyncService("", this, arg, pairs, new ServicesListener() {
				@Override
				public void onLogin(String result) {
				}

				@Override
				public void OnImageLoad(Drawable flag) {
				}

				@Override
				public void onVacancyAnnouncement(String responsestring) {
					try {
						// nextValue reveals the top-level JSON type; an array or bare value only
						// closes the dialog.
						Object json = new JSONTokener(responsestring).nextValue();
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							// Must be set before JSONParser, which reads fetchPos to choose the
							// cache key.
							fetchPos = requestPos;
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
				public void onJobEligibility(String result) {
				}

				@Override
				public void onEmbJobFunction(String result) {
				}

				@Override
				public void onEmbJobConfirmation(String result) {
				}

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
				public void onEmbNewsEvents(String result) {
				}

				@Override
				public void onEmbDetails(String result) {
				}

				@Override
				public void onEmbFinder(String result) {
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

			// When offline, no request is sent and nothing is cached; the dialog closes so the
			// screen is not blocked.
			if (FunctionHelper.isNetworkOnline(instance)) {
				// On API 11 and later the task runs on the thread pool, so requests from quick
				// navigation do not queue behind one another.
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", instance);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Branches on the "status" field. 1 parses "opportunity" into the cache, 0 shows the "error"
	 * text, and any other value goes to FunctionHelper.appUniqueTask with "msg". A missing status
	 * shows the generic error string, and a non-numeric status throws NumberFormatException, which
	 * is logged.
	 */
	private void JSONParser(JSONObject js) {
		try {
			announcement = new EmbVacaAnnouncement();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					if (js.toString().contains("opportunity")) {
						announcement = gc.fromJson(js.getJSONObject("opportunity").toString(), EmbVacaAnnouncement.class);

						// Stores the result only when 0 <= fetchPos < listSize, keyed by the
						// requested position as a string. For example, fetchPos 2 with listSize 3
						// stores it under "2".
						for (int i = 0; i < listSize; i++) {
							if (fetchPos == i) {
								hashMap.put(fetchPos + "", announcement);
							}
						}
						// Stale replies are only cached; they appear later when the user returns
						// to that position.
						if (fetchPos == pos) {
							setDetails(pos);
						}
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

					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a cache hit the stored vacancy is shown. On a miss a fetch starts, and the fields are
	 * filled at once from whatever announcement holds. When the reply arrives, JSONParser calls
	 * this method again for the same pos, which then hits the cache.
	 */
	void setDetails(int pos) {
		if (hashMap.containsKey(pos + "")) {
			announcement = hashMap.get(pos + "");
		} else {
			try {
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String nameApproved = "";
		String nameDraftedBy = "";
		// Clears the host's shared popup text on every display.
		EmbassyMainView.tvMainPopUptxt.setText("");
		// Null title, city, dates, working day or description leave that view's earlier text in
		// place.
		if (announcement.getJobTitle() != null) {
			tVVacancyJobTitle.setText(announcement.getJobTitle());
		}
		if (announcement.getCity() != null) {
			tVVacancyJobLocation.setText(announcement.getCity());
		}
		// Built as status, then hours, e.g. "Full-time: 40 hours/week".
		tVVacancyJobStatus.setText(announcement.getJobStatus() + ": " + announcement.getWorkingHour() + " hours/week");

		if (announcement.getJobStartDate() != null) {
			tVVacancyJobStartDate.setText(FunctionHelper.parseDateToMMMDDYYYY(announcement.getJobStartDate()));
		}
		if (announcement.getJobEndDate() != null) {
			tVVacancyJobEndDate.setText(FunctionHelper.parseDateToMMMDDYYYY(announcement.getJobEndDate()));
		}
		if (announcement.getWorkingDay() != null) {
			tVVacancyWorkingDay.setText(announcement.getWorkingDay());
		}
		tVVacancyWorkingTime.setText(announcement.getStartTime() + "-" + announcement.getEndTime());
		tVVacancyJobSalary.setText("Salary: " + announcement.getCompensationCurrency() + " " + announcement.getBaseCompensationTo());

		if (announcement.getJobDescription() != null) {
			tVVacancyJobDescription.setText(announcement.getJobDescription());
		}

		// The name is first name plus " " plus last name, trimmed, so a name with only one part
		// shows no stray space.
		if (announcement.getApprovedBy_firstName() != null) {
			nameApproved = announcement.getApprovedBy_firstName();
		}
		if (announcement.getApprovedBy_lastName() != null) {
			nameApproved += " " + announcement.getApprovedBy_lastName();
		}
		tVVacancyApproved.setText("Approved: " + nameApproved.trim());
		if (announcement.getDraftedBy_firstName() != null) {
			nameDraftedBy = announcement.getDraftedBy_firstName();
		}
		if (announcement.getDraftedBy_lastName() != null) {
			nameDraftedBy += " " + announcement.getDraftedBy_lastName();
		}
		tVVacancyDrafted.setText("Drafted: " + nameDraftedBy.trim());
		tVVacancyCleared.setText("Cleared: " + nameDraftedBy.trim());

		// The flag key is lower-cased and trimmed before lookup; any exception, including a null
		// flag, is logged and the previous image stays.
		try {

			Drawable drawable = FunctionHelper.getImage(announcement.getFlag().toLowerCase().trim(), instance);
			imageViewFlag.setImageDrawable(drawable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
