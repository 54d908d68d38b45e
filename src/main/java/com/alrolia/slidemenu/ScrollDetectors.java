package com.alrolia.slidemenu;

import android.view.View;

/**
 * Holder of the ScrollDetector type that a ScrollDetectorFactory makes.
 */
public class ScrollDetectors {

	/**
	 * Tells whether a view can still scroll its own content horizontally: towards its end for a
	 * positive direction, towards its start for a negative one.
	 */
	public interface ScrollDetector {

		boolean canScrollHorizontal(View view, int direction);
	}
}
