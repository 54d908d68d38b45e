/*
 * Shows and submits accommodation choices for the applicants of a visa application in an
 * expandable list. When the view is created, the fragment either reuses accommodation data kept
 * from an earlier successful load or requests it from the server. The button instead builds an
 * applicants JSON array from the list and posts it. Both requests go through serviceCaller, which
 * reads the static call flag (1 to load, 2 to submit) twice: in getData to pick the endpoint and
 * parameters, and when the reply arrives to pick JSONParser or JSONParserAccommodation. Nearly all
 * state is static and shared, and the requests rely on the host view and context stored by the
 * two-argument constructor.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.VisaAccommodationExpanAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.AccomodationType;
import com.alrolia.model.VisaAccommodationData;
import com.alrolia.model.VisaApplicant;
import com.alrolia.model.VisaQuestionnairesData;
import com.alrolia.model.VisaSelectedMembersInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fields are mostly static so the static request and parsing methods can reach the list view,
 * adapter, host view and context. A later instance therefore overwrites what an earlier one
 * stored.
 */
public class VisaAccommodation extends Fragment {
    private ImageView imgVvisaAccommodationLogo;
    /**
     * Static so that JSONParser, which runs with no instance, can attach a new adapter once data
     * arrives.
     */
    private static ExpandableListView lVVisaAccommodation;
    private static EmbVisaMainView instance;
    public static VisaAccommodationExpanAdapter accommodationExpanAdapter;
    private static Context context;
    /**
     * One dialog per request; every path of the result and logout callbacks cancels it.
     */
    private static SweetAlertDialog pDialog;
    /**
     * Keeps the last non-null session id seen in getData, so a later null session id still sends
     * the previous value, which starts out empty.
     */
    private static String session_id = "";
    public static VisaAccommodation visaAccommodation;
    public static VisaAccommodationData accommodationData = new VisaAccommodationData();
    public static ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<>();
    /**
     * Holds at most one VisaAccommodationData. The adapter receives this list for both of its list
     * arguments, and the button and item click read its first entry.
     */
    public static ArrayList<VisaAccommodationData> list = new ArrayList<>();
    private Button btnQuestionnaires;
    /**
     * Request mode: 1 loads accommodation data, 2 submits the applicants' choices. Any other value
     * leaves arg unchanged from the previous request.
     */
    static int call = 0;
    private static List<NameValuePair> pairs;
    /**
     * Filled by getAccommdationData just before a submit and sent as a string in the "applicants"
     * parameter.
     */
    private static JSONArray applicants = new JSONArray();
    private static String arg;
    /**
     * Set only after a load whose status is 1. init reuses it instead of calling the server again
     * when it has an appId.
     */
    private static VisaAccommodationData accommodationDataLocal;
    public static String isTemp="0";
    /**
     * Starts at 0 to match expandGroup(0), which init and JSONParser call after setting an
     * adapter.
     */
    int lastExpandedGroupPosition = 0;

    public VisaAccommodation() {}

    /**
     * Shares the member list of VisaAccompanying by reference rather than copying it. In the
     * non-pending branch, JSONParser filters this list.
     */
    public VisaAccommodation(EmbVisaMainView instance, Context context) {
        selectedMembersData = VisaAccompanying.selectedMembersData;
        this.instance = instance;
        this.context = context;
    }

