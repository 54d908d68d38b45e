/*
 * Reacts to connectivity broadcasts by showing a red or green LED image on the network indicator
 * of each screen that currently exposes one. The indicator ImageViews are static fields held by
 * the Login, SignUp, ForgotPwd and AlroLiaSuccess screens. A null field is skipped, so only
 * screens that have set their view are updated.
 */
package com.alrolia.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.alrolia.AlroLiaSuccess;
import com.alrolia.ForgotPwd;
import com.alrolia.Login;
import com.alrolia.R;
import com.alrolia.signup.SignUp;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing active network and an active network that is not connected are both treated as
		// offline.
		if (cm.getActiveNetworkInfo() == null
				|| !cm.getActiveNetworkInfo().isConnected()) {
			Log.d("Network", "Network UNAVAILABLE");
			if (Login.imgViewNetwrokSign != null) {
				Login.imgViewNetwrokSign.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_red));
			}
			if (SignUp.imgVNetwrokSignUp != null) {
				SignUp.imgVNetwrokSignUp.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_red));
			}
			if (ForgotPwd.imgViewNetwrokForgotPwd != null) {
				ForgotPwd.imgViewNetwrokForgotPwd.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_red));
			}
			if (AlroLiaSuccess.ivAlroLiaSuccessNetwrokSign != null) {
				AlroLiaSuccess.ivAlroLiaSuccessNetwrokSign.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_red));
			}
		} else {
			// Any connected active network counts as online, whatever its type.
			Log.d("Network", "Network AVAILABLE");
			if (Login.imgViewNetwrokSign != null) {
				Login.imgViewNetwrokSign.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_green));
			}
			if (SignUp.imgVNetwrokSignUp != null) {

				SignUp.imgVNetwrokSignUp.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_green));
			}
			if (ForgotPwd.imgViewNetwrokForgotPwd != null) {
				ForgotPwd.imgViewNetwrokForgotPwd.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_green));
			}
			if (AlroLiaSuccess.ivAlroLiaSuccessNetwrokSign != null) {
				AlroLiaSuccess.ivAlroLiaSuccessNetwrokSign.setImageDrawable(context
						.getResources().getDrawable(R.drawable.led_green));
			}
		}

	}

}
