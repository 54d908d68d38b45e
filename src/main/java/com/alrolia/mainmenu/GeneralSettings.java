/*
 * Lets the user switch visa steps on or off and save the choice. The adapter edits the rows of the
 * shared GeneralSettingModel in place and appends a "Set as Default" row. Save turns those rows
 * into one JSON object, which serviceCallerSetSettings posts with the session and customer ids.
 * Once any reply arrives, the dialog closes, the model's show flag is cleared and the host
 * activity is asked to display view 16. The model and host come from the constructor, or from
 * FunctionHelper and getActivity after re-creation.
 */
package com.alrolia.mainmenu;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.GeneralSettingModel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralSettings extends Fragment {

	private EmbVisaMainView embVisaMainView;
	private GeneralSettingModel mGeneralSettingModel;
	/**
	 * Kept as a field so the reply callback can dismiss the dialog opened for the same save.
	 */
	private SweetAlertDialog pDialog;

	/** Used when the system re-creates the screen; it then lists the stored visa-step settings. */
	public GeneralSettings() {
	}

	public GeneralSettings(EmbVisaMainView embVisaMainView, Context mContext,
			GeneralSettingModel mGeneralSettingModel) {

		this.embVisaMainView = embVisaMainView;
		this.mGeneralSettingModel = mGeneralSettingModel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.general_settings_listview,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A null host means the no-argument constructor ran; the activity must then be an
		// EmbVisaMainView, or the cast throws.
		if (embVisaMainView == null) {
			embVisaMainView = (EmbVisaMainView) getActivity();
			mGeneralSettingModel = FunctionHelper.getGeneralSettingModel();
		}
		Button buttonSaveandContinue = (Button) view
				.findViewById(R.id.buttonSaveandContinue);
		ListView listViewGeneralSettings = (ListView) view
				.findViewById(R.id.listViewGeneralSettings);
		GeneralSettingAdapter adapter = new GeneralSettingAdapter();
		listViewGeneralSettings.setAdapter(adapter);
		buttonSaveandContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONArray data = new JSONArray();
					// Rows with a visa step go into visaStepsSetting, and a row with an empty
					// step, such as the appended one, only sets setAsDefault to its status.
					// Example: A (step "1", on), B (step "2", off) and Set as Default (on) give
					// setAsDefault 1 plus two entries, status 1 for A and 0 for B.
					for (GeneralSettingModel.GeneralSettingModelList settingsModel : mGeneralSettingModel
							.getmGeneralSettingModels().getData()) {
						if (!settingsModel.getVisaStep().equalsIgnoreCase("")) {
							JSONObject mJsonObject = new JSONObject();
							mJsonObject.put("status", settingsModel.getStatus());
							mJsonObject.put("visaStep",
									settingsModel.getVisaStep());
							mJsonObject.put("name", settingsModel.getName());
							data.put(mJsonObject);
						} else {
							jsonObject.put("setAsDefault",
									settingsModel.getStatus());
						}
					}
					jsonObject.put("visaStepsSetting", data);
					serviceCallerSetSettings(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reads and writes the model's list directly, so the toggles change the same objects that Save
	 * later serializes.
	 */
	private class GeneralSettingAdapter extends BaseAdapter {
		LayoutInflater inflator;

		public GeneralSettingAdapter() {
			// The host activity is the inflater's context, so it must be set before the adapter is
			// built.
			inflator = LayoutInflater.from(embVisaMainView);
			// Checking the last row's name stops a second row being added when the adapter is
			// built again over the same list. An empty list makes get(-1) throw, which is caught,
			// so no row is added then.
			try {
				GeneralSettingModel.GeneralSettingModels models = mGeneralSettingModel
						.getmGeneralSettingModels();
				// Append the "Set as Default" row once, at the end of the list
				if (!mGeneralSettingModel
						.getmGeneralSettingModels()
						.getData()
						.get(mGeneralSettingModel.getmGeneralSettingModels()
								.getData().size() - 1).getName()
						.equalsIgnoreCase("Set as Default")) {
					mGeneralSettingModel.getmGeneralSettingModels()
							.getData()
							.add(new GeneralSettingModel()
									.new GeneralSettingModelList(models
									.getSetDefault(), "", "Set as Default"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// The count includes the appended row; a null list shows no rows.
			return mGeneralSettingModel.getmGeneralSettingModels().getData() != null ? mGeneralSettingModel
					.getmGeneralSettingModels().getData().size() : 0;
		}

		@Override
		public GeneralSettingModel.GeneralSettingModelList getItem(int position) {
			return mGeneralSettingModel.getmGeneralSettingModels().getData()
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mViewHolder;
			// Recycled rows reuse their ViewHolder, and the click listener is set on every bind so
			// it always edits the row now shown.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = inflator.inflate(R.layout.general_settings,
						parent, false);
				mViewHolder.textViewSteps = (TextView) convertView
						.findViewById(R.id.textViewSteps);
				mViewHolder.toggleButtonVisaApplication = (ToggleButton) convertView
						.findViewById(R.id.toggleButtonVisaApplication);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			final GeneralSettingModel.GeneralSettingModelList settingsModel = getItem(position);
			mViewHolder.textViewSteps.setText(settingsModel.getName());
			mViewHolder.toggleButtonVisaApplication
					.setChecked(settingsModel.getValue(settingsModel
							.getStatus()));
			mViewHolder.toggleButtonVisaApplication
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Any status other than 0 becomes 0, so repeated clicks alternate
							// between 0 and 1.
							if (settingsModel.getStatus() == 0) {
								settingsModel.setStatus(1);
							} else {
								settingsModel.setStatus(0);
							}

							// Turning Set as Default on sets every row, itself included, to 1;
							// turning it off changes only that row and leaves the steps as they
							// are.
							if (settingsModel.getName().equalsIgnoreCase(
									"Set as Default")) {
								for (GeneralSettingModel.GeneralSettingModelList settingModelList : mGeneralSettingModel
										.getmGeneralSettingModels().getData()) {
									if (settingsModel.getStatus() == 1) {
										settingsModel.setStatus(1);
										settingModelList.setStatus(1);
									} else {
										settingsModel.setStatus(0);
									}
								}
							}
							// Redraws all rows so toggles changed by the Set as Default loop show
							// their new state.
							notifyDataSetChanged();
							notifyDataSetInvalidated();
						}
					});
			return convertView;
		}

		private class ViewHolder {
			public TextView textViewSteps;
			public ToggleButton toggleButtonVisaApplication;
		}
	}

	/**
	 * The session and customer ids are added only when present, so a missing one is left out
	 * rather than sent empty.
	 */
	void serviceCallerSetSettings(JSONObject jsonObject) {
		try {
			// A failure while building or showing the dialog is only printed, and the request is
			// still sent.
			pDialog = new SweetAlertDialog(embVisaMainView,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ArrayList<NameValuePair> mList = new ArrayList<NameValuePair>();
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
			// The JSON goes out as the service field only when the model's list is not null.
			if (mGeneralSettingModel.getmGeneralSettingModels().getData() != null) {
				if (mGeneralSettingModel != null) {
					mList.add(new BasicNameValuePair("service", jsonObject
							.toString()));
				}
			}

			AsyncServiceNew asyncService = new AsyncServiceNew("", getResources()
					.getString(R.string.getVisaStepSetting), mList,
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String string) {
							// The reply text is not examined: any reply clears the show flag and
							// moves the host to view 16.
							try {
								if (pDialog != null) {
									pDialog.dismiss();
								}
								FunctionHelper.getGeneralSettingModel().setShow(
										false);
								embVisaMainView.displayView(16);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onLogOut(String responce) {

						}
					}, embVisaMainView);

			if (FunctionHelper.isNetworkOnline(embVisaMainView)) {

				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				// Offline, no request is made and the user stays on this screen with the edits
				// kept in the model.
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!",
						embVisaMainView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
