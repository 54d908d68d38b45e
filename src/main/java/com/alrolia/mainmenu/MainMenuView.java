/*
 * Hosts the signed-in user's main screens and swaps them into frame_container through
 * displayView(position), while some positions start separate activities instead. onCreate only
 * builds header references and fires the last-login request. The reply to that request, handled in
 * serviceCaller's onLogOut callback, decides what is shown first: an optional SecurityDialog, then
 * either the company picker or the main menu. Logout uses the same serviceCaller with isLastLogin
 * false, so the reply reaches JSONParser instead. The static showView, together with isMainView
 * and ispref, records where the user is, and onBackPressed reads them to pick the screen to return
 * to. showDialogAutoRefresh separately posts a refresh interval in seconds and stores it in
 * preferences.
 */
package com.alrolia.mainmenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.airlines.BookFlight;
import com.alrolia.company.CompaniesMenu;
import com.alrolia.company.CompaniesMenuList;
import com.alrolia.company.CompaniesSubMenu;
import com.alrolia.company.CompanyDetails;
import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasection.MyVisas;
import com.alrolia.embassy.visasection.PendingVisas;
import com.alrolia.embassy.visasection.SwipeDetector;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.messages.MessageMainMenu;
import com.alrolia.messages.MessageService;
import com.alrolia.model.LastLoginData;
import com.alrolia.model.LoginResponce.EmployeeDetails;
import com.alrolia.myprofile.MyProfileMain;
import com.alrolia.security.SecurityDialog;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Class MainMenuView.
 */
public class MainMenuView extends FragmentActivity implements SwipeDetector.onSwipeEvent {
	
	
	/** The relative layout1. */
	private RelativeLayout relativeLayout1,rlayHeaderLeftViewImg,rlayHeaderLeftView;
	
	/** The company menu and sub menu lists. */
	private CompaniesMenuList companiesMenuList,companiesSubMenuList;

	
	/** The fragment. */
	private Fragment fragment = null;
	
	/** The p dialog. */
	private SweetAlertDialog pDialog;
	
	/** The arg. */
	private String arg = "";
	
	/** The history count. */
	public static int historyCount = 0;
	
	/** The show view. */
	public static int showView = 0;
	
	/** The is visa enq. */
	public static Boolean isVisaEnq = false;
	
	/** The last login data. */
	public static LastLoginData lastLoginData = new LastLoginData();
	
	/** The l layheader one. */
	private LinearLayout llayHeaderOne,headerSetting,llayHeaderLeftView;
	
	/** The tv main menu view name. */
	public static TextView tVTopHeading,tVMainMenuViewName,tVEmbassyFinder;
	
	/** The r layheader one. */
	private RelativeLayout rlayHeaderOne;
	
	/** The is back pressed. */
	private boolean isBackPressed;
	
	/** The imager v log out. */
	private ImageView imageVLogOut,imgViewUser;
	
	/** The is main view. */
	boolean isMainView = false;
	
	/** The ispref. */
	boolean ispref = false;
	
	/** The is last login. */
	boolean isLastLogin = false;
	
	/** The l layheader. */
	private LinearLayout llayHeader;
	
	/** The employee details. */
	private EmployeeDetails mEmployeeDetails;
	
