/*
 * Runs the capture-and-decode state machine on the camera thread's looper: the constructor starts
 * the preview and moves from SUCCESS to PREVIEW through restartOcrPreview. A shutter press moves
 * to PREVIEW_PAUSED and asks the camera manager to post a frame back as an ocr_decode message.
 * ocrDecodeContinuous turns that frame into a greyscale bitmap, crops four screen regions from it
 * and starts one recognition task per region. Numbered messages move the state back to SUCCESS or
 * PREVIEW, report key errors, or store a license key in the default shared preferences, and
 * quitSynchronously parks the machine in DONE.
 */
package com.talvaren.talvarenIDscanner;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.alrolia.R;
import com.talvaren.talvarenIDsdk.TalvarenOCRTask;
import com.talvaren.talvarenIDsdk.TalvarenOCRTaskPassport;
import com.talvaren.talvarenIDsdk.TalvarenOCRTaskPhoto;
import com.talvaren.talvarenIDsdk.TalvarenOCRTaskSign;
import com.talvaren.talvarenIDsdk.OcrResult;

/**
 * This class handles all the messaging which comprises the state machine for capture/decode.
 * 
 */

final class TalvarenIDscannerHandler extends Handler {

	private final TalvarenIDscanner activity;
	/**
	 * Read only by restartOcrPreview and hardwareShutterButtonClick; all other paths just write
	 * it.
	 */
	private State state;
	private final CameraManager cameraManager;

	private enum State {
		PREVIEW, PREVIEW_PAUSED, SUCCESS, DONE
	}

	/**
	 * Setting SUCCESS before calling restartOcrPreview is what lets that method pass its guard,
	 * switch to PREVIEW and draw the viewfinder.
	 */
	TalvarenIDscannerHandler(TalvarenIDscanner activity, CameraManager cameraManager,
			boolean setting) {
		this.activity = activity;

		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		state = State.SUCCESS;

		activity.setButtonVisibility(true);

		restartOcrPreview();
	}

