/*
 * Lists room preferences, each with an image, a name and a delete icon, and builds both normal and
 * dropdown rows through one binding method. Tapping the delete icon writes request fields into the
 * given MyPreferencesFrag and then calls its serviceCaller. Which fields are written depends on
 * the check mode. That mode is taken from the constructor's resource argument, and updateAdapter
 * can change it.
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
import com.alrolia.model.RoomPreference;

import java.util.ArrayList;

public class HotelRoomsAdapter extends ArrayAdapter<RoomPreference> {

	/**
	 * Backing list for the rows; super gets no items, so getCount and getCustomView both read this
	 * list instead.
	 */
	private ArrayList<RoomPreference> data = new ArrayList<RoomPreference>();

	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	private Context context;

	private MyPreferencesFrag myPreferencesFrag;
	/**
	 * Selects the delete request: 0 and 1 each send a different request, and any other value makes
	 * a delete tap do nothing.
	 */
	private int check = 0;
	private ImageLoader imageLoader;

	/**
	 * This constructor leaves data as an empty list, so no rows show until updateAdapter supplies
	 * one.
	 */
	public HotelRoomsAdapter(Context context, int resource, MyPreferencesFrag myPreferencesFrag) {
		super(context, resource);

		this.context = context;
		this.check = resource;
		this.myPreferencesFrag = myPreferencesFrag;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public HotelRoomsAdapter(Context context, int resource, ArrayList<RoomPreference> data, MyPreferencesFrag myPreferencesFrag) {
		super(context, resource);

		this.context = context;
		this.check = resource;
		this.myPreferencesFrag = myPreferencesFrag;

		this.data = data;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces both the list and the mode without calling notifyDataSetChanged; the caller must
	 * refresh the view.
	 */
	public void updateAdapter(ArrayList<RoomPreference> data, int check) {
		this.data = data;
		this.check = check;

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
	 * Views are looked up only when a row is inflated, and the holder is stored in the row's tag;
	 * recycled rows get their holder back from that tag.
	 */
	public View getCustomView(int position, View row, ViewGroup parent) {

		RegardingTypeHolder holder = null;

		if (row == null) {
			row = inflater.inflate(R.layout.row_embfinderpref, parent, false);
			holder = new RegardingTypeHolder();

			holder.tVEmbName = (TextView) row.findViewById(R.id.tVEmbName);
			holder.rlayRowVisaService = (LinearLayout) row.findViewById(R.id.rlayRowVisaService);
			holder.imageVEmbPref = (ImageView) row.findViewById(R.id.imageVEmbPref);
			holder.ivEmbassyLogo = (ImageView) row.findViewById(R.id.ivEmbassyLogo);
			holder.imageViewisNew = (ImageView) row.findViewById(R.id.imageViewisNew);
			holder.imageViewisRecordUpdated = (ImageView) row.findViewById(R.id.imageViewisRecordUpdated);
			holder.imageViewisEmbassyEnable = (ImageView) row.findViewById(R.id.imageViewisEmbassyEnable);

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		// Badges are hidden on every bind because a recycled row may still show them.
		holder.imageViewisNew.setVisibility(View.GONE);
		holder.imageViewisRecordUpdated.setVisibility(View.GONE);
		holder.imageViewisEmbassyEnable.setVisibility(View.GONE);

		holder.position = position;

		RoomPreference r = data.get(position);
		// other_val takes priority over image: if other_val is "" then image stays "" and nothing
		// loads, even when getImage is set.
		if (r.getOther_val() != null || r.getImage() != null) {
			String image = "";
			if (r.getOther_val() != null)
				image = r.getOther_val();
			else if (r.getImage() != null)
				image = r.getImage();

			ProgressBar pr = new ProgressBar(context);
			imageLoader.intializeProgressBar(pr);
			if(!image.equalsIgnoreCase(""))
				imageLoader.DisplayImage(image, holder.ivEmbassyLogo);
		}

		if (r.getPreferences() != null)
			holder.tVEmbName.setText(r.getPreferences());

		holder.imageVEmbPref.setImageDrawable(context.getResources().getDrawable(R.drawable.delete));
		// The tag lets the click handler find the row's current position.
		holder.imageVEmbPref.setTag(holder);
		holder.imageVEmbPref.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegardingTypeHolder postPreferenceHolder = (RegardingTypeHolder) v.getTag();

				if (myPreferencesFrag instanceof MyPreferencesFrag) {

					// Mode 0 sends call 12 with the selected room, while mode 1 sends call 4 with
					// fixed preference, category and variable values. The category is a static
					// field shared by every fragment instance.
					if (check == 0) {
						myPreferencesFrag.call = 12;
						myPreferencesFrag.selectedRoom = data.get(postPreferenceHolder.position);
						myPreferencesFrag.position = postPreferenceHolder.position;
						try {
							myPreferencesFrag.serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (check == 1) {
						myPreferencesFrag.call = 4;
						myPreferencesFrag.preferenceValue = "S";
						MyPreferencesFrag.category = "7";
						myPreferencesFrag.variableId = "16";
						myPreferencesFrag.position = postPreferenceHolder.position;
						try {
							myPreferencesFrag.serviceCaller();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		});

		return row;
	}

	static class RegardingTypeHolder {
		int position;

		ImageView ivEmbassyLogo;

		TextView tVEmbName;

		LinearLayout rlayRowVisaService;

		ImageView imageVEmbPref, imageViewisNew, imageViewisRecordUpdated, imageViewisEmbassyEnable;
	}

	/**
	 * Replaces the list but keeps the current check mode.
	 */
	public void updateAdapter(ArrayList<RoomPreference> newData) {
		this.data = newData;
	}

}
