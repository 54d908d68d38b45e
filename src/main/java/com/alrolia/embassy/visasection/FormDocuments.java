/*
 * Shows the visa application form of each selected family member as a PDF in a WebView, and sends
 * the applicant list to the fee service. The two-argument constructor shows a progress dialog.
 * onViewCreated calls init to bind views and pick the member list, sets the click handlers, and
 * starts serviceCaller. The response is mapped by JSONParser into the static appFeeData, which
 * Invoice later reads for its invoice id. On status 1, loadDoc(0) shows the first member's form.
 * Tapping another member in the horizontal list runs loadDoc with that position.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.HorizontialListAdapter;
import com.alrolia.adapter.VisaTypesAccompanyingFamilyAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.VisaAppFeeData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FormDocuments extends Fragment {
	private HorizontialListView hlvProfilePicsSFormDoc;
	private TextView tVSelectedMemberNameFormDoc;
	private WebView webVFormDoc;
	/**
	 * Host activity, used for dialogs and navigation; only the two-argument constructor sets it
	 * and context.
	 */
	private EmbVisaMainView instance;

	private HorizontialListAdapter horizontialListAdapter;

	private Context context;

	private SweetAlertDialog pDialog;
	/**
	 * Request payload rebuilt by getApplicaintData before every call, holding one JSON object per
	 * accompanying member.
	 */
	private JSONArray applicants;

	/**
	 * Shared across fragments and replaced by each parsed response; until then it is an empty
	 * VisaAppFeeData, so getFormVisaMatrixs guards item clicks.
	 */
	public static VisaAppFeeData appFeeData = new VisaAppFeeData();
	private String arg;
	private List<NameValuePair> pairs;
	private Button btnVisaPayment;

	public FormDocuments() {
	}
	/**
	 * The dialog is shown before any view exists. It is closed later by the service callback, by
	 * onPageFinished, or by loadDoc when a member has no PDF.
	 */
	public FormDocuments(EmbVisaMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		try {
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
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

		View rootView = inflater.inflate(R.layout.visa_formdocuments,
				container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
		// For the tapped position, clears the blur and marks the form selected, blurs every other
		// member, and refreshes the list and name label. For example, with three members and a tap
		// on 1, members 0 and 2 are blurred. The loop never resets isFormSelected, so members
		// tapped earlier stay marked.
		hlvProfilePicsSFormDoc
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// A fresh dialog replaces the field on each tap, so loadDoc's and
							// onPageFinished's dismiss calls act on this one.
							pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
							pDialog.getProgressHelper().setBarColor(
									Color.parseColor("#A5DC86"));
							pDialog.setTitleText("Loading Please wait ....");
							pDialog.setCancelable(false);
							pDialog.show();

						} catch (Exception e) {
							e.printStackTrace();
						}
						// The accommodation list wins whenever it is non-empty, the same choice
						// init makes, so position indexes the list the adapter is showing.
						if (VisaAccommodation.selectedMembersData != null
								&& VisaAccommodation.selectedMembersData.size() > 0) {
							try {
								for (int i = 0; i < VisaAccommodation.selectedMembersData
										.size(); i++) {
									if (i == position) {

										VisaAccommodation.selectedMembersData
												.get(position)
												.setIsBlur(false);
										VisaAccommodation.selectedMembersData
												.get(position)
												.setIsFormSelected(true);
									} else {
										VisaAccommodation.selectedMembersData
												.get(i).setIsBlur(true);

									}
								}
								horizontialListAdapter.updateAdapter(VisaAccommodation.selectedMembersData);
								horizontialListAdapter.notifyDataSetChanged();
								if (VisaAccommodation.selectedMembersData
										.get(position).getuName() != null) {
									tVSelectedMemberNameFormDoc
											.setText(VisaAccommodation.selectedMembersData
													.get(position).getuName());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							if (VisaAccompanying.selectedMembersData != null
									&& VisaAccompanying.selectedMembersData
											.size() > 0) {
								try {
									for (int i = 0; i < VisaAccompanying.selectedMembersData
											.size(); i++) {
										if (i == position) {

											VisaAccompanying.selectedMembersData
													.get(position).setIsBlur(
															false);
											VisaAccompanying.selectedMembersData
													.get(position)
													.setIsFormSelected(true);
										} else {
											VisaAccompanying.selectedMembersData
													.get(i).setIsBlur(true);

										}
									}

									horizontialListAdapter.updateAdapter(VisaAccompanying.selectedMembersData);
									horizontialListAdapter
											.notifyDataSetChanged();
									if (VisaAccompanying.selectedMembersData
											.get(position).getuName() != null) {
										tVSelectedMemberNameFormDoc
												.setText(VisaAccompanying.selectedMembersData
														.get(position)
														.getuName());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// The matrix list exists only after a parsed response; without it no page
						// loads, so the dialog is dismissed here.
						if (appFeeData.getFormVisaMatrixs() != null) {
							loadDoc(position);
						} else {
							pDialog.dismiss();
						}

					}
				});

		btnVisaPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.displayView(24);
			}
		});

		try {
			// Called after init, because a status-1 response goes straight to loadDoc, which needs
			// webVFormDoc and its client.
			serviceCaller();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void init(View rootView) {
		hlvProfilePicsSFormDoc = (HorizontialListView) rootView
				.findViewById(R.id.hlvProfilePicsSFormDoc);
		tVSelectedMemberNameFormDoc = (TextView) rootView
				.findViewById(R.id.tVSelectedMemberNameFormDoc);
		webVFormDoc = (WebView) rootView.findViewById(R.id.webVFormDoc);
		btnVisaPayment = (Button) rootView.findViewById(R.id.btnVisaPayment);

		// Wide viewport with overview mode fits the page to the screen width, and the zoom
		// settings let the user enlarge the form.
		webVFormDoc.getSettings().setJavaScriptEnabled(true);
		webVFormDoc.getSettings().setLoadWithOverviewMode(true);
		webVFormDoc.getSettings().setUseWideViewPort(true);
		webVFormDoc.getSettings().setBuiltInZoomControls(true);
		webVFormDoc.getSettings().setDisplayZoomControls(true);
		webVFormDoc.getSettings().setSupportZoom(true);
		webVFormDoc.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVFormDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// the first member is selected by default
		if (VisaAccommodation.selectedMembersData != null
				&& VisaAccommodation.selectedMembersData.size() > 0) {

			try {
				// The adapter receives the same list object that the click handler later mutates
				// and passes back through updateAdapter.
				horizontialListAdapter = new HorizontialListAdapter(context,
						1,
						VisaAccommodation.selectedMembersData);
				hlvProfilePicsSFormDoc.setAdapter(horizontialListAdapter);
				if (VisaAccommodation.selectedMembersData.get(0).getuName() != null) {
					tVSelectedMemberNameFormDoc
							.setText(VisaAccommodation.selectedMembersData
									.get(0).getuName());
				}
				// Matches loadDoc(0), which runs when the fee response succeeds.
				VisaAccommodation.selectedMembersData.get(0)
						.setIsFormSelected(true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			if (VisaAccompanying.selectedMembersData != null
					&& VisaAccompanying.selectedMembersData.size() > 0) {
				try {
					horizontialListAdapter = new HorizontialListAdapter(
							context, 1,
							VisaAccompanying.selectedMembersData);
					hlvProfilePicsSFormDoc.setAdapter(horizontialListAdapter);
					if (VisaAccompanying.selectedMembersData.get(0).getuName() != null) {
						tVSelectedMemberNameFormDoc
								.setText(VisaAccompanying.selectedMembersData
										.get(0).getuName());
					}
					VisaAccompanying.selectedMembersData.get(0)
							.setIsFormSelected(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * applicants must be built first, because its string form is the last request pair. A missing
	 * session id is sent as an empty string.
	 */
	public void getData() {
		getApplicaintData();
		arg = getResources().getString(R.string.calculateVisaAppFee);
		String session_id = "";
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
		pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
		pairs.add(new BasicNameValuePair("applicants", applicants.toString()));

	}

	/**
	 * getData runs first so that arg and pairs are ready for the AsyncServiceNew constructor.
	 * Exceptions, including any from getData, are printed and swallowed.
	 */
	void serviceCaller() throws Exception {
		try {
			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						@Override
						public void onGetResult(String result) {

							try {
								String responsestring = result;
								JSONObject js = null;
								try {
									Object json = new JSONTokener(
											responsestring).nextValue();

									// Responses that are not a JSON object, such as an array or
									// plain string, skip parsing.
									if (json instanceof JSONObject) {
										js = new JSONObject(responsestring);
										JSONParser(js);
										pDialog.cancel();
									}

								} catch (Exception e) {
									e.printStackTrace();
									pDialog.cancel();
								}
							} finally {
								// The finally block cancels the dialog on every path, including
								// success, where loadDoc has only started the page load.
								pDialog.cancel();
								pDialog.cancel();
							}

						}

						@Override
						public void onLogOut(String result) {
						}
					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				// On Honeycomb and later, the thread pool executor lets this request run alongside
				// other AsyncTasks instead of waiting in the serial queue.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gson maps the whole response, and the status string is parsed as an integer. For example,
	 * "1" shows member 0's form, while "3" passes 3 and the response's msg to appUniqueTask. A
	 * non-numeric status throws NumberFormatException, which reaches onGetResult's catch.
	 */
	private void JSONParser(JSONObject js) {
		appFeeData = new VisaAppFeeData();
		Gson gc = new Gson();
		appFeeData = gc.fromJson(js.toString(), VisaAppFeeData.class);
		if (appFeeData.getStatus() != null) {
			if (Integer.parseInt(appFeeData.getStatus()) == 1) {
				loadDoc(0);
			} else {
				String msg = "";
				if (!js.isNull("msg")) {
					try {
						msg = js.getString("msg");
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(appFeeData.getStatus()), msg);
			}
		} else {
			FunctionHelper.showToast(getResources().getString(R.string.noData),
					instance);
		}

	}

	/**
	 * Builds one entry per VisaAccompanying member, always from that list even when the
	 * accommodation list is displayed. The entry holds the member's id, the fee class from
	 * feeInService (or "0" when none is set), and the visa type at the same index, so visaTypesRes
	 * must be at least as long as the member list.
	 */
	void getApplicaintData() {
		applicants = new JSONArray();
		for (int i = 0; i < VisaAccompanying.selectedMembersData.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("custId",
						VisaAccompanying.selectedMembersData.get(i).getId());
				if (VisaTypesAccompanyingFamilyAdapter.feeInService != null) {
					jsonObject
							.put("feeClass",
									VisaTypesAccompanyingFamilyAdapter.feeInService
											.getFeeClassId());
				} else {
					jsonObject.put("feeClass", "0");
				}

				jsonObject.put("visaType",
						VisaAccompanying.visaTypesRes.get(i)
								.getSelectedVisaTypeId());

				// Putting at index i keeps array order equal to member order; if an earlier index
				// failed, org.json pads the gap with null.
				applicants.put(i, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	// Shows the member's visa form PDF through the Google Docs viewer
	private void loadDoc(int position) {
		// The client is replaced on every call. Overriding URL loading keeps link navigation
		// inside this WebView, and onPageFinished closes whichever dialog is current.
		webVFormDoc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});

		// position must be within the matrix list. Uri.encode escapes the PDF URL so its own "?"
		// and "&" stay inside the viewer's url parameter instead of splitting the outer query.
		if (appFeeData.getFormVisaMatrixs().get(position).getVisaformpdf() != null) {
			webVFormDoc.loadUrl("https://docs.google.com/gview?embedded=true&url="
					+ Uri.encode(appFeeData.getFormVisaMatrixs().get(position)
							.getVisaformpdf()));
		} else {
			pDialog.dismiss();
		}

	}
}
