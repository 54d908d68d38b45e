/*
 * Shows the user's saved preferences. It first lists the categories, then the preferences inside a
 * tapped category, and for some preferences it opens a DialogHotelPref with saved items fetched
 * from the server. Every request goes through serviceCaller. The int field call decides both the
 * endpoint and parameters that getData builds and which parser onVisaPreferences hands the JSON
 * reply to, so call must be set before serviceCaller runs and must keep its value until the reply
 * arrives. Parsers keep each fetched list in a field so that a later removal reply can delete the
 * item at position, selectedPosTP or embPosition and refresh the matching static adapter on
 * DialogHotelPref.
 */
package com.alrolia.mainmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.PreferenceCategoryAdapter;
import com.alrolia.adapter.PreferencesAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.hotels.BookHotel;
import com.alrolia.hotels.DialogHotelPref;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.CategoriesList;
import com.alrolia.model.EmbFinderListBean;
import com.alrolia.model.GetEmbassyData;
import com.alrolia.model.HotelInfoData;
import com.alrolia.model.InsurancePreferencesData;
import com.alrolia.model.PreferenceCategoryData;
import com.alrolia.model.Preferences;
import com.alrolia.model.RoomPreference;
import com.alrolia.model.RoomPreferencesData;
import com.alrolia.model.TrvlInsuranceCompany;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.ZonesData;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Needs a MainMenuView host: onViewCreated casts getActivity() to it, and the code uses its ispref
 * field, displayView, showDialogAutoRefresh and its resources.
 */
public class MyPreferencesFrag extends Fragment {

	/**
	 * Rebuilt on every getData call: session_id and custId come first, then the parameters for the
	 * current call value.
	 */
	private List<NameValuePair> pairs;
	private PreferenceCategoryData categoryData;
	private SweetAlertDialog pDialog;
	/**
	 * listVMyPrefMenu shows the categories and listVVisaPref the preferences of one category. Both
	 * are static, are assigned in init and are set to null in onDestroyView.
	 */
	public static ListView listVMyPrefMenu, listVVisaPref;
	/**
	 * cat_id of the last tapped category, sent as "category" with calls 1 and 4. Being static, it
	 * keeps its value across instances of this fragment.
	 */
	public static String category = "";
	private CategoriesList selectedCategory;
	private ArrayList<CategoriesList> categories;
	private ArrayList<Preferences> preferences = new ArrayList<Preferences>();
	private Preferences selectedPreferences;
	PreferencesAdapter preferencesAdapter;
	private String arg;
	private Context context;
	private MainMenuView instance;
	String prefName = "";
	private GetEmbassyData embassyData;
	public EmbFinderListBean selectedEmb;
	public VisaObjectOfTrip selectTravelPurpose;
	public TrvlInsuranceCompany insuranceCompany;
	/**
	 * Routes both request and reply: 0 categories, 1 preferences in category, 2 travel purposes, 3
	 * default embassy, 4 and 5 setPreferenceById, 6 insurance companies, 7 zones, 8 insurance
	 * preferences, 9 to 11 hotel preference list, 12 room preference. This class itself assigns
	 * only 0 to 3 and 6 to 11. The public fields let the dialogs, which receive this fragment, set
	 * the rest.
	 */
	public int call = 0;
	private TextView textViewNoData;
	private  ArrayList<VisaObjectOfTrip> trips=new ArrayList<VisaObjectOfTrip>();
	/**
	 * Static, so the zone list from the last call 7 reply is shared by every instance and is what
	 * a removal under variableId 20 edits.
	 */
	private static ZonesData zonesData;
	/**
	 * Indexes used by the removal parsers: selectedPosTP for trips, embPosition for the embassy
	 * list, position for the other lists. An index outside the list makes remove throw, which the
	 * parser catches and prints, leaving the list unchanged.
	 */
	public int selectedPosTP = 0;
	public int embPosition = 0;
	public int position = 0;
	/**
	 * These four values start at "0" and are sent unchanged with call 4, so whoever sets call 4 is
	 * expected to set them first.
	 */
	public String isPref = "0";
	public String status = "0";
	public String preferenceValue = "0";
	public String variableId = "0";
	private String session_id = "";
	/**
	 * Never changed in this class, so calls 2, 6 and 7 always send join "0".
	 */
	private String join = "0";
	private ArrayList<TrvlInsuranceCompany> trvlinsuranceCmpyPref = new ArrayList<TrvlInsuranceCompany>();
	public HotelInfoData hotelInfo = new HotelInfoData();
	public RoomPreferencesData roomPrefData = new RoomPreferencesData();
	public RoomPreference selectedRoom;
	/**
	 * Sent as var_id with calls 9 to 11. Those three calls share one endpoint, so var_id is the
	 * only request-side difference between them.
	 */
	private String var_id = "";
	private InsurancePreferencesData insurancePreferencesData;

