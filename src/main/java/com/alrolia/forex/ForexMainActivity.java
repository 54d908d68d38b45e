/*
 * Sets the layout and then either closes the app when nobody is logged in or places ForexFragment
 * in the container; back finishes with the reverse slide.
 */
package com.alrolia.forex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;

/**
 * Hosts the exchange-rate screen. ForexFragment uses this activity as its context for requests
 * and dialogs.
 */
public class ForexMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forexmain_activity);
		// The return keeps the fragment transaction from running on an activity that is closing.
		if (GlobalData.loginData == null) {
			FunctionHelper.closeApp(this);
			return;
		}
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
				.replace(R.id.frame_containerForex, new ForexFragment(this)).commit();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}
}
