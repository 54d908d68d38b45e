/*
 * Shows foreign exchange rates in a list under a strip of preferred rates, and lets the user
 * switch between USD rates, a chosen base currency, a region filter, the preferred set and
 * amount-scaled values. Most user actions set one or more of the flags isPrefered, isOpen,
 * isSetBase, isZone and isCustom and call serviceCaller. serviceCaller asks getData to turn the
 * first set flag into an endpoint and parameters, runs the request, and in the result callback
 * parses by the same flags and clears the one it served. A preferred reply always chains a rates
 * request, and also a region request while no regions are loaded, so several requests can be in
 * flight at once. The parsed forexPrefData and forexData are kept so the calculate dialog can
 * rescale them.
 */
package com.alrolia.forex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.CommanRegionAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CurrencyListAdapter;
import com.alrolia.model.ForexCurrency;
import com.alrolia.model.ForexData;
import com.alrolia.model.ForexPrefData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ForexFragment extends Fragment {
	private LinearLayout rate_bar, base, custom, update, profile, calculate;
	private TextView custom_text, base_text, update_text, profile_text, calculate_text,last_update,lastUpdateTime,amt_value,curr_pref,noDataTextView ;
	private Spinner zone;
	private ListView lvforex;
	private CommanRegionAdapter regionAdapter;
	private ArrayList<CommanRegion> listCommanRegion;
	private HorizontialListView rate_strip_items;
	/**
	 * Request flags that getData reads in the order isPrefered, isOpen, isSetBase, isZone, so an
	 * earlier set flag hides the later ones; the result callback clears each one once its reply is
	 * handled. isCustom picks no endpoint but makes a rates reply render the stored preferred list
	 * instead.
	 */
	public boolean isCustom,isPrefered,isOpen,isZone,isSetBase;
	/**
	 * Region id sent with rates requests; empty means no zone filter, and the zone placeholder at
	 * index 0 also carries an empty id.
	 */
	public String region="";
	public int pos =0;
	/**
	 * Last parsed preferred-rates reply; the custom view and the calculate dialog reuse it without
	 * refetching.
	 */
	private ForexPrefData forexPrefData;
	/**
	 * Last parsed non-custom rates reply, which the calculate dialog reads again.
	 */
	private ForexData forexData;
	/**
	 * Keeps the last non-null session id, so a call made while the login data holds null resends
	 * the previous value.
	 */
	private String session_id;
	/**
	 * Endpoint chosen by getData; it keeps its previous value when no request flag is set.
	 */
	private String arg;
	private ForexListAdapter forexListAdapter;
	private ForexPreferedAdapter forexPrefAdapter;
	private ForexPreferedListAdapter forexPrefListAdapter;
	/**
	 * Scale factor for lists built from a reply; set to 1 in init and not changed here, since the
	 * calculate dialog passes its own amount straight to the adapters.
	 */
	private float multiplied_amt;
	/**
	 * Base currency code for rates requests; getData replaces null with USD, and the USD tab sets
	 * it back to null.
	 */
	private String prefered_currency;
	ForexMainActivity mContext;
	/**
	 * Request parameters that each getData call rebuilds and serviceCaller hands to the task.
	 */
	private ArrayList<NameValuePair> pairs;

	/**
	 * No-argument constructor for recreation by the framework; mContext is then filled from the
	 * host activity in onViewCreated.
	 */
	public ForexFragment() {
	}

	public ForexFragment(ForexMainActivity context) {
		this.mContext=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		super.onCreateView(inflater, container, savedInstance);
		View view=inflater.inflate(R.layout.forex_fragment, container,false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Covers the no-argument constructor path; the cast requires the host to be a
		// ForexMainActivity.
		if (mContext == null) {
			mContext = (ForexMainActivity) getActivity();
		}
		init(view);
	
	}
	/* Initialise views */
	public void init(View view) {
		rate_bar = (LinearLayout)view.findViewById(R.id.rate_bar);
		custom = (LinearLayout)view.findViewById(R.id.custom);
		base = (LinearLayout)view.findViewById(R.id.base);
		update = (LinearLayout)view.findViewById(R.id.update);
		profile = (LinearLayout)view.findViewById(R.id.profile);
		calculate = (LinearLayout)view.findViewById(R.id.calculate);
		lvforex = (ListView)view.findViewById(R.id.lvforex);
		amt_value=(TextView)view.findViewById(R.id.amt_value);
		curr_pref=(TextView)view.findViewById(R.id.curr_pref);
		rate_strip_items=(HorizontialListView)view.findViewById(R.id.rate_strip_items);
		zone = (Spinner)view.findViewById(R.id.zone);
		last_update=(TextView)view.findViewById(R.id.last_update);
		lastUpdateTime = (TextView)view.findViewById(R.id.lastUpdateTime);
		custom_text = (TextView)view.findViewById(R.id.custom_text);
		profile_text = (TextView)view.findViewById(R.id.profile_text);
		base_text = (TextView)view.findViewById(R.id.base_text);
		calculate_text = (TextView)view.findViewById(R.id.calculate_text);
		update_text = (TextView)view.findViewById(R.id.update_text);
		noDataTextView = (TextView)view.findViewById(R.id.noDataTextView);

		// Starts with the preferred-rates request; its reply chains the region and rates requests,
		// see onGetResult.
		listCommanRegion = new ArrayList<CommanRegion>();
		multiplied_amt =(float) 1.00;
		isPrefered = true;
		serviceCaller();

		// Marks the USD tab as active on first show, matching the chained rates request, which
		// sends USD while prefered_currency is null.
		profile_text.setTextColor(getResources().getColor(R.color.dark_blue));

		zone.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Position 0 is the Select Zone placeholder with an empty id, so choosing it only
				// clears region and sends nothing.
				pos = zone.getSelectedItemPosition();
				region = listCommanRegion.get(pos).getRegionID();

				if (pos !=0) {
					try {
						// isOpen selects the rates request with the new region and the current
						// base currency; the amount label goes back to 1 because fresh lists are
						// built at scale 1.
						isOpen=true;
						serviceCaller();
						amt_value.setText("1");
					}catch(Exception e){
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		/** To calculate the exchange rate in prefered currency */
		custom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tab shows itself in dark blue and resets the other four labels to black.
				base_text.setTextColor(getResources().getColor(R.color.black));
				custom_text.setTextColor(getResources().getColor(R.color.dark_blue));
				update_text.setTextColor(getResources().getColor(R.color.black));
				calculate_text.setTextColor(getResources().getColor(R.color.black));
				profile_text.setTextColor(getResources().getColor(R.color.black));
				// Refetches the preferred list; isCustom then makes the chained rates reply render
				// that preferred list at scale 1 instead of the rates reply.
				isPrefered = true;
				isCustom = true;
				region ="";
				curr_pref.setText("Bias");
				amt_value.setText("1");
				serviceCaller();
			}
		});
		/** To pick the base currency */
		base.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				base_text.setTextColor(getResources().getColor(R.color.dark_blue));
				custom_text.setTextColor(getResources().getColor(R.color.black));
				update_text.setTextColor(getResources().getColor(R.color.black));
				calculate_text.setTextColor(getResources().getColor(R.color.black));
				profile_text.setTextColor(getResources().getColor(R.color.black));
				// getData serves isSetBase only while isPrefered and isOpen are clear; the reply
				// opens the currency picker in showDialog, and a choice there triggers a rates
				// request.
				isSetBase=true;
				isCustom=false;
				serviceCaller();
			}
		});
		/** To get the updated values */
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				base_text.setTextColor(getResources().getColor(R.color.black));
				custom_text.setTextColor(getResources().getColor(R.color.black));
				update_text.setTextColor(getResources().getColor(R.color.dark_blue));
				calculate_text.setTextColor(getResources().getColor(R.color.black));
				profile_text.setTextColor(getResources().getColor(R.color.black));
				// Reloads rates for the current region and base currency.
				isOpen = true;
				serviceCaller();
				amt_value.setText("1");
			}
		});
		/** To get the exchange rates against USD */
		profile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				base_text.setTextColor(getResources().getColor(R.color.black));
				custom_text.setTextColor(getResources().getColor(R.color.black));
				update_text.setTextColor(getResources().getColor(R.color.black));
				calculate_text.setTextColor(getResources().getColor(R.color.black));
				profile_text.setTextColor(getResources().getColor(R.color.dark_blue));
				// Null makes getData send USD as the base again and store it.
				prefered_currency =null;
				curr_pref.setText("1 USD = ");
				region="";
				isOpen = true;
				isCustom = false;
				serviceCaller();
				amt_value.setText("1");
			}
		});
		/** To calculate the multiplied values */
		calculate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog rescales the current list, so it is offered only while a list is
				// shown; otherwise a toast explains why.
				if(lvforex.getVisibility() == View.VISIBLE ){
					base_text.setTextColor(getResources().getColor(R.color.black));
					custom_text.setTextColor(getResources().getColor(R.color.black));
					update_text.setTextColor(getResources().getColor(R.color.black));
					calculate_text.setTextColor(getResources().getColor(R.color.dark_blue));
					profile_text.setTextColor(getResources().getColor(R.color.black));
					openDialog();
				}else
				{
					FunctionHelper.showToast("No record in the list!",getActivity());
				}


			}

			/** Calculate Dialog */
			private void openDialog() {
				// Builds a title-less dialog on each tap; the list is rebuilt from the stored
				// replies with no new request.
				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.calculate_dialog);
				final Button calc = (Button)dialog.findViewById(R.id.calculate);
				final Button cancel = (Button)dialog.findViewById(R.id.cancel);
				final EditText amt = (EditText) dialog.findViewById(R.id.amt);

				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				/** Get the multiplied values on entering the amount */

				calc.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Empty input and text that Float.parseFloat rejects show the same toast
						// and keep the dialog open; for example, entering 250 builds adapters
						// scaled by 250.0.
						if(!amt.getText().toString().equalsIgnoreCase("")) {
							float amount;
							try {
								amount = Float.parseFloat(amt.getText().toString());
							} catch (NumberFormatException e) {
								FunctionHelper.showToast("Enter amount first!",mContext);
								return;
							}
							// The raw text, not the parsed float, is shown as the current amount.
							amt_value.setText(amt.getText().toString());
							/** Set Multiplied values on Dashboard*/
							if (isCustom)
							{	if(forexPrefData.getForexPrefList().size()>0) {
								// Custom mode rescales the stored preferred list; an empty one
								// shows the no-data text instead.
								forexPrefListAdapter = new ForexPreferedListAdapter(mContext, forexPrefData.getForexPrefList(), amount);
								// Position 1 from the adapter resets the amount to 1 and reruns
								// the preferred request, which chains a fresh rates request.
								forexPrefListAdapter.setImgPosition(new ForexPreferedListAdapter.ImgPosition() {
									@Override
									public void imgClickListener(int position) {
										if (position == 1) {
											amt_value.setText("1");
											isPrefered = true;
											serviceCaller();
										}
									}
								});
								forexPrefListAdapter.notifyDataSetChanged();

								noDataTextView.setVisibility(View.GONE);
								lvforex.setVisibility(View.VISIBLE);
								lvforex.setAdapter(forexPrefListAdapter);

							}
								else
								{
									lvforex.setVisibility(View.GONE);
									noDataTextView.setVisibility(View.VISIBLE);
								}
							}else
							{
								// Otherwise the last rates reply is rescaled, and the adapter
								// keeps the chosen base currency.
								forexListAdapter = new ForexListAdapter(mContext, forexData.getForex(), amount,prefered_currency);
								forexListAdapter.setImagePosition(new ForexListAdapter.ImagePosition() {
									@Override
									public void imgClickListener(int position) {
										if (position == 1) {
											amt_value.setText("1");
											isPrefered = true;
											serviceCaller();
										}
									}
								});
								forexListAdapter.notifyDataSetChanged();
								noDataTextView.setVisibility(View.GONE);
								lvforex.setVisibility(View.VISIBLE);
								lvforex.setAdapter(forexListAdapter);
							}dialog.dismiss();}else
						{
							FunctionHelper.showToast("Enter amount first!",mContext);
						}
					}
				});
				dialog.show();
			}
		});

	}


	/** Build the request url and parameters. */
	private void getData() {

		// Starts a fresh parameter list on each call; if no flag is set it stays empty and arg
		// keeps its previous endpoint.
		pairs = new ArrayList<NameValuePair>();
		if (isPrefered) {
			// pass this url and pairs to asynctask class(AsyncServiceNew)
			arg = mContext.getResources().getString(R.string.forexmain);
			// Only a non-null session id replaces the stored one.
			if(GlobalData.loginData.getSession_id()!=null){
				session_id = GlobalData.loginData.getSession_id();
			}
			pairs.add(new BasicNameValuePair("session_id",session_id));
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
			// The same endpoint serves both modes: isPrefered 1 asks for the preferred list, and 0
			// asks for rates filtered by region and base.
			pairs.add(new BasicNameValuePair("isPrefered", "1"));
		} else if (isOpen) {
			arg = mContext.getResources().getString(R.string.forexmain);
			if(GlobalData.loginData.getSession_id()!=null)
				session_id = GlobalData.loginData.getSession_id();
			pairs.add(new BasicNameValuePair("session_id",session_id));
			pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
					.getCustomerID()));
			pairs.add(new BasicNameValuePair("isPrefered", "0"));

			pairs.add(new BasicNameValuePair("region", region));
			// A null base defaults to USD and is kept in the field, so later requests reuse it
			// until it changes.
			if (prefered_currency == null) {
				prefered_currency = "USD";
			}
			pairs.add(new BasicNameValuePair("baseExcode", prefered_currency));

		} else if(isSetBase) {
			// The currency-list endpoint takes only the session id.
			arg = mContext.getResources().getString(R.string.forex_currency);
			if (GlobalData.loginData.getSession_id() != null)
				session_id = GlobalData.loginData.getSession_id();
			pairs.add(new BasicNameValuePair("session_id", session_id));
		}else if (isZone) {

			arg = mContext.getResources().getString(R.string.getRegion);
			if(GlobalData.loginData.getSession_id()!=null){
				session_id = GlobalData.loginData.getSession_id();
			}
			pairs.add(new BasicNameValuePair("session_id",session_id));
		}
	}

	/** Service Caller method to get the Converted Rates and store it in the views */
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void serviceCaller(){
		//calling new progress dialog
		final  SweetAlertDialog pDialog = new SweetAlertDialog(mContext,SweetAlertDialog.PROGRESS_TYPE);
		// Each call shows its own blocking progress dialog, which the listener below captures so
		// that this reply closes it; a failure while showing it is only logged and the request
		// still goes ahead.
		try{
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
		// getData must run before the task is built, because arg and pairs are read here.
		getData();

		try {
			// The listener methods below hold all reply handling; the helpers after onGetResult
			// belong to this listener and use the fragment's fields directly.
			AsyncServiceNew asynTask=new AsyncServiceNew("",arg, pairs, new ServicesListenerNew() {

				@Override
				public void onLogOut(String resStr) {
				}

				@Override
				public void onGetResult(final String resStr) {

					try {
						//stopping progress bar
						if (pDialog!=null) {
							pDialog.cancel();
						}
						Thread.sleep(500);
					}catch (Exception e){
						e.printStackTrace();
					}
					// Region replies are a bare JSON array, while the other endpoints return an
					// object with a "status" field. isZone stays set until an array actually
					// arrives; an object that comes first (the rates asked for at the same time)
					// goes on to the branch below.
					if (isZone && resStr.trim().startsWith("["))  {
						String results = resStr;
						try {
							// JSONTokener checks the value type before the array is rebuilt for
							// parsing.
							Object json = new JSONTokener(results).nextValue();
							if (json instanceof JSONArray) {
								JSONArray jsonArray = new JSONArray(
										json.toString());
								JsonParserRegion(jsonArray);
								isZone=false;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
						try{
							JSONObject jsonObject = new JSONObject(resStr);
							// A missing status field throws JSONException, which is only logged; a
							// status other than 1 shows the server's msg or a default text.
							if (jsonObject .getString("status").equals("1")){
								if(!resStr.equalsIgnoreCase("")){
									// Flags are checked in the same order as in getData, so a
									// reply is taken to answer the request of the first flag still
									// set.
									if (isPrefered) {
										JsonParser(resStr);
										// Cleared before the chained calls so that their getData
										// picks the region or rates branch.
										isPrefered = false;
										// The existing region list is re-sorted below its "Select
										// Zone" entry and re-attached only while no zone is selected.
										if (listCommanRegion.size() > 0 && region ==""){
											regionAdapter = new CommanRegionAdapter(mContext, 0, listCommanRegion);
											Collections.sort(listCommanRegion.subList(1, listCommanRegion.size()),
													new Comparator<CommanRegion>() {
														@Override
														public int compare(CommanRegion s1, CommanRegion s2) {
															return s1.getRegionName().compareToIgnoreCase(s2.getRegionName());
														}
													});
											zone.setAdapter(regionAdapter);
										}
										else if(listCommanRegion.size() == 0){
											try {
												// First load only: isZone makes the next getData ask
												// for regions, unless isOpen is still set from an
												// earlier action.
												isZone=true;
												serviceCaller();
											}
											catch(Exception e){e.printStackTrace();}

										}  isOpen = true;
										// Every preferred reply chains a rates request with the
										// current region and base; when isCustom is set, that
										// rates reply shows the preferred list instead.
										serviceCaller();

									} else if (isOpen){
										// isOpen is cleared only after the list is built, because
										// JsonParser reads it.
										JsonParser(resStr);
										isOpen = false;
									}  else if(isSetBase) {
										// Opens the currency picker; the base request is done once
										// the reply is parsed, whether or not a currency is
										// chosen.
										JsonParserCurrency(resStr);
										isSetBase=false;
									}
								}else {
									FunctionHelper.showToast(jsonObject.getString("msg"), mContext);
								}
							}else {
								FunctionHelper.showToast(jsonObject.optString("msg", "No response from server"), mContext);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Replaces the region list from a JSON array whose elements Gson maps to
				// CommanRegion, sorts it by name ignoring case, then puts a Select Zone entry with
				// an empty id at index 0 before attaching the spinner adapter. An empty array
				// leaves the list empty and the spinner unchanged, so the next preferred reply
				// asks for regions again.
				private void JsonParserRegion(JSONArray jsonArray) {

					try{
						if(listCommanRegion.size()>0){
							listCommanRegion.clear();
						}
						Gson gc = new Gson();
						if(jsonArray!=null){
							for(int i =0;i<jsonArray.length();i++){
					/* Coverting key value pair to model */
								listCommanRegion.add(gc.fromJson(jsonArray.getString(i), CommanRegion.class));
							}
							if(listCommanRegion.size()>0){
								Collections.sort(listCommanRegion,
										new Comparator<CommanRegion>() {
											@Override
											public int compare(CommanRegion s1, CommanRegion s2) {
												return s1.getRegionName().compareToIgnoreCase(s2.getRegionName());
											}
										});

								CommanRegion commanRegion= new CommanRegion();
								commanRegion.setRegionName("Select Zone");
								commanRegion.setRegionID("");
								listCommanRegion.add(0, commanRegion);

								regionAdapter = new CommanRegionAdapter(mContext, 0,listCommanRegion);
								zone.setAdapter(regionAdapter);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}


				}


				// Maps the whole reply to ForexCurrency and opens the picker; a reply that Gson
				// cannot map is only logged, so no dialog appears.
				private void JsonParserCurrency(String resStr) {
					try {

						Gson gson = new Gson();

						final ForexCurrency currency = gson.fromJson(resStr,
								ForexCurrency.class);
						showDialog(currency);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				/** Dialog for choosing the base currency */
				private void showDialog(final ForexCurrency currency) {
					// Reuses the country-list layout and hides its side index and progress bar.
					final Dialog dialog = new Dialog(mContext);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_country);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);

					ListView listView = (ListView) dialog
							.findViewById(R.id.ListViewCountry);
					Button btnCancel = (Button) dialog
							.findViewById(R.id.btnCancel);
					ListView listviewSideBar = (ListView) dialog
							.findViewById(R.id.listviewSideBar);
					listviewSideBar.setVisibility(View.GONE);
					ProgressBar progressBarCountry = (ProgressBar) dialog
							.findViewById(R.id.progressBarCountry);
					progressBarCountry.setVisibility(View.GONE);

					CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(
							mContext, currency.getCurrency());
					listView.setAdapter(currencyListAdapter);

		/* Closing the Dialog by click */
					btnCancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							// The chosen code becomes both the label and the base that getData
							// sends; for example, picking EUR shows "1 EUR = " and requests rates
							// with baseExcode EUR.
							dialog.dismiss();
							curr_pref.setText("1 "+currency.getCurrency().get(position).getXcode()+" = ");
							prefered_currency = currency.getCurrency().get(position).getXcode();
							isOpen=true;
							serviceCaller();
						}
					});

					dialog.show();
				}

				/** Parsing the data to get Prefered rates etc */
				private void JsonParser(String resStr) {
					// Branches on the flags still set, because the caller clears isPrefered or
					// isOpen only after this returns.
					try {
						Gson gson = new Gson();
						if (isPrefered) {
							forexPrefData = gson.fromJson(resStr, ForexPrefData.class);

							/** Set Preferred rates on top of the list */
							setPrefered(forexPrefData);
						}
						else if(isOpen){
							// Custom mode ignores the rates reply and rebuilds from the stored
							// preferred data at multiplied_amt.
							if(isCustom) {     //If Custom rates required
								if(forexPrefData.getForexPrefList().size()>0) {

									/** Set Prefered values on Dashboard*/
									forexPrefListAdapter = new ForexPreferedListAdapter(mContext, forexPrefData.getForexPrefList(), multiplied_amt);
									forexPrefListAdapter.setImgPosition(new ForexPreferedListAdapter.ImgPosition() {
										@Override
										public void imgClickListener(int position) {
											// Position 1 from the adapter reruns the preferred
											// request, which chains a new rates request.
											if (position == 1) {
												isPrefered = true;
												serviceCaller();
											}
										}
									});

									forexPrefListAdapter.notifyDataSetChanged();
									noDataTextView.setVisibility(View.GONE);
									lvforex.setVisibility(View.VISIBLE);
									lvforex.setAdapter(forexPrefListAdapter);
								}else
								{
									lvforex.setVisibility(View.GONE);
									noDataTextView.setVisibility(View.VISIBLE);
								}
							}
							else{
								forexData = gson.fromJson(resStr, ForexData.class);
								// An empty rates list hides the list and leaves the previous
								// last-update labels unchanged.
								if (forexData.getForex().size() == 0) {
									lvforex.setVisibility(View.GONE);
									noDataTextView.setVisibility(View.VISIBLE);
									return;
								}
								forexListAdapter = new ForexListAdapter(mContext, forexData.getForex(), multiplied_amt,prefered_currency);
								/** Set date and time of last updation of rates */
								String lastUpdate =forexData.getForex().get(0).getLastupdate();
								last_update.setText(dateformatter(lastUpdate));
								lastUpdateTime.setText(timeformatter(lastUpdate));
								forexListAdapter.setImagePosition(new ForexListAdapter.ImagePosition() {
									@Override
									public void imgClickListener(int position) {
										if (position == 1) {
											isPrefered = true;
											serviceCaller();
										}

									}
								});
								forexListAdapter.notifyDataSetChanged();
								noDataTextView.setVisibility(View.GONE);
								lvforex.setVisibility(View.VISIBLE);
								lvforex.setAdapter(forexListAdapter);
							}}} catch (Exception e) {
						e.printStackTrace();
					}
				}

				/** Showing prefered rates on top of the list */
				private void setPrefered(ForexPrefData forexPrefData) {
					// Height 0 lets the weight size the list: 8.5 while the preferred strip is
					// shown and 9 while it is hidden.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
					if (forexPrefData.getForexPrefList().size() > 0) {
						rate_bar.setVisibility(View.VISIBLE);
						params.weight = (8.5f);
						lvforex.setLayoutParams(params);
					} else {
						rate_bar.setVisibility(View.GONE);
						params.weight = (9f);
						lvforex.setLayoutParams(params);
					}
					// The strip adapter is set even for an empty list, which clears any old items.
					forexPrefAdapter = new ForexPreferedAdapter(getActivity(),forexPrefData.getForexPrefList());
					forexPrefAdapter.notifyDataSetChanged();
					rate_strip_items.setAdapter(forexPrefAdapter);

				}

				/** Converting raw date to show in required format */
				@SuppressLint("SimpleDateFormat")
				private String dateformatter(String lastUpdate) {
					// Parses with the pattern yyyy-MM-dd hh:mm:ss and reformats as day, short
					// month name and year; a stamp that fails to parse gives an empty string.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
					Date date =null;
					try {
						 date = sdf1.parse(lastUpdate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (date == null) {
						return "";
					}
					return sdf2.format(date);
				}/** Converting raw time to show in required format */
				@SuppressLint("SimpleDateFormat")
				private String timeformatter(String lastUpdate) {
					// Parses the same way as dateformatter and reformats as hh:mm:ss followed by
					// the short weekday name; hh is the 12-hour field and no AM/PM marker is
					// printed.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm:ss E");
					Date date =null;
					try {
						date = sdf1.parse(lastUpdate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (date == null) {
						return "";
					}
					return sdf2.format(date);
				}
			}, mContext);
			// Offline, no request is made: a toast is shown and this call's dialog is cancelled.
			if(FunctionHelper.isNetworkOnline(mContext)){
				// From Honeycomb on, the thread-pool executor lets chained requests run in
				// parallel rather than one after another.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asynTask.execute();
				}}else
			{
				FunctionHelper.showToast("No internet Connection!",mContext);
				if (pDialog!=null) {
					pDialog.cancel();
				}
			}
		}catch(Exception e){
			// A failure while building or starting the task is logged and closes the dialog; the
			// flags stay set, so the next call repeats the same request.
			e.printStackTrace();
			//stopping progress bar on failure
			if (pDialog!=null) {
				pDialog.cancel();
			}

		}
	}
}
