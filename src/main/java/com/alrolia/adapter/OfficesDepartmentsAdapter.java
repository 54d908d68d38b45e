/*
 * Builds department rows showing a name and a logo loaded through ImageLoader from the list passed
 * at construction. getCount and getItem both read that same list, so positions in the view match
 * the items returned. A null list yields an empty list view rather than an exception.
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
import com.alrolia.model.DepartmentsList;

import java.util.ArrayList;

public class OfficesDepartmentsAdapter extends ArrayAdapter<DepartmentsList> {
	private Context context;
	private ArrayList<DepartmentsList> data = new ArrayList<DepartmentsList>();
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public OfficesDepartmentsAdapter(Context context, int textViewResourceId,
			ArrayList<DepartmentsList> categoryInfo) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = categoryInfo;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row.
		return data != null ? data.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		RegardingTypeHolder holder = null;
		if (view == null) {
			// Department rows reuse the main menu row layout and its text and image ids.
			view = inflater.inflate(R.layout.row_mainmenu, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVMainMenu);
			holder.iVMainMenuImg = (ImageView) view
					.findViewById(R.id.iVMainMenuImg);

			view.setTag(holder);

		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		DepartmentsList info = data.get(position);
		// A null name leaves the text as inflated or as last set on a recycled row.
		if (info.getDeptName() != null) {
			holder.tVMainMenu.setText(info.getDeptName());
		}

		// The logo is loaded only when non-null, so a row with no logo shows no newly loaded
		// image.
		if (info.getLogo() != null) {
			ProgressBar mProgressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(mProgressBar);
			imageLoader.DisplayImage(info.getLogo(), holder.iVMainMenuImg);
		}

		return view;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVMainMenuImg;
	}

	@Override
	public DepartmentsList getItem(int position) {
		// Reads the held list instead of the superclass storage, which was given no items.
		return data.get(position);
	}

}
