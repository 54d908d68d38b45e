/*
 * Bridge object whose showToast method page JavaScript can call once the object is registered with
 * a WebView, and which reports a payment result inside the given activity. A status of 1 with a
 * transaction id shows a confirmation dialog; for TravelInsuranceMain it first stores the policy
 * document fields in the static fields of InsurancePolicy. A status of 0 shows the page's message
 * as a toast. Closing the dialog moves the activity to a follow-up screen chosen by its type, or
 * finishes it.
 */
package com.alrolia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alrolia.embassy.visasection.EmbVisaMainView;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.travelinsurance.InsurancePolicy;
import com.alrolia.travelinsurance.TravelInsuranceMain;

public class PaypalBackFr {

    Activity activity;

    public PaypalBackFr(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showToast(final String trnId, final String status, final String msg, final String policyDocPath, final String docId, final String documentDefault) {
        Log.e("String From Server", "  Outer : " + trnId + "  status====  " + status + "msg=====  " + msg + "  policyDocPath=====  " + policyDocPath + " docId===========     " + docId + " documentDefault======   " + documentDefault);
        // The page calls this on a bridge thread; the dialog and toasts are made on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // status must be a numeric string such as "1", and values other than 1 or 0 do
                // nothing. With status 1, an empty trnId gives a retry toast instead of the
                // dialog.
                if (Integer.parseInt(status) == 1) {
                    if (!trnId.equals("")) {
                        String mesage = "Payment is done successfully with Transaction id ; " + trnId;
                        if (activity instanceof TravelInsuranceMain) {
                            // These are stored before the dialog appears, so they are already set
                            // whenever OK is pressed.
                            InsurancePolicy.documentPath = policyDocPath;
                            InsurancePolicy.docId = docId;
                            InsurancePolicy.documentDefault = documentDefault;
                        }
                        showAlert("Payment Details : ", mesage);
                    } else {
                        FunctionHelper.showToast("Sorry, please try again later.", activity);
                    }
                } else if (Integer.parseInt(status) == 0) {
                    FunctionHelper.showToast(msg, activity);
                }
            }
        });

        // Runs on the calling thread right after the Runnable is posted, so it can print before
        // the dialog or toast appears.
        System.out.println("In side showToast of paypal-------->>>       ");
    }

    /**
     * Builds a non-cancelable dialog with a centered white custom title and a single OK button, so
     * the user can leave it only through OK.
     */
    public void showAlert(String titleMsg, String message) {
        TextView title = new TextView(activity);
        title.setText(titleMsg);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCustomTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (activity instanceof TravelInsuranceMain) {
                    TravelInsuranceMain instance = (TravelInsuranceMain) activity;
                    // isMyPolicy picks the destination: screen 9 when false, screen 11 when true.
                    if (!TravelInsuranceMain.isMyPolicy) {
                        ((TravelInsuranceMain) activity).displayView(9, null);
                    } else {
                        ((TravelInsuranceMain) activity).displayView(11, null);
                    }
                } else if (activity instanceof EmbVisaMainView) {
                    ((EmbVisaMainView) activity).displayView(25);
                } else if (activity instanceof TravelInsuranceMain) {
                    ((TravelInsuranceMain) activity).displayView(11, null);
                } else {
                    activity.finish();
                }
            }
        });
        // show() creates and displays the dialog. The message TextView exists only after that,
        // which is why it is looked up afterwards.
        AlertDialog alert = builder.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(Color.WHITE);
    }

}
