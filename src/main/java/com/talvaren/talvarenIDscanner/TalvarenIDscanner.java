/*
 * Scans the machine-readable zone (MRZ) of passports and ID cards with the camera. onCreate shows
 * the EULA until it is accepted, checkLicenseKey validates a 32-character key, and initCamera
 * opens CameraManager and a TalvarenIDscannerHandler once the preview surface exists. A shutter
 * press toggles continuous mode, in which the handler keeps feeding OcrResult frames to
 * handleOcrDecode. Each good frame is merged into bestScanResult by updateBestScanResult and
 * scored with the check-digit routines, while displayResults colours the live text per character.
 * When enough validated reads arrive or the timeout expires, stopContinuous parses bestScanResult
 * into an MRZContent for display and for the preview screen; bestScanResult, continuousMode and
 * numReads are the state these steps share.
 */
package com.talvaren.talvarenIDscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrolia.R;
import com.alrolia.helper.FunctionHelper;
import com.talvaren.talvarenIDsdk.TalvarenLicenseServer;
import com.talvaren.talvarenIDsdk.TalvarenOCRTask;
import com.talvaren.talvarenIDsdk.OcrResult;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * The surface callbacks let the camera open only once a drawing surface exists, and the shutter
 * listener starts and stops scanning.
 */
