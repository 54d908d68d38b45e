/*
 * Draws a legend cell per TravelAdvisoryTypes: a colour swatch from the type's colour string and
 * its advisory name. For black entries whose advisory text is one of a fixed set of short codes,
 * the swatch becomes a rectangle background with that code printed on it.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.TravelAdvisoryTypes;

import java.util.ArrayList;

public class TravelAdviTypesAdapter extends ArrayAdapter<TravelAdvisoryTypes> {

	private LayoutInflater inflater = null;
	private ArrayList<TravelAdvisoryTypes> data = new ArrayList<TravelAdvisoryTypes>();
	private Context context;
	/**
	 * Rewritten on each getView; holds the holder of the most recent row only.
	 */
	private RegardingTypeHolder holder;

	public TravelAdviTypesAdapter(Context context, int resource,
			ArrayList<TravelAdvisoryTypes> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	static class RegardingTypeHolder {
		private LinearLayout llayTravelAdviTypeColor;
		private TextView tVTravelAdviTypeName;
		public TextView textView1;
		int position;

	}

	@Override
	public int getCount() {

		return this.data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(R.layout.row_traveladvitypes_grid, parent,
					false);

			holder = new RegardingTypeHolder();

			holder.llayTravelAdviTypeColor = (LinearLayout) view
					.findViewById(R.id.llayTravelAdviTypeColor);
			holder.tVTravelAdviTypeName = (TextView) view
					.findViewById(R.id.tVTravelAdviTypeName);
			
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			
			view.setTag(holder);

		} else {

			holder = (RegardingTypeHolder) view.getTag();
		}

		TravelAdvisoryTypes advisoryTypes = data.get(position);

		holder.position = position;

		// parseColor throws IllegalArgumentException on an unknown format; a null colour clears
		// the background through resource 0.
		if (advisoryTypes.getColour() != null) {
			holder.llayTravelAdviTypeColor.setBackgroundColor(Color
					.parseColor(advisoryTypes.getColour()));
		} else {
			holder.llayTravelAdviTypeColor.setBackgroundResource(0);
		}

		holder.textView1.setVisibility(View.GONE);
		// Each check needs colour "#000000" (case-insensitive) and a whole-string code match;
		// because of &&, getAdvisoryText is read only for black entries. A match replaces the
		// black fill with background_rectangle.
		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("A")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			// textView1 is hidden above and only made visible in these blocks.
			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("A");

		}
		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("E")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("E");

		}

		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("T")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("T");

		}

		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("O")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("O");

		}
		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("D")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("D");

		}
		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("S")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("S");

		}

		// Example: text "ds" matches only here, since whole strings are compared, so the D and S
		// checks above stay false and the cell shows "DS".
		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("DS")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("DS");

		}

		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("R")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("R");

		}

		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("I")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("I");

		}

		if ("#000000".equalsIgnoreCase(advisoryTypes.getColour())
				&& advisoryTypes.getAdvisoryText().equalsIgnoreCase("C")) {

			holder.llayTravelAdviTypeColor
					.setBackgroundResource(R.drawable.background_rectangle);

			holder.textView1.setVisibility(View.VISIBLE);

			holder.textView1.setText("C");

		}

		
		// A null advisory name leaves the recycled cell's previous text.
		if (advisoryTypes.getAdvisory() != null) {
			holder.tVTravelAdviTypeName.setText(advisoryTypes.getAdvisory());
		}

		return view;
	}

}
