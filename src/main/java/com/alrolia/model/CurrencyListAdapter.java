/*
 * Feeds a list view with one row per Currencies entry, showing a flag image, the country name and
 * the currency code. getView reuses recycled rows through a Holder stored as the view tag. For
 * each row it loads the flag via FunctionHelper from the entry's country code and looks up the
 * country name by that same code in DataBaseSource.
 */
package com.alrolia.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;

import java.util.ArrayList;

public class CurrencyListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Currencies> currencyList;
	private LayoutInflater inflater;

	public CurrencyListAdapter(Context context, ArrayList<Currencies> list) {
		this.mContext = context;
		this.currencyList = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return currencyList.size();
	}

	@Override
	public Object getItem(int position) {
		return currencyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// A fresh row is inflated only when no recycled view is passed in. Otherwise the Holder
		// stored as the view's tag is reused, which skips repeating the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.currency_list, null);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.country = (TextView) convertView.findViewById(R.id.country);
			holder.currency = (TextView) convertView.findViewById(R.id.currency);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Any exception while filling the row is printed and swallowed, so the list still gets the
		// view back, possibly only partly filled.
		try {
			Drawable drawable;
			if (currencyList.get(position).getCountry().length() > 2) {
				drawable = FunctionHelper.getImage(currencyList.get(position)
						.getCountry(), mContext);
			} else {
				drawable = FunctionHelper.getImage(currencyList.get(position)
						.getCountry(), mContext);
			}
			holder.flag.setImageDrawable(drawable);
			try {
				// A new DataBaseSource is created each time a row is drawn, and it is used for a
				// single lookup.
				DataBaseSource baseSource = new DataBaseSource(mContext);
				String countryName = baseSource.getCountryByISO(currencyList.get(
						position).getCountry());
				// A null lookup result throws here and is caught below, which clears the country
				// text.
				holder.country.setText(countryName.trim());
			} catch (Exception e) {
				e.printStackTrace();
				holder.country.setText("");
			}

			holder.currency.setText(currencyList.get(position).getXcode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class Holder {
		ImageView flag;
		TextView country, currency;
	}

}
