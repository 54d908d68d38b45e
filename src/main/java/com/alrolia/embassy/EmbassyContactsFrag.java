/*
 * Shows the embassy contact menu, eight entries built from a string array and icon resources, and
 * sends each tap to a matching screen of the activity. onViewCreated opens a non-cancelable
 * progress dialog before init builds the list and starts a background task. That task's
 * onPostExecute fills the header and closes the dialog, the only place in this file that closes
 * it.
 */
package com.alrolia.embassy;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MainMenuAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.MainMenuBean;
import com.alrolia.utilities.Config;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;


public class EmbassyContactsFrag extends Fragment {
    private EmbassyMainView instance;
    private Context context;
    private SweetAlertDialog pDialog;
    /**
     * Icon resources passed together with the embassyContactUs names to Config.createMainMenu to
     * build the list items.
     */
    private final static int[] mainMenuImg = {R.drawable.howtofindus, R.drawable.phonenumbers, R.drawable.faxnumber,R.drawable.emailsicon, R.drawable.emergencycontacts, R.drawable.staffdirectory,
            R.drawable.websiteicon,R.drawable.complaintsicon};

    public EmbassyContactsFrag() {
    }

    /**
     * The no-argument constructor leaves instance and context null until onCreateView takes them
     * from the activity, and both are used from onViewCreated.
     */
    public EmbassyContactsFrag(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        View rootView = inflater.inflate(R.layout.embassy_contacts_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Non-cancelable, so the user cannot dismiss it. It stays up until the header task
        // finishes, even after the menu itself is filled.
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Please wait ....");
        pDialog.setCancelable(false);
        pDialog.show();

        init(view);
    }

    private void init(View rootView) {
        final String menuNames[] = getResources().getStringArray(R.array.embassyContactUs);
        ListView listVEmbContactMenu = (ListView) rootView.findViewById(R.id.listVEmbContactMenu);
        // Declared final because the anonymous click listener below reads it.
        final ArrayList<MainMenuBean> menuBeans = Config.createMainMenu(instance, menuNames, mainMenuImg);
        MainMenuAdapter mAdapter = new MainMenuAdapter(instance, 0, menuBeans);
        listVEmbContactMenu.setAdapter(mAdapter);
        // Thread-pool execution keeps this task from queuing behind other AsyncTasks, which
        // execute() runs one at a time from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AskTaskGetEMbDetails().execute();
        }

        listVEmbContactMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The target is chosen by comparing the tapped item's name, ignoring case, with
                // each contact string resource, not by position. A name equal to contactEmails
                // calls displayView(54), and a name matching none of the eight does nothing.
                if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactHowtoFindUs))){
                    instance.displayView(51);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactPhoneNumbers))){
                    instance.displayView(52);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactFaxNumbers))){
                    instance.displayView(53);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactEmails))){
                    instance.displayView(54);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactEmergencyContacts))){
                    instance.displayView(55);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactStaffDirectory))){
                    instance.displayView(56);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactWebsite))){
                    instance.displayView(57);

                }else if (menuBeans.get(position).getName().equalsIgnoreCase(instance.getResources().getString(R.string.contactComplaints))){
                    instance.displayView(58);

                }
            }
        });
    }

    /**
     * Runs FunctionHelper.serviceCaller off the main thread. Its errors are only logged, so
     * onPostExecute still runs and the dialog still closes after a failure.
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FunctionHelper fhelper = new FunctionHelper(instance);
                fhelper.serviceCaller();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * getResources is used only while the fragment is attached, but the dialog check runs
         * either way, so the dialog closes even if the fragment was detached.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // initializing the embassy header
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embContactsLabel), GlobalData.embassyDetails);

            if (pDialog.isShowing())
                pDialog.cancel();
        }
    }
}
