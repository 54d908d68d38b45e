/*
 * Shows the same customer header as the document menu and lists the documents of one category,
 * parsed from the reply that MyDocumentMenu stored in its static jsonObject. It sends no request
 * of its own, so it must be shown only after that field has been set by the category-tap request.
 * When the no-argument constructor was used, onViewCreated fills context, instance and
 * customerInfo from the activity and MyProfileFrag. init then binds the views, writes the header
 * and parses the stored reply into MyDocumentsAdapter.
 */
package com.alrolia.myprofile;

import android.content.Context;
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
import com.alrolia.adapter.MyDocumentsAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyDocumentsData;
import com.alrolia.model.MyDocumentsResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MyDocuments extends Fragment {
	private TextView tVProfileHeading, tvProfileName, tvProfileNameNUmber,
			tvProfileDoB, tvProfileBirthPlace, tvProfileStatus,
			tvProfileEnrolled, tvProfilePhoneNum, tvLastUpdatedDate;
	private ImageView ivBirthPlace, imgVProfileLogo;
	private ListView lvMyDocument;
	private MyProfileMain instance;
	private Context context;
	/**
	 * Copied from MyProfileFrag.customerInfo in the constructor, or in onViewCreated when the
	 * framework re-created the fragment.
	 */
	private CustomerInfo customerInfo;
	private MyDocumentsData documentsData;
	public static MyDocumentsResponse selectedMyDocuments;

	/**
	 * Used when the framework re-creates the fragment; onViewCreated then fills the fields this
	 * constructor leaves unset.
	 */
	public MyDocuments() {
		super();
	}

	public MyDocuments(MyProfileMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		customerInfo = MyProfileFrag.customerInfo;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.myprofile_frag, container,
				false);
		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		// The instanceof check avoids a failed cast; with another host activity, instance stays
		// null and is passed as null to the flag lookup and to the adapter.
		if (instance == null && getActivity() instanceof MyProfileMain) {
			instance = (MyProfileMain) getActivity();
		}
		// Checked again because the no-argument constructor never sets it, and setDetails
		// dereferences it.
		if (customerInfo == null) {
			customerInfo = MyProfileFrag.customerInfo;
		}
		init(view);
	}

	private void init(View rootView) {
		tVProfileHeading = (TextView) rootView.findViewById(R.id.tVProfileHeading);
		tvProfileName = (TextView) rootView.findViewById(R.id.tvProfileName);
		tvProfileNameNUmber = (TextView) rootView
				.findViewById(R.id.tvProfileNameNUmber);
		tvProfileDoB = (TextView) rootView.findViewById(R.id.tvProfileDoB);
		tvProfileBirthPlace = (TextView) rootView
				.findViewById(R.id.tvProfileBirthPlace);
		ivBirthPlace = (ImageView) rootView.findViewById(R.id.ivBirthPlace);
		imgVProfileLogo = (ImageView) rootView.findViewById(R.id.imgVProfileLogo);
		tvProfileStatus = (TextView) rootView.findViewById(R.id.tvProfileStatus);
		tvProfileEnrolled = (TextView) rootView.findViewById(R.id.tvProfileEnrolled);
		tvProfilePhoneNum = (TextView) rootView.findViewById(R.id.tvProfilePhoneNum);
		tvLastUpdatedDate = (TextView) rootView.findViewById(R.id.tvLastUpdatedDate);
		// The shared myprofile_frag layout has one list, lvProfileMenu, which is reused here for
		// documents.
		lvMyDocument = (ListView) rootView.findViewById(R.id.lvProfileMenu);
		tVProfileHeading.setText(getResources().getString(R.string.myDocumentsLebel));
		/**
		 * Set the user image, or load the thumbnail if none is cached
		 * */
		if (GlobalData.UserImg != null) {
			imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(
					context);
			imageLoader.intializeProgressBar(new ProgressBar(context));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgVProfileLogo);
		}
		
		setDetails();  // set Customer Details

		// If no reply has been stored, the null object makes js.toString() throw inside
		// JSONParser's try, so the error is only printed and the list stays empty.
		JSONParser(MyDocumentMenu.jsonObject);  // parse the stored Documents Service response
		
		lvMyDocument.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			
			}
		});
		
	}

	/**
	 * set Customer Details
	 * */
	@SuppressWarnings("deprecation")
	void setDetails() {
		// Same null-guarded header filling as the document menu: fields without a value keep the
		// layout's text.
		if (customerInfo.getCustName() != null) {
			tvProfileName.setText(customerInfo.getCustName());
		}
		if (GlobalData.loginData.getCustomerID() != null) {
			tvProfileNameNUmber.setText(GlobalData.loginData.getCustomerID());
		}
		if (customerInfo.getDob() != null) {
			tvProfileDoB.setText("Date of Birth: " + customerInfo.getDob());
		}
		if (customerInfo.getBirthCity() != null) {
			tvProfileBirthPlace.setText("Place of Birth: "
					+ customerInfo.getBirthCity());
		}
		if (customerInfo.getLastUpdate() != null) {
			tvLastUpdatedDate.setText("Last Updated  "
					+ customerInfo.getLastUpdate());
		}
		/**
		 * Set the Birth Country Flag
		 * */
		if (customerInfo.getBirthCountry() != null) {
			Drawable drawable = FunctionHelper
					.getImage(customerInfo.getBirthCountry(), instance);
			if (drawable != null) {
				ivBirthPlace.setImageDrawable(drawable);
			}
		}
		if (customerInfo.getMaritalStatus() != null) {
			tvProfileStatus.setText("Civil Status: "
					+ customerInfo.getMaritalStatus());
		}
		if (customerInfo.getRegistrationDate() != null) {
			tvProfileEnrolled.setText("Enrolled: "
					+ customerInfo.getRegistrationDate());
		}
		if (customerInfo.getMaincontact() != null) {
			tvProfilePhoneNum.setText(customerInfo.getMaincontact());
		}
	}

	
	/**
	 * >>>>>>>>>>>>>>>>>>JSON PARSE<<<<<<<<<<<<<<<<<<<<<<<<<
	 * */
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		documentsData = new MyDocumentsData();
		// A reply without a status is treated as status 0 and shows the no-data message.
		String status = "0";
		String msg = "";
		try {
			documentsData = gc.fromJson(js.toString(), MyDocumentsData.class);
			if(documentsData.getStatus() != null)
				status = documentsData.getStatus();
			// A non-numeric status makes parseInt throw, which is only printed, leaving the list
			// empty.
			if (Integer.parseInt(status) == 1) {
				// Success
				if (documentsData.getResponse() != null && documentsData.getResponse().size()>0){
					// Unlike the menu adapter, this adapter also receives the activity, which can
					// be null when the host is not a MyProfileMain.
					MyDocumentsAdapter documentsAdapter = new MyDocumentsAdapter(context, 0, documentsData.getResponse(), instance);
					lvMyDocument.setAdapter(documentsAdapter);
				}
			} else if (Integer.parseInt(status) == 0) {
				// No Data
				msg = getResources().getString(R.string.noData);
				// The reply's error text overrides the default no-data message when it is present
				// and not null.
				if(!js.isNull("error"))
					msg = js.getString("error");
				FunctionHelper.showToast(msg, context);
			} else if (Integer.parseInt(status) == 2) {
				// Unique Task Fail
				if(!js.isNull("msg"))
					msg = js.getString("msg");
				// status is always 2 here; msg stays empty when the reply has no msg or it is
				// null.
				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);
			} else {
				// Error Msg
				FunctionHelper.showToast(
						getResources().getString(R.string.errorMsg), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
