/*
 * Shows the logged-in customer's visas in an expandable list and filters them by a search box.
 * Once the view exists, init wires the views and calls serviceCaller. serviceCaller shows a
 * progress dialog and starts an AsyncServiceNew request with the session and customer ID. The
 * response comes back through onGetResult to JSONParser, which fills visaLists and installs the
 * adapter. The TextWatcher callbacks then swap the adapter's data between visaLists and the
 * filtered visaSearchList. Search and clear both rely on myVisasAdapter, which exists only after a
 * successful load with at least one visa.
 */
package com.alrolia.embassy.visasection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.MyVisasExpandableAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.MyVisasVisaList;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyVisas extends Fragment implements TextWatcher {

    private Context context;
    private ExpandableListView expandableLVMyVisas;
    private SweetAlertDialog pDialog;
    private MyVisasExpandableAdapter myVisasAdapter;
    /**
     * Starts at 0 to match the group that JSONParser expands after loading, so the first expansion
     * of another group collapses group 0.
     */
    private int lastExpandedGroupPosition = 0;
    private TextView textViewNoData;
    private EditText editTMyVisasSearch;
    /**
     * Holds the complete parsed result, and both search and clearing read from it. Each JSONParser
     * call replaces it with a new list.
     */
    private ArrayList<MyVisasVisaList> visaLists = new ArrayList<>();

    /*Search*/
    private ArrayList<MyVisasVisaList> visaSearchList = new ArrayList<MyVisasVisaList>();

    private MainMenuView instance;
    private String arg;

    /**
     * With this constructor, instance and context stay null until onViewCreated takes them from
     * the host activity.
     */
    public MyVisas() {

    }

    /**
     * The context argument is not stored: both fields point at the activity passed as instance.
     */
    public MyVisas(MainMenuView instance, Context context) {
        this.instance = instance;
        this.context = instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myvisas_frag, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the fragment being created through the no-arg constructor, where the cast
        // requires the host activity to be a MainMenuView.
        if (instance == null) {
            instance = (MainMenuView) getActivity();
            context = instance;
        }
        try {
            init(view);

        } catch (Exception e) {
            e.printStackTrace();
            pDialog.dismiss();

        }
    }

    private void init(View rootView) {
        expandableLVMyVisas = (ExpandableListView) rootView.findViewById(R.id.expandableLVMyVisas);
        editTMyVisasSearch = (EditText) rootView.findViewById(R.id.editTMyVisasSearch);
        textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
        editTMyVisasSearch.addTextChangedListener(this);

        // Keeps at most one group open: expanding a group collapses the one recorded in
        // lastExpandedGroupPosition, then records the new position.
        expandableLVMyVisas.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedGroupPosition) {
                    expandableLVMyVisas.collapseGroup(lastExpandedGroupPosition);
                }

                expandableLVMyVisas.setSelectedChild(groupPosition, -1, true);
                lastExpandedGroupPosition = groupPosition;
            }
        });

        try {
            serviceCaller();

        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Builds the POST parameters for the visa-list request. A null session id is sent as an empty
     * string rather than leaving the pair out.
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();

        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));

        return pairs;
    }

    @SuppressLint("NewApi")
    void serviceCaller() throws Exception {
        try {

            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, getResources().getString(R.string.getcustomervisalist), getData(), new ServicesListenerNew() {

                @Override
                public void onGetResult(String result1) {
                    String responsestring = result1;
                    pDialog.cancel();

                    try {
                        // nextValue tells a top-level object from an array or bare value, and only
                        // an object is parsed. Any other reply just closes the dialog.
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

                @Override
                public void onLogOut(String exception) {
                }

            }, instance);

            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    // Runs on the shared thread pool, so this request doesn't wait behind other
                    // AsyncTasks queued on the default serial executor.
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }

            } else {

                pDialog.dismiss();
                FunctionHelper.showToast("No internet Connection!", context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            pDialog.dismiss();
        }

    }

    /**
     * Replaces visaLists from a response of the form {status, visaList[] | error}. With status 1,
     * every array element is mapped by Gson and its two dates are reformatted. Any other status
     * shows the server's error text in place of the list.
     */
    private void JSONParser(JSONObject js) {

        visaLists = new ArrayList<>();
        Gson gc = new Gson();

        if (!js.isNull("status")) {
            String status = null;
            try {
                status = js.getString("status");
                // A non-numeric status throws NumberFormatException. The JSONException catch below
                // does not catch it, so it reaches the catch in onGetResult.
                if (Integer.parseInt(status) == 1) {
                    if (!js.isNull("visaList")) {
                        JSONArray visaList = new JSONArray();
                        visaList = js.getJSONArray("visaList");
                        for (int i = 0; i < visaList.length(); i++) {
                            MyVisasVisaList list = new MyVisasVisaList();
                            list = gc.fromJson(visaList.get(i).toString(), MyVisasVisaList.class);

                            // The dates are reformatted once, when loaded, so search matches
                            // against the displayed form rather than the raw server string.
                            if (list.getValidFrom() != null) {
                                list.setValidFrom(FunctionHelper.parseDateMMMDD(list.getValidFrom()));
                            }

                            if (list.getValidUntil() != null) {
                                list.setValidUntil(FunctionHelper.parseDateMMMDD(list.getValidUntil()));
                            }

                            visaLists.add(list);
                        }
                    }

                    // With status 1 but an empty array, no adapter is set, so the list keeps
                    // whatever it showed before.
                    if (visaLists.size() > 0) {
                        // The same list is passed as both data arguments, so the adapter begins
                        // with the full, unfiltered set.
                        myVisasAdapter = new MyVisasExpandableAdapter(context, visaLists, visaLists, instance, "");
                        expandableLVMyVisas.setAdapter(myVisasAdapter);
                        expandableLVMyVisas.expandGroup(0);
                    }

                } else {
                    String msg = "";
                    if (!js.isNull("error")) {
                        msg = js.getString("error");
                    }

                    expandableLVMyVisas.setVisibility(View.GONE);
                    textViewNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setText(msg);
                    // Passes the numeric status and message on so that status codes other than 1
                    // get their own handling in the helper.
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
        }
    }

    /**
     * Only a non-blank trimmed query starts a search. Clearing the field is handled in
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (editTMyVisasSearch.getText().toString().trim().length() > 0) {
            serachMyVisas(editTMyVisasSearch.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * An emptied field restores the full list. The visaLists size check keeps this off
     * myVisasAdapter before a successful load has created it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 1 && visaLists.size() > 0) {
            myVisasAdapter.updateAdapter(visaLists);
            myVisasAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matching is case-sensitive substring search over type, serial number, both formatted dates
     * and embassy name, and null fields are skipped. For example, "2019" matches any visa whose
     * formatted date contains that text.
     */
    private void serachMyVisas(String str) {
        visaSearchList = new ArrayList<>();
        for (int i = 0; i < visaLists.size(); i++) {
            if ((visaLists.get(i).getVisaType() != null && visaLists.get(i).getVisaType().contains(str))
                    || (visaLists.get(i).getVisaSerialNo() != null && visaLists.get(i).getVisaSerialNo().contains(str))
                    || (visaLists.get(i).getValidFrom() != null && visaLists.get(i).getValidFrom().contains(str))
                    || (visaLists.get(i).getValidUntil() != null && visaLists.get(i).getValidUntil().contains(str))
                    || (visaLists.get(i).getEmbName() != null && visaLists.get(i).getEmbName().contains(str))) {
                visaSearchList.add(visaLists.get(i));

                // Runs inside the loop, so the adapter gets the growing result list after each
                // match.
                if (visaSearchList.size() > 0) {
                    myVisasAdapter.updateAdapter(visaSearchList);
                    myVisasAdapter.notifyDataSetChanged();

                }
            }
        }
    }
}
