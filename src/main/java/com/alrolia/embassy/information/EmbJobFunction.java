/*
 * Shows the job-functioning text of one job vacancy and lets the user step through the vacancy
 * list in EmbEmploymentOpportunities.opportunities with Previous and Next buttons. Each position's
 * text is fetched from a web service through AsyncService, sending the session, embassy and job
 * ID, and the parsed result is cached in hashMap by position so that revisiting a position needs
 * no new request. A button changes pos and jobId, then setDetails either shows the cached entry or
 * calls serviceCaller, whose response goes through JSONParser back into setDetails. The
 * two-argument constructor supplies the list size, first job ID and progress dialog the rest
 * relies on; the empty constructor sets none of them.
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
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbVacaJobFunction;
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

public class EmbJobFunction  extends Fragment{
	
	private EmbassyMainView instance;
	private TextView tVJobVacancyTxt;
	private Button btnPrevJobVac;
	private Button btnNextJobVac;
	private View rootView;
	/**
	 * Entry being displayed; it is replaced by each parsed response and by each cache hit in
	 * setDetails.
	 */
	private EmbVacaJobFunction jobFunction = new EmbVacaJobFunction();
	private String arg;
	private String session_id="";
	private List<NameValuePair> pairs;
	private SweetAlertDialog pDialog; 
	/**
	 * Job ID sent with the next request; the buttons update it before calling setDetails.
	 */
	private String jobId="";
	/**
	 * Vacancy count, read once at construction; navigation and caching are bounded by it.
	 */
	int listSize=0;
	/**
	 * Position on screen; the buttons keep it within 0 to listSize - 1.
	 */
	int pos=0;
	// Position the response being handled was requested for
	int loadedPos=0;
	// Job functions already loaded, keyed by list position
	HashMap<String,EmbVacaJobFunction> hashMap =new HashMap<String, EmbVacaJobFunction>();
	
	public EmbJobFunction() {}
	
	public EmbJobFunction(EmbassyMainView instance, Context context) 
	{
		this.instance = instance;
		listSize=EmbEmploymentOpportunities.opportunities.size();
		// The first request uses the ID of embOpportunities rather than opportunities.get(0), and
		// because pos starts at 0 its result is cached under position 0.
		if(EmbEmploymentOpportunities.embOpportunities.getJobID()!=null)
			jobId=EmbEmploymentOpportunities.embOpportunities.getJobID();
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			// The dialog is shown before any request. It is cancelled in onEmbJobFunction, or when
			// the device is offline.
			pDialog.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}    
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView =  inflater.inflate(R.layout.emb_job_function, container, false);
		init();
		
		// Click Event Listener
		btnNextJobVac.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(listSize>pos)
				{
					// With listSize 3, Next moves pos 0 to 1 and 1 to 2, and jobId becomes
					// opportunities.get(pos).getJobID(); at pos 2 the button does nothing.
					if(pos<listSize-1)
					{
						// pos stops at listSize - 1, so Next on the last item does nothing.
						pos++;
						if(pos!=listSize)
						{
							jobId=EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
							
							setDetails(pos);
						}
					}
				}
				
			}
		});
		
		btnPrevJobVac.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(listSize>0)
				{
					// Prev stops at position 0, mirroring Next at the top.
					if(pos>0)
					{
						pos--;
						if(pos!=listSize)
						{
							jobId=EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
							
							setDetails(pos);
						}
						
					}
				}
				
				
			}
		});
		
		
		try {
			// Initial load for position 0, using the jobId set in the constructor.
			serviceCaller();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	private void init() 
	{
		tVJobVacancyTxt = (TextView) rootView.findViewById(R.id.tVJobVacancyTxt);
		btnPrevJobVac = (Button) rootView.findViewById(R.id.btnPrevJobVac);
		btnNextJobVac = (Button) rootView.findViewById(R.id.btnNextJobVac);
	}

	public void getData() 
	{
		arg = getResources().getString(R.string.getJobFunction);		
		// With no session ID, session_id keeps its previous value, which starts as an empty
		// string.
		if (GlobalData.loginData.getSession_id() != null) 
		{
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId",EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("jobId",jobId));
	}
	void serviceCaller() throws Exception
	{

		try
		{
			getData();
			// The position is captured now because pos may change before the response arrives; the
			// response is then cached under the position it was asked for.
			final int requestPos=pos;
			
			AsyncService asyncService = new AsyncService("", this, arg, pairs, new ServicesListener() {

				@Override
				public void onEmbAmbassador(String result) 
				{
				}

				@Override
				public void onLogin(String result) 
				{
				}
				@Override
				public void onEmbDetails(String result) 
				{
				}

				@Override
				public void OnImageLoad(Drawable result) 
				{
				}

				@Override
				public void onEmbNewsEvents(String result) 
				{
				}

				@Override
				public void onEmbFinder(String result) 
				{
				}

				@Override
				public void onEmbHolidays(String result) {
					
				}

				@Override
				public void onEmbOpportunities(String result) 
				{
					
				}

				@Override
				public void onVacancyAnnouncement(String result) 
				{
					
				}
				@Override
				public void onJobEligibility(String result) 
				{
					
				}
				
				@Override
				public void onEmbJobConfirmation(String result) {
					
				}

				@Override
				public void onEmbJobFunction(String result) 
				{
					String responsestring = result;
					try 
					{
						// nextValue only inspects the response type; anything other than a JSON
						// object, such as an array or plain string, is not parsed, though the
						// dialog is still cancelled.
						Object json = new JSONTokener(responsestring).nextValue();
						if (json instanceof JSONObject) 
						{
							JSONObject js = new JSONObject(responsestring);
							loadedPos=requestPos;
							JSONParser(js);
						}
						pDialog.cancel();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						pDialog.cancel();
					}						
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

			// Offline, no request is made and the dialog is cancelled so the screen is not left
			// blocked.
			if (FunctionHelper.isNetworkOnline(instance))
			{

				// From API 11, plain execute runs tasks one at a time on a single thread, so the
				// thread pool is named explicitly to let requests run in parallel.
				if (Build.VERSION.SDK_INT >= 11) 
				{
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					asyncService.execute();
				}
			}
			else
			{
				FunctionHelper.showToast("No internet Connection!", instance);
				pDialog.cancel();
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


	}
	private void JSONParser(JSONObject js) 
	{
		try 
		{
			// Reset for each response, so when the status is not 1 jobFunction holds no text.
			jobFunction=new EmbVacaJobFunction();
			Gson gc= new Gson();
			if(!js.isNull("status"))
			{
				String status = js.getString("status");
				// A non-numeric status makes parseInt throw; the catch below swallows it and
				// nothing is shown.
				if(Integer.parseInt(status)==1)
				{
					// The check passes only when job_functioning is present as a JSON object.
					if(js.optJSONObject("job_functioning")!=null)
					{
						jobFunction = gc.fromJson(js.getJSONObject("job_functioning").toString(), EmbVacaJobFunction.class);
						
						for(int i=0;i<listSize;i++)
						{
							if(loadedPos==i)
							{
								// The cache key is the position the request was made for, as a
								// string; position 2 gives "2". Nothing is cached when it is not
								// below listSize.
								hashMap.put(loadedPos+"", jobFunction);
							}
							
						}
						// A response for a position the user has already left is cached but not
						// displayed.
						if(loadedPos==pos)
							setDetails(pos);
					}
					else
					{
						String msg="";
						if(!js.isNull("msg"))
							msg = js.getString("msg");
						// Status 1 without a job_functioning object is passed to appUniqueTask
						// with the status and any msg text.
						FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
					}
				}
				else if(Integer.parseInt(status)==0)
				{
					String msg="";					
					if(!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, instance);
				}
			}
			else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	void setDetails(int pos)
	{
		// Keys are positions as strings, matching how JSONParser stores them.
		if(hashMap.containsKey(pos+""))
		{
			jobFunction=hashMap.get(pos+"");
		}
		else
		{
			// Not loaded yet: request it; the response calls setDetails again
			try {
				// The method then continues and shows jobFunction as it currently stands; when the
				// response arrives, JSONParser calls setDetails again for this position.
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		// The tooltip goes to the shared popup view on EmbassyMainView and is cleared when absent.
		if(jobFunction.getJob_tooltip()!=null)
			EmbassyMainView.tvMainPopUptxt.setText(Html.fromHtml(jobFunction.getJob_tooltip()));
		else
			EmbassyMainView.tvMainPopUptxt.setText("");
		
		// When the text is null, the previous text stays on screen.
		if(jobFunction.getJobFunctioning()!=null)
			tVJobVacancyTxt.setText(Html.fromHtml(jobFunction.getJobFunctioning()));
}
}
