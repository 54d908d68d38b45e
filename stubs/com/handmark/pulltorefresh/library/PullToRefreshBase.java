// Replacement for the pull-to-refresh library's PullToRefreshBase: a vertical layout holding the
// refreshable view and a status line; dragging past the start or end of the view calls onRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Where the view must be dragged from: past its top (start) or past its bottom (end). */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;
	private final TextView mStatus;
	private final float mPullDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private CharSequence mLastUpdated;
	private boolean mRefreshing;
	private float mStartY;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = 64 * getResources().getDisplayMetrics().density;
		mRefreshableView = refreshableView;
		mStatus = new TextView(context);
		mStatus.setGravity(Gravity.CENTER);
		mStatus.setVisibility(GONE);
		addView(mStatus, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		refreshableView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int direction = mMode == Mode.PULL_FROM_START ? -1 : 1;
				// The drag is measured from where the view could scroll no further that way.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN
						|| v.canScrollVertically(direction)) {
					mStartY = event.getY();
				} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
						&& (mStartY - event.getY()) * direction >= mPullDistance) {
					setRefreshing();
				}
				return false;
			}
		});
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** The status line shows at the edge the view is pulled from. */
	public void setMode(Mode mode) {
		mMode = mode;
		removeView(mStatus);
		addView(mStatus, mode == Mode.PULL_FROM_START ? 0 : 1,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** The status line stands in for the library's loading layout. */
	public PullToRefreshBase<T> getLoadingLayoutProxy() {
		return this;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated = label;
		showStatus();
	}

	/** Ends the refresh started by a pull and hides the status line. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mStatus.setVisibility(GONE);
	}

	private void setRefreshing() {
		if (mRefreshing || mOnRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		mStatus.setVisibility(VISIBLE);
		showStatus();
		mOnRefreshListener.onRefresh(this);
	}

	private void showStatus() {
		mStatus.setText(mLastUpdated == null ? "Loading\u2026"
				: "Loading\u2026\nLast updated: " + mLastUpdated);
	}
}
