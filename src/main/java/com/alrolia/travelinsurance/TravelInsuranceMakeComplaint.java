/*
 * Shows a company's insurance complaint list inside a host TravelInsuranceMain activity, with the
 * company's name, address, phones and logo in a header. onViewCreated calls init, which reads the
 * serialized company details from the fragment arguments, wires the views and fills the header. It
 * then shows the list from the static mBean cache when that holds complaints. Otherwise it posts
 * the session id, customer id and company id from getData to the complaint-list service and parses
 * the JSON reply into mBean. Tapping a row or the add button stores the company details on the
 * host and asks it to switch screens.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.TravelInsuranceComplaintBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TravelInsuranceMakeComplaint extends Fragment {

	/**
	 * Host activity, set by the two-argument constructor or, when null, taken from getActivity in
	 * onViewCreated. It is the Context for dialogs, toasts, image loaders and the adapter.
	 */
	private TravelInsuranceMain instance;
	private ImageView ivTravelServiceMenuUser;
	private ListView listViewMainMenu;
	private TextView tVTravelServiceHeading;

	/**
	 * Last parsed server reply, static so it outlives this fragment instance. onViewCreated reuses
	 * it whenever it holds at least one complaint, whatever company_id it was requested with.
	 */
	protected static TravelInsuranceComplaintBean mBean;

	private ImageView imgVTravelInsCompanyLogo;
	private TextView tvTravelInsCompanyName, tvTravelInsCompanyAdd, tVTravelInsCompanyTelephone,
			tvTravelInsCompanyOtherphone;
	/**
	 * Progress dialog created per request in serviceCallerListComplaints; it is null until a
	 * request starts, hence the null checks before each dismiss.
	 */
	private SweetAlertDialog pDialog;

	/**
	 * Leaves instance null; onViewCreated then fills it from getActivity.
	 */
	public TravelInsuranceMakeComplaint() {

	}

	/**
	 * The Context argument is not stored; only the host reference is kept.
	 */
	public TravelInsuranceMakeComplaint(TravelInsuranceMain instance, Context mContext) {
		this.instance = instance;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.travel_service_complaint_farg, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// The cast assumes the fragment is attached to a TravelInsuranceMain.
			if (instance == null) {
				instance = (TravelInsuranceMain) getActivity();
			}
			// init must run first because it assigns listViewMainMenu, which both branches below
			// use.
			init(view);
			// Reuse the cached complaint list if there is one, otherwise load it from the server
			if (mBean != null) {
				// An empty list falls through to a fresh request; a null list throws and ends in
				// the catch, which only logs it and closes the dialog.
				if (mBean.getComplaint().size() > 0) {
					TravelInrComplaintAdapter adapter = new TravelInrComplaintAdapter(instance,
							mBean.getComplaint());
					listViewMainMenu.setAdapter(adapter);
					adapter.notifyDataSetInvalidated();
					if (pDialog != null) {
						pDialog.dismiss();
					}
				} else {
					serviceCallerListComplaints();
				}
			} else {
				serviceCallerListComplaints();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}

	}

	/**
	 * Shows a non-cancelable progress dialog, builds the request with getData, and runs it only
	 * when the network is online. The callback fills the list on status 1 or toasts the server's
	 * error. Failures during setup are logged and swallowed, so nothing actually reaches the
	 * throws clause.
	 */
	private void serviceCallerListComplaints() throws Exception {
		try {
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading complaint details...");
			pDialog.setCancelable(false);
			pDialog.show();
			AsyncServiceNew services2 = new AsyncServiceNew("", this,
					getResources().getString(R.string.getcustcomplaintlist), getData(), new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {

							if (pDialog != null) {
								pDialog.dismiss();
							}
							// A null or empty body counts as no response.
							if (result != null && !result.equalsIgnoreCase("")) {
								Gson gson = new Gson();
								// The shared cache is replaced by every parsed reply, including
								// ones whose status is not 1.
								mBean = gson.fromJson(result, TravelInsuranceComplaintBean.class);
								if (mBean.getStatus() == 1) {
									TravelInrComplaintAdapter adapter = new TravelInrComplaintAdapter(instance,
											mBean.getComplaint());
									listViewMainMenu.setAdapter(adapter);
									adapter.notifyDataSetInvalidated();
									adapter.notifyDataSetChanged();
								} else {
									FunctionHelper.showToast(mBean.getError(), instance);
								}
							} else {
								FunctionHelper.showToast("No Response From Server!", instance);
							}
							if (pDialog != null) {
								pDialog.dismiss();
							}

						}

						@Override
						public void onLogOut(String isLogOut) {

						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {
				// From API 11 on, the thread-pool executor lets this request run alongside other
				// AsyncTasks instead of queueing behind them on the default serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					services2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					services2.execute(new String[0]);
				}
			} else {
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(View rootView) {
		
		// getArguments must not be null here or this throws. A missing entry yields null, which
		// setDetails skips and both click handlers pass on to the host.
		final InsrMenuListBean.CompanyDetails headerCompanyDetail=(InsrMenuListBean.CompanyDetails)getArguments().getSerializable("company_detail_header");
		
		listViewMainMenu = (ListView) rootView.findViewById(R.id.lvTravelServiceMenu);
		imgVTravelInsCompanyLogo = (ImageView) rootView.findViewById(R.id.imgVTravelInsCompanyLogo);
		tvTravelInsCompanyName = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyName);
		tvTravelInsCompanyAdd = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyAdd);
		tVTravelInsCompanyTelephone = (TextView) rootView.findViewById(R.id.tVTravelInsCompanyTelephone);
		tvTravelInsCompanyOtherphone = (TextView) rootView.findViewById(R.id.tvTravelInsCompanyOtherphone);
		ivTravelServiceMenuUser = (ImageView) rootView.findViewById(R.id.ivTravelServiceMenuUser);
		tVTravelServiceHeading = (TextView) rootView.findViewById(R.id.tVTravelServiceHeading);
		final Button Btnlist = (Button) rootView.findViewById(R.id.addComplaintButton);
		Btnlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {
					// Stores the header company on the host before the screen switch, in the same
					// order the row click uses.
					instance.setCompanyDetailInsurance(headerCompanyDetail);
					instance.displayView(29, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		RelativeLayout rlayTrvlInsrLeftView=(RelativeLayout)rootView.findViewById(R.id.rlayTrvlInsrLeftView2);
		rlayTrvlInsrLeftView.setVisibility(View.VISIBLE);

		// A cached drawable in GlobalData.UserImg is used first; otherwise the login thumbnail URL
		// is loaded, which needs GlobalData.loginData to be non-null.
		if (GlobalData.UserImg != null) {
			ivTravelServiceMenuUser.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull loader = new ImageLoaderFull(instance);
			loader.intializeProgressBar(new ProgressBar(instance));
			loader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivTravelServiceMenuUser);
		}
		try {
			tVTravelServiceHeading.setText("Complaints");
			listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
					try {
						
						instance.setCompanyDetailInsurance(headerCompanyDetail);
						// Reads the row's bean back from the adapter by position, so screen 28
						// receives the same object shown in that row.
						TravelInsuranceComplaintBean.ComplaintListBean mBean=(TravelInsuranceComplaintBean.ComplaintListBean)((Adapter)parent.getAdapter()).getItem(position);
						instance.displayView(28, mBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		setDetails(headerCompanyDetail);

	}

	/**
	 * Each address part is appended only when non-null, with a newline before it. Trimming the
	 * accumulated string drops the leading newline when earlier parts were missing. Example:
	 * building null, street "Main St", postcode "123" and city null give "Main St\nP.O. Box 123".
	 * Missing phones hide their views, while a missing name or logo leaves the layout's default.
	 */
	private void setDetails(InsrMenuListBean.CompanyDetails insuranceCompanyDetail) {
		if (insuranceCompanyDetail != null) {

			String string = "";
			if (insuranceCompanyDetail.getInsurername() != null) {
				tvTravelInsCompanyName.setText(insuranceCompanyDetail.getInsurername().trim());
			}
			if (insuranceCompanyDetail.getBuilding() != null) {
				string = insuranceCompanyDetail.getBuilding().trim();
			}
			if (insuranceCompanyDetail.getStreet() != null) {
				string = string.trim() + "\n" + insuranceCompanyDetail.getStreet().trim();
			}
			if (insuranceCompanyDetail.getPostcode() != null) {
				string = string.trim() + "\nP.O. Box " + insuranceCompanyDetail.getPostcode().trim();
			}
			if (insuranceCompanyDetail.getCity() != null) {
				string = string.trim() + "\n" + insuranceCompanyDetail.getCity().trim();
			}
			tvTravelInsCompanyAdd.setText(string.trim());

			if (insuranceCompanyDetail.getTelephone() != null) {
				tVTravelInsCompanyTelephone.setText(insuranceCompanyDetail.getTelephone().trim());
			} else {
				tVTravelInsCompanyTelephone.setVisibility(View.GONE);
			}
			if (insuranceCompanyDetail.getOtherphone() != null) {
				tvTravelInsCompanyOtherphone.setText(insuranceCompanyDetail.getOtherphone().trim());
			} else {
				tvTravelInsCompanyOtherphone.setVisibility(View.GONE);
			}
			if (insuranceCompanyDetail.getLogo() != null) {
				try {
					ImageLoader imageLoader = new ImageLoader(instance);
					imageLoader.intializeProgressBar(new ProgressBar(instance));
					String str = "";
					// Hyphens in the logo value are replaced with underscores before it is loaded.
					str = insuranceCompanyDetail.getLogo().trim().replace("-", "_");
					System.out.println("logo" + str);
					imageLoader.DisplayImage(str, imgVTravelInsCompanyLogo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * session_id falls back to an empty string when the login has none, and custId is passed as
	 * is. company_id comes from TravelInsuranceMenuFrag.insuranceCompany, or is "0" when that
	 * static field is null. GlobalData.loginData must be non-null.
	 */
	public ArrayList<NameValuePair> getData() {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String strSessionId = "";
		if (GlobalData.loginData.getSession_id() != null)
			strSessionId = GlobalData.loginData.getSession_id();
		nameValuePairs.add(new BasicNameValuePair("session_id", strSessionId));
		nameValuePairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		if (TravelInsuranceMenuFrag.insuranceCompany != null)
			nameValuePairs.add(new BasicNameValuePair("company_id", TravelInsuranceMenuFrag.insuranceCompany.getID()));
		else
			nameValuePairs.add(new BasicNameValuePair("company_id", "0"));
		return nameValuePairs;
	}

	/**
	 * Binds the complaint list to row_travel_mainmenu rows, reusing views through a tagged holder.
	 * The list passed in is kept by reference, not copied.
	 */
	public class TravelInrComplaintAdapter extends BaseAdapter {

		private ArrayList<TravelInsuranceComplaintBean.ComplaintListBean> data = new ArrayList<TravelInsuranceComplaintBean.ComplaintListBean>();

		private LayoutInflater inflater = null;

		public TravelInrComplaintAdapter(Context context, ArrayList<TravelInsuranceComplaintBean.ComplaintListBean> data) {
			this.data = data;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of throwing.
			return (data != null) ? data.size() : 0;
		}

		@Override
		public TravelInsuranceComplaintBean.ComplaintListBean getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids only identify a row within the current list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RegardingTypeHolder holder;

			// Views are looked up once per inflated row and cached in the tag; recycled rows take
			// them from there.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_travel_mainmenu, parent, false);
				holder = new RegardingTypeHolder();
				holder.tVMainMenu = (TextView) convertView.findViewById(R.id.tVMainMenu);
				holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewStatus);
				holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
				holder.textViewTravelInsuranceTraceId = (TextView) convertView
						.findViewById(R.id.textViewTravelInsuranceTraceId);
				convertView.setTag(holder);

			} else {
				holder = (RegardingTypeHolder) convertView.getTag();
			}
			TravelInsuranceComplaintBean.ComplaintListBean info = data.get(position);

			// A null complaint text throws here and is not caught inside getView.
			holder.tVMainMenu.setText(info.getComplaint().trim());
			holder.tVMainMenu.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

			// A date that fails parsing lands in the catch, which shows the raw trimmed value
			// after "Date : ". A null or empty date shows "Date : NA ".
			try {
				if (info.getDateofincident() != null
						&& !info.getDateofincident().trim().equalsIgnoreCase("")) {
					holder.textViewDate.setText(FunctionHelper
							.parseDateToMMMDDYYYY(info.getDateofincident().trim()));
				} else {
					holder.textViewDate.setText("Date : NA ");
				}
			} catch (Exception e) {
				holder.textViewDate.setText("Date : " + info.getDateofincident().trim());
			}
			try {
				// A null status makes trim throw before the null check is reached, so the catch
				// shows NA. Any non-empty value other than "0" shows red Closed.
				if (info.getComplaint_status().trim() != null
						&& !info.getComplaint_status().trim().equalsIgnoreCase("")) {

					// Status "0" means the complaint is still open
					if (info.getComplaint_status().trim().equalsIgnoreCase("0")) {
						holder.textViewStatus.setTextColor(Color.GREEN);
						holder.textViewStatus.setText("Open");
					} else {
						holder.textViewStatus.setTextColor(Color.RED);
						holder.textViewStatus.setText("Closed ");
					}
				} else {
					holder.textViewStatus.setText("NA");

				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.textViewStatus.setText("NA");
			}
			try {
				// As with the status, a null track id reaches the catch and shows NA.
				if (info.getTrackId().trim() != null
						&& !info.getTrackId().trim().equalsIgnoreCase("")) {
					holder.textViewTravelInsuranceTraceId.setText(info.getTrackId().trim());
				} else {
					holder.textViewTravelInsuranceTraceId.setText("NA");

				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.textViewTravelInsuranceTraceId.setText("NA");
			}

			return convertView;
		}

		/**
		 * Holds the four text views of one row so getView skips repeated findViewById calls on
		 * recycled rows.
		 */
		class RegardingTypeHolder {
			TextView tVMainMenu;
			TextView textViewStatus;
			TextView textViewDate;
			TextView textViewTravelInsuranceTraceId;

		}
	}

}
