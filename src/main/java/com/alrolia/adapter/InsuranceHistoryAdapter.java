/*
 * Binds a list of insurance policies to rows of the row_hotelhistory layout, keeping its own list
 * instead of the ArrayAdapter's storage. getView reuses each row's ViewHolder and fills in the
 * name, policy number, cost, date range and logo from a PolicyListData. The cancel and suspend
 * icons appear only when the adapter's mode value is 1 and the policy sets the matching flag.
 * Tapping either icon reads the row position stored in the holder and opens a YES/NO confirmation
 * through showAlert.
 */
package com.alrolia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.PolicyListData;
import com.alrolia.travelinsurance.MyPolicies;

import java.util.ArrayList;

public class InsuranceHistoryAdapter extends ArrayAdapter<PolicyListData> {
	ArrayList<PolicyListData> data = new ArrayList<PolicyListData>();
	private LayoutInflater inflater = null;
	/**
	 * Mode value taken from the constructor's resource argument; 1 enables the cancel and suspend
	 * icons, and any other value hides them on every row.
	 */
	int check = 0;
	Context context;
	private ImageLoader imageLoader;
	MyPolicies myPolicies;

	public InsuranceHistoryAdapter(Context context, int resource,
			ArrayList<PolicyListData> data) {
		// The list is not handed to the superclass, so ArrayAdapter's own storage stays empty;
		// that is why getItem and getCount below are overridden to read data.
		super(context, resource);
		this.context = context;
		this.data = data;
		check = resource;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public InsuranceHistoryAdapter(Context context, int resource,
			ArrayList<PolicyListData> data, MyPolicies myPolicies) {
		super(context, resource);
		this.context = context;
		this.data = data;
		check = resource;
		this.myPolicies = myPolicies;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated;
	 * position records which list item the row currently shows.
	 */
	static class ViewHolder {

		private TextView tVHotelHistoryName, tVHotelHistoryItinaryId,
				tVHotelHistorytotal, tVHotelHistoryDuration;

		private ImageView imgVHotelHistory;
		private ImageView imageVPolicyCancel;
		private ImageView imageVPolicySuspend;

		int position;

	}

	@Override
	public PolicyListData getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.row_hotelhistory, parent, false);

			holder = new ViewHolder();

			holder.tVHotelHistoryDuration = (TextView) row
					.findViewById(R.id.tVHotelHistoryDuration);
			holder.tVHotelHistoryName = (TextView) row
					.findViewById(R.id.tVHotelHistoryName);
			holder.tVHotelHistoryItinaryId = (TextView) row
					.findViewById(R.id.tVHotelHistoryItinaryId);
			holder.tVHotelHistorytotal = (TextView) row
					.findViewById(R.id.tVHotelHistorytotal);

			holder.imgVHotelHistory = (ImageView) row
					.findViewById(R.id.imgVHotelHistory);

			holder.imageVPolicyCancel = (ImageView) row
					.findViewById(R.id.imageVPolicyCancel);
			holder.imageVPolicySuspend = (ImageView) row
					.findViewById(R.id.imageVPolicySuspend);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		PolicyListData info = data.get(position);
		
		/**
		 * Cancel and suspend actions are only shown when check is 1 and the
		 * policy allows them.
		 */
		if(check == 1){
			holder.imageVPolicyCancel.setVisibility(View.VISIBLE);
			holder.imageVPolicySuspend.setVisibility(View.VISIBLE);
			// A flag counts as set only when it equals "1", ignoring case; null or any other value
			// hides the icon.
			if (info.getCancel() != null && info.getCancel().equalsIgnoreCase("1"))
				holder.imageVPolicyCancel.setVisibility(View.VISIBLE);
			else
				holder.imageVPolicyCancel.setVisibility(View.GONE);
			if (info.getSuspend() != null && info.getSuspend().equalsIgnoreCase("1"))
				holder.imageVPolicySuspend.setVisibility(View.VISIBLE);
			else
				holder.imageVPolicySuspend.setVisibility(View.GONE);
		}else{
			holder.imageVPolicyCancel.setVisibility(View.GONE);
			holder.imageVPolicySuspend.setVisibility(View.GONE);
		}

		if (info.getPolicyName() != null) {
			// Pads each plus sign with spaces, so "Gold+Family" is shown as "Gold + Family".
			String mPolicyName = info.getPolicyName().replace("+", " + ");
			try {
				holder.tVHotelHistoryName.setText(mPolicyName);
			} catch (Exception e) {
				e.printStackTrace();
				holder.tVHotelHistoryName.setText(info.getPolicyName());
			}
		} else {
			holder.tVHotelHistoryName.setText("");
		}

		// A null value clears the field on this row, and the same holds for the name and
		// cost.
		if (info.getInsurancePolicyNumber() != null) {
			holder.tVHotelHistoryItinaryId.setText("Policy Number: "
					+ info.getInsurancePolicyNumber());
		} else {
			holder.tVHotelHistoryItinaryId.setText("");
		}

		// Cost text is the currency, a space, then the cost: currency "USD" and cost "120" give
		// "USD 120", and with no currency the text is " 120" with a leading space.
		if (info.getInsurancePolicyCost() != null) {
			String total = "";
			if (info.getInsuranceCurrency() != null) {
				total = info.getInsuranceCurrency();
			}
			total = total + " " + info.getInsurancePolicyCost();
			holder.tVHotelHistorytotal.setText(total);
		} else {
			holder.tVHotelHistorytotal.setText("");
		}

		String Duration = "";
		// Stored on every bind because holders are reused across positions; the click listeners
		// read it back so they act on the item the row shows now.
		holder.position = position;
		// Each date goes through FunctionHelper.parseDateMMMDD and the two are joined by a slash;
		// with only an end date the text starts with the slash, and with neither date it is empty.
		if (info.getInsuranceStartDate() != null) {
			Duration = FunctionHelper.parseDateMMMDD(info
					.getInsuranceStartDate());
		}
		if (info.getInsuranceEndDate() != null) {
			Duration = Duration
					+ "/"
					+ FunctionHelper.parseDateMMMDD(info.getInsuranceEndDate());
		}

		holder.tVHotelHistoryDuration.setText(Duration);

		// With no logo the image is cleared, so a recycled row does not keep the previous policy's
		// picture.
		if (info.getPolicyLogo() != null) {
			ProgressBar progressBar = new ProgressBar(this.context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(info.getPolicyLogo(),
					holder.imgVHotelHistory);
		} else {
			holder.imgVHotelHistory.setImageDrawable(null);
		}

		/** cancel Policy **/
		holder.imageVPolicyCancel.setTag(holder);
		// Listeners are set again on each bind and take the holder from the clicked view's tag
		// instead of capturing the position argument.
		holder.imageVPolicyCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				showAlert(holder.position,
						"Are you sure that you want to Cancel this Policy? ");

			}
		});

		/** suspend Policy **/
		holder.imageVPolicySuspend.setTag(holder);
		holder.imageVPolicySuspend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				showAlert(holder.position,
						"Are you sure that you want to Suspend this Policy? ");

			}
		});

		return row;

	}
	
	/**
	 * Shows a YES/NO confirmation dialog with the given message.
	 */
	private void showAlert(final int position, String msg) {

		// The dialog is built on the adapter's context, so that context must be able to show
		// dialogs, such as an Activity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);

		alertDialog.setTitle("Confirm...");

		alertDialog.setMessage(msg);

		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

}
