/*
 * Hosts the hotel flow as fragments swapped into frame_containerHotels. displayView maps a screen
 * number to a new fragment and records it in showView, and onBackPressed uses showView to choose
 * the previous screen, because transactions are not added to a back stack. onStart checks for
 * login data and builds the first screen only once per activity instance. onCreateView leaves
 * platform map fragments to the Activity so that HotelDetails can find them.
 */
package com.alrolia.hotels;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.bookinghistory.HotelCancelFragment;
import com.alrolia.bookinghistory.HotelConfirmationBooking;
import com.alrolia.bookinghistory.HotelHistoryFrag;
import com.alrolia.bookinghistory.PreviewTicketFrag;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.HotelBookRecord;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapFragment;

import java.util.ArrayList;

public class HotelsMainView extends FragmentActivity {

	private SweetAlertDialog pDialog;
	/**
	 * Number of the screen on display, as passed to displayView; onBackPressed reads it.
	 */
	private int showView = 0;

	/**
	 * True only while view 0 is on display; pressing back there leaves the activity.
	 */
	private boolean isMainView = false;

	/**
	 * Instance field, so a recreated activity runs init again.
	 */
	private boolean isInitialised = false;

	public Boolean isVisa = false;

	public static String embId = "";
	public static Boolean isVisaType = false;

	/**
	 * It is used to initialize Main view with Homepage view
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelsmainview);

	}

	@Override
	protected void onStart() {

		// Runs on every return to this activity; init builds the start screen only the first time.
		super.onStart();

		try {

			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

		} catch (Exception e) {
			e.printStackTrace();

		}

		// The code after closeApp still runs in this call.
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
		}

		if (!isInitialised) {
			isInitialised = true;
			init();
		}

		// Fragment setup in init is only committed here, so the dialog is dismissed at the end of
		// onStart.
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * HotelDetails' map is a platform fragment, which this support library would take for one of
	 * its own; left to the Activity, it goes to getFragmentManager(), where HotelDetails looks.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name) && MapFragment.class.getName().equals(
				attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))) {
			return null;
		}
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * It is used to initialize control objects with their respetive layout
	 * controls
	 */
	private void init() {

		// Starts at view 1 (BookHotel) when arriving from the accommodation flow, otherwise at
		// view 0 (HotelBooking).
		if (GlobalData.isFromAccomdation) {

			displayView(1, null, "");

		} else {
			displayView(0, null, "");
		}

		try {

			// Ad loading errors are caught so that they cannot stop startup.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by onBackPressed so the next displayView slides in from the left, then cleared there.
	 */
	private boolean isBackPressed = false;
	/**
	 * Together with showView 1, makes back leave the activity.
	 */
	boolean isFromAccomodation = false;

	/**
	 * Shows the particular view based on parameter pass
	 * 
	 * @param position
	 */
	public void displayView(int position, Object object, String hotelImage) {

		// These are reset before the switch; an unknown number leaves fragment null, logs an error
		// and keeps the current fragment, while showView stays 0.
		Fragment fragment = null;
		showView = 0;
		isMainView = false;

		switch (position) {
		case 0:
			showView = 0;
			isMainView = true;
			fragment = new HotelBooking(this, this);
			break;
		case 1:
			showView = 1;

			try {
				// A null or empty image name becomes "" before BookHotel gets it.
				if (hotelImage == null || hotelImage.equalsIgnoreCase("")) {
					hotelImage = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				hotelImage = "";
			}

			fragment = new BookHotel(this, this, hotelImage);
			break;
		case 2:
			showView = 2;
			fragment = new Hotels(this, this);
			break;
		case 3:
			showView = 3;
			fragment = new HotelDetails(this, this);
			break;
		case 4:
			showView = 4;
			fragment = new HotelConfirmation(this, this);
			break;
		case 5:
			showView = 5;
			fragment = new HotelPayment(this, this);
			break;
		case 6:
			showView = 6;
			fragment = new Applicants(this, this);
			break;
		case 7:
			showView = 7;
			fragment = new HotelCancelFragment(this, this);
			break;
		case 8:
			showView = 8;
			fragment = new HotelHistoryFrag(this, this);
			break;
		case 9:
			showView = 9;
			// For view 9 the object must be a HotelBookRecord, and for view 10 a String URL, or
			// the cast throws.
			HotelBookRecord record = (HotelBookRecord) object;
			fragment = new HotelConfirmationBooking(this, this, record);
			break;
		case 10:
			showView = 10;
			String url=(String) object;
			fragment = new PreviewTicketFrag(this, this, url, hotelImage);
			break;
		default:
			break;
		}

		if (fragment != null) {

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			if (isBackPressed) {
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,
						R.anim.exit_to_right);
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left);
			}

			// Replace without addToBackStack, so the system back stack has no fragments and
			// onBackPressed works out the previous screen itself.
			fragmentTransaction.replace(R.id.frame_containerHotels, fragment)
					.commit();

		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	/**
	 * It is used to perform actions or call the Activity's method when Back
	 * Button pressed
	 */
	@Override
	public void onBackPressed() {

		isBackPressed = true;

		// Clears the family list and hands back to the system, which leaves the activity.
		if (isFromAccomodation && showView == 1) {

			GlobalData.families = new ArrayList<>();
			super.onBackPressed();
		}

		// Back map: 1 goes to 0, 2 to 1, 3 to 6 or 2 depending on BookHotel.isApplicants, 4 and 5
		// to 3, 6 to 1, 7 and 8 to 0, and 9 and 10 to 8.
		if (isMainView && showView == 0) {
			GlobalData.families = new ArrayList<>();
			super.onBackPressed();

		} else if (showView == 1) {
			displayView(0, "", "");
		} else if (showView == 2) {
			displayView(1, "", "");
		} else if (showView == 3) {

			if (BookHotel.isApplicants) {
				displayView(6, "", "");
			} else {
				displayView(2, "", "");
			}
		} else if (showView == 4) {
			displayView(3, "", "");
		} else if (showView == 5) {
			displayView(3, "", "");
		} else if (showView == 6) {
			displayView(1, "", "");
		} else if (showView == 8 || showView == 7) {

			displayView(0, "", "");
		} else if (showView == 10 || showView == 9) {

			displayView(8, null, "");
		}

	}

}
