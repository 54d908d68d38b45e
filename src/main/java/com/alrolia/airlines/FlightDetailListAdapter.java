/*
 * Turns a list of Information entries into rows of row_flight_details_listing. Each row shows
 * times, airports, class, flying time, a flight description and the airline icon. getCount and
 * getItem read listFlightDetail, the list given to the constructor, so they see whatever it holds
 * at call time. getView reuses recycled rows through a ViewHolder kept as each row's tag, so the
 * view lookups run once per inflated row.
 */
package com.alrolia.airlines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.alrolia.R;
import com.alrolia.airlines.SearchedFlightBean.Information;

import java.util.ArrayList;

public class FlightDetailListAdapter extends ArrayAdapter<Information> {

	/**
	 * Same list object the caller passed in, not a copy made here; positions index it directly.
	 */
	public ArrayList<Information> listFlightDetail;

	public FlightDetailListAdapter(Context context, int resource,
			ArrayList<Information> objects) {
		super(context, resource, objects);
		this.listFlightDetail = objects;
	}

	@Override
	public int getCount() {
		return listFlightDetail.size();
	}

	@Override
	public Information getItem(int position) {
		return listFlightDetail.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder listHolder;
		// With no recycled row, one is inflated with attachToRoot false, since the ListView adds
		// it itself. Its child views are then looked up once and kept in a new holder.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = vi.inflate(R.layout.row_flight_details_listing,
					parent, false);

			listHolder = new ViewHolder();
		
			listHolder.tvDepartureTime = (TextView) convertView.findViewById(R.id.tvDepartureTime);
			listHolder.tvDepartureCountry = (TextView) convertView.findViewById(R.id.tvDepartureCountry);
			listHolder.tvArrivalTime = (TextView) convertView.findViewById(R.id.tvArrivalTime);
			listHolder.tvArrivalCountry = (TextView) convertView.findViewById(R.id.tvArrivalCountry);
			listHolder.tvFlightDescription = (TextView) convertView.findViewById(R.id.tvFlightDescription);
			listHolder.tvSeatType = (TextView) convertView.findViewById(R.id.tvSeatType);
			listHolder.tvFlightDuration = (TextView) convertView.findViewById(R.id.tvFlightDuration);
			
			listHolder.ivTreeSource = (ImageView) convertView.findViewById(R.id.ivTreeSource);
			listHolder.ivFlightDirection = (ImageView) convertView.findViewById(R.id.ivFlightDirection);
			listHolder.ivFLightArrival = (ImageView) convertView.findViewById(R.id.ivFLightArrival);
			listHolder.ivAboutSeat1 = (ImageView) convertView.findViewById(R.id.ivAboutSeat1);
			listHolder.ivAboutSeat2 = (ImageView) convertView.findViewById(R.id.ivAboutSeat2);
			
			convertView.setTag(listHolder);

		} else {

			// A recycled row still carries the holder made when it was inflated, so no lookups
			// repeat.
			listHolder = (ViewHolder) convertView.getTag();
		}
		Information information = getItem(position);

		listHolder.tvDepartureTime.setText(information.getmTimeofdeparture());
		listHolder.tvArrivalTime.setText(information.getmTimeofarrival());
		listHolder.tvDepartureCountry.setText(information.getmDepartureAirport());
		listHolder.tvArrivalCountry.setText(information.getmArrivalAirport());
		// E.g. class "Economy" with code "Y" reads "Economy (Y) ", with a trailing space.
		listHolder.tvSeatType.setText(information.getmClass()+" ("+information.getmClassCode()+") ");
		listHolder.tvFlightDuration.setText(information.getmFlighyingTime());
		// Reads as code, number, then "operated by" and the airline name, e.g. "XY 101 operated
		// by" followed by the name.
		listHolder.tvFlightDescription.setText(information.getmAirline()+" "+information.getmFlightnumber()+ " operated by "+information.getmAirlineName());
		
		// A new AQuery is made on every getView call, bound to the adapter's context.
		AQuery ac = new AQuery(getContext());

		// An empty icon string leaves the image view unchanged. A non-empty one is loaded through
		// AQuery's image(url, memCache, fileCache), here with the memory cache off and the file
		// cache on.
		if (information.getmAirlineIcon().length() > 0) {
			ac.id(listHolder.ivTreeSource).image(
					information.getmAirlineIcon(), false, true);
		}
		// Only positions 1 and 2 set a direction drawable; any other position keeps whatever image
		// the row view already holds.
		if (position == 1) {
			listHolder.ivFlightDirection.setImageResource(R.drawable.airplane_return);
		}
		if (position == 2) {
			listHolder.ivFlightDirection.setImageResource(R.drawable.airplane_depart);
		}
		ac.recycle(convertView);

		return convertView;
	}

	/**
	 * Child views of one row, kept so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tvDepartureTime, tvDepartureCountry, tvArrivalTime,
				tvArrivalCountry, tvFlightDescription, tvSeatType, tvFlightDuration;
		ImageView ivTreeSource, ivFlightDirection, ivFLightArrival, ivAboutSeat1, ivAboutSeat2;

	}
}
