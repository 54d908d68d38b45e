package com.alrolia.downloadmanager;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into StorageUtils.FILE_ROOT, under the last segment of the URL's path (or the
 * URL's host when the path has no segment), and
 * tells its DownloadTaskListener when it starts, as it progresses, and how it ended. The bytes go to
 * a ".download" file that is renamed once complete, so a broken download never looks finished.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {

	private static final int BUFFER_SIZE = 8 * 1024;
	private static final String TEMP_SUFFIX = ".download";

	private final String url;
	private final File file;
	private final DownloadTaskListener listener;
	private DownloadException error;
	private long downloadSize;
	private long totalSize;
	private long startTime;

	public DownloadTask(String url, DownloadTaskListener listener) throws IOException {
		this.url = url;
		this.listener = listener;
		URL parsed = new URL(url);
		String name = new File(parsed.getFile()).getName();
		this.file = new File(StorageUtils.FILE_ROOT, name.length() > 0 ? name : parsed.getHost());
	}

	public String getUrl() {
		return url;
	}

	/** Percent done, 0 while the size is unknown. */
	public long getDownloadPercent() {
		return totalSize > 0 ? downloadSize * 100 / totalSize : 0;
	}

	/** Average speed so far, in kilobytes per second. */
	public long getDownloadSpeed() {
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		return elapsed > 0 ? downloadSize * 1000 / 1024 / elapsed : 0;
	}

	@Override
	protected void onPreExecute() {
		startTime = SystemClock.elapsedRealtime();
		listener.preDownload(this);
	}

	@Override
	protected Long doInBackground(Void... params) {
		try {
			return download();
		} catch (DownloadException e) {
			error = e;
		} catch (IOException e) {
			error = new DownloadException("Download failed: " + e.getMessage());
		}
		return -1L;
	}

	private long download() throws IOException, DownloadException {
		if (file.exists()) {
			// Receivers match this exact text.
			throw new FileAlreadyExistException("This file already exists. Skipping download.");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new DownloadException("Server answered " + connection.getResponseCode());
			}
			totalSize = connection.getContentLength();
			if (totalSize > StorageUtils.getAvailableStorage()) {
				throw new NoMemoryException("Not enough free space on the SD card.");
			}
			File tempFile = new File(file.getPath() + TEMP_SUFFIX);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tempFile);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				long lastReport = 0;
				while (!isCancelled() && (read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					downloadSize += read;
					long now = SystemClock.elapsedRealtime();
					// At most one progress report every half second.
					if (now - lastReport > 500) {
						lastReport = now;
						publishProgress((int) getDownloadPercent());
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (isCancelled() || !tempFile.renameTo(file)) {
				tempFile.delete();
				throw new DownloadException("Download was not completed.");
			}
			return downloadSize;
		} finally {
			connection.disconnect();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		listener.updateProcess(this);
	}

	@Override
	protected void onPostExecute(Long result) {
		if (error != null) {
			listener.errorDownload(this, error.getMessage());
		} else {
			listener.finishDownload(this);
		}
	}
}
