/*
 * Lists departments with their working hours, showing the trimmed department name and the trimmed,
 * lower-cased minimum and maximum joined by " - ". Rows are recycled through a view holder kept in
 * each row's tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.WorkingHrsRoot;

import java.util.ArrayList;

public class EmbWorkingHrsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WorkingHrsRoot.WorkingHrsData> data = new ArrayList<WorkingHrsRoot.WorkingHrsData>();
	private ViewHolder holder;

	public EmbWorkingHrsAdapter(Context ctx,
			ArrayList<WorkingHrsRoot.WorkingHrsData> workingHrsRoot) {
		this.data = workingHrsRoot;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null.
		return data.size();

	}

	@Override
	public WorkingHrsRoot.WorkingHrsData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated without a parent, so the row's root layout parameters are not taken from a
			// parent.
			v = inflater.inflate(R.layout.row_workinghours, null);
			holder = new ViewHolder();

			holder.textViewdepartment = (TextView) v
					.findViewById(R.id.textViewdepartment);
			holder.textViewminmax = (TextView) v.findViewById(R.id.textViewminmax);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// A null department, min or max throws inside this block; the exception is printed and the
		// row is returned with whatever text it already had.
		try {
			WorkingHrsRoot.WorkingHrsData departments = getItem(position);
			
			holder.textViewdepartment.setText(departments.getDepartment().trim());
			
			// A min of " 8:00 AM " and a max of "4:00 PM" give "8:00 am - 4:00 pm".
			holder.textViewminmax.setText(
					departments.getMin().trim().toLowerCase() + " - "+departments.getMax().trim().toLowerCase());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	class ViewHolder {

		public TextView textViewdepartment, textViewminmax;
	};
}
