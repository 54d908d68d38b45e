/*
 * Binds each string in the list passed in, held by reference, to the image of a tab row. The row
 * is inflated once and its ImageView is cached in a holder kept as the tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alrolia.R;

import java.util.ArrayList;

/**
 * Horizontal strip of the hotel description tabs. Each item is a drawable resource id written as
 * decimal text, shown as the tab's image.
 */
public class HotelsDecTabsAdapter extends ArrayAdapter<String> {

	private ArrayList<String> data = new ArrayList<String>();
	private LayoutInflater inflater = null;

	public HotelsDecTabsAdapter(Context context, int resource, ArrayList<String> data) {
		// The superclass gets no items, and the count comes from data.
		super(context, resource);
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.row_hotel_dec_tab, parent, false);
			holder = new RegardingTypeHolder();
			holder.iVHotelDecTab = (ImageView) row.findViewById(R.id.iVHotelDecTab);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		// Integer.parseInt turns "123" into 123 before it goes to setImageResource. A string that
		// is not a plain decimal int, such as "12ab", throws NumberFormatException here.
		holder.iVHotelDecTab.setImageResource(Integer.parseInt(data.get(position)));
		return row;
	}

	private static class RegardingTypeHolder {
		private ImageView iVHotelDecTab;
	}
}
