/*
 * Runs one HTTP POST off the main thread and passes the response text to a ServicesListener
 * callback chosen by the kind of screen that asked for it. A constructor records the caller (a
 * fragment, a region/city dialog, or just a context), the endpoint path and the form parameters.
 * doInBackground appends the path to the baseUrl string resource and posts through Connection.
 * onPostExecute then tests the stored fragment, dialog and context in a fixed order and calls the
 * listener method of the first match.
 */
package com.alrolia.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.db.DatabaseCountryService;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.contacts.EmbContactEmails;
import com.alrolia.embassy.contacts.EmbContactWebsite;
import com.alrolia.embassy.contacts.EmbEmergencyContacts;
import com.alrolia.embassy.contacts.EmbFaxNumbers;
import com.alrolia.embassy.information.EmbAmbassadorFrag;
import com.alrolia.embassy.information.EmbAmbassadorKeyStaff;
import com.alrolia.embassy.information.EmbEmploymentOpportunities;
import com.alrolia.embassy.information.EmbHolidays;
import com.alrolia.embassy.information.EmbJobConfirmation;
import com.alrolia.embassy.information.EmbJobEligibility;
import com.alrolia.embassy.information.EmbJobFunction;
import com.alrolia.embassy.information.EmbNewsAndEvents;
import com.alrolia.embassy.information.EmbVacancyAnnouncement;
import com.alrolia.embassy.information.EmbWeeklyWorkingHours;
import com.alrolia.embassy.information.EmbWorkHourDetailForDay;
import com.alrolia.embassy.information.EmbWorkingHours;
import com.alrolia.embassy.visasection.EmbAboutTheVisa;
import com.alrolia.embassy.visasection.EmbVisaAppObjectOfTrip;
import com.alrolia.embassy.visasection.EmbVisaApplication;
import com.alrolia.embassy.visasection.EmbVisaMatrix;
import com.alrolia.embassy.visasection.EmbVisaMatrixEnq;
import com.alrolia.embassy.visasection.EmbVisaType;
import com.alrolia.helper.RegionAndCityDialog;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.MainMenuView;

import java.util.List;

import org.apache.http.NameValuePair;

public class AsyncService extends AsyncTask<String, Void, String>{

	/**
	 * Each constructor throws when this is null, so a constructed task always has a callback
	 * target.
	 */
	private ServicesListener mServicesListener = null;
	private Context context;
	/**
	 * At most one of fragment and dialog is set by any constructor; the other stays null, so
	 * instanceof tests on it are false.
	 */
	private Fragment fragment;
	private String methodURl;
	private List<NameValuePair> keyValue;
	RegionAndCityDialog dialog;

	/**
	 * The fields are assigned before the null check, but the throw means no instance is returned;
	 * the method argument is not stored.
	 */
	public AsyncService(String method,Fragment fragment, String methodURl,List<NameValuePair> keyValue,
					  ServicesListener postExecuteListener, Context contect) throws Exception {

		this.keyValue=keyValue;
		this.context=contect;
		this.fragment=fragment;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	}

	public AsyncService(String method,RegionAndCityDialog contect, String methodURl,List<NameValuePair> keyValue,
						ServicesListener postExecuteListener, Context context) throws Exception {

		this.keyValue=keyValue;
		this.context=context;
		this.dialog=contect;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	}

