/*
 * Shows the customer's profile header and saved addresses inside MyProfileMain, reading shared
 * static state: customer fields from MyProfileFrag.customerInfo, the address response from
 * MyProfileFrag.jsonObject, and the picture and login data from GlobalData. onViewCreated fills
 * any missing host references. init then binds the views and runs setDetails, and JSONParser maps
 * the JSON to MyAddressData and attaches a PrivateHomeAddressAdapter. Tapping a row stores that
 * address in the static address field and asks the host to show view 9.
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alrolia.adapter.PrivateHomeAddressAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyAddressData;
import com.alrolia.model.PrivateHomeAddress;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class MyAddresses extends Fragment {

	private TextView tVProfileHeading;
	private TextView tvProfileName;
	private TextView tvProfileNameNUmber;
	private TextView tvProfileDoB;
	private TextView tvProfileBirthPlace;
	private TextView tvProfileStatus;
	private TextView tvProfileEnrolled;
	private TextView tvProfilePhoneNum;

	private ImageView imgVProfileLogo;
	private ImageView ivBirthPlace;
	private ListView lvMyAddresses;
	
	private CustomerInfo customerInfo;

	/**
	 * Because this field is static, it outlives this fragment and holds the last tapped address.
	 * It is set before displayView is called.
	 */
	public static PrivateHomeAddress address ;
	
	/**
	 * Replaced on each parse. The click handler indexes into its response list, which is the same
	 * list the adapter shows, so row positions line up.
	 */
	private MyAddressData addressData;
	

	private Context context;
	private MyProfileMain instance;
	private TextView tvLastUpdatedDate;

	/**
	 * Needed so the system can recreate the fragment. This leaves instance, context and
	 * customerInfo unset. onViewCreated fills them in from the activity and
	 * MyProfileFrag.customerInfo when they are missing.
	 */
	public MyAddresses() {
		
	}
	
	
	/**
	 * Copies the reference currently held in MyProfileFrag.customerInfo, so this instance does not
	 * see a later reassignment of that static field.
	 */
	public MyAddresses(MyProfileMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		customerInfo = MyProfileFrag.customerInfo;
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
		// After recreation through the no-argument constructor, context is null. The cast requires
		// the host activity to be MyProfileMain, otherwise it throws ClassCastException.
		if(context == null){
			instance = (MyProfileMain) getActivity();
			context = instance;
		}
		if(customerInfo == null){
			customerInfo = MyProfileFrag.customerInfo;
		}
		init(view);
		
		// The listener is set after init so that lvMyAddresses is bound. Rows exist only when
		// parsing has attached an adapter, so a clicked position indexes that same response list.
		lvMyAddresses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int postion, long id) {
				address = addressData.getResponse().get(postion);
				instance.displayView(9, null);
			}
		});
	}

	private void init(View rootView) {
		tVProfileHeading = (TextView) rootView
				.findViewById(R.id.tVProfileHeading);
		tvProfileName = (TextView) rootView.findViewById(R.id.tvProfileName);
		tvProfileNameNUmber = (TextView) rootView
				.findViewById(R.id.tvProfileNameNUmber);
		tvProfileDoB = (TextView) rootView.findViewById(R.id.tvProfileDoB);
		tvProfileBirthPlace = (TextView) rootView
				.findViewById(R.id.tvProfileBirthPlace);
		
		ivBirthPlace = (ImageView)rootView.findViewById(R.id.ivBirthPlace);

		imgVProfileLogo = (ImageView) rootView.findViewById(R.id.imgVProfileLogo);

		tvProfileStatus = (TextView) rootView.findViewById(R.id.tvProfileStatus);
		tvProfileEnrolled = (TextView) rootView.findViewById(R.id.tvProfileEnrolled);
		tvProfilePhoneNum = (TextView) rootView.findViewById(R.id.tvProfilePhoneNum);

		lvMyAddresses = (ListView) rootView.findViewById(R.id.lvProfileMenu);

		tVProfileHeading.setText(getResources().getString(R.string.myAddressesLebel));
		
		tvLastUpdatedDate = (TextView)rootView.findViewById(R.id.tvLastUpdatedDate);
		
		// A cached drawable in GlobalData.UserImg is used first. Otherwise the thumbnail URL is
		// loaded with a new ProgressBar that is never added to any layout, so no spinner shows on
		// screen.
		if (GlobalData.UserImg != null) {
			imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(context);
			imageLoader.intializeProgressBar(new ProgressBar(context));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgVProfileLogo);
		}

		setDetails();
		// Parsing runs after the header is filled. A null jsonObject fails inside JSONParser's try
		// block and shows the generic error.
		JSONParser(MyProfileFrag.jsonObject);
	}

	/**
	 * Each value is written only when it is non-null, so a missing field keeps the layout's
	 * default text. customerInfo itself must be non-null, or the first check throws.
	 */
	void setDetails() {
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
			tvProfileBirthPlace.setText("Place of Birth: " + customerInfo.getBirthCity());
		}
		
		if(customerInfo.getBirthCountry() != null){
			// Looks up a flag image for the birth country. A null result leaves the view's current
			// image in place.
			Drawable drawable = FunctionHelper.getImage(customerInfo.getBirthCountry(), instance);
			if(drawable != null){
				ivBirthPlace.setImageDrawable(drawable);
			}
		}

		// For example, a marital status of "Single" is shown as "Civil Status: Single".
		if (customerInfo.getMaritalStatus() != null) {
			tvProfileStatus.setText("Civil Status: " + customerInfo.getMaritalStatus());
		}

		if (customerInfo.getRegistrationDate() != null) {
			tvProfileEnrolled.setText("Enrolled: "
					+ customerInfo.getRegistrationDate());
		}

		if (customerInfo.getMaincontact() != null) {
			tvProfilePhoneNum.setText(customerInfo.getMaincontact());
		}
		
		if(customerInfo.getLastUpdate() != null){
			tvLastUpdatedDate.setText("Last Updated  " + customerInfo.getLastUpdate());
		}


	}

	/**
	 * Decodes the bytes through an in-memory stream. BitmapFactory returns null when the bytes are
	 * not a decodable image.
	 */
	private Bitmap toBitmap(byte[] img) {
		ByteArrayInputStream Imagestream = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(Imagestream);
	}

	/**
	 * Status handling: "1" shows the list, "0" toasts the error text, "2" goes to appUniqueTask,
	 * and anything else shows a generic error. A missing status defaults to "0". A non-numeric
	 * status throws NumberFormatException, which is caught and shown as the generic error.
	 */
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		addressData = new MyAddressData();
		String status = "0";
		String msg = "";
		
		try {
			addressData = gc.fromJson(js.toString(), MyAddressData.class);
			if (addressData.getStatus() != null) {
				status = addressData.getStatus();
			}
			// For example, status "1" parses to 1 and the address list is shown.
			if (Integer.parseInt(status) == 1) {

				// A null or empty list leaves the ListView with no adapter and shows no message.
				if (addressData.getResponse() != null && addressData.getResponse().size() > 0) {
					PrivateHomeAddressAdapter addressAdapter = new PrivateHomeAddressAdapter(context, 0, addressData.getResponse());
					lvMyAddresses.setAdapter(addressAdapter);
					
				} 

			} else if (Integer.parseInt(status) == 0) {
				// The noData text is used unless the response has a non-null "error" value.
				msg = getResources().getString(R.string.noData);
				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg, context);
				
			} else if (Integer.parseInt(status) == 2) {
				// msg stays empty when "msg" is missing or JSON null, and appUniqueTask then
				// receives status 2 with that empty text.
				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}
				FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
			}  else
				FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);

		} catch (Exception e) {
			e.printStackTrace();
			FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
		}
	}
}
