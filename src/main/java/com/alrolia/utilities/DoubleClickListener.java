package com.alrolia.utilities;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

	// The time in which the second tap should be done in order to qualify as
	// a double click
	private static final long DOUBLE_CLICK_TIME_DELTA = 300;
	/**
	 * Starts at 0, so the first tap is always far beyond the 300 ms window and never counts as a
	 * double click.
	 */
	long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long clickTime = System.currentTimeMillis();
		// Every tap within 300 ms of the previous one fires, so a fast triple tap fires twice.
		// Taps at 1000 and 1250 ms give 250 < 300 and fire.
		if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
			onDoubleClick(v);
		}
		lastClickTime = clickTime;
	}

	public abstract void onDoubleClick(View v);
}
