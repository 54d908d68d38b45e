/*
 * Lets the user find embassies: pick a represented country, optionally narrow by region and city,
 * list the matching embassies, and keep a list of preferred embassies that can be toggled by
 * swiping. Requests go through serviceCaller (AsyncService) for country and city data and through
 * serviceCallerEmb (AsyncServiceNew) for embassy lists and preferences. getData turns the integer
 * call into the request parameters, and each reply callback reads call again to choose a parser.
 * That means call must be set just before a request, and its value when the reply arrives decides
 * which parser runs. Nearly all state is static and shared: the views, the picked codes (iso,
 * repIso, region, city), the cached lists and the flags that drive reloads. The views exist only
 * after init has run in onViewCreated.
 */
package com.alrolia.embassy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uipickerview.DialogUtil;
import com.android.uipickerview.UiPickerView;
import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.EmbassyListAdapter;
import com.alrolia.adapter.EmbassyRegionAdapter;
import com.alrolia.adapter.EmbassyStateAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.EmbFinderCountryList;
import com.alrolia.model.EmbFinderListBean;
import com.alrolia.model.EmbFinderRegion;
import com.alrolia.model.EmbFinderState;
import com.alrolia.model.EmbPhoneNumber;
import com.alrolia.model.EmbRegion;
import com.alrolia.model.EmbassyEmail;
import com.alrolia.model.GetEmbassyData;
import com.alrolia.model.VisaScheduleFamilyCitizenship;
import com.alrolia.service.AsyncService;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeDismissListViewTouchListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
 * Fields are static so that the static request and parser methods can reach the views and lists.
 * Those views are valid only once onViewCreated has run for the current instance.
 */
public class EmbassyFinderFrag extends Fragment {
	private Button btnFindEmbassy, btnMyPreferences;
	
	private ImageView imgVWhichEmbassyFlag;
	public static ImageView imgVWhichCountryFlag;
	
	private LinearLayout lLayEmbassy, lLayEmbassyPref;
	
	/**
	 * Tapping these containers opens the region or city choice dialog, which is fed from the
	 * matching picker's string data source.
	 */
	public static RelativeLayout layoutPickerContainer, layoutPickerContainerCity;

	static EmbassyFinderFrag embassyFinderFrag;
	
	public static ListView lVEmbassyFinder, lVEmbassyFinderPref;

	/**
	 * Assigned only by the two-argument constructor. Every request, progress dialog and most
	 * toasts use it.
	 */
	private static Context context;
	/**
	 * Holds the last preference reply as mapped by Gson in JSONParserEmbPref.
	 */
	private static GetEmbassyData embassyData;
	public static EmbDetailsData embassyDetails;
	/**
	 * Request parameters shared by all requests. getData rebuilds the list for each call-driven
	 * request, and serviceCallerEmbsDetails builds its own, so each new request replaces the
	 * previous list.
	 */
	private static List<NameValuePair> pairs;
	
	/**
	 * The pickers serve only as holders of the string arrays shown in the region and city dialogs.
	 */
	private  static UiPickerView pickerWhichRegion,pickerWhichCity;
	public static TextView tVSelectEmbassy, tVWhichCountry_;
	private static TextView  txtWhichRegion, txtWhichCity;
	static EmbassyListAdapter embassyListAdapter;
	static EmbassyRegionAdapter regionAdapter;
	static EmbassyStateAdapter stateAdapter;
	/**
	 * The activity given to the constructor. It is used for flag images, toasts, the reply
	 * callbacks and starting EmbVisaMainView.
	 */
	private static MainMenuView instance;

	/**
	 * arg holds the endpoint string read from resources for the next request. region holds the
	 * admin code of the picked region, and "" means no region.
	 */
	private static String arg = "", region = "";
	/**
	 * ISO code of the represented country picked from the country list; getData sends it as repIso
	 * for call 3.
	 */
	public static String repIso = "";
	public String repCounty = "";
	/**
	 * Geoname id of the picked city, sent for call 3; "" means no city filter.
	 */
	private static String city = "";
	/**
	 * ISO code of the user's default country, resolved in init and sent as iso for every call
	 * except 2.
	 */
	public static String iso = "";
	
	/**
	 * Value sent with call 5. The swipe handler sets it to the opposite of the swiped row's flag,
	 * so "0" becomes "1" and "1" becomes "0".
	 */
	public static String isDefault = "0";
	public static String embID = "";

	/**
	 * The region and state lists are rebuilt by the parsers with a "Select" placeholder at index
	 * 0. That is why the choice dialogs treat position 0 as no selection.
	 */
	private static ArrayList<EmbFinderRegion> embassyRegions = new ArrayList<EmbFinderRegion>();
	private static ArrayList<EmbFinderCountryList> embCountryList = new ArrayList<EmbFinderCountryList>();
	private static ArrayList<EmbFinderState> embassyState = new ArrayList<EmbFinderState>();
	
	/**
	 * embassyList holds the result of call 3 and backs the main list in adapter mode 0.
	 * embassyListPref holds the result of call 4 and backs the preference list in mode 1.
	 */
	public static ArrayList<EmbFinderListBean> embassyList  = new ArrayList<EmbFinderListBean>();
	public static ArrayList<EmbFinderListBean> embassyListPref = new ArrayList<EmbFinderListBean>();
	
	/**
	 * Request selector: 1 country and region data, 2 cities of a region, 3 embassy list, 4
	 * preferred embassies, 5 set or clear an embassy's default flag.
	 */
	public static int call = 0;
	/**
	 * Opened only in the two-argument constructor. init and the citizenship parser use it, so they
	 * need the fragment to be built with that constructor.
	 */
	DataBaseSource mDbHelper;

