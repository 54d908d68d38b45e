/*
 * Binds a list of PolicyComparisonZone objects to a spinner-style picker, and getView and
 * getDropDownView both render through getCustomView. Rows follow the view-holder pattern: a newly
 * inflated row caches its three child views in its tag, and a recycled row reads them back from
 * that tag. The data list, not ArrayAdapter's own storage, drives getCount, getItem and each row's
 * text.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.PolicyComparisonZone;

import java.util.ArrayList;

/**
 * Zone picker for the policy comparison that shows only the zone name, on the zone row layout with
 * its preference area and logo hidden.
 */
public class TravelAdPolicyZoneAdapter extends ArrayAdapter<PolicyComparisonZone> {
	Context context;
	private LayoutInflater inflater = null;
	ArrayList<PolicyComparisonZone> data = new ArrayList<PolicyComparisonZone>();

	public TravelAdPolicyZoneAdapter(Context context, int resource,
			ArrayList<PolicyComparisonZone> data) {
		// The super constructor gets no objects, so ArrayAdapter's internal list stays empty. That
		// is why getCount and getItem are overridden to read data, and ArrayAdapter add or remove
		// calls change a list this adapter never shows.
		super(context, resource);
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PolicyComparisonZone getItem(int position) {
		return data.get(position);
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
		View row = convertView;
		RegardingTypeHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.row_zones, parent, false);
			holder = new RegardingTypeHolder();
			holder.imageVZonesPrefLinearLayout = (LinearLayout) row
					.findViewById(R.id.imageVZonesPrefLinearLayout);
			holder.tVZoneName = (TextView) row.findViewById(R.id.tVZoneName);
			holder.imageVZoneLogo = (ImageView) row
					.findViewById(R.id.imageVZoneLogo);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		// Both views are hidden on every bind, recycled rows included, so a row never keeps a logo
		// or preference area from any earlier use.
		holder.imageVZonesPrefLinearLayout.setVisibility(View.GONE);
		holder.imageVZoneLogo.setVisibility(View.GONE);

		// position indexes the same data list whose size getCount reports.
		PolicyComparisonZone zone = data.get(position);
		// With a null zone name the row's text is cleared.
		if (zone.getName() != null) {
			holder.tVZoneName.setText(zone.getName());
		} else {
			holder.tVZoneName.setText("");
		}
		return row;
	}

	static class RegardingTypeHolder {
		public ImageView imageVZoneLogo;
		public LinearLayout imageVZonesPrefLinearLayout;
		public TextView tVZoneName;
	}
}
