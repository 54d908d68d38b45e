/*
 * Activity hosting the welcome screens. onCreate reads "type_of_news_flag" from the intent and
 * chooses the first screen: flag "2" shows SimpleNews with the "welcome_data" extra, and anything
 * else shows WelcomeMenu with "news_data". displayView swaps fragments into one container and
 * records showView and isMainView. onBackPressed reads those two fields to either step back one
 * screen or close the activity. A banner ad is also loaded.
 */
package com.alrolia.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.NewsDataResponce;
import com.alrolia.model.WelcomeMessageData;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Welcome extends FragmentActivity {

	/**
	 * Starts as "" so later equalsIgnoreCase calls have a value even when init cannot read the
	 * extra.
	 */
	private String typeOfNewsFlag = "";

	private SweetAlertDialog pDialog;

	private boolean isBackPressed;

	private int showView = 0;
	private boolean isMainView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);

		
		
		// closeApp is called, but onCreate keeps running afterwards.
		if(GlobalData.loginData==null){
			FunctionHelper.closeApp(Welcome.this);
		}
	
		

		try {
			pDialog = new SweetAlertDialog(Welcome.this,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Welcome Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// init runs synchronously on the UI thread, so the dialog is dismissed as soon as it
		// returns.
		init();
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}

	}

	private void init() {
		Intent intent = getIntent();
		try{
			if (intent != null) {

				// Missing extras or a missing key makes trim() or getExtras() throw
				// NullPointerException. The catch below then shows screen 0 with the flag still
				// "".
				this.typeOfNewsFlag = intent.getExtras()
						.getString("type_of_news_flag").trim();

			}

			// typeOfNewsFlag 2 for new release home page
			if(typeOfNewsFlag!=null)
			{

				if (typeOfNewsFlag.equalsIgnoreCase("2")) {

					displayView(1);
				} else {

					displayView(0);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			// This catch also covers failures inside displayView, in which case displayView(0)
			// runs a second time.
			displayView(0);
		}

		try {

			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	public void displayView(int position) {

		Fragment fragment = null;
		// Both fields are reset on every call so that they describe only the screen being shown.
		this.showView = 0;
		isMainView = false;
		switch (position) {
			case 0:

				ArrayList<NewsDataResponce> newsDataResponces = null;


				Intent intent = getIntent();
				if (intent != null) {
					// The unchecked cast yields null when the extra is absent, and WelcomeMenu
					// receives that null.
					newsDataResponces = (ArrayList<NewsDataResponce>) intent.getSerializableExtra("news_data");
				}
				isMainView = true;
				fragment = new WelcomeMenu(this,typeOfNewsFlag,newsDataResponces);
				break;
			case 1:

				WelcomeMessageData messageData = null;

				intent = getIntent();

				if (intent != null) {
					messageData = (WelcomeMessageData) intent.getSerializableExtra("welcome_data");
					// With flag "2" SimpleNews is the start screen, so back closes the activity.
					// Otherwise showView 1 makes back return to WelcomeMenu through
					// displayView(0).
					if (typeOfNewsFlag.equalsIgnoreCase("2")) {
						isMainView = true;
					} else {
						this.showView = 1;
					}
				}

				fragment = new SimpleNews(this, typeOfNewsFlag, messageData
				);
				break;
			case 2:

				// Cases 2 to 4 only set showView and create no fragment, so the error below is
				// logged and the current fragment stays. A later back press still steps down one
				// screen, for example from 2 to displayView(1).
				this.showView = 2;
				break;
			case 3:
				this.showView = 3;
				break;
			case 4:
				this.showView = 4;
				break;


			default:
				break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction =
					fragmentManager.beginTransaction();

			// The flag is consumed here, so only the transition triggered by a back press uses the
			// left-to-right animation.
			if (isBackPressed) {
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,
						R.anim.exit_to_right);

			} else {
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left);
			}

			// The transaction is not added to the back stack, so all back navigation between these
			// screens comes from onBackPressed.
			fragmentTransaction.replace(R.id.frame_containerWelcome,
					fragment).commit();

		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}

	}

	@Override
	public void onBackPressed() {
		// On a main view super is called, so the back key closes this activity. On other views
		// the flag makes the next displayView use the reverse animation.
		isBackPressed = true;
		if (!isMainView) {

			// Example: from SimpleNews with showView 1, back shows WelcomeMenu, which sets
			// isMainView to true, so the next back press closes the activity.
			if (showView == 1) {
				displayView(0);
			} else if (showView == 2) {
				displayView(1);
			} else if (showView == 3) {
				displayView(2);
			} else if (showView == 4) {
				displayView(3);
			}

		} else {
			super.onBackPressed();
		}
	}
}
