/*
 * Binds VisaScheduleColorInfo entries to grid cells, each a color swatch with its label, and
 * reuses cells through a holder kept in the row tag. The entries live only in data, held by
 * reference from the constructor, which getCount and getView read.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.VisaScheduleColorInfo;

import java.util.ArrayList;

public class VisaScheduleColorInfoAdapter  extends ArrayAdapter<VisaScheduleColorInfo>
{
	Context 						context;
	ArrayList<VisaScheduleColorInfo>data					= 	new ArrayList<VisaScheduleColorInfo>();
	/**
	 * Each adapter keeps its own inflater, taken from the context it was created with.
	 */
	private LayoutInflater 	inflater				= 	null;
	RegardingTypeHolder holder;

	public VisaScheduleColorInfoAdapter(Context context, int resource,ArrayList<VisaScheduleColorInfo> data) 
	{
		super(context, resource);
		this.context	=	context;
		this.data		=	data;
		inflater 		= 	(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		// ArrayAdapter's own list stays empty with this constructor, so the size comes from data.
		return data.size();
	}
	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		if(row==null)
		{
			// Inflated with a null root, so the layout_ attributes on the row's root view are not
			// resolved against a parent.
			row = inflater.inflate(R.layout.row_traveladvitypes_grid,null);
			holder = new RegardingTypeHolder();
			holder.llayTravelAdviTypeColor		=	(LinearLayout)	row.findViewById(R.id.llayTravelAdviTypeColor);
			holder.tVTravelAdviTypeName			=	(TextView)		row.findViewById(R.id.tVTravelAdviTypeName);
			
			row.setTag(holder);
		}
		else
		{
			holder = (RegardingTypeHolder)row.getTag();
		}

		VisaScheduleColorInfo info=data.get(position);

		holder.position = position;
		
		// When the color or label is null, the recycled cell is cleared.
		if(info.getColor()!=null)
		{
			// Color.parseColor throws IllegalArgumentException for a code outside forms such as
			// #RRGGBB, and nothing here catches it.
			holder.llayTravelAdviTypeColor.setBackgroundColor(Color.parseColor(info.getColor()));
		}
		else
		{
			holder.llayTravelAdviTypeColor.setBackgroundColor(Color.TRANSPARENT);
		}
		if(info.getLabel()!=null)
		{
			holder.tVTravelAdviTypeName.setText(info.getLabel());
		}
		else
		{
			holder.tVTravelAdviTypeName.setText("");
		}
		
										 
		return row;
	}
	
	static class RegardingTypeHolder
	{
		/**
		 * Index of the entry last bound to this cell.
		 */
		int position;
		private LinearLayout llayTravelAdviTypeColor;
		private TextView tVTravelAdviTypeName;
	}

}
