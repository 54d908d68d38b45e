/*
 * Shows a list of travel services built from a string array and a matching drawable array, and
 * each tapped row opens its own activity with a slide-in transition. The two-argument constructor
 * shows a progress dialog, and onViewCreated dismisses it once the list is set up. When no login
 * data is present, the host activity is finished, both in that constructor and again during view
 * setup. The host reference comes from the constructor or, after re-creation, from getActivity.
 */
package com.alrolia.mainmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.airlines.FlightsMainView;
import com.alrolia.forex.ForexMainActivity;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.model.MainMenuBean;
import com.alrolia.traveladvisory.TravelAdvisoryMain;
import com.alrolia.travelinsurance.TravelInsuranceMain;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class TravelServicesFrag extends Fragment {

	/**
	 * Set in init; the adapter wraps the beans that Config.createMainMenu builds from menuNames
	 * and mainMenuImg.
	 */
	private ListView lVTravelServices;
	private String[] menuNames;
	private MainMenuAdapter  menuAdapter;
	private ArrayList<MainMenuBean> menuBeans;
	private MainMenuView instance;
	/**
	 * Only the two-argument constructor assigns this, so it is null after re-creation through the
	 * empty constructor.
	 */
	private SweetAlertDialog pDialog;

	/**
	 * Empty constructor for fragment re-creation; pDialog stays unset on this path and
	 * onViewCreated takes instance from the host activity.
	 */
	public TravelServicesFrag(){}
	/**
	 * Keeps the host so later steps can start activities and run transitions from it.
	 */
	public TravelServicesFrag(MainMenuView instance,Context context) {
		this.instance=instance;
		// Without login data the host activity is finished and construction stops before the
		// dialog is shown.
		if(GlobalData.loginData==null)
		{
			instance.finish();
			return;
		}
		try
		{
		// 5 = progress dialog type
		pDialog = new SweetAlertDialog(instance,
                SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
                Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		}
		      		catch(Exception e) {e.printStackTrace();}

	}


	/**
	 * Icons listed in the same order the click handler maps positions 0 to 4: hotels, insurance,
	 * advisory, flights, forex.
	 */
	private static final int[] mainMenuImg={

		R.drawable.hotels,
		R.drawable.travel_insurance,
		R.drawable.travel_advisory,
		R.drawable.airline,
		R.drawable.forex,

	};


//******************************************************************************************************************************//
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_travelservices, container, false);
		return rootView;
	}	
//******************************************************************************************************************************//	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		// After re-creation, the constructor that sets instance never ran, so the host is taken
		// from getActivity; the cast requires a MainMenuView host.
		if (instance == null)
			instance = (MainMenuView) getActivity();
		init(view);
		// The null check covers the empty-constructor path and the early return in the login
		// check, where no dialog was made.
		if (pDialog != null && pDialog.isShowing())
		{
			pDialog.dismiss();
		}
	}
//******************************************************************************************************************************//	

	private void init(View rootView)
	{
		menuNames=getResources().getStringArray(R.array.travelServicesArray);
		lVTravelServices=(ListView)rootView.findViewById(R.id.lVTravelServices);
		menuBeans=Config.createMainMenu(instance,menuNames,mainMenuImg);
		try
		{
		// The empty-constructor path never runs the constructor's login check, so it is repeated
		// here; the list is still built and bound afterwards.
		if(GlobalData.loginData==null)
		{
			instance.finish();
		}
		}
		      		catch(Exception e) {e.printStackTrace();}
		menuAdapter = new MainMenuAdapter(instance,0,menuBeans);
		lVTravelServices.setAdapter(menuAdapter);
		lVTravelServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position 0 opens hotels and clears isFromAccomdation, 1 opens insurance, 2 opens
				// advisory and sets advisoryOutside, 3 opens flights, 4 opens forex; any other
				// position does nothing.
				if(position==0)
				{
					GlobalData.isFromAccomdation=false;
					Intent intent=new Intent(instance, HotelsMainView.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
				else if(position==1)
				{
					Intent intent=new Intent(instance, TravelInsuranceMain.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
				
				else if(position==2)
				{
					GlobalData.advisoryOutside=true;
					Intent intent=new Intent(instance, TravelAdvisoryMain.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
				else if(position==4)
				{
					Intent intent=new Intent(instance,ForexMainActivity.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
				else if(position==3)
				{
					Intent intent = new Intent(instance, FlightsMainView.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
			}
		});
	}	

}
