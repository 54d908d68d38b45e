/*
 * Draws a grid cell per TravelAdvisoryCountry: a colour block filled from the country's colour
 * string and an image looked up by its ISO code through FunctionHelper. getItem, getCount and
 * getView all read the list handed to the constructor.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.TravelAdvisoryCountry;

import java.util.ArrayList;

public class TravelAdviCntryAdapter extends ArrayAdapter<TravelAdvisoryCountry> {

	private LayoutInflater inflater = null;
	private ArrayList<TravelAdvisoryCountry> data = new ArrayList<TravelAdvisoryCountry>();
	private Context context;
	/**
	 * Rewritten on each getView, so it only holds the holder of the most recent row.
	 */
	private RegardingTypeHolder holder;

	public TravelAdviCntryAdapter(Context context, int resource,
			ArrayList<TravelAdvisoryCountry> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		// Field held per instance. The context must also be an Activity for the cast
		// in getView.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class RegardingTypeHolder {

		private ImageView imgVTravelAdvisoryISO;
		private LinearLayout layTravelAdvisoryColor;
		int position;

	}

	/**
	 * Reads the constructor's list; the base adapter itself holds no items.
	 */
	@Override
	public TravelAdvisoryCountry getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {

		return this.data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(R.layout.row_traveladvisory_grid, parent,
					false);

			holder = new RegardingTypeHolder();

			holder.layTravelAdvisoryColor = (LinearLayout) view
					.findViewById(R.id.layTravelAdvisoryColor);
			holder.imgVTravelAdvisoryISO = (ImageView) view
					.findViewById(R.id.imgVTravelAdvisoryISO);
			view.setTag(holder);

		} else {

			holder = (RegardingTypeHolder) view.getTag();
		}

		TravelAdvisoryCountry advisoryCountry = data.get(position);

		holder.position = position;
		
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
		// an unknown format; a null colour falls back to transparent so recycled cells lose their
		// old colour.
		if(advisoryCountry.getColour() !=null)
		{	
			holder.layTravelAdvisoryColor.setBackgroundColor(Color.parseColor(advisoryCountry
					.getColour()));
		}
		else
		{
			holder.layTravelAdvisoryColor.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// The ISO code is used as the image name; whatever getImage returns, null included,
		// replaces the previous image.
		if(advisoryCountry.getISO()!=null)
		{
			Drawable drawable = FunctionHelper.getImage(
					advisoryCountry.getISO(), (Activity) context);
			
			holder.imgVTravelAdvisoryISO.setImageDrawable(drawable);	
		}
		else
		{
			holder.imgVTravelAdvisoryISO.setImageDrawable(null);
		}
		
		
		return view;
	}

}
