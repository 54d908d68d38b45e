/*
 * Backs the airline search screens with several server calls, each made through AsyncServiceNew:
 * the airports of a country, which are shown in a picker, and the available search filters, which
 * are shown in a filter dialog. While a call runs, a progress dialog is shown. The JSON reply is
 * parsed with Gson and then drives a dialog or a toast. Choices made in the filter dialog build up
 * in three sorted sets, which setAirlinePostData later turns into request parameters and stores as
 * mList. The same object also carries search state (source and destination airports, searched
 * flight, airline info, countries) and keeps the "isFrom" side and the original dates in the
 * default SharedPreferences.
 */
package com.alrolia.airlines;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CountryBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class CallersAirlines implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds whichever picker dialog was created most recently by serviceCallerAirports,
	 * showAirportsDialog or selectCountry. The callbacks dismiss the dialog through this field, so
	 * they act on the latest picker.
	 */
	private DialogCountry country;
	private AirlineFiltersBean mAirlineFiltersBean = new AirlineFiltersBean();
	/**
	 * Flight-class values currently selected in the filter dialog. A TreeSet keeps them unique and
	 * in sorted order, so the JSON array that is posted lists them alphabetically.
	 */
	protected TreeSet<String> filterClass = new TreeSet<String>();
	/**
	 * Flight-type values currently selected in the filter dialog; setAirlinePostData posts them
	 * under "isconnect".
	 */
	protected TreeSet<String> filterType = new TreeSet<String>();
	/**
	 * Refundable-status values currently selected in the filter dialog; setAirlinePostData posts
	 * them under "isrefundable".
	 */
	protected TreeSet<String> RefundableStatus = new TreeSet<String>();
	/**
	 * Parameter list last stored by setAirlinePostData or setmList; it starts out empty.
	 */
	private List<NameValuePair> mList = new ArrayList<NameValuePair>();
	private SearchedFlightBean mFlightBean = new SearchedFlightBean();
	private Airports _sourceBean = new Airports();
	private Airports _destinationBean = new Airports();
	private String mainApplicantId = "";
	private ArrayList<SearchedFlightBean.AirlinesInfo> airlinesInfo;
	private ArrayList<CountriesAirportCount.Countries> mCountries;

	/**
	 * Gives the same fresh values as the field initializers. airlinesInfo and mCountries stay null
	 * until their setters run.
	 */
	public CallersAirlines() {
		mAirlineFiltersBean = new AirlineFiltersBean();
		filterClass  = new TreeSet<String>();
		filterType  = new TreeSet<String>();
		RefundableStatus  = new TreeSet<String>();
		mList  = new ArrayList<NameValuePair>();
		mFlightBean  = new SearchedFlightBean();
		_sourceBean = new Airports();
		_destinationBean = new Airports();
		mainApplicantId = "";
	}

	/**
	 * Loads the airports of the country in bean, using its two-letter ISO code, and opens a
	 * picker. A pick with a non-empty code is handed to listener; any other pick shows a toast. In
	 * both cases the picker is dismissed afterwards.
	 */
	public void serviceCallerAirports(final CountryBean bean,
			final Context mContext, final BookFlight bookFlight, final CallbackAirpotListener listener)
			throws Exception {

		// Setting up the spinner is wrapped in a try block, so a failure to show it still lets the
		// request be built and started.
		final SweetAlertDialog pDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Airports For " + bean.country_name);
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", bookFlight,
				mContext.getString(R.string.getAirports),
				getAirportsData(bean.iso_2_digit), new ServicesListenerNew() {

					@Override
					public void onGetResult(String result) {
						// The spinner is dismissed before the reply is parsed, so it goes away
						// whatever the reply contains.
						if (pDialog != null)
							pDialog.dismiss();
						// An empty reply is treated as "no data" and gives a toast instead of
						// parsing.
						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							AirportsBean mAirportsList = gson.fromJson(
									result, AirportsBean.class);
							// A status of 1 means the airports list is usable; any other status
							// shows the server's error text.
							if (mAirportsList.getStatus() == 1) {
								country = new DialogCountry(
										bean.iso_2_digit,
										mAirportsList.getAirports(),
										mContext, R.style.DialogSlideAnim,
										new AirlineCountryCodeInterface() {

											@Override
											public void countryCode(
													CountryBean bean,
													Airports airportBean) {
												if (airportBean != null
														&& !airportBean.getCode().equalsIgnoreCase(
																"")) {
													listener.returnAirportBean(airportBean);
												} else {
													FunctionHelper
															.showToast(
																	"Airport Code not found.",
																	mContext);
												}
												country.dismiss();
											}
										});
								country.show();

							} else {
								try {
									FunctionHelper.showToast(
											mAirportsList.getError(),
											mContext);
								} catch (Exception e) {
									e.printStackTrace();
									// If the first toast throws, the stack trace is printed and
									// the same toast is tried once more.
									FunctionHelper.showToast(
											mAirportsList.getError(),
											mContext);
								}
							}
						} else {
							FunctionHelper.showToast("No Messages Found!",
									mContext);
						}
					}

					@Override
					public void onLogOut(String result) {
					}
				}, mContext);

		// When offline, no request is started; the spinner is dismissed and a toast is shown.
		if (FunctionHelper.isNetworkOnline(mContext)) {
			// From Honeycomb onward, AsyncTask.execute runs tasks one after another, so the thread
			// pool executor lets this request run alongside other tasks. Older versions use plain
			// execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyncServiceNew.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncServiceNew.execute(new String[0]);
		} else {
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", mContext);
		}
	}	
	
	/**
	 * Same airport fetch as the listener variant, but the picked airport goes to
	 * bookFlight.setAirportBean through showAirportsDialog.
	 */
	public void serviceCallerAirports(final CountryBean bean,
			final Context mContext, final BookFlight bookFlight)
			throws Exception {

		final SweetAlertDialog pDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Airports For " + bean.country_name);
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", bookFlight,
				mContext.getString(R.string.getAirports),
				getAirportsData(bean.iso_2_digit), new ServicesListenerNew() {

					@Override
					public void onGetResult(String result) {
						if (pDialog != null)
							pDialog.dismiss();
						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							AirportsBean mAirportsList = gson.fromJson(
									result, AirportsBean.class);
							if (mAirportsList.getStatus() == 1) {
								showAirportsDialog(mContext, bookFlight, mAirportsList.getAirports(), bean.iso_2_digit);
							} else {
								try {
									FunctionHelper.showToast(
											mAirportsList.getError(),
											mContext);
								} catch (Exception e) {
									e.printStackTrace();
									FunctionHelper.showToast(
											mAirportsList.getError(),
											mContext);
								}
							}
						} else {
							FunctionHelper.showToast("No Messages Found!",
									mContext);
						}
					}

					@Override
					public void onLogOut(String result) {
					}
				}, mContext);

		if (FunctionHelper.isNetworkOnline(mContext)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyncServiceNew.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncServiceNew.execute(new String[0]);
		} else {
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", mContext);
		}
	}

	/**
	 * Unlike the listener variant, the picker is dismissed only after a valid pick, so a missing
	 * code leaves it open for another choice.
	 */
	private void showAirportsDialog(final Context mContext, final BookFlight bookFlight, ArrayList<Airports> mAirports, String mCountryCode) {
		country = new DialogCountry(
				mCountryCode,mAirports,
				mContext, R.style.DialogSlideAnim,
				new AirlineCountryCodeInterface() {

					@Override
					public void countryCode(
							CountryBean bean,
							Airports airportBean) {
						if (airportBean != null
								&& !airportBean.getCode().equalsIgnoreCase(
										"")) {
							country.dismiss();
							bookFlight.setAirportBean(airportBean);
						} else {
							FunctionHelper
									.showToast(
											"Airport Code not found.",
											mContext);
						}
					}
				});
		country.show();
	}

	/**
	 * Request parameters, in order: session_id, countryCode and, when login data exists, custId.
	 * GlobalData.loginData is read for the session id before that null check.
	 */
	private List<NameValuePair> getAirportsData(String country_code) {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id",GlobalData.loginData.getSession_id()));
		mList.add(new BasicNameValuePair("countryCode", country_code));
		if (GlobalData.loginData != null)
			mList.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		return mList;
	}
	
	/**
	 * The filters request sends only the session id.
	 */
	private List<NameValuePair> getFiltersData() {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		mList.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
		return mList;
	}
	

	/**
	 * Opens the country picker. A null bean skips the callback, but the picker is still dismissed.
	 * side is passed back unchanged to the callback.
	 */
	void selectCountry(CallersAirlines airlines, Context mContext,
			final String side, final CountryInterface countryInterface) {
		// Replaces the shared country field, so this picker becomes the one that later callbacks
		// dismiss.
		country = new DialogCountry(airlines, mContext, R.style.DialogSlideAnim,new AirlineCountryCodeInterface() {
			
			@Override
			public void countryCode(CountryBean bean, Airports mAirportBean) {
				if (bean != null) {
					countryInterface.countryCode(bean, side);
				}
				country.dismiss();
			}
		});
		// The transparent window background leaves only the dialog's own layout visible.
		country.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		country.show();
	}

	public interface CountryInterface {
		void countryCode(CountryBean bean, String side);
	}

	public interface AirlineCountryCodeInterface {
		void countryCode(CountryBean bean, Airports mAirportBean);
	}
	
	/**
	 * Saves which side ("source" or otherwise) the next airport pick is for; commit writes
	 * synchronously before returning.
	 */
	public void setisFrom(Context mContext, String isFrom) {
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		mPreferences.edit().putString("isFrom", isFrom).commit();
	}
	
	public String getisFrom(Context mContext, String isFrom) {
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Returns the stored side, or "source" when nothing has been saved yet.
		return mPreferences.getString("isFrom", "source");
	}
	
	interface CallbackAirpotListener{
		void returnAirportBean(Airports airportBean);
	}

	/**
	 * Fetches the search filters and opens the filter dialog. The dialog opens only when the
	 * status is 1 and the filters object is non-null; otherwise the server's error text is shown.
	 */
	public void serviceCallerFilters(final Context mContext, final BookFlight bookFlight)
			throws Exception {

		final SweetAlertDialog pDialog = new SweetAlertDialog(mContext,
				SweetAlertDialog.PROGRESS_TYPE);
		try {
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Filters");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		AsyncServiceNew asyncServiceNew = new AsyncServiceNew("", bookFlight,
				mContext.getString(R.string.getFilters), getFiltersData(), new ServicesListenerNew() {

					@Override
					public void onGetResult(String result) {
						if (pDialog != null)
							pDialog.dismiss();
						if (!result.equalsIgnoreCase("")) {
							Gson gson = new Gson();
							// Every non-empty reply replaces mAirlineFiltersBean, including
							// replies whose status is not 1.
							mAirlineFiltersBean = gson.fromJson(result.toString(), AirlineFiltersBean.class);
							if(mAirlineFiltersBean.getmAirlineFilters() != null && mAirlineFiltersBean.getStatus() == 1)
								showAirlineFiltersDialog(mContext, mAirlineFiltersBean.getmAirlineFilters());
							else
								FunctionHelper.showToast(mAirlineFiltersBean.getError(), mContext);
						} else
							FunctionHelper.showToast("No Filters Found!", mContext);
					}

					@Override
					public void onLogOut(String result) {
					}
				}, mContext);

		if (FunctionHelper.isNetworkOnline(mContext)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyncServiceNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			else
				asyncServiceNew.execute(new String[0]);
		} else {
			pDialog.dismiss();
			FunctionHelper.showToast("No internet Connection!", mContext);
		}
	}

	public interface mFilterListener{
		void filteredData(AirlineFiltersBean.AirlineFilters mAirlineFilters);
	}
	
	/**
	 * The dialog's callback brings each of the three sets in line with the latest choices: an
	 * option is added when selected and removed when not. Values are trimmed first, so " Economy"
	 * and "Economy" count as one entry. For example, if Business was in filterClass and is now
	 * unselected, it is removed.
	 */
	protected void showAirlineFiltersDialog(Context mContext, AirlineFiltersBean.AirlineFilters mAirlineFilters) {
		AirlineFiltersDialog mAirlineFiltersDialog = new AirlineFiltersDialog(
				mContext, R.style.DialogAnimation, mAirlineFilters, new mFilterListener(){

					@Override
					public void filteredData(AirlineFiltersBean.AirlineFilters mAirlineFilters) {
						for (int i = 0; i < mAirlineFilters.getmFlightClass()
								.size(); i++) {
							if (mAirlineFilters.getmFlightClass().get(i)
									.isSelected()) {
								filterClass.add(mAirlineFilters.getmFlightClass()
										.get(i).getmFlightClassValue().trim());
							} else {
								filterClass.remove(mAirlineFilters.getmFlightClass()
										.get(i).getmFlightClassValue().trim());
							}
						}
						for (int i = 0; i < mAirlineFilters.getmFlightType()
								.size(); i++) {
							if (mAirlineFilters.getmFlightType().get(i)
									.isSelected()) {
								filterType.add(mAirlineFilters.getmFlightType()
										.get(i).getmFlightTypeValue().trim());
							} else {
								filterType.remove(mAirlineFilters.getmFlightType()
										.get(i).getmFlightTypeValue().trim());
							}
						}
						for (int i = 0; i < mAirlineFilters.getmRefundableStatus()
								.size(); i++) {
							if (mAirlineFilters.getmRefundableStatus()
									.get(i).isSelected()) {
								RefundableStatus.add(mAirlineFilters.getmRefundableStatus()
										.get(i).getmRefundableStatusValue().trim());
							} else {
								RefundableStatus.remove(mAirlineFilters.getmRefundableStatus()
										.get(i).getmRefundableStatusValue().trim());
							}
						}
					}
					
				});
		mAirlineFiltersDialog.show();
	}
	
	
	/**
	 * Appends filter parameters to the caller's list and then keeps that same list as mList. Each
	 * set is posted as a JSON array string, or "" when empty. For example, filterClass
	 * {"Business","Economy"} gives class=["Business","Economy"], while an empty filterType gives
	 * isconnect="". Order: class, isconnect, isrefundable, then the five check flags.
	 */
	public void setAirlinePostData(List<NameValuePair> mList) throws JSONException{
		String[] fStrings = filterClass.toArray(new String[filterClass.size()]);
		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < fStrings.length; i++) {
			mJsonArray.put(i, fStrings[i]);
		}
		if (mJsonArray.length() > 0) {
			mList.add(new BasicNameValuePair("class", mJsonArray.toString()));
		} else {
			mList.add(new BasicNameValuePair("class", ""));
		}
		String[] ftStrings = filterType.toArray(new String[filterType.size()]);
		mJsonArray = new JSONArray();
		for (int i = 0; i < ftStrings.length; i++) {
			mJsonArray.put(i, ftStrings[i]);
		}
		if (mJsonArray.length() > 0) {
			mList.add(new BasicNameValuePair("isconnect", mJsonArray
					.toString()));
		} else {
			mList.add(new BasicNameValuePair("isconnect", ""));
		}

		String[] rtStrings = RefundableStatus.toArray(new String[RefundableStatus.size()]);
		mJsonArray = new JSONArray();
		for (int i = 0; i < rtStrings.length; i++) {
			mJsonArray.put(i, rtStrings[i]);
		}
		if (mJsonArray.length() > 0) {
			mList.add(new BasicNameValuePair("isrefundable", mJsonArray
					.toString()));
		} else {
			mList.add(new BasicNameValuePair("isrefundable", ""));
		}
		
		// Fixed search flags: only checkCheapest is set, to "1"; the other four are sent as empty
		// strings.
		mList.add(new BasicNameValuePair("checkAvailable", ""));
		mList.add(new BasicNameValuePair("checkFlexible", ""));
		mList.add(new BasicNameValuePair("checkProfile", ""));
		mList.add(new BasicNameValuePair("checkCheapest", "1"));
		mList.add(new BasicNameValuePair("checkDirect", ""));

		setmList(mList);
		
	}

	public AirlineFiltersBean getmAirlineFiltersBean() {
		return mAirlineFiltersBean;
	}

	public void setmAirlineFiltersBean(AirlineFiltersBean mAirlineFiltersBean) {
		this.mAirlineFiltersBean = mAirlineFiltersBean;
	}

	public List<NameValuePair> getmList() {
		return mList;
	}

	public void setmList(List<NameValuePair> mList) {
		this.mList = mList;
	}

	public SearchedFlightBean getmFlightBean() {
		return mFlightBean;
	}

	public void setmFlightBean(SearchedFlightBean searchedFlightBean) {
		this.mFlightBean = searchedFlightBean;
	}

	public void setSource(Airports _sourceBean){
		this._sourceBean = _sourceBean;
	}
	
	public Airports get_sourceBean() {
		return _sourceBean;
	}
	
	public void setDestination(Airports _destinationBean){
		this._destinationBean = _destinationBean;
	}
	
	public Airports get_destinationBean() {
		return _destinationBean;
	}
	
	/**
	 * An empty date leaves the value already stored for that side unchanged, so one side can be
	 * updated alone.
	 */
	public void setOriginalDate(Context mContext, String sourceDate,
			String destinationDate) {
		SharedPreferences mPreferences =PreferenceManager.getDefaultSharedPreferences(mContext);
		if( !sourceDate.equalsIgnoreCase("") )
			mPreferences.edit().putString("sourcedate", sourceDate).commit();
		if( !destinationDate.equalsIgnoreCase("") )
			mPreferences.edit().putString("destinationdate", destinationDate).commit();
	}

	public String getOriginalDate(Context mContext, String type) {
		SharedPreferences mPreferences =PreferenceManager.getDefaultSharedPreferences(mContext);
		String date = "";
		// type is matched case-insensitively against "source" and "destination"; any other type
		// returns "".
		if( type.equalsIgnoreCase("source") )
			date = mPreferences.getString("sourcedate", "");
		else if( type.equalsIgnoreCase("destination") )
			date = mPreferences.getString("destinationdate", "");
		return date;
	}

	@Override
	public String toString() {
		// Calls toString directly on mAirlineFiltersBean and both airports, so all three must be
		// non-null here.
		return "CallersAirlines [country=" + country + ", mAirlineFiltersBean="
				+ mAirlineFiltersBean.toString() + ", filterClass=" + filterClass + ", filterType="
				+ filterType + ", RefundableStatus=" + RefundableStatus
				+ ", mList=" + mList + ", mFlightBean=" + mFlightBean
				+ ", _sourceBean=" + _sourceBean.toString() + ", _destinationBean=" + _destinationBean.toString()
				+ "]";
	}

	public String getMainApplicantId() {
		return mainApplicantId;
	}

	public void setMainApplicantId(String mainApplicantId) {
		this.mainApplicantId = mainApplicantId;
	}

	public ArrayList<SearchedFlightBean.AirlinesInfo> getAirlinesInfo() {
		return airlinesInfo;
	}

	public void setAirlinesInfo(ArrayList<SearchedFlightBean.AirlinesInfo> airlinesInfo) {
		this.airlinesInfo = airlinesInfo;
	}

	public ArrayList<CountriesAirportCount.Countries> getCountriesAirportCount() {
		return mCountries;
	}

	public void setCountriesAirportCount(ArrayList<CountriesAirportCount.Countries> arrayList) {
		this.mCountries = arrayList;
	}

}
