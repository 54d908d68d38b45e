package com.alrolia.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports horizontal flings made anywhere over it, including over its
 * children, which still receive every touch. A fling counts when it travels further sideways than
 * up or down and is at least SWIPE_MIN_DISTANCE pixels long.
 */
public class SwipeLinearLayout extends LinearLayout {

	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private OnSwipeListener onSwipeListener;
	private final GestureDetector gestureDetector;

	public SwipeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || onSwipeListener == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
					if (dx < 0) {
						onSwipeListener.onSwipeLeft();
					} else {
						onSwipeListener.onSwipeRight();
					}
					return true;
				}
				return false;
			}
		});
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		onSwipeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Claimed even when no child takes the touch, so the rest of the gesture still arrives.
		return true;
	}

	/**
	 * onSwipeLeft is a finger moving from right to left, onSwipeRight the other way.
	 */
	public interface OnSwipeListener {

		void onSwipeLeft();

		void onSwipeRight();
	}
}
