// Replacement for the cover-flow library's FeatureCoverFlow: Android's Gallery, placed in layouts by
// class name, showing the adapter's items side by side (clicks via Gallery's OnItemClickListener).
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FeatureCoverFlow extends Gallery {

	public FeatureCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
