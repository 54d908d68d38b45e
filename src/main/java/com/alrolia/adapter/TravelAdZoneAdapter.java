/*
 * Binds PolicyMatrixZone zones to row_zones rows with a name, a logo loaded by ImageLoader and a
 * tappable preference icon. The int given to either constructor becomes a mode in check: 10 hides
 * icon and logo, 0 shows the add icon for zones whose non-null isPref isn't "0", and other values
 * show the delete icon there. A tap goes one of two ways: with a MyPreferencesFrag supplied it
 * fills that fragment's fields and calls serviceCaller, otherwise it writes PolicyMatrix's static
 * fields and calls CallServiceCaller.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.travelinsurance.PolicyMatrix;

import java.util.ArrayList;

public class TravelAdZoneAdapter extends ArrayAdapter<PolicyMatrixZone> {

	private LayoutInflater inflater = null;

	/**
	 * Display mode, also passed to the base adapter as its resource.
	 */
	int check = 0;

	ArrayList<PolicyMatrixZone> data = new ArrayList<PolicyMatrixZone>();
	Context context;
	ImageLoader imageLoader;
	/**
	 * Null when the three-argument constructor is used, which routes taps to PolicyMatrix.
	 */
	MyPreferencesFrag myPreferencesFrag;

	public TravelAdZoneAdapter(Context context, int resource,
			ArrayList<PolicyMatrixZone> data) {
		super(context, resource);
		this.context = context;
		this.check = resource;
		this.data = data;
		imageLoader = new ImageLoader(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public TravelAdZoneAdapter(Context context, int resource,
			ArrayList<PolicyMatrixZone> data, MyPreferencesFrag myPreferencesFrag) {
		super(context, resource);
		this.context = context;
		this.check = resource;
		this.myPreferencesFrag = myPreferencesFrag;
		imageLoader = new ImageLoader(context);

		this.data = data;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	static class RegardingTypeHolder {
		public LinearLayout imageVZonesPrefLinearLayout;
		ImageView imageVZoneLogo;
		ImageView imageVZonesPref;
		TextView tVZoneName;
		/**
		 * Refreshed on every bind, so the click handler reads the position of the item the row
		 * shows now.
		 */
		int position;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public PolicyMatrixZone getItem(int position) {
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

		View view = convertView;
		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_zones, parent, false);
			holder = new RegardingTypeHolder();
			holder.imageVZonesPrefLinearLayout = (LinearLayout) view
					.findViewById(R.id.imageVZonesPrefLinearLayout);
			holder.tVZoneName = (TextView) view.findViewById(R.id.tVZoneName);
			holder.imageVZonesPref = (ImageView) view
					.findViewById(R.id.imageVZonesPref);
			holder.imageVZoneLogo = (ImageView) view
					.findViewById(R.id.imageVZoneLogo);

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		if (check == 10) {
			holder.imageVZonesPref.setVisibility(View.GONE);
			holder.imageVZoneLogo.setVisibility(View.GONE);

		} else {

			holder.imageVZonesPref.setVisibility(View.VISIBLE);
			holder.imageVZoneLogo.setVisibility(View.VISIBLE);
		}

		PolicyMatrixZone zone = data.get(position);

		if (zone.getZoneName() != null) {
			holder.tVZoneName.setText(zone.getZoneName());
		} else {
			holder.tVZoneName.setText("");
		}

		holder.position = position;

		// Example: isPref "0" gives removepref in any mode; isPref "1" with check 0 gives addpref,
		// with check 5 gives delete. A null isPref leaves the recycled icon.
		if (zone.getIsPref() != null) {
			if (zone.getIsPref().equalsIgnoreCase("0")) {
				holder.imageVZonesPref.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.removepref));

			} else {
				if (check == 0) {
					holder.imageVZonesPref.setImageDrawable(context
							.getResources().getDrawable(R.drawable.addpref));
				} else {
					holder.imageVZonesPref.setImageDrawable(context
							.getResources().getDrawable(R.drawable.delete));

				}
			}
		}

		// A missing or empty logo clears the image so a recycled row does not keep another zone's
		// logo.
		if (zone.getZoneLogo() != null && zone.getZoneLogo().length() > 0) {

			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);

			imageLoader.DisplayImage(zone.getZoneLogo(), holder.imageVZoneLogo);

		} else {
			holder.imageVZoneLogo.setImageDrawable(null);
		}

		// The holder is attached to the tap target so the listener, created anew on each bind, can
		// read the current position from the clicked view.
		holder.imageVZonesPrefLinearLayout.setTag(holder);

		holder.imageVZonesPrefLinearLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RegardingTypeHolder holder = (RegardingTypeHolder) v
								.getTag();

						// instanceof is false for null, so this branch runs only when a fragment
						// was passed to the four-argument constructor.
						if (myPreferencesFrag instanceof MyPreferencesFrag) {
							myPreferencesFrag.preferenceValue = data.get(
									holder.position).getId();
							MyPreferencesFrag.category = "6"; // for zone
							myPreferencesFrag.variableId = "20";

							// Fields are assigned before serviceCaller, which takes no arguments;
							// its exceptions are printed, not rethrown.
							try {
								myPreferencesFrag.call = 4;
								myPreferencesFrag.serviceCaller();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							PolicyMatrixZone bean = data.get(holder.position);

							PolicyMatrix.selectedZone = bean;

							// Flips the stored preference: "0" becomes "1" and "1" becomes "0";
							// any other value leaves PolicyMatrix.isPref as it was.
							if (bean.getIsPref() != null) {
								if (bean.getIsPref().equalsIgnoreCase("0")) {

									PolicyMatrix.isPref = "1";
								} else if (bean.getIsPref().equalsIgnoreCase(
										"1")) {

									PolicyMatrix.isPref = "0";

								}
							}

							try {
								PolicyMatrix.call = 2;
								PolicyMatrix.position = holder.position;
								PolicyMatrix.CallServiceCaller();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				});
		return view;

	}

	/**
	 * Swaps list and mode together; rows pick them up when next bound.
	 */
	public void updateAdapter(ArrayList<PolicyMatrixZone> data, int check) {
		this.data = data;
		this.check = check;
	}

}
