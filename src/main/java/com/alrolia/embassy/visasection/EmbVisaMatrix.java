/*
 * Shows the visa documents required for each selected travel member: a horizontal strip of members
 * on top and the chosen member's document list below. Members come from VisaAccommodation or,
 * failing that, VisaAccompanying, and documents come from the entry with the same index in
 * VisaAccompanying.visaMatrixs. Tapping a member swaps the list, the blur flags and the name
 * label. Tapping a document whose user PDF is null or empty stores it in the static matrix and pos
 * fields and asks the host activity for step 27; the form button goes to step 18. The static list
 * and button are also reached by EmbVisaMainView.onBackPressed, and serviceCaller offers a second
 * path that loads the list from the server and parses it in JSONParser.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.HorizontialListView;
import com.alrolia.R;
import com.alrolia.adapter.EmbVisaMatrixAdapter;
import com.alrolia.adapter.EmptyAdapter;
import com.alrolia.adapter.HorizontialListAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.VisaDocument;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbVisaMatrix extends Fragment {
	/**
	 * Static so EmbVisaMainView.onBackPressed can make the list and button visible again; each
	 * init call rebinds them to the newest view.
	 */
	static Button btnForm;
	public static ListView listVVisaTypes;
	private EmbVisaMainView instance;
	private Context context;
	private HorizontialListAdapter horizontialListAdapter;
	private EmbVisaMatrixAdapter matrixAdapter;
	private EmbDetailsData embassyDetails;
	private SweetAlertDialog pDialog;
	/**
	 * Documents of the member currently shown. The document-list click handler reads from this
	 * list, so it must be replaced whenever a different member is selected.
	 */
	public static ArrayList<VisaDocument> visaDocuments = new ArrayList<VisaDocument>();
	/**
	 * Document last tapped and its index in visaDocuments, left static for the details step opened
	 * by displayView(27).
	 */
	public static VisaDocument matrix = new VisaDocument();
	public static int pos = 0;
	public static Map<String, Drawable[]> map = new HashMap<String, Drawable[]>();

	/**
	 * Used when the system re-creates the fragment. Only embassyDetails is set, and onCreateView
	 * takes instance and context from the activity.
	 */
	public EmbVisaMatrix() {
		embassyDetails = GlobalData.embassyDetails;
	}

	/**
	 * The progress dialog shown here stays up until init finishes binding the lists in
	 * onViewCreated.
	 */
	public EmbVisaMatrix(EmbVisaMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		embassyDetails = GlobalData.embassyDetails;
		try {
			// initialize custom progress dialog (progress type)
			pDialog = new SweetAlertDialog(this.instance, SweetAlertDialog.PROGRESS_TYPE);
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
		// After re-creation only the no-argument constructor has run, so the host must be an
		// EmbVisaMainView for this cast to succeed.
		if (instance == null) {
			instance = (EmbVisaMainView) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.emb_visa_visamatrix,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	private void init(View rootView) {

		HorizontialListView hlvProfilePicsSDoc = (HorizontialListView) rootView
				.findViewById(R.id.hlvProfilePicsSDoc);
		listVVisaTypes = (ListView) rootView.findViewById(R.id.listVVisaTypes);
		TextView tVSelectedMemberNameSDoc = (TextView) rootView
				.findViewById(R.id.tVSelectedMemberNameSDoc);

		btnForm = (Button) rootView.findViewById(R.id.btnForm);

		// Accommodation members take precedence; the accompanying list is used only when the
		// accommodation list is null or empty. The first member's name is shown to match the
		// documents loaded below from index 0.
		if (VisaAccommodation.selectedMembersData != null
				&& VisaAccommodation.selectedMembersData.size() > 0) {
			horizontialListAdapter = new HorizontialListAdapter(context, 0,
					VisaAccommodation.selectedMembersData);
			hlvProfilePicsSDoc.setAdapter(horizontialListAdapter);

			if (VisaAccommodation.selectedMembersData.get(0).getuName() != null) {
				tVSelectedMemberNameSDoc
						.setText(VisaAccommodation.selectedMembersData
								.get(0).getuName());
			}
		} else if (VisaAccompanying.selectedMembersData != null
				&& VisaAccompanying.selectedMembersData.size() > 0) {
			try {
				horizontialListAdapter = new HorizontialListAdapter(
						context, 0, VisaAccompanying.selectedMembersData);
				hlvProfilePicsSDoc.setAdapter(horizontialListAdapter);

				if (VisaAccompanying.selectedMembersData.get(0).getuName() != null) {
					tVSelectedMemberNameSDoc
							.setText(VisaAccompanying.selectedMembersData
									.get(0).getuName());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FunctionHelper.showToast(getResources().getString(R.string.noData),
					context);
		}

		setDetails();

		hlvProfilePicsSDoc
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long id) {
						// The tapped position indexes both the member list and
						// VisaAccompanying.visaMatrixs, so the two lists must hold the same
						// members in the same order.
						visaDocuments = VisaAccompanying.visaMatrixs
								.get(position).getVisaDocument();
						if (visaDocuments.size() > 0) {
							matrixAdapter = new EmbVisaMatrixAdapter(context,
									0, visaDocuments, instance);
							listVVisaTypes.setAdapter(matrixAdapter);
						} else {
							FunctionHelper.showToast(getResources().getString(
									R.string.noData), context);
						}

						if (VisaAccommodation.selectedMembersData != null
								&& VisaAccommodation.selectedMembersData.size() > 0) {

							if (VisaAccommodation.selectedMembersData
									.get(position).getuName() != null) {
								tVSelectedMemberNameSDoc
										.setText(VisaAccommodation.selectedMembersData
												.get(position).getuName());
							}

							// The tapped member is unblurred and all others blurred. For example,
							// with three members and position 1, the flags become blurred, clear,
							// blurred.
							for (int i = 0; i < VisaAccommodation.selectedMembersData
									.size(); i++) {
								if (i == position) {
									VisaAccommodation.selectedMembersData
											.get(position).setIsBlur(false);
								} else {
									VisaAccommodation.selectedMembersData
											.get(i).setIsBlur(true);
								}
							}

							if (VisaAccommodation.selectedMembersData
									.size() > 0) {
								horizontialListAdapter
										.updateAdapter(VisaAccommodation.selectedMembersData);
								horizontialListAdapter
										.notifyDataSetChanged();
							} else {
								FunctionHelper.showToast(getResources()
										.getString(R.string.noData),
										context);
							}
						} else if (VisaAccompanying.selectedMembersData != null
								&& VisaAccompanying.selectedMembersData.size() > 0) {
							if (VisaAccompanying.selectedMembersData
									.get(position).getuName() != null) {
								tVSelectedMemberNameSDoc
										.setText(VisaAccompanying.selectedMembersData
												.get(position).getuName());
							}

							for (int i = 0; i < VisaAccompanying.selectedMembersData
									.size(); i++) {
								if (i == position) {
									VisaAccompanying.selectedMembersData
											.get(position).setIsBlur(false);
								} else {
									VisaAccompanying.selectedMembersData
											.get(i).setIsBlur(true);
								}
							}

							if (VisaAccompanying.selectedMembersData.size() > 0) {
								horizontialListAdapter
										.updateAdapter(VisaAccompanying.selectedMembersData);
								horizontialListAdapter
										.notifyDataSetChanged();
							} else {
								FunctionHelper.showToast(getResources()
										.getString(R.string.noData),
										context);
							}
						}
					}

				});
		listVVisaTypes
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long id) {
						try {
							// Only documents without an uploaded user PDF open the details step;
							// tapping one that has a PDF just records matrix and pos.
							matrix = visaDocuments.get(position);
							pos = position;
							if (matrix.getUserPdfDocument() == null
									|| matrix.getUserPdfDocument()
											.equalsIgnoreCase("")) {
								instance.displayView(27);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

		btnForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Step 18 shows the form documents, and back from there returns to this matrix
				// when not in enquiry mode.
				instance.displayView(18);
			}
		});

		try {
			// Loads the first member's documents. When visaMatrixs is null or empty, visaDocuments
			// keeps whatever it last held, and an empty list shows the "No Result." placeholder.
			if (VisaAccompanying.visaMatrixs != null
					&& VisaAccompanying.visaMatrixs.size() > 0) {
				visaDocuments = VisaAccompanying.visaMatrixs.get(0)
						.getVisaDocument();
			}
			if (visaDocuments.size() > 0) {
				matrixAdapter = new EmbVisaMatrixAdapter(context, 0,
						visaDocuments, instance);
				listVVisaTypes.setAdapter(matrixAdapter);
			} else {
				listVVisaTypes.setAdapter(new EmptyAdapter(instance, "No Result."));
				FunctionHelper.showToast(getResources()
						.getString(R.string.noData), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The dialog is null after the no-argument constructor, so the check avoids dismissing a
		// dialog that was never created.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Requires GlobalData.loginData to be set. A null session id is sent as an empty string, while
	 * the visa type comes from EmbVisaType.visaType and the embassy id from EmbassyMainView.embId.
	 */
	public ArrayList<NameValuePair> getData() {
		String session_id = "";

		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}

		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("visaType",
				EmbVisaType.visaType.getID()));
		pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		pairs.add(new BasicNameValuePair("custId",
				GlobalData.loginData.getCustomerID()));

		return pairs;
	}

	/**
	 * Posts getData to the matrix-for-visa-type service. Only onGetVisaMatrixForVisaType acts on
	 * the reply, passing a JSON object response to JSONParser and then closing the progress
	 * dialog.
	 */
	void serviceCaller() throws Exception {
		try {
			AsyncService asyncService = new AsyncService("", this,
					getResources()
							.getString(R.string.getVisaMatrixForVisaType),
					getData(), new ServicesListener() {

						@Override
						public void onLogin(String result) {
						}

						@Override
						public void onEmbDetails(String result) {
						}

						@Override
						public void OnImageLoad(Drawable drawable) {
						}

						@Override
						public void onGetVisaMatrixForVisaType(String result) {
							String responsestring = result;
							try {
								@SuppressWarnings("unused")
								Object json = new JSONTokener(responsestring)
										.nextValue();
								// Only a top-level JSON object is parsed; an array or plain value
								// is ignored without touching the list.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
									JSONObject js = new JSONObject(
											responsestring);
									JSONParser(js);
									pDialog.cancel();
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@Override
						public void onGetvisatypes(String result) {

						}

						@Override
						public void onVisatypeoverview(String result) {

						}

						@Override
						public void onGetTravelPurpose(String result) {

						}

						@Override
						public void onGetvisaImmigrant(String result) {

						}

						@Override
						public void onEmbOpportunities(String result) {

						}

						@Override
						public void onGetEmbassyEmergencyPhone(String result) {

						}

						@Override
						public void onGetEmbassyWebsite(String result) {

						}

						@Override
						public void onGetEmbassyFax(String result) {

						}

						@Override
						public void onGetEmbassyEmail(String result) {

						}

						@Override
						public void onEmbGetDepartment(String result) {

						}

						@Override
						public void onEmbJobConfirmation(String result) {

						}

						@Override
						public void onEmbJobFunction(String result) {

						}

						@Override
						public void onJobEligibility(String result) {

						}

						@Override
						public void onVacancyAnnouncement(String result) {

						}

						@Override
						public void onEmbHolidays(String result) {

						}

						@Override
						public void onEmbFinder(String result) {

						}

						@Override
						public void onEmbNewsEvents(String result) {

						}

						@Override
						public void onEmbAmbassador(String result) {

						}

					}, instance);
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JSONParser(JSONObject js) {
		try {
			// The shared list is replaced before the status is checked, so any status other than
			// 1, or a parse failure, leaves it empty.
			visaDocuments = new ArrayList<VisaDocument>();
			Gson gc = new Gson();
			if (js.isNull("status") == false) {
				String status = js.getString("status");
				// Status 1 fills the list from the visaMatrix array; a reply without that key ends
				// in the no-data toast. A non-numeric status throws into the catch and nothing is
				// shown.
				if (Integer.parseInt(status) == 1) {
					if (js.toString().contains("visaMatrix")) {
						JSONArray stateArray = js.getJSONArray("visaMatrix");
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject region = stateArray.getJSONObject(i);
							visaDocuments.add(gc.fromJson(region.toString(),
									VisaDocument.class));
						}
					}
					if (visaDocuments.size() > 0) {
						matrixAdapter = new EmbVisaMatrixAdapter(context, 0,
								visaDocuments, instance);
						listVVisaTypes.setAdapter(matrixAdapter);
					} else {
						FunctionHelper.showToast(
								context.getResources().getString(
										R.string.noData), context);
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (js.isNull("error") == false) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				} else {
					// Other status codes clear the list to a placeholder and pass the code and
					// message to FunctionHelper.appUniqueTask.
					listVVisaTypes.setAdapter(new EmptyAdapter(instance, "No Result."));
					String msg = "";
					if (js.isNull("msg") == false) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} else {
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every view creation, so a new view always starts with the document list visible.
	 */
	private void setDetails() {
		listVVisaTypes.setVisibility(View.VISIBLE);
	}
}
