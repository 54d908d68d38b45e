/*
 * Supplies list rows showing each AbouteGoVisaList entry's portal name and logo from a list the
 * caller passes in. Rows are inflated once, their child views cached in a holder stored as the
 * row's tag, and reused on later getView calls; logos go to one ImageLoader per adapter.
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
import com.alrolia.model.AbouteGoVisaList;

import java.util.ArrayList;

public class AbouteGoVisaAdapter extends ArrayAdapter<AbouteGoVisaList> {

	/**
	 * The constructor replaces this empty list with the caller's list, held by reference rather
	 * than copied.
	 */
	ArrayList<AbouteGoVisaList> data = new ArrayList<AbouteGoVisaList>();
	Context context;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public AbouteGoVisaAdapter(Context context, int viewResourceId,
			ArrayList<AbouteGoVisaList> objects) {
		// The superclass gets no items, so row count and row lookup come from data instead.
		super(context, viewResourceId);
		this.context = context;
		this.data = objects;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Overridden because the superclass list stays empty; without it the view would show no
		// rows.
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		RegardingTypeHolder holder;

		// A null convertView means no row can be reused, so the layout is inflated and its views
		// looked up once.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.row_mainmenu, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) rowView.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) rowView.findViewById(R.id.iVMainMenuImg);
			rowView.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) rowView.getTag();
		}

		// position must stay below data.size(), the value getCount reports.
		AbouteGoVisaList info = data.get(position);
		
		// With a null name, a reused row keeps the text it showed before.
		if(info.getPortal_name() != null)
		{
			holder.tVMainMenu.setText(info.getPortal_name());
		}
		
		// Loading only starts when a logo is present; otherwise the image view is left as it was.
		if(info.getLogo() !=null)
		{
			ProgressBar lProgressBar =new ProgressBar(context);
			imageLoader.intializeProgressBar(lProgressBar);
			imageLoader.DisplayImage(info.getLogo(), holder.iVMainMenuImg);
		}

		return rowView;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVMainMenuImg;
	}
}
