/*
 * Shows a list of MainMenuBean items as rows holding one text view with each item's name, reusing
 * recycled row views through a ViewHolder kept in the view's tag.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.MainMenuBean;

import java.util.ArrayList;

public class VisaServiceAdapter extends ArrayAdapter<MainMenuBean> {
	ArrayList<MainMenuBean> data = new ArrayList<MainMenuBean>();
	Context context;
	/**
	 * Each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	/**
	 * The list is kept by reference and the superclass gets no items, so getCount and getView read
	 * only this list.
	 */
	public VisaServiceAdapter(Context context, int textViewResourceId, ArrayList<MainMenuBean> target) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = target; 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		
		final ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the row XML's root layout params are not applied.
			vi = inflater.inflate(R.layout.row_viewservice, null); 
			holder = new ViewHolder();
			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVVisaService);
			vi.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the text view lookup is skipped.
			holder = (ViewHolder) vi.getTag();
		}
		
		MainMenuBean myData = data.get(position);
		holder.tVMainMenu.setText(myData.getName());
		return vi;
	}
	
	
	static class ViewHolder{
		TextView tVMainMenu;
	}
}
