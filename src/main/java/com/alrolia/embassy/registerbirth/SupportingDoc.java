/*
 * Lists the document groups needed for the current embassy service and opens the tapped one in
 * SelectDocument. The groups come from GlobalData.docGroups when that list is not empty. Otherwise
 * they come from the service named by R.string.getServiceDocGroup, queried with the session,
 * embassy and service IDs, and a non-empty reply replaces the global list. Tapping a group stores
 * it in the static groupsBean and switches the main view. If that group's documents are already
 * cached, the group is marked selected when any of its documents is. The fees button warns when no
 * group is marked selected.
 */
package com.alrolia.embassy.registerbirth;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.SupportingDocAdapter;
import com.alrolia.embassy.EmbConsularSectionServiceFrag;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.DocGroupsBean;
import com.alrolia.model.VisaDocument;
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

public class SupportingDoc extends Fragment {

	private View rootView;

	private String session_id = "";

	private String arg;
	private List<NameValuePair> pairs;
	private EmbassyMainView instance;
	private Context context;
	private SweetAlertDialog pDialog;

	// Buttons
	private Button btnSupporingDocFees;

	// Adapters
	private SupportingDocAdapter supportingDocAdapter;

	// ListViews
	private ListView listVSupporingDoc;

	// Model
	private ArrayList<DocGroupsBean> docGroups = new ArrayList<DocGroupsBean>();
	/**
	 * Shared with SelectDocument, whose constructor reads its ID and whose init reads its name, so
	 * it must hold the tapped group before that screen is built.
	 */
	public static DocGroupsBean groupsBean = new DocGroupsBean();

	/**
	 * Results of checkForSlection, recomputed on every fees-button click.
	 */
	private Boolean isSelected = false;
	private Boolean checkForAll = false;

	public SupportingDoc() {

	}

