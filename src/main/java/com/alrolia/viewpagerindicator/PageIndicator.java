package com.alrolia.viewpagerindicator;

import android.app.Activity;
import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param viewPager
     * @param curposition
     */
	public void setViewPager(ViewPager viewPager, int curposition);

    /**
     * Set the current page of both the ViewPager and indicator.
     * 
     * This <strong>must</strong> be used if you need to set the page before the
     * views are drawn on screen (e.g., default start page).
     * 
     * @param item
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();

	/**
	 * Overload that binds with an Activity instead of a start position. Implementations must
	 * provide both setViewPager forms.
	 */
	void setViewPager(ViewPager viewPager, Activity activity);
}
