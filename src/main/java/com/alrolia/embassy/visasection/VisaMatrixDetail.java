/*
 * Shows one visa document, taken from the static EmbVisaMatrixEnq.matrix, in three switchable
 * panes: an HTML description, a sample image, and HTML steps for getting it. The constructor
 * copies the document reference and shows a loading dialog. onCreateView binds the views through
 * init, which sets up both WebViews and calls setDetail to fill the text, flag, user photo and
 * pane content; the dialog is then dismissed. The sample image arrives later through an
 * ImageDownloadService callback. The detail pane shows first, and the buttons switch panes.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.mainmenu.VisaEnquiryFrag;
import com.alrolia.model.EmbDetailsData;
import com.alrolia.model.VisaDocument;
import com.alrolia.service.ImageDownloadService;
import com.alrolia.utilities.SweetAlertDialog;

import java.io.ByteArrayInputStream;

public class VisaMatrixDetail extends Fragment {

    private View rootView;
    private TextView tVVMDetailsHeading, tVVMDetailsVisaName, tvLastUpdatedDate;
    private ImageView imgVVMDetailsVisaFlag, imgVVMDetailsUserImg;
    private Button btnVMDetail, btnVMSample, btnVMGetIt;
    private WebView webVVMDetail;
    private ImageView imgVVMSample;
    private WebView webVVMGetIt;
    String paypal_link = "";
    /**
     * Starts as an empty document, so the null checks in setDetail still work after the
     * no-argument constructor; the two-argument constructor replaces it.
     */
    VisaDocument matrix = new VisaDocument();
    /**
     * Captures the GlobalData reference when the fragment object is created, not when its view is
     * built.
     */
    EmbDetailsData embassyDetails = GlobalData.embassyDetails;
    private EmbVisaMainView instance;
    private SweetAlertDialog pDialog;

    public VisaMatrixDetail() {
    }

    public VisaMatrixDetail(EmbVisaMainView instance, Context context) {
        this.instance = instance;
        // Copies the reference at construction, so a later reassignment of the static field does
        // not change this screen.
        this.matrix = EmbVisaMatrixEnq.matrix;
        try {
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visamatrixdetail_frag, container, false);
        // After the no-argument constructor, for example when the system recreates the fragment,
        // instance is null. Taking it from the hosting activity gives setDetail and the image
        // loaders a context.
        if (instance == null && getActivity() instanceof EmbVisaMainView) {
            instance = (EmbVisaMainView) getActivity();
        }
        init();

        // Each button shows its own pane and hides the other two, so one pane is visible after any
        // click.
        btnVMDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webVVMDetail.setVisibility(View.VISIBLE);
                imgVVMSample.setVisibility(View.GONE);
                webVVMGetIt.setVisibility(View.GONE);
            }
        });

        btnVMSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webVVMDetail.setVisibility(View.GONE);
                imgVVMSample.setVisibility(View.VISIBLE);
                webVVMGetIt.setVisibility(View.GONE);
            }
        });

        btnVMGetIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webVVMDetail.setVisibility(View.GONE);
                imgVVMSample.setVisibility(View.GONE);
                webVVMGetIt.setVisibility(View.VISIBLE);
            }
        });
        // The dialog closes as soon as the views are filled, while the sample image download may
        // still be running.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        return rootView;
    }

    private void init() {
        tVVMDetailsHeading = (TextView) rootView.findViewById(R.id.tVVMDetailsHeading);
        tvLastUpdatedDate = (TextView) rootView.findViewById(R.id.tvLastUpdatedDate);
        imgVVMDetailsVisaFlag = (ImageView) rootView.findViewById(R.id.imgVVMDetailsVisaFlag);
        tVVMDetailsVisaName = (TextView) rootView.findViewById(R.id.tVVMDetailsVisaName);
        imgVVMDetailsUserImg = (ImageView) rootView.findViewById(R.id.imgVVMDetailsUserImg);
        btnVMDetail = (Button) rootView.findViewById(R.id.btnVMDetail);
        btnVMSample = (Button) rootView.findViewById(R.id.btnVMSample);
        btnVMGetIt = (Button) rootView.findViewById(R.id.btnVMGetIt);
        webVVMDetail = (WebView) rootView.findViewById(R.id.webVVMDetail);
        imgVVMSample = (ImageView) rootView.findViewById(R.id.imgVVMSample);
        webVVMGetIt = (WebView) rootView.findViewById(R.id.webVVMGetIt);

        // Both WebViews get zoom controls, single-column layout and overlay scroll bars before
        // setDetail loads any HTML into them.
        WebSettings zoomenable = webVVMDetail.getSettings();
        zoomenable.setBuiltInZoomControls(true);
        webVVMDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webVVMDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webVVMGetIt.getSettings().setBuiltInZoomControls(true);
        webVVMGetIt.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webVVMGetIt.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Starting state: the detail pane is shown first, matching the Detail button.
        webVVMDetail.setVisibility(View.VISIBLE);
        imgVVMSample.setVisibility(View.GONE);
        webVVMGetIt.setVisibility(View.GONE);
        setDetail();
    }

    /**
     * Decodes a byte array into a Bitmap; BitmapFactory.decodeStream returns null when the bytes
     * are not a decodable image.
     */
    private Bitmap toBitmap(byte[] img) {
        ByteArrayInputStream ios = new ByteArrayInputStream(img);
        return BitmapFactory.decodeStream(ios);
    }

    //Detail Section
    private void setDetail() {
        // In the visa-enquiry flow, the flag comes from the ISO code held by VisaEnquiryFrag and
        // the name label is left unset. Otherwise both come from the embassy details.
        if (MainMenuView.isVisaEnq) {
            Drawable drawable = FunctionHelper.getImage(VisaEnquiryFrag.iso, instance);
            if (drawable != null) {
                imgVVMDetailsVisaFlag.setVisibility(View.VISIBLE);
                imgVVMDetailsVisaFlag.setImageDrawable(drawable);
            } else {
                // INVISIBLE rather than GONE keeps the flag's space, so the header layout does not
                // shift.
                imgVVMDetailsVisaFlag.setVisibility(View.INVISIBLE);
            }
        } else {
            if (embassyDetails.getEmbName() != null)
                tVVMDetailsVisaName.setText(embassyDetails.getEmbName());

            if (embassyDetails.getEmbCountry() != null) {
                Drawable drawable = FunctionHelper.getImage(embassyDetails.getEmbCountry(), instance);
                if (drawable != null) {
                    imgVVMDetailsVisaFlag.setVisibility(View.VISIBLE);
                    imgVVMDetailsVisaFlag.setImageDrawable(drawable);
                } else {
                    imgVVMDetailsVisaFlag.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Each document field is applied only when non-null, so a missing value leaves the
        // layout's default in place.
        if (matrix.getDoc_name() != null)
            tVVMDetailsHeading.setText(matrix.getDoc_name());

        if (matrix.getDescription() != null) {
            String html = matrix.getDescription();
            // The base URL makes relative references in the HTML resolve against the app's raw
            // resources instead of having no base to load from.
            webVVMDetail.loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "UTF-8", null);
        }
        if (matrix.getHowToGetIt() != null) {
            String html = matrix.getHowToGetIt();
            webVVMGetIt.loadDataWithBaseURL("file:///android_res/raw/", html, "text/html", "UTF-8", null);
        }
        if (matrix.getLastUpdate() != null)
            tvLastUpdatedDate.setText("Last Updated " + matrix.getLastUpdate());

        // A cached user drawable is used first; the thumbnail URL is downloaded only when none is
        // cached.
        if (GlobalData.UserImg != null) {
            imgVVMDetailsUserImg.setImageDrawable(GlobalData.UserImg);
        } else if (GlobalData.loginData.getThumbnailUrl() != null) {
            ImageLoaderFull mLoaderFull = new ImageLoaderFull(instance);
            ProgressBar bar = new ProgressBar(instance);
            mLoaderFull.intializeProgressBar(bar);
            mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(), imgVVMDetailsUserImg);
        }
        // The icon URL feeds the Sample pane, not the header flag.
        if (matrix.getIcon() != null) {
            try {
                loadImageService(matrix.getIcon());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the download and returns null straight away. The image reaches imgVVMSample only
     * through OnImageLoad, and every other listener method is empty. Exceptions while building or
     * starting the service are logged, not rethrown.
     */
    public Drawable loadImageService(String url) throws Exception {
        try {
            ImageDownloadService imageDownloadService = new ImageDownloadService(url, this,
                    new ServicesListener() {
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
                        public void OnImageLoad(Drawable drawable) {
                            imgVVMSample.setImageDrawable(drawable);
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
                    }, instance);

            imageDownloadService.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
