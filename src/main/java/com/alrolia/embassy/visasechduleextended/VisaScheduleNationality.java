/*
 * Shows a visa schedule list for one citizenship code, held in VisaScheduleExtended.iso, narrowed
 * by the destination, region and travel purpose passed in the launching intent. onCreate opens a
 * progress dialog and calls init, which reads the extras, fills the header views and calls
 * serviceCaller; its JSON reply goes to JSONVisaSchedule, which fills the list through
 * VisaScheduleNatioanlityAdapter and fills the legend grid. Picking a travel purpose or another
 * citizenship runs serviceCaller again, and the citizenship picker may first load
 * Login.nationalityVisa through serviceCallerGet. The shared pDialog field is replaced by each
 * request and closed by its callback, and swipes switch the legend between colour info and
 * passport types.
 */
package com.alrolia.embassy.visasechduleextended;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.TravelAdviTypesAdapter;
import com.alrolia.adapter.VisaScheduleColorInfoAdapter;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.DialogCountry;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CommanRegion;
import com.alrolia.model.CountryBean;
import com.alrolia.model.GetVisaScheduleData;
import com.alrolia.model.MainMenuBean;
import com.alrolia.model.TravelAdvisoryTypes;
import com.alrolia.model.VisaObjectOfTrip;
import com.alrolia.model.VisaScheduleColorInfo;
import com.alrolia.model.VisaScheduleData;
import com.alrolia.model.VisaScheduleFamilyCitizenship;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.utilities.SwipeLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnSwipeListener so that the swipe layout found in init can switch the legend grid:
 * onSwipeLeft shows a fixed passport type legend and onSwipeRight puts back the colour legend from
 * the last reply.
 */
