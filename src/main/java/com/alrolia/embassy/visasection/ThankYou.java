/*
 * Shows the final thank-you screen of the visa application and offers to email the application. On
 * creation it sets call to 1 and runs serviceCaller, which builds request pairs through getData,
 * shows a progress dialog and starts AsyncServiceNew with a listener. The listener routes the JSON
 * reply by the shared call field. For call 1 the returned HTML goes into the web view and a YES/NO
 * dialog follows; its YES sets call to 2 and runs serviceCaller again to request the email. A Done
 * button finishes the host activity.
 */
package com.alrolia.embassy.visasection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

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

public class ThankYou extends Fragment
{
    /**
     * Host activity, used as the owner of dialogs and toasts and finished by the Done button.
     */
    private EmbVisaMainView instance;
    private Context context;
    private View rootView;
    private Button btnVisaProcessDone;
    private WebView webVVisaThankYou;
    /**
     * Progress dialog shared by serviceCaller and the response listener, which cancels it on every
     * path through onGetResult.
     */
    private SweetAlertDialog pDialog;
    private String session_id = "";
    /**
     * Request parameters and endpoint name, rebuilt by getData on each request and handed to
     * AsyncServiceNew.
     */
    private List<NameValuePair> pairs;
    private String arg;
    /**
     * Selects the request: 1 fetches the thank-you screen, 2 emails the application. getData and
     * the response listener both read it, so it must be set before serviceCaller runs and must
     * stay unchanged until the reply arrives.
     */
    int call = 0;

    /**
     * Fragments need a public no-arg constructor so the framework can re-create them. This one
     * leaves instance and context to onCreateView, which takes them from the activity.
     */
    public ThankYou()
    {

    }

