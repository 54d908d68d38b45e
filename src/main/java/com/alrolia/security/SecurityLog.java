/*
 * Shows the signed-in customer's security log as a searchable list, with a details panel and a
 * Google map for the selected entry. onCreate checks the login, inflates the layout and calls
 * init. init binds the views, wires the filter buttons, gets the map and calls serviceCaller.
 * serviceCaller posts the getData parameters asynchronously, and its callback passes a JSON object
 * response to JSONParser, which fills securityRoot and logDatas, installs the adapter and shows
 * the first entry. Row taps switch between details and map, and the search field filters
 * logAdapter through the TextWatcher methods.
 */
package com.alrolia.security;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.SecurityLogAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.SecurityLogData;
import com.alrolia.model.SecurityRoot;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SecurityLog extends Activity implements TextWatcher {
	/**
	 * Unfiltered list from the last successful parse; onTextChanged reloads the adapter from it
	 * when the search field is cleared.
	 */
	private ArrayList<SecurityLogData> logDatas;
	private SecurityLogAdapter logAdapter;
	private ListView lVSecurityLog;
	/**
	 * Detail views that getSecuritydetails fills from fixed positions of an entry's ipInfo list.
	 */
	private TextView ip4Value,ip6Value,decimalValue,country,state,city,lat,lng,ispValue,organization,deviceID,deviceType,security;
	private Button btnSecurityMap,btnSecurityDetail, buttonInValidLoginSecurity, buttonLoginSecurity, buttonAllLoginSecurity;
	private ScrollView SecurityDetails;
	private LinearLayout LayMapSecurity;
	private EditText eTSecurityLogSearch;
	private GoogleMap googleMap;
	/**
	 * Set to 0 in init and never changed, so JSONParser always shows the details of the first
	 * entry; the row click handler uses its own pos parameter instead.
	 */
	int pos;
	protected static final String NO_SELECTED_COLOR = "#F7F6E0";
	/**
	 * Sent as the "page" request parameter; only "0" is ever sent.
	 */
	private String page="0";
	/**
	 * Last parsed server result, read by the three filter buttons; until a response arrives it is
	 * null and those buttons only show "No data found.".
	 */
	private SecurityRoot securityRoot ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(GlobalData.loginData==null){ 
			FunctionHelper.closeApp(this);
		}
		setContentView(R.layout.activity_securitylog);
		init();
		lVSecurityLog.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> listView, View arg1, int pos, long arg3) {				
				// Read from the adapter currently attached to the list, which after filtering or a
				// filter button may differ from securityRoot's full list.
				SecurityLogData user = (SecurityLogData) ((Adapter) listView.getAdapter()).getItem(pos);
				logAdapter.setSelected(pos);
				logAdapter.setTag(0);
				logAdapter.notifyDataSetInvalidated();

				if(user.getIpInfo()!=null) {
					int lastTappedPos =0;
					// The details panel's view tag stores the last tapped position and counts as 0
					// before any tap. For example, the first tap on row 3 compares 0 with 3 and
					// shows details, and a second tap on row 3 shows its map.
					if(SecurityDetails.getTag()!=null) {
						lastTappedPos = (Integer) SecurityDetails.getTag();
					}
					// Tapping the row whose details are shown switches to its map
					if(!user.isMap() && lastTappedPos == pos) {
							logAdapter.setTag(0);
							logAdapter.notifyDataSetInvalidated();
							user.setMap(true);
							LayMapSecurity.setVisibility(View.VISIBLE);
							SecurityDetails.setVisibility(View.GONE);
							// Clearing removes the previous entry's marker so showMap leaves only
							// one marker on the map.
							if(googleMap!=null) {
								googleMap.clear();
								showMap(user.getLat(), user.getLongi());
							}
						} else {
							logAdapter.setTag(1);
							logAdapter.notifyDataSetInvalidated();
							user.setMap(false);
							LayMapSecurity.setVisibility(View.GONE);
							SecurityDetails.setVisibility(View.VISIBLE);							
							// Fills the panel from the tapped row of the current adapter, not from
							// securityRoot.
							getSecuritydetails(pos);
						}
					SecurityDetails.setTag(pos);					
				}						
			}
		});

		// Both buttons only swap panel visibility; the map keeps whatever entry was last drawn.
		btnSecurityMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayMapSecurity.setVisibility(View.VISIBLE);
				SecurityDetails.setVisibility(View.GONE);
			}
		});

		btnSecurityDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayMapSecurity.setVisibility(View.GONE);
				SecurityDetails.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Each ipInfo element carries one field at a fixed index, from 0 for the IPv4 address to 12
	 * for the security value. The list must therefore hold at least 13 elements, or get throws
	 * IndexOutOfBoundsException.
	 */
	protected void getSecuritydetails(int pos) {
		SecurityLogData dt = logAdapter.getItem(pos);
		ip4Value.setText(dt.getIpInfo().get(0).getIp4());
		ip6Value.setText(dt.getIpInfo().get(1).getIp6());
		decimalValue.setText(""+dt.getIpInfo().get(2).getDecimal());
		country.setText(dt.getIpInfo().get(3).getCountry());
		state.setText(dt.getIpInfo().get(4).getState());
		city.setText(dt.getIpInfo().get(5).getCity());
		lat.setText(dt.getIpInfo().get(6).getLat());
		lng.setText(dt.getIpInfo().get(7).getLng());
		ispValue.setText(dt.getIpInfo().get(8).getIspName());
		organization.setText(dt.getIpInfo().get(9).getOrganization());
		deviceID.setText(dt.getIpInfo().get(10).getDeviceID());
		deviceType.setText(dt.getIpInfo().get(11).getDevice_type());
		security.setText(dt.getIpInfo().get(12).getSecurity());
	}

	private void init() {
		pos=0;
		lVSecurityLog = (ListView) findViewById(R.id.lVSecurityLog);
		SecurityDetails = (ScrollView) findViewById(R.id.SecurityDetails);
		ip4Value = (TextView) findViewById(R.id.ip4_value);
		ip6Value = (TextView) findViewById(R.id.ip6_value);
		decimalValue = (TextView) findViewById(R.id.decimal_value);
		country = (TextView) findViewById(R.id.country_value);
		state = (TextView) findViewById(R.id.state_value);
		city = (TextView) findViewById(R.id.city_value);
		lat = (TextView) findViewById(R.id.lat_val);
		lng = (TextView) findViewById(R.id.long_value);
		ispValue = (TextView) findViewById(R.id.isp_value);
		organization = (TextView) findViewById(R.id.org_value);
		deviceID = (TextView) findViewById(R.id.devID_value);
		deviceType = (TextView) findViewById(R.id.devType_value);
		security = (TextView) findViewById(R.id.security_value);
		btnSecurityMap = (Button) findViewById(R.id.btnSecurityMap);
		btnSecurityDetail = (Button) findViewById(R.id.btnSecurityDetail);
		LayMapSecurity = (LinearLayout) findViewById(R.id.LayMapSecurity);
		eTSecurityLogSearch = (EditText)findViewById(R.id.eTSecurityLogSearch);
		buttonLoginSecurity =(Button)findViewById(R.id.buttonLoginSecurity);
		buttonInValidLoginSecurity =(Button)findViewById(R.id.buttonInValidLoginSecurity);
		buttonAllLoginSecurity =(Button)findViewById(R.id.buttonAllLoginSecurity);
		// Restores the full server list into a new adapter, replacing any filtered or subset
		// adapter.
		buttonAllLoginSecurity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(securityRoot!=null && securityRoot.getSecurityLogDatas()!=null && securityRoot.getSecurityLogDatas().size()>0) {	
					logAdapter = new SecurityLogAdapter(SecurityLog.this, 0,securityRoot.getSecurityLogDatas());
					lVSecurityLog.setAdapter(logAdapter);
				} else {	
					FunctionHelper.showToast("No data found.", SecurityLog.this);
				}
				
			}
		});
		buttonLoginSecurity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local list shadows the logDatas field, so the field keeps the full list for
				// onTextChanged.
				ArrayList<SecurityLogData> logDatas = new ArrayList<SecurityLogData>();
				// The if guards only the loop; the size check still runs, so missing data ends in
				// the toast.
				if(securityRoot!=null && securityRoot.getSecurityLogDatas()!=null)
				for (SecurityLogData logData : securityRoot.getSecurityLogDatas()) {
					if(logData.getCheckLog() == 1) {
						logDatas.add(logData);
					}
				}  if(logDatas.size()>0) {
					logAdapter = new SecurityLogAdapter(SecurityLog.this, 0,logDatas);
					lVSecurityLog.setAdapter(logAdapter);
					logAdapter.notifyDataSetChanged();
					logAdapter.notifyDataSetInvalidated();
				} else {	
					FunctionHelper.showToast("No data found.", SecurityLog.this);
				}
			}
		});
		buttonInValidLoginSecurity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<SecurityLogData> logDatas = new ArrayList<SecurityLogData>();
				if(securityRoot!=null && securityRoot.getSecurityLogDatas()!=null)
				for (SecurityLogData logData : securityRoot.getSecurityLogDatas()) {
					if(logData.getCheckLog() == 2) {
						logDatas.add(logData);
					}
				} if(logDatas.size()>0) {
					logAdapter = new SecurityLogAdapter(SecurityLog.this, 0,logDatas);
					lVSecurityLog.setAdapter(logAdapter);	
					logAdapter.notifyDataSetChanged();
					logAdapter.notifyDataSetInvalidated();
				} else {
					FunctionHelper.showToast("No data found.", SecurityLog.this);
				}

			}
		});

		// The activity starts with the details panel visible and the map hidden.
		LayMapSecurity.setVisibility(View.GONE);
		SecurityDetails.setVisibility(View.VISIBLE);
		if(googleMap==null) {
			// getMap can return null; every use in the click handler and JSONParser is then
			// skipped by its null check.
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapSecurityDetails)).getMap();
			if(googleMap==null){			
				FunctionHelper.showToast("Sorry! unable to create maps", this);				
			}
		}
		eTSecurityLogSearch.addTextChangedListener(this);
		// Starts the initial load; a failure while setting it up is only printed.
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty coordinates become 0.0, and if either one is exactly 0.0 nothing is drawn. For
	 * example, lat "12.5" with an empty longitude gives (12.5, 0.0), so no marker is added and the
	 * camera does not move. A non-numeric string throws NumberFormatException.
	 */
	private void showMap(String Lat, String Long)  {
		double latitude = 0.0;
		double longitude = 0.0;
		if(Lat!=null && Lat.length()>0) {
			latitude = Double.parseDouble(Lat);
		}
		if(Long!=null && Long.length()>0){
			longitude = Double.parseDouble(Long);
		}
		
            if(latitude!=0.0&&longitude!=0.0){
			MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
			if(marker!=null){
				googleMap.addMarker(marker);
			}
			CameraPosition cameraPosition = new CameraPosition.Builder().target(
					new LatLng(latitude, longitude)).zoom(14).build();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			googleMap.moveCamera(cameraUpdate);
			}
	}
	/**
	 * Builds the request body: session_id (empty when missing), custId, page, user_name from the
	 * default shared preferences (empty by default) and the stored screen width.
	 */
	public  ArrayList<NameValuePair> getData() {
		
		String session_id = "";
		if(GlobalData.loginData.getSession_id()!=null) {
			session_id=GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> send = new ArrayList<NameValuePair>();
		send.add(new BasicNameValuePair("session_id", session_id));
		send.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		send.add(new BasicNameValuePair("page", page));
		try {  
			String username = PreferenceManager.getDefaultSharedPreferences(this).getString("user_name", "");
			send.add(new BasicNameValuePair("user_name", username));

		}catch (Exception e) {
			e.printStackTrace();
		}
		send.add(new BasicNameValuePair("width", GlobalData.width));
		return send;
	}

	void serviceCaller() throws Exception {
		// A non-cancelable progress dialog blocks the screen until the callback or the offline
		// branch cancels it.
		final SweetAlertDialog pDialog =  new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		try{
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading . . .. Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}try {
			AsyncServiceNew service = new AsyncServiceNew("", getResources().getString(R.string.checkSecurityLog),
					getData(), new ServicesListenerNew() {
						@Override
						public void onGetResult(String responsestring) {
							if(pDialog!=null) {
								pDialog.cancel();
							}
							try {
								// JSONTokener only inspects the first value, so just a JSON object
								// reaches JSONParser; an array or plain text response is dropped
								// once the dialog is closed.
								Object json = new JSONTokener(responsestring).nextValue();								
								if (json instanceof JSONObject) {
									 JSONObject js=new JSONObject(responsestring);
									 JSONParser(js);		
									if(pDialog!=null){
										pDialog.cancel();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if(pDialog!=null){
									pDialog.cancel();
								}

							}
						}
						@Override
						public void onLogOut(String status) {
						}
					},SecurityLog.this);

			// Nothing is sent when offline. From HONEYCOMB on, the task runs on the thread-pool
			// executor, so it does not queue behind other AsyncTasks on the default serial
			// executor.
			if (com.alrolia.helper.FunctionHelper.isNetworkOnline(this)) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				}else{
					service.execute(new String[0]);
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this);
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces securityRoot and logDatas with empty values before parsing, so the previous result
	 * is gone whatever the response holds.
	 */
	private void JSONParser(JSONObject js) {
		securityRoot = new SecurityRoot();
		
		logDatas = new ArrayList<SecurityLogData>();
		Gson gc = new Gson();
		if (!js.isNull("status")) {
			try {
				String status ; 
				// Accepts the status either as a string or as a number.
				try {
					status = js.getString("status");
				}catch (Exception e) {
					status = String.valueOf(js.getInt("status"));
				}
				int enquiryId = 0;
				// Status 1 is data, 0 shows the server's error text, and any other value goes to
				// appUniqueTask with the optional msg. A non-numeric status throws
				// NumberFormatException, which the catch in onGetResult handles.
				if (Integer.parseInt(status) == 1) {
					securityRoot = gc.fromJson(js.toString(), SecurityRoot.class);
					// The first two colorCodes entries color the checkLog 1 and checkLog 2 filter
					// buttons, so the response needs at least two entries.
					buttonLoginSecurity.setBackgroundColor(Color.parseColor(securityRoot.getColorCodes().get(0).getColor()));
					buttonInValidLoginSecurity.setBackgroundColor(Color.parseColor(securityRoot.getColorCodes().get(1).getColor()));
					logDatas = securityRoot.getSecurityLogDatas();
				if(securityRoot.getSecurityLogDatas().size()>0) {	
						 // enquiryId is always 0 here and is passed as the adapter's second
						 // argument, as the filter buttons pass 0.
						 logAdapter = new SecurityLogAdapter(this, enquiryId,securityRoot.getSecurityLogDatas());
						lVSecurityLog.setAdapter(logAdapter);
						if(googleMap!=null) {
							showMap(securityRoot.getSecurityLogDatas().get(0).getLat(),securityRoot.getSecurityLogDatas().get(0).getLongi());
						}
						// Marking the first entry as showing its map makes the first tap on row 0
						// open details rather than the map, since its isMap() check fails.
						if(securityRoot.getSecurityLogDatas().get(0).getIpInfo()!=null) {
							securityRoot.getSecurityLogDatas().get(0).setMap(true);
							getSecuritydetails(pos);
						}
					} else {
						FunctionHelper.showToast(getResources().getString(R.string.noData), this);
					}
					
				} else if (Integer.parseInt(status) == 0) {
					String error = this.getResources().getString(R.string.noData);
					if (!js.isNull("error")) {
						error = js.getString("error");
					}
					FunctionHelper.showToast(error, this);
				} else {
					String msg="";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					com.alrolia.helper.FunctionHelper.appUniqueTask(this, Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A missing or null status shows the generic error message.
			FunctionHelper.showToast(this.getResources().getString(R.string.errorMsg), this);
		}
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		// Filtering uses the trimmed text and runs only when it is non-empty; an emptied field is
		// handled in onTextChanged instead.
		if(logAdapter!=null && eTSecurityLogSearch.getText().toString().trim().length()>0){
			logAdapter.getFilter(eTSecurityLogSearch.getText().toString().trim()).filter(eTSecurityLogSearch.getText().toString().trim());
			logAdapter.notifyDataSetChanged();
			logAdapter.notifyDataSetInvalidated();
			lVSecurityLog.setAdapter(logAdapter);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field reloads the adapter with the full parsed list, even when a filter
		// button had installed a subset.
		if(s.length()<1){
			if(logDatas!=null&&logDatas.size()>0){
				logAdapter.updateAdapter(logDatas);
				logAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED is the result this activity reports to its caller.
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}
}
