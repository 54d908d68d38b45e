/*
 * Shows saved credit card numbers, each with a checkmark that picks one card. Rows read the
 * adapter's list. A tap updates the static card list held by HotelPayment so that only the tapped
 * card is selected, then reloads from that list and redraws.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.hotels.HotelPayment;
import com.alrolia.model.CreditCardRecords;

import java.util.ArrayList;

public class CCRecordsAdapter extends ArrayAdapter<CreditCardRecords> {
	ArrayList<CreditCardRecords> data = new ArrayList<CreditCardRecords>();
	private LayoutInflater inflater = null;
	Context context;

	public CCRecordsAdapter(Context context, int textViewResourceId,
			ArrayList<CreditCardRecords> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * The argument is not read, and the list always becomes the shared card list held by
	 * HotelPayment.
	 */
	public void updateAdapter(ArrayList<CreditCardRecords> filteredSuggestions) {
		this.data = HotelPayment.paymentTypeData.getCcRecords();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_ccrecords, null);
			holder = new ViewHolder();
			holder.tVCCNumber = (TextView) vi.findViewById(R.id.tVCCNumber);
			holder.iVCCNumberSelection = (ImageView) vi
					.findViewById(R.id.iVCCNumberSelection);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.position = position;
		CreditCardRecords info = data.get(position);

		if (info.getCcNumber() != null) {
			holder.tVCCNumber.setText(info.getCcNumber());
		}
		// A null selection flag counts as unselected, and an unselected row hides the checkmark
		// view completely.
		if (info.getIsSelected() != null && info.getIsSelected()) {
			holder.iVCCNumberSelection.setVisibility(View.VISIBLE);
			Drawable drawable = FunctionHelper.getImage("green_checkmark",
					(Activity) context);
			if (drawable != null) {
				holder.iVCCNumberSelection.setImageDrawable(drawable);
			}
		} else {
			holder.iVCCNumberSelection.setVisibility(View.GONE);
			Drawable drawable = FunctionHelper.getImage("gray_checkmark",
					(Activity) context);
			if (drawable != null) {
				holder.iVCCNumberSelection.setImageDrawable(drawable);
			}
		}
		// The holder set as the checkmark's tag carries the row position into the click handler.
		holder.iVCCNumberSelection.setTag(holder);
		holder.iVCCNumberSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ViewHolder vHolder = (ViewHolder) v.getTag();
				// Selection is exclusive. With three cards and a tap on row 1, the flags become
				// false, true, false.
				for (int i = 0; i < HotelPayment.paymentTypeData.getCcRecords()
						.size(); i++) {
					if (i == vHolder.position) {
						HotelPayment.paymentTypeData.getCcRecords()
								.get(vHolder.position).setIsSelected(true);
					} else {
						HotelPayment.paymentTypeData.getCcRecords().get(i)
								.setIsSelected(false);
					}
				}
				updateAdapter(HotelPayment.paymentTypeData.getCcRecords());
				notifyDataSetChanged();
			}
		});
		return vi;
	}

	static class ViewHolder {
		TextView tVCCNumber;
		ImageView iVCCNumberSelection;
		int position;
	}

}
