/*
 * Binds holiday items to row_emb_holidays rows and offers a text filter over them. Rows show the
 * formatted date on a background taken from the item's color code, the holiday name, and the day
 * text. data is what getCount and getView read, while dArrayList holds the constructor's list,
 * which the filter searches. publishResults installs the matches as data. performFiltering tests
 * containment against the keyword stored by getFilter, and tests word prefixes against the
 * filter's own argument, so getFilter supplies one of the two inputs the search uses.
 */
package com.alrolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.EmbHoliday;

import java.util.ArrayList;

public class EmbHolidaysAdapter extends ArrayAdapter<EmbHoliday> {

	ArrayList<EmbHoliday> data=new ArrayList<EmbHoliday>();
	Context context;
	RegardingTypeHolder holder;
	private LayoutInflater inflater=null;

	private String mSearchKeywordString="";

	private final Object mLock = new Object();
	/**
	 * Starts as the same list as data; updateAdapter does not change it, so filtering always
	 * searches the list given to the constructor.
	 */
	private ArrayList<EmbHoliday> dArrayList;

	public EmbHolidaysAdapter(Context context, int resourceId,ArrayList<EmbHoliday> data) {
		super(context,resourceId);
		this.context=context;
		this.data=data;
		this.dArrayList=data;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi=convertView;
		if(vi==null){		
			vi = inflater.inflate(R.layout.row_emb_holidays, parent, false);
			holder=new RegardingTypeHolder();	
			holder.tVEmbHolidayDate=(TextView) vi.findViewById(R.id.tVEmbHolidayDate);		
			holder.tVEmbHolidayName=(TextView) vi.findViewById(R.id.tVEmbHolidayName);		
			holder.tVEmbHolidayDays=(TextView) vi.findViewById(R.id.tVEmbHolidayDays);	

			vi.setTag(holder);
		}
		else{
			holder=(RegardingTypeHolder)vi.getTag();
		}
		EmbHoliday tmpItem=data.get(position);

		holder.position = position;
		// Date text and background are reset first so a recycled row does not keep the previous
		// holiday's date or color when this item lacks them.
		holder.tVEmbHolidayDate.setText("");
		holder.tVEmbHolidayDate.setBackgroundColor(Color.TRANSPARENT);
		if(tmpItem.getHolidayDate()!=null){
			// Color.parseColor throws IllegalArgumentException for an unrecognised color string;
			// the date setText comes after it in the same try, so in that case the date text stays
			// empty from the reset above.
			try {
				if(tmpItem.getColorCode()!=null && !tmpItem.getColorCode().equalsIgnoreCase("")){
					holder.tVEmbHolidayDate.setBackgroundColor(Color.parseColor(tmpItem.getColorCode()));
				}
				if(tmpItem.getHolidayDate()!=null && !tmpItem.getHolidayDate().equalsIgnoreCase("")){
					holder.tVEmbHolidayDate.setText(FunctionHelper.parseDateToMMMDDYYYY(tmpItem.getHolidayDate()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(tmpItem.getHolidayName()!=null)
			holder.tVEmbHolidayName.setText(tmpItem.getHolidayName());
		// The day is shown only when longer than one character.
		if(tmpItem.getDay()!=null && tmpItem.getDay().length()>1){
			holder.tVEmbHolidayDays.setVisibility(View.VISIBLE);
			holder.tVEmbHolidayDays.setText(tmpItem.getDay());
		}else{
			holder.tVEmbHolidayDays.setVisibility(View.GONE);
		}
		return vi;

	}

	public void updateAdapter(ArrayList<EmbHoliday> data) 
	{
		this.data = data;
	}

	public Filter getFilter(String mKeyword) 
	{
		// The keyword stored here is what performFiltering checks each date and name for
		// containment against, separately from the prefix passed to filter().
		this.mSearchKeywordString = mKeyword;
		ArrayFilter mFilter = null;
		if(mFilter==null)
		{
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	@SuppressWarnings("deprecation")
	private class ArrayFilter extends Filter 
	{
		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) 
		{
			FilterResults results = new FilterResults();

			if(dArrayList==null)
			{
				synchronized (mLock) 
				{
					dArrayList = new ArrayList<EmbHoliday>();
				}
			}
			// With no prefix, the whole source list is copied under the lock so the published list
			// is separate from dArrayList.
			if(prefix == null || prefix.length() == 0)
			{
				synchronized(mLock)
				{
					ArrayList<EmbHoliday> list = new ArrayList<EmbHoliday>(
							dArrayList);
					results.values = list;
					results.count = list.size();
				}
			} else 
			{
				// Lowercasing the prefix here and each value below makes the prefix test
				// case-insensitive.
				final String prefixString = prefix.toString().toLowerCase();
				final ArrayList<EmbHoliday> values = dArrayList;
				final int count = values.size();
				final ArrayList<EmbHoliday> newValues = new ArrayList<EmbHoliday>(count);
				String valueText;
				for (int i = 0; i < count; i++) 
				{
					// An item is tested on its formatted date first; the name is tried only when
					// the date is null or does not contain the keyword. The inner prefix test
					// means the date is rejected if no word starts with the prefix, and the name
					// is then not tried.
					if(values.get(i).getHolidayDate()!=null && FunctionHelper.parseDateToMMMDDYYYY(values.get(i).getHolidayDate()).toLowerCase().contains(mSearchKeywordString.toLowerCase()))
					{
						final String value = FunctionHelper.parseDateToMMMDDYYYY(values.get(i).getHolidayDate());
						valueText = value.toString().toLowerCase();
						if (!valueText.startsWith(prefixString)) 
						{
							// Splitting on single spaces lets the prefix match the start of any
							// word, not only the start of the whole text.
							final String[] words = valueText.split(" ");
							for (int k = 0, wordCount = words.length; k < wordCount; k++)
							{
								if (words[k].startsWith(prefixString)) 
								{
									newValues.add(values.get(i));
									// The break stops after the first matching word, so an item is
									// added at most once even when several words match.
									break;
								}
							}
						}else
							newValues.add(values.get(i));
					}
					else if(values.get(i).getHolidayName()!=null && values.get(i).getHolidayName().toLowerCase().contains(mSearchKeywordString.toLowerCase()))
					{
						// Same whole-text-then-word test on the name: for "New Year Day" and
						// prefix "yea", the text does not start with it, the words are "new",
						// "year", "day", and "year" matches, so the item is added.
						final String value = values.get(i).getHolidayName();
						valueText = value.toString().toLowerCase();

						if (!valueText.startsWith(prefixString)) 
						{
							final String[] words = valueText.split(" ");
							for (int k = 0, wordCount = words.length; k < wordCount; k++) 
							{
								if (words[k].startsWith(prefixString)) 
								{
									newValues.add(values.get(i));
									break;
								}
							}
						} else
							newValues.add(values.get(i));
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) 
		{
			// Runs after filtering and points data at the matches; a count of zero invalidates the
			// list view rather than refreshing it.
			data = (ArrayList<EmbHoliday>) results.values;
			if (results.count > 0) 
			{
				notifyDataSetChanged();
			} 
			else 
			{
				Log.e("fileter", "" + dArrayList.size());
				notifyDataSetInvalidated();
			}
		}
	}



	static class RegardingTypeHolder{
		TextView tVEmbHolidayDate,tVEmbHolidayName,tVEmbHolidayDays;	
		int position;
	}
}