	/////////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		// Runs on every return to the activity, so the MessageService start, the user image load
		// and the ad request repeat each time. Calling startService on a running service only
		// delivers another start command.
		super.onResume();
		// A failure to start MessageService is printed and ignored, so the image and ad steps
		// below still run.
		try {
			Intent mService = new Intent(this, MessageService.class);
			startService(mService);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// onCreate sets GlobalData.UserImg to null. Unless some other code sets it again before
		// the first resume, this branch is skipped then, and the thumbnail is loaded from
		// loginData's URL instead.
		if (GlobalData.UserImg != null) {
			imgViewUser.setImageDrawable(GlobalData.UserImg);
		} else {
			
				
				try {
					// The image is loaded only when there is a thumbnail URL. Without one,
					// imgViewUser keeps whatever it showed before. The loader is given a fresh
					// ProgressBar before DisplayImage is called.
					if (GlobalData.loginData.getThumbnailUrl() != null) {
						ImageLoaderFull mImageLoader = new ImageLoaderFull(this);
						mImageLoader.intializeProgressBar(new ProgressBar(this));
						mImageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewUser);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// FIT_XY stretches the image to the view's bounds and ignores its aspect ratio. It
				// is applied whether or not a URL was loaded.
				imgViewUser.setScaleType(ScaleType.FIT_XY);
			
		}
		// Ad loading is wrapped so that a missing adView or a failed request only prints a stack
		// trace and never stops the resume.
		try {
			//Admob integration
			AdView mAdView = (AdView) findViewById(R.id.adView);
		    // addTestDevice(DEVICE_ID_EMULATOR) marks requests from an emulator as test requests.
		    // Requests from real devices are unaffected.
		    AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .build();
		    mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	/**
	 * The security dialog's map is a platform fragment, which this support library would take for
	 * one of its own; left to the Activity, it goes to getFragmentManager(), where the dialog looks.
	 */
	@Override
	public View onCreateView(String name, Context context, android.util.AttributeSet attrs) {
		// Only an exact match on the android:name attribute counts. A layout that names the map
		// class through the class attribute instead gets null here, fails the equals check and
		// goes on to the support path.
		if ("fragment".equals(name) && com.google.android.gms.maps.MapFragment.class.getName().equals(
				attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))) {
			return null;
		}
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * The first fragment is not shown from onCreate. It appears only once the last-login reply
	 * arrives and is routed in serviceCaller, so the content area stays empty until then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainmenu);
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
			
		}
		// Clearing the cached drawable makes the next onResume load the thumbnail from loginData's
		// URL, rather than reuse a drawable from earlier.
		GlobalData.UserImg = null;
	
		llayHeaderOne = (LinearLayout)findViewById(R.id.llayHeaderOne);
		rlayHeaderOne = (RelativeLayout)findViewById(R.id.rlayHeaderOne);
		tVTopHeading = (TextView) findViewById(R.id.tVMainMenuTopHeading);
		tVMainMenuViewName = (TextView)findViewById(R.id.tVMainMenuViewName);
		tVEmbassyFinder = (TextView)findViewById(R.id.tVEmbassyFinder);
		imageVLogOut = (ImageView)findViewById(R.id.imageVLogOut);
		imgViewUser = (ImageView)findViewById(R.id.imgViewUser);
		llayHeaderLeftView = (LinearLayout) findViewById(R.id.llayHeaderLeftView);
		rlayHeaderLeftViewImg = (RelativeLayout) findViewById(R.id.rlayHeaderLeftViewImg);
		rlayHeaderLeftView = (RelativeLayout) findViewById(R.id.rlayHeaderLeftView);
		
		headerSetting = (LinearLayout)findViewById(R.id.headerSetting);
		
		// Both left-hand header views start hidden. displayView later shows rlayHeaderLeftViewImg
		// for the personal screens, or rlayHeaderLeftView for the company screens (positions 30 to
		// 32).
		llayHeaderLeftView.setVisibility(View.GONE);
		rlayHeaderLeftViewImg.setVisibility(View.GONE);
		//header Setting
		llayHeader = (LinearLayout) findViewById(R.id.llayHeader);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		
		//call last login webservice 
		try {
			// arg is the endpoint that serviceCaller passes to AsyncServiceNew. isLastLogin must
			// be set before the call, because getdata() reads it to pick the request fields and
			// the onLogOut callback reads it to pick the parser.
			arg = getResources().getString(R.string.checkLastLogin);
			isLastLogin = true;
			serviceCaller();		
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The logout icon only opens a confirmation. The logout request is sent only when "Yes" is
		// chosen in showAlert.
		imageVLogOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					showAlert("Alert:","Are you sure you want to logout now?");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Switching Fragment.
	 *
	 * @param position the position
	 */
	public void displayView(int position, Object data) {
		// Each switch first resets the shared header state, so every case starts from the same
		// base: header visible, view-name text hidden, visa enquiry and accompanying flags
		// cleared, rlayHeaderOne shown. The fragment field keeps its last value. Cases that only
		// start an activity or show a toast do not assign it, so the transaction at the end runs
		// with the fragment that was shown before.
		llayHeader.setVisibility(View.VISIBLE);
		isMainView = false;

		isVisaEnq = false;
		tVMainMenuViewName.setVisibility(View.GONE);
		VisaAccompanying.isAccompanying = false;
		rlayHeaderOne.setVisibility(View.VISIBLE);
		llayHeaderOne.setVisibility(View.GONE);
		// Positions 4, 10 and 21, and any other value not listed, fall to the default branch and
		// change only the header reset above.
		switch (position) {
		case 0: {
			// setOnClickListener replaces the previous listener, so double-tapping shows the help
			// for the screen whose case last set one. Cases that set none, such as 2, 3, 5, 7 and
			// 18, keep the previous screen's help.
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_mainlandingpage), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Main Menu");
					mHelpDialogs.show();
				}
			});
			
			imageVLogOut.setVisibility(View.VISIBLE);
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
			setMainViewVisible();
			// showView 0 with isMainView true makes the next back press ask for logout
			// confirmation, rather than navigate.
			showView = 0;
			isMainView = true;
			tVTopHeading.setText(getResources().getString(R.string.mainMenuLabel));
			fragment = new MainMenuFragment(this);
			break;
		}
		case 1: {
			// customize Action Bar and Fragment Views
			setMainViewVisible();
			imageVLogOut.setVisibility(View.GONE);
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_visaservicespage), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Visa Services");
					mHelpDialogs.show();
				}
			});
			
			// This path uses a DoubleClickListener, so a single tap on the header does nothing.
			tVTopHeading.setText(getResources().getString(R.string.visaServiceLabel));
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
			// Clearing isPendingVisas here means that opening visa services starts without the
			// pending-visas mode that other screens may have left set.
			GlobalData.isPendingVisas = false;
			fragment = new VisaServiceFragment(this);
			break;
		}
		case 2: {
			fragment = new EGovernmentFragment(this);
			break;
		}
		case 3: {
			try {
				// The static BookFlight search fields are emptied so that travel services opens
				// with a blank search instead of the previous route and dates.
				BookFlight.toCountry = "";
				BookFlight.fromCountry = "";
				BookFlight.fromAirportName = "";
				BookFlight.toAirportName = "";
				BookFlight.toDate="";
				BookFlight.fromDate="";
				BookFlight.fromCode="";
				BookFlight.toCode="";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			showView = 0;
			imageVLogOut.setVisibility(View.GONE);
			// historyCount is a public static counter. Here it is set to 1 on each entry to travel
			// services.
			historyCount=1;
			tVTopHeading.setText(getResources().getString(R.string.travelServicesLabel));
			// showView 0 with isMainView false (the reset above) sends the next back press to the
			// main menu through onBackPressed's ispref branch.
			fragment = new TravelServicesFrag(this,this);
			
			break;
		}
		case 5: {
			// showView 5 sends back to the main menu.
			showView = 5;
			fragment = new MyAccountFrag(this);
			break;
		}
		
		
		case 6: {
			// Positions 6, 8, 9, 14, 16 and 17 start other activities with a right-to-left slide.
			// None of them assigns fragment.
			startActivity(new Intent(this,MyProfileMain.class));
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
			
		}
		case 7: {
			isMainView = false;
			 // Clearing "isDialog" and ispref on entry means the first back press from preferences
			 // returns to the main menu. If ispref has been set true in the meantime, back instead
			 // closes the open sub-list (see onBackPressed).
			 SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		     mSharedPreferences.edit().putBoolean("isDialog",false).commit();
		     ispref = false;
				imageVLogOut.setVisibility(View.GONE);
				
			tVTopHeading.setText(getResources().getString(R.string.embMyPreferencesLabel));
			fragment = new MyPreferencesFrag(this);
			break;
			
		}
		case 8: {
			startActivity(new Intent(this,AbouteGoVisa.class));
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		}
		
		case 9: {
			imageVLogOut.setVisibility(View.VISIBLE);
			// showView 9 lets back return to the main menu once the messages activity has returned
			// here.
			showView = 9;
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
			Intent mMessages = new Intent(this,MessageMainMenu.class);
			startActivity(mMessages);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		}
		
		case 11: {
			// Positions 11, 12, 13 and 15 set showView 1, so back from them reopens visa services.
			// For 12, a later back from position 19 changes this (see onBackPressed).
			showView = 1;
			imageVLogOut.setVisibility(View.GONE);
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_embassy_finder), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Embassy Finder");
					mHelpDialogs.show();
				}
			});
			
			fragment = new EmbassyFinderFrag(this,this);
			break;
		}
		case 12: {
			showView = 1;
			imageVLogOut.setVisibility(View.GONE);
			tVTopHeading.setText("Unprocessed Visa Application");
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_travel_working_with_applicationspage), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Loading Pending Visas");
					mHelpDialogs.show();
				}
			});
			
			fragment = new PendingVisas(this,this);
			break;
		}
		case 13: {
			showView = 1;
			imageVLogOut.setVisibility(View.GONE);
			// Unlike setMainViewVisible, this hides the view-name text and shows tVEmbassyFinder
			// carrying the "my visas" note.
			tVEmbassyFinder.setVisibility(View.VISIBLE);
			tVMainMenuViewName.setVisibility(View.GONE);
			tVEmbassyFinder.setText(getResources().getString(R.string.myVisasNote));
			tVTopHeading.setText(getResources().getString(R.string.myVisas));
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_travel_posting_the_evisapage), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Loading Posting the Evisa Pages");
					mHelpDialogs.show();
				}
			});
			fragment = new MyVisas(this,this);
			break;
		}
		case 14: {
			// isMainView is set true before leaving for the scheduled-visas activity, so back
			// after returning asks about logout instead of navigating.
			isMainView = true;
			Intent mVisaSechduled = new Intent(this, VisaScheduleExtended.class);
			startActivity(mVisaSechduled);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		}
		case 15: {
			// isVisaEnq and GlobalData.enqiry are set only here, and isVisaEnq is cleared at the
			// start of every displayView call.
			isVisaEnq = true;
			showView = 1;	
			GlobalData.enqiry = true;
			imageVLogOut.setVisibility(View.GONE);
			tVTopHeading.setText(getResources().getString(R.string.visaEnquiryLabel));
			relativeLayout1.setOnClickListener(new DoubleClickListener() {

				@Override
				public void onDoubleClick(View v) {
					HelpDialogs mHelpDialogs = new HelpDialogs(MainMenuView.this,getString(R.string.help_visa_enquiry), R.style.DialogSlideAnim);
					mHelpDialogs.setTitle("Visa Enquiry");
					mHelpDialogs.show();
				}
			});
			fragment = new VisaEnquiryFrag(this);
			break;
		}
		case 16: {
			// Positions 16 and 17 do the same thing: both open VisaSchedule.
			Intent mVisaSchedule = new Intent(this, VisaSchedule.class);
			
			startActivity(mVisaSchedule);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		}
		case 17: {
			Intent mVisaSchedule = new Intent(this, VisaSchedule.class);
			startActivity(mVisaSchedule);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		}
		case 18: {
			// showView 18 sends back to preferences (position 7).
			showView = 18;
			isMainView = false;
			tVTopHeading.setText(getResources().getString(R.string.securityLabel));
			fragment = new SecuritySettings(this);
			break;
		}
		case 19: {
			showView = 19;
			// Attaching the swipe detector is what routes swipes on headerSetting to
			// SwipeEventDetected, which forwards them only while this VisaApplicationPkg is the
			// current fragment.
			hideHeaders();
			fragment = new VisaApplicationPkg(this, this);
			break;
		}
		case 20: {
			// Position 20 only shows a toast. Since fragment is left as it was, the current screen
			// is committed again below.
			FunctionHelper.showToast("Coming Soon", this);		
			break;
		}
		case 30: {
		
			imageVLogOut.setVisibility(View.VISIBLE);
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.GONE);
			rlayHeaderLeftView.setVisibility(View.VISIBLE);
			showView = 0;
			isMainView = true;
			// addHeader and the logo lookup read getmEmployeeDetails(), so setmEmployeeDetails
			// must be called before position 30 is shown, as showCompaniesDialog does.
			addHeader(getmEmployeeDetails());
			try {
				if(getmEmployeeDetails().getLogo() != null){
					ImageLoader mImageLoader = new ImageLoader(this);
					ProgressBar mProgressBar = new ProgressBar(this);
					mImageLoader.intializeProgressBar(mProgressBar);
					mImageLoader.DisplayImage(getmEmployeeDetails().getLogo(), imgViewUser);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			if (getmEmployeeDetails() != null) {
				String mTitle = "";
				// Names longer than 15 characters after trimming are cut to the first 15
				// characters of the untrimmed name, plus "...". For example, "Global Logistics
				// Ltd" (20 characters) becomes "Global Logistic...".
				if (getmEmployeeDetails().getCompany_name().trim().length() > 15) {
					mTitle = getmEmployeeDetails().getCompany_name().substring(0, 15) + "...";
				} else {
					mTitle = getmEmployeeDetails().getCompany_name().trim();
				}
				tVTopHeading.setText(mTitle);
			} else {
				tVTopHeading.setText("Company");
			}
			
			
			fragment = new CompaniesMenu(this);			
			break;
		}
		case 31: {
			imageVLogOut.setVisibility(View.GONE);
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.GONE);
			rlayHeaderLeftView.setVisibility(View.VISIBLE);
			showView = 31;
			// The title comes from the list set through setCompaniesMenuList. Without one, the
			// header is blank and CompaniesSubMenu receives null.
			if (getCompaniesMenuList() != null) {
				String mTitle = "";
				if (getCompaniesMenuList().getTitle().trim().length() > 15) {
					mTitle = getCompaniesMenuList().getTitle().substring(0, 15) + "...";
				} else {
					mTitle = getCompaniesMenuList().getTitle().trim();
				}
				tVTopHeading.setText(mTitle);
				fragment = new CompaniesSubMenu(this, getCompaniesMenuList());			
			} else {
				tVTopHeading.setText("");
				fragment = new CompaniesSubMenu(this, null);
			}			
			break;
		}
		case 32: {
			imageVLogOut.setVisibility(View.GONE);
			llayHeaderLeftView.setVisibility(View.GONE);
			rlayHeaderLeftViewImg.setVisibility(View.GONE);
			rlayHeaderLeftView.setVisibility(View.VISIBLE);
			showView = 32;
			// The header title uses the sub-menu list, but CompanyDetails is built from the
			// top-level companiesMenuList.
			addHeader(getmEmployeeDetails());
			if (getCompaniesSubMenuList() != null) {
				String mTitle = "";
				if (getCompaniesSubMenuList().getTitle().trim().length() > 15) {
					mTitle = getCompaniesSubMenuList().getTitle().substring(0, 15) + "...";
				} else {
					mTitle = getCompaniesSubMenuList().getTitle().trim();
				}
				tVTopHeading.setText(mTitle);				
			} else {
				tVTopHeading.setText("");
			}	
			fragment = new CompanyDetails(this, getCompaniesMenuList());	
			break;
		}
		default:
			break;
		}

		// Position 0 gets no custom animation. Other positions slide in from the left after a back
		// press and from the right otherwise. isBackPressed is read and cleared only here, and
		// only for positions other than 0.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (position != 0) {
				if (isBackPressed) {
					isBackPressed = false;
					fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
				} else {
					fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
				}
			}
			// Nothing is added to the back stack. Back navigation is driven entirely by
			// onBackPressed's showView switch.
			fragmentTransaction.replace(R.id.frame_container, fragment).commit();

		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	
	/**
	 * Adds the header.
	 *
	 * @param mEmployeeDetails the m employee details
	 */
	private void addHeader(EmployeeDetails mEmployeeDetails) {
		// The header views come from a layout shared with embassy screens, and they are filled
		// here with company data.
		TextView mTVEmbassyName = (TextView) findViewById(R.id.tVHeaderEmbassyName);
		TextView tVHeaderEmbassyAdress = (TextView) findViewById(R.id.tVHeaderEmbassyAdress);
		TextView tVHeaderEmbassyWebSite = (TextView) findViewById(R.id.tVHeaderEmbassyWebSite);
		ImageView imgVHeaderEmbassyFlag = (ImageView) findViewById(R.id.imgVHeaderEmbassyFlag);
		tVHeaderEmbassyWebSite.setVisibility(View.GONE);
		// Builds the address as building, then street, then "city (postcode ), state". Each part
		// is added only when present. For example, "Block 4", "Main Rd", "Springfield", "1234",
		// "North" gives "Block 4\nMain Rd\nSpringfield (1234 ), North". With no city, a non-empty
		// state is joined with a comma: "Block 4\nMain Rd,North".
		String mAddress = "";
		// The building is checked only for null, so an empty building still adds a newline. The
		// final trim removes it only when it ends up at the edge of the text.
		if (getmEmployeeDetails().getBuilding() != null) {
			mAddress = getmEmployeeDetails().getBuilding().trim() + "\n";			
		}
		if (getmEmployeeDetails().getStreet() != null) {
			if (getmEmployeeDetails().getStreet().length() > 0) {			
				mAddress = mAddress + getmEmployeeDetails().getStreet().trim() + "\n";			
			}
		}

		if (getmEmployeeDetails().getCity() != null) {
			if (getmEmployeeDetails().getCity().length() > 0) {
				mAddress = mAddress + getmEmployeeDetails().getCity().trim();
				if (getmEmployeeDetails().getPostcode() != null) {
					if (getmEmployeeDetails().getPostcode().length() > 0) {
						mAddress = mAddress + " (" + getmEmployeeDetails().getPostcode().trim() + " ),";
					}
				}
				//add state 
				if (getmEmployeeDetails().getState() != null) {
					if (getmEmployeeDetails().getState().length() > 0) {
						mAddress = mAddress + " " + getmEmployeeDetails().getState().trim();
					}
				}
			} else {
				if (getmEmployeeDetails().getState() != null) {
					if (getmEmployeeDetails().getState().length() > 0) {
						mAddress = mAddress.trim() + "," + getmEmployeeDetails().getState().trim();
					}
				}
			}
		} else {
			if (getmEmployeeDetails().getState() != null) {
				if (getmEmployeeDetails().getState().length() > 0) {
					mAddress = mAddress.trim() + "," + getmEmployeeDetails().getState().trim();
				}
			}
		}

		
		// trim() strips the trailing newline that remains when the last part added was the
		// building or the street.
		tVHeaderEmbassyAdress.setText(mAddress.trim());
		if (getmEmployeeDetails().getCompany_name() != null) {
			mTVEmbassyName.setText(getmEmployeeDetails().getCompany_name().trim());				
		}
		

		// The flag image and the website line are hidden because a company header has neither.
		imgVHeaderEmbassyFlag.setVisibility(View.GONE);
		try {
			// The user image is cleared first, so the previous user's thumbnail is not left
			// showing while the logo loads or when there is no logo.
			imgViewUser.setImageDrawable(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (getmEmployeeDetails().getLogo() != null) {
			String mUrl =
					getmEmployeeDetails().getLogo();
			try {
				ProgressBar mProgressBar = new ProgressBar(this);
				ImageLoader mImageLoader = new ImageLoader(this);				
				mImageLoader.intializeProgressBar(mProgressBar);
				mImageLoader.DisplayImage(mUrl, imgViewUser);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	
	}
	
	/**
	 * Hide headers.
	 */
	private void hideHeaders() {
		// Despite the method's name, no view is hidden here. The only effect is that
		// headerSetting's touches go to a SwipeDetector that reports to this activity.
		headerSetting.setOnTouchListener(new SwipeDetector(this,headerSetting));
	}

	
	/**
	 * Show alert.
	 *
	 * @param titleMsg the title msg
	 * @param message the message
	 */
	public void showAlert(final String titleMsg, String message) {
		TextView title = new TextView(this);
		title.setText(titleMsg);	
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Cancelable, so tapping outside or pressing back closes the dialog the same way "No"
		// does.
		builder.setCancelable(true);
		builder.setMessage(message);
		builder.setTitle("Alert : ");
		builder.setInverseBackgroundForced(true);
		// "Yes" takes one of two paths. Online, it sends the logout request; the reply reaches
		// JSONParser, which finishes the activity. Offline, it finishes at once without telling
		// the server.
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (FunctionHelper.isNetworkOnline(MainMenuView.this)) {
							try {
								//call logout webservice
								arg = getResources().getString(R.string.logout);
								// isLastLogin false makes getdata() send device_id instead of
								// custId and session_id, and makes onLogOut route the reply to
								// JSONParser.
								isLastLogin = false;
								serviceCaller();
								
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// The finally block runs as soon as serviceCaller returns, which
								// is when the request has been queued. The global data is
								// therefore reset before the logout reply arrives. This is safe
								// for the request itself because getdata() has already built its
								// parameters inside serviceCaller.
								GlobalData.reSetData();
								GlobalData.reSetVisaData();

							}
						} else {
							try {
								isLastLogin = false;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// The offline path only ends this activity and resets the global
								// data. The server session is left as it was.
								finish();
								GlobalData.reSetData();
								GlobalData.reSetVisaData();
							}
						}
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Getdata.
	 *
	 * @return the array list
	 */
	public ArrayList<NameValuePair> getdata() {
		// user_name comes from the default shared preferences and falls back to "" when it is
		// absent. For example, the last-login request sends [user_name, custId, session_id], and
		// logout sends [user_name, device_id].
		FunctionHelper mFunctionHelper = new FunctionHelper(this);
		ArrayList<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
		try {
			SharedPreferences mSharedPrefernece = PreferenceManager.getDefaultSharedPreferences(this);
			String mUserName = mSharedPrefernece.getString("user_name","");
			mArrayList.add(new BasicNameValuePair("user_name", mUserName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isLastLogin) {
			mArrayList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
			mArrayList.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		} else {
			mArrayList.add(new BasicNameValuePair("device_id", mFunctionHelper.getAndroidDevice(this)));
		}
		return mArrayList;
	}
	
	/**
	 * Service caller.
	 *
	 * @throws Exception the exception
	 */
	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		// pDialog is a field and is replaced on each call. The callback dismisses whichever dialog
		// was stored last. A failure while showing it is only printed, and the request is still
		// sent.
		try {
			pDialog = new SweetAlertDialog(MainMenuView.this,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			// Both the last-login and the logout request use the "Logout" label, and both replies
			// arrive in onLogOut. onGetResult is left empty.
			AsyncServiceNew mAsyncService = new AsyncServiceNew("Logout", arg, getdata(),
					new ServicesListenerNew() {

						@Override
						public void onLogOut(String logOutResult) {
							
							
							try {
								if (pDialog != null) {
									pDialog.dismiss();
									pDialog.cancel();
								}
								// nextValue() reveals the reply's top-level type. Only a JSON
								// object is parsed. An array, a plain string or another value is
								// ignored, and neither parser runs.
								Object json = new JSONTokener(logOutResult).nextValue();
								if (json instanceof JSONObject) {
									JSONObject js = new JSONObject(logOutResult);
								
									if (!isLastLogin) {
										JSONParser(js);
									} else {
										// JSON Parser for Last Login
										JSONParserLastLogin(js);
										
										// When GlobalData.isSecurity is set, routing waits for the
										// SecurityDialog's setDialogCode callback; otherwise it
										// happens at once. Company accounts (getIsCompany() == 1)
										// get the company picker, and all others get the main
										// menu.
										if (GlobalData.isSecurity) {
											SecurityDialog mSecurityDialog = new SecurityDialog(MainMenuView.this,MainMenuView.this,R.style.DialogSlideAnim,new mEmployeeDialog() {
												
												@Override
												public void setDialogCode(String code) {
													if (GlobalData.loginData.getIsCompany() == 1) {
														// In the security path, only "yes" opens the company
														// picker. "no" and any other code leave the screen
														// as it is.
														if (code.equalsIgnoreCase("yes")) {
															showCompaniesDialog(GlobalData.loginData.getEmployeeDetails());
															
														} else if (code.equalsIgnoreCase("no")) {
															
														} 
													} else {
														// With the isFromPaymentSuccess extra, the main menu
														// is built first and then replaced by travel
														// services. Back from travel services then returns
														// to the main menu through onBackPressed's ispref
														// branch.
														if (getIntent().getBooleanExtra("isFromPaymentSuccess", false)) {
															 displayView(0, null);
															 displayView(3, null);
														} else {
															displayView(0, null);	
														}
														
													}
												}
											});
											// A transparent window background means only the
											// dialog layout's own drawing is visible, with no
											// default window frame.
											mSecurityDialog.getWindow().setBackgroundDrawable(
													new ColorDrawable(
													Color.TRANSPARENT));								
											mSecurityDialog.setCancelable(false);
											mSecurityDialog.show();										
										} else {
											if (GlobalData.loginData.getIsCompany() == 1) {
												showCompaniesDialog(GlobalData.loginData.getEmployeeDetails());
												
											} else {
												if (getIntent().getBooleanExtra("isFromPaymentSuccess", false)) {
													 displayView(0, null);
													 displayView(3, null);
												} else {
													displayView(0, null);	
												}
												
											}
										}
										
										// MessageService is started again once the last-login
										// reply has been handled, in addition to the start in
										// onResume.
										try {
											Intent mService = new Intent(MainMenuView.this, MessageService.class);
											startService(mService);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} catch (Exception e) {
									e.printStackTrace();
									// On a parse failure the progress dialog is cancelled, in case
									// the exception came before the dismiss above.
									pDialog.cancel();
								}
						}
						
						@Override
						public void onGetResult(String result) {
												
						}
					}, MainMenuView.this);
			// From API 11, AsyncTask.execute runs tasks one at a time. executeOnExecutor with
			// THREAD_POOL_EXECUTOR lets this request run alongside other tasks.
			if (FunctionHelper.isNetworkOnline(MainMenuView.this)) {
				if (Build.VERSION.SDK_INT >= 11) {
					mAsyncService.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);	
				} else {
					mAsyncService.execute(new String[0]);
				}
			} else {
				// Offline, no request is sent. After onCreate's last-login call, none of the
				// routing in onLogOut runs, and no fragment is shown.
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", MainMenuView.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * JSON parser.
	 *
	 * @param js the js
	 */
	private void JSONParser(JSONObject js) {
		//logout success
		try {
			// status arrives as a string and is parsed with Integer.parseInt. A non-numeric value
			// throws, and the exception is only printed. Status 1 with a message clears the cache,
			// shows that message and finishes the activity. Status 1 without a message does
			// nothing. Any other status shows the generic error and keeps the activity open.
			if (!js.isNull("status")) {
				int status = Integer.parseInt(js.getString("status"));
				if (status == 1) {
					if (!js.isNull("message")) {
						deleteCache(this);
						FunctionHelper.showToast(js.getString("message"),this);
						
						MainMenuView.this.finish();
						
					}
				} else {
					FunctionHelper.showToast(getResources().getString(R.string.errorMsg),this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Delete cache.
	 *
	 * @param context the context
	 */
	//clearing application cache after log out
		void deleteCache(Context context) {
		    // Only the app's internal cache directory is removed. deleteDir deletes its contents
		    // and then the directory itself.
		    try {
		        File dir = context.getCacheDir();
		        if (dir != null && dir.isDirectory()) {
		            deleteDir(dir);
		        }
		    } catch (Exception e) { e.printStackTrace();}
		}
		
		/**
		 * Delete dir.
		 *
		 * @param dir the dir
		 * @return true, if successful
		 */
		boolean deleteDir(File dir) {
		    // Works depth-first: each child is removed before its parent. It stops and returns
		    // false at the first child that fails, so the remaining siblings and the parent are
		    // kept. A plain file skips the loop and is deleted directly.
		    if (dir!= null && dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            boolean success = deleteDir(new File(dir, children[i]));
		            if (!success) {
		                return false;
		            }
		        }
		    }
		    return dir.delete();
		}
	/**
	 * JSON parser last login.
	 *
	 * @param js the js
	 */
	private void JSONParserLastLogin(JSONObject js) {
		// lastLoginData is replaced with an empty object first. A failed reply, or one whose
		// status is not 1, therefore leaves empty data rather than the previous login's values.
		lastLoginData = new LastLoginData();
		//last login success
				Gson gc = new Gson();
				try {
					if (!js.isNull("status")) {
						int status = Integer.parseInt(js.getString("status"));
						if (status == 1) {
							JSONObject mJsonObject = new JSONObject();
							if (!js.isNull("data")) {
								 // Gson maps the "data" object's fields onto LastLoginData by
								 // field name. Fields missing from the JSON keep their default
								 // values.
								 lastLoginData = gc.fromJson(js.getJSONObject("data").toString(), LastLoginData.class);
							}
						} else {
							FunctionHelper.showToast(getResources().getString(R.string.errorMsg),this);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
	}
	
		/**
		 * Used by positions 0 and 1. It shows the view-name text with fixed wording and hides the
		 * embassy-finder note, the reverse of what position 13 does.
		 */
		private void setMainViewVisible() {
			tVEmbassyFinder.setVisibility(View.GONE);
			tVMainMenuViewName.setVisibility(View.VISIBLE);
			tVMainMenuViewName.setText("alroLia Service");
		}
		
/////////////////////////////////swipe switching views////////////////////////////////////////////	
	
	
	@Override
	public void SwipeEventDetected(View v, int SwipeType) {
		// Every swipe type takes the default branch. Swipes reach the fragment only while it is
		// a VisaApplicationPkg, that is while case 19's screen is shown.
		switch (SwipeType) {

		default:
			if (!(fragment instanceof VisaApplicationPkg)) {
				break;
			}
			((VisaApplicationPkg) fragment).onSwipe(SwipeType, new mUserImageInterface() {
				
				@Override
				public void setUserImage(String mUrl) {
					// The null check is on loginData's thumbnail URL, but the image loaded is the
					// mUrl handed over by VisaApplicationPkg.
					if (GlobalData.loginData.getThumbnailUrl() != null) {
						try {
							ImageLoader mImageLoader = new ImageLoader(MainMenuView.this);
							mImageLoader.intializeProgressBar(new ProgressBar(MainMenuView.this));
							mImageLoader.DisplayImage(mUrl, imgViewUser);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			break;
		}
		
	}

	/**
	 * super.onBackPressed is never called, so back never finishes the activity directly. Leaving
	 * the app goes through the logout confirmation. showView values not listed below make back do
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		
		// Any non-zero showView marks the next displayView as a backward move, so it slides in
		// from the left.
		if (showView != 0) {
			isBackPressed = true;
		} else {
			isBackPressed = false;
		}
		switch (showView) {
		case 0: {
			
			// On the main menu or the company menu, back asks for logout confirmation; "Yes" logs
			// out.
			if (isMainView) {
				showAlert("Alert:", "Are you sure you want to logout now?");
			} else {
				// ispref false means back goes to the main menu after clearing the "isDialog"
				// preference. Otherwise back stays on preferences: ispref is cleared, and the
				// static lists of MyPreferencesFrag switch from the visa-preference list back to
				// the menu list.
				if (!ispref) {
					 SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				     mSharedPreferences.edit().putBoolean("isDialog",false).commit();
					displayView(0, null);	
					isMainView = true;
				} else {
					ispref = false;
					tVTopHeading.setText(getResources().getString(R.string.embMyPreferencesLabel));
					// These are static views owned by MyPreferencesFrag. They are only set while
					// that fragment has been created.
					MyPreferencesFrag.listVMyPrefMenu.setVisibility(View.VISIBLE);
					MyPreferencesFrag.listVVisaPref.setVisibility(View.GONE);
				}
							
			}
			
			break;
		}
		case 18: {
			displayView(7, null);
			// Position 7 does not set showView itself, so it is reset to 0 here. Otherwise it
			// would stay 18, and the next back press would reopen preferences again.
			showView = 0;
			break;
		}
		case 31: {
			displayView(30, null);
			break;
		}
		case 32: {
			// From company details, back goes to the sub-menu when a sub-menu list was set, and to
			// the company menu otherwise.
			if (getCompaniesSubMenuList() != null) {
				displayView(31, null);
			} else {
				displayView(30, null);
			}
			
			break;
		}
		
		case 9: {
			displayView(0,null);
			break;
		}
		case 10: {
			displayView(0,null);
			break;
		}
		case 1: {
			displayView(1,null);
			// Position 1 does not set showView. Setting 0 here sends the next back press from visa
			// services to the main menu.
			showView = 0;
			break;
		}
		case 13: {
			displayView(1,null);
			showView = 0;
			break;
		}
		// Back goes to pending visas (position 12), which sets showView to 1. The 0 written
		// afterwards overrides that, so back from pending visas then goes to the main menu rather
		// than to visa services.
		case 19: {
			displayView(12,null);
			showView = 0;
			break;
			
		}
		case 20: {
			// displayView(19) sets showView to 19, and the 0 written afterwards overrides it. The
			// same happens for 21 going to 20, which only shows a toast.
			displayView(19,null);
			showView = 0;
			break;
		}
		case 21: {
			displayView(20,null);
			showView = 0;
			break;
		}
		case 5: {
			displayView(0,null);
			break;
		}
		

		default:
			break;
		}
	}
	/**
	 * Show companies dialog.
	 *
	 * @param arrayList the array list
	 */
	private void showCompaniesDialog(ArrayList<EmployeeDetails> arrayList) {
		
		// Both flags are reset first, so a back press after a company is chosen, or while the
		// picker is up, follows the main-menu branch and offers logout.
		showView = 0;
		isMainView = true;
		final Dialog mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_simple_list_layout);
		// The picker cannot be cancelled, so the user must pick a company to get any screen.
		mDialog.setCancelable(false);
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(mDialog.getWindow().getAttributes());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// The dialog takes the full screen width and 90% of its height. For example, a 1080x1920
		// display gives a 1080x1728 dialog, centred.
		lp.width = width * 100 / 100;
		lp.height = height * 90 / 100;
		lp.gravity = Gravity.CENTER;
		mDialog.getWindow().setAttributes(lp);
		ListView listVSimpleList = (ListView) mDialog.findViewById(R.id.listVSimpleList);
		// With no employee details the list gets no adapter and stays empty. Since the dialog
		// cannot be cancelled, the user then has no way out of it.
		if (GlobalData.loginData.getEmployeeDetails() != null) {
			CompanyAdapters mAdapters = new CompanyAdapters(this, GlobalData.loginData.getEmployeeDetails());
			listVSimpleList.setAdapter(mAdapters);			
			mAdapters.notifyDataSetChanged();
			mAdapters.notifyDataSetInvalidated();
		}		
		listVSimpleList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				mDialog.dismiss();
				// The chosen item is stored through setmEmployeeDetails before displayView is
				// called, because position 30 and addHeader read it from there.
				EmployeeDetails mEmployeeDetails = (EmployeeDetails) ((Adapter) parent.getAdapter()).getItem(position);
				setmEmployeeDetails(mEmployeeDetails);
				// Type "1" opens the personal main menu with corporate mode off, and type "2"
				// opens the company menu with corporate mode on. Any other numeric type only
				// closes the dialog, and nothing is shown.
				if (Integer.parseInt(mEmployeeDetails.getType()) == 1) {
					FunctionHelper.setCorporate(false);
					displayView(0, mEmployeeDetails);	
					
				} else if (Integer.parseInt(mEmployeeDetails.getType()) == 2) {
					FunctionHelper.setCorporate(true);
					displayView(30, mEmployeeDetails);
				}
			}
			
			
		});
		mDialog.show();
	}
		
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * The Class CompanyAdapters.
	 */
	
	public class CompanyAdapters extends BaseAdapter {
		
		/** The m context. */
		private Context mContext;
		
		/** The employee details list. */
		private ArrayList<EmployeeDetails> employeeDetailsList;
		
		/** The layout inflator. */
		private LayoutInflater layoutInflator;
		 
		/** The full. */
		ImageLoaderFull full;
		 
		/**
		 * Instantiates a new company adapter.
		 *
		 * @param mContext the m context
		 * @param employeeDetailsList the employee details list
		 */
		public CompanyAdapters(Context mContext, ArrayList<EmployeeDetails> employeeDetailsList) {
			// One ImageLoaderFull is created per adapter and shared by every row.
			this.mContext = mContext;
			this.employeeDetailsList = employeeDetailsList;
			full = new ImageLoaderFull(mContext);
			layoutInflator = LayoutInflater.from(mContext);
		}
		
		
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			
			// A null list counts as empty, so a list view can hold the adapter without failing.
			return employeeDetailsList != null ? employeeDetailsList.size() : 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public EmployeeDetails getItem(int position) {
			
			return employeeDetailsList.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			
			// Item ids are not used. The click handler looks the item up by position through
			// getItem.
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageOption mOption;

			// Standard view-holder reuse: the holder is stored in the row's tag when the row is
			// inflated and read back when a recycled row is reused. relativeLayoutId's tag is set
			// only at inflation, so a recycled row keeps the position it was first created for.
			if (null == convertView) {
				mOption = new MessageOption();
				convertView = layoutInflator.inflate(R.layout.message_contact_cell_layout, parent, false);

				mOption.documentImage = (ImageView) convertView.findViewById(R.id.userImageView);
				mOption.documentName = (TextView) convertView.findViewById(R.id.userNameTextView);
				mOption.linearLayout1 = (LinearLayout)convertView.findViewById(R.id.LinearLayout1);
				mOption.emailTextView = (TextView)convertView.findViewById(R.id.emailTextView);
				mOption.dobTextView = (TextView)convertView.findViewById(R.id.dobTextView);
				mOption.relativeLayoutId = (RelativeLayout)convertView.findViewById(R.id.relativeLayoutId);
				mOption.relativeLayoutId.setTag(position);
				convertView.setTag(mOption);
				
			} else {
				mOption = (MessageOption) convertView.getTag();
			}
			// Every field is reset on each bind, as are the background here and the text and image
			// below, so a recycled row shows nothing from the company it showed before.
			mOption.relativeLayoutId.setBackgroundColor(Color.TRANSPARENT);
			EmployeeDetails mDetails = getItem(position);
			
			try {
				if (mDetails.getCompany_name() != null) {
					if (!mDetails.getCompany_name().equalsIgnoreCase("")) {
						mOption.documentName.setText(mDetails.getCompany_name());
					} else {
						mOption.documentName.setText("");
					}
				} else {
					mOption.documentName.setText("");
				}
				
				mOption.documentImage.setVisibility(View.VISIBLE);
				String mAddress = "";
				if (mDetails.getCity() != null) {
					if (!mDetails.getCity().trim().equalsIgnoreCase("")) {
						mAddress = mDetails.getCity().trim();
					}
				}
				// The country is added only when both city and country are non-blank and the
				// country code has exactly two characters. It is resolved through DataBaseSource,
				// which is created anew for each row. For example, city "Paris" with code "FR"
				// gives "Paris, " followed by the name getCountryByISO returns.
				if (mDetails.getCity() != null && !mDetails.getCity().trim().equalsIgnoreCase("")
						&& mDetails.getCountry() != null && !mDetails.getCountry().trim().equalsIgnoreCase("")) {
					DataBaseSource mBaseSource = new DataBaseSource(mContext);
					if (mDetails.getCountry().length() == 2) {
						String mCountryName = mBaseSource.getCountryByISO(mDetails.getCountry());
						mAddress = mAddress + ", " + mCountryName;
					}
				}
				// mAddress is never null here. The empty branch clears text that a recycled row
				// may still hold.
				if (mAddress != null) {
					if (!mAddress.trim().equalsIgnoreCase("")) {
						mOption.dobTextView.setText(mAddress);
					} else {
						mOption.dobTextView.setText("");
					}
					
				}
				// Rows without a logo get the "unknown" placeholder, so a recycled row never keeps
				// another company's logo.
				if (mDetails.getLogo() != null && !mDetails.getLogo().equalsIgnoreCase("")) {
					ProgressBar mProgressBar = new ProgressBar(mContext);
					full.intializeProgressBar(mProgressBar);
					full.DisplayImage(mDetails.getLogo(), mOption.documentImage);
				} else {
					mOption.documentImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unknown));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		
		/**
		 * The Class MessageOption.
		 */
		class MessageOption {
			/**
			 * Holder for one row's views, looked up once at inflation and kept in the row's tag.
			 */
			LinearLayout linearLayout1;
			ImageView documentImage;
			TextView documentName,emailTextView,dobTextView;
			RelativeLayout relativeLayoutId;				
		}
		
	}
	
	/**
	 * Gets the employee details.
	 *
	 * @return the employee details
	 */
	public EmployeeDetails getmEmployeeDetails() {
		return mEmployeeDetails;
	}
	
	/**
	 * Sets the m employee details.
	 *
	 * @param mEmployeeDetails the new m employee details
	 */
	public void setmEmployeeDetails(EmployeeDetails mEmployeeDetails) {
		// Must be called before displayView(30) or (32), since both read the stored details
		// through getmEmployeeDetails().
		this.mEmployeeDetails = mEmployeeDetails;
	}
	/**
	 * Sets the company menu.
	 *
	 * @param companiesMenuList the new company menu
	 */
	public void setCompaniesMenuList(CompaniesMenuList companiesMenuList) {
		// Read by displayView positions 31 and 32. Position 32 passes this top-level list to
		// CompanyDetails.
		this.companiesMenuList = companiesMenuList;
	}
	/**
	 * Gets the company menu.
	 *
	 * @return the company menu
	 */
	public CompaniesMenuList getCompaniesMenuList() {
		return companiesMenuList;
	}
	
	/**
	 * Sets the sub company menu.
	 *
	 * @param companiesMenuList the new sub company menu
	 */
	public void setCompaniesSubMenuList(CompaniesMenuList companiesMenuList) {
		// Whether this is null decides where back goes from company details: the sub-menu when it
		// is set, the company menu otherwise.
		this.companiesSubMenuList = companiesMenuList;
	}
	/**
	 * Gets the sub company menu.
	 *
	 * @return the sub company menu
	 */
	public CompaniesMenuList getCompaniesSubMenuList() {
		return companiesSubMenuList;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result from a started activity, whatever its request or result code, reopens the
		// company picker for a company account.
		if (GlobalData.loginData.getIsCompany() == 1) {
			showCompaniesDialog(GlobalData.loginData.getEmployeeDetails());
		}
	}
	
	/**
	 * The Interface mEmployeeDialog.
	 */
	public interface mEmployeeDialog {
		
		/**
		 * Sets the dialog code.
		 *
		 * @param code the new dialog code
		 */
		public void setDialogCode(String code);
	}
	
	//User Image Interface for swipe effects
	/**
	 * The Interface mUserImageInterface.
	 */
	interface mUserImageInterface {
		
		/**
		 * Sets the user image.
		 *
		 * @param mUrl the new user image
		 */
		public void setUserImage(String mUrl);
		
	}
	
	/**
	 * Shows the dialog to set the auto refresh time.
	 */
	public void showDialogAutoRefresh() {
		// Reuses the signup picture-URL dialog layout and replaces its title, description and
		// button texts for the refresh setting.
		final Dialog mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_signup_picture_url);

		TextView textView1 = (TextView) mDialog.findViewById(R.id.textView1);
		TextView textView2 = (TextView) mDialog.findViewById(R.id.textView2);
		textView1.setText("Auto Refresh Rate");
		textView2.setText("Set the auto-refresh time. It should be greater than 10sec.");

		final EditText editText = (EditText) mDialog.findViewById(R.id.editText1);
		editText.setHint("Seconds");

		final Button okButton = (Button) mDialog.findViewById(R.id.okButton);
		final Button cancelButton = (Button) mDialog.findViewById(R.id.cancelButton);
		okButton.setText("Set");
		cancelButton.setText("Cancel");
		okButton.setTextColor(getResources().getColor(R.color.gatewayTxt));
		// TYPE_CLASS_NUMBER gives a numeric keyboard, which keeps the text parseable as a number
		// in normal use.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, final int start, final int count, final int after) {
	
			}
			
			@Override
			public void afterTextChanged(final Editable s) {
				// Values of 10 or more enable "Set", and lower values disable it; 10 itself is
				// accepted. Clearing the field only recolours the button and leaves it enabled or
				// disabled as it was. For example, typing "12" and then deleting it leaves "Set"
				// enabled, but the click handler ignores empty text.
				if (!s.toString().trim().equalsIgnoreCase("")) {
					if (Double.parseDouble(s.toString().trim()) >= 10) {
						okButton.setTextColor(Color.parseColor("#007AFF"));
						okButton.setEnabled(true);
					} else {
						okButton.setEnabled(false);
						okButton.setTextColor(getResources().getColor(R.color.gatewayTxt));
					}
				} else {
					okButton.setTextColor(getResources().getColor(R.color.gatewayTxt));
				}					
			}
		});
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent. An empty field sends nothing.
				mDialog.dismiss();
				if (!editText.getText().toString().trim().equalsIgnoreCase("")) {
					serviceCallerAutoRefresh(editText.getText().toString().trim());
				}
			}
			
			/**
			 * Service caller auto refresh.
			 *
			 * @param sec the sec
			 */
			private void serviceCallerAutoRefresh(final String sec) {
				// Uses its own local progress dialog instead of the pDialog field, so a last-login
				// or logout call running at the same time keeps its own dialog.
				try {
					final SweetAlertDialog pDialog = new SweetAlertDialog(MainMenuView.this, SweetAlertDialog.PROGRESS_TYPE);
					pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					pDialog.setTitleText("Please wait ....");
					pDialog.setCancelable(false);
					pDialog.show();
					AsyncServiceNew mAsyncService = new AsyncServiceNew("", getString(R.string.autopageRefreshTime), getPageRefreshTime(sec), new ServicesListenerNew() {
	
						@Override
						public void onGetResult(String result) {
							 try {
								 if (pDialog != null) {
									 pDialog.dismiss();
								 }
								 // getInt throws if "status" is missing or not numeric. The catch
								 // then prints the error and cancels the dialog, and no toast is
								 // shown.
								 JSONObject mJsonObject = new JSONObject(result);
								String mMsg = "";
								 // Status 1 shows "msg" and stores the chosen seconds as refreshTime.
								 // Any other status shows "error".
								 if (mJsonObject.getInt("status") == 1) {
									 mMsg = mJsonObject.getString("msg");
									 SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainMenuView.this);
									 // The value is stored exactly as typed (trimmed), as a string
									 // under "refreshTime", and only after the server accepts it.
									 mSharedPreferences.edit().putString("refreshTime", sec).commit();								 
								 } else {
									 mMsg = mJsonObject.getString("error");
								 }
								FunctionHelper.showToast(mMsg, MainMenuView.this);
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}
	
						
						@Override
						public void onLogOut(String result) {
							
						}
					}, MainMenuView.this);
					if (FunctionHelper.isNetworkOnline(MainMenuView.this)) {
						if (Build.VERSION.SDK_INT >= 11) {
							mAsyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
						} else {
							mAsyncService.execute(new String[0]);
						}
						
					} else {
						pDialog.dismiss();
						FunctionHelper.showToast("No internet Connection!", MainMenuView.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			/**
			 * Gets the page refresh time.
			 *
			 * @param sec the sec
			 * @return the page refresh time
			 */
			private List<NameValuePair> getPageRefreshTime(final String sec) {
				// All three fields are sent empty unless loginData exists and has a non-empty
				// session id. For example, a session id "s1", customer id "42" and sec "30" give
				// session_id=s1, custId=42, prefTime=30.
				List<NameValuePair> mArrayList = new ArrayList<NameValuePair>();
				if (GlobalData.loginData != null && !GlobalData.loginData.getSession_id().equalsIgnoreCase("")) {
					mArrayList.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
				} else {
					mArrayList.add(new BasicNameValuePair("session_id", ""));
				}
				if (GlobalData.loginData != null && !GlobalData.loginData.getSession_id().equalsIgnoreCase("")) {
					mArrayList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
				} else {
					mArrayList.add(new BasicNameValuePair("custId", ""));
				}
				if (GlobalData.loginData != null && !GlobalData.loginData.getSession_id().equalsIgnoreCase("")) {
					mArrayList.add(new BasicNameValuePair("prefTime", sec));
				} else {
					mArrayList.add(new BasicNameValuePair("prefTime", ""));
				}					
				return mArrayList;
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// A failure to dismiss is printed and ignored. Cancel sends no request.
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		mDialog.show();
	}
	
}
