/*
 * Shows one page of flight options as a list of Information entries, with a detail section and a
 * Connected/Direct link status for the entry chosen. When the view is created, the first entry
 * fills the section and the host header. A tap on a list row repeats both steps for that row.
 * Prices use the airline's flight bean currency, so airline must be set whenever the list has
 * entries. A page built with the no-argument constructor holds no list and keeps the layout's
 * text.
 */
package com.alrolia.airlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.airlines.SearchedFlightBean.Information;

import java.util.ArrayList;

public class FlightDetailAirlineFragment extends Fragment {

	/**
	 * Host whose setFlightDetailHeader receives the link status; only the fourth argument is given
	 * a value from this class.
	 */
	private FlightsMainView instance;
	private CallersAirlines airline;
	private ArrayList<Information> _mInformations;

	TextView tvCountPassengers, tvTicketFare, txtAirlineRoute, txtAirlineCarrier, txtAirlineClass;
	TextView txtAirlinePlane, txtAirlineBagFee, txtAirlineDistance, txtAirlineSeating;
	ListView lvFlightDetails;
	FlightDetailListAdapter adapter;
	Button btnNext;
	private int clickedIndex;

	/** Used when the system re-creates a page; it then shows the layout's text. */
	public FlightDetailAirlineFragment() {
	}

	public FlightDetailAirlineFragment(FlightsMainView flightsMainView,
			CallersAirlines airline,
			ArrayList<Information> informations, int clickedIndex) {
		this.instance = flightsMainView;
		this._mInformations = informations;
		this.clickedIndex = clickedIndex;
		this.airline = airline;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_airlines_flight_detail, container, false);
		return v;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tvCountPassengers = (TextView) view.findViewById(R.id.tvCountPassengers);
		tvTicketFare = (TextView) view.findViewById(R.id.tvTicketFare);
		lvFlightDetails = (ListView) view.findViewById(R.id.lvFlightDetails);
		
		txtAirlineRoute = (TextView) view.findViewById(R.id.txtAirlineRoute);
		txtAirlineCarrier = (TextView) view.findViewById(R.id.txtAirlineCarrier);
		txtAirlineClass = (TextView) view.findViewById(R.id.txtAirlineClass);
		txtAirlinePlane = (TextView) view.findViewById(R.id.txtAirlinePlane);
		txtAirlineBagFee = (TextView) view.findViewById(R.id.txtAirlineBagFee);
		txtAirlineDistance = (TextView) view.findViewById(R.id.txtAirlineDistance);
		txtAirlineSeating = (TextView) view.findViewById(R.id.txtAirlineSeating);
		btnNext = (Button) view.findViewById(R.id.btnNext);
		// On a null or empty list nothing is bound, so adapter stays null and the list has no rows
		// to tap; get(0) below relies on this size check.
		if (_mInformations != null && _mInformations.size() > 0) {
			setInformation(_mInformations);
			// The status comes from the entry's flight details: two or more give "Connected",
			// exactly one gives "Direct".
			instance.setFlightDetailHeader(null, null, null, _mInformations
					.get(0).getFlightdetails().size() > 1 ? "Connected":"Direct");
			setHeaderandSectionDetail(_mInformations.get(0));
		}

		// The listener is set even with no adapter, because taps can only arrive from rows that
		// setInformation created.
		lvFlightDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setSelected(true);
				// Rows map one-to-one to list positions, so getItem(position) is the tapped entry.
				setHeaderandSectionDetail(adapter.getItem(position));
				instance.setFlightDetailHeader(null, null, null, adapter.getItem(position)
						.getFlightdetails().size() > 1 ? "Connected":"Direct");
			}
		});

	}

	/**
	 * The adapter is built on the given list, so its rows read that list directly.
	 */
	private void setInformation(ArrayList<Information> informations) {
		adapter = new FlightDetailListAdapter(getActivity(), R.layout.row_flight_details_listing, informations);
		lvFlightDetails.setAdapter(adapter);
	}

	/**
	 * Fills the detail section from one entry; bag fee and seating are cleared to empty rather
	 * than filled. The fare reads as currency, a space and total, e.g. "USD" and "250" give "USD
	 * 250", and the route as "departure to arrival".
	 */
	@SuppressWarnings("deprecation")
	private void setHeaderandSectionDetail(Information information) {

		tvCountPassengers.setText(information.getAvlstatus() + " seats left");
		tvTicketFare.setText(airline.getmFlightBean().getCurrency()+" "+information.getmPriceTotal());
		txtAirlineBagFee.setText("");
		txtAirlineCarrier.setText(information.getmAirlineName());
		txtAirlineClass.setText(information.getmClass()+" ("+information.getmClassCode()+")");
		txtAirlineDistance.setText(information.getmFlighyingTime());
		txtAirlinePlane.setText(information.getmAirline()+" "+information.getmFlightnumber());
		txtAirlineRoute.setText(information.getmDepartureAirport()+" to "+information.getmArrivalAirport());
		txtAirlineSeating.setText("");
	}
}
