/*
 * Shows the visa matrix, the list of visa documents, for the chosen visa type. onCreateView binds
 * the views, fills the header from static selections and then calls serviceCaller.
 * MainMenuView.isVisaEnq switches between the main-menu visa enquiry flow and the embassy flow.
 * serviceCaller shows a blocking progress dialog, builds the request with getData and runs an
 * AsyncService. Its onGetVisaMatrixForVisaType callback passes the JSON reply to JSONParser, which
 * fills the static visaDocuments list and sets the list adapter. A row click stores the chosen
 * document and index in static fields and calls displayView(23) on the host activity. init must
 * run before serviceCaller, because JSONParser writes to the static list view that init assigns.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbVisaMatrixAdapter;
import com.alrolia.adapter.EmptyAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.VisaEnquiryFrag;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.VisaDocument;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is use for EmbVisaMatrixEnq in Embassy Visa section
 * 
 */
public class EmbVisaMatrixEnq extends Fragment {

	/**
	 * Set by the two-argument constructor. After the no-argument constructor, onCreateView takes
	 * instance and context from the activity; the methods below use both.
	 */
	private View rootView;
	private EmbVisaMainView instance;
	private Context context;

	private TextView tVEmbVisaMatrixEnqName;
	private ImageView imgVEmbVisaMatrixEnqVisaFlag, imgVEmbVisaMatrixEnqVisaLogo;
	/**
	 * These static fields are shared by every instance. The views are let go with the view that
	 * set them. The click listener writes matrix and pos so other code can read the chosen row
	 * after displayView(23).
	 */
	public static ListView lvEmbVisaMatrixEnqTypes;
	public static LinearLayout llayVisaMatrixEnqDetails;
	public static ArrayList<VisaDocument> visaDocuments = new ArrayList<VisaDocument>();
	public static VisaDocument matrix = new VisaDocument();
	public static int pos = 0;

	private EmbVisaMatrixAdapter matrixAdapter;
	private SweetAlertDialog pDialog;
	private String arg;
	private List<NameValuePair> pairs;
	private String session_id = "";

	/**
	 * Read from GlobalData once, when the fragment object is built, so setDetails does not see any
	 * later change to GlobalData.embassyDetails.
	 */
	EmbDetailsData embassyDetails = GlobalData.embassyDetails;
	
	public static Map<String, Drawable[]> map = new HashMap<String, Drawable[]>();
	/**
	 * Android re-creates fragments through a public no-argument constructor; in that case instance
	 * and context stay null until onCreateView fills them.
	 */
	public EmbVisaMatrixEnq() {

	}

