/*
 * Shows the customer's detail screen. The screen has a header with name, date of birth, enrolment
 * date, customer id, status and last-updated text, plus a label/value list of further fields.
 * After the view is created, init binds the views, sets the profile image and then parses the
 * shared MyProfileFrag.jsonObject. Only status 1 with a non-null "response" reaches setDetails.
 * setDetails fills the header, appends one RegNalComman row per field to arrayList in a fixed
 * order, and binds MyDetailsSAdapter to the list.
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyDetailsSAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MyDetailsData;
import com.alrolia.model.RegNalComman;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyDetails extends Fragment {
	private MyProfileMain instance;
	private View rootView;
	private ImageView imgVMyDetailsUserLogo;
	private TextView tvMyDetailsUserName,tvMyDetailsDOB,tvMyDetailsEnrollDate,tvMyDetailsCustId,tvMyDetailseGoVisaStatus,tvMyDetailsLastUpdatedDate;
	private ListView lvMyDetailsData;
	/**
	 * Holds the rows for lvMyDetailsData in display order. Each RegNalComman's id holds the label
	 * and its name holds the value.
	 */
	private ArrayList<RegNalComman> arrayList = new ArrayList<RegNalComman>();
	private Context context;
	/**
	 * Only this constructor sets instance and context. instance is passed to appUniqueTask, and
	 * context is used by the image loader, the toasts and the adapter.
	 */
	public MyDetails(MyProfileMain myProfileMain, Context applicationContext) {
		this.instance = myProfileMain;
		this.context = applicationContext;
	}
	public MyDetails() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept as a field because init looks up every view on rootView rather than on the view
		// passed to onViewCreated.
		rootView = inflater.inflate(
				R.layout.mydetails_frag, container, false);

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		
	}
	
	private void init() {
		tvMyDetailsUserName = (TextView) rootView.findViewById(R.id.tvMyDetailsUserName);
		tvMyDetailsDOB = (TextView) rootView.findViewById(R.id.tvMyDetailsDOB);
		tvMyDetailsEnrollDate = (TextView) rootView.findViewById(R.id.tvMyDetailsEnrollDate);
		tvMyDetailsCustId = (TextView) rootView.findViewById(R.id.tvMyDetailsCustId);
		tvMyDetailseGoVisaStatus = (TextView) rootView.findViewById(R.id.tvMyDetailseGoVisaStatus);
		tvMyDetailsLastUpdatedDate = (TextView) rootView.findViewById(R.id.tvMyDetailsLastUpdatedDate);
		imgVMyDetailsUserLogo = (ImageView) rootView.findViewById(R.id.imgVMyDetailsUserLogo);
		lvMyDetailsData = (ListView) rootView.findViewById(R.id.lvMyDetailsData);

		if(GlobalData.UserImg != null){
			
			imgVMyDetailsUserLogo.setImageDrawable(GlobalData.UserImg);
		}else{
			
			ImageLoaderFull imageLoader = new ImageLoaderFull(context);
			imageLoader.intializeProgressBar(new ProgressBar(context));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgVMyDetailsUserLogo);
		}
		
		JSONParser(MyProfileFrag.jsonObject);
	}
	
	private void JSONParser(JSONObject js){
		
		Gson gc = new Gson();
		MyDetailsData detailsData = new MyDetailsData();
		String status = "0",msg = "";
		
		try {
			// Status is read from the raw JSON and defaults to "0", so a missing status shows the
			// no-data toast. A non-numeric status makes parseInt throw, which the catch block only
			// prints.
			if(!js.isNull("status")){
				
				status = js.getString("status");
			}
			
			if(Integer.parseInt(status) == 1){
				
				if(!js.isNull("response")){
					
					// Only the "response" value is deserialized, as a JSON string, into
					// MyDetailsData.
					detailsData = gc.fromJson(js.getString("response"), MyDetailsData.class);
					setDetails(detailsData);
				}
			}else if(Integer.parseInt(status) == 0){
				
				msg = getResources().getString(R.string.noData);
				
				if(!js.isNull("error")){
					
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg,context);
				
			}else if(Integer.parseInt(status) == 2){
				
				if(!js.isNull("msg")){

					msg = js.getString("msg");
				}

				FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);

			}else{
				
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Header views are set only for non-null values. Every list field adds a row on both branches,
	 * with "" for a missing value, so each call appends exactly nine rows, from Title through
	 * Account Balance.
	 */
	private void setDetails(MyDetailsData detailsData){
		
		if(detailsData.getRegistrationDate()!= null){
			
			tvMyDetailsEnrollDate.setText(detailsData.getRegistrationDate() );
		}
		
		if(detailsData.getCustId()!= null){
			
			tvMyDetailsCustId.setText(detailsData.getCustId());
		}
		
		if(detailsData.getCustStatus()!= null){
			
			tvMyDetailseGoVisaStatus.setText(detailsData.getCustStatus());
		}
		
		if(detailsData.getLastUpdate()!= null){
			
			tvMyDetailsLastUpdatedDate.setText("Last Updated "+" "+detailsData.getLastUpdate());
		}
		RegNalComman regNalComman = new RegNalComman();
		
		if(detailsData.getCustName()!= null){
			
			tvMyDetailsUserName.setText(detailsData.getCustName());
			regNalComman.setName(detailsData.getCustName());
			regNalComman.setId("Full Name");
		}
		
		RegNalComman detailRow = new RegNalComman();
		if(detailsData.getTitle()!= null){
			detailRow.setName(detailsData.getTitle());
			detailRow.setId("Title");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Title");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		if(detailsData.getMaritalStatus()!= null){
			detailRow.setName(detailsData.getMaritalStatus());
			detailRow.setId("Marital Status");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Marital Status");
			arrayList.add(detailRow);
		}
		detailRow = new RegNalComman();
		if(detailsData.getBirthCity()!= null){
			detailRow.setName(detailsData.getBirthCity());
			detailRow.setId("City of Birth");
			// The birth country is stored in the row's sex field, and only when the city is
			// present. With a null city the country is not shown.
			if(detailsData.getBirthCountry()!= null){
				detailRow.setSex(detailsData.getBirthCountry());
			}
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("City of Birth");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		if(detailsData.getGender()!= null){
			detailRow.setName(detailsData.getGender());
			detailRow.setId("Gender");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Gender");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		// Date of birth also goes to the header. Unlike the other header fields, it is set to ""
		// when missing.
		if(detailsData.getDob()!= null){
			tvMyDetailsDOB.setText(detailsData.getDob() );
			detailRow.setName(detailsData.getDob());
			detailRow.setId("Date of Birth");
			arrayList.add(detailRow);
		}else{
			tvMyDetailsDOB.setText("");
			detailRow.setName("");
			detailRow.setId("Date of Birth");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		if(detailsData.getFatherName()!= null){
			detailRow.setName(detailsData.getFatherName());
			detailRow.setId("Father's Name");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Father's Name");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		if(detailsData.getMotherName()!= null){
			detailRow.setName(detailsData.getMotherName());
			detailRow.setId("Mother's Name");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Mother's Name");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		// The value "0" is shown as the text "false", and any other value is shown as is, for
		// example "2" stays "2".
		if(detailsData.getFamilyRegistered()!= null){
			// "0" means no family registered
			if(detailsData.getFamilyRegistered().equalsIgnoreCase("0")){
				detailRow.setName("false");
			}
			else{
				detailRow.setName(detailsData.getFamilyRegistered());
			}
			detailRow.setId("Families Registered");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Families Registered");
			arrayList.add(detailRow);
		}
		
		detailRow = new RegNalComman();
		if(detailsData.getBalance()!= null){
			detailRow.setName(detailsData.getBalance());
			detailRow.setId("Account Balance");
			arrayList.add(detailRow);
		}else{
			detailRow.setName("");
			detailRow.setId("Account Balance");
			arrayList.add(detailRow);
		}
		
		if(arrayList!=null && arrayList.size()>0){
			
			// The adapter is given the arrayList field itself, with 0 as its resource argument.
			MyDetailsSAdapter detailsSAdapter = new MyDetailsSAdapter(context, 0, arrayList);
			lvMyDetailsData.setAdapter(detailsSAdapter);
		}
	}
}
