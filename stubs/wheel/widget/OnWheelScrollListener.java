// Replacement for the wheel library's OnWheelScrollListener: told when the stand-in WheelView
// starts and stops scrolling.
package wheel.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
