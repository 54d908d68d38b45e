/*
 * Binds a list of MyContactsList entries to rows inflated from row_mycontacts_frag, one row per
 * element of the list passed to the constructor. getView reuses recycled rows through a holder
 * kept in the row's tag, then fills or hides each field depending on whether its string is
 * non-empty. The contact-type icon is loaded through this adapter's ImageLoader and the country
 * image comes from FunctionHelper.getImage, which needs the context cast to Activity.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.alrolia.model.MyContactsList;

import java.util.ArrayList;

public class MyContactsPhoneAdapter extends ArrayAdapter<MyContactsList> {
	
	

	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;
	Context context;	
	ImageLoader imageLoader;

	
	/**
	 * The constructor replaces this list with the caller's own list, so getCount and getView read
	 * that list and see later changes made to it.
	 */
	ArrayList<MyContactsList> data = new ArrayList<MyContactsList>();


	public MyContactsPhoneAdapter(Context context, int viewResourceId,
			ArrayList<MyContactsList> data) {
		// The superclass gets no items, so ArrayAdapter's own storage stays empty; getCount and
		// getView are overridden to read data instead.
		super(context, viewResourceId);
		this.context = context;
		this.data = data;

		this.imageLoader = new ImageLoader(context);
		
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row whose tag already holds its holder, which saves
		// six findViewById lookups.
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

		// position runs from 0 to getCount() - 1, so it indexes data directly.
		MyContactsList info =data.get(position); 
		
		// Apply data on views.
		
		if (info.getPhoneType()!=null && info.getPhoneType().length()>0) {
			
			holder.tvCotactLine.setText(info.getPhoneType());
			holder.tvCotactLine.setVisibility(View.VISIBLE);
		}else {
			holder.tvCotactLine.setVisibility(View.GONE);
		}
		
		if (info.getContactNumber()!=null && info.getContactNumber().length()>0) {
			
			holder.tvCotactNumber.setText(info.getContactNumber());
			holder.tvCotactNumber.setVisibility(View.VISIBLE);
		}else {
			holder.tvCotactNumber.setVisibility(View.GONE);
		}
		
		if (info.getContactTypeIcon()!=null && info.getContactTypeIcon().length()>0) {
			
			// The ProgressBar goes to the ImageLoader before the load, but this code never adds it
			// to the row's layout.
			ProgressBar pb=new ProgressBar(context);
			 this.imageLoader.intializeProgressBar(pb); 
			 this.imageLoader.DisplayImage(info.getContactTypeIcon(), holder.ivContactTypeIcon);
		}else {
			// Clearing the icon keeps a recycled row from showing the previous entry's image.
			holder.ivContactTypeIcon.setImageDrawable(null);
		}
		
		if (info.getLastUpdate()!=null && info.getLastUpdate().length()>0) {
			
			// The last-update line is never hidden: an empty or null value still shows the bare
			// prefix.
			holder.tvCotactLastUpdate.setText("Last updated: "+info.getLastUpdate());
		}else {
			holder.tvCotactLastUpdate.setText("Last updated: ");
		}
		
		if (info.getDefaultContact()!=null && info.getDefaultContact().length()>0) {
			
			// Only the exact text "1" shows the default marker; "0", "true" or any other value
			// hides it, the same as null.
			if (info.getDefaultContact().equalsIgnoreCase("1")) {
				
				holder.ivContactDefoult.setVisibility(View.VISIBLE);
			}else {
				
				holder.ivContactDefoult.setVisibility(View.GONE);
			}
		}else {
			holder.ivContactDefoult.setVisibility(View.GONE);
		}
		
		if (info.getIso()!=null && info.getIso().length()>0) {
			
			// The cast means an entry with an ISO code throws ClassCastException unless the
			// adapter was built with an Activity context.
			Drawable dr=FunctionHelper.getImage(info.getIso(), ((Activity)context));
			
			if (dr==null) {
				
				holder.ivContactCntry.setImageDrawable(null);
			}else {
				holder.ivContactCntry.setImageDrawable(dr);
			}
		}else {
			holder.ivContactCntry.setImageDrawable(null);
		}

		return row;
	}

	/**
	 * Caches the six child views of one row, stored as the row's tag.
	 */
	class RegardingTypeHolder {
		private TextView tvCotactLine;
		private TextView tvCotactNumber;
		private TextView tvCotactLastUpdate;
		private ImageView ivContactTypeIcon;
		private ImageView ivContactDefoult;
		private ImageView ivContactCntry;
	}

	
}
