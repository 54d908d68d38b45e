/*
 * Shows one news or event item from the shared list in EmbNewsAndEvents.embassyNewsAndEvents, lets
 * the user swipe to neighbouring items, and lets them share the current one. visiblePos indexes
 * that list; setDetails loads the item at that index into the date, heading, web and image views
 * and, through serviceCaller and getData, posts a request for it to the increaseNewsCounter
 * endpoint. init runs first in onViewCreated, before the swipe and share listeners are attached,
 * because both read the views and the list it sets. It also starts a background task that then
 * loads the embassy header view. Sharing goes to matching apps through a chooser, or falls back to
 * a dialog that asks for an email address.
 */
package com.alrolia.embassy.information;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.visasection.SwipeDetector;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListenerNew;
import com.alrolia.model.EmbNewsAndEvent;
import com.alrolia.service.AsyncServiceNew;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EmbNewsEventsDetails extends Fragment implements SwipeDetector.onSwipeEvent {
    /**
     * Replaced in init by the list reference held in EmbNewsAndEvents.embassyNewsAndEvents, so
     * swipes walk that shared list rather than a copy.
     */
    private ArrayList<EmbNewsAndEvent> newsAndEvents = new ArrayList<>();
    private ImageView imgVEmbassyNewsDetails, share;
    /**
     * Item last chosen by setDetails; the share listener and getData read it, so it is null until
     * an item has been shown.
     */
    private EmbNewsAndEvent newsAndEvent;
    private TextView tVEmbassyNewsDetailsDate, tVEmbassyNewsDetailsNext, tVEmbassyNewsShort, tVEmbassyNewsDetailsViewCount;
    private WebView webInfo;
    /**
     * Index into newsAndEvents of the item on screen; SwipeEventDetected pulls it back to the
     * nearest end after a swipe past either end.
     */
    private int visiblePos = 0;
    private EmbassyMainView instance;
    private Context context;
    /**
     * Progress dialog shared by serviceCaller and AskTaskGetEMbDetails.onPostExecute; both close
     * it, so whichever finishes first hides it.
     */
    private SweetAlertDialog pDialog;

    public EmbNewsEventsDetails() {

    }

    /**
     * The start position is copied from EmbNewsAndEvents.selectedPosition when the fragment is
     * built, not when it is shown. The no-argument constructor leaves instance and context null
     * until onViewCreated takes them from the activity, and later calls depend on both.
     */
    public EmbNewsEventsDetails(EmbassyMainView instance, Context context) {
        this.instance = instance;
        this.context = context;
        visiblePos = EmbNewsAndEvents.selectedPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.embassy_newsevents_details_frag,
                container, false);

        return rootView;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (instance == null) {
            instance = (EmbassyMainView) getActivity();
            context = instance;
        }
        init(view);
        // SwipeDetector reports swipes on the root view back to SwipeEventDetected, which moves
        // visiblePos and redraws.
        view.setOnTouchListener(new SwipeDetector(this, view));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Intent> targetShareIntents = new ArrayList<Intent>();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Obtain a list of packages that can perform the ACTION_SEND action
                List<ResolveInfo> resInfos = instance.getPackageManager().queryIntentActivities(shareIntent, 0);
                // When no activity handles plain-text ACTION_SEND, the click does nothing: neither
                // the chooser nor the email dialog appears.
                if (!resInfos.isEmpty()) {

                    for (ResolveInfo resInfo : resInfos) {
                        String packageName = resInfo.activityInfo.packageName;
                        // Only packages whose names contain one of the two listed package names or
                        // the substring "email" are kept; each gets an explicit intent with the
                        // long heading as text and the short heading as subject.
                        if (packageName.contains("com.twitter.android") || packageName.contains("com.facebook.katana")
                                || packageName.contains("email")) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, newsAndEvent.getLongHeading());
                            intent.putExtra(Intent.EXTRA_SUBJECT, newsAndEvent.getShortHeading());
                            intent.setPackage(packageName);
                            targetShareIntents.add(intent);
                        }
                    }
                    if (!targetShareIntents.isEmpty()) {
                        // The chooser needs one base intent, so the first target is removed from
                        // the list and used as that, and the rest go in EXTRA_INITIAL_INTENTS;
                        // with one target that extra is an empty array.
                        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                        startActivity(chooserIntent);
                    } else {

                        // Reached when some apps can send text but none of them passed the package
                        // filter.
                        showDialaog(this);
                    }
                }
            }

            private void showDialaog(View.OnClickListener onClickListener) {
                final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_news_and_event_layout);
                DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
                WindowManager.LayoutParams param = new WindowManager.LayoutParams();
                param.copyFrom(dialog.getWindow().getAttributes());
                param.width = displaymetrics.widthPixels;
                // Half the screen height minus a sixth, each part rounded down separately: on a
                // 1920-pixel screen, 960 - 320 = 640 pixels, a third of the screen.
                param.height = displaymetrics.heightPixels / 2 - displaymetrics.heightPixels / 6;
                param.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(param);
                final EditText mNewsEventEditText = (EditText) dialog.findViewById(R.id.mNewsEventEditText);
                Button mSendEmailButton = (Button) dialog.findViewById(R.id.mSendEmailButton);
                mSendEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends only when the trimmed text passes FunctionHelper.isEmailValid and
                        // the item at visiblePos is non-null; the address goes into EXTRA_EMAIL as
                        // a one-element array, and subject and text come from the item at
                        // visiblePos, not from newsAndEvent.
                        if (FunctionHelper.isEmailValid(mNewsEventEditText.getText().toString().trim()) && newsAndEvents.get(visiblePos) != null) {
                            dialog.dismiss();
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mNewsEventEditText.getText().toString().trim()});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, newsAndEvents.get(visiblePos).getShortHeading());
                            emailIntent.putExtra(Intent.EXTRA_TEXT, newsAndEvents.get(visiblePos).getLongHeading());
                            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } else {
                            if (mNewsEventEditText.getText().toString().trim().equalsIgnoreCase(""))
                                FunctionHelper.showToast("Please provide email address.", context);
                            if (newsAndEvents.get(visiblePos) == null)
                                FunctionHelper.showToast("No data to send.", context);
                            // This toast runs on every failed attempt, after either check above,
                            // so an empty address shows two toasts.
                            FunctionHelper.showToast("Please provide valid email address.", context);
                        }
                    }
                });
                Button mCancelEmailButton = (Button) dialog.findViewById(R.id.mCancelEmailButton);
                mCancelEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });



    }

    @SuppressLint("NewApi")
    private void init(View rootView) {

        imgVEmbassyNewsDetails = (ImageView) rootView.findViewById(R.id.imgVEmbassyNewsDetails);
        tVEmbassyNewsDetailsDate = (TextView) rootView.findViewById(R.id.tVEmbassyNewsDetailsDate);
        webInfo = (WebView) rootView.findViewById(R.id.webInfo);
        WebSettings zoomenable = webInfo.getSettings();
        zoomenable.setBuiltInZoomControls(true);
        zoomenable.setSupportZoom(true);
        // Text is drawn at 80 percent of normal size, and SINGLE_COLUMN lays the HTML out in a
        // column no wider than the view.
        zoomenable.setTextZoom(80);
        webInfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webInfo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        tVEmbassyNewsShort = (TextView) rootView.findViewById(R.id.tVEmbassyNewsShort);
        share = (ImageView) rootView.findViewById(R.id.share);
        newsAndEvents = new ArrayList<>();
        newsAndEvents = EmbNewsAndEvents.embassyNewsAndEvents;
        tVEmbassyNewsDetailsViewCount = (TextView) rootView.findViewById(R.id.tVEmbassyNewsDetailsViewCount);

        // From Honeycomb on, executeOnExecutor with the thread pool lets this task run alongside
        // other AsyncTasks, such as the request serviceCaller starts, instead of on the serial
        // executor; older releases only offer execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new AskTaskGetEMbDetails().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new AskTaskGetEMbDetails().execute();
        // An empty list shows nothing; otherwise the item at visiblePos is shown, which is the
        // constructor's start position or 0.
        if (newsAndEvents.size() > 0)
            setDetails(visiblePos);

    }

    /**
     * newsAndEvent is taken at visiblePos rather than pos, which matches because every caller
     * passes visiblePos; it must be set before serviceCaller, whose getData reads its news id.
     * Null fields are skipped, so those views keep what the previous item put there.
     */
    public void setDetails(int pos) {
        try {
            newsAndEvent = newsAndEvents.get(visiblePos);
            serviceCaller();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newsAndEvents.get(pos).getPublishDate() != null)
            tVEmbassyNewsDetailsDate.setText(newsAndEvents.get(pos).getPublishDate());
        if (newsAndEvents.get(pos).getText() != null)
            webInfo.loadDataWithBaseURL(null, newsAndEvents.get(pos).getText().toString(), "text/html", "UTF-8", null);
        if (newsAndEvents.get(pos).getShortHeading() != null)
            tVEmbassyNewsShort.setText(newsAndEvents.get(pos).getShortHeading().trim());
        if (newsAndEvents.get(pos).getImage()!= null) {
            // A new loader and a new, unattached progress bar are made on every call.
            ImageLoaderFull imageLoader = new ImageLoaderFull(context);
            ProgressBar ProgressBar1 = new ProgressBar(context);
            imageLoader.intializeProgressBar(ProgressBar1);
            imageLoader.DisplayImage(newsAndEvents.get(pos).getImage(), imgVEmbassyNewsDetails);
        }
        // An empty or missing view count leaves the label unchanged.
        if (newsAndEvent.getViews() != null && !newsAndEvent.getViews().equalsIgnoreCase("")) {
            tVEmbassyNewsDetailsViewCount.setText("View Count: " + newsAndEvent.getViews());
        }
    }


    /**
     * Form fields for increaseNewsCounter: a missing session id or news id is sent as an empty
     * string, and readStatus is always "1".
     */
    public ArrayList<NameValuePair> getData() {
        String session_id = "";
        ArrayList<NameValuePair> params = new ArrayList<>();
        if (GlobalData.loginData.getSession_id() != null)
            session_id = GlobalData.loginData.getSession_id();
        params.add(new BasicNameValuePair("session_id", session_id));
        params.add(new BasicNameValuePair("embId", EmbassyMainView.embId));
        if (newsAndEvent != null && newsAndEvent.getNewsId() != null)
            params.add(new BasicNameValuePair("newsId", newsAndEvent.getNewsId()));
        else
            params.add(new BasicNameValuePair("newsId", ""));
        params.add(new BasicNameValuePair("readStatus", "1"));
        return params;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then posts to increaseNewsCounter.
     * Offline, the dialog is closed and a toast is shown.
     */
    @SuppressLint("NewApi")
    void serviceCaller() throws Exception {

        try {
            try {
                pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading Please wait ....");
                // Not cancellable, so the user cannot dismiss it while the request runs; only the
                // code paths below close it.
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The listener closes the dialog once a result arrives; the reply is only checked for
            // being a JSON object and is not otherwise used. onLogOut does nothing here.
            final AsyncServiceNew asyncService = new AsyncServiceNew("", EmbNewsEventsDetails.this,
                    getResources().getString(R.string.increaseNewsCounter), getData(),
                    new ServicesListenerNew() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onGetResult(String result) {
                            String responsestring = result;
                            pDialog.cancel();

                            try {
                                Object json = new JSONTokener(responsestring).nextValue();
                                if (json instanceof JSONObject)
                                    pDialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.cancel();
                            }

                        }

                        @Override
                        public void onLogOut(String result) {

                        }
                    }, instance);

            // The request is built either way but only started when online; offline, the dialog is
            // closed at once and a toast is shown.
            if (FunctionHelper.isNetworkOnline(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    asyncService.execute();
            } else {
                pDialog.cancel();
                FunctionHelper.showToast("No internet Connection!", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void SwipeEventDetected(View v, int SwipeType) {
        switch (SwipeType) {
            // show the next item
            case SwipeDetector.RIGHT_TO_LEFT:
                visiblePos++;
                if (visiblePos < newsAndEvents.size()) {
                    setDetails(visiblePos);
                }
                // Past the end, visiblePos is pulled back to the last index without redrawing:
                // with 3 items at index 2, a swipe makes it 3, nothing is shown, and it returns to
                // 2.
                if (visiblePos == newsAndEvents.size()) {
                    visiblePos = newsAndEvents.size() - 1;
                }
                break;
            // show the previous item
            case SwipeDetector.LEFT_TO_RIGHT:
                visiblePos--;
                if (visiblePos >= 0) {
                    setDetails(visiblePos);
                }
                // Before the start, likewise: from index 0 a swipe makes it -1, nothing is shown,
                // and it returns to 0.
                if (visiblePos == -1) {
                    visiblePos = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs FunctionHelper.serviceCaller off the UI thread, then on the UI thread loads the embassy
     * header with the news and events label and closes the progress dialog if it is still showing.
     */
    class AskTaskGetEMbDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FunctionHelper functionHelper = new FunctionHelper(instance);
                functionHelper.serviceCaller();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // getResources throws on a fragment that is no longer attached, so the header is
            // loaded only while this fragment is added.
            if (isAdded())
                FunctionHelper.loadEmbassyHeaderView(instance, getResources().getString(R.string.embNewsEventsLabel), GlobalData.embassyDetails);
            if (pDialog != null && pDialog.isShowing())
                pDialog.cancel();

        }
    }


}
