/*
 * Builds one text row per payment type, showing its name, from the list passed at construction.
 * getCount, getItem and getView all read that list, so a selected position returns the item drawn
 * at it. Rows reuse the visa service layout, and each holder also keeps that layout's flag image
 * view.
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
import com.alrolia.model.PaymentType;

import java.util.ArrayList;

public class PaymentTypeAdapter extends ArrayAdapter<PaymentType> {
	Context context;
	private LayoutInflater inflater = null;
	ArrayList<PaymentType> data = new ArrayList<PaymentType>();

	public PaymentTypeAdapter(Context context, int textViewResourceId,
			ArrayList<PaymentType> categoryInfo) {
		super(context, textViewResourceId);
		this.context = context;
		this.data = categoryInfo;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Counts the held list, because the superclass was given no items; a null list is not
		// guarded here.
		return data.size();
	}

	@Override
	public PaymentType getItem(int position) {
		// Reads the held list so the item returned matches the row shown at that position.
		return data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		RegardingTypeHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.row_viewservice, null);
			holder = new RegardingTypeHolder();
			holder.tVMainMenu = (TextView) view.findViewById(R.id.tVVisaService);
			// The flag view is looked up and kept in the holder, though getView sets only the
			// text.
			holder.iVCountryFlag= (ImageView) view.findViewById(R.id.iVCountryFlag);

			view.setTag(holder);
		} else {
			holder = (RegardingTypeHolder) view.getTag();
		}

		PaymentType info = data.get(position);
		// A null name leaves the text as inflated or as last set on a recycled row.
		if (info.getName() != null) {
			holder.tVMainMenu.setText(info.getName());
		}

		return view;
	}

	/**
	 * Holds the row's child views in the view's tag so recycled rows reuse the same lookups.
	 */
	static class RegardingTypeHolder {
		TextView tVMainMenu;
		ImageView iVCountryFlag;

	}

}