	public AsyncService(String method, String methodURl,List<NameValuePair> keyValue,
						ServicesListener postExecuteListener, Context context) throws Exception {

		this.keyValue=keyValue;
		this.context=context;
		this.methodURl=methodURl;
		this.mServicesListener = postExecuteListener;
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs on the background thread, so context must stay valid for the whole request.
		Connection ob=new Connection(context);
		String sr=null;
		try {
			// The context is cast to Activity, so a non-Activity context throws here and the task
			// yields null. The URL is the baseUrl resource followed directly by methodURl, with no
			// separator added between them.
			sr=ob.postValueOnServerByParameters((Activity) context, keyValue, context.getResources().getString(R.string.baseUrl)+methodURl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the post threw, so every listener method must accept a null result.
		return sr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Cannot be true after a successful constructor, since the field is private and only set
		// there.
		if(mServicesListener == null)
			return;
		try {

		// Order decides routing: the Login and MainMenuView context checks come before most
		// fragment checks. A fragment request started with a MainMenuView context therefore goes
		// to onEmbFinder rather than the fragment's own callback.
		if(fragment instanceof EmbassyFinderFrag){

				mServicesListener.onEmbDetails(result);
			} else if(dialog instanceof RegionAndCityDialog){

				mServicesListener.onEmbFinder(result);
			} else if(context instanceof Login){

				mServicesListener.onLogin(result);	
			}else if(context instanceof MainMenuView){
			
				mServicesListener.onEmbFinder(result);			
			}
			////////////////////////EMBASSY MAIN/////////////////////////
			else if(fragment instanceof EmbAmbassadorKeyStaff){

				mServicesListener.onEmbAmbassador(result);
			}
			else if(fragment instanceof EmbHolidays){

				mServicesListener.onEmbHolidays(result);
			}
			else if(fragment instanceof EmbNewsAndEvents){

				mServicesListener.onEmbNewsEvents(result);
			}
			////////////////////////EMBASSY Embassy Information/
			else if(fragment instanceof EmbAmbassadorFrag){

				mServicesListener.onEmbAmbassador(result);
			}
			else if(fragment instanceof EmbEmploymentOpportunities){

				mServicesListener.onEmbOpportunities(result);
			}
			else if(fragment instanceof EmbVacancyAnnouncement){

				mServicesListener.onVacancyAnnouncement(result);
			}
			else if(fragment instanceof EmbJobEligibility){

				mServicesListener.onJobEligibility(result);
			}
			else if(fragment instanceof EmbJobFunction){

				mServicesListener.onEmbJobFunction(result);
			}
			else if(fragment instanceof EmbJobConfirmation){

				mServicesListener.onEmbJobConfirmation(result);
			}
			else if(fragment instanceof EmbWorkingHours){

				// EmbWorkingHours, EmbWeeklyWorkingHours and EmbWorkHourDetailForDay all land in
				// onEmbGetDepartment, so the listener has to tell these screens apart itself.
				mServicesListener.onEmbGetDepartment(result);
			}
			
			//////////////////////////EMBASSY Contact/////////////////////////
			
			else if(fragment instanceof EmbContactEmails){

				mServicesListener.onGetEmbassyEmail(result);
			}
			else if(fragment instanceof EmbFaxNumbers){

				mServicesListener.onGetEmbassyFax(result);
			}
			else if(fragment instanceof EmbContactWebsite){

				mServicesListener.onGetEmbassyWebsite(result);
			}
			else if(fragment instanceof EmbEmergencyContacts){

				mServicesListener.onGetEmbassyEmergencyPhone(result);
			}
			
			//////////////////Embassy Visa section/////////////////////////////////////////////////////
			else if(fragment instanceof EmbVisaApplication){

				mServicesListener.onGetvisaImmigrant(result);
			}else if(fragment instanceof EmbVisaAppObjectOfTrip){

				mServicesListener.onGetTravelPurpose(result);
			}else if(fragment instanceof EmbVisaType){

				mServicesListener.onGetvisatypes(result);
			}else if(fragment instanceof EmbAboutTheVisa){
				
				mServicesListener.onVisatypeoverview(result);
			}else if(fragment instanceof EmbVisaMatrix){

				// EmbVisaMatrix and EmbVisaMatrixEnq share this callback.
				mServicesListener.onGetVisaMatrixForVisaType(result);
			}else if(fragment instanceof EmbVisaMatrixEnq){

				mServicesListener.onGetVisaMatrixForVisaType(result);
			}
			
			////////////////////////EMBASSY working hours////////////////////////////
			else if(fragment instanceof EmbWeeklyWorkingHours){

				mServicesListener.onEmbGetDepartment(result);
			}else if(fragment instanceof EmbWorkHourDetailForDay){

				mServicesListener.onEmbGetDepartment(result);
			}
			else if(context instanceof EmbassyMainView){

				mServicesListener.onEmbAmbassador(result);
			}
			else if(context instanceof DatabaseCountryService){

				// If no test matches, the result is dropped and no callback runs.
				mServicesListener.onLogin(result);
			}
			
		} catch (Exception e) {
			// Exceptions thrown inside a listener callback are printed and swallowed here, so a
			// failing handler does not crash the UI thread.
			e.printStackTrace();
		}

	}
}
