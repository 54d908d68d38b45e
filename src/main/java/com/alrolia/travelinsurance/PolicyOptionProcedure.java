/*
 * Fetches the procedures for one policy option and shows them in an expandable list where only one
 * group stays open. The Activity's creation leads to serviceCaller, which opens a progress dialog
 * and calls getData to fill the arg and pairs fields from static state in TravelInsuranceMain,
 * TravelInsuranceMenuFrag, PolicyComparison and GlobalData. It then runs AsyncServiceNew with
 * those values. The response reaches onGetResult, and JSONParser maps it with Gson, copies each
 * service onto the procedure with the matching id, and binds the adapter.
 */
package com.alrolia.travelinsurance;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.PolicyOptionProcedureAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PolicyOptionsProcedures;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyOptionProcedure extends Activity {
	private SweetAlertDialog pDialog;
	private ExpandableListView exListPolicyOptionsProcedure;
	private String session_id = "";
	private String arg;
	private List<NameValuePair> pairs;
	private String company_id = "";
	/**
	 * Starts at 0 to match the expandGroup(0) call after binding, so the first other group the
	 * user opens collapses group 0.
	 */
	int lastExpandedGroupPosition = 0;
	private PolicyOptionsProcedures procedures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.policyoption_procedure_frag);
		inti();
	}

	private void inti() {
		exListPolicyOptionsProcedure = (ExpandableListView) findViewById(R.id.exListPolicyOptionsProcedure);

		// load Services from Services API
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// keep only one group expanded at a time
		exListPolicyOptionsProcedure.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Re-expanding the group that is already open collapses nothing, because only a
				// different previous position is closed.
				if (groupPosition != lastExpandedGroupPosition) {
					exListPolicyOptionsProcedure.collapseGroup(lastExpandedGroupPosition);
				}
				exListPolicyOptionsProcedure.setSelectedChild(groupPosition, -1, true);
				lastExpandedGroupPosition = groupPosition;
			}
		});
	}

	private void serviceCaller() {
		try {
			pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This must run before AsyncServiceNew is built, because arg and pairs are passed in at
			// construction.
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", arg, pairs, new ServicesListenerNew() {

				@Override
				public void onLogOut(String result) {
				}

				@Override
				public void onGetResult(String result) {
					String responsestring = result;
					// The dialog is closed before parsing, so a response that fails to parse still
					// leaves it dismissed. A reply that is valid JSON but not an object, such as
					// an array, is dropped silently.
					pDialog.cancel();
					try {
						Object json = new JSONTokener(responsestring).nextValue();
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
			}, this);

			// When offline, the task is never started, so the dialog is closed here and only a
			// toast is shown.
			if (FunctionHelper.isNetworkOnline(this)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();

			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getData() {
		// The company id comes from one of three places. In my-policy mode it is the selected
		// policy's policy_id, and it stays "" if that is null. In compare mode it is
		// PolicyComparison.company_id. Otherwise it is the id of the company picked in the menu.
		if (!TravelInsuranceMain.isMyPolicy) {
			if (!TravelInsuranceMain.isCampare) {
				company_id = TravelInsuranceMenuFrag.insuranceCompany.getID();
			} else {
				company_id = PolicyComparison.company_id;
			}
		} else {
			if (TravelInsuranceMain.selectedPolicy.getPolicy_id() != null)
				company_id = TravelInsuranceMain.selectedPolicy.getPolicy_id();
		}

		arg = getResources().getString(R.string.getPolicyOptionProcedureServices);
		// With no session id, the request sends session_id as an empty string.
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("company_id", company_id));
		pairs.add(new BasicNameValuePair("option_id", TravelInsuranceMain.policyOption_id));

	}

	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		procedures = new PolicyOptionsProcedures();
		try {

			// Gson replaces the empty placeholder built just above. If fromJson throws, the catch
			// only prints, and nothing is bound.
			procedures = gc.fromJson(js.toString(), PolicyOptionsProcedures.class);
			if (procedures.getStatus() != null) {
				// A non-numeric status throws NumberFormatException, which the catch below
				// swallows. Status 1 means success, and any other value goes to appUniqueTask
				// together with the optional msg.
				if (Integer.parseInt(procedures.getStatus()) == 1) {
					// An empty or missing procedures list binds nothing and shows no message.
					if (procedures.getProcedures() != null && procedures.getProcedures().size() > 0) {
						if (procedures.getServices() != null) {
							// services in procedure add
							for (int i = 0; i < procedures.getProcedures().size(); i++) {
								for (int j = 0; j < procedures.getServices().size(); j++) {
									// The match ignores case and runs over every procedure-service
									// pair. When several services share a procedure id, the last
									// one in the list wins, because setService overwrites the
									// earlier value.
									if (procedures.getProcedures().get(i).getProcedureid()
											.equalsIgnoreCase(procedures.getServices().get(j)
													.getProcedureId())) {
										procedures.getProcedures().get(i)
												.setService(procedures.getServices().get(j)
														.getService());
									}
								}
							}
						}

						PolicyOptionProcedureAdapter procedureAdapter = new PolicyOptionProcedureAdapter(this,
								procedures, this);

						exListPolicyOptionsProcedure.setAdapter(procedureAdapter);
						exListPolicyOptionsProcedure.expandGroup(0);
					}
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(this, Integer.parseInt(procedures.getStatus()), msg);
				}
			} else {
				// A response without a status shows the generic error string instead of any server
				// message.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
