/*
 * Shows the signed-in customer's profile header and a list of family entries on the shared profile
 * layout. It reads two static fields that MyProfileFrag fills in: customerInfo for the header and
 * jsonObject for the list, so both must be set before this fragment's view is created.
 * onCreateView inflates the layout. onViewCreated fills in any missing context and customer data,
 * then calls init. init binds the views, sets the picture and text through setDetails, and passes
 * jsonObject to JSONParser. JSONParser maps the JSON onto MyFamilyData with Gson and binds a
 * MyFamilyAdapter to the list.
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
import com.alrolia.adapter.MyFamilyAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyFamilyData;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class MyFamily extends Fragment {

	/**
	 * Bound in init from myprofile_frag, the same layout MyProfileFrag uses, so these ids match
	 * that fragment's views.
	 */
	private TextView tVProfileHeading, tvProfileName, tvProfileNameNUmber,
			tvProfileDoB, tvProfileBirthPlace, tvProfileStatus,
			tvProfileEnrolled, tvProfilePhoneNum, tvLastUpdatedDate;

	private ImageView imgVProfileLogo, ivBirthPlace;

	/**
	 * Bound to R.id.lvProfileMenu, the list that holds menu rows in MyProfileFrag; here it holds
	 * the family rows.
	 */
	private ListView lvMyAddresses;
	private Context context;
	private CustomerInfo customerInfo;

	/**
	 * The host activity, passed to FunctionHelper.getImage for the birth-country image and to
	 * FunctionHelper.appUniqueTask on status 2.
	 */
	private MyProfileMain instance;

	/**
	 * Leaves instance, context and customerInfo null; onViewCreated fills them in from the
	 * activity and MyProfileFrag.customerInfo.
	 */
	public MyFamily() {

	}

	/**
	 * Reads MyProfileFrag.customerInfo once, at construction; if it is still null then,
	 * onViewCreated reads it again.
	 */
	public MyFamily(MyProfileMain instance, Context context) {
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
		// A framework-created instance arrives here with a null context, so the activity is taken
		// instead; the cast requires the host to be a MyProfileMain.
		if (context == null) {
			instance = (MyProfileMain) getActivity();
			context = instance;
		}
		if (customerInfo == null) {
			customerInfo = MyProfileFrag.customerInfo;
		}

		init(view);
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
		ivBirthPlace = (ImageView) rootView.findViewById(R.id.ivBirthPlace);
		imgVProfileLogo = (ImageView) rootView
				.findViewById(R.id.imgVProfileLogo);
		tvProfileStatus = (TextView) rootView
				.findViewById(R.id.tvProfileStatus);
		tvProfileEnrolled = (TextView) rootView
				.findViewById(R.id.tvProfileEnrolled);
		tvProfilePhoneNum = (TextView) rootView
				.findViewById(R.id.tvProfilePhoneNum);
		lvMyAddresses = (ListView) rootView.findViewById(R.id.lvProfileMenu);
		tvLastUpdatedDate = (TextView) rootView
				.findViewById(R.id.tvLastUpdatedDate);
		tVProfileHeading.setText(getResources().getString(R.string.myFamilyLebel));

		// A cached drawable in GlobalData.UserImg is used directly; otherwise ImageLoaderFull
		// loads the login thumbnail URL into the same view and shows a progress bar while it
		// loads.
		if (GlobalData.UserImg != null) {
			imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
		} else {
			ImageLoaderFull imageLoader = new ImageLoaderFull(context);
			imageLoader.intializeProgressBar(new ProgressBar(context));
			imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
					imgVProfileLogo);
		}

		setDetails();
		// Parses the last sub-menu response. A null jsonObject throws inside JSONParser's try, so
		// the list stays empty and the error toast shows.
		JSONParser(MyProfileFrag.jsonObject);
		lvMyAddresses
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
					}
				});

	}

	/**
	 * Each view is written only when its value is non-null, so a missing field keeps the layout's
	 * default text. Unlike MyProfileFrag, values are not trimmed and the customer ID has no
	 * prefix; a birth city of "Paris" shows as "Place of Birth: Paris".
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

			tvProfileBirthPlace.setText("Place of Birth: "
					+ customerInfo.getBirthCity());
		}
		if (customerInfo.getBirthCountry() != null) {

			Drawable drawable = FunctionHelper.getImage(
					customerInfo.getBirthCountry(), instance);
			// Only a non-null drawable replaces the image, so an unmatched country keeps the
			// layout's default picture.
			if (drawable != null)
				ivBirthPlace.setImageDrawable(drawable);
		}
		if (customerInfo.getMaritalStatus() != null) {
			tvProfileStatus
					.setText("Civil Status: " + customerInfo.getMaritalStatus());

		}
		if (customerInfo.getRegistrationDate() != null) {
			tvProfileEnrolled.setText("Enrolled: "
					+ customerInfo.getRegistrationDate());

		}
		if (customerInfo.getMaincontact() != null) {
			tvProfilePhoneNum.setText(customerInfo.getMaincontact());
		}
		if (customerInfo.getLastUpdate() != null) {
			tvLastUpdatedDate
					.setText("Last Updated  " + customerInfo.getLastUpdate());

		}

	}

	/**
	 * Decodes the bytes with BitmapFactory, which returns null when they are not an image it can
	 * read.
	 */
	private Bitmap toBitmap(byte[] img) {
		ByteArrayInputStream ios = new ByteArrayInputStream(img);
		return BitmapFactory.decodeStream(ios);
	}

	/**
	 * Status defaults to "0" when absent, which gives the no-data toast unless the response has an
	 * "error" field. A non-numeric status throws NumberFormatException, which is caught, logged
	 * and shown as the error toast. Status 1 with an empty response list leaves the list empty and
	 * shows no message.
	 */
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		MyFamilyData familyData = new MyFamilyData();

		String status = "0";

		String msg = "";
		try {

			// The object is serialised back to a string so Gson can map it onto MyFamilyData;
			// status is held as a string and parsed for each branch below.
			familyData = gc.fromJson(js.toString(), MyFamilyData.class);

			if (familyData.getStatus() != null) {
				status = familyData.getStatus();
			}

			if (Integer.parseInt(status) == 1) {
				// The adapter is built only for a non-null, non-empty list, with 0 as its layout
				// resource argument.
				if (familyData.getResponse() != null
						&& familyData.getResponse().size() > 0) {
					MyFamilyAdapter familyAdapter = new MyFamilyAdapter(
							context, 0, familyData.getResponse());
					lvMyAddresses.setAdapter(familyAdapter);

				}
			}

			else if (Integer.parseInt(status) == 0) {
				msg = getResources().getString(R.string.noData);
				if (!js.isNull("error")) {
					msg = js.getString("error");
				}
				FunctionHelper.showToast(msg,context);
			} else if (Integer.parseInt(status) == 2) {
				// With no "msg" field, an empty string is passed on together with status code 2.
				if (!js.isNull("msg")) {
					msg = js.getString("msg");
				}

				FunctionHelper.appUniqueTask(instance,
						Integer.parseInt(status), msg);

			} else {
				FunctionHelper.showToast(getResources().getString(
						R.string.errorMsg),context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FunctionHelper.showToast(getResources().getString(
					R.string.errorMsg),context);
		}

	}

}
