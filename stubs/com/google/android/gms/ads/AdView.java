// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): an empty layout placed in
// layouts by class name, taking no room when wrapped; no ad service is built, so loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad network is reachable from this build: the request is dropped and the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
