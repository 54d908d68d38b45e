/*
 * Shows the logged-in customer's suspended policies in an expandable list fetched from a remote
 * service. Once the view exists, init binds the widgets, shows the user picture, sets call to 1
 * and runs serviceCaller. serviceCaller shows a blocking progress dialog, builds the request
 * through getData and starts an AsyncServiceNew task. Its listener hands the response to
 * JSONParser, which fills the adapter or shows the no-data text. The expand listener keeps one
 * group open at a time, and the TextWatcher methods put the full list back into the adapter when
 * the watched text is cleared.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SuspendedPolicies extends Fragment implements
		TextWatcher {
	private ExpandableListView expandableLVMyPolices;
	private MyPoliciesExpandableAdapter myPoliciesExpAdapter;
	private TravelInsuranceMain instance;
	/**
	 * arg holds the service name that getData picks. session_id starts as "" so the session_id
	 * parameter is always sent, even without a session.
	 */
	private String arg, session_id = "";
	private List<NameValuePair> pairs;
	private Context context;
	private ArrayList<MyPolicyList> policyList, policySerchedList;
	private MyPolicyData myPolicyData;
	private TextView textViewNoData;
	private SweetAlertDialog pDialog;
	public static MyPolicyList selectedPolicy;
	/**
	 * Selects which request getData prepares and whether a response is parsed. It is read when the
	 * response arrives, not when the request is sent.
	 */
	public int call = 0;
	public static String paypal_link = "";

	/**
	 * Leaves instance and context null; init fills them from the host activity.
	 */
	public SuspendedPolicies() {

	}

	/**
	 * Besides storing the host activity and context, clears the static PolicyDetail.isInsPolicy
	 * flag whenever this screen is built this way.
	 */
	public SuspendedPolicies(TravelInsuranceMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		PolicyDetail.isInsPolicy = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mypolices_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);

		expandableLVMyPolices
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {

						// Collapses the previously open group so only one stays expanded. For
						// example, opening group 3 while group 1 is open collapses group 1.
						// Re-expanding the same group collapses nothing.
						if (groupPosition != lastExpandedGroupPosition) {
							expandableLVMyPolices
									.collapseGroup(lastExpandedGroupPosition);
						}
						expandableLVMyPolices.setSelectedChild(groupPosition,
								-1, true);
						lastExpandedGroupPosition = groupPosition;
					}
				});

	}

	/**
	 * Starts at 0, so group 0 counts as the open group until another one is expanded.
	 */
	int lastExpandedGroupPosition = 0;

	private void init(View rootView) {
		// Needed when the no-arg constructor was used. instance stays null if the host is not a
		// TravelInsuranceMain.
		if (context == null) {
			context = getActivity();
		}
		if (instance == null && getActivity() instanceof TravelInsuranceMain) {
			instance = (TravelInsuranceMain) getActivity();
		}
		TextView tVMyPolicesHeading = (TextView) rootView
				.findViewById(R.id.tVMyPolicesHeading);

		TextView tVViewName = (TextView) rootView
				.findViewById(R.id.tVMainMenuViewName);

		ImageView imgViewMyPolicesUser = (ImageView) rootView
				.findViewById(R.id.imgViewMyPolicesUser);

		expandableLVMyPolices = (ExpandableListView) rootView
				.findViewById(R.id.expandableLVMyPolices);
		textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);

		// A drawable cached in GlobalData is reused. Otherwise the image is loaded from the login
		// thumbnail URL with a progress bar.
		if (GlobalData.UserImg != null) {
			imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			ProgressBar progressBar = new ProgressBar(instance);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(
					GlobalData.loginData.getThumbnailUrl(),
					imgViewMyPolicesUser);
		}

		tVMyPolicesHeading.setText(getResources()
				.getString(R.string.suspendPoliciesLabel));

		// getting full data at a time loading
		try {
			// Must be set before serviceCaller, because getData only chooses the service name when
			// call is 1.
			call = 1;
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to call service for suspended policy list
	 */
	public void serviceCaller() {
		// The dialog sits in its own try so that a failure to show it does not stop the request.
		// It cannot be cancelled by the user, so it stays until the response arrives or the
		// offline branch closes it.
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Must run before the service is built, since arg and pairs are passed to its
			// constructor.
			getData();
			AsyncServiceNew service = new AsyncServiceNew("", SuspendedPolicies.this, arg,
					pairs, new ServicesListenerNew() {

				@Override
				public void onGetResult(String responsestring) {
					JSONObject js;
					// Cancelled before parsing, so the dialog closes even when parsing throws.
					pDialog.cancel();
					try {
						// nextValue reveals the top-level JSON type. A response that is an array
						// or a bare value is ignored and the screen is left unchanged.
						Object json = new JSONTokener(responsestring)
								.nextValue();
						if (json instanceof JSONObject) {
							js = new JSONObject(responsestring);
							if (call == 1) {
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
				public void onLogOut(String msg) {

				}
			}, instance);
			// When offline, no task starts and the dialog is dismissed here instead of in
			// onGetResult.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From API 11 on, the thread-pool executor runs this request in parallel with
				// other AsyncTasks instead of queueing it serially.
				if (Build.VERSION.SDK_INT >= 11) {
					service.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					service.execute(new String[] {});
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!",
						context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to prepare the service name and request parameters
	 */
	public void getData() {
		// Rebuilt on each call, so repeated requests do not pile up parameters.
		pairs = new ArrayList<NameValuePair>();
		if (call == 1) {
			arg = getResources().getString(R.string.suspendedPolicyList);
		}
		// GlobalData.loginData must be non-null here. A null session keeps the previous or empty
		// session_id.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));
	}

	/**
	 * Method to parse JSON data
	 */
	private void JSONParser(JSONObject js) {
		myPolicyData = new MyPolicyData();
		Gson gc = new Gson();
		try {
			myPolicyData = gc.fromJson(js.toString(), MyPolicyData.class);
			if (myPolicyData.getStatus() != null) {
				// Status is checked twice: the model field must be present, then the raw "status"
				// string is parsed. "1" shows the list, any other number shows the error view, and
				// a non-numeric value throws NumberFormatException, which is caught and leaves the
				// views untouched.
				if (Integer.parseInt(js.getString("status")) == 1) {
					// With status 1 but a missing or empty list, the views keep their current
					// state.
					if (myPolicyData.getPolicyList() != null
							&& myPolicyData.getPolicyList().size() > 0) {
						policyList = myPolicyData.getPolicyList();
						// The fetched list is given for both list arguments of the adapter.
						myPoliciesExpAdapter = new MyPoliciesExpandableAdapter(
								context, myPolicyData.getPolicyList(),
								policyList, instance);
						expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);
						expandableLVMyPolices.setVisibility(View.VISIBLE);
						textViewNoData.setVisibility(View.GONE);
					}
				} else {
					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					expandableLVMyPolices.setVisibility(View.GONE);
					textViewNoData.setVisibility(View.VISIBLE);
					// The server's error text replaces the no-data label only when it is present
					// and non-empty. Otherwise the layout's own text stays.
					if (msg != null && !msg.equalsIgnoreCase("")) {
						textViewNoData.setText(msg);
					}
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only an empty query does anything here: the full fetched list goes back into the
		// adapter. A non-empty policyList implies the adapter exists, because JSONParser sets both
		// together.
		if (s.length() < 1) {
			if (policyList != null && policyList.size() > 0) {
				myPoliciesExpAdapter.updateAdapter(policyList);
				myPoliciesExpAdapter.notifyDataSetChanged();
			}
		}
	}

	private void serachMyVisas(String name) {
		policySerchedList = new ArrayList<MyPolicyList>();
		for (int i = 0; i < policyList.size(); i++) {
			// Matches the query as typed, lowercased or uppercased. For example, "trav" matches
			// names containing "trav" or "TRAV".
			if (policyList.get(i).getPolicyName().contains(name)
					|| policyList.get(i).getPolicyName()
							.contains(name.toLowerCase())
					|| policyList.get(i).getPolicyName()
							.contains(name.toUpperCase())) {
				policySerchedList.add(policyList.get(i));
				// The adapter is refreshed after each match, so after the loop it holds every
				// match. With no match it keeps its previous list.
				if (policySerchedList.size() > 0) {
					myPoliciesExpAdapter.updateAdapter(policySerchedList);
					myPoliciesExpAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
