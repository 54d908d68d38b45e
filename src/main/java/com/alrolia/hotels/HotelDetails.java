/*
 * Shows one hotel's details in a fragment. On view creation it binds the views, builds a strip of
 * ten tab icons, starts downloading the hotel logo, and sends a detail request with call set to 1.
 * The JSON reply is mapped into a HotelDetailsData, which fills the header, eight web views, the
 * room and image lists, and a map marker. Tapping a tab shows one content panel and hides the
 * others. The same request path, with call set to 2, sends a room preference: getData picks the
 * endpoint and parameters from call, and the reply handler picks its parser the same way, so call,
 * position, status and hotelRoomInfo must be set before serviceCaller runs.
 */
package com.alrolia.hotels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.ImageFullViewActivity;
import com.alrolia.R;
import com.alrolia.adapter.HotelImagesAdapter;
import com.alrolia.adapter.HotelRoomTypesAdapter;
import com.alrolia.adapter.HotelsDecTabsAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelDetailsData;
import com.alrolia.model.HotelImages;
import com.alrolia.model.HotelRoomInfo;
import com.alrolia.model.HotelSummary;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.service.ImageDownloadService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The lint rule is suppressed because the class has a constructor with arguments. When the system
 * recreates a fragment it uses the empty constructor, and a fragment made that way has no instance
 * or context, and hotel_id keeps its last static value.
 */
@SuppressLint("ValidFragment")
public class HotelDetails extends Fragment {
	/**
	 * Header name and address, plus the label shown instead of the room list when the first room
	 * has an empty rate code.
	 */
	private TextView tVHeaderHotelName, tVHeaderHotelAdress,
			lVHotelRoomsNotAvailable;
	private ImageView imgVHeaderHotelLogo;
	/**
	 * Tab icon ids as decimal strings, in hotelsDecTabs order, filled in init and handed to the
	 * tabs adapter.
	 */
	private ArrayList<String> hotelsDecTabsLogo = new ArrayList<String>();
	private HorizontialListView hlvHotelsDecTabs;
	/**
	 * One web view per text section; setHotelSummry loads HTML into each, and the tab listener
	 * decides which one is visible.
	 */
	private WebView webVHotelDetail, webVHotelAmenitiesDescription,
			webVHotelAreaInformation, webVHotelCheckInInstructions,
			webVHotelDrivingDirections, webVHotelHotelPolicy,
			webVHotelRoomFeesDescription, webVHotelComments;
	/**
	 * Panels for tab 1 (rooms), tab 0 (hotel detail, together with webVHotelDetail) and tab 9
	 * (map).
	 */
	private LinearLayout lLayHotelRooms, lLayHotelDetail, lLayMapHotel;
	/**
	 * Static, so it survives between fragments; getData overwrites it only when the login data has
	 * a non-null session id, otherwise the last value (initially empty) is sent.
	 */
	public static String session_id = "";
	private Context context;
	/**
	 * Host screen, used as the Intent context, as the source of the fragment manager that holds
	 * the map, and passed to the adapters and services.
	 */
	private HotelsMainView instance;
	private ListView lVHotelImages, lVHotelRooms;
	private HotelRoomTypesAdapter roomTypesAdapter;
	private HotelImagesAdapter imagesAdapter;
	/**
	 * Static; set in the argument constructor from BookHotel.hotelsInfo and sent as hotel_id in
	 * the call 1 request.
	 */
	public static String hotel_id = "";
	int lastExpandedGroupPosition = 0;
	/**
	 * Tab icons in display order; the index here is the position the tab listener switches on: 0
	 * detail, 1 rooms, 2 amenities, 3 area, 4 check-in, 5 directions, 6 policy, 7 room fees, 8
	 * comments, 9 map. Reordering this array means changing every branch of that listener.
	 */
	private static final int[] hotelsDecTabs = { R.drawable.aboutthehotel,
			R.drawable.roomsicon, R.drawable.inhouseamenities_icon,
			R.drawable.nearbyattractions_icon,
			R.drawable.checkininstruction_icon,
			R.drawable.directionsandmap_icon, R.drawable.hotelpolicy_icon,
			R.drawable.roomfeedescription_icon, R.drawable.comments_icon,
			R.drawable.map_icon };
	private HotelsDecTabsAdapter tabsAdapter;
	public static HotelSummary summary = new HotelSummary();
	/**
	 * Replaced with the current hotel's images just before ImageFullViewActivity starts; that
	 * Intent carries no extras.
	 */
	public static ArrayList<HotelImages> hotelImages = new ArrayList<HotelImages>();
	/**
	 * Reset to an empty list on every JSONParser run and replaced with the room types when there
	 * are any; JSONParserPref indexes it with position.
	 */
	public static ArrayList<HotelRoomInfo> roomInfo = new ArrayList<HotelRoomInfo>();
	/**
	 * Null until JSONParser first runs; the rooms tab checks for null, and the image list has no
	 * rows, so no taps, until JSONParser gives it an adapter.
	 */
	private HotelDetailsData hotelDetails;
	private List<NameValuePair> pairs;
	/**
	 * 1 means load hotel details, 2 means send a room preference. It is read both when the request
	 * is built and when the reply arrives, so changing it while a request is in flight changes
	 * which parser handles that reply.
	 */
	public int call = 0;
	/**
	 * Endpoint string taken from resources by getData.
	 */
	private String arg;
	private GoogleMap googleMap;
	MapFragment mMapFragment;
	/**
	 * The room whose description and image are sent in a call 2 request; it must be non-null
	 * whenever call is 2.
	 */
	public static HotelRoomInfo hotelRoomInfo;
	/**
	 * Index into roomInfo whose isPref is updated after a successful call 2 reply.
	 */
	public int position=0;
	/**
	 * Value sent as the "status" parameter in a call 2 request.
	 */
	public String status="";