	public EmbVisaMatrixEnq(EmbVisaMainView instance, Context context) {
		this.instance = instance;
		this.context = context;
		this.embassyDetails = GlobalData.embassyDetails;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// The activity becomes instance only when it is an EmbVisaMainView; context falls back to
		// the activity in every case.
		if (this.instance == null && getActivity() instanceof EmbVisaMainView)
			this.instance = (EmbVisaMainView) getActivity();
		if (this.context == null)
			this.context = getActivity();
		rootView = inflater.inflate(R.layout.emb_visa_visamatrixenq, container, false);

		// Init
		init();
		// The listener indexes the static visaDocuments list, so it relies on JSONParser building
		// the adapter from that same list. For example, tapping row 2 stores visaDocuments.get(2)
		// in matrix and 2 in pos before the view switch.
		lvEmbVisaMatrixEnqTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				matrix = visaDocuments.get(position);
				pos = position;
				instance.displayView(23);
			}
		});
		// Errors while setting up the request are only logged, so the inflated view is still
		// returned.
		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The static references are cleared only while they still point at this fragment's own
		// list view. If another instance has since inflated and replaced them, its views are left
		// in place.
		if (rootView != null && lvEmbVisaMatrixEnqTypes == rootView.findViewById(R.id.lvEmbVisaMatrixEnqTypes)) {
			lvEmbVisaMatrixEnqTypes = null;
			llayVisaMatrixEnqDetails = null;
		}
		super.onDestroyView();
	}

	/**
	 * Method to initialize view controls
	 */
	private void init() {
		this.imgVEmbVisaMatrixEnqVisaFlag = (ImageView) this.rootView.findViewById(R.id.imgVEmbVisaMatrixEnqVisaFlag);
		this.tVEmbVisaMatrixEnqName = (TextView) this.rootView.findViewById(R.id.tVEmbVisaMatrixEnqName);
		this.imgVEmbVisaMatrixEnqVisaLogo = (ImageView) this.rootView.findViewById(R.id.imgVEmbVisaMatrixEnqVisaLogo);
		lvEmbVisaMatrixEnqTypes = (ListView) this.rootView.findViewById(R.id.lvEmbVisaMatrixEnqTypes);
		llayVisaMatrixEnqDetails = (LinearLayout) this.rootView.findViewById(R.id.llayVisaMatrixEnqDetails);

		setDetails();
	}

	/**
	 * Method to get form data
	 */
	public void getData() {
		// The service name comes from a string resource; getResources needs the fragment to be
		// attached.
		this.arg = getResources().getString(R.string.getVisaMatrixForVisaType);

		// A null session id is sent as the field's default empty string.
		if (GlobalData.loginData.getSession_id() != null)
			this.session_id = GlobalData.loginData.getSession_id();

		this.pairs = new ArrayList<NameValuePair>();
		this.pairs.add(new BasicNameValuePair("session_id", this.session_id));
		// The pairs go in the order session_id, visaType, embId, custId. In the enquiry flow the
		// visa type comes from VisaEnquiryFrag and embId is sent empty; in the embassy flow they
		// come from EmbVisaType.visaType and EmbassyMainView.embId.
		if (MainMenuView.isVisaEnq)
			this.pairs.add(new BasicNameValuePair("visaType", VisaEnquiryFrag.visaType.getID()));
		else
			this.pairs.add(new BasicNameValuePair("visaType", EmbVisaType.visaType.getID()));
		if (MainMenuView.isVisaEnq)
			this.pairs.add(new BasicNameValuePair("embId", ""));
		else
			this.pairs.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
		this.pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
	}

	/**
	 * Method to call services
	 * 
	 * @throws Exception
	 */
	@SuppressLint("NewApi")
	void serviceCaller() throws Exception {
		try {
			// The dialog cannot be dismissed by the user. It is cancelled inside
			// onGetVisaMatrixForVisaType, or at once when there is no network.
			this.pDialog = new SweetAlertDialog(this.instance, SweetAlertDialog.PROGRESS_TYPE);
			this.pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			this.pDialog.setTitleText("Loading Please wait ....");
			this.pDialog.setCancelable(false);
			this.pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			getData();
			// The listener answers every ServicesListener callback, but only
			// onGetVisaMatrixForVisaType does any work here.
			AsyncService asyncService = new AsyncService("", EmbVisaMatrixEnq.this, this.arg, this.pairs, new ServicesListener() {
				@Override
				public void onGetvisatypes(String result) {

				}



				@Override
				public void onLogin(String result) {
					
				}



				@Override
				public void OnImageLoad(Drawable drawables) {

					
				}



				@Override
				public void onEmbDetails(String response) {
					
					
				}

				@Override
				public void onVisatypeoverview(String response) {

				}


				@Override
				public void onGetEmbassyEmergencyPhone(String response) {

				}

				@Override
				public void onGetEmbassyWebsite(String response) {

				}

				@Override
				public void onGetEmbassyFax(String response) {

				}

				@Override
				public void onGetEmbassyEmail(String response) {

				}

				@Override
				public void onEmbGetDepartment(String response) {

				}

				@Override
				public void onGetTravelPurpose(String response) {

				}

				@Override
				public void onGetvisaImmigrant(String response) {

				}

			

				@Override
				public void onEmbOpportunities(String response) {

				}

				@Override
				public void onEmbFinder(String response) {

				}

				

				@Override
				public void onEmbJobConfirmation(String response) {

				}

				@Override
				public void onEmbJobFunction(String response) {

				}

				@Override
				public void onJobEligibility(String response) {

				}

				@Override
				public void onVacancyAnnouncement(String response) {

				}

			

				@Override
				public void onEmbHolidays(String response) {

				}

				@Override
				public void onEmbNewsEvents(String response) {

				}

				@Override
				public void onGetVisaMatrixForVisaType(String response) {
					String responsestring = response;
					try {
						// Only a top-level JSON object is parsed. Any other reply skips parsing
						// and only cancels the dialog.
						if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
							JSONObject js = new JSONObject(responsestring);
							JSONParser(js);
							// The dialog is cancelled on all three paths: after a parsed object,
							// after a non-object reply and after an exception.
							EmbVisaMatrixEnq.this.pDialog.cancel();
						} else
							EmbVisaMatrixEnq.this.pDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
						EmbVisaMatrixEnq.this.pDialog.cancel();
					}
				}
			
				@Override
				public void onEmbAmbassador(String response) {
					
				}
			}, this.instance);
			// function helper is the file for task which
			// are common between class like checking internet connection is
			// available or not
			if (FunctionHelper.isNetworkOnline(this.context)) {
				// From API 11 on, execute() runs AsyncTasks one at a time, so the thread pool
				// executor lets this request run beside other tasks.
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				// No callback will arrive without a request, so the dialog is closed here at once.
				this.pDialog.cancel();
				FunctionHelper.showToast("No internet Connection!", this.context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parsing response of the visa matrix service
	 * 
	 * @param js
	 */
	private void JSONParser(JSONObject js) {
		try {
			// A fresh list replaces the old one on every reply, before the status is checked, so
			// an error reply also drops the earlier results.
			visaDocuments = new ArrayList<VisaDocument>();
			Gson gc = new Gson();
			if (!js.isNull("status")) {
				String status = js.getString("status");
				// The status is parsed as an int, and a non-numeric value throws into the catch
				// below. 1 means success. 0 shows the "error" text as a toast. Any other value,
				// such as 2, puts a "No Result." adapter on the list and passes 2 and the "msg"
				// text to appUniqueTask.
				if (Integer.parseInt(status) == 1) {
					// This is a substring search on the serialized object, not a key lookup. If
					// the text appears but no array sits under that key, getJSONArray throws and
					// the catch ends the parsing.
					if (js.toString().contains("visaMatrix")) {
						JSONArray stateArray = js.getJSONArray("visaMatrix");
						for (int i = 0; i < stateArray.length(); i++) {
							JSONObject region = stateArray.getJSONObject(i);
							// Each array element is turned back into a string and mapped by Gson
							// onto VisaDocument fields.
							visaDocuments.add(gc.fromJson(region.toString(), VisaDocument.class));
						}
					}
					if (visaDocuments.size() > 0) {
						this.matrixAdapter = new EmbVisaMatrixAdapter(this.context, 0, visaDocuments, this.instance);
						lvEmbVisaMatrixEnqTypes.setAdapter(this.matrixAdapter);
					} else
						FunctionHelper.showToast(this.context.getResources().getString(R.string.noData), this.context);
				} else {
					if (Integer.parseInt(status) == 0) {
						String msg = "";
						if (!js.isNull("error"))
							msg = js.getString("error");
						FunctionHelper.showToast(msg, this.instance);
					} else {
						lvEmbVisaMatrixEnqTypes.setAdapter(new EmptyAdapter(this.instance, "No Result."));
						String msg = "";
						if (!js.isNull("msg"))
							msg = js.getString("msg");
						FunctionHelper.appUniqueTask(this.instance, Integer.parseInt(status), msg);
					}
				}
			} else {
				// A missing or null status gets only the generic error message.
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), this.context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to set embassy details and visatype
	 */
	private void setDetails() {
		// The list is shown and the details layout hidden each time the view is built.
		lvEmbVisaMatrixEnqTypes.setVisibility(View.VISIBLE);
		llayVisaMatrixEnqDetails.setVisibility(View.GONE);

		String name;
		Drawable drawable;
		// In the enquiry flow both the flag and the name come from VisaEnquiryFrag.repIso. In the
		// embassy flow the flag comes from the embassy's country and the name from
		// EmbassyFinderFrag.repIso; if that country is null, the flag's visibility is left
		// unchanged.
		if (MainMenuView.isVisaEnq) {
			name = VisaEnquiryFrag.repIso;
			drawable = FunctionHelper.getImage(name, this.instance);
			if (drawable != null) {
				this.imgVEmbVisaMatrixEnqVisaFlag.setVisibility(View.VISIBLE);
				this.imgVEmbVisaMatrixEnqVisaFlag.setImageDrawable(drawable);
			} else
				this.imgVEmbVisaMatrixEnqVisaFlag.setVisibility(View.INVISIBLE);
		} else {
			name = EmbassyFinderFrag.repIso;
			if (this.embassyDetails.getEmbCountry() != null) {
				drawable = FunctionHelper.getImage(this.embassyDetails.getEmbCountry(), this.instance);
				if (drawable != null) {
					this.imgVEmbVisaMatrixEnqVisaFlag.setVisibility(View.VISIBLE);
					this.imgVEmbVisaMatrixEnqVisaFlag.setImageDrawable(drawable);
				} else
					this.imgVEmbVisaMatrixEnqVisaFlag.setVisibility(View.INVISIBLE);
			}
		}

		// Get Country By ISO Code
		DataBaseSource dataBaseSource = new DataBaseSource(this.context);
		// The ISO code held in name is replaced by the country name found in the local database.
		name = dataBaseSource.getCountryByISO(name);

		this.tVEmbVisaMatrixEnqName.setText(name);

		// A cached GlobalData.UserImg is used first, then the login thumbnail URL; if there is
		// neither, the logo view keeps what the layout gives it.
		if (GlobalData.UserImg != null)
			this.imgVEmbVisaMatrixEnqVisaLogo.setImageDrawable(GlobalData.UserImg);
		else if (GlobalData.loginData.getThumbnailUrl() != null) {
			ImageLoaderFull mLoaderFull = new ImageLoaderFull(this.context);
			ProgressBar bar = new ProgressBar(this.context);
			mLoaderFull.intializeProgressBar(bar);
			mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(), this.imgVEmbVisaMatrixEnqVisaLogo);
		}
	}
}
