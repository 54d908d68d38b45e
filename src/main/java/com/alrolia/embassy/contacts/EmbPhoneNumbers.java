/*
 * Shows an embassy's phone numbers in a list that dials the entry the user taps. Work starts in
 * onViewCreated. There init binds the ListView and starts a background task that ends by drawing
 * the embassy header. serviceCaller then opens a progress dialog and sends the phone request
 * through AsyncServiceNew. onGetResult passes a JSON object reply to JSONParser, where Gson maps
 * it onto EmbassyPhoneData; its phone list becomes both phoneList and the adapter's data, so click
 * positions index the same rows.
 */
package com.alrolia.embassy.contacts;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbPhoneNumbersAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.EmbPhoneNumber;
import com.alrolia.model.EmbassyPhoneData;
import com.alrolia.model.PhoneInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbPhoneNumbers extends Fragment{

	/**
	 * Defaults to the empty string, so the request keeps the session_id key when no session is
	 * stored.
	 */
	private String session_id = "";

	private List<NameValuePair> pairs;
	private String arg;
	private EmbassyMainView instance;
	private Context context;
	private EmbassyPhoneData embassyPhoneData;
	private ListView lVEmergencyContacts;
	/**
	 * Shared by the adapter and the click listener; JSONParser replaces it on each reply.
	 */
	private ArrayList<PhoneInfo> phoneList=new ArrayList<PhoneInfo>();
	private SweetAlertDialog pDialog;
	ArrayList<EmbPhoneNumber> phoneNumbers = new ArrayList<EmbPhoneNumber>();

	/**
	 * The framework needs an empty constructor to recreate the fragment; onCreateView then takes
	 * the host activity.
	 */
	public EmbPhoneNumbers() {
	}

	/**
	 * Only stores the references; the progress dialog is created later, in serviceCaller.
	 */
	public EmbPhoneNumbers(EmbassyMainView instance, Context context)
	{
		this.instance = instance;
		this.context = context;

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null instance means the empty constructor was used, so the host activity serves as
		// both instance and context; the cast assumes an EmbassyMainView.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.emb_emergencycontacts_frag,
				container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The view exists here, so init can find lVEmergencyContacts before the request is sent
		// and before the click listener is attached.
		init(view);		
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		lVEmergencyContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// position indexes phoneList, the same list given to EmbPhoneNumbersAdapter, so
				// the tapped row and the entry match.
				PhoneInfo info=phoneList.get(position);

				// A null phone shows a toast instead of dialing.
				if(info.getPhone()!=null)
				{
					FunctionHelper.phoneClicked(info.getPhone());
				}
				else{
					FunctionHelper.showToast("Sorry,currently phone number not available.",context);
				}
			}



		});
	}

	private void init(View rootView) {

		lVEmergencyContacts=(ListView)rootView.findViewById(R.id.lVEmergencyContacts);

		// executeOnExecutor exists from API 11 and lets this task run in parallel with the phone
		// request instead of queuing on the serial default executor.
		if (Build.VERSION.SDK_INT >= 11)
		{
			(new AskTaskGetEMbDetails()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			(new AskTaskGetEMbDetails()).execute();
		}
	}



	public void getData() {	

		// arg is read from the getEmbassyPhone string resource and passed to AsyncServiceNew with
		// pairs.
		this.arg = getResources().getString(R.string.getEmbassyPhone);

		if ((GlobalData.loginData.getSession_id() != null)) {
			this.session_id = GlobalData.loginData.getSession_id();
		}
		this.pairs = new ArrayList();
		this.pairs.add(new BasicNameValuePair("session_id", this.session_id));
		// embId comes from the host activity, so instance must be set first.
		this.pairs.add(new BasicNameValuePair("embId", instance.embId));
	}

	private void serviceCaller(){

		// The dialog is shown before the request so that it covers the network wait; failures
		// while building it are only logged.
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

		try {

			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("",
					this, arg, this.pairs, new ServicesListenerNew(){
				@Override
				public void onLogOut(String result) {

				}

				@Override
				public void onGetResult(String result) {

					String responsestring = result;

					// The dialog closes as soon as any reply arrives, before parsing, so a parse
					// failure cannot leave it open.
					pDialog.cancel();

					try {
						Object json = new JSONTokener(
								responsestring).nextValue();
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(
									responsestring);
							JSONParser(js);
							pDialog.cancel();

						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}

				}



			},this.instance);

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
				// When offline, no request is sent and no callback will follow, so the dialog is
				// closed here.
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this.context);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {

		embassyPhoneData = new EmbassyPhoneData();
		phoneList	= new ArrayList<PhoneInfo>();

		Gson gc;
		gc = new Gson();

		try {	
			// Gson maps the whole reply, so status and phone come from EmbassyPhoneData fields,
			// while error and msg are still read from js.
			embassyPhoneData = gc.fromJson(js.toString(), EmbassyPhoneData.class);

			if(embassyPhoneData.getStatus() != null)
			{
				String status = embassyPhoneData.getStatus();

				// Only three statuses are handled. 1 binds the list or shows noData, 0 shows the
				// error field only when present, and 2 passes msg to appUniqueTask; any other
				// number, such as 3, does nothing.
				if (Integer.parseInt(status) == 1)
				{
					if(embassyPhoneData.getPhone()!=null && embassyPhoneData.getPhone().size()>0)
					{							
						phoneList=embassyPhoneData.getPhone();

						EmbPhoneNumbersAdapter phoneNumbersAdapter=new EmbPhoneNumbersAdapter(context,0,phoneList);
						lVEmergencyContacts.setAdapter(phoneNumbersAdapter);
					}
					else
						FunctionHelper.showToast(getResources().getString(R.string.noData),context);
				} 
				else if (Integer.parseInt(status) == 0) 
				{
					if (!js.isNull("error")) 
					{
						String msg = js.getString("error");
						FunctionHelper.showToast(msg, context);
					}
				} 
				else if (Integer.parseInt(status) == 2) 
				{
					String msg = "";
					if (!js.isNull("msg")) 
					{
						msg = js.getString("msg");
					}

					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} 
			else 
				FunctionHelper.showToast(
						instance
						.getResources()
						.getString(
								R.string.errorMsg),
								context);

		} 
		catch (Exception e) 
		{
			// A non-numeric status or a reply that Gson cannot map ends here and is only logged.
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

			// isAdded guards getResources, which throws once the fragment is detached from its
			// activity.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,getResources().getString(R.string.contactPhoneNumbers), GlobalData.embassyDetails);
		}
	}
}
