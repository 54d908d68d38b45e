/*
 * Shows day-wise working hours as key/value rows, with the key as the label and the lower-cased
 * value as the hours, all on the same light blue background. Rows with an empty key are shown
 * blank. getDate converts a "yyyy-MM-dd" string to the "EE MMM dd, yyyy" form and returns the
 * input unchanged when parsing fails.
 */
package com.alrolia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.WeeklyWorkingHourDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmbWeeklyWorkingHrsDayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WeeklyWorkingHourDay.Data> data = new ArrayList<WeeklyWorkingHourDay.Data>();
	private ViewHolder holder;

	public EmbWeeklyWorkingHrsDayAdapter(Context ctx,
			ArrayList<WeeklyWorkingHourDay.Data> data) {
		this.data = data;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// The list must not be null, because size is called on it directly.
		return data.size();

	}

	@Override
	public WeeklyWorkingHourDay.Data getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			// Uses the same row layout as the weekly hours adapter, inflated without a parent.
			v = inflater.inflate(R.layout.row_weekly_workinghours, null);
			holder = new ViewHolder();

			holder.textViewdate = (TextView) v.findViewById(R.id.textViewdate);
			holder.textViewopeningHourcloseHour = (TextView) v
					.findViewById(R.id.textViewopeningHourcloseHour);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		try {
			WeeklyWorkingHourDay.Data data = getItem(position);

			// A null entry skips binding entirely, so neither the background nor the texts are set
			// for that row.
			if (data != null) {
				v.setBackgroundColor(Color.parseColor("#D5EEF7"));

				// An empty key clears both texts so a recycled row shows nothing. A null key
				// throws here and is caught below.
				if (!data.getKey().equalsIgnoreCase("")) {
					holder.textViewdate.setText(data.getKey());
					// A value of "9:00 AM - 5:00 PM" shows as "9:00 am - 5:00 pm".
					holder.textViewopeningHourcloseHour.setText(data.getValue()
							.toLowerCase());
				} else {
					holder.textViewdate.setText("");
					holder.textViewopeningHourcloseHour.setText("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	class ViewHolder {

		public TextView textViewdate, textViewopeningHourcloseHour;
	};

	/**
	 * Parses with "yyyy-MM-dd" and formats with the default locale; on a ParseException it returns
	 * the input string as is.
	 */
	public String getDate(String inputDate) {
		String departureDate;

		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat format = new SimpleDateFormat("EE MMM dd, yyyy");
		Date date = null;

		try {
			date = inputFormat.parse(inputDate);
			departureDate = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			departureDate = inputDate;
		}

		return departureDate;

	}
}
