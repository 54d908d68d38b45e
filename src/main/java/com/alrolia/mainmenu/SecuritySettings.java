/*
 * Switches one security preference on the server with a toggle button. The toggle starts from
 * GlobalData.isSecurity, and each change sets value to "1" or "0". serviceCaller then shows a
 * progress dialog, builds the request fields through getData and starts an AsyncServiceNew
 * request. JSONParser reads the reply's status. On success it updates GlobalData.isSecurity and
 * the button's selected state; otherwise it shows the server's message or hands status 2 to
 * FunctionHelper.appUniqueTask.
 */
package com.alrolia.mainmenu;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SecuritySettings extends Fragment {

    private MainMenuView instance;
    private SweetAlertDialog pDialog;

    public SecuritySettings() {
    }

    public SecuritySettings(MainMenuView instance){
        this.instance = instance;
    }

    ToggleButton toggleButton1;

    private List<NameValuePair> pairs;
    private String arg;
    /**
     * Starts empty and keeps its last value whenever the login data reports no session id.
     */
    private String session_id = "";
    /**
     * "1" when the toggle is checked and "0" when it is not. It is sent as the preference value
     * and read again by JSONParser to decide the final state.
     */
    private String value="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.securitysettings_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }


    private void init(View rootView) {

        toggleButton1 = (ToggleButton) rootView.findViewById(R.id.toggleButton1);
        // Set before the listener is attached, so restoring the saved state sends no request.
        toggleButton1.setChecked(GlobalData.isSecurity);
        toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each check change sends one request. The global flag and selected state set here
                // are replaced by JSONParser when the server answers with status 1.
                if (isChecked) {
                    value="1";
                    GlobalData.isSecurity = false;
                    toggleButton1.setSelected(false);
                } else {
                    value="0";
                    GlobalData.isSecurity = true;
                    toggleButton1.setSelected(true);
                }
                try {
                    serviceCaller();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Rebuilds the request fields on every call; the category comes from
     * MyPreferencesFrag.category and the variable is fixed to "41".
     */
    public void getData() {
        pairs = new ArrayList<NameValuePair>();
        arg = getResources().getString(R.string.updatePreferences);
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("category", MyPreferencesFrag.category));
        pairs.add(new BasicNameValuePair("variable", "41"));
        pairs.add(new BasicNameValuePair("value", value));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData
                .getCustomerID()));
    }

    private void serviceCaller() {
        try {
            // type 5: progress dialog
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Must run before AsyncServiceNew is built, because its constructor receives the arg
            // and pairs fields.
            getData();

            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
                    pairs, new ServicesListenerNew() {

                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    pDialog.cancel();
                    try {
                        // Reads only the first value, so a reply that is not a JSON object, such
                        // as an array or a bare string, passes through without being parsed.
                        JSONTokener tokener = new JSONTokener(responsestring);
                        Object obj = tokener.nextValue();
                        if (obj instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONParser(js);
                            pDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String result) {
                }
            }, instance);

            if (FunctionHelper.isNetworkOnline(instance)) {

                // executeOnExecutor exists only from API 11. The thread pool lets this request run
                // alongside other AsyncTasks rather than in the serial queue.
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncService.execute(new String[0]);
                }

            } else {
                // Offline, no request is made, so the progress dialog closes here.
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!",instance);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void JSONParser(JSONObject js) {
        try {
            if (!js.isNull("status")) {
                String status = js.getString("status");
                // The status arrives as a string. A non-numeric value throws
                // NumberFormatException, which is caught below, and nothing is shown. Codes other
                // than 0, 1 and 2 are ignored.
                if (Integer.parseInt(status) == 1) {
                    // Example: checking the toggle sends "1", and a status 1 reply then sets
                    // GlobalData.isSecurity to true and marks the button selected. The toast shows
                    // the "error" field, or empty text if that field is absent.
                    if(value.equalsIgnoreCase("1")){
                        GlobalData.isSecurity=true;
                        toggleButton1.setSelected(true);
                    }else {
                        GlobalData.isSecurity=false;
                        toggleButton1.setSelected(false);
                    }

                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);

                } else if (Integer.parseInt(status) == 2) {
                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    // Status 2 passes the code and the "msg" text to appUniqueTask instead of
                    // showing a toast.
                    FunctionHelper.appUniqueTask(instance,
                            Integer.parseInt(status), msg);
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);
                }
            } else {
                // A reply without "status" gets the generic error text from resources.
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
