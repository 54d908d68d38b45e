/*
 * Runs the embassy section as one activity that either swaps a fragment into a single container or
 * starts another activity, chosen by an integer position code. onCreate shows a blocking progress
 * dialog and calls init. init wires the header views, requests an ad and runs
 * AskTaskGetEMbDetails, whose completion closes the dialog and shows position 0, the menu.
 * displayView resets the header and shared static flags, builds the screen for a position and
 * records in showView which screen is up. onBackPressed reads showView and calls displayView with
 * the parent position. Position 12 instead fetches ambassador data through serviceCaller, and
 * JSONParser commits the ambassador fragment when the response arrives.
 */
package com.alrolia.embassy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.embassy.contacts.EmbComplaints;
import com.alrolia.embassy.contacts.EmbContactEmails;
import com.alrolia.embassy.contacts.EmbContactWebsite;
import com.alrolia.embassy.contacts.EmbEmergencyContacts;
import com.alrolia.embassy.contacts.EmbFaxNumbers;
import com.alrolia.embassy.contacts.EmbHowToFindUs;
import com.alrolia.embassy.contacts.EmbPhoneNumbers;
import com.alrolia.embassy.contacts.EmbStaffDirectory;
import com.alrolia.embassy.information.EmbAboutUs;
import com.alrolia.embassy.information.EmbAmbassadorFrag;
import com.alrolia.embassy.information.EmbAmbassadorKeyStaff;
import com.alrolia.embassy.information.EmbAmbassadorStaffDetails;
import com.alrolia.embassy.information.EmbEmploymentOpportunities;
import com.alrolia.embassy.information.EmbHolidays;
import com.alrolia.embassy.information.EmbInformationFrag;
import com.alrolia.embassy.information.EmbJobApplyNow;
import com.alrolia.embassy.information.EmbJobConfirmation;
import com.alrolia.embassy.information.EmbJobEligibility;
import com.alrolia.embassy.information.EmbJobFunction;
import com.alrolia.embassy.information.EmbNewsAndEvents;
import com.alrolia.embassy.information.EmbNewsEventsDetails;
import com.alrolia.embassy.information.EmbOfficesDepartments;
import com.alrolia.embassy.information.EmbVacancyAnnouncement;
import com.alrolia.embassy.information.EmbWeeklyWorkingHours;
import com.alrolia.embassy.information.EmbWorkHourDetailForDay;
import com.alrolia.embassy.information.EmbWorkingHours;
import com.alrolia.embassy.information.OfficesDepartmentsDetails;
import com.alrolia.embassy.information.WeeklyWorkingHour;
import com.alrolia.embassy.registerbirth.RegisterBirthFrag;
import com.alrolia.embassy.registerbirth.SampleDocument;
import com.alrolia.embassy.registerbirth.SelectDocument;
import com.alrolia.embassy.registerbirth.SupportingDoc;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.embassy.registernationals.TravellerEnrollment;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.embassy.visasection.VisaScheduleEmb;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.messages.MessageMainMenu;
import com.alrolia.model.EmbAmbassador;
import com.alrolia.model.ReportLostBean;
import com.alrolia.model.ReportLostDocumentBean;
import com.alrolia.model.ReportUserDataBean;
import com.alrolia.reportlost.LostOrStolenPassport;
import com.alrolia.reportlost.MinimumPassportConfirmation;
import com.alrolia.reportlost.MinimumPassportValidity;
import com.alrolia.reportlost.MinimumPassportValiditySecond;
import com.alrolia.reportlost.ReportLostDocument;
import com.alrolia.service.AsyncService;
import com.alrolia.traveladvisory.TravelAdvisoryMain;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbassyMainView extends FragmentActivity  {
	
	
	/**
	 * Progress dialog shared by the startup task and the ambassador request; serviceCaller
	 * replaces it with a new instance, and both flows cancel whichever instance the field holds
	 * when they finish.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * The last fragment built by displayView or JSONParser; onBackPressed tests it for
	 * RegisterNationals when stepping back through registration screens 34 to 37.
	 */
	private Fragment fragment;
	/**
	 * Static, so shared with other classes. True after position 0 or any position that starts
	 * another activity; while showView is 0, a back press then leaves this activity through
	 * super.onBackPressed instead of returning to the menu.
	 */
	public static Boolean isMainView=false;
	LinearLayout embMainView,rLayEmbassyCall1,rLayEmbassyCall2,rLayEmbassyCall3,rLayEmbassyCall4;
	ImageView imgVHeaderEmbassyFlag,imgVHeaderEmbassyLogo;
	private RelativeLayout rlayMainViewPopUp;
	private TextView tVHeaderEmbassyName,tVHeaderEmbassyAdress,tVHeaderEmbassyWebSite;
	public static	TextView tvMainPopUptxt;
	private RelativeLayout rlayHeaderOne,rlayHeaderLeftView;
	/**
	 * embId is copied from GlobalData.embId in init and sent with every request built by getData;
	 * activeTab is set to "default" when position 1 is shown.
	 */
	public static String embId="",activeTab;
	/**
	 * Reset to 0 each time position 1, the information screen, is shown.
	 */
	public	static int mOffsetCount=0;
	/**
	 * Code of the screen now shown, read by onBackPressed to pick the parent screen; 0 marks a
	 * top-level screen. Several positions share a code, for example 52 to 58 all record 51, so
	 * back from any contact detail returns to the contacts list at position 5.
	 */
	public int  showView=0;
	public static String heading ="";
	/**
	 * Set in onCreate and used as the context for helpers, dialogs, the image loader and the
	 * request listener.
	 */
	public static EmbassyMainView instance;
	
	/**
	 * Reset to 0 together with mOffsetCount when position 1 is shown.
	 */
	public static int year=0;
	/**
	 * Set at the start of onBackPressed and cleared by the next fragment commit, which then slides
	 * the new screen in from the left instead of from the right.
	 */
	private boolean isBackPressed=false;
	/**
	 * When true while showView is 0, back restores the preferences menu list instead of
	 * navigating; displayView and hideForMyref clear it.
	 */
	public static Boolean ispref=false;
	public static boolean isEmasyInformation=false;
	/**
	 * User data handed to step 314, kept so that back from step 315 can rebuild step 314.
	 */
	ReportUserDataBean backupUserDataBean;
	public static ReportLostDocumentBean lostDocumentBean;

	public static Boolean isSelected=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_embassy_mainview);
		
		// Without login data the app is closed through FunctionHelper.
		if(GlobalData.loginData==null){
			FunctionHelper.closeApp(this);
		}
		instance=this;
		
		// Not cancelable, so it stays up until AskTaskGetEMbDetails.onPostExecute cancels it.
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		try {
			// Empties the static working-hour lists held by those fragments when this activity is
			// created; any failure is only logged so start-up continues.
			if (EmbWorkingHours.list!=null) {
				EmbWorkingHours.list.clear();
			}
			if (EmbWeeklyWorkingHours.arrayList!=null) {
				EmbWeeklyWorkingHours.arrayList.clear();
				
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		init();
	}
	
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Calling all initilizations ....
	 */@SuppressLint("NewApi")
	private void init() {
		
		// Captured once here; getData sends this value as the embId parameter.
		embId = GlobalData.embId;
		
		TextView tVHeaderHeading = (TextView) findViewById(R.id.tVHeaderHeading);
		
		// A double tap on the heading opens the embassy information help dialog.
		tVHeaderHeading.setOnClickListener(new DoubleClickListener() {
			
			@Override
			public void onDoubleClick(View v) {

				HelpDialogs dialogs = new HelpDialogs(EmbassyMainView.instance,getString(R.string.help_embassy_information), R.style.DialogSlideAnim);
				dialogs.setTitle("Embassy Information");
				dialogs.show();
			}
		});
		
		rlayMainViewPopUp = (RelativeLayout) findViewById(R.id.rlayMainViewPopUp);

		tVHeaderEmbassyName = (TextView) findViewById(R.id.tVHeaderEmbassyName);
		tVHeaderEmbassyAdress = (TextView) findViewById(R.id.tVHeaderEmbassyAdress);
		tVHeaderEmbassyWebSite = (TextView) findViewById(R.id.tVHeaderEmbassyWebSite);
		
		rLayEmbassyCall1 = (LinearLayout) findViewById(R.id.rLayEmbassyCall1);
		rLayEmbassyCall2 = (LinearLayout) findViewById(R.id.rLayEmbassyCall2);
		rLayEmbassyCall3 = (LinearLayout) findViewById(R.id.rLayEmbassyCall3);
		rLayEmbassyCall4 = (LinearLayout) findViewById(R.id.rLayEmbassyCall4);

		tvMainPopUptxt = (TextView) findViewById(R.id.tvMainPopUptxt);

		imgVHeaderEmbassyFlag = (ImageView) findViewById(R.id.imgVHeaderEmbassyFlag);
		imgVHeaderEmbassyLogo = (ImageView) findViewById(R.id.imgVHeaderEmbassyLogo);
		// The logo starts empty; setHeaderSupportingDocView is what puts an image in it later.
		imgVHeaderEmbassyLogo.setImageDrawable(null);
		rlayHeaderLeftView = (RelativeLayout) findViewById(R.id.rlayHeaderLeftView);
		embMainView = (LinearLayout) findViewById(R.id.embMainView);
		rlayHeaderOne = (RelativeLayout) findViewById(R.id.rlayHeaderOne);
		rlayHeaderOne.setVisibility(View.VISIBLE);
		// Header row shown and popup hidden as the starting state, before any position is
		// displayed.
		rlayMainViewPopUp.setVisibility(View.GONE);
		embMainView.setBackgroundColor(Color.parseColor("#BBCBE0"));
		
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// The emulator is registered as a test device for the ad request; a failure to load is
			// logged and does not stop init.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			
			
			// From API 11 a plain execute runs tasks one at a time on a shared serial executor, so
			// the thread pool is requested explicitly; older versions already run tasks in
			// parallel with execute.
			if (Build.VERSION.SDK_INT >= 11) {
				new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{});
			} else {
				new AskTaskGetEMbDetails().execute(new Void[]{});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Runs FunctionHelper.serviceCaller off the UI thread. Exceptions are caught and logged inside
	 * doInBackground, so onPostExecute runs on the UI thread in every case, closes the dialog and
	 * shows the menu.
	 */
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void,  Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				FunctionHelper mFunctionHelper = new FunctionHelper(instance);
				mFunctionHelper.serviceCaller();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (pDialog.isShowing()) {
				pDialog.cancel();
			}
			
			EmbassyMainView.this.displayView(0);
		}
	}
	
	/**
	 * Setting For main view
	 * @param position
	 */
	public void displayView(int position) {

		// Every call first resets the shared flags and restores the full header through
		// setVisible; the chosen case then overrides what it needs. For example position 52 sets
		// showView to 51, loads the phone-numbers header text and builds EmbPhoneNumbers, which a
		// forward commit slides in from the right.
		isMainView=false;
		showView=0;
		ispref=false;
		setVisible();
		isEmasyInformation=false;
		// Cases that only start an activity or send a request leave this null, so nothing is
		// committed for them.
		fragment=null;
		
		switch (position) {
		case 0:
			// Marks the menu as the top screen so the next back press exits the activity.
			isMainView=true;
			FunctionHelper.loadEmbassyHeaderView(this, getResources().getString(R.string.embMainMenu), GlobalData.embassyDetails);
			fragment = new EmbasyyMenuFrag(this, this);
			break;

		case 1:
			// Position 1 resets the tab, offset and year statics before the information screen is
			// built.
			activeTab ="default";
			mOffsetCount=0;
			EmbassyMainView.year=0;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embInfoLabel));
			fragment = new EmbInformationFrag(this, this);
			break;

		case 2:
			// Clears the visa flags and visa data before starting the visa activity; isMainView is
			// set so a back press here, with showView 0, leaves this activity.
			GlobalData.isPendingVisas=false;
			GlobalData.isLandingPage=false;
			GlobalData.isVisaEnruiry=false;
			isMainView=true;
			GlobalData.reSetVisaData();
			Intent mainVisa = new Intent(this, EmbVisaMainView.class);
			startActivity(mainVisa);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
			
		case 3:
		//Consular Section
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embConsularLabel));
			fragment = new EmbassyConsularSectionFrag(this, this);
			break;

		case 4:
		//Travel Advisories
			GlobalData.advisoryOutside=false;
			isMainView=true;
			Intent travelAdv = new Intent(this, TravelAdvisoryMain.class);
			startActivity(travelAdv);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
			
		case 5:
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embContactsLabel));
			fragment = new EmbassyContactsFrag(this, this);
			break;

		case 6:
			isMainView=true;
			startActivity(new Intent(this, MessageMainMenu.class));
			break;
			
		case 7:
		//Messages
			hideForMyref(false);
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embMessagesLabel));
			fragment = new EmbassyMessagesFrag(this, this);
			break;
		case 8:
			hideForMyref(false);
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embMyPreferencesLabel));
			fragment = new EmbassyMyPreferencesFrag(this, this);
			break;
			
		case 9:
  		isMainView=true;
		Intent visaScheduleIntent = new Intent(this, VisaScheduleEmb.class);
  	 
		startActivity(visaScheduleIntent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		break;

		case 10:
	  		isMainView=true;
			// Starts the same visa activity as position 2, but with the enquiry flag set and
			// without resetting the visa data.
			GlobalData.isVisaEnruiry=true;
			Intent visaMainIntent = new Intent(this, EmbVisaMainView.class);
			startActivity(visaMainIntent);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		case 11:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embNewsEventsLabel));
			fragment = new EmbNewsAndEvents(this, this);
			
			break;
			
			
		case 12:
			try {
				// Position 12 builds no fragment here: serviceCaller sends the request and
				// JSONParser commits the ambassador screen when the response arrives. Exceptions
				// from the request setup are logged.
				serviceCaller();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 14:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embWorkingHours));
			fragment = new EmbWorkingHours(this, this);
		break;
		
			

		case 15:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embOfficesDepartments));
			fragment = new EmbOfficesDepartments(this, this);
			break;
		case 16:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embPublicHolidays));
			fragment = new EmbHolidays(this, this);
			break;
		case 17:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embEmploymentOpportunities));
			fragment = new EmbEmploymentOpportunities(this, this);
			break;
		case 31:
			// Position 31 loads no header text, so the header keeps what setVisible restored.
			showView=31;
			fragment = new EmbConsularSectionServiceFrag(this, this);
			break;
		case 32:
			showView=32;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.TravellerEnrollmentLabel));
			fragment = new TravellerEnrollment(this, this);
			break;
		case 33:
			showView=33;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.RegisterNationalsLebel));
			// The register-nationals screen also gets a "Main Details" subheader.
			FunctionHelper.loadEmbassySubHeaderOnly(this, "Main Details");
			fragment = new RegisterNationals(this, this);
			break;
		case 40:
			showView=40;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.registerBirth));
			fragment = new RegisterBirthFrag(this, this);
			break;
		case 41:
			showView=41;
			// The supporting-document header is set up first, then the header text is loaded.
			setHeaderSupportingDocView();
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.supportingDocument));
			fragment = new SupportingDoc(this, this);
			break;
		case 42:
			showView=42;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.selectDocument));
			fragment = new SelectDocument(this, this);
			break;
		case 43:
			showView=43;
			// The sample-document screen hides the first header row.
			rlayHeaderOne.setVisibility(View.GONE);
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.sampleDocument));
			fragment = new SampleDocument(this, this);
			break;
		case 44:
			showView=44;
			//starting EmbWeeklyWorkingHours
			FunctionHelper.loadEmbassyHeaderOnly(this, "Week Schedule");
			fragment = new EmbWeeklyWorkingHours(this, this);
			break;
			case 45:
			showView=45;
			FunctionHelper.loadEmbassyHeaderOnly(this, "Day Schedule");
			try {
				// The day comes from returnData. If returnData is null or not a
				// WeeklyWorkingHourData, the cast or getDate throws and the catch builds the
				// screen with an empty date instead.
				WeeklyWorkingHour.WeeklyWorkingHourData workingHourData=(WeeklyWorkingHour.WeeklyWorkingHourData) getReturnData();
				fragment = new EmbWorkHourDetailForDay(this, this,workingHourData.getDate());
			} catch (Exception e) {

				fragment = new EmbWorkHourDetailForDay(this, this,"");
			}
			break;

		case 51:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactHowtoFindUs));
			fragment = new EmbHowToFindUs(this, this);
			break;
		case 52:
			// Positions 52 to 58 all record code 51 so that back from any of them returns to the
			// contacts list.
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactPhoneNumbers));
			fragment = new EmbPhoneNumbers(this, this);
			break;
		case 53:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactFaxNumbers));
			fragment = new EmbFaxNumbers(this, this);
			break;
		case 54:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactEmails));
			fragment = new EmbContactEmails(this, this);
			break;
		case 55:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactEmergencyContacts));
			fragment = new EmbEmergencyContacts(this, this);
			break;
		case 56:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactStaffDirectory));
			fragment = new EmbStaffDirectory(this, this);
			break;
		case 57:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactWebsite));
			fragment = new EmbContactWebsite(this, this);
			break;
		case 58:
			showView=51;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.contactComplaints));
			fragment = new EmbComplaints(this, this);
			break;

		case 111:
			showView=1;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embAboutUs));
			fragment = new EmbAboutUs(this, this);
			break;	
			 	
			
		
		//ADDING NEWS AND EVENTS DETAILS ...
		case 112:
			// News details record code 2; back from them returns to the news list at position 11.
			showView=2;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embNewsEventsLabel));
			fragment = new EmbNewsEventsDetails(this, this);
			break;
			
		case 121:
			// Key staff records code 3; back calls displayView(12), which fetches the ambassador
			// data again.
			showView=3;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embAmbassadorKeyStafflabel));
			fragment = new EmbAmbassadorKeyStaff(this, this);
			break;
		case 122:
			// Staff details record code 4; back returns to the key-staff list at position 121.
			showView=4;
			fragment = new EmbAmbassadorStaffDetails(this, this);
			break;
		case 151:
			showView=151;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embOfficesDepartments));
			fragment = new OfficesDepartmentsDetails(this, this);
			break;
		case 171:
			showView=5;
			// setGone shows the popup and hides the address and call rows; the popup is then
			// hidden again, so only the rows stay hidden for the vacancy list.
			setGone();
			if (rlayMainViewPopUp!=null) {
				rlayMainViewPopUp.setVisibility(View.GONE);
			}
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embVacancyAnnouncement));
			fragment = new EmbVacancyAnnouncement(this, this);
			break;
		//Job Eliglibility (172)	
		case 172:
			showView=6;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embJobVacancy));
			fragment = new EmbJobEligibility(this, this);
			// The job screens call setGone after setVisible has run, so the popup shows and the
			// call rows are hidden while these screens are up.
			setGone();
			break;
			
		case 173:
			showView=6;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embJobVacancy));
			fragment = new EmbJobFunction(this, this);
			setGone();
			break;
		case 174:
			showView=6;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embJobVacancy));
			fragment = new EmbJobApplyNow(this, this);
			break;
		case 175:
			showView=7;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.embJobConfirmation));
			fragment = new EmbJobConfirmation(this, this);
			// The confirmation screen replaces the popup with the orange bubble and shows only the
			// first two call rows.
			showJobConfirmationPopup();
			break;
			
			
		case 311:
			showView=311;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.lostStolenPassport));
			fragment = new LostOrStolenPassport(this, this);
			break;
		case 312:
			showView=312;
			FunctionHelper.loadEmbassyHeaderOnly(this, getResources().getString(R.string.reportLostDoc));
			fragment = new ReportLostDocument(this, this);
			break;
		case 313:
			showView=313;
			// Step 313 loads no header text of its own.
			fragment = new MinimumPassportValidity(this, this);
			break;
		default:
			break;
		}

		// Cases that assign no fragment (activity launches, position 12, unknown positions) commit
		// nothing, so the screen on display stays.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
			// The flag is used by one commit only, then cleared.
			if(isBackPressed)
			{
				isBackPressed=false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
				
			}else
			{
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
			}
			
			// commitAllowingStateLoss lets the commit go ahead even after the activity has saved
			// its state, for example when the startup task finishes in the background, at the cost
			// that this transaction can be lost on restore.
			fragmentTransaction.replace(R.id.frame_containerEmbassy, fragment).commitAllowingStateLoss();
			

		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	
	/**
	 * Shows passport-validity steps 314 and 315, which need the user and report beans. Unlike the
	 * one-argument overload it resets no flags and no header, and it commits with plain commit,
	 * which throws IllegalStateException if the activity state is already saved.
	 */
	public void displayView(int position, final ReportUserDataBean userBean, final ReportLostBean reportLostBean) {

		switch (position) {

			case 314:
				// Keeps the user data so a back press from step 315 can rebuild this step.
				this.backupUserDataBean=userBean;
				showView=314;
				fragment = new MinimumPassportValiditySecond(this, this,userBean);
				break;
			case 315:
				showView=315;
				fragment = new MinimumPassportConfirmation(this, this,reportLostBean, userBean);
				break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			if(isBackPressed)
			{
				isBackPressed=false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);

			}else
			{
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
			}

			fragmentTransaction.replace(R.id.frame_containerEmbassy, fragment).commit();


		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	
	
	
	
	@Override
	public void onBackPressed() {
		// Set before any branch so that displayView picks the reverse, left-to-right animation.
		// Branches that commit no fragment clear it again, so it is not left set for the next
		// transition.
		isBackPressed=true;
		
		
		// At code 0 there are three cases: on the menu the activity exits; on another top-level
		// screen the menu is shown; and inside the preferences sub-list the menu list is restored
		// in place.
		if( showView==0 )
		{
			if(EmbassyMainView.isMainView)
			{
				super.onBackPressed();
				
			}
			else if(!ispref)
			{
				displayView(0);
				EmbassyMainView.isMainView=true;
				// Empties the static news list held by EmbNewsAndEvents when returning to the
				// menu.
				if (EmbNewsAndEvents.embassyNewsAndEvents!=null) {
					EmbNewsAndEvents.embassyNewsAndEvents.clear();
				}
				
			}else
			{
				ispref=false;
				// No fragment is committed here, so the animation flag is cleared, and the static
				// list views of the preferences fragment are switched back to the menu list
				// directly.
				isBackPressed=false;
				EmbassyMyPreferencesFrag.listVMyPrefMenu.setVisibility(View.VISIBLE);
				EmbassyMyPreferencesFrag.listVVisaPref.setVisibility(View.GONE);
				
			}
			
			

		}
		else if (showView==1) {
			
			// Any code-1 screen returns to the information screen at position 1.
			displayView(1);
			showView=0;
		}
		else if (showView==2) {
			
			// News details return to the news list; showView is set again after displayView.
			displayView(11);
			showView=1;
		}
		else if (showView==3) {
			
			
			// Key staff return through position 12, which sends a new ambassador request.
			displayView(12);
			showView=1;
		}
		else if (showView==4) {
			
			displayView(121);
			showView=3;	
		}
		else if (showView==5) {
			
			// The vacancy list returns to employment opportunities at position 17.
			displayView(17);
			showView=1;	
		}
		else if (showView==6) {
			
			// Eligibility, function and apply screens all share code 6 and return to the vacancy
			// list.
			displayView(171);
			showView=5;
		}
		else if (showView==7) {
			
			// The job confirmation returns to the apply screen at position 174.
			displayView(174);
			showView=6;
			
		}
		
		
		
		
		
		
		
		else if (showView==51) {
			
			// Any contact detail returns to the contacts list at position 5.
			displayView(5);
			showView=0;
		}
		else if (showView==21) {
			
			// Code 21 goes to position 2, which starts the visa activity; code 22 goes to position
			// 21.
			displayView(2);
			showView=0;
		}
		else if (showView==22) {
			
			displayView(21);
			showView=21;
		}
		
		else if (showView==31) {
			
			// The consular service screen returns to the consular section at position 3, which
			// leaves showView at 0.
			displayView(3);
		}
		else if (showView==32) {
			
			showView=31;
			displayView(31);
			
		}
		else if (showView==33) {
			// Traveller enrollment is shown again with isRegNal cleared.
			RegisterNationals.isRegNal=false;
			displayView(32);
			showView=32;	
			
		}
		
		else if (showView==34) {
			// Codes 34 to 37 step back one registration screen inside the visible
			// RegisterNationals fragment with no new transaction. For example code 36 becomes 35
			// and setRegistrationScreen(35) is called, and isBackPressed is cleared because
			// nothing is committed.
			RegisterNationals.isRegNal=true;
			showView=33;	
			isBackPressed=false;
			if (fragment instanceof RegisterNationals) {
				if (fragment.isVisible()) {
			RegisterNationals mRegisterNationals=(RegisterNationals)fragment;	
			mRegisterNationals.setRegistrationScreen(showView);
				}
			}
			
		}
		
		else if (showView==35) {
			RegisterNationals.isRegNal=true;
			showView=34;	
			isBackPressed=false;
			if (fragment instanceof RegisterNationals) {
				if (fragment.isVisible()) {
			RegisterNationals mRegisterNationals=(RegisterNationals)fragment;	
			mRegisterNationals.setRegistrationScreen(showView);
				}
			}
			
		}
		
		else if (showView==36) {
			RegisterNationals.isRegNal=true;
			showView=35;	
			isBackPressed=false;
			if (fragment instanceof RegisterNationals) {
				if (fragment.isVisible()) {
			RegisterNationals mRegisterNationals=(RegisterNationals)fragment;	
			mRegisterNationals.setRegistrationScreen(showView);
				}
			}
			
		}
		
		else if (showView==37) {
			RegisterNationals.isRegNal=true;
			showView=36;	
			isBackPressed=false;
			if (fragment instanceof RegisterNationals) {
				if (fragment.isVisible()) {
			RegisterNationals mRegisterNationals=(RegisterNationals)fragment;	
			mRegisterNationals.setRegistrationScreen(showView);
				}
			}
			
		}
		else if (showView==311) {
			// Lost-passport steps step back one at a time: 311 to the consular service at 31, 312
			// to 311, 313 to 312.
			displayView(31);
			showView=31;
			
		}
		else if (showView==312) {
			displayView(311);
			showView=311;
			
		}
		else if (showView==313) {
			displayView(312);
			showView=312;
			
		}
		else if (showView==314) {
			// Step 314 returns to step 313 through the one-argument overload.
			displayView(313);
			showView=313;
			
		}
		else if (showView==315) {
			// Rebuilds step 314 from the user data kept when it was first shown; no report bean is
			// needed for that step. displayView keeps the backup again for the next return.
			ReportUserDataBean userBean=backupUserDataBean;
			backupUserDataBean=null;
			displayView(314,userBean,null);
			showView=314;
		}else if (showView==40) {
			// Birth registration steps step back one at a time: 40 to 31, 41 to 40, 42 to 41, 43
			// to 42.
			displayView(31);
			showView=31;
			
		}else if (showView==41) {
			displayView(40);
			showView=40;
			
		}
		
		else if (showView==42) {
			displayView(41);
			showView=41;
			
		}
		else if (showView==43) {
			displayView(42);
			showView=42;
			
		}
		else if (showView==151) {
			
			// Office details return to the offices list; displayView(15) sets showView to 1.
			displayView(15);
		}
		//EmbWeeklyWorkingHours Back Press
		else if (showView==44) {
			
			// The weekly schedule returns to working hours at position 14, and the day schedule at
			// code 45 returns to the weekly schedule at position 44.
			displayView(14);
		}
		//EmbWorkHourDetailForDay
		else if (showView==45) {
			
			displayView(44);
		}
		
	}
	
	
	/**
	 * Restores the full header for a new screen: call rows, header row, name, address and website
	 * shown, popup hidden, page background color set, and the flag shown only when an image is
	 * available.
	 */
	void setVisible(){
		rLayEmbassyCall1.setVisibility(View.VISIBLE);
		rLayEmbassyCall2.setVisibility(View.VISIBLE);
		rLayEmbassyCall3.setVisibility(View.VISIBLE);
		rLayEmbassyCall4.setVisibility(View.VISIBLE);
		rlayHeaderOne.setVisibility(View.VISIBLE);
		if(GlobalData.EmbassyFlag != null){
			imgVHeaderEmbassyFlag.setVisibility(View.VISIBLE);
			imgVHeaderEmbassyFlag.setImageDrawable(GlobalData.EmbassyFlag);
		}else
			imgVHeaderEmbassyFlag.setVisibility(View.INVISIBLE);
		
		embMainView.setBackgroundColor(getResources().getColor(R.color.bgColor));
		rlayHeaderLeftView.setVisibility(View.VISIBLE);
		tVHeaderEmbassyName.setVisibility(View.VISIBLE);
		
		// The embassy name is only replaced when details and a name exist; otherwise the text
		// already in the view stays.
		if (GlobalData.embassyDetails != null && GlobalData.embassyDetails.getEmbName() != null) {
			tVHeaderEmbassyName.setText(GlobalData.embassyDetails.getEmbName().trim());
		}
		tVHeaderEmbassyName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// The name ends up left-aligned.
		tVHeaderEmbassyName.setGravity(Gravity.LEFT);
		rlayMainViewPopUp.setVisibility(View.GONE);
		tVHeaderEmbassyAdress.setVisibility(View.VISIBLE);
		// Keeps the flag hidden when EmbassyFlag is null.
		imgVHeaderEmbassyFlag.setVisibility(GlobalData.EmbassyFlag != null ? View.VISIBLE : View.INVISIBLE);
		tVHeaderEmbassyWebSite.setVisibility(View.VISIBLE);
		
		
		
		
	}
	
	/**
	 * Shows the popup with its standard background and hides the address and call rows; the
	 * website is made invisible so it keeps its space in the layout.
	 */
	void setGone(){
	
		rlayMainViewPopUp.setBackgroundResource(R.drawable.popup);
		rlayMainViewPopUp.setVisibility(View.VISIBLE);
		tVHeaderEmbassyAdress.setVisibility(View.GONE);
		tVHeaderEmbassyWebSite.setVisibility(View.INVISIBLE);
		
		rLayEmbassyCall1.setVisibility(View.GONE);
		rLayEmbassyCall2.setVisibility(View.GONE);
		rLayEmbassyCall3.setVisibility(View.GONE);
		rLayEmbassyCall4.setVisibility(View.GONE);
	}
	/**
	 * Shows the popup as the orange bubble with a height of 90 pixels, written into its existing
	 * layout params, keeps the address and the first two call rows visible, and hides the other
	 * two call rows.
	 */
	void showJobConfirmationPopup(){
		
		
		rlayMainViewPopUp.setBackgroundResource(R.drawable.bubble_orange);
		LayoutParams lay = rlayMainViewPopUp.getLayoutParams();
		lay.height=90;
		rlayMainViewPopUp.setVisibility(View.VISIBLE);
		tVHeaderEmbassyAdress.setVisibility(View.VISIBLE);
		tVHeaderEmbassyWebSite.setVisibility(View.INVISIBLE);
		
		rLayEmbassyCall1.setVisibility(View.VISIBLE);
		rLayEmbassyCall2.setVisibility(View.VISIBLE);
		rLayEmbassyCall3.setVisibility(View.GONE);
		rLayEmbassyCall4.setVisibility(View.GONE);
	}
	
	/**
	 * Reduces the header for the messages and preferences screens, hiding the left view, name,
	 * address, website, flag and all call rows, and clears ispref.
	 */
	void  hideForMyref(Boolean isShow){
			embMainView.setBackgroundColor(getResources().getColor(R.color.bgColor));
			rlayHeaderLeftView.setVisibility(View.GONE);
			rlayMainViewPopUp.setVisibility(View.GONE);
			tVHeaderEmbassyName.setVisibility(View.INVISIBLE);
			tVHeaderEmbassyAdress.setVisibility(View.GONE);
			tVHeaderEmbassyWebSite.setVisibility(View.INVISIBLE);
			rLayEmbassyCall1.setVisibility(View.GONE);
			rLayEmbassyCall2.setVisibility(View.GONE);
			rLayEmbassyCall3.setVisibility(View.GONE);
			rLayEmbassyCall4.setVisibility(View.GONE);
			imgVHeaderEmbassyFlag.setVisibility(View.INVISIBLE);
			ispref=false;
			
	

		
		
	}

	/**
	 * Sets up the <code>Header</code> for the supporting document screen and
	 * loads the <code>Embassy</code> logo into it.
	 */
	void setHeaderSupportingDocView(){
	 	// Hides the popup, address and call rows before the name view is given the fixed two-line
	 	// title.
	 	rlayMainViewPopUp.setVisibility(View.GONE);
	 	tVHeaderEmbassyAdress.setVisibility(View.GONE);
	 	tVHeaderEmbassyWebSite.setVisibility(View.INVISIBLE);
	 	
	 	rLayEmbassyCall1.setVisibility(View.GONE);
	 	rLayEmbassyCall2.setVisibility(View.GONE);
	 	rLayEmbassyCall3.setVisibility(View.GONE);
	 	rLayEmbassyCall4.setVisibility(View.GONE);
	 	tVHeaderEmbassyName.setText("Vital Records \n Register Birth");
	 	tVHeaderEmbassyName.setGravity(Gravity.CENTER);
	 	// The logo view shows the user image from GlobalData.
	 	imgVHeaderEmbassyLogo.setImageDrawable(GlobalData.UserImg);
	 	try {
	 		ImageLoaderFull mImageLoaderFull=new ImageLoaderFull(
	 		EmbassyMainView.instance);
	 		ProgressBar mBar=new ProgressBar(EmbassyMainView.instance);
	 		mImageLoaderFull.intializeProgressBar(mBar);
	 		// The flag view shows the embassy logo, loaded by ImageLoaderFull from the embassy
	 		// details; any exception, for example from missing details, is logged and the flag
	 		// visibility is left unchanged.
	 		mImageLoaderFull.DisplayImage(GlobalData.embassyDetails.getEmbLogo(), imgVHeaderEmbassyFlag);
	 		imgVHeaderEmbassyFlag.setVisibility(View.VISIBLE);
	 		} catch (Exception e) {
	 		 e.printStackTrace();
	 		}
	}

	/**
	 * Holder for a value passed between screens; position 45 reads it as the chosen day.
	 */
	public Object getReturnData() {
		return returnData;
	}

	public void setReturnData(Object returnData) {
		this.returnData = returnData;
	}
	
	public Object returnData;



	/**
	 * Builds the request parameters session_id and embId, with an empty session id when the login
	 * has none. For example session "s1" and embId "7" give [session_id=s1, embId=7].
	 * GlobalData.loginData must not be null.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";
		// session id from login data
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
		nameValuePairs.add(new BasicNameValuePair("embId", embId));
		return nameValuePairs;
	}



	@SuppressLint("NewApi")
	 void serviceCaller() throws Exception{
		
		try {
			
			// Creating Dialog & Setting Detail
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			// Show Dialog to Start Service
			pDialog.show();
			

			// The request is named "EmbassyAmbasador", posted to the address in the
			// getEmbassyAmbasador string resource with getData's parameters; of the listener's
			// callbacks, only onEmbAmbassador acts on the result.
			AsyncService service = new AsyncService("EmbassyAmbasador",
					getResources().getString(
					R.string.getEmbassyAmbasador), getData(),
					new ServicesListener() {

					

						@Override
						public void onEmbOpportunities(String result) {
							
						}

						@Override
						public void onEmbNewsEvents(String result) {
						}
						@Override
						public void onEmbFinder(String result) {
							
						}
						@Override
						public void onEmbAmbassador(
				String result) {

							try {
								final String responsestring = result;
								try {
									// Only a JSON object is parsed; an array or plain text is
									// skipped, and the finally block still closes the dialog.
									if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
										final JSONObject js = new JSONObject(responsestring);
										
										JSONParser(js);
									}

								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								}
							} finally {
								// Runs whatever the parse outcome, so the dialog never stays open
								// after a response.
								pDialog.cancel();

							}

						}

						@Override
						public void onEmbDetails(String result) {
							
						}

						@Override
						public void onLogin(String result) {
							
							
						}
						@Override
						public void OnImageLoad(Drawable image) {
							
							
							
						}

						@Override
						public void onEmbHolidays(String result) {
							
						}

						@Override
						public void onVacancyAnnouncement(String result) {
							
						}
						@Override
						public void onJobEligibility(String result) {
							
						}

						@Override
						public void onEmbJobFunction(String result) {
							
						}

						@Override
						public void onEmbJobConfirmation(String result) {
							
						}

						@Override
						public void onEmbGetDepartment(String result) {
							
						}

						@Override
						public void onGetEmbassyEmail(String result) {
							
						}
						@Override
						public void onGetEmbassyFax(String result) {
							
						}

						@Override
						public void onGetEmbassyWebsite(String result) {
							
						}

						@Override
						public void onGetEmbassyEmergencyPhone(String result) {
							
						}
						

						@Override
						public void onGetvisaImmigrant(String result) {
							
						}
						@Override
						public void onGetTravelPurpose(String result) {
							
						}
						@Override
						public void onGetvisatypes(String result) {
							
						}
						@Override
						public void onVisatypeoverview(String result) {
							
						}

			@Override
			public void onGetVisaMatrixForVisaType(String responseString) {

			}
		},instance);

			// Without a network the request is not sent at all: the dialog is closed and a toast
			// is shown.
			if (FunctionHelper.isNetworkOnline(this)) {
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					service.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Parses the ambassador response by its status code and shows the
	 * ambassador screen on success.
	 * 
	 * @param js
	 *            - Response in JSON
	 */
	private void JSONParser(final JSONObject js) {

		try {
			
			final EmbAmbassador ambVal=new EmbAmbassador();
			Gson gc=new Gson();
			// A response with no status shows the generic error message.
			if (!js.isNull("status")) {
				final String status = js.getString("status");

				// Status 1 reads the "ambassador" object, looked up only when the response text
				// contains that word, maps it with Gson and commits the ambassador screen with
				// code 1, so back returns to the information screen. A non-numeric status throws
				// here and the catch closes the dialog.
				if (Integer.parseInt(status) == 1) {
					JSONObject jobj = null;
					
					if (js.toString().contains("ambassador")) {
						jobj = js.getJSONObject("ambassador");
					}
					
					EmbAmbassador ambValData=
							gc.fromJson(jobj.toString(), EmbAmbassador.class);
					
					showView=1;
					FunctionHelper.loadEmbassyHeaderOnly(this,getResources().getString(R.string.embAboutAmbassador));
					fragment = new EmbAmbassadorFrag(this, this,ambValData);
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_containerEmbassy, fragment).commit();

				}else if (Integer.parseInt(status) == 0) {
					// Status 0 shows the "error" field as a toast, or an empty message when it is
					// absent.
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}

					
					FunctionHelper.showToast(msg,instance);
					
				} else {
					// Any other status is passed with the "msg" field to
					// FunctionHelper.appUniqueTask.
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}

					
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
					
				}
			} else {

				
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg),instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
			pDialog.cancel();
		} finally {
			// The dialog is closed whether parsing succeeded, failed or took any status branch.
			pDialog.cancel();

		}

	}
	
	
	
	

}
