/*
 * Lists the travel purposes for the chosen visa group. When the view is created, init starts two
 * background jobs. AskTaskGetEMbDetails runs FunctionHelper.serviceCaller and then loads the
 * embassy logo. serviceCaller shows a progress dialog and posts the session, customer and visa
 * group ids to the getTravelPurposeVisa service. The reply arrives in onGetTravelPurpose, is
 * parsed with Gson and, when the status is 1, is bound to the ListView by JSONParser. Tapping a
 * row stores the chosen purpose in static fields and asks the host EmbVisaMainView to switch view.
 */
package com.alrolia.embassy.visasection;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VisaAppObjectOfTripAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaObjectOfTripRoot;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmbVisaAppObjectOfTrip extends Fragment{
	
	private ListView listVHeaderEmbVisaObject;
	private ImageView imgVHeaderEmbassyLogo;
	
	/**
	 * These fields are static and public, so other classes can read the tapped purpose and its id
	 * after this fragment is gone. travelPurposeID starts as an empty string until a row is
	 * tapped.
	 */
	public static VisaObjectOfTrip selectedTP;
	public static String travelPurposeID = "";
	// loading dialog shown while the travel purposes are fetched
	private SweetAlertDialog pDialog;
	EmbDetailsData embassyDetails = GlobalData.embassyDetails;
	private Context context;
	private EmbVisaMainView instance;
	
	/**
	 * instance and context are set only here. The rest of the class depends on them for the
	 * dialog, the image loader, the toasts, the adapter and the view switch.
	 */
	public EmbVisaAppObjectOfTrip(EmbVisaMainView instance,Context context){
		this.instance = instance;
		this.context = context;
		embassyDetails = GlobalData.embassyDetails;
	}

	public EmbVisaAppObjectOfTrip() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		       
			View rootView = inflater.inflate(R.layout.emb_visa_objectoftrip, container, false);
			return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		
	}

	/**
	 * The order of steps is: find the views, start the logo task, set the heading, attach the
	 * click handler, then request the travel purposes. The two requests run side by side.
	 */
	private void init(View rootView) {
		listVHeaderEmbVisaObject = (ListView)rootView.findViewById(R.id.listVHeaderEmbVisaObject);
		imgVHeaderEmbassyLogo = (ImageView)rootView.findViewById(R.id.imgVHeaderEmbassyLogo);
		
		try{
			// From API 11 on, plain execute() runs tasks one at a time on a serial executor.
			// THREAD_POOL_EXECUTOR lets this task run in parallel with the AsyncService started by
			// serviceCaller instead of queuing behind it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else{
				new AskTaskGetEMbDetails().execute();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		
		TextView tVHeaderHeading = (TextView)rootView.findViewById(R.id.tVHeaderHeading);
		tVHeaderHeading.setText(getString(R.string.enquiry_visabrowser));
		
		listVHeaderEmbVisaObject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
		      @Override
		      public void onItemClick(AdapterView<?> parent, View clickedView, int pos,
		               long id) 
		      {
		    	  
		    	  // Takes the row object from the adapter at the tapped position, so it is the
		    	  // same VisaObjectOfTrip that JSONParser bound.
		    	  VisaObjectOfTrip visaObjectOfTrip = (VisaObjectOfTrip)parent.getAdapter().getItem(pos);
		    	  
		    	  travelPurposeID = visaObjectOfTrip.getTravelPurposeID();
		    	  selectedTP = visaObjectOfTrip;
		    	  // The statics are assigned before displayView, so they already hold the tapped
		    	  // row when the view switches.
		    	  instance.displayView(12);
		      }
		    });
		
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * doInBackground calls FunctionHelper.serviceCaller off the main thread and only logs
	 * failures. onPostExecute runs on the UI thread, so it may touch imgVHeaderEmbassyLogo and
	 * read the embassy logo afterwards.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				FunctionHelper functionHelper = new FunctionHelper(instance);
				functionHelper.serviceCaller();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			return null;
		}	
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			try{
				ImageLoaderFull full = new ImageLoaderFull(context);
				full.intializeProgressBar(new ProgressBar(context));
				full.DisplayImage(GlobalData.embassyDetails.getEmbLogo(), imgVHeaderEmbassyLogo);
			
			}catch(Exception e){
				e.printStackTrace();
			}		
		}
	}
	/**
	 * Builds the request parameters. The session and customer ids are sent only when session_id is
	 * non-null; otherwise both are empty strings. visaGroupId is added only when a visa class is
	 * selected. For example, a logged-in user with a selected class gives three pairs, while no
	 * selection gives two.
	 */
	public ArrayList<NameValuePair> getData(){
		 String customerID = "", session_id="";
		 if(GlobalData.loginData.getSession_id()!= null){
			 session_id = GlobalData.loginData.getSession_id();
			 customerID = GlobalData.loginData.getCustomerID();
		 }
		 ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
		 mArrayList.add(new BasicNameValuePair("session_id", session_id));
		 mArrayList.add(new BasicNameValuePair("custId", customerID));
		 if(VisaClass.selectedVisaClass!=null){
			 mArrayList.add(new BasicNameValuePair("visaGroupId", VisaClass.selectedVisaClass.getVisaGroupId()));
		 }
		 return mArrayList;
	}
	
	/**
	 * A failure while building or showing the dialog is only logged, and the request is still
	 * attempted.
	 */
	void serviceCaller() throws Exception {
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			// The dialog cannot be cancelled by the user. It closes in the finally block of
			// onGetTravelPurpose, or in the offline branch below.
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// The service URL comes from a string resource. Only onGetTravelPurpose has a body;
			// every other callback is left empty.
			AsyncService asyncService = new AsyncService("", this,
				getResources().getString(R.string.getTravelPurposeVisa),
				getData(), new ServicesListener() {

					@Override
					public void onEmbAmbassador(String result) {
						
					}
					
					// An empty reply or any status other than 1 shows a "No data from server!"
					// toast. Status 1 binds the list. The finally block cancels the dialog in
					// every case. For example, status 0 shows the toast and then closes the
					// dialog.
					@Override
					public void onGetTravelPurpose(String result) {
						
						try {
							String responsestring = result;
							try {
								if (!responsestring.equalsIgnoreCase("")) {
									Gson gc = new Gson();
									VisaObjectOfTripRoot objectOfTripRoot = gc.fromJson(
											responsestring, VisaObjectOfTripRoot.class);
									
									if(objectOfTripRoot.getStatus()==1){
										 JSONParser(objectOfTripRoot.getVisaObjectOfTrips());
									}else{
										FunctionHelper.showToast("No data from server!", context);
									}
								}
								else {
									FunctionHelper.showToast("No data from server!", context);
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						} finally {
							if (pDialog != null) {
								pDialog.cancel();
							}
						}
						
					}
					
					@Override
					public void onLogin(String result) {
						
					}
					
					@Override
					public void onEmbNewsEvents(String result) {
						
					}
					
					
					@Override
					public void onEmbFinder(String result) {
						
					}
					
					@Override
					public void onEmbDetails(String result) {
						
						
					}

					@Override
					public void onEmbHolidays(String result) {
						
					}
					
					@Override
					public void onVacancyAnnouncement(String result) {
						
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
					public void onEmbGetDepartment(String result) {
						
					}
					
					@Override
					public void onEmbOpportunities(String result) {
						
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
					public void onGetvisaImmigrant(String result)
					{
						
					}
					@Override
					public void onGetvisatypes(String result)
					{
						
					}
					@Override
					public void onVisatypeoverview(String result)
					{
						
					}
					@Override
					public void onGetVisaMatrixForVisaType(String result) {
						
					}
					@Override
					public void OnImageLoad(Drawable drawable) {
						
					}

				}, instance);
			// Without a network connection, the task is never started. The dialog is cancelled
			// here, because otherwise the non-cancellable dialog would stay on screen.
			if (FunctionHelper.isNetworkOnline(context)) {
				// API level 11 is the same threshold as HONEYCOMB in init, chosen for the same
				// parallel-execution reason.
				if(Build.VERSION.SDK_INT >= 11){
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					asyncService.execute();
				}
			}
			else {
				FunctionHelper.showToast("No internet Connection!", context);
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does no JSON parsing. It wraps the already-parsed list in an adapter using the row_mainmenu
	 * layout and sets it on the ListView, replacing any earlier adapter. On failure it dismisses
	 * the dialog and logs the error.
	 */
	private void JSONParser(ArrayList<VisaObjectOfTrip> arrayList){
		
		try {
			VisaAppObjectOfTripAdapter tripAdapter = new VisaAppObjectOfTripAdapter(context, R.layout.row_mainmenu, arrayList);
			listVHeaderEmbVisaObject.setAdapter(tripAdapter);
		} catch (Exception e) {
			pDialog.dismiss();
			e.printStackTrace();
		}
	}

}
