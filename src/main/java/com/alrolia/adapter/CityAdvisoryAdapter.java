/*
 * Shows one row per city advisory, with the city name, the first letter of the advisory, a
 * background color parsed from a color string and up to three icons picked by a travel essential
 * code. On a fresh row the holder records the icons' visibility as inflated. Every bind restores
 * those states before the code is applied, so recycled rows start from the same baseline.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.CityAdvisoryData;

import java.util.ArrayList;

public class CityAdvisoryAdapter extends ArrayAdapter<CityAdvisoryData> {
	ArrayList<CityAdvisoryData> data = new ArrayList<CityAdvisoryData>();
	private LayoutInflater inflater = null;
	Context context;
	/**
	 * The holder is kept in a field rather than a local, so it is shared across calls and refers
	 * to the row bound most recently.
	 */
	ViewHolder holder;

	public CityAdvisoryAdapter(Context context, int textViewResourceId,
			ArrayList<CityAdvisoryData> data) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A fresh row finds its views once and captures the icon defaults, while a recycled row
		// reuses its tagged holder.
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_cityadvisory, parent, false);
			holder = new ViewHolder();
			holder.tVCityAdvisoryCity = ((TextView) vi.findViewById(R.id.tVCityAdvisoryCity));
			holder.tVCityAdvisoryAdvi = ((TextView) vi.findViewById(R.id.tVCityAdvisoryAdvi));
			holder.llayCityAdvisoryColor = ((LinearLayout) vi.findViewById(R.id.llayCityAdvisoryColor));
			holder.tVCityAdvisoryAdviImgT =((ImageView) vi.findViewById(R.id.tVCityAdvisoryAdviImgT)); 
			holder.tVCityAdvisoryAdviImgAll = ((ImageView) vi.findViewById(R.id.tVCityAdvisoryAdviImgAll));
			holder.tVCityAdvisoryAdviImgESS =((ImageView) vi.findViewById(R.id.tVCityAdvisoryAdviImgESS));
			// These visibilities are read right after inflation, so they hold the layout's own
			// defaults for the icons.
			holder.visT = holder.tVCityAdvisoryAdviImgT.getVisibility();
			holder.visAll = holder.tVCityAdvisoryAdviImgAll.getVisibility();
			holder.visESS = holder.tVCityAdvisoryAdviImgESS.getVisibility();
		} else
			holder = (ViewHolder) vi.getTag();

		CityAdvisoryData cityAdvisory = data.get(position);
		holder.position = position;

		if (cityAdvisory.getCity() != null) {
			holder.tVCityAdvisoryCity.setText(cityAdvisory.getCity());
		}
		if (cityAdvisory.getAdvisory() != null) {
			// Only the first character of the advisory is shown. An empty advisory string shows
			// nothing.
			holder.tVCityAdvisoryAdvi.setText(cityAdvisory.getAdvisory().isEmpty() ? "" : cityAdvisory.getAdvisory().charAt(0)+"");
		}
		// Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on a
		// string it cannot parse. A null colour leaves the earlier background.
		if (cityAdvisory.getColour() != null) {
			holder.llayCityAdvisoryColor.setBackgroundColor(Color.parseColor(cityAdvisory.getColour()));
		}
		
		// Travel essential codes "1", "2" and "3" choose which icons show. The icons are first reset
		// to their inflated states, so a recycled row does not keep its earlier icon states.
		holder.tVCityAdvisoryAdviImgT.setVisibility(holder.visT);
		holder.tVCityAdvisoryAdviImgAll.setVisibility(holder.visAll);
		holder.tVCityAdvisoryAdviImgESS.setVisibility(holder.visESS);
		// Code "1" keeps T at its default and hides the other two, "2" shows only All, and "3"
		// shows only ESS. Any other code, or null, leaves the defaults. Because the three values
		// differ, at most one branch matches.
		if (cityAdvisory.getTravelEssential() != null && cityAdvisory.getTravelEssential().equalsIgnoreCase("1")) {
			holder.tVCityAdvisoryAdviImgAll.setVisibility(View.INVISIBLE);
			holder.tVCityAdvisoryAdviImgESS.setVisibility(View.INVISIBLE);
		}
		if (cityAdvisory.getTravelEssential() != null && cityAdvisory.getTravelEssential().equalsIgnoreCase("2")) {
			holder.tVCityAdvisoryAdviImgAll.setVisibility(View.VISIBLE);
			holder.tVCityAdvisoryAdviImgT.setVisibility(View.INVISIBLE);
			holder.tVCityAdvisoryAdviImgESS.setVisibility(View.INVISIBLE);
		}
		
		if (cityAdvisory.getTravelEssential() != null && cityAdvisory.getTravelEssential().equalsIgnoreCase("3")) {
			holder.tVCityAdvisoryAdviImgESS.setVisibility(View.VISIBLE);
			holder.tVCityAdvisoryAdviImgAll.setVisibility(View.INVISIBLE);
			holder.tVCityAdvisoryAdviImgT.setVisibility(View.INVISIBLE);
		}
		
		// The tag is set after binding, which covers both fresh and recycled rows, so the next
		// reuse of this view finds its holder.
		vi.setTag(holder);
		return vi;
	}

	static class ViewHolder {
		public TextView tVCityAdvisoryCity, tVCityAdvisoryAdvi;
		public ImageView tVCityAdvisoryAdviImgT, tVCityAdvisoryAdviImgAll, tVCityAdvisoryAdviImgESS;
		public LinearLayout llayCityAdvisoryColor;
		int position;
		int visT, visAll, visESS;
	}

}
