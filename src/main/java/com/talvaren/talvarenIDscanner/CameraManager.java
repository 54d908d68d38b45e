package com.talvaren.talvarenIDscanner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera for the scanner: opens and releases it, runs the preview, delivers single
 * frames to the decode handler and works out where the document and its zones sit on screen.
 * The framing rectangles are in screen pixels; the handler scales them to frame pixels.
 */
public final class CameraManager {

	/**
	 * The ID-3 (passport data page) card is 125 x 88 mm. The zones below are fractions of that
	 * page: the two MRZ lines fill the bottom quarter, the holder's photo sits at the left above
	 * them and the signature to the right of the photo's lower part.
	 */
	private static final float DOC_ASPECT = 125f / 88f;
	private static final float DOC_SCREEN_FRACTION = 0.8f;

	private final CameraConfigurationManager configManager;
	private final PictureCallback pictureCallback;
	private Camera camera;
	private boolean initialized;
	private boolean previewing;
	private boolean torchOn;
	private Rect framingRect;

	/**
	 * The scanner passes its handler before the handler exists, so every decode request brings the
	 * handler to answer instead.
	 */
	public CameraManager(Context context, TalvarenIDscanner activity, Handler handler) {
		this.configManager = new CameraConfigurationManager(context);
		this.pictureCallback = new PictureCallback(configManager);
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera available");
			}
		}
		camera.setPreviewDisplay(holder);
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(camera);
		}
		configManager.setDesiredCameraParameters(camera);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
			torchOn = false;
			framingRect = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			pictureCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * Takes one still picture. Its raw (NV21) data goes to the handler with the picture size;
	 * the preview, which stops for the capture, is started again afterwards.
	 */
	public synchronized void requestOcrDecode(Handler handler, int message) {
		if (camera != null && previewing) {
			pictureCallback.setHandler(handler, message, false);
			previewing = false;
			camera.takePicture(null, pictureCallback, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					startPreview();
				}
			});
		}
	}

	/**
	 * Hands the next preview frame to the handler with the preview size.
	 */
	public synchronized void requestOcrDecodeContinuous(Handler handler, int message) {
		if (camera != null && previewing) {
			pictureCallback.setHandler(handler, message, true);
			camera.setOneShotPreviewCallback(pictureCallback);
		}
	}

	public synchronized void toggleLight() {
		if (camera != null) {
			torchOn = configManager.setTorch(camera, !torchOn);
		}
	}

	public Point getPreviewSize() {
		return configManager.getCameraResolution();
	}

	/**
	 * The whole document page, centred and as large as fits in 80% of the screen. Null until the
	 * camera has been opened once.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = configManager.getScreenResolution();
			if (screen == null) {
				return null;
			}
			int width = (int) (screen.x * DOC_SCREEN_FRACTION);
			int height = (int) (width / DOC_ASPECT);
			if (height > screen.y * DOC_SCREEN_FRACTION) {
				height = (int) (screen.y * DOC_SCREEN_FRACTION);
				width = (int) (height * DOC_ASPECT);
			}
			int left = (screen.x - width) / 2;
			int top = (screen.y - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/** The machine-readable zone: the bottom 24% of the page. */
	public Rect getFramingRect2() {
		return zone(0f, 0.76f, 1f, 1f);
	}

	/** The holder's photo. */
	public Rect getFramingRectPhoto() {
		return zone(0.03f, 0.19f, 0.33f, 0.74f);
	}

	/** The holder's signature. */
	public Rect getFramingRectSign() {
		return zone(0.33f, 0.58f, 0.72f, 0.76f);
	}

	private Rect zone(float left, float top, float right, float bottom) {
		Rect doc = getFramingRect();
		if (doc == null) {
			return null;
		}
		return new Rect(doc.left + (int) (doc.width() * left), doc.top + (int) (doc.height() * top),
				doc.left + (int) (doc.width() * right), doc.top + (int) (doc.height() * bottom));
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	public Point getScreenResolution() {
		return configManager.getScreenResolution();
	}

	public Point getCameraPictureResolution() {
		return configManager.getCameraPictureResolution();
	}
}
