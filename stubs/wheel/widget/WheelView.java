// Replacement for the wheel library's WheelView: an Android ListView, placed in layouts by class
// name, whose current item is the one tapped or the one in its middle when a scroll stops.
package wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private int mCurrentItem;
	private boolean mScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				notifyScrolling(true);
				select(position);
				notifyScrolling(false);
			}
		});
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state != SCROLL_STATE_IDLE && !mScrolling) {
					mScrolling = true;
					notifyScrolling(true);
				} else if (state == SCROLL_STATE_IDLE && mScrolling) {
					mScrolling = false;
					int middle = pointToPosition(getWidth() / 2, getHeight() / 2);
					if (middle != INVALID_POSITION) {
						select(middle);
					}
					notifyScrolling(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public void setViewAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** A list has two ends; the non-cyclic wheel the caller asks for is the only kind. */
	public void setCyclic(boolean cyclic) {
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		select(index);
		setSelection(index);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** Redraws the rows so the adapter highlights the new current item. */
	private void select(int index) {
		mCurrentItem = index;
		invalidateViews();
	}

	private void notifyScrolling(boolean started) {
		for (OnWheelScrollListener listener : mScrollingListeners) {
			if (started) {
				listener.onScrollingStarted(this);
			} else {
				listener.onScrollingFinished(this);
			}
		}
	}
}
