/*
 * Shows the hotels found for a search and lets the user narrow them by rating. When there is no
 * cached list, init sets call to 1, opens the SearchForHotels screen and runs serviceCaller.
 * serviceCaller shows a progress dialog, builds the request in getData and runs AsyncServiceNew.
 * The response goes to JSONParser, or to JSONParserPref when call is 2, which updates the
 * preference of the hotel at the static position. The parsed list is kept in
 * GlobalData.hotelsInfos and the categories in the static hotelsCategoriesLocal, so a later
 * instance reuses both without a request. Tapping a category filters the list, and tapping a hotel
 * hands it to BookHotel and asks the host for view 3.
 */
package com.alrolia.hotels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.HotelHorizontialListAdapter;
import com.alrolia.adapter.HotelsAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.HotelsCategory;
import com.alrolia.model.HotelsInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Hotels extends Fragment {

	private View rootView;

	/**
	 * Sent as the session_id parameter; it stays "" when the login data holds no session id.
	 */
	private String session_id = "";

	private ImageView imgVHotelsProfilePic;
	private HorizontialListView hlvHotelsCategory;
	private ListView lVHotels;

	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	private String serviceName;

	/**
	 * Full parsed hotel list; after JSONParser it is sorted by ascending LowRate and is the same
	 * object as GlobalData.hotelsInfos.
	 */
	private ArrayList<HotelsInfo> hotelsInfos = new ArrayList<HotelsInfo>();
	private ArrayList<HotelsCategory> hotelsCategories = new ArrayList<HotelsCategory>();
	/**
	 * The list the hotel ListView shows, so a tapped row position indexes it; with no filter it is
	 * the same object as hotelsInfos.
	 */
	private ArrayList<HotelsInfo> filertedHotels = new ArrayList<HotelsInfo>();
	/**
	 * Static, so the categories outlive this fragment and init can rebuild the chips from the
	 * cache.
	 */
	private static ArrayList<HotelsCategory> hotelsCategoriesLocal = new ArrayList<HotelsCategory>();

	private HotelHorizontialListAdapter categoryAdapter;
	private HotelsAdapter hotelsAdapter;

	/**
	 * Set when a hotel is tapped and sent as the "pref" parameter of the preference request.
	 */
	public static String hotelId = "";

	/**
	 * Sent as the "status" parameter of the preference request.
	 */
	public static String status = "0";
	/**
	 * Index into hotelsInfos whose isPref JSONParserPref updates from the response.
	 */
	public static int position = 0;

	/**
	 * Chooses the request: 1 builds the hotel search and 2 the preference update; getData and the
	 * response handler both read it, so it must be set before serviceCaller runs.
	 */
	public static int call = 0;

	private HotelsMainView instance;
	private Context context;

	/**
	 * Leaves instance and context null; onCreateView takes both from the host activity.
	 */
	public Hotels() {

	}

	/**
	 * Host activity used for navigation and dialogs, and the context for adapters and toasts.
	 */
	public Hotels(HotelsMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Fragment was built with the no-arg constructor, for example when the system recreated
		// it, so the host activity is taken instead.
		if (instance == null) {
			instance = (HotelsMainView) getActivity();
			context = instance;
		}

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.hotels_frag, container, false);

		init();

		hlvHotelsCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				filertedHotels = new ArrayList<HotelsInfo>();

				// Highlights the tapped chip blue and greys out every other one.
				for (int i = 0; i < hotelsCategories.size(); i++) {

					if (i == position) {
						hotelsCategories.get(position).setColor("#3FA9F5");
					} else {
						hotelsCategories.get(i).setColor("#BCBCBC");
					}
				}

				categoryAdapter.updateAdapter(hotelsCategories);
				categoryAdapter.notifyDataSetChanged();

				// Position 0 shows every hotel. JSONParser's descending sort puts "Average" first
				// when the other ratings sort below it: ratings "4" and "3" give Average, 4, 3,
				// because 'a' is above '4'.
				if (position != 0) {

					for (int j = 0; j < hotelsInfos.size(); j++) {

						// Ratings are matched ignoring case, in the same way as the categories
						// were built.
						if (hotelsInfos.get(j).getHotelRating()
								.equalsIgnoreCase(
										hotelsCategories.get(position)
												.getHotelRating())) {

							filertedHotels.add(hotelsInfos.get(j));
						}
					}

				} else {

					// Shares the full list rather than copying it.
					filertedHotels = hotelsInfos;
				}

				hotelsAdapter.updateAdapter(filertedHotels, 0);
				hotelsAdapter.notifyDataSetChanged();
			}

		});

		lVHotels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tap position indexes filertedHotels, which is the list last given to the
				// adapter.
				BookHotel.hotelsInfo = filertedHotels.get(position);
				hotelId = BookHotel.hotelsInfo.getHotelId();
				// View 3 is HotelDetails in the host's displayView.
				instance.displayView(3, null, "");

			}

		});

		return rootView;
	}

	/**
	 * It is used to initialize control objects with their respetive layout
	 * controls
	 */
	private void init() {

		imgVHotelsProfilePic = (ImageView) rootView
				.findViewById(R.id.imgVHotelsProfilePic);
		hlvHotelsCategory = (HorizontialListView) rootView
				.findViewById(R.id.hlvHotelsCategory);
		lVHotels = (ListView) rootView.findViewById(R.id.lVHotels);

		// Uses the cached profile drawable if there is one; otherwise the image is loaded from the
		// login thumbnail URL with a progress bar.
		if (GlobalData.UserImg != null) {

			imgVHotelsProfilePic.setImageDrawable(GlobalData.UserImg);

		} else {

			if (GlobalData.loginData.getThumbnailUrl() != null) {

				ImageLoaderFull mLoaderFull = new ImageLoaderFull(instance);

				ProgressBar bar = new ProgressBar(instance);
				mLoaderFull.intializeProgressBar(bar);

				mLoaderFull.DisplayImage(
						GlobalData.loginData.getThumbnailUrl(),
						imgVHotelsProfilePic);
			}
		}

		// A cached hotel list means no request is made; the chips come from the static category
		// list kept by the last parse.
		if (GlobalData.hotelsInfos != null
				&& GlobalData.hotelsInfos.size() > 0) {

			hotelsInfos = GlobalData.hotelsInfos;
			filertedHotels = hotelsInfos;
			hotelsAdapter = new HotelsAdapter(context, 0, filertedHotels, this);
			lVHotels.setAdapter(hotelsAdapter);

			hotelsCategories = hotelsCategoriesLocal;
			categoryAdapter = new HotelHorizontialListAdapter(context, 0,
					hotelsCategories);
			hlvHotelsCategory.setAdapter(categoryAdapter);

		} else {
			try {
				// Must be set before serviceCaller so that getData builds the search request and
				// the response goes to JSONParser.
				call = 1;
				// The searching screen stays until the response closes it; offline it is not opened.
				if (FunctionHelper.isNetworkOnline(context))
					startActivity(new Intent(instance, SearchForHotels.class));
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * It is used to prepare parameters which will pass to Async service. It
	 * includes input parameters and its values
	 */
	public void getData() {
		// serviceName is only assigned for call 1 or 2, so call must hold one of those before this
		// runs.
		if (call == 1) {
			serviceName = getResources().getString(R.string.getHotels);
		}

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));

		// Search parameters come from BookHotel's static fields; country, city and state are
		// trimmed, and relatives is the toString of the selected member ids.
		if (call == 1) {
			pairs.add(new BasicNameValuePair("country",
					BookHotel.countryParsed.trim()));
			pairs.add(new BasicNameValuePair("city", BookHotel.cityParsed
					.trim()));
			pairs.add(new BasicNameValuePair("state", BookHotel.stateParsed
					.trim()));
			pairs.add(new BasicNameValuePair("checkInDate",
					BookHotel.checkInDate));
			pairs.add(new BasicNameValuePair("checkOutDate",
					BookHotel.checkOutDate));
			pairs.add(new BasicNameValuePair("no_of_person", String
					.valueOf(BookHotel.totalMembers)));
			pairs.add(new BasicNameValuePair("relatives",
					BookHotel.selectedMemersId.toString()));
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));
		} else if (call == 2) {
			// The preference request sends the ISO country, the fixed type "Hotel", the tapped
			// hotel's id and the static status.
			serviceName = getResources().getString(R.string.hotelPreference);

			pairs.add(new BasicNameValuePair("country", BookHotel.iso));
			pairs.add(new BasicNameValuePair("type", "Hotel"));
			pairs.add(new BasicNameValuePair("pref", hotelId));
			pairs.add(new BasicNameValuePair("status", status));
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));

		}
	}

	/**
	 * It is used to call the service layer to send the service request and
	 * receive the response from server
	 * 
	 * @throws Exception
	 */
	public void serviceCaller() throws Exception {

		try {

			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

		} catch (Exception e) {
			e.printStackTrace();

		}

		// A failure while showing the dialog is caught above, so the request is still sent.
		try {

			// Must run before AsyncServiceNew is constructed, because the service name and
			// parameters are passed to its constructor.
			getData();

			AsyncServiceNew asyncService = new AsyncServiceNew("", this,
					serviceName, pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {

							try {

								String responsestring = result;
								// nextValue reveals the top-level JSON type; an array or plain
								// value cancels the dialog and closes the search screen without
								// touching the lists.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								JSONObject js = null;

								if (json instanceof JSONObject) {
									js = new JSONObject(responsestring);

									if (call == 1) {
										JSONParser(js);
									} else if (call == 2) {
										JSONParserPref(js);
									}

									// The dialog is cancelled only after parsing, so it covers the
									// list and adapter rebuild.
									pDialog.cancel();
								} else {
									pDialog.cancel();
									if (SearchForHotels.instance != null) {
										SearchForHotels.instance.finish();
									}
								}

							} catch (Exception e) {
								// On a parse failure only the dialog is cancelled here.
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onLogOut(String result) {

						}

					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {

				// From API 11, execute runs tasks one at a time on a shared serial executor; the
				// thread pool lets this request run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});

				} else {
					asyncService.execute(new String[] {});
				}

			} else {

				// Offline: init did not open the search screen, so only the dialog needs closing.
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * It is used to parse the hotel list response, build the rating
	 * categories and fill the lists
	 * 
	 * @param js
	 */
	private void JSONParser(JSONObject js) {

		// Builds one category per distinct rating, compared ignoring case, with the first hotel's
		// rating kept. Each category's price is the lowest LowRate among its hotels, compared as
		// numbers.
		hotelsInfos = new ArrayList<HotelsInfo>();
		hotelsCategories = new ArrayList<HotelsCategory>();
		ArrayList<HotelsCategory> categories = new ArrayList<HotelsCategory>();

		Gson gc = new Gson();

		HotelsInfo info = null;
		HotelsCategory category = null;

		ArrayList<HotelsInfo> hotels = new ArrayList<HotelsInfo>();

		try {
			// A missing status shows the generic error toast; status 1 is success, and any other
			// number is passed to appUniqueTask with the "error" text.
			if (!js.isNull("status")) {
				String status = js.getString("status");

				if (Integer.parseInt(status) == 1) {
					if (!js.isNull("hotels")) {

						JSONArray hotelsArray = new JSONArray();

						hotelsArray = js.getJSONArray("hotels");

						// Each hotel gives one candidate category, priced first from HighRate; a
						// category that is kept later gets its price overwritten with the lowest
						// LowRate.
						for (int i = 0; i < hotelsArray.length(); i++) {

							info = new HotelsInfo();
							info = gc.fromJson(hotelsArray.get(i).toString(),
									HotelsInfo.class);
							hotelsInfos.add(info);

							category = new HotelsCategory();

							category.setHotelRating(info.getHotelRating());
							category.setRateCurrencyCode(info
									.getRateCurrencyCode());
							category.setPrice(info.getHighRate());
							category.setColor("#BCBCBC");
							categories.add(category);
						}
					}

					// The first candidate is always kept, so its rating decides the spelling used
					// for that group.
					if (categories.size() > 0) {
						hotelsCategories.add(categories.get(0));

						if (hotelsCategories.size() == 1) {

							hotels = new ArrayList<HotelsInfo>();

							for (int j = 0; j < hotelsInfos.size(); j++) {

								if ((hotelsInfos.get(j).getHotelRating()
										.equalsIgnoreCase(hotelsCategories.get(
												hotelsCategories.size() - 1)
												.getHotelRating()))) {

									hotels.add(hotelsInfos.get(j));
								}

							}

							// The ascending sort leaves the lowest rate at index 0, and the list
							// holds at least the hotel the category came from, so get(0) exists.
							Collections.sort(hotels,
									new Comparator<HotelsInfo>() {

										public int compare(HotelsInfo s1,
												HotelsInfo s2) {

											return compareRates(s1.getLowRate(),
													s2.getLowRate());
										}
									});

							hotelsCategories.get(hotelsCategories.size() - 1)
									.setPrice(hotels.get(0).getLowRate());
						}

						// A candidate whose rating is already present, ignoring case, is skipped.
						// Example: hotels rated 4 (120), 3 (80) and 4 (95) give category 4 priced
						// 95 and category 3 priced 80; a text sort would have picked "120".
						for (int i = 0; i < categories.size(); i++) {

							Boolean isSet = false;

							for (int j = 0; j < hotelsCategories.size(); j++) {

								if (hotelsCategories.get(j).getHotelRating()
										.equalsIgnoreCase(
												categories.get(i)
														.getHotelRating())) {

									isSet = true;
									break;

								}
							}

							if (!isSet) {

								hotelsCategories.add(categories.get(i));

								hotels = new ArrayList<HotelsInfo>();

								for (int j = 0; j < hotelsInfos.size(); j++) {

									if ((hotelsInfos.get(j).getHotelRating()
											.equalsIgnoreCase(hotelsCategories
													.get(hotelsCategories
															.size() - 1)
													.getHotelRating()))) {

										hotels.add(hotelsInfos.get(j));
									}

								}

								Collections.sort(hotels,
										new Comparator<HotelsInfo>() {

											public int compare(HotelsInfo s1,
													HotelsInfo s2) {

												return compareRates(s1.getLowRate(),
														s2.getLowRate());
											}
										});

								hotelsCategories.get(
										hotelsCategories.size() - 1).setPrice(
										hotels.get(0).getLowRate());

							}
						}

						hotels = new ArrayList<HotelsInfo>();

						// hotels now is hotelsInfos itself, so the sort below reorders the full
						// list in place by ascending LowRate.
						hotels = hotelsInfos;

						Collections.sort(hotels, new Comparator<HotelsInfo>() {

							public int compare(HotelsInfo s1, HotelsInfo s2) {

								return compareRates(s1.getLowRate(),
										s2.getLowRate());
							}
						});

						// The all-hotels entry has no price or currency and starts highlighted,
						// matching the unfiltered list that is shown first.
						category = new HotelsCategory();
						category.setHotelRating("Average");
						category.setColor("#3FA9F5");
						categories.add(category);
						hotelsCategories.add(category);

						// Sorts by rating in descending order, ignoring case.
						Collections.sort(hotelsCategories,
								new Comparator<HotelsCategory>() {

									public int compare(HotelsCategory s1,
											HotelsCategory s2) {

										return s2
												.getHotelRating()
												.compareToIgnoreCase(
														s1.getHotelRating());
									}
								});

						// Keeps the same list object so a later instance can reuse it through
						// init.
						hotelsCategoriesLocal = hotelsCategories;

						categoryAdapter = new HotelHorizontialListAdapter(
								context, 0, hotelsCategories);

						hlvHotelsCategory.setAdapter(categoryAdapter);
					}

					// Reached on status 1 even when "hotels" is absent; an empty list shows the
					// no-data toast.
					if (hotelsInfos.size() > 0) {
						filertedHotels = hotelsInfos;

						// Caching the list makes later instances skip the request.
						GlobalData.hotelsInfos = hotelsInfos;

						hotelsAdapter = new HotelsAdapter(context, 0,
								filertedHotels, this);
						
						lVHotels.setAdapter(hotelsAdapter);

					} else {

						FunctionHelper.showToast(
								getResources().getString(R.string.noData),
								instance);
					}

				} else {
					String msg = "";

					if (!js.isNull("error")) {
						msg = js.getString("error");
					}

					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}

			} else {

				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after success, after an error status and after a JSONException alike, closing the
		// search screen that init opened.
		if (SearchForHotels.instance != null) {
			SearchForHotels.instance.finish();
		}
	}

	/**
	 * Compares two rates by numeric value, falling back to text order when either is not a number.
	 */
	private static int compareRates(String r1, String r2) {
		try {
			return Double.compare(Double.parseDouble(r1), Double.parseDouble(r2));
		} catch (NumberFormatException e) {
			return r1.compareToIgnoreCase(r2);
		}
	}

	/**
	 * It is used to parse the hotel preference response and update the
	 * preference of the selected hotel
	 * 
	 * @param js
	 */
	private void JSONParserPref(JSONObject js) {

		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");

				// Status 1 shows the message and copies isPref onto the hotel at Hotels.position;
				// the adapter is then given the full hotelsInfos list.
				if (Integer.parseInt(status) == 1) {

					String msg = "";

					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}

					FunctionHelper.showToast(msg, context);

					if (!js.isNull("isPref")) {
						hotelsInfos.get(Hotels.position).setIsPref(
								js.getString("isPref"));
					}

					hotelsAdapter.updateAdapter(hotelsInfos, 0);
					hotelsAdapter.notifyDataSetChanged();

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

					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
