/*
 * Builds list rows showing each accommodation type's name from a caller-supplied list, reusing
 * inflated rows through a holder kept in each row's tag. The row layout also has a flag image
 * view, which is looked up but not set here.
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
import com.alrolia.model.AccomodationType;

import java.util.ArrayList;

public class AccomodationTypeAdapter extends ArrayAdapter<AccomodationType> {

	ArrayList<AccomodationType> data = new ArrayList<AccomodationType>();
	Context context;
	private LayoutInflater inflater = null;

	public AccomodationTypeAdapter(Context context, int viewResourceId,
			ArrayList<AccomodationType> objects) {
		// No items go to the superclass; getCount and getView read data, the caller's list held by
		// reference.
		super(context, viewResourceId);
		this.context = context;
		this.data = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Count comes from the caller's list because the superclass was given none.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		RegardingTypeHolder holder;

		if (rowView == null) {
			// Inflated without a parent, so the root's layout parameters are not applied at this
			// point.
			rowView = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) rowView.findViewById(R.id.tVVisaService);
			holder.iVCountryFlag = (ImageView) rowView.findViewById(R.id.iVCountryFlag);
			rowView.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) rowView.getTag();
		}

		AccomodationType info = data.get(position);
		
		// A null type leaves a reused row's earlier text in place.
		if(info.getAccomodationType() != null)
		{
			holder.tVMainMenu.setText(info.getAccomodationType());
		}

		return rowView;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVCountryFlag;
	}
}
