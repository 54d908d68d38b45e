// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): no map is rendered; it keeps
// the markers and camera the code sets and lists them as text in its MapFragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private CameraPosition camera = new CameraPosition(null, 0);
	private TextView view;

	GoogleMap() {
	}

	/** The fragment hands over its view when created, and null when the view goes. */
	void setView(TextView view) {
		this.view = view;
		show();
	}

	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
		show();
	}

	public void clear() {
		markers.clear();
		show();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
		show();
	}

	/** Nothing is drawn, so there is nothing to animate: the camera moves at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	private void show() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (MarkerOptions marker : markers) {
			LatLng p = marker.getPosition();
			text.append(marker.getTitle() != null ? marker.getTitle() : format(p)).append('\n');
		}
		if (camera.target != null) {
			text.append(format(camera.target)).append(String.format(Locale.US, " (zoom %.0f)", camera.zoom));
		}
		view.setText(text);
	}

	private static String format(LatLng p) {
		return p == null ? "" : String.format(Locale.US, "%.5f, %.5f", p.latitude, p.longitude);
	}
}
