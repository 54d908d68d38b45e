/*
 * Hosts the travel advisory screens as fragments swapped into one container, and tracks which
 * screen is showing so the back button can step back through them. displayView builds the fragment
 * for screen index 0 to 3 and records that index in showView. It also saves the arguments of the
 * threat assessment screen (2) so that leaving the factbook screen (3) can rebuild it.
 * onBackPressed reads showView and isMainView to choose the previous screen or to finish the
 * activity. It sets isBackPressed so that the next transaction slides in from the left.
 */
package com.alrolia.traveladvisory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.CityAdvisoryData;
import com.alrolia.model.CountryAdvisory;
import com.alrolia.model.CountryAdvisoryRoot;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TravelAdvisoryMain extends FragmentActivity {  
	/**
	 * Index of the current screen, 0 to 5; only 0 to 3 create a fragment.
	 */
	private int showView=0;
	/**
	 * isBackPressed is set by onBackPressed and reset by the next displayView, so the reverse
	 * animation is used for one transaction only; isMainView is true only while screen 0 shows.
	 */
	private boolean isBackPressed, isMainView = false;
	/**
	 * Last arguments given to screen 2, kept so that backing out of screen 3 can show it again
	 * with the same data.
	 */
	private ArrayList<CityAdvisoryData> lastCityAdvisoryData;
	private CountryAdvisory lastCountryMainData;
	private ArrayList<CountryAdvisoryRoot.AdvisoryType> lastAdvisoryType;
	public Boolean isVisa = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traveladvisory);
		if ( GlobalData.loginData == null ) {
			FunctionHelper.closeApp( this );
		}
		SweetAlertDialog pDialog = null;
		try {
			// 5: progress dialog type
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// init runs synchronously, so the dialog is dismissed right after the first fragment
		// transaction is committed.
		init(); 

		if(pDialog.isShowing())
			pDialog.dismiss();
	}

	private void init() {
		try
		{
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
			mAdView.loadAd(adRequest);
		}catch (Exception e) {
			e.printStackTrace();
		}

		// advisoryOutside picks the first screen: the citizen matrix (0) or the detailed matrix
		// (1). A new visit starts at the "all" region, however the last one ended.
		CitizenThreatMatrix.pos = 0;
		if (GlobalData.advisoryOutside)
			displayView(0,  null, null, null, null);
		else
			displayView(1,  null, null, null, null);
	}

	public void displayView(int position,ArrayList<CityAdvisoryData> cityAdvisoryData,CountryAdvisory countryMainData, ArrayList<CountryAdvisoryRoot.AdvisoryType> advisoryType, String citizenship) {
		
		Fragment fragment = null;  
		// Reset first, so an unknown position leaves showView at 0 and isMainView false.
		showView=0;
		isMainView = false;
		switch (position) {
		case 0:
			isMainView = true; 
			showView=0;
			fragment = new CitizenThreatMatrix(TravelAdvisoryMain.this , TravelAdvisoryMain.this);
			break;
		case 1:
			showView=1;
			fragment = new DetailedThreatMatrix(TravelAdvisoryMain.this , TravelAdvisoryMain.this);
			break;
		case 2:
			showView=2;
			lastCityAdvisoryData = cityAdvisoryData;
			lastCountryMainData = countryMainData;
			lastAdvisoryType = advisoryType;
			fragment = new ThreatAssesment(TravelAdvisoryMain.this , TravelAdvisoryMain.this , cityAdvisoryData , countryMainData, advisoryType);
			break;
		case 3:
			showView=3;
			fragment = new WorldFactbook(TravelAdvisoryMain.this , TravelAdvisoryMain.this , citizenship);
			break;
		// Positions 4 and 5 set showView but create no fragment, so the error is logged and the
		// current fragment stays.
		case 4:
			showView=4;
			break;
		case 5:
			showView=5;
			break;
		default:
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// A back navigation slides in from the left; every other change slides in from the
			// right.
			if (isBackPressed) {
				isBackPressed = false;
				transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
			}
			else
				transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
			transaction.replace(R.id.frame_containerTravelAdvisory, fragment).commit();
		} else
			Log.e("MainActivity", "Error in creating fragment");
	}
	@Override
	public void onBackPressed() {  
		isBackPressed = true;
		// Leaving screen 0 clears the static selection in CitizenThreatMatrix, so the next visit
		// starts with no nation and the first region.
		if ( this.isMainView ) {
			CitizenThreatMatrix.nation = null;
			CitizenThreatMatrix.pos = 0;
			isMainView = false;
			this.finish();
		}
		else if(showView==1)
		{
			// Screen 1 goes back to screen 0 only when screen 0 was the entry screen; otherwise
			// screen 1 was first, so the activity closes and EmbassyMainView is flagged to show
			// its main view.
			if (GlobalData.advisoryOutside){
			displayView(0,null, null, null, null);
			showView=0;
			}
			else{
				showView=0;
				EmbassyMainView.isMainView = true;
				this.finish();
			}
		}
		else if(showView==2)
		{
			displayView(1, null, null, null, null);
			showView=1;
		}
		else 
			if(showView==3)
			{
				// Rebuilds screen 2 from the saved arguments; citizenship is null because only
				// screen 3 uses it.
				displayView(2, lastCityAdvisoryData, lastCountryMainData, lastAdvisoryType, null);
				showView=2;
			}
			else
			{
				// Screen indexes 4 and 5 end here and close the activity.
				this.finish();
				EmbassyMainView.isMainView = true;
			}
	}	
}
