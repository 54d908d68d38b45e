/*
 * Shows a hotel's images full screen in a swipeable pager. onCreate takes the shared image list
 * from HotelDetails, opens a non-cancelable progress dialog and calls inti, which wires the close
 * button and starts viewPreviewDoc. That method either reports that there are no images or
 * launches AskTaskloadFile, which sizes the drawables array and starts one download per image
 * through loadImageService. Each download's callback stores its drawable at its own index, and the
 * callback for the last index builds MyAdapter over the array, attaches it to the pager and closes
 * the dialog. These steps share the drawables array, the image list and the dialog.
 */
package com.alrolia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrolia.helper.FunctionHelper;
import com.alrolia.hotels.HotelDetails;
import com.alrolia.listener.ServicesListener;
import com.alrolia.model.HotelImages;
import com.alrolia.service.ImageDownloadService;
import com.alrolia.utilities.SweetAlertDialog;

import java.util.ArrayList;

public class ImageFullViewActivity extends Activity {
    private ImageView iVHotelFullView, iVCloseImage;
    private ProgressBar progressBarFullView;
    /**
     * Set to this activity in inti and passed as the context to the downloads, the toasts and the
     * pager adapter.
     */
    ImageFullViewActivity instacne;
    ViewPager myPager;
    /**
     * One slot per entry of hotelImages. It is created in AskTaskloadFile.onPreExecute and filled
     * by index as downloads report back, and each slot is null until its callback arrives.
     */
    private Drawable drawables[];
    private MyAdapter mAdapter;
    ArrayList<HotelImages> hotelImages = new ArrayList<HotelImages>();
    int position = 0;

    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_fullview);
        // This is the same list object held by HotelDetails, not a copy, so the empty list from
        // the field initializer is replaced here.
        hotelImages = HotelDetails.hotelImages;
        // Close the app if the user is not logged in
        if (GlobalData.loginData == null) {
            FunctionHelper.closeApp(this);
        }
        // showing progress dialog
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading Please wait....");
        pDialog.setCancelable(false);
        pDialog.show();
        // Must run after setContentView, because it looks up views in this layout, and after
        // pDialog exists, because viewPreviewDoc may dismiss it.
        inti();
    }

    private void inti() {
        iVCloseImage = (ImageView) findViewById(R.id.iVCloseImage);
        progressBarFullView = (ProgressBar) findViewById(R.id.progressBarFullView);

        // Assigned before viewPreviewDoc runs, so the toast and the downloads it starts get a
        // non-null context.
        instacne = this;

        progressBarFullView.setVisibility(View.GONE);

        iVCloseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        viewPreviewDoc();
    }

    /**
     * Starts an asynchronous download of url through ImageDownloadService and returns null at
     * once. The image reaches the screen only later, when OnImageLoad sets it on iVHotelFullView,
     * and a null drawable is ignored. Only OnImageLoad has a body; the other listener callbacks do
     * nothing. Exceptions from building or starting the task are printed and swallowed, so callers
     * see none from those steps.
     */
    public Drawable loadImageService(final String url) throws Exception {
        try {
            ImageDownloadService asyncService = new ImageDownloadService(url,
                    new ServicesListener() {

                        @Override
                        public void OnImageLoad(Drawable drawable) {
                            if (drawable != null) {
                                iVHotelFullView.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onLogin(String result) {

                        }

                        @Override
                        public void onEmbFinder(String result) {

                        }

                        @Override
                        public void onEmbDetails(String result) {

                        }

                        @Override
                        public void onEmbNewsEvents(String result) {

                        }

                        @Override
                        public void onEmbAmbassador(String result) {

                        }

                        @Override
                        public void onEmbHolidays(String result) {

                        }

                        @Override
                        public void onEmbOpportunities(String result) {

                        }

                        @Override
                        public void onVacancyAnnouncement(String result) {

                        }

                        @Override
                        public void onJobEligibility(String result) {

                        }

                        @Override
                        public void onEmbJobFunction(String result) {

                        }

                        @Override
                        public void onEmbJobConfirmation(String result) {

                        }

                        @Override
                        public void onEmbGetDepartment(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmail(String result) {

                        }

                        @Override
                        public void onGetEmbassyFax(String result) {

                        }

                        @Override
                        public void onGetEmbassyWebsite(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmergencyPhone(String result) {

                        }

                        @Override
                        public void onGetvisaImmigrant(String result) {

                        }

                        @Override
                        public void onGetTravelPurpose(String result) {

                        }

                        @Override
                        public void onGetvisatypes(String result) {

                        }

                        @Override
                        public void onVisatypeoverview(String result) {

                        }

                        @Override
                        public void onGetVisaMatrixForVisaType(String result) {

                        }
                    }, instacne);
            asyncService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With at least one image the loader task is started. With none, the progress dialog is
     * closed, a toast is shown and the pager never gets an adapter.
     */
    private void viewPreviewDoc() {
        if (hotelImages.size() > 0) {
            // From API 11, plain execute() runs AsyncTasks one at a time on a shared serial
            // executor. THREAD_POOL_EXECUTOR lets this task run alongside other tasks.
            if (Build.VERSION.SDK_INT >= 11) {
                new AskTaskloadFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AskTaskloadFile().execute();
            }// end of executeOnExecutor
        } else {
            pDialog.dismiss();
            FunctionHelper
                    .showToast("Images not found.", instacne);
        }
    }

    /**
     * Does the same download as the one-argument overload, but the callback also knows the image's
     * index. For any index other than 1000 the drawable goes into drawables[position], and the
     * index hotelImages.size() - 1 triggers the pager setup. Returns null immediately.
     */
    public Drawable loadImageService(final String url, final int position)
            throws Exception {
        try {
            ImageDownloadService asyncService = new ImageDownloadService(url,
                    new ServicesListener() {

                        @Override
                        public void OnImageLoad(Drawable drawable) {
                            // position 1000 shows the image in the single full view
                            if (position != 1000) {
                                // drawables must already be sized by AskTaskloadFile.onPreExecute.
                                // A null drawable is stored as it is, which leaves that page
                                // blank.
                                drawables[position] = drawable;
                                // Setup is triggered by the arrival of the callback for the last
                                // index, not by a count of finished downloads. Example: with 3
                                // images, drawables has length 3, and the callback for index 2
                                // builds the adapter over slots 0, 1 and 2 as they stand at that
                                // moment.
                                if (position == hotelImages.size() - 1) {
                                    if (position == hotelImages.size() - 1) {
                                        // MyAdapter keeps a reference to this same array, not a
                                        // copy.
                                        mAdapter = new MyAdapter(instacne,
                                                drawables);
                                        // The pager is looked up here rather than in inti, so
                                        // myPager stays null until this callback runs.
                                        myPager = (ViewPager) findViewById(R.id.pager);
                                        myPager.setAdapter(mAdapter);
                                        myPager.setCurrentItem(0);
                                        pDialog.dismiss();
                                    }
                                }
                            } else {
                                iVHotelFullView.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onLogin(String result) {

                        }

                        @Override
                        public void onEmbFinder(String result) {

                        }

                        @Override
                        public void onEmbDetails(String result) {

                        }

                        @Override
                        public void onEmbNewsEvents(String result) {

                        }

                        @Override
                        public void onEmbAmbassador(String result) {

                        }

                        @Override
                        public void onEmbHolidays(String result) {

                        }

                        @Override
                        public void onEmbOpportunities(String result) {

                        }

                        @Override
                        public void onVacancyAnnouncement(String result) {

                        }

                        @Override
                        public void onJobEligibility(String result) {

                        }

                        @Override
                        public void onEmbJobFunction(String result) {

                        }

                        @Override
                        public void onEmbJobConfirmation(String result) {

                        }

                        @Override
                        public void onEmbGetDepartment(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmail(String result) {

                        }

                        @Override
                        public void onGetEmbassyFax(String result) {

                        }

                        @Override
                        public void onGetEmbassyWebsite(String result) {

                        }

                        @Override
                        public void onGetEmbassyEmergencyPhone(String result) {

                        }

                        @Override
                        public void onGetvisaImmigrant(String result) {

                        }

                        @Override
                        public void onGetTravelPurpose(String result) {

                        }

                        @Override
                        public void onGetvisatypes(String result) {

                        }

                        @Override
                        public void onVisatypeoverview(String result) {

                        }

                        @Override
                        public void onGetVisaMatrixForVisaType(String result) {

                        }
                    }, instacne);
            asyncService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes drawables on the UI thread before the background work, then loops over every image and
     * starts one download per index. The loop only launches downloads; their results arrive later
     * through the indexed callbacks.
     */
    class AskTaskloadFile extends AsyncTask<Void, Void, Void> {
        String msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The length matches hotelImages.size() at this moment, which viewPreviewDoc has
            // checked to be at least 1.
            drawables = new Drawable[hotelImages.size()];
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                for (int i = 0; i < hotelImages.size(); i++) {
                    try {
                        loadImageService(hotelImages.get(i).getUrl(), i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If starting one download fails, the progress dialog is closed, and the
                        // loop still goes on with the next index.
                        pDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Shows one full-size ImageView per slot of the drawable array it is given. Each page's view
     * is itself the key object the ViewPager tracks, which is why isViewFromObject compares by
     * identity and destroyItem removes that object directly.
     */
    public static class MyAdapter extends PagerAdapter {

        Drawable[] imageArray;
        Activity activity;

        public MyAdapter(Activity activity, Drawable[] images) {
            this.imageArray = images;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // The count includes slots whose drawable is still null.
            return imageArray.length;
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ImageView myImage = new ImageView(activity);
            myImage.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            myImage.setImageDrawable(imageArray[position]);
            ViewPager vp = (ViewPager) view;
            // The view is returned as the page key, so the pager later hands this same object to
            // isViewFromObject and destroyItem.
            vp.addView(myImage, 0);
            return myImage;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved with the pager's instance state.
            return null;
        }
    }
}// end of class
