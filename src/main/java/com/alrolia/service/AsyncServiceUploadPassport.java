/*
 * Uploads a multipart body off the UI thread and returns the server's reply to a listener on the
 * UI thread. doInBackground appends the stored path to the base URL resource and posts the body.
 * onPostExecute then hands the reply to the listener, possibly as null.
 */
package com.alrolia.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.listener.ServicesListenerNew;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Follows the same flow as AsyncServiceNew but posts a multipart body to the passport upload call.
 */
public class AsyncServiceUploadPassport extends AsyncTask<String, Void, String> {
	MultipartEntity multipartEntity;
	private ServicesListenerNew mServicesListener = null;
	private String methodURl;
	private Context context;

	public AsyncServiceUploadPassport(String url,
			MultipartEntity multipartEntity,
			ServicesListenerNew servicesListener, Context context)
			throws Exception {
		this.multipartEntity = multipartEntity;
		this.context = context;
		methodURl = url;
		mServicesListener = servicesListener;
		// A null listener is rejected here, and the field is set nowhere else.
		if (mServicesListener == null) {
			throw new Exception("Method cannot be null.");
		}

	}

	@Override
	protected String doInBackground(String... params) {
		Connection connection = new Connection(context);

		String result = null;

		try {
			// The context must be an Activity. Otherwise the cast fails, the catch below takes it,
			// and the result stays null.
			result = connection.postOnPassportData((Activity) context,multipartEntity,
					context.getResources().getString(R.string.baseUrl)
							+ methodURl);
		} catch (Exception e) {

			// Failures are only logged, so the listener receives null instead of an error.
			e.printStackTrace();
		}
		return result;

	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		if (mServicesListener != null)
			try {
				// Exceptions from the listener are caught here, so they do not leave
				// onPostExecute.
				mServicesListener.onGetResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
