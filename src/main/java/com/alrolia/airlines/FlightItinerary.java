/*
 * Shows a booked itinerary: a header with traveller name, route, dates and link status, the user's
 * picture, a list of flight entries and a detail section. onCreate reads the entries, a header
 * bean, the PNR and two integer flags from the launching Intent. init then binds the views, fills
 * the header from the bean and the section from the first entry, and wires the list and the Next
 * button. Its own setFlightDetailHeader writes only the non-null parts, so a status-only call
 * leaves name, route and dates in place. Next opens the payment success screen only when
 * from_flight_detail was 0.
 */
package com.alrolia.airlines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.airlines.SearchedFlightBean.Information;
import com.alrolia.helper.ImageLoaderFull;

import java.util.ArrayList;

public class FlightItinerary extends Activity {
	
	/**
	 * Entries shown in the list; null when the list_informations extra is absent.
	 */
	private ArrayList<Information> _mInformations;
	/**
	 * Supplies cities, dates, airport codes and the currency; the fare text needs it.
	 */
	private FlightDetailHeaderBean airline;
	private TextView tvCountPassengers, tvTicketFare, txtAirlineRoute, txtAirlineCarrier, 
			txtAirlineClass, txtAirlinePlane, txtAirlineBagFee, txtAirlineDistance, txtAirlineSeating,
			tvFlightApplicant, tvFlightSourceDestination, tvFlightToFromDate, tvFlightLinkStatus, tvFlightName;
	private FlightsMainView instance;
	private TextView tvPnrStatus;
	ListView lvFlightDetails;
	FlightDetailListAdapter adapter;
	private ImageView imgViewUser;
	private Button btnNextItinerary;

	String fromDestination, fromDate;
	String toDestination, toDate;
	private ArrayList<ArrayList<Information>> mInformations;
	String pnrStatus;
	int fromFlightDetail;
	int pagerClickedPostion;
	