    /**
     * Takes the host activity and context directly, so onCreateView does not need to look them up.
     */
    public ThankYou(EmbVisaMainView instance, Context context)
    {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Fills the fields only when no instance was passed in, so an explicitly supplied activity
        // is kept; a host of any other type leaves them null.
        if (instance == null && getActivity() instanceof EmbVisaMainView)
        {
            instance = (EmbVisaMainView) getActivity();
            context = getActivity();
        }
        rootView = inflater.inflate(R.layout.thankyou_frag, container, false);

        //Initiate controls
        init();
        btnVisaProcessDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Ends the host activity, which closes this screen along with it.
                    ThankYou.this.instance.finish();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        try
        {
            // getData reads call inside serviceCaller, so the value has to be set first.
            call = 1;
            serviceCaller();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }

    private void init()
    {
        btnVisaProcessDone = (Button) rootView.findViewById(R.id.btnVisaProcessDone);
        webVVisaThankYou = (WebView) rootView.findViewById(R.id.webVVisaThankYou);

        // Built-in zoom plus single-column layout reflows the server HTML to the view width while
        // still allowing pinch zoom.
        WebSettings zoomenable = webVVisaThankYou.getSettings();
        zoomenable.setBuiltInZoomControls(true);
        zoomenable.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webVVisaThankYou.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * Worked example: with call 1, arg becomes the getThankYouScreen string and pairs holds width
     * then session_id; any other call value selects emailVisaApplication with appId then
     * session_id.
     */
    public void getData()
    {
        pairs = new ArrayList<NameValuePair>();
        if (call == 1)
        {
            arg = getResources().getString(R.string.getThankYouScreen);
            pairs.add(new BasicNameValuePair("width", GlobalData.width));
        } else
        {
            arg = getResources().getString(R.string.emailVisaApplication);
            pairs.add(new BasicNameValuePair("appId", GlobalData.appId));
        }

        // When the login has no session id, session_id keeps whatever it already held, which on
        // the first request is its initial value.
        if (GlobalData.loginData.getSession_id() != null)
        {
            session_id = GlobalData.loginData.getSession_id();
        }

        pairs.add(new BasicNameValuePair("session_id", session_id));
    }

    void serviceCaller() throws Exception
    {
        try
        {
            // 5 = progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            getData();
            ServicesListenerNew listener = new ServicesListenerNew()
            {
                @Override
                public void onLogOut(String result)
                {

                }

                @Override
                public void onGetResult(String response)
                {
                    // Cancelled first so the dialog goes away whatever the reply holds; the later
                    // cancels only repeat it.
                    pDialog.cancel();
                    try
                    {
                        // nextValue reports the reply's top-level type without failing on arrays
                        // or plain strings; only a JSON object is parsed further, and anything
                        // else leaves the screen as it is.
                        Object json = new JSONTokener(response).nextValue();
                        if (json instanceof JSONObject)
                        {
                            JSONObject js = new JSONObject(response);
                            if (call == 1)// call for thank you screen post
                            {
                                JSONParser(js);
                            } else if (call == 2)
                            {
                                JSONParserVisaApplication_post(js);
                            }

                            pDialog.cancel();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }
            };

            // Sending HTTP request parameters and response listener
            AsyncServiceNew asyncService = new AsyncServiceNew("", this, arg, pairs,
                    listener, instance);

            // When offline the request is never started, so the dialog is cancelled here instead
            // of in the listener.
            if (FunctionHelper.isNetworkOnline(context))
            {
                // From Honeycomb on, AsyncTask.execute runs tasks one after another; the
                // thread-pool executor lets this request run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                {
                    asyncService.execute();
                }
            } else
            {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Parses the thank you screen response.
    private void JSONParser(JSONObject js)
    {
        try
        {
            String status;
            // A missing or null status shows the generic error message. A non-numeric status makes
            // parseInt throw, which the catch below handles with only a stack trace.
            if (!js.isNull("status"))
            {
                status = js.getString("status");
                if (Integer.parseInt(status) == 1)
                {
                    if (!js.isNull("Thankyou"))
                    {
                        String tq = js.getString("Thankyou");
                        // The base URL lets relative references in the HTML resolve against the
                        // app's raw resources.
                        webVVisaThankYou.loadDataWithBaseURL("file:///android_res/raw/", tq, "text/html", "UTF-8", null);
                        // The email prompt appears only after thank-you HTML has been loaded.
                        showAlert();
                    }
                } else if (Integer.parseInt(status) == 0)
                {
                    String msg = "";
                    if (!js.isNull("error"))
                    {
                        msg = js.getString("error");
                    }
                    FunctionHelper.showToast(msg, instance);

                } else
                {
                    String msg = "";
                    if (!js.isNull("msg"))
                    {
                        msg = js.getString("msg");
                    }
                    // Any status other than 0 or 1, for example 2, is handed with its msg to
                    // FunctionHelper.appUniqueTask.
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                }
            } else
            {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the reply to the email request: status 1 toasts msg, 2 goes to
     * FunctionHelper.appUniqueTask, 0 toasts error, and any other status falls through with no
     * action.
     */
    private void JSONParserVisaApplication_post(JSONObject js)
    {
        try
        {
            String status;
            if (!js.isNull("status"))
            {
                status = js.getString("status");
                if (Integer.parseInt(status) == 1)
                {
                    String msg = "";
                    if (!js.isNull("msg"))
                    {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.showToast(msg, context);

                } else if (Integer.parseInt(status) == 2)
                {
                    String msg = "";
                    if (!js.isNull("msg"))
                    {
                        msg = js.getString("msg");
                    }
                    FunctionHelper.appUniqueTask(instance, Integer.parseInt(status), msg);
                } else if (Integer.parseInt(status) == 0)
                {
                    String error = "";
                    if (!js.isNull("error"))
                    {
                        error = js.getString("error");
                    }
                    FunctionHelper.showToast(error, context);
                }
            } else
            {
                FunctionHelper.showToast(getResources().getString(R.string.errorMsg), instance);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void showAlert()
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);


        alertDialog.setTitle("Confirm...");


        alertDialog.setMessage("Would you like to send application at registered email? ");


        alertDialog.setIcon(R.drawable.cancel);


        // YES switches call to 2 and reuses serviceCaller, so the same dialog and listener path
        // sends appId and session_id to the email endpoint.
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try
                        {
                            call = 2;
                            serviceCaller();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });


        // NO only dismisses the dialog; the loaded thank-you page stays visible.
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        alertDialog.show();

    }
}
