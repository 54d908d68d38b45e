// Stand-in for Google Mobile Ads' AdRequest and its Builder (com.google.android.gms.ads): an empty
// request object for the stand-in AdView, which loads nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		/** Test devices only matter to an ad server, which this build has not. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
