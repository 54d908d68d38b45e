/*
 * Shows the details of one visa document. It reads the shared EmbVisaMatrix.matrix for the title,
 * the description, the how-to-get-it text and the sample image URL, and it reads GlobalData for
 * the embassy header. onCreateView only inflates the layout. onViewCreated fills the header, shows
 * the description by default and wires three buttons. The buttons switch the one text view and the
 * sample image view between the description, the how-to text and the sample image. The host
 * activity and context come from the two-argument constructor, or from getActivity() when the
 * framework recreated the fragment through the no-argument constructor.
 */
package com.alrolia.embassy.visasection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.helper.ImageLoaderFull;

import java.io.ByteArrayInputStream;

public class DocumentDetails extends Fragment{
	
	private ImageView imgVHeaderEmbassyLogo;
	private EmbVisaMainView instance;
	private Context context;

	/**
	 * The framework needs this constructor to recreate the fragment. instance and context stay
	 * null here and are filled in by onViewCreated.
	 */
	public DocumentDetails(){
	}

	public DocumentDetails(EmbVisaMainView instance,Context context){
		this.instance = instance;
		this.context = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
        View itemView = inflater.inflate(R.layout.document_details_layout, container, false);
		
		return itemView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// These fallbacks let a recreated fragment still have a context. The host is cast only
		// when it really is an EmbVisaMainView; otherwise instance stays null.
		if (context == null) {
			context = getActivity();
		}
		Object host = getActivity();
		if (instance == null && host instanceof EmbVisaMainView) {
			instance = (EmbVisaMainView) host;
		}
		
		TextView tVHeaderHeading = (TextView)view.findViewById(R.id.tVHeaderHeading);
		TextView tVHeaderEmbassyName = (TextView)view.findViewById(R.id.tVHeaderEmbassyName);
		ImageView imgVHeaderEmbassyFlag = (ImageView)view.findViewById(R.id.imgVHeaderEmbassyFlag);
		
		// The name and the flag are set only when embassyDetails exists and the field is
		// non-empty. Otherwise the layout's default text and image remain.
		if(GlobalData.embassyDetails!= null && !GlobalData.embassyDetails.getEmbName().equalsIgnoreCase("")){
			
			tVHeaderEmbassyName.setText(GlobalData.embassyDetails.getEmbName());
		}
		if(GlobalData.embassyDetails!= null && !GlobalData.embassyDetails.getEmbCountry().equalsIgnoreCase("")){
			
			Drawable flag = FunctionHelper.getImage(GlobalData.embassyDetails.getEmbCountry(), instance);
			imgVHeaderEmbassyFlag.setImageDrawable(flag);
		}
		
		
		this.imgVHeaderEmbassyLogo = (ImageView) view.findViewById(R.id.imgVHeaderEmbassyLogo);
		
		// A cached GlobalData.UserImg takes priority. Otherwise the login thumbnail URL goes to
		// ImageLoaderFull, and a null URL shows the nologo drawable. Any exception is only logged,
		// and the logo keeps its layout default.
		if (GlobalData.UserImg!= null) {
			imgVHeaderEmbassyLogo.setImageDrawable(GlobalData.UserImg);
		} 
		else 
		{
			try {
				if (GlobalData.loginData.getThumbnailUrl()!=null) {
					ImageLoaderFull mLoaderFull = new ImageLoaderFull(context);
					ProgressBar bar = new ProgressBar(context);
					mLoaderFull.intializeProgressBar(bar);
					mLoaderFull.DisplayImage(GlobalData.loginData.getThumbnailUrl(),imgVHeaderEmbassyLogo);
				} 
				else {
					imgVHeaderEmbassyLogo.setImageDrawable(getResources().getDrawable(R.drawable.nologo));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		final TextView mtextviewDetails;
		
		final ImageView mimageViewsample;
		final Button mButtonGetIt;
		final Button mButtonSample;
		final Button mButtonDetails;
		
		mtextviewDetails = (TextView)view.findViewById(R.id.mtextviewDetails);
		// This initial state matches a press of the Details button. The description is rendered
		// through Html.fromHtml so that server markup appears formatted. An empty description
		// shows the italic bold "Not Found" placeholder.
		mtextviewDetails.setVisibility(View.VISIBLE);
		if(!EmbVisaMatrix.matrix.getDescription().equalsIgnoreCase("")){
			mtextviewDetails.setText(Html.fromHtml(EmbVisaMatrix.matrix.getDescription()));
		}
		else{
			mtextviewDetails.setText(Html.fromHtml("<html><body><i><b>Not Found</b></i></body></html>"));
		}
		
		mimageViewsample = (ImageView)view.findViewById(R.id.mimageviewsample);
		
		mButtonGetIt = (Button)view.findViewById(R.id.mButtonGetIt);
		mButtonSample = (Button)view.findViewById(R.id.mButtonSample);
		mButtonDetails = (Button)view.findViewById(R.id.mButtonDetails);
		
		
		// A null document name gives the fixed "Document Detail" heading, but an empty string is
		// shown as it is.
		if(EmbVisaMatrix.matrix.getDoc_name()!=null){
			tVHeaderHeading.setText(EmbVisaMatrix.matrix.getDoc_name());
		}
		else{
			tVHeaderHeading.setText("Document Detail");
		}
		
		
		// Shows the text view again, hides the sample image and redraws the description with the
		// same placeholder rule. Exceptions are only logged, so a failure leaves the views as they
		// were.
		mButtonDetails.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{


				try{
					mtextviewDetails.setVisibility(View.VISIBLE);
					mimageViewsample.setVisibility(View.GONE);
					if(!EmbVisaMatrix.matrix.getDescription().equalsIgnoreCase("")){
						mtextviewDetails.setText(Html.fromHtml(EmbVisaMatrix.matrix.getDescription()));
					}
					else{
						mtextviewDetails.setText(Html.fromHtml("<html><body><i><b>Not Found</b></i></body></html>"));
					}

				}
				catch(Exception e){
					e.printStackTrace();

				}
			}
		});
		
		
		// Hides the text and shows the image view. It loads the icon URL only when that URL is
		// non-null and non-empty. With no URL, the image view is made visible but keeps whatever
		// it last displayed.
		mButtonSample.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				try{
					
					mtextviewDetails.setVisibility(View.GONE);
					mimageViewsample.setVisibility(View.VISIBLE);
					
					
					// The loader is built from the host activity instance, while the progress bar
					// uses context.
					ImageLoaderFull imageLoader = new ImageLoaderFull(instance);
					if(EmbVisaMatrix.matrix.getIcon() != null && !EmbVisaMatrix.matrix.getIcon().equalsIgnoreCase("")){
						
						 ProgressBar bar = new ProgressBar(context);
						
						imageLoader.intializeProgressBar(bar);
						
						imageLoader.DisplayImage(EmbVisaMatrix.matrix.getIcon(),mimageViewsample);
					}
					
				}
				catch(Exception e){
					e.printStackTrace();

				}
			}
		});
		
		// Works like the Details button but shows getHowToGetIt(). An empty value gives the same
		// "Not Found" placeholder.
		mButtonGetIt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				
				try{
					
					
					mtextviewDetails.setVisibility(View.VISIBLE);
					mimageViewsample.setVisibility(View.GONE);
					
					if(!EmbVisaMatrix.matrix.getHowToGetIt().equalsIgnoreCase("")){
						mtextviewDetails.setText(Html.fromHtml(EmbVisaMatrix.matrix.getHowToGetIt()));
					}
					else{
						mtextviewDetails.setText(Html.fromHtml("<html><body><i><b>Not Found</b></i></body></html>"));
					}


				}
				catch(Exception e){
					e.printStackTrace();

				}
			}
		});
		
	}
	/**
	 * Wraps the bytes in a stream for BitmapFactory, which returns null when the data cannot be
	 * decoded as an image.
	 */
	private Bitmap toBitmap(byte[] img)
	{
	    ByteArrayInputStream imageStream = new ByteArrayInputStream(img);
	    return BitmapFactory.decodeStream(imageStream);
	}
		
}
