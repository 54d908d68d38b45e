/*
 * Builds a bottom-anchored dialog with one wheel picker over a string array. showStringDialog
 * inflates the layout, wires a WheelTextAdapter to the wheel, and reports Save as the wheel
 * position plus its string, or reports Cancel; the dialog is dismissed after either callback.
 * After each scroll finishes, the title shows the current string.
 */
package com.android.uipickerview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.widget.uipickerviewandroid.R;

import wheel.widget.OnWheelScrollListener;
import wheel.widget.WheelView;
import wheel.widget.adapters.AbstractWheelHighlightTextAdapter;

@SuppressLint("InflateParams")
public class DialogUtil {

	public interface StringDialogListener {
		abstract public void onSaveClick(Dialog dialog, int position,
				String selected_string);

		abstract public void onCancelClick(Dialog dialog);
	}

	/**
	 * Only colors[0] is used, for both the selected and the normal text, so colors needs at least
	 * one element; the title keeps its layout text until the first scroll ends.
	 */
	public static void showStringDialog(final Context context,
			final int[] colors, final String[] string_array,
			final StringDialogListener select_listener) {

		// Create custom dialog object
		final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);

		// Inflate the dialog layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.dialog_string, null);
		// The attributes are fetched here and applied after setContentView, with bottom gravity,
		// full width and wrapped height.
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes();

		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set dialog view
		dialog.setContentView(dialogView);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(p);

		((Button) dialogView.findViewById(R.id.btn_save))
				.setTextColor(0xFF3B98FD);
		((Button) dialogView.findViewById(R.id.btn_cancel))
				.setTextColor(0xFF3B98FD);

		// Initialize the picker view
		final WheelView stringWheel = (WheelView) dialogView
				.findViewById(R.id.arrayString);
		WheelTextAdapter stringAdapter = new WheelTextAdapter(context,
				stringWheel, string_array, colors[0], colors[0]);
		stringWheel.setViewAdapter(stringAdapter);
		stringWheel.setCyclic(false);
		// The wheel is not cyclic and starts on the first item, so Save without a scroll returns
		// position 0 and string_array[0].
		stringWheel.setCurrentItem(0);
		dialog.show();

		// Set save button listener
		dialogView.findViewById(R.id.btn_save).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// get the selected number and string
						int position = stringWheel.getCurrentItem();
						// The wheel index maps directly onto string_array, since the adapter was
						// built from the same array.
						String selected_string = string_array[position];

						// The listener is optional, and the dialog is dismissed whether or not it
						// is set.
						if (select_listener != null) {
							select_listener.onSaveClick(dialog, position,
									selected_string);
						}
						dialog.dismiss();
					}
				});

		// set cancel button listener
		dialogView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (select_listener != null) {
							select_listener.onCancelClick(dialog);
						}
						dialog.dismiss();

					}
				});

		OnWheelScrollListener listener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int position = stringWheel.getCurrentItem();
				String selected_string = string_array[position];

				((TextView) dialogView.findViewById(R.id.title))
						.setText(selected_string);
			}
		};
		stringWheel.addScrollingListener(listener);

	}

	/**
	 * Feeds the wheel from a string array, with the highlight and normal colors handed to the base
	 * adapter.
	 */
	public static class WheelTextAdapter extends
			AbstractWheelHighlightTextAdapter {

		String[] data_source;
		int txtcolor=R.color.red;
		public WheelTextAdapter(Context context, WheelView wheel,
				String[] data_source, int selectedItemTextColor,
				int itemTextColor) {
			super(context, wheel, selectedItemTextColor, itemTextColor);
			this.data_source = data_source;
		}

		@Override
		public int getItemsCount() {
			// Throws when no array was given; the message names UiPickerView's setter.
			if (data_source == null) {
				throw new NullPointerException(
						"Please set data source for the picker view by using 'setPickerStringDataSource' method");
			} else {
				return data_source.length;
			}
		}


		@Override
		protected CharSequence getItemText(int index) {
			return data_source[index];
		}

	}

}