	public FlightItinerary() {
		
	}
	/**
	 * Each extra is read only when present, so a missing one leaves its field null. The list casts
	 * check only that the value is an ArrayList, not the type of its elements.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_itinerary);
		if(getIntent().getSerializableExtra("list_informations") != null) {
			_mInformations = (ArrayList<Information>)getIntent().getSerializableExtra("list_informations");
		}
		if(getIntent().getSerializableExtra("airline") != null) {
			airline = (FlightDetailHeaderBean)getIntent().getSerializableExtra("airline");
		}
		if(getIntent().getStringExtra("pnr_status") != null) {
			pnrStatus = getIntent().getStringExtra("pnr_status");
		}
		if(getIntent().getSerializableExtra("list_list_informations") != null) {
			mInformations = (ArrayList<ArrayList<Information>>)getIntent().getSerializableExtra("list_list_informations");
		}
		// Defaults to -1 when absent, which the Next button treats as "do nothing".
		fromFlightDetail = getIntent().getIntExtra("from_flight_detail", -1);
		pagerClickedPostion = getIntent().getIntExtra("pager_clicked_position", -1);
		init();
	}
	private void init() {
		
		tvCountPassengers = (TextView) findViewById(R.id.tvCountPassengers);
		tvTicketFare = (TextView) findViewById(R.id.tvTicketFare);
		tvPnrStatus = (TextView) findViewById(R.id.tvPNRStatus);
		// String concatenation turns a missing pnr_status into "PNR #: null".
		tvPnrStatus.setText("PNR #: "+pnrStatus);
		
		lvFlightDetails = (ListView) findViewById(R.id.lvFlightDetails);
		
		txtAirlineRoute = (TextView) findViewById(R.id.txtAirlineRoute);
		txtAirlineCarrier = (TextView) findViewById(R.id.txtAirlineCarrier);
		txtAirlineClass = (TextView) findViewById(R.id.txtAirlineClass);
		txtAirlinePlane = (TextView) findViewById(R.id.txtAirlinePlane);
		txtAirlineBagFee = (TextView) findViewById(R.id.txtAirlineBagFee);
		txtAirlineDistance = (TextView) findViewById(R.id.txtAirlineDistance);
		txtAirlineSeating = (TextView) findViewById(R.id.txtAirlineSeating);
		
		tvFlightApplicant = (TextView) findViewById(R.id.tvFlightApplicant);
		tvFlightSourceDestination = (TextView) findViewById(R.id.tvFlightSourceDestination);
		tvFlightToFromDate = (TextView) findViewById(R.id.tvFlightToFromDate);
		tvFlightLinkStatus = (TextView) findViewById(R.id.tvFlightLinkStatus);
		tvFlightName = (TextView) findViewById(R.id.tvFlightName);
		btnNextItinerary = (Button) findViewById(R.id.btnNextItinerary);
		
		try {
			String mSourceCountry = "";
			String mDestinationCountry = "";
			try {

				// With no bean, both city checks are skipped, but the getFormDate call below
				// throws into the catch, so the header keeps the layout's text.
				if (airline != null && !airline.getSourceCountry().equalsIgnoreCase(""))
					mSourceCountry = airline.getSourceCountry().trim();
				if (airline != null
						&& !airline.getDestinationCountry().equalsIgnoreCase(""))
					mDestinationCountry = airline.getDestinationCountry().trim();

				fromDate = airline.getFormDate();
				toDate = airline.getToDate();
				fromDestination = airline.getFromDestination();
				toDestination = airline.getToDestination();
				// Same format as the pager's header, e.g. "Paris (CDG)  - Rome (FCO) " and
				// "fromDate - toDate".
				setFlightDetailHeader(GlobalData.loginData.getFirstName() + " "+ GlobalData.loginData.getLastName(),
						mSourceCountry + " (" + fromDestination + ") "
								+ " - " + mDestinationCountry + " ("+toDestination+") ", fromDate+" - "+toDate, null);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		imgViewUser = (ImageView) findViewById(R.id.ivTravelServiceMenuUser);
		
		// A drawable already held in GlobalData is used first. Otherwise the thumbnail URL, if
		// any, is loaded by ImageLoaderFull, given a new ProgressBar that init does not add to the
		// layout.
		if (GlobalData.UserImg != null) {
			imgViewUser.setImageDrawable(GlobalData.UserImg);
		} else if (GlobalData.loginData.getThumbnailUrl() != null) {
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(this);
			ProgressBar bar = new ProgressBar(this);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgViewUser);
		}
		
		// A null or empty list skips binding, so adapter stays null; get(0) depends on this size
		// check.
		if (_mInformations != null && _mInformations.size() > 0) {
			setInformation(_mInformations);
			// Two or more flight details give "Connected", one gives "Direct"; the null arguments
			// leave the other header parts as they were.
			setFlightDetailHeader(null, null, null, _mInformations
					.get(0).getFlightdetails().size() > 1 ? "Connected":"Direct");
			setHeaderandSectionDetail(_mInformations.get(0));
		}

		lvFlightDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row selected before the section and status are refilled from
				// the same entry.
				view.setSelected(true);
				setHeaderandSectionDetail(adapter.getItem(position));
				setFlightDetailHeader(null, null, null, adapter.getItem(position)
						.getFlightdetails().size() > 1 ? "Connected":"Direct");
			}
		});
		
		btnNextItinerary.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only 0 opens FlightPaymentSuccess, sliding in from the right. Any other value,
				// including the default -1, makes the tap do nothing.
				if(fromFlightDetail == 0){
					Intent intent = new Intent(FlightItinerary.this, FlightPaymentSuccess.class);	
					startActivity(intent);
					overridePendingTransition(R.anim.enter_from_right, 
							R.anim.exit_to_left);
				}
				
			}
		});
	}
	
	private void setInformation(ArrayList<Information> informations) {
		adapter = new FlightDetailListAdapter(this, R.layout.row_flight_details_listing, informations);
		lvFlightDetails.setAdapter(adapter);
	}
	
	/**
	 * Same section fill as the fragment's, plus tvFlightName; the fare reads the currency from the
	 * header bean, so a null bean makes this call throw.
	 */
	@SuppressWarnings("deprecation")
	private void setHeaderandSectionDetail(Information information) {

		tvCountPassengers.setText(information.getAvlstatus() + " seats left");
		tvTicketFare.setText(airline.getCurrency()+" "+information.getmPriceTotal());
		txtAirlineBagFee.setText("");
		txtAirlineCarrier.setText(information.getmAirlineName());
		txtAirlineClass.setText(information.getmClass()+" ("+information.getmClassCode()+")");
		txtAirlineDistance.setText(information.getmFlighyingTime());
		txtAirlinePlane.setText(information.getmAirline()+" "+information.getmFlightnumber());
		txtAirlineRoute.setText(information.getmDepartureAirport()+" to "+information.getmArrivalAirport());
		tvFlightName.setText(information.getmAirlineName());
		txtAirlineSeating.setText("");
	}
	/**
	 * Each part is written only when non-null, so callers update just the parts they pass.
	 */
	private void setFlightDetailHeader(String applicant_name,
			String source_destination, String tofromdate, String link_status) {
		
		if (applicant_name != null)
			this.tvFlightApplicant.setText(applicant_name);
		if (source_destination != null)
			this.tvFlightSourceDestination.setText(source_destination);
		if (tofromdate != null)
			this.tvFlightToFromDate.setText(tofromdate);
		if (link_status != null)
			this.tvFlightLinkStatus.setText(link_status);
	}
}
