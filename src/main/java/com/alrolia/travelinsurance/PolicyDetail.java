/*
 * Fetches one insurance policy's details from a web service, shows its HTML text in a WebView, and
 * sorts the returned options into a standard list and an optional list for an ExpandableListView.
 * init binds the views and calls serviceCaller, which shows a progress dialog, fills the request
 * through getData and runs AsyncServiceNew. Its result goes to JSONParser, which branches on the
 * status field. The buy button collects the selected optional option ids and opens a date picker.
 * onDateSet then stores start and end dates in public static fields and moves on to screen 7 or 10
 * through the host activity.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.PolicyOptionsAdapter;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.PolicyDetailData;
import com.alrolia.model.PolicyOptionsData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyDetail extends Fragment implements DateTimePicker.ICustomDateTimeListener,
		DatePickerDialog.OnDateSetListener {

	private Button btnPolicyDetail, btnPolicyOptions, btnBuyPolicy,
			btnStandardOption, btnOptionalOption;
	private LinearLayout lLayPolicyDetail, lLayPolicyOptions;
	private WebView webVPolicyDetail;
	private ExpandableListView listVPolicyOptions;
	private SweetAlertDialog pDialog;
	private String session_id = "";
	private String company_id = "";
	/**
	 * policyOptions holds every option from the last response; standardOptionsList keeps only
	 * those with category "1".
	 */
	private ArrayList<PolicyOptionsData> policyOptions = new ArrayList<PolicyOptionsData>();
	private ArrayList<PolicyOptionsData> standardOptionsList = new ArrayList<PolicyOptionsData>();
	PolicyOptionsAdapter optionsAdapter;
	/**
	 * Remembers the open group so the expand listener can collapse it and keep at most one group
	 * expanded.
	 */
	int lastExpandedGroupPosition = 0;
	/**
	 * Category "2" options. Their selection flags are what the buy button reads, and JSONParser
	 * replaces the whole list on each response.
	 */
	public static ArrayList<PolicyOptionsData> policyOptionsList = new ArrayList<PolicyOptionsData>();
	public static String policyOption_id = "";
	private DateTimePicker dateTimePicker;
	private PolicyDetailData policyDetailData;
	private InsrMenuListBean.CompanyDetails headerCompanyDetail;
	/**
	 * Set to true once the buy button is tapped.
	 */
	public static Boolean isInsPolicy = false;
	/**
	 * Built in onDateSet as year-month-day without zero padding, with the month shifted from
	 * zero-based to one-based.
	 */
	public static String InsPolicyStartdate = "";
	public static String InsPolicyEnddate = "";
	/**
	 * Rebuilt on every buy tap, so it only ever holds the ids selected at that moment.
	 */
	public static JSONArray optional_option = new JSONArray();
	public static TextView tvPolicyCost;
	// Service Parameters
	private String arg;
	private List<NameValuePair> pairs;

	private TravelInsuranceMain instance;
	private Context context;

	/**
	 * Leaves instance, context and company_id at their defaults; only the two-argument constructor
	 * sets them.
	 */
	public PolicyDetail() {
	}

	public PolicyDetail(TravelInsuranceMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		// The company id comes from the comparison screen or the menu screen, depending on which
		// flow is active; getData later sends it as company_id.
		if (TravelInsuranceMain.isCampare == false)
			company_id = TravelInsuranceMenuFrag.insuranceCompany.getID();
		else
			company_id = PolicyComparison.company_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.policydetail_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before the listeners below are attached, because it assigns every button and
		// list they use.
		init(view);

		btnBuyPolicy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only optional options are collected; standard options are never added to this
				// array.
				optional_option = new JSONArray();

				for (int i = 0; i < policyOptionsList.size(); i++) {
					if (policyOptionsList.get(i).getIsSelected()) {
						optional_option.put(policyOptionsList.get(i)
								.getPolicyOption_id());

					}

				}
				isInsPolicy = true;
				Calendar now = Calendar.getInstance();
				// Opens on today's date, and onDateSet of this fragment receives the picked date.
				DatePickerDialog dpd = DatePickerDialog.newInstance(
						PolicyDetail.this, now.get(Calendar.YEAR),
						now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
						false);
				dpd.setVibrate(false);
				dpd.setYearRange(1900, 2100);
				dpd.show(instance.getFragmentManager(), "datepicker");

			}
		});

		btnPolicyDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tab with a white background and coloured text marks the visible panel; the
				// other panel is hidden.
				lLayPolicyDetail.setVisibility(View.VISIBLE);
				lLayPolicyOptions.setVisibility(View.GONE);
				btnPolicyDetail
						.setBackgroundColor(context.getResources().getColor(
								R.color.white));
				btnPolicyOptions.setBackgroundColor(context.getResources()
						.getColor(R.color.bgTopLayLogin));
				btnPolicyDetail.setTextColor(context.getResources().getColor(
						R.color.bgTopLayLogin));
				btnPolicyOptions.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		});

		btnPolicyOptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lLayPolicyDetail.setVisibility(View.GONE);
				lLayPolicyOptions.setVisibility(View.VISIBLE);
				btnPolicyOptions.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				btnPolicyDetail.setBackgroundColor(context.getResources()
						.getColor(R.color.bgTopLayLogin));
				btnPolicyDetail.setTextColor(context.getResources().getColor(
						R.color.white));
				btnPolicyOptions.setTextColor(context.getResources().getColor(
						R.color.bgTopLayLogin));
			}
		});

		listVPolicyOptions
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapsing the previously expanded group keeps only one group open at a
						// time.
						if (groupPosition != lastExpandedGroupPosition) {
							listVPolicyOptions
									.collapseGroup(lastExpandedGroupPosition);
						}
						listVPolicyOptions.setSelectedChild(groupPosition, -1,
								true);
						lastExpandedGroupPosition = groupPosition;
					}
				});

		btnOptionalOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilds the adapter with the optional list in mode "2" and opens the first
				// group; an empty list only shows a no-data toast.
				if (policyOptionsList.size() > 0) {
					optionsAdapter = new PolicyOptionsAdapter(context,
							policyOptionsList, policyOptionsList, instance, "2");
					listVPolicyOptions.setAdapter(optionsAdapter);
					listVPolicyOptions.expandGroup(0);
				} else {
					FunctionHelper.showToast(
							getResources().getString(R.string.noData), context);
				}

			}
		});
		btnStandardOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (standardOptionsList.size() > 0) {
					optionsAdapter = new PolicyOptionsAdapter(context,
							standardOptionsList, standardOptionsList, instance,
							"1");
					listVPolicyOptions.setAdapter(optionsAdapter);
					listVPolicyOptions.expandGroup(0);
				} else {
					FunctionHelper.showToast(
							getResources().getString(R.string.noData), context);
				}

			}
		});
	}

	// Initializing all views
	private void init(View rootView) {
		// getArguments must carry the "company_detail_header" entry; if the fragment has no
		// arguments at all, this call throws.
		headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable(
				"company_detail_header");
		btnPolicyDetail = (Button) rootView.findViewById(R.id.btnPolicyDetail);
		btnPolicyOptions = (Button) rootView
				.findViewById(R.id.btnPolicyOptions);
		lLayPolicyDetail = (LinearLayout) rootView
				.findViewById(R.id.lLayPolicyDetail);
		webVPolicyDetail = (WebView) rootView
				.findViewById(R.id.webVPolicyDetail);
		lLayPolicyOptions = (LinearLayout) rootView
				.findViewById(R.id.lLayPolicyOptions);
		listVPolicyOptions = (ExpandableListView) rootView
				.findViewById(R.id.listVPolicyOptions);
		btnBuyPolicy = (Button) rootView.findViewById(R.id.btnBuyPolicy);
		btnStandardOption = (Button) rootView
				.findViewById(R.id.btnStandardOption);
		btnOptionalOption = (Button) rootView
				.findViewById(R.id.btnOptionalOption);
		tvPolicyCost = (TextView) rootView.findViewById(R.id.tvPolicyCost);

		// Enables pinch zoom and single-column layout so wide policy HTML wraps to the screen
		// width.
		WebSettings zoomenable = webVPolicyDetail.getSettings();
		zoomenable.setBuiltInZoomControls(true);
		zoomenable.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPolicyDetail.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		lLayPolicyDetail.setVisibility(View.VISIBLE);
		lLayPolicyOptions.setVisibility(View.GONE);

		// The cost label is filled only when PolicyMatrix holds a non-empty cost, shown as
		// currency followed by amount.
		if (PolicyMatrix.policyCost.length() > 0)
			tvPolicyCost.setText(PolicyMatrix.policyCurrency + " "
					+ PolicyMatrix.policyCost);

		// A failure while starting the request is only logged, and the view stays on screen.
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Service Called
	private void serviceCaller() {
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			// The inner try lets a styling failure on the dialog pass without stopping the
			// request.
			try {
				pDialog.getProgressHelper().setBarColor(
						Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Must run before AsyncServiceNew is built, since it fills arg and pairs.
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {
							final String responsestring = result;
							// The dialog is closed before parsing, so it closes even when the
							// response is not a JSON object and is ignored.
							pDialog.cancel();

							try {
								// Only a top-level JSON object is parsed; an array or plain text
								// response is silently dropped.
								if (new JSONTokener(responsestring)
										.nextValue() instanceof JSONObject) {

									JSONObject js = null;
									js = new JSONObject(responsestring);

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

			// Without a network the request is never started, and the dialog is closed with a
			// toast instead.
			if (FunctionHelper.isNetworkOnline(context)) {
				// From Honeycomb on, the task runs on the thread pool executor rather than the
				// default serial executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				else
					asyncService.execute(new String[] {});
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set service parameters
	public void getData() {

		// The endpoint name comes from a string resource. session_id stays empty when the login
		// data has no session id.
		arg = getResources().getString(R.string.getPolicyDetail);

		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("platform_id", context
				.getString(R.string.platform_id)));
		pairs.add(new BasicNameValuePair("width", GlobalData.width));
		pairs.add(new BasicNameValuePair("company_id", company_id));
		// The policy id is picked by the same isCampare flag as company_id, so both values come
		// from the same screen.
		if (!TravelInsuranceMain.isCampare)
			pairs.add(new BasicNameValuePair("policy_id",
					PolicyMatrix.selectedId));
		else
			pairs.add(new BasicNameValuePair("policy_id",
					PolicyComparison.policy_id));

	}

	// Parsing Json Response
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		// Fresh lists on each parse mean a repeated response replaces the old options instead of
		// adding to them.
		policyOptions = new ArrayList<PolicyOptionsData>();
		policyDetailData = new PolicyDetailData();
		policyDetailData = gc.fromJson(js.toString(), PolicyDetailData.class);
		standardOptionsList = new ArrayList<PolicyOptionsData>();
		policyOptionsList = new ArrayList<PolicyOptionsData>();
		try {
			if (policyDetailData.getStatus() != null) {
				// Status 1 shows the data, 2 passes the msg field to appUniqueTask, and 0 toasts
				// the error field. Any other number does nothing, and a non-numeric status throws
				// and is logged by the catch below.
				if (Integer.parseInt(policyDetailData.getStatus()) == 1) {

					setPolicydetail();

					if (policyDetailData.getPolicyOptions() != null) {
						policyOptions = policyDetailData.getPolicyOptions();
						if (policyOptions.size() > 0) {
							for (int i = 0; i < policyOptions.size(); i++) {
								// Options whose category is null, or anything other than "1" or
								// "2", are dropped. For categories "1", "2" and "3", one option
								// goes to each list and the third is lost.
								if (policyOptions.get(i).getCategory() != null) {
									if (policyOptions.get(i).getCategory()
											.equalsIgnoreCase("1")) {
										standardOptionsList.add(policyOptions
												.get(i));
									} else if (policyOptions.get(i)
											.getCategory().equalsIgnoreCase("2")) {
										policyOptionsList.add(policyOptions
												.get(i));
									}
								}
							}
							// Only the standard list is shown automatically; the optional list
							// waits for its button.
							if (standardOptionsList.size() > 0) {
								optionsAdapter = new PolicyOptionsAdapter(
										context, standardOptionsList,
										standardOptionsList, instance, "1");
								listVPolicyOptions.setAdapter(optionsAdapter);
								listVPolicyOptions.expandGroup(0);
								
							}
							// Clears any selection flags that came with the response, so a buy tap
							// starts with nothing selected.
							for ( int counter=0; counter < policyOptionsList.size() ; counter++)
								policyOptionsList.get(counter).setIsSelected(false);

						}

					}
				} else if (Integer.parseInt(policyDetailData.getStatus()) == 2) {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					FunctionHelper.appUniqueTask(
							instance,
							Integer.parseInt(policyDetailData.getStatus()), msg);
				} else if (Integer.parseInt(policyDetailData.getStatus()) == 0) {
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, context);
				}
			} else {
				FunctionHelper.showToast(getResources()
						.getString(R.string.errorMsg), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setPolicydetail() {

		if (policyDetailData.getPolicyDetail() != null) {
			String response = policyDetailData.getPolicyDetail();
			try {
				// Removing "font-size:" turns declarations like "font-size:14px" into a bare
				// "14px". That is not a valid CSS declaration, so the page falls back to the
				// WebView's default text sizes.
				String html = response.replaceAll("font-size:", "");
				webVPolicyDetail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
				// If the cleanup throws, the unmodified HTML is loaded instead.
				webVPolicyDetail.loadDataWithBaseURL(null, policyDetailData.getPolicyDetail(),
						"text/html", "UTF-8", null);
			}

		}

	}

	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

		// This is the DateTimePicker callback. It navigates like onDateSet but leaves both policy
		// dates unchanged.
		instance.setCompanyDetailInsurance(headerCompanyDetail);
		if ( TravelInsuranceMain.isFamily) {
			instance.displayView(7, null);
		} 
		else
			instance.displayView(10, null);

	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The month arrives zero-based, so the third month with day 5 is stored as year-3-5.
		InsPolicyStartdate = year + "-" + (month + 1) + "-" + day;
		int days = 0;
		if (!TravelInsuranceMain.isCampare) {
			// The start day counts as day one, so a 7-day selection passes an offset of 6 to
			// getFutureDate.
			days = PolicyMatrix.days - 1;

		} else {
			days = PolicyComparison.Selecteddays - 1;
		}
		InsPolicyEnddate = FunctionHelper.getFutureDate(
				InsPolicyStartdate, days);
	
		instance.setCompanyDetailInsurance(headerCompanyDetail);
		// Family trips go to screen 7 and all others to screen 10, after the company header has
		// been handed to the host activity.
		if ( TravelInsuranceMain.isFamily ) {
			instance.displayView(7, null);
		} 
		else
			instance.displayView(10, null);
		
	}

}
