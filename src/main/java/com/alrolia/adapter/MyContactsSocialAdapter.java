/*
 * Shows MyContactsSocial entries in the same row layout as the phone contacts list and opens an
 * entry's URL when its row is tapped. getView fills only the type, last-update and icon views and
 * hides the number, default and country views on every bind. It stores the row's position in the
 * holder so that onClick, with the adapter itself as the listener, can find the tapped entry. An
 * entry with no URL shows the errorMsg toast.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.MyContactsSocial;

import java.util.ArrayList;

public class MyContactsSocialAdapter extends ArrayAdapter<MyContactsSocial> implements View.OnClickListener {
	
	

	private LayoutInflater inflater = null;
	Context context;	
	ImageLoader imageLoader;

	
	ArrayList<MyContactsSocial> data = new ArrayList<MyContactsSocial>();


	public MyContactsSocialAdapter(Context context, int viewResourceId,
			ArrayList<MyContactsSocial> data) {
		// As with the phone adapter, the superclass holds no items, and every lookup goes through
		// data.
		super(context, viewResourceId);
		this.context = context;
		this.data = data;

		this.imageLoader = new ImageLoader(context);
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder = null;
		if (row == null) {
			row = inflater.inflate(R.layout.row_mycontacts_frag, parent, false);
			holder = new RegardingTypeHolder();
			
			holder.tvCotactLine = (TextView) row
					.findViewById(R.id.tvCotactLine);
			
			holder.tvCotactLastUpdate = (TextView) row
					.findViewById(R.id.tvCotactLastUpdate);
			
			holder.tvCotactNumber = (TextView) row
					.findViewById(R.id.tvCotactNumber);
			
			holder.ivContactTypeIcon = (ImageView) row
					.findViewById(R.id.ivContactTypeIcon);
			
			holder.ivContactDefoult = (ImageView) row
					.findViewById(R.id.ivContactDefoult);
			
			holder.ivContactCntry = (ImageView) row
					.findViewById(R.id.ivContactCntry);
			
			

			

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}
		
		// The position is written on each bind, not only on inflation, because a recycled row
		// moves to other positions; onClick reads it back from the tag.
		holder.position=position;
		// These three views belong to the shared phone layout and have no social data, so they are
		// hidden before each fill.
		holder.tvCotactNumber.setVisibility(View.GONE);
		holder.ivContactCntry.setVisibility(View.GONE);
		holder.ivContactDefoult.setVisibility(View.GONE);

		MyContactsSocial info =data.get(position); 
		
		// Apply data on views.
		
		if (info.getType()!=null && info.getType().length()>0) {
			
			holder.tvCotactLine.setVisibility(View.VISIBLE);
			holder.tvCotactLine.setText(info.getType());
		}else {
			holder.tvCotactLine.setVisibility(View.GONE);
		}
		
		// Unlike the phone adapter, an empty last-update value hides the whole line rather than
		// showing a prefix.
		if (info.getLastUpdate()!=null && info.getLastUpdate().length()>0) {
			
			holder.tvCotactLastUpdate.setVisibility(View.VISIBLE);
			holder.tvCotactLastUpdate.setText(info.getLastUpdate());
		}else {
			holder.tvCotactLastUpdate.setVisibility(View.GONE);
		}
		
		if (info.getIcon()!=null && info.getIcon().length()>0) {
			
			ProgressBar pb=new ProgressBar(context);
			 this.imageLoader.intializeProgressBar(pb); 
			 this.imageLoader.DisplayImage(info.getIcon(), holder.ivContactTypeIcon);
		}else {
			holder.ivContactTypeIcon.setImageDrawable(null);
		}
		
		// The same holder is set again and the adapter registers as the row's click listener, so
		// one listener serves every row.
		row.setTag(holder);
		 row.setOnClickListener(this);

		return row;
	}
	
	/**
	 * Static holder for one row's views, plus the position of the entry last bound to that row.
	 */
	static class RegardingTypeHolder {
		private TextView tvCotactLine;
		private TextView tvCotactNumber;
		private TextView tvCotactLastUpdate;
		private ImageView ivContactTypeIcon;
		private ImageView ivContactDefoult;
		private ImageView ivContactCntry;
		int position;
	}

	@Override
	public void onClick(View v) {

		// The tag is the holder set in getView, so its position is the entry the row currently
		// shows.
		RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
		MyContactsSocial info = data.get((holder.position));

		if (info.getUrl()!=null && info.getUrl().length()>0) {
			
			String url = info.getUrl();
			// ACTION_VIEW with the parsed URI lets the system pick an app for it; for example, an
			// https address would normally open in a browser.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			context.startActivity(i);
		}else {
			FunctionHelper.showToast(context.getResources().getString(R.string.errorMsg), context);
		}
	
		
	}
	
	

	
}
