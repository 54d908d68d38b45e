/*
 * Fetches visa packages for the logged-in customer and shows the document of the current package
 * in a WebView through the Google Docs viewer. Control runs from onViewCreated to init, which
 * configures the WebView and calls serviceCaller; that starts an AsyncServiceNew request whose
 * listener parses the response in JSONParser and then calls loadDoc(0). JSONParser fills pkgData
 * and a parallel selectedMembersData list, and the position field indexes both. onSwipe moves
 * position within those bounds, reloads the document and passes the member image to the host's
 * interface.
 */
package com.alrolia.mainmenu;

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

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PackagesData;
import com.alrolia.model.ShowPackagesData;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisaApplicationPkg extends Fragment {

	private WebView webVFormDoc;
	/**
	 * Replaced wholesale by the Gson result in JSONParser.
	 */
	private ShowPackagesData packagesData=new ShowPackagesData();
	private ArrayList<PackagesData> pkgData=new ArrayList<PackagesData>();
	/**
	 * Built in JSONParser with one entry per package at the same index, holding its name and
	 * image.
	 */
	private ArrayList<VisaSelectedMembersInfo> selectedMembersData=new ArrayList<VisaSelectedMembersInfo>();
	private Context context;
	private MainMenuView instance;
	private SweetAlertDialog pDialog;
	/**
	 * Empty constructor for re-creation; instance, context and pDialog stay unset on this path.
	 */
	public VisaApplicationPkg(){}

	/**
	 * context is used later for the network check and toasts.
	 */
	public VisaApplicationPkg(MainMenuView instance, Context context)
	{
		this.instance=instance;
		this.context=context;
		try
		{
		// 5 = progress dialog type
		pDialog = new SweetAlertDialog(instance,
				SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(
				Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please wait ....");
		pDialog.setCancelable(false);
		pDialog.show();
		}
		      		catch(Exception e) {e.printStackTrace();}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.visaapplicationpkg_frag, container, false);
		return rootView;
	}

	private void init(View rootView)
	{
		webVFormDoc=(WebView) rootView.findViewById(R.id.webVFormDoc);  
		// JavaScript, overview fit, wide viewport and zoom are set before the request so the first
		// document loads with them.
		webVFormDoc.getSettings().setJavaScriptEnabled(true);
		webVFormDoc.getSettings().setLoadWithOverviewMode(true);
		webVFormDoc.getSettings().setUseWideViewPort(true);
		webVFormDoc.getSettings().setBuiltInZoomControls(true);
		webVFormDoc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVFormDoc.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		try
		{
			serviceCaller();		
		}
		catch (Exception e) {
			e.printStackTrace();
		}	

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	/**
	 * Requires GlobalData.loginData to be non-null; session_id falls back to an empty string when
	 * the login data has none. getApplicaintData runs first and rebuilds applicants from the
	 * current members.
	 */
	public ArrayList<NameValuePair> getData()
	{
		getApplicaintData();
		String session_id="";
		if(GlobalData.loginData.getSession_id()!=null)
		{
			session_id=GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair>pairs=new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id",session_id));
		pairs.add(new BasicNameValuePair("custId",GlobalData.loginData.getCustomerID()));
		pairs.add(new BasicNameValuePair("appId",GlobalData.appId));
		return pairs;
	}		

	void serviceCaller() throws Exception
	{
		try
		{
			// The endpoint comes from the showPackages string resource, and getData is evaluated
			// once here when the request is built; onLogOut does nothing.
			AsyncServiceNew asyncService=new AsyncServiceNew("",this,getResources().getString(R.string.showPackages),getData(),new ServicesListenerNew() {
				
				@Override
				public void onLogOut(String responsestring) {
					
				}

				@Override
				public void onGetResult(String responsestring) {
					try {
						// Only a top-level JSON object is parsed; any other response only closes
						// the dialog here.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject)
						{
							JSONObject js=null;
							js=new JSONObject(responsestring);
							JSONParser(js);
							pDialog.cancel();
						}
						else
						{
							pDialog.cancel();
						}
					} catch (Exception e) 
					{
						e.printStackTrace();
						pDialog.cancel();
					}
				}
			}, instance);

			if(FunctionHelper.isNetworkOnline(context))
			{
				// From API 11 the default execute() uses a serial executor, so the thread pool
				// lets this request run alongside other tasks.
				if (Build.VERSION.SDK_INT >= 11) 
				{
					asyncService
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			}
			else
			{
				// Offline, a toast is shown, the dialog closes and no request is made.
				FunctionHelper.showToast("No internet Connection!", context);
				pDialog.cancel();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gson maps the whole object onto ShowPackagesData. With status "1" and two packages,
	 * selectedMembersData gets two entries and the first package loads; if getPkgData is null, the
	 * previous pkgData is kept.
	 */
	private void JSONParser(JSONObject js) {
		packagesData = new ShowPackagesData();
		Gson gc = new Gson();
		packagesData = gc.fromJson(js.toString(),ShowPackagesData.class);
		if (packagesData.getStatus()!=null) {
			// status 1 = success
			if (Integer.parseInt(packagesData.getStatus())== 1) {
				if(packagesData.getPkgData()!=null){
					pkgData=packagesData.getPkgData();
				}
				selectedMembersData.clear();
				for(int i=0;i<pkgData.size();i++)
				{
					VisaSelectedMembersInfo visaselectedmembersinfo=new VisaSelectedMembersInfo();

					if(pkgData.get(i).getName()!=null)
					{
						visaselectedmembersinfo.setuName(pkgData.get(i).getName());
					}
					if(pkgData.get(i).getImage()!=null)
					{
						visaselectedmembersinfo.setUImage(pkgData.get(i).getImage());
					}
					selectedMembersData.add(visaselectedmembersinfo);
				}

				try {
					// Blocks the calling thread for one second before the first document is
					// loaded.
					Thread.sleep(1000);
					loadDoc(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String msg="";
				// msg stays empty when the key is absent or JSON null; the numeric status and msg
				// go to FunctionHelper.appUniqueTask.
				if(!js.isNull("msg"))
				{
					try {
						msg = js.getString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(packagesData.getStatus()), msg);
			}
		} else {
			// A response without status only shows the no-data toast; the caller still cancels the
			// dialog.
			FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
		}

	}
	//************************************************************************************************************************************************************//
	private JSONArray applicants;
	/**
	 * Index of the package on screen, shared by onSwipe and loadDoc.
	 */
	int position=0;

	/**
	 * Produces one object per member, with custId and visaType at the member's index; a failed put
	 * is logged and that index skipped.
	 */
	void getApplicaintData()
	{
		applicants=new JSONArray();
		for (int i = 0; i < selectedMembersData.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("custId", selectedMembersData.get(i).getId());
				jsonObject.put("visaType",
						selectedMembersData.get(i).getVisaType());
				applicants.put(i, jsonObject);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	// action 1 = swipe right (next), 2 = swipe left (previous)
	void onSwipe(int action,final MainMenuView.mUserImageInterface mUserImageInterface)
	{
		// Action 1 advances and clamps to the last index, so with three members position 2 stays
		// 2. Action 2 steps back with a floor of 0. Any other action leaves position alone and
		// skips loadDoc.
		switch (action) {
		case 1:
			position++;
			if (position >= selectedMembersData.size())
			{
				position=selectedMembersData.size()-1;
			}
			// Only the member at position is flagged as selected; flags set on earlier swipes are
			// not cleared.
			for(int i=0;i<selectedMembersData.size();i++)
			{
				if(i==position)
				{
					selectedMembersData.get(position).setIsFormSelected(true);
				}
			}
			loadDoc(position);
			break;
		case 2:
			position--;
			if (position <= 0)
			{
				position=0;
			}
			for(int i=0;i<selectedMembersData.size();i++)
			{
				if(i==position)
				{
					selectedMembersData.get(position).setIsFormSelected(true);
				}
			}
			loadDoc(position);
			break;
		default:
			break;
		}
		try
		{
			// With a single member the image is not updated; otherwise the update is posted to the
			// UI thread, reading position when it runs.
			if(selectedMembersData.size()>1)
			{
				instance.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mUserImageInterface.setUserImage(selectedMembersData.get(position).getUImage());
					}
				});
				
			}
		}
		catch(Exception e){e.printStackTrace();}
	}

	//************************************************************************************************************************************************************//

	private void loadDoc(int position) {

		// The client keeps every followed link inside this WebView instead of handing it to
		// another app.
		webVFormDoc.getSettings().setJavaScriptEnabled(true);
		webVFormDoc.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});

		try{
			// This reads the parameter, which shadows the field; Uri.encode leaves ':' and '/' as
			// they are and escapes other reserved characters so the package URL fits into one
			// query parameter. An index outside pkgData falls to the catch, which only cancels the
			// dialog.
			if (pkgData.get(position).getPackage() != null) {
				// The package URL is encoded and embedded in the Google Docs viewer.
				webVFormDoc.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode(pkgData.get(position).getPackage(), ":/"));
			} else {
				FunctionHelper.showToast("Preview not available", context);
			}

			pDialog.cancel();
		}catch(Exception e){
			pDialog.cancel();
		}
	}
//******************************************************************************************************************************//	
}
