/*
 * Binds PhoneInfo items to row_phonenumber rows. Each row shows "label: phone", the line count
 * with a singular or plural word, an optional icon through ImageLoader, fixed captions for hours,
 * days and update, and a background from the item's color or white. All seven holder views are set
 * on each getView call, so a recycled row shows nothing left from an earlier item.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.alrolia.model.PhoneInfo;

import java.util.ArrayList;

public class EmbPhoneNumbersAdapter extends ArrayAdapter<PhoneInfo>{
	ArrayList<PhoneInfo> data=new ArrayList<PhoneInfo>();
	Context context;
	private LayoutInflater inflater=null;
	/**
	 * Created once in the constructor and reused by every row, each call passing it a new progress
	 * bar before requesting that row's icon.
	 */
	private ImageLoader imageLoader;

	public EmbPhoneNumbersAdapter(Context context, int resourceId, ArrayList<PhoneInfo> data) 
	{
		super(context,resourceId);
		this.context=context;
		this.data=data;
		this.imageLoader=new ImageLoader(context);
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() 
	{
		return data.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		RegardingTypeHolder holder;
		View vi=convertView;
		if(vi==null)
		{		
			/** Inflating Layout **/
			vi = inflater.inflate(R.layout.row_phonenumber, parent, false);
			holder=new RegardingTypeHolder();	
			holder.tVWorkingHrs=(TextView) vi.findViewById(R.id.tVWorkingHrs);		
			holder.tVWorkingDays=(TextView) vi.findViewById(R.id.tVWorkingDays);	
			holder.tVUpadate=(TextView) vi.findViewById(R.id.tVUpadate);	
			holder.tVPhoneLabel=(TextView) vi.findViewById(R.id.tVPhoneLabel);		
			holder.iVPhoneLogo=(ImageView) vi.findViewById(R.id.iVPhoneLogo);
			holder.rLayPhoneNumRow=(RelativeLayout)vi.findViewById(R.id.rLayPhoneNumRow);
			holder.tVPhoneNoofLines=(TextView)vi.findViewById(R.id.tVPhoneNoofLines);

			vi.setTag(holder);
		}
		else
		{
			holder=(RegardingTypeHolder)vi.getTag();
		}
		PhoneInfo tmpItem=data.get(position);

		holder.tVPhoneLabel.setText(tmpItem.getLabel()+": "+tmpItem.getPhone());
		// The line count is parsed as an int; a null or non-numeric value makes Integer.parseInt
		// throw NumberFormatException out of getView. "1" gives "1\nLine", "3" gives "3\nLines",
		// and "0" also takes the singular form because the test is <=1.
		if(Integer.parseInt(tmpItem.getNoOfLines())<=1)
			holder.tVPhoneNoofLines.setText(tmpItem.getNoOfLines()+"\nLine");
		else
			holder.tVPhoneNoofLines.setText(tmpItem.getNoOfLines()+"\nLines");
		if(tmpItem.getIcon()!=null)
		{	
			ProgressBar progressBar=new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(tmpItem.getIcon(), holder.iVPhoneLogo);
		}
		else
			holder.iVPhoneLogo.setImageDrawable(null);

		holder.tVUpadate.setText("Updated: ");
		holder.tVWorkingHrs.setText("Working Hours: ");
		holder.tVWorkingDays.setText("Working Days: ");
		// A null or empty color falls back to white; a non-empty unrecognised string makes
		// Color.parseColor throw IllegalArgumentException, which is not caught in this method.
		if( tmpItem.getColor()!=null && !tmpItem.getColor().equalsIgnoreCase(""))
			holder.rLayPhoneNumRow.setBackgroundColor(Color.parseColor(tmpItem.getColor()));
		else
			holder.rLayPhoneNumRow.setBackgroundColor(Color.WHITE);
		return vi;

	}
	/**
	 * Holds the row's views, found once at inflation and reused through the view's tag when the
	 * row is recycled.
	 */
	static class RegardingTypeHolder
	{
		TextView tVPhoneLabel;
		ImageView iVPhoneLogo;
		TextView tVWorkingHrs;
		TextView tVWorkingDays;
		TextView tVUpadate;
		public TextView tVPhoneNoofLines;
		RelativeLayout rLayPhoneNumRow;
	}
}
