/*
 * Shows a menu of preference categories and, for the visa, travel and insurance rows, swaps it for
 * a second list filled with that category's preferences fetched from a web service. A click
 * records the category in prefName and the request name in arg. It then either reuses the cached
 * list for that category, or shows a progress dialog and starts an AsyncServiceTravel with the
 * session and customer IDs from getData. The only listener callback with a body,
 * onVisaPreferences, hands a JSON object response to JSONParser, which reads prefName to choose
 * the cache to fill and sets the adapter on listVVisaPref. Both list views are static fields,
 * bound in init and cleared in onDestroyView.
 */
package com.alrolia.embassy;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.Toast;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.adapter.PreferencesAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.Preferences;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @This Fragment loads into
 * @<code>EmbassyMainView</code>
 * @Shows My Preferences menu items and the preferences of the chosen item
 * */

@SuppressLint({ "NewApi", "ValidFragment" }) public class EmbassyMyPreferencesFrag extends Fragment{

	// Icon for each menu row by index, paired in init with the names from
	// R.array.embassyMyPreferencesMenu; reordering one without the other mismatches icons and
	// names.
	private  static final int[] mainMenuImg= {R.drawable.nologo
		,R.drawable.travelpreferences
		,R.drawable.hotels
		,R.drawable.paymentpreferences
		,R.drawable.nologo
		,R.drawable.insurancepreferences
		,R.drawable.generalpreferences
	};
	private EmbassyMainView instance;
	private String[] myPrefArray;
	private SweetAlertDialog pDialog;
	PreferencesAdapter preferencesAdapter;
	// Scratch list for each JSONParser run; it is replaced with a new list before parsing, so a
	// category cache assigned from it is never altered by a later response.
	private ArrayList<Preferences> preferences= new ArrayList<Preferences>();
	// Per-category caches; a non-empty one makes a later click reuse it instead of calling the
	// service again, and they last only as long as this fragment instance.
	private ArrayList<Preferences> preferencesVisa= new ArrayList<Preferences>();
	private ArrayList<Preferences> preferencesTravel= new ArrayList<Preferences>();
	private ArrayList<Preferences> preferencesInsurance= new ArrayList<Preferences>();
	private Context context;
	// Category of the pending request, set by the row click and read by JSONParser when the
	// response arrives, so it must be assigned before callServiceCaller.
	String prefName= "";
	// Static, so the click listener and the response callback reach the views through these
	// fields; init binds them each time the view is created.
	public static  ListView listVMyPrefMenu;
	public static ListView listVVisaPref;

	public EmbassyMyPreferencesFrag(){

	}

