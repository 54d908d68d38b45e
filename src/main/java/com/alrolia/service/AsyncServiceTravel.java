/*
 * Posts form fields to the base URL string plus a path in the background and hands the answer to
 * one of many ServicesListenerTravel callbacks on the UI thread. Each constructor stores one
 * routing object: a fragment, a GlobalData or a MessageReplyDialog. onPostExecute tests the
 * fragment's runtime class first, then the dialog, then whether globalData is set, and calls the
 * callback of the first match. A task that matches nothing gets no callback at all. An instance
 * runs once, like any AsyncTask.
 */
package com.alrolia.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alrolia.GlobalData;
import com.alrolia.MessageReplyDialog;
import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.embassy.EmbConsularSectionServiceFrag;
import com.alrolia.embassy.EmbassyConsularSectionFrag;
import com.alrolia.embassy.EmbassyMessagesFrag;
import com.alrolia.embassy.EmbassyMyPreferencesFrag;
import com.alrolia.embassy.registerbirth.RegisterBirthFrag;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.registernationals.TravellerEnrollment;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.traveladvisory.DetailedThreatMatrix;
import com.alrolia.traveladvisory.ThreatAssesment;
import com.alrolia.traveladvisory.WorldFactbook;
import com.alrolia.travelinsurance.InsurancePolicy;
import com.alrolia.travelinsurance.PolicyMatrix;
import com.alrolia.travelinsurance.PolicyOptionWeb;
import com.alrolia.travelinsurance.PolicyOptions;
import com.alrolia.travelinsurance.TravelInsuranceMenuFrag;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Same request flow as AsyncService, but it routes the response to ServicesListenerTravel
 * callbacks. Any request failure, including a non-Activity context, is printed and yields a null
 * result.
 */
public class AsyncServiceTravel extends AsyncTask<String, Void, String>{

	private ServicesListenerTravel mServicesListener = null;
	private Fragment fragment;
	private Context context;
	private String methodURl;
	/**
	 * Stored by reference and posted unchanged.
	 */
	List<NameValuePair> keyValue;
	/**
	 * Only whether it is null matters; it is the last routing test.
	 */
	GlobalData globalData;
	private String method;
	/**
	 * Set only by the MessageReplyDialog constructor, and consulted only after every fragment test
	 * has failed.
	 */
	MessageReplyDialog dialog;

	/**
	 * The listener must be non-null or construction fails. method is kept because the
	 * CitizenThreatMatrix branch uses it to choose a callback.
	 */
	public AsyncServiceTravel(String method,Fragment fragment, String methodURl,List<NameValuePair> keyValue,
					  ServicesListenerTravel postExecuteListener, Context context) throws Exception {

		this.keyValue=keyValue;
		this.context=context;
		this.method=method;
		this.fragment=fragment;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	}

	/**
	 * This constructor leaves fragment and dialog null. A non-null globalData therefore always
	 * ends in onRegNatConfirmation, and a null one gets no callback.
	 */
	public AsyncServiceTravel(String method,GlobalData globalData, String methodURl,List<NameValuePair> keyValue,
			ServicesListenerTravel postExecuteListener, Context context) throws Exception {

		this.keyValue=keyValue;
		this.context=context;
		this.globalData=globalData;
	    this.method=method;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	}
	/**
	 * Answers for the dialog share onMessageInbox with EmbassyMessagesFrag.
	 */
	public AsyncServiceTravel(String method,MessageReplyDialog dialog, String methodURl,List<NameValuePair> keyValue,
			ServicesListenerTravel postExecuteListener, Context context) throws Exception {

		this.keyValue=keyValue;
		this.context=context;
		this.method=method;
		this.dialog=dialog;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	
	
	}

	@Override
	protected String doInBackground(String... params) {
		// Built outside the try, so an exception from the Connection constructor is not caught
		// here.
		Connection ob=new Connection(context);
		String sr=null;
		try {
			// Base URL and path are joined with no separator: "api/" and "GetRegion" would post to
			// "api/GetRegion".
			sr=ob.postValueOnServerByParameters((Activity) context, keyValue, context.getResources().getString(R.string.baseUrl)+methodURl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Constructors reject a null listener, so this return is never taken for a constructed
		// task.
		if(mServicesListener == null)
			return;
		
		try {
			if(fragment instanceof CitizenThreatMatrix){

				// method is consulted only for CitizenThreatMatrix, and it is compared
				// case-insensitively. A null method throws here, the catch below swallows it, and
				// neither callback runs.
				if(method.equalsIgnoreCase("getRegion")){

					mServicesListener.onGetRegion(result);
				}else{

					mServicesListener.onTravelAdvisoryMain(result);
				}

			}else if(fragment instanceof DetailedThreatMatrix){
			
				mServicesListener.onGetCityAdvisory(result);
				
			}else if(fragment instanceof ThreatAssesment){
				
				mServicesListener.onGetCitySpecificAdvisory(result);
				
			}else if(fragment instanceof WorldFactbook){
				
				mServicesListener.onConuntryInformation(result);
				
			}else if(fragment instanceof TravelInsuranceMenuFrag){
				
				mServicesListener.onTravelInsuranceMainMenu(result);
				
			}
			else if(fragment instanceof PolicyMatrix){
				mServicesListener.onPolicyMatrix(result);
			}
			else if(fragment instanceof PolicyOptions){
				mServicesListener.onPolicyOptions(result);
			}
			else if(fragment instanceof EmbassyMyPreferencesFrag){

				// EmbassyMyPreferencesFrag and MyPreferencesFrag both end in onVisaPreferences;
				// they differ only in their place in the chain.
				mServicesListener.onVisaPreferences(result);
			}
			else if(fragment instanceof EmbassyMessagesFrag){

				mServicesListener.onMessageInbox(result);
			}
			else if(fragment instanceof PolicyOptionWeb){

				mServicesListener.onGetPolicyDetail(result);
			}
			else if(fragment instanceof InsurancePolicy){

				mServicesListener.onInsurancePolicy(result);
			}
			else if(fragment instanceof EmbassyConsularSectionFrag){

				// Both consular fragments share the service-category callback.
				mServicesListener.onGetServiceCategory(result);
			}
			else if(fragment instanceof EmbConsularSectionServiceFrag){

				mServicesListener.onGetServiceCategory(result);
			}
			else if(fragment instanceof TravellerEnrollment){

				// TravellerEnrollment and RegisterBirthFrag both receive the landing HTML
				// callback.
				mServicesListener.onGetLandingHtml(result);
			}
			else if(fragment instanceof RegisterBirthFrag){

				mServicesListener.onGetLandingHtml(result);
			}
			else if(fragment instanceof MyPreferencesFrag){

				mServicesListener.onVisaPreferences(result);
			}
			else if(fragment instanceof RegisterNationals){

				mServicesListener.onRegNationalMainDetail(result);
			}
			else if(dialog instanceof MessageReplyDialog){

				// Reached only when no fragment test matched. The dialog constructor leaves
				// fragment null, so this is where its tasks are routed.
				mServicesListener.onMessageInbox(result);
			}
			else if(globalData != null){

				// Only tasks from the GlobalData constructor can reach this test with globalData
				// set.
				mServicesListener.onRegNatConfirmation(result);
			}
		}catch(Exception e){

			e.printStackTrace();
		}

	}
}
