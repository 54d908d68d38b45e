// Replacement for the date picker library's DatePickerDialog: Android's own DatePicker in an
// android.app.DialogFragment (callers show it through Activity.getFragmentManager()).
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

	/** month is 0-based, as in Calendar. */
	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	private OnDateSetListener mListener;
	private int mYear, mMonth, mDay;
	private int mMinYear = 1900, mMaxYear = 2100;
	private boolean mCloseOnSingleTapDay = true;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month,
			int day, boolean vibrate) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mListener = listener;
		dialog.setDate(year, month, day);
		return dialog;
	}

	void setDate(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;
	}

	/** Android's DatePicker gives no haptic feedback, so there is nothing to switch. */
	public void setVibrate(boolean vibrate) {
	}

	public void setYearRange(int minYear, int maxYear) {
		mMinYear = minYear;
		mMaxYear = maxYear;
	}

	/** true: tapping a day picks it and closes the dialog; false: the day is confirmed with OK. */
	public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
		mCloseOnSingleTapDay = closeOnSingleTapDay;
	}

	void dateSet(int year, int month, int day) {
		mListener.onDateSet(this, year, month, day);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final DatePicker picker = new DatePicker(getActivity());
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(mMinYear, Calendar.JANUARY, 1);
		picker.setMinDate(calendar.getTimeInMillis());
		calendar.set(mMaxYear, Calendar.DECEMBER, 31);
		picker.setMaxDate(calendar.getTimeInMillis());
		picker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				if (mCloseOnSingleTapDay) {
					dateSet(year, month, day);
					dismiss();
				}
			}
		});
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						picker.clearFocus();
						dateSet(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
