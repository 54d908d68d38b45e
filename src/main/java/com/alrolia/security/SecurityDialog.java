/*
 * Shows a sizeable dialog with the previous login's IP address, city and country, local-time
 * timestamp and map marker, and lets the user confirm or deny it. The constructor sizes the
 * window, binds the views, takes the GoogleMap from a MapFragment hosted by the given
 * MainMenuView, and then calls setDetails, which reads the static MainMenuView.lastLoginData.
 * setDetails also stores the location text in lastLogin, which becomes the marker title. A button
 * click dismisses the dialog and passes "yes" or "no" to the mEmployeeDialog callback; "no" also
 * starts SecurityLog.
 */
package com.alrolia.security;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.utilities.DoubleClickListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SecurityDialog extends Dialog implements android.view.View.OnClickListener {

    private Button btnNot;
    private Button btnYes;
    private TextView tVLoggedInTime;
    private TextView tVLoggedInLocation;
    private TextView tVLoggedInIP;
    private Context context;
    /**
     * Callback that receives the user's answer as the string "yes" or "no" from onClick.
     */
    private com.alrolia.mainmenu.MainMenuView.mEmployeeDialog mEmployeeDialog;
    private GoogleMap googleMap;
    /**
     * Holds the location text only when a country is present; otherwise the marker title stays
     * empty.
     */
    private String lastLogin="";

    /**
     * context must be an Activity, because it is cast to one for display metrics and for starting
     * SecurityLog. instance must host a MapFragment with id map.
     */
    public SecurityDialog(final Context context, MainMenuView instance, int style, com.alrolia.mainmenu.MainMenuView.mEmployeeDialog lv_employeeDialog) {
        super(context, style);
        this.context = context;
        mEmployeeDialog = lv_employeeDialog;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_security);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);


        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Multiplying before dividing keeps integer precision; 90 / 100 alone would truncate to 0.
        // For a 1080x1920 display this gives a width of 972 and a height of 1536.
        lp.width = width * 90 / 100;
        lp.height = height * 80 / 100;

        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        btnNot = (Button) findViewById(R.id.btnNot);
        btnYes = (Button) findViewById(R.id.btnYes);
        tVLoggedInTime = (TextView) findViewById(R.id.tVLoggedInTime);
        tVLoggedInLocation = (TextView) findViewById(R.id.tVLoggedInLocation);
        tVLoggedInIP = (TextView) findViewById(R.id.tVLoggedInIP);

        if (googleMap == null) {
            googleMap = ((MapFragment) instance.getFragmentManager().findFragmentById(R.id.map)).getMap();

            // If no map is returned, the googleMap calls in setDetails throw, and its inner
            // try/catch swallows that, so the dialog still shows the text fields.
            if (googleMap == null) {
                FunctionHelper.showToast("Sorry! unable to create maps", context);
            }
        }
        btnNot.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        // Any failure in setDetails is caught here so the dialog still opens. An example is a
        // non-numeric latitude or longitude.
        try {
            setDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView1 = (TextView)findViewById(R.id.textView1);
        textView1.setOnClickListener(new DoubleClickListener(){
            @Override
            public void onDoubleClick(View v) {
                HelpDialogs helpDialog = new HelpDialogs(context, context.getResources().getString(R.string.help_lastloginpopuppage), R.style.DialogSlideAnim);
                helpDialog.setTitle("Last Login");
                helpDialog.show();
            }

        });
    }

    /**
     * Fills the labels and the map from MainMenuView.lastLoginData. A null lastLoginData throws
     * here, and the constructor's catch absorbs it, leaving every label unset.
     */
    private void setDetails() {
        Date lv_localDate = null;
        String lastLocation = "";
        DateFormat lv_parser, lv_formatter;

        if (MainMenuView.lastLoginData.getIp() != null) {
            tVLoggedInIP.setText("IP " + MainMenuView.lastLoginData.getIp());
        }

        // City "Paris" with country "France" gives "from Paris, France". Country alone gives
        // "France". City alone gives "from Paris, " and leaves lastLogin empty.
        if (MainMenuView.lastLoginData.getCity() != null) {
            lastLocation = "from " + MainMenuView.lastLoginData.getCity() + ", ";
        }
        if (MainMenuView.lastLoginData.getCountry() != null) {
            lastLocation = lastLocation + MainMenuView.lastLoginData.getCountry();
            lastLogin = lastLocation;
        }

        tVLoggedInLocation.setText(lastLocation);

        if (MainMenuView.lastLoginData.getFull_time() != null) {

            SimpleDateFormat toServerFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

            // Server time is in UTC
            lv_parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lv_parser.setTimeZone(TimeZone.getTimeZone("UTC"));

            // If parsing fails, lv_localDate stays null and the time label is left unset, while
            // the map is still updated.
            try {
                // The stored time is read as UTC wall-clock time, so the resulting Date is the
                // correct instant.
                lv_localDate = lv_parser.parse(MainMenuView.lastLoginData.getFull_time().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Renders that instant in the device's default zone, appending the zone name and the
            // numeric offset in parentheses, before FunctionHelper.getLocalTimeString turns it
            // into display text.
            lv_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z'('Z')'");
            lv_formatter.setTimeZone(TimeZone.getDefault());

            if (lv_localDate != null) {
                String lv_dateFormateInLocalTimeZone = lv_formatter.format(lv_localDate);

                tVLoggedInTime.setText(FunctionHelper.getLocalTimeString(lv_dateFormateInLocalTimeZone));
            }
        }

        // Zero stands for "no coordinate", so a missing or empty lat or lon leaves it at 0.
        Double latitude=0d, longitude=0d;

        String lat= MainMenuView.lastLoginData.getLat();
        String lon=MainMenuView.lastLoginData.getLon();

        if(lat!=null && lat.length()>0){
            latitude=Double.parseDouble(lat);
        }
        if(lon!=null && lon.length()>0) {
            longitude = Double.parseDouble(lon);
        }

        // Because 0 means missing, a point lying exactly on the equator or the prime meridian is
        // treated as absent, and no marker is drawn.
        if(latitude!=0 && longitude!=0) {
            MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title(lastLogin);

            try {

                googleMap.addMarker(marker);
                // The camera first jumps straight to the target at zoom 14, and the animateCamera
                // call below then moves to the same position.
                CameraUpdate center =
                        CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                .target(new LatLng(latitude,
                                        longitude)).zoom(14).build());

                googleMap.moveCamera(center);

                // Zoom in, animating the camera.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(14).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The dialog is dismissed before either branch runs, so it closes on any click that reaches
     * here.
     */
    public void onClick(View v) {

        dismiss();

        if (v == btnNot) {
            // Opens the security log with request code 0 and a fade transition, so the Activity's
            // onActivityResult receives the outcome.
            Intent intent = new Intent(context, SecurityLog.class);
            ((Activity) context).startActivityForResult(intent, 0);
            ((Activity) context).overridePendingTransition(R.anim.fadein,
                    R.anim.disappear);
            mEmployeeDialog.setDialogCode("no");

        } else if (v == btnYes) {
            dismiss();
            mEmployeeDialog.setDialogCode("yes");
        }
    }

    /**
     * Dismissing on stop keeps the dialog from staying attached once it is no longer visible.
     */
    protected void onStop() {
        super.onStop();
        dismiss();
    }

}
