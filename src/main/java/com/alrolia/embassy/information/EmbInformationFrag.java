/*
 * Shows the embassy-information menu as a list and sends each tapped row to another screen of the
 * hosting EmbassyMainView, picked by a screen number. The two-argument constructor shows a
 * progress dialog at once, before the fragment is attached. onViewCreated builds the list first,
 * then starts AskTaskGetEMbDetails. That task calls FunctionHelper.serviceCaller in the background
 * and then, on the main thread, loads the header from GlobalData.embassyDetails, closes the dialog
 * and refreshes the list.
 */
package com.alrolia.embassy.information;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class EmbInformationFrag extends Fragment {
	
	/**
	 * Seven icons, handed to Config.createMainMenu together with the names from
	 * embassyInfoMenuArray.
	 */
	private static final int[] mainMenuImg = {R.drawable.about_embassy, R.drawable.news_emy_info, R.drawable.ambassador, 
			R.drawable.working_hours, R.drawable.offices_and_departments,
			R.drawable.holidays, R.drawable.employment_opportunities};
	
	private String [] menuNames;
	private ArrayList<MainMenuBean> menuBeans;
	private ListView listVEmbassyInfoMenu;
	private MainMenuAdapter menuAdapter;
	/**
	 * Static, so its value is shared by every instance of this fragment; onPostExecute refreshes
	 * the list only when it is non-empty.
	 */
	public static String ambasadorImageUrl = "";
	private EmbassyMainView instance;
	/**
	 * Set only by the two-argument constructor; with the no-argument constructor it stays null,
	 * which is why onPostExecute checks it.
	 */
	private SweetAlertDialog pDialog;
	
	/**
	 * Used when the system re-creates the fragment; it leaves instance and pDialog null.
	 */
	public EmbInformationFrag(){}
	
	public EmbInformationFrag (EmbassyMainView instance, Context context)
	{
		this.instance = instance;
		try {
			pDialog  = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();	
		 	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Covers the no-argument constructor; the cast throws ClassCastException if the host
		// activity is not an EmbassyMainView.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
		}
		
		View rootView = inflater.inflate(R.layout.embassy_info_frag, container, false);
         
		 return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		// init must run before the task, because onPostExecute uses menuAdapter. From API 11 the
		// task runs on the shared thread pool instead of the default executor.
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		
	}	
     private void init(View rootView)
     {
    	 menuNames = getResources().getStringArray(R.array.embassyInfoMenuArray);
    	 listVEmbassyInfoMenu = (ListView)rootView.findViewById(R.id.listVEmbassyInfoMenu);
    	 // The click handler reads menuBeans by position, so the adapter and this list must stay
    	 // the same object.
    	 menuBeans = Config.createMainMenu(instance, menuNames, mainMenuImg);
    	 menuAdapter = new MainMenuAdapter(instance, 0, menuBeans);
    	 listVEmbassyInfoMenu.setAdapter(menuAdapter);
    	 listVEmbassyInfoMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int pos,
 					long id) {
 				// Rows are matched by name against localized string resources, ignoring case, and
 				// the first match wins. For example, a row named like embHolidays opens screen 16.
 				// A name that matches none of the seven branches does nothing.
 				if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embNewsEventsLabel))) {
 					instance.displayView(11);
 				} else if (menuBeans.get(pos).getName().equalsIgnoreCase("Ambassador")) {
 					instance.displayView(12);
 				}  else if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embHolidays))) {
 					instance.displayView(16);
 				} else if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embEmploymentOpportunities))) {
 					instance.displayView(17);
 				} else if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embWorkingHours))) {
 					instance.displayView(14);	
 				} else if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embOfficesDepartments))) {
 					instance.displayView(15);	
 				} else if (menuBeans.get(pos).getName().equalsIgnoreCase(instance.getResources().getString(R.string.embAboutUs))) {
 					instance.displayView(111);	
 				}
 			}
 		});
 
     }

 	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void>{

 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 		}
 		@Override
 		protected Void doInBackground(Void... params) {
 			try {
 				FunctionHelper functionHelper = new FunctionHelper(instance);
 				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
 			return null;
 		}
 		
 		@Override
 		protected void onPostExecute(Void result) {
 			super.onPostExecute(result);
 			// getResources throws when the fragment is detached, so the header is loaded only
 			// while it is added.
 			if (isAdded())
 				FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embInfoLabel), GlobalData.embassyDetails);
 			// pDialog is null when the no-argument constructor was used.
 			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();
			}
 			EmbassyMainView.isEmasyInformation = true;
 			if (EmbassyMainView.isEmasyInformation) {
 				// Both notify calls make the list rebind its rows once an ambassador image URL is
 				// known.
 				if (!ambasadorImageUrl.equalsIgnoreCase("")) {
 					menuAdapter.notifyDataSetChanged();
 					menuAdapter.notifyDataSetInvalidated();
 				}
 			}
 		}
 	}
}
