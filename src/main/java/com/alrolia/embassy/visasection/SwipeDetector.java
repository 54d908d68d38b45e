package com.alrolia.embassy.visasection;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that tells its onSwipeEvent which way a finger travelled over a view. When the
 * finger lifts at least MIN_DISTANCE pixels from where it went down, the longer axis decides the
 * type: RIGHT_TO_LEFT (1), LEFT_TO_RIGHT (2), TOP_TO_BOTTOM (3) or BOTTOM_TO_TOP (4). The view
 * still handles every touch itself, so lists scroll and pagers page as usual.
 */
public class SwipeDetector implements View.OnTouchListener {

	public static final int RIGHT_TO_LEFT = 1;
	public static final int LEFT_TO_RIGHT = 2;
	public static final int TOP_TO_BOTTOM = 3;
	public static final int BOTTOM_TO_TOP = 4;

	private static final int MIN_DISTANCE = 100;

	private final onSwipeEvent swipeEventListener;
	private final View view;
	private float downX;
	private float downY;
	private boolean tracking;

	public SwipeDetector(onSwipeEvent swipeEventListener, View view) {
		this.swipeEventListener = swipeEventListener;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// A parent such as a pager may take the touch over from its children after the
				// finger went down, so the first event seen marks the start.
				if (!tracking) {
					tracking = true;
					downX = event.getX();
					downY = event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				break;
			case MotionEvent.ACTION_UP:
				tracking = false;
				float deltaX = event.getX() - downX;
				float deltaY = event.getY() - downY;
				if (Math.abs(deltaX) >= Math.abs(deltaY)) {
					if (Math.abs(deltaX) >= MIN_DISTANCE) {
						swipeEventListener.SwipeEventDetected(view, deltaX < 0 ? RIGHT_TO_LEFT : LEFT_TO_RIGHT);
					}
				} else if (Math.abs(deltaY) >= MIN_DISTANCE) {
					swipeEventListener.SwipeEventDetected(view, deltaY > 0 ? TOP_TO_BOTTOM : BOTTOM_TO_TOP);
				}
				break;
			default:
				break;
		}
		// The view's own handling runs here, and the whole gesture is claimed so that a view that
		// ignores touches still sends the lift that ends the swipe.
		v.onTouchEvent(event);
		return true;
	}

	public interface onSwipeEvent {

		void SwipeEventDetected(View v, int SwipeType);
	}
}
