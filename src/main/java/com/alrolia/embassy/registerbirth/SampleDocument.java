/*
 * Shows the description and icon of one selected document. The two-argument constructor takes the
 * document id from SelectDocument.selectedDoc. init starts a background header-refresh task and at
 * once sends a getDocDescription request through AsyncServiceNew behind a modal progress dialog.
 * The reply goes to JSONParser, which branches on "status". With status 1 and a "docGroups"
 * object, the result is stored in the static sampleDoc, and setHeaderForSampleDoc fills the
 * activity's header views and this fragment's description text.
 */
package com.alrolia.embassy.registerbirth;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.VisaDocument;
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

public class SampleDocument extends Fragment{
	/**
	 * Set by the two-argument constructor. The dialog, the connectivity check, the toasts and the
	 * image loader all use it.
	 */
	public static Context context;
	private View rootView;
	private String session_id = "", arg;
	private SweetAlertDialog pDialog;
	private List<NameValuePair> pairs;
	/**
	 * Static, so it keeps the last parsed document between instances. Each JSONParser call resets
	 * it to an empty VisaDocument before filling it.
	 */
	public static VisaDocument sampleDoc = new VisaDocument();
	private EmbassyMainView instance;
	private TextView tVSampleDocDesc;
	/**
	 * Stays "" when the no-argument constructor is used, and is sent as is in the request.
	 */
	private String documentId = "";
	public SampleDocument() {
		
	}
	
	public SampleDocument(EmbassyMainView instance, Context context) {
		this.instance = instance;
		SampleDocument.context = context;
		// Read once at construction, so a later change of selection does not affect this fragment.
		// selectedDoc must already be set.
		documentId = SelectDocument.selectedDoc.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sampledocument_frag, container, false);
		init();
		return rootView;
	}
	
	/**
	 * Initialization of components
	 */
	private void init() {
		tVSampleDocDesc = (TextView)rootView.findViewById(R.id.tVSampleDocDesc);
		// From Honeycomb on, plain execute runs tasks one after another. The thread pool lets the
		// header task run alongside the description request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AskTaskGetEMbDetails().execute();
		}
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Rebuilds the two request parameters on each call. session_id stays "" when the login has no
	 * session.
	 */
	public void getData() {
		arg = getResources().getString(R.string.getDocDescription);
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("documentId", documentId));
	}

	/**
	 * Separate try blocks keep a failure while showing the dialog from stopping the request.
	 */
	void serviceCaller() throws Exception {
		try{
		// 5 = progress dialog type
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		 try {
		getData();
		AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs,
				new ServicesListenerNew() {
					@Override
					public void onGetResult(String result) {
						String responsestring = result;
						// Cancelled before parsing, so the dialog closes even when the reply is
						// not a JSON object. A top-level array or string reply is ignored with no
						// message.
						pDialog.cancel();
						try {
							Object json = new JSONTokener(responsestring).nextValue();
							if (json instanceof JSONObject){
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
		// Without a connection no request is sent: the toast appears and the dialog closes.
		if ((FunctionHelper.isNetworkOnline(context))) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				asyncService.execute();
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
	 * Branches on "status". 1 reads "docGroups". 0 shows "error" as a toast. Any other value, with
	 * "msg", goes to FunctionHelper.appUniqueTask. A missing status shows the generic error
	 * string.
	 */
	private void JSONParser(JSONObject js) {
		sampleDoc = new VisaDocument();
		if (!js.isNull("status")) {
			try {
				String status = js.getString("status");
				if (Integer.parseInt(status) == 1) {
					JSONObject jsnObj = new JSONObject();
					Gson gc = new Gson();
					try {
						// With status 1 but a missing or null "docGroups", sampleDoc stays empty
						// and a no-data toast is shown.
						if(!js.isNull("docGroups")){
							sampleDoc = gc.fromJson(js.getJSONObject("docGroups").toString(),VisaDocument.class);
							setHeaderForSampleDoc();
						}
						else
							FunctionHelper.showToast(getResources().getString(R.string.noData),instance);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (Integer.parseInt(status) == 0) {
					String msg = "";
					if (!js.isNull("error"))
						msg = js.getString("error");
					FunctionHelper.showToast(msg, instance);
				} else {
					String msg = "";
					if (!js.isNull("msg"))
						msg = js.getString("msg");
					FunctionHelper.appUniqueTask(instance,
							Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg),
					instance);
	}

	/**
	 * The header views are looked up in the activity, not in rootView, so they must be on screen
	 * when this runs. A null code or description text leaves that header text as it was. A null
	 * description gets a fixed fallback sentence instead.
	 */
	void setHeaderForSampleDoc() {
		TextView tVHeaderTwoMatrixDesc = (TextView) instance
				.findViewById(R.id.tVHeaderTwoMatrixDesc);
		TextView tVHeaderTwoMatrixCode = (TextView) instance
				.findViewById(R.id.tVHeaderTwoMatrixCode);
		TextView tVHeaderTwoHeading = (TextView) instance
				.findViewById(R.id.tVHeaderTwoHeading);
		ImageView imgVHeaderTwoDocImg = (ImageView) instance
				.findViewById(R.id.imgVHeaderTwoDocImg);
		tVHeaderTwoHeading.setText("Sample Document");
		if(sampleDoc.getMatrixDesc()!=null)
		tVHeaderTwoMatrixDesc.setText(sampleDoc.getMatrixDesc());
		if(sampleDoc.getMatrixCode()!=null)
		tVHeaderTwoMatrixCode.setText(sampleDoc.getMatrixCode());
		// fromHtml turns the HTML tags in the description into styled text for the TextView.
		if(sampleDoc.getDescription()!=null)
		tVSampleDocDesc.setText(Html.fromHtml(sampleDoc.getDescription()));
		else
			tVSampleDocDesc.setText("Sorry ,No Description found.");
		
		try {
			// With an icon the loader fetches it into the header image, using a progress bar made
			// here rather than taken from the layout. Without one, the nologo drawable is shown.
			if (sampleDoc.getIcon() != null) {
				ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
				ProgressBar bar = new ProgressBar(context);
				mLoaderFull.intializeProgressBar(bar);
				mLoaderFull.DisplayImage(sampleDoc.getIcon(),imgVHeaderTwoDocImg);
			} else {
				imgVHeaderTwoDocImg.setImageDrawable(getResources().getDrawable(
						R.drawable.nologo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Refreshes the embassy header. FunctionHelper.serviceCaller runs off the UI thread, and the
	 * header is then filled on the UI thread with the sample-document title. Resources come from
	 * the activity rather than the fragment.
	 */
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
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
			FunctionHelper.loadEmbassyHeaderView(instance,instance.getResources().getString(R.string.sampleDocument),GlobalData.embassyDetails);
			
		}
	}

}
