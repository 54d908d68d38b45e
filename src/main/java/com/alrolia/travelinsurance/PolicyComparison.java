/*
 * Shows a travel-insurance policy comparison screen. The user picks a zone, an age group, a policy
 * type and a number of trip days; these choices are posted to a comparison service, and the reply
 * fills a company list and a colour legend for ratings. The filter values, views and collaborators
 * are kept in static fields, so code outside the fragment can read or change them and call
 * CallServiceCaller to reload. Data flows from onViewCreated to init, which resets the filters and
 * calls serviceCaller; that method posts the getData pairs, and its callback hands the JSON reply
 * to JSONParser. The two-argument constructor must run before the view is created, because init
 * and serviceCaller read context and instance.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.PolicyComparisonAdapter;
import com.alrolia.adapter.RatingColorAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.helper.SimpleListDialog;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.PolicyComparisonData;
import com.alrolia.model.PolicyComparisonZone;
import com.alrolia.model.PolicyMatrixZone;
import com.alrolia.model.RatingColor;
import com.alrolia.model.RegNalComman;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyComparison extends Fragment {

    /**
     * Holds the last parsed service reply; JSONParser replaces it on every response.
     */
    private static PolicyComparisonData comparisonData = new PolicyComparisonData();

    private Button btnPolicyCompZone;
    private Button btnPolicyCompAgeGrp;
    private Button btnPolicyCompType;
    private Button btnPolicyCompDays;
    private ImageView imgPolicyCompUserLogo;

    /**
     * Zone choices for the zone dialog. They are refilled only from a successful reply, so the
     * list is empty until the first response arrives.
     */
    public static ArrayList<PolicyComparisonZone> zones = new ArrayList<PolicyComparisonZone>();
    /**
     * Current filter selections. getData sends each as an empty string while it is unset or holds
     * no id.
     */
    public static PolicyComparisonZone selectedZone = new PolicyComparisonZone();
    public static String age_from = "";
    public static String age_to = "";
    public static String ageGrp = "";
    public static String selectedDays = "";
    public static PolicyMatrixZone selectedType = new PolicyMatrixZone();
    /**
     * Type choices built in init from a string array resource, unlike zones and days, which come
     * from the server.
     */
    ArrayList<PolicyMatrixZone> typesList = new ArrayList<PolicyMatrixZone>();
    /**
     * Raw day values from the reply; daysList wraps each one in a RegNalComman so the days dialog
     * can show it.
     */
    static ArrayList<String> days = new ArrayList<String>();
    public static ArrayList<RegNalComman> daysList = new ArrayList<RegNalComman>();
    private static GridView gridvRating;

    /**
     * Public static, so these views can be reached without a reference to the fragment.
     */
    public static TextView tvSelectedZone;
    public static TextView tvSelectedAgeGrp;
    public static TextView tvSelectedDays;
    public static TextView tvSelectedType;
    private static ListView listVPolicyComp;
    public static String company_id = "";
    public static String policy_id ="";

    /**
     * Static collaborators shared by every instance of the fragment. serviceCaller and JSONParser
     * are static and depend on them being set beforehand.
     */
    static TravelInsuranceMain instance;
    static Context context;
    static PolicyComparison policyComparison;
    public static int Selecteddays = 7;
    /**
     * Shared between serviceCaller and its callback, which cancels it when the reply arrives.
     */
    private static SweetAlertDialog pDialog;
    /**
     * Leaves the static context and instance as an earlier two-argument construction stored them.
     */
    public PolicyComparison() {
    }


    /**
     * Writes into static fields, so the last constructed instance decides the context that every
     * copy uses.
     */
    public PolicyComparison(TravelInsuranceMain travelInsuranceMain, Context context1) {
        context = context1;
        instance = travelInsuranceMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.policycomparison_farg,
                container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners are set, since init is what assigns the button fields.
        init(view);
        btnPolicyCompZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zones exist only after a successful reply has been parsed; before that a "no
                // data" toast is shown.
                if (zones != null && zones.size() > 0) {

                    SimpleListDialog listDialog = new SimpleListDialog(instance,context,zones,0, R.style.DialogSlideAnim);
                    listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    listDialog.show();
                } else {
                    FunctionHelper.showToast(
                            getResources().getString(R.string.noData), context);
                }
            }
        });

        btnPolicyCompAgeGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the age filter before the dialog opens, so any request built afterwards
                // sends empty age bounds until new values are written.
                age_from = "";
                age_to = "";
                ageGrp = "";

                SimpleListDialog listDialog = new SimpleListDialog(instance,context,"compare", R.style.DialogSlideAnim);
                listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                listDialog.show();
            }
        });

        btnPolicyCompType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // typesList is filled from resources in init, so it is normally non-empty; when it
                // is empty, the click does nothing and shows no toast.
                if (typesList.size() > 0) {
                    SimpleListDialog listDialog = new SimpleListDialog(instance,context,typesList,"compare", R.style.DialogSlideAnim);
                    listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    listDialog.show();
                }
            }
        });
        btnPolicyCompDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // daysList comes only from the reply's days array, so it is empty until a response
                // has been parsed.
                if (daysList != null && daysList.size() > 0) {
                    SimpleListDialog listDialog = new SimpleListDialog(instance,context,daysList,0,"",R.style.DialogSlideAnim);
                    listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    listDialog.show();
                } else {
                    FunctionHelper.showToast(
                            getResources().getString(R.string.noData), context);
                }
            }
        });
    }

    /**
     * Binds the views, resets the filters, builds the type choices and then starts the first
     * unfiltered request.
     */
    private void init(View view) {
        listVPolicyComp = (ListView) view.findViewById(R.id.listVPolicyComp);
        imgPolicyCompUserLogo = (ImageView) view
                .findViewById(R.id.imgPolicyCompUserLogo);
        btnPolicyCompZone = (Button) view.findViewById(R.id.btnPolicyCompZone);
        btnPolicyCompAgeGrp = (Button) view
                .findViewById(R.id.btnPolicyCompAgeGrp);
        btnPolicyCompType = (Button) view.findViewById(R.id.btnPolicyCompType);
        btnPolicyCompDays = (Button) view
                .findViewById(R.id.btnPolicyCompDays);
        tvSelectedZone = (TextView) view.findViewById(R.id.tvSelectedZone);
        tvSelectedAgeGrp = (TextView) view.findViewById(R.id.tvSelectedAgeGrp);
        tvSelectedDays = (TextView) view.findViewById(R.id.tvSelectedDays);
        tvSelectedType = (TextView) view.findViewById(R.id.tvSelectedType);
        gridvRating = (GridView) view.findViewById(R.id.gridvRating);
        // Resets the filters so each new view starts with an unfiltered request. ageGrp is not
        // cleared here.
        selectedDays = "";
        selectedType = new PolicyMatrixZone();
        selectedZone = new PolicyComparisonZone();
        age_to = "";
        age_from = "";

        // Lets the static serviceCaller pass this fragment to AsyncServiceNew.
        policyComparison = this;

        // Uses the cached user drawable when present; otherwise it loads the thumbnail from the
        // login data's URL.
        if (GlobalData.UserImg != null) {
            imgPolicyCompUserLogo.setImageDrawable(GlobalData.UserImg);
        } else {
            ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
            imageLoader.intializeProgressBar(new ProgressBar(instance));
            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
                    imgPolicyCompUserLogo);
        }
        // Maps the type labels to ids by case-insensitive match: All gives "all", Individual gives
        // "0" and Family gives "1". Any other label gets no id, and getData sends an empty
        // policy_type for it.
        String[] types = context.getResources().getStringArray(
                R.array.spinnerTravelInsTypeArray);
        // Cleared first because typesList outlives the view, and init runs again whenever the view
        // is recreated; without this, entries would be duplicated.
        typesList.clear();
        for (int i = 0; i < types.length; i++) {
            PolicyMatrixZone type = new PolicyMatrixZone();
            type.setZoneName(types[i]);
            if (types[i].equalsIgnoreCase("All")) {
                type.setId("all");
            }
            if (types[i].equalsIgnoreCase("Individual")) {
                type.setId("0");
            }
            if (types[i].equalsIgnoreCase("Family")) {
                type.setId("1");
            }
            typesList.add(type);
        }

        // A failure to start the request is only logged; the screen stays without results.
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Public static entry point that reloads the comparison using the current static filters.
     */
    public static void CallServiceCaller()
    {
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static, so it works without a fragment reference. It reads instance, context and
     * policyComparison, which must already be set.
     */
    private static void serviceCaller() {
        try {

            // 5 is the progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            // Nested try so that a failure while showing the dialog does not stop the request from
            // being sent.
            try {
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please Wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getData() is evaluated here, so the request carries the filter values as they stand
            // at this call. Later changes need another call.
            AsyncServiceNew asyncService = new AsyncServiceNew("",
                    policyComparison, context.getResources().getString(
                    R.string.compareCompaniesPolicy), getData(), new ServicesListenerNew() {

                @Override
                public void onLogOut(String _msg) {

                }

                @Override
                public void onGetResult(String responsestring) {
                    pDialog.cancel();
                    try {
                        // nextValue checks that the top-level value is a JSON object. Arrays or
                        // plain strings are ignored after the dialog has been cancelled.
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONParser(js);
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }
            }, instance);
            // The task runs only while the network is online. Otherwise the dialog is dismissed
            // and a toast is shown, with no request made.
            if (FunctionHelper.isNetworkOnline(context)) {
                // From API 11, execute() uses a serial executor, so the thread pool is chosen
                // explicitly to let this task run alongside other AsyncTasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!",
                        context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST pairs. A null session id, zone id or type id becomes an empty string. For
     * example, with no zone chosen and the Individual type, it sends zone_id="" and
     * policy_type="0".
     */
    public static ArrayList<NameValuePair> getData() {
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();

        postData.add(new BasicNameValuePair("session_id", session_id));
        if (selectedZone.getRegionID() != null) {
            postData.add(new BasicNameValuePair("zone_id", selectedZone
                    .getRegionID()));
        }else{
            postData.add(new BasicNameValuePair("zone_id", ""));
        }
        postData.add(new BasicNameValuePair("age_from", age_from));
        postData.add(new BasicNameValuePair("age_to", age_to));
        postData.add(new BasicNameValuePair("days", selectedDays));
        postData.add(new BasicNameValuePair("policy_type",
                selectedType.getId() == null ? "" : selectedType.getId()));
        postData.add(new BasicNameValuePair("custId", GlobalData.loginData
                .getCustomerID()));
        return postData;
    }

    /**
     * Turns the reply into list, zone, day and legend data. The collections are reset before
     * parsing, so a reply without them leaves the dialogs empty.
     */
    private static void JSONParser(JSONObject js) {
        Gson gc = new Gson();
        daysList = new ArrayList<RegNalComman>();
        comparisonData = new PolicyComparisonData();
        zones = new ArrayList<PolicyComparisonZone>();
        days = new ArrayList<String>();
        comparisonData = gc.fromJson(js.toString(), PolicyComparisonData.class);

        // The list stays hidden unless a successful reply includes a company list.
        listVPolicyComp.setVisibility(View.GONE);
        try {
            if (comparisonData.getStatus() != null) {
                // Status is parsed as an int. A non-numeric value throws, and the catch below logs
                // it, leaving the list hidden.
                if (Integer.parseInt(comparisonData.getStatus()) == 1) {
                    if (comparisonData.getCopmanyList() != null) {
                        listVPolicyComp.setVisibility(View.VISIBLE);
                        PolicyComparisonAdapter comparisonAdapter = new PolicyComparisonAdapter(
                                context, 0, comparisonData.getCopmanyList());
                        listVPolicyComp.setAdapter(comparisonAdapter);
                    }
                    if (comparisonData.getZone() != null) {
                        zones = comparisonData.getZone();
                    }
                    if (comparisonData.getDays() != null) {
                        days = comparisonData.getDays();
                        // Each day string becomes one RegNalComman in daysList, in reply order;
                        // for example, the days ["7","14"] give two dialog rows.
                        for (int i = 0; i < days.size(); i++) {
                            RegNalComman comman = new RegNalComman();
                            comman.setName(days.get(i));
                            daysList.add(comman);
                        }
                    }
                        // The legend is built in the order Rating1 to Rating5, then No Rating,
                        // skipping null entries. A reply with only rating1 and norating gives a
                        // grid of two cells.
                        if(comparisonData.getRatingColor()!=null){
                            ArrayList<RatingColor> rating=new ArrayList<>();
                            new RatingColor();
                            if(comparisonData.getRatingColor().getRating1()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("Rating1");
                                r.setRating(comparisonData.getRatingColor().getRating1());
                                rating.add(r);
                            }
                            if(comparisonData.getRatingColor().getRating2()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("Rating2");
                                r.setRating(comparisonData.getRatingColor().getRating2());
                                rating.add(r);
                            }
                            if(comparisonData.getRatingColor().getRating3()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("Rating3");
                                r.setRating(comparisonData.getRatingColor().getRating3());
                                rating.add(r);
                            }
                            if(comparisonData.getRatingColor().getRating4()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("Rating4");
                                r.setRating(comparisonData.getRatingColor().getRating4());
                                rating.add(r);
                            }
                            if(comparisonData.getRatingColor().getRating5()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("Rating5");
                                r.setRating(comparisonData.getRatingColor().getRating5());
                                rating.add(r);
                            }
                            if(comparisonData.getRatingColor().getNorating()!=null){
                                RatingColor r=new RatingColor();
                                r.setRatingName("No Rating");
                                r.setRating(comparisonData.getRatingColor().getNorating());
                                rating.add(r);
                            }
                            RatingColorAdapter ratingColorAdapter=new RatingColorAdapter(context,0,rating);
                            gridvRating.setAdapter(ratingColorAdapter);
                        }
                } else {
                    // Any status other than 1 is passed to appUniqueTask along with the reply's
                    // msg, which is empty when the key is absent or null.
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(comparisonData.getStatus()), msg);
                }
            } else {
                // A reply without a status shows the generic error toast.
                FunctionHelper.showToast(
                        context.getResources().getString(R.string.errorMsg),
                        context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
