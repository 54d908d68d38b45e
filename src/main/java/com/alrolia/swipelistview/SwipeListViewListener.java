/*
 * Declares the callbacks a swiping list reports to its owner: items opening, closing and moving,
 * taps on front or back views, dismissals, choice-mode changes, reaching the first or last item,
 * and a per-position swipe-mode query.
 */
package com.alrolia.swipelistview;

public interface SwipeListViewListener {

	void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();

    int onChangeSwipeMode(int position);
}
