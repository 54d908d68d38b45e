/*
 * Job-application form screen. The two-argument constructor reads the selected job ID from
 * EmbEmploymentOpportunities.embOpportunities and shows a progress dialog. onCreateView inflates
 * the form. init binds the fields, starts the header task and pre-fills the form from
 * GlobalData.loginData. onCreateView then closes the dialog and wires the three buttons. Apply
 * checks the five fields and uploads the session, platform ID, job ID, customer ID and the file at
 * filePath + "/" + fileName. The JSON status in the reply decides which message or screen follows.
 */
package com.alrolia.embassy.information;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.BrowseFileDialog;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbJobApplyNow extends Fragment {

	private EmbassyMainView instance;
	private View rootView;

	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;

	private EditText eTPersonFirstName;
	private EditText eTPersonLastName;
	private EditText eTPersonDOB;
	private EditText eTPersonLocalPhone;
	private EditText eTPersonEmail;
	/**
	 * Static, so it can be reached without a reference to this fragment; it points at the button
	 * of the most recently created view.
	 */
	public static Button btnPersonAttachCv;
	private Button btnPersonApply;
	private Button btnPersonCancel;
	/**
	 * Joined as filePath + "/" + fileName for both reading and uploading. While both are empty,
	 * that path is just "/".
	 */
	public static String filePath = "";
	public static String fileName = "";

	/**
	 * Refilled from the fields on each Apply tap. Trimming makes whitespace-only input count as
	 * empty.
	 */
	String fName = "", lName = "", dob = "", pNumber = "", email = "";
	private String session_id = "";
	/**
	 * Stays empty with the no-argument constructor or when the opportunity has no job ID.
	 */
	private String jobId = "";
	private Context context;

	/** Used when the system re-creates the screen; it then shows the form, with jobId left empty. */
	public EmbJobApplyNow() {
	}

	public EmbJobApplyNow(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		// The static embOpportunities must already hold the selected opportunity, since it is
		// dereferenced here.
		if (EmbEmploymentOpportunities.embOpportunities.getJobID() != null) {
			jobId = EmbEmploymentOpportunities.embOpportunities.getJobID();
		}

		try {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Covers the no-argument constructor; both instance and context then come from the host
		// activity.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}

		rootView = inflater.inflate(R.layout.frag_applynow, container, false);

		// initialize views
		init();
		// The constructor's dialog is closed here, without waiting for the header task that init
		// started.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		btnPersonAttachCv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				BrowseFileDialog fileDialog = new BrowseFileDialog(context,
						instance, R.style.DialogSlideAnim);
				fileDialog.show();
			}
		});

		btnPersonApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FunctionHelper.getFileByteArray(filePath + "/"
						+ fileName);
				fName = eTPersonFirstName.getText().toString().trim();
				lName = eTPersonLastName.getText().toString().trim();
				dob = eTPersonDOB.getText().toString().trim();
				pNumber = eTPersonLocalPhone.getText().toString().trim();
				email = eTPersonEmail.getText().toString().trim();
				// All five trimmed values must be non-empty before the email is checked. Date of
				// birth and phone get no format check. For example, every field filled but the
				// email set to "abc" shows "Invalid email." if FunctionHelper.isEmailValid rejects
				// it.
				if (fName.length() > 0 && lName.length() > 0 && dob.length() > 0
						&& pNumber.length() > 0 && email.length() > 0) {

					if (FunctionHelper.isEmailValid(email)) {
						if (Build.VERSION.SDK_INT >= 11) {
							new AskTaskUploadFile().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							new AskTaskUploadFile()
									.execute();
						}

					} else {
						FunctionHelper.showToast("Invalid email.", context);
					}
				} else {
					FunctionHelper.showToast(
							"Please fill all the required fields.",
							context);
				}
			}
		});

		btnPersonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel returns to screen 171 without uploading.
				instance.displayView(171);
			}
		});

		return rootView;
	}

	private void init() {
		eTPersonFirstName = (EditText) rootView
				.findViewById(R.id.eTPersonFirstName);
		eTPersonLastName = (EditText) rootView
				.findViewById(R.id.eTPersonLastName);
		eTPersonDOB = (EditText) rootView.findViewById(R.id.eTPersonDOB);
		eTPersonLocalPhone = (EditText) rootView
				.findViewById(R.id.eTPersonLocalPhone);
		eTPersonEmail = (EditText) rootView.findViewById(R.id.eTPersonEmail);
		btnPersonAttachCv = (Button) rootView
				.findViewById(R.id.btnPersonAttachCv);
		btnPersonApply = (Button) rootView.findViewById(R.id.btnPersonApply);
		btnPersonCancel = (Button) rootView.findViewById(R.id.btnPersonCancel);

		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}

		setDetails();
	}

	/**
	 * Pre-fills only first name, last name and email; a null value leaves that field as inflated.
	 * DOB and phone are left for the user.
	 */
	void setDetails() {
		if (GlobalData.loginData.getFirstName() != null) {
			eTPersonFirstName.setText(GlobalData.loginData.getFirstName());
		}
		if (GlobalData.loginData.getLastName() != null) {
			eTPersonLastName.setText(GlobalData.loginData.getLastName());
		}
		if (GlobalData.loginData.getEmail() != null) {
			eTPersonEmail.setText(GlobalData.loginData.getEmail());
		}

	}

	/**
	 * Builds four form pairs. session_id keeps its previous value when loginData has none.
	 */
	public void getData() {
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("platform_id", context
				.getString(R.string.platform_id)));
		pairs.add(new BasicNameValuePair("jobId", jobId));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
	}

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

			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources()
						.getString(R.string.embJobVacancy),
						GlobalData.embassyDetails);
		}
	}

	/**
	 * msg holds the raw response, or stays "" if the request throws.
	 */
	class AskTaskUploadFile extends AsyncTask<Void, Void, Void> {
		String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Re-reads the session ID just before uploading, so a newer login is used.
			if (GlobalData.loginData.getSession_id() != null) {
				session_id = GlobalData.loginData.getSession_id();
			}
			try {
				// Replaces the field with a new dialog; onPostExecute dismisses this one.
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
		protected Void doInBackground(Void... params) {
			try {
				msg = Connection.getJsonObjectTimeOut(session_id,
						context.getString(R.string.platform_id), jobId,
						GlobalData.loginData.getCustomerID(), filePath + "/"
								+ fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog closes before the reply is parsed, whatever the outcome.
			pDialog.dismiss();
			String responce;

			String responsestring = msg;

			try {
				// Only a JSON object is handled. An empty msg makes nextValue throw, and the catch
				// then cancels the dialog.
				if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
					JSONObject js = new JSONObject(responsestring);

					if (!js.isNull("status")) {
						// Each branch parses status as an integer, and a non-numeric value throws
						// into the catch. Status "1" shows "message" if present and opens screen
						// 175. Status "2" passes "msg" to appUniqueTask. Status "0" shows "error".
						// Any other number shows "message" if present.
						if (Integer.parseInt(js.getString("status")) == 1) {
							if (!js.isNull("message")) {
								responce = js.getString("message");
								FunctionHelper.showToast(responce, instance);

							}
							// Once the CV is in, the confirmation step (175, whose back goes to 174) follows.
							instance.displayView(175);

						} else if (Integer.parseInt(js.getString("status")) == 2) {
							String msg = "";
							if (!js.isNull("msg"))
								msg = js.getString("msg");

							FunctionHelper.appUniqueTask(instance,
									Integer.parseInt(js.getString("status")),
									msg);
						} else if (Integer.parseInt(js.getString("status")) == 0) {
							String msg = "";
							if (!js.isNull("error"))
								msg = js.getString("error");
							FunctionHelper.showToast(msg, instance);
						} else if (!js.isNull("message")) {
							responce = js.getString("message");
							FunctionHelper.showToast(responce, instance);
						}
					} else {
						// A reply without a status gets the generic error text.
						FunctionHelper.showToast(getResources().getString(
								R.string.errorMsg), instance);
					}

					pDialog.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
				pDialog.cancel();
			}
		}
	}

}
