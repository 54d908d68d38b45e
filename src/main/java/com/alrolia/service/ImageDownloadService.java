/*
 * Downloads one image from a URL off the main thread and hands the decoded Drawable to a
 * ServicesListener on the UI thread. A constructor fixes the URL, listener and host, then
 * execute() runs doInBackground on a worker thread and onPostExecute after it. The result reaches
 * the listener only when the stored Context or Fragment is one of the host types tested in
 * onPostExecute. Failures are printed rather than thrown and arrive as a null Drawable.
 */
package com.alrolia.service;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.alrolia.AlroLiaSuccess;
import com.alrolia.ImageFullViewActivity;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.information.EmbAmbassadorFrag;
import com.alrolia.embassy.information.EmbNewsEventsDetails;
import com.alrolia.embassy.visasection.PreviewDocument;
import com.alrolia.embassy.visasection.VisaMatrixDetail;
import com.alrolia.hotels.HotelDetails;
import com.alrolia.listener.ServicesListener;
import com.alrolia.mainmenu.AbouteGoVisa;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.myprofile.MyAddressDetail;
import com.alrolia.myprofile.TravelDocumentPreview;
import com.alrolia.signup.SignUp;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadService extends AsyncTask<String, Void, Drawable> {

	private String url = "";
	private ServicesListener mServicesListener = null;
	/**
	 * Set only by the Fragment constructor, so with the other constructors every fragment test in
	 * onPostExecute is false.
	 */
	private Fragment fragment;
	private Context context;

	/**
	 * A null callback is rejected with a checked Exception, so every constructed task has a
	 * listener.
	 */
	public ImageDownloadService(String url, ServicesListener callback,
			Context context) throws Exception {
		this.url = url;
		this.context = context;
		this.mServicesListener = callback;
		if (mServicesListener == null)
			throw new Exception("Method cannot be null.");
	}

	public ImageDownloadService(String url, Dialog dialog, ServicesListener callback,
			Context context) throws Exception {
		this.url = url;
		this.context = context;
		this.mServicesListener = callback;
		if (mServicesListener == null)
			throw new Exception("Method cannot be null.");
	}

	/**
	 * The only constructor that keeps a Fragment, which onPostExecute needs when the host is a
	 * fragment rather than the Context.
	 */
	public ImageDownloadService(String url, Fragment fragment,
			ServicesListener callback, Context context) throws Exception {
		this.url = url;
		this.context = context;
		this.fragment = fragment;
		this.mServicesListener = callback;
		if (mServicesListener == null)
			throw new Exception("Method cannot be null.");
	}

	@Override
	protected Drawable doInBackground(String... params) {
		Drawable drawable = null;
		InputStream stream = null;
		try {
			stream = (InputStream) new URL(url).getContent();
			drawable = Drawable.createFromStream(stream, "src");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream after both success and failure; a failure to
			// close is only printed.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		super.onPostExecute(drawable);

		ServicesListener mService = mServicesListener;
		try {
			if (mService != null) {
				if (context instanceof ImageFullViewActivity) {
					mServicesListener
							.OnImageLoad(drawable);
				} else if (context instanceof MainMenuView) {
					mServicesListener.OnImageLoad(drawable);
				} else if (context instanceof AbouteGoVisa) {
					mServicesListener.OnImageLoad(drawable);
				}
				if (context instanceof SignUp) {
					mServicesListener.OnImageLoad(drawable);
				} else if (context instanceof EmbassyMainView) {
					mServicesListener.OnImageLoad(drawable);
				} else if (context instanceof AlroLiaSuccess) {
					mServicesListener.OnImageLoad(drawable);
				} else if (fragment instanceof EmbNewsEventsDetails) {
					mServicesListener.OnImageLoad(drawable);
				}else if (fragment instanceof EmbAmbassadorFrag) {
					mServicesListener.OnImageLoad(drawable);
				}else if (fragment instanceof PreviewDocument) {
					mServicesListener.OnImageLoad(drawable);
				} 
				else if (fragment instanceof HotelDetails) {
					mServicesListener.OnImageLoad(drawable);
				} else if (fragment instanceof VisaMatrixDetail) {
					mServicesListener.OnImageLoad(drawable);
				} else if (fragment instanceof TravelDocumentPreview) {
					mServicesListener.OnImageLoad(drawable);
				} else if (fragment instanceof MyAddressDetail) {
					mServicesListener.OnImageLoad(drawable);
				}
			}
		} catch (Exception e) {
			// An exception thrown by the listener is printed here instead of propagating out of
			// onPostExecute.
			e.printStackTrace();
		}
	}

}
