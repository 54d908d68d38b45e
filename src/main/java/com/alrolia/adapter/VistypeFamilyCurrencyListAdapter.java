/*
 * Lists service fees, one row per FeeInService showing its fee class and two offset amounts, each
 * beside a flag image that FunctionHelper looks up by the fee's ISO code. Row views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.FeeInService;
import com.alrolia.model.OffsetFee;

import java.util.ArrayList;

public class VistypeFamilyCurrencyListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflator;
	private ArrayList<FeeInService> list;

	/**
	 * Leaves the list null, so getCount reports 0 and no rows are drawn.
	 */
	public VistypeFamilyCurrencyListAdapter() {

	}

	/**
	 * The context must be an Activity, since getView casts it for FunctionHelper.getImage.
	 */
	public VistypeFamilyCurrencyListAdapter(Context pContext,
			ArrayList<FeeInService> pFeeInServiceList) {
		context = pContext;
		list = pFeeInServiceList;
		layoutInflator = LayoutInflater.from(context);
	}

	class ViewHolder {
		public TextView textViewfeeClass;
		public TextView textViewObj1;
		public ImageView imageViewObj1;
		public TextView textViewObj2;
		public ImageView imageViewObj2;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public FeeInService getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();

		if (convertView == null) {

			// Inflated against parent without attaching, so the row's layout parameters from the
			// XML take effect.
			convertView = layoutInflator.inflate(
					R.layout.visatype_family_dialog_child, parent, false);

			viewHolder.textViewfeeClass = (TextView) convertView
					.findViewById(R.id.textViewfeeClass);
			viewHolder.textViewObj1 = (TextView) convertView
					.findViewById(R.id.textViewObj1);
			viewHolder.textViewObj2 = (TextView) convertView
					.findViewById(R.id.textViewObj2);

			viewHolder.imageViewObj1 = (ImageView) convertView
					.findViewById(R.id.imageViewObj1);
			viewHolder.imageViewObj2 = (ImageView) convertView
					.findViewById(R.id.imageViewObj2);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		viewHolder.textViewfeeClass.setText(getItem(position).getFeeClass());

		// Each fee must carry at least two offset fees; only the entries at index 0 and 1 are
		// shown, each amount paired with the flag of its own ISO code.
		viewHolder.textViewObj1.setText(getItem(position).getOffsetFee().get(0)
				.getAmount());
		viewHolder.textViewObj2.setText(getItem(position).getOffsetFee().get(1)
				.getAmount());

		viewHolder.imageViewObj1
				.setImageDrawable(FunctionHelper.getImage(getItem(position)
						.getOffsetFee().get(0).getISO(), (Activity) context));
		viewHolder.imageViewObj2
				.setImageDrawable(FunctionHelper.getImage(getItem(position)
						.getOffsetFee().get(1).getISO(), (Activity) context));

		return convertView;
	}
}
