/*
 * Shows ambassador staff entries as rows with a composed name, a description and a photo. The name
 * is built from the optional title, first name and last name. The photo is loaded by one
 * ImageLoader shared across all rows, which is given the row's progress bar before each request.
 * Rows are inflated from row_embassy_newsevents and recycled through a RegardingTypeHolder kept in
 * the tag.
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
import com.alrolia.model.EmbAmbassadorStaff;

import java.util.ArrayList;

public class EmbAmbassadorStaffAdapter extends ArrayAdapter<EmbAmbassadorStaff>{

	ArrayList<EmbAmbassadorStaff> data = new ArrayList<EmbAmbassadorStaff>();
	Context context;
	/**
	 * Created once in the constructor and shared by every row's image request.
	 */
	private ImageLoader imageLoader;

	private LayoutInflater inflater = null;
	/**
	 * A single field reassigned on each getView call, so it holds the holder of the row currently
	 * being bound.
	 */
	RegardingTypeHolder holder;

	public EmbAmbassadorStaffAdapter(Context context, int textViewResourceId,
								   ArrayList<EmbAmbassadorStaff> data) {
		super(context, textViewResourceId);
		this.context = context;
		imageLoader = new ImageLoader(context);
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The number of rows equals the size of the caller's list.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			// Inflated against the parent but not attached, so the root's layout params apply.
			row = inflater.inflate(R.layout.row_embassy_newsevents, parent, false);
			holder = new RegardingTypeHolder();

			holder.tVName = (TextView) row.findViewById(R.id.tVNewsEventMenu);
			holder.tVMainsubMenu = (TextView) row
					.findViewById(R.id.tVNewsEventsubMenu);
			holder.iVNewsEventImg = (ImageView) row
					.findViewById(R.id.iVNewsEventImg);
			holder.progressBar = (ProgressBar) row.findViewById(R.id.progressBarImg);
			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();

		}
		EmbAmbassadorStaff info = data.get(position);
		holder.position = position;
		
		// Title "Dr", first name "A" and last name "B" build "Dr." then "Dr. A" then "Dr. A B".
		// With no title, " A B" is trimmed to "A B". An empty title adds nothing and no dot.
		String NAME = "";
		if (info.getCust_Title() != null && info.getCust_Title().length() > 0) {
			NAME = info.getCust_Title() + ".";
		}
		 if (info.getCust_FirstName() != null) {
			NAME = NAME + " " +info.getCust_FirstName();
		}
		 if (info.getCust_LastName() != null) {
			 NAME = NAME + " " +info.getCust_LastName();
		}
		holder.tVName.setText(NAME.trim());
		// A null description clears a recycled row's previous text.
		if (info.getOcc_description() != null) {
			holder.tVMainsubMenu.setText( info.getOcc_description());
		} else {
			holder.tVMainsubMenu.setText("");
		}
		// Hidden before binding. When there is an image name, the bar is handed to the loader
		// together with the image request.
		holder.progressBar.setVisibility(View.GONE);
		// With no image name, the photo view is cleared of whatever image a recycled row last held.
		if (info.getImage_name() != null) {
			imageLoader.intializeProgressBar(holder.progressBar);
			imageLoader.DisplayImage(info.getImage_name(),holder.iVNewsEventImg);
		} else {
			holder.iVNewsEventImg.setImageDrawable(null);
		}
		
		return row;
	}

	static class RegardingTypeHolder {
		TextView tVName;
		ImageView iVNewsEventImg;
		TextView tVMainsubMenu;
		ProgressBar progressBar;
		int position;
	}
}
