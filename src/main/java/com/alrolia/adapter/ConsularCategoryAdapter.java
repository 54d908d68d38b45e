/*
 * Shows a list of ConsularCategory items as menu rows, each giving the category text with its
 * image frame hidden. The list passed to the constructor backs getCount, getItem and getView
 * directly, because the ArrayAdapter superclass is given no items of its own. Each getView call
 * either reuses a recycled row's RegardingTypeHolder through the view tag, or inflates
 * row_mainmenu and builds a new holder.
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
import com.alrolia.model.ConsularCategory;

import java.util.ArrayList;

public class ConsularCategoryAdapter extends ArrayAdapter<ConsularCategory> {
	
	/**
	 * The constructor replaces this with the caller's list object, so changes the caller makes to
	 * that list show on the next refresh.
	 */
	ArrayList<ConsularCategory> data = new ArrayList<ConsularCategory>();
	/**
	 * Shared by every getView call and overwritten on each one, so it only means anything during
	 * the current call.
	 */
	RegardingTypeHolder holder;
	Context context;
	
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	public ConsularCategoryAdapter(Context context, int textViewResourceId,
								   ArrayList<ConsularCategory> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater)context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Counted from data, because super(context, textViewResourceId) leaves the superclass's own
	 * store empty.
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// With a null parent the inflated row is not attached to the list; the list view adds
			// the returned row itself.
			row = inflater.inflate(R.layout.row_mainmenu, null);
			holder = new RegardingTypeHolder();
			
			holder.tVMainMenu = (TextView) row.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) row
					.findViewById(R.id.iVMainMenuImg);
			holder.flImageHolder = (FrameLayout) row
					.findViewById(R.id.flImageHolder);
			// The holder kept in the tag lets a recycled row skip the three findViewById lookups.
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		ConsularCategory info = data.get(position);
		holder.position = position;
		if (info.getCategory() != null) {
			holder.tVMainMenu.setText(info.getCategory());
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
	@Override
	public ConsularCategory getItem(int position) {
		return data.get(position);
	}


}
