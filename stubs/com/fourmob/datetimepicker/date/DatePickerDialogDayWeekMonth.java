// Replacement for the date picker library's DatePickerDialogDayWeekMonth: the same Android
// DatePicker dialog as DatePickerDialog, reporting to this class's own listener type.
package com.fourmob.datetimepicker.date;

public class DatePickerDialogDayWeekMonth extends DatePickerDialog {

	/** month is 0-based, as in Calendar. */
	public interface OnDateSetListener {
		void onDateSet(DatePickerDialogDayWeekMonth datePickerDialog, int year, int month, int day);
	}

	private OnDateSetListener mListener;

	public static DatePickerDialogDayWeekMonth newInstance(OnDateSetListener listener, int year,
			int month, int day, boolean vibrate) {
		DatePickerDialogDayWeekMonth dialog = new DatePickerDialogDayWeekMonth();
		dialog.mListener = listener;
		dialog.setDate(year, month, day);
		return dialog;
	}

	@Override
	void dateSet(int year, int month, int day) {
		mListener.onDateSet(this, year, month, day);
	}
}
