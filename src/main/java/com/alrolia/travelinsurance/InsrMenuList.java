/*
 * Shows a travel insurer's menu list with the insurer's name, address, phones and logo above it.
 * When the view is created, it reuses the static MenuListBean if that already holds menu entries.
 * Otherwise it posts the session id and the selected company id to the insurer-menu service. Gson
 * then parses the JSON reply into MenuListBean, and the header and list are filled from it. The
 * progress dialog opened by the two-argument constructor is dismissed once data is shown, when the
 * reply fails, or when there is no network. A tap on a list entry stores the company details on
 * the hosting TravelInsuranceMain, then asks it to show the screen number mapped from the entry's
 * menu id.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.TravelInrMainMenuAdapter;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsrMenuList extends Fragment {

	// ListView
	private ListView listViewMainMenu;
	/**
	 * Filled only by setDetails: name, a multi-line address, and two phone numbers. A phone view
	 * is hidden when its value is null.
	 */
	private TextView tvTravelInsCompanyName, tvTravelInsCompanyAdd, tVTravelInsCompanyTelephone, tvTravelInsCompanyOtherphone;
	
	
	private ImageView imgVTravelInsCompanyLogo;
	/**
	 * Static, so it outlives any one fragment. A new instance whose cached list is non-empty shows
	 * it without a request. Each reply that Gson parses replaces it, whether or not the status is
	 * 1.
	 */
	protected static InsrMenuListBean MenuListBean;
	/**
	 * Host activity, used as the context for adapters, image loaders and toasts, and as the
	 * navigation target. With the default constructor it stays null until onViewCreated takes it
	 * from getActivity().
	 */
	private TravelInsuranceMain instance;
	
	/**
	 * Set only by the two-argument constructor, so with the default constructor no dialog exists
	 * and every dismiss is guarded by a null check.
	 */
	private SweetAlertDialog pDialog;


	/** Used when the system re-creates the screen; it then shows or fetches the insurer's menu. */
	public InsrMenuList() {
	}

	/**
	 * Opens a non-cancelable progress dialog before the view exists. It stays up until
	 * onViewCreated shows cached data, or until the service callback or the offline branch
	 * dismisses it.
	 */
	public InsrMenuList(TravelInsuranceMain instance, Context context) {
		this.instance = instance;
		
		// 5 = progress dialog type
		pDialog =  new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Travel Insurance Menu");
		pDialog.setCancelable(false);
		pDialog.show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.travelservicemenu_farg, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast sits outside the try, so a host that is not a TravelInsuranceMain throws
		// ClassCastException here.
		if(instance==null)
			instance = (TravelInsuranceMain) getActivity();
		try
		{
			init(view);
			// The cache is used only when it has at least one entry. An empty list goes to the
			// network, and a null list throws inside the try, is caught below and closes the
			// dialog.
			if(MenuListBean!=null && MenuListBean.getmMenulist().size()>0)
			{
				TravelInrMainMenuAdapter adapter = new TravelInrMainMenuAdapter(instance,MenuListBean.getmMenulist());
				setDetails(MenuListBean.getCompanyDetail());
				listViewMainMenu.setAdapter(adapter);
	    		adapter.notifyDataSetChanged();
	    		
	    		adapter.notifyDataSetChanged();
				
				if(pDialog!=null)
					pDialog.dismiss();
			}
			else
			{
				// The dialog stays open until the asynchronous reply arrives.
				serviceCallerListMenus();
			}
		}
		catch(Exception ex)
		{
			// Any failure in init or setup is logged and the dialog closed, so the screen is not
			// left blocked behind it.
			ex.printStackTrace();
			
			if(pDialog!=null)
				pDialog.dismiss();
		}
	}
	/**
	 * Binds every view field that setDetails and the adapter code use, so it must run first. It
	 * also hides one header layout and shows the other, and wires the heading and list listeners.
	 */
	void init(View rootView) throws Exception 
	{
		listViewMainMenu = (ListView) rootView.findViewById(R.id.lvTravelServiceMenu);
		imgVTravelInsCompanyLogo = (ImageView) rootView.findViewById(R.id.imgVTravelInsCompanyLogo);
		tvTravelInsCompanyName = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyName);
		tvTravelInsCompanyAdd = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyAdd);
		tVTravelInsCompanyTelephone = (TextView) rootView.findViewById(R.id.tVTravelInsCompanyTelephone);
		tvTravelInsCompanyOtherphone = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyOtherphone);
		ImageView ivTravelServiceMenuUser = (ImageView) rootView.findViewById(R.id.ivTravelServiceMenuUser);
		TextView tVTravelServiceHeading = (TextView) rootView.findViewById(R.id.tVTravelServiceHeading);
		RelativeLayout rlayHeaderLeftViewImg = (RelativeLayout) rootView.findViewById(R.id.rlayHeaderLeftViewImg);
		rlayHeaderLeftViewImg.setVisibility(View.GONE);
		
		RelativeLayout rlayTrvlInsrLeftView2 = (RelativeLayout) rootView.findViewById(R.id.rlayTrvlInsrLeftView2);
		rlayTrvlInsrLeftView2.setVisibility(View.VISIBLE);
		
		// A cached user drawable is preferred. Otherwise the login data's thumbnail URL is loaded
		// into the same view.
		if(GlobalData.UserImg!=null)
			ivTravelServiceMenuUser.setImageDrawable(GlobalData.UserImg);
		else
		{
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),ivTravelServiceMenuUser);
		}
		tVTravelServiceHeading.setText("Travel Insurance Menu");
		
		try 
		{
			// A double tap on the heading, not a single tap, opens the help dialog.
			tVTravelServiceHeading.setOnClickListener(new DoubleClickListener() {
				@Override
				public void onDoubleClick(View v) {
					HelpDialogs dialogs = new HelpDialogs(instance, getString(R.string.help_travel_insurancepage),R.style.DialogSlideAnim);
					dialogs.show();
				}
			});
		} catch (Exception e) 
		{ e.printStackTrace(); }
		
		listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
            {
            	com.alrolia.model.InsrMenuListBean.Menulist menulist = null;
            	// An entry whose menu id is null is ignored, so the tap does nothing.
            	if(MenuListBean.getmMenulist().get(position).getMenuid()!=null)
            		menulist = MenuListBean.getmMenulist().get(position);
            	if (menulist == null)
            		return;
            	// The menu id must be a numeric string. For example, "2" stores the company
            	// details and then asks for screen 32. Ids 5 to 7 do nothing, and any other
            	// number, such as "9", shows the "Coming soon" toast.
            	switch (Integer.parseInt(menulist.getMenuid())) {
				case 1:
					// Company details go to the host before the switch so the next screen can read
					// them from there.
					instance.setCompanyDetailInsurance(MenuListBean.getCompanyDetail());
					instance.displayView(3,null);
					break;
				case 2:
					instance.setCompanyDetailInsurance(MenuListBean.getCompanyDetail());
					instance.displayView(32,null);
					break;
				case 3:
					instance.setCompanyDetailInsurance(MenuListBean.getCompanyDetail());
					instance.displayView(30,null);
					break;
				case 4:
					instance.setCompanyDetailInsurance(MenuListBean.getCompanyDetail());
					instance.displayView(31,null);
					break;
				case 5:
					
					break;
				case 6:
					
					break;
				case 7:
					
					break;
				case 8:
					instance.setCompanyDetailInsurance(MenuListBean.getCompanyDetail());
					instance.displayView(27,null);
					break;
				default:
					FunctionHelper.showToast( "Coming soon ", instance);
					break;
				}
            }
        });
		
		
	}
	
	/**
	 * Does nothing for null details. The address joins building, street, "P.O. Box" plus postcode,
	 * and city with newlines, skipping null parts.
	 */
	private void setDetails(InsrMenuListBean.CompanyDetails companyDetails)
	{
		if(companyDetails!=null)
		{
			String address = "";
			if(companyDetails.getInsurername()!=null)
				tvTravelInsCompanyName.setText(companyDetails.getInsurername().trim());
			
			if(companyDetails.getBuilding()!=null)
			address = companyDetails.getBuilding().trim();
			
			if(companyDetails.getStreet()!=null)
				address = address.trim()+"\n"+companyDetails.getStreet().trim();
			if(companyDetails.getPostcode()!=null)
				address = address.trim()+"\nP.O. Box "+companyDetails.getPostcode().trim();
			if(companyDetails.getCity()!=null)
				address = address.trim()+"\n"+companyDetails.getCity().trim();
			// The final trim covers a single part. Only city "X" gives "\nX", which is shown as
			// "X".
			tvTravelInsCompanyAdd.setText(address.trim());
			
			if(companyDetails.getTelephone()!=null)
			tVTravelInsCompanyTelephone.setText(companyDetails.getTelephone().trim());
			else
				tVTravelInsCompanyTelephone.setVisibility(View.GONE);
			
			if(companyDetails.getOtherphone()!=null)
			tvTravelInsCompanyOtherphone.setText(companyDetails.getOtherphone().trim());
			else
				tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
			
			if(companyDetails.getLogo()!=null)
			{
				try 
				{
					// Logo errors are logged so the text details above still show.
					ImageLoader imageLoader = new ImageLoader(instance);
					imageLoader.intializeProgressBar(new ProgressBar(instance));
					imageLoader.DisplayImage(companyDetails.getLogo().trim(), imgVTravelInsCompanyLogo);
				} catch (Exception e) 
				{ e.printStackTrace(); }
			}
		}
	}
	
	/**
	 * Form fields for the menu request. session_id is sent as an empty string when login data has
	 * none, and company_id is "0" when TravelInsuranceMenuFrag has no company selected.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = ""; 
		if(GlobalData.loginData.getSession_id()!=null)
			session_id = GlobalData.loginData.getSession_id();
		
		ArrayList<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("session_id", session_id));
		
		if(TravelInsuranceMenuFrag.insuranceCompany != null)
			param.add(new BasicNameValuePair("company_id", TravelInsuranceMenuFrag.insuranceCompany.getID()));
		else
			param.add(new BasicNameValuePair("company_id", "0"));
		
		return param;
	}
	
	/**
	 * Builds the request with the endpoint name taken from string resources, the fields from
	 * getData, and a listener that fills the screen. The request only runs when the network is
	 * online.
	 */
	private void serviceCallerListMenus() throws Exception
	{
		try 
		{
			AsyncServiceNew authenticateWebService = new AsyncServiceNew("", this, getResources().getString(R.string.getInsurerMenuList), 
					getData(), new ServicesListenerNew() {
						
						@Override
						public void onGetResult(String result) 
						{
							String responsestring = result;
							// A null or empty reply shows "No Response From Server!". In every
							// branch the dialog is dismissed at the end of this callback.
							if (responsestring != null && !responsestring.equalsIgnoreCase("")) 
							{
								Gson gson = new Gson();
								// Assigned before the status check, so a failed reply also
								// replaces the shared cache.
								MenuListBean = gson.fromJson(responsestring, InsrMenuListBean.class);
								if(MenuListBean.getStatus() == 1)
								{
									{
										JSONObject js = null;
										try {
											js = new JSONObject(responsestring);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
										if (!(js.isNull("companyDetail"))) 
										{
											try 
											{
												boolean removeIntervention = false;
												Object intervention = js.get("companyDetail");
												if (intervention instanceof String){
													removeIntervention = true;
												}
												else if (intervention instanceof JSONObject){
													removeIntervention = false;									
												}
											} catch (Exception e) 
											{
												e.printStackTrace();
											}
										}
									}
									setHeader(MenuListBean.getCompanyDetail());
									
									// Details first, then a new adapter over the parsed list
									// replaces any earlier one.
									setDetails(MenuListBean.getCompanyDetail());

									//List
									TravelInrMainMenuAdapter adapter = new TravelInrMainMenuAdapter(instance,MenuListBean.getmMenulist());
									listViewMainMenu.setAdapter(adapter);
						    		adapter.notifyDataSetChanged();
						    		
						    		adapter.notifyDataSetChanged();
								}
								else
								{
									// Any status other than 1 shows the reply's error text as a
									// toast.
									FunctionHelper.showToast(MenuListBean.getError(), instance);
								}								
							}
							else
							{
								FunctionHelper.showToast("No Response From Server!", instance);
							}
							
							if(pDialog!=null)
								pDialog.dismiss();
						}

						private void setHeader(
								InsrMenuListBean.CompanyDetails companyDetail) {
							
						}

						@Override
						public void onLogOut(String result) {
							
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) 
			{
				// From Honeycomb on, execute() runs tasks one after another, so the thread pool
				// lets this request run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					authenticateWebService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					authenticateWebService.execute();
			} else {
				// Offline: no request is made, and the dialog is closed so the screen is usable.
				FunctionHelper.showToast("No internet Connection!", instance);
				if(pDialog!=null)
					pDialog.dismiss();
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
