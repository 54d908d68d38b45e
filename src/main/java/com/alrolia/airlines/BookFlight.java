/*
 * Runs the flight search form. The user picks a trip type (one way, round trip or multicity),
 * origin and destination countries and airports, dates and family members, and the checked inputs
 * are packed into name-value post data on a CallersAirlines object that goes to the host
 * activity's displayView. Each country pick calls CallersAirlines.selectCountry and then an
 * airports request, whose answer comes back through setAirportBean. A side marker stored with
 * setisFrom before each picker opens tells setAirportBean and onDateSet which views and row bean
 * to fill. The tab lives in default SharedPreferences, and the single-trip airports live in public
 * statics so setDefault can restore them. Relatives load through serviceCaller, which then chains
 * serviceCallerAirportType.
 */
package com.alrolia.airlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.airlines.CallersAirlines.CallbackAirpotListener;
import com.alrolia.airlines.CallersAirlines.CountryInterface;
import com.alrolia.db.DataBaseSource;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CountryBean;
import com.alrolia.model.RegNalFamily;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.slidemenu.SlideMenu;
import com.alrolia.utilities.SweetAlertDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookFlight extends Fragment implements OnClickListener, OnDateSetListener{

	/**
	 * Set by the constructor, or after re-creation from the host activity in onViewCreated.
	 * Preferences, toasts and database access all go through it, so it must be set before the
	 * first getSelectedTab call.
	 */
	private Context mContext;
	/**
	 * Host activity. Its displayView opens the next screen, and its fragment manager shows every
	 * date picker.
	 */
	private FlightsMainView instance;
	/**
	 * Holds the chosen source and destination airports, the side marker, the post data and the
	 * filter results. The same object is handed to displayView when a search starts.
	 */
	private CallersAirlines airlines;
	private ListView lVBookFlight;
	private ListView lVBookFlightMulticity;
	private LinearLayout linearLayoutBookFlightSegments;

	/*
	 * Country Left views & tabs selectors views
	 */
	private LinearLayout linearLayoutIdLeft,linearLayoutIdRight,linearLayoutReturnDate;
	private ImageView imageViewCountryCodeLeft,imageViewCountryCodeRight;
	private TextView textViewCountryCodeLeft,textViewCountryCodeRight,textViewAirportNameLeft,textViewAirportNameRight,textViewDateFromCountry,textViewDateToCountry;

	/**
	 * The relatives shown in whichever list is active. The adapter's tap handler flips their
	 * isChecked flags in place, and getRelativeList reads those flags when a search starts.
	 */
	private ArrayList<RegNalFamily> families;
	
	/**
	 * Because these are public statics they outlive any one fragment instance, which is what lets
	 * setDefault refill the one-way and round-trip fields after the views are rebuilt. fromCountry
	 * and toCountry hold the three-letter code from a country pick, the name and code pairs come
	 * from setAirportBean, and resetFields empties all eight.
	 */
	public static String toCountry ="" ,fromCountry = "",
			fromAirportName = "",toAirportName = "",toDate = "",fromDate = "",fromCode = "",toCode = "";
	private LinearLayout linearLayoutOneWayId,linearLayoutReturnTripId,linearLayoutMultiCityId;

	/**
	 * Opened by serviceCaller. The relatives handler cancels it when the response arrives, and the
	 * chained airport type handler cancels it again.
	 */
	private SweetAlertDialog pDialog;

	/*
	 * Multicity views
	 */
	LinearLayout linearLayoutMulticityIdLeftFixed,linearLayoutMulticityIdMiddleFixed,linearLayoutMulticityDepDateRight,
		linearLayoutMulticityIdLeftFixedRow1,linearLayoutMulticityIdMiddleFixedRow1,linearLayoutMulticityDepDateRightRow1;
	FrameLayout frameLayoutMulticityIdLeftFixed,frameLayoutMulticityIdMiddleFixed,frameLayoutMulticityIdLeftFixedRow1,frameLayoutMulticityIdMiddleFixedRow1;
	private ImageView imageViewCCMultiLeft,imageViewCCMultiRight,imageViewCCMultiLeftRow1,imageViewCCMultiRightRow1;
	private TextView textViewCCLeftMulti,textViewCCMultiRight,textViewDateFromCountryMulti,
	textViewAirportNameLeftMulti,textViewAirportNameRightMulti,textViewCCLeftMultiRow1,textViewCCMultiRightRow1,textViewDateFromCountryMultiRow1,
	textViewAirportNameLeftMultiRow1,textViewAirportNameRightMultiRow1;
	
	TextView tvSelectOrigin,tvSelectOriginRow1,tvSelectDestination,tvSelectDestinationRow1;
	private LinearLayout linearLayoutSelectOrigin,linearLayoutSelectDestination;
	
	private ViewGroup headerMultiCity;
	private LinearLayout layoutContainerMulti;
	private ImageButton imgButtonAddField;
	private LinearLayout linearLayoutBookMulticity;
	/**
	 * This is the number of rows added below the fixed header rows. The add button raises it, and
	 * it drops again when the row is not added or after the remove animation ends.
	 */
	int count = 0;
	MulticityBean tempMultiBean= new MulticityBean();
	/**
	 * Backs the header's Row1 views. It is the first leg of a multicity search and key 0 in
	 * mapViewHeaderElements.
	 */
	MulticityBean beanMultiFirstRow;
	/**
	 * Backs the header views without the Row1 suffix. It is the second leg and key 1, and its
	 * origin is copied from the first leg's destination airport.
	 */
	MulticityBean beanMultiSecondRow;
	/**
	 * Backs the one added row, the third leg and key 2. removeListItem swaps in a fresh bean, so a
	 * removed row leaves no values behind.
	 */
	MulticityBean beanMultiCityThirdRow;
	/**
	 * Rebuilt on each multicity proceed, and it holds only the rows whose four fields are all
	 * filled.
	 */
	HashMap<Integer, MulticityBean> mapViewHeaderElements;
	/**
	 * This keeps serviceCaller from starting a second relatives request while one is pending. It
	 * is cleared in onGetResult, or at once when the device is offline.
	 */
	boolean isStarted = false;
	/**
	 * getSelectedTab returns this when no tab has been stored yet, so a first visit goes to case 2
	 * of setSelected.
	 */
	public static final String DEFAULT_BOOK_TAB = "2";
	
	/** Used when the system re-creates the screen; it then builds the form and loads the family. */
	public BookFlight() {
	}

	/**
	 * The airline argument is not kept. The fragment works with the CallersAirlines created here
	 * (the no-argument constructor leaves it null), and mContext is the flightsMainView activity.
	 */
	public BookFlight(FlightsMainView flightsMainView, FlightsMainView instance,CallersAirlines airline) {
		this.mContext = flightsMainView;
		this.instance = instance;  	
		airlines = new CallersAirlines();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.book_flight_layout, container, false);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// After a system re-creation, instance and mContext are null, so both are taken from the
		// host activity. The cast needs that host to be a FlightsMainView.
		if (instance == null) {
			instance = (FlightsMainView) getActivity();
			mContext = instance;
		}
		
		// The stored country count table is emptied on every view creation.
		// serviceCallerAirportType refills it after the relatives list loads, or at once when the
		// list is cached. A failure here is only logged.
		try{
			DataBaseSource baseSource = new DataBaseSource(mContext);
			baseSource.deleteTableCount();
		}catch(Exception e){
			e.printStackTrace();
		}
		// The three row beans are new on each view creation, so multicity entries do not survive a
		// rebuilt view, unlike the static single-trip fields.
		mapViewHeaderElements = new HashMap<Integer, MulticityBean>();
		beanMultiFirstRow = new MulticityBean();
		beanMultiSecondRow = new MulticityBean();
		beanMultiCityThirdRow = new MulticityBean();
		Button proceedButton = (Button) v.findViewById(R.id.mProceedButton);
		proceedButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The multicity path is chosen by whether the multicity panel is visible. The
				// stored tab is written again so that the post data builder sees a non-blank tab.
				if(linearLayoutBookMulticity.getVisibility() == View.VISIBLE){
					
				try{
					
					setSelectedTab(getString(R.string.multicityCode));
					mapViewHeaderElements.clear();
					// A row counts as complete only when all four fields are non-empty. The date
					// pickers fill the return date with N/A, so that test only shows a departure
					// date was picked. An incomplete first or second row shows its toast, but the
					// checks below still run.
					if((beanMultiFirstRow.getReturnDate().length() > 0) &&
							(beanMultiFirstRow.getDepartureDate().length() > 0) &&
							(beanMultiFirstRow.getSourceCountryCode().length() > 0) &&
							(beanMultiFirstRow.getDestinationCountryCode().length() > 0)){
								mapViewHeaderElements.put(0, beanMultiFirstRow);
							}
							else{
								FunctionHelper.showToast("Please fill first row completly", mContext);
							}
							
							if((beanMultiSecondRow.getReturnDate().length() > 0) &&
							(beanMultiSecondRow.getDepartureDate().length() > 0) &&
							(beanMultiSecondRow.getSourceCountryCode().length() > 0) &&
							(beanMultiSecondRow.getDestinationCountryCode().length() > 0)){
								mapViewHeaderElements.put(1, beanMultiSecondRow);
							}
							else{
								FunctionHelper.showToast("Please fill Second row completly", mContext);
							}
							
							// With the third row complete, all three legs are read back by key.
							// Example: three complete rows give a stop array of three objects in
							// row order, each with fromDestination, toDestination and fromDate,
							// and with toDate repeating the departure date.
							if((beanMultiCityThirdRow.getReturnDate().length() > 0) &&
							(beanMultiCityThirdRow.getDepartureDate().length() > 0) &&
							(beanMultiCityThirdRow.getSourceCountryCode().length() > 0) &&
							(beanMultiCityThirdRow.getDestinationCountryCode().length() > 0)){
								mapViewHeaderElements.put(2, beanMultiCityThirdRow);
								
								MulticityBean beanFirstStop = mapViewHeaderElements.get(0);
								MulticityBean beanSecondStop = mapViewHeaderElements.get(1);
								MulticityBean beanThirdStop = mapViewHeaderElements.get(2);
								
								JSONArray flightStopArray = new JSONArray();
								JSONObject objectFirstStop = new JSONObject();
								JSONObject objectSecondStop = new JSONObject();
								JSONObject objectThirdStop = new JSONObject();

								// putOpt leaves a key out when its value is null, so a missing
								// field is simply absent from the stop object.
								objectFirstStop.putOpt("fromDate", beanFirstStop.getDepartureDate());
								objectFirstStop.putOpt("toDestination", beanFirstStop.getDestinationCountryCode());
								objectFirstStop.putOpt("fromDestination", beanFirstStop.getSourceCountryCode());
								objectFirstStop.putOpt("toDate", beanFirstStop.getDepartureDate());
								flightStopArray.put(objectFirstStop);
								
								objectSecondStop.putOpt("fromDate", beanSecondStop.getDepartureDate());
								objectSecondStop.putOpt("toDestination", beanSecondStop.getDestinationCountryCode());
								objectSecondStop.putOpt("fromDestination", beanSecondStop.getSourceCountryCode());
								objectSecondStop.putOpt("toDate", beanSecondStop.getDepartureDate());
								flightStopArray.put(objectSecondStop);
								
								objectThirdStop.putOpt("fromDate", beanThirdStop.getDepartureDate());
								objectThirdStop.putOpt("toDestination", beanThirdStop.getDestinationCountryCode());
								objectThirdStop.putOpt("fromDestination", beanThirdStop.getSourceCountryCode());
								objectThirdStop.putOpt("toDate", beanThirdStop.getDepartureDate());
								flightStopArray.put(objectThirdStop);
								
								try {
									// If building the post data throws a JSONException, it is only
									// printed, and the search still goes on to displayView below.
									airlines.setAirlinePostData(getAirlineMulitcityPostData(flightStopArray));
								} catch (JSONException e) {
									
									e.printStackTrace();
								}	
								// Hands airlines, which now carries the post data, to the host's
								// displayView with index 1.
								instance.displayView(1, airlines,null,null,-1,null,-1);
								Log.d("This is the selected Array", getAirlineMulitcityPostData(flightStopArray).toString());
							}
							else
							{	if(mapViewHeaderElements.size() == 2)
								{
									
									MulticityBean beanFirstStop = mapViewHeaderElements.get(0);
									MulticityBean beanSecondStop = mapViewHeaderElements.get(1);
									JSONArray flightStopArray = new JSONArray();
									JSONObject objectFirstStop = new JSONObject();
									objectFirstStop.putOpt("fromDate", beanFirstStop.getDepartureDate());
									objectFirstStop.putOpt("toDestination", beanFirstStop.getDestinationCountryCode());
									objectFirstStop.putOpt("fromDestination", beanFirstStop.getSourceCountryCode());
									// Unlike the three-leg path, toDate here takes the row's
									// return date, which the date pickers set to N/A.
									objectFirstStop.putOpt("toDate", beanFirstStop.getReturnDate());
									flightStopArray.put(objectFirstStop);
									
									JSONObject objectSecondStop = new JSONObject();
									objectSecondStop.putOpt("fromDate", beanSecondStop.getDepartureDate());
									objectSecondStop.putOpt("toDestination", beanSecondStop.getDestinationCountryCode());
									objectSecondStop.putOpt("fromDestination", beanSecondStop.getSourceCountryCode());
									objectSecondStop.putOpt("toDate", beanSecondStop.getReturnDate());
									flightStopArray.put(objectSecondStop);
									
									try {
										airlines.setAirlinePostData(getAirlineMulitcityPostData(flightStopArray));
									} catch (JSONException e) {
										
										e.printStackTrace();
									}	
									
									instance.displayView(1, airlines,null,null,-1,null,-1);
									Log.d("This is the selected Array", getAirlineMulitcityPostData(flightStopArray).toString());
								}
								else{
									FunctionHelper.showToast("Please fill Second row completly", mContext);	
								}
								
							}
							
						
						
					}
				catch(Exception ex){
					// Any exception in this path is printed and the click ends.
					ex.printStackTrace();
				}
					
			}
			else{
				// The inner || is true whenever the airport name view exists, so the test comes
				// down to the left airport name text being non-blank. A country code with no
				// airport does not pass.
				if(textViewCountryCodeLeft != null && 
						(!textViewCountryCodeLeft.getText().toString().equalsIgnoreCase("") ||
								textViewAirportNameLeft != null) &&
						!textViewAirportNameLeft.getText().toString().trim().equalsIgnoreCase(""))
				{
					// The destination follows the same rule: the right airport name must be
					// non-blank.
					if(textViewCountryCodeRight != null &&
							(!textViewCountryCodeRight.getText().toString().equalsIgnoreCase("") ||
									textViewAirportNameRight != null) &&
							!textViewAirportNameRight.getText().toString().trim().equalsIgnoreCase(""))
					{
			 			if(textViewDateFromCountry != null &&
								!textViewDateFromCountry.getText().toString().trim().equalsIgnoreCase(""))
								{
									// getRelativeList returns null on failure and an empty list
									// when nobody is checked, and both cases ask for a family
									// member. Each call also refreshes the main applicant id on
									// airlines.
									if(getRelativeList() != null &&
											getRelativeList().size() != 0)
									{
										// Every tab except one way needs a non-blank return date
										// before the date comparison.
										if(getSelectedTab().equalsIgnoreCase(getString(R.string.onewayCode)) ||
												(textViewDateToCountry != null &&
												!textViewDateToCountry.getText().toString().trim().equalsIgnoreCase("")))
										{
											// && binds tighter than ||, so one way passes without
											// the date comparison. Other tabs need
											// checkValidDateFromTo to return false and a non-blank
											// return date.
											if(!checkValidDateFromTo() && 
													(textViewDateToCountry != null && !textViewDateToCountry.getText().toString().trim().equalsIgnoreCase("")) ||  getSelectedTab().equalsIgnoreCase(getString(R.string.onewayCode))
													)
							 				{
												 
												// getAirlinePostData returns null as soon as any
												// part is missing, such as the session id, so null
												// here means the request could not be built.
												if(getAirlinePostData() != null)
												{
													try {
														airlines.setAirlinePostData(getAirlinePostData());
													} catch (JSONException e) {
														
														e.printStackTrace();
													}
													instance.displayView(1, airlines,null,null,-1,null,-1);
												}
												else
												{
														FunctionHelper.showToast("Please select Origin , Destination, Family members , Departure Date.", mContext);
												}
												
							 				}
							 				else
							 				{
							 					FunctionHelper.showToast("Please select Return Date after Departure Date.", mContext);
							 				}
											
										}
										else
										{
										
												FunctionHelper.showToast("Please select Return Date.", mContext);
											
										}
									}	
									else
									{
										FunctionHelper.showToast("Please select any Family member.", mContext);
									}
									
								}
							else
							{
								FunctionHelper.showToast("Please select Departure Date.", mContext);
							}
						}
						else
						{
						
							FunctionHelper.showToast("Please select Destination", mContext);		
						
						}
											
				}
				else{
					
					FunctionHelper.showToast("Please select Origin", mContext);
				}
				
			}
			}

			// Both dates are shown as dd-MMM-yyyy and are reformatted to yyyy-MM-dd for
			// FunctionHelper.DateCompare. A true result marks the pair invalid. A blank or
			// unparsable date throws inside the try, and the method then returns false.
			private boolean checkValidDateFromTo()
			{
				boolean isInvalid = false;
				// Uses the default locale, as does the format in onDateSet that wrote these texts,
				// so the month abbreviations parse back.
				SimpleDateFormat dt = new SimpleDateFormat("dd-MMM-yyyy");
				
				String fromDate = textViewDateFromCountry.getText().toString().trim();
				String toDate = textViewDateToCountry.getText().toString().trim();
						
				try 
				{
					SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
					Date dateFrom = dt.parse(fromDate);
					Date dateTo = dt.parse(toDate);
					 
					String dateFrom_ = dt1.format(dateFrom);
					String dateTo_ = dt1.format(dateTo);
					
					if(FunctionHelper.DateCompare(dateFrom_, dateTo_))
					{
						isInvalid = true;
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				return isInvalid;
			}
		});
		
		Button mFilterButton = (Button) v.findViewById(R.id.mFilterButton);
		mFilterButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			try{
				
				// Filters that airlines has already fetched are shown at once. Otherwise
				// serviceCallerFilters requests them and is given this fragment.
				if((airlines.getmAirlineFiltersBean() != null && airlines.getmAirlineFiltersBean().getmAirlineFilters() != null)){
						airlines.showAirlineFiltersDialog(mContext,airlines.getmAirlineFiltersBean().getmAirlineFilters());
				}
				else
				{
					 airlines.serviceCallerFilters(mContext, BookFlight.this);	
				}
				
			
			}catch(Exception e){
				e.printStackTrace();
			}
				
			}
		});
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);		
		// The multicity header is inflated on each view creation, and its child views are looked
		// up from it below. setSelected case 3 attaches it to lVBookFlightMulticity.
		headerMultiCity = (ViewGroup) inflater.inflate(R.layout.header_multicity_view, (ViewGroup)lVBookFlight, false);
		imgButtonAddField = (ImageButton) headerMultiCity.findViewById(R.id.imgButtonAddField);
		imgButtonAddField.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At most one row can be added to the two fixed header rows. The added row
				// writes into beanMultiCityThirdRow.
				if(count < 1)
				{
					
					Log.d("This is the count on addition", ""+count);
					count = count +1;
					
					// The new count becomes the row's tag.
					addSlidmenuItems(count);
				}
				else{
					FunctionHelper.showToast("Flight's stops cannot exceed three fields.", mContext);
				}
			}
		});
		
		// These header views without the Row1 suffix belong to the second leg and
		// beanMultiSecondRow.
		textViewCCLeftMulti = (TextView) headerMultiCity.findViewById(R.id.textViewCCLeftMulti);
		textViewCCMultiRight = (TextView)  headerMultiCity.findViewById(R.id.textViewCCMultiRight);
		textViewDateFromCountryMulti = (TextView)  headerMultiCity.findViewById(R.id.textViewDateFromCountryMulti);
		textViewAirportNameLeftMulti = (TextView)  headerMultiCity.findViewById(R.id.textViewAirportNameLeftMulti);
		textViewAirportNameRightMulti = (TextView)  headerMultiCity.findViewById(R.id.textViewAirportNameRightMulti);
		imageViewCCMultiLeft = (ImageView)  headerMultiCity.findViewById(R.id.imageViewCCMultiLeft);
		imageViewCCMultiRight =(ImageView)   headerMultiCity.findViewById(R.id.imageViewCCMultiRight);
		
		linearLayoutOneWayId = (LinearLayout) v.findViewById(R.id.linearLayoutOneWayId);
		linearLayoutReturnTripId = (LinearLayout) v.findViewById(R.id.linearLayoutReturnTripId);
		linearLayoutMultiCityId= (LinearLayout) v.findViewById(R.id.linearLayoutMultiCityId);
		
		linearLayoutBookMulticity = (LinearLayout) v.findViewById(R.id.linearLayoutBookMulticity);
		linearLayoutBookFlightSegments = (LinearLayout) v.findViewById(R.id.linearLayoutBookFlightSegments);
		
		layoutContainerMulti= (LinearLayout) headerMultiCity.findViewById(R.id.layoutContainerMulti);
		linearLayoutIdLeft = (LinearLayout) v.findViewById(R.id.linearLayoutIdLeft);
		linearLayoutIdRight = (LinearLayout) v.findViewById(R.id.linearLayoutIdRight);
		
		imageViewCountryCodeLeft=(ImageView)v.findViewById(R.id.ImageViewCountryCodeLeft);
		imageViewCountryCodeRight=(ImageView)v.findViewById(R.id.ImageViewCountryCodeRight);
		
		textViewCountryCodeLeft=(TextView)v.findViewById(R.id.textViewCountryCodeLeft);
		textViewCountryCodeRight=(TextView)v.findViewById(R.id.textViewCountryCodeRight);
		
		textViewAirportNameLeft= (TextView)v.findViewById(R.id.textViewAirportNameLeft);
		textViewAirportNameRight= (TextView)v.findViewById(R.id.textViewAirportNameRight);
		
		textViewDateFromCountry= (TextView)v.findViewById(R.id.textViewDateFromCountry);
		textViewDateToCountry= (TextView)v.findViewById(R.id.textViewDateToCountry);
		
		linearLayoutReturnDate= (LinearLayout)v.findViewById(R.id.linearLayoutReturnDate);
		LinearLayout linearLayoutDepartureDate= (LinearLayout)v.findViewById(R.id.linearLayoutDepartureDate);
		
		// The single-trip origin, destination and date boxes share this fragment's onClick, which
		// switches on the view id.
		linearLayoutIdLeft.setOnClickListener(this);
		linearLayoutIdRight.setOnClickListener(this);
		
		linearLayoutReturnDate.setOnClickListener(this);
		linearLayoutDepartureDate.setOnClickListener(this);
		
		linearLayoutMulticityIdLeftFixed = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityIdLeftFixed);
		linearLayoutMulticityIdMiddleFixed = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityIdMiddleFixed);
		linearLayoutMulticityDepDateRight = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityDepDateRight);
		frameLayoutMulticityIdLeftFixed = (FrameLayout)headerMultiCity.findViewById(R.id.flMulticityIdLeftFixed);
		frameLayoutMulticityIdMiddleFixed = (FrameLayout)headerMultiCity.findViewById(R.id.flMulticityIdMiddleFixed);
		tvSelectOrigin = (TextView) headerMultiCity.findViewById(R.id.tvSelectOriginLabel);
		tvSelectDestination = (TextView) headerMultiCity.findViewById(R.id.tvSelectDestinationLabel);
		
		// The header's tap targets are the frame layouts around each box. The inner layouts are
		// revealed by the country callbacks after a pick.
		frameLayoutMulticityIdLeftFixed.setOnClickListener(this);
		frameLayoutMulticityIdMiddleFixed.setOnClickListener(this);
		linearLayoutMulticityDepDateRight.setOnClickListener(this);
		
		// Row1 views belong to the first leg and beanMultiFirstRow.
		linearLayoutMulticityIdLeftFixedRow1 = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityIdLeftFixedRow1);
		linearLayoutMulticityIdMiddleFixedRow1 = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityIdMiddleFixedRow1);
		linearLayoutMulticityDepDateRightRow1 = (LinearLayout) headerMultiCity.findViewById(R.id.linearLayoutMulticityDepDateRightRow1);
		frameLayoutMulticityIdLeftFixedRow1 = (FrameLayout)headerMultiCity.findViewById(R.id.flMulticityIdLeftFixedRow1);
		frameLayoutMulticityIdMiddleFixedRow1 = (FrameLayout)headerMultiCity.findViewById(R.id.flMulticityIdMiddleFixedRow1);
		tvSelectOriginRow1 = (TextView) headerMultiCity.findViewById(R.id.tvSelectOriginLabelRow1);
		tvSelectDestinationRow1 = (TextView) headerMultiCity.findViewById(R.id.tvSelectDestinationLabelRow1);
		
		textViewCCLeftMultiRow1 = (TextView) headerMultiCity.findViewById(R.id.textViewCCLeftMultiRow1);
		textViewCCMultiRightRow1 = (TextView)  headerMultiCity.findViewById(R.id.textViewCCMultiRightRow1);
		textViewDateFromCountryMultiRow1 = (TextView)  headerMultiCity.findViewById(R.id.textViewDateFromCountryMultiRow1);
		textViewAirportNameLeftMultiRow1 = (TextView)  headerMultiCity.findViewById(R.id.textViewAirportNameLeftMultiRow1);
		textViewAirportNameRightMultiRow1 = (TextView)  headerMultiCity.findViewById(R.id.textViewAirportNameRightMultiRow1);
		imageViewCCMultiLeftRow1 = (ImageView)  headerMultiCity.findViewById(R.id.imageViewCCMultiLeftRow1);
		imageViewCCMultiRightRow1 =(ImageView)   headerMultiCity.findViewById(R.id.imageViewCCMultiRightRow1);

		frameLayoutMulticityIdLeftFixedRow1.setOnClickListener(this);
		frameLayoutMulticityIdMiddleFixedRow1.setOnClickListener(this);
		linearLayoutMulticityDepDateRightRow1.setOnClickListener(this);
		
		
		lVBookFlight = (ListView)v.findViewById(R.id.lVBookFlight);
		lVBookFlightMulticity = (ListView)v.findViewById(R.id.lVBookFlightMulticity);
		
		// These select boxes show until a country is picked. Their handlers then hide them and
		// show linearLayoutIdLeft or linearLayoutIdRight.
		linearLayoutSelectOrigin = (LinearLayout)v.findViewById(R.id.linearLayoutSelectOrigin);
		linearLayoutSelectDestination = (LinearLayout)v.findViewById(R.id.linearLayoutSelectDestination);
		linearLayoutSelectOrigin.setOnClickListener(this);
		linearLayoutSelectDestination.setOnClickListener(this);
		
		// Refills the single-trip fields from the statics before the tab is applied. setSelected
		// calls setDefault again at its end.
		setDefault();
		// The stored tab string must parse as an int. Values 1, 2 and 3 pick one way, round trip
		// and multicity, and any other value resets the form.
		setSelected(Integer.parseInt(getSelectedTab()));
			
		linearLayoutOneWayId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelected(1);
				
				
				
			}
		});
		
		linearLayoutReturnTripId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelected(2);
				
				
			}
		});
		 linearLayoutMultiCityId.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setSelected(3);
				}
			});
		
		
		try{
				// A family list already in GlobalData is reused without a request. Then only the
				// airport type request is made, unless serviceCaller from setSelected above is
				// still pending, because that request chains it itself.
				if(GlobalData.families.size()>0){
					families = GlobalData.families;
					GetRelativeAdapterFlights relativeAdapter = new GetRelativeAdapterFlights(mContext, 0, families);		
					lVBookFlight.setAdapter(relativeAdapter);
					if(!isStarted)
						serviceCallerAirportType();
				}
				else{
					serviceCaller();
				}
			} catch (Exception e) {
			
			e.printStackTrace();
		}
		 // Applies the tab a second time after the adapters are set. isStarted keeps this from
		 // starting a second relatives request.
		 setSelected(Integer.parseInt(getSelectedTab()));
		
	}
	
