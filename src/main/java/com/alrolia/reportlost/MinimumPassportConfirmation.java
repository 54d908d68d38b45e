/*
 * Declaration step that submits a lost document report. The four-argument constructor stores the
 * report beans and opens a progress dialog, which onViewCreated closes once the layout is ready.
 * The screen shows confirmation text from LostOrStolenPassport.enrollmentData. Confirming with a
 * non-blank name runs getDataToSend, which nests user, loss and document fields into
 * lostDocumentData, and then serviceCaller posts it with the session and customer ids. A reply
 * with status 1 and a message shows that message and switches the activity's view, while a
 * background task refreshes the embassy header.
 */
package com.alrolia.reportlost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.ReportLostBean;
import com.alrolia.model.ReportUserDataBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class MinimumPassportConfirmation extends Fragment {
	
	private EmbassyMainView instance;
	private Context context;
	ReportLostBean lostBean;
	ReportUserDataBean userBean;
	/**
	 * Progress dialog shared by the constructor and serviceCaller; each submit replaces it with a
	 * new one.
	 */
	private SweetAlertDialog pDialog;
	
	/** Used when the system re-creates the screen; it then shows the declaration, without lostBean and userBean. */
	public MinimumPassportConfirmation() {
	}

	/**
	 * The dialog is created and shown before any view exists, with instance as its context, so
	 * instance must be a live activity here; a failure is only logged.
	 */
	public MinimumPassportConfirmation(EmbassyMainView instance,Context context,ReportLostBean lostBean,ReportUserDataBean userBean) {
		this.instance = instance;
		this.context = context;
		this.lostBean = lostBean;
		this.userBean = userBean;
		try 
		{
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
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
		return inflater.inflate(R.layout.minimum_pass_confirmation,	container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After system re-creation, instance comes from getActivity(), and the same activity then
		// serves as the context for toasts.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		// Closes the dialog opened in the constructor; pDialog is null when the no-argument
		// constructor was used.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		
		TextView tVTReportLostToolTip = (TextView) view.findViewById(R.id.tVTReportLostToolTip);
		TextView tVReportLostConfirmTerms = (TextView) view.findViewById(R.id.tVReportLostConfirmTerms);
		final EditText eTReportLostConfirmName = (EditText) view.findViewById(R.id.eTReportLostConfirmName);
		
		Button btnRegNalConfirm = (Button) view.findViewById(R.id.btnRegNalConfirm);
		Button btnReportLostConfirmCancel = (Button) view.findViewById(R.id.btnReportLostConfirmCancel);
		Button btnReportLostConfirmBack = (Button) view.findViewById(R.id.btnReportLostConfirmBack);
		
		//This is added to change the colour of the drawable
		LinearLayout llToolTipContainer = (LinearLayout)view.findViewById(R.id.llToolTipContainer);
		Drawable d = llToolTipContainer.getBackground();
		// SRC_IN keeps the background's shape and alpha but paints it in this colour.
		d.setColorFilter(Color.parseColor("#E01400"),PorterDuff.Mode.SRC_IN);
		
		btnRegNalConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// The name only gates the submit and whitespace alone counts as empty;
				// getDataToSend does not read it.
				if(eTReportLostConfirmName.getText().toString().trim().length() > 0 )
				{
					// getDataToSend must run first because getData serializes lostDocumentData; it
					// relies on lostBean and userBean being non-null.
					getDataToSend();
					try {
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					FunctionHelper.showToast("Please fill your Name first.", context);
			}
		});
		
		FunctionHelper.loadEmbassyHeaderOnly(instance, "False Declarations");
		// Depends on LostOrStolenPassport having loaded; when its static data or this field is
		// missing, the placeholder is shown instead.
		if(LostOrStolenPassport.enrollmentData != null && LostOrStolenPassport.enrollmentData.getConfirm_tooltip() != null)
			tVTReportLostToolTip.setText(Html.fromHtml(LostOrStolenPassport.enrollmentData.getConfirm_tooltip()));
		else
		{
			String html = "<Html>No Pages Defined Yet.<Html>";
			tVTReportLostToolTip.setText(Html.fromHtml(html));
		}
		if(LostOrStolenPassport.enrollmentData != null && LostOrStolenPassport.enrollmentData.getConfirm_html() != null)
			tVReportLostConfirmTerms.setText(Html.fromHtml(LostOrStolenPassport.enrollmentData.getConfirm_html()));
		else
		{
			String html = "<Html>No Pages Defined Yet.<Html>";
			tVReportLostConfirmTerms.setText(Html.fromHtml(html));
		}
		
		if (Build.VERSION.SDK_INT >= 11)
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new AskTaskGetEMbDetails().execute();
	}
	
	//Data For Reporting Lost
	JSONObject loss_details = new JSONObject();
	/**
	 * The three inner objects are rebuilt on every call, but lostDocumentData is kept and its
	 * three keys are overwritten, so a second confirm replaces the earlier values instead of
	 * adding to them.
	 */
	JSONObject detail = new JSONObject();
	JSONObject documents = new JSONObject();
	JSONObject lostDocumentData = new JSONObject();
	private void getDataToSend() 
	{
		// Get All Data in JSONOBJECT lostDocumentData
		loss_details = new JSONObject();
		detail = new JSONObject();
		documents = new JSONObject();
		
		try 
		{
			// JSONObject.put with a null value removes the key, so absent fields are left out of
			// the payload rather than sent as null.
			detail.put("lastName", userBean.getUserLastName());
			// ReportLostDocument.details and, below, EmbassyMainView.lostDocumentBean are static
			// and must be non-null when this runs.
			detail.put("city", ReportLostDocument.details.getCity());
			detail.put("cityId", ReportLostDocument.details.getCityId());
			detail.put("dob", userBean.getUserDob());
			detail.put("firstName", userBean.getUserFirstName());
			detail.put("email", userBean.getUserEmail());
			detail.put("Doc", userBean.getUserLostDoc());
			detail.put("PhoneNumber", userBean.getUserPhoneNumber());
			
			documents.put("number", EmbassyMainView.lostDocumentBean.getSerialno());
			documents.put("icon", EmbassyMainView.lostDocumentBean.getDocumentIcon());
			documents.put("docType", EmbassyMainView.lostDocumentBean.getMatrixCode());
			documents.put("country", EmbassyMainView.lostDocumentBean.getCountry());
			documents.put("docId", EmbassyMainView.lostDocumentBean.getDocId());
			documents.put("validTo", EmbassyMainView.lostDocumentBean.getValidTo());
			documents.put("validFrom", EmbassyMainView.lostDocumentBean.getValidFrom());
			
			loss_details.put("police_station_name", lostBean.getReportPoliceStation());
			loss_details.put("time", lostBean.getReportTime());
			loss_details.put("country", lostBean.getReportLostCountry());
			loss_details.put("city", lostBean.getReportLostCity());
			loss_details.put("witness", lostBean.getReportWitness());
			loss_details.put("circumstances", lostBean.getReportLostTypeValue());
			loss_details.put("date", lostBean.getReportDate());
			
			// Resulting shape: {"loss_details":{...},"detail":{...},"documents":{...}}, later sent
			// as one string.
			lostDocumentData.put("loss_details", loss_details);
			lostDocumentData.put("detail", detail);
			lostDocumentData.put("documents", documents);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Form for the submit: the session id (empty when null), the customer id, and the whole nested
	 * report as one JSON string value.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		// Building Parameters
		ArrayList<NameValuePair> nameValue = new ArrayList<NameValuePair>();
		nameValue.add(new BasicNameValuePair("session_id", session_id));
		nameValue.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		nameValue.add(new BasicNameValuePair("lostDocumentData", lostDocumentData.toString()));
		return nameValue;
	}
	
	/**
	 * Submits the lost document report
	 */
	void serviceCaller() throws Exception 
	{
		try 
		{
			// The listener reads the pDialog field, so it cancels whichever dialog is current when
			// the reply arrives.
			try {
				//Spinner for Loading
				
					pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Loading Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The endpoint is resolved through the activity's resources, which does not need the
			// fragment to be attached.
			AsyncServiceNew asyncService = new AsyncServiceNew("",this,instance.getResources().getString(R.string.getReportLostDocData),getData(),
					new ServicesListenerNew() {
				@Override
				public void onGetResult(String result) {
					String responsestring = result;
					pDialog.cancel();
					try 
					{
						// Only a top-level JSON object is handled; any other reply just closes the
						// dialog.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) 
						{
							JSONObject js = new JSONObject(responsestring);
							
							if (!js.isNull("status")) 
							{
								// With status 1 the view changes only when a message is present;
								// any other numeric status shows the generic error, and a missing
								// status shows nothing.
								if (Integer.parseInt(js.getString("status")) == 1) 
								{
									if (!js.isNull("message")) 
									{
										String message = js.getString("message");
										FunctionHelper.showToast(message, context);
										instance.displayView(0);
									}
										
								} else
									FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg),context);
							}
								
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}
				
				@Override
				public void onLogOut(String result) {
				}
			},instance);
			//Calling Async Service
			if (FunctionHelper.isNetworkOnline(context))
			{
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				// Offline, no request is made, so the dialog is closed here because the listener
				// will never run.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * AsyncTask To get Embassy details
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> 
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Refreshes embassy details on a worker thread before the header is rebuilt in
				// onPostExecute.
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
			// Both header calls run only while the fragment is attached; the header-only call
			// repeats the one in onViewCreated after loadEmbassyHeaderView has run with the
			// refreshed embassy details.
			if (isAdded()) {
				FunctionHelper.loadEmbassyHeaderView(instance,getResources().getString(R.string.embMainMenu),GlobalData.embassyDetails);
				FunctionHelper.loadEmbassyHeaderOnly(instance, "False Declarations");
			}
				
		}
	}

}
