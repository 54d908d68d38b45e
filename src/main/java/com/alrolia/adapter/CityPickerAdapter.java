/*
 * Fills a spinner with city rows, each showing a city and its region name, for both the closed
 * view and the drop-down. Rows read the list passed to the constructor or to updateAdapter, and
 * getCount follows that list.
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
import com.alrolia.model.CityData;

import java.util.ArrayList;

public class CityPickerAdapter extends ArrayAdapter<CityData> {
	ArrayList<CityData> data = new ArrayList<CityData>();
	private LayoutInflater inflater = null;
	Context context;

	public CityPickerAdapter(Context context, int textViewResourceId,
			ArrayList<CityData> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Only swaps the list reference, so a redraw needs a separate call to notifyDataSetChanged.
	 */
	public void updateAdapter(ArrayList<CityData> filteredSuggestions) {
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

		holder.areaCodeImage.setVisibility(View.VISIBLE);
		holder.tVVisaArrow.setVisibility(View.GONE);
		// this.data is needed here because the local String named data below hides the field.
		CityData info = this.data.get(position);

		String data = "";
		
		// The region is added only when a city exists. City "Springfield" with region "North"
		// gives "Springfield ,North", and a null city gives an empty label even when a region is
		// set.
		if (info.getCity() != null) {
			data  = info.getCity();
			if (info.getRegionName() != null) {
				data  = data + " ," + info.getRegionName();
			}
		}
		

		holder.tVMainMenu.setText(data);

		return vi;
	}

	static class ViewHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
		public ImageView areaCodeImage;
	}

}
