package com.alrolia.embassy;

import android.content.Context;
import android.graphics.Color;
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
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

/**
 * @This Fragment loads into
 * @<code>EmbassyMainView</code>
 * @Shows Embassy menu items
 * */

public class EmbasyyMenuFrag extends Fragment{
	/**
	 * Icons are matched by index with the embassyMenuArray names, so both must stay in the same
	 * order and have the same length.
	 */
	private  static final int[] mainMenuImg= {R.drawable.embassy_info
		,R.drawable.visa_applications
		,R.drawable.consular
		,R.drawable.travel_advisory
		,R.drawable.contacts
		,R.drawable.messages
		,R.drawable.visa_schedule
		,R.drawable.visa_enquiry
		,R.drawable.messages
		,R.drawable.generalpreferences};
	private EmbassyMainView instance;
	private SweetAlertDialog pDialog;
	public EmbasyyMenuFrag(){

	}

	/**
	 * The loading dialog opens here and closes in onViewCreated once the menu is built. finish()
	 * does not stop this constructor from running on.
	 */
	public EmbasyyMenuFrag(EmbassyMainView instance, Context context){
		this.instance= instance;
		if (GlobalData.loginData == null) {
			instance.finish();
		}
		// type 5: progress dialog
		pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.embassy_mainmenu_frag, container, false);
		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();

	}
	/**
	 * Takes the menu names from resources
	 * @Sets data into List View
	 * @Sets<code>mainMenuImg</code> image arrays to name
	 * @under List View icon image will be shown
	 * @param <code>view</code> is this fragment view
	 * */
	private void init(View rootView) {

		String[] menuNames= getResources().getStringArray(R.array.embassyMenuArray);
		ListView listVEmbasyyMenu= (ListView) rootView.findViewById(R.id.listVEmbasyyMenu);
		if (instance == null)
			instance = (EmbassyMainView) getActivity();
		ArrayList<MainMenuBean> menuBeans= Config.createMainMenu(instance, menuNames, mainMenuImg);

		// Without login data the host activity is finished, but the adapter and listener are still
		// set below.
		if (GlobalData.loginData == null) {
			if (instance != null)
				instance.finish();
		}
		MainMenuAdapter menuAdapter= new  MainMenuAdapter(instance, 0, menuBeans);
		listVEmbasyyMenu.setAdapter(menuAdapter);

		listVEmbasyyMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Rows 0 to 5 open view position+1, rows 6 and 7 jump to views 9 and 10, and rows 8
				// and 9 open the embassy's messages (7) and preferences (8).
				if(position==6)
					instance.displayView(9);
				else if(position==7)
					instance.displayView(10);
				else if(position>=8)
					instance.displayView(position-1);
				else instance.displayView(position+1);
			} 
		});
	}	



}
