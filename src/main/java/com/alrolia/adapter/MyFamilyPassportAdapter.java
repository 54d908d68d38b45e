/*
 * Shows one passport flag per PassportInfo entry, reusing recycled row views through a holder kept
 * in each row's tag. getView fetches the entry by position and looks up a drawable for its
 * citizenship with FunctionHelper. It clears the image whenever no drawable is found, so a reused
 * row never keeps the previous entry's flag.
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

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.PassportInfo;

import java.util.ArrayList;

public class MyFamilyPassportAdapter extends ArrayAdapter<PassportInfo>{

	/**
	 * Refers to the caller's list. The superclass is built without it, so only getCount and
	 * getView see its entries.
	 */
	ArrayList<PassportInfo> data = new ArrayList<PassportInfo>();
	private LayoutInflater inflater=null;
	Context context;
	
	public MyFamilyPassportAdapter(Context context, int textViewResourceId,ArrayList<PassportInfo> objects) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (data != null)?data.size():0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RegardingTypeHolder holder;
		// Only a fresh row is inflated and has its ImageView looked up. A recycled row gets its
		// holder back from the tag.
		if (row == null) {
			row = inflater.inflate(R.layout.row_myfamilypassport, null);
			holder = new RegardingTypeHolder();
			holder.ivMyFamilyPassport = (ImageView) row.findViewById(R.id.ivMyFamilyPassport);
			row.setTag(holder);	
		}
		else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		PassportInfo info = data.get(position);
		if(info.getCitizenship() != null){
			// The cast throws ClassCastException unless the context is an Activity.
			Drawable dr = FunctionHelper.getImage(info.getCitizenship(),(Activity)context);
			if(dr!=null){
				holder.ivMyFamilyPassport.setImageDrawable(dr);
			}else{
				holder.ivMyFamilyPassport.setImageDrawable(null);
			}
		}else{
			// Clearing here matters because a recycled row would otherwise still show another
			// entry's flag.
			holder.ivMyFamilyPassport.setImageDrawable(null);
		}
		return row;
	}
	
	class RegardingTypeHolder
	{
		ImageView ivMyFamilyPassport;
	}
}
