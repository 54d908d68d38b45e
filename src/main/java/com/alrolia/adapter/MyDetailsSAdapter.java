/*
 * Shows RegNalComman entries as label and value rows from row_mydetails_frag. Rows are recycled
 * through a holder in the row's tag, and both text views are set on every bind so a reused row
 * never keeps old text.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.RegNalComman;

import java.util.ArrayList;

public class MyDetailsSAdapter extends ArrayAdapter<RegNalComman> {
	
	

	private LayoutInflater inflater = null;
	Context context;	
	
	/**
	 * The constructor replaces this with the caller's list, which getCount and getView read
	 * directly.
	 */
	ArrayList<RegNalComman> data = new ArrayList<RegNalComman>();


	public MyDetailsSAdapter(Context context, int viewResourceId,
			ArrayList<RegNalComman> data) {
		// The superclass holds no items, so the overridden methods are the only ones that read
		// data.
		super(context, viewResourceId);
		this.context = context;
		this.data = data;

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
			row = inflater.inflate(R.layout.row_mydetails_frag, parent, false);
			holder = new RegardingTypeHolder();
			
			holder.tvMyDetailsLabel = (TextView) row
					.findViewById(R.id.tvMyDetailsLabel);
			
			holder.tvtvMyDetailsValue = (TextView) row
					.findViewById(R.id.tvtvMyDetailsValue);
			
			

			

			row.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) row.getTag();
		}

		RegNalComman info =data.get(position); 
		
		// Apply data on views.
		
		if (info.getId()!=null) {
			
			// The label comes from getId and the value from getName. A null clears the view, while an
			// empty string is still set.
			holder.tvMyDetailsLabel.setText(info.getId());
		} else {
			// Setting an empty string instead of leaving the view alone clears text left by a
			// recycled row.
			holder.tvMyDetailsLabel.setText("");
		}
		
		if (info.getName()!=null) {
			
			holder.tvtvMyDetailsValue.setText(info.getName());
		} else {
			holder.tvtvMyDetailsValue.setText("");
		}
		

		return row;
	}

	/**
	 * Holds the row's two text views; the value view's id repeats "tv" and matches the layout as
	 * written.
	 */
	static class RegardingTypeHolder {
		TextView tvMyDetailsLabel;
		TextView tvtvMyDetailsValue;
	}
	
	

	
}
