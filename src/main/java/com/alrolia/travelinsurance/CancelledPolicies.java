/*
 * Fetches the logged-in customer's cancelled policies and shows them in an expandable list that
 * keeps at most one group open. onCreateView takes the activity, onViewCreated calls init and then
 * sets the expand listener, and init sets the header and user image before sending the request.
 * serviceCaller posts the session and customer pairs from getData to the cancelled-policy
 * endpoint. The reply goes through JSONParser, which either fills the adapter or shows the no-data
 * text with the server's message.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyPoliciesExpandableAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MyPolicyData;
import com.alrolia.model.MyPolicyList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CancelledPolicies extends Fragment {

	private MyPolicyData myPolicyData;
	private TextView textViewNoData;
	private SweetAlertDialog pDialog;
	private Context context;
	private TravelInsuranceMain instance;
	private ExpandableListView expandableLVMyPolices;
	private MyPoliciesExpandableAdapter myPoliciesExpAdapter;
	private ArrayList<MyPolicyList> policyList;
	public int call = 0, position = 0;
	private ImageView imgViewMyPolicesUser;
	/**
	 * Starts at 0, so the first expansion of another group also collapses group 0, which does
	 * nothing if group 0 is closed. For example, expanding group 1 and then group 3 collapses
	 * group 1.
	 */
	int lastExpandedGroupPosition = 0;

	public static MyPolicyList selectedPolicy;

	public static String paypal_link = "";

	public CancelledPolicies() {
		super();
	}

	@SuppressLint("ValidFragment")
	public CancelledPolicies(TravelInsuranceMain instance, Context mContext) {
		this.instance = instance;
		this.context = mContext;

		// Only this constructor clears the flag; a fragment rebuilt through the no-argument
		// constructor leaves it as it was.
		PolicyDetail.isInsPolicy = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment rebuilt by the framework has no instance, so the activity is taken here and
		// must be a TravelInsuranceMain.
		if (instance == null) {
			instance = (TravelInsuranceMain) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.mypolices_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);

		// Keep only one group expanded at a time
		expandableLVMyPolices.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != lastExpandedGroupPosition) {
					expandableLVMyPolices.collapseGroup(lastExpandedGroupPosition);
				}
				expandableLVMyPolices.setSelectedChild(groupPosition, -1, true);
				lastExpandedGroupPosition = groupPosition;
			}
		});
	}

	private void init(View rootView) {

		TextView tVMyPolicesHeading = (TextView) rootView.findViewById(R.id.tVMyPolicesHeading);
		imgViewMyPolicesUser = (ImageView) rootView.findViewById(R.id.imgViewMyPolicesUser);
		expandableLVMyPolices = (ExpandableListView) rootView.findViewById(R.id.expandableLVMyPolices);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);

		// A cached user image is used when present; otherwise the thumbnail is loaded from the
		// login data's URL.
		if (GlobalData.UserImg != null)
			imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);
		else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(context);
			final ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);

			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewMyPolicesUser);
		}

		tVMyPolicesHeading.setText(getResources().getString(R.string.cancelPoliciesLabel));

		try {
			// The request does not read call; it always goes to the cancelled-policy endpoint.
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void serviceCaller() {
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// getData runs while the task is being built, so the pairs reflect the login state at
			// the moment of the request.
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, getResources().getString(R.string.cancelledPolicyList), getData(), new ServicesListenerNew() {
				@Override
				public void onGetResult(String result) {
					String responsestring = result;
					pDialog.cancel();
					try {
						Object json = new JSONTokener(responsestring).nextValue();

						// Only a JSON object reply is parsed; arrays or bare values just close the
						// dialog.
						if (json instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							JSONParser(js);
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

			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11, execute() runs tasks one at a time, so the thread pool executor
				// lets this request run beside other tasks.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					asyncService.execute();
				}
			}
			else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<NameValuePair> getData() {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String session_id = "";
		// A null session id is sent as the empty string.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));

		return pairs;

	}

	private void JSONParser(JSONObject js) {

		myPolicyData = new MyPolicyData();
		Gson gc = new Gson();

		try {
			myPolicyData = gc.fromJson(js.toString(), MyPolicyData.class);
			if (myPolicyData.getStatus() != null) {
				// The status is read again from the raw JSON and must parse as an integer, or the
				// NumberFormatException below is caught with nothing shown.
				if (Integer.parseInt(js.getString("status")) == 1) {
					// A success with a missing or empty list changes nothing, so the views stay as
					// the layout set them.
					if (myPolicyData.getPolicyList() != null && myPolicyData.getPolicyList().size() > 0) {
						policyList = myPolicyData.getPolicyList();
						myPoliciesExpAdapter = new MyPoliciesExpandableAdapter(context, myPolicyData.getPolicyList(), policyList, instance);
						expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);
						expandableLVMyPolices.setVisibility(View.VISIBLE);
						textViewNoData.setVisibility(View.GONE);
					}
				}
				else {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}

					// Any status other than 1 hides the list and shows the no-data text.
					expandableLVMyPolices.setVisibility(View.GONE);
					textViewNoData.setVisibility(View.VISIBLE);

					// The layout's own no-data text stays unless the server sent a non-empty error
					// message.
					if (msg != null && !msg.equalsIgnoreCase("")) {
						textViewNoData.setText(msg);
					}
				}
			}
			else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
		} catch (NumberFormatException e) {
			// Only number and JSON errors are caught here; any other exception reaches the catch
			// in onGetResult.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
