/*
 * Previews the document held in MyDocuments.selectedMyDocuments, which has to be set before
 * MyProfileMain shows position 11. The constructor opens a progress dialog, takes the customer
 * info from MyProfileFrag and finishes the activity when there is no login data. onViewCreated
 * restores the activity and customer info when the no-argument constructor was used. init
 * configures the WebView, fills the header through setDetails, loads the file through viewDocImage
 * and dismisses the dialog. A PDF shows through the Google Docs viewer in the WebView; any other
 * file loads as an image.
 */
package com.alrolia.myprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.CustomerInfo;
import com.alrolia.utilities.SweetAlertDialog;

public class PreviewDoc extends Fragment {

    private Context context;
    private MyProfileMain instance;
    private SweetAlertDialog pDialog;
    private ImageView  imgVPrefDocUserLogo,imageViewPreviewDoc,ivPrefDocLogo;
    private TextView tvPrefDocUserName,tvPrefDocName;

    private WebView webViewPreviewDoc;
    private CustomerInfo customerInfo;

    public PreviewDoc(){}

    public PreviewDoc(MyProfileMain instance, Context context) {

        this.instance = instance;
        this.context = context;

        try
        {
            // 5 is the progress dialog type
            pDialog = new SweetAlertDialog(instance, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("Loading Please wait ....");
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        customerInfo = MyProfileFrag.customerInfo;

        // Without login data the activity is finished, since setDetails may need loginData for the
        // user thumbnail.
        if(GlobalData.loginData == null)
        {
            instance.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.previewdoc_frag, container,
                false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // instance is null only after the no-argument constructor, so all three fields are
        // restored together. pDialog stays null and init skips it.
        if (instance == null) {
            instance = (MyProfileMain) getActivity();
            context = getActivity();
            customerInfo = MyProfileFrag.customerInfo;
        }
        init(view);
    }

    @SuppressLint("NewApi")
    private void init(View rootView) {


        tvPrefDocUserName = (TextView) rootView.findViewById(R.id.tvPrefDocUserName);
        tvPrefDocName = (TextView) rootView.findViewById(R.id.tvPrefDocName);
        ivPrefDocLogo = (ImageView) rootView.findViewById(R.id.ivPrefDocLogo);
        imgVPrefDocUserLogo = (ImageView) rootView.findViewById(R.id.imgVPrefDocUserLogo);
        imageViewPreviewDoc = (ImageView) rootView.findViewById(R.id.imageViewPreviewDoc);

        webViewPreviewDoc = (WebView) rootView.findViewById(R.id.webViewPreviewDoc);

        // JavaScript, a wide viewport with overview mode, and zoom controls are all set before any
        // URL is loaded, so the viewer page gets them from its first load.
        webViewPreviewDoc.getSettings().setJavaScriptEnabled(true);
        webViewPreviewDoc.getSettings().setLoadWithOverviewMode(true);
        webViewPreviewDoc.getSettings().setUseWideViewPort(true);
        webViewPreviewDoc.getSettings().setBuiltInZoomControls(true);
        webViewPreviewDoc.getSettings().setDisplayZoomControls(true);

        webViewPreviewDoc.getSettings();
        webViewPreviewDoc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewPreviewDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // setDetails runs outside the try, so only failures in viewDocImage are caught; the
        // finally block dismisses the dialog whether or not loading throws.
        setDetails();

        try
        {
            viewDocImage();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if(pDialog != null)
            {
                pDialog.dismiss();
            }
        }
    }

    private void viewDocImage() {
        // A path without a known extension makes getMimeType return null, and it is loaded as
        // an image.
        String mimeType = getMimeType(MyDocuments.selectedMyDocuments.getPath());
        if (mimeType != null && mimeType.contains("pdf")) {
            imageViewPreviewDoc.setVisibility(View.GONE);
            webViewPreviewDoc.setVisibility(View.VISIBLE);
            // The document path is appended with its query characters encoded.
            webViewPreviewDoc.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(MyDocuments.selectedMyDocuments.getPath(), ":/"));

        } else {
            imageViewPreviewDoc.setVisibility(View.VISIBLE);
            webViewPreviewDoc.setVisibility(View.GONE);
            ProgressBar progressBar = new ProgressBar(context);
            ImageLoaderFull imageLoader = new ImageLoaderFull(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(MyDocuments.selectedMyDocuments.getPath(), imageViewPreviewDoc);
        }
    }

    /**
     * Maps the URL's extension through the platform MIME table and returns null when the extension
     * is unknown.
     */
    public String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    void setDetails(){
        // customerInfo must be non-null here. Its name only decides whether this line runs; the
        // text shown is the document's name, not the customer's.
        if(customerInfo.getCustName() !=null)
        {
            tvPrefDocUserName.setText(MyDocuments.selectedMyDocuments.getName());
        }


        // A cached user drawable is used first; otherwise the thumbnail URL from the login data is
        // loaded.
        if(GlobalData.UserImg !=null )
        {
            imgVPrefDocUserLogo.setImageDrawable(GlobalData.UserImg);
        }
        else
        {
            ImageLoaderFull  imageLoader = new ImageLoaderFull(context);
            ProgressBar progressBar = new ProgressBar(context);
            imageLoader.intializeProgressBar(progressBar);
            imageLoader.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgVPrefDocUserLogo);
        }

        // MyProfileMain sets isMyDoc when it opens position 3 and clears it at position 1. A
        // preview reached from the travel documents list therefore keeps the layout's document
        // type and icon.
        if(instance.isMyDoc)
        {
            if(MyDocuments.selectedMyDocuments.getDoctype() !=null)
            {
                tvPrefDocName.setText(MyDocuments.selectedMyDocuments.getDoctype());
            }
            if(MyDocuments.selectedMyDocuments != null && MyDocuments.selectedMyDocuments.getDt_icon() != null)
            {
                ImageLoaderFull  imageLoader = new ImageLoaderFull(context);
                ProgressBar progressBar = new ProgressBar(context);
                imageLoader.intializeProgressBar(progressBar);
                // The document type's icon is fetched from its URL into ivPrefDocLogo.
                imageLoader.DisplayImage(MyDocuments.selectedMyDocuments.getDt_icon(),
                        ivPrefDocLogo);
            }
        }

    }
}
