package com.alrolia;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's rows side by side and scrolls them horizontally by drag and fling.
 * Only the rows in view exist as children; rows that leave the view are handed back to the adapter
 * as convert views. A tap on a row reports it to the OnItemClickListener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/** Content x of the view's left edge. */
	private int currentX;
	private int nextX;
	/** Largest currentX; known once the last row has been measured. */
	private int maxX = Integer.MAX_VALUE;
	/** Adapter position and content x of the first child. */
	private int firstPosition;
	private int firstLeft;
	private int pendingSelection = -1;
	private boolean scrolling;
	private final Queue<View> recycled = new LinkedList<View>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the scroll position; rows are rebuilt from the new data.
			resetRows();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			resetRows();
			currentX = nextX = 0;
			requestLayout();
		}
	};

	private final Runnable relayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
					scrolling = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (scrolling) {
					nextX += (int) distanceX;
					requestLayout();
				}
				return scrolling;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						int position = firstPosition + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		resetRows();
		recycled.clear();
		currentX = nextX = 0;
		scroller.forceFinished(true);
		requestLayout();
	}

	/** There is no selected row; taps go to the item click listener. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the row at position starts at the left edge, or as near as the end allows.
	 */
	@Override
	public void setSelection(int position) {
		pendingSelection = position;
		scroller.forceFinished(true);
		requestLayout();
	}

	private void resetRows() {
		for (int i = 0; i < getChildCount(); i++) {
			recycled.offer(getChildAt(i));
		}
		removeAllViewsInLayout();
		firstPosition = 0;
		firstLeft = 0;
		maxX = Integer.MAX_VALUE;
	}

	/** Gets, measures and (when index >= 0) adds the row at position. */
	private View obtainRow(int position, int index) {
		View child = adapter.getView(position, recycled.poll(), this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		if (index >= 0) {
			addViewInLayout(child, index, params, true);
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(Math.max(height, 0),
						params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	/**
	 * With a wrap_content height, the list is as tall as its first row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			View child = adapter.getView(0, recycled.poll(), this);
			LayoutParams params = child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					params != null && params.height >= 0
							? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			recycled.offer(child);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (pendingSelection >= 0) {
			resetRows();
			while (firstPosition < Math.min(pendingSelection, count)) {
				View skipped = obtainRow(firstPosition++, -1);
				firstLeft += skipped.getMeasuredWidth();
				recycled.offer(skipped);
			}
			nextX = firstLeft;
			pendingSelection = -1;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		nextX = Math.max(0, Math.min(nextX, maxX));
		currentX = nextX;

		// Drops rows that are now wholly outside the view.
		while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= currentX) {
			View child = getChildAt(0);
			firstLeft += child.getMeasuredWidth();
			firstPosition++;
			removeViewInLayout(child);
			recycled.offer(child);
		}
		int edge = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			edge += getChildAt(i).getMeasuredWidth();
		}
		while (getChildCount() > 0 && edge - getChildAt(getChildCount() - 1).getMeasuredWidth() >= currentX + width) {
			View child = getChildAt(getChildCount() - 1);
			edge -= child.getMeasuredWidth();
			removeViewInLayout(child);
			recycled.offer(child);
		}

		// Adds rows on the right; after a long jump, rows still left of the view are skipped.
		int position = firstPosition + getChildCount();
		while (edge < currentX + width && position < count) {
			View child = obtainRow(position, getChildCount());
			int childWidth = child.getMeasuredWidth();
			if (getChildCount() == 1 && edge + childWidth <= currentX && position < count - 1) {
				removeViewInLayout(child);
				recycled.offer(child);
				firstLeft += childWidth;
				firstPosition++;
			}
			edge += childWidth;
			position++;
			if (position == count) {
				maxX = Math.max(0, edge - width);
			}
		}
		if (currentX > maxX) {
			currentX = nextX = maxX;
			scroller.forceFinished(true);
		}
		// Adds rows on the left.
		while (firstLeft > currentX && firstPosition > 0) {
			View child = obtainRow(--firstPosition, 0);
			firstLeft -= child.getMeasuredWidth();
		}

		int childLeft = firstLeft - currentX + getPaddingLeft();
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		if (!scroller.isFinished()) {
			post(relayout);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			scrolling = false;
		}
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	/** Once a sideways drag starts, the rows stop receiving the touch. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
