/*
 * Lists trip purposes, each in a row_mainmenu row with a text label and an image that ImageLoader
 * loads by URL. The list passed to either constructor backs getCount, getItem and getView
 * directly, so it must not be null. The first constructor's resource argument only reaches
 * ArrayAdapter.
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
import com.alrolia.model.VisaObjectOfTrip;

import java.util.ArrayList;

public class VisaAppObjectOfTripAdapter extends ArrayAdapter<VisaObjectOfTrip>{

	ArrayList<VisaObjectOfTrip> data;
	/**
	 * Shared across calls and reassigned from each row's tag, so it is only valid inside one
	 * getView call.
	 */
	RegardingTypeHolder holder;
	Context context;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	public VisaAppObjectOfTripAdapter(Context context, int resource,ArrayList<VisaObjectOfTrip> details) {
		super(context,resource);
		this.context=context;
		data= details;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);
	}

	public VisaAppObjectOfTripAdapter(Context context,ArrayList<VisaObjectOfTrip> tripData) {
		super(context, 0);
		this.context=context;
		data= tripData;
		imageLoader = new ImageLoader(context);
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row=convertView;
		if (row==null) {

			row = inflater.inflate(R.layout.row_mainmenu, parent,false);
			holder=new RegardingTypeHolder();

			holder.tVtravelPurpose = (TextView)row.findViewById(R.id.tVMainMenu);
			holder.iVImg = (ImageView)row.findViewById(R.id.iVMainMenuImg);

			row.setTag(holder);
		}

		else {
			holder=(RegardingTypeHolder)row.getTag();

		}

		VisaObjectOfTrip trip=data.get(position);
		holder.position = position;
		// A null purpose or image clears the view, so a recycled row does not keep another trip's
		// text or picture.
		if(trip.getTravelPurpose()!=null){
			holder.tVtravelPurpose.setText(trip.getTravelPurpose());
		} else {
			holder.tVtravelPurpose.setText("");
		}
		if (trip.getImg()!=null) {
			// A fresh progress bar is made on every bind and kept in the holder before the loader
			// gets it.
			holder.progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(holder.progressBar);
			imageLoader.DisplayImage(trip.getImg(), holder.iVImg);
		} else {
			holder.iVImg.setImageDrawable(null);
		}

		return row;

	}

	@Override
	public VisaObjectOfTrip getItem(int position) {

		return data.get(position);
	}

	static class RegardingTypeHolder {
		TextView tVtravelPurpose, tVMainsubMenu;
		ImageView iVImg;
		ProgressBar progressBar;
		int position;

	}



}
