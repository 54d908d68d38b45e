// Replacement for the time picker library's TimePickerDialog: Android's own TimePicker in an
// android.app.DialogFragment (callers show it through Activity.getFragmentManager()).
package com.sleepbot.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener mListener;
	private int mHourOfDay, mMinute;
	private boolean mIs24HourMode;
	private boolean mCloseOnSingleTapMinute = true;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay,
			int minute, boolean is24HourMode, boolean vibrate) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.mListener = listener;
		dialog.mHourOfDay = hourOfDay;
		dialog.mMinute = minute;
		dialog.mIs24HourMode = is24HourMode;
		return dialog;
	}

	/** Android's TimePicker gives no haptic feedback, so there is nothing to switch. */
	public void setVibrate(boolean vibrate) {
	}

	/** true: changing the minute picks the time and closes the dialog; false: it is confirmed with OK. */
	public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
		mCloseOnSingleTapMinute = closeOnSingleTapMinute;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
		picker.setIs24HourView(mIs24HourMode);
		picker.setHour(mHourOfDay);
		picker.setMinute(mMinute);
		picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				if (mCloseOnSingleTapMinute && minute != mMinute) {
					mListener.onTimeSet(picker, hourOfDay, minute);
					dismiss();
				}
				mMinute = minute;
			}
		});
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onTimeSet(picker, picker.getHour(), picker.getMinute());
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