	// With the no-argument constructor both fields stay null until init fills them from the host
	// activity.
	public EmbassyMyPreferencesFrag(EmbassyMainView instance, Context context){
		this.instance= instance;
		this.context= context;

	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.embassy_mypreferences_frag, container, false);

		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);

		listVMyPrefMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) 
			{
				// Only rows 0, 1 and 5 open a preference list; each hides the menu, shows
				// listVVisaPref in its place and picks its own cache, request name and header.
				if(pos==0){
					instance.ispref=true;
					listVMyPrefMenu.setVisibility(View.GONE);
					listVVisaPref.setVisibility(View.VISIBLE);
					prefName= "VisaPref";
					// Row 0 takes its header from fixed text, while rows 1 and 5 use the menu name
					// at the same index.
					FunctionHelper.loadEmbassyHeaderOnly(instance,"Visa Preferences");
					arg=getResources().getString(R.string.visaPreferences);
					// An empty cache means no successful load yet, so the service is called;
					// otherwise the cached list is shown at once with no request.
					if(preferencesVisa.size()<1)
						callServiceCaller();
					else {
						preferencesAdapter= new PreferencesAdapter(context, 0, preferencesVisa);
						listVVisaPref.setAdapter(preferencesAdapter);
					}
				}
				else if(pos==1){
					instance.ispref=true;
					listVMyPrefMenu.setVisibility(View.GONE);
					listVVisaPref.setVisibility(View.VISIBLE);
					prefName= "TravelPref";
					FunctionHelper.loadEmbassyHeaderOnly(instance,myPrefArray[pos]);
					arg=getResources().getString(R.string.travelPreferences);
					if(preferencesTravel.size()<1)
						callServiceCaller();
					else {
						preferencesAdapter= new PreferencesAdapter(context, 0, preferencesTravel);
						listVVisaPref.setAdapter(preferencesAdapter);
					}
				}
				else if(pos==5){
					instance.ispref=true;
					listVMyPrefMenu.setVisibility(View.GONE);
					listVVisaPref.setVisibility(View.VISIBLE);
					prefName= "InsurancePref";
					FunctionHelper.loadEmbassyHeaderOnly(instance,myPrefArray[pos]);
					arg=getResources().getString(R.string.insurancePreferences);
					if(preferencesInsurance.size()<1)
						callServiceCaller();
					else {
						preferencesAdapter= new PreferencesAdapter(context, 0, preferencesInsurance);
						listVVisaPref.setAdapter(preferencesAdapter);
					}
				}
				else{
					// Every other row leaves the menu visible and sets ispref back to false.
					instance.ispref=false;
					Toast.makeText(instance, "Coming Soon", Toast.LENGTH_SHORT).show();
				}

			} 
		});

		listVVisaPref.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) 
			{


			} 
		});
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the static references keeps them from holding the destroyed views; init binds
		// them again when the view is recreated.
		listVMyPrefMenu= null;
		listVVisaPref= null;
	}
	/**
	 * Takes the menu names from resources
	 * @Sets data into List View
	 * @Sets<code>mainMenuImg</code> image arrays to name
	 * @under List View icon image will be shown
	 * @param <code>view</code> is this fragment view
	 * */
	
	private void init(View rootView) {

		// After the no-argument constructor both are still null here, so both come from the host
		// activity, which must be an EmbassyMainView or the cast fails.
		if (instance == null)
			instance= (EmbassyMainView) getActivity();
		if (context == null)
			context= getActivity();
		listVMyPrefMenu= (ListView) rootView.findViewById(R.id.listVMyPrefMenu);
		listVVisaPref= (ListView) rootView.findViewById(R.id.listVVisaPref);
		myPrefArray= context.getResources().getStringArray(R.array.embassyMyPreferencesMenu);
		ArrayList<MainMenuBean> menuBeans= Config.createMainMenu(instance, myPrefArray, mainMenuImg);
		MainMenuAdapter serviceAdapter= new MainMenuAdapter(instance, 0, menuBeans);
		listVMyPrefMenu.setAdapter(serviceAdapter);

	}

	public ArrayList<NameValuePair> getData() {

		// A missing session ID is sent as an empty string, while the customer ID is passed as
		// returned; both read GlobalData.loginData, so it must be set before a request.
		String session_id= "";
		if(GlobalData.loginData.getSession_id()!=null)
			session_id=GlobalData.loginData.getSession_id() ;
		ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("session_id", session_id));
		nameValuePair.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return nameValuePair;

	}
	/**
	 * Calls <code>serviceCaller</code> 
	 * @Prints the stack trace in case of any exception 
	 * */
	void callServiceCaller(){
		// Exceptions are only printed, so the click handler carries on with the preference list
		// already visible.
		try{
			serviceCaller();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Calls for the preferences data of the chosen menu item
	 * @Shows Loader meanwhile web service is in progress
	 * @Creates a <code>ServicesListenerTravel</code> to get response from web service
	 * @parses Json from response
	 * @Calls for <code> AsyncServiceTravel</code> which execute in background
	 * */
	private String arg;
	void serviceCaller() throws Exception {
		// The dialog is shown before the network check, so the offline branch must cancel it; on a
		// response, onVisaPreferences cancels it.
		try {

			// type 5: progress dialog
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

			// arg selects the request for the chosen category; among the listener callbacks only
			// onVisaPreferences has a body and cancels the dialog.
			AsyncServiceTravel asyncService = new AsyncServiceTravel( "",EmbassyMyPreferencesFrag.this, arg, 
					getData(), new ServicesListenerTravel() {
				@Override
				public void onGetPolicyDetail(String response) {
					
				}

				
				@Override
				public void onGetCityAdvisory(String response) {
					
				}
				
				@Override
				public void onGetRegion(String response) {
				}

				@Override
				public void onPolicyMatrix(String response) {
				}
				@Override
				public void onPolicyOptions(String response) {
				}
				@Override
				public void onInsurancePolicy(String response) {
				}
				@Override
				public void onGetServiceCategory(String response) {
				}

				@Override
				public void onGetLandingHtml(String response) {
				}
				@Override
				public void OnImageLoad(Drawable drawable) {
				}
				@Override
				public void onTravelAdvisoryMain(String jsonArray) {
				}
				@Override
				public void onGetCitySpecificAdvisory(String jsonArray) {
				}
				
				@Override
				public void onRegNatConfirmation(String response) {
				}
				@Override
				public void onRegNationalMainDetail(String response) {
				}

				@Override
				public void onConuntryInformation(String response) {
				}
				
				@Override
				public void onMessageInbox(String response) {
					
				}

				@Override
				public void onTravelInsuranceMainMenu(String response) {

				}
				@Override
				public void onVisaPreferences(String response) {
					// Cancelling first closes the dialog even when the response is not a JSON
					// object or parsing throws.
					pDialog.cancel();
					try {

						// nextValue reads the top-level value; only a JSON object goes on to
						// JSONParser, and an array or plain string is ignored without changing the
						// screen.
						Object json =  new JSONTokener(response).nextValue();
						if (json instanceof JSONObject) {

							JSONObject js = new JSONObject(response);
							JSONParser(js);
							pDialog.cancel();
						}

					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

			}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// From Honeycomb on, execute() runs AsyncTasks one at a time on a shared serial
				// queue, so the thread pool executor lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses Json from the response
	 * @Creates List of objects of <code>Preferences</code>
	 * @Shows them in <code>listVVisaPref</code> and keeps them for the chosen menu item
	 * @param <code>js</code> is parsed response
	 * */
	private void JSONParser(JSONObject js) {
		try {
			preferences= new ArrayList<Preferences>(); 
			Gson gc= new Gson();
			// A response with no status, or a null status, gets the generic error toast instead.
			if (!js.isNull("status")) {
				String status=js.getString("status");
				// Status arrives as a string; "1" means success, any other number goes to
				// FunctionHelper.appUniqueTask with the error text, and a non-numeric value throws
				// and is only printed by the catch below.
				if(Integer.parseInt(status)==1){

					String str= js.getString("preferences");

					Object json =  new JSONTokener(str).nextValue();
					if (json instanceof JSONArray) {
						if(js.toString().contains("preferences")){
							JSONArray jsonArray= js.getJSONArray("preferences");
							// Gson maps each array element to a Preferences object; for example a
							// two-element array yields a list of two, which replaces the cache
							// named by prefName and is shown in listVVisaPref.
							for(int i= 0; i< jsonArray.length(); i++){
								JSONObject jsonObject= jsonArray.getJSONObject(i);
								preferences.add(gc.fromJson(jsonObject.toString(), Preferences.class));

							}
							// An empty result leaves the cache as it was and clears the list on
							// screen.
							if(preferences.size()>0){
								// prefName, not the callback, decides the cache, so a value other
								// than these three names fills none of them and leaves the list on
								// screen unchanged.
								if(prefName.equalsIgnoreCase("VisaPref")){
									preferencesVisa=preferences;
									preferencesAdapter= new PreferencesAdapter(context, 0, preferencesVisa);
									listVVisaPref.setAdapter(preferencesAdapter);
								}
								else if(prefName.equalsIgnoreCase("TravelPref")){
									preferencesTravel=preferences;
									preferencesAdapter= new PreferencesAdapter(context, 0, preferencesTravel);
									listVVisaPref.setAdapter(preferencesAdapter);
								}
								else if(prefName.equalsIgnoreCase("InsurancePref")){
									preferencesInsurance=preferences;
									preferencesAdapter= new PreferencesAdapter(context, 0, preferencesInsurance);
									listVVisaPref.setAdapter(preferencesAdapter);
								}

							}
							else
								listVVisaPref.setAdapter(null);
						}
					}


				}
				else{

					// An absent error field leaves the message empty.
					String msg="";
					if(!js.isNull("error")) {
						msg=js.getString("error");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status),msg);
				}
			}

			else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
}
