/*
 * Supplies area code rows to a spinner, for both the closed view and the drop-down, by sending
 * both through one shared row builder. Rows read the list passed to the constructor or later to
 * updateAdapter, and getCount follows that list's size rather than the ArrayAdapter's own storage.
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
import com.alrolia.model.AreaCodeInfo;
import com.alrolia.signup.SignUp;

import java.util.ArrayList;

public class AreaCodeAdapter extends ArrayAdapter<AreaCodeInfo> {
	ArrayList<AreaCodeInfo> data = new ArrayList<AreaCodeInfo>();
	private LayoutInflater inflater = null;
	Context context;

	public AreaCodeAdapter(Context context, int textViewResourceId,
			ArrayList<AreaCodeInfo> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Only swaps the list reference, so a caller must also call notifyDataSetChanged for the
	 * spinner to redraw.
	 */
	public void updateAdapter(ArrayList<AreaCodeInfo> filteredSuggestions) {
		this.data = filteredSuggestions;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * When convertView is given, its tagged ViewHolder is reused, so findViewById runs only for
	 * fresh rows. On a fresh row the image starts hidden and is shown once an entry has a code.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_spinner_view, parent, false);
			holder = new ViewHolder();
			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVVisaService);
			holder.tVVisaServiceBand = (TextView) vi.findViewById(R.id.tVVisaServiceBand);
			holder.tVVisaArrow = (TextView) vi.findViewById(R.id.tVVisaArrow);
			holder.areaCodeImage = (ImageView) vi.findViewById(R.id.areaCodeImage);
			holder.areaCodeImage.setVisibility(View.GONE);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.tVVisaArrow.setVisibility(View.GONE);
		AreaCodeInfo info = data.get(position);

		// Any value of the shared country code other than the empty string, including null, sets
		// the phone drawable.
		if(!"".equals(SignUp.countryCodePhone)){
			holder.areaCodeImage.setImageResource(R.drawable.phone);
		}
		// An entry with a null code leaves the text, band and image as they were, so a recycled
		// row keeps its earlier content.
		if (info.getCode() != null) {
			holder.tVVisaServiceBand.setVisibility(View.VISIBLE);
			holder.areaCodeImage.setVisibility(View.VISIBLE);
			holder.tVMainMenu.setText(info.getCode());
			holder.tVVisaServiceBand.setText(info.getBand());
		}

		return vi;
	}

	static class ViewHolder {
		TextView tVMainMenu;
		public TextView tVVisaServiceBand;
		TextView tVVisaArrow;
		public ImageView areaCodeImage;
	}

}
