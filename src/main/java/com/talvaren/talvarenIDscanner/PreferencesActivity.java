package com.talvaren.talvarenIDscanner;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.alrolia.R;

/**
 * The scanner's settings (scan timeout, date format, sound, saving images, licence key), kept in
 * the default shared preferences the scanner reads.
 */
public class PreferencesActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
