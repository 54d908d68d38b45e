package com.alrolia.utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's loading dialog: a spinning bar above a title, both built in code. The bar is shown only
 * for PROGRESS_TYPE. Screens create it as new SweetAlertDialog(context, PROGRESS_TYPE), set the bar
 * colour and title, and dismiss or cancel it when their response arrives.
 */
public class SweetAlertDialog extends Dialog {

	public static final int PROGRESS_TYPE = 5;

	private final int alertType;
	private final ProgressHelper progressHelper;
	private TextView titleTextView;
	private String titleText;

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		this.alertType = alertType;
		progressHelper = new ProgressHelper(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(24);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth(dp(260));

		ProgressBar bar = progressHelper.progressBar;
		bar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
		root.addView(bar, new LinearLayout.LayoutParams(dp(56), dp(56)));

		titleTextView = new TextView(getContext());
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setPadding(0, dp(12), 0, 0);
		root.addView(titleTextView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		setTitleText(titleText);
	}

	/**
	 * May be called before or after show(); a null or empty text hides the title line.
	 */
	public SweetAlertDialog setTitleText(String text) {
		titleText = text;
		if (titleTextView != null) {
			titleTextView.setText(text);
			titleTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	public ProgressHelper getProgressHelper() {
		return progressHelper;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * Holds the dialog's spinning bar so its colour can be set before the dialog is shown.
	 */
	public static class ProgressHelper {

		private final ProgressBar progressBar;

		ProgressHelper(Context context) {
			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
		}

		public void setBarColor(int color) {
			progressBar.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
	}
}
