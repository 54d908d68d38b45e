/*
 * Shows, in a grid, the documents of the document group last tapped in SupportingDoc, whose ID it
 * copies from SupportingDoc.groupsBean when it is built. On view creation it starts a background
 * task that refreshes the embassy header. It then fills the grid from the per-group cache in
 * GlobalData.selectedDocMap or, when the group is not cached yet, by posting the session and group
 * IDs to the service named by R.string.getDocForDocGroup. A successful reply is parsed into
 * VisaDocument objects, cached under the group ID and handed to SelectDocumentAdapter, so later
 * visits to that group skip the network.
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
import android.widget.GridView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.SelectDocumentAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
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

public class SelectDocument extends Fragment {

	private View rootView;

	private String session_id = "";
	/**
	 * Used as the cache key in GlobalData.selectedDocMap and sent as the group_id parameter. Only
	 * the two-argument constructor sets it, so it stays empty when the no-argument one is used.
	 */
	private String group_id = "";

	private String arg;
	private List<NameValuePair> pairs;
	private SweetAlertDialog pDialog;

	public static Context context;

	private SelectDocumentAdapter selectDocumentAdapter;

	private ArrayList<VisaDocument> documents = new ArrayList<VisaDocument>();

	private GridView gridVSelectDoc;
	private TextView tVselectDocDetail;

	public static VisaDocument selectedDoc = new VisaDocument();

	public SelectDocument() {

	}

	/**
	 * Static host activity, overwritten by every two-argument construction. The header task and
	 * the reply toasts use it rather than the fragment itself.
	 */
	public static EmbassyMainView instance;

	public SelectDocument(EmbassyMainView instance, Context context) {
		SelectDocument.instance = instance;
		SelectDocument.context = context;
		group_id = SupportingDoc.groupsBean.getID();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.selectdocument_frag, container,
				false);

		init();

		return rootView;
	}

	private void init() {

		gridVSelectDoc = (GridView) rootView.findViewById(R.id.gridVSelectDoc);
		tVselectDocDetail = (TextView) rootView
				.findViewById(R.id.tVselectDocDetail);

		// From API 11, plain execute() runs AsyncTasks one at a time. The thread pool executor
		// lets this header refresh run alongside the document request started below.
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

		if (SupportingDoc.groupsBean.getName() != null) {
			tVselectDocDetail.setText(SupportingDoc.groupsBean.getName());
		}

		try {

			
			// A cached entry means the list was fetched before. Reusing that same list object
			// keeps any isSeleacted flags set on it, which SupportingDoc reads to mark the group
			// selected.
			if (GlobalData.selectedDocMap.containsKey(group_id)) {

				documents = GlobalData.selectedDocMap.get(group_id);
				
				selectDocumentAdapter = new SelectDocumentAdapter(
						context, 0, documents,group_id);

				gridVSelectDoc.setAdapter(selectDocumentAdapter);

			} else {
				serviceCaller();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds what serviceCaller hands to AsyncServiceNew: the endpoint name from a string
	 * resource, plus session_id (left empty if login data has none) and group_id. It must run
	 * before that constructor, which receives arg and pairs.
	 */
	public void getData() {

		arg = getResources().getString(R.string.getDocForDocGroup);

		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();

		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("group_id", group_id));

	}

	/**
	 * Shows a non-cancelable progress dialog, then runs the request. The dialog is closed by the
	 * reply listener, or right away when FunctionHelper reports no network.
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

							// A reply that is not a JSON object is ignored once the dialog is
							// closed. A non-numeric status makes Integer.parseInt throw an
							// exception that JSONParser does not catch, so it ends up here.
							try {
								Object json = new JSONTokener(responsestring)
										.nextValue();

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
	 * Dispatches on the numeric status field. Status 1 fills the grid from the docGroups array; 0
	 * shows the error field as a toast; any other value, for example 5, goes to
	 * FunctionHelper.appUniqueTask together with the msg field. A missing or null status shows the
	 * generic error message.
	 */
	private void JSONParser(JSONObject js) {

		documents = new ArrayList<VisaDocument>();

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
								VisaDocument matrix = new VisaDocument();
								matrix = gc.fromJson(
										jsonArray.get(i).toString(),
										VisaDocument.class);
								// Every freshly fetched document starts unselected, whatever the
								// server sent.
								matrix.setIsSeleacted(false);
								documents.add(matrix);
							}

							// Only a non-empty result is cached, so an empty group is requested
							// again on its next visit.
							if (documents.size() > 0) {

								GlobalData.selectedDocMap.put(group_id, documents);

								selectDocumentAdapter = new SelectDocumentAdapter(
										context, 0, documents,group_id);

								gridVSelectDoc.setAdapter(selectDocumentAdapter);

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
			// Takes the string from the activity's resources, not the fragment's, so this call
			// does not depend on the fragment still being attached.
			FunctionHelper.loadEmbassyHeaderView(instance, instance
					.getResources().getString(R.string.selectDocument),
					GlobalData.embassyDetails);
		}
	}

}
