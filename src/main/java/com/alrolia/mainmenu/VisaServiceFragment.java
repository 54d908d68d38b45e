/*
 * Shows a list of visa-related menu entries, built from a string array resource and a fixed icon
 * array, and sends each tap to a screen of the hosting MainMenuView. The constructor that takes
 * the activity shows a progress dialog at once, and onViewCreated dismisses it after the list is
 * built. onCreateView only inflates the layout. onViewCreated then recovers the activity if
 * needed, runs init and attaches the click listener. That listener sets shared GlobalData flags, a
 * stored preference and static header views before calling displayView.
 */
package com.alrolia.mainmenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class VisaServiceFragment extends Fragment {

	private ListView listViewVisaService;
	private Context context;
	private String[] visaServiceArray;
	/**
	 * Icons passed with the label array from resources to Config.createMainMenu in init.
	 */
	private static final int[] mainMenuImg = {R.drawable.applyforvisa,
		 R.drawable.myvisa, R.drawable.pendingvisa,
		R.drawable.visa_enquiry,R.drawable.embassyfinder,R.drawable.visa_schedule
		};
	private ArrayList<MainMenuBean> menuBeans;
	private MainMenuAdapter serviceAdapter;
	private MainMenuView instance;
	private SweetAlertDialog pDialog;

	public VisaServiceFragment() {
	}

	/**
	 * Stores the activity as both host and context, so init can run without calling getActivity. A
	 * failure while showing the dialog is only printed, so pDialog may be null or not showing;
	 * onViewCreated checks both cases.
	 */
	public VisaServiceFragment(MainMenuView instance) {
		this.instance = instance;
		this.context = instance;
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// instance is null when the no-arg constructor was used, for example when the framework
		// recreates the fragment. The cast then throws if the host is not a MainMenuView.
		if (instance == null) {
			instance = (MainMenuView) getActivity();
			context = instance;
		}
		init(view);
		// The dialog is dismissed only once init has filled the list, so it covers the time spent
		// building the menu.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		listViewVisaService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Reset on every tap; only the visa enquiry branch sets it back to true.
				GlobalData.isNationality = false;
				// Branches are tried in order and the first match wins. Names are compared
				// case-insensitively with the current locale strings. The embassy-finder test
				// comes before the position-0 test, so that label wins even at position 0.
				if (menuBeans.get(pos).getName()
						.equalsIgnoreCase(instance.getResources().getString(R.string.EmbassyFinderLabel))) {
					MainMenuView.tVTopHeading.setText(instance.getResources().getString(R.string.EmbassyFinderLabel));
					MainMenuView.tVMainMenuViewName.setVisibility(View.GONE);
					MainMenuView.tVEmbassyFinder.setVisibility(View.VISIBLE);
					MainMenuView.tVEmbassyFinder.setText(instance.getResources().getString(R.string.embMessagesInfo));
					GlobalData.reSetVisaData();
					// This branch and the position-0 branch both open screen 11, but each stores a
					// different label under the same key and sets different header views.
					PreferenceManager.getDefaultSharedPreferences(
							instance).edit()
							.putString("btnVisaApplicationApply",
									getString(R.string.proceed_to_emb_menu))
							.commit();
					instance.displayView(11, null);
				} else if (pos == 0) {
					PreferenceManager.getDefaultSharedPreferences(
							instance).edit()
							.putString("btnVisaApplicationApply",
									getString(R.string.consuler_menu_label))
							.commit();
					MainMenuView.tVTopHeading.setText(instance.getResources().getString(R.string.visaApplicationLabel));
					MainMenuView.tVMainMenuViewName.setText(instance.getResources().getString(R.string.alroLiaService));
					MainMenuView.tVMainMenuViewName.setVisibility(View.VISIBLE);
					MainMenuView.tVEmbassyFinder.setVisibility(View.GONE);
					GlobalData.reSetVisaData();
					instance.displayView(11, null);

				} else if (menuBeans.get(pos).getName()
						.equalsIgnoreCase(instance.getResources().getString(R.string.myVisas))) {
					instance.displayView(13, null);
				} else if (menuBeans.get(pos).getName()
						.equalsIgnoreCase(instance.getResources().getString(R.string.visaApplicationsLabel))) {
					instance.displayView(12, null);
				} else if (menuBeans.get(pos).getName()
						.equalsIgnoreCase(instance.getResources().getString(R.string.travelInsuranceLabel))) {
					instance.displayView(14, null);
				} else if (menuBeans.get(pos).getName()
				        .equalsIgnoreCase(instance.getResources().getString(R.string.visaEnquiryLabel))) {
				    GlobalData.isNationality = true;
				    instance.displayView(15, null);
				} else if (menuBeans.get(pos).getName()
						.equalsIgnoreCase(instance.getResources().getString(R.string.visaScheduleLabel))) {
						instance.displayView(16, null);
				      } else {
					// Reached by any entry whose name matches none of the labels above.
					FunctionHelper.showToast("Coming soon ", instance);
				}
			}
		});


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_visaservices, container,
				false);
		return rootView;
	}

	/**
	 * Needs context and instance to be non-null, which is why onViewCreated sets them before
	 * calling this. Each call rebuilds menuBeans, the list the click listener reads by position.
	 */
	void init(View rootView) {
		listViewVisaService = (ListView) rootView
				.findViewById(R.id.listViewVisaService);
		visaServiceArray = context.getResources().getStringArray(
				R.array.visaServiceArray);
		menuBeans = Config.createMainMenu(instance,
				visaServiceArray, mainMenuImg);
		serviceAdapter = new MainMenuAdapter(instance, 0, menuBeans);
		listViewVisaService.setAdapter(serviceAdapter);

	}

}
