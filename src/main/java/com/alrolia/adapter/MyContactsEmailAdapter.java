/*
 * Lists a contact's email entries in rows that show the entry type, the account ID and a fixed
 * email icon, reusing rows through a cached holder. The adapter keeps its own list and overrides
 * getCount and getItem to read it, because the superclass is built without any data.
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
import com.alrolia.model.MyContactsEmails;

import java.util.ArrayList;

public class MyContactsEmailAdapter extends ArrayAdapter<MyContactsEmails> {

	/**
	 * Set by the constructor from its context; each instance keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	/**
	 * Replaced by the constructor argument, which must be non-null because getCount and getView
	 * read it directly.
	 */
	ArrayList<MyContactsEmails> data = new ArrayList<MyContactsEmails>();
	Context context;

	public MyContactsEmailAdapter(Context context, int textViewResourceId,
			ArrayList<MyContactsEmails> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		final View row;
		final RegardingTypeHolder holder;

		if (convertView == null) {
			row = inflater.inflate(R.layout.row_mycontacts_frag, null);

			holder = new RegardingTypeHolder();
			holder.tvCotactLine = (TextView) row
					.findViewById(R.id.tvCotactLine);
			holder.tvCotactLastUpdate = (TextView) row
					.findViewById(R.id.tvCotactLastUpdate);
			holder.tvCotactNumber = (TextView) row
					.findViewById(R.id.tvCotactNumber);
			holder.ivContactTypeIcon = (ImageView) row
					.findViewById(R.id.ivContactTypeIcon);
			holder.ivContactDefoult = (ImageView) row
					.findViewById(R.id.ivContactDefoult);
			holder.ivContactCntry = (ImageView) row
					.findViewById(R.id.ivContactCntry);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (RegardingTypeHolder) row.getTag();
		}

		// These three views are hidden on every bind, recycled rows included, because this list
		// never uses them.
		holder.ivContactCntry.setVisibility(View.GONE);
		holder.tvCotactLastUpdate.setVisibility(View.GONE);
		holder.ivContactDefoult.setVisibility(View.GONE);

		final MyContactsEmails info = data.get(position);

		// Type and account ID each show only when non-null and are hidden otherwise, so a recycled
		// row never keeps a stale value.
		if (info.getType() != null) {
			holder.tvCotactLine.setText(info.getType());
			holder.tvCotactLine.setVisibility(View.VISIBLE);
		} else {
			holder.tvCotactLine.setVisibility(View.GONE);
		}
		if (info.getAccID() != null) {
			holder.tvCotactNumber.setText(info.getAccID());
			holder.tvCotactNumber.setVisibility(View.VISIBLE);
		} else {
			holder.tvCotactNumber.setVisibility(View.GONE);
		}

		// Every row gets the same icon whatever the entry type.
		holder.ivContactTypeIcon.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.email_read));
		return row;
	}

	@Override
	public MyContactsEmails getItem(int position) {
		return data.get(position);
	}

	/**
	 * Holds the six row views found once at inflation and stored as the row's tag.
	 */
	static class RegardingTypeHolder {
		private TextView tvCotactLine, tvCotactLastUpdate, tvCotactNumber;
		private ImageView ivContactTypeIcon, ivContactDefoult, ivContactCntry;

	}

}