public class VisaScheduleNationality extends Activity implements SwipeLinearLayout.OnSwipeListener {
    /**
     * Travel purpose icon and field. The field behaves as a button that opens the purpose picker,
     * and init loads the icon of the cached trip whose ID matches the purpose ID from the intent.
     */
    public ImageView iVVisaScheduleTripsLogo;
    public EditText eTVisaScheduleTrips;
    private ListView listViewVisaSchedule;
    /**
     * Column headers that JSONVisaSchedule sets to the passport type codes O, D and DS after every
     * parsed reply, matching the three coloured cells that each list row has.
     */
    private TextView tVVisaSchedulePTypeO, tVVisaSchedulePTypeD, tVVisaSchedulePTypeDS,
            textViewNoData;
    private GridView gridViewVisaSchedulelegend;
    /**
     * Static, so these refer to the views of the most recently created instance of this screen,
     * until onDestroy of that instance clears them.
     */
    public static ImageView imgVVisaScheduleEmbFlag;
    public static TextView tVVisaScheduleEmbName;
    private ImageView imgVVisaScheduleUserLogo;
    private VisaScheduleNatioanlityAdapter scheduleNationalityAdapter;
    private TextView tVVisaScheduleLastUpdate, tVVisaScheduleFilter, tVVisaScheduleResult;
    /**
     * Rebuilt by JSONVisaSchedule on each reply. visaScheduleData stays null until the first
     * parsed reply, which onSwipeRight checks before reading it, and the adapter's O cell and row
     * taps pass its colour info on to the detail screen.
     */
    private ArrayList<VisaScheduleData> visaSchedule;
    private ArrayList<VisaScheduleColorInfo> colorInfo;
    private GetVisaScheduleData visaScheduleData;
    /**
     * Each request creates a new progress dialog and stores it here before it starts; the reply
     * callbacks and the offline branches cancel whichever dialog this field holds when they run.
     */
    private SweetAlertDialog pDialog;
    private RelativeLayout rlayVisaScheduleLeftView;
    /**
     * Filled from intent extras in init. Bundle.getString returns null for a missing key, so later
     * code checks these for null as well as for the empty string. nationalityFlag is sent as the
     * destination parameter, and mCountryName, its country name from the local database, is shown
     * in the header and in every list row.
     */
    private String nationalityFlag = "", regionName = "", regionID = "", travelPurposeName = "",
            travelPurposeID = "", mCountryName = "";
    /**
     * Created empty in init. Its travel purpose name and ID serve as fallbacks: JSONVisaSchedule
     * reads the name for the filter text, and getVisaScheduleNationalityData reads the ID when
     * travelPurposeID is empty.
     */
    public VisaObjectOfTrip travelPurpose;
    /**
     * Region list taken from the intent and handed unchanged to the travel purpose picker dialog.
     */
    private ArrayList<CommanRegion> listCommanRegions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_visaschedule_nationality);
        // The progress dialog is shown before init because init starts the schedule request, and
        // that request's reply or its offline branch is what cancels it. A failure while building
        // the dialog is only logged, so init still runs.
        try {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views are cleared only when they still belong to this instance. If a newer
        // instance of the screen has already stored its own views there, destroying an older one
        // leaves them in place.
        if (tVVisaScheduleEmbName != null && tVVisaScheduleEmbName.getContext() == this) {
            tVVisaScheduleEmbName = null;
            imgVVisaScheduleEmbFlag = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user thumbnail is reloaded on every resume, so a login or logout made on another
        // screen shows on return. Without login data the placeholder logo is used instead.
        try {
            if (GlobalData.loginData != null) {
                ImageLoaderFull loaderFull = new ImageLoaderFull(this);
                loaderFull.intializeProgressBar(new ProgressBar(this));
                loaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
                        imgVVisaScheduleUserLogo);
            } else {
                imgVVisaScheduleUserLogo.setImageDrawable(getResources().
                        getDrawable(R.drawable.nologo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate. All views must be bound before serviceCaller is called, since
     * JSONVisaSchedule writes to the list, grid and text views found here.
     */
    private void init() {// Intial ALl Data
        // The region list is read in its own try block, so a missing or wrongly typed extra leaves
        // only listCommanRegions null and does not stop the string extras below from being read.
        // getExtras returns null when the intent carries no extras, and the resulting exception is
        // caught.
        try {
            if (getIntent() != null) {
                listCommanRegions = (ArrayList<CommanRegion>) getIntent()
                        .getExtras().getSerializable("listCommanRegions");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getIntent() != null) {
                // When the intent has no extras the first call throws and all five fields keep
                // their empty-string defaults; a single missing key instead sets its own field to
                // null.
                nationalityFlag = getIntent().getExtras().getString("nationalityFlag");
                regionName = getIntent().getExtras().getString("regionName");
                regionID = getIntent().getExtras().getString("regionID");
                travelPurposeName = getIntent().getExtras().getString("travelpurpose");
                travelPurposeID = getIntent().getExtras().getString("travelpurposeID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tVVisaScheduleEmbName = (TextView) findViewById(R.id.tVVisaScheduleEmbName);
        TextView tVVisaScheduleCitizenship = (TextView) findViewById(R.id.tVVisaScheduleCitizenship);
        TextView tVVisaScheduleCitizenshipCode3 = (TextView) findViewById(R.id.tVVisaScheduleCitizenshipCode3);
        tVVisaScheduleLastUpdate = (TextView) findViewById(R.id.tVVisaScheduleLastLastUpdate);
        imgVVisaScheduleEmbFlag = (ImageView) findViewById(R.id.imgVVisaScheduleEmbFlag);
        imgVVisaScheduleUserLogo = (ImageView) findViewById(R.id.imgVVisaScheduleUserLogo);
        eTVisaScheduleTrips = (EditText) findViewById(R.id.eTVisaScheduleTrips);
        iVVisaScheduleTripsLogo = (ImageView) findViewById(R.id.iVVisaScheduleTripsLogo);
        tVVisaScheduleResult = (TextView) findViewById(R.id.tVVisaScheduleResult);
        TextView tVVisaScheduleNationalityType = (TextView) findViewById(R.id.tVVisaScheduleNationalityType);
        tVVisaSchedulePTypeO = (TextView) findViewById(R.id.tVVisaSchedulePTypeO);
        tVVisaSchedulePTypeD = (TextView) findViewById(R.id.tVVisaSchedulePTypeD);
        tVVisaSchedulePTypeDS = (TextView) findViewById(R.id.tVVisaSchedulePTypeDS);
        listViewVisaSchedule = (ListView) findViewById(R.id.lVVisaSchedule);
        textViewNoData = (TextView) findViewById(R.id.textViewNoData);
        gridViewVisaSchedulelegend = (GridView) findViewById(R.id.gVVisaSchedulelegend);
        tVVisaScheduleFilter = (TextView) findViewById(R.id.tVVisaScheduleFilter);
        rlayVisaScheduleLeftView = (RelativeLayout) findViewById(R.id.rlayVisaScheduleLeftView);
        ImageView imageViewVisaScheduleNationlity = (ImageView) findViewById(R.id.imageViewVisaScheduleNationlity);
        try {
            // The flag for nationalityFlag goes in the nationality image, and an empty or null
            // code shows the unknown image. The same code is then looked up in the local database
            // for the name shown beside the flag, which the adapter reuses for every row.
            if (nationalityFlag != null && !nationalityFlag.equals("")) {
                Drawable drawable = FunctionHelper.getImage(nationalityFlag, VisaScheduleNationality.this);
                imageViewVisaScheduleNationlity.setImageDrawable(drawable);
            } else {
                imageViewVisaScheduleNationlity.setImageDrawable(getResources()
                        .getDrawable(R.drawable.unknown));
            }
            DataBaseSource baseSource = new DataBaseSource(this);
            mCountryName = baseSource.getCountryByISO(nationalityFlag);
            if (mCountryName != null) {
                tVVisaScheduleNationalityType.setText(mCountryName);
            } else {
                tVVisaScheduleNationalityType.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swipes on this layout reach onSwipeLeft and onSwipeRight of this activity.
        SwipeLinearLayout linearLayoutSwipe = (SwipeLinearLayout) findViewById(R.id.linearLayoutSwipe);
        linearLayoutSwipe.setOnSwipeListener(this);
        travelPurpose = new VisaObjectOfTrip();
        // VisaScheduleExtended.iso is the citizenship sent as the citizen parameter, and its name
        // and flag fill the static header views. A flag lookup that returns null leaves the image
        // as laid out, while an empty or null code shows the unknown image and a blank name.
        if (VisaScheduleExtended.iso != null && !VisaScheduleExtended.iso
                .equalsIgnoreCase("")) {
            try {
                DataBaseSource baseSource = new DataBaseSource(this);
                String mCountry = baseSource
                        .getCountryByISO(VisaScheduleExtended.iso);
                tVVisaScheduleEmbName.setText(mCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable drawable = FunctionHelper.getImage(
                    VisaScheduleExtended.iso, VisaScheduleNationality.this);
            if (drawable != null) {
                imgVVisaScheduleEmbFlag.setImageDrawable(drawable);
            }
        } else {
            imgVVisaScheduleEmbFlag.setImageDrawable(getResources().getDrawable(R.drawable.unknown));
            tVVisaScheduleEmbName.setText("");
        }
        try {
            // The ad request marks the emulator as a test device; any failure loading the ad view
            // is only logged and does not stop the schedule request below.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // First schedule request, sent with the filters from the intent; its reply or offline
            // branch closes the progress dialog opened in onCreate.
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not focusable but clickable, so a tap opens the picker set below instead of bringing up
        // the keyboard.
        eTVisaScheduleTrips.setFocusable(false);
        eTVisaScheduleTrips.setClickable(true);
        try {
            if (travelPurposeName != null && !travelPurposeName.equalsIgnoreCase("")) {
                eTVisaScheduleTrips
                        .setText(travelPurposeName);
            }
            // Scans the cached trips for the first one whose ID equals travelPurposeID, ignoring
            // case, loads its image into the icon and stops. A null travelPurposeID matches
            // nothing, so the icon keeps its layout image.
            if (GlobalData.trips != null) {
                for (VisaObjectOfTrip objectOfTrip : GlobalData.trips) {
                    if (objectOfTrip.getTravelPurposeID().equalsIgnoreCase(travelPurposeID)) {
                        ImageLoaderFull full = new ImageLoaderFull(VisaScheduleNationality.this);
                        full.intializeProgressBar(new ProgressBar(VisaScheduleNationality.this));
                        full.DisplayImage(objectOfTrip.getImg(), iVVisaScheduleTripsLogo);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        eTVisaScheduleTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent's purpose name and ID are cleared before the picker opens, so every
                // later request built by getVisaScheduleNationalityData takes the purpose from the
                // travelPurpose field, or sends an empty one.
                travelPurposeName = "";
                travelPurposeID = "";
                SimpleListDialog listDialog = new SimpleListDialog(
                        VisaScheduleNationality.this,
                        VisaScheduleNationality.this, false,
                        new CitizenThreatMatrix.PickListener() {
                            @Override
                            public void mStartCall(String mString) {

                                // Only the string callback acts for this picker: it opens a new
                                // progress dialog and requests the schedule again with the current
                                // filters. The other overloads do nothing.
                                try {
                                    pDialog = new SweetAlertDialog(VisaScheduleNationality.this,
                                            SweetAlertDialog.PROGRESS_TYPE);
                                    pDialog.getProgressHelper().setBarColor(
                                            Color.parseColor("#A5DC86"));
                                    pDialog.setTitleText("Loading Please wait ....");
                                    pDialog.setCancelable(false);
                                    pDialog.show();
                                    serviceCaller();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void mStartCall(MainMenuBean mainMenuBean) {
                            }

                            @Override
                            public void mStartCall(CountryBean countryBean) {
                            }

                            @Override
                            public void mStartCall(CommanRegion commanRegion) {
                            }
                        }, R.style.DialogSlideAnim,
                        listCommanRegions);
                // A transparent window background lets only the dialog's own layout show, together
                // with the slide animation style passed in above.
                listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                listDialog.show();

            }
        });
        rlayVisaScheduleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login.nationalityVisa is a shared list of country names. While it is empty, the
                // citizenships are fetched first through serviceCallerGet, which then opens the
                // same picker; once it has entries, later taps open the picker directly.
                if (Login.nationalityVisa.size() == 0) {
                    serviceCallerGet();
                } else {
                    // Set true before the picker is built, as serviceCallerGet also does before
                    // opening its picker.
                    GlobalData.isNationality = true;
                    DialogCountry country = new DialogCountry(
                            VisaScheduleNationality.this, true,
                            new CitizenThreatMatrix.PickListener() {
                                @Override
                                public void mStartCall(String mString) {
                                    try {
                                        pDialog = new SweetAlertDialog(VisaScheduleNationality.this,
                                                SweetAlertDialog.PROGRESS_TYPE);
                                        pDialog.getProgressHelper().setBarColor(
                                                Color.parseColor("#A5DC86"));
                                        pDialog.setTitleText("Loading Please wait ....");
                                        pDialog.setCancelable(false);
                                        pDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The picked code replaces VisaScheduleExtended.iso, which
                                        // getVisaScheduleNationalityData sends as citizen, before
                                        // the new request is made; the header name and flag are
                                        // not changed by this callback.
                                        VisaScheduleExtended.iso = mString;
                                        serviceCaller();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void mStartCall(MainMenuBean mainMenuBean) {
                                }

                                @Override
                                public void mStartCall(CountryBean countryBean) {
                                }

                                @Override
                                public void mStartCall(CommanRegion commanRegion) {
                                }
                            }, R.style.DialogSlideAnim);
                    country.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    country.show();
                    System.gc();
                }
            }
        });
    }

    /**
     * Shows a progress dialog, posts the session and customer ID from getFamilyCitizenship, turns
     * the returned citizenships into country names appended to Login.nationalityVisa, then opens
     * the citizenship picker. When offline it shows a toast and closes the dialog without sending
     * a request.
     */
    void serviceCallerGet() {
        try {
            pDialog = new SweetAlertDialog(VisaScheduleNationality.this,
                    SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AsyncServiceNew asyncService = new AsyncServiceNew(
                    "",
                    getString(R.string.getFamilyCitizenship),
                    getFamilyCitizenship(), new ServicesListenerNew() {
                @Override
                public void onLogOut(String result) {

                }

                @Override
                public void onGetResult(String result) {
                    try {
                        // An empty response shows a toast and closes the progress dialog. A null
                        // response throws and the catch closes the progress dialog.
                        if (!result.equalsIgnoreCase("")) {
                            JsonParsorFamilyCitizenship(result);
                        } else {
                            FunctionHelper.showToast("No response from server",
                                    VisaScheduleNationality.this);
                            if (pDialog != null) {
                                pDialog.cancel();
                            }
                        }
                    } catch (Exception e) {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                    }
                }

                // Each citizenship yields at most one name. A two-letter ISO code is looked up
                // directly; otherwise a three-letter citizenship code is converted first, so an
                // entry with an empty iSO and code "FRA" goes through get2ISOBy3ISO and then
                // getCountryByISO. Entries with neither form are skipped, and names are appended
                // to the shared list, never replacing what it already holds.
                private void JsonParsorFamilyCitizenship(String result) {
                    try {
                        Gson gson = new Gson();
                        VisaScheduleFamilyCitizenship citizenshipFamilyCitizenship = gson.fromJson(result,
                                VisaScheduleFamilyCitizenship.class);
                        for (VisaScheduleFamilyCitizenship.Citizenships
                                citizenship : citizenshipFamilyCitizenship.getCitizenships()) {
                            String citizenshipString;
                            String iso = citizenship.getiSO();
                            DataBaseSource baseSource = new DataBaseSource(VisaScheduleNationality.this);
                            if (iso != null && !iso.equalsIgnoreCase("")
                                    && iso.length() == 2) {
                                citizenshipString = baseSource.getCountryByISO(iso);
                                Login.nationalityVisa.add(citizenshipString);
                            } else {
                                if (citizenship.getCitizenshipCode() != null
                                        && !citizenship.getCitizenshipCode().equalsIgnoreCase("")
                                        && citizenship.getCitizenshipCode().length() == 3) {
                                    iso = baseSource.get2ISOBy3ISO(citizenship.getCitizenshipCode());
                                    citizenshipString = baseSource.getCountryByISO(iso);
                                    Login.nationalityVisa.add(citizenshipString);
                                }
                            }
                        }
                        // Once the list is built, the picker opens with the same string callback
                        // as the direct path in init, so a pick sets the citizenship and requests
                        // the schedule again.
                        GlobalData.isNationality = true;
                        DialogCountry country = new DialogCountry(VisaScheduleNationality.this, true,
                                new CitizenThreatMatrix.PickListener() {
                                    @Override
                                    public void mStartCall(String mString) {
                                        try {
                                            pDialog = new SweetAlertDialog(VisaScheduleNationality.this,
                                                    SweetAlertDialog.PROGRESS_TYPE);
                                            pDialog.getProgressHelper().setBarColor(
                                                    Color.parseColor("#A5DC86"));
                                            pDialog.setTitleText("Loading Please wait ....");
                                            pDialog.setCancelable(false);
                                            pDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            VisaScheduleExtended.iso = mString;
                                            serviceCaller();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void mStartCall(MainMenuBean mainMenuBean) {

                                    }

                                    @Override
                                    public void mStartCall(CountryBean countryBean) {

                                    }

                                    @Override
                                    public void mStartCall(CommanRegion commanRegion) {

                                    }
                                }, R.style.DialogSlideAnim);
                        country.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        country.show();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                    // The progress dialog is closed after the picker is shown, whether or not
                    // parsing failed.
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                }
            }, this);
            if (FunctionHelper
                    .isNetworkOnline(VisaScheduleNationality.this)) {
                // From API 11 a plain execute runs tasks one at a time on a single background
                // thread, so executeOnExecutor with the thread pool lets this request run
                // alongside other tasks; executeOnExecutor does not exist below API 11, hence the
                // plain execute fallback.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[]{});
                } else {
                    asyncService.execute(new String[]{});
                }
            } else {
                FunctionHelper.showToast("No internet Connection!",
                        VisaScheduleNationality.this);
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads both the session and the customer ID from GlobalData.loginData, so a logged-in user is
     * required here. A null session ID is sent as an empty string, and the customer ID is passed
     * as returned.
     */
    private List<NameValuePair> getFamilyCitizenship() {
        List<NameValuePair> pairs = new ArrayList<>();
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        return pairs;
    }

    /**
     * Posts the current filters and hands a JSON object reply to JSONVisaSchedule. When offline,
     * a toast is shown, the progress dialog is closed and no request starts.
     */
    public void serviceCaller() throws Exception {
        // The declared throws clause never fires, because every failure is caught and logged in
        // this method. The form fields are built once, when the task is created, so filters
        // changed afterwards do not affect a request already under way.
        try {
            AsyncServiceNew asyncService = new AsyncServiceNew(
                    "",
                    getString(R.string.getVisaScheduleNationality),
                    getVisaScheduleNationalityData(), new ServicesListenerNew() {
                @Override
                public void onLogOut(String result) {

                }

                @Override
                public void onGetResult(String responsestring) {
                    // The dialog is cancelled first so that it closes even when the reply is not a
                    // JSON object.
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    try {
                        // JSONTokener.nextValue reads only the first value, which tells an object
                        // apart from an array or a plain string; any reply that is not an object
                        // leaves the screen as it was.
                        Object json = new JSONTokener(responsestring).nextValue();

                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONVisaSchedule(js);
                        }
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                    }
                }
            }, VisaScheduleNationality.this);

            if (FunctionHelper
                    .isNetworkOnline(VisaScheduleNationality.this)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService
                            .executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[]{});
                } else {
                    asyncService.execute(new String[]{});
                }
            } else {
                FunctionHelper.showToast("No internet Connection!",
                        VisaScheduleNationality.this);
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the whole reply with Gson, replaces the legend, shows either the rows or the no-data
     * text depending on status and result, and finally writes the filter text. The list is hidden
     * first and made visible only when a non-empty schedule arrives, so a reply with status 1 but
     * no result leaves it hidden.
     */
    protected void JSONVisaSchedule(JSONObject js) {// GetVisaSchedule Response
        visaScheduleData = new GetVisaScheduleData();
        visaSchedule = new ArrayList<>();
        colorInfo = new ArrayList<>();
        listViewVisaSchedule.setVisibility(View.GONE);
        Gson gson = new Gson();
        try {
            visaScheduleData = gson.fromJson((js.toString()), GetVisaScheduleData.class);
            // The legend grid is replaced only when the reply has colour entries; otherwise it
            // keeps whatever legend it showed before.
            if (visaScheduleData.getColorInfo() != null) {
                if (visaScheduleData.getColorInfo().size() > 0) {
                    colorInfo = visaScheduleData.getColorInfo();
                    VisaScheduleColorInfoAdapter colorInfoAdapter = new
                            VisaScheduleColorInfoAdapter(
                            VisaScheduleNationality.this, 0, colorInfo);
                    gridViewVisaSchedulelegend.setAdapter(colorInfoAdapter);
                    colorInfoAdapter.notifyDataSetChanged();
                    colorInfoAdapter.notifyDataSetInvalidated();
                }
            }
            tVVisaSchedulePTypeO.setText("O");
            tVVisaSchedulePTypeD.setText("D");
            tVVisaSchedulePTypeDS.setText("DS");
            // Status 1 with a non-null result key counts as success. For example, a schedule of 12
            // entries shows "Result: 12" and the list, while an empty one shows "Result: 0", the
            // no-data text and a toast.
            if (visaScheduleData.getStatus() == 1) {
                if (!js.isNull("result")) {
                    if (visaScheduleData.getResult() != null) {
                        visaSchedule = visaScheduleData.getResult()
                                .getVisaSchedule();
                        if (visaSchedule.size() > 0) {
                            textViewNoData.setVisibility(View.GONE);
                            listViewVisaSchedule.setVisibility(View.VISIBLE);
                            tVVisaScheduleResult.setText("Result: " + String.valueOf(visaSchedule
                                    .size()));
                            scheduleNationalityAdapter = new VisaScheduleNatioanlityAdapter(
                                    VisaScheduleNationality.this, 0, visaSchedule);
                            listViewVisaSchedule.setAdapter(scheduleNationalityAdapter);
                            scheduleNationalityAdapter.notifyDataSetChanged();
                            scheduleNationalityAdapter.notifyDataSetInvalidated();
                        } else {
                            tVVisaScheduleResult.setText("Result: " + String.valueOf(0));
                            textViewNoData.setVisibility(View.VISIBLE);
                            listViewVisaSchedule.setVisibility(View.GONE);
                            FunctionHelper.showToast(getResources().getString(
                                    R.string.noData), this);
                        }
                        // The last update line is shown only for a non-empty date and is hidden
                        // otherwise, so a date from an earlier reply does not stay on screen.
                        if (visaScheduleData.getResult().getLastUpdateDate() != null
                                && !visaScheduleData.getResult().getLastUpdateDate()
                                .equalsIgnoreCase("")) {
                            tVVisaScheduleLastUpdate.setVisibility(View.VISIBLE);
                            tVVisaScheduleLastUpdate
                                    .setText("Last Updated " + visaScheduleData.getResult().
                                    getLastUpdateDate());
                        } else {
                            tVVisaScheduleLastUpdate.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                // Any other status shows the no-data text when the reply carries no rows, then
                // hands the status and the reply's error string, or an empty string, to
                // FunctionHelper.appUniqueTask.
                if (visaScheduleData.getResult() == null
                        || visaScheduleData.getResult().getVisaSchedule() == null
                        || visaScheduleData.getResult().getVisaSchedule().size() == 0) {
                    textViewNoData.setVisibility(View.VISIBLE);
                    listViewVisaSchedule.setVisibility(View.GONE);
                }
                if (visaScheduleData.getStatus() != 1) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper
                            .appUniqueTask(this,
                                    visaScheduleData.getStatus(), msg);
                }
            }
            // The region check runs second and overwrites the purpose text. With regionName
            // "Europe" and purpose "Tourism" the text ends as "Results have been filtered: Europe/
            // All travel purposes"; with an empty region it is "Results have been filtered:
            // /Tourism"; with neither set, the text is left unchanged.
            if (travelPurpose.getTravelPurpose() != null) {
                tVVisaScheduleFilter.setText("Results have been filtered: " + regionName +
                        "/" + travelPurpose.getTravelPurpose());
            }
            if (regionName != null && !regionName.equalsIgnoreCase("")) {
                tVVisaScheduleFilter.setText("Results have been filtered: " + regionName +
                        "/ All travel purposes");
            }
        } catch (Exception e) {
            e.printStackTrace();
            pDialog.cancel();
        }
        if (pDialog != null) {
            pDialog.cancel();
        }
    }

    /**
     * Builds the form fields in this order: session_id, citizen, region, travelPurpose,
     * destination. loginData may be null here, which gives an empty session ID. The purpose is
     * chosen by priority, so with travelPurposeID "" and a travelPurpose field ID of "3", "3" is
     * sent; with neither, an empty string is sent.
     */
    private List<NameValuePair> getVisaScheduleNationalityData() {// Url Parameter
        List<NameValuePair> pairs = new ArrayList<>();
        String session_id = "";
        if (GlobalData.loginData != null && GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        try {
            pairs.add(new BasicNameValuePair("citizen",
                    VisaScheduleExtended.iso));
            // A null region becomes an empty string, while citizen and destination are added as
            // they are, even when null.
            if (regionID != null) {
                pairs.add(new BasicNameValuePair("region", regionID));
            } else {
                pairs.add(new BasicNameValuePair("region", ""));
            }
            if (travelPurposeID != null && !travelPurposeID.equalsIgnoreCase("")) {
                pairs.add(new BasicNameValuePair(
                        "travelPurpose", travelPurposeID));
            } else if (travelPurpose.getTravelPurposeID() != null) {
                pairs.add(new BasicNameValuePair(
                        "travelPurpose", travelPurpose.getTravelPurposeID()));
            } else {
                pairs.add(new BasicNameValuePair("travelPurpose", ""));
            }
            pairs.add(new BasicNameValuePair("destination", nationalityFlag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pairs;
    }

    /**
     * Replaces the legend grid with a fixed list of nine passport types, each in black with its
     * one- or two-letter code. The list rows themselves only have cells for O, D and DS.
     */
    @Override
    public void onSwipeLeft() {// Swipe left shows the passport type legend
        ArrayList<TravelAdvisoryTypes> advisoryTypes = new ArrayList<>();
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Ordinary",
                "", "", "O"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic",
                "", "", "D"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Service",
                "", "", "S"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Diplomatic Service",
                "", "", "DS"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Travel Document",
                "", "", "T"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Refugee",
                "", "", "R"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "National",
                "", "", "A"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", " National ID",
                "", "", "I"));
        advisoryTypes.add(new TravelAdvisoryTypes("#000000", "Passport Card",
                "", "", "C"));
        TravelAdviTypesAdapter adviTypesAdapter = new TravelAdviTypesAdapter(
                VisaScheduleNationality.this, 0, advisoryTypes);
        gridViewVisaSchedulelegend.setAdapter(adviTypesAdapter);
        adviTypesAdapter.notifyDataSetChanged();
        adviTypesAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onSwipeRight() {
        // Puts back the colour legend from the last reply. Before any reply, or when that reply
        // had no colour entries, the grid keeps the passport type legend.
        if (visaScheduleData != null && visaScheduleData.getColorInfo() != null) {
            if (visaScheduleData.getColorInfo().size() > 0) {
                colorInfo = visaScheduleData.getColorInfo();
                VisaScheduleColorInfoAdapter colorInfoAdapter = new
                        VisaScheduleColorInfoAdapter(
                        VisaScheduleNationality.this, 0, colorInfo);
                gridViewVisaSchedulelegend.setAdapter(colorInfoAdapter);
                colorInfoAdapter.notifyDataSetChanged();
                colorInfoAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Draws one row per schedule entry, with three coloured cells for passport types O, D and DS
     * plus stay, validity, flag and country columns; each tap opens VisaScheduleVisaDetail. The
     * items are kept in the data field and counted by getCount, since the superclass is built
     * without them, and the resource ID is unused because getView inflates its own layout.
     */
    class VisaScheduleNatioanlityAdapter extends ArrayAdapter<VisaScheduleData> {
        private Context context;
        private ArrayList<VisaScheduleData> data = new ArrayList<>();
        private LayoutInflater inflater = null;
        /**
         * Reassigned on every getView call. The click listeners do not read this field; they take
         * the holder from the tag of the clicked view.
         */
        private RegardingTypeHolder holder;

        public VisaScheduleNatioanlityAdapter(Context context, int resource,
                                              ArrayList<VisaScheduleData> data) {
            super(context, resource);
            this.context = context;
            this.data = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View row = convertView;
            // A new row inflates the layout and caches its views in a holder stored as the row
            // tag, while a recycled row reuses that holder, so findViewById runs only once per row
            // view.
            if (row == null) {
                row = inflater.inflate(R.layout.row_visaschedule_nationality,
                        parent, false);
                holder = new RegardingTypeHolder();
                holder.linearLayoutVisaScheduleNationality = (LinearLayout) row
                        .findViewById(R.id.linearLayoutVisaScheduleNationality);
                holder.iVVisaScheduleDestination = (ImageView) row
                        .findViewById(R.id.iVVisaScheduleDestination);
                holder.tVVisaTypeO = (LinearLayout) row
                        .findViewById(R.id.tVVisaTypeO);
                holder.textViewAllowDaysTypeO = (TextView) row
                        .findViewById(R.id.textViewAllowDaysTypeO);
                holder.textViewMaxDaysTypeO = (TextView) row
                        .findViewById(R.id.textViewMaxDaysTypeO);
                holder.tVVisaTypeD = (LinearLayout) row
                        .findViewById(R.id.tVVisaTypeD);
                holder.textViewAllowDaysTypeD = (TextView) row
                        .findViewById(R.id.textViewAllowDaysTypeD);
                holder.textViewMaxDaysTypeD = (TextView) row
                        .findViewById(R.id.textViewMaxDaysTypeD);
                holder.tVVisaTypeDS = (LinearLayout) row
                        .findViewById(R.id.tVVisaTypeDS);
                holder.textViewAllowDaysTypeDS = (TextView) row
                        .findViewById(R.id.textViewAllowDaysTypeDS);
                holder.textViewMaxDaysTypeDS = (TextView) row
                        .findViewById(R.id.textViewMaxDaysTypeDS);
                holder.linearLayoutVisaTypeStay = (LinearLayout) row
                        .findViewById(R.id.linearLayoutVisaTypeStay);
                holder.tVVisaTypeStay = (TextView) row
                        .findViewById(R.id.tVVisaTypeStay);
                holder.linearLayoutVisaTypeVId = (LinearLayout) row
                        .findViewById(R.id.linearLayoutVisaTypeVId);
                holder.tVVisaTypeVId = (TextView) row
                        .findViewById(R.id.tVVisaTypeVId);
                holder.textViewCountryVisaSchedule = (TextView) row
                        .findViewById(R.id.textViewCountryVisaSchedule);
                // This tag is set only when the row view is first created, so it holds the first
                // position that view showed.
                holder.linearLayoutVisaScheduleNationality
                        .setTag(position);
                row.setTag(holder);
            } else {
                holder = (RegardingTypeHolder) row.getTag();
            }
            VisaScheduleData info = data.get(position);
            // The position is updated on every bind and each cell carries the holder as its tag,
            // so a cell tap on a recycled row reads the index of the item it shows now.
            holder.position = position;
            try {
                holder.tVVisaTypeO.setTag(holder);
                // The colour is parsed before the day texts below. An unparsable colour code
                // throws here and skips the day texts for this cell.
                if (info.getScheduleColorO() != null) {
                    holder.tVVisaTypeO.setBackgroundColor(Color.parseColor(info
                            .getScheduleColorO().getColorCode()));
                }
                if (info.getScheduleColorO() != null) {
                    // Both day counts must be present for either to show; if one is missing both
                    // texts are cleared, which also removes values left over from a recycled row.
                    if (info.getScheduleColorO().getAllowDays() != null
                            && info.getScheduleColorO().getMaxDays() != null) {
                        holder.textViewAllowDaysTypeO.setText(info
                                .getScheduleColorO().getAllowDays());
                        holder.textViewMaxDaysTypeO.setText(info
                                .getScheduleColorO().getMaxDays());
                    } else {
                        holder.textViewAllowDaysTypeO.setText("");
                        holder.textViewMaxDaysTypeO.setText("");
                    }
                } else {
                    holder.textViewAllowDaysTypeO.setText("");
                    holder.textViewMaxDaysTypeO.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The day text colour comes from FunctionHelper.colorCode applied to the cell's
                // colour code. It is set in a separate try block, so a failure here keeps the
                // texts already set.
                String mColorCode = FunctionHelper.colorCode(info
                        .getScheduleColorO().getColorCode());
                holder.textViewAllowDaysTypeO.setTextColor(Color
                        .parseColor(mColorCode));
                holder.textViewMaxDaysTypeO.setTextColor(Color
                        .parseColor(mColorCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is attached on each bind. Its extras carry the entry's ID, the three
            // colour codes (null where a cell has no schedule colour), the destination, passport
            // type O, the reply's colour info and the region name.
            holder.tVVisaTypeO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegardingTypeHolder holder = (RegardingTypeHolder) v
                            .getTag();
                    Intent mIntent = new Intent(context,
                            VisaScheduleVisaDetail.class);
                    mIntent.putExtra(
                            "scheduleTypeId",
                            data.get(holder.position)
                                    .getID());
                    mIntent.putExtra(
                            "colorCodeO",
                            data.get(holder.position)
                                    .getScheduleColorO() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorO().getColorCode());
                    mIntent.putExtra(
                            "colorCodeD",
                            data.get(holder.position)
                                    .getScheduleColorD() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorD().getColorCode());
                    mIntent.putExtra(
                            "colorCodeDS",
                            data.get(holder.position)
                                    .getScheduleColorDS() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorDS().getColorCode());
                    mIntent.putExtra("destination",
                            data.get(holder.position)
                                    .getDestination());
                    mIntent.putExtra("passportType", "O");
                    mIntent.putExtra("colorInfo",
                            visaScheduleData.getColorInfo());
                    mIntent.putExtra("region", regionName);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.enter_from_right,
                            R.anim.exit_to_left);
                }
            });
            // The D cell repeats the O cell steps using the D schedule colour: background first,
            // then the day texts, then their text colour.
            try {
                holder.tVVisaTypeD.setTag(holder);
                if (info.getScheduleColorD() != null) {
                    holder.tVVisaTypeD.setBackgroundColor(Color.parseColor(info
                            .getScheduleColorD().getColorCode()));
                }
                if (info.getScheduleColorD() != null) {
                    if (info.getScheduleColorD().getAllowDays() != null
                            && info.getScheduleColorD().getMaxDays() != null) {
                        holder.textViewAllowDaysTypeD.setText(info
                                .getScheduleColorD().getAllowDays());
                        holder.textViewMaxDaysTypeD.setText(info
                                .getScheduleColorD().getMaxDays());
                    } else {
                        holder.textViewAllowDaysTypeD.setText("");
                        holder.textViewMaxDaysTypeD.setText("");
                    }
                } else {
                    holder.textViewAllowDaysTypeD.setText("");
                    holder.textViewMaxDaysTypeD.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String mColorCode = FunctionHelper.colorCode(info
                        .getScheduleColorD().getColorCode());
                holder.textViewAllowDaysTypeD.setTextColor(Color
                        .parseColor(mColorCode));
                holder.textViewMaxDaysTypeD.setTextColor(Color
                        .parseColor(mColorCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sends the same extras as the O cell, except that the passport type is D and no
            // colour info is included.
            holder.tVVisaTypeD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegardingTypeHolder holder = (RegardingTypeHolder) v
                            .getTag();
                    Intent mIntent = new Intent(context,
                            VisaScheduleVisaDetail.class);
                    mIntent.putExtra(
                            "scheduleTypeId",
                            data.get(holder.position)
                                    .getID());
                    mIntent.putExtra(
                            "colorCodeO",
                            data.get(holder.position)
                                    .getScheduleColorO() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorO().getColorCode());
                    mIntent.putExtra(
                            "colorCodeD",
                            data.get(holder.position)
                                    .getScheduleColorD() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorD().getColorCode());
                    mIntent.putExtra(
                            "colorCodeDS",
                            data.get(holder.position)
                                    .getScheduleColorDS() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorDS().getColorCode());
                    mIntent.putExtra("destination",
                            data.get(holder.position)
                                    .getDestination());
                    mIntent.putExtra("passportType", "D");
                    mIntent.putExtra("region", regionName);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.enter_from_right,
                            R.anim.exit_to_left);
                }
            });
            try {
                holder.tVVisaTypeDS.setTag(holder);
                if (info.getScheduleColorDS() != null) {
                    holder.tVVisaTypeDS.setBackgroundColor(Color
                            .parseColor(info.getScheduleColorDS()
                                    .getColorCode()));
                }
                if (info.getScheduleColorDS() != null) {
                    if (info.getScheduleColorDS().getAllowDays() != null
                            && info.getScheduleColorDS().getMaxDays() != null) {
                        holder.textViewAllowDaysTypeDS.setText(info
                                .getScheduleColorDS().getAllowDays());
                        holder.textViewMaxDaysTypeDS.setText(info
                                .getScheduleColorDS().getMaxDays());
                    } else {
                        holder.textViewMaxDaysTypeDS.setText("");
                        holder.textViewAllowDaysTypeDS.setText("");
                    }
                } else {
                    holder.textViewMaxDaysTypeDS.setText("");
                    holder.textViewAllowDaysTypeDS.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String mColorCode = FunctionHelper.colorCode(info
                        .getScheduleColorDS().getColorCode());
                holder.textViewMaxDaysTypeDS.setTextColor(Color
                        .parseColor(mColorCode));
                holder.textViewAllowDaysTypeDS.setTextColor(Color
                        .parseColor(mColorCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sends the same extras as the D cell, with passport type DS.
            holder.tVVisaTypeDS
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RegardingTypeHolder holder = (RegardingTypeHolder) v
                                    .getTag();
                            Intent mIntent = new Intent(context,
                                    VisaScheduleVisaDetail.class);
                            mIntent.putExtra(
                                    "scheduleTypeId",
                                    data.get(holder.position).getID());
                            mIntent.putExtra("colorCodeO",
                                    data.get(holder.position).getScheduleColorO() == null ? null
                                    : data.get(holder.position)
                                    .getScheduleColorO().getColorCode());
                            mIntent.putExtra(
                                    "colorCodeD",
                                    data.get(holder.position)
                                            .getScheduleColorD() == null ? null
                                            : data.get(holder.position)
                                            .getScheduleColorD().getColorCode());
                            mIntent.putExtra(
                                    "colorCodeDS",
                                    data.get(holder.position)
                                            .getScheduleColorDS() == null ? null
                                            : data.get(holder.position)
                                            .getScheduleColorDS().getColorCode());
                            mIntent.putExtra("destination",
                                    data.get(holder.position)
                                            .getDestination());
                            mIntent.putExtra("passportType", "DS");
                            mIntent.putExtra("region", regionName);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_right,
                                    R.anim.exit_to_left);
                        }
                    });
            // The stay and validity cells are always white. Their text comes only from the O
            // schedule colour, and "-" is shown when that colour or its value is missing.
            holder.linearLayoutVisaTypeStay.setBackgroundColor(Color.WHITE);
            holder.linearLayoutVisaTypeVId.setBackgroundColor(Color.WHITE);
            // The destination flag is set only when the entry has a destination; a code with no
            // drawable clears the image.
            if (info.getDestination() != null) {
                Drawable drawable = FunctionHelper.getImage(
                        info.getDestination(), (Activity) context);
                if (drawable != null) {
                    holder.iVVisaScheduleDestination.setImageDrawable(drawable);
                } else {
                    holder.iVVisaScheduleDestination
                            .setImageDrawable(null);
                }
            }
            try {
                if (info.getScheduleColorO() != null) {
                    if (info.getScheduleColorO().getAllowDays() != null) {
                        holder.tVVisaTypeStay.setText(info
                                .getScheduleColorO().getAllowDays());
                    } else {
                        holder.tVVisaTypeStay.setText("-");
                    }
                } else {
                    holder.tVVisaTypeStay.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (info.getScheduleColorO() != null) {
                    if (info.getScheduleColorO().getLen() != null) {
                        holder.tVVisaTypeVId.setText(info.getScheduleColorO()
                                .getLen());
                    } else {
                        holder.tVVisaTypeVId.setText("-");
                    }
                } else {
                    holder.tVVisaTypeVId.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Every row shows the same name, mCountryName, which init looked up from the
                // intent's nationality code.
                if (mCountryName != null) {

                    holder.textViewCountryVisaSchedule
                            .setText(mCountryName);

                } else {
                    holder.textViewCountryVisaSchedule.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A tap elsewhere on the row opens the detail screen as type O for the position
            // captured at this bind. Unlike the O cell, it sends the activity's colorInfo field
            // and no region.
            holder.linearLayoutVisaScheduleNationality
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent mIntent = new Intent(context,
                                    VisaScheduleVisaDetail.class);
                            mIntent.putExtra(
                                    "scheduleTypeId",
                                    data.get(position).getID());
                            mIntent.putExtra(
                                    "colorCodeO",
                                    data.get(position)
                                            .getScheduleColorO() == null ? null
                                            : data.get(position)
                                            .getScheduleColorO().getColorCode());
                            mIntent.putExtra(
                                    "colorCodeD",
                                    data.get(position)
                                            .getScheduleColorD() == null ? null
                                            : data.get(position)
                                            .getScheduleColorD().getColorCode());
                            mIntent.putExtra(
                                    "colorCodeDS",
                                    data.get(position)
                                            .getScheduleColorDS() == null ? null
                                            : data.get(position)
                                            .getScheduleColorDS().getColorCode());
                            mIntent.putExtra("destination", data.get(position).getDestination());
                            mIntent.putExtra("passportType", "O");
                            mIntent.putExtra("colorInfo", colorInfo);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.enter_from_right,
                                    R.anim.exit_to_left);
                        }
                    });
            return row;
        }

        /**
         * Caches one row's views. position is the item index last bound to the row, and the cell
         * click listeners read it through the cell tags.
         */
        class RegardingTypeHolder {
            private LinearLayout linearLayoutVisaScheduleNationality,
                    linearLayoutVisaTypeStay, linearLayoutVisaTypeVId, tVVisaTypeD, tVVisaTypeDS,
                    tVVisaTypeO;
            int position;
            private TextView textViewAllowDaysTypeD, textViewAllowDaysTypeDS,
                    textViewMaxDaysTypeDS, textViewMaxDaysTypeD,
                    textViewMaxDaysTypeO, textViewAllowDaysTypeO,
                    textViewCountryVisaSchedule, tVVisaTypeStay, tVVisaTypeVId;
            public ImageView iVVisaScheduleDestination;
        }
    }
}
