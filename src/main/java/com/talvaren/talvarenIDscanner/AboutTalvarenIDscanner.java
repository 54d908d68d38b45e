package com.talvaren.talvarenIDscanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrolia.R;

/**
 * Shows the scanner's name, version and copyright with the licence agreement, the same text the
 * scanner asks the user to accept on first start.
 */
public class AboutTalvarenIDscanner extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.app_name) + ", version " + getString(R.string.version_name));

		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		TextView textView = new TextView(this);
		textView.setPadding(pad, pad, pad, pad);
		textView.setText(getString(R.string.app_name) + ", version "
				+ getString(R.string.version_name) + ". "
				+ getString(R.string.copyright_short) + "\n\n"
				+ getString(R.string.eula));

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
