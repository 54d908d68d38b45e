package com.talvaren.talvarenIDscanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The on-screen capture button. A click is passed on to the registered listener.
 */
public class ShutterButton extends ImageView {

	/**
	 * Receives the clicks of a ShutterButton.
	 */
	public interface OnShutterButtonListener {
		void onShutterButtonClick(ShutterButton b);
	}

	private OnShutterButtonListener listener;

	public ShutterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}

	public void setOnShutterButtonListener(OnShutterButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		boolean result = super.performClick();
		if (listener != null) {
			listener.onShutterButtonClick(this);
		}
		return result;
	}
}
