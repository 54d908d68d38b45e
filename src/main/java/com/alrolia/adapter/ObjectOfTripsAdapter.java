/*
 * Builds list rows of travel purposes, each showing a name, a flag image, a background colour
 * taken from the visa flag, and a preference icon. The icon's image and visibility depend on the
 * mode value `check` and on the shared "isDialog" default preference. Tapping the icon hands the
 * row's item to whichever screen built the adapter (`VisaAccompanying` or `MyPreferencesFrag`),
 * sets request fields on that screen, then calls its `serviceCaller()`. The list is held by
 * reference; `updateAdapter` swaps the list and mode without notifying, so the caller must refresh
 * the view afterwards.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.visasection.VisaAccompanying;
import com.alrolia.helper.ImageLoader;
import com.alrolia.mainmenu.MyPreferencesFrag;
import com.alrolia.model.VisaObjectOfTrip;

import java.util.ArrayList;

public class ObjectOfTripsAdapter extends ArrayAdapter<VisaObjectOfTrip> {
	Context context;
	private LayoutInflater inflater = null;
	ArrayList<VisaObjectOfTrip> data = new ArrayList<VisaObjectOfTrip>();
	private SharedPreferences preferences;
	private ImageLoader imageLoader;
	/**
	 * Mode flag read in getView: 1 makes the preference icon visible and selects the delete icon,
	 * while 0 selects the add icon.
	 */
	int check = 0;
	VisaAccompanying instance;
	MyPreferencesFrag myPreferencesFrag;

	public ObjectOfTripsAdapter(Context context, int textViewResourceId,
			ArrayList<VisaObjectOfTrip> categoryInfo,
			VisaAccompanying instance) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = categoryInfo;
		// The second constructor argument is kept as the mode flag rather than passed on as a row
		// layout, since rows always inflate row_travelpurpose.
		check = textViewResourceId;
		// Only one of instance or myPreferencesFrag is set, depending on the constructor used; the
		// click handler branches on which one is non-null.
		this.instance = instance;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

	}

	public ObjectOfTripsAdapter(Context context, int textViewResourceId,
			ArrayList<VisaObjectOfTrip> categoryInfo,
			MyPreferencesFrag myPreferencesFrag) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = categoryInfo;
		check = textViewResourceId;
		this.myPreferencesFrag = myPreferencesFrag;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

	}

	public void updateAdapter(ArrayList<VisaObjectOfTrip> categoryInfo,
			int checkId) {
		data = categoryInfo;
		check = checkId;
	}

	@Override
	public int getCount() {
		// Counts the held list, because the superclass was given no items.
		return data.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_travelpurpose, null);
			holder = new RegardingTypeHolder();
			holder.tvTPName = (TextView) view
					.findViewById(R.id.tvTPName);
			holder.ivTPCountryFlag = (ImageView) view
					.findViewById(R.id.ivTPCountryFlag);
			holder.ivTPSetPref = (ImageView) view
					.findViewById(R.id.ivTPSetPref);
			holder.rlayRowVisaService =(RelativeLayout) view
					.findViewById(R.id.rlayRowVisaService);
			holder.ivTPCountryFlag.setVisibility(View.VISIBLE);
		

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}
		// A row is made visible here but never hidden again, so a recycled row keeps its earlier
		// visibility.
		if (check == 1) {
			holder.ivTPSetPref.setVisibility(View.VISIBLE);
		}

		VisaObjectOfTrip info = data.get(position);
		if (info.getTravelPurpose() != null) {
			holder.tvTPName.setText(info.getTravelPurpose());
		}
		if(info.getIsVisa()!=null){
				// An isVisa of "1" (any case) gives a yellow row; any other non-null value gives
				// white, and null leaves the current colour.
				if(info.getIsVisa().equalsIgnoreCase("1")){//true
					holder.rlayRowVisaService.setBackgroundColor(context.getResources().getColor(
							R.color.yellow));

				}else{
					holder.rlayRowVisaService.setBackgroundColor(context.getResources().getColor(
							R.color.white));
				}
		}
		// Records the row's current index so the click handler reads the right item even after the
		// view is recycled.
		holder.position = position;

		if (info.getImg() != null) {
			ProgressBar mProgressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(mProgressBar);
			imageLoader.DisplayImage(info.getImg(), holder.ivTPCountryFlag);
		}

		// When "isDialog" is true, the icon and background are forced to removepref and white,
		// overriding the visa colour set above.
		if (!preferences.getBoolean("isDialog", false)) {

			if (info.getIsPref() != null) {
				// An isPref of "0" shows removepref; any other non-null value shows addpref in
				// mode 0 and delete otherwise.
				if (info.getIsPref().equalsIgnoreCase("0")) {
					holder.ivTPSetPref.setImageDrawable(context.getResources().getDrawable(
							R.drawable.removepref));

				} else {
					if (check == 0) {
						holder.ivTPSetPref.setImageDrawable(context.getResources().getDrawable(
								R.drawable.addpref));
					} else {
						holder.ivTPSetPref.setImageDrawable(context.getResources().getDrawable(
								R.drawable.delete));
					}

				}
			}
		} else {
			holder.ivTPSetPref.setImageDrawable(context.getResources().getDrawable(
					R.drawable.removepref));
			holder.rlayRowVisaService.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		// The holder rides on the icon's tag so onClick can read the position the row holds at
		// click time.
		holder.ivTPSetPref.setTag(holder);

		holder.ivTPSetPref.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				// instanceof is false for null, so this branch runs only for the VisaAccompanying
				// constructor.
				if (instance instanceof VisaAccompanying) {
					instance.selectTravelPurpose = data
							.get(holder.position);
					instance.selectedPosTP = holder.position;

					// Flips the flag to send: "0" becomes "1" and "1" becomes "0"; other values
					// leave isPref as it was.
					if (instance.selectTravelPurpose.getIsPref() != null) {

						if (instance.selectTravelPurpose.getIsPref()
								.equalsIgnoreCase("0")) {
							instance.isPref = "1";
						} else if (instance.selectTravelPurpose.getIsPref()
								.equalsIgnoreCase("1")) {
							instance.isPref = "0";
						}

					}
					try {
						// call is static on VisaAccompanying, so the value 5 is shared by every
						// instance.
						VisaAccompanying.call = 5;
						instance.serviceCaller();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (myPreferencesFrag instanceof MyPreferencesFrag) {
					myPreferencesFrag.selectTravelPurpose = data
							.get(holder.position);
					myPreferencesFrag.selectedPosTP = holder.position;
					// Unlike the toggle above, this path always sends "0".
					myPreferencesFrag.isPref = "0";
					// A null ID leaves preferenceValue holding whatever it held before.
					if(myPreferencesFrag.selectTravelPurpose.getTravelPurposeID()!=null){
						myPreferencesFrag.preferenceValue = myPreferencesFrag.selectTravelPurpose.getTravelPurposeID();
					}

					MyPreferencesFrag.category = "3";
					myPreferencesFrag.variableId = "7";
					try {
						myPreferencesFrag.call = 4;
						myPreferencesFrag.serviceCaller();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
				}
			}
		});

		return view;
	}

	/**
	 * Caches the row's child views and its current position in the view's tag, so recycled rows
	 * skip findViewById.
	 */
	static class RegardingTypeHolder {
		ImageView ivTPCountryFlag, ivTPSetPref;
		TextView tvTPName;
		RelativeLayout rlayRowVisaService;
		int position;
	}

}
