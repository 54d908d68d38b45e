/*
 * Forwards a captured JPEG or a preview frame to a Handler as one message, with width and height
 * in arg1 and arg2 and the bytes as obj.
 */
package com.talvaren.talvarenIDscanner;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class PictureCallback implements Camera.PictureCallback, Camera.PreviewCallback {

	private final CameraConfigurationManager configManager;
	private Handler previewHandler;
	private int previewMessage;
	/**
	 * When true, the preview resolution is reported instead of the picture resolution.
	 */
	private boolean fromPreview = false;

	PictureCallback(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	void setHandler(Handler previewHandler, int previewMessage, boolean fromPreview) {
		this.fromPreview = fromPreview;
		setHandler(previewHandler, previewMessage);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraPictureResolution();
		if (fromPreview)
			cameraResolution = configManager.getCameraResolution();
		Handler thePreviewHandler = previewHandler;
		if (cameraResolution != null && thePreviewHandler != null && data != null && data.length > 0) {
			Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y,
					data);
			message.sendToTarget();
			// Clearing the handler lets each setHandler call deliver only one message. Later
			// frames are dropped until it is set again.
			previewHandler = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		onPictureTaken(data, camera);
	}
}
