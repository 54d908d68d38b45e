/*
 * Shows the hotel-booking menu screen inside a HotelsMainView host activity. It inflates a layout,
 * fills a list with menu entries built from a string array paired with drawable icons, and sends
 * each tap to the host's displayView. The host reference comes from the two-argument constructor
 * or, after the no-argument constructor, from getActivity() in onViewCreated. onResume uses
 * imgViewUser, which onViewCreated assigns; the Fragment lifecycle runs onViewCreated before
 * onResume. The host is finished whenever GlobalData.loginData is null.
 */
package com.alrolia.hotels;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class HotelBooking extends Fragment {

    private HotelsMainView instance;
    /**
     * Icons are paired by position with the entries of R.array.hotelbookingarray in
     * Config.createMainMenu, so this order must follow the array's order.
     */
    private static final int[] mainMenuImg = {R.drawable.book_hotel, R.drawable.my_hotel_booking, R.drawable.prefreed_hotel, R.drawable.cancel_reservation};
    private SweetAlertDialog pDialog;
    private ImageView imgViewUser;
    private Context context;

    /**
     * Android re-creates fragments through the public empty constructor; in that case instance and
     * context stay null until onViewCreated fills them.
     */
    public HotelBooking() {
    }

    /**
     * The host is finished right away when nobody is logged in, but the fragment is still built.
     */
    public HotelBooking(HotelsMainView instance,Context context) {
        this.instance = instance;
        this.context=context;
        if (GlobalData.loginData == null) {
            instance.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.frag_hotel_booking,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cached user image wins; otherwise the thumbnail URL is loaded into the view. If
        // loginData is null, the resulting exception is caught and printed, leaving the image
        // unchanged.
        if (GlobalData.UserImg != null) {
            imgViewUser.setImageDrawable(GlobalData.UserImg);
        } else {
            try {
                if (GlobalData.loginData.getThumbnailUrl() != null) {
                    ImageLoaderFull mImageLoader = new ImageLoaderFull(context);
                    mImageLoader.intializeProgressBar(new ProgressBar(context));
                    mImageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the no-argument constructor path by taking the host from the attached activity.
        if (instance == null) {
            instance = (HotelsMainView) getActivity();
            context = instance;
        }

        try{
            // 5 = progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(pDialog!=null){
            pDialog.dismiss();
        }

        imgViewUser = (ImageView) view.findViewById(R.id.imgVBookHotelLogo);
        TextView tv_reporting = (TextView) view.findViewById(R.id.tVBookHotelHeading);

        tv_reporting.setText("Hotel Bookings");
        // A double tap on the heading opens the travel-integration help text as a sliding dialog.
        tv_reporting.setOnClickListener(new DoubleClickListener() {


            @Override
            public void onDoubleClick(View view) {

                try{
                    HelpDialogs alertHelp = new HelpDialogs(context,getString(R.string.help_travel_integrationpage), R.style.DialogSlideAnim);
                    alertHelp.show();

                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Menu labels come from resources, and taps are later routed by matching these label
        // strings.
        String[] accountMenuName = getResources().getStringArray(R.array.hotelbookingarray);
        ListView lv = (ListView) view.findViewById(R.id.lVTravelServices);
        ArrayList<MainMenuBean> mainMenuItems = Config.createMainMenu(instance,accountMenuName, mainMenuImg);
        // Checked again here so a screen opened through the empty constructor also closes when
        // there is no login.
        if (GlobalData.loginData == null) {
            instance.finish();
        }
        MainMenuAdapter adapter = new MainMenuAdapter(instance, 0, mainMenuItems);
        lv.setAdapter(adapter);

        // listview on item click listener
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Routing compares the tapped entry's name, ignoring case. For example, "book
                // hotel" calls displayView(1, null, ""), and "Preferred Hotels" reuses index 1
                // with the "isPref" marker. A name matching none of the four labels does nothing,
                // so renaming a label in the string array silently breaks its tap.
                MainMenuBean item = (MainMenuBean) ((Adapter) parent.getAdapter()).getItem(position);
                if (item.getName().equalsIgnoreCase("Book Hotel")) {
                    instance.displayView(1,null,"");
                } else if (item.getName().equalsIgnoreCase("Cancel Hotel")) {
                    instance.displayView(7, null,"");
                } else if (item.getName().equalsIgnoreCase("My Bookings")) {
                    instance.displayView(8, null,"");
                } else if(item.getName().equalsIgnoreCase("Preferred Hotels")){
                    instance.displayView(1, null,"isPref");
                }

            }
        });

    }

}
