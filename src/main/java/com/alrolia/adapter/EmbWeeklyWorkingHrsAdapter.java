/*
 * Shows one row per day of weekly working hours, with a formatted date and either the holiday name
 * on a light red background or the lower-cased opening and closing hours on a light blue one.
 * getDate turns a "yyyy-MM-dd" string into the "EE MMM dd, yyyy" form using the default locale,
 * and returns the input unchanged when it cannot be parsed.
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
import com.alrolia.embassy.information.WeeklyWorkingHour;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmbWeeklyWorkingHrsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<WeeklyWorkingHour.WeeklyWorkingHourData> data = new ArrayList<WeeklyWorkingHour.WeeklyWorkingHourData>();
	private ViewHolder holder;

	public EmbWeeklyWorkingHrsAdapter(Context ctx,
			ArrayList<WeeklyWorkingHour.WeeklyWorkingHourData> data) {
		this.data = data;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// No null check, so the list passed to the constructor must not be null.
		return data.size();

	}

	@Override
	public WeeklyWorkingHour.WeeklyWorkingHourData getItem(int position) {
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
			// Inflated without a parent, so layout parameters on the row's root element are not
			// applied from a parent.
			v = inflater.inflate(R.layout.row_weekly_workinghours, null);
			holder = new ViewHolder();

			holder.textViewdate = (TextView) v.findViewById(R.id.textViewdate);
			holder.textViewopeningHourcloseHour = (TextView) v
					.findViewById(R.id.textViewopeningHourcloseHour);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// Any exception while binding, such as a null hour string, is printed and the row is
		// returned partly filled.
		try {

			// This local variable hides the list field of the same name for the rest of the block.
			WeeklyWorkingHour.WeeklyWorkingHourData data = getItem(position);

			holder.textViewdate.setText(getDate(data.getDate()));

			// Only a holiday value of 1 shows the holiday name; every other value shows the hours.
			if (data.getHoliday() == 1) {
				v.setBackgroundColor(Color.parseColor("#FFE8E2"));
				holder.textViewopeningHourcloseHour
						.setText(data.getHolidayName());

			} else {
				v.setBackgroundColor(Color.parseColor("#EBFCFF"));
				// Opening "09:00 AM" and closing "05:00 PM" give "09:00 am - 05:00 pm".
				holder.textViewopeningHourcloseHour.setText(data
						.getOpeningHour().toLowerCase()
						+ " - "
						+ data.getCloseHour().toLowerCase());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	class ViewHolder {

		public TextView textViewdate, textViewopeningHourcloseHour;
	};

	public String getDate(String inputDate) {
		String departureDate;

		// New formatters are built on each call; the output format uses the device's default
		// locale for day and month names.
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat format = new SimpleDateFormat("EE MMM dd, yyyy");
		Date date = null;

		try {
			date = inputFormat.parse(inputDate);
			departureDate = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the raw input string is shown as the date.
			departureDate = inputDate;
		}

		return departureDate;

	}
}
