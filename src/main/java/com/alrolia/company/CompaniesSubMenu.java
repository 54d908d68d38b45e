/*
 * Shows the submenu of the company entry picked in CompaniesMenu. It posts the session, platform,
 * portal and parent ids to the getSubMainMenus service, parses the reply into a CompanyBean and
 * lists its entries. The parent id comes from the CompaniesMenuList that the top menu stored on
 * the host MainMenuView, so a real parentId is sent only after that menu has stored a selection.
 * Tapping an entry stores it as the host's submenu selection and asks the host for view 32, the
 * same code the top menu uses for entries without submenus.
 */
package com.alrolia.company;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CompaniesSubMenu extends Fragment {
	private ListView listViewMainMenu;
	private TextView mTextView;
	/**
	 * Host activity that holds the stored parent entry and the employee details read by
	 * getPostParmas.
	 */
	private MainMenuView instance;

	public CompaniesSubMenu() {
	}

	/**
	 * Only the host is kept; the entry argument is not stored, and the parent is read back from
	 * the host when the request is built.
	 */
	public CompaniesSubMenu(MainMenuView instance,
			CompaniesMenuList companiesMenuList) {
		this.instance = instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Takes the host from the attaching activity after the system re-creates the fragment
		// through the no-argument constructor.
		if (instance == null && activity instanceof MainMenuView)
			instance = (MainMenuView) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_mainmenu, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The reply callback needs the views that init looks up, so init runs first; failures are
		// only logged.
		try {
			init(view);
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void init(View rootView) {
		mTextView = (TextView) rootView.findViewById(R.id.textView1);
		listViewMainMenu = (ListView) rootView
				.findViewById(R.id.listViewMainMenu);
		listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapterView, View mView,
					int position, long mlong) {
				CompaniesMenuList companiesMenuList = (CompaniesMenuList) mAdapterView
						.getAdapter().getItem(position);
				// There is no -1 entry and no submenu count check here; every tap opens view 32
				// with the tapped entry.
				instance.setCompaniesSubMenuList(companiesMenuList);
				instance.displayView(32,
						companiesMenuList);
			}
		});
	}

	void serviceCaller() throws Exception {
		final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			AsyncServiceNew asyncService = new AsyncServiceNew("", this
					.getResources().getString(R.string.getSubMainMenus),
					getPostParmas(), new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {
						}

						@Override
						public void onGetResult(String result) {
							try {
								if (pDialog != null) {
									pDialog.cancel();
								}

								// Same handling as the top menu: an empty reply gives the
								// placeholder, status 1 binds the list, status 0 shows the server
								// error, and other statuses change nothing.
								if (result != null
										&& !result.equalsIgnoreCase("")) {
									Gson gson = new Gson();
									CompanyBean companyBean = gson.fromJson(
											result, CompanyBean.class);
									if (companyBean.getStatus() == 1) {
										CompanyMenuAdapter menuAdapter = new CompanyMenuAdapter(
												companyBean
														.getmCompaniesMenuLists());
										listViewMainMenu.setAdapter(menuAdapter);
									} else if (companyBean.getStatus() == 0) {
										mTextView.setVisibility(View.VISIBLE);
										listViewMainMenu
												.setVisibility(View.GONE);
										if (companyBean.getError() != null) {
											mTextView.setText(companyBean
													.getError());
										}
										FunctionHelper.showToast(
												companyBean.getError(),
												getActivity());
									}
								} else {
									mTextView.setVisibility(View.VISIBLE);
									listViewMainMenu.setVisibility(View.GONE);
									mTextView.setText("No Pages Defined Yet.");
									FunctionHelper.showToast(
											"No Pages Defined Yet.",
											getActivity());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, getActivity());

			// When offline the dialog is closed and no request is sent. On API 11 and up the
			// thread pool executor keeps this request from waiting behind other AsyncTasks.
			if (FunctionHelper.isNetworkOnline(getActivity())) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",
						getActivity());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building or starting the request also closes the dialog, so the
			// non-cancelable dialog does not stay on screen.
			pDialog.cancel();
		}
	}

	/**
	 * Builds the POST fields. session_id is added only when logged in, and pageType comes from the
	 * platform_id resource or is 3. portalId is read straight from the host's employee details
	 * with no default. parentId comes from the stored top-menu entry, or is empty when none is
	 * stored.
	 */
	private List<NameValuePair> getPostParmas() {
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		if (GlobalData.loginData != null
				&& GlobalData.loginData.getSession_id() != null)
			mNameValuePairs.add(new BasicNameValuePair("session_id",
					GlobalData.loginData.getSession_id()));

		if (this.getResources() != null)
			mNameValuePairs.add(new BasicNameValuePair("pageType", this
					.getResources().getString(R.string.platform_id)));
		else
			mNameValuePairs.add(new BasicNameValuePair("pageType", "3"));
		mNameValuePairs
				.add(new BasicNameValuePair("portalId", instance
						.getmEmployeeDetails().getId()));
		// CompaniesMenu sets this entry's parentId to its own id before opening the submenu, so a
		// tapped top entry with id 12 sends parentId 12.
		if (instance.getCompaniesMenuList() != null)
			mNameValuePairs.add(new BasicNameValuePair("parentId", instance
					.getCompaniesMenuList().getParentId()));
		else
			mNameValuePairs.add(new BasicNameValuePair("parentId", ""));
		return mNameValuePairs;
	}

	// Adapter
	public class CompanyMenuAdapter extends ArrayAdapter<CompaniesMenuList> {

		private LayoutInflater inflater = null;
		private ArrayList<CompaniesMenuList> mCompaniesMenuLists;
		private ImageLoader imageLoader;

		/**
		 * This adapter adds no extra entry, so its rows match the server list one to one.
		 */
		public CompanyMenuAdapter(
				ArrayList<CompaniesMenuList> mCompaniesMenuLists) {
			super(instance, 0);
			this.mCompaniesMenuLists = mCompaniesMenuLists;
			imageLoader = new ImageLoader(instance);
			inflater = (LayoutInflater) instance
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Zero rows when the reply had no mainMenus list.
			return ((mCompaniesMenuLists != null) ? mCompaniesMenuLists.size()
					: 0);
		}

		@Override
		public CompaniesMenuList getItem(int position) {
			return mCompaniesMenuLists.get(position);
		}

		// builds or reuses a row view for each menu item
		public View getView(int position, View convertView, ViewGroup parent) {
			RegardingTypeHolder holder;
			// New rows cache their child views in a holder tag that recycled rows read back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_mainmenu, parent,
						false);
				holder = new RegardingTypeHolder();

				holder.tVMainMenu = (TextView) convertView
						.findViewById(R.id.tVMainMenu);
				holder.iVMainMenuImg = (ImageView) convertView
						.findViewById(R.id.iVMainMenuImg);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBarImg);
				holder.textViewCount = (TextView) convertView
						.findViewById(R.id.textViewCount);
				convertView.setTag(holder);

			} else
				holder = (RegardingTypeHolder) convertView.getTag();

			CompaniesMenuList info = mCompaniesMenuLists.get(position);
			holder.tVMainMenu.setText(info.getTitle().trim());
			// A blank logo shows the unknown drawable; any other logo is loaded through
			// ImageLoader.
			if (!info.getLogo().trim().equalsIgnoreCase("")) {
				holder.progressBar.setVisibility(View.GONE);
				imageLoader.intializeProgressBar(holder.progressBar);
				imageLoader.DisplayImage(info.getLogo().trim(),
						holder.iVMainMenuImg);

			} else
				holder.iVMainMenuImg.setImageDrawable(getResources()
						.getDrawable(R.drawable.unknown));

			return convertView;
		}

		/**
		 * Holds one row's child views; getView never writes textViewCount.
		 */
		class RegardingTypeHolder {
			TextView tVMainMenu;
			ImageView iVMainMenuImg;
			ProgressBar progressBar;
			TextView textViewCount;
		}
	}
}
