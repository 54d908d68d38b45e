/*
 * Hosts the booking history screens in one activity, swapping fragments into a single container
 * and mapping the back key to the previous screen. onCreate fills the user logo and picks the
 * first screen from MainMenuView.historyCount, and the menu fragment then calls displayView with a
 * position number. displayView records in showView and isMainView what is on screen, and
 * onBackPressed reads those two fields to choose the next position or leave the activity.
 * isBackPressed, set by onBackPressed, decides the slide direction of the next fragment
 * displayView builds.
 */
package com.alrolia.bookinghistory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BookingHistoryActivity extends FragmentActivity {
	public static String embId = "";
	/**
	 * isHotel is read by onBackPressed to choose where back goes from the preview screen.
	 */
	public static Boolean isVisaType = false, isHotel = false;
	private ImageView iVBookingHistoryUserLogo;
	public TextView tVBookingHistoryTopHeading;
	private SweetAlertDialog pDialog;
	/**
	 * The position of the non-main screen now showing, or 0 while a main screen is up;
	 * onBackPressed maps it to the screen to return to.
	 */
	private int showView = 0;
	/**
	 * True while the menu (position 0) or insurance history (position 3) is shown, so back leaves
	 * the activity instead of changing fragment.
	 */
	private boolean isMainView = false;
	public Boolean isVisa = false;
	/**
	 * Set on each back press and cleared by the next displayView that builds a fragment, so that
	 * transaction slides in from the left instead of the right.
	 */
	private boolean isBackPressed = false;

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The banner request is rebuilt on every resume with the emulator as a test device;
			// any failure, such as no adView in the layout, is only printed.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookinghistory);
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
		}
		// dialog type 5: progress
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();

		init();
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	private void init() {
		iVBookingHistoryUserLogo = (ImageView) findViewById(R.id.iVBookingHistoryUserLogo);
		tVBookingHistoryTopHeading = (TextView) findViewById(R.id.tVBookingHistoryTopHeading);

		// A cached drawable wins; otherwise the thumbnail URL is loaded through ImageLoaderFull,
		// and with neither the logo stays as laid out.
		if (GlobalData.UserImg != null) {
			iVBookingHistoryUserLogo
					.setImageDrawable(GlobalData.UserImg);
		} else if (GlobalData.loginData.getThumbnailUrl() != null) {
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(this);
			ProgressBar bar = new ProgressBar(this);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					iVBookingHistoryUserLogo);
		}
		// historyCount 1 opens the booking history menu and 2 opens insurance history; any other
		// value leaves the container empty.
		if (MainMenuView.historyCount == 1) {
			displayView(0);
		} else if (MainMenuView.historyCount == 2) {
			displayView(3);

		}
	}

	public void displayView(int position) {
		// update the main content by replacing fragments
		Fragment fragment = null;
		// Both flags and the heading are reset before the switch, so each case sets only what
		// applies to it.
		showView = 0;
		isMainView = false;
		tVBookingHistoryTopHeading.setText(getResources().getString(
				R.string.bookingHistoryLabel));
		switch (position) {
		case 0:
			isMainView = true;
			fragment = new BookingHistoryMenu(this, this);
			break;
		case 2:
			showView = 2;
			tVBookingHistoryTopHeading.setText("Preview");
			fragment = new PreviewTicketFrag(this, this);
			break;
		case 3:
			isMainView = true;
			tVBookingHistoryTopHeading.setText("Insurance History");
			fragment = new InsuranceHistoryFrag(this, this);
			break;
		// Positions 1, 4 and 5 build no fragment. The current fragment stays on screen while
		// showView changes what back does.
		case 1:
			showView = 1;
			break;
		case 4:
			showView = 4;
			break;
		case 5:
			showView = 5;
			break;
		case 6:
			showView = 6;
			tVBookingHistoryTopHeading.setText("My Prefrences");
			fragment = new HotelPrefFragment(this, this);
			break;
		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// Clearing the flag here keeps the left-entering slide to the one transition caused by
			// the back press.
			if (isBackPressed) {
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,
						R.anim.exit_to_right);
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left);
			}

			fragmentTransaction.replace(R.id.frame_containerBookingHistory,
					fragment).commit();
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}

	}

	@Override
	public void onBackPressed() {
		// Example: on hotel preferences (showView 6) back calls displayView(0), which rebuilds the
		// menu sliding in from the left; on the menu itself families is emptied and the default
		// back handling runs, as no transaction is added to the back stack.
		isBackPressed = true;
		if (isMainView) {
			GlobalData.families = new ArrayList<>();
			super.onBackPressed();
		} else if (showView == 1) {
			displayView(0);
		} else if (showView == 2) {
			// From the preview, hotel bookings go back to position 1 and others to position 3,
			// insurance history.
			if (isHotel) {
				displayView(1);
			} else {
				displayView(3);
			}
		} else if (showView == 3) {
			displayView(2);
		} else if (showView == 4) {
			displayView(3);
		} else if (showView == 5 || showView == 6 || showView == 7) {
			displayView(0);
		}
	}

}
