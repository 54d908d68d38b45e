/*
 * Entry screen of the profile section: loads the profile menu and opens the sub-screen picked from
 * it. Once the views are bound, init sends a menu request. When it returns, JSONParser stores the
 * customer data in the static customerInfo, fills the header and binds the menu list. Tapping a
 * row sends a sub-menu request for that row's subMenuId. Its response goes into the static
 * jsonObject, and MyProfileMain.displayView switches to the matching screen, where fragments such
 * as MyFamily read both statics. The call field must be set before each serviceCaller call: it
 * picks the request that getData builds and how onGetResult handles the response.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyProfileMenuAdapter;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CustomerInfo;
import com.alrolia.model.ProfileMenuData;
import com.alrolia.model.ProfileMenus;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyProfileFrag extends Fragment {

    /**
     * Holds the most recent sub-menu response for the screen opened next; each sub-menu response
     * overwrites it, including ones for ids that open no screen.
     */
    public static JSONObject jsonObject;
    private TextView tVProfileHeading, tvProfileName, tvProfileNameNUmber,
            tvProfileDoB, tvProfileBirthPlace, tvProfileStatus,
            tvProfileEnrolled, tvProfilePhoneNum, tvLastUpdatedDate;

    private ImageView imgVProfileLogo, ivBirthPlace;

    private ListView lvProfileMenu;

    private MyProfileMain instance;

    /**
     * Shared with the sub-screens; set only from a status-1 menu response that carries customer
     * info.
     */
    public static CustomerInfo customerInfo;
    private ProfileMenus selectedMenu;
    private Context context;
    private SweetAlertDialog pDialog;
    /**
     * Service name read from resources in getData: the menu service for call 1, the sub-menu
     * service for call 2.
     */
    private String arg;
    /**
     * Starts empty and keeps the last non-null session ID from loginData, so an empty string is
     * sent if none was ever set.
     */
    private String session_id = "";
    private List<NameValuePair> pairs;
    private ProfileMenuData profileMenuData;
    /**
     * Changes only when the tapped row has a non-null id, so a row without an id sends the
     * previous row's id again.
     */
    private String subMenuId = "";

    public MyProfileFrag() {

    }

    /**
     * Takes the host and context directly; with the no-arg constructor, onCreateView takes them
     * from getActivity.
     */
    public MyProfileFrag(MyProfileMain instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (instance == null) {
            // The cast requires the host activity to be a MyProfileMain.
            instance = (MyProfileMain) getActivity();
            context = instance;
        }
        View rootView = inflater.inflate(R.layout.myprofile_frag, container,
                false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
        lvProfileMenu
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The position indexes the same list that JSONParser gave the adapter, so
                        // rows and data line up; taps are possible only after that adapter is set.
                        selectedMenu = profileMenuData.getProfileMenu().get(
                                position);

                        if (selectedMenu.getSubMenuId() != null)
                            subMenuId = selectedMenu.getSubMenuId();

                        if (subMenuId.equalsIgnoreCase("1")
                                || subMenuId.equalsIgnoreCase("2")
                                || subMenuId.equalsIgnoreCase("3")
                                || subMenuId.equalsIgnoreCase("4")
                                || subMenuId.equalsIgnoreCase("5")
                                || subMenuId.equalsIgnoreCase("6")) {

                        }

                        try {
                            // Setting call to 2 makes getData build the sub-menu request and
                            // routes the response to the navigation branch in onGetResult.
                            call = 2;
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
        ivBirthPlace = (ImageView) rootView.findViewById(R.id.ivBirthPlace);
        imgVProfileLogo = (ImageView) rootView
                .findViewById(R.id.imgVProfileLogo);
        tvProfileStatus = (TextView) rootView
                .findViewById(R.id.tvProfileStatus);
        tvProfileEnrolled = (TextView) rootView
                .findViewById(R.id.tvProfileEnrolled);
        tvProfilePhoneNum = (TextView) rootView
                .findViewById(R.id.tvProfilePhoneNum);
        tvLastUpdatedDate = (TextView) rootView
                .findViewById(R.id.tvLastUpdatedDate);
        lvProfileMenu = (ListView) rootView.findViewById(R.id.lvProfileMenu);
        tVProfileHeading.setText(getResources().getString(R.string.myProfileLebel));


        if (GlobalData.UserImg != null) {
            imgVProfileLogo.setImageDrawable(GlobalData.UserImg);
        } else {
            ImageLoaderFull imageLoader = new ImageLoaderFull(context);
            imageLoader.intializeProgressBar(new ProgressBar(context));
            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
                    imgVProfileLogo);
        }
        try {
            // The menu request starts as soon as the views are bound; the header and list fill in
            // later, when onGetResult passes the response to JSONParser.
            call = 1;
            serviceCaller();

        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout linearLayoutProfileHeader = (LinearLayout) rootView.findViewById(R.id.linearLayoutProfileHeader);

        // Only a double tap on the header opens the help dialog, with the profile help text and
        // the slide animation style.
        linearLayoutProfileHeader.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                HelpDialogs helpDialogs = new HelpDialogs(context, getString(R.string.help_my_profile), R.style.DialogSlideAnim);
                helpDialogs.setTitle("My Profile Page");
                helpDialogs.show();
            }
        });

    }

    /**
     * Trims the customer ID, date of birth, birth city and country, registration date and last
     * update, but not marital status or main contact; a customer ID of " 123 " shows as "Profile
     * Num :123".
     */
    void setDetails() {
        if (customerInfo.getCustName() != null) {
            tvProfileName.setText(customerInfo.getCustName());

        }
        if (GlobalData.loginData.getCustomerID() != null) {
            tvProfileNameNUmber.setText("Profile Num :"
                    + GlobalData.loginData.getCustomerID().trim());
        }
        if (customerInfo.getDob() != null) {
            tvProfileDoB.setText("Date of Birth: "
                    + customerInfo.getDob().trim());
        }

        if (customerInfo.getBirthCity() != null) {

            tvProfileBirthPlace.setText("Place of Birth: "
                    + customerInfo.getBirthCity().trim());
        }
        if (customerInfo.getBirthCountry() != null) {

            Drawable drawable = FunctionHelper.getImage(
                    customerInfo.getBirthCountry().trim(), instance);
            if (drawable != null)
                ivBirthPlace.setImageDrawable(drawable);
        }
        if (customerInfo.getMaritalStatus() != null) {
            tvProfileStatus
                    .setText("Civil Status: " + customerInfo.getMaritalStatus());

        }
        if (customerInfo.getRegistrationDate() != null) {
            tvProfileEnrolled.setText("Enrolled: "
                    + customerInfo.getRegistrationDate().trim());

        }
        if(customerInfo.getMaincontact() != null) {
            tvProfilePhoneNum.setText(customerInfo.getMaincontact());
        }
        if(customerInfo.getLastUpdate() !=  null) {
            tvLastUpdatedDate
                    .setText("Last Updated  " + customerInfo.getLastUpdate().trim());

        }

    }

    /**
     * 0 until the first request, 1 for the menu request, 2 for a sub-menu request; getData reads
     * it when building a request, and onGetResult reads it when the response arrives.
     */
    int call = 0;

    private Bitmap toBitmap(byte[] img) {
        ByteArrayInputStream ios = new ByteArrayInputStream(img);
        return BitmapFactory.decodeStream(ios);
    }

    /**
     * Shows a progress dialog the user cannot cancel, builds the request, then runs
     * AsyncServiceNew off the main thread; onGetResult closes the dialog on each path that handles
     * a response.
     */
    public void serviceCaller() {

        try {
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e2) {
            // If the dialog cannot be created or shown, the stack trace is printed and the request
            // still goes ahead.
            try {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }

        try {
            // Must run before AsyncServiceNew is built, since arg and pairs are passed in at
            // construction.
            getData();

            AsyncServiceNew asyncService = new AsyncServiceNew("",MyProfileFrag.this, arg,pairs,new ServicesListenerNew() {
                @Override
                public void onGetResult(String responsestring) {

                    pDialog.cancel();

                    try {
                        // A null response shows the generic error toast.
                        if (responsestring != null) {
                            // nextValue reports the top-level JSON type, so only an object is
                            // parsed; an array or a plain value is dropped.
                            Object json = new JSONTokener(responsestring)
                                    .nextValue();
                            if (!(json instanceof JSONObject)) {

                            } else {

                                JSONObject js = new JSONObject(responsestring);

                                // Branches on the current value of call, read when the response
                                // arrives.
                                if (call == 1)
                                    JSONParser(js);
                                else {

                                    jsonObject = js;
                                    // Sub-menu ids map to screens as 2 to 1, 1 to 2, 3 to 8, 4 to
                                    // 4, 5 to 5 and 6 to 6; any other id stores the response but
                                    // opens no screen.
                                    if (subMenuId.equalsIgnoreCase("2")) {
                                        instance.displayView(1, null);
                                    } else if (subMenuId.equalsIgnoreCase("1")) {
                                        instance.displayView(2, null);

                                    } else if (subMenuId.equalsIgnoreCase("3")) {
                                        instance.displayView(8, null);
                                    } else if (subMenuId.equalsIgnoreCase("4")) {

                                        instance.displayView(4, null);

                                    } else if (subMenuId.equalsIgnoreCase("5")) {

                                        instance.displayView(5, null);

                                    } else if (subMenuId.equalsIgnoreCase("6")) {

                                        instance.displayView(6, null);
                                    }

                                }
                                pDialog.cancel();

                            }
                        } else {
                            FunctionHelper.showToast(getResources().getString(
                                    R.string.errorMsg), context);
                        }

                    } catch (Exception e) {
                        // A parse or navigation failure prints the stack trace and closes the
                        // dialog without a toast.
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String response) {

                }
            }, instance);

            // When offline, no request is sent; the dialog is closed and a toast is shown.
            if(FunctionHelper.isNetworkOnline(context)){
                // From Honeycomb on, executeOnExecutor with the thread pool lets this task run
                // alongside other AsyncTasks instead of queueing on the default serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }
            }else{
                FunctionHelper.showToast("No internet Connection!",context);
                pDialog.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh list on each call. For call 2 with subMenuId "3", the pairs are subMenuId=3,
     * then session_id, then custId, which is sent even if null. Any other call value leaves arg
     * unchanged.
     */
    public void getData() {

        pairs = new ArrayList<NameValuePair>();

        if (call == 1) {
            arg = getResources().getString(R.string.getProfileMenu);
        } else if (call == 2) {
            arg = getResources().getString(R.string.getProfileSubMenu);
            pairs.add(new BasicNameValuePair("subMenuId", subMenuId));
        }
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
                .getCustomerID()));

    }

    private void JSONParser(JSONObject js) {
        Gson gc = new Gson();
        // If Gson throws, profileMenuData stays this empty object, so the menu list and click
        // handling see no rows.
        profileMenuData = new ProfileMenuData();

        String status = "0";

        String msg = "";
        try {

            profileMenuData = gc.fromJson(js.toString(), ProfileMenuData.class);

            if (profileMenuData.getStatus() != null) {
                status = profileMenuData.getStatus();
            }
            // Same status scheme as MyFamily: 1 shows the data, 0 shows the "error" field or the
            // no-data text, 2 goes to FunctionHelper.appUniqueTask, and anything else shows the
            // generic error.
            if (Integer.parseInt(status) == 1) {

                // customerInfo is replaced only when the response includes it, so the sub-screens
                // keep the previous customer otherwise.
                if (profileMenuData.getCustomerInfo() != null) {
                    customerInfo = profileMenuData.getCustomerInfo();
                    setDetails();
                }

                if (profileMenuData.getProfileMenu() != null
                        && profileMenuData.getProfileMenu().size() > 0) {
                    MyProfileMenuAdapter profileMenuAdapter = new MyProfileMenuAdapter(
                            context, 0, profileMenuData.getProfileMenu());
                    lvProfileMenu.setAdapter(profileMenuAdapter);

                }

            }

            else if (Integer.parseInt(status) == 0) {
                msg = getResources().getString(R.string.noData);
                if (!js.isNull("error")) {
                    msg = js.getString("error");
                }
                FunctionHelper.showToast(msg,context);
            } else if (Integer.parseInt(status) == 2) {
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
            // Unlike MyFamily, a failure here is only logged and shows no toast.
            e.printStackTrace();
        }

    }

}
