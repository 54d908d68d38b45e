/*
 * Shows the travel insurance service menu: a list built from the travelServiceMenu names and the
 * mainMenuImg icons, the user picture, and a heading that opens help on a double tap. The
 * two-argument constructor shows a progress dialog, and onViewCreated dismisses it after init
 * whether init succeeds or throws. A tap is routed by list position to a
 * TravelInsuranceMain.displayView screen number or to the booking history activity, and the tapped
 * entry's name is kept in the static selectedMenu.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.bookinghistory.BookingHistoryActivity;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class TravelServiceMenu extends Fragment {

	/**
	 * Icons passed with the menu names to Config.createMainMenu; entries 4 and 5 use the same
	 * drawable.
	 */
	private static final int[] mainMenuImg = {R.drawable.buy_travel, R.drawable.my_policies,R.drawable.cancelled_poli,R.drawable.suspended_polici,R.drawable.favourite_policie,R.drawable.favourite_policie,R.drawable.insurence_history,R.drawable.insurance_setting};
	private TravelInsuranceMain instance;
    /**
     * Static, so other screens can read the last tapped entry; it keeps its previous value when
     * the tapped entry has no name.
     */
    public static String selectedMenu = "";
    /**
     * Set only by the two-argument constructor; after the no-arg constructor it stays null and the
     * checks in onViewCreated skip it.
     */
    private SweetAlertDialog pDialog;
	
    public TravelServiceMenu(){}
	/**
	 * The dialog is shown as soon as the fragment is constructed, before it is attached, so the
	 * context must be one that can show a dialog.
	 */
	public TravelServiceMenu(TravelInsuranceMain instance,Context context) {
		this.instance = instance;
		// 5 = progress dialog type
		pDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Travel Insurance");
		pDialog.setCancelable(false);
		pDialog.show();
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
	         View rootView = inflater.inflate(R.layout.travelservicemenu_farg, container, false);
	        return rootView;
	 }
	 
	 @Override
	 public void onViewCreated(View view, Bundle savedInstanceState) {
	   super.onViewCreated(view, savedInstanceState);
	   // After re-creation through the no-arg constructor, the host activity supplies instance,
	   // which init and the click handler need.
	   if(instance==null && getActivity() instanceof TravelInsuranceMain){
		   instance = (TravelInsuranceMain) getActivity();
	   }
	   try{
		   init(view);
		   // The dialog is dismissed on both paths so that a failing init does not leave the
		   // non-cancelable dialog on screen.
		   if(pDialog!=null && pDialog.isShowing()){
			   pDialog.dismiss();
		   }
	   }catch(Exception e){
		   e.printStackTrace();
		   if(pDialog!=null && pDialog.isShowing()){
			   pDialog.dismiss();
		   }
	   }
	   
	 }
	
	 /**
	  * Initialize all UI components
	  * @param rootView
	  */
	 void init(View rootView){
		 
		final String[] menuNames = getResources().getStringArray(R.array.travelServiceMenu);
		final ListView listViewMainMenu = (ListView) rootView.findViewById(R.id.lvTravelServiceMenu);
		final ImageView ivTravelServiceMenuUser = (ImageView) rootView.findViewById(R.id.ivTravelServiceMenuUser);
		
		final TextView tVTravelServiceHeading = (TextView) rootView.findViewById(R.id.tVTravelServiceHeading);
		final TextView tVTravelInsCompanyTelephone = (TextView) rootView.findViewById(R.id.tVTravelInsCompanyTelephone);
		final TextView tvTravelInsCompanyOtherphone = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyOtherphone);
		tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
		tVTravelInsCompanyTelephone.setVisibility(View.GONE);
		
		RelativeLayout rlayHeaderLeftViewImg = (RelativeLayout) rootView.findViewById(R.id.rlayHeaderLeftViewImg);
		rlayHeaderLeftViewImg.setVisibility(View.VISIBLE);
		RelativeLayout rlayTrvlInsrLeftView2 = (RelativeLayout) rootView.findViewById(R.id.rlayTrvlInsrLeftView2);
		rlayTrvlInsrLeftView2.setVisibility(View.GONE);
		
		// Needs a non-null instance; the adapter and the click routing below depend on the order
		// of these entries.
		final ArrayList<MainMenuBean> menuBeans = Config.createMainMenu(instance, menuNames, mainMenuImg);	
		final MainMenuAdapter menuAdapter = new MainMenuAdapter(instance, 0, menuBeans);
		listViewMainMenu.setAdapter(menuAdapter);
		
		if(GlobalData.UserImg!=null){
			ivTravelServiceMenuUser.setImageDrawable(GlobalData.UserImg);
		}else{
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivTravelServiceMenuUser);
		}
		
		tVTravelServiceHeading.setText("Travel Insurance");
		
		try{
			
			// Help opens only on a double tap of the heading.
			tVTravelServiceHeading.setOnClickListener(new DoubleClickListener() {
				@Override
					public void onDoubleClick(View v) {

						HelpDialogs helpDialogs = new HelpDialogs(instance,
								TravelServiceMenu.this
										.getString(R.string.help_travel_insurancepage),
								R.style.DialogSlideAnim);
						helpDialogs.show();

					}
				   });
			
			}catch(Exception e){
				e.printStackTrace();
			}
		
		listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				if(menuBeans.get(position).getName()!=null){
					selectedMenu = menuBeans.get(position).getName();
				}
				
				// Positions map to screens: 0 to 0, 1 to 11, 2 to 16, 3 to 17, 5 to 18 after
				// clearing isLegal, and 6 to booking history; 4, 7 and any later position show the
				// "Coming soon" toast.
				if(position==0){//Buy New Policy.
					instance.displayView(position, null);
				}else if(position==1){//My Policies.
					instance.displayView(11, null);
				}else if(position==2){//cancel polices 
					instance.displayView(16, null);					
				}
				else if(position==3){//Suspend polies
					instance.displayView(17, null);
				}
				else if(position==5){
					// Writes isLegal as false synchronously with commit before screen 18 opens.
					PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean(getString(R.string.isLegal), false).commit();
					instance.displayView(18, null);
				}
				else if(position==6){//Booking history
					// historyCount is set to 2 before BookingHistoryActivity starts, then the
					// right-to-left slide transition is applied.
					MainMenuView.historyCount=2;
					final Intent intent = new Intent(instance, BookingHistoryActivity.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
				}
				 else{//All other menus
					FunctionHelper.showToast("Coming soon ", instance);
				}
				
			}
		});	 
		
	 }

}