/**
 * Writes the tab code to preferences, recolors the three tab buttons and switches between the
 * single-trip and multicity panels, then calls setDefault. runOnUiThread runs its block at once
 * when already on the main thread, so on that thread the view changes are done before setDefault
 * reads the tab.
 */
private void setSelected(int value)
{
	switch(value)
	{
		case 1:
		{	
			setSelectedTab(getString(R.string.onewayCode));
			instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					linearLayoutOneWayId.setBackgroundColor(Color.parseColor("#4B78D1"));
					linearLayoutReturnTripId.setBackgroundColor(Color.parseColor("#3DA7FF"));
					if(linearLayoutReturnDate != null)
					{
						linearLayoutReturnDate.setBackgroundResource(R.drawable.edit_text_diable);
						linearLayoutReturnDate.setVisibility(View.INVISIBLE);		
					}
					
					linearLayoutMultiCityId.setBackgroundColor(Color.parseColor("#3DA7FF"));
					linearLayoutBookMulticity.setVisibility(View.GONE);
					linearLayoutBookFlightSegments.setVisibility(View.VISIBLE);
				}
			});
			
			// Right after view creation the list has not been laid out and has no children, so
			// opening one way then asks serviceCaller for the relatives. isStarted drops the call
			// while one is pending.
			if(lVBookFlight.getChildCount() == 0)
			{
				
				try {
					serviceCaller();
				} catch (Exception e) {
					
					e.printStackTrace();
				}	
			}
			
				
				
			break;
		}
		case 2:
		{
			
			setSelectedTab(getString(R.string.roundtripCode));
			instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					linearLayoutReturnTripId.setBackgroundColor(Color.parseColor("#4B78D1"));	
					linearLayoutOneWayId.setBackgroundColor(Color.parseColor("#3DA7FF"));
					
					if(linearLayoutReturnDate != null)
					{
						
						linearLayoutReturnDate.setBackgroundResource(R.drawable.edit_text);
						linearLayoutReturnDate.setVisibility(View.VISIBLE);
					}
					
					linearLayoutMultiCityId.setBackgroundColor(Color.parseColor("#3DA7FF"));
					linearLayoutBookMulticity.setVisibility(View.GONE);
					linearLayoutBookFlightSegments.setVisibility(View.VISIBLE);
				
				}
			});
			break;
			
		}
		
		case 3:
		{
			setSelectedTab(getString(R.string.multicityCode));
			
			linearLayoutOneWayId.setBackgroundColor(Color.parseColor("#3DA7FF"));
			linearLayoutReturnTripId.setBackgroundColor(Color.parseColor("#3DA7FF"));	
			linearLayoutMultiCityId.setBackgroundColor(Color.parseColor("#4B78D1"));
				
			linearLayoutBookMulticity.setVisibility(View.VISIBLE);
			linearLayoutBookFlightSegments.setVisibility(View.GONE);
			
			// On older platform versions a header can only be added while the list has no adapter,
			// so the adapter is cleared first. The count check adds the header only once.
			if(lVBookFlightMulticity != null && lVBookFlightMulticity.getHeaderViewsCount() == 0){
				
			lVBookFlightMulticity.setAdapter(null);
			lVBookFlightMulticity.addHeaderView(headerMultiCity);	
			
			}
			
			// The same GlobalData list feeds the multicity list, so checks made on either tab are
			// shared.
			if(GlobalData.families.size()>0){
				families = GlobalData.families;
				GetRelativeAdapterFlights relativeAdapter = new GetRelativeAdapterFlights(mContext, 0, families);		
				lVBookFlightMulticity.setAdapter(relativeAdapter);relativeAdapter.notifyDataSetChanged();
			}
			
			else{
				try {
					serviceCaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
		}
		default:
		{
			// An unknown code resets the form to a neutral state: no tab is highlighted and one
			// way is stored as the tab.
			setSelectedTab(getString(R.string.onewayCode));
			resetFields();
			linearLayoutOneWayId.setBackgroundColor(Color.parseColor("#3DA7FF"));
			linearLayoutReturnTripId.setBackgroundColor(Color.parseColor("#3DA7FF"));		
			linearLayoutMultiCityId.setBackgroundColor(Color.parseColor("#3DA7FF"));
			
			if(linearLayoutReturnDate != null)
				linearLayoutReturnDate.setVisibility(View.INVISIBLE);
			break;
		}
			
	}
	setDefault();
}
	/**
	 * Clears the six single-trip text views and the eight static values, so setDefault has nothing
	 * to restore afterwards.
	 */
	private void resetFields()
	{
		 try
		 {
				if(textViewAirportNameLeft != null)
					textViewAirportNameLeft.setText("");
				
				if(textViewCountryCodeLeft != null)
					textViewCountryCodeLeft.setText("");
				
				if(textViewDateFromCountry != null)
					textViewDateFromCountry.setText("");
				
				if(textViewAirportNameRight != null)
					textViewAirportNameRight.setText("");
				
				if(textViewCountryCodeRight != null)
					textViewCountryCodeRight.setText("");
				
				if(textViewDateToCountry != null)
					textViewDateToCountry.setText("");
				
				toCountry ="";
				fromCountry = "";
				fromAirportName = "";
				toAirportName = "";
				toDate = "";
				fromDate = "";
				fromCode = "";
				toCode = "";
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	}

	/**
	 * Handles the single-trip and fixed multicity boxes. Each branch first stores a side marker
	 * through setisFrom. setAirportBean and onDateSet read it back to decide which views and row
	 * bean the next airport or date fills, so the marker must be set before the picker opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayoutSelectOrigin :
			// The callback below asks for the picked country's airports, and the chosen airport
			// comes back through setAirportBean under this source marker.
			airlines.setisFrom(mContext,"source");
			airlines.selectCountry(airlines, mContext, "source",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean,String isFrom) {
					try{
						
						linearLayoutSelectOrigin.setVisibility(View.GONE);
						linearLayoutIdLeft.setVisibility(View.VISIBLE);
						// Keeps the three-letter code, which setDefault later turns back into a
						// two-letter code for the flag.
						fromCountry = bean.iso_3_digit;
						// Flags are looked up by two-letter code, and the nologo image is used
						// when no flag is found.
						Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
					        	if(drawable != null)
					        	{
					        		imageViewCountryCodeLeft.setImageDrawable(drawable);	
					        	}
					        	else
					        	{
					        		imageViewCountryCodeLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
					        	}
					    
					    textViewCountryCodeLeft.setText(bean.iso_3_digit);
					    
					    airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
					    
					}catch(Exception e){
						e.printStackTrace();
						}	
				}
			});
			
			break;
		case R.id.linearLayoutIdLeft :
			// Tapping a filled origin clears its code and airport name first, so the proceed check
			// fails until a new airport arrives.
			textViewCountryCodeLeft.setText("");
			textViewAirportNameLeft.setText("");
			
			airlines.setisFrom(mContext,"source");
			airlines.selectCountry(airlines, mContext, "source",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean,String isFrom) {
					try{
						fromCountry = bean.iso_3_digit;
						Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
					        	if(drawable != null)
					        	{
					        		imageViewCountryCodeLeft.setImageDrawable(drawable);	
					        	}
					        	else
					        	{
					        		imageViewCountryCodeLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
					        	}
					    
					    textViewCountryCodeLeft.setText(bean.iso_3_digit);
					    
					    airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
					    
					}catch(Exception e){
						e.printStackTrace();
						}	
				}
			});
			
			break;
		case R.id.linearLayoutSelectDestination :
			airlines.setisFrom(mContext,"destination");
			airlines.selectCountry(airlines, mContext, "destination",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean, String side) {
					try{
						
							linearLayoutSelectDestination.setVisibility(View.GONE);
							linearLayoutIdRight.setVisibility(View.VISIBLE);
							BookFlight.toCountry = bean.iso_3_digit;
							
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		imageViewCountryCodeRight.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		imageViewCountryCodeRight.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}

				    		textViewCountryCodeRight.setText(bean.iso_3_digit);
				    		
				    		airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
							
						
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
			});
			
			break;
		case R.id.linearLayoutIdRight :
			
			
			// Tapping a filled destination clears it first, as for the origin.
			textViewCountryCodeRight.setText("");
			textViewAirportNameRight.setText("");
			
			airlines.setisFrom(mContext,"destination");
			airlines.selectCountry(airlines, mContext, "destination",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean, String side) {
					try{
						
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		imageViewCountryCodeRight.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		imageViewCountryCodeRight.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}

				    		textViewCountryCodeRight.setText(bean.iso_3_digit);
							BookFlight.toCountry = bean.iso_3_digit;
				    		
				    		airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
							
						
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
			});
			
			break;
		case R.id.linearLayoutDepartureDate :
			// Departure and return share one date callback, onDateSet, and only the marker set
			// here tells them apart.
			airlines.setisFrom(mContext, "source");
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePickerDialog =  DatePickerDialog.newInstance(this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog.setVibrate(false);
			datePickerDialog.setYearRange(1900, 2100);	
			datePickerDialog.show(instance.getFragmentManager(), "datepicker");
			
			break;
		case R.id.linearLayoutReturnDate :
			// On the one-way tab the return box is hidden, and a tap only shows a hint.
			if(getSelectedTab().equalsIgnoreCase(getString(R.string.onewayCode)))
			{
				FunctionHelper.showToast("Select Round trip to set return date.", mContext);
			
			}
			else
			{
				airlines.setisFrom(mContext, "destination");
				Calendar cal1 = Calendar.getInstance();
				DatePickerDialog datePickerDialog1 =  DatePickerDialog.newInstance(this,cal1.get(Calendar.YEAR),cal1.get(Calendar.MONTH),cal1.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog1.setVibrate(false);
				datePickerDialog1.setYearRange(1900, 2100);	
				datePickerDialog1.show(instance.getFragmentManager(), "datepicker");	
				
			}
			break;
			
		case R.id.flMulticityIdLeftFixedRow1:
			// The first leg reuses the plain source picker but stores its own marker, so
			// setAirportBean writes into beanMultiFirstRow.
			airlines.setisFrom(mContext,"source_multicity_row1");
			airlines.selectCountry(airlines, mContext, "source",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean,String isFrom) {
					try{
						tvSelectOriginRow1.setVisibility(View.GONE);
						linearLayoutMulticityIdLeftFixedRow1.setVisibility(View.VISIBLE);
						Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
			        	if(drawable != null)
			        	{
			        		imageViewCCMultiLeftRow1.setImageDrawable(drawable);	
			        	}
			        	else
			        	{
			        		imageViewCCMultiLeftRow1.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
			        	}

			    		beanMultiFirstRow.setSourceBeanCountry(bean);
				    	textViewCCLeftMultiRow1.setText(bean.iso_3_digit);
						airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
						
					}catch(Exception e){
						e.printStackTrace();
						}	
					}
				});
			break; 
		case R.id.flMulticityIdMiddleFixedRow1:

			airlines.setisFrom(mContext,"destination_multicity_row1");
			airlines.selectCountry(airlines, mContext, "destination",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean, String side) {
					try{
						tvSelectDestinationRow1.setVisibility(View.GONE);
						linearLayoutMulticityIdMiddleFixedRow1.setVisibility(View.VISIBLE);
						// Picking the first leg's destination country also reveals the second
						// leg's origin box, because setAirportBean copies this airport into the
						// second leg's origin.
						tvSelectOrigin.setVisibility(View.GONE);
						linearLayoutMulticityIdLeftFixed.setVisibility(View.VISIBLE);
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		imageViewCCMultiRightRow1.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		imageViewCCMultiRightRow1.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}

				    		// Stored before the airports request so that setAirportBean can read
				    		// this country's flag when it fills the second leg's origin.
				    		beanMultiFirstRow.setDestinationBeanCountry(bean);
				    		 textViewCCMultiRightRow1.setText(bean.iso_3_digit);
				    		airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
							
						}
					catch(Exception e){
						e.printStackTrace();
					}
					
				}
			});
			
			break;
			
		case R.id.linearLayoutMulticityDepDateRightRow1:
			// With this marker, onDateSet writes the first leg's departure date.
			airlines.setisFrom(mContext, "date_multicity_row1");
			Calendar calendarMultiCityRow1 = Calendar.getInstance();
			DatePickerDialog datePickerDialogMulticityRow1 =  DatePickerDialog.newInstance(this,calendarMultiCityRow1.get(Calendar.YEAR),calendarMultiCityRow1.get(Calendar.MONTH),calendarMultiCityRow1.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialogMulticityRow1.setVibrate(false);
			datePickerDialogMulticityRow1.setYearRange(1900, 2100);	
			datePickerDialogMulticityRow1.show(instance.getFragmentManager(), "datepicker");
						
				
			break;	
		case R.id.flMulticityIdLeftFixed:

			airlines.setisFrom(mContext,"source_multicity");
			airlines.selectCountry(airlines, mContext, "source",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean,String isFrom) {
					try{
							tvSelectOrigin.setVisibility(View.GONE);
							linearLayoutMulticityIdLeftFixed.setVisibility(View.VISIBLE);
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		imageViewCCMultiLeft.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		imageViewCCMultiLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}
				    		beanMultiSecondRow.setSourceBeanCountry(bean);
				    		 textViewCCLeftMulti.setText(bean.iso_3_digit);
						    
						    airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
					}
					catch(Exception e){
						e.printStackTrace();
						}	
				}
			});
			
			break;
		case R.id.flMulticityIdMiddleFixed:
				
			airlines.setisFrom(mContext,"destination_multicity");
			airlines.selectCountry(airlines, mContext, "destination",new CountryInterface() {
				
				@Override
				public void countryCode(CountryBean bean, String side) {
					try{
							tvSelectDestination.setVisibility(View.GONE);
							linearLayoutMulticityIdMiddleFixed.setVisibility(View.VISIBLE);
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		imageViewCCMultiRight.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		imageViewCCMultiRight.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}

				    		beanMultiSecondRow.setDestinationBeanCountry(bean);
				    		 textViewCCMultiRight.setText(bean.iso_3_digit);
						    		airlines.serviceCallerAirports(bean, mContext, BookFlight.this);
						
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
			});
			
			
			break;
			
		case R.id.linearLayoutMulticityDepDateRight:
				// With this marker, onDateSet writes the second leg's date.
				airlines.setisFrom(mContext, "date_multicity");
				Calendar calendarMultiCity = Calendar.getInstance();
				DatePickerDialog datePickerDialogMulticity =  DatePickerDialog.newInstance(this,calendarMultiCity.get(Calendar.YEAR),calendarMultiCity.get(Calendar.MONTH),calendarMultiCity.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialogMulticity.setVibrate(false);
				datePickerDialogMulticity.setYearRange(1900, 2100);	
				datePickerDialogMulticity.show(instance.getFragmentManager(), "datepicker");
				break;
		default: 
			break;	
		}
		
	}

	/**
	 * Formats the picked day as dd-MMM-yyyy, rejects days before today, and stores the date by
	 * side marker: the single-trip departure or return, or the first or second multicity leg. For
	 * a multicity leg the return date becomes N/A, so the four-field test in the proceed handler
	 * sees the row as dated.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		try{
			if(month < 10)
			{
				month = Integer.parseInt("0"+month);
			}
			SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dt1 = new SimpleDateFormat("dd-MMM-yyyy");
			
			// The picker month is zero-based, as is the Calendar.MONTH value used to open it,
			// hence month+1. Single-digit month and day parse under yyyy-MM-dd.
			String dateText = year+"-"+(month+1)+"-"+day;
			Date pickedDate = dt.parse(dateText);
			dateText = dt1.format(pickedDate);
		
		//Only today or a future date can be selected
		String currentDate = FunctionHelper.getCurrentDateInYYYYMMDD();
		// Today's date goes through the same two formats so it can be compared as text with
		// dateText.
		currentDate = dt1.format(dt.parse(currentDate));
			
		// new Date() carries the current time while pickedDate is midnight of the picked day, so today
		// never passes before(). The string comparison of both dates in dd-MMM-yyyy form is what
		// lets today through.
		if((new Date().before(pickedDate)) || currentDate.equals(dateText))
		 {
			// The branches are tried in this order, and the first matching marker wins.
			if(airlines.getisFrom(mContext, "source").equalsIgnoreCase("source"))
			{
				textViewDateFromCountry.setText(dateText);
				// setOriginalDate gets the departure with an empty return here, and the return
				// branch passes the reverse.
				airlines.setOriginalDate(mContext, dateText, "");
			}
			else if(airlines.getisFrom(mContext, "destination").equalsIgnoreCase("destination"))
			{
				textViewDateToCountry.setText(dateText);
				airlines.setOriginalDate(mContext, "", dateText);
			}
			else if(airlines.getisFrom(mContext, "date_multicity").equalsIgnoreCase("date_multicity"))
			{
				textViewDateFromCountryMulti.setText(dateText);
				beanMultiSecondRow.setDepartureDate(dateText);
				beanMultiSecondRow.setReturnDate("N/A");
			}
			else if(airlines.getisFrom(mContext, "date_multicity_row1").equalsIgnoreCase("date_multicity_row1"))
			{
				textViewDateFromCountryMultiRow1.setText(dateText);
				airlines.setOriginalDate(mContext, dateText, "");
				beanMultiFirstRow.setDepartureDate(dateText);
				beanMultiFirstRow.setReturnDate("N/A");
			}
		 }
			
		 else
		 {
			 // A rejected date blanks the field for the current marker, so any earlier valid
			 // choice in that field is lost.
			 if(airlines.getisFrom(mContext, "source").equalsIgnoreCase("source"))
			 {
				 textViewDateFromCountry.setText("");
			 }
			 else if(airlines.getisFrom(mContext, "destination").equalsIgnoreCase("destination"))
			 {
				 textViewDateToCountry.setText("");
			 }
				
			 else if(airlines.getisFrom(mContext, "date_multicity").equalsIgnoreCase("date_multicity"))
			 {
			 	textViewDateFromCountryMulti.setText("");
			 	beanMultiSecondRow.setDepartureDate("");
			 	beanMultiSecondRow.setReturnDate("");
			 }
			 else if(airlines.getisFrom(mContext, "date_multicity_row1").equalsIgnoreCase("date_multicity_row1"))
			 {
			 	textViewDateFromCountryMultiRow1.setText("");
			 	beanMultiFirstRow.setDepartureDate("");
			 	beanMultiFirstRow.setReturnDate("");
			 }
			
			FunctionHelper.showToast("Past date cannot be selected",mContext );
		 }
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Receives the airport chosen after a country pick. The side marker decides which views,
	 * statics or row bean get its code and name. The single-trip branches also store it on
	 * airlines as source or destination.
	 */
	public void setAirportBean(Airports airportBean) {
		if(airlines.getisFrom(mContext, "source").equalsIgnoreCase("source")){
			textViewCountryCodeLeft.setText(airportBean.getCode());
			textViewAirportNameLeft.setText(airportBean.getAirportName());
			airlines.setSource(airportBean);
			// These statics are the values setDefault restores from.
			fromAirportName = airportBean.getAirportName();fromCode = airportBean.getCode();
		}
		else if(airlines.getisFrom(mContext, "destination").equalsIgnoreCase("destination")){
			textViewCountryCodeRight.setText(airportBean.getCode());
			textViewAirportNameRight.setText(airportBean.getAirportName());
			airlines.setDestination(airportBean);
			toAirportName = airportBean.getAirportName();toCode = airportBean.getCode();
		}
		else if(airlines.getisFrom(mContext, "source_multicity").equalsIgnoreCase("source_multicity")){
			textViewCCLeftMulti.setText(airportBean.getCode());
			textViewAirportNameLeftMulti.setText(airportBean.getAirportName());
			beanMultiSecondRow.setSourceCountryCode(airportBean.getCode());
			beanMultiSecondRow.setSourceAirportName(airportBean.getAirportName());
		}
		else if(airlines.getisFrom(mContext, "destination_multicity").equalsIgnoreCase("destination_multicity")){
			textViewCCMultiRight.setText(airportBean.getCode());
			textViewAirportNameRightMulti.setText(airportBean.getAirportName());
			beanMultiSecondRow.setDestinationCountryCode(airportBean.getCode());
			beanMultiSecondRow.setDestinationAirportName(airportBean.getAirportName());
		}
		else if(airlines.getisFrom(mContext, "source_multicity_row1").equalsIgnoreCase("source_multicity_row1")){
			textViewCCLeftMultiRow1.setText(airportBean.getCode());
			textViewAirportNameLeftMultiRow1.setText(airportBean.getAirportName());
			beanMultiFirstRow.setSourceCountryCode(airportBean.getCode());
			beanMultiFirstRow.setSourceAirportName(airportBean.getAirportName());
			// The first leg's origin also becomes the airlines source.
			airlines.setSource(airportBean);
		}
		else if(airlines.getisFrom(mContext, "destination_multicity_row1").equalsIgnoreCase("destination_multicity_row1"))
		{
			// A first-leg destination also fills the second leg's origin text, bean values and
			// flag, so consecutive legs join end to end.
			textViewCCMultiRightRow1.setText(airportBean.getCode());
			textViewAirportNameRightMultiRow1.setText(airportBean.getAirportName());
			beanMultiFirstRow.setDestinationCountryCode(airportBean.getCode());
			beanMultiFirstRow.setDestinationAirportName(airportBean.getAirportName());
			
			textViewCCLeftMulti.setText(airportBean.getCode());
			textViewAirportNameLeftMulti.setText(airportBean.getAirportName());
			beanMultiSecondRow.setSourceCountryCode(airportBean.getCode());
			beanMultiSecondRow.setSourceAirportName(airportBean.getAirportName());
			
			// The country bean was set in the country callback before the airports request
			// started, so it is there when this runs.
			Drawable drawable = FunctionHelper.getImage(beanMultiFirstRow.getDestinationBeanCountry().iso_2_digit, mContext);
        	if(drawable != null)
        	{
        		imageViewCCMultiLeft.setImageDrawable(drawable);	
        	}
        	else
        	{
        		imageViewCCMultiLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
        	}
			// The airlines destination follows the first leg's destination.
			airlines.setDestination(airportBean);
			
		}
	}
	/**
	 * Slides the row out over 500 ms. Only then, in a Handler task posted for the same delay, it
	 * drops count, clears the third-leg bean and removes the row. Until that delay ends, count
	 * still reads 1, so the add button keeps refusing a new row.
	 */
	private void removeListItem(final View rowView, final View item) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.slide_out_right);
        anim.setDuration(500);
        rowView.startAnimation(anim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	count--;
            	beanMultiCityThirdRow = new MulticityBean();
    			Log.d("This is the count after removal", ""+count);
                layoutContainerMulti.removeView(item);
            }
        }, anim.getDuration());
    }
	
	/**
	 * Slides the new row in, and opens its slide menu again once the 500 ms animation ends.
	 */
	private void addListItem(final View rowView, final SlideMenu slideMenu) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.slide_in_left);
        anim.setDuration(500);
        rowView.startAnimation(anim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideMenu.open(true, true);
            }
        }, anim.getDuration());
    
    }
    /**
     * Inflates one extra leg row, wires its country and date pickers to beanMultiCityThirdRow, and
     * attaches it only when the second leg is complete. Otherwise it undoes the count rise made by
     * the add button. The row's origin starts as the second leg's destination.
     */
    private void addSlidmenuItems(final int value)
    {
		
    	// Inflated against layoutContainerMulti for its layout params but not attached; the
    	// addView below does that.
    	final View item = getActivity().getLayoutInflater().inflate(R.layout.layout_slidemenu_multicity_item, (ViewGroup)layoutContainerMulti,false);
    	
    	final LinearLayout linearLayoutIdLeftMultiItem = (LinearLayout)item.findViewById(R.id.linearLayoutIdLeftMultiItem);
		final LinearLayout linearLayoutIdMiddleMultiItem = (LinearLayout)item.findViewById(R.id.linearLayoutIdMiddleMultiItem);
		LinearLayout linearLayoutDepartureDateRight = (LinearLayout)item.findViewById(R.id.linearLayoutDepartureDateRight);
    	
		FrameLayout flIdLeftMultiItem = (FrameLayout)item.findViewById(R.id.flIdLeftMultiItem);
		FrameLayout flIdMiddleMultiItem = (FrameLayout)item.findViewById(R.id.flMiddleMultiItem);
    	
		final TextView textViewCCLeftMultiItem = (TextView)item.findViewById(R.id.textViewCCLeftMultiItem);
		final TextView textViewCCRightMultiItem = (TextView)item.findViewById(R.id.textViewCCRightMultiItem);
		// This local, not the header field of the same name, is the row's own date view, which its
		// own date listener writes.
		final TextView textViewDateFromCountryMulti = (TextView)item.findViewById(R.id.textViewDateFromCountryMulti);
		final TextView textViewAirportNameLeftMultiItem = (TextView)item.findViewById(R.id.textViewAirportNameLeftMultiItem);
		final TextView textViewAirportNameRightMultiItem = (TextView)item.findViewById(R.id.textViewAirportNameRightMultiItem);
		
		final TextView tvSelectOriginLabel = (TextView)item.findViewById(R.id.tvSelectOriginLabel);
		final TextView tvSelectDestinationLabel = (TextView)item.findViewById(R.id.tvSelectDestinationLabel);
		
		final ImageView ImageViewCCLeftMultiItem = (ImageView)item.findViewById(R.id.ImageViewCCLeftMultiItem);
		final ImageView ImageViewCCRightMultiItem = (ImageView)item.findViewById(R.id.ImageViewCCRightMultiItem);
		
		item.setTag(value);
		 final SlideMenu mSlideMenu=(SlideMenu) item.findViewById(R.id.slideMenuMulticity);
		 mSlideMenu.setGestureDisable(false);
		 mSlideMenu.open(true,true);
		 TextView txtCancel=(TextView) item.findViewById(R.id.btnRemove);
		 txtCancel.setTag(value);
		 
		 txtCancel.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Animates the slide menu out, then removes the whole row.
	            	removeListItem(mSlideMenu,item);                
	               
	            }

	        });
		
		flIdLeftMultiItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No marker is set for this row. The airport comes back through the listener
				// passed to serviceCallerAirports, which writes into this row's views and the
				// third-leg bean.
				airlines.selectCountry(airlines, mContext, "source",new CountryInterface() {
					
					@Override
					public void countryCode(final CountryBean bean,String isFrom) {
						try{
								tvSelectOriginLabel.setVisibility(View.GONE);
								linearLayoutIdLeftMultiItem.setVisibility(View.VISIBLE);
								Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
					        	if(drawable != null)
					        	{
					        		ImageViewCCLeftMultiItem.setImageDrawable(drawable);	
					        	}
					        	else
					        	{
					        		ImageViewCCLeftMultiItem.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
					        	}
					        	
								 textViewCCLeftMultiItem.setText(bean.iso_3_digit);
								 airlines.serviceCallerAirports(bean, mContext, BookFlight.this, new CallbackAirpotListener() {
									
									@Override
									public void returnAirportBean(Airports airport) 
									{
										textViewAirportNameLeftMultiItem.setText(airport.getAirportName());
										textViewCCLeftMultiItem.setText(airport.getCode());
										beanMultiCityThirdRow.setSourceCountryCode(airport.getCode());
										beanMultiCityThirdRow.setSourceAirportName(airport.getAirportName());
										beanMultiCityThirdRow.setSourceBeanCountry(bean);
									}
								});	
								 
						}catch(Exception e){
							e.printStackTrace();
							}	
					}
				});	
			}
		});
		
		flIdMiddleMultiItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				airlines.selectCountry(airlines, mContext, "destination",new CountryInterface() {
					
					@Override
					public void countryCode(final CountryBean bean,  String isFrom) {
						try{
							tvSelectDestinationLabel.setVisibility(View.GONE);
							linearLayoutIdMiddleMultiItem.setVisibility(View.VISIBLE);
							Drawable drawable = FunctionHelper.getImage(bean.iso_2_digit, mContext);
				        	if(drawable != null)
				        	{
				        		ImageViewCCRightMultiItem.setImageDrawable(drawable);	
				        	}
				        	else
				        	{
				        		ImageViewCCRightMultiItem.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				        	}
				        	textViewCCRightMultiItem.setText(bean.iso_3_digit);
						    airlines.serviceCallerAirports(bean, mContext, BookFlight.this, new CallbackAirpotListener() {
								
								@Override
								public void returnAirportBean(Airports airport) 
								{
									textViewAirportNameRightMultiItem.setText(airport.getAirportName());
									textViewCCRightMultiItem.setText(airport.getCode());
									beanMultiCityThirdRow.setDestinationCountryCode(airport.getCode());
									beanMultiCityThirdRow.setDestinationAirportName(airport.getAirportName());
									beanMultiCityThirdRow.setDestinationBeanCountry(bean);
								}
							});	
										
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				});
				
			}
		});
		
		linearLayoutDepartureDateRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
					// The picker below has its own listener, so this row's date goes to
					// beanMultiCityThirdRow and not through onDateSet.
					airlines.setisFrom(mContext, "date_multicity");
					Calendar calendarMultiCity = Calendar.getInstance();
					DatePickerDialog datePickerDialogMulticity =  DatePickerDialog.newInstance(new OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePickerDialog datePickerDialog, int year,
								int month, int day) 
						{
							try{
								if(month < 10)
								{
									month = Integer.parseInt("0"+month);
								}
								SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
								SimpleDateFormat dt1 = new SimpleDateFormat("dd-MMM-yyyy");
								
								String dateText = year+"-"+(month+1)+"-"+day;
								Date pickedDate = dt.parse(dateText);
								dateText = dt1.format(pickedDate);
								
								//Only today or a future date can be selected
								String currentDate = FunctionHelper.getCurrentDateInYYYYMMDD();
								currentDate = dt1.format(dt.parse(currentDate));
									
								// Same today-or-later test as onDateSet, but a past day leaves
								// this row's date and bean unchanged.
								if((new Date().before(pickedDate)) || currentDate.equals(dateText))
								 {
									textViewDateFromCountryMulti.setText(dateText);
									beanMultiCityThirdRow.setDepartureDate(dateText);
									beanMultiCityThirdRow.setReturnDate("N/A");
								}
									
								else
								{
									FunctionHelper.showToast("Past date cannot be selected",mContext );
								}
								
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							
							
						}
					}, calendarMultiCity.get(Calendar.YEAR),calendarMultiCity.get(Calendar.MONTH),calendarMultiCity.get(Calendar.DAY_OF_MONTH), false);
					datePickerDialogMulticity.setVibrate(false);
					datePickerDialogMulticity.setYearRange(1900, 2100);	
					datePickerDialogMulticity.show(instance.getFragmentManager(), "datepicker");
							
			}
		});
		
		// The second leg needs all four fields, and its destination airport then becomes this
		// row's origin in the views and the bean. Example: count is 1 after the tap, so an
		// incomplete second leg brings it back to 0 and the row is never shown.
		if(beanMultiSecondRow.getReturnDate().length() > 0 &&
				beanMultiSecondRow.getDepartureDate().length() > 0 &&
				beanMultiSecondRow.getSourceCountryCode().length() > 0 &&
				beanMultiSecondRow.getDestinationCountryCode().length() > 0){
			
			tvSelectOriginLabel.setVisibility(View.GONE);
			linearLayoutIdLeftMultiItem.setVisibility(View.VISIBLE);
			
			textViewAirportNameLeftMultiItem.setText(beanMultiSecondRow.getDestinationAirportName());
			textViewCCLeftMultiItem.setText(beanMultiSecondRow.getDestinationCountryCode());
				// The second leg's destination country was stored when it was picked in the
				// header.
				Drawable drawable = FunctionHelper.getImage(beanMultiSecondRow.getDestinationBeanCountry().iso_2_digit, mContext);
				if(drawable != null)
				{
					ImageViewCCLeftMultiItem.setImageDrawable(drawable);	
				}
				else
				{
					ImageViewCCLeftMultiItem.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				}
				beanMultiCityThirdRow.setSourceCountryCode(beanMultiSecondRow.getDestinationCountryCode());
				beanMultiCityThirdRow.setSourceAirportName(beanMultiSecondRow.getDestinationAirportName());
				
				layoutContainerMulti.addView(item);
				addListItem(item, mSlideMenu);
		}
		else{
			count--;
			FunctionHelper.showToast("Please fill second row completly.", mContext);
		}	
    	
    }
    /**
     * Builds the single session_id pair for the airport type request. A null session id is sent as
     * an empty string.
     */
    public ArrayList<NameValuePair> getSessionId() {
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		return pairs;
	}
	
	/**
	 * The same session_id pair plus custId, used for the relatives request.
	 */
	public ArrayList<NameValuePair> getData()
	{
		String session_id = "";
		if(GlobalData.loginData.getSession_id() != null )
			session_id = GlobalData.loginData.getSession_id();
			
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return pairs;
	}
	
	/**
	 * Loads the relatives list once at a time and, after parsing, chains the airport type request.
	 * Offline, the loading dialog is closed and a toast is shown.
	 */
	public void serviceCaller() throws Exception
	{
		
	if(!isStarted)
	{	
	isStarted = true;
       try {
    	   
    	   // The dialog cannot be cancelled by the user. It stays until a response arrives,
    	   // parsing fails, or the offline branch closes it.
    	   pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
   		   pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
   		   pDialog.setTitleText("Loading Please wait ....");
   		   pDialog.setCancelable(false);
   		   pDialog.show();
       } catch (Exception e) {
           e.printStackTrace();
       }
       try {
        	  
           AsyncServiceNew asyncService = new AsyncServiceNew("", this, getResources().getString(R.string.getRelativeWithown), getData(), new ServicesListenerNew() {
				public void onLogOut(String result) {}
				
				public void onGetResult(String result) {
				String responsestring = result;
					try{
						// The flag is cleared before parsing, so a new request can start even if
						// parsing fails.
						isStarted = false;
						if(pDialog!=null)
						{
							pDialog.cancel();
						}
					// nextValue separates an object response from an array or plain text. Only an
					// object is parsed; anything else ends here with the dialog closed and no
					// airport type request.
					if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
						
						JSONObject js = new JSONObject(responsestring);	
						JSONParserFamily(js);
						pDialog.cancel();
					}
					}catch (Exception e) {
						e.printStackTrace();
						isStarted = false;
						pDialog.cancel();

					}

				
				}
				
				// Reads status. With 1 it loads the relative array; with 0 it shows the server
				// error or a no-data text; any other number goes to FunctionHelper.appUniqueTask
				// with the msg text. After any status, the airport type request follows, unless
				// parsing throws first. A missing status shows an error toast instead.
				private void JSONParserFamily(JSONObject js) {
					ArrayList<RegNalFamily> families = new ArrayList<RegNalFamily>();
					Gson gc = new Gson();
					if (!js.isNull("status")) {
						try {
							String str;
							String status = js.getString("status");
							if (Integer.parseInt(status) == 1) {
							str = js.getString("relative");
								if (new JSONTokener(str).nextValue() instanceof JSONArray) 
								{
									if(js.toString().contains("relative"))
									{
						
										JSONArray jsonArray = js.getJSONArray("relative");
										for (int i = 0; i < jsonArray.length(); i++) 
										{
											JSONObject jsonObject = jsonArray.getJSONObject(i);
											RegNalFamily family = new RegNalFamily();
											family = gc.fromJson(jsonObject.toString(), RegNalFamily.class);
											// Each loaded relative starts unchecked and not main
											// applicant, so a reload drops earlier choices.
											family.setIsChecked(false);	
											family.setIsMainApplicant(false);
											families.add(family);
							
										}
										// An empty array leaves the current list, GlobalData and
										// the adapter as they were.
										if (families.size() > 0) {
											BookFlight.this.families = families;
											GlobalData.families = families;
											GetRelativeAdapterFlights relativeAdapter = new GetRelativeAdapterFlights(mContext, 0, families);	
											
											// The adapter goes to the list of the tab stored now,
											// which may differ from the tab when the request
											// started.
											if(getSelectedTab().equalsIgnoreCase(getString(R.string.multicityCode)))
												lVBookFlightMulticity.setAdapter(relativeAdapter);
											else
												lVBookFlight.setAdapter(relativeAdapter);
										}
									}
								} 
							} else if (Integer.parseInt(status) == 0) {
							
								String msg = getResources().getString(R.string.noData);
								if(!js.isNull("error"))
									msg = js.getString("error");	
								FunctionHelper.showToast(msg, instance);
							}	else {
							String msg = "";
							if(!js.isNull("msg"))
								msg = js.getString("msg");
									
							FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
							}
							
							try{
							serviceCallerAirportType();
							}
							catch(Exception e){
								e.printStackTrace();
							}	
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						FunctionHelper.showToast(getResources().getString(R.string.errorMsg), mContext);
					}

				}
				
			}, instance);
			// From Honeycomb on, execute runs tasks one at a time on a shared serial thread. The
			// thread pool lets this request run alongside other tasks.
			if(FunctionHelper.isNetworkOnline(mContext)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				// Offline, the flag and the dialog are undone at once so a later call can try
				// again.
				isStarted = false;
				if(pDialog!=null)
					pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", mContext);
			}
	       } catch (Exception e) {
	        e.printStackTrace();
	       }
	}
	}
	
	/**
	 * Fetches per-country airport counts using only the session id. It hands them to airlines and
	 * writes them to the table that onViewCreated emptied. Offline, only a toast is shown.
	 */
	public void serviceCallerAirportType() throws Exception{
		
		try{
			
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, getResources().getString(R.string.getAirportsTypes), getSessionId(), new ServicesListenerNew() {
				@Override
				public void onLogOut(String result) {}

								@Override
								public void onGetResult(String result) {
									try{
										if(pDialog!=null)
										{
											pDialog.cancel();
										}
										Gson gson = new Gson();
										// Gson maps the whole response onto CountriesAirportCount.
										// Any exception while mapping or storing is printed, and
										// the dialog is cancelled.
										CountriesAirportCount mCountries = gson.fromJson(result,
												CountriesAirportCount.class);

										airlines.setCountriesAirportCount(mCountries.getCountries());
										DataBaseSource baseSource = new DataBaseSource(mContext);
										baseSource.insertCountryCountData(mCountries.getCountries(), mContext);	
										
									}catch(Exception e){
										e.printStackTrace();
										pDialog.cancel();
									}
									
								}
													}, instance);
										if(FunctionHelper.isNetworkOnline(mContext)) {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
											else
												asyncService.execute();
										} else
											FunctionHelper.showToast("No internet Connection!", mContext);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shows each relative with name, birth date, photo, country flag, document count and a check
	 * mark, and toggles the check on tap. super gets no list, so getCount comes from data instead.
	 */
	public class GetRelativeAdapterFlights extends ArrayAdapter<RegNalFamily> {
		ArrayList<RegNalFamily> data = new ArrayList<RegNalFamily>();
		Context context;
		private LayoutInflater inflater=null;		
		private ImageLoader imageLoader;

		public GetRelativeAdapterFlights(Context context, int resource, ArrayList<RegNalFamily> data) {
			super(context, resource);
			this.context = context;
			this.data = data;
			imageLoader = new ImageLoader(context);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		/**
		 * Points data at the given list. With the fragment's families list passed in, the next
		 * redraw reads the toggled flags.
		 */
		private void updateAdapter(ArrayList<RegNalFamily> families) {
			data = families;	
		}
		@Override
		public int getCount() {
			return data.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeHolder holder = null;
			View row = convertView;
			
			// Rows are inflated once and reused with their TypeHolder, so the fields below are set
			// on each bind to replace values from an earlier position.
			if (row == null) {
				row = inflater.inflate(R.layout.row_bookhotel_relatives, parent, false);
				holder = new TypeHolder();
				holder.iVRelativeImg = (ImageView) row.findViewById(R.id.iVRelativeImg);
				holder.tVRelativeName = (TextView) row.findViewById(R.id.tVRelativeName);
				holder.tVRelativeDOB = (TextView) row.findViewById(R.id.tVRelativeDOB);
				holder.iVRelativeSelection = (ImageView) row.findViewById(R.id.iVRelativeSelection);
				holder.iVRelativeCountry = (ImageView) row.findViewById(R.id.iVRelativeCountry);
				holder.iVMainApplicant = (ImageView) row.findViewById(R.id.iVMainApplicant);
				holder.llayRowRelatives = (LinearLayout) row.findViewById(R.id.llayRowRelatives);
				holder.linearLayoutDocCount = (LinearLayout) row.findViewById(R.id.linearLayoutDocCount);
				holder.tVRelativeDocCount = (TextView) row.findViewById(R.id.tVRelativeDocCount);
				row.setTag(holder);

			} else {
				holder = (TypeHolder) row.getTag();
			}
			holder.linearLayoutDocCount.setVisibility(View.VISIBLE);
			// The main applicant badge is always hidden in this list.
			holder.iVMainApplicant.setVisibility(View.INVISIBLE);
			RegNalFamily info = data.get(position);
			String name = "";
			if (info.getCust_FirstName() != null) {
				name += info.getCust_FirstName() + " ";
			}
			if (info.getCust_LastName() != null) {
				name += info.getCust_LastName();
			}
			holder.tVRelativeName.setText(name);

			if (info.getCust_DOB() != null) {
				holder.tVRelativeDOB.setText(info.getCust_DOB());
			} else {
				holder.tVRelativeDOB.setText("");
			}
			Drawable drawable;
			if (info.getIsChecked()) {
				drawable = FunctionHelper.getImage("green_checkmark",
						(Activity) context);
				if (drawable != null) {
					holder.iVRelativeSelection.setImageDrawable(drawable);
				}
				
			}
			else
			{
				drawable = FunctionHelper.getImage("gray_checkmark",
						(Activity) context);
				if (drawable != null) {
					holder.iVRelativeSelection.setImageDrawable(drawable);
				}
			}
			// Only the first row gets the listchildColor background.
			if(position==0){
				holder.llayRowRelatives.setBackgroundColor(context.getResources().getColor(R.color.listchildColor));
			}else{
				holder.llayRowRelatives.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			if (info.getImage() != null) {
				ProgressBar progressbar = new ProgressBar(context);
				imageLoader.intializeProgressBar(progressbar);
				imageLoader.DisplayImage(info.getImage(), holder.iVRelativeImg);
				
			} else {
				holder.iVRelativeImg.setImageDrawable(null);
			}
			if (info.getCountry() != null) {
				drawable = FunctionHelper.getImage(info.getCountry(), context);
				if (drawable != null) {
					holder.iVRelativeCountry.setImageDrawable(drawable);
				}
				else{
					holder.iVRelativeCountry.setImageDrawable(null);
				}
				
			}
			try{
				holder.tVRelativeDocCount.setText("Num of Doc: "+info.getAirTraveldoc());	
			}catch(Exception e){
				holder.tVRelativeDocCount.setText("Num of Doc: 0");
			}		
			
			// The position is stored at each bind because a recycled view moves to new positions,
			// and the click handler reads it back.
			holder.iVRelativeSelection.setTag(position);
			holder.iVRelativeSelection.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int tappedPosition = (Integer) v.getTag();

					// Relatives with no age cannot be checked. The flag is flipped on the
					// fragment's families list, which getRelativeList reads when a search starts.
					if (data.get(tappedPosition).getAge() != null) {
						if (data.get(tappedPosition).getIsChecked()) {		
							families.get(tappedPosition).setIsChecked(false);
							updateAdapter(families);
							notifyDataSetChanged();

						} else {
							families.get(tappedPosition).setIsChecked(true);
							updateAdapter(families);
							notifyDataSetChanged();
						}	
					}

				}
			});	
			return row;
		}	
		
		class TypeHolder {
			private ImageView iVRelativeImg, iVRelativeSelection, iVRelativeCountry, iVMainApplicant;
			private TextView tVRelativeName, tVRelativeDOB,tVRelativeDocCount;
			private LinearLayout llayRowRelatives,linearLayoutDocCount;
		}
	}	
	
	/**
	 * Adds session_id, checkval set to the multicity code, searchingData and relatives, in that
	 * order. Once any step fails the list becomes null and stays null, so the caller gets all four
	 * pairs or nothing. getSearchedData only gates the searchingData step; the value sent is the
	 * stop array passed in.
	 */
	private List<NameValuePair> getAirlineMulitcityPostData(JSONArray flightStopArray)
	{
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		if(GlobalData.loginData != null)
		{	
			if(GlobalData.loginData.getSession_id() != null && !GlobalData.loginData.getSession_id().equalsIgnoreCase(""))
			{
				String session_id = GlobalData.loginData.getSession_id();
				mList.add(new BasicNameValuePair("session_id", session_id));
			}
			else
			{
				mList = null;
			}
		}
		else
		{
			mList = null;
		}
		
		if(mList != null && !getSelectedTab().equalsIgnoreCase(""))
		{
			mList.add(new BasicNameValuePair("checkval",getString(R.string.multicityCode)));
		}
		else
		{
			mList = null;
		}
		
		if(mList != null && getSearchedData() != null && !getSearchedData().toString().equalsIgnoreCase(""))
		{
			mList.add(new BasicNameValuePair("searchingData",flightStopArray.toString()));
		}
		else
		{
			mList = null;
		}
		
		ArrayList<String> mFmaliyList = getRelativeList();
		if(mList != null && mFmaliyList != null && mFmaliyList.size() > 0)
		{
			String[] rStrings = mFmaliyList.toArray(new String[mFmaliyList.size()]);
			// Arrays.toString sends the ids as one bracketed, comma-separated string. Example:
			// checked ids 11 and 12 become [11, 12].
			mList.add(new BasicNameValuePair("relatives",Arrays.toString(rStrings)));
		}
		else
		{
			mList = null;
		}
		
		return mList;
	}
	
	/**
	 * Builds the same four pairs for a one-way or round-trip search, with checkval from the stored
	 * tab and searchingData from getSearchedData. Returns null as soon as any part is missing.
	 */
	private List<NameValuePair> getAirlinePostData()
	{
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		if(GlobalData.loginData != null)
		{	
			if(GlobalData.loginData.getSession_id() != null && !GlobalData.loginData.getSession_id().equalsIgnoreCase(""))
			{
				String session_id = GlobalData.loginData.getSession_id();
				mList.add(new BasicNameValuePair("session_id", session_id));
			}
			else
			{
				mList = null;
			}
		}
		else
		{
			mList = null;
		}
		
		if(mList != null && !getSelectedTab().equalsIgnoreCase(""))
		{
			mList.add(new BasicNameValuePair("checkval",getSelectedTab()));
		}
		else
		{
			mList = null;
		}
		
		JSONArray mJsonArray = getSearchedData();
		if(mList != null && mJsonArray != null && !mJsonArray.toString().equalsIgnoreCase(""))
		{
			
			mList.add(new BasicNameValuePair("searchingData",mJsonArray.toString()));
		}
		else
		{
			mList = null;
		}
		
		ArrayList<String> mFmaliyList = getRelativeList();
		if(mList != null && mFmaliyList != null && mFmaliyList.size() > 0)
		{
			String[] rStrings = mFmaliyList.toArray(new String[mFmaliyList.size()]);
			mList.add(new BasicNameValuePair("relatives",Arrays.toString(rStrings)));
		}
		else
		{
			mList = null;
		}
		
		return mList;
	}
	
	/**
	 * Collects the FatherID of each checked relative, in list order. While walking the list it
	 * also sets the main applicant id on airlines for each relative marked main applicant, so the
	 * last one wins. Returns null when families is null or reading it fails.
	 */
	private ArrayList<String> getRelativeList()
	{
		
		try{
			
			ArrayList<String> list = new ArrayList<String>();
			for(int i=0;i<families.size();i++)
			{
				if(families.get(i).getIsChecked())
				{
					list.add(families.get(i).getFatherID());
				}
				if(families.get(i).getIsMainApplicant()){
					airlines.setMainApplicantId(families.get(i).getFatherID());
				}
			}
			
			return list;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds a one-element array from the single-trip fields. Each code key is written only when
	 * its airport name is non-blank, fromDate only when filled, and toDate always, empty on one
	 * way. Example: airports AAA and BBB plus a departure date give one object with all four keys.
	 */
	private JSONArray getSearchedData()
	{
		JSONArray array = null;
		try
		{	
			array = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			if(!textViewAirportNameLeft.getText().toString().trim().equalsIgnoreCase(""))
			{
				jsonObject.put("fromDestination",textViewCountryCodeLeft.getText().toString().trim());
			}
			
			if(!textViewAirportNameRight.getText().toString().trim().equalsIgnoreCase(""))
			{
				jsonObject.put("toDestination",textViewCountryCodeRight.getText().toString().trim());
			}
			
			if(!textViewDateFromCountry.getText().toString().trim().equalsIgnoreCase(""))
			{
				jsonObject.put("fromDate",textViewDateFromCountry.getText().toString().trim());
			}
			
			jsonObject.put("toDate",textViewDateToCountry.getText().toString().trim());
			
			array.put(0,jsonObject);
		}catch(Exception e){
			e.printStackTrace();
			array = null;
		}
		return array;
	}
	
	/*
	 * Restores the previously chosen airports and dates for the selected trip type.
	 */
	void setDefault() {
		try {
			// Switches on the stored tab parsed as an int. Only cases 1 and 2 restore anything.
			switch (Integer.parseInt(getSelectedTab())) {
			case 1: {
				if (fromAirportName != null && !fromAirportName.equalsIgnoreCase("")) {
					try{
						
						instance.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								linearLayoutSelectOrigin.setVisibility(View.GONE);
								linearLayoutIdLeft.setVisibility(View.VISIBLE);
								linearLayoutReturnDate.setVisibility(View.INVISIBLE);
								
								String iso2 = "";
								// A three-letter code from a country pick is turned into the
								// two-letter flag code by the database. A two-letter value is used
								// as it is.
								if (fromCountry.length() == 3) {
									DataBaseSource baseSource = new DataBaseSource(mContext);
									iso2 = baseSource.get2ISOBy3ISO(fromCountry);
								}else if(fromCountry.length() == 2){
									iso2 = fromCountry;
								}
								
								Drawable drawable = FunctionHelper.getImage(iso2,mContext);
								if (drawable != null) {
									imageViewCountryCodeLeft.setImageDrawable(drawable);
								} else {
									imageViewCountryCodeLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
								}
								textViewAirportNameLeft.setText(fromAirportName);
								textViewCountryCodeLeft.setText(fromCode);
							}
						});

					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				if (toAirportName != null && !toAirportName.equalsIgnoreCase("")) {
				instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try{
							
							linearLayoutSelectDestination.setVisibility(View.GONE);
							linearLayoutIdRight.setVisibility(View.VISIBLE);
							String iso2 = "";
							if (toCountry.length() == 3) {
								DataBaseSource baseSource = new DataBaseSource(mContext);
								iso2 = baseSource.get2ISOBy3ISO(toCountry);
							}else if (toCountry.length() == 2){
								iso2 = toCountry;
							}
							Drawable drawable = FunctionHelper.getImage(iso2,mContext);
							if (drawable != null) {
								imageViewCountryCodeRight.setImageDrawable(drawable);
							} else {
								imageViewCountryCodeRight.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
							}
							textViewAirportNameRight.setText(toAirportName);
							textViewCountryCodeRight.setText(toCode);
							
						} catch(Exception e){
							e.printStackTrace();
						}
					}
				}); 
				}
				
				
				
				if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
					textViewDateFromCountry.setText(fromDate);
				}
				// One way always clears the return date text.
				textViewDateToCountry.setText("");
				break;
			}
			case 2: {
				if (fromAirportName != null && !fromAirportName.equalsIgnoreCase("")) {
					try{
						instance.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								linearLayoutSelectOrigin.setVisibility(View.GONE);
								linearLayoutIdLeft.setVisibility(View.VISIBLE);
								// Round trip shows the return date box.
								linearLayoutReturnDate.setVisibility(View.VISIBLE);
								
								String iso2 = "";
								if (fromCountry.length() == 3) {
									DataBaseSource baseSource = new DataBaseSource(mContext);
									iso2 = baseSource.get2ISOBy3ISO(fromCountry);
								}else if (fromCountry.length() == 2){
									iso2 = fromCountry;
								}
								Drawable drawable = FunctionHelper.getImage(iso2,mContext);
								if (drawable != null) {
									imageViewCountryCodeLeft.setImageDrawable(drawable);
								} else {
									imageViewCountryCodeLeft.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
								}
								textViewAirportNameLeft.setText(fromAirportName);
								textViewCountryCodeLeft.setText(fromCode);
							}
						});
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				if (toAirportName != null && !toAirportName.equalsIgnoreCase("")) {
					instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try{
							
								linearLayoutSelectDestination.setVisibility(View.GONE);
								linearLayoutIdRight.setVisibility(View.VISIBLE);
								String iso2 = "";
								if (toCountry.length() == 3) {
									DataBaseSource baseSource = new DataBaseSource(mContext);
									iso2 = baseSource.get2ISOBy3ISO(toCountry);
								}else if (toCountry.length() == 2){
									iso2 = toCountry;
								}
								Drawable drawable = FunctionHelper.getImage(iso2,mContext);
								if (drawable != null) {
									imageViewCountryCodeRight.setImageDrawable(drawable);
								} else {
									imageViewCountryCodeRight.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
								}
								textViewAirportNameRight.setText(toAirportName);
								textViewCountryCodeRight.setText(toCode);
								
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
					
				}
				// A blank static date leaves its text view as it is.
				if (toDate != null && !toDate.equalsIgnoreCase("")) {
					textViewDateToCountry.setText(toDate);
				}
				if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
					textViewDateFromCountry.setText(fromDate);
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	void setSelectedTab(String value) {
    	SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    	// commit writes to storage before it returns, so getSelectedTab sees the new value
    	// straight away.
    	mPreferences.edit().putString("tab", value).commit();	
    }

    /**
     * The tab lives in default SharedPreferences rather than in the fragment, so it survives
     * rebuilt views and app restarts.
     */
    String getSelectedTab() {
    	SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    	return mPreferences.getString("tab",DEFAULT_BOOK_TAB);
    }
	
}