public class TalvarenIDscanner extends Activity implements
		SurfaceHolder.Callback, ShutterButton.OnShutterButtonListener {

	/**
	 * Preference key under which the license key string is stored; checkLicenseKey reads it.
	 */
	static final String PREFERENCES_LICENSEKEY = "preferences_licensekey";
	/**
	 * Preference flag that becomes true once the EULA dialog's OK is pressed; onCreate shows the
	 * dialog while it is false.
	 */
	static final String EULA_ACCEPTED = "talvarenEULAaccepted";
	private CameraManager cameraManager;
	/**
	 * Created in initCamera after the camera driver opens, so it is null before that and several
	 * callers test it first.
	 */
	protected TalvarenIDscannerHandler handler;
	protected String licensekey = null;
	/**
	 * Caches a successful verification so checkLicenseKey calls the verifier only once; onCreate
	 * and onResume reset it to false.
	 */
	protected boolean licenseVerified = false;
	/**
	 * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
	 * it, and it decides whether onResume opens the camera itself or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private boolean hardwareMenuButton = false;
	private static final boolean DISPLAY_TORCH_BUTTON = true;

	/**
	 * True while frames are being accumulated; handleOcrDecode returns false for every result
	 * while this is false.
	 */
	protected boolean continuousMode = false;
	/**
	 * Milliseconds since the epoch at which startContinuous began the current scan;
	 * continuousTimeout measures from it.
	 */
	protected long continuousModeStart = 0;
	/**
	 * Running merged result of the current scan. updateBestScanResult replaces or merges it, and
	 * blocks that read or rewrite its lines synchronize on the object.
	 */
	protected OcrResult bestScanResult = new OcrResult();
	/**
	 * Latest decoded frame; when it is non-null the back key restarts the preview instead of
	 * closing the activity.
	 */
	private OcrResult lastResult;
	private Bitmap lastBitmap;

	private ShutterButton shutterButton;

	private Button torchButton;
	private TextView tvProcessingSubHeader;
	private TextView processingHeaderTextView;
	private Button settingsButton;
	private ProgressDialog progressDialog;
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private CustomViewfinder viewfinderView;
	protected final boolean useViewfinder = true;
	private ImageView imgview, imgViewNetwrokSign;
	/**
	 * A scan can end early only after at least this many frames with mean confidence above 50.
	 */
	protected final int minReads = 3;
	/**
	 * Frames above 50 confidence since startContinuous reset the count to zero.
	 */
	protected int numReads = 0;

	Handler getHandler() {
		return handler;
	}

	CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Stops continuous scanning, so handleOcrDecode ignores reads while the dialog is up. OK asks
	 * TalvarenLicenseServer for a new key.
	 */
	protected void displayInvalidLicenseKeyDialog(String message) {
		continuousMode = false;
		// Kept in a local because inside the listener `this` is the anonymous class, while
		// TalvarenLicenseServer is given the activity.
		final TalvarenIDscanner dscanner = this;
		new AlertDialog.Builder(this)
				.setTitle("License Verification Problem")
				.setCancelable(false)
				.setMessage(
						message
								+ " "
								+ "Please ensure that your device's WiFi adapter is enabled and has Internet access, then "
								+ "click <" + getString(android.R.string.ok)
								+ "> to (re)generate a valid license key from our server.")

				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								new TalvarenLicenseServer(dscanner, handler)
										.execute();
							}
						}).setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Returns false, and queues the invalid-key dialog on the UI thread, when the stored key is
	 * missing, is not exactly 32 characters, or is rejected by TalvarenOCRTask.verifyLicenseKey.
	 * Once licenseVerified is true, only the length test runs.
	 */
	protected boolean checkLicenseKey() {
		boolean valid = true;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		this.licensekey = prefs.getString(PREFERENCES_LICENSEKEY, null);
		String message = "";
		if (licensekey == null || licensekey.length() != 32) {
			message = "License key missing.";
		} else if (!licenseVerified) {
			int verificationResponse = TalvarenOCRTask.verifyLicenseKey(this,
					licensekey);
			// A response below 1 means rejection; clearing licensekey makes the length test below
			// treat the key like a missing one.
			if (verificationResponse < 1) {
				licensekey = null;
				message = "License key invalid or expired.";
			} else if (verificationResponse > 1 && verificationResponse <= 6) {
				Toast.makeText(
						this,
						"Warning: license key will expire within "
								+ (verificationResponse - 1) + " days.",
						Toast.LENGTH_LONG).show();
			}
		}
		// The key is tested again because the verification branch may have nulled it; a
		// 32-character key that survives marks the license verified.
		if (licensekey == null || licensekey.length() != 32) {
			final String mes = message;
			// The dialog is posted to the UI thread so that it can be built even when this method
			// is called from another thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					displayInvalidLicenseKeyDialog(mes);
				}
			});
			valid = false;
		} else
			licenseVerified = true;
		return valid;
	}

	/**
	 * Shows a non-cancelable EULA. OK stores EULA_ACCEPTED so onCreate skips the dialog next time;
	 * Cancel closes the activity.
	 */
	private void displayEulaDialog() {
		String title = getString(R.string.app_name) + ", version "
				+ getString(R.string.version_name) + ". "
				+ getString(R.string.copyright_short);
		String message = getString(R.string.eula);

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		new AlertDialog.Builder(this).setTitle(title).setCancelable(false)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(EULA_ACCEPTED, true);
						// commit writes the flag synchronously, so it is saved before the dialog
						// closes.
						editor.commit();

						dialog.dismiss();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/**
	 * Parsed fields of the last scan. displayIDStrings fills it, the preview button passes it to
	 * MRZDetailsPassport, and onShutterButtonClick replaces it with an empty instance on reset.
	 */
	private MRZContent mrzContent = null;
	Button mPreviewButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the defaults from R.xml.preferences without overwriting saved values, so later
		// reads such as the date format preference find entries.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.mrz_details_layout);
		viewfinderView = (CustomViewfinder) findViewById(R.id.viewfinder_view);

		viewfinderView.setDrawViewfinder(useViewfinder);
		imgview = (ImageView) findViewById(R.id.previewImg_view);
		imgViewNetwrokSign = (ImageView) findViewById(R.id.imgViewNetwrokSign);
		// The network indicator turns red only if the device is offline when the activity is
		// created; nothing here updates it later.
		if (!FunctionHelper.isNetworkOnline(TalvarenIDscanner.this)) {
			imgViewNetwrokSign.setImageDrawable(getResources().getDrawable(R.drawable.led_red));
		}
		handler = null;
		lastResult = null;

		hasSurface = false;
		licenseVerified = false;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean hasBeenShown = prefs.getBoolean(EULA_ACCEPTED, false);
		if (!hasBeenShown) {
			displayEulaDialog();
		}

		shutterButton = (ShutterButton) findViewById(R.id.shutter_button);
		shutterButton.setOnShutterButtonListener(this);

		processingHeaderTextView = (TextView) findViewById(R.id.processingHeaderTextView);
		tvProcessingSubHeader = (TextView) findViewById(R.id.tvProcessingSubHeader);

		setText("CAPTURE YOUR ID");
		setSubHeaderText("Tap the capture button to \n start scanning");
		mPreviewButton = (Button) findViewById(R.id.mPreviewButton);
		mPreviewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// mrzContent stays null until a scan completes; the resulting
					// NullPointerException lands in the catch below and shows the same toast as a
					// missing country.
					if (mrzContent.getmCountry() != null) {
						Intent mIntent = new Intent(TalvarenIDscanner.this,
								MRZDetailsPassport.class);
						mIntent.putExtra("mrzContent", mrzContent);
						startActivity(mIntent);
					} else {
						FunctionHelper.showToast("No Preview Available", TalvarenIDscanner.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					FunctionHelper.showToast("No Preview Available", TalvarenIDscanner.this);
				}

			}
		});

		// Status icons that displayIDStrings sets and onShutterButtonClick clears with resource 0.
		imageViewMRZRight = (ImageView) findViewById(R.id.imageViewMRZRight);
		imageViewPhotoRight = (ImageView) findViewById(R.id.imageViewPhotoRight);
		imageViewDocumentRight = (ImageView) findViewById(R.id.imageViewDocumentRight);
		imageViewSignRight = (ImageView) findViewById(R.id.imageViewSignRight);
		imageViewCheckSumRight = (ImageView) findViewById(R.id.imageViewCheckSumRight);

		torchButton = (Button) findViewById(R.id.torch_button);
		torchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cameraManager != null)
					cameraManager.toggleLight();
			}

		});

		// Devices with a physical menu key reach settings through onCreateOptionsMenu, so the
		// on-screen button is made invisible but keeps its layout space. Otherwise it is removed
		// with GONE while still getting a listener.
		hardwareMenuButton = ViewConfiguration.get(getApplicationContext())
				.hasPermanentMenuKey();
		settingsButton = (Button) findViewById(R.id.settings_button);
		if (hardwareMenuButton) {
			settingsButton.setEnabled(false);
			settingsButton.setVisibility(View.INVISIBLE);
		} else {
			settingsButton.setEnabled(true);
			settingsButton.setVisibility(View.GONE);
			settingsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(TalvarenIDscanner.this,
							PreferencesActivity.class));
				}

			});
		}
		// handler is still null at this point because it is created only in initCamera.
		cameraManager = new CameraManager(getApplication(), this, handler);
		viewfinderView.setCameraManager(cameraManager);

		TextView ocrResultTextView = (TextView) findViewById(R.id.ocr_result_text_view);
		// Fully transparent background, so the camera preview shows behind the text.
		ocrResultTextView.setBackgroundColor(0x00000000);

		ocrResultTextView.setCursorVisible(false);
		// Registration routes long presses on this view to onCreateContextMenu.
		registerForContextMenu(ocrResultTextView);

		ocrResultTextView.setTypeface(Typeface.MONOSPACE);
		ocrResultTextView.setTextColor(0xff00ff00);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the result is 8 sp on small screens and 10 sp
		// otherwise.
		ocrResultTextView.setTextSize(2, adjustFontsize() + 10);
		ocrResultTextView.setText("");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// The item reuses the view's id as its item id.
		menu.add(0, v.getId(), 0, "Copy to clipboard");

		TextView yourTextView = (TextView) v;

		// The text is copied to the clipboard as soon as the menu is built, before any item is
		// chosen.
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(yourTextView.getText());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.capture, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unknown items return false so the framework can handle them.
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, PreferencesActivity.class));
			break;
		case R.id.menu_about:
			Intent aboutIntent = new Intent(this, AboutTalvarenIDscanner.class);
			startActivity(aboutIntent);
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume starts idle with continuous mode off and forces the license to be checked
		// again.
		resetStatusView();

		continuousMode = false;

		licenseVerified = false;

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		// The callback is added only when no surface exists yet, and surfaceCreated then opens the
		// camera. If the surface survived the pause, the camera is opened here instead.
		if (!hasSurface) {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		if (hasSurface) {
			initCamera(surfaceHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The hasSurface guard stops a second openDriver when onResume has already opened the
		// camera on the same surface.
		if (!hasSurface) {
			initCamera(holder);
		}
		hasSurface = true;
	}

	/**
	 * Opens the camera on the given surface and creates a new handler bound to it. A failure in
	 * either step shows an error dialog, and handler keeps its previous value.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			handler = new TalvarenIDscannerHandler(this, cameraManager, false);
		} catch (Exception e) {
			showErrorMessage("Error", "Could not initialise camera. Please restart.");
		}
	}

	/**
	 * Returns a font offset from the smaller screen dimension in pixels: 600 or less gives -2,
	 * larger gives 0. Callers add 10.
	 */
	int adjustFontsize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int fontsize = Math.min(size.x, size.y);
		// small screens get a smaller font
		if (fontsize <= 600)
			return -2;
		else
			return 0;
	}

	@Override
	protected void onPause() {
		// The handler is stopped before the driver closes so that no frames are decoded against a
		// closed camera. The surface callback is removed only when the surface is already gone.
		super.onPause();

		if (handler != null) {
			handler.quitSynchronously();
		}

		cameraManager.closeDriver();

		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	void stopHandler() {
		if (handler != null)
			handler.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back with no pending result cancels the activity; after a result it clears the status
		// and asks the handler to restart the preview.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (lastResult == null) {
				setResult(RESULT_CANCELED);
				finish();
			} else {

				resetStatusView();

				if (handler != null) {
					handler.sendEmptyMessage(R.id.restart_preview);
				}
			}

		} else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			// The camera key goes straight to the handler, which exists only after initCamera has
			// succeeded.
			handler.hardwareShutterButtonClick();
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated before opening the
		// camera.
		hasSurface = false;
	}

	/**
	 * Returns the fixed file IMG_PassportMRZ.jpg in the public Pictures/Idcapture folder, deleting
	 * any existing copy so each save replaces it. Returns null when the folder cannot be created
	 * or when type is not 0.
	 */
	private File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"/Idcapture");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.e("", "Failed to create storage directory.");
		} else if (type == 0) {
			// Create a media file name
			File file;
			file = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_PassportMRZ" + ".jpg");
			if (file.exists()) {
				file.delete();
			}

			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_PassportMRZ" + ".jpg");
		}

		return mediaFile;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to the file from getOutputMediaFile. Every
	 * exception, including the one from a null file, is swallowed, and the stream is flushed and
	 * closed in finally.
	 */
	void saveImage(String prefix, String textResult, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			String cameraImgPath = getOutputMediaFile(0)
					.getAbsolutePath();
			out = new FileOutputStream(cameraImgPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			Log.d("Saved Image", "Successful");
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Throwable ignore) {
			}
		}
	}

	/**
	 * Ends the scan and redraws with displayFinal set to true, which also parses bestScanResult
	 * into the ID fields.
	 */
	void stopContinuous() {
		continuousMode = false;
		TextView ocrResultTextView = (TextView) findViewById(R.id.ocr_result_text_view);
		displayResults(ocrResultTextView, true);
	}

	/**
	 * Resets everything a new scan accumulates: a fresh empty best result, both result views
	 * cleared, the start time and the read counter.
	 */
	void startContinuous() {
		bestScanResult = new OcrResult();

		TextView ocrResultTextView = (TextView) findViewById(R.id.ocr_result_text_view);
		ocrResultTextView.setText("");
		ocrResultTextView = (TextView) findViewById(R.id.ocr_result_final);
		ocrResultTextView.setText("");

		continuousModeStart = System.currentTimeMillis();

		continuousMode = true;

		numReads = 0;
	}

	/**
	 * Example: with the default 30-second timeout, the scan times out once more than 30000 ms have
	 * passed since startContinuous.
	 */
	boolean continuousTimeout() {
		long timeElapsed = System.currentTimeMillis() - continuousModeStart;
		long timeout = getScanTimeout(this);
		if ((timeElapsed > (timeout * 1000)))
			return true;
		return false;
	}

	/**
	 * Reads the timeout in seconds from preferences. A missing or non-numeric value, including the
	 * "" default, throws NumberFormatException and leaves 30.
	 */
	static int getScanTimeout(Context contxt) {
		String scanTimeoutString = PreferenceManager
				.getDefaultSharedPreferences(contxt).getString(
						"preferences_scanTimeout", "");
		int scanTimeout = 30;
		try {
			scanTimeout = Integer.parseInt(scanTimeoutString);
		} catch (NumberFormatException e) {
		}
		return scanTimeout;
	}

	/**
	 * Fixed threshold of 65; the context argument is not consulted.
	 */
	static int getConfGoodRead(Context contxt) {
		return 65;
	}

	/**
	 * Treats the letter O and the digit 0 as the same character, since OCR often confuses them.
	 */
	boolean isO0(char c1, char c2) {
		return ((c1 == '0' || c1 == 'O') && (c2 == '0' || c2 == 'O'));
	}

	boolean isI1(char c1, char c2) {
		return ((c1 == '1' || c1 == 'I') && (c2 == '1' || c2 == 'I'));
	}

	/**
	 * Counts the positions where two equal-length strings differ, not counting O/0 and I/1 swaps.
	 * Strings of different length return 99999. Example: "P0S" against "POS" gives 0, and "ABC"
	 * against "ABD" gives 1.
	 */
	int strDiff(String s1, String s2) {
		int numDifferent = 0;
		int len = s1.length();
		int len2 = s2.length();
		if (len != len2)
			return 99999;
		// Shortcut for strings that are equal apart from case; the loop below compares
		// case-sensitively.
		if (s1.equalsIgnoreCase(s2)) {
			return 0;
		}

		for (int i = 0; i < len; i++) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);
			if (c1 != c2 && !isO0(c1, c2) && !isI1(c1, c2)) {
				numDifferent++;
			}
		}
		return numDifferent;
	}

	/**
	 * Slides the shorter string along the longer one and reports whether some alignment has fewer
	 * than findMeLength/5 differences. The best offset is written to bestmatchOffset[0]; ties keep
	 * the earliest offset because the comparison is strict.
	 */
	boolean partialStringMatch(String s1, String s2, int[] bestmatchOffset) {
		String searchMe;
		int searchMeLength;
		String findMe;
		int findMeLength;
		if (s1 == null || s2 == null || s1.length() <= 0 || s2.length() <= 0)
			return false;
		if (s1.length() > s2.length()) {
			searchMe = s1;
			searchMeLength = s1.length();
			findMe = s2;
			findMeLength = s2.length();
		} else {
			searchMe = s2;
			searchMeLength = s2.length();
			findMe = s1;
			findMeLength = s1.length();
		}

		int longestOffset = searchMeLength - findMeLength;
		boolean matched = false;
		int minDiff = 9999;
		for (int i = 0; i <= longestOffset; i++) {
			String searchMe2 = searchMe.substring(i, i + findMeLength);

			int numDifferent = strDiff(searchMe2, findMe);
			// Example: a 44-character line allows at most 7 differences (44/5 = 8). A string
			// shorter than 5 characters can never match, because the limit is 0.
			if (numDifferent < findMeLength / 5 && numDifferent < minDiff) {
				matched = true;
				minDiff = numDifferent;
				bestmatchOffset[0] = i;
			}

		}

		return matched;
	}

	private ToneGenerator toneGenerator;

	/**
	 * Creates the notification-stream tone generator at volume 85 on first use and reuses it
	 * afterwards.
	 */
	void playAnnoyingBeep() {
		if (toneGenerator == null)
			toneGenerator = new ToneGenerator(
					AudioManager.STREAM_NOTIFICATION, 85);
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
	}

	/**
	 * MRZ check digit: digits keep their value, letters map to A=10 through Z=35, and '<' counts
	 * 0. Weights cycle 7, 3, 1 and the weighted sum is taken mod 10. Example: "AB2" gives 10*7 +
	 * 11*3 + 2*1 = 105, so the result is 5. Any other character returns -1.
	 */
	int computeIDchecksum(String s) {
		try {
			int checksum = 0;
			int mult = 1;
			for (int pos = 0; pos < s.length(); pos++) {
				int val = -1;
				char c = s.charAt(pos);
				if (Character.isDigit(c)) {
					val = Character.getNumericValue(c);
				} else if (Character.isLetter(c)) {
					int ascii = (int) Character.toUpperCase(c);
					val = ascii - (int) 'A' + 10;
				} else if (c == '<') {
					val = 0;
				}
				if (val < 0)
					return -1;

				// mult advances before it is used, so starting at 1 makes the first character
				// weighted 7.
				switch (mult) {
				case 1:
					mult = 7;
					break;
				case 7:
					mult = 3;
					break;
				case 3:
					mult = 1;
					break;
				}
				checksum += mult * val;
			}
			checksum %= 10;
			return checksum;
		} catch (Throwable t) {
		}
		return -1;
	}

	/**
	 * knownType values for verifyChecksum. MRZ allows only letter substitutions and DOC only digit
	 * substitutions; -1 allows both.
	 */
	private static final int MRZ = 0;
	private static final int DOC = 1;

	/**
	 * Calls the repairing overload with no type restriction.
	 */
	final int verifyChecksum(char checkDigit, StringBuilder s) {
		return verifyChecksum(checkDigit, s, -1);
	}

	/**
	 * Returns 0 if the check digit matches, 2 if no single repair makes it match, and 4 if the
	 * check character is neither a digit nor '<'. On mismatch it first swaps every K for '<'. It
	 * then tries one OCR-confusion substitution per position, keeping the first that matches; that
	 * change is written into the caller's builder.
	 */
	final int verifyChecksum(char checkDigit, StringBuilder s, int knownType) {
		int cval = -1;
		if (Character.isDigit(checkDigit)) {
			cval = Character.getNumericValue(checkDigit);
		} else if (checkDigit == '<') {
			cval = 0;
		}
		if (cval >= 0) {
			int checksum = computeIDchecksum(s.toString());
			if (cval != checksum) {
				// All K characters are replaced together, because filler '<' is often read as K.
				String snew = s.toString().replaceAll("K", "<");
				checksum = computeIDchecksum(snew);
				if (cval == checksum) {
					s = new StringBuilder(snew);
				} else {
					// Each candidate substitution is tried alone and undone if the sum still
					// fails, so at most one character of the caller's builder ends up changed.
					for (int pos = 0; pos < s.length(); pos++) {
						char cnew;
						char c = s.charAt(pos);

						switch (c) {
						case 'G':
							cnew = '6';
							break;
						case '6':
							cnew = 'G';
							break;
						case 'I':
							cnew = '1';
							break;
						case 'T':
							cnew = 'I';
							break;
						case '1':
							cnew = 'I';
							break;
						case 'Z':
							cnew = '2';
							break;
						case 'B':
							cnew = '8';
							break;
						case '8':
							cnew = 'B';
							break;
						case 'S':
							cnew = '5';
							break;
						case '5':
							cnew = 'S';
							break;

						case '0':
							cnew = 'O';
							break;
						case 'D':
							cnew = 'O';
							break;
						case 'O':
							cnew = 'D';
							break;
						case '2':
							cnew = 'Z';
							break;
						case '<':
							cnew = 'K';
							break;
						case 'K':
							cnew = '<';
							break;
						default:
							continue;
						}
						// Substitutions are filtered by field type: a DOC field such as a date
						// accepts only digit replacements, so a 'B' read inside a date may become
						// '8' but an '8' is never turned into 'B'.
						if (cnew != c
								&& (knownType < 0
										|| (knownType == MRZ && !Character
												.isDigit(cnew)) || (knownType == DOC && Character
										.isDigit(cnew)))) {
							s.setCharAt(pos, cnew);
							checksum = computeIDchecksum(s.toString());
							if (cval == checksum)
								break;
							s.setCharAt(pos, c);
						}
					}
				}
				// Reached both after the K swap and after the loop; checksum holds the last value
				// tried.
				if (cval != checksum)
					return 2;
			}
		} else
			return 4;
		return 0;
	}

	/**
	 * Fast path for plain strings. On mismatch it falls back to the repairing overload on a
	 * temporary builder, so a repair affects only the return code.
	 */
	final int verifyChecksum(char checkDigit, String s) {
		int cval = -1;
		if (Character.isDigit(checkDigit)) {
			cval = Character.getNumericValue(checkDigit);
		} else if (checkDigit == '<') {
			cval = 0;
		}
		if (cval < 0)
			return 4;

		int checksum = computeIDchecksum(s);
		if (cval != checksum) {
			return verifyChecksum(checkDigit, new StringBuilder(s));
		}

		return 0;
	}

	int assessChecksums(OcrResult res, int[] errors) {
		int type = 0;
		errors[0] = 0;
		// Results under 70 characters or below confidence 50 are not checked and return type 0
		// with no errors.
		if (res == null || res.getText().length() < 70
				|| res.getMeanConfidence() < 50)
			return type;

		if (res.ids.size() == 2 && res.ids.get(0).length() == 44
				&& res.ids.get(1).length() == 44
				&& res.ids.get(0).charAt(0) == 'P') {
			type = 1;
			String line2 = res.ids.get(1);
			errors[0] += verifyChecksum(line2.charAt(9), line2.substring(0, 9));
			errors[0] += verifyChecksum(line2.charAt(19),
					line2.substring(13, 19));
			errors[0] += verifyChecksum(line2.charAt(27),
					line2.substring(21, 27));
			errors[0] += verifyChecksum(line2.charAt(42),
					line2.substring(28, 42));
			errors[0] += verifyChecksum(
					line2.charAt(43),
					line2.substring(0, 10) + line2.substring(13, 20)
							+ line2.substring(21, 43));
		} else if (res.ids.size() == 2
				&& res.ids.get(0).length() == 36
				&& res.ids.get(1).length() == 36
				&& (res.ids.get(0).charAt(0) == 'I'
						|| res.ids.get(0).charAt(0) == '1' || res.ids.get(0)
						.charAt(0) == 'T')
				&& (res.ids.get(0).charAt(1) == 'D'
						|| res.ids.get(0).charAt(1) == 'O' || res.ids.get(0)
						.charAt(1) == '0')) {
			type = 2;
			String line1 = res.ids.get(0);
			String line2 = res.ids.get(1);

			boolean isFrench = false;
			// The French layout is recognised when the first line of bestScanResult has 'FRA' at
			// positions 2–4.
			if (bestScanResult.ids.get(0).charAt(2) == 'F'
					&& bestScanResult.ids.get(0).charAt(3) == 'R'
					&& bestScanResult.ids.get(0).charAt(4) == 'A') {
				isFrench = true;
			}

			if (isFrench) {
				errors[0] += verifyChecksum(line2.charAt(12),
						line2.substring(0, 12));
				errors[0] += verifyChecksum(line2.charAt(33),
						line2.substring(27, 33));
				errors[0] += verifyChecksum(line2.charAt(35), line1
						+ line2.substring(0, 35));

			} else {
				errors[0] += verifyChecksum(line2.charAt(9),
						line2.substring(0, 9));
				errors[0] += verifyChecksum(line2.charAt(19),
						line2.substring(13, 19));
				errors[0] += verifyChecksum(line2.charAt(27),
						line2.substring(21, 27));
			}
		} else if (res.ids.size() == 3
				&& res.ids.get(0).length() == 30
				&& res.ids.get(1).length() == 30
				&& res.ids.get(2).length() == 30
				&& (res.ids.get(0).charAt(0) == 'I'
						|| res.ids.get(0).charAt(0) == '1'
						|| res.ids.get(0).charAt(0) == 'T'
						|| res.ids.get(0).charAt(0) == 'A' || res.ids.get(0)
						.charAt(0) == 'C')) {
			type = 3;
			String line1 = res.ids.get(0);
			String line2 = res.ids.get(1);

			errors[0] += verifyChecksum(line1.charAt(14),
					line1.substring(5, 14));
			errors[0] += verifyChecksum(line2.charAt(6), line2.substring(0, 6));
			errors[0] += verifyChecksum(line2.charAt(14),
					line2.substring(8, 14));
			errors[0] += verifyChecksum(line2.charAt(29), line1.substring(5, 30)
					+ line2.substring(0, 7) + line2.substring(8, 15)
					+ line2.substring(18, 29));
		}
		return type;
	}

	/**
	 * Chooses a colour from confidence and returns String.valueOf of that colour int, which
	 * callers store as a field's "Maturity". Confidence 0 or below is red, below confthresh
	 * orange, otherwise green. Example: 70 with threshold 75 is orange. Callers force conf to 0 on
	 * a checksum failure, so failed fields come back red.
	 */
	final String addTextspan(TextView spanbuffer, TextView ocrResultFinal,
			String text, int conf, int confthresh) {
		String colorCode = String.valueOf(Color.BLACK);
		ForegroundColorSpan green = new ForegroundColorSpan(Color.GREEN);
		ForegroundColorSpan orange = new ForegroundColorSpan(Color.rgb(255,
				192, 00));
		ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
		BackgroundColorSpan black = new BackgroundColorSpan(Color.BLACK);

		SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		if (conf <= 0) {
			colorCode = String.valueOf(Color.RED);
			ssb.setSpan(red, 0, text.length(), 0);
		} else if (conf < confthresh) {
			colorCode = String.valueOf(Color.rgb(255, 192, 00));
			ssb.setSpan(orange, 0, text.length(), 0);
		} else {
			colorCode = String.valueOf(Color.GREEN);
			ssb.setSpan(green, 0, text.length(), 0);
		}
		ssb.setSpan(black, 0, text.length(), 0);
		return colorCode;
	}

	/**
	 * Rounded integer mean of vals over the range [start, stop); an empty range returns 0.
	 * Example: 80, 90, 95 sum to 265, and 265/3 = 88.33 rounds to 88.
	 */
	final int getMean(Vector<Integer> vals, int start, int stop) {
		int mean = 0;
		for (int i = start; i < stop; i++) {
			mean += vals.get(i);
		}
		if (stop - start > 0)
			mean = Math.round((float) mean / (stop - start));
		return mean;
	}

	/**
	 * Turns a six-digit yymmdd field into yyyy/MM/dd, then into the preferred pattern if one is
	 * set. The century is chosen differently for birth dates (isAge) and for expiry dates. Any
	 * other input, or a parse failure, returns s unchanged.
	 */
	final String reformatDate(String s, boolean isAge) {
		String ds = "";
		char y1 = s.charAt(0);
		char y2 = s.charAt(1);
		try {
			if (s.length() == 6 && Character.isDigit(y1)
					&& Character.isDigit(y2)) {
				int year = 10 * Character.getNumericValue(y1)
						+ Character.getNumericValue(y2);
				// Two-digit current year; birth years up to it get the 20 prefix and later ones
				// get 19.
				int thisyear = Calendar.getInstance().get(Calendar.YEAR) - 2000;

				String syear;
				if (year < 10)
					syear = "0" + year;
				else
					syear = "" + year;
				if (isAge) {
					if (year <= thisyear)
						ds += "20" + syear;
					else
						ds += "19" + syear;
				} else {
					// Expiry dates use a fixed cutoff: two-digit years 0–70 get the 20 prefix and
					// 71–99 get 19.
					if (year <= 70)
						ds += "20" + syear;
					else
						ds += "19" + syear;
				}
				ds += "/" + s.substring(2, 4) + "/" + s.substring(4, 6);
				String preferredDateformat = PreferenceManager
						.getDefaultSharedPreferences(this)
						.getString("preferences_dateformat", "");
				// Patterns of 3 characters or fewer, including the empty default, keep the
				// yyyy/MM/dd form.
				if (preferredDateformat.length() > 3) {
					SimpleDateFormat myFormat = new SimpleDateFormat(
							"yyyy/MM/dd");
					Date date = myFormat.parse(ds);
					SimpleDateFormat newFormat = new SimpleDateFormat(
							preferredDateformat);
					ds = newFormat.format(date);
				}
				return ds;
			}
		} catch (Exception e) {
		}
		return s;
	}

	final String reformatDate(String s) {
		return reformatDate(s, true);
	}

	/**
	 * Parses bestScanResult into mrzContent by layout: passport, two-line ID (French or other), or
	 * three-line ID. Line-length ranges are wider than in assessChecksums to tolerate misreads.
	 * Each field's colour code comes from its mean confidence, forced to 0 when its checksum
	 * fails, and the screen then switches to the still image and completion text.
	 */
	void displayIDStrings(TextView ocrResultFinal) {

		ocrResultFinal.setTypeface(Typeface.SERIF, Typeface.BOLD);
		final int fontsize = adjustFontsize() + 10;
		ocrResultFinal.setTextSize(fontsize);

		ocrResultFinal.setText("");

		// Results under 70 characters or below confidence 55 leave the view cleared and mrzContent
		// unchanged.
		if (bestScanResult.getText().length() < 70
				|| bestScanResult.getMeanConfidence() < 55)
			return;

		synchronized (bestScanResult) {
			int ni;
			int check;

			TextView spanbuffer = new TextView(this);
			if (bestScanResult.ids.size() == 2
					&& bestScanResult.ids.get(0).length() >= 41
					&& bestScanResult.ids.get(0).length() <= 48
					&& bestScanResult.ids.get(1).length() >= 36
					&& bestScanResult.ids.get(1).length() <= 48
					&& bestScanResult.ids.get(0).charAt(0) == 'P') {
				mrzContent = new MRZContent();
				String line1 = bestScanResult.ids.get(0);
				mrzContent.setLine1(line1);
				Vector<Integer> confs1 = bestScanResult.confs.get(0);
				String line2 = bestScanResult.ids.get(1);
				mrzContent.setLine2(line2);
				Vector<Integer> confs2 = bestScanResult.confs.get(1);

				String tmp;
				String mColorCode;

				tmp = line1.substring(2, 5).replaceAll("<", " ").trim();
				int conf = getMean(confs1, 2, 5);
				mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp, conf,
						75);
				mrzContent.setmCountry(tmp);
				mrzContent.setmCountryMaturity(mColorCode);
				// The name field runs from position 5 to the end of the 44-character line. A
				// shorter line means the field may be cut off, so its confidence is forced to 0.
				int end = Math.min(line1.length(), 44);
				tmp = line1.substring(5, end).replaceAll("<", " ").trim();
				conf = getMean(confs1, 5, end);
				if (end != 44)
					conf = 0;
				// Surname and given names are separated by filler, so after '<' becomes a space,
				// "AAA<<BBB<CCC" splits into surname "AAA" and forenames "BBB CCC".
				String[] names = tmp.split("\\s+");
				mrzContent.setmSurname(names[0]);
				if (names.length > 0)
					addTextspan(spanbuffer, ocrResultFinal, names[0], conf, 75);

				if (names.length > 1) {
					String firstnames = "";
					for (ni = 1; ni < names.length; ni++) {
						firstnames += names[ni];

						if (ni < names.length - 1)
							firstnames += " ";
					}
					mColorCode = addTextspan(spanbuffer, ocrResultFinal,
							firstnames, conf, 75);
					mrzContent.setmSurnameMaturity(mColorCode);
					mrzContent.setmForenames(firstnames);
				}

				int mastercheck = 4;
				if (line2.length() >= 44) {
					mastercheck = verifyChecksum(
							line2.charAt(Math.min(43, line2.length())),
							line2.substring(0, 10)
									+ line2.substring(13, 20)
									+ line2.substring(21,
											Math.min(43, line2.length())));
				}

				StringBuilder tmpS = new StringBuilder(line2.substring(0, 9));
				conf = getMean(confs2, 0, 9);

				// verifyChecksum may repair tmpS in place, so the displayed number is the
				// corrected one.
				if (verifyChecksum(line2.charAt(9), tmpS) > 0 || mastercheck > 0)
					conf = 0;
				tmp = tmpS.toString().replaceAll("<", " ").trim();
				mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp, conf,
						75);
				mrzContent.setmNum(tmp);
				mrzContent.setmNumMaturity(mColorCode);

				tmp = line2.substring(10, 13).replaceAll("<", " ").trim();
				conf = getMean(confs2, 10, 13);
				mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp, conf,
						75);
				mrzContent.setmNationality(tmp);
				mrzContent.setmNationalityMaturity(mColorCode);

				StringBuilder tmpS1 = new StringBuilder(line2.substring(13, 19));
				conf = getMean(confs2, 13, 19);
				if (verifyChecksum(line2.charAt(19), tmpS1, DOC) > 0
						|| mastercheck > 0)
					conf = 0;
				tmp = reformatDate(tmpS1.toString());
				mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp, conf,
						75);
				mrzContent.setmDateofBirth(tmp);
				mrzContent.setmDateofBirthMaturity(mColorCode);

				// An unreadable sex character '<' is shown as '?'.
				tmp = line2.substring(20, 21).replaceAll("<", "?").trim();
				conf = getMean(confs2, 20, 21);
				if (mastercheck > 0)
					conf = 0;
				mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp, conf,
						75);
				mrzContent.setmGender(tmp);
				mrzContent.setmGenderMaturity(mColorCode);

				StringBuilder tmpS2 = new StringBuilder(line2.substring(21, 27));
				check = verifyChecksum(line2.charAt(27), tmpS2, DOC);
				conf = getMean(confs2, 21, 27);
				if (check > 0 || mastercheck > 0)
					conf = 0;
				tmp = reformatDate(tmpS2.toString(), false);
				mColorCode = addTextspan(spanbuffer, ocrResultFinal,
						tmp, conf, 75);
				mrzContent.setmExpiry(tmp);
				mrzContent.setmExpiryMaturity(mColorCode);

				end = Math.min(line2.length(), 42);
				// Optional personal-number field, positions 28–41 or up to the end of a shorter
				// line. Without the check digit at 42 it is marked red.
				StringBuilder tmpS3 = new StringBuilder(line2.substring(28, end));
				if (tmpS3.length() > 1) {

					check = 0;
					conf = getMean(confs2, 28, end);

					if (line2.length() > 42) {
						check = verifyChecksum(line2.charAt(42), tmpS3);
					} else {
						conf = 0;
					}
					if (check > 0 || mastercheck > 0)
						conf = 0;

					tmp = tmpS3.toString().replaceAll("<", " ").trim();
					mColorCode = addTextspan(spanbuffer, ocrResultFinal, tmp,
							conf, 75);
				}
				mrzContent.setmNum2(tmp);
				mrzContent.setmNum2Maturity(mColorCode);
				mrzContent.setmType("P");

			} else if (bestScanResult.ids.size() == 2
					&& bestScanResult.ids.get(0).length() >= 33
					&& bestScanResult.ids.get(0).length() <= 40
					&& bestScanResult.ids.get(1).length() >= 33
					&& bestScanResult.ids.get(1).length() <= 40
					&& (bestScanResult.ids.get(0).charAt(0) == 'I'
							|| bestScanResult.ids.get(0).charAt(0) == '1' || bestScanResult.ids
							.get(0).charAt(0) == 'T')
					&& (bestScanResult.ids.get(0).charAt(1) == 'D'
							|| bestScanResult.ids.get(0).charAt(1) == 'O' || bestScanResult.ids
							.get(0).charAt(1) == '0')) {

				// Computed separately from assessChecksums from the same three characters of the
				// first line.
				boolean isFrench = false;
				if (bestScanResult.ids.get(0).charAt(2) == 'F'
						&& bestScanResult.ids.get(0).charAt(3) == 'R'
						&& bestScanResult.ids.get(0).charAt(4) == 'A') {
					isFrench = true;
				}

				String line1 = bestScanResult.ids.get(0);
				Vector<Integer> confs1 = bestScanResult.confs.get(0);
				String line2 = bestScanResult.ids.get(1);
				Vector<Integer> confs2 = bestScanResult.confs.get(1);

				mrzContent = new MRZContent();
				String tmp;

				tmp = line1.substring(2, 5).replaceAll("<", " ").trim();
				int conf = getMean(confs1, 2, 5);
				String mColorCode = addTextspan(spanbuffer, ocrResultFinal,
						tmp, conf, 75);
				mrzContent.setmCountry(tmp);
				mrzContent.setmCountryMaturity(mColorCode);

				if (isFrench) {
					mrzContent.setmType("F");
					tmp = line1.substring(5, 31).replaceAll("<", " ").trim();
					String[] names;
					conf = getMean(confs1, 5, 31);
					names = tmp.split("\\s+");

					if (names.length > 0)
						addTextspan(spanbuffer, ocrResultFinal, names[0], conf,
								75);
					mrzContent.setmSurname(names[0]);

					if (names.length > 1) {
						String firstnames = "";
						for (ni = 1; ni < names.length; ni++) {
							firstnames += names[ni];

							if (ni < names.length - 1)
								firstnames += " ";
						}
						addTextspan(spanbuffer, ocrResultFinal, firstnames,
								conf, 75);
						mrzContent.setmForenames(firstnames);

					}

					int mastercheck = 4;
					if (line1.length() >= 36 && line2.length() >= 36) {
						mastercheck = verifyChecksum(
								line2.charAt(35),
								line1.substring(0, 36)
										+ line2.substring(0, 35));
					}

					// The French layout uses a 12-character number with its check digit at
					// position 12.
					StringBuilder tmpS = new StringBuilder(line2.substring(0,
							12));
					conf = getMean(confs2, 0, 12);

					if (verifyChecksum(line2.charAt(12), tmpS) > 0
							|| mastercheck > 0)
						conf = 0;
					tmp = tmpS.toString().replaceAll("<", " ").trim();
					addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
					mrzContent.setmNum(tmp);

					tmp = line2.substring(13, 27).replaceAll("<", " ").trim();
					conf = getMean(confs2, 13, 27);
					if (mastercheck > 0)
						conf = 0;
					addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
					mrzContent.setmForenames(tmp);

					StringBuilder tmpS1 = new StringBuilder(line2.substring(27,
							33));
					conf = getMean(confs2, 27, 33);
					check = 2; // 0 means valid
					if (line2.length() >= 34)
						check = verifyChecksum(line2.charAt(33), tmpS1, DOC);
					if (check > 0 || mastercheck > 0)
						conf = 0;
					tmp = reformatDate(tmpS1.toString());
					addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
					mrzContent.setmDateofBirth(tmp);

					ocrResultFinal.append("; Sex: ");
					tmp = "";
					conf = 0;
					if (line2.length() > 35) {
						tmp = line2.substring(34, 35).replaceAll("<", "?")
								.trim();
						conf = getMean(confs2, 34, 35);
					}
					if (mastercheck > 0)
						conf = 0;
					addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
					mrzContent.setmGender(tmp);

				} else {
					mrzContent.setmType("A OR R");
					String tmp1;

					int end = Math.min(line1.length(), 36);
					tmp1 = line1.substring(5, end).replaceAll("<", " ")
							.trim();
					conf = getMean(confs1, 5, end);
					if (end != 36)
						conf = 0;
					String[] names = tmp1.split("\\s+");

					ocrResultFinal.append("\nSurname: ");
					if (names.length > 0)
						addTextspan(spanbuffer, ocrResultFinal, names[0], conf,
								75);
					mrzContent.setmSurname(names[0]);

					ocrResultFinal.append("\nForenames: ");
					if (names.length > 1) {
						String firstnames = "";
						for (ni = 1; ni < names.length; ni++) {
							firstnames += names[ni];

							if (ni < names.length - 1)
								firstnames += " ";
						}
						addTextspan(spanbuffer, ocrResultFinal, firstnames,
								conf, 75);
						mrzContent.setmForenames(firstnames);

					}

					StringBuilder tmpS = new StringBuilder(line2.substring(0,
							9));
					conf = getMean(confs2, 0, 9);
					if (verifyChecksum(line2.charAt(9), tmpS) > 0)
						conf = 0;
					tmp1 = tmpS.toString().replaceAll("<", " ").trim();
					addTextspan(spanbuffer, ocrResultFinal, tmp1, conf, 75);
					mrzContent.setmNum(tmp1);

					tmp1 = line2.substring(10, 13).replaceAll("<", " ").trim();
					conf = getMean(confs2, 10, 13);
					addTextspan(spanbuffer, ocrResultFinal, tmp1, conf, 75);
					mrzContent.setmNationality(tmp1);

					StringBuilder tmpS1 = new StringBuilder(line2.substring(13,
							19));
					conf = getMean(confs2, 13, 19);

					if (verifyChecksum(line2.charAt(19), tmpS1, DOC) > 0)
						conf = 0;
					tmp1 = reformatDate(tmpS1.toString());
					addTextspan(spanbuffer, ocrResultFinal, tmp1, conf, 75);
					mrzContent.setmDateofBirth(tmp1);

					tmp1 = line2.substring(20, 21).replaceAll("<", "?").trim();
					conf = getMean(confs2, 20, 21);
					addTextspan(spanbuffer, ocrResultFinal, tmp1, conf, 75);
					mrzContent.setmGender(tmp1);

					StringBuilder tmpS2 = new StringBuilder(line2.substring(21,
							27));
					check = verifyChecksum(line2.charAt(27), tmpS2, DOC);
					conf = getMean(confs2, 21, 27);
					if (check > 0)
						conf = 0;
					tmp1 = reformatDate(tmpS2.toString(), false);
					addTextspan(spanbuffer, ocrResultFinal, tmp1, conf, 75);
					mrzContent.setmExpiry(tmp1);
				}

			} else if (bestScanResult.ids.size() == 3
					&& bestScanResult.ids.get(0).length() >= 27
					&& bestScanResult.ids.get(0).length() <= 34
					&& bestScanResult.ids.get(1).length() >= 27
					&& bestScanResult.ids.get(1).length() <= 34
					&& bestScanResult.ids.get(2).length() >= 25
					&& bestScanResult.ids.get(2).length() <= 34
					&& (bestScanResult.ids.get(0).charAt(0) == 'I'
							|| bestScanResult.ids.get(0).charAt(0) == '1'
							|| bestScanResult.ids.get(0).charAt(0) == 'T'
							|| bestScanResult.ids.get(0).charAt(0) == 'A' || bestScanResult.ids
							.get(0).charAt(0) == 'C')) {

				String line1 = bestScanResult.ids.get(0);
				Vector<Integer> confs1 = bestScanResult.confs.get(0);
				String line2 = bestScanResult.ids.get(1);
				Vector<Integer> confs2 = bestScanResult.confs.get(1);
				String line3 = bestScanResult.ids.get(2);
				Vector<Integer> confs3 = bestScanResult.confs.get(2);

				String tmp;
				mrzContent = new MRZContent();
				mrzContent.setmType("C OR A OR T OR I");
				// MRZ Line

				mrzContent.setLine1(line1);
				mrzContent.setLine2(line2 + line3);
				tmp = line1.substring(2, 5).replaceAll("<", " ").trim();
				int conf = getMean(confs1, 2, 5);
				addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
				mrzContent.setmCountry(tmp);

				int mastercheck = 4;
				if (line2.length() > 29) {
					mastercheck = verifyChecksum(
							line2.charAt(29),
							line1.substring(5, Math.min(30, line1.length()))
									+ line2.substring(0, 7)
									+ line2.substring(8, 15)
									+ line2.substring(18,
											Math.min(29, line2.length())));
				}

				StringBuilder tmpS = new StringBuilder(line1.substring(5, 14));
				check = verifyChecksum(line1.charAt(14), tmpS);

				conf = getMean(confs1, 5, 14);
				if (check > 0 || mastercheck > 0)
					conf = 0;
				addTextspan(spanbuffer, ocrResultFinal, tmpS.toString(), conf,
						75);
				mrzContent.setmNum(tmpS.toString());

				StringBuilder tmpS1 = new StringBuilder(line2.substring(0, 6));
				conf = getMean(confs2, 0, 6);

				if (verifyChecksum(line2.charAt(6), tmpS1, DOC) > 0
						|| mastercheck > 0)
					conf = 0;
				tmp = reformatDate(tmpS1.toString());
				addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
				mrzContent.setmDateofBirth(tmp);

				tmp = line2.substring(7, 8).replaceAll("<", "?").trim();
				conf = getMean(confs2, 7, 8);
				if (mastercheck > 0)
					conf = 0;

				addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
				mrzContent.setmGender(tmp);

				StringBuilder tmpS2 = new StringBuilder(line2.substring(8, 14));
				check = verifyChecksum(line2.charAt(14), tmpS2, DOC);
				conf = getMean(confs2, 8, 14);
				if (check > 0 || mastercheck > 0)
					conf = 0;
				tmp = reformatDate(tmpS2.toString(), false);
				addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
				mrzContent.setmExpiry(tmp);

				tmp = line2.substring(15, 18).replaceAll("<", " ").trim();
				conf = getMean(confs2, 15, 18);
				addTextspan(spanbuffer, ocrResultFinal, tmp, conf, 75);
				mrzContent.setmNationality(tmp);

				int end = Math.min(line3.length(), 30);
				tmp = line3.substring(0, end).replaceAll("<", " ").trim();
				conf = getMean(confs3, 0, end);
				if (end != 30)
					conf = 0;
				String[] names = tmp.split("\\s+");
				if (names.length > 0)
					addTextspan(spanbuffer, ocrResultFinal, names[0], conf, 75);
				mrzContent.setmSurname(names[0]);
				if (names.length > 1) {
					String firstnames = "";
					for (ni = 1; ni < names.length; ni++) {
						firstnames += names[ni];

						if (ni < names.length - 1)
							firstnames += " ";
					}
					addTextspan(spanbuffer, ocrResultFinal, firstnames, conf,
							75);
					mrzContent.setmForenames(firstnames);
				}

			}
		}
		// IMAGE RIGHT FOR MRZ
		try {
			// A green icon shows only when a country was parsed; otherwise the icon shows the
			// failure image.
			if (mrzContent != null && mrzContent.getmCountry() != null) {
				imageViewMRZRight.setImageResource(R.drawable.greenright);
			} else {
				imageViewMRZRight.setImageResource(R.drawable.delete);
			}
			setText("CAPTURE COMPLETED");
			setSubHeaderText("please click to continue \n enrolment");
			ocrResultFinal.append("CAPTURE COMPLETED");

			// Loads IMG_Passport.jpg from the Pictures/Idcapture folder for the still view.
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"/Idcapture");
			File imgFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_Passport" + ".jpg");

			// Hides the live preview and stops the camera so the still image replaces it.
			surfaceView.setVisibility(View.GONE);
			cameraManager.stopPreview();
			imgview.setVisibility(View.VISIBLE);
			imgview.setImageBitmap(BitmapFactory.decodeFile(imgFile
					.getAbsolutePath()));
			mPreviewButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			setText("CAPTURE INCOMPLETED");
			setSubHeaderText("Tap the capture button to \n start scanning");
			mPreviewButton.setVisibility(View.GONE);
		}

	}

	public void setText(String mString) {
		processingHeaderTextView.setText(mString);
	}

	public void setSubHeaderText(String mString) {
		tvProcessingSubHeader.setText(mString);
	}

	/**
	 * Returns true when the merged or replacing result passes every checksum of a recognised
	 * layout. Frames shorter than 4 characters or below confidence 40 are ignored.
	 */
	boolean updateBestScanResult(OcrResult result) {
		boolean validatedID = false;

		if (result.getText().length() < 4 || result.getMeanConfidence() < 40)
			return validatedID;

		// The new frame replaces the best result when the best one is empty, or is at most 5
		// characters shorter but 10 or more points more confident, or is 15 or more characters
		// longer and at most 8 points less confident. Example: best 80 characters at 70, new 76 at
		// 81, gives 76 ≥ 75 and 81 ≥ 80, so it replaces.
		if (bestScanResult.getText().length() < 4
				|| ((result.getText().length() >= bestScanResult.getText()
						.length() - 5) && result.getMeanConfidence() >= bestScanResult
						.getMeanConfidence() + 10)
				|| ((result.getText().length() >= bestScanResult.getText()
						.length() + 15) && result.getMeanConfidence() >= bestScanResult
						.getMeanConfidence() - 8)) {
			// take this new result
			bestScanResult = result;

			// Each failed check lowers the stored mean confidence by 2 or 4, so later frames
			// replace a bad result more easily. Only an error-free known layout counts as
			// validated.
			int[] errors = new int[1];
			int type = assessChecksums(bestScanResult, errors);
			int newMeanConf = bestScanResult.getMeanConfidence() - errors[0];
			if (errors[0] > 0)
				bestScanResult.setMeanConfidence(newMeanConf);
			else if (type > 0) {
				validatedID = true;
			}

			return validatedID;
		}

		// Otherwise the new frame is merged into the best result line by line. The loop pairs
		// lines by index and stops at the shorter list.
		synchronized (bestScanResult) {
			Iterator<String> ity_ids_prev = bestScanResult.ids.iterator();
			Iterator<String> ity_ids_new = result.ids.iterator();
			int[] bestmatchOffset = new int[1];
			int idx = -1;
			String fulltext = "";
			int meanConfidence = 0;
			int numconfs = 0;
			while (ity_ids_prev.hasNext() && ity_ids_new.hasNext()) {
				String thislinePrev = ity_ids_prev.next();
				String thislineNew = ity_ids_new.next();
				idx++;
				StringBuilder updatedLine = new StringBuilder();
				Vector<Integer> updatedConfs = new Vector<Integer>();

				boolean match = false;
				int len = thislinePrev.length();
				int len2 = thislineNew.length();
				match = partialStringMatch(thislinePrev, thislineNew,
						bestmatchOffset);
				if (match) {
					// When the new line is longer (but at most 44) and its confidence is within 6
					// points of the best, it becomes the base. Old characters then overwrite it at
					// the matched offset wherever their confidence is strictly higher.
					if (len2 > len && len2 <= 44
							&& result.getMeanConfidence() >= bestScanResult
									.getMeanConfidence() - 6) {
						updatedLine.append(thislineNew.substring(0,
								Math.min(44, len2)));
						updatedConfs.addAll(result.confs.get(idx).subList(0,
								Math.min(44, len2)));
						int j = 0;
						for (int i = bestmatchOffset[0]; i < Math.min(44, bestmatchOffset[0] + len); i++) {
							int conf = bestScanResult.confs.get(idx).get(j);
							if (conf > updatedConfs.get(i).intValue()) {
								updatedLine.setCharAt(i, thislinePrev.charAt(j));
								updatedConfs.set(i, conf);
							}
							j++;
						}

					} else if (len >= len2) {
						updatedLine.append(thislinePrev.substring(0,
								Math.min(44, len)));
						updatedConfs.addAll(bestScanResult.confs.get(idx)
								.subList(0, Math.min(44, len)));
						int j = 0;
						for (int i = bestmatchOffset[0]; i < Math.min(44, bestmatchOffset[0] + len2); i++) {
							int conf = result.confs.get(idx).get(j);
							if (conf > updatedConfs.get(i).intValue()) {
								updatedLine.setCharAt(i, thislineNew.charAt(j));
								updatedConfs.set(i, conf);
							}
							j++;
						}
					} else {
						match = false;
					}

				}
				// Lines that do not align are taken whole from whichever result has the higher
				// mean confidence, provided the new line is at most 44 characters.
				if (!match) {
					if (result.getMeanConfidence() > bestScanResult
							.getMeanConfidence() && len2 <= 44) {
						updatedLine.append(thislineNew);
						updatedConfs = result.confs.get(idx);
					} else {
						updatedLine.append(thislinePrev);
						updatedConfs = bestScanResult.confs.get(idx);
					}

				}

				bestScanResult.ids.set(idx, updatedLine.toString());
				bestScanResult.confs.set(idx, updatedConfs);
				if (fulltext.length() > 0)
					fulltext += "\n";
				fulltext += updatedLine.toString();
				numconfs += updatedConfs.size();
				for (int ii : updatedConfs)
					meanConfidence += ii;
			}
			// Text and mean confidence are rebuilt from the merged lines. If there were no line
			// pairs, numconfs is 0, the float division gives NaN, and Math.round returns 0.
			bestScanResult.setText(fulltext);
			bestScanResult.setMeanConfidence(Math.round((float) meanConfidence
					/ numconfs));

			// automatically check checksums to pick best result
			int[] errors = new int[1];
			int type = assessChecksums(bestScanResult, errors);
			int newMeanConf = bestScanResult.getMeanConfidence() - errors[0];
			if (errors[0] > 0)
				bestScanResult.setMeanConfidence(newMeanConf);
			else if (type > 0) {
				validatedID = true;
			}
		}
		return validatedID;
	}

	/**
	 * Redraws every line of bestScanResult with one colour per character from its confidence. It
	 * expects confs for each line to have at least as many entries as the line has characters.
	 * With displayFinal it also fills the parsed ID view.
	 */
	void displayResults(TextView ocrResultTextView, boolean displayFinal) {
		if (bestScanResult.getText().length() > 4) {
			synchronized (bestScanResult) {
				int li, i, conf;

				int numlines = bestScanResult.ids.size();
				ocrResultTextView.setText("");
				for (li = 0; li < numlines; li++) {
					String txt = bestScanResult.ids.get(li);
					Vector<Integer> confs = bestScanResult.confs.get(li);
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							txt);
					TextView spanbuffer = new TextView(this);
					for (i = 0; i < txt.length(); i++) {
						conf = confs.get(i);
						// Colour bands run from green at 88 or more, through yellow-greens at 82
						// and 75, yellow at 70, orange at 65 and 60, to red below 60.
						if (conf >= 88)
							ssb.setSpan(new ForegroundColorSpan(Color.GREEN),
									i, i + 1, 0);
						else if (conf >= 82)
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(128,
									255, 0)), i, i + 1, 0);
						else if (conf >= 75)
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(192,
									255, 0)), i, i + 1, 0);
						else if (conf >= 70)
							ssb.setSpan(new ForegroundColorSpan(
									Color.YELLOW), i, i + 1, 0);
						else if (conf >= 65)
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255,
									192, 00)), i, i + 1, 0);
						else if (conf >= 60)
							ssb.setSpan(new ForegroundColorSpan(Color.rgb(255,
									128, 00)), i, i + 1, 0);
						else
							ssb.setSpan(new ForegroundColorSpan(Color.RED), i,
									i + 1, 0);
					}
					ocrResultTextView.append(ssb);
					if (li < numlines - 1)
						ocrResultTextView.append("\n");
				}
				final int fontsize = adjustFontsize() + 10;
				ocrResultTextView.setTypeface(Typeface.MONOSPACE);
				ocrResultTextView.setTextSize(2, fontsize);

				if (displayFinal) {
					ocrResultTextView.setTypeface(Typeface.MONOSPACE,
							Typeface.BOLD);
					ocrResultTextView.setTextSize(fontsize);

					TextView ocrResultFinal = (TextView) findViewById(R.id.ocr_result_final);
					displayIDStrings(ocrResultFinal);
				}
			}
		} else
			ocrResultTextView.setText("");
	}

	/**
	 * Called for each decoded frame. It ignores frames outside continuous mode, merges good
	 * frames, and either ends the scan or asks the handler for another frame. It returns true when
	 * the frame was used, and false on any Throwable.
	 */
	boolean handleOcrDecode(OcrResult ocrResult) {
		boolean handled = false;
		if (!continuousMode) {
			return false;
		}
		lastResult = ocrResult;

		try {

			TextView ocrResultTextView = (TextView) findViewById(R.id.ocr_result_text_view);

			String ocrText = ocrResult.getText();
			// An empty or very short read still counts toward the timeout. If time remains, the
			// handler is asked for another frame.
			if (ocrText == null || ocrText.length() <= 3) {

				if (continuousTimeout()) {
					stopContinuous();
					return false;
				}

				if (continuousMode && handler != null) {
					handler.shutterButtonClick();
				}
				return false;
			}

			lastBitmap = ocrResult.getBitmap();

			int confGoodRead = getConfGoodRead(this);

			int conf = ocrResult.getMeanConfidence();

			boolean validatedID = false;
			// Only frames above 50 count as reads and are merged; weaker ones go straight to the
			// stop-or-continue decision.
			if (conf > 50) {
				numReads++;
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);

				boolean playBeep = prefs.getBoolean(
						"preferences_playsound", false);

				validatedID = updateBestScanResult(ocrResult);
				if (playBeep && validatedID)
					playAnnoyingBeep();

				// continuousMode is true here, so this draws the live per-character view without
				// parsing fields.
				displayResults(ocrResultTextView, !continuousMode);

				boolean do_saveimages = prefs.getBoolean(
						"preferences_saveimages", false);

				if (do_saveimages) {
					try {
						saveImage("id_", "", lastBitmap);
					} catch (Exception e) {
					}
				}
			}

			// Stops when the frame is above 65, the merged result validated, and at least 3 reads
			// occurred, or when the timeout has passed. Example: a validated third read at 70 ends
			// the scan.
			if ((conf > confGoodRead && validatedID && numReads >= minReads)
					|| continuousTimeout()) {
				stopContinuous();
				handled = true;
			} else {
				// Triggers the next capture; handleOcrDecode then runs again with the next frame.
				if (continuousMode && handler != null) {
					handler.shutterButtonClick();
				}
				handled = true;
			}
		} catch (Throwable t) {
		}
		return handled;
	}

	/**
	 * Shows the viewfinder and shutter again and forgets the last result, so the back key closes
	 * the activity.
	 */
	private void resetStatusView() {
		viewfinderView.setVisibility(View.VISIBLE);
		shutterButton.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	void setButtonVisibility(boolean visible) {
		if (shutterButton != null && visible) {
			shutterButton.setVisibility(View.VISIBLE);
		} else if (shutterButton != null) {
			shutterButton.setVisibility(View.GONE);
		}
	}

	void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private boolean isNull(Object obj) {
		return obj == null;
	}

	@Override
	public void onShutterButtonClick(ShutterButton b) {

		if (R.id.shutter_button == b.getId()) {
			// A finished or failed capture, or an empty header, makes this press reset the screen
			// back to the live preview instead of scanning.
			if (!isNull(mrzContent) && mrzContent.getmCountry() != null
					|| processingHeaderTextView.getText().toString()
							.equalsIgnoreCase("CAPTURE COMPLETED")
					|| processingHeaderTextView.getText().toString()
							.equalsIgnoreCase("CAPTURE INCOMPLETED")
					|| processingHeaderTextView.getText().toString()
							.equalsIgnoreCase("")) {

				try {
					TextView ocrResultFinal = (TextView) findViewById(R.id.ocr_result_final);
					ocrResultFinal.setText("");
					imgview.setVisibility(View.GONE);
					surfaceView.setVisibility(View.VISIBLE);
					mrzContent = new MRZContent();
					setText("CAPTURE YOUR ID");
					setSubHeaderText("Tap the capture button to \n start scanning");
					// Called before continuousMode is cleared; a null handler throws here and
					// skips the rest of the reset.
					handler.restartOcrPreview();
					continuousMode = false;

					TextView ocrResultTextView = (TextView) findViewById(R.id.ocr_result_text_view);

					ocrResultTextView.setBackgroundColor(0x00000000);

					ocrResultTextView.setCursorVisible(false);
					registerForContextMenu(ocrResultTextView);

					ocrResultTextView.setTypeface(Typeface.MONOSPACE);
					ocrResultTextView.setTextColor(0xff00ff00);
					ocrResultTextView.setTextSize(2, adjustFontsize() + 10);
					ocrResultTextView.setText("");
					imageViewCheckSumRight.setImageResource(0);
					imageViewMRZRight.setImageResource(0);
					imageViewDocumentRight.setImageResource(0);
					imageViewPhotoRight.setImageResource(0);
					imageViewSignRight.setImageResource(0);
					mPreviewButton.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					imageViewCheckSumRight.setImageResource(0);
					imageViewMRZRight.setImageResource(0);
					imageViewDocumentRight.setImageResource(0);
					imageViewPhotoRight.setImageResource(0);
					imageViewSignRight.setImageResource(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				shutterButton.setVisibility(View.VISIBLE);

				// Otherwise the press toggles continuous mode. Starting a scan also asks the
				// handler for the first frame, and stopping shows the final parse.
				boolean continuousModeOld = continuousMode;
				if (continuousModeOld)
					stopContinuous();
				else
					startContinuous();

				if (continuousMode && handler != null)
					handler.shutterButtonClick();
			}

		}

	}

	/**
	 * Modal horizontal progress dialog from 0 to 100; getProgressDialog exposes it so others can
	 * update and dismiss it.
	 */
	void displayProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Please wait");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog
				.setMessage("Performing Automated\n Number Plate Recognition...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * Simple dialog whose OK button only dismisses it.
	 */
	void showErrorMessage(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setOnCancelListener(null)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Status icons are public fields assigned in onCreate; they are null until then.
	 */
	public ImageView imageViewMRZRight, imageViewPhotoRight,
			imageViewDocumentRight, imageViewSignRight, imageViewCheckSumRight;
}
