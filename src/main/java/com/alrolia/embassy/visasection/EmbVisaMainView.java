/*
 * Runs the visa-application flow in one activity by swapping fragments into a single container
 * according to integer step codes passed to displayView; codes 5 and 6 open the travel advisory
 * and travel insurance activities instead. Fragments such as EmbVisaMatrix receive this activity
 * and call displayView to move forward. onBackPressed maps the showView value recorded by the last
 * displayView to the previous step, so back navigation follows that table rather than a fragment
 * back stack. onCreate picks the starting step from static flags in MainMenuView and GlobalData.
 * onResume reloads the general-settings model that step 16 reads to choose between the
 * accompanying-member list and the GeneralSettings screen.
 */
package com.alrolia.embassy.visasection;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.GeneralSettings;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.GeneralSettingModel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.traveladvisory.TravelAdvisoryMain;
import com.alrolia.travelinsurance.TravelInsuranceMain;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmbVisaMainView extends FragmentActivity {
	/**
	 * Static, so it outlives this activity. When true and the current step is a main view, back
	 * calls VisaAccompanying.showAccompanyingView instead of leaving; it is set to true when
	 * backing out of the accommodation step (showView 7).
	 */
	public static Boolean isVisaType = false;
	private SweetAlertDialog pDialog;
	/**
	 * Back-navigation key written by displayView. Several steps share a key, for example 15 and 18
	 * both store 6, so both go back to the matrix.
	 */
	private int showView = 0;
	/**
	 * True for entry steps; back on such a step leaves the activity unless isVisaType redirects
	 * it.
	 */
	private boolean isMainView = false;
	/**
	 * When true, back only restores the matrix list and form button inside the current matrix
	 * fragment and clears the flag, without changing fragments.
	 */
	public Boolean isVisa = false;
	/**
	 * Chooses the animation direction for the next displayView call: left-to-right after back,
	 * right-to-left otherwise.
	 */
	private boolean isBackPressed = false;
	public static String embId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emb_visamainview);

		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
		}
		try {
			// progress dialog type
			pDialog = new SweetAlertDialog(EmbVisaMainView.this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

		} catch (Exception e) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog.cancel();
			}
			e.printStackTrace();
		}
		// The dialog covers only the synchronous init call; the fragment transaction it commits is
		// applied after this method returns.
		init();

		if (pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs after onCreate on every return to the foreground, so the first step 16 shown
			// from onCreate uses whatever settings model was stored earlier, and later displays
			// pick up the refreshed one.
			serviceCallerGeneralSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
		// Start step by priority: visa enquiry from the main menu shows step 13, else the enquiry
		// flag shows VisaClass (26), else the landing page shows the application (1), else the
		// member list (16).
		if (MainMenuView.isVisaEnq == true) {
			displayView(13);
		} else {
			if (GlobalData.isVisaEnruiry == true) {
				displayView(26);
			} else {
				if (GlobalData.isLandingPage == true) {
					displayView(1);
				} else {
					// accompanying member list
					displayView(16);
				}
			}
		}
	}

	/***
	 * Display fragment view for the given position
	 * */
	public void displayView(int position) {
		// update the main content by replacing fragments
		Fragment fragment = null;
		// Both are reset so a step only gets the back behaviour its case assigns; any unlisted
		// code leaves showView at 0, and back then does nothing.
		showView = 0;
		isMainView = false;

		switch (position) {
		// Sets no fragment, so only the main-view flag changes and the error log below runs; cases
		// 5 and 6 likewise log after starting their activities.
		case 0:
			isMainView = true;
			break;
		case 1:
			isMainView = true;
			fragment = new EmbVisaApplication(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 5:
			isMainView = true;
			Intent advisoryIntent = new Intent(EmbVisaMainView.this, TravelAdvisoryMain.class);
			startActivity(advisoryIntent);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		case 6:
			isMainView = true;
			Intent insuranceIntent = new Intent(EmbVisaMainView.this, TravelInsuranceMain.class);
			startActivity(insuranceIntent);
			overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
			break;
		case 11:

			showView = 11;
			fragment = new EmbVisaAppObjectOfTrip(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 12:
			showView = 3;
			fragment = new EmbVisaType(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 13:
			showView = 4;
			fragment = new EmbAboutTheVisa(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;	
		case 14:
			showView = 5;
			// Step 14 clears the enquiry flag and step 26 sets it, so later screens can tell the
			// application path from the enquiry path.
			GlobalData.enqiry = false;
			fragment = new EmbVisaMatrix(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 15:
			showView = 6;
			fragment = new PreviewDocument(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 16:
			isMainView = true;
			// A status of 0 always gives the member list. With a nonzero status, GeneralSettings
			// is shown when isShow is true, and the setDefault value decides the remaining
			// branches.
			if (FunctionHelper.getGeneralSettingModel().getStatus() == 0) {
				fragment = new VisaAccompanying(EmbVisaMainView.this,
						EmbVisaMainView.this);
			} else {
				if (FunctionHelper.getGeneralSettingModel().isShow()) {
					fragment = new GeneralSettings(EmbVisaMainView.this,
							EmbVisaMainView.this, FunctionHelper
									.getGeneralSettingModel());
				} else if(FunctionHelper.getGeneralSettingModel().getmGeneralSettingModels().getSetDefault() == 0)
				 {
					if(FunctionHelper.getGeneralSettingModel()!=null && FunctionHelper.getGeneralSettingModel().getStatus() == 0)
					{
						fragment = new GeneralSettings(EmbVisaMainView.this,
								EmbVisaMainView.this, FunctionHelper
								.getGeneralSettingModel());
					}
					else
					{
					fragment = new VisaAccompanying(EmbVisaMainView.this,
							EmbVisaMainView.this);
					}
				} else {
					fragment = new VisaAccompanying(EmbVisaMainView.this,
							EmbVisaMainView.this);
				}

			}
			break;
		case 17:
			showView = 9;
			fragment = new VisaQuestionnaires(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 18:
			showView = 6;
			fragment = new FormDocuments(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 19:
			showView = 8;
			fragment = new VisaPayment(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 20:
			showView = 7;
			fragment = new VisaAccommodation(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 21:
			showView = 21;
			fragment = new EmbVisaMatrix(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 22:
			showView = 22;
			fragment = new EmbVisaMatrixEnq(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 23:
			showView = 23;
			fragment = new VisaMatrixDetail(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;
		case 24:
			showView = 24;
			fragment = new Invoice(EmbVisaMainView.this, EmbVisaMainView.this);
			break;
		case 25:
			showView = 25;
			fragment = new ThankYou(EmbVisaMainView.this, EmbVisaMainView.this);
			break;
		case 26:
			isMainView = true;
			GlobalData.enqiry = true;
			fragment = new VisaClass(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;

		case 27:
			showView = 27;
			fragment = new DocumentDetails(EmbVisaMainView.this,
					EmbVisaMainView.this);
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			// The flag is consumed here, so only the first transition after a back press slides in
			// from the left.
			if (isBackPressed) {
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,
						R.anim.exit_to_right);
			} else {
				fragmentTransaction.setCustomAnimations(
						R.anim.enter_from_right, R.anim.exit_to_left);
			}

			// No addToBackStack is used, so the system back key never pops fragments;
			// onBackPressed must map showView to the previous step.
			fragmentTransaction.replace(R.id.frame_containerEmbVisa, fragment)
					.commit();

		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onBackPressed() {
		// Set first so whichever displayView the branches below call animates as a backward move.
		isBackPressed = true;
		if (isMainView) {
			if (isVisaType == false) {
				super.onBackPressed();
			} else { // Visa Accompanying Show Detail View
				VisaAccompanying.showAccompanyingView();
			}
		} else if (isVisa == true) {
			isVisa = false;
			// No fragment change happens on this path, so the flag is cleared here rather than by
			// displayView.
			isBackPressed = false;
			if (GlobalData.isVisaEnruiry == true) {
				EmbVisaMatrixEnq.lvEmbVisaMatrixEnqTypes.setVisibility(View.VISIBLE);
				EmbVisaMatrixEnq.llayVisaMatrixEnqDetails.setVisibility(View.GONE);
			} else {
				EmbVisaMatrix.listVVisaTypes.setVisibility(View.VISIBLE);
				EmbVisaMatrix.btnForm.setVisibility(View.VISIBLE);
			}
		} else if (showView == 7) {
			// Example: Invoice (24) goes back to forms (18, key 6), then matrix (14, key 5),
			// questionnaires (17, key 9), accommodation (20, key 7) and finally the member list
			// with isVisaType set.
			isVisaType = true;
			displayView(16);
		} else if (showView == 6) {
			if (GlobalData.isVisaEnruiry == false) {
				displayView(14);
			} else {
				displayView(22);
			}
		} else if (showView == 5) {
			displayView(17);

		} else if (showView == 4) {
			if (!MainMenuView.isVisaEnq) {
				displayView(12);
			} else {
				finish();
				
			}

		} else if (showView == 3) {
			displayView(11);
		} else if (showView == 2) {
			displayView(1);
		} else if (showView == 1) {
			displayView(0);
		} else if (showView == 8) {
			displayView(24);
		} else if (showView == 22) {
			displayView(13);
		} else if (showView == 23) {
			displayView(22);
		} else if (showView == 24) {
			displayView(18);
		} else if (showView == 11) {
			displayView(26);
		} else if (showView == 25) {
			// The thank-you step cannot be left with back; the flag is cleared because no
			// transition follows.
			isBackPressed = false;
			FunctionHelper.showToast("Please press Done to continue. ",
					EmbVisaMainView.this);
		} else if (showView == 9 || showView == 21) {
			displayView(20);
		} else if (showView == 27) {
			displayView(14);
		}
	}

	/**
	 * Fetches the visa step settings and stores the parsed GeneralSettingModel through
	 * FunctionHelper, where displayView case 16 reads it.
	 */
	protected void serviceCallerGeneralSettings() {
		try {
			ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();
			
			// Each pair is sent only when its value is non-null, so the request may carry neither,
			// one or both parameters.
			if (GlobalData.loginData != null
					&& GlobalData.loginData.getSession_id() != null) {
				mList.add(new BasicNameValuePair("session_id",
						GlobalData.loginData.getSession_id()));
			}
			if (GlobalData.loginData != null
					&& GlobalData.loginData.getCustomerID() != null) {
				mList.add(new BasicNameValuePair("custId",
						GlobalData.loginData.getCustomerID()));
			}

			AsyncServiceNew asyncService = new AsyncServiceNew("",
					getResources().getString(R.string.getVisaStepSetting),
					mList, new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {

						}

						@Override
						public void onGetResult(String result) {
							try {

								Gson gson = new Gson();
								// A response that does not parse throws into the catch, and the
								// previously stored model stays in place.
								GeneralSettingModel mGeneralSettingModel = gson
										.fromJson(result,
												GeneralSettingModel.class);
								FunctionHelper
										.setmGeneralSettingModel(mGeneralSettingModel);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, EmbVisaMainView.this);
			if (FunctionHelper.isNetworkOnline(EmbVisaMainView.this)) {

				// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
				// lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				// When offline, no request is made and the stored model is left as it is.
				FunctionHelper.showToast("No internet Connection!",
						EmbVisaMainView.this);
			}
		} catch (Exception e) {
			pDialog.cancel();
			e.printStackTrace();
		}
	}
}
