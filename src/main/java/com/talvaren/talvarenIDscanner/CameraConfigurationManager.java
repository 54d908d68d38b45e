package com.talvaren.talvarenIDscanner;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen size and the camera's supported sizes once, then applies the chosen preview
 * and picture sizes to the camera. The preview size is the supported one whose aspect ratio is
 * closest to the screen's (the largest on a tie); the picture size is the largest supported one.
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;
	private Point cameraPictureResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		screenResolution = new Point();
		display.getSize(screenResolution);
		cameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes());
		if (cameraResolution == null) {
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
		}
		cameraPictureResolution = findLargestSize(parameters.getSupportedPictureSizes());
		if (cameraPictureResolution == null) {
			Camera.Size size = parameters.getPictureSize();
			cameraPictureResolution = size == null ? cameraResolution : new Point(size.width, size.height);
		}
	}

	/**
	 * NV21 pictures let the raw picture callback deliver a luminance plane first, which is what
	 * the handler turns into a greyscale bitmap.
	 */
	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		parameters.setPictureSize(cameraPictureResolution.x, cameraPictureResolution.y);
		List<Integer> formats = parameters.getSupportedPictureFormats();
		if (formats != null && formats.contains(ImageFormat.NV21)) {
			parameters.setPictureFormat(ImageFormat.NV21);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		camera.setParameters(parameters);
	}

	/**
	 * Switches the flash between torch and off. Returns the new state, or false when the camera
	 * has no torch mode.
	 */
	boolean setTorch(Camera camera, boolean on) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		if (flashModes == null || !flashModes.contains(mode)) {
			return false;
		}
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
		return on;
	}

	private Point findBestPreviewSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		float screenAspect = (float) Math.max(screenResolution.x, screenResolution.y)
				/ Math.max(1, Math.min(screenResolution.x, screenResolution.y));
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float aspect = (float) Math.max(size.width, size.height)
					/ Math.max(1, Math.min(size.width, size.height));
			float diff = Math.abs(aspect - screenAspect);
			if (best == null || diff < bestDiff - 0.001f
					|| (Math.abs(diff - bestDiff) <= 0.001f && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return new Point(best.width, best.height);
	}

	private Point findLargestSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size largest = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (size.width * size.height > largest.width * largest.height) {
				largest = size;
			}
		}
		return new Point(largest.width, largest.height);
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getCameraPictureResolution() {
		return cameraPictureResolution;
	}
}
