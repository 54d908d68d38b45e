/*
 * Shows a heading, the user's picture and an expandable list of the customer's policies for one
 * company, each offered for cancellation. Once the view exists, init reads the company from the
 * fragment arguments, fills in a missing context and host activity, and starts
 * serviceCallerPoliciesforCancel. That call shows a blocking progress dialog, sends the getData
 * parameters through AsyncServiceNew, and passes the reply to JSONParser. JSONParser either
 * installs the nested adapter, shows the server's error text, or hands the status to
 * FunctionHelper.appUniqueTask. The adapter's click handlers put the chosen policy or document
 * into static fields of TravelInsuranceMain before navigating, and the expand listener uses
 * lastExpandedGroupPosition so one group stays open.
 */
package com.alrolia.travelinsurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.model.MyPolicyData;
import com.alrolia.model.MyPolicyList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the customer's policies that can be cancelled, fetched from the service for one company.
 * Each policy is one group with exactly one child row. With the no-argument constructor, used when
 * the system re-creates the fragment, init takes instance and context from the activity.
 */
public class TravelInsuranceCancelPolicy extends Fragment

{

    /**
     * Index of the group last expanded. It starts at 0, so expanding any other group first calls
     * collapseGroup(0) even if group 0 was never opened; collapsing a collapsed group has no
     * visible effect.
     */
    int lastExpandedGroupPosition = 0;

    private ExpandableListView expandableLVMyPolices;

    /**
     * Stays null after the no-argument constructor until init copies the activity into it, so
     * nothing may use it before onViewCreated.
     */
    private Context context;

    private InsrMenuListBean.CompanyDetails headerCompanyDetail;

    private TextView textViewNoData;

    /**
     * Progress dialog shared between the request setup and its callback; each service call
     * replaces it with a new one.
     */
    private SweetAlertDialog pDialog;

    /**
     * Host activity used for image loading, the service call and navigation. It remains null if
     * the fragment was re-created inside an activity that is not TravelInsuranceMain.
     */
    private TravelInsuranceMain instance;


    public TravelInsuranceCancelPolicy()
    {
    }

    public TravelInsuranceCancelPolicy(TravelInsuranceMain instance, Context context)
    {
        this.instance = instance;
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.mypolices_frag, container, false);

