/*
 * Declares one factory method that creates a scroll detector for a given view.
 */
package com.alrolia.slidemenu;

import android.view.View;

public interface ScrollDetectorFactory {
    
    ScrollDetectors.ScrollDetector newScrollDetector(View view);
}
