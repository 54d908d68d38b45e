/*
 * Shows an insurer's landing page, fetched as HTML from a web service into a WebView, with buttons
 * that open the terms screen or start the insurance flow through TravelInsuranceMain.displayView.
 * init triggers serviceCallerLandingPage; after its reply is handled,
 * serviceCallerTermsAndConditionPage fetches the terms text into mTermsAndConditionString, which
 * the terms button passes on. Both requests carry the session, the screen width and company_id,
 * which is taken from TravelInsuranceMenuFrag.insuranceCompany at construction.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.content.res.Resources;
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

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.TermsAndConditionModel;
import com.alrolia.model.TravelInsrLandingPageData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InsurerLandingPage extends Fragment
{
	private WebView webVInsurerLanding;
	private TravelInsuranceMain instance;
	private Context context;
	/**
	 * Set only by the two-argument constructor; with the no-argument constructor it stays empty
	 * and both requests send an empty company id.
	 */
	private String company_id = "";
	private SweetAlertDialog pDialog;
	/**
	 * Stays null until the terms request answers, so a tap on the terms button before then passes
	 * null to displayView.
	 */
	protected String mTermsAndConditionString;
	public InsurerLandingPage(){}
	public InsurerLandingPage(TravelInsuranceMain instance, Context context){
		this.instance = instance;
		this.context = context;
		// Reads the static selection, so insuranceCompany must be set before this fragment is
		// built.
		company_id = TravelInsuranceMenuFrag.insuranceCompany.getID();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.insurerlandingpage_frag, container, false);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}
	private void init(View rootView)
	{
		webVInsurerLanding = (WebView) rootView.findViewById(R.id.webVInsurerLanding);
		Button btnInsurerTermsAndCondition = (Button) rootView.findViewById(R.id.btnInsurerTermsAndCondition);
		btnInsurerTermsAndCondition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Screen 20 receives the terms text fetched earlier; screen 19 below starts the
				// flow without extra data.
				instance.displayView(20, mTermsAndConditionString);
			}
		});
		Button btnInsurerStart = (Button) rootView.findViewById(R.id.btnInsurerStart);
		// Single-column layout makes the landing HTML wrap to the view width.
		webVInsurerLanding.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVInsurerLanding.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		try {
			serviceCallerLandingPage();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		btnInsurerStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				instance.displayView(19, null);				
			}
		});
	}
	private void serviceCallerLandingPage()
	{
		try 
		{
			// The dialog is shown before the request and stays up until the reply handler or the
			// offline branch cancels it.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait....");
			pDialog.setCancelable(false);
			pDialog.show();
			AsyncServiceNew asyncService = new AsyncServiceNew("", InsurerLandingPage.this,
					getResources().getString(R.string.getInsurerLandingPage),
					getData(), new ServicesListenerNew() {
						@Override
						public void onGetResult(String result)
						{
							String responsestring = result;
							pDialog.cancel();
							try 
							{
								// The terms request goes out after the landing reply is handled
								// and a one-second pause, so the two calls run one after another;
								// it is skipped only if reading the reply throws.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject)
								{
									final JSONObject js = new JSONObject(responsestring);
									JSONParser(js);
									pDialog.cancel();
								}
								try {
									Thread.sleep(1000);
									serviceCallerTermsAndConditionPage();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}
						@Override
						public void onLogOut(String result)
						{

						}
					}, instance);
			if(FunctionHelper.isNetworkOnline(context))
			{
				if (Build.VERSION.SDK_INT >= 11)
				{
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else
				{
					asyncService.execute(new String[0]);
				}
			}
			else
			{
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}
			} catch (Exception e) {
				e.printStackTrace();
				}
	}
	private void serviceCallerTermsAndConditionPage()
			throws Resources.NotFoundException, Exception {
		// Unlike the landing call, no dialog is shown here, and an offline device only gets a
		// toast.
		AsyncServiceNew asyncService = new AsyncServiceNew("", InsurerLandingPage.this,
				getResources().getString(R.string.getAlroliaTravelInsrTermscondition),
				getDataTermsAndCondition(), new ServicesListenerNew() {
					@Override
					public void onGetResult(String result)
					{
						// Gson maps the reply onto TermsAndConditionModel; status 1 stores the
						// terms text, 0 stores the error text so the terms screen shows that
						// instead, and 2 hands the error to appUniqueTask.
						Gson gson = new Gson();
						TermsAndConditionModel model = gson.fromJson(result, TermsAndConditionModel.class);
						try {
							if(model.getStatus() == 1)
							{
								mTermsAndConditionString = model.getTitermsCondition();
							}
							else if (model.getStatus() == 0)
							{
								mTermsAndConditionString = model.getError();
							}
							else if(model.getStatus()== 2)
							{
								FunctionHelper.appUniqueTask(instance, 2, model.getError());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onLogOut(String result)
					{

					}
				}, instance);
		if(FunctionHelper.isNetworkOnline(context))
		{
			if (Build.VERSION.SDK_INT >= 11)
			{
				asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else
			{
				asyncService.execute(new String[0]);
			}
		}
		else
		{
			FunctionHelper.showToast("No internet Connection!", context);
		}
	}
	/**
	 * Fields for the terms request: type and portaltype are fixed at "1", and organizationid
	 * carries the same company_id as the landing request.
	 */
	private List<NameValuePair> getDataTermsAndCondition() {
		String session_id = "";
		if(GlobalData.loginData.getSession_id()!=null)
		{
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session_id", session_id));
		params.add(new BasicNameValuePair("type", "1"));
		params.add(new BasicNameValuePair("width", GlobalData.width));
		params.add(new BasicNameValuePair("portaltype", "1"));
		params.add(new BasicNameValuePair("organizationid", company_id));
		return params;
	}
	/**
	 * platform_id comes from a string resource; an absent session id is sent as an empty string.
	 */
	public ArrayList<NameValuePair> getData(){
		String session_id = "";
		if(GlobalData.loginData.getSession_id()!=null)
		{
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session_id", session_id));
		params.add(new BasicNameValuePair("platform_id", context.getString(R.string.platform_id)));
		params.add(new BasicNameValuePair("width", GlobalData.width));
		params.add(new BasicNameValuePair("company_id", company_id));
		return params;
	}
	/**
	 * Gson maps the whole reply onto TravelInsrLandingPageData; status 1 renders the page, any
	 * other number goes with msg to appUniqueTask, and a null status shows the generic error
	 * toast. A non-numeric status throws NumberFormatException, which is only logged.
	 */
	private void JSONParser(JSONObject js)
	{
		Gson gc = new Gson();
		TravelInsrLandingPageData insrLandingPage = new TravelInsrLandingPageData();
		insrLandingPage = gc.fromJson(js.toString(), TravelInsrLandingPageData.class);
		try{
			if((insrLandingPage.getStatus()!= null))
			{
				if(Integer.parseInt(insrLandingPage.getStatus())== 1)
				{
					setdetail(insrLandingPage);
				}
				else
				{
					String msg = "";
					if(!js.isNull("msg"))
					{
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(insrLandingPage.getStatus()),msg);
				}
			}
			else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Removes every "font-size:" token from the HTML so the page's font-size declarations are no
	 * longer recognised, then loads it as UTF-8 HTML with no base URL; if that fails the
	 * unmodified text is loaded instead. A null landing text leaves the WebView empty.
	 */
	void setdetail(TravelInsrLandingPageData insrLandingPage){
		if(insrLandingPage.getLandingText() != null)
		{
			try{
			String content = insrLandingPage.getLandingText();
			content = content.replaceAll("font-size:", "");
			webVInsurerLanding.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			} catch(Exception e)
			{
				e.printStackTrace();
				webVInsurerLanding.loadDataWithBaseURL(null, insrLandingPage.getLandingText(), "text/html", "UTF-8", null);
			}
		}
	}
}
