/*
 * Shows the customer's profile header and a list of document categories, then opens the documents
 * list for a tapped category. When the view is created, init fills the header from customerInfo
 * and GlobalData.loginData and sends the menu request with call set to 1. A tap on a category that
 * has an irc_class sets call to 2 and sends the documents request. The call field is shared state:
 * getData reads it to build the parameters, and the result callback reads it again to choose
 * between filling the list and storing the reply in jsonObject before asking the activity to show
 * view 3.
 */
package com.alrolia.myprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyDocMenuAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.MyDocumentMenuData;
import com.alrolia.model.MyDocumentMenuList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyDocumentMenu extends Fragment {
	private TextView tVProfileHeading, tvProfileName, tvProfileNameNUmber,
			tvProfileDoB, tvProfileBirthPlace, tvProfileStatus,
			tvProfileEnrolled, tvProfilePhoneNum, tvLastUpdatedDate;
	private ImageView ivBirthPlace, imgVProfileLogo;
	private ListView lvProfileMenu;
	private MyProfileMain instance;
	private Context context;
	private SweetAlertDialog pDialog;
	/**
	 * Static, so the value copied from MyProfileFrag in the two-argument constructor is still
	 * there when the framework re-creates the fragment through the no-argument constructor.
	 */
	public static CustomerInfo customerInfo;
	/**
	 * arg holds the service name that getData reads from resources; docTypeCategoryId holds the
	 * irc_class of the last tapped category and is sent only with call 2.
	 */
	private String arg,docTypeCategoryId="";
	private ArrayList<NameValuePair> pairs;
	private MyDocumentMenuData documentMenu;
	private MyDocumentMenuList selectedMenu;
	/**
	 * Set in this class only in the call 2 branch of the result callback, so MyDocuments can parse
	 * the documents reply after the screen switch.
	 */
	public static JSONObject jsonObject;
	/**
	 * Selects the request: 1 for the category menu, 2 for the documents of one category.
	 */
	private int call=0;
	/**
	 * Used when the framework re-creates the fragment; instance and context are then taken from
	 * the hosting activity in onCreateView.
	 */
	public MyDocumentMenu() {
		super();
	}

	public MyDocumentMenu(MyProfileMain instance, Context context) {
		this.instance = instance;
		this.context = context;
		customerInfo = MyProfileFrag.customerInfo;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With the no-argument constructor instance is null, so the hosting activity is used, and
		// the cast throws unless that activity is a MyProfileMain.
		if (instance == null) {
			instance = (MyProfileMain) getActivity();
			context = instance;
		}
		View rootView = inflater.inflate(R.layout.myprofile_frag, container,
				false);
		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
		lvProfileMenu = (ListView) rootView.findViewById(R.id.lvProfileMenu);
		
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
		try {
			// Must be set before serviceCaller, because both getData and the result callback
			// branch on this value.
			call=1;
			 serviceCaller();   // calling Document Menu Service
			} catch (Exception e) {
			 e.printStackTrace();	
		}
		
		lvProfileMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// position indexes the same response list that JSONParser gave to
				// MyDocMenuAdapter, so the tapped row and the item line up; that list exists only
				// after a successful menu reply.
				selectedMenu=documentMenu.getResponse().get(position );
				// A category without an irc_class cannot be queried, so only an error toast is
				// shown and no request is sent.
				if(selectedMenu.getIrc_class() != null){
					docTypeCategoryId = selectedMenu.getIrc_class();
					try {
					call=2;
					 serviceCaller();   // calling Documents Service
					} catch (Exception e) {
					 e.printStackTrace();	
					}
				}
				else
					FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
			}
		});
		
	}

	/**
	 * set Customer Details
	 * */
	@SuppressWarnings("deprecation")
	void setDetails() {
		// Each line is written only when its value is non-null, so missing values leave the
		// layout's own text in place; customerInfo itself is dereferenced and must already be set.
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
		/**
		 * Set the Birth Country Flag
		 * */
		if (customerInfo.getBirthCountry() != null) {
			// FunctionHelper.getImage turns the birth country into a flag drawable; a null result
			// leaves the image view unchanged.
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
		if (customerInfo.getLastUpdate() != null) {
			tvLastUpdatedDate.setText("Last Updated  "
					+ customerInfo.getLastUpdate());
		}
	}

	/** Convert the image bytes into a bitmap */
	private Bitmap toBitmap(byte[] img) {
		// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so a
		// caller must handle a null bitmap.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(img);

		return BitmapFactory.decodeStream(inputStream);
	}
	
	/**
	 * Call Document Menu Service or Documents Service
	 * 
	 * */
	public void serviceCaller() {
		try {
			// The user cannot cancel the dialog; the result callback closes it, or the offline
			// branch. A failure here is caught separately, so the request is still sent.
			pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Loading Please wait ....");
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Must run before AsyncServiceNew is built so arg and pairs match the current value of
			// call.
			getData();
			// The listener runs when the service returns and reads call at that moment, not at the
			// moment the request was built.
			AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
					pairs, new ServicesListenerNew() {
						public void onGetResult(String result) {
							String responsestring = result;
							pDialog.cancel();
							try { 
								// Only a JSON object reply is handled; any other top-level value,
								// such as an array, is ignored after the dialog has already been
								// closed.
								Object json = new JSONTokener(
										responsestring).nextValue();
								if (responsestring != null) {
									if (json instanceof JSONObject) {
										JSONObject js = new JSONObject(
												responsestring);
										if(call == 1)
											JSONParser(js); // calling JSON Parser for Document Menu Service
										else if(call == 2){
											jsonObject = js;  // Set the Documents response into JsonObject, for next call
											instance.displayView(3, null); // Calling documents list screen
										}
										pDialog.cancel();
									} 
								} else {
									FunctionHelper
											.showToast(
													getResources()
															.getString(
																	R.string.errorMsg),
													context);
								}
							} catch (Exception e) {
								e.printStackTrace();
								pDialog.cancel();
							}
						}

						@SuppressWarnings("unused")
						public void onLogOut(String result) {

						}
					}, instance);
			// When offline no request is sent; the dialog is closed and a toast is shown.
			if (FunctionHelper.isNetworkOnline(context)) {
				// On API 11 and later the task goes to the shared thread pool, so it does not wait
				// behind other AsyncTasks on the default serial executor; older versions fall back
				// to execute.
				if (Build.VERSION.SDK_INT >= 11)
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					asyncService.execute();
			} else {
				FunctionHelper.showToast("No internet Connection!",  context); 
				pDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * getData for GetProfileSubMenu Service or For Getdocuments Service
	 * 
	 * */
	public void getData() {
		// A fresh list is built on each call, so parameters from an earlier request do not carry
		// over. Both requests use the same service name and subMenuId 3. Only call 2 adds
		// docTypeCategoryId; for a category with irc_class "A" the pairs are subMenuId=3,
		// docTypeCategoryId=A, session_id, custId.
		pairs = new ArrayList<NameValuePair>();
		arg = getResources().getString(R.string.getProfileSubMenu);
		pairs.add(new BasicNameValuePair("subMenuId", "3")); // subMenuId
		if(call == 2)
			pairs.add(new BasicNameValuePair("docTypeCategoryId", docTypeCategoryId));
		String session_id="";
		// A missing session id is sent as an empty value rather than leaving the parameter out.
		if (GlobalData.loginData.getSession_id() != null)
			session_id = GlobalData.loginData.getSession_id();
		pairs.add(new BasicNameValuePair("session_id", session_id));
		pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
				.getCustomerID()));
	}
	
	/**
	 * >>>>>>>>>>>>>>>>>>JSON PARSE<<<<<<<<<<<<<<<<<<<<<<<<<
	 * */
	private void JSONParser(JSONObject js) {
		Gson gc = new Gson();
		documentMenu = new MyDocumentMenuData();
		// status defaults to 0 when the reply carries none, so such a reply takes the no-data
		// branch.
		String status = "0";
		String msg = "";
		try {
			documentMenu = gc.fromJson(js.toString(), MyDocumentMenuData.class);
			if(documentMenu.getStatus() != null)
				status = documentMenu.getStatus();
			// A non-numeric status makes parseInt throw; the catch below only prints the error, so
			// the user sees nothing.
			if (Integer.parseInt(status) == 1) {
				// Success
				if (documentMenu.getResponse() != null && documentMenu.getResponse().size()>0){
					// Calling Adapter
					MyDocMenuAdapter menuAdapter = new MyDocMenuAdapter(context, 0, documentMenu.getResponse());
					// A success reply with an empty or missing list skips this and leaves the list
					// view as it was.
					lvProfileMenu.setAdapter(menuAdapter);
				}
			} else if (Integer.parseInt(status) == 0) {
				// No Data
				msg = getResources().getString(R.string.noData);
				// The server's error text replaces the default no-data message when present; for
				// example, status 0 with error "none" shows the toast "none".
				if(!js.isNull("error"))
					msg = js.getString("error");
				FunctionHelper.showToast(msg, context);
			} else if (Integer.parseInt(status) == 2) {
				// Unique Task Fail
				if(!js.isNull("msg"))
					msg = js.getString("msg");
				// status is always 2 here and is passed on with the server's msg, or with an empty
				// string when msg is absent or null.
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
