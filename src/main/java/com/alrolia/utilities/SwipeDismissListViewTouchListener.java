/*
 * On a down event onTouch finds the row under the finger and asks canDismiss whether it may go. A
 * move that is mostly sideways then turns into a swipe: the row is dragged and faded, and the
 * list's own handling of the touch is cancelled. On up, the drag distance or the fling speed
 * decides between sliding the row out and sliding it back. Each row slid out goes to
 * performDismiss, which shrinks its height. dismissAnimationRefCount and pendingDismisses are
 * shared across those animations, so overlapping dismisses are reported in one onDismiss call.
 */
package com.alrolia.utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Set as a ListView's touch listener, lets the user fling or drag a row sideways. A row dragged
 * past half its width, or flung fast enough, slides out and collapses, and the callbacks then get
 * every such position in descending order. The rows are then put back as they were; the callbacks
 * decide what changes in the data. While the list scrolls (see makeScrollListener) no swipe starts.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	private final int slop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final long animationTime;

	private final ListView listView;
	private final DismissCallbacks callbacks;
	/**
	 * Starts at 1 so the first onTouch reads the list's width; a width below 2 is read again on
	 * later touches.
	 */
	private int viewWidth = 1;

	private final List<PendingDismiss> pendingDismisses = new ArrayList<PendingDismiss>();
	/**
	 * Number of rows slid out whose collapse has not yet finished. Reporting waits until it drops
	 * back to zero.
	 */
	private int dismissAnimationRefCount = 0;
	private float downX;
	private float downY;
	private boolean swiping;
	/**
	 * The slop, signed in the swipe's direction, is taken off the drag so the row starts from
	 * where the finger crossed the slop instead of jumping, e.g. a 30 px drag with slop 8 moves
	 * the row 22 px.
	 */
	private int swipingSlop;
	private VelocityTracker velocityTracker;
	private int downPosition;
	private View downView;
	private boolean paused;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		slop = vc.getScaledTouchSlop();
		// Sixteen times the system's minimum, so only a quick flick counts as a fling.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationTime = listView.getContext().getResources()
				.getInteger(android.R.integer.config_shortAnimTime);
		this.listView = listView;
		this.callbacks = callbacks;
	}

	/**
	 * Pauses swipe detection while the list is being scrolled.
	 */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Only a finger-driven scroll pauses swiping; the fling and idle states clear the
				// flag. The returned listener works only once the caller sets it on the list.
				paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			}

			@Override
			public void onScroll(AbsListView absListView, int first, int visible, int total) {
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (viewWidth < 2) {
			viewWidth = listView.getWidth();
		}
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				if (paused) {
					return false;
				}
				// Finds the row under the finger.
				Rect rect = new Rect();
				int[] listViewCoords = new int[2];
				listView.getLocationOnScreen(listViewCoords);
				// Raw screen coordinates minus the list's screen position give a point in the
				// list's own coordinates, the space the children's hit rectangles use.
				int x = (int) motionEvent.getRawX() - listViewCoords[0];
				int y = (int) motionEvent.getRawY() - listViewCoords[1];
				downView = null;
				for (int i = 0; i < listView.getChildCount(); i++) {
					View child = listView.getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						downView = child;
						break;
					}
				}
				if (downView != null) {
					downX = motionEvent.getRawX();
					downY = motionEvent.getRawY();
					downPosition = listView.getPositionForView(downView);
					// A row that may not be dismissed gets no velocity tracker, so the later move,
					// up and cancel events pass it by.
					if (callbacks.canDismiss(downPosition)) {
						velocityTracker = VelocityTracker.obtain();
						velocityTracker.addMovement(motionEvent);
					} else {
						downView = null;
					}
				}
				// Returning false leaves the down event to the list, so taps and scrolling still
				// work until a swipe starts.
				return false;
			}
			case MotionEvent.ACTION_CANCEL: {
				if (velocityTracker == null) {
					break;
				}
				if (downView != null && swiping) {
					// A cancelled swipe slides the row back into place and makes it opaque again.
					downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
				}
				resetTouch();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (velocityTracker == null) {
					break;
				}
				float deltaX = motionEvent.getRawX() - downX;
				velocityTracker.addMovement(motionEvent);
				// Velocities are measured in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(velocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// Dragging past half the width dismisses the row whatever the speed, e.g. more
				// than 540 px on a 1080 px list.
				if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
						&& absVelocityY < absVelocityX && swiping) {
					// A fling counts only in the direction the row was dragged.
					dismiss = (velocityX < 0) == (deltaX < 0);
					dismissRight = velocityTracker.getXVelocity() > 0;
				}
				if (dismiss && downPosition != ListView.INVALID_POSITION) {
					// resetTouch clears the gesture fields below, before this slide ends, so the
					// row and its position are kept in finals for performDismiss.
					final View dismissView = downView;
					final int dismissPosition = downPosition;
					++dismissAnimationRefCount;
					// The row slides a full list width off that side while fading out.
					downView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
							.setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									performDismiss(dismissView, dismissPosition);
								}
							});
				} else if (downView != null) {
					downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
				}
				resetTouch();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (velocityTracker == null || paused) {
					break;
				}
				velocityTracker.addMovement(motionEvent);
				float deltaX = motionEvent.getRawX() - downX;
				float deltaY = motionEvent.getRawY() - downY;
				// A swipe starts once the finger has moved past the slop sideways and less than
				// half as far vertically, e.g. 20 px across with 9 px down.
				if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
					swiping = true;
					swipingSlop = deltaX > 0 ? slop : -slop;
					listView.requestDisallowInterceptTouchEvent(true);
					// Cancels the list's own handling of this touch (press state, long press).
					MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL
							| (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					listView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}
				if (swiping) {
					downView.setTranslationX(deltaX - swipingSlop);
					// Opacity falls linearly and reaches 0 at half the width, e.g. 0.5 after
					// dragging 250 px on a 1000 px list.
					downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
					// Returning true consumes the move, so the list does not scroll with it.
					return true;
				}
				break;
			}
		}
		return false;
	}

	private void resetTouch() {
		// Callers check that velocityTracker is non-null first, since it is recycled here.
		velocityTracker.recycle();
		velocityTracker = null;
		downX = 0;
		downY = 0;
		downView = null;
		downPosition = ListView.INVALID_POSITION;
		swiping = false;
	}

	/**
	 * Collapses the row; once every running dismiss has collapsed, reports them all together and
	 * restores the rows' look.
	 */
	private void performDismiss(final View dismissView, final int dismissPosition) {
		final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
		// Runs the row's height from its current height down to 1 pixel; the update listener below
		// applies each value to the layout.
		ValueAnimator animator = ValueAnimator.ofInt(dismissView.getHeight(), 1).setDuration(animationTime);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				--dismissAnimationRefCount;
				if (dismissAnimationRefCount == 0) {
					// The positions are sorted ascending and then copied backwards, e.g. positions
					// 5, 2, 7 are reported as 7, 5, 2.
					Collections.sort(pendingDismisses);
					int[] dismissPositions = new int[pendingDismisses.size()];
					for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
						dismissPositions[pendingDismisses.size() - 1 - i] = pendingDismisses.get(i).position;
					}
					callbacks.onDismiss(listView, dismissPositions);
					// Rows are recycled, so each one is put back to full size and visible.
					for (PendingDismiss pending : pendingDismisses) {
						pending.view.setAlpha(1f);
						pending.view.setTranslationX(0);
						ViewGroup.LayoutParams params = pending.view.getLayoutParams();
						params.height = pending.layoutHeight;
						pending.view.setLayoutParams(params);
					}
					pendingDismisses.clear();
				}
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				lp.height = (Integer) valueAnimator.getAnimatedValue();
				dismissView.setLayoutParams(lp);
			}
		});
		// Recorded before the collapse starts, so the entry is already in the list when the last
		// collapse ends.
		pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView, lp.height));
		animator.start();
	}

	private static class PendingDismiss implements Comparable<PendingDismiss> {
		final int position;
		final View view;
		/** The row's layout height before it collapsed, put back afterwards. */
		final int layoutHeight;

		PendingDismiss(int position, View view, int layoutHeight) {
			this.position = position;
			this.view = view;
			this.layoutHeight = layoutHeight;
		}

		@Override
		public int compareTo(PendingDismiss other) {
			// Orders entries by ascending position.
			return position - other.position;
		}
	}

	public interface DismissCallbacks {

		/** Whether the row at this position may be swiped away. */
		boolean canDismiss(int position);

		/** reverseSortedPositions holds the dismissed positions, highest first. */
		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}
}
