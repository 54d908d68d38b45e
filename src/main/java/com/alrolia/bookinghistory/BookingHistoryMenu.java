/*
 * Shows the booking history menu as a list and turns a tapped row into a displayView position on
 * the hosting BookingHistoryActivity. The two-argument constructor shows a progress dialog that
 * onCreateView closes once the list is built. The no-argument constructor leaves the activity and
 * the dialog unset, so the activity is then taken from getActivity() and the dialog is skipped by
 * its null check.
 */
package com.alrolia.bookinghistory;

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

public class BookingHistoryMenu extends Fragment {
	private View rootView;
	private ArrayList<MainMenuBean> menuBeans;
	private MainMenuAdapter menuAdapter;
	private String[] menuNames;
	private ListView listVEmbasyyMenu;
	private BookingHistoryActivity instance;
	/**
	 * Eight icons passed with the menu names to Config.createMainMenu to build the rows.
	 */
	private static final int[] mainMenuImg = new int[] {
			R.drawable.hotelfinder_icon, R.drawable.applyforvisa,
			R.drawable.nologo, R.drawable.nologo, R.drawable.nologo,
			R.drawable.nologo, R.drawable.nologo, R.drawable.nologo };
	private SweetAlertDialog pDialog;

	public BookingHistoryMenu() {

	}

	public BookingHistoryMenu(BookingHistoryActivity instance, Context context) {
		this.instance = instance;
		if (GlobalData.loginData == null) {
			instance.finish();
		}
		// dialog type 5: progress
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.embassy_mainmenu_frag, container,
				false);
		// Null only when the fragment was built through the no-argument constructor.
		if (instance == null) {
			instance = (BookingHistoryActivity) getActivity();
		}
		init();
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		return rootView;
	}

	private void init() {
		menuNames = getResources().getStringArray(R.array.bookingHistroyArray);
		listVEmbasyyMenu = (ListView) rootView
				.findViewById(R.id.listVEmbasyyMenu);
		menuBeans = Config.createMainMenu(instance, menuNames, mainMenuImg);
		if (GlobalData.loginData == null) {
			instance.finish();
		}
		menuAdapter = new MainMenuAdapter(instance, 0, menuBeans);
		listVEmbasyyMenu.setAdapter(menuAdapter);
		listVEmbasyyMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				instance.tVBookingHistoryTopHeading.setText(menuBeans.get(
						position).getName());
				// Row 1 opens position 5, row 2 position 6 (hotel preferences), and any other row
				// its index plus one, so row 0 goes to position 1 and row 3 to position 4.
				if (position == 1) {
					instance.displayView(5);
				} else if (position == 2) {
					instance.displayView(6);
				} else {
					instance.displayView(position + 1);
				}
			}
		});

	}

}
