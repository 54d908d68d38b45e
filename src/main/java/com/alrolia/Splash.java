package com.alrolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.alrolia.db.DataBaseSource;
import com.alrolia.db.DatabaseCountryService;

/**
 * Launcher. Records the last known location for the login request, starts the download of the
 * country table while that table is still empty, then opens Login.
 */
public class Splash extends Activity {

	/**
	 * Last known position, sent with every login. Both stay 0 when no provider has a fix or the
	 * location permission is missing.
	 */
	public static double latitude = 0;
	public static double longitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readLastLocation();

		// Login maps nationality codes through the country table, and nothing else fills it.
		try {
			DataBaseSource source = new DataBaseSource(this);
			source.open();
			boolean empty = source.getAllRecordsOfCountry().size() == 0;
			source.close();
			if (empty) {
				startService(new Intent(this, DatabaseCountryService.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		startActivity(new Intent(this, Login.class));
		finish();
	}

	/**
	 * Takes the newest last-known fix among the enabled providers.
	 */
	private void readLastLocation() {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best != null) {
				latitude = best.getLatitude();
				longitude = best.getLongitude();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
