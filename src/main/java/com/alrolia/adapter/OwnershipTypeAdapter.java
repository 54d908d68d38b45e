/*
 * Builds one text row per ownership type from the list passed at construction, reusing the visa
 * service row layout. getCount, getItem and getView all read that list, so a row's position
 * matches the item returned for it. The adapter keeps the caller's list by reference rather than
 * filling the superclass storage.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.OwnershipType;

import java.util.ArrayList;

public class OwnershipTypeAdapter extends ArrayAdapter<OwnershipType> {
	Context context;
	private LayoutInflater inflater = null;
	ArrayList<OwnershipType> data = new ArrayList<OwnershipType>();

	public OwnershipTypeAdapter(Context context, int textViewResourceId,
			ArrayList<OwnershipType> categoryInfo) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = categoryInfo;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Unlike OfficesDepartmentsAdapter, this does not guard against a null list.
		return data.size();
	}

	@Override
	public OwnershipType getItem(int position) {
		// Returns from the held list, so a selected position maps to the same item shown.
		return data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVVisaService);

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		OwnershipType info = data.get(position);
		// A null type leaves the text as inflated or as last set on a recycled row.
		if (info.getOwnershipType() != null) {
			holder.tVMainMenu.setText(info.getOwnershipType());
		}

		return view;
	}

	/**
	 * Caches the row's text view in the view's tag so recycled rows skip the lookup.
	 */
	static class RegardingTypeHolder {
		TextView tVMainMenu;

	}

}
