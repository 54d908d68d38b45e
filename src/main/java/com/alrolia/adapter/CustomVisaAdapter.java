/*
 * Shows CustomView items as label and value rows inflated from row_customview. The caller's list
 * backs getCount and getView. Recycled rows keep their two text views in a RegardingTypeHolder
 * tag, and both views are always rewritten, so no text carries over from another item.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.CustomView;

import java.util.ArrayList;

public class CustomVisaAdapter extends ArrayAdapter<CustomView> {
	/**
	 * The constructor replaces this with the caller's list object, not a copy.
	 */
	ArrayList<CustomView> data = new ArrayList<CustomView>();
	Context context;

	private LayoutInflater inflater = null;

	public CustomVisaAdapter(Context context, int textViewResourceId,
			ArrayList<CustomView> data) {
		// The superclass gets no items, which is why getCount reads data instead.
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The number of rows equals the size of the caller's list.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder;
		if (row == null) {
			// Inflated with a null parent; the list view attaches the returned row.
			row = inflater.inflate(R.layout.row_customview, null);
			
			holder = new RegardingTypeHolder();
			
			holder.tvCustonViewLabel = (TextView) row
					.findViewById(R.id.tvCustonViewLabel);
			holder.tvCustonViewValue = (TextView) row
					.findViewById(R.id.tvCustonViewValue);
			// The tag holds the looked-up views, so recycling skips findViewById.
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		CustomView info = data.get(position);
		// A null or empty label clears the view, so a recycled row shows no text from another
		// item.
		if (info.getLabel() != null && info.getLabel().length() > 0) {
			holder.tvCustonViewLabel.setText(info.getLabel());
		} else {
			holder.tvCustonViewLabel.setText("");
		}
		// Values follow the same rule: empty input clears whatever text the recycled row held.
		if (info.getValue() != null && info.getValue().length() > 0) {
			holder.tvCustonViewValue.setText(info.getValue());
		} else {
			holder.tvCustonViewValue.setText("");
		}
		return row;
	}

	static class RegardingTypeHolder {
		TextView tvCustonViewLabel;
		TextView tvCustonViewValue;
	}
}
