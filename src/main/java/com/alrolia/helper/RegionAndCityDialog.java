/*
 * Dialog that leads the user through two lists: first the regions of the embassy country, then the
 * cities of the chosen region, and writes the picked city into RegisterNationals. The field call
 * tracks the step, 1 while regions are shown and 2 once cities are requested. getData and
 * JSONParser both branch on it, so it must be set before each serviceCaller call. Each fetch goes
 * through AsyncService, whose onEmbFinder callback passes an object response to JSONParser, which
 * fills the matching list and adapter. Request arguments and the chosen region live in static
 * fields shared by all instances.
 */
package com.alrolia.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.RegNalCommanListAdapter;
import com.alrolia.adapter.Slidelistadapter;
import com.alrolia.embassy.registernationals.RegisterNationals;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbFinderRegion;
import com.alrolia.model.EmbFinderState;
import com.alrolia.model.RegNalComman;
import com.alrolia.service.AsyncService;
import com.alrolia.signup.SignUp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegionAndCityDialog extends Dialog {

	private ListView listVSimpleList;
	TextView txtDialogHeader;
	ProgressBar progressBarLoad;
	private Context context;
	RegNalCommanListAdapter commanListAdapter;
	ArrayList<RegNalComman> commonData;

	ArrayList<RegNalComman> reiginList = new ArrayList<RegNalComman>();
	ArrayList<RegNalComman> cityList = new ArrayList<RegNalComman>();

	/**
	 * Step marker read by getData, JSONParser and the item click handler: 1 for regions, 2 for
	 * cities.
	 */
	private int call = 0;
	public ListView listviewSideBar;
	String headerTitle="Select";

	// Required for Service Call
	private static List<NameValuePair> pairs;
	/**
	 * arg holds the string resource handed to AsyncService for the current request; region holds
	 * the id of the clicked region, sent with city requests.
	 */
	private static String arg = "";
	private static String region = "";
	public static String iso = "";
	private static ArrayList<EmbFinderRegion> embassyRegions = new ArrayList<EmbFinderRegion>();
	private static ArrayList<EmbFinderState> embassyCityState = new ArrayList<EmbFinderState>();
	
	public RegionAndCityDialog(Context context, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		// Android requires window features to be requested before content is set, hence this call
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		call = 0;
		init();
	}
	
	public RegionAndCityDialog(Context context, int dialogAnimation,String header) {
		super(context, dialogAnimation);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_simplelist);
		call = 0;
		headerTitle=header;
		init();
	}

	private void init() {
		listVSimpleList = (ListView) findViewById(R.id.listVSimpleList);
		listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
		progressBarLoad = (ProgressBar) findViewById(R.id.progressBarLoad);
		txtDialogHeader = (TextView) findViewById(R.id.textVSelect);
		txtDialogHeader.setText(headerTitle);
		listVSimpleList.setVisibility(View.VISIBLE);
		progressBarLoad.setVisibility(View.VISIBLE);

		if (reiginList.size() > 0) {
			call = 1;
			progressBarLoad.setVisibility(View.GONE);
			commanListAdapter = new RegNalCommanListAdapter(context, 0,
					reiginList);
			cityList = GlobalData.cityList;
			listVSimpleList.setAdapter(commanListAdapter);
			listVSimpleList.setVisibility(View.VISIBLE);
		} else {

			try {
				// Set to 1 before the request so getData leaves out the region parameter and
				// JSONParser reads the response as regions.
				call = 1;
				arg = context.getResources().getString(R.string.getRegionFrCountry);
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		listVSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (call == 1) {
					try {
						// A city list this dialog already holds is shown directly; otherwise the
						// clicked region's id goes out in a new request.
						if (cityList.size() > 0) {
							call = 2;
							txtDialogHeader.setText("Select City");
							progressBarLoad.setVisibility(View.GONE);
							commanListAdapter = new RegNalCommanListAdapter(context,
									0, cityList);
							listVSimpleList.setAdapter(commanListAdapter);
							listVSimpleList.setVisibility(View.VISIBLE);
						} else {
							// Moves to step 2 before serviceCaller so the request carries the
							// region and the response is parsed as cities; the list stays hidden
							// and the spinner shows until the response arrives.
							call = 2;
							arg = context.getResources().getString(R.string.getCityOfState);
							// The id is the region's admin code set in JSONParser, and position
							// indexes reiginList because the adapter was built from that list.
							region = reiginList.get(position).getId();
							RegisterNationals.state = reiginList.get(position).getName();
							progressBarLoad.setVisibility(View.VISIBLE);
							listVSimpleList.setVisibility(View.GONE);
							txtDialogHeader.setText("Select City");
							serviceCaller();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Falls back to the last non-empty city list that JSONParser saved globally.
					if (cityList.size() <= 0) {
						cityList = GlobalData.cityList;
					}
					// The city goes into RegisterNationals and its button only when
					// SignUp.isSignUp is false; the dialog closes in either case.
					if(SignUp.isSignUp == false)
					{
						RegisterNationals.city = cityList.get(position).getName();
						RegisterNationals.btnCitySelection.setText(RegisterNationals.city);
					}
					cancel();
				}
			}
		});

	}

	public void getData() {
		// A fresh list on each call, with the country taken from the global embassy details and
		// the region added only for city requests: call 1 sends [country], call 2 sends [country,
		// region].
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("country",GlobalData.embassyDetails.getEmbCountry()));
		if (call != 1) {
			pairs.add(new BasicNameValuePair("region", region));
		}
	}

	void serviceCaller() throws Exception {
		try {
			getData();
			// Only onEmbFinder acts on the response; every other callback in this listener is
			// empty.
			AsyncService asyncService = new AsyncService("", this, arg, pairs,
					new ServicesListener() {

						@Override
						public void OnImageLoad(Drawable dr) {
						}

						@Override
						public void onLogin(String response) {

						}

						@Override
						public void onEmbDetails(String responsestring) {

						}

						@Override
						public void onEmbNewsEvents(String responsestring) {

						}

						@Override
						public void onEmbAmbassador(String responsestring) {

						}

						@Override
						public void onEmbHolidays(String responsestring) {

						}

						@Override
						public void onEmbOpportunities(String responsestring) {

						}

						@Override
						public void onVacancyAnnouncement(String responsestring) {

						}

						@Override
						public void onJobEligibility(String responsestring) {

						}

						@Override
						public void onEmbJobFunction(String responsestring) {

						}

						@Override
						public void onEmbJobConfirmation(String responsestring) {

						}

						@Override
						public void onEmbGetDepartment(String responsestring) {
						}

						@Override
						public void onEmbFinder(String responsestring) {
							try {
								// Only a response whose top-level JSON value is an object is
								// parsed; arrays and other values are ignored.
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(responsestring);
									JSONParser(js);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onGetEmbassyEmail(String responsestring) {

						}

						@Override
						public void onGetEmbassyFax(String responsestring) {

						}

						@Override
						public void onGetEmbassyWebsite(String responsestring) {

						}

						@Override
						public void onGetEmbassyEmergencyPhone(
								String responsestring) {

						}

						@Override
						public void onGetvisaImmigrant(String responsestring) {

						}

						@Override
						public void onGetTravelPurpose(String responsestring) {

						}
						@Override
						public void onGetvisatypes(String responsestring) {

						}
						@Override
						public void onVisatypeoverview(String responsestring) {

						}
						@Override
						public void onGetVisaMatrixForVisaType(
								String responsestring) {
							
						}
					}, context);
			// When offline, only a toast is shown and no request starts.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= 11) {
					// From API 11, plain execute runs tasks one at a time, so the thread pool
					// executor lets this request run alongside other tasks.
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					asyncService.execute(new String[] {});
				}
			} else {
				FunctionHelper.showToast("No internet Connection!",context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		try {
			Gson gc = new Gson();
			if (call == 1) {
				embassyRegions = new ArrayList<EmbFinderRegion>();
				reiginList = new ArrayList<RegNalComman>();
				// Only a "region" key holding an array is read; otherwise the no-data message
				// is shown.
				if (js.optJSONArray("region") != null) {
					JSONArray regionArray = js.getJSONArray("region");
					for (int i = 0; i < regionArray.length(); i++) {
						RegNalComman comman = new RegNalComman();
						JSONObject regionobj = regionArray.getJSONObject(i);
						// Gson maps each region object onto EmbFinderRegion, whose admin code
						// becomes the id later sent as the region parameter.
						EmbFinderRegion region = gc.fromJson(regionobj.toString(), EmbFinderRegion.class);
						comman.setId(region.getAdmincode());
						comman.setName(region.getName());
						reiginList.add(comman);
						embassyRegions.add(region);
					}
				}
				if (reiginList.size() > 0) {
					progressBarLoad.setVisibility(View.GONE);
					commanListAdapter = new RegNalCommanListAdapter(context,
							0, reiginList);
					listVSimpleList.setAdapter(commanListAdapter);
					listVSimpleList.setVisibility(View.VISIBLE);
					// The side bar gets a Slidelistadapter tied to the main list and this dialog,
					// rebuilt each time a list loads.
					listviewSideBar.setAdapter(new Slidelistadapter(context,listVSimpleList,this));
				} else {
					// An empty or missing region array results only in this no-data toast.
					FunctionHelper.showToast(context.getResources().getString(R.string.noData),context);
				}
			} else if (call == 2) {
				cityList = new ArrayList<RegNalComman>();
				// isNull is true for a missing key or a JSON null; a value that is not an array
				// makes getJSONArray throw, and the outer catch logs it.
				if (!js.isNull("state")) {
					JSONArray stateArray = js.getJSONArray("state");
					for (int i = 0; i < stateArray.length(); i++) {
						RegNalComman comman = new RegNalComman();
						EmbFinderState state = new EmbFinderState();
						JSONObject stateobj = stateArray.getJSONObject(i);
						state = gc.fromJson(stateobj.toString(),EmbFinderState.class);
						comman.setId(state.getGeonameid());
						comman.setName(state.getName());
						cityList.add(comman);
						embassyCityState.add(state);
					}
				}
				if (cityList.size() > 0) {
					// Saved globally only when non-empty; this is the list the item click handler
					// falls back to.
					GlobalData.cityList = cityList;
					progressBarLoad.setVisibility(View.GONE);
					commanListAdapter = new RegNalCommanListAdapter(context,
							0, cityList);
					listVSimpleList.setAdapter(commanListAdapter);
					listVSimpleList.setVisibility(View.VISIBLE);
					listviewSideBar.setAdapter(new Slidelistadapter(context,listVSimpleList,this));
				} else {
					FunctionHelper.showToast(context.getResources().getString(R.string.noData),context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
