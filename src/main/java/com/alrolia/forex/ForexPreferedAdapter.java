/*
 * Shows preferred currency pairs as cells with a "base - quote" code, the rate to two decimals and
 * the change with a percent sign. It uses the package-level Holder, stored on each cell's tag.
 * Each bind also gives the cell a minimum width, so that up to five cells share the parent's
 * measured width.
 */
package com.alrolia.forex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.ForexPrefList;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ForexPreferedAdapter extends BaseAdapter {
	private Activity mContext;
	/**
	 * Set in getView and read by setData, which therefore must be called after the holder is
	 * assigned.
	 */
	private Holder holder; 
	private ArrayList<ForexPrefList> prefList;
	private LayoutInflater inflater;
	
	public ForexPreferedAdapter(Activity mContext,
			ArrayList<ForexPrefList> prefList) {
		this.mContext = mContext;
		this.prefList = prefList;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return prefList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh Holder is replaced by the tagged one when a view is recycled.
		holder = new Holder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pref_currency_list, parent, false);
			holder.pref_ll = (LinearLayout)convertView.findViewById(R.id.pref_ll);
			holder.code = (TextView) convertView.findViewById(R.id.code);
			holder.rate = (TextView) convertView.findViewById(R.id.rate);
			holder.change = (TextView) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The background cycles green, black, red by position. It is set on every bind, so a
		// recycled view takes the colour of its current position.
		if (position%3 == 0) {
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.forexgreen));
		}
		if (position%3 == 1) {
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.forexblack));
		}
		if (position%3 == 2) {
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.forexred));
		}
		// With 3 items and a parent measured at 900 px, each cell gets at least 300 px; 7 items
		// count as 5, giving 180 px.
		setData(prefList.size(), parent);
		// String.valueOf makes a null base code show as "null".
		holder.code.setText(new StringBuilder(String.valueOf(prefList.get(position).getBaseXcode())).append(" - ").append(prefList.get(position).getXcode()).toString());
		if (prefList.get(position).getRate().matches("-?\\d+(\\.\\d+)?")) {
			holder.rate.setText(String.format("%.2f",Float.valueOf(prefList.get(position).getRate())));
		} else {
			holder.rate.setText(prefList.get(position).getRate());
		}
		// Change is shown only when numeric; otherwise the view is cleared.
		if (prefList.get(position).getChange().matches("-?\\d+(\\.\\d+)?")) {
			holder.change.setText(new StringBuilder(prefList.get(position).getChange()).append("%").toString());
		} else {
			holder.change.setText("");
		}
		return convertView;
	}

	
	/**
	 * No branch matches a size of zero, and a parent not yet measured gives a width of 0.
	 */
	private void setData(int size, ViewGroup parent) {
		if (size >= 5) {
			holder.pref_ll.setMinimumWidth(parent.getMeasuredWidth()/5);
		}
		else if (size == 4) {
			holder.pref_ll.setMinimumWidth(parent.getMeasuredWidth()/4);
		}
		else if (size == 3) {
			holder.pref_ll.setMinimumWidth(parent.getMeasuredWidth()/3);
		}
		else if (size == 2) {
			holder.pref_ll.setMinimumWidth(parent.getMeasuredWidth()/2);
		}
		else if (size == 1) {
			holder.pref_ll.setMinimumWidth(parent.getMeasuredWidth());
		}
		
	}
}
