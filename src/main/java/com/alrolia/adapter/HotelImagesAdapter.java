/*
 * Shows hotel image thumbnails in a list and opens a larger dialog for the tapped image. getView
 * reuses rows through a tagged holder, loads each thumbnail with ImageLoaderFull, and attaches a
 * click listener that captures that row's item.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrolia.R;
import com.alrolia.dialog.LargeImageDialog;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.hotels.HotelsMainView;
import com.alrolia.model.HotelImages;

import java.util.ArrayList;

public class HotelImagesAdapter extends ArrayAdapter<HotelImages>{

	private Context context;
	private ArrayList<HotelImages> data = new ArrayList<HotelImages>();
	private HotelImageHolder holder;
	private LayoutInflater inflater=null;
	private ImageLoaderFull imageLoader;
	private HotelsMainView instance;
	public HotelImagesAdapter(Context context, int resource, ArrayList<HotelImages> data, HotelsMainView instance) {
		super(context, resource);
		this.context    = context;
		this.data       = data;
		imageLoader		= new ImageLoaderFull(context);
		inflater        = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.instance	= instance;
	}   

	public void updateAdapter(ArrayList<HotelImages> data){
		this.data = data;
	}

	public int getCount() {
		// A null list counts as empty instead of throwing.
		return data != null ? data.size() : 0;
	}

	public HotelImages getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if(row == null) {
			row 				= inflater.inflate(R.layout.row_horizontallist_imag, parent, false);
			holder 				= new HotelImageHolder();
			holder.iVApplicantImg 		= (ImageView)row.findViewById(R.id.iVApplicantImg);
			row.setTag(holder);
		} else {
			holder 				= (HotelImageHolder)row.getTag();
		}

		final HotelImages info = getItem(position);

		holder.position = position;

		// Only items with a thumbnail URL start a load, and a fresh ProgressBar is handed to the
		// loader before each display.
		if (info.getThumbnailUrl()!=null) {
			ProgressBar pb = new ProgressBar(context);
			imageLoader.intializeProgressBar(pb);
			imageLoader.DisplayImage(info.getThumbnailUrl(), holder.iVApplicantImg);
		}
		
		// A new listener replaces the old one on each bind, so a recycled row opens the item it
		// now shows. The dialog receives the full-size URL from getUrl, while the guard checks the
		// thumbnail URL.
		holder.iVApplicantImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (info.getThumbnailUrl() != null) {
					LargeImageDialog imagedialog = new LargeImageDialog(HotelImagesAdapter.this.context, info.getUrl(), instance, R.style.DialogSlideAnim);
					imagedialog.show();
				}
			}
		});

		return row;
	}
	static class HotelImageHolder {
		private ImageView  		iVApplicantImg;
		int                  	position;
	}
}
