/*
 * Helpers for an Activity-bound loading dialog and toast, plus static utilities for strings,
 * device and screen facts, preference and number parsing, and saving streamed or downloaded data
 * to files. An instance created with an Activity owns one ProgressDialog, which onShowDialog and
 * onHideDialog reuse. The static methods keep no state between calls except the cached tablet flag
 * and the last download request. storeImage2File runs on the caller's thread, while getFileWithURL
 * hands its work to a background thread.
 */
package com.alrolia.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class Utils {

	private Activity _currentActivity = null;
	private ProgressDialog LoadingDialog = null;
	/**
	 * Only the no-argument constructor sets this; the Activity constructor leaves it unchanged.
	 */
	static Utils _this = null;

	public Utils() {
		_this = this;
	}

	/**
	 * A null Activity leaves both the activity and the dialog unset, so every dialog and toast
	 * method then returns early.
	 */
	public Utils(Activity current) {
		if (current == null)
			return;
		_currentActivity = current;
		if (LoadingDialog == null) {
			LoadingDialog = new ProgressDialog(_currentActivity);
		}
		// Back does not dismiss the dialog by itself; the key listener sends Back through
		// onHideDialog, which checks the activity first, and returning false lets the key event
		// carry on.
		LoadingDialog.setCancelable(false);
		LoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK)
					onHideDialog();
				return false;
			}
		});
	}

	public void onShowDialog() {
		onShowDialog(null, null);
	}

	/**
	 * A null or empty title keeps whatever title was set before, an empty message falls back to
	 * "Loading...", and the isShowing check means repeated calls only update the text.
	 */
	public void onShowDialog(String title, String message) {
		if (_currentActivity == null || _currentActivity.isFinishing())
			return;
		if (!IsNullOrEmpty(title))
			LoadingDialog.setTitle(title);
		if (!IsNullOrEmpty(message))
			LoadingDialog.setMessage(message);
		else
			LoadingDialog.setMessage("Loading...");

		if (!LoadingDialog.isShowing())
			LoadingDialog.show();
	}

	public void onHideDialog() {
		// isDestroyed exists only from API 17, so older devices check just for a null activity.
		if (_currentActivity == null
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && _currentActivity.isDestroyed()))
			return;
		if (LoadingDialog.isShowing()) {
			LoadingDialog.cancel();
		}
	}

	public void AJNotification(String message) {
		if (_currentActivity == null)
			return;
		Toast toast = Toast.makeText(_currentActivity, message, Toast.LENGTH_LONG);
		// Places the toast at the top of the screen, 80 pixels down.
		toast.setGravity(Gravity.TOP, 0, 80);
		toast.show();
	}

	public static boolean IsNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}

	public static boolean IsNullOrEmpty(CharSequence string) {
		return string == null || string.length() == 0;
	}

	/**
	 * Unlike String.equals, two nulls or two empty strings give false; "a" and "a" give true.
	 */
	public static boolean equals(String item1, final String item2) {
		if (!IsNullOrEmpty(item1) && !IsNullOrEmpty(item2))
			return item1.equals(item2);
		else
			return false;
	}

	/**
	 * Only the first character changes: "abc x1" becomes "Abc x1", and null or empty becomes "".
	 */
	private static String capitalize(String s) {
		if (IsNullOrEmpty(s))
			s = "";
		else {
			char first = s.charAt(0);
			if (!Character.isUpperCase(first)) {
				s = Character.toUpperCase(first) + s.substring(1);
			}
		}
		return s;
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// With manufacturer "abc" and model "abc X1" the result is "Abc X1"; with model "X1" it is
		// "Abc X1" built from both parts.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Holds the last result of isTablet(Context); the no-argument isTablet returns false until
	 * that has run.
	 */
	private static boolean isTablet = false;

	public static boolean isTablet(Context context) {
		// Counts large and extra-large screen-size classes as tablets.
		isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		return isTablet;
	}

	public static boolean isTablet() {
		return isTablet;
	}

	public static void storeImage2File(File path, InputStream is,
			String filename) throws IOException {
		// Decodes the whole stream into a Bitmap and re-encodes it as PNG; PNG is lossless, so the
		// quality value 100 has no effect.
		File f = new File(path, filename);
		FileOutputStream fos = null;
		boolean stored = false;
		try {
			fos = new FileOutputStream(f);
			Bitmap foto = BitmapFactory.decodeStream(is);
			if (foto == null)
				throw new IOException("Stream is not a decodable image");
			foto.compress(Bitmap.CompressFormat.PNG, 100, fos);
			foto.recycle();
			fos.close();
			stored = true;
		} finally {
			// stored stays false after any failure past opening the file, so the partly written
			// file is closed and deleted; the input stream is closed on every path, and an error
			// from that close propagates.
			if (fos != null && !stored) {
				closeQuietly(fos);
				f.delete();
			}
			is.close();
		}
	}

	private static String fileUrl = "", filePath = "";

	/**
	 * Returns at once. The download runs on a new thread and errors are only printed. The
	 * thread works on its own copy of the arguments; the static fields hold the latest request.
	 */
	public static void getFileWithURL(String fileurl, String filepath) {
		if (IsNullOrEmpty(fileurl) || IsNullOrEmpty(filepath))
			return;
		fileUrl = fileurl;
		filePath = filepath;
		final String downloadUrl = fileurl;
		final String downloadPath = filepath;
		final Thread threadBackground = new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(downloadPath);
				InputStream is = null;
				BufferedInputStream bis = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(downloadUrl);
					URLConnection ucon = url.openConnection();
					is = ucon.getInputStream();
					bis = new BufferedInputStream(is);
					// 50 is only the starting capacity; the buffer grows as single bytes arrive,
					// so the whole response is held in memory before writing.
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					bis.close();
					is.close();
					/* save it into folder */
					fos = new FileOutputStream(file);
					fos.write(baf.toByteArray());
					fos.close();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					closeQuietly(bis);
					closeQuietly(is);
					closeQuietly(fos);
				}
			}
		});
		threadBackground.start();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static int getScreenWidthInPixels(Activity context) {
		if (context == null)
			return 0;
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		return displaymetrics.widthPixels;
	}

	public static int getScreenHeightInPixels(Activity context) {
		if (context == null)
			return 0;
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		return displaymetrics.heightPixels;
	}

	public static int getScaledScreenHeight(Activity context) {
		if (context == null)
			return 0;
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		// Gives height in dp, truncated: 1920 px at density 3.0 gives 640.
		return (int) (displaymetrics.heightPixels / displaymetrics.density);
	}

	public static int getScreenWidth(Activity context) {
		if (context == null)
			return 0;
		Display display = context.getWindowManager().getDefaultDisplay();
		int width = 0;
		if (android.os.Build.VERSION.SDK_INT > 10) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); // Deprecated
		}
		return width;
	}

	public static int getScreenHeight(Activity context) {
		if (context == null)
			return 0;
		Display display = context.getWindowManager().getDefaultDisplay();
		int height = 0;
		if (android.os.Build.VERSION.SDK_INT > 10) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight(); // Deprecated
		}
		return height;
	}

	public static int String2Int(String value, int valForNull) {
		// ("", 5) gives 5 and ("42", 5) gives 42; a non-numeric string throws
		// NumberFormatException.
		return (!IsNullOrEmpty(value)) ? Integer.valueOf(value) : valForNull;
	}

	public static boolean isLandscape(Context context) {
		return (context == null) ? false : context.getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static int Dip2Pixel(Context context, int dp) {
		if (context == null)
			return 0;
		// Result is truncated: 16 dp at density 2.0 gives 32 px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics()));
	}

	public static String getPrefString(SharedPreferences prefs, String key) {
		if (prefs == null || IsNullOrEmpty(key))
			return null;
		// A missing key gives null; a stored value that is not a String makes getString throw
		// ClassCastException.
		return (prefs.contains(key)) ? prefs.getString(key, null) : null;
	}

	/**
	 * Parses obj.toString(): Integer 7 gives 7, null gives 0, while Double 7.0 becomes "7.0" and
	 * throws NumberFormatException.
	 */
	public static int parseToInt(Object obj) {
		int i = 0;
		if (obj == null)
			return i;
		String objString = String.valueOf(obj);
		if (objString != null)
			i = Integer.valueOf(objString);
		return i;
	}

}
