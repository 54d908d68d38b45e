/*
 * Shows RegNalComman suggestions as rows with a checked or unchecked image and a name. The list
 * can be swapped with updateAdapter, and getCount and getView read whichever list is current. The
 * context is cast to Activity for FunctionHelper.getImage, so the adapter must be built with an
 * Activity.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.RegNalComman;

import java.util.ArrayList;

public class SuggestionAdapter extends ArrayAdapter<RegNalComman> {

	private ArrayList<RegNalComman> data = new ArrayList<RegNalComman>();

	private Context context;
	private LayoutInflater inflater = null;

	public SuggestionAdapter(Context context, int resource,
			ArrayList<RegNalComman> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list reference; rows reflect it the next time getCount and getView run.
	 */
	public void updateAdapter(ArrayList<RegNalComman> data) {
		this.data = data;

	};

	static class ViewHolder {
		int position;
		ImageView selectorSuggestion;
		TextView tVSuggestionName;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	/**
	 * Shared across calls: getView clears and reassigns it for each row, so it only holds the
	 * holder of the row bound most recently.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;

		RegNalComman rowItem = data.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_suggestion, parent,
					false);

			holder = new ViewHolder();

			holder.selectorSuggestion = (ImageView) convertView
					.findViewById(R.id.selectorSuggestion);
			

			holder.tVSuggestionName = (TextView) convertView
					.findViewById(R.id.tVSuggestionName);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		// Picks the image by selection state; when getImage yields null, the ImageView keeps
		// whatever a recycled row last showed.
		if(rowItem.getIsSeleacted())
		{
		
			Drawable drawable = FunctionHelper.getImage("checked", (Activity) context);
			if (drawable != null)
				holder.selectorSuggestion.setImageDrawable(drawable);
			
		}else
		{
			Drawable drawable = FunctionHelper.getImage("unchecked", (Activity) context);
			if (drawable != null)
				holder.selectorSuggestion.setImageDrawable(drawable);
		}

		// A null name leaves the recycled row's previous text in place.
		if (rowItem.getName() != null)
			holder.tVSuggestionName.setText(rowItem.getName());

		return convertView;
	}

}
