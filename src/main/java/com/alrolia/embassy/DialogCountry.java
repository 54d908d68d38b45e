/*
 * Shows a pick list in a dialog: database countries, embassy countries, airline countries with
 * transport counts, airports, visa trip purposes or policy reasons. Each constructor sets the
 * layout, sizes the window with setSize and calls one init method, chosen by its arguments or by
 * the runtime type of the context or fragment. The loading init methods show a progress dialog and
 * start an AsyncTask that reads or sorts data in the background, then installs the list adapter
 * and letter index. Item clicks write the choice into the calling screen's fields and views or
 * pass it to a listener. _countryList, filled by the task, is read by click handlers and the
 * filter buttons.
 */
package com.alrolia.embassy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.adapter.CountryAdapter;
import com.alrolia.adapter.PolicyReasonAdapter;
import com.alrolia.adapter.Slidelistadapter;
import com.alrolia.adapter.VisaAppObjectOfTripAdapter;
import com.alrolia.airlines.Airports;
import com.alrolia.airlines.CallersAirlines;
import com.alrolia.airlines.CountriesAirportCount;
import com.alrolia.db.DataBaseSource;
import com.alrolia.embassy.visasechduleextended.VisaScheduleExtended;
import com.alrolia.embassy.visasechduleextended.VisaScheduleNationality;
import com.alrolia.embassy.visasection.VisaSchedule;
import com.alrolia.embassy.visasection.VisaScheduleEmb;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.VisaEnquiryFrag;
import com.alrolia.model.CountryBean;
import com.alrolia.model.EmbFinderCountryList;
import com.alrolia.reportlost.CountryListener;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.signup.SignUp;
import com.alrolia.traveladvisory.CitizenThreatMatrix;
import com.alrolia.traveladvisory.TravelAdvisoryMain;
import com.alrolia.travelinsurance.PolicyOperationForm;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Dialog for selecting a country, an airport or another list item. This Dialog
 * extends Dialog class.
 */
@SuppressLint("NewApi")
public class DialogCountry extends Dialog implements android.view.View.OnClickListener {

    /**
     * Every init method sets both. listviewSideBar carries the letter index that Slidelistadapter
     * builds over listViewCountry, and it is hidden for the trip-purpose and policy-reason lists.
     */
    public ListView listViewCountry, listviewSideBar;
    private Context context;
    private ProgressBar progressBarCountry;
    /**
     * Progress dialog shown by the loading init methods and cancelled at the end of the matching
     * task's onPostExecute. The airport preference callback also cancels it when it is not null.
     */
    private SweetAlertDialog pDialog;
    private Button btnCancel;
    private TextView tvDialogHeading;
    /**
     * Only the sign-up constructor sets this, so it is null in every other mode. Every adapter
     * built here receives it, and the sign-up area code branches in init call it.
     */
    private SignUp.AreaCodeFlagListener flagListener;
    private Button dialogVisaButton1, dialogVisaButton2;
    /**
     * When true, the constructor shows the button bar, and AskTaskgetData marks countries named in
     * Login.nationalityVisa with setPosition(true) before it builds the adapter.
     */
    private boolean chk1;
    /**
     * Assigned in doInBackground of AskTaskgetData or AskTaskgetDataCount, and null until then.
     * Click handlers in init, initVisaEnq and intiVisaScheduleEmb, and onClick, read it by the
     * clicked row position, so they depend on the adapter being built from this same list.
     */
    ArrayList<CountryBean> _countryList;
    /**
     * Set only by the fragment constructor. initVisaEnq checks its type before it writes to
     * enquiryFrag.
     */
    private Fragment fragment;
    private VisaEnquiryFrag enquiryFrag;
    /**
     * Embassy finder screen that receives the clicked row position in initEmbCountry.
     */
    private EmbassyFinderFrag instance;
    private CitizenThreatMatrix.PickListener pickListener;
    /**
     * Form whose reasonList backs the policy reason list and whose fields receive the pick.
     */
    private PolicyOperationForm operationForm;
    private CountryListener countryListener;
    /**
     * Rebuilt on each load and by each press of the two filter buttons in onClick.
     */
    private CountryAdapter countryAdapter;

    /**
     * Input list handed over by EmbassyFinderFrag. AskTaskgetEmbassyCountry converts it into
     * embCountryListData with Config.createMainMenu, and the empty initial embCountryListData is
     * what the adapter shows if that conversion throws on first use.
     */
    private ArrayList<EmbFinderCountryList> embCountryList = new ArrayList<EmbFinderCountryList>();
    private ArrayList<CountryBean> embCountryListData = new ArrayList<CountryBean>();

    // views of the airport dialog
    private EditText editTextAirportDialogSearch;
    /**
     * Present only in dialog_country_airport. textViewNoData takes the place of rlList when the
     * preferred-airport view has no rows.
     */
    private TextView textViewNoData;
    private RelativeLayout rlList;

    /**
     * Constructor for the country list
     *
     * @param context    of type Context
     * @param themeResId for theme id
     */
    public DialogCountry(Context context, int themeResId) {
        // General country list. The context must be an Activity, because setSize casts it.
        super(context, themeResId);
        this.context = context;
        // Window features must be requested before setContentView adds content, so every
        // constructor keeps this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        // The list starts in the all-countries mode; within this class, only dialogVisaButton2 in
        // onClick sets the flag to true.
        GlobalData.isCitizenship = false;
        // Dispatches on the runtime type of the context: the two visa schedule screens get their
        // own handlers, and any other context uses init.
        if (context instanceof VisaSchedule) {
            intiVisaSchedule();
        } else if (context instanceof VisaScheduleEmb) {
            intiVisaScheduleEmb();
        } else {
            init();
        }
    }

    /**
     * Constructor for the country list with a callback
     *
     * @param context         : of type Context
     * @param themeResId      : for theme id
     * @param countryListener : listner for callback
     */
    public DialogCountry(Context context, int themeResId,
                         CountryListener countryListener) {
        // Same as the general list but always uses init. init calls countryListener only when the
        // context is an EmbassyMainView.
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        // context is assigned before setSize, which needs it.
        this.context = context;
        this.countryListener = countryListener;
        setSize();
        init();

    }

    /**
     * Chooses the list content from the fragment type. A VisaEnquiryFrag gets trip purposes or
     * countries, depending on the static VisaEnquiryFrag.isTravelPurpose, and a
     * PolicyOperationForm gets policy reasons. For any other fragment no init method runs and the
     * list stays empty.
     */
    public DialogCountry(Context context, Fragment fragment, CitizenThreatMatrix.PickListener pickListener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.fragment = fragment;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        // Assigned before the init call, because the policy reason click handler reads it.
        this.pickListener = pickListener;
        if (fragment instanceof VisaEnquiryFrag) {
            enquiryFrag = (VisaEnquiryFrag) fragment;
            if (VisaEnquiryFrag.isTravelPurpose) {
                initVisaEnqTravelP();
            } else {
                initVisaEnq();
            }
        } else if (fragment instanceof PolicyOperationForm) {
            operationForm = (PolicyOperationForm) fragment;
            initMyPoliciesResons();
        }

    }

