/*
 * Download exception signalling insufficient memory; it carries only a message.
 */
package com.alrolia.downloadmanager;

public class NoMemoryException extends DownloadException {
    private static final long serialVersionUID = 1L;

    public NoMemoryException(final String e) {
        super(e);
    }
}
