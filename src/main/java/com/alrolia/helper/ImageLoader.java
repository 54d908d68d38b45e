package com.alrolia.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrolia.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView on a background thread, scaled down to about 100 px, and
 * keeps the bitmaps in memory. The view shows the nologo image until its picture is in; when a
 * recycled view is given a new URL, the older download does not overwrite it.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ProgressBar progressBar;

	public ImageLoader(Context context) {
	}

	/** The largest side wanted, in pixels; 0 keeps the image's own size. */
	protected int requiredSize() {
		return 100;
	}

	/** This bar is shown while a download runs and hidden when it ends. */
	public void intializeProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		views.put(imageView, url);
		Bitmap cached = cache.get(key(url));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.nologo);
		final ProgressBar bar = progressBar;
		if (bar != null)
			bar.setVisibility(View.VISIBLE);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bar != null)
							bar.setVisibility(View.GONE);
						if (bitmap != null && url.equals(views.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/** The image at url from the cache or downloaded now; null when it cannot be had. */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = cache.get(key(url));
		if (bitmap != null)
			return bitmap;
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				in.close();
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			int size = requiredSize();
			if (size > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int scale = 1;
				while (options.outWidth / (scale * 2) >= size
						&& options.outHeight / (scale * 2) >= size)
					scale *= 2;
				options = new BitmapFactory.Options();
				options.inSampleSize = scale;
			}
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap != null)
				cache.put(key(url), bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Scaled and full-size copies are cached apart. */
	private String key(String url) {
		return requiredSize() + ":" + url;
	}
}
