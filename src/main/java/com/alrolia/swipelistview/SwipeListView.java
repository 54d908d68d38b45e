package com.alrolia.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide sideways to reveal what lies beneath them. A row that slides is a
 * FrameLayout with at least two children stacked on each other: the first child is the back view,
 * the last child the front view that slides (and takes over both views' click listeners). Any
 * other row stays put, as in a plain ListView. A front view swiped left stops with
 * offsetLeft pixels of it still showing on the left; one swiped right keeps offsetRight pixels
 * showing on the right. Taps on the front and back views, and every opening and closing, are
 * reported to the SwipeListViewListener. A row scrolled out of sight comes back closed.
 */
public class SwipeListView extends ListView {

	/** Swiping that way reveals the back view. */
	public static final int SWIPE_ACTION_REVEAL = 0;
	/** Swiping that way does nothing. */
	public static final int SWIPE_ACTION_NONE = 3;

	private SwipeListViewListener swipeListViewListener;
	private int swipeActionLeft = SWIPE_ACTION_REVEAL;
	private int swipeActionRight = SWIPE_ACTION_REVEAL;
	private float offsetLeft;
	private float offsetRight;
	private long animationTime;
	private boolean swipeOpenOnLongPress = true;

	private final int touchSlop;
	private View downFront;
	private int downPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	private float startTranslation;
	private boolean swiping;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (swipeListViewListener != null) {
				swipeListViewListener.onListChanged();
			}
		}
	};

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		animationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				View front = frontOf(view);
				if (front != null) {
					front.animate().cancel();
					front.setTranslationX(0);
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setOffsetRight(float offsetRight) {
		this.offsetRight = offsetRight;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	/** When true, a long press on a closed front view opens it. */
	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
		this.swipeOpenOnLongPress = swipeOpenOnLongPress;
	}

	/**
	 * Opens the row at position if it is on screen and closed: to the left when left swipes
	 * reveal, otherwise to the right.
	 */
	public void openAnimate(int position) {
		View front = frontOf(getChildAt(position - getFirstVisiblePosition()));
		if (front == null || front.getTranslationX() != 0) {
			return;
		}
		boolean right = swipeActionLeft != SWIPE_ACTION_REVEAL;
		if (right && swipeActionRight != SWIPE_ACTION_REVEAL) {
			return;
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onStartOpen(position, SWIPE_ACTION_REVEAL, right);
		}
		animateFront(front, position, 0, right ? openRightX(front) : openLeftX(front));
	}

	/** Closes the row at position if it is on screen and open. */
	public void closeAnimate(int position) {
		View front = frontOf(getChildAt(position - getFirstVisiblePosition()));
		if (front == null || front.getTranslationX() == 0) {
			return;
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onStartClose(position, front.getTranslationX() > 0);
		}
		animateFront(front, position, front.getTranslationX(), 0);
	}

	private float openLeftX(View front) {
		return swipeActionLeft == SWIPE_ACTION_REVEAL ? -(front.getWidth() - offsetLeft) : 0;
	}

	private float openRightX(View front) {
		return swipeActionRight == SWIPE_ACTION_REVEAL ? front.getWidth() - offsetRight : 0;
	}

	/**
	 * Slides the front view to target; the listener hears of it only when the row goes from
	 * closed to open or back, judged from its resting place "from" before the move.
	 */
	private void animateFront(View front, final int position, final float from, final float target) {
		front.animate().translationX(target).setDuration(animationTime).setListener(null)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						if (swipeListViewListener == null || (from == 0) == (target == 0)) {
							return;
						}
						if (target == 0) {
							swipeListViewListener.onClosed(position, from > 0);
						} else {
							swipeListViewListener.onOpened(position, target > 0);
						}
					}
				});
	}

	/** The sliding view of a row, or null when the row has no back view beneath it. */
	private static View frontOf(View row) {
		if (!(row instanceof FrameLayout) || ((ViewGroup) row).getChildCount() < 2) {
			return null;
		}
		ViewGroup group = (ViewGroup) row;
		return group.getChildAt(group.getChildCount() - 1);
	}

	/**
	 * Hooks the tap listeners onto the row about to be touched; the position is looked up at tap
	 * time, since rows are reused.
	 */
	private void prepareRow(View row) {
		final View front = frontOf(row);
		View back = ((ViewGroup) row).getChildAt(0);
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = getPositionForView(v);
				if (swipeListViewListener != null && position != INVALID_POSITION) {
					swipeListViewListener.onClickFrontView(position);
				}
			}
		});
		front.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!swipeOpenOnLongPress) {
					return false;
				}
				openAnimate(getPositionForView(v));
				return true;
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = getPositionForView(v);
				if (swipeListViewListener != null && position != INVALID_POSITION) {
					swipeListViewListener.onClickBackView(position);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				downX = ev.getX();
				downY = ev.getY();
				downPosition = pointToPosition((int) downX, (int) downY);
				View row = downPosition == INVALID_POSITION ? null
						: getChildAt(downPosition - getFirstVisiblePosition());
				downFront = frontOf(row);
				if (downFront != null) {
					prepareRow(row);
					startTranslation = downFront.getTranslationX();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (downFront != null && !swiping) {
					float dx = ev.getX() - downX;
					if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
						startSwipe(dx);
					}
				}
				break;
			default:
				break;
		}
		return swiping || super.onInterceptTouchEvent(ev);
	}

	/** Starts dragging the touched row, if it may move that way. */
	private void startSwipe(float dx) {
		boolean right = dx > 0;
		boolean opening = startTranslation == 0;
		if (opening && (right ? swipeActionRight : swipeActionLeft) != SWIPE_ACTION_REVEAL) {
			return;
		}
		swiping = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		downFront.animate().cancel();
		if (swipeListViewListener != null) {
			if (opening) {
				swipeListViewListener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, right);
			} else {
				swipeListViewListener.onStartClose(downPosition, startTranslation > 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		float left = openLeftX(downFront);
		float right = openRightX(downFront);
		float x = Math.max(left, Math.min(right, startTranslation + ev.getX() - downX));
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				downFront.setTranslationX(x);
				if (swipeListViewListener != null) {
					swipeListViewListener.onMove(downPosition, x);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A drag of more than a quarter of the row's width changes its state.
				float threshold = downFront.getWidth() / 4f;
				float target;
				if (startTranslation == 0) {
					target = x < -threshold ? left : x > threshold ? right : 0;
				} else {
					target = Math.abs(x - startTranslation) > threshold ? 0 : startTranslation;
				}
				animateFront(downFront, downPosition, startTranslation, target);
				swiping = false;
				downFront = null;
				break;
			default:
				break;
		}
		return true;
	}
}
