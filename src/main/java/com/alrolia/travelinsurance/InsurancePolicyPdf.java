/*
 * Shows a preview of a policy document with a checkbox to mark it as the default document. The
 * preview has a header with the insurer's name, address, phones and logo next to the user's
 * picture, and the document itself in a WebView. init wires the views, setDetails fills the header
 * and calls loadDoc, and the Done button runs serviceCaller, which posts the document id and
 * checkbox state and hands the JSON reply to JSONParser. One progress dialog, pDialog, is shared:
 * the constructor and serviceCaller show it, and init, onPageFinished and the reply handler close
 * it. Inputs come from static state in InsurancePolicy (documentPath, docId, documentDefault) and
 * GlobalData.
 */
package com.alrolia.travelinsurance;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InsurancePolicyPdf extends Fragment
{
	private WebView webVPolicyPreviewDoc;
	private TravelInsuranceMain instance;
	private Context context;
	ImageView imgPolicyPrevCompanyLogo,imgVPolicyPrevCompanyLogo;
	TextView tvPolicyPrevCompanyName,tvPolicyPrevCompanyAdd,tVPolicyPrevCompanyTelephone,tvPolicyPrevCompanyOtherphone;
	private SweetAlertDialog pDialog;
	private CheckBox chkBdefaultDoc;
	/**
	 * Sent as the isDefault request field; holds "1" or "0", set from documentDefault in init and
	 * afterwards by the checkbox listener.
	 */
	private String isDefault = "0";
	/**
	 * Numeric form of InsurancePolicy.documentDefault; stays 0 when that value is null.
	 */
	private int check = 0;
	/**
	 * The two-argument constructor sets instance, context and pDialog, which init, setDetails and
	 * serviceCaller read; onViewCreated sets them from the activity when the system recreates it.
	 */
	public InsurancePolicyPdf(){}
	public InsurancePolicyPdf(TravelInsuranceMain instance, Context context)
	{
		this.instance = instance;
		this.context = context;
		// Shown at construction so the loading indicator covers the time until init dismisses it
		// or the page finishes loading.
		pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		// Errors from styling or showing the dialog are only logged, so construction still
		// completes.
		try{
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading Please Wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.insurancepolicypdf_frag, container, false);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// instance is null only after the no-argument constructor, so the activity fills in the
		// fields the other constructor would have set; the activity must be a TravelInsuranceMain
		// or the cast throws.
		if(instance == null)
		{
			instance = (TravelInsuranceMain) getActivity();
			context = getActivity();
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		}
		init(view);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void init(View rootView)
	{
		imgPolicyPrevCompanyLogo = (ImageView)rootView.findViewById(R.id.imgPolicyPrevCompanyLogo);
		tvPolicyPrevCompanyName  = (TextView) rootView.findViewById(R.id.tvPolicyPrevCompanyName);
		tvPolicyPrevCompanyAdd   = (TextView) rootView.findViewById(R.id.tvPolicyPrevCompanyAdd);
		tVPolicyPrevCompanyTelephone  = (TextView) rootView.findViewById(R.id.tVPolicyPrevCompanyTelephone);
		tvPolicyPrevCompanyOtherphone	 = (TextView) rootView.findViewById(R.id.tvPolicyPrevCompanyOtherphone);
		imgVPolicyPrevCompanyLogo = (ImageView)rootView.findViewById(R.id.imgVPolicyPrevCompanyLogo);
		webVPolicyPreviewDoc = (WebView) rootView.findViewById(R.id.webVPolicyPreviewDoc);
		Button btnDone = (Button) rootView.findViewById(R.id.btnDone);
		
		chkBdefaultDoc = (CheckBox) rootView.findViewById(R.id.chkBdefaultDoc);
		
		// JavaScript and wide-viewport overview mode let the embedded viewer page lay the document
		// out to the screen width, with pinch zoom available.
		webVPolicyPreviewDoc.getSettings().setJavaScriptEnabled(true);
		webVPolicyPreviewDoc.getSettings().setLoadWithOverviewMode(true);
		webVPolicyPreviewDoc.getSettings().setUseWideViewPort(true);
		webVPolicyPreviewDoc.getSettings().setBuiltInZoomControls(true);
	    webVPolicyPreviewDoc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    webVPolicyPreviewDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	    
	    // The fragment must be created with arguments holding a serializable CompanyDetails under
	    // "company_detail_header"; without arguments getArguments returns null and this line
	    // throws.
	    InsrMenuListBean.CompanyDetails headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
	    setDetails(headerCompanyDetail);
	    
	    // The dialog may already be closed by the time the page finishes, so onPageFinished checks
	    // isShowing before dismissing.
	    if(pDialog.isShowing())
		{
			pDialog.dismiss();
		}
	    btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				serviceCaller();
			}
		});
	    // documentDefault is parsed as an integer, so a non-numeric value throws
	    // NumberFormatException out of init.
	    if(InsurancePolicy.documentDefault != null)
	    {
	    	check = Integer.parseInt(InsurancePolicy.documentDefault);
	    }
	    // An already-default document keeps the box ticked and disabled, so the request sends
	    // isDefault "1"; otherwise the listener below tracks the user's choice.
	    if(check == 1)
	    {
	    	chkBdefaultDoc.setChecked(true);
	    	chkBdefaultDoc.setEnabled(false);
	    	isDefault = "1";
	    }
	    chkBdefaultDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					isDefault = "1";
				}
				else
				{
					isDefault = "0";
				}
			}
		});
	}
	@SuppressWarnings("deprecation")
	private void setDetails(InsrMenuListBean.CompanyDetails matrixComDetail)
	{
		// Address lines are built from whichever parts are non-null, trimming before each append.
		// For example building null, street "Main St", postcode "123", city null gives " Main St",
		// then " Main St\nP.O. Box 123" after trim, and the final trim yields "Main St\nP.O. Box
		// 123".
		String address = "";
		if(matrixComDetail.getInsurername() !=null)
		{
			tvPolicyPrevCompanyName.setText(matrixComDetail.getInsurername());
		}
		if(matrixComDetail.getBuilding() != null)
		{
			address =matrixComDetail.getBuilding();
		}
		if(matrixComDetail.getStreet()!=null)
		{
			address = address.trim() + " "+matrixComDetail.getStreet();
		}
		if(matrixComDetail.getPostcode()!=null)
		{
			address = address.trim() + "\nP.O. Box "+matrixComDetail.getPostcode();
		}
		if(matrixComDetail.getCity()!=null)
		{
			address = address.trim() + "\n"+ matrixComDetail.getCity();
		}
		tvPolicyPrevCompanyAdd.setText(address.trim());
		
		// A missing phone number hides its view instead of leaving an empty line.
		if(matrixComDetail.getTelephone() != null)
		{
			tVPolicyPrevCompanyTelephone.setText(matrixComDetail.getTelephone());
		}
		else
		{
			tVPolicyPrevCompanyTelephone.setVisibility(View.GONE);
		}
		if(matrixComDetail.getOtherphone() != null)
		{
			tvPolicyPrevCompanyOtherphone.setText(matrixComDetail.getOtherphone());
		}
		else
		{
			tvPolicyPrevCompanyOtherphone.setVisibility(View.GONE);
		}
		// The insurer logo is the drawable cached in PolicyMatrix; when it is null the image view
		// keeps its layout default.
		if(PolicyMatrix.companyLogo != null)
		{
			imgVPolicyPrevCompanyLogo.setImageDrawable(PolicyMatrix.companyLogo);
		}
		// The user's picture uses the cached GlobalData drawable when present; otherwise
		// ImageLoaderFull downloads the login thumbnail into the view.
		if(GlobalData.UserImg != null)
		{
			imgPolicyPrevCompanyLogo.setImageDrawable(GlobalData.UserImg);
		}
		else
		{
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgPolicyPrevCompanyLogo);
		}
		loadDoc();
	}
	private void loadDoc()
	{
		// Links followed inside the page load in this WebView rather than an external browser, and
		// onPageFinished hides the loading dialog if it is still up.
		webVPolicyPreviewDoc.setWebViewClient(new WebViewClient() {
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	view.loadUrl(url);
		    	return true;
		    }
		    public void onPageFinished(WebView view, String url) 
		    {
			    if(pDialog.isShowing())
				{
					pDialog.dismiss();
				}
			}
		});
		// With no document path nothing is loaded and the WebView stays blank; otherwise the path
		// is URL-encoded and passed as a query parameter to the Google Docs embedded viewer, which
		// renders the file remotely.
		if(InsurancePolicy.documentPath != null)
		{
			webVPolicyPreviewDoc.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode(InsurancePolicy.documentPath));
		}
	}
	private void serviceCaller()
	{
		try 
		{
			// A fresh dialog replaces the field, so the reply handler below cancels this one.
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			try{
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please Wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			AsyncServiceNew asyncService = new AsyncServiceNew("", InsurancePolicyPdf.this,
					getResources().getString(R.string.updatePolicyDocStatus),
					getData(), new ServicesListenerNew() {
						@Override
						public void onGetResult(String result)
						{
							String responsestring = result;
							// Cancelling before parsing closes the dialog even when the reply is
							// not a JSON object; the later cancel calls only repeat it.
							pDialog.cancel();
							try 
							{
								// Replies that are not a JSON object, such as an array or plain
								// text, are dropped without any message.
								if (new JSONTokener(responsestring).nextValue() instanceof JSONObject)
								{
									final JSONObject js = new JSONObject(responsestring);
									JSONParser(js);
									pDialog.cancel();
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
			// Offline, the request is never started: the dialog closes and a toast is shown.
			if(FunctionHelper.isNetworkOnline(context))
			{
				// From API 11 the task runs on the thread pool so it does not queue behind other
				// AsyncTasks on the default serial executor.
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
	/**
	 * Builds the form fields for the status update; session_id becomes an empty string when the
	 * login data has none, while custId and docId are passed through unchanged.
	 */
	public ArrayList<NameValuePair> getData(){
		String session_id = "";
		if(GlobalData.loginData.getSession_id()!=null)
		{
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session_id", session_id));
		params.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
		params.add(new BasicNameValuePair("docId", InsurancePolicy.docId));
		params.add(new BasicNameValuePair("isDefault", isDefault));
		return params;
	}
	/**
	 * Branches on the numeric status: 1 closes the activity and toasts msg, 0 closes it and toasts
	 * error, 2 passes status and msg to FunctionHelper.appUniqueTask, and any other number does
	 * nothing. A missing status shows the generic error string; a non-numeric one throws and is
	 * only logged.
	 */
	private void JSONParser(JSONObject js)
	{
		try{
			if((!js.isNull("status")))
			{
				if(Integer.parseInt(js.getString("status"))==1)
				{
					instance.finish();
					if(!js.isNull("msg"))
					{
						String msg = js.getString("msg");
						FunctionHelper.showToast(msg, context);
					}
				}
				else if(Integer.parseInt(js.getString("status")) ==2)
				{
					String msg = "";
					if(!js.isNull("msg"))
					{
						msg = js.getString("msg");
					}
					FunctionHelper.appUniqueTask(instance,Integer.parseInt(js.getString("status")),msg);
				}
				else if(Integer.parseInt(js.getString("status")) ==0)
				{
					instance.finish();
					if(!js.isNull("error"))
					{
						String msg = js.getString("error");
						FunctionHelper.showToast(msg, context);
					}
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
}
