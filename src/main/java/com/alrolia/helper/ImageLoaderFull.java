package com.alrolia.helper;

import android.content.Context;

/**
 * ImageLoader for pictures shown at their own size (logos, documents, user images): the image is
 * decoded without scaling down.
 */
public class ImageLoaderFull extends ImageLoader {

	public ImageLoaderFull(Context context) {
		super(context);
	}

	@Override
	protected int requiredSize() {
		return 0;
	}
}
