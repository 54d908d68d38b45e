/*
 * Feeds a list view with one row per working-day entry, each row showing the day, opening time and
 * closing time. The constructor copies the given entries behind a freshly created WorkingDetail,
 * so the adapter always holds one more item than it was handed. getView binds every item, the
 * extra one included, through a view holder kept in the row's tag.
 */
package com.alrolia.embassy.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.DepartmentsList;
import com.alrolia.model.DepartmentsList.WorkingDetail;

import java.util.ArrayList;

public class OfficesDeptsDetailsHorizontialListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflator;
	private ArrayList<WorkingDetail> workingDetail;

	public OfficesDeptsDetailsHorizontialListAdapter(Context mContext,ArrayList<WorkingDetail> _workingDetail) {
		layoutInflator = LayoutInflater.from(mContext);
		workingDetail = new ArrayList<WorkingDetail>();
		// Index 0 is this new entry and the caller's entries start at index 1, so an input of 3
		// entries gives a count of 4.
		workingDetail.add(new DepartmentsList().new WorkingDetail());
		for(int i=0;i<_workingDetail.size();i++)
		workingDetail.add(_workingDetail.get(i));
	}
	@Override
	public int getCount() {
		return workingDetail.size();
	}

	@Override
	public WorkingDetail getItem(int position) {
		return workingDetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageOption messagesOptions;
		// A recycled row already carries its MessageOption in the tag, so the findViewById lookups
		// run only once per inflated view.
		if (convertView == null) {
			messagesOptions = new MessageOption();
			convertView = layoutInflator.inflate(R.layout.office_dpt_cell_layout, parent,false);
			messagesOptions.textViewIdDays = (TextView) convertView.findViewById(R.id.textViewIdDays);
			messagesOptions.textViewIdOpeningTime = (TextView) convertView.findViewById(R.id.textViewIdOpeningTime);
			messagesOptions.textViewIdClosingTime = (TextView) convertView.findViewById(R.id.textViewIdClosingTime);
			convertView.setTag(messagesOptions);
		} else
			messagesOptions = (MessageOption) convertView.getTag();

		// Fill data
		WorkingDetail mDetail = getItem(position);
		// trim strips surrounding whitespace from each string before it is shown.
		messagesOptions.textViewIdDays.setText(mDetail.getDay().trim());
		messagesOptions.textViewIdOpeningTime.setText(mDetail.getOpeningTime().trim());
		messagesOptions.textViewIdClosingTime.setText(mDetail.getClosingTime().trim());
		return convertView;
	}

	static class MessageOption {
		public TextView textViewIdDays, textViewIdOpeningTime,textViewIdClosingTime;
	}
	
}
