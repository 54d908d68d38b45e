/*
 * Shows the consular service categories of the current embassy as a list and passes a tapped
 * category on to the activity. Once the view exists, init shows a non-cancelable progress dialog
 * and starts two tasks. One runs FunctionHelper.serviceCaller in the background and then fills the
 * header from GlobalData.embassyDetails. The other sends the category request through
 * AsyncServiceTravel, and its response is parsed with Gson into the list adapter. The dialog is
 * closed on the empty-response, offline and parse paths.
 */
package com.alrolia.embassy;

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
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.ConsularCategoryAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerTravel;
import com.alrolia.model.ConsularCategory;
import com.alrolia.model.ConsularCategoryRoot;
import com.alrolia.service.AsyncServiceTravel;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fragment for Consular Services
 */
public class EmbassyConsularSectionFrag extends Fragment {

    /**
     * Used for navigation, header loading and toasts; with the no-argument constructor onCreateView
     * takes it from the activity.
     */
    private EmbassyMainView instance;
    /**
     * Static, so a value set by either constructor or by onCreateView replaces it for every
     * instance of this fragment. Dialogs, toasts, the adapter and the network check all read it.
     */
    public static Context context;
    /**
     * Holds the last tapped category and, being static, stays readable after this fragment is
     * replaced. JSONParser declares a local variable with the same name, so parsing never writes
     * here.
     */
    public static ConsularCategory category = new ConsularCategory();
    private ListView listVConsularMenus;
    private SweetAlertDialog pDialog;

    public EmbassyConsularSectionFrag() {
    }

    public EmbassyConsularSectionFrag(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be an EmbassyMainView, or the cast throws. This branch also
        // overwrites the shared static context.
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        View rootView = inflater.inflate(R.layout.embassy_consularsection_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View rootView) {

        listVConsularMenus = (ListView) rootView.findViewById(R.id.listVConsularMenus);
        listVConsularMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listVConsularMenus.setVisibility(View.GONE);
                // The adapter item is cast to ConsularCategory and stored before displayView runs,
                // so it is already set when the activity switches screens.
                category = (ConsularCategory) parent.getAdapter().getItem(position);
                instance.displayView(31);

            }
        });
        try {
            // Dialog setup has its own try block, so a failure to show the dialog is only logged
            // and both requests below still start.
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Honeycomb on, execute() runs tasks one at a time. The thread pool lets this header
        // task run alongside the category request started next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AskTaskGetEMbDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AskTaskGetEMbDetails().execute();
        }
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two form parameters of the category request. A null session id is sent as an
     * empty string, and embId is read from EmbassyMainView's static field.
     */
    public ArrayList<NameValuePair> getData() {

        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("session_id", session_id));
        postParameters.add(new BasicNameValuePair("embId", EmbassyMainView.embId));

        return postParameters;
    }

    /**
     * Takes the service path from R.string.getServiceCategory and the parameters from getData, and
     * starts the request only when the device is online. Of the listener's callbacks, only
     * onGetServiceCategory has a body. Everything inside is caught and logged.
     */
    void serviceCaller() throws Exception {
        try {
            EmbassyConsularSectionFrag caller = this;
            AsyncServiceTravel aService = new AsyncServiceTravel("", caller, getResources().getString(
                    R.string.getServiceCategory), getData(), new ServicesListenerTravel() {

                @Override
                public void onInsurancePolicy(String newsPojo) {

                }

                @Override
                public void onGetServiceCategory(String response) {
                    try {
                        // A null or empty body counts as no data: a toast is shown and the dialog
                        // is closed here. Any other body goes to JSONParser, which closes the
                        // dialog itself.
                        if (!(response == null) && !response.equalsIgnoreCase("")) {
                            JSONParser(response);
                        } else {
                            FunctionHelper.showToast("Not Found!",context);
                            if (pDialog != null)
                                pDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onGetRegion(String newsPojo) {

                }

                @Override
                public void onGetCitySpecificAdvisory(String newsPojo) {

                }

                @Override
                public void OnImageLoad(Drawable arg0) {

                }

                @Override
                public void onTravelAdvisoryMain(String newsPojo) {

                }

                @Override
                public void onConuntryInformation(String newsPojo) {

                }

                @Override
                public void onTravelInsuranceMainMenu(String newsPojo) {

                }

                @Override
                public void onGetCityAdvisory(String newsPojo) {

                }

                @Override
                public void onVisaPreferences(String newsPojo) {

                }

                @Override
                public void onPolicyMatrix(String newsPojo) {

                }

                @Override
                public void onPolicyOptions(String newsPojo) {

                }

                @Override
                public void onMessageInbox(String newsPojo) {

                }

                @Override
                public void onGetPolicyDetail(String newsPojo) {
                }

                @Override
                public void onGetLandingHtml(String xmlData) {

                }

                @Override
                public void onRegNationalMainDetail(String response) {

                }

                @Override
                public void onRegNatConfirmation(String response) {

                }
            },  instance);

            // When offline no request starts, so the dialog must be dismissed here or it would
            // stay up, since it cannot be cancelled by the user.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    aService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    aService.execute();
                }
            } else {
               FunctionHelper.showToast( "No internet Connection!",context);
               if (pDialog != null)
                   pDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the list only when status is 1 and the category list is non-empty. For example, status
     * 1 with three categories gives three rows, while status 0 or an empty list shows a toast.
     * Parse errors are logged, and the finally block closes the dialog on every outcome.
     */
    private void JSONParser(String response) {

        try {

            Gson gson = new Gson();
            ConsularCategoryRoot category = gson.fromJson(response, ConsularCategoryRoot.class);
            if (category.getStatus() == 1 && category.getCategory().size() > 0) {

                ConsularCategoryAdapter mAdapter = new ConsularCategoryAdapter(context, 0, category.getCategory());
                listVConsularMenus.setAdapter(mAdapter);
            } else {
                FunctionHelper.showToast("No Data found!",instance);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pDialog != null)
                pDialog.dismiss();
        }
    }

    /**
     * Runs FunctionHelper.serviceCaller off the main thread, then loads the header on the main
     * thread. It never touches the progress dialog.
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
         * The isAdded check guards getResources, which needs the fragment to be attached. If the
         * fragment was detached while the task ran, the header is skipped.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // initializing the embassy header
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embConsularLabel), GlobalData.embassyDetails);

        }
    }
}
