/*
 * A started service that, when the network is up, downloads the full country list and replaces the
 * local countries table with it. onStartCommand checks connectivity and launches an AsyncTask:
 * doInBackground posts to the country endpoint, then onPostExecute parses the reply on the main
 * thread and, on status 1, empties the table and inserts the returned array. The task's
 * DataBaseSource is created in onPreExecute, before the request runs. The service does not stop
 * itself.
 */
package com.alrolia.db;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.alrolia.R;
import com.alrolia.connection.Connection;
import com.alrolia.helper.FunctionHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseCountryService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Toast.makeText(this, "Service destroyed...", Toast.LENGTH_LONG).show();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (FunctionHelper.isNetworkOnline(DatabaseCountryService.this)) {
			try {
				serviceCallerCountriesList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The system may recreate the service after killing it, though onStartCommand is not
		// guaranteed to be called again.
		return Service.START_STICKY_COMPATIBILITY;
	}
	
	private void serviceCallerCountriesList() {
		try {
			CountriesServiceTask asyncService = new CountriesServiceTask();
			// Connectivity is checked again here; offline, only a toast is shown.
			if (FunctionHelper.isNetworkOnline(DatabaseCountryService.this)) {
				// From API 11 tasks run serially by default, so the thread pool lets this download
				// run alongside other tasks.
				if (Build.VERSION.SDK_INT >= 11) {
					asyncService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					asyncService.execute();
				}
			} else {
				FunctionHelper.showToast("No internet Connection!", DatabaseCountryService.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class CountriesServiceTask extends AsyncTask<String, Void, String> {
		
		DataBaseSource baseSource;
		
		@Override
		protected String doInBackground(String... params) {

			// Stays empty when a JSONException occurs, which onPostExecute treats as no result.
			String result = "";
			try {
				Connection connection = new Connection(DatabaseCountryService.this);
				result = connection.postMessageCountParams(
						getResources().getString(R.string.baseUrl) + getResources().getString(R.string.getAllCountry),
						getSessions());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null && !result.equalsIgnoreCase("")) {

					JSONObject mJsonObject = new JSONObject(result);

					int status = mJsonObject.getInt("status");
					if (status == 1) {

						JSONArray mJsonArray = mJsonObject.getJSONArray("countries");
						// getJSONArray runs first, so a reply without countries throws before the
						// table is cleared; clearing then avoids primary-key clashes with old
						// rows.
						baseSource.deleteData();
						// deleteData closed the handle, so the database is reopened before
						// inserting.
						baseSource.open();
						baseSource.insertCountryData(mJsonArray, DatabaseCountryService.this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			baseSource = new DataBaseSource(DatabaseCountryService.this);
			
		}
	}
	
	private ArrayList<NameValuePair> getSessions() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session_id",""));
		return params;
	}
}
