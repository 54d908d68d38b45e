/*
 * Shows the visa conditions for one destination and one passport type, fetched from a web service
 * and redrawn whenever the user changes the type or a refresh fires. onCreate shows a progress
 * dialog and calls init, which reads the intent extras, binds the views, fills the flags, names
 * and legend, wires the three passport-type tiles and sends the first request. serviceCaller
 * builds the request from the current passportType and scheduleTypeId and runs it in the
 * background. JSONVisaSchedule maps the JSON reply onto the stay, validity, notes and per-type day
 * counts. onResume either fetches once or starts a Timer that refetches on the UI thread, and
 * onPause and onDestroy stop it.
 */
package com.alrolia.embassy.visasechduleextended;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.VisaScheduleColorInfoAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaScheduleColorInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VisaScheduleVisaDetail extends Activity implements SwipeLinearLayout.OnSwipeListener {
    private String iso = "";
    /**
     * Currently selected passport type code, taken from the intent and replaced by "O", "D" or
     * "DS" when a tile is tapped. It is read both when building the request and when picking the
     * matching result row.
     */
    private String passportType = "";
    /**
     * Sent unchanged with every request; it comes only from the intent.
     */
    private String scheduleTypeId = "";
    private RelativeLayout rlayVisaScheduleLeftView;
    private SweetAlertDialog pDialog;
    private TextView textViewNoData;
    private GridView gridViewVisaSchedulelegend;
    private ArrayList<VisaScheduleColorInfo> colorInfo;
    /**
     * Color strings for the O, D and DS tiles, read from the intent. They set the tile backgrounds
     * in init and, through FunctionHelper.colorCode, the text color of each tile's day counts.
     */
    private String colorCodeO = "";
    private String colorCodeD = "";
    private String colorCodeDS = "";
    private ImageView imgVVisaScheduleUserLogo;
    private TextView tVVisaScheduleUpdated;
    private TextView tVVisaSchedulePType;
    private TextView tVVisaSchedulePTypeO, tVVisaSchedulePTypeD, tVVisaSchedulePTypeDS;
    private TextView tVVisaScheduleVId;
    private TextView tVVisaScheduleStay;
    private WebView webView;
    private TextView tVVisaScheduleResult;

    private TextView textViewMaxDaysTypeO;
    private TextView textViewAllowDaysTypeO;
    private LinearLayout tVVisaTypeO;

    private TextView textViewMaxDaysTypeD;
    private TextView textViewAllowDaysTypeD;
    private LinearLayout tVVisaTypeD;

    private TextView textViewMaxDaysTypeDS;
    private TextView textViewAllowDaysTypeDS;
    private LinearLayout tVVisaTypeDS;

    private String destination = "";
    private String isoDestination = "";
    private ImageView iVVisaScheduleExtendedDetailsDestination;
    private TextView tVVisaScheduleExtendedDetailsDestination;
    /**
     * Last parsed reply; findResultsByType searches it, so it must be set before that method runs.
     */
    private VisaScheduleVisaDetailData visaScheduleData;

    /**
     * Only one Timer runs at a time: startTimer makes a new one and stopTimerTask cancels it and
     * sets it to null.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Refresh period in milliseconds, the stored preference in seconds times 1000.
     */
    private int _refreshTime = 0;

    /**
     * These are static, so every new instance overwrites them in init. They point at the views of
     * the most recently created screen, until onDestroy of that screen clears them.
     */
    public static TextView tVVisaScheduleEmbName;
    public static ImageView imgVVisaScheduleEmbFlag;

    /**
     * The progress dialog is shown only here and is cancelled by the first result or by the
     * offline branch, so later refreshes and taps run without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_visaschedule_extended_details);
        try {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (GlobalData.loginData != null) {
                ImageLoaderFull loaderFull = new ImageLoaderFull(this);
                loaderFull.intializeProgressBar(new ProgressBar(this));
                loaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgVVisaScheduleUserLogo);
            } else {
                imgVVisaScheduleUserLogo.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // A missing preference reads as "0". A value that is not an integer makes parseInt
            // throw, which skips both the fetch and the timer.
            String refreshTime = PreferenceManager.getDefaultSharedPreferences(this).getString("refreshTime", "0");
            _refreshTime = Integer.parseInt(refreshTime) * 1000;
            // For "0" the period would be 0, which Timer.schedule rejects, so this value and
            // "1000" take a single fetch instead of a timer.
            if (refreshTime.equalsIgnoreCase("0") || refreshTime.equalsIgnoreCase("1000")) {
                serviceCaller();
            } else {
                // Any other value, e.g. "30", gives a 30000 ms period with the first run
                // immediately.
                startTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopTimerTask();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static views only when they still belong to this instance, so an older screen
        // being destroyed does not wipe the views of a newer one.
        if (tVVisaScheduleEmbName != null && tVVisaScheduleEmbName.getContext() == this) {
            tVVisaScheduleEmbName = null;
            imgVVisaScheduleEmbFlag = null;
        }
        try {
            stopTimerTask();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds views and fills everything that comes from the intent or the local database, then
     * sends the first request. If the intent has no extras, getExtras returns null and the thrown
     * exception skips the remaining reads, leaving those fields at their "" defaults.
     */
    private void init() {
        try {
            if (getIntent() != null) {
                passportType = getIntent().getExtras().getString("passportType");
                colorCodeO = getIntent().getExtras().getString("colorCodeO");
                colorCodeD = getIntent().getExtras().getString("colorCodeD");
                colorCodeDS = getIntent().getExtras().getString("colorCodeDS");
                destination = getIntent().getExtras().getString("destination");
                scheduleTypeId = getIntent().getExtras().getString("scheduleTypeId");
                // Unchecked cast of the serialized extra; a missing key gives null, and the legend
                // code below then skips the grid.
                colorInfo = (ArrayList<VisaScheduleColorInfo>) getIntent().getExtras().getSerializable("colorInfo");
                // getString gives null for a missing key, so isoDestination is forced to "" here,
                // while the other string fields may stay null and are null-checked where they are
                // used.
                if (getIntent().getExtras().getString("isoDestination") != null) {
                    isoDestination = getIntent().getExtras().getString("isoDestination");
                } else {
                    isoDestination = "";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tVVisaScheduleEmbName = (TextView) findViewById(R.id.tVVisaScheduleEmbName);
        tVVisaScheduleExtendedDetailsDestination = (TextView) findViewById(R.id.textViewVisaScheduleExtendedDetailsDestination);
        imgVVisaScheduleEmbFlag = (ImageView) findViewById(R.id.imgVVisaScheduleEmbFlag);
        imgVVisaScheduleUserLogo = (ImageView) findViewById(R.id.imgVVisaScheduleUserLogo);
        iVVisaScheduleExtendedDetailsDestination = (ImageView) findViewById(R.id.imageViewVisaScheduleExtendedDetailsDestination);
        tVVisaScheduleResult = (TextView) findViewById(R.id.tVVisaScheduleResult);

        tVVisaSchedulePType = (TextView) findViewById(R.id.tVVisaSchedulePType);
        tVVisaTypeO = (LinearLayout) findViewById(R.id.tVVisaTypeO);
        textViewAllowDaysTypeO = (TextView) findViewById(R.id.textViewAllowDaysTypeO);
        textViewMaxDaysTypeO = (TextView) findViewById(R.id.textViewMaxDaysTypeO);

        tVVisaTypeD = (LinearLayout) findViewById(R.id.tVVisaTypeD);
        textViewAllowDaysTypeD = (TextView) findViewById(R.id.textViewAllowDaysTypeD);
        textViewMaxDaysTypeD = (TextView) findViewById(R.id.textViewMaxDaysTypeD);

        tVVisaTypeDS = (LinearLayout) findViewById(R.id.tVVisaTypeDS);
        textViewAllowDaysTypeDS = (TextView) findViewById(R.id.textViewAllowDaysTypeDS);
        textViewMaxDaysTypeDS = (TextView) findViewById(R.id.textViewMaxDaysTypeDS);

        tVVisaScheduleVId = (TextView) findViewById(R.id.tVVisaScheduleVId);
        tVVisaScheduleStay = (TextView) findViewById(R.id.tVVisaScheduleStay);
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(Color.parseColor("#B3D7EB"));
        // Notes from the service are loaded as HTML and may contain scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        textViewNoData = (TextView) findViewById(R.id.textViewNoData);
        gridViewVisaSchedulelegend = (GridView) findViewById(R.id.gVVisaSchedulelegend);


        tVVisaScheduleUpdated = (TextView) findViewById(R.id.tVVisaScheduleUpdated);
        try {
            tVVisaScheduleUpdated.setText("Updated: " + FunctionHelper.getCurrentDateInDDMMYYYY());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rlayVisaScheduleLeftView = (RelativeLayout) findViewById(R.id.rlayVisaScheduleLeftView);
        ImageView imageViewVisaScheduleNationlity = (ImageView) findViewById(R.id.imageViewVisaScheduleNationlity);
        try {
            // The destination value is used as an ISO code both for the flag image and for the
            // country name lookup below.
            if (destination != null && !destination.equals("")) {
                Drawable drawable = FunctionHelper.getImage(destination, this);
                imageViewVisaScheduleNationlity.setImageDrawable(drawable);
                iVVisaScheduleExtendedDetailsDestination.setImageDrawable(drawable);
            } else {
                imageViewVisaScheduleNationlity.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
                iVVisaScheduleExtendedDetailsDestination.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
            }

            DataBaseSource baseSource = new DataBaseSource(this);
            String mCountryName = baseSource
                    .getCountryByISO(destination);

            // An unknown code leaves both name views blank instead of showing stale text.
            if (mCountryName != null) {
                tVVisaSchedulePType.setText(mCountryName);
                tVVisaScheduleExtendedDetailsDestination.setText(mCountryName);
            } else {
                tVVisaSchedulePType.setText("");
                tVVisaScheduleExtendedDetailsDestination.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final SwipeLinearLayout linearLayoutSwipe = (SwipeLinearLayout) findViewById(R.id.linearLayoutSwipe);
        // Swipes on this layout toggle the legend grid between the color legend and the
        // passport-type list.
        linearLayoutSwipe.setOnSwipeListener(VisaScheduleVisaDetail.this);

        // Embassy name and flag: extended schedule, then visa schedule, then destination
        if (VisaScheduleExtended.iso != null
                && !VisaScheduleExtended.iso.equalsIgnoreCase("")) {
            DataBaseSource mBaseSource = new DataBaseSource(
                    this);
            String mCountryName = mBaseSource
                    .getCountryByISO(VisaScheduleExtended.iso);

            if (mCountryName != null) {
                tVVisaScheduleEmbName.setText(mCountryName);
            } else {
                tVVisaScheduleEmbName.setText("");
            }

            Drawable drawable = FunctionHelper
                    .getImage(VisaScheduleExtended.iso, this);
            if (drawable != null) {
                imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
            }

        } else if (VisaSchedule.iso != null
                && !VisaSchedule.iso.equalsIgnoreCase("")) {

            DataBaseSource mBaseSource = new DataBaseSource(
                    this);
            String mCountryName = mBaseSource
                    .getCountryByISO(VisaSchedule.iso);

            if (mCountryName != null) {
                tVVisaScheduleEmbName.setText(mCountryName);
            } else {
                tVVisaScheduleEmbName.setText("");
            }

            Drawable drawable = FunctionHelper
                    .getImage(VisaSchedule.iso, this);
            if (drawable != null) {
                imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
            }

        } else {

            if (isoDestination != null
                    && !isoDestination.equalsIgnoreCase("")) {

                DataBaseSource mBaseSource = new DataBaseSource(
                        this);
                String mCountryName = mBaseSource
                        .getCountryByISO(isoDestination);

                if (mCountryName != null) {
                    tVVisaScheduleEmbName.setText(mCountryName);
                } else {
                    tVVisaScheduleEmbName.setText("");
                }

                Drawable drawable = FunctionHelper
                        .getImage(isoDestination, this);
                if (drawable != null) {
                    imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
                }

            } else {
                // No usable ISO from either schedule screen or the intent, so the embassy header
                // falls back to a blank name and the unknown flag.
                tVVisaScheduleEmbName.setText("");
                imgVVisaScheduleEmbFlag.setImageDrawable(getResources()
                        .getDrawable(R.drawable.unknown));
            }

        }

        try {
            // The grid is left empty when the intent carried no legend or an empty one.
            if (colorInfo != null) {
                if (colorInfo.size() > 0) {
                    VisaScheduleColorInfoAdapter colorInfoAdapter = new VisaScheduleColorInfoAdapter(this,
                            0, colorInfo);
                    gridViewVisaSchedulelegend.setAdapter(colorInfoAdapter);
                    colorInfoAdapter.notifyDataSetChanged();
                    colorInfoAdapter.notifyDataSetInvalidated();

                }
            }

            AdView mAdView = (AdView) findViewById(R.id.adView);
            // Ads requested from the emulator are marked as test requests.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // All three tiles share one try block, so a color string that Color.parseColor rejects
            // stops the rest. For example, an invalid colorCodeD throws before O and DS are set,
            // leaving them at the layout's default background.
            if (colorCodeD != null && !colorCodeD.equalsIgnoreCase("")) {
                tVVisaTypeD.setBackgroundColor(Color
                        .parseColor(colorCodeD));
            } else {
                tVVisaTypeD.setBackgroundColor(Color.WHITE);
            }
            if (colorCodeO != null && !colorCodeO.equalsIgnoreCase("")) {
                tVVisaTypeO.setBackgroundColor(Color
                        .parseColor(colorCodeO));
            } else {
               tVVisaTypeO.setBackgroundColor(Color.WHITE);
            }
            if (colorCodeDS != null && !colorCodeDS.equalsIgnoreCase("")) {
                tVVisaTypeDS.setBackgroundColor(Color
                        .parseColor(colorCodeDS));
            } else {
                tVVisaTypeDS.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each tile sets passportType and refetches. The reply is matched against passportType
        // when it arrives, not when it was requested.
        tVVisaTypeO.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    passportType = "O";
                    serviceCaller();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        tVVisaTypeD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    passportType = "D";
                    serviceCaller();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        tVVisaTypeDS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    passportType = "DS";
                    serviceCaller();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        try {
            // First request for the screen, made after all views are bound so the reply has
            // somewhere to render.
            serviceCaller();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Request parameters are built at call time, so a tap or a timer tick sends the current
     * passportType and scheduleTypeId. When offline, a toast is shown, the loading dialog is closed
     * and no request is made.
     */
    public void serviceCaller() throws Exception {

        try {
            // The listener parses the reply and cancels the dialog on both success and failure, so
            // the dialog never stays up after a reply arrives.
            AsyncServiceNew asyncService = new AsyncServiceNew(
                    "",
                    getString(R.string.getVisaScheduleDetail),
                    getVisaScheduleDetails(),
                    new ServicesListenerNew() {

                        @Override
                        public void onLogOut(String result) {

                        }

                        @Override
                        public void onGetResult(String result) {
                            String responsestring = result;

                            try {
                                // nextValue reports the top-level JSON type without a full parse.
                                // Only an object reply is rendered; an array or plain string
                                // leaves the views unchanged but still closes the dialog.
                                Object json = new JSONTokener(responsestring)
                                        .nextValue();
                                if (json instanceof JSONObject) {
                                    JSONObject js = new JSONObject(
                                            responsestring);
                                    JSONVisaSchedule(js);
                                }
                                if (pDialog!=null) {
                                    pDialog.cancel();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (pDialog!=null) {
                                    pDialog.cancel();
                                }
                            }

                        }

                    }, this);

            if (FunctionHelper.isNetworkOnline(this)) {
                // From Honeycomb on, execute runs tasks one after another, so the thread pool lets
                // overlapping requests from taps and timer ticks run in parallel. Their replies
                // are applied in whatever order they arrive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                else {
                    asyncService.execute(new String[0]);
                }
            } else {
                // Offline, nothing is queued and nothing is retried; the next tap or timer tick
                // tries again.
                FunctionHelper.showToast("No internet Connection!", this);
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the reply onto the views. With status 1, the first result whose passport type matches
     * passportType, ignoring case, supplies stay, validity and notes, and the O, D and DS columns
     * are filled from their own rows. Results before the match set stay and validity to "0", so if
     * no row matches both end as "0" and the notes and columns keep their earlier contents.
     */
    protected void JSONVisaSchedule(JSONObject js) {
        visaScheduleData = new VisaScheduleVisaDetailData();
        Gson gc = new Gson();
        try {
            visaScheduleData = gc.fromJson(js.toString(),
                    VisaScheduleVisaDetailData.class);

            // Any status other than 1 resets stay and validity to "0" and replaces the notes with
            // a placeholder.
            if (visaScheduleData.getStatus() == 1) {
                for (VisaScheduleVisaDetailData.Results mResults : visaScheduleData.getmArrayList()) {
                    if (mResults.getPassportType().equalsIgnoreCase(passportType)) {
                        tVVisaScheduleStay.setText(mResults.getAllowDays());
                        tVVisaScheduleVId.setText(mResults.getLen());
                        String mString="";
                        // A null notes field becomes a short placeholder page so the web view does
                        // not keep the previous type's notes.
                        if (mResults.getNotes()!=null) {
                            mString = mResults.getNotes();
                        }else{
                            mString="<HTML>No notes available.</HTML>";
                        }
                        // A null base URL and history URL load the HTML as plain content with
                        // UTF-8 encoding.
                        webView.loadDataWithBaseURL(null, mString, "text/html", "UTF-8", null);

                        // Each column and its color sit in their own try block, so a missing row
                        // or a bad color for one type does not stop the others from being drawn.
                        try{
                            VisaScheduleVisaDetailData.Results mTypeO = findResultsByType("O");
                            // A type with no row keeps whatever counts it showed before; only the
                            // text color is still updated below.
                            if (mTypeO != null) {
                                textViewAllowDaysTypeO
                                        .setText(mTypeO.getAllowDays());
                                textViewMaxDaysTypeO.setText(mTypeO.getMaxDays());
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{
                            String mColorCode = FunctionHelper.colorCode(colorCodeO);
                            textViewAllowDaysTypeO.setTextColor(Color
                                    .parseColor(mColorCode));
                            textViewMaxDaysTypeO.setTextColor(Color
                                    .parseColor(mColorCode));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }


                        try{
                            VisaScheduleVisaDetailData.Results mTypeD = findResultsByType("D");
                            if (mTypeD != null) {
                                textViewAllowDaysTypeD
                                        .setText(mTypeD.getAllowDays());
                                textViewMaxDaysTypeD.setText(mTypeD.getMaxDays());
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{
                            String mColorCode = FunctionHelper.colorCode(colorCodeD);
                            textViewAllowDaysTypeD.setTextColor(Color
                                    .parseColor(mColorCode));
                            textViewMaxDaysTypeD.setTextColor(Color
                                    .parseColor(mColorCode));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{
                            VisaScheduleVisaDetailData.Results mTypeDS = findResultsByType("DS");
                            if (mTypeDS != null) {
                                textViewAllowDaysTypeDS
                                        .setText(mTypeDS.getAllowDays());
                                textViewMaxDaysTypeDS.setText(mTypeDS.getMaxDays());
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try{
                            String mColorCode = FunctionHelper.colorCode(colorCodeDS);
                            textViewAllowDaysTypeDS.setTextColor(Color
                                    .parseColor(mColorCode));
                            textViewMaxDaysTypeDS.setTextColor(Color
                                    .parseColor(mColorCode));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Stops at the first match, so a later duplicate row for the same type is
                        // ignored.
                        break;
                    } else {
                        // Runs for each row before the match, so the final values depend on
                        // whether a match is found at all.
                        tVVisaScheduleStay.setText("0");
                        tVVisaScheduleVId.setText("0");
                    }
                }
            } else {
                tVVisaScheduleStay.setText("0");
                tVVisaScheduleVId.setText("0");
                webView.loadData("<HTML>No notes available.</HTML>", "text/html", "UTF-8");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            pDialog.cancel();
        }
        // Cancels again after a successful parse, covering calls that do not come from the result
        // listener, such as direct calls from this class.
        if (pDialog!=null) {
            pDialog.cancel();
        }

    }

    /**
     * Linear search returning the first row whose passport type equals type, ignoring case, or
     * null if none does. Calling equalsIgnoreCase on type means a row with a null passport type
     * simply does not match.
     */
    private VisaScheduleVisaDetailData.Results findResultsByType(String type) {
        for (VisaScheduleVisaDetailData.Results mResults : visaScheduleData.getmArrayList()) {
            if (type.equalsIgnoreCase(mResults.getPassportType())) {
                return mResults;
            }
        }
        return null;
    }

    /**
     * All three keys are always sent, and a key with no value is sent as an empty string.
     * session_id is empty when no user is logged in or the login data has no session.
     */
    private List<NameValuePair> getVisaScheduleDetails() {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        String session_id = "";
        if (GlobalData.loginData != null && GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        result.add(new BasicNameValuePair("session_id", session_id));
        try {
            // Null and "" are both sent as an empty value, so the server always gets the same
            // three keys.
            if (scheduleTypeId != null && !scheduleTypeId.equalsIgnoreCase("")) {
                result.add(new BasicNameValuePair("scheduleTypeId", scheduleTypeId));
            } else {
                result.add(new BasicNameValuePair("scheduleTypeId", ""));
            }

            if (passportType != null && !passportType.equalsIgnoreCase("")) {
                result.add(new BasicNameValuePair("passportType", passportType));
            } else {
                result.add(new BasicNameValuePair("passportType", ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Replaces the legend with a fixed list of nine passport types, each in black with its code
     * ("O", "D", "S", "DS", "T", "R", "A", "I", "C"). The list is built anew on each swipe.
     */
    @Override
    public void onSwipeLeft() {
        ArrayList<TravelAdvisoryTypes> advisoryTypes = new ArrayList<TravelAdvisoryTypes>();
        TravelAdvisoryTypes ordinaryType = new TravelAdvisoryTypes(
                "#000000", "Ordinary", "", "", "O");
        TravelAdvisoryTypes diplomaticType = new TravelAdvisoryTypes(
                "#000000", "Diplomatic", "", "", "D");
        TravelAdvisoryTypes serviceType = new TravelAdvisoryTypes(
                "#000000", "Service", "", "", "S");
        TravelAdvisoryTypes diplomaticServiceType = new TravelAdvisoryTypes(
                "#000000", "Diplomatic Service", "", "", "DS");
        TravelAdvisoryTypes travelDocumentType = new TravelAdvisoryTypes(
                "#000000", "Travel Document", "", "", "T");
        TravelAdvisoryTypes refugeeType = new TravelAdvisoryTypes(
                "#000000", "Refugee", "", "", "R");
        TravelAdvisoryTypes nationalType = new TravelAdvisoryTypes(
                "#000000", "National", "", "", "A");
        TravelAdvisoryTypes nationalIdType = new TravelAdvisoryTypes(
                "#000000", " National ID", "", "", "I");
        TravelAdvisoryTypes passportCardType = new TravelAdvisoryTypes(
                "#000000", "Passport Card", "", "", "C");

        // Adapter order is this add order, so the grid shows the types in this sequence.
        advisoryTypes.add(ordinaryType);
        advisoryTypes.add(diplomaticType);
        advisoryTypes.add(serviceType);
        advisoryTypes.add(diplomaticServiceType);
        advisoryTypes.add(travelDocumentType);
        advisoryTypes.add(refugeeType);
        advisoryTypes.add(nationalType);
        advisoryTypes.add(nationalIdType);
        advisoryTypes.add(passportCardType);
        TravelAdviTypesAdapter adviTypesAdapter = new TravelAdviTypesAdapter(
                this, 0, advisoryTypes);
        gridViewVisaSchedulelegend.setAdapter(adviTypesAdapter);
        adviTypesAdapter.notifyDataSetChanged();
        adviTypesAdapter.notifyDataSetInvalidated();
    }

    /**
     * Restores the color legend from the intent. With no legend, the grid keeps whatever adapter
     * it had, which may be the passport-type list from a left swipe.
     */
    @Override
    public void onSwipeRight() {
        if (colorInfo != null) {
            if (colorInfo.size() > 0) {
                VisaScheduleColorInfoAdapter colorInfoAdapter = new VisaScheduleColorInfoAdapter(this,
                        0, colorInfo);
                gridViewVisaSchedulelegend.setAdapter(colorInfoAdapter);
                colorInfoAdapter.notifyDataSetChanged();
                colorInfoAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Delay 0 makes the first tick fire at once, then one every _refreshTime ms. _refreshTime must
     * be positive here, since Timer.schedule rejects a period of 0 or less.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // A fresh task is used each time because a TimerTask that was already scheduled cannot be
        // scheduled again.
        timer.schedule(timerTask, 0, _refreshTime);
    }

    /**
     * Cancelling the Timer drops all its pending ticks; a tick already posted to the handler can
     * still run once.
     */
    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        // The timer thread must not touch views, so each tick only posts serviceCaller to the
        // main-thread handler.
        timerTask = new TimerTask() {
            public void run() {
                // Reload on the UI thread
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            serviceCaller();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        };
    }
}
