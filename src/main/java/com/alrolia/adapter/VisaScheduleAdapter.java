/*
 * Binds a list of visa schedule entries to list rows, one row per destination with five colored
 * cells for the O, D, S, DS and A types, each showing an allow-days and max-days pair. getView
 * reuses rows through RegardingTypeHolder, fills every cell from the entry's schedule colors,
 * looks up the country name and flag for the destination ISO code, and attaches click listeners.
 * Listeners read the VisaSchedule given to the constructor at click time for region, travel
 * purpose and color info. A row tap opens VisaScheduleExtended, taps on the O, D and DS cells open
 * VisaScheduleVisaDetail, and the S and A cells only show a toast.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasechduleextended.VisaScheduleVisaDetail;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.VisaScheduleData;

import java.util.ArrayList;

public class VisaScheduleAdapter extends ArrayAdapter<VisaScheduleData>{

	/**
	 * Holds the caller's list by reference, so changes the caller makes to that same list show
	 * here after notifyDataSetChanged.
	 */
	private ArrayList<VisaScheduleData> data = new ArrayList<VisaScheduleData>();
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Shared across calls: each getView overwrites it with the holder of the row being bound, so
	 * listeners take their own holder from the view tag instead of this field.
	 */
	private RegardingTypeHolder holder;
	/**
	 * Owning screen; its region, travelPurpose and visaScheduleData fields are read when a click
	 * happens, not when the row is bound, so they must be set before the user can tap a row.
	 */
	private VisaSchedule mVisaSchedule;
	
	/**
	 * context must be an Activity, because getView casts it to load flag images and to override
	 * the transition after starting VisaScheduleExtended.
	 */
	public VisaScheduleAdapter(VisaSchedule mVisaSchedule,Context context,int resource,ArrayList<VisaScheduleData> data) {
		super(context, resource);
		this.mVisaSchedule			=	mVisaSchedule;
		this.context				= 	context;
		this.data					= 	data;
		inflater 					= 	(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The count comes from data, not from ArrayAdapter's own list, which stays empty with this
		// constructor, so ArrayAdapter's getItem does not see these entries.
		return data.size();
	}
	
	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		if(row==null)
		{
			// Passing parent with attachToRoot false lets the row take its layout params from the
			// list without being added to it; the list adds the row itself.
			row = inflater.inflate(R.layout.row_visaschedule_new,parent,false);

			holder = new RegardingTypeHolder();
			holder.linearLayoutVisaScheduleExtended	=(LinearLayout)row.findViewById(R.id.linearLayoutVisaScheduleExtended);
			holder.iVVisaScheduleDestinationCountryName=(TextView)row.findViewById(R.id.iVVisaScheduleDestinationCountryName);
			holder.iVVisaScheduleDestination=(ImageView)row.findViewById(R.id.iVVisaScheduleDestination);
			
			holder.tVVisaTypeO = (LinearLayout)row.findViewById(R.id.tVVisaTypeO);
			holder.textViewAllowDaysTypeO =	(TextView)row.findViewById(R.id.textViewAllowDaysTypeO);
			holder.textViewMaxDaysTypeO = (TextView)row.findViewById(R.id.textViewMaxDaysTypeO);
			
			holder.tVVisaTypeD = (LinearLayout)row.findViewById(R.id.tVVisaTypeD);
			holder.textViewAllowDaysTypeD =	(TextView)row.findViewById(R.id.textViewAllowDaysTypeD);
			holder.textViewMaxDaysTypeD = (TextView)row.findViewById(R.id.textViewMaxDaysTypeD);

			holder.tVVisaTypeS = (LinearLayout)row.findViewById(R.id.tVVisaTypeS);
			holder.textViewAllowDaysTypeS =	(TextView)row.findViewById(R.id.textViewAllowDaysTypeS);
			holder.textViewMaxDaysTypeS = (TextView)row.findViewById(R.id.textViewMaxDaysTypeS);

			holder.tVVisaTypeDS = (LinearLayout)row.findViewById(R.id.tVVisaTypeDS);
			holder.textViewAllowDaysTypeDS =	(TextView)row.findViewById(R.id.textViewAllowDaysTypeDS);
			holder.textViewMaxDaysTypeDS= (TextView)row.findViewById(R.id.textViewMaxDaysTypeDS);

			holder.tVVisaTypeA = (LinearLayout)row.findViewById(R.id.tVVisaTypeA);
			holder.textViewAllowDaysTypeA =	(TextView)row.findViewById(R.id.textViewAllowDaysTypeA);
			holder.textViewMaxDaysTypeA= (TextView)row.findViewById(R.id.textViewMaxDaysTypeA);

			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			row.setTag(holder);
		}
		else
		{
			holder = (RegardingTypeHolder)row.getTag();
		}

		// info is final so the row listener below can capture the entry of this bind.
		final VisaScheduleData info=data.get(position);

		// Rewritten on every bind so that a recycled row, reached through its holder tag, points
		// at its new index when a cell is clicked.
		holder.position = position;
		// When a color is null, the cell's background color is cleared.
		if(info.getScheduleColorO()!=null)
		{
			// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException for anything else; these background calls sit outside any
			// try, so such a code ends getView with that exception.
			holder.tVVisaTypeO.setBackgroundColor(Color.parseColor(info.getScheduleColorO().getColorCode()));
		}
		else
		{
			holder.tVVisaTypeO.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if(info.getScheduleColorD()!=null)
		{
			holder.tVVisaTypeD.setBackgroundColor(Color.parseColor(info.getScheduleColorD().getColorCode()));
		}
		else
		{
			holder.tVVisaTypeD.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if(info.getScheduleColorS()!=null)
		{
			holder.tVVisaTypeS.setBackgroundColor(Color.parseColor(info.getScheduleColorS().getColorCode()));
		}
		else
		{
			holder.tVVisaTypeS.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if(info. getScheduleColorDS()!=null)
		{
			holder.tVVisaTypeDS.setBackgroundColor(Color.parseColor(info.getScheduleColorDS().getColorCode()));
		}
		else
		{
			holder.tVVisaTypeDS.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if(info.getScheduleColorA()!=null)
		{
			holder.tVVisaTypeA.setBackgroundColor(Color.parseColor(info.getScheduleColorA().getColorCode()));
		}
		else
		{
			holder.tVVisaTypeA.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if(info.getDestination()!=null)
		{
			// A new DataBaseSource is created for each bound row; a null name from getCountryByISO
			// sets empty text so a recycled row does not keep its old country.
			DataBaseSource baseSource=new DataBaseSource(context);
			String mCountryName=baseSource.getCountryByISO(info.getDestination());
			if(mCountryName!=null)
			{
				holder.iVVisaScheduleDestinationCountryName.setText(mCountryName);
			}
			else
			{
				holder.iVVisaScheduleDestinationCountryName.setText("");
			}
			
			// A null image clears the ImageView, so a reused row loses the flag of its previous
			// destination.
			Drawable drawable=FunctionHelper.getImage(info.getDestination(),(Activity) context);
			
			if(drawable!=null)
			{
				holder.iVVisaScheduleDestination.setImageDrawable(drawable);
				
			}
			else
			{
				holder.iVVisaScheduleDestination.setImageDrawable(null);
			}
		}
		else
		{
			holder.iVVisaScheduleDestinationCountryName.setText("");
			holder.iVVisaScheduleDestination.setImageDrawable(null);
		}
		// The listener below reads the destination from the info captured in this bind, not from
		// this tag; a new listener is set on every bind, so a recycled row opens its current
		// entry.
		holder.linearLayoutVisaScheduleExtended.setTag(position);
		holder.linearLayoutVisaScheduleExtended.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Extras carry the destination ISO code plus the region and travel purpose names
				// and IDs from mVisaSchedule, with is_from_visa_schedule set to true.
				Intent mIntent =new Intent(context,VisaScheduleExtended.class);
				mIntent.putExtra("is_from_visa_schedule",true);
				mIntent.putExtra("selected_iso",info.getDestination());
				mIntent.putExtra("regionName", mVisaSchedule.region.getRegionName());
				mIntent.putExtra("regionID", mVisaSchedule.region.getRegionID());
				mIntent.putExtra("travelpurpose", mVisaSchedule.travelPurpose.getTravelPurpose());
				mIntent.putExtra("travelpurposeID", mVisaSchedule.travelPurpose.getTravelPurposeID());
				context.startActivity(mIntent);
				((Activity)context).overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
			}
		});
		holder.iVVisaScheduleDestination.setTag(holder);
		holder.iVVisaScheduleDestination.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				String country=data.get(holder.position).getDestination();
				DataBaseSource baseSource=new DataBaseSource(context);
				baseSource.getCountryByISO(country);
			}
		});
		
		// Each type's try block first sets the day texts, then colors them from the cell's color
		// code.
		try{
			if(info.getScheduleColorO()!=null)
			{
				// Both texts are cleared unless both values are present: for allowDays "30" with
				// maxDays null, neither cell shows 30.
				if(info.getScheduleColorO().getAllowDays()==null || info.getScheduleColorO().getMaxDays()==null)
				{
					holder.textViewAllowDaysTypeO.setText("");
					holder.textViewMaxDaysTypeO.setText("");
					
				}
				else{
					holder.textViewAllowDaysTypeO.setText(info.getScheduleColorO().getAllowDays());
					holder.textViewMaxDaysTypeO.setText(info.getScheduleColorO().getMaxDays());
				}
			}
			else
			{
				holder.textViewAllowDaysTypeO.setText("");
				holder.textViewMaxDaysTypeO.setText("");
			}
			String mColorCode;
			// When the O entry is null, this call throws a NullPointerException that the catch
			// below takes, so the text color keeps whatever the recycled row last had; the texts
			// are already cleared by then.
			mColorCode=FunctionHelper.colorCode(info.getScheduleColorO().getColorCode());
			holder.textViewAllowDaysTypeO.setTextColor(Color.parseColor(mColorCode));
			holder.textViewMaxDaysTypeO.setTextColor(Color.parseColor(mColorCode));
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// The cell's tag is the holder, so its listener reads holder.position at click time.
		holder.tVVisaTypeO.setTag(holder);
		holder.tVVisaTypeO.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The tag is the holder, so data.get uses the index of the row as it is bound now.
				// A null O, D or DS color of that row is passed on as a null color code.
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				Intent mIntent =new Intent(context,VisaScheduleVisaDetail.class);
				mIntent.putExtra("scheduleTypeId", data.get(holder.position).getID());
				mIntent.putExtra("colorCodeO", data.get(holder.position).getScheduleColorO()==null ? null : data.get(holder.position).getScheduleColorO().getColorCode());
				mIntent.putExtra("colorCodeD", data.get(holder.position).getScheduleColorD()==null ? null : data.get(holder.position).getScheduleColorD().getColorCode());
				mIntent.putExtra("colorCodeDS", data.get(holder.position).getScheduleColorDS()==null ? null : data.get(holder.position).getScheduleColorDS().getColorCode());
				mIntent.putExtra("destination", data.get(holder.position).getDestination());
				// Among the O, D and DS listeners only passportType differs; colorInfo is read
				// from mVisaSchedule at click time.
				mIntent.putExtra("passportType", "O");
				mIntent.putExtra("colorInfo", mVisaSchedule.visaScheduleData.getColorInfo());
				context.startActivity(mIntent);
				
			}
		});
		
		holder.tVVisaTypeD.setTag(holder);
		
		try{
			if(info.getScheduleColorD()!=null)
			{
				if(info.getScheduleColorD().getAllowDays()==null || info.getScheduleColorD().getMaxDays()==null)
				{
					holder.textViewAllowDaysTypeD.setText("");
					holder.textViewMaxDaysTypeD.setText("");
					
				}
				else
				{
					holder.textViewAllowDaysTypeD.setText(info.getScheduleColorD().getAllowDays());
					holder.textViewMaxDaysTypeD.setText(info.getScheduleColorD().getMaxDays());
				}
			}
			else
			{
				holder.textViewAllowDaysTypeD.setText("");
				holder.textViewMaxDaysTypeD.setText("");
			}
			String mColorCode;
			// As with O, a null D entry throws here and leaves the text color unchanged.
			mColorCode=FunctionHelper.colorCode(info.getScheduleColorD().getColorCode());
			holder.textViewAllowDaysTypeD.setTextColor(Color.parseColor(mColorCode));
			holder.textViewMaxDaysTypeD.setTextColor(Color.parseColor(mColorCode));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		holder.tVVisaTypeD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				Intent mIntent =new Intent(context,VisaScheduleVisaDetail.class);
				mIntent.putExtra("scheduleTypeId", data.get(holder.position).getID());
				mIntent.putExtra("colorCodeO", data.get(holder.position).getScheduleColorO()==null ? null : data.get(holder.position).getScheduleColorO().getColorCode());
				mIntent.putExtra("colorCodeD", data.get(holder.position).getScheduleColorD()==null ? null : data.get(holder.position).getScheduleColorD().getColorCode());
				mIntent.putExtra("colorCodeDS", data.get(holder.position).getScheduleColorDS()==null ? null : data.get(holder.position).getScheduleColorDS().getColorCode());
				mIntent.putExtra("destination", data.get(holder.position).getDestination());
				mIntent.putExtra("passportType", "D");
				mIntent.putExtra("colorInfo", mVisaSchedule.visaScheduleData.getColorInfo());
				context.startActivity(mIntent);
				
			}
		});
		
		
		
		holder.tVVisaTypeS.setTag(holder);
		
		try{
			if(info.getScheduleColorS()!=null)
			{
				if(info.getScheduleColorS().getAllowDays()==null || info.getScheduleColorS().getMaxDays()==null)
				{
					holder.textViewMaxDaysTypeS.setText("");
					holder.textViewAllowDaysTypeS.setText("");
					
					
				}else{
					holder.textViewAllowDaysTypeS.setText(info.getScheduleColorS().getAllowDays());
					holder.textViewMaxDaysTypeS.setText(info.getScheduleColorS().getMaxDays());
				}
			}
			else
			{
				holder.textViewMaxDaysTypeS.setText("");
				holder.textViewAllowDaysTypeS.setText("");
			}
			
			String mColorCode;
			// A null S entry throws here, so the S text color stays as last set on this row.
			mColorCode=FunctionHelper.colorCode(info.getScheduleColorS().getColorCode());
			holder.textViewAllowDaysTypeS.setTextColor(Color.parseColor(mColorCode));
			holder.textViewMaxDaysTypeS.setTextColor(Color.parseColor(mColorCode));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		// S cells open no detail screen; a tap only shows a toast.
		holder.tVVisaTypeS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FunctionHelper.showToast("No Record for S type",context);
				
			}
		});
		
		
		holder.tVVisaTypeDS.setTag(holder);
		
		try{
			if(info.getScheduleColorDS()!=null)
			{
				
				if(info.getScheduleColorDS().getAllowDays()== null || info.getScheduleColorDS().getMaxDays() ==null)
				{
					holder.textViewMaxDaysTypeDS.setText("");
					holder.textViewAllowDaysTypeDS.setText("");
					
				}else{
					
					holder.textViewAllowDaysTypeDS.setText(info.getScheduleColorDS().getAllowDays());
					holder.textViewMaxDaysTypeDS.setText(info.getScheduleColorDS().getMaxDays());
				}
				
			}
			else
			{
				holder.textViewMaxDaysTypeDS.setText("");
				holder.textViewAllowDaysTypeDS.setText("");
			}
		
			String mColorCode;
			// A null DS entry throws here and the catch leaves the DS text color as it was.
			mColorCode=FunctionHelper.colorCode(info.getScheduleColorDS().getColorCode());
			holder.textViewAllowDaysTypeDS.setTextColor(Color.parseColor(mColorCode));
			holder.textViewMaxDaysTypeDS.setTextColor(Color.parseColor(mColorCode));
		}catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		holder.tVVisaTypeDS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegardingTypeHolder holder = (RegardingTypeHolder) v.getTag();
				Intent mIntent =new Intent(context,VisaScheduleVisaDetail.class);
				mIntent.putExtra("scheduleTypeId", data.get(holder.position).getID());
				mIntent.putExtra("colorCodeO", data.get(holder.position).getScheduleColorO()==null ? null : data.get(holder.position).getScheduleColorO().getColorCode());
				mIntent.putExtra("colorCodeD", data.get(holder.position).getScheduleColorD()==null ? null : data.get(holder.position).getScheduleColorD().getColorCode());
				mIntent.putExtra("colorCodeDS", data.get(holder.position).getScheduleColorDS()==null ? null : data.get(holder.position).getScheduleColorDS().getColorCode());
				mIntent.putExtra("destination", data.get(holder.position).getDestination());
				// Same extras as the O and D listeners, with passportType "DS".
				mIntent.putExtra("passportType", "DS");
				mIntent.putExtra("colorInfo", mVisaSchedule.visaScheduleData.getColorInfo());
				context.startActivity(mIntent);
				
			}
		});
		
		
		holder.tVVisaTypeA.setTag(holder);
		
		try{
			
			if(info.getScheduleColorA()!=null)
			{
				if(info.getScheduleColorA().getAllowDays()==null || info.getScheduleColorA().getMaxDays()==null)
				{
					holder.textViewMaxDaysTypeA.setText("");
					holder.textViewAllowDaysTypeA.setText("");
				}
				else
				{
					holder.textViewAllowDaysTypeA.setText(info.getScheduleColorA().getAllowDays());
					holder.textViewMaxDaysTypeA.setText(info.getScheduleColorA().getMaxDays());
				}
			}
			else
			{
				holder.textViewMaxDaysTypeA.setText("");
				holder.textViewAllowDaysTypeA.setText("");
			}
			

			String mColorCode;
			// A null A entry throws here and leaves the A text color unchanged.
			mColorCode=FunctionHelper.colorCode(info.getScheduleColorA().getColorCode());
			holder.textViewAllowDaysTypeA.setTextColor(Color.parseColor(mColorCode));
			holder.textViewMaxDaysTypeA.setTextColor(Color.parseColor(mColorCode));
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		
		
		// Like S, the A cell only shows a toast when tapped.
		holder.tVVisaTypeA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				FunctionHelper.showToast("No Record for A type", context);
				
			}
		});
		
		return row;
	}
	
	/**
	 * Per-row cache of the views getView fills; it is set as the row's tag and as the tag of the
	 * flag and of each type cell, so listeners can reach the row's current position.
	 */
	static class RegardingTypeHolder {

		private LinearLayout tVVisaTypeO,tVVisaTypeD,tVVisaTypeS,tVVisaTypeDS,tVVisaTypeA;
		public LinearLayout linearLayoutVisaScheduleExtended;
		public TextView textViewCountryVisaSchedule;
		private TextView iVVisaScheduleDestinationCountryName;
		public TextView textViewAllowDaysTypeO,textViewAllowDaysTypeD,textViewAllowDaysTypeS,textViewAllowDaysTypeDS,textViewAllowDaysTypeA;
		public TextView textViewMaxDaysTypeO,textViewMaxDaysTypeD,textViewMaxDaysTypeS,textViewMaxDaysTypeDS,textViewMaxDaysTypeA;
		private ImageView iVVisaScheduleDestination;
		/**
		 * Index of the entry last bound to this row, read by the cell listeners.
		 */
		int position;

		
	}
	
}
