/*
 * Shows the customer's profile header and their phone, email and social contact lists, which take
 * turns in one list view. onViewCreated fills in any missing context and customer info, then init
 * binds the views, fills the header from customerInfo and GlobalData.loginData, and parses the
 * shared MyProfileFrag.jsonObject into the three lists. Three header panels swap the list's
 * adapter and set checkSelect. The item click handler reads checkSelect to decide whether a tap
 * starts a phone call or an email chooser. The phone list is bound first, which is why checkSelect
 * starts as "call".
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.alrolia.adapter.MyContactsEmailAdapter;
import com.alrolia.adapter.MyContactsPhoneAdapter;
import com.alrolia.adapter.MyContactsSocialAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyContactsData;
import com.alrolia.model.MyContactsEmails;
import com.alrolia.model.MyContactsList;
import com.alrolia.model.MyContactsSocial;
import com.alrolia.model.MyDocumentsResponse;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyContacts extends Fragment{

	private MyProfileMain instance;
	public static MyDocumentsResponse selectedMyDocuments;
	private ImageView imgVProfileLogo,ivBirthPlace;
	private LinearLayout lLayPhoneNumbers,lLayEmails,lLaySocial;
	private TextView tVProfileHeading,tvProfileName,tvProfileNameNUmber,tvProfileDoB,tvProfileBirthPlace,tvProfileStatus,tvProfileEnrolled,tvProfilePhoneNum;
	private ListView lvMyContactsList;
	private Context context;
	private CustomerInfo customerInfo;
	private MyContactsData contactsData;
	private MyContactsPhoneAdapter phoneAdapter;
	private MyContactsEmailAdapter emailAdapter;
	private MyContactsSocialAdapter socialAdapter;
	/**
	 * These three lists stay null when the response has no entries of that kind, so each panel
	 * click handler checks for null and empty before binding one.
	 */
	private ArrayList<MyContactsList> phone;
	private ArrayList<MyContactsEmails> email;
	private ArrayList<MyContactsSocial> social;
	/**
	 * Names the list currently bound to lvMyContactsList: "call", "mail" or "social". The item
	 * click handler indexes the matching list by position, so this value must change together with
	 * the adapter.
	 */
	private String checkSelect = "call";
	private TextView tvLastUpdatedDate,tvPhoneNumbersCount,tvEmailsCount,tvSocialCount;
	
	/**
	 * This leaves instance, context and customerInfo unset. onViewCreated fills them in from the
	 * activity and MyProfileFrag.customerInfo when they are missing.
	 */
	public MyContacts(){

	}

	/**
	 * customerInfo is copied from the static MyProfileFrag.customerInfo at construction, so that
	 * field should already be set when the fragment is built this way.
	 */
	public MyContacts(MyProfileMain instance, Context applicationContext) {
		this.instance = instance;
		this.context = applicationContext;
		this.customerInfo = MyProfileFrag.customerInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.mycontacts_frag, container, false);

		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After creation through the no-arg constructor, context is null, so the hosting activity
		// is cast to MyProfileMain. Any other host would throw ClassCastException here.
		if(context == null){
			instance = (MyProfileMain) getActivity();
			context = instance;
		}
		if(customerInfo == null){
			customerInfo = MyProfileFrag.customerInfo;
		}
		// init needs customerInfo to be non-null, because setDetails calls its getters without a
		// null check.
		init(view);
	}
	
	private void init(View rootView) {
		
		tVProfileHeading = (TextView) rootView.findViewById(R.id.tVProfileHeading);

		tvProfileName = (TextView) rootView.findViewById(R.id.tvProfileName);
		tvProfileNameNUmber = (TextView) rootView.findViewById(R.id.tvProfileNameNUmber);
		tvProfileDoB = (TextView) rootView.findViewById(R.id.tvProfileDoB);
		tvProfileBirthPlace = (TextView) rootView.findViewById(R.id.tvProfileBirthPlace);
		ivBirthPlace = (ImageView)rootView.findViewById(R.id.ivBirthPlace);
		imgVProfileLogo = (ImageView) rootView.findViewById(R.id.imgVProfileLogo);
		tvProfileStatus = (TextView) rootView.findViewById(R.id.tvProfileStatus);
		tvProfileEnrolled = (TextView) rootView.findViewById(R.id.tvProfileEnrolled);
		tvProfilePhoneNum = (TextView) rootView.findViewById(R.id.tvProfilePhoneNum);
		tvLastUpdatedDate = (TextView) rootView.findViewById(R.id.tvLastUpdatedDate);
		tvPhoneNumbersCount = (TextView) rootView.findViewById(R.id.tvPhoneNumbersCount);
		tvEmailsCount = (TextView) rootView.findViewById(R.id.tvEmailsCount);
		tvSocialCount = (TextView) rootView.findViewById(R.id.tvSocialCount);
		
		lvMyContactsList = (ListView) rootView.findViewById(R.id.lvMyContactsList);
		lLayPhoneNumbers = (LinearLayout) rootView.findViewById(R.id.lLayPhoneNumbers);
		lLayEmails = (LinearLayout) rootView.findViewById(R.id.lLayEmails);
		lLaySocial = (LinearLayout) rootView.findViewById(R.id.lLaySocial);
		
		tVProfileHeading.setText(getResources().getString(R.string.myContactsLebel));
		
		// A cached drawable in GlobalData.UserImg is used directly. Otherwise the thumbnail URL
		// from the login data is loaded asynchronously through ImageLoaderFull.
		if(GlobalData.UserImg != null){
			
			imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
			
		}else{
			
			ImageLoaderFull imageLoader = new ImageLoaderFull(context);
			imageLoader.intializeProgressBar(new ProgressBar(context));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgVProfileLogo);
		}
		
		setDetails();
		
		// JSONParser reads the shared MyProfileFrag.jsonObject, so that field must hold the
		// contacts response by the time this view is created.
		JSONParser(MyProfileFrag.jsonObject);
		
		lvMyContactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// position indexes the list named by checkSelect. For example, after the email
				// panel is tapped, checkSelect is "mail" and a tap on row 2 reads email.get(2).
				if(checkSelect.equalsIgnoreCase("call")){
					
					MyContactsList phoneContact = phone.get(position);
				    String num = phoneContact.getContactNumber();
				    Intent callIntent = new Intent(Intent.ACTION_CALL);
				    try{
				    	// If building the tel: URI from the raw number throws, the number is
				    	// URI-encoded and parsed again.
				    	callIntent.setData(Uri.parse("tel:" + num));
				    }catch(Exception e){
				    	callIntent.setData(Uri.parse("tel:" + Uri.encode(num)));
				    	e.printStackTrace();
				    }	    
				    // ACTION_CALL places the call directly, without the dialer's confirmation, and
				    // needs the CALL_PHONE permission at runtime.
				    startActivity(callIntent);
					
				}else if(checkSelect.equalsIgnoreCase("mail")){
					
					MyContactsEmails emailContact = email.get(position);
					// A plain-text send intent is wrapped in a chooser, so the user picks the mail
					// app. The recipient is taken from GlobalData.loginData.getEmail().
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { GlobalData.loginData.getEmail() });
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "mycontact");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "");
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					
				}else if(checkSelect.equalsIgnoreCase("social")){
					
				}
			}
		});
		
		// Each panel rebuilds its adapter on every click and switches checkSelect only when its
		// list has entries. An empty or null list shows the no-data toast and leaves both the
		// shown list and checkSelect unchanged.
		lLayEmails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(email!=null && email.size()>0){
					
					checkSelect = "mail";
					emailAdapter = new MyContactsEmailAdapter(context, 0, email);
					lvMyContactsList.setAdapter(emailAdapter);
					
				}else{
					
					FunctionHelper.showToast(getResources().getString(R.string.noData),context);
				}
			}
		});
		lLayPhoneNumbers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(phone!=null && phone.size()>0){
					
					checkSelect = "call";
					phoneAdapter = new MyContactsPhoneAdapter(context, 0, phone);
					lvMyContactsList.setAdapter(phoneAdapter);
					
				}else{
					
					FunctionHelper.showToast(getResources().getString(R.string.noData),context);
				}
			}
		});
		lLaySocial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(social!=null && social.size()>0){
					
					checkSelect = "social";
					socialAdapter = new MyContactsSocialAdapter(context, 0, social);
					lvMyContactsList.setAdapter(socialAdapter);
					
				}else{
					
					FunctionHelper.showToast(getResources().getString(R.string.noData),context);
				}
			}
		});
		
	}

	/**
	 * Fills the profile header from customerInfo and the login data. A null field is skipped, so
	 * its view keeps its layout default, and most values get a label prefix such as "Civil Status:
	 * ".
	 */
	void setDetails(){
		
		if(customerInfo.getCustName() != null){
			
			tvProfileName.setText(customerInfo.getCustName());
		}
		
		if(GlobalData.loginData.getCustomerID() != null){
			
			tvProfileNameNUmber.setText(GlobalData.loginData.getCustomerID());
		}
		if(customerInfo.getDob() != null){
			
			tvProfileDoB.setText("Date of Birth: "+customerInfo.getDob());
		}
		if(customerInfo.getBirthCity() != null){
			
			tvProfileBirthPlace.setText("Place of Birth: "+customerInfo.getBirthCity());
		}
		if(customerInfo.getLastUpdate() != null){
			
			// The extra " " gives two spaces before the date, so the text reads "Last Updated  "
			// followed by the value.
			tvLastUpdatedDate.setText("Last Updated "+" "+customerInfo.getLastUpdate());
		}
		if(customerInfo.getBirthCountry() != null){
			
			// The birth country is resolved to a flag drawable through FunctionHelper.getImage. A
			// null result leaves ivBirthPlace unchanged.
			Drawable flagDrawable = FunctionHelper.getImage(customerInfo.getBirthCountry(),instance);
			if(flagDrawable != null){
				
				ivBirthPlace.setImageDrawable(flagDrawable);				
			}
		}
		if(customerInfo.getMaritalStatus() != null){
			
			tvProfileStatus.setText("Civil Status: "+customerInfo.getMaritalStatus());
		}
		if(customerInfo.getRegistrationDate() != null){
			
			tvProfileEnrolled.setText("Enrolled: "+customerInfo.getRegistrationDate());
		}
		if(customerInfo.getMaincontact() != null){
			
			tvProfilePhoneNum.setText(customerInfo.getMaincontact());
		}
	}
	
	/**
	 * Wraps the bytes in a stream for BitmapFactory.decodeStream, which returns null when the
	 * bytes are not a decodable image.
	 */
	private Bitmap toBitmap(byte[] img) {
		
	    ByteArrayInputStream ios = new ByteArrayInputStream(img);

	    return BitmapFactory.decodeStream(ios);
	}
	
	/**
	 * The whole JSON object is deserialized with Gson into MyContactsData, and its status picks
	 * the branch: 1 loads the lists, 0 shows the server error or no-data toast, 2 hands msg to
	 * FunctionHelper.appUniqueTask, and any other value shows the generic error. Any exception,
	 * such as a non-numeric status or a null js, is caught and only printed, which leaves the
	 * lists null.
	 */
	private void JSONParser(JSONObject js){
		
		Gson gc = new Gson();
		contactsData = new MyContactsData();
		String status = "0",msg="";
		
		try {
			
			contactsData = gc.fromJson(js.toString(), MyContactsData.class);
			
			// A missing status stays "0", so it takes the no-data branch.
			if(contactsData.getStatus() != null){
				
				status = contactsData.getStatus();
			}
			
			if(Integer.parseInt(status) == 1){
				
				if(contactsData.getResponse() != null){
					
					if(contactsData.getResponse().getEmail() != null && contactsData.getResponse().getEmail().size()>0){
						
						email = new ArrayList<MyContactsEmails>();
						email = contactsData.getResponse().getEmail();
						// The count label shows the size in parentheses; for example, 3 emails
						// give "(3)".
						tvEmailsCount.setText("("+email.size()+")");
					}
					
					if(contactsData.getResponse().getSocial() != null && contactsData.getResponse().getSocial().size()>0){
						
						social = new ArrayList<MyContactsSocial>();
						social = contactsData.getResponse().getSocial();
						tvSocialCount.setText("("+social.size()+")");
						
					}
					
					if(contactsData.getResponse().getPhone() != null && contactsData.getResponse().getPhone().size()>0){
						
						// phone numbers are shown in the list by default
						phone = contactsData.getResponse().getPhone();
						tvPhoneNumbersCount.setText("("+phone.size()+")");
						phoneAdapter = new MyContactsPhoneAdapter(context, 0, phone);
						lvMyContactsList.setAdapter(phoneAdapter);
					}
				}
			}else if(Integer.parseInt(status) == 0){
				
				msg = getResources().getString(R.string.noData);
				
				// isNull is true both when the key is absent and when it holds JSON null, so the
				// no-data text stays in either case.
				if(!js.isNull("error")){
					
					msg = js.getString("error");
				}
				
				FunctionHelper.showToast(msg,context);
				
			}else if(Integer.parseInt(status) == 2){
				
				if(!js.isNull("msg")){

					msg = js.getString("msg");
				}

				// appUniqueTask receives the activity and the numeric status 2 along with the
				// message.
				FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);

			}else{
				
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg),context);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
