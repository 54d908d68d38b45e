/*
 * Shows a list of visa types, one text row per VisaTypesVisa item, reusing recycled row views
 * through a holder stored in each view's tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.VisaTypesVisa;

import java.util.ArrayList;

public class VisaTypesVisaAdapter extends ArrayAdapter<VisaTypesVisa>{
	Context context;
	ArrayList<VisaTypesVisa> data = new ArrayList<VisaTypesVisa>();
	/**
	 * Each instance holds an inflater from its own context.
	 */
	private LayoutInflater inflater=null;
	
	/**
	 * The list is not passed to the superclass, so the count and the items come only from data
	 * through the overrides here; data must be non-null.
	 */
	public VisaTypesVisaAdapter(Context context, int resourceId,ArrayList<VisaTypesVisa> data) {
		super(context,resourceId); 
		this.context = context; 
		this.data = data; 
		inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) { 
		
		View vi = view;
		RegardingTypeHolder holder;
		
		// Inflation and view lookups happen only when no recycled view is given; otherwise the
		// holder is read back from the tag.
		if (view == null) { 
			vi = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVVisaService); 
			holder.iVCountryFlag = (ImageView) vi.findViewById(R.id.iVCountryFlag);
			vi.setTag(holder);
		} else 
			holder = (RegardingTypeHolder) vi.getTag();
	
		VisaTypesVisa info = data.get(position);
		// A null visa type sets empty text, so a recycled row never shows the previous item's
		// name.
		if(info.getVisaType() != null)
		holder.tVMainMenu.setText(info.getVisaType());
		else
		holder.tVMainMenu.setText("");
		
	
		return vi;
	}
	
	static class RegardingTypeHolder{
		TextView tVMainMenu;
		ImageView iVCountryFlag;
	}

}
