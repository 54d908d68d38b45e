/*
 * Shows the fee breakdown for the policy held in TravelInsuranceMain.selectedPolicy and starts its
 * payment. After the view is created, init shows the user image, sets call to 1 and runs
 * serviceCaller. serviceCaller shows a progress dialog, has getData build the endpoint and form
 * pairs for the current call value, and runs an AsyncServiceNew request. The reply listener routes
 * a JSON object by call: 1 goes to JSONParser, which fills the text views through setDetails, and
 * 2, set by the payment button, goes to JSONParserPaypal. The call field is read both when a
 * request is built and again when its reply arrives.
 */
package com.alrolia.travelinsurance;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.FeeAmtDetail;
import com.alrolia.model.FeeAmtDetailData;
import com.alrolia.model.MyPolicyList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyPolicyPaymentDetail extends Fragment {

	private MyPolicyList selectedPolicy;
	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	private String arg;
	/**
	 * call selects the request: 1 fetches the fee details and 2 requests payment; any other value
	 * builds no endpoint in getData and routes no reply.
	 */
	public int call = 0, position = 0;


	private TextView tvDetailPolciyNumber,tvDetailReqRefference,tvDetailPolicyCost,tvDetailTotalPayAmount,tvDetailFeeAmount,tvDetailVatAmount,tvDetailCurrentStatus,tvDetailApplyDate;


	/**
	 * Fee record from the latest successful call 1 reply; setDetails reads it.
	 */
	private FeeAmtDetail detail;


	private TravelInsuranceMain instance;
	private Context context;

	public MyPolicyPaymentDetail(){}

	/**
	 * This constructor, or onViewCreated when the system recreates the fragment, sets instance,
	 * context and selectedPolicy, which init, serviceCaller and getData depend on. selectedPolicy
	 * keeps whatever reference the static held at that time.
	 */
	public MyPolicyPaymentDetail(TravelInsuranceMain mainActivity,
			Context context) {
		instance = mainActivity;
		this.context = context;
		selectedPolicy = TravelInsuranceMain.selectedPolicy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mypolicypaymentdetail_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fields are filled here only when the two-argument constructor was not used and the host
		// is a TravelInsuranceMain; otherwise instance keeps its value.
		if (instance == null && getActivity() instanceof TravelInsuranceMain) {
			instance = (TravelInsuranceMain) getActivity();
			context = getActivity();
			selectedPolicy = TravelInsuranceMain.selectedPolicy;
		}
		init(view);
	}

	private void init(View rootView) {

		ImageView ivPaymentDetailUser= (ImageView)	rootView.findViewById(R.id.ivPaymentDetailUser);
		
		 tvDetailPolciyNumber = (TextView)rootView.findViewById(R.id.tvDetailPolciyNumber);
		 tvDetailReqRefference = (TextView)rootView.findViewById(R.id.tvDetailReqRefference); 
		 tvDetailPolicyCost = (TextView)rootView.findViewById(R.id.tvDetailPolicyCost); 
		 tvDetailTotalPayAmount = (TextView)rootView.findViewById(R.id.tvDetailTotalPayAmount); 
		 tvDetailFeeAmount = (TextView)rootView.findViewById(R.id.tvDetailFeeAmount); 
		 tvDetailVatAmount = (TextView)rootView.findViewById(R.id.tvDetailVatAmount); 
		 tvDetailCurrentStatus = (TextView)rootView.findViewById(R.id.tvDetailCurrentStatus); 
		 tvDetailApplyDate = (TextView)rootView.findViewById(R.id.tvDetailApplyDate); 
		
		Button btnPolicyPayment = (Button)rootView.findViewById(R.id.btnPolicyPayment);

		// Uses the cached drawable when present; otherwise loads the login thumbnail URL into the
		// view.
		if(GlobalData.UserImg!=null){
			ivPaymentDetailUser.setImageDrawable(GlobalData.UserImg);
		}else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivPaymentDetailUser);
		}


		try{
			// call must be set before serviceCaller, because getData and the reply listener both
			// branch on it.
			call=1;
			serviceCaller();
		}catch(Exception ex){
			ex.printStackTrace();
		}

		btnPolicyPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// The payment request reuses serviceCaller: call 2 makes getData add
					// platform_id and routes the reply to JSONParserPaypal.
					call=2;
					serviceCaller();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		});


	}

	/**
	 * Builds and starts one request for the current call value. The dialog cannot be cancelled by
	 * the user, so the listener cancels it on every reply and the offline branch cancels it before
	 * its toast.
	 */
	public void serviceCaller() {

		try {

			pDialog = new SweetAlertDialog(context,
					SweetAlertDialog.PROGRESS_TYPE);
			try {

				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));

				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// getData must run before AsyncServiceNew is built, since arg and pairs are passed to
			// its constructor.
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							final String responsestring = result;
							pDialog.cancel();
							try {

								// A reply that is not a JSON object, such as an array or plain
								// text, only closes the dialog; an empty reply throws and is
								// caught below.
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);

									if(call==1){
										JSONParser(js);
									}else if(call==2){
										JSONParserPaypal(js);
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
					}, instance);
			// Offline, no request runs and the dialog closes at once.
			if (FunctionHelper.isNetworkOnline(context)) {
				// Check Android Version
				if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.HONEYCOMB)) {
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",context);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds pairs from scratch on each call, so values from an earlier request never carry
	 * over. For call 1 the order is session_id, custId, currState, insuranceId; call 2 puts
	 * platform_id first. A null session id is sent as an empty value, but GlobalData.loginData and
	 * selectedPolicy must be set.
	 */
	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		if (call == 1) {
			arg = getResources().getString(R.string.showFeeAmtDetail);
		}else if (call == 2) {
			arg = getResources().getString(R.string.payFeeAmount);
			pairs.add(new BasicNameValuePair("platform_id",context.getString(
					R.string.platform_id)));
		}

		String session_id = "";

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		pairs.add(new BasicNameValuePair("currState", selectedPolicy.getCurrState()));
		pairs.add(new BasicNameValuePair("insuranceId", selectedPolicy.getInsuranceID()));

	}

	/**
	 * Maps the reply with Gson, then parses status again as an int from the raw JSON. Status 1
	 * with a record fills the views; any other number goes to FunctionHelper.appUniqueTask with
	 * msg, or an empty string when msg is missing or null; a missing status shows the errorMsg
	 * toast. A non-numeric status throws NumberFormatException, which is only logged.
	 */
	private void JSONParser(JSONObject js) {

		FeeAmtDetailData detailData = new FeeAmtDetailData();
		Gson gc = new Gson();

		try {
			detailData = gc
					.fromJson(js.toString(), FeeAmtDetailData.class);
			if (detailData.getStatus() != null) {
				if (Integer.parseInt(js.getString("status")) == 1) {

					if(detailData.getRecord()!=null){
						detail = detailData.getRecord();
						setDetails();
					}


				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(js.getString("status")),
							msg);
				}

			} else {
				FunctionHelper.showToast(getResources().getString(
						R.string.errorMsg), context);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
		
	
	/**
	 * Handles the payment reply by status; every branch except status 1 and status 2 returns to
	 * the previous screen after a toast, and status 0 does so only when an error field is present.
	 */
	private void JSONParserPaypal(JSONObject js) {

		if(!js.isNull("status")){
			
			try{
				String status=js.getString("status");
				// parseInt on a non-numeric status throws NumberFormatException, which this method
				// does not catch; it reaches the catch in the reply listener.
				if (Integer.parseInt(status) == 1) {					
					
					JSONObject success_response=new JSONObject();
					
					try{
						
						if (!js.isNull("paypal_link")) {
							
							// The token is stored in the static MyPolicies.paypal_link before
							// displayView(14), so it is already set when that view is requested.
							MyPolicies.paypal_link=js.getJSONObject("paypal_link").getString("paypal_token");
							
							instance.displayView(14, null);

						}
					}catch(JSONException ex){
						ex.printStackTrace();
					}
					
				}else if (Integer.parseInt(status) == 2) {

					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status),
							msg);
					
				}else if (Integer.parseInt(status) == 0) {
					
					// Status 0 without an error field does nothing and the screen stays.
					if(!js.isNull("error")){
						
						String error = js
								.getString("error");
						FunctionHelper.showToast(error,
								context);
						instance.onBackPressed();
						
						
					}
					
				} else {
					// Any other status code toasts the paypal_link string when present and
					// non-empty, else the noData text.
					String msg = "";
					if (!js.isNull("paypal_link")) {
						
						
						try{
							msg=js.getString("paypal_link");
						}catch (JSONException e) {
							e.printStackTrace();
						}

					}
					if(msg.length()>0){

						FunctionHelper.showToast(msg,
								instance);
						instance.onBackPressed();
					}else{
						FunctionHelper.showToast(getResources().getString(
								R.string.noData), instance);
						instance.onBackPressed();
					}
					
				}
				
			}catch(JSONException ex){
				ex.printStackTrace();
			}
			
		}else{
			FunctionHelper.showToast(getResources().getString(
					R.string.errorMsg), instance);
			instance.onBackPressed();
		}
		
		
		

	}
	
	/**
	 * Each view is set only when its field is non-null and non-empty, so otherwise it keeps its
	 * layout text. Money fields are prefixed with the trimmed currency and a space: currency " USD
	 * " and fee "12.50" show "USD 12.50", while with no currency the text is " 12.50".
	 */
	private void setDetails(){
		
		String currency="";
		
		if (detail.getCurrency() != null && detail.getCurrency().length() > 0) {
			currency = detail.getCurrency().trim();
		}

		if (detail.getCreateDate() != null && detail.getCreateDate().length() > 0) {
			tvDetailApplyDate.setText(detail.getCreateDate().trim());
		}
		
		if (detail.getCurrentRequestStatus() != null && detail.getCurrentRequestStatus().length() > 0) {
			tvDetailCurrentStatus.setText(detail.getCurrentRequestStatus().trim());
		}
		
		
		if (detail.getFeeAmt() != null && detail.getFeeAmt().length() > 0) {
			tvDetailFeeAmount.setText(currency+" "+detail.getFeeAmt().trim());
		}
		
		if (detail.getInsurancePolicyNumber() != null && detail.getInsurancePolicyNumber().length() > 0) {
			tvDetailPolciyNumber.setText(detail.getInsurancePolicyNumber().trim());
		}
		
		if (detail.getPolicyCost() != null && detail.getPolicyCost().length() > 0) {
			tvDetailPolicyCost.setText(currency+" "+detail.getPolicyCost().trim());
		}
		
		if (detail.getReferenceNumber() != null && detail.getReferenceNumber().length() > 0) {
			tvDetailReqRefference.setText(detail.getReferenceNumber().trim());
		}
		
		
		if (detail.getTotalFeeAmt() != null && detail.getTotalFeeAmt().length() > 0) {
			tvDetailTotalPayAmount.setText(currency+" "+detail.getTotalFeeAmt().trim());
		}
		
		if (detail.getVatAmt() != null && detail.getVatAmt().length() > 0) {
			tvDetailVatAmount.setText(currency+" "+detail.getVatAmt().trim());
		}
		
		

	}

}
