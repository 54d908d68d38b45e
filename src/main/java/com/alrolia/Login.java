/*
 * Shows the sign-in screen and runs two requests against the server: a maintenance request each
 * time the activity starts while online, and a login request when the login button is pressed.
 * Both requests go through serviceCaller, which reads the fields call and arg set just before it,
 * builds the request pairs and runs an AsyncService. Its onLogin callback parses the JSON on the
 * path chosen by call. Results land in static fields of this class and in GlobalData, for other
 * screens to read. On a successful login the reply decides whether the Welcome screen or the main
 * menu opens. The new-user button opens an action sheet that leads to sign-up or to the ID
 * scanner, and each of these stores the isManual preference first.
 */
package com.alrolia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrolia.db.DataBaseSource;
import com.alrolia.dialog.HelpDialogs;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.LoginData;
import com.alrolia.model.LoginResponce;
import com.alrolia.model.PassportInfo;
import com.alrolia.model.TitleData;
import com.alrolia.model.TitlesInfo;
import com.alrolia.service.AsyncService;
import com.alrolia.signup.SignUp;
import com.alrolia.utilities.ActionSheet;
import com.alrolia.utilities.DoubleClickListener;
import com.alrolia.utilities.SweetAlertDialog;
import com.alrolia.welcome.Welcome;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvaren.talvarenIDscanner.TalvarenIDscanner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class Login extends FragmentActivity implements ActionSheet.ActionSheetListener {

    private EditText eTUserName, eTPassword;
    private TextView tVeGoVisaVersion, tvForgotPassword;
    private WebView webVMaintenanceMsg;
    /**
     * Request body. serviceCaller replaces it before each request, either with a fresh empty list
     * or with the list that signIn builds.
     */
    private List<NameValuePair> pairs;
    private Button btnLogin, btnNewUser;
    /**
     * Trimmed copies of the two input fields. The login click sets them and signIn reads them, so
     * they always hold the values from the most recent press.
     */
    private String username = "";
    private String password = "";
    /**
     * Set to this when the object is built and again in onCreate. It is used as the Context for
     * preferences, dialogs and the database.
     */
    private Context mContext = this;
    /**
     * Created in init. signIn calls it for the IP, device and MAC values, so init must run before
     * any login request.
     */
    private FunctionHelper helper;

    /**
     * Static network indicator. init sets it, and onDestroy clears it only when it still belongs
     * to this instance, so a newer Login's view is not wiped by an older one being destroyed.
     */
    public static ImageView imgViewNetwrokSign;
    /**
     * Country names for the user's passports. init resets it and JSONParser fills it in passport
     * order.
     */
    public static ArrayList<String> nationality = new ArrayList<String>();
    public static ArrayList<String> nationalityVisa = new ArrayList<String>();
    /**
     * Text taken from the maintenance reply's forgot_text key, kept for other screens.
     */
    public static String forgotText = "";

    /**
     * Android release string, sent as osVersion in the login pairs.
     */
    private String version = "";
    /**
     * URL for the next serviceCaller run. onStart sets it to the maintenance URL and the login
     * click sets it to the login URL.
     */
    private String arg = "";
    /**
     * HTML body from the maintenance reply. It is kept in a field so the Runnable posted to the UI
     * thread can read it.
     */
    private String maintenanceMsg = "";
    /**
     * Request selector read by serviceCaller: 1 means maintenance and 2 means login. It must be
     * set together with arg before each call.
     */
    private int call = 0;
    /**
     * Titles from the maintenance reply: the normal list first, then the other list appended.
     */
    public static ArrayList<TitleData> title = new ArrayList<TitleData>();
    /**
     * Progress dialog shown only during a login request. It is recreated on each login press.
     */
    private SweetAlertDialog mDialog;
    /**
     * Number of normal titles. The first len entries of title come from the normal list.
     */
    public static int len = 0;
    private Animation myFadeInAnimation;


    /**
     * Sets the layout, then init binds the views and listeners, then createDialog shows the help
     * overlay when it is enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_cpy);
        mContext = this;
        init();
        createDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest =
                    new AdRequest.Builder().addTestDevice(
                            AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // serviceCaller reads call and arg, so both are set before the call. call 1 sends an
            // empty pair list and routes the reply to JSONParserMaintenance.
            call = 1;
            arg = getResources().getString(R.string.getMaintenanceMsg);
            if (FunctionHelper.isNetworkOnline(this)) {
                serviceCaller();
            } else {
                FunctionHelper.showToast("No Internet Connection..", Login.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (imgViewNetwrokSign != null && imgViewNetwrokSign.getContext() == this) {
            imgViewNetwrokSign = null;
        }
        super.onDestroy();
    }

    /**
     * Binds the views, fills in the default field values, resets GlobalData and the nationality
     * lists, stores the screen width and wires every click listener. It runs once from onCreate,
     * before any request.
     */
    void init() {

        Button btnEnrollById = (Button) findViewById(R.id.btnEnrollById);
        btnEnrollById.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setImmenseSdk();
            }
        });

        eTPassword = (EditText) findViewById(R.id.eTPassword);
        eTPassword.setTransformationMethod(new PasswordTransformationMethod());
        eTUserName = (EditText) findViewById(R.id.eTUserName);
        // Both fields start filled, so pressing login at once sends these values.
        eTUserName.setText("demo");
        eTPassword.setText("user");
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnNewUser = (Button) findViewById(R.id.btnNewUser);
        imgViewNetwrokSign = (ImageView) findViewById(R.id.imgViewNetwrokSign);
        // The indicator turns red if the device is offline at this moment. No code in this class
        // changes it again afterwards.
        if (!FunctionHelper.isNetworkOnline(this)) {
            imgViewNetwrokSign.setImageDrawable(getResources().getDrawable(
                    R.drawable.led_red));
        }

        tVeGoVisaVersion = (TextView) findViewById(R.id.tVeGoVisaVersion);
        webVMaintenanceMsg = (WebView) findViewById(R.id.webVMaintenanceMsg);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        // Fresh lists replace any left over from an earlier login in the same process.
        nationality = new ArrayList<String>();
        nationalityVisa = new ArrayList<String>();

        GlobalData.reSetData();

        tVeGoVisaVersion.setText("Version: "
                + getResources().getString(R.string.versionName));

        eTPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        version = Build.VERSION.RELEASE;
        helper = new FunctionHelper(this);

        // Fills GlobalData.width, which signIn later sends as the width pair.
        getWidth();

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Network is checked first. When offline, nothing is read or stored, and only a
                // toast appears.
                if (FunctionHelper.isNetworkOnline(Login.this)) {
                    username = eTUserName.getText().toString().trim();
                    password = eTPassword.getText().toString().trim();
                    try {
                        // The user name is saved before the emptiness check, so an empty or
                        // partial name is also written to preferences.
                        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                        mSharedPref.edit().putString("user_name", username).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // isSignUp is a Boolean object, so it is checked for null before being set to
                    // false.
                    if (SignUp.isSignUp != null) {
                        SignUp.isSignUp = false;
                    }

                    // Both values must be non-empty after trimming. For example, a password of
                    // only spaces becomes "" and leads to the toast below.
                    if (username.length() > 0 && password.length() > 0) {

                        mDialog = new SweetAlertDialog(Login.this,
                                SweetAlertDialog.PROGRESS_TYPE);

                        try {

                            mDialog.getProgressHelper().setBarColor(
                                    Color.parseColor("#A5DC86"));
                            mDialog.setTitleText("Authenticating Please wait ......");
                            // The dialog cannot be dismissed by the user. Only serviceCaller
                            // (its listener, its offline branch or its catch) or the catch below
                            // closes it.
                            mDialog.setCancelable(false);
                            mDialog.show();

                            // call and arg are set immediately before serviceCaller, which reads
                            // them to pick signIn and, later, JSONParser.
                            call = 2;
                            arg = getResources().getString(
                                    R.string.LOGIN_URL);
                            serviceCaller();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            mDialog.cancel();
                        }
                    } else {
                        Toast.makeText(Login.this,
                                "Please fill all the fiels.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    FunctionHelper.showToast("No Network Connection!", mContext);
                }
            }
        });

        btnNewUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FunctionHelper.isNetworkOnline(Login.this)) {
                    // The action sheet needs the network because its standard enrollment option
                    // opens sign-up.
                    showActionSheet();
                } else {
                    FunctionHelper.showToast("No Network Connection!", Login.this);
                }
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, ForgotPwd.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right,
                        R.anim.exit_to_left);
            }
        });
        // A double tap on the root layout opens the page help text in a sliding dialog.
        final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout1.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                HelpDialogs dialog = new HelpDialogs(mContext , getString(R.string.help_loginpage), R.style.DialogSlideAnim);
                dialog.setTitle("Login Page");
                dialog.show();
            }
        });


    }

    /**
     * Stores isManual as false, then opens the ID scanner activity. The standard enrollment path
     * in onOtherButtonClick stores true instead.
     */
    private void setImmenseSdk() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(mContext);
        sh.edit().putBoolean("isManual", false).commit();

        startActivity(new Intent(Login.this, TalvarenIDscanner.class));
    }

    /**
     * Stores the screen width in dp, less a margin of 20, in GlobalData.width.
     */
    public void getWidth() {
        Configuration config = getResources().getConfiguration();
        int screenWidthDp = config.screenWidthDp;
        // screenWidthDp can be 0 when the width is undefined, and then GlobalData.width keeps its
        // earlier value. For example, 360 dp is stored as the string "340".
        if (screenWidthDp > 0) {
            GlobalData.width = String.valueOf(screenWidthDp - 20);
        }
    }


    /**
     * Rebuilds pairs for the login request from the stored user name and password, build and
     * telephony fields, install time, location from Splash and screen width. serviceCaller calls
     * it just before creating the AsyncService, on the same thread, so every value reflects the
     * moment of the press.
     */
    public void signIn() {
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        String manufacturer = android.os.Build.MANUFACTURER;
        String sdk_version = android.os.Build.VERSION.RELEASE;
        String serialid = android.os.Build.SERIAL;
        String model = android.os.Build.MODEL;
        // Multi-line text made of the OS version, API level, device and model, sent as one pair
        // value.
        String debuginfo = "Debug-infos:";
        String PackageId = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        debuginfo += "\n OS Version: " + System.getProperty("os.version") + "("
                + android.os.Build.VERSION.INCREMENTAL + ")";
        debuginfo += "\n OS API Level: " + android.os.Build.VERSION.SDK_INT;
        debuginfo += "\n Device: " + android.os.Build.DEVICE;
        debuginfo += "\n Model (and Product): " + android.os.Build.MODEL + " ("
                + android.os.Build.PRODUCT + ")";
        // These telephony getters can return null. A null value is added as a null pair value
        // rather than skipped.
        String iccid = telephonyManager.getSimSerialNumber();
        String IMSI = telephonyManager.getSubscriberId();
        String Carrier = telephonyManager.getNetworkOperatorName();

        // Stays 0 if the package lookup fails, and the formatted date is then the epoch start in
        // local time.
        long firstTime = 0;
        try {
            firstTime = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0)
                    .firstInstallTime;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Pattern: abbreviated month, day, a comma, four-digit year, then 24-hour hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        Date resultdate = new Date(firstTime);
        pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("user_name", username));
        pairs.add(new BasicNameValuePair("password", password));
        pairs.add(new BasicNameValuePair("os", getString(R.string.platform_id)));
        pairs.add(new BasicNameValuePair("ip_address", helper
                .getAndroidIPAddress()));
        pairs.add(new BasicNameValuePair("device_id", helper
                .getAndroidDevice(this)));
        pairs.add(new BasicNameValuePair("mac_address", helper.getMacAddress()));
        pairs.add(new BasicNameValuePair("latitude", String.valueOf(Splash.latitude)));
        pairs.add(new BasicNameValuePair("longitude", String.valueOf(Splash.longitude)));
        pairs.add(new BasicNameValuePair("browser_type", getResources()
                .getString(R.string.WEB_BROWSER_TYPE)));
        pairs.add(new BasicNameValuePair("osVersion", version));
        pairs.add(new BasicNameValuePair("aapVersion", getResources()
                .getString(R.string.versionName)));
        // If any line in this block throws, the pairs added before it stay in the list and the
        // rest are skipped.
        try {
            pairs.add(new BasicNameValuePair("deviceTitle", manufacturer));
            pairs.add(new BasicNameValuePair("deviceDescription", sdk_version));
            pairs.add(new BasicNameValuePair("deviceModel", model));
            pairs.add(new BasicNameValuePair("deviceSerial", serialid));
            pairs.add(new BasicNameValuePair("deviceICCID", iccid));
            pairs.add(new BasicNameValuePair("deviceIMEI", helper.getAndroidDevice(this)));
            pairs.add(new BasicNameValuePair("deviceCarrier", Carrier));
            pairs.add(new BasicNameValuePair("deviceWiFi", helper.getMacAddress()));
            pairs.add(new BasicNameValuePair("deviceSEID", PackageId));
            pairs.add(new BasicNameValuePair("deviceMEID", helper.getAndroidDevice(this)));
            pairs.add(new BasicNameValuePair("deviceModemFirmWare", ""));
            pairs.add(new BasicNameValuePair("deviceIMSI", IMSI));
            pairs.add(new BasicNameValuePair("deviceType ", debuginfo));
            pairs.add(new BasicNameValuePair("clientVersion", getResources()
                    .getString(R.string.versionName)));
            pairs.add(new BasicNameValuePair("dateAdded",
                    formatter.format(resultdate)));
            pairs.add(new BasicNameValuePair("deviceStatus ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Resolves the country of the location stored by Splash and keeps at most 1 result.
            Geocoder gcd = new Geocoder(this);
            List<Address> addresses = null;
            // An IOException leaves addresses null, so countryCode is sent as "". Any other
            // exception skips both the countryCode and width pairs.
            try {
                addresses = gcd.getFromLocation(Splash.latitude,
                        Splash.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String countryCode = "";
            if (addresses != null && addresses.size() > 0) {
                countryCode = addresses.get(0).getCountryCode();

            }
            pairs.add(new BasicNameValuePair("countryCode", countryCode));
            pairs.add(new BasicNameValuePair("width", GlobalData.width));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    void serviceCaller() throws Exception {

        try {
            // The call field picks both the request body and the parser: 1 sends an empty pair
            // list to the maintenance URL, and 2 builds the login pairs through signIn. The
            // listener uses the value of call captured here, so it decides whether JSONParser or
            // JSONParserMaintenance runs.
            final int requestCall = call;
            // Any value other than 2, including 1, sends an empty pair list.
            if (call == 2) {
                signIn();
            } else
                pairs = new ArrayList<NameValuePair>();
            // Of the callbacks on this listener, only onLogin has a body, so every reply this
            // screen handles arrives there.
            AsyncService ls = new AsyncService("", arg, pairs,
                    new ServicesListener() {

                        @SuppressLint("NewApi")
                        @Override
                        public void onEmbNewsEvents(String result) {

                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onLogin(String result) {
                            String responsestring = result;

                            // A null reply ends handling, closing the dialog only for a login
                            // request.
                            if (result == null) {
                                if (requestCall == 2 && mDialog != null) {
                                    mDialog.cancel();
                                }
                                return;
                            }
                            try {
                                // Empty text, or text whose first JSON value is not an object
                                // (such as an array or a bare string), is ignored without a
                                // message. The finally block still closes the dialog.
                                if (!result.equalsIgnoreCase("")) {
                                    if (new JSONTokener(responsestring)
                                            .nextValue() instanceof JSONObject) {
                                        JSONObject js = new JSONObject(
                                                responsestring);
                                        if (requestCall == 2) {
                                            JSONParser(js);
                                        } else if (requestCall == 1) {
                                            JSONParserMaintenance(js);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (requestCall == 2 && mDialog != null) {
                                    mDialog.cancel();
                                }
                            } finally {
                                if (requestCall == 2 && mDialog != null) {
                                    mDialog.cancel();
                                }
                            }
                        }

                        // The remaining callbacks of ServicesListener are left empty because this
                        // screen never receives those replies.
                        @Override
                        public void OnImageLoad(Drawable result) {

                        }

                        @Override
                        public void onEmbJobConfirmation(String result) {

                        }

                        @Override
                        public void onEmbJobFunction(String result) {

                        }

                        @Override
                        public void onJobEligibility(String result) {

                        }

                        @Override
                        public void onEmbOpportunities(String result) {

                        }

                        @Override
                        public void onEmbDetails(String result) {

                        }

                        @Override
                        public void onEmbFinder(String result) {

                        }

                        @Override
                        public void onEmbHolidays(String result) {

                        }

                        @Override
                        public void onVacancyAnnouncement(String result) {

                        }

                        @Override
                        public void onEmbAmbassador(String result) {

                        }

                        @Override
                        public void onEmbGetDepartment(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmail(String result) {

                        }

                        @Override
                        public void onGetEmbassyFax(String result) {

                        }

                        @Override
                        public void onGetEmbassyWebsite(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmergencyPhone(String result) {

                        }

                        @Override
                        public void onGetvisaImmigrant(String result) {

                        }

                        @Override
                        public void onGetTravelPurpose(String result) {

                        }

                        @Override
                        public void onGetvisatypes(String result) {

                        }

                        @Override
                        public void onVisatypeoverview(String result) {

                        }

                        @Override
                        public void onGetVisaMatrixForVisaType(String result) {

                        }

                    }, this);

            // Network state is checked again here, since it can change between the click and this
            // point.
            if (FunctionHelper.isNetworkOnline(this)) {
                // From API 11, executeOnExecutor with the thread pool lets this request run
                // alongside other AsyncTasks instead of queuing behind them.
                if (Build.VERSION.SDK_INT >= 11) {
                    ls.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ls.execute();
                }
            } else {
                // This uses the call field rather than requestCall. Nothing changes call between
                // the capture and this line, so both hold the same value.
                if (call == 2 && mDialog != null) {
                    mDialog.cancel();
                }
                FunctionHelper.showToast("No internet Connection!", this);
            }

        } catch (Exception e) {

            e.printStackTrace();
            if (call == 2 && mDialog != null) {
                mDialog.cancel();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    /**
     * Handles the maintenance reply. With status 1, it shows msg as HTML, stores forgot_text and
     * rebuilds title. With status 0, it stores only forgot_text. A non-numeric status throws
     * NumberFormatException, which is caught, and a missing status does nothing.
     */
    private void JSONParserMaintenance(JSONObject js) {
        String maStatus;
        if (!js.isNull("status")) {
            try {
                maStatus = js.getString("status");

                if (Integer.parseInt(maStatus) == 1) {
                    if (!js.isNull("msg")) {
                        maintenanceMsg = js.getString("msg");
                        try {
                            // runOnUiThread runs the block at once when already on the UI thread
                            // and posts it otherwise, so the WebView is always touched from the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        WebSettings webSettings = webVMaintenanceMsg.getSettings();

                                        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A null base URL and the text/html type make the WebView
                                    // render the message string itself as a page.
                                    webVMaintenanceMsg.loadDataWithBaseURL(null, maintenanceMsg, "text/html",
                                            "utf-8", null);
                                }
                            });
                        } catch (Exception e) {
                            // If posting fails, the message is loaded directly on the current
                            // thread as a fallback.
                            e.printStackTrace();
                            webVMaintenanceMsg.loadDataWithBaseURL(null, maintenanceMsg, "text/html",
                                    "utf-8", null);
                        }
                    }

                    if (!js.isNull("forgot_text")) {
                        forgotText = js.getString("forgot_text");
                    }
                    // parse title
                    if (!js.isNull("titles")) {
                        // Gson maps the titles object into TitlesInfo. For example, 3 normal and 2
                        // other entries give len 3 and a title list of 5. When normal is null,
                        // title starts empty and len keeps its previous value.
                        TitlesInfo titleInfo = new TitlesInfo();
                        JSONObject jsnTitles = new JSONObject();
                        jsnTitles = js.getJSONObject("titles");
                        Gson gc = new Gson();
                        titleInfo = gc.fromJson(jsnTitles.toString(),
                                TitlesInfo.class);
                        title = new ArrayList<TitleData>();
                        if (titleInfo.getNormal() != null) {
                            len = titleInfo.getNormal().size();
                            // title becomes the list Gson created, and the other titles are
                            // appended to that same list.
                            title = titleInfo.getNormal();
                        }

                        if (titleInfo.getOther() != null) {
                            for (int i = 0; i < titleInfo.getOther().size(); i++) {
                                title.add(titleInfo.getOther().get(i));
                            }

                        }
                        return;
                    }
                } else if (Integer.parseInt(maStatus) == 0) {
                    if (!js.isNull("forgot_text")) {
                        forgotText = js.getString("forgot_text");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the login reply by its success value. With 1, it builds LoginData, stores it in
     * GlobalData, resolves nationalities, sets the security flag, opens the next screen and saves
     * refreshTime. With 2, it passes msg to FunctionHelper.appUniqueTask. Otherwise it shows
     * message or a generic error. Any exception is printed and the screen stays as it is.
     */
    private void JSONParser(JSONObject js) {
        LoginResponce loginResponce = new LoginResponce();
        LoginData loginData = new LoginData();
        String status;
        try {
            if (!js.isNull("success")) {
                status = js.getString("success");
                if (Integer.parseInt(status) == 1) {
                    Gson gc = new Gson();
                    loginResponce = gc.fromJson(js.toString(),
                            LoginResponce.class);
                    if (loginResponce.getSuccess() != null) {
                        if (Integer.parseInt(loginResponce.getSuccess()) == 1) {
                            // The data and currentDate keys must exist. If either is missing,
                            // getString or get throws, and the catch at the end skips all
                            // navigation.
                            loginData = gc.fromJson( js.get("data").toString(),
                                    LoginData.class);
                            loginResponce.setLoginData(loginData);
                            loginData.setCurrentDate(js
                                    .getString("currentDate"));
                            loginData.setIsCompany(loginResponce.getIsCompany());
                            loginData.setEmployeeDetails(loginResponce
                                    .getEmployeeDetails());
                            GlobalData.loginData = loginData;
                            if (loginData.getPassportInfo() != null) {
                                // Wraps the passport list in a map under the key passportInfo, for
                                // the LoginData field that expects that shape.
                                HashMap<String, ArrayList<PassportInfo>> master_data = new HashMap<String, ArrayList<PassportInfo>>();
                                master_data.put("passportInfo",
                                        loginData.getPassportInfo());
                                loginData.setPassportInfoList(master_data);
                                nationality = new ArrayList<String>();
                                for (int i = 0; i < loginData.getPassportInfo()
                                        .size(); i++) {
                                    String Nationality = loginData
                                            .getPassportInfo().get(i)
                                            .getNationality();

                                    // Each passport opens and closes its own DataBaseSource to
                                    // turn the nationality ISO code into a country name. For
                                    // example, two passports mean two opens and two names in
                                    // passport order.
                                    DataBaseSource source = new DataBaseSource(
                                            mContext);

                                    source.open();
                                    Nationality = source
                                            .getCountryByISO(Nationality);

                                    nationality.add(Nationality);
                                    source.close();
                                }
                            }
                            GlobalData.loginData = loginData;
                            // Only the string "0" turns security off. The values "1", any other
                            // text such as "2", an empty string and a missing value all set it on.
                            if (loginResponce.getPreferences() != null && loginResponce.getPreferences().getSecurity() != null
                                    && loginResponce.getPreferences().getSecurity().length() > 0) {
                                if (loginResponce.getPreferences().getSecurity().equalsIgnoreCase("1")) {
                                    GlobalData.isSecurity = true;
                                } else if (loginResponce.getPreferences().getSecurity().equalsIgnoreCase("0")) {
                                    GlobalData.isSecurity = false;
                                } else {
                                    GlobalData.isSecurity = true;
                                }
                            } else {
                                GlobalData.isSecurity = true;
                            }
                        } else if (loginResponce.getMessage() != null) {
                            Toast.makeText(Login.this,
                                    loginResponce.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Login.this,
                                    getResources().getString(R.string.errorMsg),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Routing by type_of_news_flag: "1" with news opens Welcome with the welcome
                    // and news extras, "1" without news opens the main menu, "2" opens Welcome
                    // with no extras, and anything else opens the main menu.
                    if (loginResponce.getTypeOfNewsFlag() != null
                            && loginResponce.getTypeOfNewsFlag().equalsIgnoreCase("1")) {
                        if (loginResponce.getNewsData() != null && loginResponce.getNewsData().size() > 0) {
                            Intent intent = new Intent(Login.this, Welcome.class);
                            intent.putExtra("type_of_news_flag", loginResponce.getTypeOfNewsFlag());
                            intent.putExtra("welcome_data", loginResponce.getWelcomeMessage());
                            intent.putExtra("news_data", loginResponce.getNewsData());

                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Login.this, MainMenuView.class);
                            startActivity(intent);

                        }

                    } else if (loginResponce.getTypeOfNewsFlag() != null
                            && loginResponce.getTypeOfNewsFlag().equalsIgnoreCase("2")) {
                        Intent intent = new Intent(Login.this, Welcome.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Login.this, MainMenuView.class);
                        startActivity(intent);
                    }
                    // The password field is cleared once the next screen has been started, so
                    // returning here shows it empty.
                    eTPassword.setText("");
                    // A missing refresh time, or the literal text "null", is stored as "0". Any
                    // other value is stored as received.
                    if (loginResponce.getPreferences() != null
                            && loginResponce.getPreferences().getRefreshTime() != null
                            && !loginResponce.getPreferences().getRefreshTime().equalsIgnoreCase("null")) {
                        SharedPreferences mShared = PreferenceManager
                                .getDefaultSharedPreferences(mContext);
                        mShared.edit()
                                .putString("refreshTime",
                                        loginResponce.getPreferences().getRefreshTime()).commit();
                    } else {
                        SharedPreferences mShared = PreferenceManager
                                .getDefaultSharedPreferences(mContext);
                        mShared.edit().putString("refreshTime", "0").commit();
                    }

                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }

                    FunctionHelper.appUniqueTask(this,
                            Integer.parseInt(status), msg);
                } else if (!js.isNull("message")) {
                    String message = "";
                    message = js.getString("message");
                    FunctionHelper.showToast(message, this);
                } else {
                    FunctionHelper.showToast(
                            getResources().getString(R.string.errorMsg), this);
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {

            GlobalData.reSetData();
            GlobalData.reSetVisaData();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            // If the reset throws, the process is still killed.
            e.printStackTrace();

            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * The theme is set before the builder runs so the sheet picks up the iOS7 style. Button index
     * 0 is the Select Enrollment mode title, index 1 standard enrollment and index 2 enrollment by
     * ID.
     */
    public void showActionSheet() {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("Select Enrollment mode", "Standard Enrollment", "Enroll Using ID")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 2) {
            actionSheet.dismiss();
            setImmenseSdk();
        } else if (index == 1) {

            if (FunctionHelper.isNetworkOnline(this)) {
                try {
                    actionSheet.dismiss();
                    GlobalData.reSetData();

                    SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(mContext);
                    sh.edit().putBoolean("isManual", true).commit();


                    Intent intent = new Intent(this, SignUp.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                actionSheet.dismiss();
                FunctionHelper.showToast("No Network Connection!", Login.this);
            }
        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
        actionSheet.dismiss();
    }


    /**
     * Shows a full-screen transparent help overlay with a fading image until its button is
     * pressed. Pressing it stores isHelpVisible as false, so later launches skip the overlay. The
     * preference defaults to true, so a first launch always shows it.
     */
    private void createDialog() {
        myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        Boolean isHelpVisible = sp.getBoolean("isHelpVisible", true);

        if (isHelpVisible) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.help_dialog_layout);
            dialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            final ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
            imageView1.startAnimation(myFadeInAnimation);
            Button helpButtonId = (Button) dialog.findViewById(R.id.helpButtonId);
            helpButtonId.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                            .putBoolean("isHelpVisible", false).commit();

                    // After the dialog closes, the animation is cancelled, reset and removed from
                    // the image so it stops running.
                    dialog.dismiss();
                    myFadeInAnimation.cancel();
                    myFadeInAnimation.reset();
                    imageView1.clearAnimation();
                }
            });
            dialog.show();
        }
    }

}
