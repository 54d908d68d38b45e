/*
 * A fragment that shows a form prefilled from shared report and login data and, on submit,
 * requires all six fields to be non-empty. It then posts the session id to the circumstance
 * service and parses the JSON reply into id/name pairs. Those pairs and the form values go into a
 * ReportUserDataBean that the host activity displays. A progress dialog opened in the constructor
 * is closed in onViewCreated, and each request opens its own. A background task refreshes the
 * embassy header once after init and again after every parsed reply.
 */
package com.alrolia.reportlost;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.RegNalComman;
import com.alrolia.model.ReportUserDataBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MinimumPassportValidity extends Fragment implements
		DateTimePicker.ICustomDateTimeListener {
	/**
	 * Host activity, either passed to the constructor or taken from getActivity() in onViewCreated
	 * when the no-argument constructor was used.
	 */
	private EmbassyMainView instance;
	private Context context;
	private TextView eTMiniPassValicityFirstName,
			eTMiniPassValicityLastName, eTMiniPassValicityDOB,
			eTMiniPassValicityPassport;
	private ImageView imgVMiniPassValicityPassPortLogo;
	private EditText eTMiniPassValicityEmail, eTMiniPassValicityLocalPhone;
	/**
	 * Form values captured on each submit click; JSONParser later reads them to fill the bean, so
	 * they always hold the most recently submitted values.
	 */
	private String fName = "", lName = "", dob = "", pNumber = "",
			email = "", loasDoc = "";
	private int call = 0;
	private ArrayList<RegNalComman> lostType = new ArrayList<RegNalComman>();
	/**
	 * Shared by the constructor dialog and each request dialog; every new request overwrites it,
	 * so only the latest dialog can be cancelled through it.
	 */
	private SweetAlertDialog pDialog;

	public MinimumPassportValidity() {
	}

	/**
	 * Shows the progress dialog before any view exists; onViewCreated dismisses it after init.
	 * Dialog failures are only printed, so construction still completes.
	 */
	public MinimumPassportValidity(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		try {
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With the no-argument constructor, instance is null here, so the hosting activity is used
		// and must be an EmbassyMainView for the cast to succeed.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		init(view);
		// pDialog is null when the no-argument constructor was used, hence the null check.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.minipassport_validity_frag, container, false);
		return rootView;
	}

	private void init(View rootView) {
		LinearLayout llayMiniPassValicityMain = (LinearLayout) rootView
				.findViewById(R.id.llayMiniPassValicityMain);

		eTMiniPassValicityFirstName = (TextView) rootView
				.findViewById(R.id.eTMiniPassValicityFirstName);
		eTMiniPassValicityLastName = (TextView) rootView
				.findViewById(R.id.eTMiniPassValicityLastName);
		eTMiniPassValicityDOB = (TextView) rootView
				.findViewById(R.id.eTMiniPassValicityDOB);
		eTMiniPassValicityLocalPhone = (EditText) rootView
				.findViewById(R.id.eTMiniPassValicityLocalPhone);
		eTMiniPassValicityEmail = (EditText) rootView
				.findViewById(R.id.eTMiniPassValicityEmail);
		eTMiniPassValicityPassport = (TextView) rootView
				.findViewById(R.id.eTMiniPassValicityPassport);

		Button btnMiniPassValicityLoss = (Button) rootView
				.findViewById(R.id.btnMiniPassValicityLoss);
		Button btnMiniPassValicityCancel = (Button) rootView
				.findViewById(R.id.btnMiniPassValicityCancel);

		imgVMiniPassValicityPassPortLogo = (ImageView) rootView
				.findViewById(R.id.imgVMiniPassValicityPassPortLogo);

		llayMiniPassValicityMain.setVisibility(View.VISIBLE);

		btnMiniPassValicityLoss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fName = eTMiniPassValicityFirstName.getText().toString().trim();
				lName = eTMiniPassValicityLastName.getText().toString().trim();
				dob = eTMiniPassValicityDOB.getText().toString().trim();
				// The local phone field supplies pNumber, and the passport field below supplies
				// loasDoc.
				pNumber = eTMiniPassValicityLocalPhone.getText().toString()
						.trim();
				email = eTMiniPassValicityEmail.getText().toString().trim();
				loasDoc = eTMiniPassValicityPassport.getText().toString()
						.trim();
				// Each value is trimmed first, so a first name of "  " counts as empty and
				// triggers the toast instead of a request.
				if (fName.length() > 0 && lName.length() > 0 && dob.length() > 0
						&& pNumber.length() > 0 && email.length() > 0
						&& loasDoc.length() > 0) {
					try {
						call = 1;
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					FunctionHelper.showToast(
							"Please fill the required fields.", context);
				}

			}
		});

		btnMiniPassValicityCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.onBackPressed();

			}
		});

		// On API 11 and above, the thread pool executor lets this task run alongside other tasks
		// instead of on the serial default; older releases fall back to execute().
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			AskTaskGetEMbDetails serv = new AskTaskGetEMbDetails();
			serv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else {
			AskTaskGetEMbDetails serv = new AskTaskGetEMbDetails();
			serv.execute();
		}

		// Runs synchronously right after the task starts, so the form is filled before the header
		// refresh finishes.
		setDetails();
	}

	private void setDetails() {

		// Each field is set only when the matching getter on ReportLostDocument.details or
		// lostDocumentBean is non-null; first name, last name and email take their text from
		// GlobalData.loginData.
		if (ReportLostDocument.details.getFirstName() != null)
			eTMiniPassValicityFirstName.setText(GlobalData.loginData
					.getFirstName());

		if (ReportLostDocument.details.getLastName() != null)
			eTMiniPassValicityLastName.setText(GlobalData.loginData
					.getLastName());

		if (ReportLostDocument.details.getEmail() != null)
			eTMiniPassValicityEmail.setText(GlobalData.loginData.getEmail());

		if (ReportLostDocument.details.getPhoneNumber() != null)
			eTMiniPassValicityLocalPhone.setText(ReportLostDocument.details
					.getPhoneNumber());

		if (ReportLostDocument.details.getDob() != null)
			eTMiniPassValicityDOB.setText(ReportLostDocument.details.getDob());

		if (EmbassyMainView.lostDocumentBean.getMatrixCode() != null)
			eTMiniPassValicityPassport.setText(EmbassyMainView.lostDocumentBean
					.getMatrixCode());

		if (EmbassyMainView.lostDocumentBean.getDocumentIcon() != null) {
			// The AQuery image call loads the document icon with memory caching on and file
			// caching off.
			AQuery aq = new AQuery(instance);
			aq.id(imgVMiniPassValicityPassPortLogo).image(
					EmbassyMainView.lostDocumentBean.getDocumentIcon(), true,
					false);
		}

	}


	/**
	 * Builds the request body, which holds only session_id; it is sent as an empty string when the
	 * login data has none.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		return nameValuePairs;
	}

	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

	}

	@Override
	public void onCancel() {

	}

	/**
	 * Opens a new progress dialog and builds the request from the string-resource endpoint and
	 * getData(). The request runs only when the network is online; otherwise the dialog is
	 * cancelled and a toast is shown. All exceptions are caught here, despite the throws clause.
	 */
	void serviceCaller() throws Exception {
		try {
			try {
				pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please wait ....");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AsyncServiceNew serv = new AsyncServiceNew("", this, instance
					.getResources().getString(R.string.getReportLostDocumentCircumstance),
					getData(), new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							String responsestring = result;
							if (pDialog != null) {
								// Cancelled before parsing, so the dialog closes even when the
								// reply is malformed.
								pDialog.cancel();
							}

							try {

								// nextValue() only peeks at the top-level type; a JSON array or
								// plain value is silently ignored, and only an object is reparsed
								// and handed to JSONParser.
								Object json = new JSONTokener(responsestring)
										.nextValue();

								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									JSONParser(js);
									if (pDialog != null) {
										pDialog.cancel();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}

						}

						@Override
						public void onLogOut(String result) {

						}

					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					// The service takes no string parameters, so an empty array is passed.
					String[] params = new String[0];
					serv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							params);
				} else {
					String[] params = new String[0];
					serv.execute(params);
				}
			} else {
				if (pDialog != null) {
					pDialog.cancel();
				}
				FunctionHelper.showToast("No internet Connection!",
						context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds lostType from the reply, then branches on status: 1 builds the bean and opens the
	 * next view, 0 shows the error text, and any other value goes to appUniqueTask. A missing
	 * status shows the generic error toast. A non-numeric status throws NumberFormatException,
	 * which the JSONException catch does not take, so it reaches the caller's handler and skips
	 * the header refresh at the end.
	 */
	private void JSONParser(JSONObject js) {
		lostType = new ArrayList<RegNalComman>();
		if (!js.isNull("status")) {
			try {

				String status = js.getString("status");

				if (Integer.parseInt(status) == 1) {

					JSONObject obj = new JSONObject();
					if (!js.isNull("circumstances")) {
						obj = js.getJSONObject("circumstances");

						// names() returns null for an empty object, which the loop guard handles.
						// For example, {"3":"Theft","5":null} yields one entry with id "3" and
						// name "Theft", because null-valued keys are skipped.
						JSONArray array = obj.names();

						for (int i = 0; array != null && i < array.length(); i++) {
							RegNalComman model = new RegNalComman();
							if (!obj.isNull(array.get(i) + ""))
							{
								model.setId(array.get(i) + "");
								model.setName(obj.getString(array.get(i) + ""));
								lostType.add(model);
							}
						}

					}
					
					// If "circumstances" is absent, the bean still goes out, carrying an empty
					// list along with the values captured at click time.
					ReportUserDataBean udbean = new ReportUserDataBean();
					udbean.setUserDob(dob);
					udbean.setUserFirstName(fName);
					udbean.setUserLastName(lName);
					udbean.setUserLostDoc(loasDoc);
					udbean.setUserPhoneNumber(pNumber);
					udbean.setUserEmail(email);
					udbean.setListLostDocs(lostType);

					instance.displayView(314, udbean,null);

				} else if (Integer.parseInt(status) == 0) {
					String msg = getResources().getString(R.string.noData);
					// A server "error" text replaces the default noData message.
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
				else
				{
					// Stays empty when the reply has no "msg", and is then passed as is.
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else {

			FunctionHelper.showToast(getResources().getString(
					R.string.errorMsg), instance);
		}
		// Restarts the header refresh after every reply that reaches this point, whichever branch
		// ran.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			AskTaskGetEMbDetails serv = new AskTaskGetEMbDetails();
			serv.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		} else {
			AskTaskGetEMbDetails serv = new AskTaskGetEMbDetails();
			serv.execute();
		}
	}

	/** Loads the embassy details and refreshes the header views. */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on the background thread, and its exceptions are only printed, so
				// onPostExecute still refreshes the header with whatever data is present.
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
			// Runs on the UI thread. The header-only text joins the matrix code and serial number
			// with a space; by Java string concatenation, a null value appears as "null".
			FunctionHelper.loadEmbassyHeaderView(
					instance,
					instance.getResources().getString(R.string.embMainMenu),
							GlobalData.embassyDetails);
			FunctionHelper.loadEmbassyHeaderOnly(instance,EmbassyMainView.lostDocumentBean.getMatrixCode()+" "+EmbassyMainView.lostDocumentBean.getSerialno());
		}
	}

}
