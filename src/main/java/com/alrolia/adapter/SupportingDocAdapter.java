/*
 * Displays DocGroupsBean groups as named rows, coloured to show whether each group is selected.
 * getView and getDropDownView both go through getCustomView, so a spinner's closed row and its
 * dropdown rows look the same. The list given to the constructor is the one read by getCount,
 * getItem and getCustomView.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.DocGroupsBean;

import java.util.ArrayList;

public class SupportingDocAdapter extends ArrayAdapter<DocGroupsBean> {

	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	ArrayList<DocGroupsBean> data = new ArrayList<DocGroupsBean>();
	Context context;

	static class RegardingTypeHolder {
		TextView Name;
		RelativeLayout rowSupportingDoc;
	}

	public SupportingDocAdapter(Context context, int resource,
			ArrayList<DocGroupsBean> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	/**
	 * Reads from the constructor's list, since the base adapter was built without items and its
	 * own list stays empty.
	 */
	@Override
	public DocGroupsBean getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_supportingdoc, parent, false);
			holder = new RegardingTypeHolder();
			holder.Name = (TextView) view
					.findViewById(R.id.tVSupportingDocName);

			holder.rowSupportingDoc = (RelativeLayout) view
					.findViewById(R.id.rowSupportingDoc);
			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		// An out-of-range position throws IndexOutOfBoundsException from the list.
		DocGroupsBean groupsBean = data.get(position);

		// A null name leaves the recycled row's previous text.
		if (groupsBean.getName() != null)
			holder.Name.setText(groupsBean.getName());

		// Both branches set a colour, so a recycled row that was selected is reset to white when
		// its new item is not.
		if (groupsBean.getIsSelected()) {
			holder.rowSupportingDoc.setBackgroundColor(context.getResources()
					.getColor(R.color.rowSelected));
		} else {
			holder.rowSupportingDoc.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}
		return view;
	}

}
