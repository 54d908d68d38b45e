/*
 * Shows the eligibility text for one job in EmbEmploymentOpportunities.opportunities, with Prev
 * and Next stepping through that list by index. Each parsed reply is cached in hashMap under its
 * index. Moving to an index shows the cached entry, or else requests it with that job's id. Each
 * request captures the index it was made for. The handler copies that index to replyPos before
 * parsing, so a late reply is cached under its own index and is only displayed if the user is
 * still on it. The progress dialog is opened in the constructor and closed by the first reply or
 * when offline.
 */
package com.alrolia.embassy.information;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbVacaEligibitly;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbJobEligibility extends Fragment {

	private View rootView;
	private EmbassyMainView instance;
	private TextView tVVacancyEligibityTxt;
	private EmbVacaEligibitly eligibitly;
	private String session_id = "",jobId="",arg="";
	private SweetAlertDialog pDialog;
	
	private Button btnPrevEligibity, btnNextEligibity;
	/**
	 * listSize is the list size taken once in the constructor. pos is the index on screen and
	 * starts at 0.
	 */
	int listSize=0,pos = 0;
	// Index that the reply being parsed was requested for.
	private int replyPos = 0;
	/**
	 * Keys are the index as a decimal string, for example "3" for pos 3.
	 */
	HashMap<String , EmbVacaEligibitly> hashMap = new HashMap<String, EmbVacaEligibitly>();
	
	public EmbJobEligibility() {

	}

	public EmbJobEligibility(EmbassyMainView instance, Context context) {
		this.instance = instance;
		// The size is read only here, so a later change to the list is not seen by the Prev and
		// Next bounds.
		listSize = EmbEmploymentOpportunities.opportunities.size();
		if(EmbEmploymentOpportunities.embOpportunities.getJobID() != null)
			jobId = EmbEmploymentOpportunities.embOpportunities.getJobID();
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.emb_vacancy_eligibility_frag,
				container, false);
		init();
		btnNextEligibity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pos stops at listSize - 1, so Next on the last item does nothing.
				if(listSize>pos && pos<listSize-1){
					pos = pos +1;
					if(pos!=listSize){
						// jobId is updated before setDetails, because a cache miss there calls
						// serviceCaller, whose getData sends this jobId.
						jobId = EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
						setDetails(pos);
					}
				}
			}
		});
		
		btnPrevEligibity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prev stops at index 0.
				if(listSize>0 && pos>0){
					pos = pos-1;
					if(pos!=listSize){
						jobId = EmbEmploymentOpportunities.opportunities.get(pos).getJobID();
						setDetails(pos);
					}
				}
			}
		});
		
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rootView;

	}

	private void init() {
		tVVacancyEligibityTxt = (TextView) rootView.findViewById(R.id.tVVacancyEligibityTxt);
		btnPrevEligibity = (Button)rootView.findViewById(R.id.btnPrevEligibity);
		btnNextEligibity = (Button)rootView.findViewById(R.id.btnNextEligibity);
	}

	public void getData() {
		// getResources needs the fragment to be attached, so this runs only from calls made while
		// the view exists.
		arg = getResources().getString(R.string.getJobEligibility);
		if(GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("jobId", jobId));
	}

	void serviceCaller() throws Exception {
		try {
			getData();
			// The index is captured as a final value for the callback. For example, a request made
			// at pos 2 whose reply comes after the user moves to 3 is still cached under "2" and
			// is not shown.
			final int reqPos = pos;
			AsyncService asyncService = new AsyncService("", this, arg, pairs,
					new ServicesListener() {

						@Override
						public void OnImageLoad(Drawable drawable) {

						}

						@Override
						public void onLogin(String arg) {

						}

						@Override
						public void onEmbFinder(String arg) {
							
						}

						@Override
						public void onEmbHolidays(String arg) {
							
						}


						@Override
						public void onEmbDetails(String arg) {
							
						}

						@Override
						public void onEmbOpportunities(String arg) {
							
						}

						@Override
						public void onEmbNewsEvents(String arg) {
							
						}


						@Override
						public void onJobEligibility(String result) {
								String responsestring = result;
								try {
									Object json = new JSONTokener(responsestring).nextValue();
		                            if (json instanceof JSONObject) {
		                                JSONObject js = new JSONObject(responsestring);
		                                // JSONParser reads replyPos, so it is set just before the
		                                // call.
		                                replyPos = reqPos;
		                                JSONParser(js);
		                            }
		                            pDialog.cancel();
								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								}
							
						}

						@Override
						public void onEmbJobFunction(String arg) {
							
						}

						@Override
						public void onEmbJobConfirmation(String arg) {
							
						}

						@Override
						public void onEmbAmbassador(String arg) {
							
						}

						@Override
						public void onVacancyAnnouncement(String arg) {
							
						}

						@Override
						public void onEmbGetDepartment(String arg) {
							
						}

						@Override
						public void onGetEmbassyEmail(String arg) {
							
						}

						@Override
						public void onGetEmbassyFax(String arg) {
							
						}

						@Override
						public void onGetEmbassyWebsite(String arg) {
							
						}

						@Override
						public void onGetEmbassyEmergencyPhone(String arg) {
							
						}

						@Override
						public void onGetvisaImmigrant(String arg) {
							
						}

						@Override
						public void onGetTravelPurpose(String arg) {
							
						}

						@Override
						public void onGetvisatypes(String arg) {
							
						}

						@Override
						public void onVisatypeoverview(String arg) {
							
						}

						@Override
						public void onGetVisaMatrixForVisaType(String arg) {
							
						}

					}, instance);
			if (FunctionHelper.isNetworkOnline(instance)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!", instance);
				pDialog.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private List<NameValuePair> pairs;

	/**
	 * Status 1 with an opportunity object caches it and may show it. Status 1 without one goes to
	 * appUniqueTask with msg. Status 0 toasts the error text, and any other status does nothing. A
	 * missing status toasts the generic error, and a status that is not numeric throws into the
	 * catch.
	 */
	private void JSONParser(JSONObject js) {
		try {
			eligibitly = new EmbVacaEligibitly();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					if (js.toString().contains("opportunity")) {
						eligibitly = gc.fromJson(js.getJSONObject("opportunity").toString(), EmbVacaEligibitly.class);
						// This is the same as caching under replyPos only when 0 <= replyPos <
						// listSize. replyPos is the index the request was made for.
						for(int i=0;i<listSize;i++){
							if(replyPos==i)
								hashMap.put(""+replyPos, eligibitly);
						}
						// The cached reply is only displayed if the user is still on the index it
						// was requested for.
						if(replyPos==pos)
							setDetails(pos);
					} else {
						String msg = "";
						if(!js.isNull("msg"))
							msg = js.getString("msg");
						FunctionHelper.appUniqueTask(instance,  Integer.parseInt(status), msg);
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if(!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, instance);
				}
			} else {
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a cache hit, the cached entry becomes eligibitly. On a miss, a request starts and the
	 * display below uses the current eligibitly until the reply arrives. When that reply's index
	 * still equals pos, JSONParser calls this again and hits the cache. A null tooltip clears the
	 * shared popup text.
	 */
	void setDetails(int pos){
		if(hashMap.containsKey(""+pos)){
			eligibitly = hashMap.get(""+pos);
		}else{
			try {
				serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(eligibitly.getEligibility_tooltip()!=null)
			EmbassyMainView.tvMainPopUptxt.setText(Html.fromHtml(eligibitly.getEligibility_tooltip()));
		else
			EmbassyMainView.tvMainPopUptxt.setText("");
		if(eligibitly.getEligibility()!=null)
			tVVacancyEligibityTxt.setText(Html.fromHtml(eligibitly.getJobEligibility()));
	}
	
	
}
