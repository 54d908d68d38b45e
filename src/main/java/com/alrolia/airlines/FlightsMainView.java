/*
 * Hosts the flight booking flow in one frame by swapping fragments. displayView maps a position
 * code to the booking, search, flight board, detail pager or payment fragment, or for code 5
 * starts the itinerary activity. It also sets the heading, the user image and which header bar is
 * visible. The current code is kept in showView so onBackPressed can step back one screen: search
 * and board go to booking, the detail pager to the board, payment to the detail pager, and booking
 * exits. Entering the detail pager saves the airline caller, the result lists and the clicked
 * position, which the payment, itinerary and back paths reuse. A local broadcast named
 * "invokeDisplayView" opens payment with lists carried in the intent.
 */
package com.alrolia.airlines;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FlightsMainView extends FragmentActivity {
	/**
	 * Last fragment built by displayView; each call commits it into frame_container.
	 */
	private Fragment fragment = null;
	private LinearLayout llFlightDetailHeader, llHomeTravelService;
	private ImageView imgViewUser;
	/**
	 * Set by onBackPressed just before it calls displayView; the next transaction for a non-zero
	 * position consumes it to slide the screen in from the left.
	 */
	private boolean isBackPressed;
	public TextView  textViewLastUpdatedDate;
	private TextView tVTravelServiceHeading;
	/**
	 * showView : 0 = Book Flight fragment, 1 = Search Flight Fragment, 2 =
	 * Flight Dashboard Fragment, 3 = FlightDetailPager Fragment, 4 =
	 * FlightPayment
	 */
	private int showView = 0;
	/**
	 * Pager position clicked when the detail pager was last opened; back from payment reopens the
	 * pager at it.
	 */
	private int backPositionRevokePager = 0;
	private TextView tvFlightApplicant, tvFlightSourceDestination,
			tvFlightToFromDate, tvFlightLinkStatus;

	/**
	 * Saved when the detail pager opens. Payment and itinerary take the caller from here rather
	 * than from their airlines argument.
	 */
	private CallersAirlines airlineList;
	/**
	 * Result lists saved with the caller, so back from payment can rebuild the detail pager.
	 */
	private ArrayList<ArrayList<SearchedFlightBean.Information>> backupListAirline;

	@Override
	protected void onResume() {
		super.onResume();
		try {
			
			AdView mAdView = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_main);
		// Later screens read GlobalData.loginData for the thumbnail URL, so missing login data
		// sends the app to closeApp.
		if (GlobalData.loginData == null)
			FunctionHelper.closeApp(FlightsMainView.this);
		// Clears the cached user image, so the screens below load the thumbnail from loginData
		// until the image is set again.
		GlobalData.UserImg = null;
		tVTravelServiceHeading = (TextView) findViewById(R.id.tVTravelServiceHeading);
		tVTravelServiceHeading.setText("Book a Flight");
		imgViewUser = (ImageView) findViewById(R.id.ivTravelServiceMenuUser);

		textViewLastUpdatedDate = (TextView) findViewById(R.id.textViewLastUpdatedDate);
		try {
			// Pattern gives day, abbreviated month name, four-digit year and 24-hour time,
			// formatted in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			textViewLastUpdatedDate.setText("Last Updated: "
					+ currentDateandTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		llFlightDetailHeader = (LinearLayout) findViewById(R.id.llFlightDetailHeader);
		llHomeTravelService = (LinearLayout) findViewById(R.id.llHomeTravelService);
		tvFlightApplicant = (TextView) findViewById(R.id.tvFlightApplicant);
		tvFlightSourceDestination = (TextView) findViewById(R.id.tvFlightSourceDestination);
		tvFlightToFromDate = (TextView) findViewById(R.id.tvFlightToFromDate);
		tvFlightLinkStatus = (TextView) findViewById(R.id.tvFlightLinkStatus);

		// Starts on booking with no airline caller; -1 marks no clicked position and no
		// detail-flight source.
		displayView(0, null, null, null, -1, null, -1); // 0 = Book flight
														// fragment.

		LocalBroadcastManager.getInstance(this).registerReceiver(
				invokeDisplayView, new IntentFilter("invokeDisplayView"));

	}
	

	/**
	 * Updates only the header fields whose argument is non-null, so callers can change one line
	 * and keep the others.
	 */
	public void setFlightDetailHeader(String applicant_name,
			String source_destination, String tofromdate, String link_status) {
		if (applicant_name != null) {
			tvFlightApplicant.setText(applicant_name);
		}
		if (source_destination != null) {
			tvFlightSourceDestination.setText(source_destination);
		}
		if (tofromdate != null) {
			tvFlightToFromDate.setText(tofromdate);
		}
		if (link_status != null) {
			tvFlightLinkStatus.setText(link_status);
		}
	}

	/**
	 * Note: Use these position = 0 for BookFlight Fragment. = 1 for
	 * SearchFlight Fragment. = 2 for DisplayFlightDashboard Fragment. = 3 for
	 * FlightDetailPager Fragment. = 4 for FlightPayment Fragment. = 5 for
	 * FlightItinerary Activity.
	 **/
	public void displayView(
			int position,
			CallersAirlines airlines,
			ArrayList<ArrayList<SearchedFlightBean.Information>> mInformations,
			ArrayList<SearchedFlightBean.Information> mInformation,
			int clicked_position, String pnr_status, int from_detailFlight) {
		// update the main content by replacing fragments
		textViewLastUpdatedDate.setVisibility(View.VISIBLE);
		switch (position) {
		case 0: // Book Flight
			imgViewUser.setImageDrawable(getResources().getDrawable(
					R.drawable.visaport));
			// Booking starts with an empty global families list, which onBackPressed also clears.
			GlobalData.families.clear();
			showView = 0;
			tVTravelServiceHeading.setText("Book a Flight");
			fragment = new BookFlight(FlightsMainView.this, FlightsMainView.this, airlines);
			llFlightDetailHeader.setVisibility(View.GONE);
			llHomeTravelService.setVisibility(View.VISIBLE);
			break;
		case 1: // Search Flight
			showView = 1;
			tVTravelServiceHeading.setText(getResources().getString(
					R.string.flight));
			// Uses the cached image when present. Otherwise it loads the login thumbnail, if it
			// has a URL, into imgViewUser with a new loader and progress bar. Cases 2 to 5 repeat
			// this step.
			if (GlobalData.UserImg != null) {
				imgViewUser.setImageDrawable(GlobalData.UserImg);
			} else {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(
							FlightsMainView.this);
					ProgressBar bar = new ProgressBar(FlightsMainView.this);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(
							GlobalData.loginData.getThumbnailUrl(),
							imgViewUser);
				}

			}
			fragment = new SearchFlight(FlightsMainView.this, FlightsMainView.this, airlines);
			llFlightDetailHeader.setVisibility(View.GONE);
			llHomeTravelService.setVisibility(View.VISIBLE);
			// Search is the only case that hides the last-updated line; every call first makes it
			// visible again.
			textViewLastUpdatedDate.setVisibility(View.GONE);
			break;
		case 2: // Flight Board
			if (GlobalData.UserImg != null) {
				imgViewUser.setImageDrawable(GlobalData.UserImg);
			} else {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(
							FlightsMainView.this);
					ProgressBar bar = new ProgressBar(FlightsMainView.this);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(
							GlobalData.loginData.getThumbnailUrl(),
							imgViewUser);
				}
			}
			showView = 2;
			tVTravelServiceHeading.setText("Flight Board");
			fragment = new DisplayFlightDashBoard(FlightsMainView.this,
					FlightsMainView.this, airlines);
			llFlightDetailHeader.setVisibility(View.GONE);
			llHomeTravelService.setVisibility(View.VISIBLE);
			break;
		case 3: // Flight Detail Pager
			if (GlobalData.UserImg != null) {
				imgViewUser.setImageDrawable(GlobalData.UserImg);
			} else {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(
							FlightsMainView.this);
					ProgressBar bar = new ProgressBar(FlightsMainView.this);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(
							GlobalData.loginData.getThumbnailUrl(),
							imgViewUser);
				}
			}
			showView = 3;
			airlineList = airlines;
			backupListAirline = mInformations;

			// A null list is passed on as null; otherwise the same list object is handed to the
			// pager.
			ArrayList<ArrayList<SearchedFlightBean.Information>> _mInformations = null;
			if (mInformations != null) {
				_mInformations = mInformations;
			}

			// Kept so that back from payment can reopen the pager at the same item.
			backPositionRevokePager = clicked_position;
			fragment = new FlightDetailPagerFragment(FlightsMainView.this,
					FlightsMainView.this, airlineList, _mInformations,
					clicked_position);
			llFlightDetailHeader.setVisibility(View.VISIBLE);
			llHomeTravelService.setVisibility(View.GONE);
			break;

		case 4: // FlightPayment
			if (GlobalData.UserImg != null) {
				imgViewUser.setImageDrawable(GlobalData.UserImg);
			} else {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(
							FlightsMainView.this);
					ProgressBar bar = new ProgressBar(FlightsMainView.this);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(
							GlobalData.loginData.getThumbnailUrl(),
							imgViewUser);
				}
			}
			showView = 4;
			// The broadcast path passes null for airlines, so payment relies on the caller saved
			// by case 3; the single-list argument is what the payment fragment receives.
			CallersAirlines _airline = airlineList;

			tVTravelServiceHeading.setText("Payment");
			fragment = new FlightPayment(FlightsMainView.this,
					FlightsMainView.this, _airline, mInformation);
			llFlightDetailHeader.setVisibility(View.GONE);
			llHomeTravelService.setVisibility(View.VISIBLE);
			break;
		case 5: // FlightItinerary
			CallersAirlines airline = airlineList;

			if (GlobalData.UserImg != null) {
				imgViewUser.setImageDrawable(GlobalData.UserImg);
			} else {
				if (GlobalData.loginData.getThumbnailUrl() != null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(
							FlightsMainView.this);
					ProgressBar bar = new ProgressBar(FlightsMainView.this);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(
							GlobalData.loginData.getThumbnailUrl(),
							imgViewUser);
				}

			}

			// Builds the header bean from the saved caller. Cities come from its source and
			// destination beans and the currency from its flight bean. Dates and destinations come
			// from the first object of the JSON array stored under the "searchingData" parameter.
			// A parse failure is caught and leaves only those four fields unset.
			FlightDetailHeaderBean bean = new FlightDetailHeaderBean();
			bean.setDestinationCountry(airline.get_destinationBean().getCity());
			bean.setSourceCountry(airline.get_sourceBean().getCity());

			try {
				// Only the pair named "searchingData" is parsed; the local strings are reset for
				// each pair and reach the bean only on a match, so later pairs do not clear them.
				for (NameValuePair nvPair : airline.getmList()) {
					String fromDate = "";
					String fromDestination = "";
					String toDate = "";
					String toDestination = "";
					if (nvPair.getName().equals("searchingData")) {
						JSONArray mJsonObject = new JSONArray(nvPair.getValue()
								.toString());
						JSONObject obj = mJsonObject.getJSONObject(0);
						fromDate = obj.getString("fromDate");
						fromDestination = obj.getString("fromDestination");
						toDate = obj.getString("toDate");
						toDestination = obj.getString("toDestination");

						bean.setFromDestination(fromDestination);
						bean.setToDestination(toDestination);
						bean.setFormDate(fromDate);
						bean.setToDate(toDate);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			bean.setCurrency(airline.getmFlightBean().getCurrency());

			try {
				// Hands the result lists, header bean, PNR status, detail-flight flag and pager
				// position to FlightItinerary as extras, then resets this screen to the general
				// header bar.
				Intent it = new Intent(FlightsMainView.this,
						FlightItinerary.class);
				it.putExtra("list_list_informations", mInformations);
				it.putExtra("list_informations", mInformation);
				it.putExtra("airline", bean);
				it.putExtra("pnr_status", pnr_status);
				it.putExtra("from_flight_detail", from_detailFlight);
				it.putExtra("pager_clicked_position", clicked_position);
				startActivity(it);
				overridePendingTransition(R.anim.enter_from_right,
						R.anim.exit_to_left);
				llFlightDetailHeader.setVisibility(View.GONE);
				llHomeTravelService.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

		// The onCreate call to displayView sets this field, so it stays non-null on later calls.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// Booking is shown without a custom animation; other positions slide in from the
			// right, or from the left when reached through back.
			if (position != 0) {
				if (isBackPressed) {
					isBackPressed = false;
					fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
				} else {
					fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
				}
			}
			// commitAllowingStateLoss lets the replace go through even after state is saved, for
			// example when the broadcast arrives while the activity is stopped. The cost is that
			// the change may be lost if the activity is later restored.
			fragmentTransaction.replace(R.id.frame_container, fragment)
					.commitAllowingStateLoss();
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onBackPressed() {
		// The families list is cleared on every back press before routing.
		if (GlobalData.families != null)
			GlobalData.families.clear();
		isBackPressed = true;
		// The itinerary is a separate activity and sets no showView, so showView keeps the value
		// of the screen it was opened from.
		switch (showView) {
		case 0: // Book Flight Fragment.
			super.onBackPressed();
			break;
		case 1: // Search Flight Fragment.
			displayView(0, airlineList, null, null, -1, null, -1);
			break;
		case 2: // Flight Dashboard Fragment
			displayView(0, airlineList, null, null, -1, null, -1);
			break;
		case 3: // Flight Detail Pager
			// Back from the pager rebuilds the board from the flight bean's lists held by the
			// saved caller.
			displayView(
					2,
					airlineList,
					airlineList.getmFlightBean().getmInformations(),
					null,
					-1, null, -1);
			break;
		case 4: // Payment Fragment.
			displayView(3, airlineList, backupListAirline,
					null, backPositionRevokePager, null, -1);
			break;
		}
	}

	/**
	 * Reads the two optional serializable lists, leaving each null when absent, and opens payment
	 * with from_detailFlight set to 0.
	 */
	BroadcastReceiver invokeDisplayView = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {

			// Both runnables post to this activity's UI thread, so displayView and its fragment
			// transaction run there.
			runOnUiThread(new Runnable() {
				public void run() {
					FlightsMainView.this.runOnUiThread(new Runnable() {
						public void run() {

							Log.d("Broadcast revoke", "Fire!!!");

							ArrayList<ArrayList<SearchedFlightBean.Information>> _mInformations = null;
							ArrayList<SearchedFlightBean.Information> mInformation = null;

							if (intent
									.getSerializableExtra("list_list_informations") != null) {
								_mInformations = (ArrayList<ArrayList<SearchedFlightBean.Information>>) intent
										.getSerializableExtra("list_list_informations");
							}

							if (intent.getSerializableExtra("list_informations") != null) {
								mInformation = (ArrayList<SearchedFlightBean.Information>) intent
										.getSerializableExtra("list_informations");
							}

							displayView(4, null,
									_mInformations,
									mInformation,
									-1, null, 0); // Call Flight Payment fragment.
						}
					});

				}
			});

		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters before super so no later broadcast reaches this instance.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				invokeDisplayView);
		super.onDestroy();
	}

}
