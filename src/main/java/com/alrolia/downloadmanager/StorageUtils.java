package com.alrolia.downloadmanager;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * Checks on the external storage, and the folder downloads are saved in.
 */
public class StorageUtils {

	/** The public Download folder, ending in a slash. */
	public static final String FILE_ROOT = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";

	/** True when external storage is mounted, even read-only. */
	public static boolean isSDCardPresent() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isSdCardWrittenable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Creates FILE_ROOT if it does not exist yet. */
	public static void mkdir() throws IOException {
		File dir = new File(FILE_ROOT);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + FILE_ROOT);
		}
	}

	/** Free bytes in FILE_ROOT. */
	public static long getAvailableStorage() {
		return new StatFs(FILE_ROOT).getAvailableBytes();
	}
}
