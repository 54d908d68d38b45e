/*
 * Hosts a ViewPager of itinerary pages, one FlightDetailAirlineFragment per inner list in
 * _mInformations. It also builds the host header from the search request. On view creation it
 * reads the source and destination cities from airline, then finds the request pair named
 * searchingData and parses its dates and airport codes. It sends the traveller name, route and
 * date range to the host. The adapter is attached in a posted task that also picks the starting
 * page. The Next button hands the full list and the inner list of the page shown to the host's
 * displayView.
 */
package com.alrolia.airlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.airlines.SearchedFlightBean.Information;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FlightDetailPagerFragment extends Fragment implements View.OnClickListener{

	ViewPager vpFlightDetails;
	ItineraryPagerAdapter adapter;
	private FlightsMainView instance;
	private CallersAirlines airline;
	/**
	 * Outer index is the page; each inner list is the set of entries one page shows.
	 */
	public ArrayList<ArrayList<Information>> _mInformations;
	private int currentPagerPosition;
	/** Used when the system re-creates the pager; it then shows no pages. */
	public FlightDetailPagerFragment() {
	}

	/**
	 * instance is taken from the second FlightsMainView argument; position is the page to show
	 * first.
	 */
	public FlightDetailPagerFragment(FlightsMainView flightsMainView,
			FlightsMainView instance, CallersAirlines airline,
			ArrayList<ArrayList<Information>> informations, int position) {
		this.instance = instance;
		this.airline = airline;
		this._mInformations = informations;
		this.currentPagerPosition = position;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_flight_details_pager, container, false);
		return v;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Button btnNext = (Button) view.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		
		try {
			String mSourceCountry = "";
			String mDestinationCountry = "";
			// The inner try keeps a missing bean or city from stopping the header. In that case
			// the city parts stay empty strings.
			try {

				Airports sourceBean = airline.get_sourceBean();
				Airports destinationBean = airline.get_destinationBean();

				// equalsIgnoreCase("") is true only for the empty string, so a city of spaces
				// passes this check and trims to empty.
				if (sourceBean != null && !sourceBean.getCity().equalsIgnoreCase(""))
					mSourceCountry = sourceBean.getCity().trim();
				if (destinationBean != null
						&& !destinationBean.getCity().equalsIgnoreCase(""))
					mDestinationCountry = destinationBean.getCity().trim();

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<NameValuePair> mList = airline.getmList();
			// Each pair named searchingData updates the header. Its value must be a JSON array
			// whose first object has fromDate, fromDestination, toDate and toDestination.
			// Otherwise the JSON exception reaches the outer catch and the header is left
			// unchanged.
			for (NameValuePair nvPair : mList) {
				if (nvPair.getName().equals("searchingData")) {
					
					JSONArray mJsonObject = new JSONArray(nvPair.getValue()
							.toString());
					JSONObject obj = mJsonObject.getJSONObject(0);

					String fromDate = obj.getString("fromDate");
					String fromDestination = obj.getString("fromDestination");
					String toDate = obj.getString("toDate");
					String toDestination = obj.getString("toDestination");

					// E.g. cities "Paris" and "Rome" with codes CDG and FCO give "Paris (CDG)  -
					// Rome (FCO) ", with two spaces before the dash. The dates read as "fromDate -
					// toDate". GlobalData.loginData must be set, or this throws into the catch.
					instance.setFlightDetailHeader(GlobalData.loginData.getFirstName() + " "+ GlobalData.loginData.getLastName(),
							mSourceCountry + " (" + fromDestination + ") "
									+ " - " + mDestinationCountry + " ("+toDestination+") ", fromDate+" - "+toDate, null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		vpFlightDetails = (ViewPager) view.findViewById(R.id.vpFlightDetails);
		// With no list, no adapter is created and the pager shows no pages.
		if (_mInformations != null) {
			// Page fragments are added through this fragment's own fragment manager, not a child
			// manager.
			adapter = new ItineraryPagerAdapter(instance,
					getFragmentManager());
			// This support library's ViewPager adds its pages as soon as it gets an adapter, through
			// the fragment manager still adding this fragment, so the adapter waits until that ends.
			vpFlightDetails.post(new Runnable() {
				public void run() {
					vpFlightDetails.setAdapter(adapter);
					// The pager ignores setCurrentItem while it has no adapter or pages, so the
					// starting page is chosen here, right after the adapter is set.
					vpFlightDetails.setCurrentItem(currentPagerPosition);
				}
			});
		}
		vpFlightDetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			public void onPageSelected(int arg0) {
				
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		int currentPage = currentPagerPosition;
		Log.d("PagerSetPosition", currentPage+"");
		vpFlightDetails.setCurrentItem(currentPage);
	}
	
	
	class ItineraryPagerAdapter extends FragmentStatePagerAdapter {

		private FragmentManager fm;
		private FlightsMainView context;
		private float scale;

		@SuppressWarnings("deprecation")
		public ItineraryPagerAdapter(FlightsMainView context, FragmentManager fm) {

			super(fm);
			this.fm = fm;
			this.context = context;
		}

		/**
		 * The page fragment is removed in its own transaction through its own manager. The base
		 * class then does its own bookkeeping for that position.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			FragmentManager manager = ((Fragment) object).getFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove((Fragment) object);
			trans.commit();

			super.destroyItem(container, position, object);
		}

		/**
		 * Each page gets the inner list at its index. Every page receives the same
		 * currentPagerPosition, the pager's starting page, not its own index.
		 */
		@Override
		public Fragment getItem(int position) {

			ArrayList<Information> info = _mInformations.get(position);
			return new FlightDetailAirlineFragment(instance, airline, info, currentPagerPosition);
		}

		/**
		 * Page count is the outer list size, read each time the pager asks.
		 */
		@Override
		public int getCount() {
			Log.d("Pager Count", ""+_mInformations.size());
			return _mInformations.size();
		}
	}
	

	/**
	 * Next passes screen number 4, the full list and the inner list under the pager's current item
	 * to the host. The -1, null and 0 are passed through unchanged.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			
    		if(airline != null && _mInformations != null){
        		instance.displayView(4, null, _mInformations, _mInformations.get(vpFlightDetails.getCurrentItem()), -1, null, 0);
    		}
        
			break;

		default:
			break;
		}
		
	}
}
