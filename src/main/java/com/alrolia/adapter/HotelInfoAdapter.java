/*
 * Builds one row per hotel info entry, showing an optional name and an optional image loaded
 * through ImageLoader.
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
import com.alrolia.model.HotelsInfo;

import java.util.ArrayList;

public class HotelInfoAdapter extends ArrayAdapter<HotelsInfo>{

	Context context;
	ArrayList<HotelsInfo> data = new ArrayList<HotelsInfo>();
	private LayoutInflater inflater=null;
	private ImageLoader imageLoader;

	public HotelInfoAdapter(Context context, int resource, ArrayList<HotelsInfo> data)
	{
		super(context, resource);
		this.context    = context;
		this.data       = data;
		imageLoader		= new ImageLoader(context);
		inflater        = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}   


	public int getCount() {
		return data.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates and looks up a brand-new row, and the
		// holder set as its tag is never read back here.
		View row 		= inflater.inflate(R.layout.row_hotelinfodialog, parent, false);
		HotelInfoHolder holder 		= new HotelInfoHolder();
		holder.ivDestination 		= (ImageView)row.findViewById(R.id.ivDestination) ;
		holder.tvPrivateHomeAddress = (TextView)row.findViewById(R.id.tvPrivateHomeAddress);
		holder.tvPrivateHomeOwnerName = (TextView)row.findViewById(R.id.tvPrivateHomeOwnerName);
		row.setTag(holder);
		final HotelsInfo info = data.get(position);

		// The address view is hidden for every item; only the name and the image are filled in.
		holder.tvPrivateHomeAddress.setVisibility(View.GONE);
		// A name counts only if it has non-space text, so a name of "   " hides the name view.
		if (info.getName()!=null&&info.getName().trim().length()>0) {
			holder.tvPrivateHomeOwnerName.setVisibility(View.VISIBLE);
			holder.tvPrivateHomeOwnerName.setText(info.getName());
		}else{
			holder.tvPrivateHomeOwnerName.setVisibility(View.GONE);
		}
		
		// The image loads only when one is set; a null image leaves the freshly inflated default
		// in place.
		if (info.getImage()!=null) {
			ProgressBar pb = new ProgressBar(context);
			imageLoader.intializeProgressBar(pb);
			imageLoader.DisplayImage(info.getImage(), holder.ivDestination);
		}
		return row;
	}
	static class HotelInfoHolder {
		private ImageView ivDestination;
		private TextView tvPrivateHomeAddress;
		private TextView tvPrivateHomeOwnerName;

	}
}
