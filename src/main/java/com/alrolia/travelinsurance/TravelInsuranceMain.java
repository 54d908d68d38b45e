/*
 * Runs a travel-insurance flow as one activity whose screens are fragments swapped into a single
 * container by displayView, which is keyed by an integer screen code. Each call records the code
 * in showView and updates flags such as isMainView, isCampare and isConfirmation. onBackPressed
 * reads that state to pick the previous screen from a fixed mapping, because the fragment back
 * stack is not used. Most screens receive the company details stored by setCompanyDetailInsurance
 * as an argument, so that setter has to run before those screens are opened.
 */
package com.alrolia.travelinsurance;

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
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.MyPolicyList;
import com.alrolia.model.TravelInsuranceComplaintBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TravelInsuranceMain extends FragmentActivity
{
	/**
	 * Set true when the comparison screen (8) opens and false on screen 1; back from screens 2 and
	 * 4 returns to comparison while it is true.
	 */
	public static Boolean isCampare = false;
	/**
	 * Not assigned in this class; when back is pressed on screen 10 it picks screen 7 if true and
	 * screen 4 otherwise.
	 */
	public static Boolean isFamily = false;
	/**
	 * Set true on screen 11 and false on screens 3 and 4; this class never reads it.
	 */
	public static Boolean isMyPolicy = false;
	
	/**
	 * Screen code that onBackPressed branches on, normally equal to the position shown; it is -1
	 * for the main menu and for unknown codes, and 11 for codes 16 and 17.
	 */
	private int showView=0;	
	/**
	 * True only after code -1 is shown, so back from the main menu falls through to the default
	 * activity behaviour.
	 */
	private boolean isMainView=false;
	/**
	 * Cleared when screens 12 and 13 open; while true on screen 12, back hides the confirmation
	 * panel instead of changing screens.
	 */
	public Boolean isConfirmation=false;
	public static String policyOption_id="";
	public static String docPdf="";
	/**
	 * Raised by onBackPressed and consumed by the next fragment transaction to reverse the slide
	 * direction, then reset so only that one transition is affected.
	 */
	private boolean isBackPressed = false;
	
	public static MyPolicyList selectedPolicy;
	
	public int check=0;
	/**
	 * Passed to most screens under the key company_detail_header; it is null until
	 * setCompanyDetailInsurance is called.
	 */
	private InsrMenuListBean.CompanyDetails mCompanyDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Without login data the app is asked to close, but onCreate does not return, so the
		// layout and init still run.
		if(GlobalData.loginData==null)
			FunctionHelper.closeApp(TravelInsuranceMain.this);

		setContentView(R.layout.activity_travelinsurance);
		init();
	}

	private void init()
	{
		// Code -1 shows the main menu first; isBackPressed is still false, so the forward
		// animation is used.
		displayView(-1,null);
		
		try
		{
			AdView mAdView = (AdView) findViewById(R.id.adView);
			// The request marks the emulator as a test device; any exception from finding the view
			// or loading the ad is caught and printed, so onCreate still completes.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Read only when a screen's fragment is built, so a new value affects screens opened
	 * afterwards, not the one already showing.
	 */
	public void setCompanyDetailInsurance(InsrMenuListBean.CompanyDetails detail_company)
	{
		mCompanyDetails=detail_company;
	}

	/**
	 * position selects the fragment. mBean is read only for code 20, where it is cast to the link
	 * string, and code 28, where it is a complaint bean or null. Codes with no case, such as 21 to
	 * 26, create no fragment and only log. They still leave showView at -1 and isMainView false,
	 * so no branch in onBackPressed matches afterwards.
	 */
	public void displayView(int position, Object mBean)
	{
		Fragment fragment = null;
		// Reset before the switch so each case sets only what its screen needs and stale values
		// from the previous screen do not remain.
		showView=-1;
		isMainView=false;
		switch (position)
		{
			case -1:
				isMainView=true;
				// The menu list is emptied when the main menu (-1) or screen 1 opens.
				if(InsrMenuList.MenuListBean!=null)
					InsrMenuList.MenuListBean.getmMenulist().clear();
				
				fragment = new TravelServiceMenu(this,TravelInsuranceMain.this);
				break;
				
			case 0:
				showView=0;
				fragment = new TravelInsrLandingPage(this,TravelInsuranceMain.this);
				break;

			case 1:
				
				// The zones are cleared on screens 1 and 3 before the new fragment is built.
				if(GlobalData.zones!=null)
					GlobalData.zones.clear();
				
				showView=1;
				isCampare=false;
				
				if(InsrMenuList.MenuListBean!=null)
					InsrMenuList.MenuListBean.getmMenulist().clear();
				
				fragment = new TravelInsuranceMenuFrag(this,TravelInsuranceMain.this);
				break;
			case 2:
				showView=2;
				fragment = new InsurerLandingPage(this,TravelInsuranceMain.this);
				break;
			case 3:
				
				if(GlobalData.zones!=null)
					GlobalData.zones.clear();
				
				showView=3;
				isMyPolicy=false;
				fragment = new PolicyMatrix(this,TravelInsuranceMain.this);
				Bundle bundle_PolicyMatrix = new Bundle();
				bundle_PolicyMatrix.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_PolicyMatrix);
				break;
			case 4:
				showView=4;
				isMyPolicy=false;
				fragment = new PolicyDetail(this,TravelInsuranceMain.this);
				Bundle bundle_PolicyDetail = new Bundle();
				bundle_PolicyDetail.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_PolicyDetail);
				break;
			case 5:
				showView=5;
				fragment = new PolicyOptionWeb(this, TravelInsuranceMain.this);
				Bundle bundle_PolicyOptionWeb = new Bundle();
				bundle_PolicyOptionWeb.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_PolicyOptionWeb);
				break;
			case 6:
				showView=6;
				fragment = new InsurancePolicy(this,TravelInsuranceMain.this);
				Bundle bundle_Beneficiary = new Bundle();
				bundle_Beneficiary.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_Beneficiary);
				break;
			case 7:
				showView=7;
				fragment = new FamilyInsurance(this,TravelInsuranceMain.this);
				Bundle bundle_FamilyInsurance = new Bundle();
				bundle_FamilyInsurance.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_FamilyInsurance);
				break;
			case 8:
				showView=8;
				isCampare=true;
				fragment = new PolicyComparison(this,TravelInsuranceMain.this);
				Bundle bundle_PolicyComparison = new Bundle();
				bundle_PolicyComparison.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_PolicyComparison);
				break;
			case 9:
				showView=9;
				fragment = new InsurancePolicyPdf(this,TravelInsuranceMain.this);
				Bundle bundle_InsurancePolicyPdf = new Bundle();
				bundle_InsurancePolicyPdf.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_InsurancePolicyPdf);
				break;
			case 10:
				showView=10;
				fragment = new Beneficiary(this,TravelInsuranceMain.this);
				Bundle bundle_Beneficiary_final = new Bundle();
				bundle_Beneficiary_final.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle_Beneficiary_final);
				break;
			case 11:
				showView=11;
				isMyPolicy=true;
				fragment = new MyPolicies(this,TravelInsuranceMain.this);
				break;
			case 12:
				showView=12;
				isConfirmation=false;
				fragment = new PolicyOperationForm(this,TravelInsuranceMain.this);
				Bundle bundleOperationForm = new Bundle();
				bundleOperationForm.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundleOperationForm);
				break;
			case 13:
				showView=13;
				isConfirmation=false;
				fragment = new MyPolicyPaymentDetail(this,TravelInsuranceMain.this);
				Bundle bundleMyPolicyPaymentDetail = new Bundle();
				bundleMyPolicyPaymentDetail.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundleMyPolicyPaymentDetail);
				break;
			case 14:
				showView=14;
				fragment = new MyPoliciesPayment(this,TravelInsuranceMain.this);
				break;
			case 15:
				showView=15;
				fragment = new PolicyRenew(this,TravelInsuranceMain.this);
				break;
			case 16:
				// Codes 16 and 17 record 11, so back from cancelled or suspended policies behaves
				// like back from MyPolicies and goes to the main menu.
				showView=11;
				fragment = new CancelledPolicies(this,TravelInsuranceMain.this);
				break;
			case 17:
				showView=11;
				fragment = new SuspendedPolicies(this,TravelInsuranceMain.this);
				break;
			case 18:
				showView=18;
				fragment=new TermsAndCondition(this,TravelInsuranceMain.this);
				break;	
			case 19:
				showView=19;
				fragment=new InsrMenuList(this,TravelInsuranceMain.this);
				break;	
			case 20:
				showView=20;
				// A null mBean gives a null link; an mBean of any other type throws
				// ClassCastException here.
				String load_link = (String) mBean;
				fragment=new TermsAndConditionFragment(this,TravelInsuranceMain.this);
				Bundle bundleTermsAndCondition = new Bundle();
				bundleTermsAndCondition.putString("load_link",load_link);
				fragment.setArguments(bundleTermsAndCondition);
				break;
				
			case 27:
				showView=27;
				// The static bean is cleared so the complaint form opens without a previously
				// selected complaint.
				TravelInsuranceMakeComplaint.mBean=null;
				fragment=new TravelInsuranceMakeComplaint(this,TravelInsuranceMain.this);
				Bundle bundle = new Bundle();
				bundle.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle);
				break;
				
			case 28:
				showView=28;
				TravelInsuranceComplaintBean.ComplaintListBean _mBean = null;
				if(mBean!=null)
					_mBean=(TravelInsuranceComplaintBean.ComplaintListBean) mBean;
				
				fragment=new TravelInsuranceComplaintDetails(this,TravelInsuranceMain.this,_mBean);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle1);
				break;
			case 29:
				showView=29;
				fragment=new TravelInsuranceRegisterComplaint(this,TravelInsuranceMain.this);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle2);
				break;
				
			case 30:
				showView=30;
				fragment=new TravelInsuranceSuspendPolicy(this,TravelInsuranceMain.this);
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle3);
				break;
				
			case 31:
				showView=31;
				fragment=new TravelInsuranceResumePolicy(this,TravelInsuranceMain.this);
				Bundle bundle4 = new Bundle();
				bundle4.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle4);
				break;
				
			case 32:
				showView= 32;
				fragment=new TravelInsuranceCancelPolicy(this,TravelInsuranceMain.this);
				Bundle bundle5 = new Bundle();
				bundle5.putSerializable("company_detail_header", mCompanyDetails);
				fragment.setArguments(bundle5);
				break;
				
			case 111:
				showView=111;
				fragment = new PolicyAction(this,TravelInsuranceMain.this);
				break;
			default:
				break;
		}

		if (fragment != null)
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Slides right to left after a back press and left to right otherwise, clearing the
			// flag so the next forward navigation animates normally.
			if(isBackPressed) {
				isBackPressed = false;
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

			}
			// The fragment replaces the container and is not added to the back stack, so only
			// onBackPressed defines the route back.
			fragmentTransaction.replace(R.id.frame_containerTravelInsurance,fragment).commit();
		}
		else
		{
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onBackPressed()
	{
		// Set before branching so the displayView calls below use the reverse animation.
		isBackPressed = true;
		if(isMainView)
		{
			// On the main menu the default back handling runs and ends the activity.
			super.onBackPressed();
		}			
		else if(showView==2)
		{
			// For example, screen 2 reached from comparison (isCampare true) goes back to 8;
			// reached from screen 1 it goes back to 1.
			if(isCampare)
				displayView(8,null);
			else
				displayView(1,null);
		}
		else if(showView==3)
		{
			displayView(19,null);
		}
		else if(showView==4)
		{
			if(isCampare)
				displayView(8,null);
			else
				displayView(3,null);
		}
		else if(showView==5)
		{
			displayView(4,null);
		}
		else if(showView==6)
		{
			displayView(10,null);
		}
		else if(showView==7)
		{
			displayView(4,null);
		}
		else if(showView==1)
		{
			displayView(0,null);
		}
		else if(showView==8)
		{
			displayView(1,null);
		}
		else if(showView==9)
		{
			// Back from screen 9 ends the activity instead of showing another screen.
			finish();
		}
		else if(showView==0)
		{
			displayView(-1, null);
		}
		else if(showView==13)
		{
			displayView(11,null);
		}
		else if(showView==14)
		{
			displayView(11,null);
		}
		else if(showView==10)
		{
			if(isFamily)
				displayView(7,null);
			else
				displayView(4,null);
		}
		else if(showView==11)
		{
			displayView(-1, null);
		}
		else if(showView==111)
		{
			displayView(11, null);
		}
		else if(showView==15)
		{
			displayView(11, null);
		}
		else if(showView==19)
		{
			displayView(2, null);
		}
		else if(showView==20)
		{
			displayView(2, null);
		}
		else if(showView==12)
		{
			if(isConfirmation)
			{
				// showView stays 12, so a second back press, now with isConfirmation false, goes
				// to screen 11.
				showView=12;
				isConfirmation=false;
				// No fragment transaction follows here to consume the flag, so it is cleared
				// directly.
				isBackPressed = false;
				// The static panels of PolicyOperationForm are toggled in place, switching the
				// screen from the confirmation panel back to the reason panel.
				PolicyOperationForm.lLayPolicyConfirm.setVisibility(View.GONE);
				PolicyOperationForm.lLayPolicyReason.setVisibility(View.VISIBLE);
			}
			else
				displayView(11,null);
		}
		else if(showView==27)
		{
				displayView(19,null);
		}
		else if(showView==18)
		{
			displayView(0,null);
		}
		else if(showView==28 || showView ==29)
		{
			// Complaint details (28) and complaint registration (29) both return to the complaint
			// screen 27.
			displayView(27,null);
		}
		else if(showView==30 || showView ==31 || showView ==32)
		{
			// Suspend, resume and cancel (30 to 32) return to screen 19; a showView with no
			// branch, such as -1 after an unknown code, makes back do nothing.
			displayView(19,null);
		}
		
	
	}
}
