/*
 * Shows one insurer's contact header together with policy detail HTML loaded from a service into a
 * WebView. After the view is created, init binds the views and configures the WebView. setDetails
 * then fills the header from the "company_detail_header" argument and the PolicyOptions static
 * fields, and serviceCaller starts the request. The request is an AsyncServiceTravel built from
 * getData's pairs, and of its many callbacks only onGetPolicyDetail acts, handing the JSON to
 * JSONParser, which loads the cleaned HTML. The context and instance fields are shared by the
 * dialog, the image loaders, the date picker and the request, so they must be set before init
 * runs.
 */
package com.alrolia.travelinsurance;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyOptionWeb extends Fragment implements DateTimePicker.ICustomDateTimeListener {
	private WebView webVPolicyOptinsDetails;
	private ImageView imgVPolicyOptCompanyLogo;
	private String session_id = "";
	private TextView tVPolicyOptCompanyTelephone;
	private TextView tvPolicyOptCompanyOtherphone;
	private TextView tVPolicyDetailAgeGrp;
	private TextView tVPolicyDetailGrpName;
	private DateTimePicker dateTimePicker;
	private SweetAlertDialog pDialog;
	private TextView tvPolicyOptCompanyAdd,tvPolicyOptCompanyName;
	private String address = "";
	private Context context;
	/**
	 * Hosting activity, passed to the date picker, the user image loader, the request and the
	 * status handling.
	 */
	private TravelInsuranceMain instance;
	public PolicyOptionWeb() {
	}
	
	/**
	 * Dialogs, image loading and the request all use context and instance. This constructor sets
	 * them; after the no-argument one onCreateView takes both from the activity.
	 */
	public PolicyOptionWeb(TravelInsuranceMain instance, Context context) {
		this.instance=instance;
		this.context=context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the no-argument path reaches this, and it makes the activity serve as both instance
		// and context.
		if (instance == null) {
			instance = (TravelInsuranceMain) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.policyoptions_webview_frag, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	private void init(View rootView) {

		ImageView imgPolicyOptCompanyLogo = (ImageView) rootView.findViewById(R.id.imgPolicyOptCompanyLogo);
		 tvPolicyOptCompanyName = (TextView) rootView
				.findViewById(R.id.tvPolicyOptCompanyName);
		 tvPolicyOptCompanyAdd = (TextView) rootView
				.findViewById(R.id.tvPolicyOptCompanyAdd);
		 tVPolicyOptCompanyTelephone = (TextView) rootView
				.findViewById(R.id.tVPolicyOptCompanyTelephone); 
		 tVPolicyDetailGrpName = (TextView) rootView.findViewById(R.id.tVPolicyDetailGrpName);
		 tVPolicyDetailAgeGrp = (TextView) rootView.findViewById(R.id.tVPolicyDetailAgeGrp);
		
		 tvPolicyOptCompanyOtherphone = (TextView) rootView
				.findViewById(R.id.tvPolicyOptCompanyOtherphone);

		webVPolicyOptinsDetails = (WebView) rootView.findViewById(R.id.webVPolicyOptinsDetails);
		Button btnBuyPolicy = (Button) rootView.findViewById(R.id.btnBuyPolicy);
		btnBuyPolicy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		TextView tVTravelInsStartDate = (TextView) rootView.findViewById(R.id.tVTravelInsStartDate);
		tVTravelInsStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new picker with this fragment as listener, so a chosen date
				// arrives in onSet.
				dateTimePicker = new DateTimePicker(instance, PolicyOptionWeb.this, "", "");
				dateTimePicker.set24HourFormat(true);
				dateTimePicker.showDialog();
			}
		});
		// Zoom, single-column layout and the scrollbar style are set before any HTML is loaded, so
		// they apply to the first page shown.
		webVPolicyOptinsDetails.getSettings().setBuiltInZoomControls(true);

		webVPolicyOptinsDetails.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webVPolicyOptinsDetails.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		imgVPolicyOptCompanyLogo = (ImageView) rootView.findViewById(R.id.imgVPolicyOptCompanyLogo);
		// The header image shows GlobalData.UserImg if it is cached, and otherwise loads the
		// logged-in user's thumbnail URL. This is a different view from imgVPolicyOptCompanyLogo,
		// which setDetails fills with the company logo.
		if (GlobalData.UserImg != null)
			imgPolicyOptCompanyLogo.setImageDrawable(GlobalData.UserImg);
		else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
			imageLoader.intializeProgressBar(new ProgressBar(instance));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgPolicyOptCompanyLogo);
			
		}
		
		// The fragment must be created with arguments that hold a CompanyDetails under this key.
		// setDetails reads from it without a null check.
		InsrMenuListBean.CompanyDetails headerCompanyDetail = (InsrMenuListBean.CompanyDetails) this.getArguments()
				.getSerializable("company_detail_header");
		// The header is filled before the request starts, so it is visible while the progress
		// dialog runs.
		setDetails(headerCompanyDetail);
		serviceCaller();

	}

	private void setDetails(InsrMenuListBean.CompanyDetails matrixComDetail) {
		// Each part is appended after trimming, so a missing earlier part leaves no stray leading
		// space. For example, a null building and street "Main St" give " Main St". Adding
		// postcode "12" makes it "Main St\nP.O. Box 12", and city "Doha" then gives "Main St\nP.O.
		// Box 12\nDoha". The final trim removes any remaining edge whitespace.
		address = "";
		if (matrixComDetail.getInsurername() != null)
			tvPolicyOptCompanyName.setText(matrixComDetail.getInsurername());
		if (matrixComDetail.getBuilding() != null)
			address = matrixComDetail.getBuilding();
		if (matrixComDetail.getStreet() != null)
			address = address.trim() + " " + matrixComDetail.getStreet();
		if (matrixComDetail.getPostcode() != null)
			address = address.trim() + "\nP.O. Box " + matrixComDetail.getPostcode();
		if (matrixComDetail.getCity() != null)
			address = address.trim() + "\n" + matrixComDetail.getCity();
		tvPolicyOptCompanyAdd.setText(address.trim());
		// A missing phone number hides its row instead of leaving an empty text view.
		if (matrixComDetail.getTelephone() != null)
			tVPolicyOptCompanyTelephone.setText(matrixComDetail.getTelephone());
		else
			tVPolicyOptCompanyTelephone.setVisibility(View.GONE);

		if (matrixComDetail.getOtherphone() != null)
			tvPolicyOptCompanyOtherphone.setText(matrixComDetail.getOtherphone());
		else
			tvPolicyOptCompanyOtherphone.setVisibility(View.GONE);
		
		// Group name and age group come from static fields on PolicyOptions, not from the company
		// argument.
		tVPolicyDetailGrpName.setText(PolicyOptions.grpName);
		tVPolicyDetailAgeGrp.setText(PolicyOptions.ageGrp);

		// The logo is only requested when a URL is present, and loader failures are only printed.
		if (matrixComDetail.getLogo() != null) {

			try {
				ImageLoader mImageLoader = new ImageLoader(context);
				mImageLoader.intializeProgressBar(new ProgressBar(context));
				mImageLoader.DisplayImage(matrixComDetail.getLogo(), imgVPolicyOptCompanyLogo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
			String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

	}

	@Override
	public void onCancel() {

	}

	private void serviceCaller() {
		try {
			pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// getData() runs once here, so the pairs are fixed when the task is built. The
			// fragment itself is also passed to the service.
			AsyncServiceTravel asyncService = new AsyncServiceTravel("", PolicyOptionWeb.this, getResources().getString(R.string.getPolicyDetail), getData(), new ServicesListenerTravel() {

				// These callbacks belong to the shared listener interface and are left empty. Only
				// onGetPolicyDetail handles this request's result.
				@Override
				public void onRegNatConfirmation(String result) {
					
				}

				@Override
				public void onRegNationalMainDetail(String result) {
					
				}

				@Override
				public void onGetLandingHtml(String result) {
					
				}

				@Override
				public void onGetServiceCategory(String result) {
					
				}

				@Override
				public void onGetCitySpecificAdvisory(String result) {
					
				}

				@Override
				public void onGetCityAdvisory(String result) {
					
				}

				@Override
				public void onTravelAdvisoryMain(String result) {
					
				}

				@Override
				public void OnImageLoad(Drawable drawable) {
					
				}

				@Override
				public void onVisaPreferences(String result) {
					
				}

				@Override
				public void onPolicyOptions(String result) {
					
				}

				@Override
				public void onPolicyMatrix(String result) {
					
				}

				@Override
				public void onInsurancePolicy(String result) {
					
				}

				@Override
				public void onGetRegion(String result) {
					
				}

				@Override
				public void onMessageInbox(String result) {
					
				}

				@Override
				public void onTravelInsuranceMainMenu(String result) {
					
				}

				@Override
				public void onConuntryInformation(String result) {
					
				}

				@Override
				public void onGetPolicyDetail(String result) {
					String responsestring = result;
					// The dialog is closed before parsing, so it is dismissed whatever the
					// outcome. A non-object JSON reply is ignored without any message.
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
			}, instance);

			// When offline the task never runs, so the dialog is closed here and a toast explains
			// why.
			if (FunctionHelper.isNetworkOnline(context)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();

			} else {
				pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<NameValuePair> getData() {
		if (GlobalData.loginData.getSession_id() != null) {
			session_id = GlobalData.loginData.getSession_id();
		}
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		// The policy id sent is the constant "154", not a value taken from the selected policy or
		// the arguments.
		pairs.add(new BasicNameValuePair("policy_id", "154"));
		return pairs;
	}

	private void JSONParser(JSONObject js) {
		String status;
		// Holds "0" until the HTML is read, so the fallback load below shows "0" if reading the
		// field throws.
		String policyDetail = "0";
		if (!js.isNull("status")) {
			try {
				status = js.getString("status");
				// A non-numeric status throws NumberFormatException, which the JSONException catch
				// does not handle. It propagates up to the catch in onGetPolicyDetail.
				if (Integer.parseInt(status) == 1) {

					if (!js.isNull("policyDetail")) {
						try {
							policyDetail = js.getString("policyDetail");
							// replaceAll treats the pattern as a regex and removes only the
							// property name. For example, "font-size:14px;color:red" becomes
							// "14px;color:red", which leaves an invalid declaration that CSS
							// parsing drops, so the WebView's own text size applies.
							String html = policyDetail.replaceAll("font-size:", "");
							// A null base URL means relative links and images in the HTML have no
							// base to resolve against.
							webVPolicyOptinsDetails.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
						} catch (JSONException e) {
							e.printStackTrace();
							webVPolicyOptinsDetails.loadDataWithBaseURL(null, policyDetail, "text/html", "UTF-8", null);
						}
					}
				} else {
					String msg = "";
					if (!js.isNull("msg")) {
						msg = js.getString("msg");
					}
					// Any status other than 1 goes to appUniqueTask with the server's msg, or an
					// empty string if msg is absent.
					FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A response without a status falls back to the generic error string.
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
		}

	}
}
