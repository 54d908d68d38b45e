/*
 * Shows one office or department in detail: text fields, an HTML description, a logo and a
 * horizontal list of its working details. The department is read once, in the two-argument
 * constructor, from the static EmbOfficesDepartments.selectedDeprt, so the page shows whatever was
 * selected when it was created. init binds the views and fills them through setDetails when a
 * department is present. It also starts a background task whose onPostExecute sets the embassy
 * header, using the department name as the title.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.DepartmentsList;

public class OfficesDepartmentsDetails extends Fragment {

	private EmbassyMainView instance;
	private Context context;
	private TextView tvDepartmentName, tvDepartmentAddress, tvDepartmentPhone,
			tvDepartmentFax, tvDepartmentEmail, tvDepartmentWebsite,
			tvDepartmentHead, tvDepartmentExtension;
	private WebView webVDepartmentDetail;
	private ImageView ivDepartmentLogo;
	/**
	 * Captured at construction and never reloaded; null with the no-argument constructor or when
	 * nothing was selected.
	 */
	private DepartmentsList selectedDeprt;

	public OfficesDepartmentsDetails(EmbassyMainView activity, Context contx) {
		instance = activity;
		context = contx;
		selectedDeprt = EmbOfficesDepartments.selectedDeprt;
	}

	public OfficesDepartmentsDetails() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.emb_officesdepartmentsdetail_frag_new, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	@SuppressLint("NewApi")
	private void init(View rootView) {

		// initializing views from layout
		tvDepartmentName = (TextView) rootView
				.findViewById(R.id.tvDepartmentName);
		tvDepartmentAddress = (TextView) rootView
				.findViewById(R.id.tvDepartmentAddress);
		tvDepartmentPhone = (TextView) rootView
				.findViewById(R.id.tvDepartmentPhone);
		tvDepartmentFax = (TextView) rootView.findViewById(R.id.tvDepartmentFax);
		tvDepartmentEmail = (TextView) rootView
				.findViewById(R.id.tvDepartmentEmail);
		tvDepartmentWebsite = (TextView) rootView
				.findViewById(R.id.tvDepartmentWebsite);
		tvDepartmentHead = (TextView) rootView
				.findViewById(R.id.tvDepartmentHead);
		tvDepartmentExtension = (TextView) rootView
				.findViewById(R.id.tvDepartmentExtension);
		webVDepartmentDetail = (WebView) rootView
				.findViewById(R.id.webVDepartmentDetail);
		ivDepartmentLogo = (ImageView) rootView
				.findViewById(R.id.ivDepartmentLogo);
		// Zoom controls and the single-column layout help long HTML fit the screen width; the
		// scrollbar overlays the content instead of taking space.
		webVDepartmentDetail.getSettings().setBuiltInZoomControls(true);
		webVDepartmentDetail.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVDepartmentDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// checking if selected department details are null or not
		if (selectedDeprt != null) {
			setDetails();
		} else {
			FunctionHelper.showToast(
					getResources().getString(R.string.noData), context);
		}

		// calling asynchronous task
		if (Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		// The working-detail strip is built only when there is a department to read it from.
		if (selectedDeprt != null) {
			initHorizontalListView(rootView);
		}
	}

	private void initHorizontalListView(View mRootView) {
		HorizontialListView officeDeptHorizontialListView = (HorizontialListView) mRootView
				.findViewById(R.id.officeDeptHorizontialListView);
		OfficesDeptsDetailsHorizontialListAdapter mAdapter = new OfficesDeptsDetailsHorizontialListAdapter(
				instance, selectedDeprt.getWorkingDetail());
		officeDeptHorizontialListView.setAdapter(mAdapter);
	}

	void setDetails() {
		// setting values of department name, address, phone, fax, email,
		// website, head and extension
		if (selectedDeprt.getDeptName() != null) {
			tvDepartmentName.setText(selectedDeprt.getDeptName().trim());
		} else {
			tvDepartmentName.setText("");
		}

		if (selectedDeprt.getDeptAddress() != null) {
			tvDepartmentAddress.setText(selectedDeprt.getDeptAddress());
		} else {
			tvDepartmentAddress.setText("");
		}

		if (selectedDeprt.getPhone() != null) {
			tvDepartmentPhone.setText(selectedDeprt.getPhone());
		} else {
			tvDepartmentPhone.setText("");
		}

		if (selectedDeprt.getFax() != null) {
			tvDepartmentFax.setText(selectedDeprt.getFax());
		} else {
			tvDepartmentFax.setText("");
		}

		if (selectedDeprt.getDeptEmail() != null) {
			tvDepartmentEmail.setText(selectedDeprt.getDeptEmail());
		} else {
			tvDepartmentEmail.setText("");
		}

		if (selectedDeprt.getDeptURL() != null) {
			tvDepartmentWebsite.setText(selectedDeprt.getDeptURL());
		} else {
			tvDepartmentWebsite.setText("");
		}

		// The head name joins first and last names with one space. First "A" and last "B" give "A
		// B". A last name alone gives " B", with a leading space. Neither gives an empty string.
		String hname = "";
		if (selectedDeprt.getHead_firstName() != null) {
			hname = selectedDeprt.getHead_firstName();
		}

		if (selectedDeprt.getHead_lastName() != null) {
			hname += " " + selectedDeprt.getHead_lastName();
		}

		tvDepartmentHead.setText(hname);
		if (selectedDeprt.getDeptExtension() != null) {
			tvDepartmentExtension.setText(selectedDeprt.getDeptExtension());
		} else {
			tvDepartmentExtension.setText("");
		}
		// checking if about is null or not
		if (selectedDeprt.getDeptAbout() != null) {
			String html = selectedDeprt.getDeptAbout();
			webVDepartmentDetail.loadDataWithBaseURL(
					"file:///android_res/raw/", html, "text/html", "UTF-8",
					null);
			webVDepartmentDetail.setBackgroundColor(getResources().getColor(
					R.color.listchildColor));
		}
		// checking if logo is null or not
		if (selectedDeprt.getLogo() != null) {
			ImageLoader imgloader = new ImageLoader(instance);
			ProgressBar pg = new ProgressBar(instance);
			imgloader.intializeProgressBar(pg);
			imgloader.DisplayImage(selectedDeprt.getLogo(),
					ivDepartmentLogo);
		}
		

	}

	// class for loading embassy details asynchronously
	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Calls FunctionHelper.serviceCaller with the host activity on a worker thread; errors
			// are printed, and onPostExecute still runs.
			try {

				FunctionHelper fh = new FunctionHelper(instance);
				fh.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread once serviceCaller has finished. A page that has been left
			// builds no header, as getResources() needs the fragment attached.
			super.onPostExecute(result);
			if (!isAdded())
				return;

			// loading the embassy header view
			String heading = null;
			// The heading is the untrimmed department name; when the name is null, the generic
			// offices-and-departments string is used.
			if (selectedDeprt.getDeptName() != null) {
				heading = selectedDeprt.getDeptName();
			} else {
				heading = getResources().getString(R.string.embOfficesDepartments);
			}
			FunctionHelper.loadEmbassyHeaderView(instance, heading, GlobalData.embassyDetails);
			
		}
	}
}
