/*
 * Fills a spinner with regions, each showing its name and a logo, which is either loaded from a
 * path through ImageLoader or replaced by a nologo placeholder. getItem and getCount both read the
 * list passed to the constructor, so the spinner's selection maps to the same entries that are
 * drawn.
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
import com.alrolia.model.CommanRegion;

import java.util.ArrayList;

public class CommanRegionAdapter extends ArrayAdapter<CommanRegion> {
	ArrayList<CommanRegion> data = new ArrayList<CommanRegion>();
	private LayoutInflater inflater;
	Context context;
	private ImageLoader imageLoader;

	public CommanRegionAdapter(Context context, int resource,
			ArrayList<CommanRegion> data) {
		super(context, resource);
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommanRegion getItem(int position) {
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
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_spinner_view, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tVMainMenu = (TextView) convertView
					.findViewById(R.id.tVVisaService);
			viewHolder.tVVisaArrow = (TextView) convertView
					.findViewById(R.id.tVVisaArrow);
			viewHolder.areaCodeImage = (ImageView) convertView
					.findViewById(R.id.areaCodeImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both extras start hidden on every bind, and the image is shown again in either branch
		// below.
		viewHolder.tVVisaArrow.setVisibility(View.GONE);
		viewHolder.areaCodeImage.setVisibility(View.GONE);

		CommanRegion region = data.get(position);
		
		// The name "all" marks the prompt entry and is shown as "Select Zone". The region name
		// must not be null here, since equals is called on it.
		if(region.getRegionName().equals("all")){
			viewHolder.tVMainMenu.setText("Select Zone");
		}else{
			viewHolder.tVMainMenu.setText(region.getRegionName());
		}

		// Only a non-empty logo containing ".png" or ".gif" is loaded. "a/b.png" is fetched, while
		// "a/b.jpg" or an empty string falls through to the placeholder.
		if (region.getLogo() != null
				&& !region.getLogo().equalsIgnoreCase("")
				&& (region.getLogo().contains(".png")
						|| region.getLogo().contains(".gif"))) {

			viewHolder.areaCodeImage.setVisibility(View.VISIBLE);
			// Clears any nologo background left over from a recycled row, so it does not sit
			// behind the loaded logo.
			viewHolder.areaCodeImage.setBackgroundResource(0);
			// A new progress bar is handed to the loader on each bind, before the display call.
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(region.getLogo(),
					viewHolder.areaCodeImage);
		} else {
			// The view is made visible again and shows the nologo background as a placeholder.
			viewHolder.areaCodeImage.setVisibility(View.VISIBLE);
			// The image is cleared first, so a recycled row's earlier logo does not cover the
			// placeholder background.
			viewHolder.areaCodeImage.setImageDrawable(null);
			viewHolder.areaCodeImage.setBackgroundResource(R.drawable.nologo);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
		public ImageView areaCodeImage;
	}

}
