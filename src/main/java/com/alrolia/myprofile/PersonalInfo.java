/*
 * Shows one document: a preview of its file, then its issue date, expiry date, reference number
 * and type. MyProfileMain builds this screen at position 12 and hands it the document.
 * onViewCreated fills the screen only when a document was given. getMimeType chooses the preview.
 * A PDF loads in a WebView through the Google Docs viewer and opens in FullDocWebImg when tapped.
 * Any other file loads as an image and opens in LargeImgActivity when tapped.
 */
package com.alrolia.myprofile;

import android.content.Intent;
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

import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MyDocumentsResponse;

public class PersonalInfo extends Fragment{
    /**
     * Stays null after the no-argument constructor, and then the screen is left unfilled.
     */
    private MyDocumentsResponse documentsResponse = null;

    TextView textViewISOValue, textViewIssuedValue, textViewExpiryDateValue, textViewReferenceNoValue, textViewDocTypeValue;

    /**
     * Used when the system re-creates the screen: with no document handed in, onViewCreated fills
     * nothing, and MyProfileMain, starting again, replaces the screen with its menu.
     */
    public PersonalInfo() {
    }

    public PersonalInfo(MyDocumentsResponse documentsResponse) {
        this.documentsResponse = documentsResponse;
    }

    /**
     * The activity argument is not kept; only the document is stored.
     */
    public PersonalInfo(MyProfileMain globalDataSelection, MyDocumentsResponse documentsResponse) {
        this.documentsResponse = documentsResponse;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personalinfo, container,
                false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (documentsResponse != null)
            initID(view);

    }


    private void initID(View view) {


        TextView tVProfileHeading = (TextView) view.findViewById(R.id.tVProfileHeading);
        tVProfileHeading.setText("Document Details");

        ImageView imgVProfileLogo = (ImageView) view.findViewById(R.id.imgVProfileLogo);
        WebView webViewPreviewDoc = (WebView) view.findViewById(R.id.webImgDoc);

        webViewPreviewDoc.getSettings();
        webViewPreviewDoc.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewPreviewDoc.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        // For example, a path ending in .pdf gives application/pdf and takes the viewer branch. A
        // .jpg, or a path whose extension is unknown so the type is null, takes the image branch.
        String mimeType = getMimeType(documentsResponse.getPath());
        if (mimeType != null && mimeType.contains("pdf")) {
            imgVProfileLogo.setVisibility(View.GONE);

            // The viewer shows the document this screen was handed, like the full view below.
            webViewPreviewDoc.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(documentsResponse.getPath(), ":/"));

            // Uri.encode keeps ':' and '/' but percent-encodes characters such as '?', '&' and
            // '=', so the document path travels as one url parameter. The full-screen activity
            // receives the same viewer URL under the "weblink" extra.
            webViewPreviewDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FullDocWebImg.class);
                    intent.putExtra("weblink", "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(documentsResponse.getPath(), ":/"));
                    startActivity(intent);

                }
            });




        } else {
            imgVProfileLogo.setVisibility(View.VISIBLE);
            webViewPreviewDoc.setVisibility(View.GONE);
            ProgressBar progressBar = new ProgressBar(getActivity());
            ImageLoaderFull imageLoader = new ImageLoaderFull(getActivity());
            imageLoader.intializeProgressBar(progressBar);
            // ImageLoaderFull loads the file path into the ImageView. Tapping the image passes the
            // raw path under the "img" extra.
            imageLoader.DisplayImage(documentsResponse.getPath(), imgVProfileLogo);

            imgVProfileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LargeImgActivity.class);
                    intent.putExtra("img", documentsResponse.getPath());
                    startActivity(intent);
                }
            });

        }



        textViewIssuedValue = (TextView) view.findViewById(R.id.textViewIssuedValue);
        textViewExpiryDateValue = (TextView) view.findViewById(R.id.textViewExpiryDateValue);
        textViewISOValue = (TextView) view.findViewById(R.id.textViewISOValue);
        textViewReferenceNoValue = (TextView) view.findViewById(R.id.textViewReferenceNoValue);
        textViewDocTypeValue = (TextView) view.findViewById(R.id.textViewDocTypeValue);

        if(documentsResponse != null) {
            // Each value is written only when it is non-null; otherwise the layout text stays.
            if (documentsResponse.getIssuedate() != null)
                textViewIssuedValue.setText(documentsResponse.getIssuedate().toString());

            if (documentsResponse.getValiditydate() != null)
                textViewExpiryDateValue.setText(documentsResponse.getValiditydate().toString());

            // The ISO field shows the customer's birth country from MyProfileFrag, not a value
            // taken from the document.
            if (MyProfileFrag.customerInfo != null && MyProfileFrag.customerInfo.getBirthCountry() != null)
                textViewISOValue.setText(MyProfileFrag.customerInfo.getBirthCountry().toString());

            if (documentsResponse.getReferenceNo() != null)
                textViewReferenceNoValue.setText(documentsResponse.getReferenceNo().toString());

            if (documentsResponse.getDoctype() != null)
                textViewDocTypeValue.setText(documentsResponse.getDoctype().toString());

        }



    }


    /**
     * Looks only at the URL's extension and maps it through the platform MIME table, returning
     * null when the extension is not known.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

}
