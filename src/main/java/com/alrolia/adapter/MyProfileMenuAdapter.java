/*
 * Fills list rows of the row_myprofile layout from a list of ProfileMenus entries. The constructor
 * keeps the caller's list, builds one ImageLoader and fetches the LayoutInflater that getView
 * uses. getView inflates a row only when no recycled view is passed in and keeps the row's child
 * views in a holder stored on the row's tag. It then sets the title, last-updated line, counts and
 * icon for the entry at that position.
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
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.ProfileMenus;

import java.util.ArrayList;

public class MyProfileMenuAdapter extends ArrayAdapter<MainMenuBean> {

	Context context;

	/**
	 * Replaced by the constructor argument; the adapter reads the caller's list object itself, so
	 * later edits to that list show up the next time rows are drawn.
	 */
	ArrayList<ProfileMenus> data = new ArrayList<ProfileMenus>();
	/**
	 * This inflater belongs to this instance and is set by the constructor.
	 */
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public MyProfileMenuAdapter(Context context, int textViewResourceId,
			ArrayList<ProfileMenus> arrayList) {
		// No list is handed to the superclass, so its own item storage stays empty and rows come
		// only from data, through the overridden getCount and getView.
		super(context, textViewResourceId);
		this.context = context;
		this.data = arrayList;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Caches the child views of one inflated row so findViewById runs once per row rather than on
	 * every bind.
	 */
	static class RegardingTypeHolder {
		TextView tvMyProfileMenuName;
		ImageView ivMyProfileMenuLogo;
		TextView tvMyProfileUpdatedDate;
		TextView tvMyProfileCount;
		TextView tvMyProfileExpired;
		TextView tvOblique;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		RegardingTypeHolder holder;
		if (vi == null) {
			// Passing parent with attachToRoot false lets the row's layout parameters be read
			// against the list without adding the row to it.
			vi = inflater.inflate(R.layout.row_myprofile, parent, false);
			holder = new RegardingTypeHolder();
			holder.tvMyProfileMenuName = (TextView) vi
					.findViewById(R.id.tvMyProfileMenuName);
			holder.tvMyProfileUpdatedDate = (TextView) vi
					.findViewById(R.id.tvMyProfileUpdatedDate);
			holder.tvMyProfileCount = (TextView) vi
					.findViewById(R.id.tvMyProfileCount);
			holder.ivMyProfileMenuLogo = (ImageView) vi
					.findViewById(R.id.ivMyProfileMenuLogo);
			holder.tvMyProfileExpired = (TextView) vi
					.findViewById(R.id.tvMyProfileExpired);
			holder.tvOblique = (TextView) vi
					.findViewById(R.id.tvOblique);
			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();
		}

		ProfileMenus info = data.get(position);

		// Each field is set in both branches so a recycled row never keeps text or visibility from
		// the entry it showed before.
		if (info.getTitle() != null) {
			holder.tvMyProfileMenuName.setText(info.getTitle());
		} else {
			holder.tvMyProfileMenuName.setText("");
		}
		if (info.getModificationDate() != null
				&& info.getModificationDate().length() > 0) {
			holder.tvMyProfileUpdatedDate.setVisibility(View.VISIBLE);
			holder.tvMyProfileUpdatedDate.setText("Last Updated: "
					+ info.getModificationDate());
		} else {
			holder.tvMyProfileUpdatedDate.setVisibility(View.GONE);
		}
		// With Total present and Valid null or empty, show Total alone and hide the slash and expired
		// views. With Valid non-empty, show Valid, and show the slash and Expired only when
		// Expired is non-empty.
		if (info.getTotal() != null && info.getTotal().length() > 0) {
			if( info.getValid() == null || info.getValid().length() == 0){
				holder.tvMyProfileCount.setVisibility(View.VISIBLE);
				holder.tvMyProfileCount.setText(info.getTotal());
				holder.tvOblique.setVisibility(View.GONE);
				holder.tvMyProfileExpired.setVisibility(View.GONE);
				
			}else if(info.getValid() != null
					&& info.getValid().length() > 0){
				holder.tvMyProfileCount.setVisibility(View.VISIBLE);
				holder.tvMyProfileCount.setText(info.getValid());
				if(info.getExpired() != null
						&&	info.getExpired().length() > 0){
					holder.tvOblique.setVisibility(View.VISIBLE);
					holder.tvMyProfileExpired.setVisibility(View.VISIBLE);
					holder.tvMyProfileExpired.setText(info.getExpired());
					
				} else {
					holder.tvOblique.setVisibility(View.GONE);
					holder.tvMyProfileExpired.setVisibility(View.GONE);
				}
			}
		} else {
			// With Total null or empty, all three count views are hidden even when Valid or
			// Expired hold values. For example, Total "5", Valid "3", Expired "2" shows 3, the
			// slash view and 2, but Total "" with the same Valid and Expired shows none of them.
			holder.tvMyProfileCount.setVisibility(View.GONE);
			holder.tvOblique.setVisibility(View.GONE);
			holder.tvMyProfileExpired.setVisibility(View.GONE);
		}
		if (info.getIcon() != null && info.getIcon().length() > 0) {
			// A new ProgressBar is built for every bound row that has an icon and is handed to the
			// loader before DisplayImage loads into the row's ImageView.
			ProgressBar p = new ProgressBar(context);
			imageLoader.intializeProgressBar(p);
			imageLoader.DisplayImage(info.getIcon(), holder.ivMyProfileMenuLogo);

		} else {
			// Clearing the image stops a recycled row from showing the icon of an earlier entry.
			holder.ivMyProfileMenuLogo.setImageDrawable(null);
		}

		return vi;
	}

}
