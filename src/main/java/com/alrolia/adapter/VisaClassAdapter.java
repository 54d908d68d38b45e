/*
 * Shows visa groups in row_mainmenu rows, each with a name, an optional background color, an icon
 * loaded through ImageLoader and an optional count badge. getView inflates a row when none is
 * recycled and keeps its views and original background in a holder tag. It then binds the group at
 * that position from the constructor's list, which must be non-null.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.alrolia.model.VisaGroupData;

import java.util.ArrayList;

public class VisaClassAdapter extends ArrayAdapter<VisaGroupData> {

	/**
	 * Inflater obtained from this adapter's context.
	 */
	private LayoutInflater inflater = null;
	ArrayList<VisaGroupData> data = new ArrayList<VisaGroupData>();
	Context context;
	private ImageLoader imageLoader;

	public VisaClassAdapter(Context context, int resource,ArrayList<VisaGroupData> visaclasses) {
		super(context,resource);
		this.context=context;
		data= visaclasses;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();  
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row=convertView;
		RegardingTypeHolder holder;

		if (row==null) {

			row = inflater.inflate(R.layout.row_mainmenu, null);
			holder=new RegardingTypeHolder();

			holder.tVMainMenu = (TextView)row.findViewById(R.id.tVMainMenu);
			holder.textViewarrow = (TextView)row.findViewById(R.id.textViewarrow);
			holder.iVMainMenuImg = (ImageView)row.findViewById(R.id.iVMainMenuImg);
			holder.rLayCountryRow = (LinearLayout)row.findViewById(R.id.rLayCountryRow);
			// Captured once at inflation, so a group without a color gets the layout's own
			// background back instead of a color left by an earlier group.
			holder.defaultBackground = holder.rLayCountryRow.getBackground();
			row.setTag(holder);
		}

		else {
			holder=(RegardingTypeHolder)row.getTag();

		}

		VisaGroupData info=data.get(position);

		if(info.getGroupName()!=null){
			holder.tVMainMenu.setText(info.getGroupName());
		}else{
			holder.tVMainMenu.setText("");
		}
		if(info.getColor()!=null){
			// The color string goes through Color.parseColor, e.g. "#336699"; a string it cannot
			// parse throws IllegalArgumentException.
			holder.rLayCountryRow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(info.getColor())));
		}else{
			holder.rLayCountryRow.setBackgroundDrawable(holder.defaultBackground);
		}
		// An empty icon string is treated like null and clears the image.
		if(info.getGroupIcon()!=null && info.getGroupIcon().length()>0){
			ProgressBar progressBar=new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(info.getGroupIcon(), holder.iVMainMenuImg);
		}else{
			holder.iVMainMenuImg.setImageDrawable(null);
		}
		// The count text shows only when non-empty; INVISIBLE keeps its space, so the row layout
		// does not shift.
		if(info.getCount()!=null && info.getCount().length()>0){
			holder.textViewarrow.setVisibility(View.VISIBLE);
			holder.textViewarrow.setText(info.getCount());
		}else{
			holder.textViewarrow.setVisibility(View.INVISIBLE);
		}
		return row;

	}


	static class RegardingTypeHolder {

		ImageView iVMainMenuImg;
		TextView  tVMainMenu,textViewarrow;
		LinearLayout rLayCountryRow;
		Drawable defaultBackground;

	}
}
