package com.alrolia.downloadmanager;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads files on request. Each start intent carries an int "type": 2 brings the service up,
 * 6 adds the download of its "url" extra. Progress is broadcast back with the action of the
 * intent that added the download, each broadcast carrying "type" and "url":
 * 6 = added (with "is_paused"), 0 = progress ("process_speed", "process_progress"),
 * 1 = completed ("tasks_count", the downloads still running), 9 = failed ("error_info").
 * The service stops itself once no download is left.
 */
public class DownloadService extends Service implements DownloadTaskListener {

	private static final int TYPE_PROCESS = 0;
	private static final int TYPE_COMPLETED = 1;
	private static final int TYPE_START = 2;
	private static final int TYPE_ADD = 6;
	private static final int TYPE_ERROR = 9;

	/** Running downloads, each with the action its broadcasts go out under. */
	private final Map<DownloadTask, String> tasks = new HashMap<DownloadTask, String>();
	private int lastStartId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		if (intent == null) {
			stopIfIdle();
			return START_NOT_STICKY;
		}
		switch (intent.getIntExtra("type", -1)) {
			case TYPE_START:
				// Only starts the service; downloads arrive with type 6.
				break;
			case TYPE_ADD:
				addTask(intent.getStringExtra("url"), intent.getAction());
				break;
			default:
				break;
		}
		stopIfIdle();
		return START_NOT_STICKY;
	}

	/** A URL that is already downloading is not started twice. */
	private void addTask(String url, String action) {
		if (url == null || url.length() == 0) {
			return;
		}
		for (DownloadTask task : tasks.keySet()) {
			if (task.getUrl().equals(url)) {
				return;
			}
		}
		DownloadTask task;
		try {
			task = new DownloadTask(url, this);
		} catch (Exception e) {
			Intent failed = broadcastIntent(action, TYPE_ERROR, url);
			failed.putExtra("error_info", "Bad download address: " + url);
			sendBroadcast(failed);
			return;
		}
		tasks.put(task, action);
		Intent added = broadcastIntent(action, TYPE_ADD, url);
		added.putExtra("is_paused", false);
		sendBroadcast(added);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Does not stop while a later start request is still on its way. */
	private void stopIfIdle() {
		if (tasks.isEmpty()) {
			stopSelf(lastStartId);
		}
	}

	private Intent broadcastIntent(String action, int type, String url) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		return intent;
	}

	@Override
	public void preDownload(DownloadTask downloadTask) {
	}

	@Override
	public void updateProcess(DownloadTask downloadTask) {
		Intent intent = broadcastIntent(tasks.get(downloadTask), TYPE_PROCESS, downloadTask.getUrl());
		intent.putExtra("process_speed", downloadTask.getDownloadSpeed() + "kb/s");
		intent.putExtra("process_progress", String.valueOf(downloadTask.getDownloadPercent()));
		sendBroadcast(intent);
	}

	@Override
	public void finishDownload(DownloadTask downloadTask) {
		String action = tasks.remove(downloadTask);
		Intent intent = broadcastIntent(action, TYPE_COMPLETED, downloadTask.getUrl());
		intent.putExtra("tasks_count", tasks.size());
		sendBroadcast(intent);
		stopIfIdle();
	}

	@Override
	public void errorDownload(DownloadTask downloadTask, String e) {
		String action = tasks.remove(downloadTask);
		Intent intent = broadcastIntent(action, TYPE_ERROR, downloadTask.getUrl());
		intent.putExtra("error_info", e);
		sendBroadcast(intent);
		stopIfIdle();
	}
}
