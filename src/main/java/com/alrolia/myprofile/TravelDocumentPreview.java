/*
 * Shows a read-only preview of one travel document (passport details, machine-readable lines and a
 * scanned image) inside the profile screen. onViewCreated binds the views in init and then calls
 * serviceCaller. serviceCaller posts the session id, passport id and customer id through
 * AsyncServiceNew, and its callback hands a JSON object to JSONParser. JSONParser maps the
 * "passportInfo" field with Gson and calls setDetails, which mixes that data with the
 * documentsResponce taken from the host activity. The static MyTravelDocuments.travelDocument
 * supplies both the passport id sent and the row colour.
 */
package com.alrolia.myprofile;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoader;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.MyTravelDocumentsResponce;
import com.alrolia.model.TravelDocPassportInfo;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * passportInfo stays null until a response is parsed; the view fields are valid only after init
 * has run in onViewCreated.
 */
public class TravelDocumentPreview extends Fragment {
    /**
     * Host activity; it is used as the dialog owner, the service owner and the runOnUiThread
     * target, and to source documentsResponce.
     */
    private MyProfileMain instance;

    /**
     * Display fields filled by setDetails; a field whose source value is null keeps the text from
     * the layout.
     */
    private EditText etPassportLname,etPassportFname,etPassportCode,etPassportDocNbr,etPassportDOB;
    private EditText etPassportIssued,etPassportExpiry,etBioType,etPPdesType;


    private EditText etPassportType,etRegisteredVisasType,etDocType,etMRZLine1,etMRZLine2,etMRZLine3;
    /**
     * Rows recoloured together by setValidityColor.
     */
    private LinearLayout linearLayoutSurname,linearLayoutFirstname,linearLayoutCode,linearLayoutDocNum,linearLayoutDob,linearLayoutIssued,linearLayoutExpiry,linearLayoutType,linearLayoutRegisteredLabel,linearLayoutDocType,linearLayoutbioType,linearLayoutPPDesType;

    private ImageView ivSelectedPassportImg,overlayImageView;

    private TextView tVPassportHeading;
    /**
     * The image click listener checks this for null, so taps before any response do nothing.
     */
    private TravelDocPassportInfo passportInfo;
    private SweetAlertDialog pDialog;

