/*
 * Binds EmbPhoneNumber items to row_phonenumber rows showing a label, a line count, an optional
 * icon loaded through ImageLoader, and an optional background color from the item. Each getView
 * call first restores the row's remembered default background and then applies the item's color.
 * As a result, a recycled row does not keep the color of the item it showed before.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.EmbPhoneNumber;

import java.util.ArrayList;

public class EmbEmergencyContactsAdapter extends ArrayAdapter<EmbPhoneNumber>{
	ArrayList<EmbPhoneNumber> data=new ArrayList<EmbPhoneNumber>();
	Context context;
	private LayoutInflater inflater=null;
	private ImageLoader imageLoader;
	/**
	 * One ImageLoader is created per adapter and shared by every row it binds.
	 */
	public EmbEmergencyContactsAdapter(Context context, int resourceId, ArrayList<EmbPhoneNumber> data) {
		super(context,resourceId);
		this.context=context;
		this.data=data;
		this.imageLoader=new ImageLoader(context);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi=convertView;
		RegardingTypeHolder holder;
		if(vi==null){		
			vi = inflater.inflate(R.layout.row_phonenumber, null);
			holder=new RegardingTypeHolder();	
			holder.tVPhoneLabel=(TextView) vi.findViewById(R.id.tVPhoneLabel);		
			holder.iVPhoneLogo=(ImageView) vi.findViewById(R.id.iVPhoneLogo);
			holder.tVPhoneNoofLines=(TextView)vi.findViewById(R.id.tVPhoneNoofLines);
			holder.rLayPhoneNumRow=(RelativeLayout)vi.findViewById(R.id.rLayPhoneNumRow);
			// The layout's original background is captured once, when the row is first inflated,
			// so it can be restored each time the view is reused.
			holder.defaultBackground=holder.rLayPhoneNumRow.getBackground();
			vi.setTag(holder);
		}
		else{
			holder=(RegardingTypeHolder)vi.getTag();
		}
		EmbPhoneNumber tmpItem=data.get(position);
		
		holder.tVPhoneLabel.setText(tmpItem.getLabel());
		holder.tVPhoneNoofLines.setText(tmpItem.getNoOfLines());
		if(tmpItem.getIcon()!=null){	
			// A new ProgressBar is created on each call and handed to the loader before the image
			// request for this row's icon view.
			ProgressBar progressBar=new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(tmpItem.getIcon(), holder.iVPhoneLogo);
		}else{
			// Clearing the image keeps a recycled row from showing the previous item's icon when
			// this item has none.
			holder.iVPhoneLogo.setImageDrawable(null);
		}
		// Color.parseColor throws IllegalArgumentException on an unrecognised string, including an
		// empty one. The catch lets the row still be returned, with its layout's default background.
		holder.rLayPhoneNumRow.setBackgroundDrawable(holder.defaultBackground);
		try {
			if(tmpItem.getColor()!=null){
				holder.rLayPhoneNumRow.setBackgroundColor(Color.parseColor(tmpItem.getColor()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return vi;
		
	}
	static class RegardingTypeHolder{
		TextView tVPhoneLabel;
		ImageView iVPhoneLogo;
		TextView tVPhoneNoofLines;
		RelativeLayout rLayPhoneNumRow;
		Drawable defaultBackground;
	}
}
