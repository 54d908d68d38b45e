/*
 * Fragment screen that renews the policy held in TravelInsuranceMain.selectedPolicy. When its view
 * is created it requests the renewal details and shows them as label/value rows. It also sorts the
 * returned options into standard and optional lists, which are shown in an expandable list.
 * Pressing the process button sends the ids of the selected optional options in a second request,
 * and a successful reply stores a PayPal token in MyPolicies and asks the host to switch screens.
 * Both requests go through serviceCaller, where the field call (1 or 2) picks the endpoint and
 * parameters in getData and the parser in onGetResult. Several fields are static, so every
 * instance shares them, and each parse replaces them.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.CustomVisaAdapter;
import com.alrolia.adapter.PolicyOptionsAdapter;
import com.alrolia.helper.DateTimePicker;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.CustomView;
import com.alrolia.model.PolicyDetailData;
import com.alrolia.model.PolicyInfoData;
import com.alrolia.model.PolicyOptionsData;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PolicyRenew extends Fragment implements DateTimePicker.ICustomDateTimeListener{
    private ListView lvPolicyInfo;
    private SweetAlertDialog pDialog;
    /**
     * Static, so it refers to the view of the most recently initialised instance. setPolicydetail
     * writes the total payable amount into it.
     */
    public static TextView tvPolicyCost;
    private PolicyInfoData policyInfo;
    private String arg;
    private List<NameValuePair> pairs;
    private PolicyDetailData policyDetailData;
    /**
     * Full option list from the last detail reply, before it is split by category.
     */
    private ArrayList<PolicyOptionsData> policyOptions=new ArrayList<PolicyOptionsData>();
    /**
     * Optional options (category "2") from the last detail reply. Each parse reassigns this to a
     * new list, so a reference taken earlier still points at the old one. The process button reads
     * the isSelected flag of each entry here.
     */
    public static ArrayList<PolicyOptionsData> policyOptionsList=new ArrayList<PolicyOptionsData>();
    PolicyOptionsAdapter optionsAdapter;
    public static String policyOption_id="";
    private ArrayList<CustomView> policyInfoList=new ArrayList<CustomView>();
    private ExpandableListView listVPolicyOptions;
    /**
     * Standard options (category "1"). They are shown as soon as the details arrive, and again
     * through btnStandardOption.
     */
    private ArrayList<PolicyOptionsData> standardOptionsList=new ArrayList<PolicyOptionsData>();
    /**
     * Group currently expanded in listVPolicyOptions. It starts at 0 because every adapter is
     * shown with group 0 expanded.
     */
    int lastExpandedGroupPosition=0;
    /**
     * Which request serviceCaller makes: 1 loads the renewal details and 2 submits the renewal.
     * getData picks the endpoint from it, and onGetResult picks the parser from it when the reply
     * arrives, so it must not change while a request is pending.
     */
    private int call = 0;
    public  static Boolean  isInsPolicy = false ;
    public static String  InsPolicyStartdate = "" ;
    public static String  InsPolicyEnddate = "" ;
    private TravelInsuranceMain instance;
    private Context context;
    /**
     * Ids of the selected optional options. It is rebuilt on each process click and sent as a JSON
     * array string with the call-2 request.
     */
    public static JSONArray optional_option = new JSONArray();
    /**
     * Trimmed total payable amount from the last detail reply. It is left unchanged when the reply
     * has none.
     */
    public static String policyCost="";
    public PolicyRenew() {
        // Empty constructor required for fragment subclasses
    }
    /**
     * context and instance are set here, or from the host activity when the view is created. The
     * listeners, dialogs and service calls below all use them.
     */
    public PolicyRenew(TravelInsuranceMain instace, Context ctx) {
        this.instance = instace ;
        this.context = ctx ;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.policyrenew_frag, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the framework rebuilds the fragment through the empty constructor, context and
        // instance fall back to the host activity. instance stays null if the host is not a
        // TravelInsuranceMain.
        if (context == null)
            context = getActivity();
        if (instance == null && getActivity() instanceof TravelInsuranceMain)
            instance = (TravelInsuranceMain) getActivity();
        init(view);
    }
    private void init(View rootView)
    {
        Button btnPolicyRenewInfo=(Button)rootView.findViewById(R.id.btnPolicyRenewInfo),btnPolicyRenewOptions=(Button)rootView.findViewById(R.id.btnPolicyRenewOptions);
        LinearLayout lLayPolicyRenewInfo=(LinearLayout)rootView.findViewById(R.id.lLayPolicyRenewInfo);
        lvPolicyInfo=(ListView)rootView.findViewById(R.id.lvPolicyInfo);
        LinearLayout lLayPolicyRenewOptions=(LinearLayout)rootView.findViewById(R.id.lLayPolicyRenewOptions);
        listVPolicyOptions=(ExpandableListView)rootView.findViewById(R.id.listVPolicyOptions);
        Button  btnPolicyRenewProcess=(Button)rootView.findViewById(R.id.btnPolicyRenewProcess);
        Button  btnStandardOption=(Button)rootView.findViewById(R.id.btnStandardOption);
        Button  btnOptionalOption=(Button)rootView.findViewById(R.id.btnOptionalOption);
        tvPolicyCost=(TextView)rootView.findViewById(R.id.tvPolicyCost);
        lLayPolicyRenewInfo.setVisibility(View.VISIBLE);
        lLayPolicyRenewOptions.setVisibility(View.GONE);
        // The details request starts before the listeners below are attached. Its reply arrives
        // asynchronously and fills lvPolicyInfo and listVPolicyOptions after init has returned.
        try
        {
            call = 1;
            serviceCaller();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        btnPolicyRenewProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is rebuilt on each click so ids from earlier clicks do not pile up.
                // For example, with three optional options where the first and third are selected,
                // it holds those two ids in list order. Only policyOptionsList is scanned, so
                // standard options are never sent.
                optional_option = new JSONArray();
                for(int i=0;i<policyOptionsList.size();i++)
                {
                    if(policyOptionsList.get(i).getIsSelected())
                        optional_option.put(policyOptionsList.get(i).getPolicyOption_id());
                }
                try
                {
                     // call must be set before serviceCaller runs, because getData reads it to
                     // choose the renewal endpoint and extra parameters.
                     call = 2;
                    serviceCaller();
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        btnPolicyRenewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tab buttons swap visibility and colours: the active tab gets a white
                // background with bgTopLayLogin text, and the other tab gets the reverse.
                lLayPolicyRenewInfo.setVisibility(View.VISIBLE);
                lLayPolicyRenewOptions.setVisibility(View.GONE);
                btnPolicyRenewInfo.setBackgroundColor(context.getResources().getColor(R.color.white));
                btnPolicyRenewOptions.setBackgroundColor(context.getResources().getColor(R.color.bgTopLayLogin));
                btnPolicyRenewInfo.setTextColor(context.getResources().getColor(R.color.bgTopLayLogin));
                btnPolicyRenewOptions.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        btnPolicyRenewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lLayPolicyRenewInfo.setVisibility(View.GONE);
                lLayPolicyRenewOptions.setVisibility(View.VISIBLE);
                btnPolicyRenewOptions.setBackgroundColor(context.getResources().getColor(R.color.white));
                btnPolicyRenewInfo.setBackgroundColor(context.getResources().getColor(R.color.bgTopLayLogin));
                btnPolicyRenewInfo.setTextColor(context.getResources().getColor(R.color.white));
                btnPolicyRenewOptions.setTextColor(context.getResources().getColor(R.color.bgTopLayLogin));
            }
        });
        // Keep only one group expanded at a time
        listVPolicyOptions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The previous group is collapsed only when it differs, so expanding the same
                // group again does not collapse it. After an adapter swap the stored index refers
                // to a group of the new adapter.
                if (groupPosition != lastExpandedGroupPosition) {
                    listVPolicyOptions.collapseGroup(lastExpandedGroupPosition);
                }
                // Moves the list's selection to the newly expanded group.
                listVPolicyOptions.setSelectedChild(groupPosition, -1, true);
                lastExpandedGroupPosition = groupPosition;
            }
        });

        btnOptionalOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is rebuilt on each tab switch from the same option objects, with the
                // list passed as both data arguments and "2" marking optional options ("1" marks
                // standard ones below). An empty list only shows a no-data toast and keeps the
                // current adapter.
                if(policyOptionsList.size()>0){
                    optionsAdapter=new PolicyOptionsAdapter(context, policyOptionsList, policyOptionsList,instance,"2");
                    listVPolicyOptions.setAdapter(optionsAdapter);
                    listVPolicyOptions.expandGroup(0);
                }
                else
                {
                    FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                }
            }
        });

        btnStandardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(standardOptionsList.size()>0){
                    optionsAdapter=new PolicyOptionsAdapter(context, standardOptionsList, standardOptionsList,instance,"1");
                    listVPolicyOptions.setAdapter(optionsAdapter);
                    listVPolicyOptions.expandGroup(0);
                }
                else
                {
                    FunctionHelper.showToast(getResources().getString(R.string.noData), context);
                }
            }
        });
    }
    private void serviceCaller(){
        try {
            // Not cancelable, so the user cannot dismiss it while the request runs. onGetResult, or
            // the no-network branch below, closes it.
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getData();
            // The service receives the endpoint arg and the pairs that getData has just built.
            // onLogOut does nothing here.
            AsyncServiceNew service = new AsyncServiceNew("", PolicyRenew.this, arg,
                    pairs, new ServicesListenerNew() {

                @Override
                public void onLogOut(String res) {
                }

                @Override
                public void onGetResult(String res) {

                    String responsestring = res;
                    pDialog.cancel();
                    try {
                        // JSONTokener checks the reply's top-level type first. A reply that is an
                        // array, a plain string or null only closes the dialog, and a malformed
                        // reply is caught and printed.
                        Object json = new JSONTokener(responsestring).nextValue();
                        if (json instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            if(call == 1)
                                JSONParser(js);
                            else if(call == 2)
                                JSONParserPaypal(js);
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }
            }, instance);

            if (FunctionHelper.isNetworkOnline(context)) {
                // From API 11 the task runs on the thread-pool executor, so it does not wait
                // behind other AsyncTasks on the default serial queue.
                if (Build.VERSION.SDK_INT >= 11) {
                    service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    service.execute();
                }
            } else {
                // When offline the request is never sent and onGetResult will not run, so the
                // dialog is closed here.
                if (pDialog != null)
                    pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void getData()
    {
        // The pairs are rebuilt on every request. For call 2 the platform and option pairs come
        // first, then the session, customer and insurance ids that both requests share. A null
        // session id is sent as an empty string. GlobalData.loginData and
        // TravelInsuranceMain.selectedPolicy must already be set.
        pairs = new ArrayList<NameValuePair>();
        if(call == 1 )
            arg = getResources().getString(R.string.showRenewPolicyDetail);
        else if(call == 2 )
        {
            arg = getResources().getString(R.string.renewPolicy);
            pairs.add(new BasicNameValuePair("platform_id", context.getString(R.string.platform_id)));
            pairs.add(new BasicNameValuePair("optional_option", optional_option.toString()));
        }
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null)
            session_id = GlobalData.loginData.getSession_id();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        pairs.add(new BasicNameValuePair("insuranceId", TravelInsuranceMain.selectedPolicy.getInsuranceID()));
    }
    private void JSONParser(JSONObject js)
    {
        // Gson maps the whole reply onto PolicyDetailData. Every list is replaced with an empty
        // one before reading, so a failed or unsuccessful reply leaves the lists empty instead of
        // holding the previous data.
        Gson gc = new Gson() ;
        policyOptions=new ArrayList<PolicyOptionsData>();
        policyDetailData=new PolicyDetailData();
        policyDetailData = gc.fromJson(js.toString(),
                PolicyDetailData.class);
        standardOptionsList=new ArrayList<PolicyOptionsData>();
        policyOptionsList=new ArrayList<PolicyOptionsData>();
        policyInfoList=new ArrayList<CustomView>();
        try {
            if(policyDetailData.getStatus()!=null){
                // status is parsed as an integer, and a non-numeric value throws
                // NumberFormatException, which is caught below. Status 1 fills the screen, 2
                // passes msg to FunctionHelper.appUniqueTask, 0 shows the error text as a toast,
                // and any other value does nothing.
                if(Integer.parseInt(policyDetailData.getStatus())==1)
                {
                    if(policyDetailData.getPolicyInfo()!=null)
                    {
                        policyInfo=policyDetailData.getPolicyInfo();
                        setPolicydetail();
                    }
                    if(policyDetailData.getPolicyOptions()!=null){
                        policyOptions=policyDetailData.getPolicyOptions();
                        if(policyOptions.size()>0)
                        {
                            for(int i=0;i<policyOptions.size();i++)
                            {
                                // Options are split by category. For categories "1", "2" and "3"
                                // in that order, the first goes to standardOptionsList, the second
                                // to policyOptionsList and the third is dropped, as is any option
                                // with no category.
                                if(policyOptions.get(i).getCategory()!=null){
                                    if(policyOptions.get(i).getCategory().equalsIgnoreCase("1"))
                                    {
                                        standardOptionsList.add(policyOptions.get(i));
                                    }
                                    else if(policyOptions.get(i).getCategory().equalsIgnoreCase("2"))
                                    {
                                        policyOptionsList.add(policyOptions.get(i));
                                    }
                                }
                            }
                            // Standard options are shown by default; optional ones appear only
                            // after btnOptionalOption is pressed.
                            if(standardOptionsList.size()>0){
                                optionsAdapter=new PolicyOptionsAdapter(context, standardOptionsList, standardOptionsList,instance,"1");
                                listVPolicyOptions.setAdapter(optionsAdapter);
                                listVPolicyOptions.expandGroup(0);
                            }
                            // Clears any isSelected value that came in the reply, so no optional
                            // option starts out selected.
                            for(int i=0;i<policyOptionsList.size();i++)
                                policyOptionsList.get(i).setIsSelected(false);
                        }
                    }
                }
                else if(Integer.parseInt(policyDetailData.getStatus())== 2)
                {
                    String msg = "";
                    if(!js.isNull("msg"))
                    {
                        msg   =   js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,Integer.parseInt(policyDetailData.getStatus()),msg);
                }
                else if(Integer.parseInt(policyDetailData.getStatus())==0)
                {
                    String msg = "";
                    if(!js.isNull("error"))
                    {
                        msg   =   js.getString("error");
                    }
                    FunctionHelper.showToast(msg, context);
                }
            }
            else{
                // A reply without a status shows the generic error message.
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles the reply to the renewal request. Status 1 with a paypal_link object stores its
     * paypal_token and opens screen 14 of the host, while status 1 without that object does
     * nothing. A missing status, status 0 with an error text, and any status other than 0, 1 or 2
     * each show a toast and then leave this screen through onBackPressed.
     */
    private void JSONParserPaypal(JSONObject js) {

        if( ! js.isNull("status"))
        {
            String  status = "";
            try {
                status  =   js.getString("status");
                if(Integer.parseInt(status)== 1)
                {
                    JSONObject jobj = new JSONObject() ;
                    try
                    {
                        if(!js.isNull("paypal_link"))
                        {
                            jobj           =       js.getJSONObject("paypal_link");
                            // The token goes into MyPolicies.paypal_link before displayView runs,
                            // so the next screen can read it when it opens.
                            MyPolicies.paypal_link = jobj.getString("paypal_token") ;
                            instance.displayView(14, null);
                        }


                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }


                }else if(Integer.parseInt(status)== 2)
                {
                    String msg = "";
                    if(!js.isNull("msg"))
                    {
                        msg   =   js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),msg);
                }
                else if(Integer.parseInt(status)==0)
                {
                    // For status 0 the screen goes back only when an error text is present;
                    // without one nothing happens.
                    if( ! js.isNull("error"))
                    {
                        String error	=	js.getString("error");
                        FunctionHelper.showToast(error, context);
                        instance.onBackPressed();
                    }
                }
                else
                {
                    // Any other status reads paypal_link as a string and shows it, or shows noData
                    // when it is absent or empty. The screen goes back in either case.
                    String paypalstatus = "" ;
                    if( ! js.isNull("paypal_link"))
                    {
                        try {
                            paypalstatus	=	js.getString("paypal_link");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(paypalstatus.length() > 0)
                    {
                        FunctionHelper.showToast(paypalstatus, instance);
                        instance.onBackPressed();
                    }else{
                        FunctionHelper.showToast(getResources().getString(R.string.noData), instance);
                        instance.onBackPressed();
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else
        {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            instance.onBackPressed();
        }
    }
    /**
     * Builds one label/value row for each non-empty field of policyInfo, in a fixed order, and
     * shows the rows through CustomVisaAdapter. Null or zero-length fields are skipped. The length
     * check runs before trim, so a field holding only spaces still yields a row, with an empty
     * value.
     */
    void setPolicydetail() {
        String currency = "";
        policyInfoList=new ArrayList<CustomView>();
        CustomView customView=new CustomView();
        // currency is put in front of the three money rows with no separator. For example,
        // currency " USD " and total "120.50" give the row "USD120.50", while tvPolicyCost shows
        // "$120.50" because that label always uses a dollar sign.
        if (policyInfo.getCurrency() != null) {
            if(policyInfo.getCurrency().length()>0)
                currency = policyInfo.getCurrency().trim();
        }
        if (policyInfo.getPolicyName() != null) {
            if(policyInfo.getPolicyName().length()>0){
                customView=new CustomView();
                customView.setLabel("Policy Name");
                customView.setValue(policyInfo.getPolicyName().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getPolicyDescription()!= null) {
            if(policyInfo.getPolicyDescription().length()>0){
                customView=new CustomView();
                customView.setLabel("Description");
                customView.setValue(policyInfo.getPolicyDescription().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getPolicyValDays() != null) {
            if(policyInfo.getPolicyValDays().length()>0){
                customView=new CustomView();
                customView.setLabel("Days");
                customView.setValue(policyInfo.getPolicyValDays().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getPolicyCost() != null) {
            if(policyInfo.getPolicyCost().length()>0){
                customView=new CustomView();
                customView.setLabel("Policy Cost");
                customView.setValue(currency+policyInfo.getPolicyCost().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getVatAmt() != null) {
            if(policyInfo.getVatAmt().length()>0){
                customView=new CustomView();
                customView.setLabel("Vat Charges");
                customView.setValue(currency+policyInfo.getVatAmt().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getTotalPayAmt() != null) {
            if(policyInfo.getTotalPayAmt().length()>0){
                customView=new CustomView();
                customView.setLabel("Total Pay Amount");
                customView.setValue(currency+policyInfo.getTotalPayAmt().trim());
                policyInfoList.add(customView);

                policyCost=policyInfo.getTotalPayAmt().trim();
                if(policyCost.length()>0){
                    tvPolicyCost.setText("$"+policyCost);
                }
            }
        }
        if (policyInfo.getGroupName() != null) {
            if(policyInfo.getGroupName().length()>0){
                customView=new CustomView();
                customView.setLabel("Group");
                customView.setValue(policyInfo.getGroupName().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getZoneName() != null) {
            if(policyInfo.getZoneName().length()>0){
                customView=new CustomView();
                customView.setLabel("Zone");
                customView.setValue(policyInfo.getZoneName().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getAgeRange() != null) {
            if(policyInfo.getAgeRange().length()>0){
                customView=new CustomView();
                customView.setLabel("Age Range");
                // Example: an age range of "18-65" is shown as "18-65 years".
                customView.setValue(policyInfo.getAgeRange().trim()+" years");
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getIsFamilyPolicy() != null) {
            if(policyInfo.getIsFamilyPolicy().length()>0){
                customView=new CustomView();
                customView.setLabel("Is Family Policy");
                customView.setValue(policyInfo.getIsFamilyPolicy().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getIsFeatured() != null) {
            if(policyInfo.getIsFeatured().length()>0){
                customView=new CustomView();
                customView.setLabel("Is Featured Policy");
                customView.setValue(policyInfo.getIsFeatured().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getIsRefundable() != null) {
            if(policyInfo.getIsRefundable().length()>0){
                customView=new CustomView();
                customView.setLabel("Is Refundable");
                customView.setValue(policyInfo.getIsRefundable().trim());
                policyInfoList.add(customView);
            }
        }
        if (policyInfo.getIsVatApplicable() != null) {
            if(policyInfo.getIsVatApplicable().length()>0){
                customView=new CustomView();
                customView.setLabel("Is Vat Applicable");
                customView.setValue(policyInfo.getIsVatApplicable().trim());
                policyInfoList.add(customView);
            }
        }
        // With no rows the adapter is not replaced, so lvPolicyInfo keeps any rows it already had.
        if(policyInfoList.size()>0)
        {
            CustomVisaAdapter customVisaAdapter=new CustomVisaAdapter(context, 0, policyInfoList);
            lvPolicyInfo.setAdapter(customVisaAdapter);
        }
    }


    /**
     * Date-time picker callback. Every picked value is ignored; TravelInsuranceMain.isFamily alone
     * decides whether the host opens screen 7 or screen 10.
     */
    public void onSet(Calendar calendarSelected, Date dateSelected, int year,
                      String monthFullName, String monthShortName, int monthNumber, int date,
                      String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min,
                      int sec, String AM_PM)
    {
        if(TravelInsuranceMain.isFamily)
            instance.displayView(7, null);
        else{
            instance.displayView(10, null);
        }
    }

    /**
     * Cancelling the picker does nothing, so the current screen stays in place.
     */
    public void onCancel()
    {

    }

}
