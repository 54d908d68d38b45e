package com.alrolia.downloadmanager;

/**
 * A download that could not be done; the message says why. The fixed serialVersionUID keeps
 * serialized instances compatible across builds.
 */
public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    public DownloadException(final String message) {
        super(message);
    }
}
