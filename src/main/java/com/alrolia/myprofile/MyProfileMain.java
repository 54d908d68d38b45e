/*
 * Hosts the profile screens in a single container and shows one fragment at a time, picked by the
 * position number passed to displayView; the fragments call displayView themselves to move between
 * screens. displayView records in showView the key that onBackPressed uses to choose the parent
 * screen, and in isMainView whether the menu is showing. isMyDoc remembers which document list was
 * opened last. The travel document chosen for the preview at position 7 is kept here through
 * setTravelDoc.
 */
package com.alrolia.myprofile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.MyDocumentsResponse;
import com.alrolia.model.MyTravelDocumentsResponce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyProfileMain extends FragmentActivity {

	/**
	 * Back-navigation key written by displayView. Positions 0 and any unmatched position leave it
	 * at -1; onBackPressed maps the other values to a parent position.
	 */
	private int showView = 0;
	private boolean isMainView = false;
	public boolean isMyDoc = false;
	/**
	 * onBackPressed sets this just before calling displayView, and displayView clears it once a
	 * fragment is committed, so only that one swap slides left to right.
	 */
	private boolean isBackPressed = false;
	
	private MyTravelDocumentsResponce travelDocument;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(GlobalData.loginData == null)
		{
			FunctionHelper.closeApp(MyProfileMain.this);
		}
		setContentView(R.layout.activity_travelinsurance);

		init();
	}
	private void init(){
		displayView(0,null);
		// load Ad 
		try {
			// Look up the AdView as a resource and load a request.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// A missing view or a failed ad load is caught and printed, so the profile screens
			// still show. The emulator is registered as a test device.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();

			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayView(int position,MyDocumentsResponse documentsResponse) {
		// update the main content by replacing fragments
		Fragment fragment = null;
		showView = -1;

		isMainView = false;
		switch (position) {
			case 0:
				isMainView = true;
				fragment = new MyProfileFrag(MyProfileMain.this,this);
				break;
			case 1:
				showView = 1;
				isMyDoc = false; 
				fragment = new MyTravelDocuments(MyProfileMain.this,this);
				break;
			case 2:
				showView = 1;
				fragment = new MyDetails(MyProfileMain.this,this);
				break;
			case 3:
				isMyDoc = true; 
				showView = 3;
				fragment = new MyDocuments(MyProfileMain.this,this);
				break;
				case 4:
					showView = 1;
					fragment = new MyAddresses(MyProfileMain.this,this);
					break;
				case 5:
					showView = 1;
					fragment = new MyContacts(MyProfileMain.this,this);
					break;
				case 6:
					showView = 1;
					fragment = new MyFamily(MyProfileMain.this,this);
					break;
			case 7:
				showView = 2;
				fragment = new TravelDocumentPreview(MyProfileMain.this,this);
				break;
				
				case 8:
					showView = 1;
					fragment = new MyDocumentMenu(MyProfileMain.this,this);
					break;
					
					case 9:
						showView = 9;
						fragment = new MyAddressDetail(MyProfileMain.this,this);
						break;	
						case 10:
							// Position 10 only records its key and builds no fragment, so the
							// current screen stays and the error below is logged.
							showView = 10;
							break;	
							case 11:
							showView = 11;
							fragment = new PreviewDoc(MyProfileMain.this,this);
							break;
						case 12:
							showView = 12;
							// Only this screen uses documentsResponse; every other position
							// ignores it, which is why callers pass null.
							fragment = new PersonalInfo(MyProfileMain.this,documentsResponse);
							break;	
							
							
			default:
				break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			if(isBackPressed){
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
			}else{
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
			}
			// replace drops whatever fragment is in the container and nothing is added to a back
			// stack, so going back depends entirely on onBackPressed.
			fragmentTransaction.replace(R.id.frame_containerTravelInsurance, fragment).commit();
			
			
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	@Override
	public void onBackPressed() {
		isBackPressed = true;
		if(isMainView){
			// Back leaves the activity only from the menu.
			super.onBackPressed();
		}else{
			if(showView == 1){
				displayView(0, null);
			}else if(showView == 2){
				displayView(1, null);
			}
			
			else if(showView == 3){
				displayView(8, null);
			}
			
			
			
			else if(showView == 9){
				displayView(4, null);
			}
			
		
			
			
			else if(showView == 11){
				// Opening position 3 sets isMyDoc and opening 1 clears it. For example, 3 then 11
				// goes back to 3, while 1 then 11 goes back to 1.
				if(isMyDoc)
				displayView(3, null);
				else
					displayView(1, null);	
			}
			/* FOR PERSONAL INFO  */
			else if(showView == 12){
				displayView(3, null);
				
			}
		}
	}
	/**
	 * MyTravelDocuments calls this with the tapped item before it asks for position 7.
	 */
	public void setTravelDoc(MyTravelDocumentsResponce travelDocument){
		this.travelDocument = travelDocument;
	}
	public MyTravelDocumentsResponce getTravelDocument(){
		return this.travelDocument;
	}
}