	/**
	 * Set when a region is saved in the region dialog. After the next call 3 reply, JSONParser
	 * then requests that region's cities.
	 */
	static Boolean isRegion = false;
	/**
	 * True while the preference panel is shown. JSONParserPref reads it to decide whether a call 5
	 * reply removes a preference row or updates a main-list row.
	 */
	private static Boolean isPref = false;
	/**
	 * Set after a call 5 succeeds outside the preference panel. It makes the next My Preferences
	 * tap reload through call 4 instead of reusing the cached list.
	 */
	private static Boolean loadPref = false;
	/**
	 * Set after a preference row is removed. It makes the next Find Embassy tap re-run call 3
	 * instead of showing the cached embassyList.
	 */
	private static Boolean loadEmb = false;
	
	/**
	 * Row index that the next call 5 reply acts on; JSONParserPref reads it only when that reply
	 * is parsed.
	 */
	public static int embPosition = 0;
	
	/**
	 * Sets none of the static state. context, instance and mDbHelper are filled only by the other
	 * constructor.
	 */
	public EmbassyFinderFrag() {

	}

	/**
	 * Opens the database helper, empties the cached preference list, stores context and instance
	 * for the static methods, and clears the trip data in GlobalData.
	 */
	public EmbassyFinderFrag(MainMenuView instance, Context context) {
		mDbHelper = new DataBaseSource(instance);
		mDbHelper.open();
		// With an empty list and loadPref false, the first My Preferences tap always fetches
		// preferences through call 4.
		embassyListPref = new ArrayList<EmbFinderListBean>();
		EmbassyFinderFrag.context = context;
		EmbassyFinderFrag.instance = instance;
		GlobalData.trips = null;
		GlobalData.tripsPref = null;
	
	}

