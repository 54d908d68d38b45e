package com.alrolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrolia.R;

/**
 * One-row list that shows a message (for example "No Result.") in place of data rows. The row is
 * not enabled, so the list's item click listener never fires for it.
 */
public class EmptyAdapter extends BaseAdapter {

	private String message;
	private LayoutInflater inflater = null;

	public EmptyAdapter(Context context, String message) {
		this.message = message;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getItem(int position) {
		return message;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.row_empty_message, parent, false);
		}
		TextView tVEmptyMessage = (TextView) vi.findViewById(R.id.tVEmptyMessage);
		tVEmptyMessage.setText(message);
		return vi;
	}
}