    /**
     * Constructor for the country list in sign up
     *
     * @param context    : of type Context
     * @param flagListener : instance
     * @param themeResId : for theme id
     */
    public DialogCountry(Context context, SignUp.AreaCodeFlagListener flagListener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // flagListener must be set before init: the adapters receive it at load time, and the area
        // code branches call it on click.
        this.flagListener = flagListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        init();
    }

    /**
     * Constructor for the embassy country list
     *
     * @param context           : of type Context
     * @param embCountryList    : list of embassy countries
     * @param embassyFinderFrag : object of class EmbassyFinderFrag
     * @param themeResId        : for theme id
     */
    public DialogCountry(Context context,
                         ArrayList<EmbFinderCountryList> embCountryList, EmbassyFinderFrag embassyFinderFrag, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.instance = embassyFinderFrag;
        // The caller's list replaces the empty default before initEmbCountry starts the conversion
        // task.
        this.embCountryList = embCountryList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        initEmbCountry();
    }

    /**
     * Constructor for the country list
     *
     * @param context    : of type Context
     * @param chk1       : for check point
     * @param mInterface : of instance PickListener
     * @param themeResId : for theme id
     */

    public DialogCountry(Context context,
                         boolean chk1, CitizenThreatMatrix.PickListener mInterface, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        // Stored before any init call, so AskTaskgetData can read it when it finishes.
        this.chk1 = chk1;
        // A null mInterface leaves pickListener null. The list handlers check for null, except the
        // TravelAdvisoryMain branch in init, which needs it set.
        if (mInterface != null) {
            this.pickListener = mInterface;
        }
        if (chk1) {
            // Only this constructor makes the bar with the two filter buttons visible. init and
            // the visa schedule init methods still attach onClick to the buttons.
            LinearLayout linerlayoutBtn = (LinearLayout) findViewById(R.id.linerlayoutBtn);
            linerlayoutBtn.setVisibility(View.VISIBLE);
        }

        GlobalData.isCitizenship = false;
        // Unlike the first constructor, this one also sends VisaScheduleExtended and
        // VisaScheduleNationality contexts to intiVisaSchedule.
        if (context instanceof VisaSchedule || context instanceof VisaScheduleExtended || context instanceof VisaScheduleNationality) {
            intiVisaSchedule();
        } else if (context instanceof VisaScheduleEmb) {
            intiVisaScheduleEmb();
        } else {
            init();
        }

    }


