/*
 * Shows one insurer's contact header and builds a table that compares policy options against
 * policy groups, using data fetched from a server. init reads the company details argument and
 * fills the header. serviceCaller then runs an AsyncServiceTravel request built from getData. Its
 * onPolicyOptions callback hands the response to JSONParser, which builds the header row of group
 * names and the option beans. addViewsDynamic then adds one table row per option, with one cost
 * cell per group. The static grpKeys list fixes the column order: every option's cost list and
 * every header cell id are indexed by position in it. Clicking a group header stores the chosen
 * group in the static grpName and groupBean.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.OptionCostBean;
import com.alrolia.model.PolicyGroupBean;
import com.alrolia.model.PolicyMatrixRes;
import com.alrolia.model.PolicyOptionsBean;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyOptions extends Fragment{

	private ImageView imgPolicyOptCompanyLogo, imgVPolicyOptCompanyLogo;
	private TextView tvPolicyOptCompanyName, tvPolicyOptCompanyAdd,tvPolicyOptCompanyOtherphone,tVPolicyOptCompanyTelephone;
	private TableLayout tableLayout;
	/**
	 * tableRow is the row currently being filled by addViewsDynamic; prolicyGrpLabel is the single
	 * header row of group names built by JSONParser.
	 */
	private TableRow tableRow, prolicyGrpLabel;
	private TableLayout id_mainTableLabel;

	/**
	 * The host screen is used as the Context for every view created in code and for displayView
	 * navigation; only the two-argument constructor sets it.
	 */
	private TravelInsuranceMain instance;
	private Context context;

	/**
	 * gc turns each JSON sub-object's text into a bean; jsonObject is reused, holding policyGroup
	 * first and then policyOptions.
	 */
	Gson gc = new Gson();	
	JSONArray jsonarray = null;
	JSONObject jsonObject = null,data =null;


	/**
	 * policyGroupBeans, policyOptionsBeans and costBeans are replaced with new lists at the start
	 * of each JSONParser run.
	 */
	private  ArrayList<PolicyGroupBean> policyGroupBeans = new  ArrayList<>();
	private  ArrayList<PolicyOptionsBean> policyOptionsBeans= new  ArrayList<>();
	List<OptionCostBean> costBeans = new ArrayList<>();

	private String address ="";

	private ArrayList<String> listKeys =new ArrayList<>();
	/**
	 * Group names in the order returned by names(); index i here is the same index used in
	 * policyGroupBeans, in each option's cost list and as the header TextView id.
	 */
	public static ArrayList<String> grpKeys =new ArrayList<>();
	public static PolicyGroupBean groupBean;

	public static String grpName ="", ageGrp="";
	public static  PolicyMatrixRes matrixRes;
	
	/**
	 * The no-argument constructor leaves instance and context null.
	 */
	public PolicyOptions() {}

	public PolicyOptions(TravelInsuranceMain inst, Context context) {
		instance = inst;
		this.context =context;
	}

	/**
	 * Only inflates the layout; the views are looked up and filled in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.policyoptions_frag, container,
				false);

		
		return rootView;
	}



	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists, so the findViewById calls in init have a tree to search.
		init(view);
	}	



	private void init(View v) {

		// Expects a Serializable CompanyDetails under "company_detail_header" in the fragment
		// arguments; setDetails dereferences it without a null check.
		InsrMenuListBean.CompanyDetails companyDetails = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
		imgPolicyOptCompanyLogo = (ImageView) v.findViewById(R.id.imgPolicyOptCompanyLogo);
		tvPolicyOptCompanyName = (TextView) v.findViewById(R.id.tvPolicyOptCompanyName);
		tvPolicyOptCompanyAdd = (TextView) v.findViewById(R.id.tvPolicyOptCompanyAdd);
		tVPolicyOptCompanyTelephone = (TextView) v.findViewById(R.id.tVPolicyOptCompanyTelephone);
		tvPolicyOptCompanyOtherphone = (TextView) v.findViewById(R.id.tvPolicyOptCompanyOtherphone);
		id_mainTableLabel = (TableLayout) v.findViewById(R.id.TableLabelPolicyOpt);
		
		imgVPolicyOptCompanyLogo = (ImageView) v.findViewById(R.id.imgVPolicyOptCompanyLogo);

		// A drawable cached in GlobalData is used directly; otherwise the logged-in user's
		// thumbnail URL is loaded into the same view.
		if(GlobalData.UserImg!=null){
			imgPolicyOptCompanyLogo.setImageDrawable(GlobalData.UserImg);				
		}else{
			ImageLoaderFull imgLoader = new ImageLoaderFull(instance);
			imgLoader.intializeProgressBar(new ProgressBar(instance));
			imgLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgPolicyOptCompanyLogo);
		}

		tableLayout = (TableLayout) v.findViewById(R.id.id_mainTablePolicyOpt);

		// The header is filled from the arguments before the request starts, so it shows while the
		// options load.
		setDetails(companyDetails);

		try {
			serviceCaller();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void serviceCaller(){

		try {
			final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

			// The dialog setup has its own try so a failure to show it does not stop the request
			// from being made.
			try {
				pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				pDialog.setTitleText("Loading Please Wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
			// The endpoint comes from the getPolicyOptions string resource. Of all the listener
			// callbacks, only onPolicyOptions does any work; the others are empty.
			AsyncServiceTravel asyncService = new AsyncServiceTravel("",this, getResources().getString(R.string.getPolicyOptions), getData(), 
					new ServicesListenerTravel() {


				@Override
				public void onGetRegion(String result) {					
				}
				@Override
				public void onConuntryInformation(String result) {
				}

				@Override
				public void onTravelAdvisoryMain(String result) {											
				}

				@Override
				public void OnImageLoad(Drawable result) {					
				}


				@Override
				public void onGetCityAdvisory(String result) {
				}


				@Override
				public void onGetCitySpecificAdvisory(String result) {				
				}

				@Override
				public void onTravelInsuranceMainMenu(String result) {
				}

				@Override
				public void onPolicyMatrix(String result) {
				}

				@Override
				public void onPolicyOptions(String result) {
					String responsestring = result;

					// Cancelled before parsing so the dialog closes even when parsing throws.
					pDialog.cancel();
					try {
						// nextValue() reports the top-level JSON type; a response that is an array
						// or plain value is ignored and nothing is drawn.
						Object json = new JSONTokener(responsestring).nextValue();

						if (json instanceof JSONObject){
							JSONObject	js = new JSONObject(responsestring);
							
							JSONParser(js);
							pDialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.cancel();
					}
				}

				@Override
				public void onVisaPreferences(String result) {
				}

				@Override
				public void onMessageInbox(String result) {			
				}				

				@Override
				public void onGetPolicyDetail(String result) {
				}

				@Override
				public void onInsurancePolicy(String result) {
				}

				@Override
				public void onGetServiceCategory(String result) {

				}
				@Override
				public void onGetLandingHtml(String result) {

				}

				@Override
				public void onRegNationalMainDetail(String result) {

				}

				@Override
				public void onRegNatConfirmation(String result) {

				}} ,instance);

			if(FunctionHelper.isNetworkOnline(context)){
				// From API 11 on, executeOnExecutor with the thread pool lets this task run
				// alongside other AsyncTasks instead of queuing behind them.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			}else{
				// With no network, no request is sent; the toast replaces the dialog.
				FunctionHelper.showToast("No internet Connection!", context);				
				pDialog.cancel();
			}



		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the POST parameters: the session id, or an empty string when the login data has none,
	 * plus policy_ids.
	 */
	public ArrayList<NameValuePair> getData() {

		List<String> policy_ids = new ArrayList<String>();
		String session_id ="";

		if(GlobalData.loginData.getSession_id()!=null)
			session_id = GlobalData.loginData.getSession_id();
		
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("session_id", session_id));

		String[] str = new String[policy_ids.size()];
		for ( int i=0; i < policy_ids.size(); i++ ) {
			str[i] =policy_ids.get(i).toString();
		}
		
		
		// policy_ids is always empty here, so List.toString() sends "[]".
		pairs.add(new BasicNameValuePair("policy_ids", policy_ids.toString()));



		return pairs;
	}


	/**
	 * Parses the whole response and builds the table. Any exception, such as a non-numeric status,
	 * a missing group entry or a non-integer option key, is printed and stops the build at that
	 * point.
	 */
	private void JSONParser(JSONObject js)
	{
		try {

			costBeans  = new ArrayList<>();
			policyGroupBeans = new ArrayList<>();
			policyOptionsBeans = new ArrayList<>();
			grpKeys = new ArrayList<>();
			
			// The first header cell shows the age group chosen on PolicyMatrix: "18-30" gives
			// "18-30 yrs   ", and an empty value gives " All  yrs   ".
			prolicyGrpLabel = new TableRow(instance);
			prolicyGrpLabel.setWeightSum(10);
			TextView tv = new TextView(instance);
			tv.setId(18);
			
			if(PolicyMatrix.ageGrp.length()>0)
			tv.setText(PolicyMatrix.ageGrp +" yrs   ");
			else
			tv.setText(" All"+"  yrs   ");
			
			tv.setPadding(45, 0, 45, 0);
			tv.setTextColor(instance.getResources().getColor(R.color.gatewayTxt));
			prolicyGrpLabel.addView(tv);
			
			// A missing or null status shows the error message. A status other than 1 shows the
			// no-data message.
			if(!js.isNull("status"))
			{
				if(Integer.parseInt(js.getString("status")) == 1){
					// getString on an object value returns its JSON text, and the tokenizer then
					// confirms that policyGroup is an object before any parsing.
					String str = js.getString("policyGroup");
					Object json = new JSONTokener(str).nextValue();
					if (json instanceof JSONObject){	
						if(js.toString().contains("policyGroup")){
							jsonObject =js.getJSONObject("policyGroup");
							// names() returns null for an empty object, leaving grpKeys empty, so
							// no group columns or cost cells are made.
							JSONArray jsonGArray = jsonObject.names();
							if (jsonGArray != null) {
								int len = jsonGArray.length();
								for (int i=0;i<len;i++){
									grpKeys.add(jsonGArray.get(i).toString());
								}
							}
							
							System.out.println("grpKeys----  "+grpKeys);
							JSONObject jsonObj = new JSONObject();

							for (int i = 0; i < grpKeys.size(); i++) {								

								// Each group's object becomes a PolicyGroupBean at the same index
								// as its key.
								jsonObj = jsonObject.getJSONObject(grpKeys.get(i));
								policyGroupBeans.add(gc.fromJson(jsonObj.toString(), PolicyGroupBean.class));
							}

							prolicyGrpLabel.setLayoutParams(new TableRow.LayoutParams(
									TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
							
							
							for (int i = 0; i < grpKeys.size(); i++) {		
								
								TextView tv1 = new TextView(instance);
								// the view id is the index of the group, read back in the click listener
								tv1.setId(i);
								tv1.setTextColor(getResources().getColor(R.color.black));
								tv1.setText(grpKeys.get(i));
								tv1.setPadding(10, 0, 7, 0);
								tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
								prolicyGrpLabel.addView(tv1);
								
								// On a click, the clicked cell's id selects both the name and the
								// bean. For example, the second group cell has id 1, which sets
								// grpName to grpKeys[1] and groupBean to policyGroupBeans[1], and
								// then asks the host to show view 5.
								tv1.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										int id = v.getId();										
										grpName =grpKeys.get(id);
										
										groupBean= new PolicyGroupBean();
										groupBean =policyGroupBeans.get(id);
										
										instance.displayView(5, null);										
										
									}
								});
								
							}
							
							
							
							// The group header goes into the separate label table, not the body
							// table that addViewsDynamic fills.
							id_mainTableLabel.addView(prolicyGrpLabel);					

						}
						if(js.toString().contains("policyOptions")){

							jsonObject =js.getJSONObject("policyOptions");
							JSONArray jsonArray = jsonObject.names();
							if (jsonArray != null) {
								int len = jsonArray.length();
								for (int i=0;i<len;i++){
									listKeys.add(jsonArray.get(i).toString());
								}
							}

							//sort the keys numerically
							System.out.println("listKeys----  "+listKeys);
							// Option keys are ordered numerically, so "9" comes before "10", where
							// string order would put "10" first. Each key must parse as an int.
							Collections.sort(listKeys, new Comparator<String>() {

								@Override
								public int compare(String obj1, String obj2) {
									if(Integer.parseInt(obj1) < Integer.parseInt(obj2))
										return -1;
									else if (Integer.parseInt(obj1)> Integer.parseInt(obj2))
										return 1;
									return 0;
								}

							});

							JSONObject jsonObj = new JSONObject();
							JSONObject option_cost = new JSONObject();

							for (int i = 0; i < listKeys.size(); i++) {
								PolicyOptionsBean optionsBean = new  PolicyOptionsBean();

								// Each option object must hold a sub-object named after every
								// group key. With grpKeys ["A","B"], the costs become [cost under
								// "A", cost under "B"].
								jsonObj = jsonObject.getJSONObject(listKeys.get(i));
								optionsBean = gc.fromJson(jsonObj.toString(), PolicyOptionsBean.class);

								// each option gets its own list of costs, one per group
								costBeans = new ArrayList<>();
								for (int j=0;j<grpKeys.size();j++) {

									option_cost =jsonObj.getJSONObject(grpKeys.get(j));
									costBeans.add(gc.fromJson(option_cost.toString(),OptionCostBean.class));

								}

								optionsBean.setCostBeans(costBeans);
								policyOptionsBeans.add(optionsBean);
							}

							// Table rows are drawn only when the response has policyOptions, after
							// all option beans are built.
							addViewsDynamic();							
							
						}
					}
				}else{
					FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
				}
			}
			else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Builds the address by trimming what has been collected so far before each part is appended.
	 * For example, a missing building, street "Main St", postcode "123" and no city give " Main
	 * St", then "Main St\nP.O. Box 123".
	 */
	private void setDetails(InsrMenuListBean.CompanyDetails matrixComDetail) {

		address ="";

		if(matrixComDetail.getInsurername()!=null)
			tvPolicyOptCompanyName.setText(matrixComDetail.getInsurername());


		if(matrixComDetail.getBuilding()!=null)
			address = matrixComDetail.getBuilding();
		if(matrixComDetail.getStreet()!=null)
			address = address.trim()+" "+matrixComDetail.getStreet();
		if(matrixComDetail.getPostcode()!=null)
			address = address.trim()+"\nP.O. Box "+matrixComDetail.getPostcode();
		if(matrixComDetail.getCity()!=null)
			address = address.trim()+"\n"+matrixComDetail.getCity();

		tvPolicyOptCompanyAdd.setText(address.trim());

		// A phone field with no value is hidden instead of left blank.
		if(matrixComDetail.getTelephone()!=null)
			tVPolicyOptCompanyTelephone.setText(matrixComDetail.getTelephone());
		else
			tVPolicyOptCompanyTelephone.setVisibility(View.GONE);


		if(matrixComDetail.getOtherphone()!=null)
			tvPolicyOptCompanyOtherphone.setText(matrixComDetail.getOtherphone());
		else
			tvPolicyOptCompanyOtherphone.setVisibility(View.GONE);


		if(matrixComDetail.getLogo()!=null){				

			try {
				ImageLoader mImageLoader = new ImageLoader(context);
				mImageLoader.intializeProgressBar(new ProgressBar(context));
				mImageLoader.DisplayImage(matrixComDetail.getLogo(), imgVPolicyOptCompanyLogo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Adds one row per option in sorted key order: an icon cell, a name cell, then one cost cell
	 * per group in grpKeys order, so the j-th cost sits under the j-th header name.
	 */
	void addViewsDynamic()
	{

		for (int i = 0; i < policyOptionsBeans.size(); i++) {

			PolicyOptionsBean res = new  PolicyOptionsBean();
			res = policyOptionsBeans.get(i);

			tableRow = new TableRow(instance);
			// The row, its icon, its name and all of its cost cells share the id i, the option's
			// index.
			tableRow.setId(i);

			LinearLayout layout = new LinearLayout(instance);
			ImageView img = new ImageView(instance);
			// The icon's layout box is 50×50 pixels, while the max sizes cap the image itself at
			// 40.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(50, 50);
			img.setLayoutParams(params);
			img.setMaxHeight(40);
			img.setMaxWidth(40);
			img.setId(i);
			img.setPadding(7, 7, 7, 7);

			if(res.getOption_icon()!=null){				

				try {
					ImageLoader mImageLoader = new ImageLoader(context);
					mImageLoader.intializeProgressBar(new ProgressBar(context));
					mImageLoader.DisplayImage(res.getOption_icon(), img);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			layout.addView(img);
			tableRow.addView(layout); 

			TextView text = new TextView(instance);
			text.setId(i);
			text.setPadding(7, 7, 7, 7);
			text.setMaxLines(2);
			text.setMaxWidth(150);
			text.setTextColor(instance.getResources().getColor(R.color.gatewayTxt));
			text.setText(" "+ res.getOption_name());
			tableRow.addView(text); 


			// The loop runs over the static grpKeys list, and get(j) relies on each option's cost
			// list having been built from that same list, with one entry per key.
			for (int j = 0; j < grpKeys.size(); j++) {


				TextView text1 = new TextView(instance);
				text1.setId(i);
				text1.setPadding(15, 7, 15, 7);
				text1.setGravity(Gravity.CENTER);
				text1.setText(res.getCostBeans().get(j).getOption_cost());
				text1.setTextColor(instance.getResources().getColor(R.color.gatewayTxt));
				tableRow.setGravity(Gravity.CENTER);

				tableRow.addView(text1);

			}
			tableLayout.addView(tableRow);
		}
	}





}
