/*
 * Shows the insurer's header details and the family members returned for the selected policy, and
 * lets the user tick members before moving on. onViewCreated calls init, which fills the header
 * from the company details in the fragment arguments and then calls serviceCaller. Its listener
 * passes an object reply to JSONParser, which stores it in the static familyInsuranceData and
 * fills the list. The Next button copies the father IDs of ticked members into the static family
 * array and asks the host to show another screen. The host activity comes from the constructor or,
 * when missing, from getActivity in onCreateView.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.adapter.InsuranceFamilyAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.FamilyInsuranceData;
import com.alrolia.model.InsrMenuListBean;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FamilyInsurance extends Fragment {

    /**
     * Static, so every instance shares it and it outlives the fragment; it stays null until a
     * reply is parsed.
     */
    public static FamilyInsuranceData familyInsuranceData;
    private ListView lvInsuranceFamily;
    private SweetAlertDialog pDialog;
    private TextView tvFamilyInsurCompanyName;
    private TextView tvFamilyInsurCompanyAdd;
    private TextView tVFamilyInsurCompanyTelephone;
    private TextView tvFamilyInsurCompanyOtherphone;
    private ImageView imgFamilyInsurUserLogo;
    private ImageView imgVFamilyInsurCompanyLogo;
    private TextView textViewNoData;

    private TravelInsuranceMain instance;
    private Context context;
    public FamilyInsurance() {}

    public FamilyInsurance(TravelInsuranceMain instance, Context context) {

        this.instance = instance;
        this.context = context;
    }

    /**
     * Rebuilt on every Next press with only the ticked members' IDs, so earlier selections never
     * linger.
     */
    public static JSONArray family = new JSONArray();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment recreated by the system goes through the no-argument constructor, so the host
        // is recovered from the activity.
        if (instance == null) {
            instance = (TravelInsuranceMain) getActivity();
            context = instance;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.familyinsurance_frag,
                container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    private void init(View rootView) {

        // The arguments must hold a CompanyDetails under company_detail_header, because setDetails
        // reads it without a null check.
        InsrMenuListBean.CompanyDetails headerCompanyDetail = (InsrMenuListBean.CompanyDetails)getArguments().getSerializable("company_detail_header");
        imgFamilyInsurUserLogo = (ImageView) rootView.findViewById(R.id.imgFamilyInsurUserLogo);
        imgVFamilyInsurCompanyLogo = (ImageView) rootView.findViewById(R.id.imgVFamilyInsurCompanyLogo);
        tvFamilyInsurCompanyName = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyName);
        tvFamilyInsurCompanyAdd = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyAdd);
        tVFamilyInsurCompanyTelephone = (TextView) rootView.findViewById(R.id.tVFamilyInsurCompanyTelephone);
        tvFamilyInsurCompanyOtherphone = (TextView) rootView.findViewById(R.id.tvFamilyInsurCompanyOtherphone);

        setDetails(headerCompanyDetail);

        TextView tVFamilyInsurHeading = (TextView) rootView.findViewById(R.id.tVFamilyInsurHeading);
        lvInsuranceFamily = (ListView) rootView
                .findViewById(R.id.lvInsuranceFamily);

        textViewNoData = (TextView) rootView.findViewById(R.id.textViewNoData);
        Button btnNextPolicy = (Button)rootView.findViewById(R.id.btnNextPolicy);

        tVFamilyInsurHeading.setText(getResources().getString(
                R.string.familyInsuranceLabel));
        // Cleared before the request, so a Next tap before the reply arrives does nothing.
        familyInsuranceData = null;
        try {
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNextPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no reply, or a reply without members, the tap does nothing, not even a
                // toast.
                if(familyInsuranceData != null && familyInsuranceData.getFamily() != null){
                    family = new JSONArray();
                    for(int idx = 0;idx < familyInsuranceData.getFamily().size(); idx ++){
                        // E.g. three members with the first and third ticked leave two IDs in
                        // family and open the next screen; with none ticked, the selection toast
                        // is shown.
                        if(familyInsuranceData.getFamily().get(idx).getIsChecked()){
                            family.put(familyInsuranceData.getFamily().get(idx).getFatherID());
                        }
                    }
                    if(family.length() > 0){

                        // 10 = family policy form screen
                        instance.displayView(10, null);
                    } else {
                        FunctionHelper.showToast("Please select at least one member to continue.", context);
                    }
                }
            }
        });
    }

    /**
     * Each non-null part is appended after trimming the text so far, so missing parts leave no
     * stray leading space; e.g. building Tower A, no street, postcode 123 and city Town give Tower
     * A, then P.O. Box 123 and Town each on a new line.
     */
    private void setDetails(InsrMenuListBean.CompanyDetails matrixComDetail) {

        String address = "";
        if (matrixComDetail.getInsurername() != null)
            tvFamilyInsurCompanyName.setText(matrixComDetail.getInsurername());

        if (matrixComDetail.getBuilding() != null)
            address = matrixComDetail.getBuilding();

        if (matrixComDetail.getStreet() != null)
            address = address.trim() + " " + matrixComDetail.getStreet();

        if (matrixComDetail.getPostcode() != null)
            address = address.trim() + "\nP.O. Box "
                    + matrixComDetail.getPostcode();

        if (matrixComDetail.getCity() != null)
            address = address.trim() + "\n" + matrixComDetail.getCity();

        tvFamilyInsurCompanyAdd.setText(address.trim());

        // A missing phone number hides its row instead of leaving it blank.
        if (matrixComDetail.getTelephone() != null)
            tVFamilyInsurCompanyTelephone
                    .setText(matrixComDetail.getTelephone());
        else
            tVFamilyInsurCompanyTelephone.setVisibility(View.GONE);

        if (matrixComDetail.getOtherphone() != null)
            tvFamilyInsurCompanyOtherphone.setText(matrixComDetail
                    .getOtherphone());
        else
            tvFamilyInsurCompanyOtherphone.setVisibility(View.GONE);

        if (PolicyMatrix.companyLogo != null)
            imgVFamilyInsurCompanyLogo.setImageDrawable(PolicyMatrix.companyLogo);

        // A cached user image is reused; otherwise the loader fetches the login thumbnail URL into
        // the view.
        if (GlobalData.UserImg != null)
            imgFamilyInsurUserLogo.setImageDrawable(GlobalData.UserImg);
        else {
            ImageLoaderFull imageLoader = new ImageLoaderFull(context);
            imageLoader.intializeProgressBar(new ProgressBar(context));
            imageLoader.DisplayImage(
                    GlobalData.loginData.getThumbnailUrl(),
                    imgFamilyInsurUserLogo);
        }
    }

    /**
     * Requests the family members for the policy selected in PolicyMatrix; failures while setting
     * up the request are printed rather than thrown.
     */
    private void serviceCaller() {
        try {
            // 5 = progress dialog type
            pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

            // Dialog setup has its own catch, so a failure there still lets the request start.
            try {
                pDialog.getProgressHelper().setBarColor(
                        Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please Wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            AsyncServiceNew ser = new AsyncServiceNew("", this,
                    getResources().getString(R.string.getFamilyForInsurance),
                    getData(), new ServicesListenerNew() {
                @Override
                public void onLogOut(String responsestring) {}

                @Override
                public void onGetResult(String responsestring) {
                    // Cancelling before parsing closes the dialog whatever the reply contains.
                    pDialog.cancel();

                    try {
                        // Only a reply whose first value is a JSON object is parsed; an array or a
                        // bare value is ignored without a message, and malformed JSON throws into
                        // the catch below.
                        if (new JSONTokener(responsestring).nextValue() instanceof JSONObject) {
                            JSONObject js = new JSONObject(responsestring);
                            JSONParser(js);
                            pDialog.cancel();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pDialog.cancel();
                    }
                }

            }, this.instance);

            // When offline, the request is not started; the dialog is cancelled and a toast is
            // shown.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= 11)
                    ser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    ser.execute();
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
     * Sends session_id, which is empty when the login has no session, policy_id from
     * PolicyMatrix.selectedId and custId from the login data.
     */
    public ArrayList<NameValuePair> getData() {
        String session = "";
        if (GlobalData.loginData.getSession_id() != null)
            session = GlobalData.loginData.getSession_id();

        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

        data.add(new BasicNameValuePair("session_id", session));
        data.add(new BasicNameValuePair("policy_id", PolicyMatrix.selectedId));
        data.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));
        return data;

    }

    /**
     * Replaces the shared familyInsuranceData with the parsed reply and branches on its status
     * string.
     */
    private void JSONParser(JSONObject js) {

        Gson gc = new Gson();
        familyInsuranceData = new FamilyInsuranceData();
        familyInsuranceData = gc.fromJson(js.toString(), FamilyInsuranceData.class);

        try {
            if (familyInsuranceData.getStatus() != null) {

                // The status is a string, so a non-numeric value throws NumberFormatException,
                // which the catch prints, and the list stays empty.
                if(Integer.parseInt(familyInsuranceData.getStatus()) == 1) {
                    if(familyInsuranceData.getFamily() != null){
                        for(int idx= 0 ;idx < familyInsuranceData.getFamily().size();idx++){
                            // Every member starts unticked, so a flag carried in the reply cannot
                            // count towards Next.
                            familyInsuranceData.getFamily().get(idx).setIsChecked(false);
                        }
                        InsuranceFamilyAdapter familyAdapter = new InsuranceFamilyAdapter(context, 0, familyInsuranceData.getFamily());
                        lvInsuranceFamily.setAdapter(familyAdapter);
                    }
                } else {
                    // Any status other than 1 goes to FunctionHelper.appUniqueTask with the
                    // reply's msg, or with an empty message when msg is absent or null.
                    String msg = "";
                    if(!js.isNull("msg")){
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(familyInsuranceData.getStatus()), msg);
                }
            } else {
                // A reply without a status shows the generic error string.
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