    /**
     * Comes from the host at construction, not from the service response; it supplies visa count,
     * main flag, biometric flag and description.
     */
    private MyTravelDocumentsResponce documentsResponce;
    public TravelDocumentPreview(){

    }
    /**
     * Only this constructor sets instance, context and documentsResponce, all of which
     * serviceCaller and setDetails dereference.
     */
    public TravelDocumentPreview(MyProfileMain instance,Context context) {
        this.instance = instance;
        this.context=context;
        documentsResponce=instance.getTravelDocument();
    }

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.traveldocpreview_frag, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from binding or the request is printed and swallowed, leaving the screen
        // partly set up.
        try {
            init(view);
            serviceCaller();// call service
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run before serviceCaller, because the response handler writes into the views bound
     * here.
     */
    private void init(View view) {
        ivSelectedPassportImg = (ImageView) view.findViewById(R.id.ivSelectedPassportImg);
        // Clears any drawable from the layout until ImageLoader supplies the document image.
        ivSelectedPassportImg.setImageDrawable(null);

        etPassportLname = (EditText) view.findViewById(R.id.etPassportLname);
        etPassportFname = (EditText) view.findViewById(R.id.etPassportFname);
        etPassportCode = (EditText) view.findViewById(R.id.etPassportCode);
        etPassportDocNbr = (EditText) view.findViewById(R.id.etPassportDocNbr);
        etPassportDOB = (EditText) view.findViewById(R.id.etPassportDOB);
        etPassportIssued = (EditText) view.findViewById(R.id.etPassportIssued);
        etPassportExpiry = (EditText) view.findViewById(R.id.etPassportExpiry);
        etPassportType = (EditText) view.findViewById(R.id.etPassportType);
        etRegisteredVisasType = (EditText) view.findViewById(R.id.etRegisteredVisaType);
        etDocType = (EditText) view.findViewById(R.id.etDocType);
        etBioType = (EditText) view.findViewById(R.id.etBioType);
        etPPdesType = (EditText) view.findViewById(R.id.etPPdesType);

        etMRZLine1 = (EditText) view.findViewById(R.id.etMRZLine1);
        etMRZLine2 = (EditText) view.findViewById(R.id.etMRZLine2);
        etMRZLine3 = (EditText) view.findViewById(R.id.etMRZLine3);

        // Only these eleven fields are made non-focusable here; the visa, document type, biometric
        // and description fields keep the focus setting from the layout.
        etPassportLname.setFocusable(false);
        etPassportFname.setFocusable(false);
        etPassportCode.setFocusable(false);
        etPassportDocNbr.setFocusable(false);
        etPassportDOB.setFocusable(false);
        etPassportIssued.setFocusable(false);
        etPassportExpiry.setFocusable(false);
        etPassportType.setFocusable(false);

        etMRZLine1.setFocusable(false);
        etMRZLine2.setFocusable(false);
        etMRZLine3.setFocusable(false);

        linearLayoutSurname = (LinearLayout)view.findViewById(R.id.linearLayoutSurname);
        linearLayoutFirstname = (LinearLayout)view.findViewById(R.id.linearLayoutFirstname);
        linearLayoutCode = (LinearLayout)view.findViewById(R.id.linearLayoutCode);
        linearLayoutDocNum = (LinearLayout)view.findViewById(R.id.linearLayoutDocNum);
        linearLayoutDob = (LinearLayout)view.findViewById(R.id.linearLayoutDob);
        linearLayoutIssued = (LinearLayout)view.findViewById(R.id.linearLayoutIssued);
        linearLayoutExpiry = (LinearLayout)view.findViewById(R.id.linearLayoutExpiry);
        linearLayoutType = (LinearLayout)view.findViewById(R.id.linearLayoutType);
        linearLayoutRegisteredLabel = (LinearLayout)view.findViewById(R.id.linearLayoutRegisteredLabel);
        linearLayoutDocType = (LinearLayout)view.findViewById(R.id.linearLayoutDocType);
        linearLayoutbioType = (LinearLayout)view.findViewById(R.id.linearLayoutbioType);
        linearLayoutPPDesType = (LinearLayout)view.findViewById(R.id.linearLayoutPPDesType);
        tVPassportHeading = (TextView) view.findViewById(R.id.tVPassportHeading);
        overlayImageView = (ImageView) view.findViewById(R.id.overlayImageView);
        // Opens LargeImgActivity with the image value under the "img" extra.
        ivSelectedPassportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passportInfo == null) {
                    return;
                }
                Intent intent = new Intent(context, LargeImgActivity.class);
                intent.putExtra("img", passportInfo.getImg());
                startActivity(intent);
            }
        });

    }

    /**
     * Applies one colour string to all twelve rows; a null or empty colour leaves the rows
     * unchanged. Color.parseColor accepts forms such as "#RRGGBB" and throws
     * IllegalArgumentException for strings it does not recognise.
     */
    private void setValidityColor(){
        if (MyTravelDocuments.travelDocument!=null){
            if (MyTravelDocuments.travelDocument.getColor()!=null&&!MyTravelDocuments.travelDocument.getColor().equalsIgnoreCase("")){
                linearLayoutSurname.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutFirstname.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutCode.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutDocNum.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutDob.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutIssued.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutExpiry.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutType.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutRegisteredLabel.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutDocType.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutbioType.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
                linearLayoutPPDesType.setBackgroundColor(Color.parseColor(MyTravelDocuments.travelDocument.getColor()));
            }
        }
    }
    /**
     * Passes today as "yyyy-MM-dd" first and the raw expiry string second to
     * FunctionHelper.DateCompare, and returns that result unchanged. A null passportInfo also ends
     * in the catch and returns false.
     */
    boolean isExpired() {
        try {
            Date cDate = new Date();
            String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
            if (passportInfo.getExpiry() != null) {
                return FunctionHelper.DateCompare(fDate, passportInfo.getExpiry());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * progress dialog service caller
     */
    @SuppressLint("NewApi")
    public void serviceCaller() {
        // If building the dialog fails, the request still goes ahead and pDialog may stay null, so
        // every later cancel call checks it first.
        try {
            // 5: progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            // Not cancelable, so the dialog closes only through the cancel calls in the callback
            // or the offline branch.
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            // The request URL comes from the getPassportInfo string resource. getData is evaluated
            // here, before the network check, so its global state must already be set even when
            // offline.
            AsyncServiceNew async = new AsyncServiceNew("",  this, getResources()
                    .getString(R.string.getPassportInfo), getData(),new ServicesListenerNew() {
                @Override
                public void onGetResult(String responsestring) {
                    // Cancelled first so the dialog closes even for null or non-object responses.
                    if (pDialog != null) {
                        pDialog.cancel();
                    }
                    try {
                        if (responsestring != null) {
                            // nextValue reveals the top-level JSON type without full parsing;
                            // arrays and bare values are dropped with no message to the user.
                            Object json = new JSONTokener(responsestring).nextValue();
                            if (json instanceof JSONObject) {
                                JSONObject js = new JSONObject(responsestring);
                                JSONParser(js);// call json parcer
                                if (pDialog != null) {
                                    pDialog.cancel();
                                }
                            }

                        } else {
                            FunctionHelper.showToast(
                                    getResources().getString(R.string.errorMsg), context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onLogOut(String val) {

                }
            },instance);

            // When offline the task is built but never executed; the user sees a toast and the
            // dialog is closed.
            if (FunctionHelper.isNetworkOnline(context)) {// check network availability

                // From Honeycomb on, plain execute() runs AsyncTasks one at a time; the thread
                // pool lets this request run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    async.execute();
                }
            } else {
                FunctionHelper.showToast("No internet Connection!", context);
                if (pDialog != null) {
                    pDialog.cancel();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Get Post Data
     * @return request parameters
     */
    public ArrayList<NameValuePair> getData() {
        // The request always carries session_id and custId, while passportId is sent only when it
        // is non-null. For example, session "s1" and a null passport id give [session_id=s1,
        // custId=…]. GlobalData.loginData and MyTravelDocuments.travelDocument must be non-null
        // before this is called.
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
        // Falls back to an empty session id rather than omitting the key.
        String session_id = "";
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();// get session id from login
        }
        data.add(new BasicNameValuePair("session_id", session_id));
        if (MyTravelDocuments.travelDocument.getPassportID()!= null) {
            data.add(new BasicNameValuePair("passportId", MyTravelDocuments.travelDocument.getPassportID()));

        }

        data.add(new BasicNameValuePair("custId", GlobalData.loginData.getCustomerID()));


        return data;
    }

    /**
     * @param js Json Data
     */
    private void JSONParser(JSONObject js) {
        Gson gc = new Gson();
        // Replaces any previous result with an empty object, so after any response passportInfo is
        // non-null, even when status is not 1.
        passportInfo=new TravelDocPassportInfo();

        // A missing "status" defaults to "0" and so takes the no-data branch. A non-numeric status
        // makes parseInt throw, and the catch prints it without showing a message.
        String status = "0";
        String msg = "";
        try {

            if (!js.isNull("status")) {// check null
                status = js.getString("status");
            }

            // status 1 maps and shows the data, 0 shows an error or no-data toast, 2 passes "msg"
            // to appUniqueTask, and any other number shows the generic error.
            if (Integer.parseInt(status) == 1) {
                if (!js.isNull("passportInfo")) {// check null
                    // getString on a nested object returns its JSON text, which Gson then maps
                    // onto TravelDocPassportInfo. If "passportInfo" is absent, the empty object
                    // from above is still passed to setDetails.
                    passportInfo = gc.fromJson(js.getString("passportInfo"),
                            TravelDocPassportInfo.class);
                }
                if (passportInfo != null) {

                    setDetails();

                }
            } else if (Integer.parseInt(status) == 0) {
                // The no-data text is the default, and a non-null "error" field overrides it.
                msg = getResources().getString(R.string.noData);
                if (!js.isNull("error")) {// check null
                    msg = js.getString("error");
                }
                FunctionHelper.showToast(msg, context);
            } else if (Integer.parseInt(status) == 2) {
                if (!js.isNull("msg")) {// check null
                    msg = js.getString("msg");
                }
                FunctionHelper.appUniqueTask(instance,Integer.parseInt(status),msg);
            } else {
                FunctionHelper.showToast(
                        getResources().getString(R.string.errorMsg), context);// Global error
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The passport fields come from the parsed response, while the document type, biometric, visa
     * count and description come from documentsResponce.
     */
    private void setDetails() {
        if (passportInfo.getLname()!=null){
            etPassportLname.setText(passportInfo.getLname());
        }

        if (passportInfo.getFname()!=null){
            etPassportFname.setText(passportInfo.getFname());
        }

        if (passportInfo.getIso()!=null){
            etPassportCode.setText(passportInfo.getIso());
        }

        if (passportInfo.getPassportNumber()!=null){
            etPassportDocNbr.setText(passportInfo.getPassportNumber());
        }

        if (passportInfo.getDob()!=null){
            etPassportDOB.setText(passportInfo.getDob());
        }

        if (passportInfo.getIssued()!=null){
            // Issued and expiry dates are reformatted by parseDateToMMMDDYYYY; the date of birth
            // is shown as received.
            etPassportIssued.setText(FunctionHelper.parseDateToMMMDDYYYY(passportInfo.getIssued()));
        }

        if (passportInfo.getExpiry()!=null){
            etPassportExpiry.setText(FunctionHelper.parseDateToMMMDDYYYY(passportInfo.getExpiry()));
        }

        if (passportInfo.getType()!=null){
            etPassportType.setText(passportInfo.getType());
        }

        if (documentsResponce.getNoOfIssueVisa()!=null){
            etRegisteredVisasType.setText(documentsResponce.getNoOfIssueVisa());
        }

        // A main-passport value of "1", compared ignoring case, gives "Default Passport"; null or
        // any other value gives "Travel Document".
        if (documentsResponce.getMainPassport()!=null&&documentsResponce.getMainPassport().equalsIgnoreCase("1")){
            etDocType.setText("Default Passport");
        }else {
            etDocType.setText("Travel Document");

        }
        // Maps null or "" to N/A, "1" to Yes and "0" to No; any other value leaves the field's
        // existing text.
        if (documentsResponce.getBiometric()!=null){
            if (documentsResponce.getBiometric().equalsIgnoreCase("")){
                etBioType.setText("N/A");
            }else  if (documentsResponce.getBiometric().equalsIgnoreCase("1")){
                etBioType.setText("Yes");
            }else  if (documentsResponce.getBiometric().equalsIgnoreCase("0")){
                etBioType.setText("No");
            }
        }else {
            etBioType.setText("N/A");

        }


        // A description made only of spaces passes the empty check and is trimmed to "".
        if (documentsResponce.getPassportDescription()!=null&&!documentsResponce.getPassportDescription().equalsIgnoreCase("")){
            etPPdesType.setText(documentsResponce.getPassportDescription().toString().trim());
        }else {
            etPPdesType.setText("");
        }

        if (passportInfo.getLine1()!=null){
            etMRZLine1.setText(passportInfo.getLine1());
        }

        if (passportInfo.getLine2()!=null){
            etMRZLine2.setText(passportInfo.getLine2());

        }

        // Only the third line is hidden when null or empty; lines one and two keep their layout
        // text when null.
        if (passportInfo.getLine3()!=null&&passportInfo.getLine3().length()>0){
            etMRZLine3.setText(passportInfo.getLine3());
        }else {
            etMRZLine3.setVisibility(View.GONE);


        }

        // The heading repeats the document number, and the heading view is hidden when the number
        // is null or empty.
        if(passportInfo.getPassportNumber()!=null&&passportInfo.getPassportNumber().length()>0){
            tVPassportHeading.setText(passportInfo.getPassportNumber());

        }else {
            tVPassportHeading.setVisibility(View.GONE);
        }

        // isExpired returns false when expiry is null or the comparison throws, so a passport
        // without an expiry date is shown with the overlay.
        if (!isExpired()){
            // Visibility is set in both branches, so a later reload can hide an overlay shown
            // earlier.
            overlayImageView.setVisibility(View.VISIBLE);
        }else {
            overlayImageView.setVisibility(View.GONE);

        }


        // Activity.runOnUiThread runs the colouring at once when already on the UI thread, and
        // otherwise posts it to that thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setValidityColor();
            }
        });


        if (passportInfo.getImg() != null) {
            try {
                // A new loader and progress bar are created on each call; any failure while
                // starting the load is only printed and the image view stays empty.
                ProgressBar progBar = new ProgressBar(context);
                ImageLoader imageLoader = new ImageLoader(context);
                imageLoader.intializeProgressBar(progBar);
                imageLoader.DisplayImage(passportInfo.getImg(),
                        ivSelectedPassportImg);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }






}