	public SupportingDoc(EmbassyMainView instance, Context context) {
		this.instance = instance;
		this.context = context;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment built through the no-argument constructor, as when the system recreates it,
		// has no instance or context. Both are then taken from the hosting activity, which must be
		// an EmbassyMainView or the cast fails.
		if (instance == null) {
			instance = (EmbassyMainView) getActivity();
			context = instance;
		}

		super.onCreate(savedInstanceState);

		rootView = inflater.inflate(R.layout.supportingdoc_frag, container,
				false);

		init();

		btnSupporingDocFees.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				checkForSlection();
				if (isSelected) {
					if (checkForAll) {
					}
				} else {
					FunctionHelper.showToast(
							"First select the Supporting Document.",
							context);
				}
			}
		});

		listVSupporingDoc
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						// Indexes the local list, which is the same object as GlobalData.docGroups
						// once the cache or a non-empty reply has filled it.
						groupsBean = docGroups.get(position);
						
						// groupsBean is assigned before this call because SelectDocument's
						// constructor reads it.
						EmbassyMainView.instance.displayView(42);
						
						// The group flag is refreshed only when this group's documents were cached
						// by an earlier visit. On the first tap nothing is cached, so the flag is
						// left as it was. One selected document out of four is enough to mark the
						// whole group selected.
						if(GlobalData.selectedDocMap.containsKey(groupsBean.getID())){
							
							Boolean isCheck = false;
							ArrayList<VisaDocument> documents = GlobalData.selectedDocMap.get(groupsBean.getID());
							
							for (int i = 0; i < documents.size(); i++) {
								
								if(documents.get(i).getIsSeleacted()){
									isCheck = true;
									break;
								}
								
							}
							
							if(isCheck){
								GlobalData.docGroups.get(position).setIsSelected(true);
							}else{
								GlobalData.docGroups.get(position).setIsSelected(false);
							}
						}

					}
				});

		return rootView;
	}

	private void init() {

		listVSupporingDoc = (ListView) rootView
				.findViewById(R.id.listVSupporingDoc);
		btnSupporingDocFees = (Button) rootView
				.findViewById(R.id.btnSupporingDocFees);

		// As in SelectDocument, the thread pool lets the header task run in parallel with the
		// group request.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new AskTaskGetEMbDetails()
					.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new Void[0]);
		}
		else {
			new AskTaskGetEMbDetails()
					.execute(new Void[0]);
		}

		try {

			// A non-empty global list is reused as is, so selection flags set through the click
			// handler survive. An empty one triggers a fresh request.
			if (GlobalData.docGroups.size() > 0) {
				
				docGroups = GlobalData.docGroups;
				
				supportingDocAdapter = new SupportingDocAdapter(
						context, 0, GlobalData.docGroups);
				listVSupporingDoc.setAdapter(supportingDocAdapter);

			} else {
				serviceCaller();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the endpoint and parameters that serviceCaller passes to AsyncServiceNew. session_id is
	 * empty if the login data has none. embId and service_id are read at call time from static
	 * fields of EmbassyMainView and EmbConsularSectionServiceFrag.
	 */
	public void getData() {

		arg = getResources().getString(R.string.getServiceDocGroup);

		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));

		pairs.add(new BasicNameValuePair("embId",
				EmbassyMainView.embId));

		pairs.add(new BasicNameValuePair("service_id",
				EmbConsularSectionServiceFrag.services.getServiceID()));

	}

	/**
	 * Shows a non-cancelable progress dialog, then sends the request. The dialog is closed by the
	 * reply listener, or at once when offline.
	 */
	void serviceCaller() throws Exception {

		try {

			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(
					Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();

		} catch (Exception e) {

			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}

		try {

			getData();
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {

						public void onGetResult(String responsestring) {
							pDialog.cancel();

							JSONObject js;

							try {
								Object json = new JSONTokener(responsestring)
										.nextValue();

								// Non-object replies are dropped. A non-numeric status throws
								// NumberFormatException out of JSONParser and is caught below.
								if (json instanceof JSONObject) {
									js = new JSONObject(responsestring);

									// parse the json String...
									JSONParser(js);

									pDialog.cancel();
								}

							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}

						}

						public void onLogOut(String responsestring) {
						}

					}, instance);

			if (FunctionHelper.isNetworkOnline(context)) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[0]);
				} else {
					asyncService.execute(new String[0]);
				}
			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Status 1 loads the docGroups array, 0 toasts the error field, and any other code goes to
	 * FunctionHelper.appUniqueTask with the msg field. The local list is replaced first, so an
	 * empty or failed reply leaves it empty while GlobalData.docGroups keeps its old contents.
	 */
	private void JSONParser(JSONObject js) {

		docGroups = new ArrayList<DocGroupsBean>();

		if (!js.isNull("status")) {

			try {

				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {

					JSONArray jsonArray = new JSONArray();
					Gson gc = new Gson();

					try {

						if (!js.isNull("docGroups")) {
							jsonArray = js.getJSONArray("docGroups");

							for (int i = 0; i < jsonArray.length(); i++) {
								DocGroupsBean matrix = new DocGroupsBean();
								matrix = gc.fromJson(
										jsonArray.get(i).toString(),
										DocGroupsBean.class);
								docGroups.add(matrix);
							}

							if (docGroups.size() > 0) {

								// Only a non-empty result becomes the global cache, so an empty
								// reply is requested again on the next visit.
								GlobalData.docGroups = docGroups;
								supportingDocAdapter = new SupportingDocAdapter(
										context, 0, docGroups);
								listVSupporingDoc.setAdapter(supportingDocAdapter);

							} else {
								FunctionHelper.showToast(getResources()
										.getString(R.string.noData), instance);
							}

						} else {
							FunctionHelper.showToast(getResources().getString(
									R.string.noData), instance);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (Integer.parseInt(status) == 0) {

					String msg = "";
					if (!js.isNull("error")) {
						msg = js.getString("error");
					}
					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			FunctionHelper.showToast(
					getResources().getString(R.string.errorMsg), instance);
		}
	}

	/**
	 * isSelected becomes true if any group is flagged. checkForAll is overwritten on every pass,
	 * so it ends equal to the last group's flag. Flags true, false, true give true and true; flags
	 * true, true, false give true and false. An empty list leaves both false.
	 */
	private void checkForSlection() {
		isSelected = false;
		checkForAll = false;

		for (int i = 0; i < GlobalData.docGroups.size(); i++) {

			if (GlobalData.docGroups.get(i).getIsSelected()) {
				isSelected = true;
			}

			if (GlobalData.docGroups.get(i).getIsSelected()) {
				checkForAll = true;
			} else {
				checkForAll = false;
			}

		}
	}

	class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				FunctionHelper functionHelper = new FunctionHelper(instance);
				functionHelper.serviceCaller();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A fragment's getResources() throws once the fragment is detached, and the background
			// call can outlast it. The header is therefore loaded only while the fragment is still
			// added.
			if (isAdded())
				FunctionHelper.loadEmbassyHeaderView(instance,
						getResources().getString(R.string.supportingDocument),
						GlobalData.embassyDetails);
		}
	}
}