    /**
     * Only inflates the layout; view lookup and request setup happen in onViewCreated, once the
     * view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visaaccommodation_farg, container, false);
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Binds views, sets the logo, installs list listeners, then shows cached data or starts a
     * load. The last step also wires the submit button.
     */
    private void init(View rootView) {
        btnQuestionnaires = rootView.findViewById(R.id.btnQuestionnaires);
        imgVvisaAccommodationLogo = rootView.findViewById(R.id.imgVvisaAccommodationLogo);
        lVVisaAccommodation = rootView.findViewById(R.id.lVVisaAccommodation);
        // The static request and parsing code use this reference as the adapter's fragment and as
        // the AsyncServiceNew owner.
        visaAccommodation = this;

        // A cached drawable is used as is. Otherwise the thumbnail URL, if present, is loaded and
        // the image is stretched to fill with FIT_XY.
        if (GlobalData.UserImg != null) {
            imgVvisaAccommodationLogo.setImageDrawable(GlobalData.UserImg);
        } else {
            try {
                if (GlobalData.loginData.getThumbnailUrl() != null) {
                    ImageLoaderFull mImageLoader = new ImageLoaderFull(context);
                    mImageLoader.intializeProgressBar(new ProgressBar(context));
                    mImageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgVvisaAccommodationLogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imgVvisaAccommodationLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        ViewTreeObserver vto = lVVisaAccommodation.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass and sets the group indicator to zero width each
                // time.
                lVVisaAccommodation.setIndicatorBounds(0, 0);
            }
        });

        // Keep only one group expanded at a time
        lVVisaAccommodation
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Expanding group 2 while group 0 is open collapses 0 and records 2.
                        // Re-expanding the recorded group collapses nothing.
                        if (groupPosition != lastExpandedGroupPosition) {
                            lVVisaAccommodation
                                    .collapseGroup(lastExpandedGroupPosition);

                        }
                        lVVisaAccommodation.setSelectedChild(groupPosition, -1,
                                true);
                        lastExpandedGroupPosition = groupPosition;
                    }
                });

        lVVisaAccommodation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                list.get(0).getSelectedMembersData().get(pos);
            }

        });

        try {
            // The cached data is taken only if an earlier load succeeded. On a first visit it is
            // null, so the else branch fetches from the server.
            accommodationData = accommodationDataLocal;
            list = new ArrayList<>();
            list.add(accommodationData);

            if (list.size() > 0 && accommodationData != null && accommodationData.getAppId() != null) {
                accommodationExpanAdapter = new VisaAccommodationExpanAdapter(
                        this,
                        context, list, list, instance, "");

                lVVisaAccommodation.setAdapter(accommodationExpanAdapter);
                lVVisaAccommodation.expandGroup(0);

            } else {
                callServiceCaller();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        btnQuestionnaires.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent until data has been loaded into the list's first entry.
                if (list.isEmpty() || list.get(0) == null) {
                    return;
                }
                // call must be set before serviceCaller, because getData reads it to choose the
                // submit endpoint and add the applicants parameter.
                call = 2;
                // Fills the static applicants array that getData then places into the request
                // parameters.
                getAccommdationData();
                try {
                    serviceCaller();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Static entry point for a load. It sets call to 1 and swallows any exception from starting
     * the request.
     */
    public static void callServiceCaller() {
        call = 1;
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For call 1, pairs holds session_id and appId. For call 2, pairs holds applicants, session_id
     * and appId, with applicants first.
     */
    public static void getData() {
        pairs = new ArrayList<>();
        if (call == 1) {
            arg = instance.getResources().getString(R.string.getAccomodationForVisa);
        } else if (call == 2) {
            arg = instance.getResources().getString(R.string.setApplicantAccommodation);

            pairs.add(new BasicNameValuePair("applicants", applicants.toString()));

        }
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
    }

    static void serviceCaller() throws Exception {
        try {
            // The dialog is non-cancelable, so the user waits until the result or logout callback
            // cancels it.
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Please wait");
            pDialog.setCancelable(false);
            pDialog.show();

            // getData must run before AsyncServiceNew is built because it fills the static arg and
            // pairs that are passed in.
            getData();
            // The fragment reference and host view come from static fields set earlier by init and
            // the constructor.
            AsyncServiceNew asyncService = new AsyncServiceNew("", visaAccommodation, arg, pairs,
                    new ServicesListenerNew() {

                        @Override
                        public void onGetResult(String result) {
                            try {

                                String responsestring = result;
                                Object json = new JSONTokener(responsestring).nextValue();
                                // Only a top-level JSON object is handed to a parser. Any other
                                // value is not parsed.
                                if (json instanceof JSONObject) {
                                    JSONObject js = new JSONObject(responsestring);
                                    // call is read when the reply arrives, not when the request
                                    // was made, so the right parser runs only if call is not
                                    // changed while the request is in flight.
                                    if (call == 1)
                                        JSONParser(js);
                                    else if (call == 2) {
                                        JSONParserAccommodation(js);
                                    }
                                }
                                // Runs after a parser finishes or when the reply is not a JSON
                                // object. A parser exception skips it, and the catch block cancels
                                // the dialog instead.
                                pDialog.cancel();

                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.cancel();
                            }

                        }

                        @Override
                        public void onLogOut(String result) {
                            pDialog.cancel();
                        }
                    }, instance);

            // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread pool
            // lets this request run alongside others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                asyncService.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            else
                asyncService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deserializes the reply with Gson and builds the applicant list from the accompanying
     * entries. On status 1 it copies the applicants' saved accommodation onto those members and
     * shows them in the list. Any other status is passed to appUniqueTask, and a missing status
     * shows an error toast.
     */
    private static void JSONParser(JSONObject js) {
        accommodationData = new VisaAccommodationData();
        list = new ArrayList<>();
        Gson gc = new Gson();

        accommodationData = gc.fromJson(js.toString(), VisaAccommodationData.class);
        // Pending visas take candidates from GlobalData.selectedMembersData. Otherwise they come
        // from the list shared by VisaAccompanying.
        if (GlobalData.isPendingVisas) {
            selectedMembersData = new ArrayList<>();
            for (int i = 0; i < GlobalData.accompanyingDatas.size(); i++) {

                // An accompanying entry qualifies if it is selected with a visa type, or checked
                // and completed with a visa type. A member is added once for every qualifying
                // entry whose fatherID matches its id, ignoring case.
                if ((GlobalData.accompanyingDatas.get(i).getIsSelected()
                        && GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null)
                        || (GlobalData.accompanyingDatas.get(i).getIsChecked()
                        && GlobalData.accompanyingDatas.get(i).getIsCompleted() &&
                        GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null)) {

                    for (int j = 0; j < GlobalData.selectedMembersData.size(); j++) {
                        if (GlobalData.accompanyingDatas.get(i).getFatherID()
                                .equalsIgnoreCase(
                                        GlobalData.selectedMembersData.get(j)
                                                .getId())) {
                            if (GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null &&
                                    Integer.parseInt(GlobalData.accompanyingDatas.get(i).getVisaTypeId()) != 0) {
                                selectedMembersData.add(GlobalData.selectedMembersData.get(j));
                            }
                        }
                    }
                }
            }

            // Every kept member points to the same VisaAccommodationData instance that the adapter
            // shows.
            for (int i = 0; i < selectedMembersData.size(); i++) {
                selectedMembersData.get(i).setAccommodationData(accommodationData);
            }
            accommodationData.setSelectedMembersData(selectedMembersData);
        } else {
            ArrayList<VisaSelectedMembersInfo> selectedMembersDataTemp = selectedMembersData;
            selectedMembersData = new ArrayList<>();
            for (int i = 0; i < GlobalData.accompanyingDatas.size(); i++) {
                if ((GlobalData.accompanyingDatas.get(i).getIsSelected() &&
                        GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null)
                        || (GlobalData.accompanyingDatas.get(i).getIsChecked() && GlobalData.accompanyingDatas.get(i).getIsCompleted() &&
                        GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null)) {
                    for (int j = 0; j < selectedMembersDataTemp.size(); j++) {
                        if (GlobalData.accompanyingDatas.get(i).getFatherID()
                                .equalsIgnoreCase(selectedMembersDataTemp.get(j).getId()) &&
                                GlobalData.accompanyingDatas.get(i).getVisaTypeId() != null &&
                                Integer.parseInt(selectedMembersDataTemp.get(j).getVisaType()) != 0) {
                            selectedMembersData.add(selectedMembersDataTemp.get(j));
                        }
                    }
                }
            }

            for (int i = 0; i < selectedMembersData.size(); i++) {
                selectedMembersData.get(i).setAccommodationData(accommodationData);
            }
            accommodationData.setSelectedMembersData(selectedMembersData);
        }

        if (accommodationData.getStatus() != null) {
            if (Integer.parseInt(accommodationData.getStatus()) == 1) {

                // Applicant i is paired with selected member i by position. Only applicants whose
                // accommodationType is numerically 1 are copied; others leave their member
                // unchanged.
                for (int i = 0; i < accommodationData.getApplicant().size(); i++) {
                    if (accommodationData.getApplicant().get(i).getAccommodationType() != null && accommodationData.getApplicant().get(i).getAccommodationType().trim().length() > 0 &&
                            Integer.parseInt(accommodationData.getApplicant().get(i).getAccommodationType()) == 1) {
                        // The type id, hotel name as address, and accommodation id are copied only
                        // when present. The type name always comes from the first entry of the
                        // reply's accommodation types.
                        accommodationData.getSelectedMembersData().get(i).setSelecterAccomodationId(accommodationData.getApplicant().get(i).getAccommodationType());
                        if (accommodationData.getApplicant().get(i).getHotelName() != null) {
                            accommodationData.getSelectedMembersData().get(i).setAddress(accommodationData.getApplicant().get(i).getHotelName());
                        }
                        if (accommodationData.getApplicant().get(i).getAccommodationId() != null) {
                            accommodationData.getSelectedMembersData().get(i).setAddId(accommodationData.getApplicant().get(i).getAccommodationId());
                        }
                        accommodationData.getSelectedMembersData().get(i).setSelecterAccomodationType(accommodationData.getAccomodationType().get(0).getAccomodationType());
                        accommodationData.getSelectedMembersData().get(i).setIsSelected(true);
                    }
                }

                // Cached so that returning to this fragment shows the data without a new load.
                accommodationDataLocal = accommodationData;
                list.add(accommodationData);
                if (list.size() > 0) {

                    accommodationExpanAdapter = new VisaAccommodationExpanAdapter(
                            visaAccommodation,
                            context, list, list, instance, "");
                    lVVisaAccommodation.setAdapter(accommodationExpanAdapter);
                    lVVisaAccommodation.expandGroup(0);

                }
            } else {
                String msg = "";

                // An absent or JSON-null "msg" leaves msg empty for appUniqueTask.
                if (!js.isNull("msg")) {
                    try {
                        msg = js.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                FunctionHelper.appUniqueTask(instance,
                        Integer.parseInt(accommodationData.getStatus()), msg);
            }
        } else {
            FunctionHelper.showToast(
                    context.getResources()
                            .getString(R.string.errorMsg),
                    context);
        }
    }


    /*
     * Method to insert Accommodation data for visa
     */

    private static void JSONParserAccommodation(JSONObject js) {

        // Handles the reply to a submit. On status 1 it shows the optional message, then moves to
        // view 17 if any questionnaire has at least one question info, and otherwise to view 21.
        if (!js.isNull("status")) {
            try {

                if (Integer.parseInt(js.getString("status")) == 1) {
                    if (!js.isNull("message")) {
                        FunctionHelper.showToast(js.getString("message"), context);
                    }

                    ArrayList<VisaQuestionnairesData>questionnairesDatas = new ArrayList<>();
                    // The questionnaires come from VisaAccompanying's static list, so that screen
                    // must have filled it before this runs.
                    questionnairesDatas = VisaAccompanying.questionnairesDatas;
                    Boolean isquestionsInfos = false;
                    for (int i=0; i<questionnairesDatas.size();i++){
                        if (questionnairesDatas.get(i).getQuestionsInfos().size()>0){
                            isquestionsInfos = true;
                            break;
                        }
                    }

                    if (isquestionsInfos)
                        instance.displayView(17);
                     else {

                        instance.displayView(21);


                    }

                } else {
                    FunctionHelper.showToast(
                            context.getResources().getString(
                                    R.string.errorMsg), context);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FunctionHelper.showToast(
                    context.getResources().getString(R.string.errorMsg),
                    context);
        }

    }

    /*
     * Fill data in json from listView
     */
    private void getAccommdationData() {
        // Rebuilt on every submit, with one object per member of the list's first entry, in list
        // order.
        applicants = new JSONArray();
        // This local list shadows the static selectedMembersData field, which this method leaves
        // untouched.
        ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<>();
        selectedMembersData = list.get(0).getSelectedMembersData();
        for (int i = 0; i < selectedMembersData.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("custId", selectedMembersData.get(i).getId());
                // Null fields are sent as empty strings, so every object carries custId,
                // accommodationId, accommodationType and guarantorId.
                if (selectedMembersData.get(i).getAddId() != null) {
                    jsonObject.put("accommodationId", selectedMembersData.get(i).getAddId());
                } else {
                    jsonObject.put("accommodationId", "");
                }
                if (selectedMembersData.get(i).getSelecterAccomodationId() != null) {
                    jsonObject.put("accommodationType", selectedMembersData.get(i).getSelecterAccomodationId());
                } else {
                    jsonObject.put("accommodationType", "");
                }
                if (selectedMembersData.get(i).getGuarantorId() != null) {
                    jsonObject.put("guarantorId", selectedMembersData.get(i).getGuarantorId());
                } else{
                    jsonObject.put("guarantorId", "");
                }

                // The object is placed at index i, matching the member's position in the list.
                applicants.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
}
