/*
 * A fragment that shows the embassy's email addresses in an expandable list. The two-argument
 * constructor shows a progress dialog at once; onViewCreated calls init, which binds the list,
 * starts a background task for the embassy header and sends the email request. The reply reaches
 * the onGetEmbassyEmail callback, which hands JSON objects to JSONParser; it turns each entry of
 * the email array into an EmbassyEmailData with a one-element detail list and gives the list to an
 * adapter. The pDialog field is shared between the constructor, the callback and the offline
 * branch, which cancel it.
 */
package com.alrolia.embassy.contacts;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.EmbassyEmailExpandableAdapter;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.EmbassyEmailData;
import com.alrolia.model.EmbassyEmailDetailData;
import com.alrolia.service.AsyncService;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * TargetApi tells lint that the Honeycomb-level calls in this class, such as executeOnExecutor,
 * are accepted at API 11.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EmbContactEmails extends
        Fragment
{

        /**
         * Used as the context for the header, the toasts and appUniqueTask; here it is only set by
         * the two-argument constructor.
         */
        private EmbassyMainView instance;
        private ExpandableListView listVContactsEmails;
        private Context context;
        /**
         * Created in the constructor and cancelled when the reply is handled or when there is no
         * network.
         */
        private SweetAlertDialog pDialog;

        /**
         * Leaves instance, context and pDialog unset; only the two-argument constructor assigns
         * them.
         */
        public EmbContactEmails()
        {

        }

    /*
     * To call constructor
     */
        public EmbContactEmails(EmbassyMainView instance, Context context)
        {
            this.instance = instance;
            this.context = context;

            // The loading dialog is shown as soon as the fragment is constructed, before its view
            // exists. It cannot be cancelled by the user and is closed from onGetEmbassyEmail, or
            // when offline.
            try
            {
                pDialog = new SweetAlertDialog(context,  SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                pDialog.setCancelable(false);
                pDialog.show();
            }
            catch ( Exception e)
            {
                e.printStackTrace();
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {

            View rootView = inflater
                    .inflate(R.layout.emb_emails_frag, container, false);

            return rootView;
        }

    /**
     * To initialize xml components and set the listeners
     */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);

            // All loading starts from init, so nothing is requested until the view exists.
            init(view);

        }


    /**
     * To initiate xml components and set data according to Android device version
     * 
     * @param rootView
     *           Initial xml View
     */

        private void init(View rootView)
        {
            // Bound before the requests start, because JSONParser sets its adapter when the reply
            // arrives.
            listVContactsEmails = (ExpandableListView) rootView
                    .findViewById(R.id.listVContactEmails);

		/*
         * To send request to server for get top navigation section data
		 */

            if (Build.VERSION.SDK_INT >= 11)
            {
                // On API 11 and later the header task runs on the thread pool, alongside the email
                // request, instead of the serial default executor.
                new AskTaskGetEMbDetails().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

            }
            else
            {
                new AskTaskGetEMbDetails().execute(new Void[0]);
            }


		/*
         * To call AsyncService for getting data from server
		 */
            try
            {
                // serviceCaller catches its own exceptions, so this catch only covers what escapes
                // it.
                serviceCaller();

            }
            catch ( Exception e)
            {
                e.printStackTrace();
            }

        }

    /**
     * To return the post data of the service request
     * 
     * @return ArrayList<NameValuePair>
     */
        public ArrayList<NameValuePair> getData()
        {
            // A null session id is posted as an empty value.
            String session_id = "";
            if (GlobalData.loginData.getSession_id() != null)
            {
                session_id = GlobalData.loginData.getSession_id();
            }
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("session_id", session_id));
            // The embassy id comes from the static field on EmbassyMainView.
            final String emId = EmbassyMainView.embId;

            // Posted fields are session_id then embId.
            nameValuePairs.add(new BasicNameValuePair("embId", emId));

            return nameValuePairs;
        }

    /**
     * Request the server to getting Json response
     * 
     */

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        void serviceCaller() throws Exception
        {
            try
            {

                // The service name is read from a string resource and the post data is built by
                // getData when the request object is created.
                AsyncService asyncService = new AsyncService("", this,
                        getResources().getString(R.string.getEmbassyEmail), getData(),
                        new ServicesListener()
                        {

                            /*
                             * To parse Json response
							 */
                            public void onGetEmbassyEmail(String result)
                            {
                                // The callback receives the raw reply text.
                                String responsestring = result;

                                try
                                {
                                    // Only a JSON object is parsed. The dialog is cancelled after
                                    // any reply, or when parsing throws.
                                    if (new JSONTokener(responsestring).nextValue() instanceof JSONObject)
                                    {
                                        JSONObject js = new JSONObject(responsestring);

                                        /*
                                         * Parsing sub json data
										 */
                                        JSONParser(js);
                                    }
                                    pDialog.cancel();
                                }
                                catch ( Exception e)
                                {
                                    e.printStackTrace();
                                    pDialog.cancel();

                                }

                            }

                            // The remaining listener methods have empty bodies, so this fragment
                            // takes no action for them.
                            @Override
                            public void onEmbAmbassador(String result)
                            {

                            }

                            @Override
                            public void OnImageLoad(Drawable result)
                            {

                            }

                            @Override
                            public void onEmbDetails(String result)
                            {

                            }

                            @Override
                            public void onLogin(String result)
                            {

                            }

                            @Override
                            public void onEmbNewsEvents(String result)
                            {

                            }

                            @Override
                            public void onEmbFinder(String result)
                            {

                            }

                            @Override
                            public void onEmbOpportunities(String result)
                            {

                            }

                            @Override
                            public void onVacancyAnnouncement(String result)
                            {

                            }

                            @Override
                            public void onJobEligibility(String result)
                            {

                            }

                            @Override
                            public void onEmbJobFunction(String result)
                            {

                            }

                            @Override
                            public void onEmbJobConfirmation(String result)
                            {

                            }

                            @Override
                            public void onEmbGetDepartment(String result)
                            {

                            }

                            @Override
                            public void onEmbHolidays(String result)
                            {

                            }

                            @Override
                            public void onGetEmbassyFax(String result)
                            {

                            }

                            @Override
                            public void onGetEmbassyWebsite(String result)
                            {

                            }

                            @Override
                            public void onGetEmbassyEmergencyPhone(
                                    String result)
                            {

                            }

                            @Override
                            public void onVisatypeoverview(String result)
                            {

                            }

                            @Override
                            public void onGetvisaImmigrant(String result)
                            {

                            }

                            @Override
                            public void onGetTravelPurpose(String result)
                            {
                            }

                            @Override
                            public void onGetVisaMatrixForVisaType(String result)
                            {

                            }


                            @Override
                            public void onGetvisatypes(String result)
                            {

                            }
                        }, instance);

                // When offline, no request is made; the dialog is cancelled and a toast is shown.
                if (FunctionHelper.isNetworkOnline(context))
                {
                    // Same executor choice as for the header task, so the request does not wait
                    // behind other AsyncTasks on the serial executor.
                    if (Build.VERSION.SDK_INT >= 11)
                    {
                        asyncService.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                    else
                    {
                        asyncService.execute(new String[0]);
                    }
                }
                else
                {
                    pDialog.cancel();
                    FunctionHelper.showToast("No internet Connection!",
                            context);
                }

            }
            catch ( Exception e)
            {
                e.printStackTrace();
            }

        }


    /**
     * To parse JSON for List view
     * 
     * @param js
     *           Json Object
     */

        private void JSONParser(JSONObject js)
        {
            try
            {

                // Only status 1 builds the list; any other numeric status, including 0, goes to
                // appUniqueTask with the error text.
                ArrayList<EmbassyEmailData> listMailData = new ArrayList<EmbassyEmailData>();
                ArrayList<EmbassyEmailDetailData> listMailDetailData = new ArrayList<EmbassyEmailDetailData>();
                if (!js.isNull("status"))
                {
                    String status = js.getString("status");
                    // A non-numeric status throws NumberFormatException, which the catch at the
                    // end only logs.
                    if (Integer.parseInt(status) == 1)
                    {
                        // The substring test looks at the whole serialized object, so the text
                        // email appearing anywhere passes it; if the key is then missing or not an
                        // array, getJSONArray throws and the catch below logs it without setting
                        // an adapter.
                        if(js.toString().contains("email"))
                        {
                            JSONArray jsonArray = js.getJSONArray("email");

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                // Each element must hold email, Icon and type; a missing key
                                // throws and stops the whole parse, so no entries are shown.
                                JSONObject object = jsonArray.getJSONObject(i);
                                EmbassyEmailData data = new EmbassyEmailData();
                                EmbassyEmailDetailData detailData = new EmbassyEmailDetailData();

						/*-- Setting Email Address --*/
                                data.setEmail_address(object
                                        .getString("email"));
                                // The Icon value is stored as given in the reply.
                                data.setEmail_icon(object.getString("Icon"));

						/*-- Setting Description --*/
                                detailData.setEmailDescription(object.getString("type"));

                                // Each address gets its own one-element detail list holding the
                                // description from type; for example, two entries in the array
                                // give two EmbassyEmailData objects, each with one detail.
                                data.setEmail_detail(new ArrayList<EmbassyEmailDetailData>());
                                data.getEmail_detail().add(detailData);
                                listMailData.add(data);
                            }
                        }

                        // With no entries no adapter is set and the list stays empty, without a
                        // message.
                        if (listMailData.size() > 0)
                        {
                            EmbassyEmailExpandableAdapter emailsAdapter = new EmbassyEmailExpandableAdapter(
                                    getActivity(), listMailData);
                            listVContactsEmails.setAdapter(emailsAdapter);
                        }


                    }
                    else
                    {
                        String msg = "";
                        if (!js.isNull("error"))
                        {
                            msg = js.getString("error");
                        }
                        // Status 0 or 2 and any other value are handed over together with the
                        // error text, "" when absent.
                        FunctionHelper.appUniqueTask(instance,
                                Integer.parseInt(status), msg);
                    }
                }
                else
                {
                    // A reply without a status shows the generic error message.
                    FunctionHelper.showToast(
                            getResources().getString(R.string.errorMsg),
                            instance);
                }

            }
            catch ( Exception e)
            {
                e.printStackTrace();
            }
        }

    /**
     * Async task to get navigation header section data from server and load to
     * the view
     */
        class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void>
        {

            @Override
            protected void onPreExecute()
            {

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params)
            {
                try
                {

                    // Runs on the background thread; the header is built afterwards in
                    // onPostExecute from GlobalData.embassyDetails.
                    FunctionHelper functionHelper = new FunctionHelper(instance);
                    functionHelper.serviceCaller();

                }
                catch ( Exception e)
                {

                    e.printStackTrace();

                }
                return null;
            }

		/*
         * To load header view after complete service request
		 */
            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                // Skips the header when the fragment is no longer attached, since getResources
                // would then throw IllegalStateException.
                if (isAdded())
                    FunctionHelper.loadEmbassyHeaderView(
                            instance,
                            getResources().getString(R.string.contactEmails),
                            GlobalData.embassyDetails);

            }
        }

}
