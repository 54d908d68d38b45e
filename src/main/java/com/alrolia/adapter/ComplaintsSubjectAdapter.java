/*
 * Shows each complaint subject in the list passed in as a row of text. That list is held by
 * reference and is the only source for the count, the items and the rows. getView inflates the row
 * layout once, caches its two text views in a holder kept as the view's tag, and reads the holder
 * back when the view is reused. Each bind hides the arrow view, so only the subject text shows.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.ComplaintSubjectData;

import java.util.ArrayList;

/**
 * A text-only list of complaint subjects, using the visa service row layout.
 */
public class ComplaintsSubjectAdapter extends ArrayAdapter<ComplaintSubjectData> {
	Context context;
	private LayoutInflater inflater = null;
	ArrayList<ComplaintSubjectData> data = new ArrayList<ComplaintSubjectData>();

	public ComplaintsSubjectAdapter(Context context, int textViewResourceId,
			ArrayList<ComplaintSubjectData> data) {
		// The superclass gets only the resource id and no items, so what the list shows comes only
		// from data. Changes to that list show up after notifyDataSetChanged.
		super(context, textViewResourceId);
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
	public ComplaintSubjectData getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_viewservice, parent, false);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVVisaService);
			holder.tVVisaArrow = (TextView) view.findViewById(R.id.tVVisaArrow);
			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		holder.tVVisaArrow.setVisibility(View.GONE);
		ComplaintSubjectData info = data.get(position);
		// A null subject clears the text from the reused row.
		if (info.getSubject() != null) {
			holder.tVMainMenu.setText(info.getSubject());
		} else {
			holder.tVMainMenu.setText("");
		}

		return view;
	}

	static class RegardingTypeHolder {
		TextView tVMainMenu;
		TextView tVVisaArrow;
	}

}
