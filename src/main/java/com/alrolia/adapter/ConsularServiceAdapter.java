/*
 * Shows a list of ConsularServices as menu rows, each giving the service title with its image
 * frame hidden. The caller's list backs getCount, getItem and getView, since the ArrayAdapter
 * superclass is given no items. Rows are reused through a RegardingTypeHolder kept in each row's
 * tag, and a new row is inflated from row_mainmenu only when the list view has none to recycle.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.ConsularServices;

import java.util.ArrayList;

public class ConsularServiceAdapter extends ArrayAdapter<ConsularServices> {
	
	/**
	 * The constructor replaces this with the caller's list itself, not a copy.
	 */
	ArrayList<ConsularServices> data = new ArrayList<ConsularServices>();
	/**
	 * One field for all calls, reassigned in every getView before it is used.
	 */
	RegardingTypeHolder holder;
	Context context;
	
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	
	public ConsularServiceAdapter(Context context, int textViewResourceId, ArrayList<ConsularServices> data){
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Counted from data, since the superclass was built with no items.
		return data.size();
	}

	@Override
	public ConsularServices getItem(int position) {
		// Valid for positions 0 to getCount() - 1, the same range getView reads.
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.row_mainmenu, null);
			holder = new RegardingTypeHolder();
			
			holder.tVMainMenu = (TextView) row.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) row
					.findViewById(R.id.iVMainMenuImg);
			holder.flImageHolder = (FrameLayout) row
					.findViewById(R.id.flImageHolder);
			// Stored so the else branch below can recover the looked-up views from a recycled row.
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		ConsularServices info = data.get(position);
		holder.position = position;
		// The text and the hidden frame are set only when a title is present.
		if (info.getServiceTitle() != null) {
			holder.tVMainMenu.setText(info.getServiceTitle());
			holder.flImageHolder.setVisibility(View.GONE);
		}
		return row;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVMainMenuImg;
		FrameLayout flImageHolder;
		int position;
	}

}