        return rootView;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)

    {

        super.onViewCreated(view, savedInstanceState);

        // init needs the inflated children, so it runs here rather than in onCreateView.
        init(view);

    }


    /**
     * To initialize all views
     *
     * @param rootView
     */
    private void init(View rootView)

    {

        // The fragment must be created with arguments holding a company under this key, because
        // getData reads its id when the request is built.
        headerCompanyDetail = (InsrMenuListBean.CompanyDetails) getArguments().getSerializable("company_detail_header");
        // Both fallbacks cover a fragment built with the no-argument constructor, whose fields
        // start null.
        if (context == null) { context = getActivity(); }
        if (instance == null && getActivity() instanceof TravelInsuranceMain) { instance = (TravelInsuranceMain) getActivity(); }

        TextView tVMyPolicesHeading = (TextView) rootView.findViewById(R.id.tVMyPolicesHeading);

        ImageView imgViewMyPolicesUser = (ImageView) rootView.findViewById(R.id.imgViewMyPolicesUser);

        expandableLVMyPolices = (ExpandableListView) rootView.findViewById(R.id.expandableLVMyPolices);

        textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);


        // A user drawable already cached in GlobalData is used directly. Otherwise the thumbnail
        // URL from the login data is loaded through ImageLoaderFull.
        if (GlobalData.UserImg != null)

        {

            imgViewMyPolicesUser.setImageDrawable(GlobalData.UserImg);

        }

        else

        {

            ImageLoaderFull imageLoader = new ImageLoaderFull(instance);

            imageLoader.intializeProgressBar(new ProgressBar(instance));

            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgViewMyPolicesUser);

        }


        tVMyPolicesHeading.setText(getResources().getString(R.string.cancelPoliciesLabel));


        // Any failure while starting the request is only logged, and the list stays empty.
        try

        {

            serviceCallerPoliciesforCancel();

        }

        catch (Exception e)

        {

            e.printStackTrace();

        }


        //		keep only one group expanded at a time

        expandableLVMyPolices.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()

        {

            @Override

            public void onGroupExpand(int groupPosition)

            {    //Collapse the expanded group, if not same
                // as current item

                if (groupPosition != lastExpandedGroupPosition)

                {

                    // Closes the previously open group so that only the one just expanded remains
                    // open.
                    expandableLVMyPolices.collapseGroup(lastExpandedGroupPosition);

                }


                expandableLVMyPolices.setSelectedChild(groupPosition, -1, true);

                // Remembered so the next expansion knows which group to collapse.
                lastExpandedGroupPosition = groupPosition;
            }

        });


    }


    /**
     * To call the web service
     */
    public void serviceCallerPoliciesforCancel()

    {

        try

        {
            // The dialog cannot be dismissed by the user. It closes only in the callback, in the
            // offline branch or in the catch block below.
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // getData runs here, before the network check, so headerCompanyDetail and
            // GlobalData.loginData must already be set even when the device is offline.
            final AsyncServiceNew aService = new AsyncServiceNew("", this, getResources().getString(R.string.getcustpoliciesforcancel), getData(), new ServicesListenerNew()
            {

                @Override

                public void onGetResult(String result)

                {
                    // The dialog is closed before parsing so any error view or toast shown by
                    // JSONParser is not covered by it. The second cancel repeats this after
                    // parsing.
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }

                        JSONParser(result);
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // On a parsing failure the dialog is closed without the null check used
                        // above.
                        pDialog.cancel();
                    }
                }

                @Override

                public void onLogOut(String result)

                {
                }

            }, instance);


            // Without a connection no request is made; the dialog is closed and a toast is shown
            // instead.
            if (FunctionHelper.isNetworkOnline(context))

            {

                // On API 11 and later the task goes to the shared thread pool, so it can run
                // alongside other AsyncTasks. Plain execute runs tasks one at a time on newer
                // platforms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

                {

                    aService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }

                else

                {

                    aService.execute();

                }

            }

            else

            {

                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);

            }

        }

        catch (Exception e)

        {

            e.printStackTrace();
            if (pDialog != null)
                pDialog.cancel();
        }

    }


    /**
     * to set data to web service
     */
    public ArrayList<NameValuePair> getData()

    {

        // Request parameters are the selected company's id plus the customer id and session id
        // taken from the stored login data.
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

        data.add(new BasicNameValuePair("company_id", headerCompanyDetail.getId()));

        data.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));

        data.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));

        return data;

    }


    /**
     * Parses the policies response and fills the list or shows the error.
     */
    private void JSONParser(String result)

    {

        Gson gc;

        gc = new Gson();


        try

        {

            // Gson maps the reply onto MyPolicyData. A null or malformed reply throws, lands in
            // the catch below and is only logged, so nothing changes on screen.
            MyPolicyData myPolicyData = gc.fromJson(result.toString(), MyPolicyData.class);

            // Status arrives as a string. Null gives a generic error toast, a non-numeric value
            // throws NumberFormatException into the catch, and numbers other than 0, 1 or 2 cause
            // no action.
            if (myPolicyData.getStatus() != null)

            {

                if (Integer.parseInt(myPolicyData.getStatus()) == 1)

                {

                    // Status 1 with a missing or empty list is treated like an error: the list is
                    // hidden and the server's error text is shown instead.
                    if (myPolicyData.getPolicyList() != null && myPolicyData.getPolicyList().size() > 0)

                    {

                        // The same list serves as both groups and children, so group i and its
                        // single child describe the same policy.
                        ExpandableListAdapter myPoliciesExpAdapter = new ExpandableListAdapter(context, myPolicyData.getPolicyList(), myPolicyData.getPolicyList(), instance, this);

                        expandableLVMyPolices.setAdapter(myPoliciesExpAdapter);

                    }

                    else

                    {

                        expandableLVMyPolices.setVisibility(View.GONE);

                        textViewNoData.setVisibility(View.VISIBLE);

                        textViewNoData.setText(myPolicyData.getError());

                    }

                }

                else if (Integer.parseInt(myPolicyData.getStatus()) == 0)

                {

                    // For status 0, the screen changes only when the error text is non-empty. In
                    // that case the message is shown and also passed to appUniqueTask with status
                    // 0.
                    if (myPolicyData.getError() != null && !myPolicyData.getError().equalsIgnoreCase(""))

                    {

                        expandableLVMyPolices.setVisibility(View.GONE);

                        textViewNoData.setVisibility(View.VISIBLE);

                        textViewNoData.setText(myPolicyData.getError());

                        FunctionHelper.appUniqueTask(instance, Integer.parseInt(myPolicyData.getStatus()), myPolicyData.getError());

                    }
                }
                else if (Integer.parseInt(myPolicyData.getStatus()) == 2)
                {

                    // Status 2 leaves the list as it is and only passes the status and error on to
                    // appUniqueTask.
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(myPolicyData.getStatus()), myPolicyData.getError());

                }
            }

            else
            {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
            }
        }

        catch (Exception e)

        {

            e.printStackTrace();

        }
    }


    // EXPANDABLE ADAPTER

    class ExpandableListAdapter extends BaseExpandableListAdapter

    {

        /**
         * These fields shadow the fragment's own context and instance; the adapter uses only the
         * values passed to its constructor.
         */
        private Context context;

        private ArrayList<MyPolicyList> myPolicesGroups;

        private ArrayList<MyPolicyList> myPolicesChildren;

        private ImageLoader imageLoader;

        private TravelInsuranceMain instance;

        /**
         * The lists are stored as given. Group count and all row contents are read from them on
         * every bind.
         */
        public ExpandableListAdapter(Context context, ArrayList<MyPolicyList> myPolicesDataList, ArrayList<MyPolicyList> myPolicesChildList, TravelInsuranceMain instance, TravelInsuranceCancelPolicy myPolicriesFragment)

        {
            this.context = context;

            this.instance = instance;

            myPolicesGroups = myPolicesDataList;

            myPolicesChildren = myPolicesChildList;

            // One ImageLoader is shared by every row for logos, zone logos and document
            // thumbnails.
            imageLoader = new ImageLoader(context);

        }


        @Override

        public int getGroupCount()

        {

            return myPolicesGroups.size();

        }


        @Override

        public int getChildrenCount(int groupPosition)

        {

            // Every group has exactly one child, the row holding coverage, premium, document and
            // action button.
            return 1;

        }


        @Override

        public Object getGroup(int groupPosition)

        {

            // Returns the boxed position itself rather than the policy object.
            return groupPosition;

        }


        @Override

        public Object getChild(int groupPosition, int childPosition)

        {

            return null;

        }


        @Override

        public long getGroupId(int groupPosition)

        {

            // Group ids are simply positions, and child ids are the child index, which is always
            // 0.
            return groupPosition;

        }


        @Override

        public long getChildId(int groupPosition, int childPosition)

        {

            return childPosition;

        }


        @Override

        public boolean hasStableIds()

        {

            return true;

        }


        @Override

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)

        {

            // A new holder is made on every bind and never stored as a tag, so the views are
            // looked up again each time.
            ViewHolder viewHolder = new ViewHolder();

            if (convertView == null)

            {

                LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                convertView = inflater.inflate(R.layout.row_mypolicies_grp, null);

            }


            viewHolder.tvMyPoliciesName = (TextView) convertView.findViewById(R.id.tvMyPoliciesName);

            viewHolder.tvMyPoliciesDuration = (TextView) convertView.findViewById(R.id.tvMyPoliciesDuration);

            viewHolder.tvMyPoliciesDays = (TextView) convertView.findViewById(R.id.tvMyPoliciesDays);

            viewHolder.ivMyPoliciesLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesLogo);

            viewHolder.ivMyPoliciesType = (ImageView) convertView.findViewById(R.id.ivMyPoliciesType);

            viewHolder.ivMyPoliciesZoneLogo = (ImageView) convertView.findViewById(R.id.ivMyPoliciesZoneLogo);

            viewHolder.lLayMyPoliciesRow = (LinearLayout) convertView.findViewById(R.id.lLayMyPoliciesRow);


            // The name comes from the children list and the other fields from the groups list;
            // both point to the same policy list.
            if (myPolicesChildren.get(groupPosition).getPolicyName() != null)

            {

                viewHolder.tvMyPoliciesName.setText(myPolicesChildren.get(groupPosition).getPolicyName());

            }


            if (myPolicesGroups.get(groupPosition).getInsurancePolicyNumber() != null)

            {

                // For example, a policy number of "A12" is displayed as "Policy #:A12".
                viewHolder.tvMyPoliciesDuration.setText("Policy #:" + myPolicesGroups.get(groupPosition).getInsurancePolicyNumber());

            }


            // Without a logo URL the image is cleared, so a recycled row does not keep the
            // previous policy's logo.
            if (myPolicesGroups.get(groupPosition).getInsurerLogo() != null && myPolicesGroups.get(groupPosition).getInsurerLogo().length() > 0)

            {

                ProgressBar prg = new ProgressBar(context);

                imageLoader.intializeProgressBar(prg);

                imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getInsurerLogo(), viewHolder.ivMyPoliciesLogo);

            }

            else

            {

                viewHolder.ivMyPoliciesLogo.setImageDrawable(null);

            }


            // A value of "1" selects the spouse drawable, and any other non-empty value selects
            // the boy drawable. A null or empty value leaves the image as it was.
            if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy() != null && myPolicesGroups.get(groupPosition).getIsFamilyPolicy().length() > 0)

            {

                if (myPolicesGroups.get(groupPosition).getIsFamilyPolicy().equalsIgnoreCase("1"))

                {

                    viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.spouse));

                }

                else

                {

                    viewHolder.ivMyPoliciesType.setImageDrawable(context.getResources().getDrawable(R.drawable.boy));

                }
            }


            if (myPolicesGroups.get(groupPosition).getBgColor() != null && myPolicesGroups.get(groupPosition).getBgColor().length() > 0)

            {

                // The colour string goes through Color.parseColor, for example "#FFEEDD".
                viewHolder.lLayMyPoliciesRow.setBackgroundColor(Color.parseColor(myPolicesGroups.get(groupPosition).getBgColor()));

            }


            if (myPolicesGroups.get(groupPosition).getZoneLogo() != null && myPolicesGroups.get(groupPosition).getZoneLogo().length() > 0)

            {

                ProgressBar prg = new ProgressBar(context);

                imageLoader.intializeProgressBar(prg);

                imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getZoneLogo(), viewHolder.ivMyPoliciesZoneLogo);

            }


            // The days field is hidden on every row.
            viewHolder.tvMyPoliciesDays.setVisibility(View.GONE);


            return convertView;

        }


        @Override

        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)

        {

            // The holder is attached as a tag to both the button and the document image, so each
            // click handler reads the group position from the view it was bound to.
            final ViewHolderChild holder = new ViewHolderChild();

            if (convertView == null)

            {
                LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                // Passing the parent with attachToRoot false lets the row keep its layout
                // parameters without adding it to the list twice.
                convertView = inflater.inflate(R.layout.row_child_travel_policies, parent, false);
            }


            holder.tvMyPoliciesCoverage = (TextView) convertView.findViewById(R.id.tvMyPoliciesCoverage);

            holder.tvMyPoliciesCost = (TextView) convertView.findViewById(R.id.tvMyPoliciesCost);

            holder.ivMyPoliciesDocImg = (ImageView) convertView.findViewById(R.id.ivMyPoliciesDocImg);

            holder.policyButton = (Button) convertView.findViewById(R.id.policyButton);

            holder.position = groupPosition;


            if (myPolicesGroups.get(groupPosition).getCoverage() != null)

            {

                String coverage = myPolicesGroups.get(groupPosition).getCoverage();

                if (myPolicesGroups.get(groupPosition).getInsuranceCurrency() != null)

                {

                    // Currency goes after the amount here. Coverage "50000" with currency "USD" is
                    // shown as "Coverage: 50000 USD".
                    coverage = coverage + " " + myPolicesGroups.get(groupPosition).getInsuranceCurrency();

                }

                holder.tvMyPoliciesCoverage.setText("Coverage: " + coverage);

            }


            if (myPolicesGroups.get(groupPosition).getInsurancePolicyCost() != null)

            {

                String coverage = myPolicesGroups.get(groupPosition).getInsurancePolicyCost();

                if (myPolicesGroups.get(groupPosition).getInsuranceCurrency() != null)

                {

                    // Currency goes before the amount here. A cost of "120" in "USD" is shown as
                    // "Premium: USD 120".
                    coverage = myPolicesGroups.get(groupPosition).getInsuranceCurrency() + " " + coverage;

                }

                holder.tvMyPoliciesCost.setText("Premium: " + coverage);

            }


            // The document thumbnail is shown and loaded only when its URL is non-empty; otherwise
            // it is removed from the layout.
            if (myPolicesGroups.get(groupPosition).getDocThumbnail() != null && myPolicesGroups.get(groupPosition).getDocThumbnail().length() > 0)

            {
                holder.ivMyPoliciesDocImg.setVisibility(View.VISIBLE);
                ProgressBar progressbar = new ProgressBar(context);

                imageLoader.intializeProgressBar(progressbar);

                imageLoader.DisplayImage(myPolicesGroups.get(groupPosition).getDocThumbnail(), holder.ivMyPoliciesDocImg);
            }

            else

            {

                holder.ivMyPoliciesDocImg.setVisibility(View.GONE);

            }


            holder.policyButton.setTag(holder);

            holder.policyButton.setOnClickListener(new View.OnClickListener()

            {

                @Override

                public void onClick(View v)

                {

                    ViewHolderChild holder = (ViewHolderChild) v.getTag();

                    // check and the static selectedPolicy are both set before displayView runs, so
                    // they are in place when that call executes.
                    instance.check = 2;
                    TravelInsuranceMain.selectedPolicy = myPolicesGroups.get(holder.position);

                    instance.displayView(12, null);

                    FunctionHelper.showToast("Sorry, right now this operation is not applicable at this policy", context);

                }

            });


            holder.ivMyPoliciesDocImg.setTag(holder);

            holder.ivMyPoliciesDocImg.setOnClickListener(new View.OnClickListener()

            {

                @Override

                public void onClick(View v)

                {

                    ViewHolderChild holder = (ViewHolderChild) v.getTag();
                    MyPolicyList myPolicList = myPolicesGroups.get(holder.position);

                    // The preview opens only when the policy has a document. Its value is passed
                    // through the static docPdf field rather than as an Intent extra.
                    if (myPolicList.getDocument() != null && myPolicList.getDocument().length() > 0)

                    {

                        TravelInsuranceMain.docPdf = myPolicList.getDocument();

                        Intent intent = new Intent(context, PreviewDoc.class);

                        context.startActivity(intent);

                    }

                }

            });


            return convertView;

        }


        @Override

        public boolean isChildSelectable(int groupPosition, int childPosition)

        {

            return true;

        }


        /**
         * Holds a group row's views for a single bind only.
         */
        public class ViewHolder

        {

            private TextView tvMyPoliciesName, tvMyPoliciesDuration, tvMyPoliciesDays;

            private ImageView ivMyPoliciesLogo, ivMyPoliciesType, ivMyPoliciesZoneLogo;

            private LinearLayout lLayMyPoliciesRow;

        }


        public class ViewHolderChild

        {
            private TextView tvMyPoliciesCoverage, tvMyPoliciesCost;

            private ImageView ivMyPoliciesDocImg;

            /**
             * Group index of the policy shown in this child row, which the click handlers use to
             * look the policy up.
             */
            int position;

            public Button policyButton;

        }

    }
}
