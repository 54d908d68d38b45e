/*
 * Shows the screen that appears while a flight search runs. It fills the origin and destination
 * summary from the request parameters held by CallersAirlines, loads airline ads into a cover
 * flow, and sends the flight search request. While the search runs, a background thread animates
 * the progress bar. The volatile flags shared with the search callback stop that thread. A
 * successful result is stored on CallersAirlines and the host FlightsMainView is asked to show
 * view 2. A failure shows a blocking dialog whose OK button returns the host to view 0.
 */
package com.alrolia.airlines;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.GifMovieView;
import com.google.gson.Gson;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFlight extends Fragment {
    private Context mContext;
    private TextView textViewFrom, textViewDestination;
    FeatureCoverFlow mCoverFlow;
    private CallersAirlines airlines;
    private FlightsMainView instance;
    /**
     * progressStatus, breakLoop and isCompleted are shared by the progress thread, the UI thread
     * and the search callback, so they are volatile. breakLoop 0 lets the loop run and any other
     * value stops it; only the search result sets isCompleted.
     */
    private volatile int progressStatus = 0;
    private volatile int breakLoop = 0;
    /**
     * Created when the field initialises, so it is bound to the looper of the thread that
     * constructs the fragment; progress updates are posted through it so setProgress runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private volatile boolean isCompleted = false;
    private ProgressBar progressBarCustom;

    /** Used when the system re-creates the screen; it then loads the ads but runs no search. */
    public SearchFlight() {
    }

    /**
     * context and instance are both the host screen: one serves as a Context for dialogs, toasts
     * and image loading, the other for navigation. airlines supplies the request parameters and
     * receives the search result.
     */
    public SearchFlight(FlightsMainView context, FlightsMainView instance, CallersAirlines airlines) {
        mContext = context;
        this.instance = instance;
        this.airlines = airlines;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.book_flights_search_layout, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the arguments constructor, instance is null and the hosting activity is used,
        // which must be a FlightsMainView or the cast fails; airlines stays null in that case.
        if (instance == null) {
            instance = (FlightsMainView) getActivity();
            mContext = instance;
        }
        textViewFrom = (TextView) view.findViewById(R.id.textViewFrom);
        textViewDestination = (TextView) view.findViewById(R.id.textViewDestination);
        mCoverFlow = (FeatureCoverFlow) view.findViewById(R.id.coverflow);
        progressBarCustom = (ProgressBar) view.findViewById(R.id.progressBarCustom);
        progressBarCustom.setMax(100);
        // These flags are reset because onDestroyView leaves breakLoop at 1; without the reset, a
        // re-created view would start a progress thread that exits at once.
        breakLoop = 0;
        progressStatus = 0;
        isCompleted = false;

        try {
            setSearchedFlights();
            //////Web service for ads-----------------
            ServiceCallerAds();
            //////Web service for flight search----------
            serviceCallerSearchFlights();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The GIF setup has its own try, so a failure loading it cannot skip the earlier summary
        // or requests.
        try {
            GifMovieView view2 = (GifMovieView) view.findViewById(R.id.gif);
            view2.setMovieResource(R.drawable.ezgif);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the progress thread; onViewCreated starts a new one.
        breakLoop = 1;
    }

    /**
     * Fills the two summary labels. For example, city "Paris", code "CDG" and date d give "Paris
     * (CDG) , d", with a space before the comma. With no city the label is just "CDG, d". Only the
     * destination label drops the date when it is blank, giving "Paris (CDG) ".
     */
    private void setSearchedFlights() {
        try {
            String mSourceCountry = "";
            String mDestinationCountry = "";

            // The city lookup has its own try, so a missing bean or a null city leaves both names
            // empty and the labels fall back to codes only, rather than aborting the whole method.
            try {
                Airports sourceBean = airlines.get_sourceBean();
                Airports destinationBean = airlines.get_destinationBean();
                if (sourceBean != null && !sourceBean.getCity().equalsIgnoreCase("")) {
                    mSourceCountry = sourceBean.getCity().trim();
                }
                if (destinationBean != null && !destinationBean.getCity().equalsIgnoreCase("")) {
                    mDestinationCountry = destinationBean.getCity().trim();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            String fromDate, fromDestination, toDate, toDestination;
            List<NameValuePair> mList = airlines.getmList();
            // Every pair is scanned and only the one named "searchingData" is used; if several
            // match, the last one's text wins. Its value must be a JSON array, and only element 0
            // is read. A missing key makes getString throw, and the outer catch then leaves the
            // labels unchanged.
            for (NameValuePair nvPair : mList) {
                if (nvPair.getName().equals("searchingData")) {

                    JSONArray mJsonArray = new JSONArray(nvPair.getValue().toString());
                    JSONObject obj = mJsonArray.getJSONObject(0);

                    fromDate = obj.getString("fromDate");
                    fromDestination = obj.getString("fromDestination");
                    toDate = obj.getString("toDate");
                    toDestination = obj.getString("toDestination");

                    //Show data
                    {
                        if (mSourceCountry == null || mSourceCountry.equalsIgnoreCase("")) {
                            textViewFrom.setText(fromDestination + ", " + fromDate);
                        } else {
                            textViewFrom.setText(mSourceCountry + " (" + fromDestination + ") " + ", " + fromDate);
                        }

                        if (mDestinationCountry == null || mDestinationCountry.equalsIgnoreCase("")) {
                            textViewDestination.setText(toDestination + ", " + toDate);
                        } else {
                            if (!toDate.trim().equalsIgnoreCase("")) {
                                textViewDestination.setText(mDestinationCountry + " (" + toDestination + ") " + ", " + toDate);
                            } else {
                                textViewDestination.setText(mDestinationCountry + " (" + toDestination + ") ");
                            }
                        }

                    }


                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the progress thread, never the UI thread, because it blocks for 500 ms. An interrupt
     * is only logged and the counter still advances.
     */
    private int doSomeWork() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ++progressStatus;
    }

    public void serviceCallerSearchFlights() throws Exception {
        try {
            // Animate the progress bar in a background thread until the search completes
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // breakLoop is checked when the thread starts and on every tick, so a result,
                    // going offline or the view being destroyed stops the loop.
                    if (breakLoop == 0) {
                        // Each tick sleeps 500 ms and adds one, so a full lap from 0 to 100 takes
                        // about 50 seconds. The loop ends once progressStatus reaches 100
                        // after the search result has arrived, or once breakLoop is set.
                        while (progressStatus < 100 && breakLoop == 0) {
                            progressStatus = doSomeWork();
                            // While the search is pending, reaching 100 wraps straight back to 0
                            // without posting, so the bar loops instead of showing a full bar.
                            // Once the result arrives, the callback sets breakLoop, which ends the
                            // loop at its next check.
                            if (isCompleted == false && progressStatus == 100) {
                                progressStatus = 0;
                            } else {
                                // Update the progress bar
                                handler.post(new Runnable() {
                                    public void run() {
                                        // progressStatus is read when the posted Runnable runs,
                                        // not when it was posted, so the bar can show a later
                                        // value than the tick that posted it.
                                        progressBarCustom.setProgress(progressStatus);
                                    }
                                });
                            }
                        }
                    }
                }
            }).start();

            // The endpoint name comes from a string resource, and the parameter list is the same
            // one setSearchedFlights read the summary from.
            AsyncServiceNew asyncService = new AsyncServiceNew("", SearchFlight.this, getResources().getString(R.string.getFlightsListing), airlines.getmList(), new ServicesListenerNew() {

                @Override
                public void onLogOut(String result) {

                }

                @Override
                public void onGetResult(String result) {
                    try {
                        // The flags are set before parsing so the progress thread stops even if
                        // the response fails to parse.
                        isCompleted = true;
                        breakLoop = 1;
                        progressStatus = 100;
                        Gson gson = new Gson();
                        SearchedFlightBean mFlightBean = gson.fromJson(result, SearchedFlightBean.class);

                        // Status 1 stores the bean and its airline info on airlines before
                        // navigating, since view 2 receives that same object. Status 0 shows the
                        // error dialog. Any other status only stops the progress. A null bean,
                        // which Gson returns for empty input, throws here and is caught.
                        if (mFlightBean.getStatus() == 1) {
                            airlines.setmFlightBean(mFlightBean);
                            airlines.setAirlinesInfo(mFlightBean.getAirlinesInfo());
                            instance.displayView(2, airlines, null, null, -1, null, -1);
                        } else if (mFlightBean.getStatus() == 0) {
                            progressStatus = 100;
                            showDialog(mFlightBean.getError());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void showDialog(String error) {

                    // The dialog uses mContext, which is the host activity in both construction
                    // paths.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_simple_message_layout);
                    // Not cancelable, so the OK button is the only way out, and it always
                    // navigates back.
                    dialog.setCancelable(false);


                    TextView messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);
                    messageTextView.setText(error);

                    Button okButton = (Button) dialog.findViewById(R.id.okButton);

                    okButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // After dismissing, the host is sent to view 0 with the same airlines
                            // object, so the earlier search parameters travel back with it.
                            if (instance != null && airlines != null) {
                                instance.displayView(0, airlines, null, null, -1, null, -1);
                            }
                        }
                    });

                    dialog.show();
                }

            }, instance);

            // No request is sent while offline. On API 11 and later, the thread pool executor lets
            // this request run alongside the ads request instead of queuing behind it on the
            // serial default executor.
            if (FunctionHelper.isNetworkOnline(mContext)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }

            } else {
                // When offline, no request is made, so breakLoop is set to stop the progress loop.
                breakLoop = 1;
                FunctionHelper.showToast("No internet Connection!", mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Fetches airline ads and shows them in the cover flow.
     *
     * @throws Exception
     */


    private void ServiceCallerAds() throws Exception {

        try {
            // The ads request sends only the session parameter from getSessions and does not
            // depend on the search parameters.
            AsyncServiceNew asyncService = new AsyncServiceNew("", SearchFlight.this, getResources().getString(R.string.getAirlineAdds), getSessions(), new ServicesListenerNew() {

                @Override
                public void onLogOut(String result) {

                }

                @Override
                public void onGetResult(String result) {
                    try {
                        Gson gson = new Gson();
                        AirlinesAdsBean mAirlinesAdsBean = gson.fromJson(result, AirlinesAdsBean.class);
                        // An adapter is installed only for status 1 with a non-empty list;
                        // otherwise the cover flow keeps whatever adapter it had. Status 0 reports
                        // the server's error text as a toast.
                        if (mAirlinesAdsBean.getStatus() == 1) {
                            if (mAirlinesAdsBean.getmAirlines() != null && mAirlinesAdsBean.getmAirlines().size() > 0) {
                                setAdapter(mAirlinesAdsBean.getmAirlines());
                            }
                        } else if (mAirlinesAdsBean.getStatus() == 0) {

                            FunctionHelper.showToast(mAirlinesAdsBean.getError(), mContext);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                private void setAdapter(final ArrayList<String> getmAirlines) {


                    // The adapter is installed through runOnUiThread because it changes views.
                    // mCoverFlow has already been found in onViewCreated before this request is
                    // sent.
                    instance.runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            AirlineAdsHorizontal mAdsHorizontal = new AirlineAdsHorizontal(mContext, getmAirlines);
                            mCoverFlow.setAdapter(mAdsHorizontal);

                        }
                    });

                }

            }, instance);

            if (FunctionHelper.isNetworkOnline(mContext)) {
                if (Build.VERSION.SDK_INT >= 11) {
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    asyncService.execute();
                }

            } else {
                FunctionHelper.showToast("No internet Connection!", mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single session_id parameter, falling back to an empty string when no session id
     * is stored. GlobalData.loginData itself must not be null.
     */
    public ArrayList<NameValuePair> getSessions() {
        String session_id = "";

        if (GlobalData.loginData.getSession_id() != null) {
            session_id = GlobalData.loginData.getSession_id();
        }

        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("session_id", session_id));
        return pairs;
    }


    /**
     * Feeds the cover flow one row per string in the list, each handed to ImageLoaderFull for
     * display. A null list counts as zero rows, and every item id is 0.
     */
    private class AirlineAdsHorizontal extends BaseAdapter {

        private ImageLoaderFull full;
        private LayoutInflater layoutInflator;
        private ArrayList<String> getmAirlines;

        public AirlineAdsHorizontal(Context context, ArrayList<String> getmAirlines) {
            full = new ImageLoaderFull(context);
            layoutInflator = LayoutInflater.from(context);
            this.getmAirlines = getmAirlines;
        }

        @Override
        public int getCount() {
            return getmAirlines != null ? getmAirlines.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return getmAirlines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class MessageOption {
            ImageView messageImageView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated rows keep their MessageOption in the view tag, so recycled rows skip
            // findViewById.
            final MessageOption messagesOptions;
            if (convertView == null) {
                messagesOptions = new MessageOption();
                convertView = layoutInflator.inflate(R.layout.airline_ads_layout, parent, false);

                messagesOptions.messageImageView = (ImageView) convertView.findViewById(R.id.messageImageView);
                convertView.setTag(messagesOptions);
            } else {
                messagesOptions = (MessageOption) convertView.getTag();
            }
            // Null or empty strings skip loading, leaving the row's image view as it was.
            String document = getItem(position);
            if (document != null) {
                try {
                    if (!document.equalsIgnoreCase("")) {
                        // A fresh ProgressBar is created for each bind and passed to the loader
                        // via intializeProgressBar; it is not added to any layout here.
                        ProgressBar bar = new ProgressBar(mContext);
                        full.intializeProgressBar(bar);
                        full.DisplayImage(document, messagesOptions.messageImageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

    }


}
