package com.alrolia.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF in a loop with android.graphics.Movie. The frames are drawn scaled to fit
 * the view and centred in it.
 */
public class GifMovieView extends View {

	/** Used when the GIF reports no duration of its own. */
	private static final int DEFAULT_MOVIE_DURATION = 1000;

	private Movie movie;
	private long movieStart;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie cannot draw on a hardware canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Decodes the GIF held in a raw or drawable resource and starts playing it.
	 */
	public void setMovieResource(int resId) {
		InputStream stream = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(stream);
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
				// Nothing more can be done if closing the stream fails.
			}
		}
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_MOVIE_DURATION;
		movie.setTime((int) ((now - movieStart) % duration));

		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (getVisibility() == View.VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
