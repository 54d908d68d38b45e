/*
 * Shows the top-level company menu: once the view exists it posts the session, portal and platform
 * ids to the getMainMenus service, parses the JSON reply with Gson into a CompanyBean and binds
 * the entries to the list through CompanyMenuAdapter. The adapter adds one extra entry with id -1,
 * and tapping it replaces the frame container with EmbassyFinderFrag. Tapping any other entry
 * stores it on the host MainMenuView, with its parentId set to its own id. It then asks the host
 * for view 31 when the entry has submenus, or view 32 when it has none. The click handler, the
 * request fields and the adapter all reach the host through the same field.
 */
package com.alrolia.company;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyFinderFrag;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CompaniesMenu extends Fragment {
    private ListView listViewMainMenu;
    private TextView mTextView;
    /**
     * Host activity used for every navigation call, as the adapter's context and for the portalId
     * lookup, so it must be set before the view is created.
     */
    private MainMenuView instance;

    public CompaniesMenu() {
    }

    /**
     * Lets the host pass itself in directly; onAttach fills the field only when this constructor
     * was not used.
     */
    public CompaniesMenu(MainMenuView instance) {
        this.instance = instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment the system re-creates through the no-argument constructor has no host yet, so
        // it takes the attaching activity when that activity is a MainMenuView.
        if (instance == null && activity instanceof MainMenuView)
            instance = (MainMenuView) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_mainmenu, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before serviceCaller because the reply callback writes to the list and
        // text view that init looks up; an exception from either is only logged and the screen
        // stays as inflated.
        try {
            init(view);
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void init(View rootView) {
        mTextView = (TextView) rootView.findViewById(R.id.textView1);
        listViewMainMenu = (ListView) rootView.findViewById(R.id.listViewMainMenu);
        listViewMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> mAdapterView, View mView, int position, long mlong) {
                // The list's adapter is a CompanyMenuAdapter, so the item at this row is a
                // CompaniesMenuList.
                CompaniesMenuList companiesMenuList = (CompaniesMenuList) ((Adapter) mAdapterView.getAdapter()).getItem(position);
                // Id -1 marks the entry the adapter appends itself, not one that came from the
                // service.
                if (companiesMenuList.getId().equalsIgnoreCase("-1")) {
                    FragmentManager fragmentManager = instance.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = new EmbassyFinderFrag(instance, instance);
                    fragmentTransaction.replace(R.id.frame_container, fragment).commit();
                } else {
                    // CompaniesSubMenu later sends this parentId to the server, so tapping an
                    // entry with id 12 makes the submenu request carry parentId 12.
                    companiesMenuList.setParentId(companiesMenuList.getId());
                    instance.setCompaniesMenuList(companiesMenuList);
                    // An entry with no submenus has its own text shown, and clearing the submenu
                    // selection makes CompanyDetails fall back to this entry instead of a child
                    // picked earlier.
                    if (companiesMenuList.getSubMenuCount() == 0) {
                        instance.setCompaniesSubMenuList(null);
                        instance.displayView(32, companiesMenuList);
                    } else {
                        instance.displayView(31, companiesMenuList);
                    }
                }
            }
        });
    }

    void serviceCaller() throws Exception {
        // The dialog cannot be dismissed by the user and is cancelled in onGetResult, or at once
        // when the device is offline. If dialog
        // setup fails, the error is logged and the request still goes out.
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        try {
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            AsyncServiceNew asyncService = new AsyncServiceNew("", this.getResources().getString(R.string.getMainMenus), getPostParmas(), new ServicesListenerNew() {

                @Override
                public void onLogOut(String result) {
                }

                @Override
                public void onGetResult(String result) {
                    try {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }

                        // A null or empty reply shows the placeholder message. Otherwise status 1
                        // fills the list, status 0 hides the list and shows the server's error,
                        // and any other status leaves the screen unchanged.
                        if (result != null && !result.equalsIgnoreCase("")) {
                            Gson gson = new Gson();
                            CompanyBean companyBean = gson.fromJson(result, CompanyBean.class);
                            if (companyBean.getStatus() == 1) {
                                CompanyMenuAdapter menuAdapter = new CompanyMenuAdapter(companyBean.getmCompaniesMenuLists());
                                listViewMainMenu.setAdapter(menuAdapter);
                            } else if (companyBean.getStatus() == 0) {
                                mTextView.setVisibility(View.VISIBLE);
                                listViewMainMenu.setVisibility(View.GONE);
                                if (companyBean.getError() != null) {
                                    mTextView.setText(companyBean.getError());
                                }
                                FunctionHelper.showToast(companyBean.getError(), getActivity());
                            }
                        } else {
                            mTextView.setVisibility(View.VISIBLE);
                            listViewMainMenu.setVisibility(View.GONE);
                            mTextView.setText("No Pages Defined Yet.");
                            FunctionHelper.showToast("No Pages Defined Yet.", getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getActivity());

            // When offline no request is made and the list stays without an adapter.
            if (FunctionHelper.isNetworkOnline(getActivity())) {
                // From API 11 a plain execute runs AsyncTasks one at a time, so the thread pool
                // executor lets this request run alongside other tasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST fields. session_id is added only when logged in. portalId comes from the
     * host's employee details, or is 1 when there are none. pageType comes from the platform_id
     * resource, or is 3 when resources are unavailable.
     */
    private List<NameValuePair> getPostParmas() {
        List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
        if (GlobalData.loginData != null && GlobalData.loginData.getSession_id() != null)
            mNameValuePairs.add(new BasicNameValuePair("session_id", GlobalData.loginData.getSession_id()));
        if (instance.getmEmployeeDetails() != null)
            mNameValuePairs.add(new BasicNameValuePair("portalId", instance.getmEmployeeDetails().getId()));
        else
            mNameValuePairs.add(new BasicNameValuePair("portalId", "1"));
        if (getResources() != null)
            mNameValuePairs.add(new BasicNameValuePair("pageType", getResources().getString(R.string.platform_id)));
        else
            mNameValuePairs.add(new BasicNameValuePair("pageType", "3"));
        return mNameValuePairs;
    }

    // Adapter
    public class CompanyMenuAdapter extends ArrayAdapter<CompaniesMenuList> {

        private LayoutInflater inflater = null;
        private ArrayList<CompaniesMenuList> mCompaniesMenuLists;
        private ImageLoader imageLoader;

        /**
         * Keeps the given list rather than a copy and appends an Apply For Visa entry with id -1
         * and an empty logo. That entry is therefore the last row, and the list passed in gains
         * it.
         */
        public CompanyMenuAdapter(ArrayList<CompaniesMenuList> mCompaniesMenuLists) {
            // Layout id 0 is passed because getView inflates its own rows; getCount and getItem
            // read the list field, not the ArrayAdapter's own storage.
            super(instance, 0);
            this.mCompaniesMenuLists = mCompaniesMenuLists;
            imageLoader = new ImageLoader(instance);
            inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CompaniesMenuList companiesMenuList = new CompaniesMenuList();
            companiesMenuList.setTitle("Apply For Visa");
            companiesMenuList.setId("-1");
            companiesMenuList.setLogo("");
            mCompaniesMenuLists.add(companiesMenuList);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return ((mCompaniesMenuLists != null) ? mCompaniesMenuLists.size() : 0);
        }

        @Override
        public CompaniesMenuList getItem(int position) {
            return mCompaniesMenuLists.get(position);
        }

        // builds or reuses a row view for each menu item
        public View getView(int position, View convertView, ViewGroup parent) {
            RegardingTypeHolder holder;
            // A new row looks up its child views once and keeps them in the tag, and a recycled
            // row reads them back, so the tag must always hold a RegardingTypeHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_mainmenu, parent, false);
                holder = new RegardingTypeHolder();

                holder.tVMainMenu = (TextView) convertView.findViewById(R.id.tVMainMenu);
                holder.iVMainMenuImg = (ImageView) convertView.findViewById(R.id.iVMainMenuImg);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarImg);
                holder.textViewCount = (TextView) convertView.findViewById(R.id.textViewCount);
                convertView.setTag(holder);

            } else
                holder = (RegardingTypeHolder) convertView.getTag();

            CompaniesMenuList info = mCompaniesMenuLists.get(position);
            holder.tVMainMenu.setText(info.getTitle().trim());
            // A logo that is not blank is loaded through ImageLoader; a blank one shows the
            // unknown placeholder.
            if (!info.getLogo().trim().equalsIgnoreCase("")) {
                holder.progressBar.setVisibility(View.GONE);
                imageLoader.intializeProgressBar(holder.progressBar);
                imageLoader.DisplayImage(info.getLogo().trim(), holder.iVMainMenuImg);

            } else
                holder.iVMainMenuImg.setImageDrawable(getResources().getDrawable(R.drawable.unknown));

            // The Apply For Visa entry has a blank logo, so it first gets the unknown drawable and
            // is then switched to the applyforvisa icon here; this check must stay after the logo
            // branch.
            if (info.getId().equalsIgnoreCase("-1"))
                holder.iVMainMenuImg.setImageDrawable(getResources().getDrawable(R.drawable.applyforvisa));

            return convertView;
        }

        /**
         * Caches one row's child views; getView never writes textViewCount.
         */
        class RegardingTypeHolder {
            TextView tVMainMenu;
            ImageView iVMainMenuImg;
            ProgressBar progressBar;
            TextView textViewCount;
        }
    }
}
