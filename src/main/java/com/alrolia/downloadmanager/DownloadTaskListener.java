/*
 * Callback contract a download task uses to report start, progress, completion and errors.
 */
package com.alrolia.downloadmanager;

public interface DownloadTaskListener {
    void preDownload(DownloadTask downloadTask);

    void finishDownload(DownloadTask downloadTask);

    void updateProcess(DownloadTask downloadTask);

    void errorDownload(DownloadTask downloadTask, String e);
}
