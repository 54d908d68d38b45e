/*
 * Shows the customer's profile header and a list of travel documents, both built from data
 * MyProfileFrag keeps in static fields; nothing is fetched here. The constructor that
 * MyProfileMain uses opens a progress dialog. onViewCreated then fills in any missing activity
 * references, and init binds the views, fills the header, parses the stored JSON into the list and
 * dismisses the dialog. Tapping an item whose path is not empty stores it on the activity and
 * opens the preview at position 7.
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyTravelDocumentsAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyTravelDocumentsData;
import com.alrolia.model.MyTravelDocumentsResponce;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MyTravelDocuments extends Fragment {

	private Context context;
	private MyProfileMain instance;

	private SweetAlertDialog pDialog;

	private ImageView imgVProfileLogo,ivBirthPlace;
	private TextView tVProfileHeading,tvProfileName,tvProfileNameNUmber,
	tvProfileDoB,tvProfileBirthPlace,tvProfileStatus,
	tvProfileEnrolled,tvProfilePhoneNum,tvLastUpdatedDate;

	private ListView lvMyTravelDoc;
	private CustomerInfo customerInfo;

	private MyTravelDocumentsData myTravelDocuments;
	/**
	 * Static, so the last tapped document outlives this fragment and every instance shares it.
	 */
	public static MyTravelDocumentsResponce travelDocument; 


	/**
	 * Leaves instance, context and pDialog null; onViewCreated takes instance and context from
	 * the activity.
	 */
	public	MyTravelDocuments(){}
	public MyTravelDocuments(MyProfileMain instance,Context context) {

		this.instance = instance;
		this.context = context;

		// The reference is read once here, so a later reassignment of MyProfileFrag.customerInfo
		// does not reach this instance.
		customerInfo = MyProfileFrag.customerInfo;

		try 
		{
			// 5 is the progress dialog type
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.myprofile_frag, container,
				false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// The no-argument constructor leaves both fields null, so they are taken from the hosting
		// activity. instance stays null if that activity is not a MyProfileMain.
		if (context == null) {
			context = getActivity();
		}
		if (instance == null && getActivity() instanceof MyProfileMain) {
			instance = (MyProfileMain) getActivity();
		}
		init(view);

	}

	private void init(View rootView){

		tVProfileHeading = (TextView) rootView.findViewById(R.id.tVProfileHeading);
		tvProfileName = (TextView) rootView.findViewById(R.id.tvProfileName);
		tvProfileNameNUmber = (TextView) rootView.findViewById(R.id.tvProfileNameNUmber);
		tvProfileDoB = (TextView) rootView.findViewById(R.id.tvProfileDoB);
		tvProfileBirthPlace = (TextView) rootView.findViewById(R.id.tvProfileBirthPlace);
		ivBirthPlace = (ImageView) rootView.findViewById(R.id.ivBirthPlace);
		imgVProfileLogo = (ImageView) rootView.findViewById(R.id.imgVProfileLogo);
		tvProfileStatus = (TextView) rootView.findViewById(R.id.tvProfileStatus);
		tvProfileEnrolled = (TextView) rootView.findViewById(R.id.tvProfileEnrolled);
		tvProfilePhoneNum = (TextView) rootView.findViewById(R.id.tvProfilePhoneNum);
		tvLastUpdatedDate = (TextView) rootView.findViewById(R.id.tvLastUpdatedDate);
		lvMyTravelDoc = (ListView) rootView.findViewById(R.id.lvProfileMenu);

		tVProfileHeading.setText(getResources().getString(R.string.travelDocumentsLebel));
		// A cached user drawable is used first. Otherwise the thumbnail URL is loaded from the
		// login data, which needs GlobalData.loginData to be set.
		if(GlobalData.UserImg !=null )
		{
			imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
		}
		else
		{
			ImageLoaderFull  imageLoader = new ImageLoaderFull(context);
			ProgressBar progressBar = new ProgressBar(context);
			imageLoader.intializeProgressBar(progressBar);
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgVProfileLogo);
		}

		if(customerInfo != null)
		{
			setDetails();
		}

		if(MyProfileFrag.jsonObject != null)
		{
			JSONParser(MyProfileFrag.jsonObject);
		}

		// pDialog is null when the no-argument constructor was used, hence the check.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		lvMyTravelDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// List positions map directly onto the parsed response list, which is the same
				// list the adapter was built from.
				travelDocument = myTravelDocuments.getResponse().get(position);
				// Only a document with a non-empty path opens the preview. The activity must hold
				// the document before displayView(7) swaps the preview in.
				if(travelDocument != null && travelDocument.getPath() != null && travelDocument.getPath().length() > 0)
				{
					instance.setTravelDoc(travelDocument);
					instance.displayView(7,null);
				}
				else
					FunctionHelper.showToast(getResources().getString(R.string.noData), context);
			}
		});
	}

	void setDetails(){

		// Each field is written only when its value is non-null, so a missing value leaves the
		// layout's text in place.
		if(customerInfo.getCustName() !=null)
		{
			tvProfileName.setText(customerInfo.getCustName());
		}

		// The customer number comes from the login data, not from customerInfo.
		if(GlobalData.loginData.getCustomerID() !=null)
		{
			tvProfileNameNUmber.setText(GlobalData.loginData.getCustomerID());
		}

		if(customerInfo.getDob() !=null)
		{
			tvProfileDoB.setText("Date of Birth: "+customerInfo.getDob());
		}

		if(customerInfo.getBirthCity() !=null)
		{
			tvProfileBirthPlace.setText("Place of Birth: "+customerInfo.getBirthCity());
		}
		if(customerInfo.getLastUpdate() !=null)
		{
			tvLastUpdatedDate.setText("Last Updated  "+customerInfo.getLastUpdate());
		}
		if(customerInfo.getBirthCountry() !=null)
		{
			// The birth country is turned into a drawable; when none is returned, the layout's
			// image stays.
			Drawable drawable = FunctionHelper.getImage(customerInfo.getBirthCountry(),
					instance);
			if(drawable !=null)
			{
				ivBirthPlace.setImageDrawable(drawable);
			}
		}
		if(customerInfo.getMaritalStatus() !=null )
		{
			tvProfileStatus.setText("Civil Status: "+customerInfo.getMaritalStatus());
		}
		if(customerInfo.getRegistrationDate() !=null)
		{
			tvProfileEnrolled.setText("Enrolled: "+customerInfo.getRegistrationDate());
		}
		if(customerInfo.getMaincontact() !=null)
		{
			tvProfilePhoneNum.setText(customerInfo.getMaincontact());
		}
	}

	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		myTravelDocuments = new MyTravelDocumentsData();
		// status defaults to "0", so a reply without a status takes the no-data branch.
		String status = "0",msg= "";
		try 
		{

			myTravelDocuments = gc.fromJson(js.toString(), MyTravelDocumentsData.class);
			if(myTravelDocuments.getStatus() !=null)
			{
				status = myTravelDocuments.getStatus();
			}

			// For example, status "1" with two response items fills the list with two rows. An
			// empty or missing list leaves the list blank and shows no message.
			if(Integer.parseInt(status) == 1 )
			{
				if(myTravelDocuments.getResponse() !=null && myTravelDocuments.getResponse().size() > 0)
				{
					MyTravelDocumentsAdapter  documentsAdapter = new MyTravelDocumentsAdapter(context,0,myTravelDocuments.getResponse());
					lvMyTravelDoc.setAdapter(documentsAdapter);
				}
			}
			else if(Integer.parseInt(status) == 0)
			{
				msg = getResources().getString(R.string.noData);
				// For status 0, the reply's "error" text is shown when present; otherwise the
				// no-data string is shown.
				if(!js.isNull("error"))
				{
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg,context);
			}
			else if(Integer.parseInt(status) == 2)
			{
				if(!js.isNull("msg"))
				{
					msg = js.getString("msg");
				}
				// For status 2, the "msg" text and the status are handed to
				// FunctionHelper.appUniqueTask together with the activity.
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);
			}
			else
			{
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);
			}
		} 	
			catch (Exception e) 
			{ 
				// A status that is not a number makes Integer.parseInt throw, so nothing is shown
				// and the list stays empty.
				e.printStackTrace();
			}
	}
}
