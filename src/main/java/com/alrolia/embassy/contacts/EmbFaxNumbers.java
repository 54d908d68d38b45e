/*
 * Shows an embassy's fax numbers in a list fragment. When built with the host activity, it opens a
 * non-cancelable progress dialog at once. onCreateView then inflates the layout, starts a
 * background task that ends by drawing the embassy header, and sends a fax request through
 * AsyncService with the session id and embId that getData prepares. The listener's onGetEmbassyFax
 * passes a JSON object reply to JSONParser, which refills faxNumbers and binds EmbContFaxAdapter.
 * The dialog closes once the reply is handled or when the device is offline.
 */
package com.alrolia.embassy.contacts;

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
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbContFaxAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbContFaxNumbers;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbFaxNumbers extends Fragment{
	
	/**
	 * Defaults to the empty string, so the request still carries the session_id key when the login
	 * data holds no session id.
	 */
	private String session_id = "";
	
	/**
	 * Request parameters, rebuilt by getData on each serviceCaller call.
	 */
	private List<NameValuePair> pairs;
	private String arg;
	private EmbassyMainView instance;
	private Context context;
	private View rootView;
	private ListView listVContactFaxNumbers;
	/**
	 * Data of EmbContFaxAdapter; JSONParser clears and refills this same list on each successful
	 * reply.
	 */
	private ArrayList<EmbContFaxNumbers> faxNumbers=new ArrayList<EmbContFaxNumbers>();
	private EmbContFaxAdapter faxAdapter;
	/**
	 * Created only by the two-argument constructor; the listener and the offline branch of
	 * serviceCaller cancel it.
	 */
	private SweetAlertDialog pDialog;
	
	/**
	 * The framework needs an empty constructor to recreate the fragment; onCreateView then fills
	 * in instance and context.
	 */
	public EmbFaxNumbers() {
	}
	
	/**
	 * Shows the dialog as soon as the fragment is built, before any view exists, so it covers both
	 * view setup and the fax request; failures while building it are only logged.
	 */
	@SuppressWarnings("deprecation")
	  public EmbFaxNumbers(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;	
			
		try {
			// 5 is the progress dialog type
			pDialog= new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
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
	    // With the empty constructor, instance is still null, so the host activity serves as both
	    // instance and context; the cast assumes it is an EmbassyMainView.
	    if (instance == null) {
	    	instance = (EmbassyMainView) getActivity();
	    	context = instance;
	    }
	    rootView = inflater.inflate(R.layout.emb_faxnumbers_frag,
	        container, false);
	    
	    
	    
	    // init runs first so that listVContactFaxNumbers is set before any reply reaches
	    // JSONParser.
	    init();
	    
	    try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return rootView;
	  }
	
	private void init() {
		
		listVContactFaxNumbers=(ListView)rootView.findViewById(R.id.listVContactFaxNumbers);
		
		// executeOnExecutor exists from API 11, and THREAD_POOL_EXECUTOR lets this task run
		// alongside the fax request instead of queuing behind it on the serial default executor;
		// older versions use execute.
		if (Build.VERSION.SDK_INT >= 11)
        {
			(new AskTaskGetEMbDetails()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
        	(new AskTaskGetEMbDetails()).execute();
        }
		
	}
	
	

public void getData() {	
		
		// arg is read from the getEmbassyFax string resource and handed to AsyncService together
		// with pairs.
		this.arg = getResources().getString(R.string.getEmbassyFax);
		
		// A null session id leaves the previous value in place, which starts as the empty string.
		if ((GlobalData.loginData.getSession_id() != null)) {
	        this.session_id = GlobalData.loginData.getSession_id();
	      }
		this.pairs = new ArrayList();
	    this.pairs.add(new BasicNameValuePair("session_id", this.session_id));
	    // embId is read from the host activity, so instance must be set before this runs.
	    this.pairs.add(new BasicNameValuePair("embId", instance.embId));
	}

  void serviceCaller() throws Exception {
    try {
      
      getData();
      
      // Only onGetEmbassyFax acts on the reply; every other ServicesListener callback is left
      // empty.
      AsyncService asyncService = new AsyncService("",this,
    		  this.arg, this.pairs,new ServicesListener(){

				@Override
				public void onGetEmbassyFax(String result) {
					
					String responsestring = result;
					
					try {
						Object json = new JSONTokener(
								responsestring).nextValue();
						// A reply that parses to something other than a JSON object, such as an
						// array, is dropped without a message, but the dialog is still closed.
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(
									responsestring);
							JSONParser(js);
						}
						pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
					
				}

				
				
				@Override
				public void onEmbAmbassador(String result) {
					
				}
				
				@Override
				public void onEmbDetails(String result) {
					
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
				public void onEmbOpportunities(String result) {
					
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
				public void onEmbHolidays(String result) {
					
				}

				@Override
				public void onGetEmbassyEmail(String result) {
					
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

				@Override
				public void OnImageLoad(Drawable result) {
					
				}
				
	    	  
	      }, this.instance);
      
      // When offline, no request is sent, so the dialog is closed here because no callback will
      // close it.
      if (FunctionHelper.isNetworkOnline(this.context))
      {
    	  if (Build.VERSION.SDK_INT >= 11)
    	  {
    		asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    	  } 
    	  else 
    	  {
    		  asyncService.execute(new String[0]);
    	  }
      }
      else
      {
    	  pDialog.cancel();
    	  FunctionHelper.showToast("No internet Connection!", this.context);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  

private void JSONParser(JSONObject js) {
	
	try {	
		
		Gson gc= new Gson();
		// A reply without status shows the generic errorMsg toast. A non-numeric status throws
		// NumberFormatException, which the catch below only logs.
		if (!js.isNull("status")) {
			String status = js.getString("status");
			// Status 1 is success and 0 shows the error field. Any other number, say 3, reaches
			// FunctionHelper.appUniqueTask(instance, 3, msg), where msg is the msg field or an
			// empty string.
			if (Integer.parseInt(status) == 1) {
				
				faxNumbers.clear();
				// The test matches the text fax anywhere in the serialized object; if fax is not
				// an array key, getJSONArray throws JSONException and the outer catch logs it.
				if(js.toString().contains("fax"))
				{
					JSONArray jsonArray= js.getJSONArray("fax");
					for(int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject= jsonArray.getJSONObject(i);
						// Each element is re-serialized and mapped by Gson onto EmbContFaxNumbers,
						// so a two-element array yields two rows.
						faxNumbers.add(gc.fromJson(jsonObject.toString(),EmbContFaxNumbers.class));						
					}
				}
				
				// An empty result shows the noData toast instead of binding an adapter.
				if(faxNumbers.size()>0)
				{																	
					faxAdapter= new EmbContFaxAdapter(context,0,faxNumbers);
					listVContactFaxNumbers.setAdapter(faxAdapter);
				}
				else
					FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
				
					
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
				
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);

			}
		} else {
			FunctionHelper
					.showToast(getResources()
					.getString(R.string.errorMsg),instance);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

// Loads the embassy details in the background, then shows the header
class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void>
{
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		try 
		{			
			// Runs on a worker thread; exceptions are only logged, and onPostExecute still draws
			// the header.
			FunctionHelper functionHelper = new FunctionHelper(instance);
			functionHelper.serviceCaller();
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		// isAdded guards getResources, which throws once the fragment is no longer attached to its
		// activity.
		if (isAdded())
			FunctionHelper.loadEmbassyHeaderView(instance,getResources().getString(R.string.contactFaxNumbers), GlobalData.embassyDetails);
	}
}

	
}