	/**
	 * Only inflates the layout; view lookup and listener wiring happen in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.frag_embassyfinder,
				container, false);
		
		return rootView;
	}

	
	/**
	 * Sends call 1 with session_id and iso. The reply reaches JSONParser(JSONObject), which fills
	 * the region picker and the sorted country list.
	 */
	public static void getEmbassyCountryList() {
		try {
			call = 1;
			arg = context.getResources().getString(R.string.getEmbassyCountryList);
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends call 2 with session_id and region only, because getData leaves iso out when call is 2.
	 * The reply fills the city picker.
	 */
	static void getCityOfState() {
		try {
			
			call = 2;
			arg = context.getResources().getString(R.string.getCityOfState);
			serviceCaller();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The list is emptied before the request, so until the call 3 reply arrives the Find Embassy
	 * tap has no cached rows to show. The request goes through serviceCallerEmb, whose reply
	 * handler routes call 3 to JSONParser.
	 */
	static void getEmbassyList() {
		embassyList = new ArrayList<EmbFinderListBean>();
		try {

			
			call = 3;
			arg = context.getResources().getString(R.string.getEmbassyList);
			serviceCallerEmb();
		
			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up all views, shows the search panel and hides the preference panel. It then resolves
	 * the default country and starts the country list request. If Login.nationalityVisa already
	 * has entries, it also fetches family citizenships.
	 */
	private void init(View rootView) {

		lVEmbassyFinder = (ListView) rootView.findViewById(R.id.lVEmbassyFinder);
		lVEmbassyFinderPref = (ListView) rootView.findViewById(R.id.lVEmbassyFinderPref);
		
		lLayEmbassyPref =(LinearLayout)rootView.findViewById(R.id.lLayEmbassyPref);
		
		layoutPickerContainer = (RelativeLayout) rootView.findViewById(R.id.layoutPickerContainer);
		
		layoutPickerContainerCity = (RelativeLayout) rootView.findViewById(R.id.layoutPickerContainerCity);

		lLayEmbassy = (LinearLayout) rootView.findViewById(R.id.lLayEmbassy);
		
		btnFindEmbassy = (Button) rootView.findViewById(R.id.btnFindEmbassy);
		btnMyPreferences = (Button) rootView.findViewById(R.id.btnMyPreferences);
		btnMyPreferences.setText(R.string.embMyOutposts);

		imgVWhichCountryFlag = (ImageView) rootView.findViewById(R.id.imgVWhichCountryFlag);
		imgVWhichEmbassyFlag = (ImageView) rootView.findViewById(R.id.imgVWhichEmbassyFlag);
		tVWhichCountry_ = (TextView) rootView.findViewById(R.id.tVWhichCountry_);
		
		pickerWhichRegion = (UiPickerView) rootView.findViewById(R.id.pickerWhichRegion);
		pickerWhichCity = (UiPickerView) rootView.findViewById(R.id.pickerWhichCity);
		
		tVSelectEmbassy = (TextView) rootView.findViewById(R.id.tVSelectEmbassy);
		txtWhichRegion = (TextView) rootView.findViewById(R.id.txtWhichRegion);
		txtWhichCity = (TextView) rootView.findViewById(R.id.txtWhichCity);

		lLayEmbassyPref.setVisibility(View.GONE);
		lLayEmbassy.setVisibility(View.VISIBLE);
		
		// The country and region request is sent only when a default country is set. With an empty
		// default country, no country or region data loads here.
		if(GlobalData.defaultcountry.length()>0){
		iso = mDbHelper.getISOByCountry(GlobalData.defaultcountry);
		// A non-empty ISO with a drawable sets the label and shows the flag. An empty ISO hides
		// the flag. A null drawable leaves both as laid out.
		if(iso != null){
			if(iso.length()>0){
				Drawable drwbl = FunctionHelper.getImage(iso,instance);
				if(drwbl != null){
					try {
					tVWhichCountry_.setText(GlobalData.defaultcountry);
					imgVWhichCountryFlag.setVisibility(View.VISIBLE);
					imgVWhichCountryFlag.setImageDrawable(drwbl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				imgVWhichCountryFlag.setVisibility(View.INVISIBLE);
			}
			
		}
		getEmbassyCountryList();
		}
		// Any exception here, such as from a null nationalityVisa list, is ignored, so the
		// citizenship request is simply skipped.
		try {
			if(Login.nationalityVisa.size() != 0){
				
				serviceCallerGet();
			}
		} catch (Exception e) {
		
		}
	}

	// Builds the request parameters for the current request type held in call
	public static void getData() {		
		// Left empty when the login has no session id; GlobalData.loginData itself must be
		// non-null.
		String session_id = "";
		
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		
		// The two checks give call 1: session_id, iso. Call 2: session_id, region. Calls 4 and 5
		// start from session_id, iso, region.
		if(call != 2){
			pairs.add(new BasicNameValuePair("iso",iso));
		}
		if(call != 1){
			pairs.add(new BasicNameValuePair("region",region));
		}
		// Call 3 rebuilds the list from scratch so that its six parameters go out in a fixed
		// order, including repIso and city.
		if(call == 3){
			pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("session_id", session_id));
			pairs.add(new BasicNameValuePair("iso",iso));
			pairs.add(new BasicNameValuePair("repIso",repIso));	
			pairs.add(new BasicNameValuePair("city",city));	
			pairs.add(new BasicNameValuePair("region",region));	
			pairs.add(new BasicNameValuePair("custId",GlobalData.loginData.getCustomerID()));	
		}
		// Calls 4 and 5 set arg here, so their callers only need to set call before
		// serviceCallerEmb.
		if(call == 4){
			arg = context.getResources().getString(R.string.getDefaultEmbassy);
			pairs.add(new BasicNameValuePair("custId",GlobalData.loginData.getCustomerID()));	
		}
		if(call == 5){
			arg = context.getResources().getString(R.string.setDefaultEmbassy);
			pairs.add(new BasicNameValuePair("custId",GlobalData.loginData.getCustomerID()));
			pairs.add(new BasicNameValuePair("embId",embID));
			pairs.add(new BasicNameValuePair("isDefault",isDefault));	
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Kept statically for serviceCallerEmb, which passes it to AsyncServiceNew. init must run
		// before the listeners below, since it finds the views they attach to.
		embassyFinderFrag = this;
		init(view);

		
		// Shows the preference panel. It reuses the cached preferences when there are some and no
		// main-list change has flagged them as out of date; otherwise it requests them with call
		// 4.
		btnMyPreferences.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				lLayEmbassyPref.setVisibility(View.VISIBLE);
				lLayEmbassy.setVisibility(View.GONE);
				lVEmbassyFinderPref.setVisibility(View.GONE);
				
				// Cleared so that Find Embassy refetches only if a preference row is removed
				// during this visit to the panel.
				loadEmb = false;
				isPref =true;
				if (embassyListPref.size() > 0 && !loadPref) {

					lVEmbassyFinderPref.setVisibility(View.VISIBLE);
					embassyListAdapter = new EmbassyListAdapter(context, 1,embassyListPref);
					lVEmbassyFinderPref.setAdapter(embassyListAdapter);

				} else {
					try {
						
						lLayEmbassy.setVisibility(View.GONE);
						call = 4;
						serviceCallerEmb();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});

		// Shows the search panel. If a preference was removed, it refetches with call 3; otherwise
		// it rebinds the cached embassyList. An empty cache leaves the list's visibility
		// unchanged.
		btnFindEmbassy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isPref =false;
				lLayEmbassyPref.setVisibility(View.GONE);
				lLayEmbassy.setVisibility(View.VISIBLE);
				if(loadEmb){
					getEmbassyList();
				}
				else{
					if (embassyList.size() > 0 ) {

						lVEmbassyFinder.setVisibility(View.VISIBLE);
						embassyListAdapter = new EmbassyListAdapter(context, 0,embassyList);
						lVEmbassyFinder.setAdapter(embassyListAdapter);

					} 
				}
			}
		});
		
		
		// Swiping a row in the preference list sends call 5 to flip that embassy's default flag.
		// The reply handler then removes the row.
		SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                        lVEmbassyFinderPref,
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                
                            	// Each position sets embID, isDefault and embPosition and starts
                            	// its own request. getData copies embID and isDefault at once, but
                            	// embPosition is read only when each reply is parsed.
                            	for (int position : reverseSortedPositions) {
                            		
                            		EmbFinderListBean swipedEmbassy = embassyListAdapter.getItem(position); 
                            		embID = swipedEmbassy.getEmbId();
                            		// When the row's flag is null, isDefault keeps whatever value
                            		// the previous swipe left.
                            		if(swipedEmbassy.getIsDefault()!=null){
                            			if(swipedEmbassy.getIsDefault().equalsIgnoreCase("0")){
                            				isDefault = "1";
                            			}
                            			else if(swipedEmbassy.getIsDefault().equalsIgnoreCase("1")){
                            				isDefault = "0";
                            			}
                            		}
                            		try {
                            			
										call = 5;
										embPosition = position;
										serviceCallerEmb();
									
                            		} catch (Exception e) {
	
                            		}
                                }
                            	
                            	// This refresh happens right away; the row itself is removed
                            	// later, in JSONParserPref, once the server replies with status 1.
                            	embassyListAdapter.notifyDataSetChanged();
                              
                            }
                        });
		lVEmbassyFinderPref.setOnTouchListener(touchListener);
		
		 // Setting this scroll listener is required to ensure that during ListView scrolling,
        // we don't look for swipes.
		lVEmbassyFinderPref.setOnScrollListener(touchListener.makeScrollListener());
		
		// Tapping the country label resets the embassy selection and opens the country dialog. It
		// also clears the region and city filters and repopulates the pickers so that no stale
		// city can be chosen.
		tVWhichCountry_.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				tVSelectEmbassy.setText("Select");
				lVEmbassyFinder.setVisibility(View.GONE);
				imgVWhichEmbassyFlag.setVisibility(View.GONE);
				DialogCountry countryFarg = new DialogCountry(context, R.style.DialogSlideAnim);
				countryFarg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				
				countryFarg.show();
				city = "";
				region = "";
				isRegion = false;
				
				// Regions come from the cached call 1 data, so the same regions are offered again
				// without a new request.
				if (embassyRegions.size() > 0) {
					
					regionAdapter = new EmbassyRegionAdapter(context, 0,
							embassyRegions);	
					String[] array_name = new String[embassyRegions.size()];
					
					for (int i =0;i<embassyRegions.size();i++) {
							array_name[i] = embassyRegions.get(i).getName();
					
					}				
					pickerWhichRegion.setPickerStringDataSource(
							array_name);
				
				}
				else{
					pickerWhichRegion.setPickerStringDataSource(new String[0]);		}
				
				// A non-empty state list is cut down to just the "Select" placeholder, so the city
				// dialog offers nothing valid until a region is picked again. For example, the
				// list becomes ["Select"], and choosing position 0 only shows "No City Selected".
				if (embassyState.size() > 0) {
					EmbFinderState embFinderState = new EmbFinderState();
					embFinderState.setName("Select");
					embFinderState.setGeonameid("0");
					
					embassyState = new ArrayList<EmbFinderState>();
					embassyState.add(embFinderState);
					stateAdapter = new EmbassyStateAdapter(context, 0,
							embassyState);
					
							
					String[] array_name = new String[embassyState.size()];
					
					for (int i =0;i<embassyState.size();i++) {
							array_name[i] = embassyState.get(i).getName();
							
					}				
					pickerWhichCity.setPickerStringDataSource(
							array_name);
				
				}
				else{
					pickerWhichCity.setPickerStringDataSource(new String[0]);
				}
			}
		});
		
		
		
		// Opens the region dialog only when the picker holds at least one name; otherwise it shows
		// a toast.
		layoutPickerContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(pickerWhichRegion.getPickerStringDataSource()!=null){
					if(pickerWhichRegion.getPickerStringDataSource().length>0)
						{
						DialogUtil.showStringDialog(getActivity(), new int[]{pickerWhichRegion.getmItemTextColor()},
							(pickerWhichRegion.getPickerStringDataSource() == null)?new String[0]:pickerWhichRegion.getPickerStringDataSource(), 
									new DialogUtil.StringDialogListener() {
							@Override
							public void onSaveClick(Dialog dialog, int position,
					                String colorString) {
								// The city is cleared on every save, so a new region query is
								// never narrowed by a city from an earlier region.
								city = "";
								// Position 0 is the "Select" placeholder. For example, with
								// ["Select","A","B"], choosing 2 stores B's admin code and sets
								// isRegion; the call 3 reply then triggers the city request for B.
								if(position >0&& embassyRegions.size()>0){
									isRegion = true;
								 region = embassyRegions.get(position).getAdmincode();
								 txtWhichRegion.setText(embassyRegions.get(position).getName());
								 getEmbassyList();
								}else{
									FunctionHelper.showToast("No Region Selected",context);
								}
							}
							
							@Override
							public void onCancelClick(Dialog dialog) {
							}
						});
					}
					else{
						FunctionHelper.showToast("No Data for Region.",context);
				     }
				}
				else{
					FunctionHelper.showToast("No Data for Region.",context);
				}
			}
		});
		
		// Clears both filters before opening the country dialog, which receives this fragment
		// together with the country list. Without any countries, it only shows a toast.
		tVSelectEmbassy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				city = "";
			 region= "";
				if (embCountryList.size() > 0) {
					isRegion = false;
					DialogCountry countryFarg = new DialogCountry(instance,
							embCountryList, EmbassyFinderFrag.this, R.style.DialogSlideAnim);
					countryFarg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					countryFarg.show();
				
				
				} else {
					FunctionHelper.showToast("No Embassy found for this country .", context);
				}
				
				
			}
		});
		
		// Opens the city dialog from the picker's names when there are any; otherwise it shows a
		// toast.
		layoutPickerContainerCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				if(pickerWhichCity.getPickerStringDataSource()!=null){
					if(pickerWhichCity.getPickerStringDataSource().length>0){
				DialogUtil.showStringDialog(getActivity(), new int[]{pickerWhichCity.getmItemTextColor()},
					(pickerWhichCity.getPickerStringDataSource() == null)?new String[0]:pickerWhichCity.getPickerStringDataSource(), 
							new DialogUtil.StringDialogListener() {
					@Override
					public void onSaveClick(Dialog dialog, int position,
			                String colorString) {
						
						// Position 0 is the placeholder. A real city keeps the region but clears
						// isRegion, so the embassy list reply does not re-request cities.
						if(position >0 && embassyState.size()>0){
							isRegion = false;
 						
 						city = embassyState.get(position).getGeonameid();
 						txtWhichCity.setText(embassyState.get(position).getName());
 						getEmbassyList();
						}else{
	 						FunctionHelper.showToast("No City Selected",context);

						}
					}
					
					@Override
					public void onCancelClick(Dialog dialog) {
					}
				});
					}
				else{
					FunctionHelper.showToast("No Data for City.",context);
			     }
				}
					else{
						FunctionHelper.showToast("No Data for City.",context);
					}
				
			}
		});
		
		// pos indexes embassyList, the same list the main adapter was built from. The embassy id
		// and reset visa state are published through GlobalData before the visa screen opens.
		lVEmbassyFinder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				try {
					
					GlobalData.embId = embassyList.get(pos).getEmbId();
					GlobalData.isLandingPage = true;
					GlobalData.isVisaEnruiry = false;
					GlobalData.trips = null;
					GlobalData.tripsPref = null;
					GlobalData.reSetVisaData();
					
					
					
					Intent visaIntent = new Intent(instance, EmbVisaMainView.class);
					startActivity(visaIntent);
					instance.overridePendingTransition(R.anim.enter_from_right,
							R.anim.exit_to_left);
					
							
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		
		// The GlobalData fields are set for every tap, but the visa screen opens only for rows
		// that have a represented country.
		lVEmbassyFinderPref.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				
					GlobalData.embId = embassyListPref.get(pos).getEmbId();
					GlobalData.isLandingPage = true;
					GlobalData.isVisaEnruiry = false;
					GlobalData.trips = null;
					GlobalData.tripsPref = null;
					
				if(embassyListPref.get(pos).getRepCountry()!=null){		
					
					try {
							// The represented country becomes both GlobalData.region and repIso,
							// so a later call 3 from this screen sends it as repIso.
							GlobalData.region =  embassyListPref.get(pos).getRepCountry();
							repIso =  embassyListPref.get(pos).getRepCountry();
							GlobalData.reSetVisaData();
						
						Intent visaIntent = new Intent(instance, EmbVisaMainView.class);
						startActivity(visaIntent);
						instance.overridePendingTransition(R.anim.enter_from_right,
								R.anim.exit_to_left);
						
								
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}

	/**
	 * Does nothing beyond the superclass; there is no reload on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		
	}

	/**
	 * Shows a non-cancelable progress dialog, builds parameters from call, and runs AsyncService.
	 * Only its onEmbFinder callback does any work. An object reply goes to JSONParser(JSONObject),
	 * an array reply goes to JSONParser(JSONArray), and any other value hides the list with a
	 * toast.
	 */
	@SuppressLint("NewApi")
	static void serviceCaller() throws Exception {

		try {
			final SweetAlertDialog pDialog = new SweetAlertDialog(context,
					SweetAlertDialog.PROGRESS_TYPE);

			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
			
			getData();
			AsyncService asyncService = new AsyncService("",
					arg, pairs, new ServicesListener() {
						
						@Override
						public void onLogin(String result) {
							
							
						}
						@Override
						public void OnImageLoad(Drawable drwbl) {
							
							
						}

						@Override
						public void onEmbFinder(String result) {
							
							String responsestring = result;
							try {

								// The reply is first tokenized to see whether it is an object or
								// an array. A parse error lands in the catch, which still closes
								// the dialog.
								Object json = new JSONTokener(responsestring).nextValue();
								if (json instanceof JSONObject){
									JSONObject js = new JSONObject(responsestring);
									JSONParser(js);
									pDialog.cancel();
								     
								  } else if (json instanceof JSONArray){
									  JSONArray jsonArray = new JSONArray(responsestring);
									  JSONParser(jsonArray);
									  pDialog.cancel();
								      
								  }else{
									  pDialog.cancel();
									  lVEmbassyFinder.setVisibility(View.GONE);
									  FunctionHelper.showToast("No record found", instance);
									  
								  }
								
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						

						}

						@Override
						public void onEmbDetails(String result) {
							
						}

						@Override
						public void onEmbNewsEvents(String result) {
							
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

						@Override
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

					}, instance);

				// From API 11 on, plain execute runs AsyncTasks one at a time, so
				// THREAD_POOL_EXECUTOR lets this request run alongside other tasks.
				if (FunctionHelper.isNetworkOnline(context)) {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						asyncService.execute();
					}
				} else {
					// Offline, no request is sent and no state changes, apart from call and arg,
					// which were already set.
					pDialog.cancel();
					FunctionHelper.showToast("No internet Connection!", context);
					
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Same flow as serviceCaller but through AsyncServiceNew with the shared fragment reference.
	 * The reply handler reads call at reply time: 4 goes to JSONParserEmbPref, 3 to JSONParser,
	 * and 5 to JSONParserPref.
	 */
	@SuppressLint("NewApi")
	public static void serviceCallerEmb() throws Exception {

		
		try {
			final SweetAlertDialog pDialog = new SweetAlertDialog(context,
					SweetAlertDialog.PROGRESS_TYPE);

			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
			
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("",embassyFinderFrag,
					arg, pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							String responsestring = result;
							try {
								  if(pDialog!=null){
								   pDialog.cancel();
								  }
								  if(pDialog.isShowing()){
								      pDialog.dismiss();
								     }
								  
								 }catch (Exception e) {
					 				e.printStackTrace();
									}
							
							 try{
								 
								 // Only object replies are parsed. An array or any other value
								 // closes the dialog and changes nothing else, and replies while
								 // call is 1 or 2 are not parsed here.
								 Object json = new JSONTokener(responsestring).nextValue();
								 if (json instanceof JSONObject){
									  JSONObject js = new JSONObject(responsestring);
									
								  if(call == 4){
									  JSONParserEmbPref(js);
								  }
								  else if(call == 3){
									  JSONParser(js);
								  }
								  else if(call == 5){
									  JSONParserPref(js);
								  }
								   pDialog.cancel();
								 }
								 
							}catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								}

						}

						@Override
						public void onLogOut(String result) {
							
						}


					}, instance);

				if (FunctionHelper.isNetworkOnline(context)) {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						asyncService.execute();
					}
				} else {
					pDialog.cancel();
					FunctionHelper.showToast("No internet Connection!", context);
					
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Handles object replies for calls 1, 2 and 3. It rebuilds the shared lists and the picker
	 * name arrays, or routes the embassy array on to the array parser.
	 */
	private static void JSONParser(JSONObject js) {

		try {
			Gson gc = new Gson();
			JSONObject region;
			JSONArray country =null, state, embassy;
			if (call == 1) {
				// This test matches "region" anywhere in the serialized reply, values included. If
				// no array sits under that key, getJSONArray throws and the outer catch skips the
				// rest of this branch.
				if (js.toString().contains("region")) {
					JSONArray regionArray = js.getJSONArray("region");
					embassyRegions = new ArrayList<EmbFinderRegion>();
					EmbFinderRegion embFinderRegion = new EmbFinderRegion();
					embFinderRegion.setName("Select");
					embFinderRegion.setAdmincode("0");
					
					embassyRegions.add(embFinderRegion);
					for (int i = 0; i < regionArray.length(); i++) {
						region = regionArray.getJSONObject(i);
						embassyRegions.add(gc.fromJson(region.toString(), EmbFinderRegion.class));

					}
					}

				
				
				// country stays null when the key is absent or JSON null; the country list is then
				// only emptied.
				if (!js.isNull("country"))
					country = js.getJSONArray("country");

				

				// If this reply carried no regions, the list from an earlier reply is still used
				// here.
				if (embassyRegions.size() > 0
						) {
					regionAdapter = new EmbassyRegionAdapter(context, 0,
							embassyRegions);
					String[] array_name = new String[embassyRegions.size()];
					
					for (int i =0;i<embassyRegions.size();i++) {
							array_name[i] = embassyRegions.get(i).getName();
					
					}				
					pickerWhichRegion.setPickerStringDataSource(
							array_name);
				
				}
				else{
							pickerWhichRegion.setPickerStringDataSource(new String[0]);		}

				
				embCountryList = new ArrayList<EmbFinderCountryList>();
				
				if(country != null){
				for (int i = 0; i < country.length(); i++) {
					
						// Empty ISO entries are skipped, and an entry whose name lookup throws is
						// left out.
						if (country.get(i).toString().length() > 0) {
							EmbFinderCountryList embassyTemp = new EmbFinderCountryList();
							embassyTemp.setCountryISO(country.get(i).toString());
							try {
								DataBaseSource mDbHelper = new DataBaseSource(context);
								embassyTemp.setCountryName(mDbHelper.getCountryByISO(country.get(i).toString()));
								embCountryList.add(embassyTemp);
							
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					
					// The sort runs after each entry, so the final list is ordered by name
					// ignoring case; for example "india" comes before "Japan".
					if (embCountryList.size() > 0) {
						Collections.sort(embCountryList, new Comparator<EmbFinderCountryList>() {
	
							@Override
							public int compare(final EmbFinderCountryList object1,
									EmbFinderCountryList object2) {
								return object1.getCountryName().compareToIgnoreCase(object2.getCountryName());
							}
						});
					}
				}
			}

			} else if (call == 2) {
				
				// Same pattern as regions: a "Select" entry with geoname id "0" goes first,
				// followed by the mapped states.
				if (js.toString().contains("state")) {
					embassyState = new ArrayList<EmbFinderState>();
					state = js.getJSONArray("state");

					EmbFinderState embFinderState = new EmbFinderState();
					embFinderState.setName("Select");
					embFinderState.setGeonameid("0");
					
					embassyState.add(embFinderState);
					for (int i = 0; i < state.length(); i++) {
						region = state.getJSONObject(i);
						embassyState.add(gc.fromJson(region.toString(), EmbFinderState.class));

					}
					}

				 if (embassyState.size() > 0) {
					stateAdapter = new EmbassyStateAdapter(context, 0,
							embassyState);
					String[] array_name = new String[embassyState.size()];
					
					for (int i =0;i<embassyState.size();i++) {
							array_name[i] = embassyState.get(i).getName();
					
					}				
					pickerWhichCity.setPickerStringDataSource(
							array_name);
				
				}
				else{
							pickerWhichCity.setPickerStringDataSource(new String[0]);		}
			
				
			} else if (call == 3) {
				// Status 1 hands the embassy array to the array parser. Status 0 shows the error
				// text, or hides the list when there is none. Status 2 passes msg to
				// appUniqueTask. With no status, the list is hidden. A non-numeric status throws
				// and skips the city request below.
				if (!js.isNull("status")) {
					if (Integer.parseInt(js.getString("status")) == 1) {

						if (!js.isNull("embassy")) {
							embassy = new JSONArray();
							embassy = js.getJSONArray("embassy");
							JSONParser(embassy);
						}
						
					} else if (Integer.parseInt(js.getString("status")) == 0) {
							
						String msg = "";
							if (!js.isNull("error")) {
								msg = js.getString("error");
							
							
						}
							
							if(msg.length()>0){
								FunctionHelper.showToast(msg, context);
							}
							else{
								lVEmbassyFinder.setVisibility(View.GONE);
							}
					}

					else if (Integer.parseInt(js.getString("status")) == 2) {

						String msg = "";
						if (!js.isNull("msg")) {
							msg = js.getString("msg");
						}

								FunctionHelper.appUniqueTask(instance, Integer.parseInt(js.getString("status")),msg);
					}
				} else {
					lVEmbassyFinder.setVisibility(View.GONE);
					
					
				}
				
				// Runs after any call 3 reply, whatever its status, so picking a region always
				// leads to a city request for that region.
				if(isRegion){
					getCityOfState();
				}
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Maps each array element to an EmbFinderListBean and binds the result to the main list. An
	 * empty array hides the list and shows a toast.
	 */
	private static void JSONParser(JSONArray jsonArray) {
		embassyList = new ArrayList<EmbFinderListBean>();
		// An element that fails to map ends the loop with no message, leaving embassyList partly
		// filled and the ListView unchanged.
		try {
			Gson gc = new Gson();
			
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject region = jsonArray.getJSONObject(i);
					embassyList.add(gc.fromJson(region.toString(), EmbFinderListBean.class));

				}
				
				if (embassyList.size() > 0 ) {

					lVEmbassyFinder.setVisibility(View.VISIBLE);
					embassyListAdapter = new EmbassyListAdapter(context, 0,embassyList);	
					lVEmbassyFinder.setAdapter(embassyListAdapter);

				} else {
					lVEmbassyFinder.setVisibility(View.GONE);
					FunctionHelper.showToast("No record found", instance);
				}
			}
			else{
				lVEmbassyFinder.setVisibility(View.GONE);
				FunctionHelper.showToast("No record found", instance);
			}
			}
			catch (Exception e){
				
			}

	}
	

	/**
	 * The preference list is replaced at the start, so any reply other than a non-empty status 1
	 * leaves it empty. The next My Preferences tap then fetches it again.
	 */
	private static void JSONParserEmbPref(JSONObject js) {
		embassyListPref = new ArrayList<EmbFinderListBean>();
		embassyData = new GetEmbassyData();
		Gson gc = new Gson();
		try {
			
			// Gson maps the whole reply into GetEmbassyData; status and embassy are read from that
			// object rather than from js.
			embassyData = gc.fromJson(js.toString(), GetEmbassyData.class);
			if (embassyData.getStatus() != null) {
				
				String status = embassyData.getStatus();

				if (Integer.parseInt(status) == 1) {
					
					if(embassyData.getEmbassy() != null){
					
					if(embassyData.getEmbassy().size()>0){
						embassyListPref = embassyData.getEmbassy();
						
						if (embassyListPref.size() > 0 ) {
							isPref =true;
							lVEmbassyFinderPref.setVisibility(View.VISIBLE);
							embassyListAdapter = new EmbassyListAdapter(context, 1,embassyListPref);
							lVEmbassyFinderPref.setAdapter(embassyListAdapter);

						} else {
								lVEmbassyFinderPref.setVisibility(View.GONE);
								FunctionHelper.showToast("No record found", instance);
							}
						}
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					// Status 0 shows the error text, which is an empty toast when the reply has no
					// error field.
					FunctionHelper.showToast(msg, context);
					
				} else if (Integer.parseInt(status) == 2) {

					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status),msg);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Handles call 5 replies. On status 1 it shows msg and updates whichever list was changed: the
	 * preference panel removes the row at embPosition, and the main list takes the returned isSet
	 * value. It also marks the other list for reload.
	 */
	private static void JSONParserPref(JSONObject js) {
	
		try {
			
			if(!js.isNull("status")){
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					
						String msg = "";
						if (!js.isNull("msg")) {
							msg = js.getString("msg");
						}
						FunctionHelper.showToast(msg, context);
						
						if(isPref){
							loadEmb =true;
							// Example: swiping row 2 in the preference panel removes index 2 on
							// success and sets loadEmb, so the next Find Embassy tap re-runs call
							// 3.
							embassyListPref.remove(embPosition);
							embassyListAdapter.updateAdapter(embassyListPref,1);
							embassyListAdapter.notifyDataSetChanged();
							
						}
						else{
							// The main list's row keeps its old flag when the reply has no isSet;
							// loadPref is set either way.
							loadPref =true;
							
							if(!js.isNull("isSet")){
								embassyList.get(embPosition).setIsDefault(js.getString("isSet"));
							}
							embassyListAdapter.updateAdapter(embassyList,0);
							embassyListAdapter.notifyDataSetChanged();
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
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status),msg);
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Fetches the details of GlobalData.embId with its own parameters rather than through getData,
	 * so call is neither read nor changed. It reads resources through the fragment, so the
	 * fragment must be attached.
	 */
	@SuppressLint("NewApi")
	void serviceCallerEmbsDetails() throws Exception {

		try {

			final SweetAlertDialog pDialog = new SweetAlertDialog(
					context, SweetAlertDialog.PROGRESS_TYPE);

			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait....");
			pDialog.setCancelable(false);
			pDialog.show();

			pDialog.setCancelable(false);
			pDialog.show();
			
			arg =  getResources().getString(R.string.getEmbassyDetails);
			
			String session_id = "";
			if (GlobalData.loginData.getSession_id() != null) {
				session_id = GlobalData.loginData.getSession_id();
			}

			pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("session_id", session_id));
			pairs.add(new BasicNameValuePair("embId", GlobalData.embId));

			AsyncService asyncService = new AsyncService("",
					this, arg, pairs, new ServicesListener() {
						@Override
						public void onEmbDetails(String result) {

							String responsestring = result;
							try{
								
								Object json = new JSONTokener(responsestring).nextValue();
								if (json instanceof JSONObject){
									JSONObject js = new JSONObject(responsestring);
									JSONParserEmbDetail(js);
									pDialog.cancel();
									
									
									// The visa screen opens after any object reply, even when
									// JSONParserEmbDetail found a status other than 1.
									Intent visaIntent = new Intent(instance, EmbVisaMainView.class);
									startActivity(visaIntent);
									instance.overridePendingTransition(R.anim.enter_from_right,
										R.anim.exit_to_left);
							}
								}catch(Exception e){
								e.printStackTrace();
								pDialog.cancel();
							}
						}
						@Override
						public void onEmbFinder(String result) {
							
						}

						@Override
						public void onLogin(String result) {
							
						}

						@Override
						public void OnImageLoad(Drawable drwbl) {
							
						}

						@Override
						public void onEmbNewsEvents(String result) {
							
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

						@Override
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

					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Status 1 maps data into EmbDetailsData, attaches the region, phone numbers and emails, and
	 * publishes the result to GlobalData.embassyDetails. Status 0 shows the error text, other
	 * statuses go to appUniqueTask, and a reply with no status shows the generic error message.
	 */
	private void JSONParserEmbDetail(JSONObject js) {
		try {

			Gson gc = new Gson();

			new JSONArray();
			
			if (!js.isNull("status")) {

				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					JSONObject data = ((JSONObject) js.get("data"));
					embassyDetails = gc.fromJson(data.toString(), EmbDetailsData.class);
					// If data has no region, get throws before GlobalData is updated. The static
					// embassyDetails already holds the new object at that point.
					EmbRegion embassyRegion = gc.fromJson(data.get("region").toString(), EmbRegion.class);
		
					embassyDetails.setEmbassyRegion(embassyRegion);
					
					GlobalData.embassyDetails = embassyDetails;
					if (!data.isNull("phoneNumber")) {
					
						// The status read here is the one already checked as 1, so phone numbers
						// are parsed whenever data has them.
						if (!js.isNull("status")) {
							status = js.getString("status");
						}
						if (Integer.parseInt(status) == 1) {
							
							ArrayList<EmbPhoneNumber> embassyPhoneNumber = new ArrayList<EmbPhoneNumber>();
							JSONArray pNumber = data.getJSONArray("phoneNumber");
							for (int i = 0; i < pNumber.length(); i++) {
								EmbPhoneNumber embPhoneNumber = gc.fromJson(pNumber.get(i).toString(), EmbPhoneNumber.class);
								embassyPhoneNumber.add(embPhoneNumber);
							}
							embassyDetails.setEmbPhoneNumbers(embassyPhoneNumber);
						}
					}
					GlobalData.embassyDetails = embassyDetails;
					if (!data.isNull("email")){
						
						
						ArrayList<EmbassyEmail> emassyUrl = new ArrayList<EmbassyEmail>();
						JSONArray email = data.getJSONArray("email");
						for (int i = 0; i < email.length(); i++) {
							EmbassyEmail embEmail = gc.fromJson(email.get(i).toString(), EmbassyEmail.class);
							emassyUrl.add(embEmail);
						}
						embassyDetails.setEmails(emassyUrl);
					}
					
					GlobalData.embassyDetails = embassyDetails;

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

					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status),msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), instance);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
		
	/**
	 * i indexes the sorted embCountryList and must be in range when the list is non-empty. It
	 * stores the represented country, updates the label and flag, resets the pickers, and requests
	 * the embassy list with call 3.
	 */
	public void taskAtEmbCountrySelection(int i) {
		
		if (embCountryList.size() > 0) {
			repIso = embCountryList.get(i).getCountryISO();
	GlobalData.region = repIso;
	// repCounty holds the ISO code, not the country name.
	repCounty = repIso;
	tVSelectEmbassy.setText(embCountryList.get(i).getCountryName());
	Drawable drwbl = FunctionHelper.getImage(repIso,instance);
	
	if(drwbl != null){
		imgVWhichEmbassyFlag.setVisibility(View.VISIBLE);
		imgVWhichEmbassyFlag.setImageDrawable(drwbl);
	}
	else{
		imgVWhichEmbassyFlag.setVisibility(View.INVISIBLE);
	}

		}
		
		if (embassyRegions.size() > 0) {
			
			regionAdapter = new EmbassyRegionAdapter(context, 0,
					embassyRegions);	
			String[] array_name = new String[embassyRegions.size()];
			
			for (int i1 =0;i1<embassyRegions.size();i1++) {
					array_name[i1] = embassyRegions.get(i1).getName();
			
			}				
			pickerWhichRegion.setPickerStringDataSource(
					array_name);
		
		}
		else{
		pickerWhichRegion.setPickerStringDataSource(new String[0]);		}
		
		
		// The state list is reset to the lone "Select" entry, matching the country label tap, so a
		// city from the previous country cannot be chosen.
		if (embassyState.size() > 0) {
			
			embassyState = new ArrayList<EmbFinderState>();
			EmbFinderState embFinderState = new EmbFinderState();
			embFinderState.setName("Select");
			embFinderState.setGeonameid("0");
			
			embassyState.add(embFinderState);
			
			stateAdapter = new EmbassyStateAdapter(context, 0,
					embassyState);
			
					
			String[] array_name = new String[embassyState.size()];
			
			for (int i1 =0;i1<embassyState.size();i1++) {
					array_name[i1] = embassyState.get(i1).getName();
					
			}				
			pickerWhichCity.setPickerStringDataSource(
					array_name);
		
		}
		else{
			pickerWhichCity.setPickerStringDataSource(new String[0]);	
		}
		
		
		lVEmbassyFinder.setVisibility(View.GONE);
		// With region and city still empty, as the Select embassy tap leaves them, this query
		// narrows by iso and repIso only.
		getEmbassyList();
	}
	
	/**
	 * Parameters for the family citizenship request: session_id, or "" when absent, and the
	 * customer id.
	 */
	private List<NameValuePair> getFamilyCitizenship() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		list.add(new BasicNameValuePair("session_id", session_id));
		list.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return list;
	}

	/**
	 * Runs without a progress dialog. Each citizenship is turned into a country name through the
	 * database and appended to Login.nationalityVisa.
	 */
	@SuppressLint("NewApi")
	private void serviceCallerGet() {
			try {
				AsyncServiceNew asyncService = new AsyncServiceNew("",
						getString(R.string.getFamilyCitizenship),
						getFamilyCitizenship(), new ServicesListenerNew() {

							@Override
							public void onGetResult(String result) {
								// An empty reply only shows a toast and adds nothing to the
								// nationality list.
								if (!result.equalsIgnoreCase("")) {
									JsonParsorFamilyCitizenship(result);
								} else {
									FunctionHelper.showToast(
											"No response from server", context);
								}
							}

							private void JsonParsorFamilyCitizenship(
									String responsestring) {
								try {
									Gson gson = new Gson();
									VisaScheduleFamilyCitizenship citizenshipFamilyCitizenship = gson.fromJson(responsestring, VisaScheduleFamilyCitizenship.class);
									
									// A two-letter iSO such as "FR" goes straight to
									// getCountryByISO. When iSO is absent, a three-letter code
									// such as "DEU" is first converted with get2ISOBy3ISO. An
									// entry with neither is skipped.
									for (VisaScheduleFamilyCitizenship.Citizenships citizenship : citizenshipFamilyCitizenship.getCitizenships()) {
										String country = "";
										String iso2 = citizenship.getiSO();
										if (iso2 != null
												&& !iso2.equalsIgnoreCase("")
												&& iso2.length() == 2) {

											country = mDbHelper.getCountryByISO(iso2);
											Login.nationalityVisa.add(country);
										} else if (citizenship
												.getCitizenshipCode() != null
												&& !citizenship
														.getCitizenshipCode()
														.equalsIgnoreCase("")
												&& citizenship
														.getCitizenshipCode()
														.length() == 3) {

											iso2 = mDbHelper.get2ISOBy3ISO(citizenship.getCitizenshipCode());
											country = mDbHelper.getCountryByISO(iso2);
											Login.nationalityVisa.add(country);
										}
									}System.gc();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onLogOut(String result) {
								
							}
						}, context);
				if (FunctionHelper.isNetworkOnline(context)) {

					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						asyncService.execute();
					}
					
				} else {
					FunctionHelper.showToast("No internet Connection!", context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

}
