/*
 * Binds a list of menu entries to row_mainmenu rows. Each row gets a trimmed label and an icon
 * that AQuery fetches by URL. getView inflates a row only when no recycled view is offered, keeps
 * its child views in a holder stored as the view's tag, and then rebinds text and image for the
 * requested position. Entries come from the list given to the constructor, not from ArrayAdapter's
 * own storage, which is why getCount and getItem are overridden.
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

import com.androidquery.AQuery;
import com.alrolia.R;
import com.alrolia.model.InsrMenuListBean;

import java.util.ArrayList;

public class TravelInrMainMenuAdapter extends ArrayAdapter<InsrMenuListBean.Menulist> {

	private ArrayList<InsrMenuListBean.Menulist> data = new ArrayList<InsrMenuListBean.Menulist>();
	private LayoutInflater inflater = null;
	private Context context; 

	public TravelInrMainMenuAdapter(Context context,
			ArrayList<InsrMenuListBean.Menulist> menulist) {
		super(context, 0);
		this.context = context;
		data = menulist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// A null list yields zero rows instead of failing.
		return data != null ? data.size() : 0;
	}

	@Override
	public InsrMenuListBean.Menulist getItem(int position) {
		return data.get(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		RegardingTypeHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_mainmenu, parent, false);
			holder = new RegardingTypeHolder();

			holder.tVMainMenu = (TextView) vi.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) vi.findViewById(R.id.iVMainMenuImg);
			holder.progressBar = (ProgressBar)vi.findViewById(R.id.progressBarImg);

			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();

		}

		InsrMenuListBean.Menulist info = getItem(position);
		// getMenu must not return null, since trim is called on it directly.
		holder.tVMainMenu.setText(info.getMenu().trim());
		if (info.getIcon() != null && !info.getIcon().equalsIgnoreCase("")) {
			holder.progressBar.setVisibility(View.GONE);
			AQuery aq = new AQuery(context);
			aq.id(holder.iVMainMenuImg).progress(holder.progressBar)
			.image(info.getIcon(), false, true);
			
			aq.recycle(vi);
		} else {
			// Clearing matters because a recycled row may still show another entry's icon.
			new AQuery(context).id(holder.iVMainMenuImg).clear();
		}		
		return vi;
	}



	static class RegardingTypeHolder {

		TextView tVMainMenu;
		ImageView iVMainMenuImg;
		public ProgressBar progressBar;		
	}

}
