/*
 * Builds the rows of the login log list and narrows that list by a search keyword. getView reuses
 * rows through a holder kept in each row's tag, and it resets every field it fills, so a recycled
 * row keeps nothing from its earlier item. The screen moves the highlight with setSelected and
 * setTag, then refreshes the list. getFilter stores the keyword; its filter searches the
 * constructor's list on a worker thread, then swaps data and notifies on the main thread.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.model.SecurityLogData;

import java.util.ArrayList;

/**
 * Login log rows: time, IP, device image, country flag and the entry's colour code. The selected
 * row is highlighted and says whether its map (tag 0) or its details (tag 1) are shown.
 */
public class SecurityLogAdapter extends ArrayAdapter<SecurityLogData> {

	/**
	 * Rows currently shown. Both updateAdapter and each filter result replace this reference.
	 */
	ArrayList<SecurityLogData> data = new ArrayList<SecurityLogData>();
	Context context;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	/**
	 * Row 0 starts selected, matching the map the screen first centres on it.
	 */
	private int selected = 0;
	private int tag = 0;

	private String mSearchKeywordString = "";
	private final Object mLock = new Object();
	/**
	 * The list passed to the constructor, which every filter pass searches. A narrowed result can
	 * widen again when the keyword gets shorter. updateAdapter does not change this field.
	 */
	private ArrayList<SecurityLogData> dArrayList;

	public SecurityLogAdapter(Context context, int resource,
			ArrayList<SecurityLogData> data) {
		// The list is not passed to super, so the base ArrayAdapter holds no items. getCount and
		// getItem are overridden to read data instead.
		super(context, resource);
		this.context = context;
		this.data = data;
		this.dArrayList = data;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SecurityLogData getItem(int position) {
		return data.get(position);
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * 0 when the selected row's map is shown, 1 when its details are shown.
	 */
	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged.
	 */
	public void updateAdapter(ArrayList<SecurityLogData> data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		RegardingTypeHolder holder;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_security_log, parent, false);
			holder = new RegardingTypeHolder();
			holder.lLaySecurityLogRow = (LinearLayout) vi
					.findViewById(R.id.lLaySecurityLogRow);
			holder.vSecurityLogColor = vi.findViewById(R.id.vSecurityLogColor);
			holder.iVSecurityLogDevice = (ImageView) vi
					.findViewById(R.id.iVSecurityLogDevice);
			holder.iVSecurityLogFlag = (ImageView) vi
					.findViewById(R.id.iVSecurityLogFlag);
			holder.tVSecurityLogTime = (TextView) vi
					.findViewById(R.id.tVSecurityLogTime);
			holder.tVSecurityLogIp = (TextView) vi
					.findViewById(R.id.tVSecurityLogIp);
			holder.tVSecurityLogMode = (TextView) vi
					.findViewById(R.id.tVSecurityLogMode);
			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();
		}

		// position indexes data, which may be shorter than dArrayList after a filter pass.
		SecurityLogData logData = data.get(position);

		// Both branches set the background and the mode text, so recycled rows never keep another
		// row's selection.
		if (position == selected) {
			holder.lLaySecurityLogRow.setBackgroundColor(context.getResources()
					.getColor(R.color.rowSelected));
			holder.tVSecurityLogMode.setVisibility(View.VISIBLE);
			holder.tVSecurityLogMode.setText(tag == 0 ? "Map" : "Details");
		} else {
			holder.lLaySecurityLogRow.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			holder.tVSecurityLogMode.setVisibility(View.GONE);
		}

		holder.tVSecurityLogTime.setText(logData.getFull_time() != null ? logData
				.getFull_time() : "");
		holder.tVSecurityLogIp.setText(logData.getIp() != null ? logData.getIp()
				: "");

		// Cleared first, so a missing, empty or unparseable colour code leaves the strip
		// transparent. Color.parseColor throws IllegalArgumentException on bad input, and the
		// catch below absorbs it. For example, "#FF0000" paints the strip red.
		holder.vSecurityLogColor.setBackgroundColor(Color.TRANSPARENT);
		try {
			if (logData.getColorcode() != null
					&& !logData.getColorcode().equalsIgnoreCase("")) {
				holder.vSecurityLogColor.setBackgroundColor(Color
						.parseColor(logData.getColorcode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared first, so a row with no ISO code shows no flag rather than the previous item's
		// flag.
		holder.iVSecurityLogFlag.setImageDrawable(null);
		if (logData.getIso() != null && !logData.getIso().equalsIgnoreCase("")) {
			// The flag is looked up by the trimmed ISO code. The cast means the adapter must be
			// built with an Activity context.
			Drawable drawable = FunctionHelper.getImage(logData.getIso().trim(),
					(Activity) context);
			holder.iVSecurityLogFlag.setImageDrawable(drawable);
		}

		// Cleared first, so a recycled row shows no device image until the loader fills it for the
		// new item.
		holder.iVSecurityLogDevice.setImageDrawable(null);
		if (logData.getDeviceImg() != null
				&& logData.getDeviceImg().length() > 0) {
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(logData.getDeviceImg(),
					holder.iVSecurityLogDevice);
		}
		return vi;
	}

	/**
	 * A new ArrayFilter is returned on each call. mKeyword is kept for performFiltering.
	 */
	public Filter getFilter(String mKeyword) {
		this.mSearchKeywordString = mKeyword;
		return new ArrayFilter();
	}

	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// mLock keeps the null check and the read of dArrayList within one pass at a time.
			synchronized (mLock) {
				if (dArrayList == null) {
					dArrayList = new ArrayList<SecurityLogData>();
				}
				ArrayList<SecurityLogData> newValues = new ArrayList<SecurityLogData>();
				String keyword = mSearchKeywordString.toLowerCase();
				// A row matches when its IP or its time contains the keyword, ignoring case. An
				// empty keyword keeps every row.
				for (SecurityLogData logData : dArrayList) {
					if ((logData.getIp() != null && logData.getIp().toLowerCase()
							.contains(keyword))
							|| (logData.getFull_time() != null && logData
									.getFull_time().toLowerCase()
									.contains(keyword))) {
						newValues.add(logData);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// results.values is the new list that performFiltering built. A count of 0 invalidates
			// the data set, so the list shows no rows.
			data = (ArrayList<SecurityLogData>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Caches the row's child views, found once when the row is inflated and read back from the
	 * row's tag on reuse.
	 */
	static class RegardingTypeHolder {
		LinearLayout lLaySecurityLogRow;
		View vSecurityLogColor;
		ImageView iVSecurityLogDevice, iVSecurityLogFlag;
		TextView tVSecurityLogTime, tVSecurityLogIp, tVSecurityLogMode;
	}
}
