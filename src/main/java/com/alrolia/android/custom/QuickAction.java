package com.alrolia.android.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup that shows a note below the view it is shown for. A tap outside it closes it.
 */
public class QuickAction extends PopupWindow {

	public QuickAction(Context context, String text) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(pad, pad, pad, pad);
		// Long notes wrap at four fifths of the screen width.
		textView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
		setContentView(textView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
