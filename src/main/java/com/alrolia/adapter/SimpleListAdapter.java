/*
 * Lists PassportInfo entries in rows inflated from row_viewservice, showing only each entry's
 * passport number. The constructor keeps the caller's list and an inflater; getCount and getView
 * both read that list, and a holder stored as the row's tag lets recycled rows skip findViewById.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.PassportInfo;

import java.util.ArrayList;

public class SimpleListAdapter extends ArrayAdapter<PassportInfo>
{

	/**
	 * The constructor replaces this initial list with the caller's; the base adapter is built
	 * without items, so the row count comes from here.
	 */
	private ArrayList<PassportInfo> data = new ArrayList<PassportInfo>();

	private Context context;
	private LayoutInflater inflater = null;

	public SimpleListAdapter(Context context, int resource,
			ArrayList<PassportInfo> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;

	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	/**
	 * A row's tag is set only when it is inflated here, so the cast in the else branch expects
	 * convertView to come from this adapter.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_viewservice, parent, false);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVVisaService);			

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		PassportInfo info = data.get(position);
		holder.tVMainMenu.setText(info.getPassportNumber());
		
		return view;
	}

}