	/**
	 * Leaves instance and context null here; onViewCreated takes both from the host activity.
	 */
	public MyPreferencesFrag() {

	}

	/**
	 * Uses the host activity as both the fragment's MainMenuView and its Context, so onViewCreated
	 * does not need to look it up.
	 */
	public MyPreferencesFrag(MainMenuView instance) {
		this.instance = instance;
		context = instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(
				R.layout.embassy_mypreferences_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After the no-arg constructor, instance is still null, so the host activity supplies both
		// fields here. The cast throws if the host is not a MainMenuView.
		if (instance == null) {
			instance = (MainMenuView) getActivity();
			context = instance;
		}
		// init starts the category request (call 0). The two click listeners below are attached
		// right after it.
		init(view);
		listVMyPrefMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes categories, the same list JSONParserCategories gave to the
				// adapter, so row and item line up.
				selectedCategory = categories.get(position);
				if(selectedCategory.getCategories()!=null){
					MainMenuView.tVTopHeading.setText(selectedCategory.getCategories());
				}
				if(selectedCategory.getCat_id()!=null){
					category = selectedCategory.getCat_id();
				}
				// callServiceCaller switches call to 1 and fetches the preferences of the category
				// just stored.
				instance.ispref = true;
				callServiceCaller();
			}
		});

		listVVisaPref.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				// preferences is the list JSONParser gave to listVVisaPref's adapter. If the
				// tapped item has no id, variableId keeps its previous value.
				selectedPreferences = preferences.get(pos);
				if(selectedPreferences.getVariableId()!=null){
					variableId = selectedPreferences.getVariableId();
				}
				// Ids 7, 9, 15, 16, 17, 18, 20 and 22 record a mode (and for some, var_id) and send
				// its request below. Ids 41 and 46 open a view or dialog on MainMenuView. Any other
				// id sends a request with the call value already in place.
				if(variableId.equalsIgnoreCase("7")){
					call = 2;
				} else if(variableId.equalsIgnoreCase("17")){
					call = 3;
				} else if(variableId.equalsIgnoreCase("9")){
					call = 6;
				} else if(variableId.equalsIgnoreCase("20")){
					call = 7;
				}else if(variableId.equalsIgnoreCase("22")){
					call = 8;
				} else if(variableId.equalsIgnoreCase("15")){
					call = 9;
					// For ids 7, 17, 9, 20 and 22, var_id keeps whatever it held before; only
					// calls 9 to 11 send it.
					var_id = "15";
				} else if(variableId.equalsIgnoreCase("16")){
					call = 10;
					var_id = "16";
				} else if(variableId.equalsIgnoreCase("18")){
					call = 11;
					var_id = "18";
				}  else if(variableId.equalsIgnoreCase("41")){
					var_id = "41";
					instance.displayView(18, null);
				} 
				else if(variableId.equalsIgnoreCase("46")){
					var_id = "46";
					instance.showDialogAutoRefresh();
				}
				// Ids 41 and 46 are handled entirely by the host, so no progress dialog or request
				// follows them.
				if (!variableId.equalsIgnoreCase("41") && !variableId.equalsIgnoreCase("46")) {
					try {
						serviceCaller();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static fields would otherwise still point at views of the destroyed layout. Any code
		// reading them after this must expect null.
		listVMyPrefMenu = null;
		listVVisaPref = null;
	}

	private void init(View rootView) {
		MyPreferencesFrag.listVMyPrefMenu = (ListView) rootView
				.findViewById(R.id.listVMyPrefMenu);
		MyPreferencesFrag.listVVisaPref = (ListView) rootView
				.findViewById(R.id.listVVisaPref);
		textViewNoData = (TextView) rootView
				.findViewById(R.id.textViewNoData);
		try {
			// Every new view begins at the category list, whatever call held before.
			call = 0;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sets arg, the endpoint string resource, and pairs from call. A call value with no branch
	 * leaves arg at its previous value and sends only session_id and custId. getResources() needs
	 * the fragment to be attached. Calls 3, 7 and 8 read resources through context or instance
	 * instead.
	 */
	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		// With a null session id, session_id keeps its previous value, which starts as an empty
		// string.
		if(GlobalData.loginData.getSession_id()!=null){
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id",session_id));
		pairs.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
		if (call == 0) {
			arg = getResources().getString(R.string.getPreferenceCategory);
		
		} else if (call == 1) {
			arg = getResources().getString(R.string.userPreferenceInCategory);
			// Preferences are requested for the stored category. Example: tapping a category whose
			// cat_id is "6" sends category "6".
			pairs.add(new BasicNameValuePair("category", category));
		} else if (call == 2) {
			pairs.add(new BasicNameValuePair("join", join));
			arg = getResources().getString(R.string.getTravelPurposeVisa);
		} else if (call == 3) {
			arg = context.getResources().getString(R.string.getDefaultEmbassy);
		} else if (call == 4) {
			arg = getResources().getString(R.string.setPreferenceById);
			pairs.add(new BasicNameValuePair("isPref",isPref));
			pairs.add(new BasicNameValuePair("variableId",variableId));
			pairs.add(new BasicNameValuePair("category",category));
			pairs.add(new BasicNameValuePair("preferenceValue",preferenceValue));
			pairs.add(new BasicNameValuePair("status",status));
		} else if (call == 5) {
			arg = getResources().getString(R.string.setPreferenceById);
			pairs.add(new BasicNameValuePair("isPref",isPref));
			// Call 5 sends fixed values (variableId "17", category "3", status "3") together with
			// the chosen embassy id. selectedEmb must be set first, or the NullPointerException
			// reaches serviceCaller's catch, which closes the dialog and sends nothing.
			pairs.add(new BasicNameValuePair("variableId","17"));
			pairs.add(new BasicNameValuePair("category","3"));
			pairs.add(new BasicNameValuePair("preferenceValue",selectedEmb.getEmbId()));
			pairs.add(new BasicNameValuePair("status","3"));
		} else if (call == 6) {
			arg = getResources().getString(R.string.travelInsurance);
			pairs.add(new BasicNameValuePair("join", join));
		} else if(call == 7){
			arg = instance.getResources().getString(R.string.getAllInsuranceZones);
			pairs.add(new BasicNameValuePair("join", join));
		} else if(call == 8){
			arg = instance.getResources().getString(R.string.getInsurancePreferences);
			// variableId here is the one stored by the last preference tap, "22" when the tap
			// handler chose call 8.
			pairs.add(new BasicNameValuePair("variableId", variableId));
		} else if(call == 9 || call == 10 || call == 11){
			arg = getResources().getString(R.string.getHotelPreferenceList);
			// The list calls send country "0", while call 12 sends BookHotel.iso and needs
			// selectedRoom to be set.
			pairs.add(new BasicNameValuePair("country", "0"));
			pairs.add(new BasicNameValuePair("var_id", var_id));
		}  else if(call == 12){
			arg = getResources().getString(R.string.hotelPreference);
			pairs.add(new BasicNameValuePair("country", BookHotel.iso));
			pairs.add(new BasicNameValuePair("type", "Room"));
			pairs.add(new BasicNameValuePair("pref", selectedRoom.getPreferences()));
			pairs.add(new BasicNameValuePair("status", "0"));
		}
	}

	/**
	 * Used by the category tap handler. Failures are only printed.
	 */
	void callServiceCaller(){
		try {
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the request for the current call value, shows a non-cancelable progress dialog, and
	 * runs the request. The result arrives in onVisaPreferences. When the device is offline the
	 * dialog is closed, a toast is shown and no request is started.
	 */
	public void serviceCaller() throws Exception{
		try {
			// If building or showing the dialog fails, the failure is printed and the request
			// still goes ahead.
			pDialog = new SweetAlertDialog(instance,SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Must run before the task is built, because arg and pairs are passed to its
			// constructor.
			getData();
			AsyncServiceTravel asyncService = new AsyncServiceTravel("", this, arg,pairs,
				new ServicesListenerTravel() {

					@Override
					public void onGetCityAdvisory(String result) {

					}

					@Override
					public void onGetCitySpecificAdvisory(String result) {

					}

					@Override
					public void onTravelAdvisoryMain(String result) {

					}

					@Override
					public void onConuntryInformation(String result) {

					}

					@Override
					public void onMessageInbox(String result) {

					}

					@Override
					public void onGetLandingHtml(String result) {

					}

					@Override
					public void onVisaPreferences(String result) {
						// Only this callback of the listener is used. It reads the first JSON
						// value to tell an object reply from an array reply.
						pDialog.cancel();
						JSONObject js;
						try {
							Object json = new JSONTokener(result).nextValue();
							if (json instanceof JSONObject) {
								js = new JSONObject(result);
								// call is read when the reply arrives, not when the request was
								// sent, so changing call in between routes the reply to another
								// parser.
								if (call == 0) {
									JSONParserCategories(js);
								} else if (call == 1) {
									JSONParser(js);
								} else if(call == 3){
									JSONParserEmbPref(js);
								} else if(call == 4){
									JSONParserPref(js);
								} else if(call == 5){
									JSONParserEmbPrefRemove(js);
								} else if(call == 6){
									JSONParserInsuranceCompany(js);
								} else if(call == 7){
									JSONParserZones(js);
								} else if(call == 8){
									JSONParserInsurerPolicy(js);
								} else if(call == 9){
									JSONParserHotels(js);
								} else if(call == 10){
									JSONParserHotelSmoke(js);
								} else if(call == 11){
									JSONParserHotelRooms(js);
								} else if(call == 12){
									JSONParserRoomPref(js);
								} else if (call == 2) {
									 JSONArray travelArray = js.getJSONArray("travelPurpose");
									 JSONParserTravelPurpsePref(travelArray);
								}
								pDialog.cancel();
							} else if (json instanceof JSONArray) {
								JSONArray jsArray = new JSONArray(result);
								JSONParserTravelPurpsePref(jsArray);
							}
						} catch (Exception e) {
							 e.printStackTrace();
							 pDialog.cancel();
						 }
						
					}

					@Override
					public void onTravelInsuranceMainMenu(String result) {

					}

					@Override
					public void onGetPolicyDetail(String result) {

					}

					@Override
					public void OnImageLoad(Drawable drawable) {

					}

					@Override
					public void onPolicyMatrix(String result) {

					}

					@Override
					public void onPolicyOptions(String result) {

					}

					@Override
					public void onInsurancePolicy(String result) {

					}

					@Override
					public void onGetServiceCategory(String result) {

					}

					@Override
					public void onGetRegion(String result) {

					}

					@Override
					public void onRegNationalMainDetail(String result) {

					}

					@Override
					public void onRegNatConfirmation(String result) {

					}
				}, instance);
	        // When offline, the task is never executed, so onVisaPreferences is not called for
	        // this request.
	        if (FunctionHelper.isNetworkOnline(this.context)) {
			// From API 11 a plain execute runs AsyncTasks one at a time. The thread pool lets this
			// request run alongside other tasks.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
			asyncService.execute();
			}
		  } else {
			pDialog.cancel();
			FunctionHelper.showToast("No internet Connection!", this.context);
		  }
		} catch (Exception e) {
			e.printStackTrace();
			if (pDialog != null) {
				pDialog.cancel();
			}
		}
	}


	/**
	 * Reply to call 0. Gson maps the whole reply. On status 1 each category gets an icon by cat_id
	 * and the list is shown. Status 0 shows the "error" text, and status 2 passes "msg" to
	 * FunctionHelper.appUniqueTask. A null status does nothing, and a non-numeric status throws
	 * NumberFormatException, which is caught.
	 */
	private void JSONParserCategories(JSONObject js) {
		categoryData = new PreferenceCategoryData();
		categories = new ArrayList<CategoriesList>();
		Gson gc = new Gson();
		try {
			categoryData = gc.fromJson(js.toString(),PreferenceCategoryData.class);
			if(categoryData.getStatus()!=null){
				String status = categoryData.getStatus();
				if(Integer.parseInt(status)==1){
					if(categoryData.getCategories()!=null && categoryData.getCategories().size()>0){
						categories = categoryData.getCategories();
						
						for (CategoriesList dataCategories : categories) {
							// Ids "1" to "9" each get their own drawable and anything else gets
							// nologo. A category with a null cat_id throws here, so no adapter is
							// set.
							if(dataCategories.getCat_id().equalsIgnoreCase("1")){
								dataCategories.setDrawable(R.drawable.system);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("2")){
								dataCategories.setDrawable(R.drawable.custome_date);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("3")){
								dataCategories.setDrawable(R.drawable.evisa);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("4")){
								dataCategories.setDrawable(R.drawable.egovernment_pref);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("5")){
								dataCategories.setDrawable(R.drawable.airline);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("6")){
								dataCategories.setDrawable(R.drawable.travel_insurance);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("7")){
								dataCategories.setDrawable(R.drawable.hotels_referenc);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("8")){
								dataCategories.setDrawable(R.drawable.billing_preference);
							} else if(dataCategories.getCat_id().equalsIgnoreCase("9")){
								dataCategories.setDrawable(R.drawable.security);
							} else {
								dataCategories.setDrawable(R.drawable.nologo);
							}
						}
						// categories is now the adapter's list and is what the category tap
						// handler indexes.
						PreferenceCategoryAdapter categoryAdapter = new PreferenceCategoryAdapter(context,0,categories);
						listVMyPrefMenu.setAdapter(categoryAdapter);
					} else {
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reply to call 1. Both lists and the no-data text are hidden first. Then only listVVisaPref
	 * is shown on status 1, or the no-data text on any other status, so the category list stays
	 * hidden after this. A missing status shows the errorMsg toast instead.
	 */
	private void JSONParser(JSONObject js) {
		try {
			preferences = new ArrayList<Preferences>();
			listVMyPrefMenu.setVisibility(View.GONE);
			listVVisaPref.setVisibility(View.GONE);
			textViewNoData.setVisibility(View.GONE);
			Gson gc = new Gson();
			if(!js.isNull("status")){ 
				if (Integer.parseInt(js.getString("status")) == 1) {
					listVVisaPref.setVisibility(View.VISIBLE);
					String str = js.getString("preferences");
					// getString returns the raw JSON text of the array. Tokenizing that text
					// confirms it is an array. Anything else leaves listVVisaPref visible with its
					// previous adapter.
					Object json = new JSONTokener(str).nextValue();
					if (json instanceof JSONArray
							&& js.toString().contains("preferences")) {
						 JSONArray jsonArray = js.getJSONArray("preferences"); 
                         for (int i = 0; i < jsonArray.length(); i++) {
                        	 JSONObject jsonObject=jsonArray.getJSONObject(i);
                        	 // Each element is mapped on its own, and the field is replaced, so
                        	 // preference taps index this new list.
                        	 preferences.add(gc.fromJson(jsonObject.toString(),
                        				Preferences.class));
                         }
                         if (preferences.size() > 0) {
                        	 preferencesAdapter = new PreferencesAdapter(context, 1,preferences);
     						 listVVisaPref.setAdapter(preferencesAdapter);
     					} else {
     						FunctionHelper.showToast(getResources().getString(R.string.noData),instance);
     					}
					}
				} else {
					textViewNoData.setVisibility(View.VISIBLE);
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 3. embassyData is kept because a later call 5 reply removes the item at
	 * embPosition from its embassy list. Status values are handled as in the category parser.
	 */
	private void JSONParserEmbPref(JSONObject js) {
		embassyData = new GetEmbassyData();
		Gson gc = new Gson();
		try {
			embassyData = gc.fromJson(js.toString(),GetEmbassyData.class);
			if(embassyData.getStatus()!=null){
				String status = embassyData.getStatus();
				if(Integer.parseInt(status)==1){
					if(embassyData.getEmbassy()!=null && embassyData.getEmbassy().size()>0){
						DialogHotelPref country = new DialogHotelPref(instance,this,embassyData,R.style.DialogSlideAnim);
						country.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						country.show();
					} else {
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the travel purpose list from an array reply or from the "travelPurpose" array. The
	 * list is kept in trips, so a removal under variableId 17 can later drop the item at
	 * selectedPosTP.
	 */
	private void JSONParserTravelPurpsePref(JSONArray jsonArray){
			try {
				Gson gc = new Gson();
				trips= new ArrayList<VisaObjectOfTrip>();
				VisaObjectOfTrip visaObjectOfTrip;
				if(jsonArray!=null) {
				 for(int i=0;i<jsonArray.length();i++) {
					visaObjectOfTrip = gc.fromJson(jsonArray.getString(i).toString(), VisaObjectOfTrip.class);
					trips.add(visaObjectOfTrip);
				 }
				 if(trips.size()>0) {
					 // Sorts by travelPurpose ignoring case, so "Tourism", "business", "Study"
					 // become business, Study, Tourism. A null travelPurpose throws here, and the
					 // exception is caught, so no dialog opens.
					 Collections.sort(trips, new Comparator<VisaObjectOfTrip>() {
						 public int compare(VisaObjectOfTrip s1, VisaObjectOfTrip s2) {
							 return s1.getTravelPurpose().compareToIgnoreCase(s2.getTravelPurpose());
						 }
					 });
					 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(instance);
					 // The "isDialog" flag in the default shared preferences is set to true before
					 // the dialog opens.
					 preferences.edit().putBoolean("isDialog", true).commit();
					 DialogHotelPref country = new DialogHotelPref(instance,this,trips,R.style.DialogSlideAnim);
					 country.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					 country.show();
				 } else {
				  FunctionHelper.showToast(getResources().getString(R.string.noData),instance);
				 }
				} else{
					 FunctionHelper.showToast(getResources().getString(R.string.noData),instance);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Reply to call 4, the only call routed here, so the call == 4 check below always passes. On
	 * status 1 it shows "msg" and removes the changed item from the list the open dialog shows,
	 * chosen by variableId, then refreshes that dialog's static adapter. Ids 7 and 18 only show
	 * the message.
	 */
	private void JSONParserPref(JSONObject js){
		try {
			String status = "0";
			if(!js.isNull("status")){
				status = js.getString("status");
				if(Integer.parseInt(status)==1){
					String msg = "";
					if(!js.isNull("msg")){
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					if(call==4){
						if(variableId.equalsIgnoreCase("7")){
							// nothing to remove from a list for this preference
						} else if(variableId.equalsIgnoreCase("17")){
							// Id 17 edits trips at selectedPosTP; every other branch uses
							// position.
							trips.remove(selectedPosTP);
							DialogHotelPref.tripsAdapter.updateAdapter(trips,1);
							DialogHotelPref.tripsAdapter.notifyDataSetChanged();
						} else if(variableId.equalsIgnoreCase("9")){
							trvlinsuranceCmpyPref.remove(position);
							DialogHotelPref.insuranceMenuAdapter.updateAdapter(trvlinsuranceCmpyPref,1);
							DialogHotelPref.insuranceMenuAdapter.notifyDataSetChanged();
						}  else if(variableId.equalsIgnoreCase("20")){
							if(zonesData.getZone()!=null){
								zonesData.getZone().remove(position);
								DialogHotelPref.zoneAdapter.updateAdapter(zonesData.getZone(),1);
								DialogHotelPref.zoneAdapter.notifyDataSetChanged();
							}
						}  else if(variableId.equalsIgnoreCase("22")){
							if(insurancePreferencesData.getPreferences()!=null && insurancePreferencesData.getPreferences().size()>0){
								insurancePreferencesData.getPreferences().remove(position);
								DialogHotelPref.preferencesAdapter.updateAdapter(insurancePreferencesData.getPreferences());
								DialogHotelPref.preferencesAdapter.notifyDataSetChanged();
							}
						}  else if(variableId.equalsIgnoreCase("15")){
							if(hotelInfo.getPreference()!=null){
								hotelInfo.getPreference().remove(position);
								DialogHotelPref.hotelsAdapter.updateAdapter(hotelInfo.getPreference(),1);
								DialogHotelPref.hotelsAdapter.notifyDataSetChanged();
							}
						}  else if(variableId.equalsIgnoreCase("16")){
							roomPrefData.getPreference().remove(position);
							DialogHotelPref.roomsAdapter.updateAdapter(roomPrefData.getPreference());
							DialogHotelPref.roomsAdapter.notifyDataSetChanged();
						} else if(variableId.equalsIgnoreCase("18")){
							// nothing to remove from a list for this preference
						}
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			} else {
				// With no status key, status stays "0", so this branch runs and shows the "error"
				// text if present.
				if (Integer.parseInt(status) == 0) {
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 12. On status 1 the room at position is removed from roomPrefData and the
	 * rooms adapter on DialogHotelPref is refreshed.
	 */
	private void JSONParserRoomPref(JSONObject js){
		try {
			if(!js.isNull("status")){
				String status = js.getString("status");
				if(Integer.parseInt(status)==1){
					String msg = "";
					if(!js.isNull("msg")){
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					if(roomPrefData.getPreference()!=null){
						roomPrefData.getPreference().remove(position);
						DialogHotelPref.roomsAdapter.updateAdapter(roomPrefData.getPreference());
						DialogHotelPref.roomsAdapter.notifyDataSetChanged();
					}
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 5. On success the embassy at embPosition is removed from the list loaded by
	 * call 3. If no call 3 reply was parsed, embassyData is null and the exception is caught after
	 * the toast.
	 */
	private void JSONParserEmbPrefRemove(JSONObject js) {
		String status = "0";
		try {
			if(!js.isNull("status")){
				status = js.getString("status");
				if(Integer.parseInt(status)==1){
					String msg = "";
					if(!js.isNull("msg")){
						msg = js.getString("msg");
					}
					FunctionHelper.showToast(msg, context);
					embassyData.getEmbassy().remove(embPosition);
					DialogHotelPref.embassyListAdapter.updateAdapter(embassyData.getEmbassy(),1);
					DialogHotelPref.embassyListAdapter.notifyDataSetChanged();
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			} else {
				if (Integer.parseInt(status) == 0) {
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 6. The companies are parsed one by one into a new list, which then replaces
	 * trvlinsuranceCmpyPref so a removal under variableId 9 edits the list the dialog shows.
	 */
	private void JSONParserInsuranceCompany(JSONObject js) {
		try {
			ArrayList<TrvlInsuranceCompany> trvlinsuranceList = new ArrayList<TrvlInsuranceCompany>();
			Gson gc = new Gson();
			String status = "0";
			if(!js.isNull("status")){
				status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					String str = js.getString("companies");
					Object json = new JSONTokener(str).nextValue();
					// A "companies" value that is not an array shows nothing and opens no dialog.
					if (json instanceof JSONArray
							&& js.toString().contains("companies")) {
						 JSONArray jsonarray = js.getJSONArray("companies"); 
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonObject=jsonarray.getJSONObject(i);
								trvlinsuranceList.add(gc.fromJson(jsonObject.toString(), TrvlInsuranceCompany.class));
							}
							
							trvlinsuranceCmpyPref = new ArrayList<TrvlInsuranceCompany>();
							trvlinsuranceCmpyPref = trvlinsuranceList;
							
							if (trvlinsuranceCmpyPref.size() > 0) {
								// The extra "" argument gives this call a parameter list different
								// from the trips constructor. Two overloads whose ArrayList
								// parameters differed only in element type would clash after
								// erasure.
								DialogHotelPref country = new DialogHotelPref(instance,this,trvlinsuranceCmpyPref,"",R.style.DialogSlideAnim);
								country.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								country.show();
							} else {
								FunctionHelper.showToast(getResources().getString(R.string.noData),instance);
							}
					}
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}  else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				}
			} else {
				// With no status key, status stays "0", so the "error" text is shown; the errorMsg
				// branch is reached only if status were non-zero.
				if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else {
					FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 9. hotelInfo is kept for removals under variableId 15. On status 1 with an
	 * empty list, neither a dialog nor a toast appears. On status 0 the noData text is shown
	 * unless the reply carries "error".
	 */
	private void JSONParserHotels(JSONObject js) {
		hotelInfo = new HotelInfoData();
		Gson gc = new Gson();
		try {
			hotelInfo = gc.fromJson(js.toString(), HotelInfoData.class);
			if (hotelInfo.getStatus() != null) {
				String status = hotelInfo.getStatus();
				if (Integer.parseInt(status) == 1) {
					if (hotelInfo.getPreference() != null
							&& hotelInfo.getPreference().size() > 0) {
						DialogHotelPref dialogHotelPref = new DialogHotelPref(context,this,hotelInfo,R.style.DialogSlideAnim);
						dialogHotelPref.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogHotelPref.show();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = context.getResources().getString(
							R.string.noData);
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = context.getResources().getString(
							R.string.errorMsg);
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),
							msg);
				}
			} else {
				FunctionHelper.showToast(context.getResources().getString(
						R.string.errorMsg), context);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 11. roomPrefData is kept, and removals under variableId 16 and call 12 replies
	 * edit its preference list.
	 */
	private void JSONParserHotelRooms(JSONObject js) {
		roomPrefData = new RoomPreferencesData();
		Gson gc = new Gson();
		try {
			roomPrefData = gc.fromJson(js.toString(), RoomPreferencesData.class);
			if (roomPrefData.getStatus() != null) {
				String status = roomPrefData.getStatus();
				if (Integer.parseInt(status) == 1) {
					if (roomPrefData.getPreference() != null
							&& roomPrefData.getPreference().size() > 0) {
						DialogHotelPref dialogHotelPref = new DialogHotelPref(context,this,roomPrefData,R.style.DialogSlideAnim);
						dialogHotelPref.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogHotelPref.show();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = context.getResources().getString(
							R.string.noData);
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = context.getResources().getString(
							R.string.errorMsg);
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),
							msg);
				}
			} else {
				FunctionHelper.showToast(context.getResources().getString(
						R.string.errorMsg), context);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 10. The reply holds a single setting, not a list, so it is wrapped in a
	 * one-item list: "1" becomes Smoking and any other value Non-Smoking. Because the list always
	 * has one item, status 1 always opens the dialog, even when "preference" is null and the item
	 * has no text.
	 */
	private void JSONParserHotelSmoke(JSONObject js) {
		roomPrefData = new RoomPreferencesData();
		try {
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					RoomPreference preference = new RoomPreference();
					ArrayList<RoomPreference> preferenceList = new ArrayList<RoomPreference>();
					if (!js.isNull("preference")) {
							if(js.getString("preference").equalsIgnoreCase("1")){
								preference.setPreferences("Smoking");
							} else {
								preference.setPreferences("Non-Smoking");
							}
							// A missing "image" key throws JSONException, which is caught, so no
							// dialog opens.
							preference.setImage(js.getString("image"));
					}
					preferenceList.add(preference);
					roomPrefData.setPreference(preferenceList);
					if (roomPrefData.getPreference() != null
							&& roomPrefData.getPreference().size() > 0) {
						// The "" argument selects a different overload from the one used for room
						// lists, which takes the same RoomPreferencesData type.
						DialogHotelPref dialogHotelPref = new DialogHotelPref(context,this,roomPrefData,"",R.style.DialogSlideAnim);
						dialogHotelPref.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogHotelPref.show();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = context.getResources().getString(
							R.string.noData);
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = context.getResources().getString(
							R.string.errorMsg);
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),
							msg);
				}
			} else {
				FunctionHelper.showToast(context.getResources().getString(
						R.string.errorMsg), context);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Reply to call 7. The static zonesData is replaced even when the reply fails, and removals
	 * under variableId 20 edit its zone list.
	 */
	private void JSONParserZones(JSONObject js) {
		Gson gc = new Gson();
		zonesData = new  ZonesData();
		try {
			zonesData = gc.fromJson(js.toString(),ZonesData.class);
			if(zonesData.getStatus()!=null){
				String status = zonesData.getStatus();
				if(Integer.parseInt(status)==1){
					if(zonesData.getZone()!=null && zonesData.getZone().size()>0){
						DialogHotelPref dialogHotelPref = new DialogHotelPref(context,this,zonesData,R.style.DialogSlideAnim);
						dialogHotelPref.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogHotelPref.show();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = context.getResources().getString(
							R.string.noData);
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, context);
				} else if (Integer.parseInt(status) == 2) {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),
							msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reply to call 8. insurancePreferencesData is kept so a removal under variableId 22 can edit
	 * its preferences list. An empty list on status 1 shows the noData toast.
	 */
	private void JSONParserInsurerPolicy(JSONObject js) {
		insurancePreferencesData = new InsurancePreferencesData();
		Gson gc = new Gson();
		try {
			insurancePreferencesData = gc.fromJson(js.toString(),InsurancePreferencesData.class);
			if(insurancePreferencesData.getStatus()!=null){
				String status = insurancePreferencesData.getStatus();
				if(Integer.parseInt(status)==1){
					if (insurancePreferencesData.getPreferences() != null
							&& insurancePreferencesData.getPreferences().size() > 0) {
						DialogHotelPref country = new DialogHotelPref(instance,this,insurancePreferencesData,R.style.DialogSlideAnim);
						country.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						country.show();
					} else {
						FunctionHelper.showToast(context.getResources().getString(R.string.noData), context);
					}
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
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(status), msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
