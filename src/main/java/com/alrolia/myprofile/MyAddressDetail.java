/*
 * Fills a detail screen for the PrivateHomeAddress taken from MyAddresses.address when the
 * fragment is built. onViewCreated writes each text field through setText, which hides any view
 * with a blank value, and then sets the country flag. When the image URL is not blank, it starts
 * an ImageDownloadService whose callback puts the picture into ivAddressDetailImg. Without a
 * connection a toast is shown instead.
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.PrivateHomeAddress;
import com.alrolia.service.ImageDownloadService;

/**
 * Shows the address tapped in MyAddresses (MyAddresses.address): its type, address, city,
 * country, contact number, owner and last update, with the address's picture downloaded from its
 * image URL.
 */
public class MyAddressDetail extends Fragment {

	/**
	 * Passed to FunctionHelper.getImage for the flag lookup. It is null when the fragment is built
	 * through the empty constructor.
	 */
	private MyProfileMain instance;
	private Context context;
	private PrivateHomeAddress address;
	/**
	 * Kept as a field because the download callback fills it after onViewCreated has returned.
	 */
	private ImageView ivAddressDetailImg;

	/**
	 * Leaves instance, context and address null. onViewCreated then takes the context from
	 * getActivity() and shows the no-data toast for the null address.
	 */
	public MyAddressDetail() {
	}

	/**
	 * The address is taken when the screen is built, so MyAddresses.address must already hold the
	 * tapped row.
	 */
	public MyAddressDetail(MyProfileMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		this.address = MyAddresses.address;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false because the fragment manager attaches the view to the container itself.
		return inflater.inflate(R.layout.myaddressdetail_frag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ivAddressDetailImg = (ImageView) view.findViewById(R.id.ivAddressDetailImg);
		ImageView ivAddressDetailCountry = (ImageView) view.findViewById(R.id.ivAddressDetailCountry);
		if (context == null) {
			context = getActivity();
		}
		// Without an address nothing can be filled, so the views keep what the layout gives them.
		if (address == null) {
			FunctionHelper.showToast(getResources().getString(R.string.noData), context);
			return;
		}
		setText(view, R.id.tvAddressDetailType, address.getAddTypeName(), "");
		setText(view, R.id.tvAddressDetailAddress, address.getAddress(), "");
		// A city of Paris gives "City: Paris"; a null or blank city hides the line. Type and
		// address get an empty label.
		setText(view, R.id.tvAddressDetailCity, address.getCity(), "City: ");
		setText(view, R.id.tvAddressDetailPhone, address.getContactNumber(), "Phone: ");
		setText(view, R.id.tvAddressDetailOwner, address.getOwner(), "Owner: ");
		setText(view, R.id.tvAddressDetailLastUpdate, address.getModificationDate(), "Last Update: ");

		// The flag view stays unchanged when there is no country or no image is found for it.
		if (address.getCountry() != null) {
			Drawable flag = FunctionHelper.getImage(address.getCountry(), instance);
			if (flag != null) {
				ivAddressDetailCountry.setImageDrawable(flag);
			}
		}
		// trim() keeps a URL made only of spaces from starting a download.
		if (address.getImage() != null && address.getImage().trim().length() > 0) {
			loadImage(address.getImage());
		}
	}

	/**
	 * Shows label + value, or hides the view when there is no value.
	 */
	private void setText(View root, int id, String value, String label) {
		TextView textView = (TextView) root.findViewById(id);
		// A value of spaces only counts as empty and hides the view, so no lone label is shown.
		if (value != null && value.trim().length() > 0) {
			textView.setText(label + value);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	private void loadImage(String url) {
		try {
			// Only OnImageLoad does any work; the other ServicesListener methods must be
			// implemented and are left empty.
			ImageDownloadService service = new ImageDownloadService(url, this, new ServicesListener() {
				@Override
				public void OnImageLoad(Drawable drawable) {
					if (drawable != null) {
						ivAddressDetailImg.setImageDrawable(drawable);
					}
				}

				@Override public void onLogin(String string) {}
				@Override public void onVisatypeoverview(String string) {}
				@Override public void onVacancyAnnouncement(String string) {}
				@Override public void onEmbFinder(String string) {}
				@Override public void onEmbNewsEvents(String string) {}
				@Override public void onEmbDetails(String string) {}
				@Override public void onEmbAmbassador(String string) {}
				@Override public void onEmbOpportunities(String string) {}
				@Override public void onGetTravelPurpose(String string) {}
				@Override public void onGetVisaMatrixForVisaType(String string) {}
				@Override public void onGetvisatypes(String string) {}
				@Override public void onGetvisaImmigrant(String string) {}
				@Override public void onEmbJobFunction(String string) {}
				@Override public void onEmbHolidays(String string) {}
				@Override public void onEmbGetDepartment(String string) {}
				@Override public void onGetEmbassyEmergencyPhone(String string) {}
				@Override public void onGetEmbassyFax(String string) {}
				@Override public void onGetEmbassyWebsite(String string) {}
				@Override public void onGetEmbassyEmail(String string) {}
				@Override public void onJobEligibility(String string) {}
				@Override public void onEmbJobConfirmation(String string) {}
			}, context);
			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11, execute() runs tasks one at a time, so executeOnExecutor with the
				// thread pool lets this download run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					service.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
