/*
 * Binds a list of EmbContWebsite items to rows inflated from row_embemails. Each row puts the
 * item's website text into both the email-type and contact text views, shows a fixed website icon,
 * and hides the list image and the left layout. getCount and getView read the data list.
 * updateAdapter replaces that list, and so does the filter's publishResults, with its result list.
 * dArrayList keeps the list given to the constructor, so the filter works from that list even
 * after data is replaced; both fields start as the same list object.
 */
package com.alrolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.EmbContWebsite;

import java.util.ArrayList;

public class EmbContWebsiteAdapter extends ArrayAdapter<EmbContWebsite> {

	/**
	 * The initial empty list is replaced by the constructor argument; getCount and getView read
	 * whatever list this field holds at the moment they are called.
	 */
	ArrayList<EmbContWebsite> data = new ArrayList<EmbContWebsite>();
	Context context;
	/**
	 * A single holder field is overwritten on each getView call, so it only refers to the row
	 * being bound during that call.
	 */
	RegardingTypeHolder holder;
	private LayoutInflater inflater = null;

	private String mSearchKeywordString = "";

	private final Object mLock = new Object();
	ArrayList<EmbContWebsite> dArrayList;

	public EmbContWebsiteAdapter(Context context, int resourceId,
			ArrayList<EmbContWebsite> data) {
		// The superclass is given no list, so the row count and items come from the overridden
		// getCount and the data field, not from ArrayAdapter's own storage.
		super(context, resourceId);
		this.context = context;
		this.data = data;
		this.dArrayList = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			// Inflated with a null parent, so the list's layout parameters are not applied to the
			// row's root view from the XML.
			vi = inflater.inflate(R.layout.row_embemails, null);
			holder = new RegardingTypeHolder();
			holder.imgVEmailList = (ImageView) vi
					.findViewById(R.id.imgVEmailList);
			holder.leftLinearLayout = (LinearLayout) vi
					.findViewById(R.id.leftLinearLayout);
			holder.tVContEmailType = (TextView) vi
					.findViewById(R.id.tVContEmailType);
			holder.tVContactEmail = (TextView) vi
					.findViewById(R.id.tVContactEmail);
			holder.imgVEmailIcon = (ImageView) vi
					.findViewById(R.id.imgVEmailIcon);
			holder.tVUpdate = (TextView) vi.findViewById(R.id.tVUpdate);

			// Tagging the row with its holder lets a recycled convertView skip the findViewById
			// lookups in the else branch.
			vi.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) vi.getTag();
		}
		EmbContWebsite tmpItem = data.get(position);

		holder.position = position;
		// Contact text is set only for a non-null website, while the type view on the next line is
		// set unconditionally.
		if (tmpItem.getWebsite() != null)
			holder.tVContactEmail.setText(tmpItem.getWebsite());
		holder.tVContEmailType.setText(tmpItem.getWebsite());
		holder.tVUpdate.setText("Last Update: ");
		holder.imgVEmailIcon.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.websiteicon));
		holder.imgVEmailList.setVisibility(View.GONE);
		holder.leftLinearLayout.setVisibility(View.GONE);
		return vi;

	}

	public void updateAdapter(ArrayList<EmbContWebsite> data) {
		this.data = data;
	}

	/**
	 * Each call stores the keyword and returns a new ArrayFilter; the local starts as null, so no
	 * filter instance is kept between calls.
	 */
	public Filter getFilter(String mKeyword) {
		this.mSearchKeywordString = mKeyword;
		ArrayFilter mFilter = null;
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	@SuppressWarnings("deprecation")
	private class ArrayFilter extends Filter {
		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null source list is replaced with an empty one so the branches below can read its
			// size.
			if (dArrayList == null) {
				synchronized (mLock) {
					dArrayList = new ArrayList<EmbContWebsite>();
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					// With a null or empty prefix the result is a copy of the whole source list,
					// so publishing it shows every item again.
					ArrayList<EmbContWebsite> list = new ArrayList<EmbContWebsite>(
							dArrayList);
					results.values = list;
					results.count = list.size();
				}
			} else {
				String prefixString = prefix.toString().toLowerCase();
				final ArrayList<EmbContWebsite> values = dArrayList;
				final int count = values.size();
				final ArrayList<EmbContWebsite> newValues = new ArrayList<EmbContWebsite>(
						count);

				// No entry is matched against the prefix, so the result stays empty
				for (int i = 0; i < count; i++) {

				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs after filtering and points data at the result list; a count of zero invalidates
			// the list view instead of refreshing it.
			data = (ArrayList<EmbContWebsite>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				Log.e("fileter", "" + dArrayList.size());
				notifyDataSetInvalidated();
			}
		}
	}

	class RegardingTypeHolder {
		private TextView tVContEmailType;
		private TextView tVContactEmail;
		private ImageView imgVEmailIcon;
		private ImageView imgVEmailList;
		private LinearLayout leftLinearLayout;
		private TextView tVUpdate;
		private int position;
	}
}
