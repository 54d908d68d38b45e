/*
 * Lists MyDocumentMenuList entries as menu rows from row_myprofile, showing a name, a count and an
 * icon loaded through ImageLoader. Rows are recycled through a holder in the tag. The updated-date
 * view is always INVISIBLE, and a null name or empty icon leaves whatever the recycled view
 * already shows.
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
import com.alrolia.model.MyDocumentMenuList;

import java.util.ArrayList;

public class MyDocMenuAdapter extends ArrayAdapter<MyDocumentMenuList> {
	
	

	private LayoutInflater inflater = null;
	Context context;
	private ImageLoader imageLoader;
	
	/**
	 * The constructor replaces this with the caller's list; getCount and getView read it instead
	 * of the superclass storage, which stays empty.
	 */
	ArrayList<MyDocumentMenuList> data = new ArrayList<MyDocumentMenuList>();


	public MyDocMenuAdapter(Context context, int viewResourceId,
			ArrayList<MyDocumentMenuList> data) {
		super(context, viewResourceId);
		this.context = context;
		this.data = data;
		
		imageLoader=new ImageLoader(context);
		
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
			row = inflater.inflate(R.layout.row_myprofile, parent, false);
			holder = new RegardingTypeHolder();
			holder.tvMyProfileMenuName = (TextView) row
					.findViewById(R.id.tvMyProfileMenuName);
			
			holder.tvMyProfileUpdatedDate = (TextView) row
					.findViewById(R.id.tvMyProfileUpdatedDate);
			
			holder.tvMyProfileCount = (TextView) row
					.findViewById(R.id.tvMyProfileCount);
			
			
			
			holder.ivMyProfileMenuLogo = (ImageView) row
					.findViewById(R.id.ivMyProfileMenuLogo);

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		MyDocumentMenuList info =data.get(position); 
		
		// Apply data on views.
		
		if (info.getIrc_name()!=null) {
			
			// There is no else branch, so a recycled row keeps its previous name when this entry's
			// name is null.
			holder.tvMyProfileMenuName.setText(info.getIrc_name());
		}
		
		
		// INVISIBLE keeps the date's space in the layout, whereas GONE would remove it.
		holder.tvMyProfileUpdatedDate.setVisibility(View.INVISIBLE);
		
		
		// The count is shown only for non-empty text; for example, "3" is shown and "" hides the
		// view along with its space.
		if (info.getTotal()!=null && info.getTotal().length()>0) {
			
			holder.tvMyProfileCount.setText(info.getTotal());
			holder.tvMyProfileCount.setVisibility(View.VISIBLE);
		}else {
			
			holder.tvMyProfileCount.setVisibility(View.GONE);
		}
		
		
		
		// With no icon the ImageView is left as it was, so a reused row can keep an earlier
		// entry's logo.
		if (info.getIrc_icon()!=null && info.getIrc_icon().length()>0) {
			
			ProgressBar pb=new ProgressBar(context);
           this.imageLoader.intializeProgressBar(pb);
           this.imageLoader.DisplayImage(info.getIrc_icon(), holder.ivMyProfileMenuLogo);
		}
		

		return row;
	}

	static class RegardingTypeHolder {
		TextView tvMyProfileMenuName;
		TextView tvMyProfileUpdatedDate;
		TextView tvMyProfileCount;
		ImageView ivMyProfileMenuLogo;
	}
	
	

	
}
