/*
 * Shows a vaccination schedule list fetched from a web service, plus a region picker that reloads
 * the schedule when a region is chosen. onCreate shows a progress dialog and onStart calls
 * serviceCaller, whose callback closes the dialog, parses the JSON with Gson and binds the list
 * adapter. After each schedule load, the region list is fetched if it is still empty, and the
 * picker offers that list. Picking a region shows a fresh dialog and calls serviceCaller again.
 * The callbacks share pDialog and listCommanRegions, and both fields are reassigned as results
 * arrive.
 */
package com.alrolia.embassy.visasection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VaccinationScheduleAdapter;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CountryBean;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.VaccinationScheduleModel;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VaccinationSchedule extends FragmentActivity {
	/**
	 * Set in initControls. Every listener and service callback uses it as the Context.
	 */
	private VaccinationSchedule mContext;
	/**
	 * Replaced each time a region is picked. The callbacks close whichever dialog the field holds
	 * at that moment.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * The field initializer reads the static value once, when the activity is constructed. A later
	 * change to VisaScheduleExtended.iso is not seen here.
	 */
	private String iso = VisaScheduleExtended.iso;
	private ListView listViewVaccination;
	/**
	 * Empty until jsonParserRegions replaces it. While it stays empty, every schedule load starts
	 * a region fetch, and the picker opens on whatever list it holds at the time of the tap.
	 */
	private ArrayList<CommanRegion> listCommanRegions = new ArrayList<CommanRegion>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order is
		// fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vaccination_schedule_layout);
		try {
			pDialog = new SweetAlertDialog(this,
					SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			// This dialog is closed by serviceCaller, either in its result callback or in its
			// offline branch.
			pDialog.show();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		initControls();
	}

	private void initControls() {
		try {
			mContext = this;
			ImageView iVCountryFlag = (ImageView) findViewById(R.id.imageViewVaccinationCountryFlag);
			final ImageView iVVisaScheduleRegionLogo = (ImageView) findViewById(R.id.iVVisaScheduleRegionLogo);
			final EditText eTVisaScheduleRegion = (EditText) findViewById(R.id.eTVisaScheduleRegion);
			listViewVaccination = (ListView) findViewById(R.id.listViewVaccination);
			// A row opens the vaccination details over the list; back returns to the list.
			listViewVaccination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Uses add rather than replace, so the list stays underneath the
					// VaccinationDetails fragment. The clicked position and id are not passed to
					// it.
					getSupportFragmentManager().beginTransaction()
							.add(android.R.id.content, new VaccinationDetails()).addToBackStack(null).commit();
				}
			});
			final GridView gridViewVaccination = (GridView) findViewById(R.id.gridViewVaccination);
			// Not focusable but clickable, so a tap opens the picker instead of the keyboard.
			eTVisaScheduleRegion.setFocusable(false);
			eTVisaScheduleRegion.setClickable(true);
			eTVisaScheduleRegion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The picker only opens once a country ISO code exists. An empty or null code
					// shows a toast instead.
					if (iso != null && iso.length() > 0) {
						SimpleListDialog cdd = new SimpleListDialog(mContext,
								mContext, true, new CitizenThreatMatrix.PickListener() {

									@Override
									public void mStartCall(String mString) {

									}

									@Override
									public void mStartCall(MainMenuBean bean) {

									}

									@Override
									public void mStartCall(
											CommanRegion commanRegion) {
										// A chosen region sets the field text, loads its logo,
										// then shows a new blocking dialog and reloads the
										// schedule through serviceCaller.
										try {
											eTVisaScheduleRegion
													.setText(commanRegion
															.getRegionName());
											ImageLoaderFull mImageLoaderFull = new ImageLoaderFull(
													mContext);
											ProgressBar mProgressBar = new ProgressBar(
													mContext);
											mImageLoaderFull
													.intializeProgressBar(mProgressBar);
											mImageLoaderFull.DisplayImage(
													commanRegion.getLogo(),
													iVVisaScheduleRegionLogo);

											try {
												Thread.sleep(100);
												pDialog = new SweetAlertDialog(
														mContext,
														SweetAlertDialog.PROGRESS_TYPE);
												pDialog.getProgressHelper()
														.setBarColor(
																Color.parseColor("#A5DC86"));
												pDialog.setTitleText("Loading Please wait ....");
												pDialog.setCancelable(false);
												pDialog.show();

											} catch (Exception e1) {
												e1.printStackTrace();
											}
											serviceCaller();
										} catch (Exception e) {
											e.printStackTrace();
											// If anything before serviceCaller throws, this closes
											// the dialog so the screen is not left blocked.
											pDialog.cancel();
										}
									}

									@Override
									public void mStartCall(CountryBean countryBean) {

									}

								}, R.style.DialogSlideAnim, listCommanRegions);
						cdd.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						cdd.show();
					} else {
						
						 FunctionHelper
						 .showToast(
								 "Select Country First to continue.",
								 mContext);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void serviceCallerGetRegions() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String session_id = "";
			// A null session id is sent as an empty string. If GlobalData.loginData itself is
			// null, the call throws, the outer catch logs it, and no request is made.
			if (GlobalData.loginData.getSession_id() != null) {
				session_id = GlobalData.loginData.getSession_id();
			}
			params.add(new BasicNameValuePair("session_id", session_id));
			

			AsyncServiceNew asyncServiceNew = new AsyncServiceNew("",
					getResources().getString(R.string.getRegion), params,
					new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							String responsestring = result;
							try {
							
								// nextValue reports the top-level JSON type. An object response is
								// ignored and only an array is parsed. A string or number response
								// also falls through with no effect.
								Object json = new JSONTokener(responsestring)
										.nextValue();
								if (json instanceof JSONObject) {

								} else if (json instanceof JSONArray) {
									JSONArray jsonArray = new JSONArray(
											responsestring);
									
									jsonParserRegions(jsonArray);
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (pDialog != null) {
									pDialog.cancel();
								}
							}
						}

						private void jsonParserRegions(JSONArray jsonArray) {
							try {
								if (pDialog != null) {
									pDialog.cancel();
								}
								// The list is replaced, not appended to. getString(i) gives each
								// element's JSON text, and Gson turns that into a CommanRegion. An
								// empty array leaves the list empty, so the next schedule load
								// fetches regions again.
								listCommanRegions = new ArrayList<CommanRegion>();
								Gson gc= new Gson();
								if(jsonArray!=null){
								for (int i = 0; i < jsonArray.length(); i++) {									
									listCommanRegions.add(gc.fromJson(jsonArray.getString(i), CommanRegion.class));
								}
								}
								
							}catch(Exception e){
								if (pDialog != null) {
									pDialog.cancel();
								}
								e.printStackTrace();
							}
						}

						

						@Override
						public void onLogOut(String result) {

						}
					}, mContext);
			if (FunctionHelper.isNetworkOnline(mContext)) {
				// executeOnExecutor exists from API 11. The thread pool lets this task run
				// alongside other AsyncTasks instead of waiting in the default queue.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncServiceNew.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncServiceNew.execute(new String[0]);
				}
			} else {
				// Offline, no request is sent and listCommanRegions stays as it was.
				FunctionHelper.showToast("No internet Connection!", mContext);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every exception is caught inside, so the throws clause only affects callers' syntax. Request
	 * parameters come from getData.
	 */
	void serviceCaller() throws Exception {
		try {

			AsyncServiceNew asyncServiceNew = new AsyncServiceNew(
					"",
					getResources().getString(R.string.getvaccinationschedule),
					getData(), new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							// The dialog is closed before parsing, so it goes away even when
							// parsing fails.
							if (pDialog != null) {
								pDialog.dismiss();
							}
							try {
								jsonParser(result);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						private void jsonParser(String result) {
							Gson mGson = new Gson();
							// Gson returns null for a null result. The getStatus call then throws,
							// the catch in onGetResult logs it, and the region fetch below is
							// skipped.
							VaccinationScheduleModel mVaccinationScheduleModel = mGson
									.fromJson(result,
											VaccinationScheduleModel.class);
							// Status 1 with at least one entry binds a new adapter. Status 1 with
							// an empty list keeps the previous adapter. Status 0 shows the
							// server's error text. Status 2, 3 and any other value change nothing.
							if (mVaccinationScheduleModel.getStatus() == 1) {
								if (mVaccinationScheduleModel
										.getmVaccinationScheduleData().size() > 0) {
									VaccinationScheduleAdapter mVaccinationScheduleAdapter = new VaccinationScheduleAdapter(
											VaccinationSchedule.this,
											mVaccinationScheduleModel);
									listViewVaccination
											.setAdapter(mVaccinationScheduleAdapter);
									mVaccinationScheduleAdapter
											.notifyDataSetChanged();
									mVaccinationScheduleAdapter
											.notifyDataSetInvalidated();

								}
							} else if (mVaccinationScheduleModel.getStatus() == 0) {
								String err = mVaccinationScheduleModel
										.getError();
								FunctionHelper.showToast(err, mContext);
							} else if (mVaccinationScheduleModel.getStatus() == 2) {

							} else if (mVaccinationScheduleModel.getStatus() == 3) {

							} else {

							}
							// Load the region list once if it has not been fetched yet
							try {
								// The region fetch replaces the list asynchronously. A second
								// schedule load that finishes before that fetch completes still
								// sees an empty list and starts another fetch.
								if(listCommanRegions!=null && listCommanRegions.size()==0){
									Thread.sleep(1000);
									serviceCallerGetRegions();
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onLogOut(String result) {

						}
					}, mContext);
			if (FunctionHelper.isNetworkOnline(mContext)) {
				if (Build.VERSION.SDK_INT >= 11) {
					asyncServiceNew.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncServiceNew.execute(new String[0]);
				}

			} else {
				// No callback will run offline, so the dialog must be closed here.
				if (pDialog != null) {
					pDialog.dismiss();
				}
				FunctionHelper.showToast("No internet Connection!", mContext);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a new, empty parameter list on each call, so every schedule request is sent with no
	 * parameters.
	 */
	private ArrayList<NameValuePair> getData() {
		return new ArrayList<NameValuePair>();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Runs on every start, so returning to the activity reloads the schedule. The onCreate
			// dialog is shown only on the first start, and restarts load without one.
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
