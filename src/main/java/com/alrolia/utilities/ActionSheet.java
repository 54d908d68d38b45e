/*
 * Shows the sheet by adding this fragment with no container and laying its overlay straight onto
 * the decor view in onCreateView. onDestroyView takes the overlay down again and reports
 * onDismiss. Builder gathers the titles, the outside-tap flag and the listener, copies them into a
 * new sheet and shows it. The dismissed flag ties show and dismiss together, so each showing adds
 * and removes the fragment once. onSaveInstanceState and onCreate carry the titles and the flag
 * across a recreated activity.
 */
package com.alrolia.utilities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A sheet of buttons that rises from the bottom of the activity's window, with a Cancel button
 * below the others. It lives as a fragment so it goes away with its activity; its views are built
 * in code and laid over the window's decor view. Tapping any button closes it; the listener hears
 * which other button was tapped, and always hears onDismiss once the sheet is gone.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	/**
	 * Id given to the Cancel button. The other buttons take their index in otherButtonTitles as
	 * id, and onClick passes that index on to the listener.
	 */
	private static final int CANCEL_BUTTON_ID = 100;

	private String cancelButtonTitle;
	private String[] otherButtonTitles;
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;

	private ViewGroup decorView;
	private FrameLayout overlay;
	/**
	 * True while the sheet is not showing: show sets it false, and dismiss and onDestroyView set
	 * it true. Repeated show or dismiss calls therefore do nothing.
	 */
	private boolean dismissed = true;
	/** Stays true unless one of the other buttons closed the sheet. */
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	public void show(FragmentManager manager, String tag) {
		if (!dismissed) {
			return;
		}
		dismissed = false;
		// The fragment is added without a container, so it has no place in any layout; its views
		// appear only through the decor view.
		manager.beginTransaction().add(this, tag).commit();
	}

	/**
	 * Only the first call has an effect, so a listener may call it again from onDismiss.
	 */
	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		// The removal is only committed here, not yet run, so onDestroyView and the listener's
		// onDismiss come later.
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated sheet has saved state. It is already added, so dismissed is cleared.
		// The listener is not saved, so it is taken from the activity when the activity implements
		// ActionSheetListener; otherwise the recreated sheet has none.
		if (savedInstanceState != null) {
			dismissed = false;
			cancelButtonTitle = savedInstanceState.getString("cancelButtonTitle");
			otherButtonTitles = savedInstanceState.getStringArray("otherButtonTitles");
			cancelableOnTouchOutside = savedInstanceState.getBoolean("cancelableOnTouchOutside");
			if (getActivity() instanceof ActionSheetListener) {
				listener = (ActionSheetListener) getActivity();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cancelButtonTitle", cancelButtonTitle);
		outState.putStringArray("otherButtonTitles", otherButtonTitles);
		outState.putBoolean("cancelableOnTouchOutside", cancelableOnTouchOutside);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		overlay = new FrameLayout(context);
		// Translucent black, with alpha 136 of 255, dims the window behind the sheet.
		overlay.setBackgroundColor(Color.argb(136, 0, 0, 0));
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelableOnTouchOutside) {
					dismiss();
				}
			}
		});

		// 10 dp in pixels, e.g. 20 at density 2.0, used for the panel padding and for the gap
		// above Cancel.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		// Being clickable, the panel takes taps that land between its buttons, so they do not
		// reach the overlay and close the sheet.
		panel.setClickable(true);
		if (otherButtonTitles != null) {
			for (int i = 0; i < otherButtonTitles.length; i++) {
				panel.addView(createButton(context, otherButtonTitles[i], i));
			}
		}
		Button cancel = createButton(context, cancelButtonTitle, CANCEL_BUTTON_ID);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad;
		panel.addView(cancel, cancelParams);

		overlay.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// On the decor view the overlay covers the activity's whole window, not just one
		// container.
		decorView = (ViewGroup) getActivity().getWindow().getDecorView();
		decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Fragment's default gives no view, so nothing of this fragment is placed in a container.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private Button createButton(Context context, String title, int id) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(title);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// isCancel is cleared before dismiss so that the later onDismiss reports a choice rather
		// than a cancel. The listener hears onOtherButtonClick before onDismiss.
		if (id != CANCEL_BUTTON_ID) {
			isCancel = false;
		}
		dismiss();
		if (id != CANCEL_BUTTON_ID && listener != null) {
			listener.onOtherButtonClick(this, id);
		}
	}

	@Override
	public void onDestroyView() {
		// The overlay is not this fragment's own view, so it must be taken off the decor view here
		// or it would stay over the window.
		decorView.removeView(overlay);
		super.onDestroyView();
		// Marked dismissed before the listener runs, so the same sheet object may be shown again
		// afterwards.
		dismissed = true;
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	public interface ActionSheetListener {

		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static class Builder {

		private final FragmentManager fragmentManager;
		private String cancelButtonTitle;
		private String[] otherButtonTitles;
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Copies the builder's settings into a fresh sheet and adds it under the tag
		 * "actionSheet". Titles left unset stay null, and null otherButtonTitles gives a sheet
		 * with only Cancel.
		 */
		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			sheet.cancelButtonTitle = cancelButtonTitle;
			sheet.otherButtonTitles = otherButtonTitles;
			sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
			sheet.listener = listener;
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
