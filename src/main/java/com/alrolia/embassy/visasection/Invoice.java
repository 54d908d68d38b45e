/*
 * Fetches the visa application invoice and shows its line items, currency-prefixed subtotal and
 * user picture, with a button that continues to payment. The invoice id is copied from
 * FormDocuments.appFeeData in the two-argument constructor, so the fee response must already have
 * been parsed. onCreateView inflates the layout, calls init, sets the button handler and starts
 * serviceCaller. The response is mapped by JSONParser into visaApplicationInvoice, which the
 * button reads later.
 */
package com.alrolia.embassy.visasection;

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
import com.alrolia.adapter.InvoiceAdapter;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.VisaApplicationInvoice;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Invoice extends Fragment {
    private ImageView imgVVisaInvoiceUsrImg;
    private ListView lvInvoiceData;
    private Button btnproceedToPayment;
    private View rootView;
    private EmbVisaMainView instance;
    private Context context;
    private List<NameValuePair> pairs;
    private String arg;
    private String session_id = "";
    /**
     * Captured once at construction; later changes to appFeeData are not seen, and the no-arg
     * constructor leaves it empty.
     */
    private String invoice = "";

    private TextView tvInvoiceId;
    private TextView tvInvoiceTotal;

    /**
     * For progress dialog
     */
    private SweetAlertDialog pDialog;
    private TextView tvInvoiceTotalLabel;

    public Invoice() {

    }

    /**
     * Declaring the Gson instance
     */
    Gson gc = new Gson();

    String paypal_link = "";

    public Invoice(EmbVisaMainView instance, Context context) {
        this.instance = instance;
        this.context = context;

        // Read here rather than in getData, so it reflects appFeeData as it stood when this
        // fragment was created.
        invoice = FormDocuments.appFeeData.getInvoice();


        try {
            // 5 is the progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment is created through the no-arg constructor, the host activity is taken
        // from getActivity and also used as the context.
        if (instance == null) {
            instance = (EmbVisaMainView) getActivity();
            context = instance;
        }
        rootView = inflater.inflate(R.layout.invoice_frag, container, false);
        init();
        // The subtotal is parsed as a double, and only a value above zero opens view 19. A
        // subtotal of "0.00" does nothing, and a missing one shows a toast.
        btnproceedToPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * If there is no amount for the application
                 * to proceed further then no activity will be done
                 */
                if (visaApplicationInvoice.getSubTotal() != null) {

                    if (Double.parseDouble(visaApplicationInvoice.getSubTotal()) > 0) {
                        instance.displayView(19);

                    }

                } else {
                    FunctionHelper.showToast("Cannot move further", context);
                }


            }
        });
        try {
            serviceCaller();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Initializing variables
     */
    private void init() {
        imgVVisaInvoiceUsrImg = (ImageView) rootView
                .findViewById(R.id.imgVVisaInvoiceUsrImg);
        lvInvoiceData = (ListView) rootView.findViewById(R.id.lvInvoiceData);
        btnproceedToPayment = (Button) rootView.findViewById(R.id.btnproceedToPayment);
        tvInvoiceId = (TextView) rootView.findViewById(R.id.tvInvoiceId);
        tvInvoiceTotal = (TextView) rootView.findViewById(R.id.tvInvoiceTotal);
        tvInvoiceTotalLabel = (TextView) rootView.findViewById(R.id.tvInvoiceTotalLabel);

        // A cached drawable is preferred; otherwise the thumbnail URL is loaded. With neither, the
        // image keeps its layout default.
        if (GlobalData.UserImg != null) {
            imgVVisaInvoiceUsrImg.setImageDrawable(GlobalData.UserImg);
        } else {
            if (GlobalData.loginData.getThumbnailUrl() != null) {
                ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
                ProgressBar bar = new ProgressBar(context);
                mLoaderFull.intializeProgressBar(bar);
                mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),
                        imgVVisaInvoiceUsrImg);
            }
        }

    }

    /**
     * For getting the data to be passed to the service
     */
    public void getData() {

        // session_id is a field, so a null session leaves the value from an earlier call or the
        // initial empty string.
        arg = getResources().getString(R.string.getVisaApplicationInvoice);
        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        pairs.add(new BasicNameValuePair("invoice", invoice));

    }

    /**
     * For Service Calling
     *
     * @throws Exception
     */
    void serviceCaller() throws Exception {
        try {
            getData();
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg,
                    pairs, new ServicesListenerNew() {

                @Override
                public void onGetResult(String result) {
                    String responsestring = result;
                    // The invoice id is shown as soon as any response arrives, even one that later
                    // fails to parse.
                    tvInvoiceId.setText(invoice);
                    JSONObject js = null;
                    pDialog.cancel();
                    try {
                        Object json = new JSONTokener(
                                responsestring).nextValue();

                        if (json instanceof JSONObject) {
                            js = new JSONObject(responsestring);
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
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    asyncService.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    asyncService.execute(new String[0]);
                }
            } else {
                FunctionHelper.showToast("No internet Connection!", context);
                pDialog.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private VisaApplicationInvoice visaApplicationInvoice = new VisaApplicationInvoice();

    /**
     * Status 1 fills the list only when line items exist and shows the subtotal with its currency
     * symbol. Status 0 toasts the response's "error" text. Any other status goes to appUniqueTask
     * with "msg". A null status shows the generic error toast. Exceptions other than
     * JSONException, such as a non-numeric status, reach onGetResult's catch.
     */
    private void JSONParser(JSONObject js) {
        visaApplicationInvoice = new VisaApplicationInvoice();
        visaApplicationInvoice = gc.fromJson(js.toString(), VisaApplicationInvoice.class);
        if (visaApplicationInvoice.getStatus() != null) {
            InvoiceAdapter adapter;
            try {
                String status = visaApplicationInvoice.getStatus();
                if (Integer.parseInt(status) == 1) {
                    String mCurrency = returnCurrencySymbol(visaApplicationInvoice.getCurrency());
                    // With no symbol, the total becomes " 150.00", with the separating space kept.
                    if (mCurrency == null) {
                        mCurrency = "";
                    }

                    if (visaApplicationInvoice.getInvoice() != null && visaApplicationInvoice.getInvoice().size() > 0) {
                        adapter = new InvoiceAdapter(context,
                                0,
                                visaApplicationInvoice.getInvoice());
                        lvInvoiceData.setAdapter(adapter);

                    }
                    if (visaApplicationInvoice.getSubTotal() != null) {

                        tvInvoiceTotalLabel.setText("Total");
                        // For example, with currency "USD" and subtotal "150.00" in a US default
                        // locale, this shows "$ 150.00".
                        tvInvoiceTotal.setText(mCurrency + " " + visaApplicationInvoice.getSubTotal());
                    }
                } else if (Integer.parseInt(status) == 0) {
                    String msg = "";
                    if (!js.isNull("error")) {

                        msg = js.getString("error");

                    }

                    FunctionHelper.showToast(msg, instance);
                } else {

                    String msg = "";
                    if (!js.isNull("msg")) {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer
                            .parseInt(status), msg);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else {
            FunctionHelper.showToast(getResources().getString(R.string.errorMsg), context);

        }

    }


    /**
     * Helper method to return the currency Symbol for the invoice data
     *
     * @param mString currency code
     * @return the currency symbol, or null if no code is given
     */
    private String returnCurrencySymbol(String mString) {
        if (mString != null && !mString.equalsIgnoreCase("")) {

            Currency mCurrency = Currency.getInstance(mString);
            return mCurrency.getSymbol();

        }
        return null;
    }


}
