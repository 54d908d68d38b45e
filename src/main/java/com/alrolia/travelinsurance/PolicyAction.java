/*
 * Shows the policy action screen with the user image and a fixed heading, and holds a request path
 * for the cancelInsurancePolicy endpoint. init sets call to 1, which getData reads to pick that
 * endpoint. serviceCaller shows a progress dialog, runs getData, and sends session_id and custId
 * through AsyncServiceNew. A JSON object reply, when call is 1, is passed to JSONParser.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyAction extends Fragment {

	public PolicyAction(){}

	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	private String arg;
	public int call = 0;	

	private TravelInsuranceMain instance;

	/**
	 * Only the activity is kept; the context argument is not stored, so serviceCaller uses
	 * instance for the dialog, the network check and the toast.
	 */
	public PolicyAction(TravelInsuranceMain mainActivity,
			Context context) {
		instance = mainActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.policyaction_frag,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// instance is set only by the two-argument constructor, and init uses it to load the image
		// whenever GlobalData.UserImg is null.
		init(view);
	}

	private void init(View rootView) {
		
		TextView tVPolicyActionHeading=(TextView)rootView.findViewById(R.id.tVPolicyActionHeading);
		ImageView ivPolicyActionlUser= (ImageView)	rootView.findViewById(R.id.ivPolicyActionlUser);

		if(GlobalData.UserImg!=null){
			ivPolicyActionlUser.setImageDrawable(GlobalData.UserImg);
		}else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), ivPolicyActionlUser);
		}

		tVPolicyActionHeading.setText("Policy Action");		

		try{
			// Value 1 is the only one that getData and the reply listener test for; any other
			// value leaves arg unset and the reply unhandled.
			call=1;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	/**
	 * The dialog cannot be cancelled by the user; the listener closes it on any reply, and the
	 * offline branch closes it before the toast.
	 */
	public void serviceCaller() {

		try {

			pDialog = new SweetAlertDialog(instance,
					SweetAlertDialog.PROGRESS_TYPE);
			try {

				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));

				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// getData must run first, because arg and pairs are passed to the AsyncServiceNew
			// constructor.
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							final String responsestring = result;
							pDialog.cancel();
							try {
								// Prints the raw reply to standard output, which on Android
								// reaches logcat.
								System.out.println("   "+result);
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);

									if(call==1){
										JSONParser(js);
									}

									pDialog.cancel();
								}

							} catch (Exception e) {
								e.printStackTrace();

								pDialog.cancel();
							}

						}

						@Override
						public void onLogOut(String result) {

						}
					}, instance);
			// Offline, no request is made and the dialog closes at once.
			if (FunctionHelper.isNetworkOnline(instance)) {
				// Check Android Version
				if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.HONEYCOMB)) {
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",instance);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * pairs is rebuilt each time; a null session id is sent as an empty value, but
	 * GlobalData.loginData itself must be set.
	 */
	public void getData() {
		pairs = new ArrayList<NameValuePair>();
		if (call == 1) {
			arg = getResources().getString(R.string.cancelInsurancePolicy);
		}

		String session_id = "";

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));

	}

	private void JSONParser(JSONObject js) {

		
	}
	
	

}
