/*
 * Supplies rows of insurance-preference entries, each with a name, a logo and a delete icon, for
 * both list and drop-down display, since getView and getDropDownView both build rows through
 * getCustomView. A mode value from the constructor or updateAdapter hides the delete icon when it
 * is 10. When a MyPreferencesFrag was passed in, tapping the delete icon writes the chosen entry's
 * id, its position and fixed request values into that fragment and then calls its serviceCaller.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.InsurancePreferencesList;

import java.util.ArrayList;

public class InsurancePreferencesAdapter extends ArrayAdapter<InsurancePreferencesList> {

	ArrayList<InsurancePreferencesList> data = new ArrayList<InsurancePreferencesList>();

	Context context;
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Mode value, first taken from the constructor's resource argument; 10 hides the delete icon
	 * on every row.
	 */
	int check = 0;
	ImageLoader imageLoader;
	MyPreferencesFrag myPreferencesFrag;

	public InsurancePreferencesAdapter(Context context, int resource,
			ArrayList<InsurancePreferencesList> data) {

		// The list is not passed to the superclass, so getCount is overridden to report the size
		// of data.
		super(context, resource);
		this.context = context;
		check = resource;
		this.data = data;
		imageLoader = new ImageLoader(this.context);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public InsurancePreferencesAdapter(Context context, int resource,
			ArrayList<InsurancePreferencesList> data,
			MyPreferencesFrag myPreferencesFrag) {

		super(context, resource);
		this.context = context;
		check = resource;
		this.myPreferencesFrag = myPreferencesFrag;
		this.data = data;
		imageLoader = new ImageLoader(this.context);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getCustomView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;
		View row = convertView;
		if (row == null) {
			

			row = inflater.inflate(R.layout.row_zones, parent, false);
			holder = new ViewHolder();

			holder.tVZoneName = (TextView) row.findViewById(R.id.tVZoneName);
			holder.imageVZonesPref = (ImageView) row.findViewById(R.id.imageVZonesPref);
			holder.imageVZoneLogo = (ImageView) row.findViewById(R.id.imageVZoneLogo);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		if (check == 10) {
			holder.imageVZonesPref.setVisibility(View.GONE);
		} else {
			holder.imageVZonesPref.setVisibility(View.VISIBLE);
		}

			InsurancePreferencesList info = data.get(position);

			if(info.getPolicyName() != null){
				holder.tVZoneName.setText(info.getPolicyName());
			}

			holder.position = position;

			holder.imageVZonesPref.setImageDrawable(context.getResources().getDrawable(
					R.drawable.delete));
			
			if (info.getPolicyLogo() != null && info.getPolicyLogo().length() > 0) {
				ProgressBar progressBar = new ProgressBar(this.context);
				imageLoader.intializeProgressBar(progressBar);
				imageLoader.DisplayImage(info.getPolicyLogo(),
						holder.imageVZoneLogo);
			} 
			
			/** delete  **/
			holder.imageVZonesPref.setTag(holder);
			holder.imageVZonesPref.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewHolder holder = (ViewHolder) v.getTag();

					// instanceof is false for null, so taps do nothing when the adapter was built
					// with the three-argument constructor.
					if (myPreferencesFrag instanceof MyPreferencesFrag) {
						// All request values are written into the fragment before serviceCaller is
						// invoked; category is static, so the new value is seen through every
						// MyPreferencesFrag.
						myPreferencesFrag.preferenceValue = data.get(holder.position)
								.getId();
						MyPreferencesFrag.category = "6";
						myPreferencesFrag.variableId = "22";
						myPreferencesFrag.position = holder.position;
						// An exception from serviceCaller is caught and printed, so a failed call
						// does not escape the click handler.
						try {
							myPreferencesFrag.call = 4;
							myPreferencesFrag.serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			});

		return row;
	}

	/**
	 * position is refreshed on each bind so the delete handler finds the item that the recycled
	 * row currently shows.
	 */
	static class ViewHolder {

		private TextView tVZoneName;
		private ImageView imageVZoneLogo;
		private ImageView imageVZonesPref;
		int position;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	
	/**
	 * Swaps the backing list and mode; the new rows appear only once the view is redrawn, for
	 * example after notifyDataSetChanged.
	 */
	public void updateAdapter(ArrayList<InsurancePreferencesList> data, int check){
		this.data = data;
		this.check = check;
	}
	
	public void updateAdapter(ArrayList<InsurancePreferencesList> data){
		this.data = data;
	}
}
