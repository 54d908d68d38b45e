/*
 * The scroll callback only advances page counters kept in this object and requests no data itself;
 * the adapter hears only about scroll state changes.
 */
package com.alrolia.helper;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.alrolia.adapter.AbstactListAdapter;

/**
 * Tracks list scrolling in pages of 20 items and tells the adapter whether
 * the list is currently scrolling.
 */
public class Pagination implements OnScrollListener {

	/**
	 * Set only by the activity-and-adapter constructor; onScrollStateChanged needs it.
	 */
	private AbstactListAdapter searchAdapter;
	private int visibleThreshold = 20;
	private int currentPage = 1;
	private int previousTotal = 0;
	private boolean loading = true;

	public Pagination(int minItemCount) {

	}

	public Pagination(Activity activity) {

	}

	public Pagination(Activity activity, AbstactListAdapter searchAdapter) {
		this.searchAdapter = searchAdapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Trace: threshold 20, first 10, visible 10, total 20. The first block sets previousTotal
		// to 20 and currentPage to 2, then 20-10 <= 20+10 raises the threshold to 40 and sets
		// loading again.
		if ((visibleItemCount + firstVisibleItem) >= visibleThreshold) {
			if (loading && (totalItemCount > previousTotal)) {
				loading = false;
				previousTotal = totalItemCount;
				currentPage++;
			}
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
				visibleThreshold = currentPage * 20;
				loading = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Only the idle state passes the list view; touch scroll and fling both pass false and
			// null.
			searchAdapter.setScrollStatus(true, view);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			searchAdapter.setScrollStatus(false, null);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			searchAdapter.setScrollStatus(false, null);
			break;
		}

	}
}