    /**
     * Constructor for the airline country list
     *
     * @param callersAirlines instance
     * @param context         context
     * @param themeResId      for theme id
     */
    public DialogCountry(CallersAirlines callersAirlines, Context context,
                         int themeResId, CallersAirlines.AirlineCountryCodeInterface mairlineCountryCodeInterface) {
        // Airline country list. The item click returns a CountryBean through the interface, with a
        // null airport.
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_country);
        setSize();
        initAirline(callersAirlines, mairlineCountryCodeInterface);
    }


    /**
     * Constructor for the airport list
     *
     * @param countryCode : for iso
     * @param mAirports   : for airports
     * @param mContext    : for context
     * @param themeResId  : for theme id
     */
    public DialogCountry(String countryCode, ArrayList<Airports> mAirports, Context mContext, int themeResId, CallersAirlines.AirlineCountryCodeInterface airlineCountryCodeInterface) {
        super(mContext, themeResId);
        this.context = mContext;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses dialog_country_airport, the only layout that provides the search box, the flag
        // image, the no-data text and the rlList container that initAirport looks up.
        setContentView(R.layout.dialog_country_airport);
        setSize();
        initAirport(airlineCountryCodeInterface, countryCode, mAirports);
    }

    /**
     * init for the airport list
     *
     * @param countryCode : for iso code of country
     * @param mAirports   : for list of airports
     */
    private void initAirport(final CallersAirlines.AirlineCountryCodeInterface airlineCountryCodeInterface, String countryCode, final ArrayList<Airports> mAirports) {
        // The progress dialog stays up until AskTaskgetDataAirports has sorted the list and
        // attached the search watcher.
        pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(
                Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Please wait ....");
        pDialog.setCancelable(false);
        pDialog.show();
        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        textViewNoData = (TextView) findViewById(R.id.textViewNoData);
        btnCancel.setOnClickListener(this);
        editTextAirportDialogSearch = (EditText) findViewById(R.id.editTextAirportDialogSearch);
        dialogVisaButton1 = (Button) findViewById(R.id.dialogVisaButton1);
        dialogVisaButton2 = (Button) findViewById(R.id.dialogVisaButton2);
        rlList = (RelativeLayout) findViewById(R.id.rlList);
        // The first button goes back to all airports: it builds a fresh adapter over the full
        // mAirports list and hides the no-data text.
        dialogVisaButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewNoData.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                AirportAdapter mAdapter = new AirportAdapter(context, 0,
                        mAirports, DialogCountry.this,
                        flagListener);
                listViewCountry.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetInvalidated();
            }
        });

        dialogVisaButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button shows only airports whose isPref is 1. Example: five airports
                // with two flagged 1 give an adapter of two rows. With none flagged, rlList is
                // hidden and textViewNoData is shown instead.
                ArrayList<Airports> mAirportsPref = new ArrayList<>();
                for (Airports airports : mAirports) {
                    if (airports.getIsPref() == 1) {
                        mAirportsPref.add(airports);
                    }
                }
                if (mAirportsPref.size() > 0) {
                    textViewNoData.setVisibility(View.GONE);
                    rlList.setVisibility(View.VISIBLE);
                    AirportAdapter mAdapter = new AirportAdapter(context, 0,
                            mAirportsPref, DialogCountry.this,
                            flagListener);
                    listViewCountry.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetInvalidated();
                } else {
                    textViewNoData.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                }
            }
        });

        // set selected country flag
        final ImageView flagImageView = (ImageView) findViewById(R.id.flagImageView);
        flagImageView.setVisibility(View.VISIBLE);
        // The flag is drawn only for a non-empty code of exactly two characters after trimming. A
        // longer code or a null drawable leaves the image view as the layout set it, and any
        // exception hides it.
        if (countryCode != null) {
            try {
                if (!countryCode.equalsIgnoreCase("")
                        && countryCode.trim().length() == 2) {
                    if (this.context != null) {
                        final Drawable mDrawable = FunctionHelper.getImage(
                                countryCode, this.context);
                        if (mDrawable != null) {
                            flagImageView.setImageDrawable(mDrawable);
                        }
                    } else {
                        flagImageView.setImageDrawable(null);
                    }
                }
            } catch (Exception e) {
                flagImageView.setVisibility(View.GONE);
            }
        }
        tvDialogHeading.setText("Select Airport");
        // The task is started after all views are looked up, because its onPostExecute uses
        // listViewCountry, listviewSideBar, the search box and pDialog.
        callAskTaskgetDataAirports(mAirports);
        listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1,
                                    final int pos, long arg3) {
                // The row is read from whichever adapter is attached at that moment, so a filtered
                // or preferred-only view still returns the airport that was tapped. The country
                // argument is passed as null.
                final Airports airportBean = (Airports) ((Adapter) adapterView
                        .getAdapter()).getItem(pos);

                if (airlineCountryCodeInterface != null) {
                    airlineCountryCodeInterface.countryCode(null, airportBean);
                }

            }
        });
    }

    void callAskTaskgetDataAirports(ArrayList<Airports> mAirports) {
        // From API 11 on, execute() runs tasks one at a time on a shared serial executor, so the
        // thread pool is used to avoid waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= 11) {
            new AskTaskgetDataAirports(mAirports).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
        } else {
            new AskTaskgetDataAirports(mAirports).execute(new Void[] {});
        }
    }

    /**
     * AsyncTask class for getting list of airports
     */
    class AskTaskgetDataAirports extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the caller's list itself, not a copy, so the sort below reorders that list in
         * place.
         */
        private ArrayList<Airports> mAirports;
        private AirportAdapter mAdapter;

        public AskTaskgetDataAirports(ArrayList<Airports> mAirports2) {
            this.mAirports = mAirports2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // MyComparator orders the list by airport name. If sorting throws, the exception
                // is only printed, and onPostExecute still builds the adapter from the list.
                Collections.sort(mAirports, new MyComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread. It installs the sorted list, hides the inline spinner and
            // attaches the letter index, and only then wires the search box, so text typed earlier
            // is not filtered until the next edit.
            mAdapter = new AirportAdapter(context, 0,
                    mAirports, DialogCountry.this,
                    flagListener);
            progressBarCountry.setVisibility(View.GONE);
            listViewCountry.setAdapter(mAdapter);

            listviewSideBar.setAdapter(new Slidelistadapter(context,
                    listViewCountry, DialogCountry.this));
            editTextAirportDialogSearch
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each non-empty edit creates a new ArrayFilter, which filters from
                            // dArrayList, the full list, not from the previous result. Example:
                            // typing n, ne and new filters the full list three times, and the last
                            // pass keeps names whose text or any word starts with new.
                            if (s != null && s.length() > 0) {
                                mAdapter.getFilter(s.toString().trim()).filter(s.toString().trim());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetInvalidated();
                                listViewCountry.setAdapter(mAdapter);

                            } else {
                                // An empty box brings back the full list through a new adapter
                                // instead of filtering.
                                mAdapter = new AirportAdapter(
                                        context, 0, mAirports,
                                        DialogCountry.this,
                                        flagListener);
                                listViewCountry.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetInvalidated();
                            }
                        }
                    });
            // The progress dialog is closed only after the adapter and the watcher are in place.
            pDialog.cancel();
        }

    }

    /**
     * set dialog size
     */
    private void setSize() {
        // Copying the current attributes first keeps every other window setting and changes only
        // size and gravity.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        // 90% of the screen width and 80% of its height
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;
        final int width = displaymetrics.widthPixels;
        // Integer arithmetic truncates: a 1080 by 1920 screen gives 972 by 1536 pixels.
        lp.width = width * 90 / 100;
        lp.height = height * 80 / 100;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void initAirline(final CallersAirlines airlines, final CallersAirlines.AirlineCountryCodeInterface mairlineCountryCodeInterface) {
        // Loads countries for the airline screen. AskTaskgetDataCount fills _countryList and
        // attaches CountryAdapterForAirline, which shows transport counts for each country. The
        // two filter buttons still go to onClick, which swaps in a plain CountryAdapter over the
        // same list.
        pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Please wait ....");
        pDialog.setCancelable(false);
        pDialog.show();

        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);
        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);
        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        btnCancel.setOnClickListener(this);
        tvDialogHeading.setText("Select Country");
        dialogVisaButton1 = (Button) findViewById(R.id.dialogVisaButton1);
        dialogVisaButton2 = (Button) findViewById(R.id.dialogVisaButton2);
        dialogVisaButton1.setOnClickListener(this);
        dialogVisaButton2.setOnClickListener(this);


        callAskTaskgetDataCount(airlines);

        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1,
                                        int pos, long arg3) {
                    // The clicked CountryBean is read from the attached adapter and returned with
                    // a null airport, the reverse of the airport list.
                    final CountryBean bean = (CountryBean) ((Adapter) adapterView
                            .getAdapter()).getItem(pos);

                    if (mairlineCountryCodeInterface != null) {
                        mairlineCountryCodeInterface.countryCode(bean, null);
                    }

                }
            });
        }

    }


    /**
     * init visa enq travel purpose
     */
    void initVisaEnqTravelP() {
        // Trip purposes are already held in GlobalData.trips, so there is no progress dialog or
        // background task, and the spinner and letter index are hidden.
        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        listviewSideBar.setVisibility(View.GONE);
        progressBarCountry.setVisibility(View.GONE);
        VisaAppObjectOfTripAdapter tripAdapter = new VisaAppObjectOfTripAdapter(
                context, 0, GlobalData.trips);
        listViewCountry.setAdapter(tripAdapter);
    }

    /**
     * init for policies reasons
     */
    void initMyPoliciesResons() {
        // Like the trip-purpose list, the reasons come ready in operationForm.reasonList, so
        // nothing is loaded in the background.
        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        listviewSideBar.setVisibility(View.GONE);
        progressBarCountry.setVisibility(View.GONE);
        // Positions index operationForm.reasonList directly, the same list given to
        // PolicyReasonAdapter below, so each row and its reason always match. The dialog is
        // cancelled before the form is updated, and the reason text also goes to pickListener when
        // it is set.
        listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int poistion, long arg3) {
                cancel();
                operationForm.tvPolicyReason.setText(operationForm.reasonList
                        .get(poistion).getReason());
                operationForm.selectedReason = operationForm.reasonList
                        .get(poistion);
                if (pickListener != null)
                    pickListener.mStartCall(operationForm.reasonList
                            .get(poistion).getReason());

            }
        });

        // The adapter is attached after the click listener, and both read
        // operationForm.reasonList.
        PolicyReasonAdapter reasonAdapter = new PolicyReasonAdapter(
                context, 0, operationForm.reasonList);
        listViewCountry.setAdapter(reasonAdapter);
    }

    /**
     * init for visa schedule
     */
    void intiVisaSchedule() {
        // Creating the progress dialog is guarded: an exception is printed and setup continues.
        try {
            pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        btnCancel.setOnClickListener(this);
        tvDialogHeading.setText("In Which Country");
        dialogVisaButton1 = (Button) findViewById(R.id.dialogVisaButton1);
        dialogVisaButton2 = (Button) findViewById(R.id.dialogVisaButton2);
        dialogVisaButton1.setOnClickListener(this);
        dialogVisaButton2.setOnClickListener(this);
        // Starts AskTaskgetData, which fills _countryList and attaches the adapter.
        callAskTaskgetData();
        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // Each click opens a new DataBaseSource to turn the chosen country name into
                    // its ISO code.
                    DataBaseSource mDbHelper = new DataBaseSource(
                            context);

                    final CountryBean bean = (CountryBean) ((Adapter) arg0
                            .getAdapter()).getItem(position);
                    // Only the first matching screen type is handled. Each stores the looked-up
                    // ISO in static fields of its screen, shows the country name, and shows the
                    // flag when FunctionHelper finds one.
                    if (context instanceof VisaScheduleExtended) {
                        VisaScheduleExtended.iso = mDbHelper.getISOByCountry(bean.country_name);
                        VisaScheduleExtended.citizenship = bean.citizenship;
                        VisaScheduleExtended.tVVisaScheduleEmbName.setText(bean.country_name);
                        Drawable drawable = FunctionHelper.getImage(
                                VisaScheduleExtended.iso,
                                (Activity) context);
                        if (drawable != null) {
                            VisaScheduleExtended.imgVVisaScheduleEmbFlag
                                    .setImageDrawable(drawable);
                        }

                        // For the extended screen, the citizenship text and the three-letter code
                        // are looked up from the two-letter ISO. A null result clears the text,
                        // and any exception is printed.
                        String citizenship = mDbHelper.getCitizenshipByISO(VisaScheduleExtended.iso);
                        try {
                            if (citizenship != null && VisaScheduleExtended.tVVisaScheduleCitizenship != null) {
                                VisaScheduleExtended.tVVisaScheduleCitizenship.setText(citizenship);
                            } else {
                                VisaScheduleExtended.tVVisaScheduleCitizenship.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String ISO3 = mDbHelper.get3ISOBy2ISO(VisaScheduleExtended.iso);
                        try {
                            if (ISO3 != null && VisaScheduleExtended.tVVisaScheduleCitizenshipCode3 != null) {
                                VisaScheduleExtended.tVVisaScheduleCitizenshipCode3.setText(ISO3);
                            } else {
                                VisaScheduleExtended.tVVisaScheduleCitizenshipCode3.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else if (context instanceof VisaSchedule) {
                        VisaSchedule.iso = mDbHelper.getISOByCountry(bean.country_name);
                        VisaSchedule.citizenship = bean.citizenship;
                        VisaSchedule.tVVisaScheduleEmbName.setText(bean.country_name);
                        Drawable drawable = FunctionHelper.getImage(
                                VisaSchedule.iso,
                                (Activity) context);
                        if (drawable != null) {
                            VisaSchedule.imgVVisaScheduleEmbFlag
                                    .setImageDrawable(drawable);
                        }
                    } else if (context instanceof VisaScheduleNationality) {
                        VisaScheduleExtended.iso = mDbHelper.getISOByCountry(bean.country_name);
                        VisaScheduleNationality.tVVisaScheduleEmbName.setText(bean.country_name);
                        Drawable drawable = FunctionHelper.getImage(
                                VisaScheduleExtended.iso,
                                (Activity) context);
                        if (drawable != null) {
                            VisaScheduleNationality.imgVVisaScheduleEmbFlag
                                    .setImageDrawable(drawable);
                        }
                    }

                    // The listener gets a second ISO lookup by name, and the dialog closes only
                    // after the screen has been updated.
                    if (pickListener != null) {
                        pickListener.mStartCall(mDbHelper.getISOByCountry(bean.country_name));
                    }
                    cancel();
                }
            });
        }

    }


    /**
     * init for visa schedule for embassy
     */
    void intiVisaScheduleEmb() {
        try {
            pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        btnCancel.setOnClickListener(this);
        tvDialogHeading.setText("In Which Country");
        dialogVisaButton1 = (Button) findViewById(R.id.dialogVisaButton1);
        dialogVisaButton2 = (Button) findViewById(R.id.dialogVisaButton2);
        dialogVisaButton1.setOnClickListener(this);
        dialogVisaButton2.setOnClickListener(this);
        callAskTaskgetData();
        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    DataBaseSource mDbHelper = new DataBaseSource(
                            context);

                    // The constructors reach this method only when the context is a
                    // VisaScheduleEmb, so the cast holds. The dialog closes first. Then the ISO
                    // for the name at the clicked position in _countryList is stored, the name and
                    // flag are shown, and callServiceCaller runs with the new ISO.
                    VisaScheduleEmb visaScheduleEmb = (VisaScheduleEmb) context;
                    cancel();
                    visaScheduleEmb.iso = mDbHelper.getISOByCountry(_countryList
                            .get(position).country_name);
                    visaScheduleEmb.tVVisaScheduleEmbName.setText(_countryList
                            .get(position).country_name);
                    Drawable drawable = FunctionHelper.getImage(
                            visaScheduleEmb.iso,
                            (Activity) context);
                    if (drawable != null) {
                        visaScheduleEmb.imgVVisaScheduleEmbFlag
                                .setImageDrawable(drawable);
                    }

                    visaScheduleEmb.callServiceCaller();
                }
            });
        }
    }

    /**
     * init for visa enquiry
     */
    void initVisaEnq() {

        try {
            pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        // This variant does not look up or wire the two filter buttons.
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        btnCancel.setOnClickListener(this);
        tvDialogHeading.setText("In Which Country");
        callAskTaskgetData();
        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1,
                                        int pos, long arg3) {
                    final CountryBean bean = (CountryBean) ((Adapter) adapterView
                            .getAdapter()).getItem(pos);
                    // Acts only when fragment is a VisaEnquiryFrag. The static
                    // VisaEnquiryFrag.isDestination picks either the destination field or the
                    // which-country field. In both cases the flag comes from the bean's two-letter
                    // code, the dialog closes, the ISO looked up by name goes to repIso or iso,
                    // and callServiceCaller runs afterwards.
                    if (fragment instanceof VisaEnquiryFrag) {
                        DataBaseSource mDbHelper = new DataBaseSource(
                                context);
                        if (VisaEnquiryFrag.isDestination) {
                            enquiryFrag.tVSelectDestinationCountry.setText(_countryList.get(pos).country_name);
                            enquiryFrag.imgVDestinationCountryFlag.setImageDrawable(FunctionHelper.getImage(
                                    bean.iso_2_digit,
                                    context));
                            enquiryFrag.imgVDestinationCountryFlag.setVisibility(View.VISIBLE);
                            cancel();
                            VisaEnquiryFrag.repIso = mDbHelper.getISOByCountry(_countryList
                                    .get(pos).country_name);

                        } else {
                            enquiryFrag.tvVisaEnqWhichCountry.setText(_countryList.get(pos).country_name);
                            enquiryFrag.ivVisaEnqWhichCountryFlag.setImageDrawable(FunctionHelper.getImage(
                                    bean.iso_2_digit,
                                    context));
                            enquiryFrag.ivVisaEnqWhichCountryFlag.setVisibility(View.VISIBLE);
                            cancel();
                            VisaEnquiryFrag.iso = mDbHelper.getISOByCountry(_countryList
                                    .get(pos).country_name);
                        }
                        enquiryFrag.callServiceCaller();
                    }

                }
            });
        }
    }

    /**
     * init for embassy country
     */
    private void initEmbCountry() {
        try {
            pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No heading text or filter buttons are set up here, only the list, the index, the spinner
        // and the cancel button.
        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);
        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        callAskTaskgetEmbassyCountry();
        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // Only the row position is passed, and the dialog closes before
                    // taskAtEmbCountrySelection runs.
                    cancel();
                    instance.taskAtEmbCountrySelection(position);
                }
            });
        }
    }

    /**
     * async class for getting embassiy country
     */
    class AskTaskgetEmbassyCountry extends
            AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The conversion runs off the UI thread. If it throws, embCountryListData keeps
                // its previous value, the empty list on first use, and the dialog then shows no
                // rows.
                embCountryListData = Config.createMainMenu(
                        context, embCountryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            countryAdapter = new CountryAdapter(context, 1, embCountryListData, DialogCountry.this, flagListener);
            progressBarCountry.setVisibility(View.GONE);
            listViewCountry.setAdapter(countryAdapter);
            listviewSideBar.setAdapter(new Slidelistadapter(context,
                    listViewCountry, DialogCountry.this));

            pDialog.cancel();
            // Only a hint, which the runtime may ignore.
            System.gc();

        }
    }

    /**
     * call async to get embassy country
     */
    void callAskTaskgetEmbassyCountry() {
        if (Build.VERSION.SDK_INT >= 11) {
            new AskTaskgetEmbassyCountry().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            new AskTaskgetEmbassyCountry().execute(new Void[]{});
        }
    }

    /**
     * init data
     */
    void init() {
        // General country list. Which screen receives the choice is decided in the click handler:
        // sign up, EmbassyMainView, TravelAdvisoryMain or EmbassyFinderFrag.
        pDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Please wait ....");
        pDialog.setCancelable(false);
        pDialog.show();
        listViewCountry = (ListView) findViewById(R.id.ListViewCountry);

        listviewSideBar = (ListView) findViewById(R.id.listviewSideBar);

        progressBarCountry = (ProgressBar) findViewById(R.id.progressBarCountry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvDialogHeading = (TextView) findViewById(R.id.tvDialogHeading);
        btnCancel.setOnClickListener(this);
        tvDialogHeading.setText("In Which Country");
        dialogVisaButton1 = (Button) findViewById(R.id.dialogVisaButton1);
        dialogVisaButton2 = (Button) findViewById(R.id.dialogVisaButton2);
        dialogVisaButton1.setOnClickListener(this);
        dialogVisaButton2.setOnClickListener(this);
        // Sign up has no nationality filter, so both buttons are hidden there.
        if (SignUp.isSignUp) {
            dialogVisaButton1.setVisibility(View.GONE);
            dialogVisaButton2.setVisibility(View.GONE);
        }
        // GlobalData.cityList starts as a fresh empty list each time this list opens.
        GlobalData.cityList = new ArrayList<>();
        callAskTaskgetData();
        {
            listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    final CountryBean bean = (CountryBean) ((Adapter) arg0
                            .getAdapter()).getItem(position);

                    // The sign-up branches are checked in order: citizenship, mobile area code
                    // (call 7), phone area code (call 8), then the country field. The call 7
                    // branch calls flagListener.setDrwable outside a try block, and only the
                    // SignUp.AreaCodeFlagListener constructor sets flagListener.
                    if (SignUp.isSignUp) {
                        DataBaseSource mDbHelper = new DataBaseSource(
                                context);
                        // On the sign-up path, the dialog closes before any field is updated.
                        cancel();
                        if (SignUp.isCitizenship) {
                            SignUp.citizenshipISO = mDbHelper.getISOByCountry(_countryList
                                    .get(position).country_name);
                            SignUp.eTSignUpCitizenship.setText(_countryList
                                    .get(position).country_name);
                            Drawable drawable = FunctionHelper.getImage(
                                    SignUp.citizenshipISO,
                                    (Activity) context);
                            if (drawable != null) {
                                SignUp.imgVSignUpCitizenshipFlag
                                        .setImageDrawable(drawable);
                            }
                            try {
                                // SignUp.call is set to 20 before serviceCallerCitizenShip runs,
                                // and a failure in that call is only printed.
                                SignUp.call = 20;
                                SignUp.serviceCallerCitizenShip();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (SignUp.isAreaCode && SignUp.call == 7) {
                            SignUp.countryCodeMobile = mDbHelper.getISOByCountry(_countryList
                                    .get(position).country_name);
                            Drawable drawable = FunctionHelper.getImage(
                                    SignUp.countryCodeMobile,
                                    (Activity) context);

                            SignUp.call = 7;
                            flagListener.setDrwable(drawable);
                            SignUp.serviceCallerAreaCode();
                        } else if (SignUp.isAreaCode && SignUp.call == 8) {
                            SignUp.countryCodePhone = mDbHelper.getISOByCountry(_countryList
                                    .get(position).country_name);
                            Drawable drawable = null;
                            try {
                                drawable = FunctionHelper.getImage(
                                        SignUp.countryCodePhone,
                                        (Activity) context);

                                flagListener.setDrwable(drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            SignUp.call = 8;
                            SignUp.serviceCallerAreaCode();
                        } else if (!SignUp.eTSignUpCountry.getText().toString()
                                .equals(_countryList.get(position).country_name)) {
                            // Reached when the picked country differs from the one in the country
                            // field. The citizenship text and flag are cleared, then the new
                            // country, its ISO and its flag are set. Picking the same name goes to
                            // the else branch, which sets them again and keeps the citizenship.
                            SignUp.eTSignUpCitizenship.setText("");
                            SignUp.imgVSignUpCitizenshipFlag
                                    .setImageDrawable(null);
                            SignUp.iso = mDbHelper.getISOByCountry(_countryList
                                    .get(position).country_name);
                            SignUp.eTSignUpCountry.setText(_countryList
                                    .get(position).country_name);
                            Drawable drawable = FunctionHelper.getImage(SignUp.iso,
                                    (Activity) context);
                            if (drawable != null) {
                                SignUp.imgVSignUpCountryFlag
                                        .setImageDrawable(drawable);
                            }
                        } else {
                            SignUp.iso = mDbHelper.getISOByCountry(_countryList
                                    .get(position).country_name);
                            SignUp.eTSignUpCountry.setText(_countryList
                                    .get(position).country_name);
                            Drawable drawable = FunctionHelper.getImage(SignUp.iso,
                                    (Activity) context);
                            if (drawable != null) {
                                SignUp.imgVSignUpCountryFlag
                                        .setImageDrawable(drawable);
                            }
                        }
                    } else {
                        // Outside sign up, an EmbassyMainView context only calls countryListener,
                        // when it is set, with the name and the two-letter code.
                        if (context instanceof EmbassyMainView) {
                            if (countryListener != null)
                                countryListener.countryCallback(
                                        bean.country_name, bean.iso_2_digit);
                        } else {
                            try {

                                if (context instanceof TravelAdvisoryMain) {
                                    CitizenThreatMatrix.tVTravelAdvisoryNationality
                                            .setText(bean.country_name);
                                    CitizenThreatMatrix.imgVTravelAdvisoryFlag
                                            .setImageDrawable(FunctionHelper
                                                    .getImage(
                                                            bean.iso_2_digit,
                                                            context));
                                    // pickListener is called without a null check, so it must be
                                    // set for TravelAdvisoryMain. If it throws, the catch skips
                                    // cancel() and the dialog stays open.
                                    pickListener.mStartCall(bean);
                                } else {
                                    DataBaseSource mDbHelper = new DataBaseSource(
                                            context);
                                    // Any other context writes into static views of
                                    // EmbassyFinderFrag, stores the ISO looked up by name, reloads
                                    // its embassy country list and hides lVEmbassyFinder.
                                    EmbassyFinderFrag.tVWhichCountry_.setText(_countryList.get(
                                            position).country_name);
                                    EmbassyFinderFrag.imgVWhichCountryFlag
                                            .setImageDrawable(FunctionHelper
                                                    .getImage(bean.iso_2_digit,
                                                            context));
                                    EmbassyFinderFrag.imgVWhichCountryFlag
                                            .setVisibility(View.VISIBLE);
                                    EmbassyFinderFrag.iso = mDbHelper
                                            .getISOByCountry(_countryList.get(
                                                    position).country_name);
                                    EmbassyFinderFrag.getEmbassyCountryList();
                                    EmbassyFinderFrag.lVEmbassyFinder.setVisibility(View.GONE);
                                }
                                // Closes the dialog for both the travel advisory branch and the
                                // embassy finder branch. An exception thrown before this line
                                // leaves the dialog open.
                                cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * async class to get data
     */
    class AskTaskgetData extends AsyncTask<Void, Void, Void> {

        /**
         * The database helper is created along with the task, on the thread that constructs it.
         */
        DataBaseSource mDataBaseSource = new DataBaseSource(context);

        public AskTaskgetData() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // All countries are read and sorted by name, ignoring case, so bahamas sorts after
                // Australia and before Brazil. A failure is only printed, and _countryList keeps
                // its earlier value.
                _countryList = mDataBaseSource.getAllRecordsOfCountry();
                Collections.sort(_countryList, new Comparator<CountryBean>() {
                    public int compare(CountryBean s1, CountryBean s2) {
                        return s1.country_name.compareToIgnoreCase(s2.country_name);
                    }
                });
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Each country name is compared, ignoring case, with every entry of
            // Login.nationalityVisa, and each match is marked with setPosition(true). A failure
            // for one country is printed and the loop moves on.
            if (chk1) {
                for (CountryBean bean : _countryList) {
                    try {

                        for (int i = 0; i < Login.nationalityVisa.size(); i++) {
                            if (Login.nationalityVisa.get(i).equalsIgnoreCase(
                                    bean.country_name))
                                bean.setPosition(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Runs on the UI thread after loading and updates, in this order, the adapter, the
            // spinner, the list, the letter index and the progress dialog.
            countryAdapter = new CountryAdapter(context, 0, _countryList, DialogCountry.this, flagListener);
            progressBarCountry.setVisibility(View.GONE);
            listViewCountry.setAdapter(countryAdapter);
            listviewSideBar.setAdapter(new Slidelistadapter(context, listViewCountry, DialogCountry.this));

            pDialog.cancel();


        }

    }

    void callAskTaskgetData() {
        if (Build.VERSION.SDK_INT >= 11) {
            new AskTaskgetData().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            new AskTaskgetData().execute(new Void[]{});
        }
    }


    @Override
    public void onClick(View v) {
        // The cancel button also resets GlobalData.isCitizenship. The checks are separate ifs, but
        // a click can match only one view.
        if (v == btnCancel) {
            cancel();
            GlobalData.isCitizenship = false;
        }
        if (v == dialogVisaButton1) {
            // Button one shows the full list with the letter index and clears the citizenship
            // flag.
            GlobalData.isCitizenship = false;
            countryAdapter = new CountryAdapter(context, 0, _countryList, DialogCountry.this, flagListener);
            listViewCountry.setAdapter(countryAdapter);
            listviewSideBar.setVisibility(View.VISIBLE);
            countryAdapter.notifyDataSetChanged();
            countryAdapter.notifyDataSetInvalidated();

        }
        if (v == dialogVisaButton2) {
            // Button two sets GlobalData.isCitizenship and hides the letter index. Both branches
            // below build the adapter over _countryList, so the flag held in GlobalData is what
            // differs from button one.
            GlobalData.isCitizenship = true;
            if (Login.nationalityVisa != null
                    && Login.nationalityVisa.size() == 0) {
                CountryBean bean = new CountryBean("No Result");
                bean.setPosition(true);
                ArrayList<CountryBean> countryListC = new ArrayList<CountryBean>();
                countryListC.add(bean);
                countryAdapter = new CountryAdapter(context, 0, _countryList, DialogCountry.this, flagListener);
            } else {
                countryAdapter = new CountryAdapter(context, 0, _countryList, DialogCountry.this, flagListener);
            }
            listViewCountry.setAdapter(countryAdapter);
            listviewSideBar.setVisibility(View.GONE);
            countryAdapter.notifyDataSetChanged();
            countryAdapter.notifyDataSetInvalidated();
        }
    }


    /**
     * Row adapter for the airline country list. Each row shows the country name, its flag, and the
     * AIR, TRN and PRT counts read from the database by two-letter code, and getPositionForSection
     * serves letter index jumps.
     */
    class CountryAdapterForAirline extends BaseAdapter implements SectionIndexer {
        class ViewHolder {
            public TextView textViewCountryName;
            public TextView textViewAirportCount;
            public ImageView iVMainMenuImg;
            public TextView textViewTrainCount;
            public TextView textViewShipCount;
        }

        private char sectionfirstChar;
        private String sectionstring;

        private ArrayList<CountryBean> data = new ArrayList<CountryBean>();

        private LayoutInflater inflater = null;

        private Context context;
        private DataBaseSource mBaseSource;
        private CallersAirlines airlines;

        public CountryAdapterForAirline(CallersAirlines mAirlines, Context context, int resource,
                                        ArrayList<CountryBean> data, DialogCountry dialogCountry, SignUp.AreaCodeFlagListener flagListener) {

            this.context = context;
            this.airlines = mAirlines;
            this.data = data;
            mBaseSource = new DataBaseSource(context);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // baseSource is declared further down. Both helpers open a DataBaseSource on the same
            // context.
            baseSource = new DataBaseSource(context);

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CountryBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The airline click handler reads rows with getItem(position), not by id.
            return 0;
        }

        private DataBaseSource baseSource;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated, and its views are cached in a ViewHolder
            // tag, only when convertView is null.
            View row = convertView;

            final ViewHolder holder;
            if (row == null) {
                holder = new ViewHolder();
                row = inflater.inflate(R.layout.row_country_airport_count, parent, false);

                holder.textViewCountryName = (TextView) row.findViewById(R.id.textViewCountryName);
                holder.textViewAirportCount = (TextView) row.findViewById(R.id.textViewAirportCount);
                holder.textViewTrainCount = (TextView) row.findViewById(R.id.textViewTrainCount);
                holder.textViewShipCount = (TextView) row.findViewById(R.id.textViewShipCount);

                holder.iVMainMenuImg = (ImageView) row.findViewById(R.id.iVMainMenuImg);
                row.setTag(holder);
            } else {

                holder = (ViewHolder) row.getTag();
            }
            final CountryBean menuBean = data.get(position);

            holder.textViewCountryName.setText(menuBean.country_name);


            try {
                // One database lookup for each bound row. An exception is printed, and the row
                // still gets its name and flag.
                CountriesAirportCount.Countries mCountries = baseSource.getCountriesByISO2(menuBean.iso_2_digit);
                holder.textViewAirportCount.setText(String.valueOf(mCountries.getAIR()));
                holder.textViewTrainCount.setText(String.valueOf(mCountries.getTRN()));
                holder.textViewShipCount.setText(String.valueOf(mCountries.getPRT()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // With a two-letter code the flag comes from that code. With an empty one, the ISO is
            // looked up by country name and that flag replaces the first attempt.
            if (menuBean.iso_2_digit.length() > 0)
                holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(menuBean.iso_2_digit, (Activity) context));
            else {
                holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(menuBean.iso_2_digit, (Activity) context));
                holder.iVMainMenuImg.setImageDrawable(FunctionHelper.getImage(
                        mBaseSource.getISOByCountry(menuBean.country_name),
                        (Activity) context));
            }

            return row;
        }

        @Override
        public int getSectionForPosition(int arg0) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section == 35) {
                return 0;
            }
            // Returns the first row whose name starts with the letter of
            // Slidelistadapter.alphabet[section], compared in upper case, or -1 when none does.
            // Example: rows Albania, Brazil and Chad with the letter C give 2. Since the list is
            // sorted by name, that row starts the letter's block.
            for (int i = 0; i < data.size(); i++) {
                sectionstring = data.get(i).country_name;
                sectionfirstChar = sectionstring.toUpperCase().charAt(0);

                if (sectionfirstChar == Slidelistadapter.alphabet[section]
                        .toUpperCase().charAt(0)) {
                    return i;
                }
            }
            return -1;

        }

    }

    /**
     * Airline counterpart of AskTaskgetData. It reads countries with
     * getAllRecordsOfCountryForAirline, sorts them by name ignoring case and installs
     * CountryAdapterForAirline, with no nationality marking.
     */
    class AskTaskgetDataCount extends AsyncTask<Void, Void, Void> {
        private CountryAdapterForAirline countryAdapterForAirline;
        DataBaseSource mDataBaseSource = new DataBaseSource(context);

        private CallersAirlines airlines;

        public AskTaskgetDataCount(CallersAirlines mAirlines) {
            this.airlines = mAirlines;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                _countryList = mDataBaseSource.getAllRecordsOfCountryForAirline();
                Collections.sort(_countryList, new Comparator<CountryBean>() {
                    public int compare(CountryBean s1, CountryBean s2) {
                        return s1.country_name.compareToIgnoreCase(s2.country_name);
                    }
                });
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);


            // Installed on the UI thread after loading, followed by the letter index and the
            // closing of the progress dialog.
            countryAdapterForAirline = new CountryAdapterForAirline(this.airlines, context, 0, _countryList, DialogCountry.this, flagListener);
            progressBarCountry.setVisibility(View.GONE);
            listViewCountry.setAdapter(countryAdapterForAirline);
            listviewSideBar.setAdapter(new Slidelistadapter(context, listViewCountry, DialogCountry.this));
            pDialog.cancel();

        }

    }

    private void callAskTaskgetDataCount(CallersAirlines mAirlines) {
        if (Build.VERSION.SDK_INT >= 11) {
            new AskTaskgetDataCount(mAirlines).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
        } else {
            new AskTaskgetDataCount(mAirlines).execute(new Void[]{});
        }
    }

    /**
     * ArrayAdapter subclass built with no objects, so getCount and getItem are overridden to read
     * data. data is what is shown and may hold filter results, while dArrayList keeps the list
     * given at construction and is what ArrayFilter searches.
     */
    public class AirportAdapter extends ArrayAdapter<Airports> implements
            SectionIndexer {
        private char sectionfirstChar;
        private String sectionstring;

        private ArrayList<Airports> dArrayList = new ArrayList<Airports>();

        private ArrayList<Airports> data = new ArrayList<Airports>();

        private LayoutInflater inflater = null;

        DataBaseSource mBaseSource;

        public AirportAdapter(Context context, int resource,
                              ArrayList<Airports> mAirports, DialogCountry dialogCountry,
                              SignUp.AreaCodeFlagListener flagListener) {
            super(context, resource);
            data = mAirports;
            // Both start as the same list reference; only publishResults later points data at a
            // new list.
            dArrayList = mAirports;

            this.mBaseSource = new DataBaseSource(context);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Airports getItem(int position) {
            return data.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            final TypeHolder holder;
            if (row == null) {
                holder = new TypeHolder();
                row = inflater.inflate(R.layout.row_airport, parent, false);
                holder.textViewCityName = (TextView) row
                        .findViewById(R.id.textViewCityName);

                holder.textViewAirportCode = (TextView) row
                        .findViewById(R.id.textViewAirportCode);
                holder.textViewAirportName = (TextView) row
                        .findViewById(R.id.textViewAirportName);
                holder.linearLayout = (LinearLayout) row
                        .findViewById(R.id.relativeLayoutAirport);
                holder.textViewAirportCodeICAO = (TextView) row
                        .findViewById(R.id.textViewAirportCodeICAO);
                holder.imageViewAirportIcon = (ImageView) row
                        .findViewById(R.id.imageViewAirportIcon);

                holder.linearLayoutPref = (LinearLayout) row
                        .findViewById(R.id.linearLayoutPref);
                holder.imageViewPref = (ImageView) row
                        .findViewById(R.id.imageViewPref);

                row.setTag(holder);
            } else {
                holder = (TypeHolder) row.getTag();
            }

            final Airports menuBean = data.get(position);

            // Name, city and code fields are set only when non-null and non-empty, and the two
            // codes get a label prefix.
            if (menuBean.getAirportName() != null
                    && !menuBean.getAirportName().equalsIgnoreCase("")) {
                {
                    holder.textViewAirportName.setText(menuBean
                            .getAirportName());
                }
            }
            if (menuBean.getCity() != null
                    && !menuBean.getCity().equalsIgnoreCase("")) {
                holder.textViewCityName.setText(menuBean.getCity());
            }

            if (menuBean.getCode() != null
                    && !menuBean.getCode().equalsIgnoreCase("")) {
                {
                    holder.textViewAirportCode.setText("IATA: "
                            + menuBean.getCode());
                }
            }

            if (menuBean.getICAO() != null
                    && !menuBean.getICAO().equalsIgnoreCase("")) {
                {
                    holder.textViewAirportCodeICAO.setText("IACAO: "
                            + menuBean.getICAO());
                }
            }

            // Main airports, marked Y, get the listchildColor background. Others are set to
            // transparent, which also clears the color on recycled rows.
            if (menuBean.getMain_Airport().equalsIgnoreCase("Y"))
                row.setBackgroundColor(context.getResources().getColor(
                        R.color.listchildColor));
            else
                row.setBackgroundColor(Color.TRANSPARENT);

            try {
                // The icon is chosen by type, ignoring case: AIR, TRN, any type containing sh, and
                // otherwise unknown. A null type lands in the catch and is only printed.
                if (menuBean.getType().equalsIgnoreCase("AIR")) {
                    holder.imageViewAirportIcon.setImageDrawable(context
                            .getResources().getDrawable(R.drawable.airport));
                } else if (menuBean.getType().equalsIgnoreCase("TRN")) {
                    holder.imageViewAirportIcon.setImageDrawable(context
                            .getResources().getDrawable(R.drawable.train));

                } else if (menuBean.getType().toLowerCase().contains("sh")) {
                    holder.imageViewAirportIcon.setImageDrawable(context
                            .getResources().getDrawable(R.drawable.ship));
                } else {
                    holder.imageViewAirportIcon.setImageDrawable(context
                            .getResources().getDrawable(R.drawable.unknown));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Preferred rows, with isPref 1, show addpref; any other value shows removepref.
                if (menuBean.getIsPref() == 1) {
                    holder.imageViewPref.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.addpref));
                } else {
                    holder.imageViewPref.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.removepref));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.linearLayoutPref.setTag(position);
            holder.linearLayoutPref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the preference area toggles the flag. Un-flagging sets 0, sends the
                    // change, then switches the list to the airports in data still flagged 1.
                    // Example: three preferred and one un-flagged leaves two rows, and none left
                    // shows textViewNoData. Flagging sets 1, updates only this row's icon and
                    // sends the change.
                    if (menuBean.getIsPref() != 0) {
                        menuBean.setIsPref(0);
                        serviceCaller(menuBean);
                        ArrayList<Airports> mAirportsPref = new ArrayList<>();
                        for (Airports airports : data) {
                            if (airports.getIsPref() == 1) {
                                mAirportsPref.add(airports);
                            }
                        }
                        if (mAirportsPref.size() > 0) {
                            textViewNoData.setVisibility(View.GONE);
                            rlList.setVisibility(View.VISIBLE);
                            AirportAdapter mAdapter = new AirportAdapter(context, 0,
                                    mAirportsPref, DialogCountry.this,
                                    flagListener);
                            listViewCountry.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetInvalidated();
                        } else {
                            textViewNoData.setVisibility(View.VISIBLE);
                            rlList.setVisibility(View.GONE);
                        }
                    } else {
                        menuBean.setIsPref(1);
                        holder.imageViewPref.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.addpref));
                        serviceCaller(menuBean);
                    }
                }
            });


            row.setTag(holder);

            return row;
        }

        class TypeHolder {
            public TextView textViewAirportName;
            public TextView textViewAirportCode;
            public TextView textViewCityName;
            public LinearLayout linearLayout;
            public TextView textViewAirportCodeICAO;
            public ImageView imageViewAirportIcon;
            public LinearLayout linearLayoutPref;
            public ImageView imageViewPref;
        }

        @Override
        public int getSectionForPosition(int i) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section == 35) {
                return 0;
            }
            for (int i = 0; i < data.size(); i++) {
                sectionstring = data.get(i).getAirportName();
                sectionfirstChar = sectionstring.toUpperCase().charAt(0);

                if (sectionfirstChar == Slidelistadapter.alphabet[section]
                        .toUpperCase().charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        private final Object mLock = new Object();

        // a new filter is created for every call
        public Filter getFilter(String searchKey) {
            return new ArrayFilter();
        }

        private class ArrayFilter extends Filter {

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {

                final FilterResults results = new FilterResults();

                // A null full list is replaced by an empty one under mLock, so filtering then
                // yields no rows.
                if (dArrayList == null) {
                    synchronized (mLock) {
                        dArrayList = new ArrayList<Airports>();
                    }
                }

                // An empty prefix returns the full list unchanged.
                if (prefix == null || prefix.length() == 0) {
                    synchronized (mLock) {
                        final ArrayList<Airports> list = dArrayList;
                        results.values = list;
                        results.count = list.size();
                    }
                } else {
                    // Matching ignores case. A name is kept when it starts with the prefix or,
                    // failing that, when any space-separated word does. Example: the prefix inter
                    // keeps North International through its second word. The break stops at the
                    // first matching word, so a name is added once.
                    final String prefixString = prefix.toString().toLowerCase();
                    final ArrayList<Airports> values = dArrayList;
                    final int count = values.size();
                    final ArrayList<Airports> newValues = new ArrayList<Airports>(
                            count);
                    for (int i = 0; i < count; i++) {
                        final String value = values.get(i).getAirportName();
                        final String valueText = value.toString().toLowerCase();
                        if (valueText.startsWith(prefixString)) {
                            newValues.add(values.get(i));
                        } else {
                            // match the prefix against every word of the name
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(prefixString)) {
                                    newValues.add(values.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread and replaces the shown list with the result. Zero rows
                // invalidates the list; otherwise the views are refreshed.
                data = (ArrayList<Airports>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    Log.e("fileter", "" + dArrayList.size());
                    notifyDataSetInvalidated();
                }
            }
        }

        private void serviceCaller(Airports menuBean) {

            try {
                // Sends the row's new preference state to the service named by
                // getAirlinePreference. On a reply, the msg field is shown as a toast, and a null
                // reply shows a failure toast.
                AsyncServiceNew asyncService = new AsyncServiceNew("", context.getString(R.string.getAirlinePreference), getDataAirportPref(menuBean),
                        new ServicesListenerNew() {
                            @Override
                            public void onGetResult(String str) {
                                if (pDialog != null) {
                                    pDialog.cancel();
                                }
                                if (str != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String msg = jsonObject.getString("msg");
                                        FunctionHelper.showToast(msg, context);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        pDialog.cancel();
                                    }
                                } else {
                                    FunctionHelper.showToast("Pref not added!", context);
                                }

                            }

                            @Override
                            public void onLogOut(String str) {

                            }
                        }, context);
                // The request runs only when FunctionHelper reports a network; otherwise a toast
                // is shown and nothing is sent.
                if (FunctionHelper.isNetworkOnline(context)) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        asyncService.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[]{});
                    } else {
                        asyncService.execute(new String[]{});
                    }
                } else {
                    FunctionHelper.showToast("No internet Connection!", context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private List<NameValuePair> getDataAirportPref(Airports menuBean) {
            // Builds the request form: session_id and custId from GlobalData.loginData, or empty
            // when there is no login; the airport's country and code as country and pref; type
            // Airport; and a status taken from isPref.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // session
            if (GlobalData.loginData != null) {
                nameValuePairs.add(new BasicNameValuePair("session_id",
                        GlobalData.loginData.getSession_id()));
            } else {
                nameValuePairs.add(new BasicNameValuePair("session_id", ""));
            }

            if (GlobalData.loginData != null) {
                nameValuePairs.add(new BasicNameValuePair("custId",
                        GlobalData.loginData.getCustomerID()));
            } else {
                nameValuePairs.add(new BasicNameValuePair("custId", ""));
            }


            if (menuBean != null) {
                nameValuePairs.add(new BasicNameValuePair("country",
                        menuBean.getCountry()));
            } else {
                nameValuePairs.add(new BasicNameValuePair("country", ""));
            }


            if (menuBean != null) {
                nameValuePairs.add(new BasicNameValuePair("pref",
                        menuBean.getCode()));
            } else {
                nameValuePairs.add(new BasicNameValuePair("pref", ""));
            }

            nameValuePairs.add(new BasicNameValuePair("type", "Airport"));

            if (menuBean != null) {
                // status is 1 for a preferred airport and 2 otherwise. serviceCaller is called
                // after setIsPref, so an un-flagged airport sends 2. With a null airport, no
                // status pair is added.
                if (menuBean.getIsPref() == 1)
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                else
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));
            }

            return nameValuePairs;
        }
    }

    /**
     * Orders airports by name with case-sensitive String.compareTo, so uppercase letters sort
     * before lowercase and Zurich comes before aachen. A null name throws, which
     * AskTaskgetDataAirports catches.
     */
    public class MyComparator implements Comparator<Airports> {
        @Override
        public int compare(Airports o1, Airports o2) {
            return o1.getAirportName().compareTo(o2.getAirportName());
        }

    }

}