	@Override
	public void handleMessage(final Message message) {
		// Mixes resource ids with the literal codes 1111, 7777, 9999 and 2222; any other code is
		// ignored.
		switch (message.what) {
		case R.id.restart_preview:
			restartOcrPreview();
			break;
		case R.id.ocr_decode:
			try {
				// The frame bytes come in obj and the frame width and height in arg1 and arg2.
				ocrDecodeContinuous((byte[]) message.obj, message.arg1,
						message.arg2);
			} catch (Exception e) {
				e.printStackTrace();
				// A decode failure clears the on-screen text and leaves the state unchanged.
				activity.setText("");
			}
			break;
		case R.id.quit:
			// Ends the looper of the thread handling this message, so nothing queued afterwards is
			// processed.
			Looper.myLooper().quit();
			break;
		case 1111:
			// SUCCESS is set before the UI calls so a later restart_preview can return to PREVIEW
			// even if those calls throw.
			state = State.SUCCESS;
			try {
				activity.imageViewCheckSumRight
						.setImageResource(R.drawable.greenright);
				activity.handleOcrDecode((OcrResult) message.obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7777:
			final String mes;
			String s = (String) message.obj;
			// A one-character reply counts as no reply: "x" gives the WiFi message, "403" gives
			// the server message.
			if (s != null && s.length() > 1) {
				mes = "Error getting key. Server responded: " + s;
			} else {
				mes = "Error getting key. Please make sure WiFi Internet access is working.";
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, mes, Toast.LENGTH_LONG).show();
				}
			});
			break;
		case 9999:
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(activity);

			SharedPreferences.Editor editor = prefs.edit();
			String licensekey = (String) message.obj;
			editor.putString("preferences_licensekey", licensekey);
			// commit writes synchronously, so the key is stored once this returns.
			editor.commit();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity,
							"License key obtained and verified.",
							Toast.LENGTH_LONG).show();
				}
			});

			break;
		case 2222:
			// Goes back to PREVIEW directly, without redrawing the viewfinder or touching the
			// buttons.
			state = State.PREVIEW;
			break;

		default:
			break;
		}
	}

	void stop() {
		// Drops pending decode requests but keeps the state and the preview running.
		removeMessages(R.id.ocr_decode);
	}

	void quitSynchronously() {
		// DONE blocks any return to PREVIEW, since restartOcrPreview only acts from SUCCESS.
		state = State.DONE;
		if (cameraManager != null) {
			cameraManager.stopPreview();
		}
		removeMessages(R.id.ocr_decode);
	}

	public void restartOcrPreview() {
		// Buttons are shown on every call; the state change and viewfinder redraw happen only from
		// SUCCESS, so from PREVIEW_PAUSED this does nothing else.
		activity.setButtonVisibility(true);
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			activity.drawViewfinder();
		}
	}

	private void acquireImage() {
		// Pausing first makes further hardware shutter presses no-ops until a message returns the
		// state to SUCCESS or PREVIEW.
		state = State.PREVIEW_PAUSED;
		cameraManager.requestOcrDecode(this, R.id.ocr_decode);
	}

	private void acquireImageContinuous() {
		state = State.PREVIEW_PAUSED;
		cameraManager.requestOcrDecodeContinuous(this, R.id.ocr_decode);
	}

	void hardwareShutterButtonClick() {
		// Ignore hardware shutter button unless in preview mode
		if (activity.checkLicenseKey() && state == State.PREVIEW) {
			acquireImage();
		}
	}

	void shutterButtonClick() {
		// Unlike the hardware button, this path does not check the state, and it does nothing
		// outside continuous mode.
		if (activity.checkLicenseKey())
			if (activity.continuousMode) {
				acquireImageContinuous();
			}
	}

	/**
	 * Reads only the first w*h bytes, the luminance plane that YUV preview formats store first.
	 * Returns null when anything is thrown, such as data shorter than w*h or a failed allocation.
	 */
	Bitmap createGreyscaleBitmapFromYUV(byte[] data, int w, int h) {
		Bitmap bitmap = null;
		try {
			int[] pixels = new int[w * h];
			int yp = 0;
			for (int y = 0; y < h; y++) {
				int gp = y * w;

				for (int x = 0; x < w; x++) {
					int gray = data[yp + x] & 0xFF;
					// Multiplying by 65793 (0x010101) copies the gray byte into red, green and
					// blue; gray 128 gives 0x808080, and OR-ing 0xFF000000 makes it opaque,
					// 0xFF808080.
					pixels[gp + x] = 0xFF000000 | (gray * 65793);
				}
				yp += w;
			}

			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

		} catch (Throwable t) {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * Does nothing unless continuous mode is on. The same frame goes through four passes, MRZ,
	 * photo, signature and full document, each rebuilding its own bitmap and cropping a different
	 * framing rect, and any Throwable ends the remaining passes with no message.
	 */
	private void ocrDecodeContinuous(byte[] data, int width, int height) {

		if (activity.continuousMode) {

			try {

				CameraManager cmanager = activity.getCameraManager();
				cmanager.getPreviewSize();

				Bitmap img = createGreyscaleBitmapFromYUV(data, width, height);

				if (img != null) {

					// A copy, so the padding below changes only this crop and not the camera
					// manager's rectangle.
					Rect roi = new Rect(cmanager.getFramingRect2());

					Point cameraPreviewResolution = cmanager
							.getCameraResolution();
					Point screenResolution = cmanager.getScreenResolution();
					cmanager.getCameraPictureResolution();

					// Padding is a fraction of the screen size: on a 1080-wide screen a left edge
					// of 200 becomes (int)(200 - 86.4) = 113, and it is clamped to 0 and width -
					// 1.
					float padX = 0.08f; // Pad by 8%
					float padY = 0.08f;

					roi.left = Math.max(0, (int) (roi.left - padX
							* screenResolution.x));
					roi.right = Math.min(screenResolution.x - 1,
							(int) (roi.right + padX * screenResolution.x));
					roi.top = Math.max(0, (int) (roi.top - padY
							* screenResolution.y));
					roi.bottom = Math.min(screenResolution.y - 1,
							(int) (roi.bottom + padY * screenResolution.y));

					// Converts screen coordinates to preview coordinates: a 1280-wide preview on a
					// 1920-wide screen gives 0.667, so a left of 113 becomes 75.
					float xrat = (float) cameraPreviewResolution.x / screenResolution.x;
					float yrat = (float) cameraPreviewResolution.y / screenResolution.y;

					roi.set((int) (roi.left * xrat), (int) (roi.top * yrat),
							(int) (roi.right * xrat),
							(int) (roi.bottom * yrat));

					// Edges are clamped to at least 1 and at most resolution - 1 so the crop
					// starts and ends inside the preview.
					if (roi.left <= 0) {
						roi.left = 1;
					}
					if (roi.top <= 0) {
						roi.top = 1;
					}

					if (roi.right >= cameraPreviewResolution.x) {
						roi.right = cameraPreviewResolution.x - 1;
					}
					if (roi.bottom >= cameraPreviewResolution.y) {
						roi.bottom = cameraPreviewResolution.y - 1;
					}

					// The size counts both edges: left 100 and right 500 give 401. The crop below
					// throws if this region does not fit inside the width x height frame, and the
					// outer catch then skips every later pass.
					int newwidth = roi.right - roi.left + 1;
					int newheight = roi.bottom - roi.top + 1;

					// Crop it.

					img = Bitmap.createBitmap(img, roi.left, roi.top, newwidth,
							newheight, null, false);

					try {
						// The status text and green icon are set before recognition runs, so they
						// report capture, not a recognized result.
						activity.setText("Captured MRZ");
						activity.imageViewMRZRight
								.setImageResource(R.drawable.greenright);
						// The task receives activity.handler rather than this handler, along with
						// the cropped bitmap and the activity's license key.
						new TalvarenOCRTask(activity, activity.handler,
								activity.getProgressDialog(), img,
								activity.licensekey).execute();

					} catch (Exception e) {
						// Only a failure to build or start the task shows the delete icon;
						// failures inside the running task are not seen here.
						activity.imageViewMRZRight
								.setImageResource(R.drawable.delete);

					}

				}

				// Second pass: the same pad, scale, clamp and crop steps, using the photo framing
				// rect.
				Bitmap imgB = createGreyscaleBitmapFromYUV(data, width, height);

				if (imgB != null) {

					Rect roi = new Rect(cmanager.getFramingRectPhoto());

					Point cameraPreviewResolution = cmanager
							.getCameraResolution();
					Point screenResolution = cmanager.getScreenResolution();
					cmanager.getCameraPictureResolution();

					float padX = 0.08f; // Pad by 8%
					float padY = 0.08f;

					roi.left = Math.max(0, (int) (roi.left - padX
							* screenResolution.x));
					roi.right = Math.min(screenResolution.x - 1,
							(int) (roi.right + padX * screenResolution.x));
					roi.top = Math.max(0, (int) (roi.top - padY
							* screenResolution.y));
					roi.bottom = Math
							.min(screenResolution.y - 1,
									(int) (roi.bottom + padY
											* screenResolution.y));

					float xrat = (float) cameraPreviewResolution.x
							/ screenResolution.x;
					float yrat = (float) cameraPreviewResolution.y
							/ screenResolution.y;

					roi.set((int) (roi.left * xrat),
							(int) (roi.top * yrat),
							(int) (roi.right * xrat),
							(int) (roi.bottom * yrat));

					if (roi.left <= 0) {
						roi.left = 1;
					}
					if (roi.top <= 0) {
						roi.top = 1;
					}

					if (roi.right >= cameraPreviewResolution.x) {
						roi.right = cameraPreviewResolution.x - 1;
					}
					if (roi.bottom >= cameraPreviewResolution.y) {
						roi.bottom = cameraPreviewResolution.y - 1;
					}

					int newwidth = roi.right - roi.left + 1;
					int newheight = roi.bottom - roi.top + 1;

					// Crop it.

					imgB = Bitmap.createBitmap(imgB, roi.left, roi.top,
							newwidth, newheight, null, false);

					try {
						activity.setText("Captured Photo");
						activity.imageViewPhotoRight
								.setImageResource(R.drawable.greenright);
						new TalvarenOCRTaskPhoto(activity, activity.handler,
								activity.getProgressDialog(), imgB,
								activity.licensekey).execute();

					} catch (Exception e) {
						activity.imageViewPhotoRight
								.setImageResource(R.drawable.delete);
					}

				}

				// Third pass, using the signature framing rect.
				Bitmap imgSign = createGreyscaleBitmapFromYUV(data, width,
						height);

				if (imgSign != null) {

					Rect roi = new Rect(cmanager.getFramingRectSign());

					Point cameraPreviewResolution = cmanager
							.getCameraResolution();
					Point screenResolution = cmanager.getScreenResolution();
					cmanager.getCameraPictureResolution();

					float padX = 0.08f; // Pad by 8%
					float padY = 0.08f;

					roi.left = Math.max(0, (int) (roi.left - padX
							* screenResolution.x));
					roi.right = Math.min(screenResolution.x - 1,
							(int) (roi.right + padX * screenResolution.x));
					roi.top = Math.max(0, (int) (roi.top - padY
							* screenResolution.y));
					roi.bottom = Math
							.min(screenResolution.y - 1,
									(int) (roi.bottom + padY
											* screenResolution.y));

					float xrat = (float) cameraPreviewResolution.x
							/ screenResolution.x;
					float yrat = (float) cameraPreviewResolution.y
							/ screenResolution.y;

					roi.set((int) (roi.left * xrat),
							(int) (roi.top * yrat),
							(int) (roi.right * xrat),
							(int) (roi.bottom * yrat));

					if (roi.left <= 0) {
						roi.left = 1;
					}
					if (roi.top <= 0) {
						roi.top = 1;
					}

					if (roi.right >= cameraPreviewResolution.x) {
						roi.right = cameraPreviewResolution.x - 1;
					}
					if (roi.bottom >= cameraPreviewResolution.y) {
						roi.bottom = cameraPreviewResolution.y - 1;
					}

					int newwidth = roi.right - roi.left + 1;
					int newheight = roi.bottom - roi.top + 1;

					// Crop it.

					imgSign = Bitmap.createBitmap(imgSign, roi.left,
							roi.top, newwidth, newheight, null, false);

					try {
						activity.setText("Captured Sign");
						activity.imageViewSignRight
								.setImageResource(R.drawable.greenright);
						new TalvarenOCRTaskSign(activity, activity.handler,
								activity.getProgressDialog(), imgSign,
								activity.licensekey).execute();

					} catch (Exception e) {

						activity.imageViewSignRight
								.setImageResource(R.drawable.delete);

					}

				}

				// Fourth pass, using the general framing rect for the whole document.
				Bitmap imgFull = createGreyscaleBitmapFromYUV(data, width, height);

				if (imgFull != null) {

					Rect roi = new Rect(cmanager.getFramingRect());

					Point cameraPreviewResolution = cmanager
							.getCameraResolution();
					Point screenResolution = cmanager.getScreenResolution();
					cmanager.getCameraPictureResolution();

					float padX = 0.08f; // Pad by 8%
					float padY = 0.08f;

					roi.left = Math.max(0, (int) (roi.left - padX
							* screenResolution.x));
					roi.right = Math.min(screenResolution.x - 1,
							(int) (roi.right + padX * screenResolution.x));
					roi.top = Math.max(0, (int) (roi.top - padY
							* screenResolution.y));
					roi.bottom = Math.min(screenResolution.y - 1,
							(int) (roi.bottom + padY * screenResolution.y));

					float xrat = (float) cameraPreviewResolution.x / screenResolution.x;
					float yrat = (float) cameraPreviewResolution.y / screenResolution.y;

					roi.set((int) (roi.left * xrat), (int) (roi.top * yrat),
							(int) (roi.right * xrat),
							(int) (roi.bottom * yrat));

					if (roi.left <= 0) {
						roi.left = 1;
					}
					if (roi.top <= 0) {
						roi.top = 1;
					}

					if (roi.right >= cameraPreviewResolution.x) {
						roi.right = cameraPreviewResolution.x - 1;
					}
					if (roi.bottom >= cameraPreviewResolution.y) {
						roi.bottom = cameraPreviewResolution.y - 1;
					}

					int newwidth = roi.right - roi.left + 1;
					int newheight = roi.bottom - roi.top + 1;

					// Crop it.

					imgFull = Bitmap.createBitmap(imgFull, roi.left, roi.top,
							newwidth, newheight, null, false);

					try {
						// Each pass overwrites the status text, so after all four succeed the last
						// message shown is this one.
						activity.setText("Captured Passport Photo");
						activity.imageViewDocumentRight
								.setImageResource(R.drawable.greenright);
						new TalvarenOCRTaskPassport(activity, activity.handler,
								activity.getProgressDialog(), imgFull,
								activity.licensekey).execute();

					} catch (Exception e) {
						activity.imageViewDocumentRight
								.setImageResource(R.drawable.delete);

					}

				}

			} catch (Throwable t) {
			}

		}

	}

}
