/*
 * Shows each item's name in a spinner, with subclasses supplying only getName. Items come from the
 * list passed in, held by reference, and the superclass gets none. getView and getDropDownView
 * both go through getCustomView, so the closed spinner and its dropdown look the same. A new row
 * is inflated once and its three child views are cached in a ViewHolder kept as the tag. Each bind
 * hides the area code image and the arrow, which leaves only the name.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the embassy finder's regions and states (cities), showing each one's name.
 * Both the closed and the dropdown views use the same row layout.
 */
public abstract class EmbassyPlaceAdapter<T> extends ArrayAdapter<T> {
	ArrayList<T> data = new ArrayList<T>();
	private LayoutInflater inflater = null;
	Context context;

	public EmbassyPlaceAdapter(Context context, int textViewResourceId,
			ArrayList<T> data) {
		// No items go to the superclass, so getCount and getItem read data directly.
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** The name an item shows. */
	abstract String getName(T item);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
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
		ViewHolder holder = null;
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_spinner_view, parent, false);
			holder = new ViewHolder();
			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVVisaService);
			holder.tVVisaArrow = (TextView) vi.findViewById(R.id.tVVisaArrow);
			holder.areaCodeImage = (ImageView) vi
					.findViewById(R.id.areaCodeImage);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.areaCodeImage.setVisibility(View.GONE);
		holder.tVVisaArrow.setVisibility(View.GONE);

		T info = data.get(position);
		// getName is called twice for each row. A null name writes an empty string, so a recycled
		// row drops the name it showed before.
		if (getName(info) != null) {
			holder.tVMainMenu.setText(getName(info));
		} else {
			holder.tVMainMenu.setText("");
		}
		return vi;
	}

	static class ViewHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
		public ImageView areaCodeImage;
	}

}
