/*
 * Shows a job's terms and a name field, loads the terms from the server and can send an apply
 * request for the selected job. When the view is created, one request fetches the terms for the
 * current embassy, and a background task builds the embassy header. Once the terms box is ticked
 * and a name is typed, the confirm button sends the apply request instead. The isApply flag is
 * shared: getData reads it to choose the request name and parameters, and the reply handler reads
 * it to decide whether the reply is parsed. The progress dialog opened in the constructor is
 * closed by the reply handler.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.JobConfirmationData;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbJobConfirmation extends Fragment {
	private View rootView;
	private Context context;
	private EmbassyMainView instance;
	private JobConfirmationData confirmationData;
	private TextView tVConfirmationTerms;
	/**
	 * These hold the last values read from GlobalData or the selected opportunity, and stay "" if
	 * those are null. arg is the request name from a string resource, chosen in getData.
	 */
	private String session_id = "",jobId="",custId="",arg;
	private SweetAlertDialog pDialog;
	private EditText eTConfirmName;
	private Button btnConfirm, btnPersonCancel;
	private CheckBox cBoxTermsCondition;
	/**
	 * isApply picks the apply request over the terms request; isAccept mirrors the terms checkbox.
	 */
	private Boolean isApply = false,isAccept = false;
	public EmbJobConfirmation(){
		
	}
	/**
	 * The progress dialog is shown here, before the view exists, and cannot be cancelled by the
	 * user. Only a JSON object reply, or an exception, in onEmbJobConfirmation closes it, or
	 * serviceCaller when offline. jobId is read again in getData for an apply.
	 */
	public EmbJobConfirmation(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		
		if(EmbEmploymentOpportunities.embOpportunities.getJobID() != null)
			jobId = EmbEmploymentOpportunities.embOpportunities.getJobID();
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Under the no-argument constructor, instance and context are null, so they are taken from
		// the hosting activity. That activity must be an EmbassyMainView or the cast throws.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		rootView = inflater.inflate(R.layout.emb_confirmation, container,false);
		// init must run before the listeners are set, because it looks up the buttons and checkbox
		// they are attached to.
		init();
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The terms check comes first, then the name. A name of "   " trims to length 0
				// and only shows the toast.
				if(isAccept){
					if(eTConfirmName.getText().toString().trim().length()>0){
						try {
							// The flag is set before the call because getData and the reply
							// handler both read it.
							isApply = true;
							serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						FunctionHelper.showToast("Please Enter Your Name.", context);
					}
				}else{
					FunctionHelper.showToast("Please Accept the Terms & Conditions.", context);
				}
			}
		});
		cBoxTermsCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked)
					isAccept = true;
				else
					isAccept = false;
			}
		});
		try {
			// The first request loads the terms, so isApply is cleared and getData sends embId
			// instead of jobId and custId.
			isApply = false;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
		
	}
	private void init() {
		tVConfirmationTerms = (TextView)rootView.findViewById(R.id.tVConfirmationTerms);
		cBoxTermsCondition = (CheckBox)rootView.findViewById(R.id.cBoxTermsCondition);
		eTConfirmName = (EditText)rootView.findViewById(R.id.eTConfirmName);
		btnConfirm = (Button)rootView.findViewById(R.id.btnConfirm);
		btnPersonCancel = (Button)rootView.findViewById(R.id.btnPersonCancel);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On Honeycomb and later, execute() runs tasks one at a time. The pool executor lets
			// this header task run beside the terms request.
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		
	}
	/*Taking Embassy Information from FunctionHelper*/
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				new FunctionHelper(instance).serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The task can finish after the fragment is detached. getResources would then throw,
			// so the header is built only while the fragment is added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embJobConfirmation),GlobalData.embassyDetails);
		}
	}
	
	
	/**
	 * Builds pairs and arg for serviceCaller, which must call this before creating AsyncService. A
	 * null session id keeps the previous value.
	 */
	public void getData() {
		// List for the input for JSON
		if(GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		if(isApply){
			arg = getResources().getString(R.string.applynow);
			if(GlobalData.loginData.getCustomerID() != null)
				custId = GlobalData.loginData.getCustomerID();
			// The job id is read again at apply time, so a job selected after construction is the
			// one sent.
			if(EmbEmploymentOpportunities.embOpportunities.getJobID() != null)
				jobId = EmbEmploymentOpportunities.embOpportunities.getJobID();
			
			pairs.add(new BasicNameValuePair("jobId", jobId));
			pairs.add(new BasicNameValuePair("custId", custId));
			
		}else{
			arg = getResources().getString(R.string.getJobConfirmation);
			pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		}
	}

	/**
	 * When offline, the dialog is cancelled, a toast is shown and no request starts, so
	 * onEmbJobConfirmation does not run.
	 */
	void serviceCaller() throws Exception {
		try {
			getData();
			// Only onEmbJobConfirmation acts on the reply. Every other callback of the listener is
			// empty here.
			AsyncService asyncService = new AsyncService("", this, arg, pairs,
					new ServicesListener() {

						@Override
						public void OnImageLoad(Drawable drawable) {

						}

						@Override
						public void onLogin(String arg) {

						}

						@Override
						public void onEmbFinder(String arg) {
							
						}

						@Override
						public void onEmbHolidays(String arg) {
							
						}


						@Override
						public void onEmbDetails(String arg) {
							
						}

						@Override
						public void onEmbOpportunities(String arg) {
							
						}

						@Override
						public void onEmbNewsEvents(String arg) {
							
						}

						@Override
						public void onEmbJobFunction(String arg) {
							
						}

						@Override
						public void onEmbAmbassador(String arg) {
							
						}

						@Override
						public void onJobEligibility(String arg) {
							
						}

						@Override
						public void onVacancyAnnouncement(String arg) {
							
						}

						@Override
						public void onEmbJobConfirmation(String result) {
							String responsestring = result;
							try {
								// Only a top-level JSON object is handled. An array or a plain
								// value is ignored, and the dialog is closed either way.
								Object json = new JSONTokener(responsestring).nextValue();
	                            if (json instanceof JSONObject) {
	                                JSONObject js = new JSONObject(responsestring);
	                                // An apply reply is not parsed. The dialog below is still
	                                // closed.
	                                if(!isApply)
	                                	JSONParser(js);
	                            }
	                            pDialog.cancel();
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onEmbGetDepartment(String arg) {
							
						}

						@Override
						public void onGetEmbassyEmail(String arg) {
							
						}

						@Override
						public void onGetEmbassyFax(String arg) {
							
						}

						@Override
						public void onGetEmbassyWebsite(String arg) {
							
						}

						@Override
						public void onGetEmbassyEmergencyPhone(String arg) {
							
						}

						@Override
						public void onGetvisaImmigrant(String arg) {
							
						}

						@Override
						public void onGetTravelPurpose(String arg) {
							
						}

						@Override
						public void onGetvisatypes(String arg) {
							
						}

						@Override
						public void onVisatypeoverview(String arg) {
							
						}

						@Override
						public void onGetVisaMatrixForVisaType(String arg) {
							
						}

					}, instance);
			// The request is built first but only started when online.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private List<NameValuePair> pairs;

	/**
	 * The status is read as a string and parsed as an int. Status 1 with job_confirmation fills
	 * the view, 0 toasts the error text, and any other number goes to appUniqueTask with msg. A
	 * missing status toasts the generic error. For example, {"status":"0","error":"X"} shows the
	 * toast "X". A status that is not numeric throws, and the catch only logs it.
	 */
	private void JSONParser(JSONObject js) {
		try {
			confirmationData = new JobConfirmationData();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					// The test matches the text anywhere in the serialized reply. If
					// job_confirmation is not an object under that key, getJSONObject throws and
					// the catch below logs it.
					if (js.toString().contains("job_confirmation")) {
						confirmationData = gc.fromJson(js.getJSONObject("job_confirmation").toString(), JobConfirmationData.class);
						setDetails();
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The terms are rendered as HTML into this fragment. The tooltip goes to the popup text view
	 * shared through EmbassyMainView. A null field leaves the earlier text in place.
	 */
	private void setDetails() {
		if(confirmationData.getTermsncondition() != null){
			tVConfirmationTerms.setText(Html.fromHtml(confirmationData.getTermsncondition()));
		}
		if(confirmationData.getTooltip() != null){
			EmbassyMainView.tvMainPopUptxt.setText(Html.fromHtml(confirmationData.getTooltip()));
		}
	}
}
