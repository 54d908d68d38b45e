/*
 * Shows news items as a menu list, each row with the item's short heading and an image fetched by
 * ImageLoader, recycling row views through a holder kept in each view's tag.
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
import com.alrolia.model.NewsDataResponce;

import java.util.ArrayList;

public class WelcomeMenuAdapter extends ArrayAdapter<NewsDataResponce> {

	Context context;
	ArrayList<NewsDataResponce> data = new ArrayList<NewsDataResponce>();
	/**
	 * Each adapter takes its inflater from its own context.
	 */
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	/**
	 * The list is not passed to the superclass; getCount and getView read data directly, so data
	 * must be non-null.
	 */
	public WelcomeMenuAdapter(Context context, int resourceId, ArrayList<NewsDataResponce> data) {
		super(context, resourceId);
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context); 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View vi = view;
		RegardingTypeHolder holder;

		// Inflation and view lookups happen only when no recycled view is given; otherwise the
		// holder stored in the tag is reused.
		if (view == null) {
			vi = inflater.inflate(R.layout.row_welcomemenu, null);
			holder = new RegardingTypeHolder();
			holder.tVWelcomeMenu = (TextView) vi.findViewById(R.id.tVWelcomeMenu);
			holder.iVWelcomeMenuImg = (ImageView) vi.findViewById(R.id.iVWelcomeMenuImg);
			vi.setTag(holder);
		} else
			holder = (RegardingTypeHolder) vi.getTag();

		NewsDataResponce info = data.get(position);
		
		// A null heading or image is skipped, leaving that view unchanged.
		if(info.getShortHeading() != null)
			holder.tVWelcomeMenu.setText(info.getShortHeading());

		if(info.getImage() != null)
		{
			// A new progress bar is given to the loader on each bind before the image is requested
			// for this row's view.
			ProgressBar bar = new ProgressBar(context);
			imageLoader.intializeProgressBar(bar);
			imageLoader.DisplayImage(info.getImage(), holder.iVWelcomeMenuImg);
		}
		
		return vi;
	}

	static class RegardingTypeHolder {
		ImageView iVWelcomeMenuImg;
		TextView tVWelcomeMenu;
	}
}
