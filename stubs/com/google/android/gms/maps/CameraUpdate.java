// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a change of target and/or
// zoom that the stand-in GoogleMap applies to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	/** Null keeps the current target; NaN keeps the current zoom. */
	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target != null ? target : camera.target,
				Float.isNaN(zoom) ? camera.zoom : zoom);
	}
}