	/**
	 * hotel_id is read here, so BookHotel.hotelsInfo must already be set when this fragment is
	 * built.
	 */
	public HotelDetails(HotelsMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		hotel_id=BookHotel.hotelsInfo.getHotelId();
	}

	/**
	 * Leaves instance and context null; init and the request code use both.
	 */
	public HotelDetails() {
	}

	/**
	 * Only inflates the layout; views are bound in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.hoteldetails_frag,
				container, false);
		return rootView;
	}

	/**
	 * Runs init, which binds views and starts the logo and detail requests, then attaches the tap
	 * listeners for images, rooms and tabs.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		lVHotelImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The full-screen view opens only when the tapped image has a URL; otherwise the
				// tap is ignored.
				if (hotelDetails.getHotelImage().get(position).getUrl() != null) {
					hotelImages = hotelDetails.getHotelImage();
					Intent intent = new Intent(instance,
							ImageFullViewActivity.class);
					startActivity(intent);
				}
			}
		});
		// Room rows do nothing on tap here.
		lVHotelRooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			}
		});
		// Each branch makes exactly one content panel visible and sets the rest to GONE; positions
		// follow the hotelsDecTabs order.
		hlvHotelsDecTabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The about tab needs both the detail layout and its web view visible.
				if (position == 0) {
					lLayHotelDetail.setVisibility(View.VISIBLE);
					webVHotelDetail.setVisibility(View.VISIBLE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
				} else if (position == 2) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.VISIBLE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);

				} else if (position == 3) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.VISIBLE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
				} else if (position == 4) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.VISIBLE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
				} else if (position == 5) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.VISIBLE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
				} else if (position == 6) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.VISIBLE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
				} else if (position == 7) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.VISIBLE);
				} else if (position == 8) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.VISIBLE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
				} else if (position == 9) {
					lLayHotelDetail.setVisibility(View.GONE);
					webVHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.GONE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.VISIBLE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
				} else if (position == 1) {
					lLayHotelDetail.setVisibility(View.GONE);
					lLayHotelRooms.setVisibility(View.VISIBLE);
					webVHotelAmenitiesDescription.setVisibility(View.GONE);
					webVHotelAreaInformation.setVisibility(View.GONE);
					webVHotelCheckInInstructions.setVisibility(View.GONE);
					webVHotelDrivingDirections.setVisibility(View.GONE);
					webVHotelHotelPolicy.setVisibility(View.GONE);
					webVHotelRoomFeesDescription.setVisibility(View.GONE);
					webVHotelComments.setVisibility(View.GONE);
					lLayMapHotel.setVisibility(View.GONE);
					// Only the first room's rate code is checked. For example, codes "", "A1",
					// "B2" show the not-available label and hide the whole list, even though two
					// rooms have codes.
					if (hotelDetails != null
							&& hotelDetails.getRoomType().size() > 0) {
						if (hotelDetails.getRoomType().get(0).getRateCode()
								.equalsIgnoreCase("")) {
							lVHotelRoomsNotAvailable.setVisibility(View.VISIBLE);
							lVHotelRooms.setVisibility(View.GONE);
						} else {
							roomTypesAdapter = new HotelRoomTypesAdapter(
									context, 0, hotelDetails.getRoomType(),
									instance, HotelDetails.this);
							lVHotelRooms.setAdapter(roomTypesAdapter);
						}

					} else {
						// Reached before any details have loaded or when the hotel has no room
						// types.
						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								context);
					}

				}

			}
		});
	}

	/**
	 * Binds every view, sets up the web views, builds the tab strip, then starts the logo download
	 * and the detail request.
	 */
	private void init(View rootView) {
		tVHeaderHotelName = (TextView) rootView
				.findViewById(R.id.tVHeaderHotelName);
		tVHeaderHotelAdress = (TextView) rootView
				.findViewById(R.id.tVHeaderHotelAdress);
		imgVHeaderHotelLogo = (ImageView) rootView
				.findViewById(R.id.imgVHeaderHotelLogo);
		hlvHotelsDecTabs = (HorizontialListView) rootView
				.findViewById(R.id.hlvHotelsDecTabs);
		lLayMapHotel = (LinearLayout) rootView.findViewById(R.id.lLayMapHotel);
		webVHotelDetail = (WebView) rootView.findViewById(R.id.webVHotelDetail);
		webVHotelAmenitiesDescription = (WebView) rootView
				.findViewById(R.id.webVHotelAmenitiesDescription);
		webVHotelAreaInformation = (WebView) rootView
				.findViewById(R.id.webVHotelAreaInformation);
		webVHotelCheckInInstructions = (WebView) rootView
				.findViewById(R.id.webVHotelCheckInInstructions);
		webVHotelDrivingDirections = (WebView) rootView
				.findViewById(R.id.webVHotelDrivingDirections);
		webVHotelHotelPolicy = (WebView) rootView
				.findViewById(R.id.webVHotelHotelPolicy);
		webVHotelRoomFeesDescription = (WebView) rootView
				.findViewById(R.id.webVHotelRoomFeesDescription);
		webVHotelComments = (WebView) rootView
				.findViewById(R.id.webVHotelComments);
		// for hotel amenities webview
		WebSettings zoomenable = webVHotelAmenitiesDescription.getSettings();
		// Each web view gets zoom controls, single-column layout and scrollbars drawn over the
		// content; loadWebView sets layout and zoom again when text arrives.
		zoomenable.setBuiltInZoomControls(true);
		webVHotelAmenitiesDescription.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelAmenitiesDescription
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelAreaInformation.getSettings().setBuiltInZoomControls(true);
		webVHotelAreaInformation.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelAreaInformation
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelCheckInInstructions.getSettings()
				.setBuiltInZoomControls(true);
		webVHotelCheckInInstructions.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelCheckInInstructions
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelComments.getSettings().setBuiltInZoomControls(true);
		webVHotelComments.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelComments
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelDetail.getSettings().setBuiltInZoomControls(true);
		webVHotelDetail.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelDetail
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelDrivingDirections.getSettings().setBuiltInZoomControls(true);
		webVHotelDrivingDirections.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelDrivingDirections
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelHotelPolicy.getSettings().setBuiltInZoomControls(true);
		webVHotelHotelPolicy.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelHotelPolicy
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		webVHotelRoomFeesDescription.getSettings().setBuiltInZoomControls(true);
		webVHotelRoomFeesDescription.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVHotelRoomFeesDescription
				.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// scrolling

		// end of webview code
		lVHotelImages = (ListView) rootView.findViewById(R.id.lVHotelImages);
		// The lists and panels are bound after the web views; the starting visibilities below
		// depend on these lookups.
		lLayHotelRooms = (LinearLayout) rootView
				.findViewById(R.id.lLayHotelRooms);
		lLayHotelDetail = (LinearLayout) rootView
				.findViewById(R.id.lLayHotelDetail);
		lVHotelRooms = (ListView) rootView.findViewById(R.id.lVHotelRooms);
		lVHotelRoomsNotAvailable = (TextView) rootView
				.findViewById(R.id.lVHotelRoomsNotAvailable);
		// Starts on the about tab; the starting visibility of the other panels comes from the
		// layout.
		lLayHotelDetail.setVisibility(View.VISIBLE);
		lLayHotelRooms.setVisibility(View.GONE);
		// Each drawable id becomes its decimal string, so list position i holds the icon for tab
		// i.
		hotelsDecTabsLogo = new ArrayList<String>();
		for (int i = 0; i < hotelsDecTabs.length; i++) {
			hotelsDecTabsLogo.add(String.valueOf(hotelsDecTabs[i]));
		}
		tabsAdapter = new HotelsDecTabsAdapter(context, 0, hotelsDecTabsLogo);
		hlvHotelsDecTabs.setAdapter(tabsAdapter);

		// for setting logo of hotel
		if (BookHotel.hotelsInfo.getImage() != null) {
			// The logo is fetched only when the hotel has an image; a failure here is printed and
			// does not stop the detail request below.
			try {
				loadImageService(BookHotel.hotelsInfo.getImage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// call must be 1 before serviceCaller so getData builds the detail request and the reply
		// is routed to JSONParser.
		try {
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every request carries session_id. Call 1 adds customer id, screen width, dates, party size,
	 * hotel id and the relatives string. Call 2 switches the endpoint to hotelPreference and sends
	 * country, type "Room", the room description, status, customer id and the room image. Any
	 * other value sends only session_id to the detail endpoint.
	 */
	public void getData() {
		arg = getResources().getString(R.string.getHotelDetail);
		pairs = new ArrayList<NameValuePair>();
		// Refreshed from the login data when available; otherwise the previous static value is
		// reused.
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		if (call == 1) {
			pairs.add(new BasicNameValuePair("custId",
					GlobalData.loginData.getCustomerID()));
			pairs.add(new BasicNameValuePair("width", GlobalData.width));
			pairs.add(new BasicNameValuePair("checkInDate",
					BookHotel.checkInDate));
			pairs.add(new BasicNameValuePair("checkOutDate",
					BookHotel.checkOutDate));
			pairs.add(new BasicNameValuePair("no_of_person",
					String.valueOf(BookHotel.totalMembers)));
			pairs.add(new BasicNameValuePair("hotel_id", hotel_id));
			// Sent as the toString text of BookHotel.selectedMemersId, so its format is whatever
			// that type prints.
			pairs.add(new BasicNameValuePair("relatives", BookHotel.selectedMemersId
					.toString()));
		} else if (call == 2) {
			arg = getResources().getString(R.string.hotelPreference);
			pairs.add(new BasicNameValuePair("country", BookHotel.iso));
			pairs.add(new BasicNameValuePair("type","Room"));
			pairs.add(new BasicNameValuePair("pref", hotelRoomInfo
					.getRoomTypeDescription()));
			pairs.add(new BasicNameValuePair("status", status));
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));
			pairs.add(new BasicNameValuePair("room_img", hotelRoomInfo
					.getRoomImage()));
		}

	}

	/**
	 * Builds the parameters, wraps them in an AsyncServiceNew, and runs it only when the network
	 * is online; otherwise it shows a toast. Although the method declares Exception, its body
	 * catches every Exception and prints it.
	 */
	@SuppressWarnings("unchecked")
	public void serviceCaller() throws Exception {

		try {
			getData();

			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs,
					new ServicesListenerNew() {

						@Override
						public void onLogOut(String result) {
						}

						@Override
						public void onGetResult(String result) {
							// Only replies that parse as a JSON object are handled; arrays, bare
							// values or malformed text are dropped and any exception is printed.
							String responsestring = result;
							try {
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									// Routing reads call when the reply arrives, not when the
									// request was sent.
									if (call == 1)
										JSONParser(js);
									else if (call == 2)
										JSONParserPref(js);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				// From Honeycomb on, the thread pool executor is used so this task does not wait
				// behind other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The "status" string is parsed as an int: 1 fills the screen, 0 shows the "error" text, and
	 * any other number goes to FunctionHelper.appUniqueTask with "msg". A missing status shows the
	 * generic error toast. A non-numeric status or coordinate throws an exception that is not a
	 * JSONException, so it reaches the catch in onGetResult.
	 */
	private void JSONParser(JSONObject js) {
		// Both values are reset before parsing, so a failed reply leaves an empty HotelDetailsData
		// and an empty roomInfo rather than the previous hotel's data.
		hotelDetails = new HotelDetailsData();
		Gson gc = new Gson();
		roomInfo = new ArrayList<HotelRoomInfo>();
		if (!js.isNull("status")) {
			try {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("hotelsDetail")) {
						new JSONObject();
						// Gson maps the hotelsDetail object onto HotelDetailsData; setHotelSummry
						// then fills the header, web views and map from it.
						hotelDetails = gc.fromJson(
								js.getJSONObject("hotelsDetail").toString(),
								HotelDetailsData.class);
						setHotelSummry();
						// The room adapter is set only when at least one room exists; the rooms
						// tab rebuilds it on each tap anyway.
						if (hotelDetails.getRoomType().size() > 0) {
							roomInfo = hotelDetails.getRoomType();
							roomTypesAdapter = new HotelRoomTypesAdapter(
									context, 0, roomInfo, instance,HotelDetails.this);
							lVHotelRooms.setAdapter(roomTypesAdapter);
						}
					}
					if (hotelDetails.getHotelImage().size() > 0) {
						// This adapter gets getActivity() as its context, while the room and tab
						// adapters get the stored context.
						imagesAdapter = new HotelImagesAdapter(getActivity(),
								0, hotelDetails.getHotelImage(), instance);
						lVHotelImages.setAdapter(imagesAdapter);
					}

				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer
							.parseInt(status), msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			FunctionHelper.showToast(
					getResources().getString(R.string.errorMsg), context);
		}

	}
    /**
     * Status 1 shows "msg", applies "isPref" to the room at position and refreshes the room
     * adapter. Status 0 shows "error", status 2 goes to appUniqueTask, and any other value is
     * ignored. roomTypesAdapter must already exist from loading the rooms; any exception is
     * printed.
     */
    private void JSONParserPref(JSONObject js) {
        try {               
            if(!js.isNull("status")){
                String status = js.getString("status");
                if(Integer.parseInt(status) == 1){
                	String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					// isPref is applied only when the reply has it; the adapter is refreshed
					// either way.
					if(!js.isNull("isPref"))
					roomInfo.get(position).setIsPref(js.getString("isPref"));	
					roomTypesAdapter.updateAdapter(roomInfo);
					roomTypesAdapter.notifyDataSetChanged();
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer
							.parseInt(status), msg);
				}
				
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
           
    }
	
	
	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// The map fragment is registered with the host's fragment manager, not with this
		// fragment's. Removing it lets the next creation of this view start with no fragment
		// already under R.id.map.
		MapFragment f = (MapFragment) instance.getFragmentManager()
				.findFragmentById(R.id.map);
		if (f != null)
			instance.getFragmentManager().beginTransaction().remove(f).commit();
	}

	/**
	 * Builds the header address from the parts that are present, skipping each missing part along
	 * with its separator. For example "1 Main St", "Paris", "75001" becomes "1 Main St\nParis
	 * ,75001", and a missing city gives "1 Main St\n75001".
	 */
	private void setHotelSummry() {
		HotelSummary summary = hotelDetails.getHotelSummary();
		HotelSummary hotelSummary = new HotelSummary();
		String address = "";
		if (summary.getName() != null) {
			tVHeaderHotelName.setText(summary.getName());
		}
		if (summary.getAddress1() != null) {
			address += summary.getAddress1() + "\n";
		}
		if (summary.getCity() != null) {
			address += summary.getCity() + " ,";
		}
		if (summary.getPostalCode() != null) {
			address += summary.getPostalCode();
		}
		tVHeaderHotelAdress.setText(address);
		// Each section is loaded only when its text is non-null; a null leaves that web view as it
		// was.
		if (hotelDetails.getDetails().getPropertyDescription() != null) {
			loadWebView(webVHotelDetail, hotelDetails.getDetails()
					.getPropertyDescription());
		}
		if (hotelDetails.getDetails().getAmenitiesDescription() != null) {
			loadWebView(webVHotelAmenitiesDescription, hotelDetails.getDetails()
					.getAmenitiesDescription());
		}
		if (hotelDetails.getDetails().getAreaInformation() != null) {
			loadWebView(webVHotelAreaInformation, hotelDetails.getDetails()
					.getAreaInformation());
		}
		if (hotelDetails.getDetails().getCheckInInstructions() != null) {
			loadWebView(webVHotelCheckInInstructions, hotelDetails.getDetails()
					.getCheckInInstructions());
		}
		if (hotelDetails.getDetails().getDrivingDirections() != null) {
			loadWebView(webVHotelDrivingDirections, hotelDetails.getDetails()
					.getDrivingDirections());
		}
		if (hotelDetails.getDetails().getHotelPolicy() != null) {
			loadWebView(webVHotelHotelPolicy, hotelDetails.getDetails()
					.getHotelPolicy());
		}
		if (hotelDetails.getDetails().getRoomFeesDescription() != null) {
			loadWebView(webVHotelRoomFeesDescription, hotelDetails.getDetails()
					.getRoomFeesDescription());
		}
		if (hotelDetails.getDetails().getCommentsRating() != null) {
			loadWebView(webVHotelComments, hotelDetails.getDetails()
					.getCommentsRating());
		}
		/************ GOOGLE MAP TO GET LOCATION *************/
		try {
			// The map is looked up from the host each time. If the fragment is absent, the cast
			// and getMap call throw, the exception is printed, googleMap stays null and the marker
			// is skipped.
			googleMap=null;
			// Loading map
			if (googleMap == null) {
				googleMap = ((MapFragment) instance.getFragmentManager()
						.findFragmentById(R.id.map)).getMap();
				// check if map is created successfully or not
				if (googleMap == null) {
					FunctionHelper.showToast(
							"Sorry! unable to create maps", context);
				} else {
					googleMap
							.animateCamera(CameraUpdateFactory.zoomTo(20));
				}
			

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Coordinates arrive as strings; null or empty becomes 0, and 0 on either axis counts as
		// no location, so no marker is added. For example "48.85" and "2.35" add a marker titled
		// with the address and move the camera to zoom 15, replacing the zoom 20 animation above.
		hotelSummary = hotelDetails.getHotelSummary();
		if (hotelSummary != null) {
			double latitude = 0;
			double longitude = 0;
			String lat = "0";
			String lon = "0";
			if (hotelSummary.getLatitude() != null) {
				lat = hotelSummary.getLatitude();
			}
			if (hotelSummary.getLongitude() != null) {
				lon = hotelSummary.getLongitude();
			}
			if (lat != null && lat.length() > 0)
				latitude = Double.parseDouble(lat);
			if (lon != null && lon.length() > 0)
				longitude = Double.parseDouble(lon);
			
			if (latitude != 0 && longitude != 0) {
				MarkerOptions marker = new MarkerOptions()
						.position(
								new LatLng(latitude, longitude))
								.title(address);
				if (googleMap != null) {
					googleMap.addMarker(marker);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							latitude, longitude), 15));
				}
			}
		}
		/**************** END *********************/
	}

	/**
	 * Adds nothing to the default resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Starts an ImageDownloadService and puts the drawable into the header logo from OnImageLoad;
	 * every other callback of the shared listener does nothing. The return value is always null,
	 * so callers get the image only through the view.
	 */
	public Drawable loadImageService(String url) throws Exception {
		try {

			new ImageDownloadService(url, this, new ServicesListener() {

				@Override
				public void onLogin(String result) {
				}

				@Override
				public void onEmbDetails(String result) {
				}

				@Override
				public void onEmbNewsEvents(String result) {
				}

				@Override
				public void onEmbFinder(String result) {
				}

				@Override
				public void OnImageLoad(Drawable drawable) {
					imgVHeaderHotelLogo.setImageDrawable(drawable);
				}

				@Override
				public void onEmbAmbassador(String result) {
				}

				@Override
				public void onEmbHolidays(String result) {
				}

				@Override
				public void onEmbOpportunities(String result) {
				}

				public void onVacancyAnnouncement(String result) {
				}

				@Override
				public void onJobEligibility(String result) {
				}

				@Override
				public void onEmbJobFunction(String result) {
				}

				@Override
				public void onEmbJobConfirmation(String result) {
				}

				@Override
				public void onEmbGetDepartment(String result) {
				}

				@Override
				public void onGetEmbassyEmail(String result) {
				}

				@Override
				public void onGetEmbassyFax(String result) {
				}

				@Override
				public void onGetEmbassyWebsite(String result) {
				}

				@Override
				public void onGetEmbassyEmergencyPhone(String result) {
				}

				@Override
				public void onGetvisaImmigrant(String result) {
				}

				@Override
				public void onGetTravelPurpose(String result) {
				}

				@Override
				public void onGetvisatypes(String result) {
				}

				@Override
				public void onVisatypeoverview(String result) {
				}

				@Override
				public void onGetVisaMatrixForVisaType(String result) {
				}

			}, instance).execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void loadWebView(WebView webView, String description) {
		final String mimeType = "text/html";
		final String encoding = "UTF-8";
		String html = description;
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(false);
		// Must add this as well to enable zoom
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.loadDataWithBaseURL("file:///android_res/raw/", html, mimeType,
				encoding, null);
	}
}
