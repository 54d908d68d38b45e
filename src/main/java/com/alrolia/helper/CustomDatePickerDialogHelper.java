/*
 * Shows a date picker fragment set to the date captured when the helper was built, and passes the
 * chosen date to a CallbackDateResultListener as a string. Each show method creates its dialog
 * with an anonymous listener. That listener turns the picker's year, month and day into the layout
 * picked by the dateFormat code. The dialog is then attached to the activity's fragment manager
 * under the tag "datepicker". The two show methods differ only in the dialog class they create.
 */
package com.alrolia.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialogDayWeekMonth;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@TargetApi(11)
public class CustomDatePickerDialogHelper {

	/**
	 * Format codes for the dateFormat argument; the callbacks act only on FORMAT_DATE_STRING and
	 * FORMAT_YYYY_MM_DD, and any other value produces no callback.
	 */
	public final int FORMAT_DATE_STRING = 1;
	public final int FORMAT_YYYY_MM_DD = 2;
	public final int FORMAT_DD_MM_YYYY = 3;

	Calendar mCalendar;
	Activity mActivity;
	Context mContext;

	public CustomDatePickerDialogHelper(Context context, Activity activity) {
		mContext = context;
		// Read once here, so every dialog this helper opens starts on the construction date rather
		// than the date of the show call.
		mCalendar = Calendar.getInstance();
		mActivity = activity;
	}

	DatePickerDialog mDialog;

	public void showCustomDatePickerDialog(
			final CallbackDateResultListener listener, final int dateFormat) {
		mDialog = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog datePickerDialog,
							int year, int month, int day) {
						try {
							String string_month;
							String string_day;
							// The picker's month is zero-based; adding one gives the calendar
							// month, e.g. index 0 becomes 1, padded below to "01".
							month = month + 1;
							if (month < 10) {

								string_month = "0" + month;
							} else {
								string_month = "" + month;
							}
							if (day < 10) {
								day = Integer.parseInt("0" + day);
								string_day = "0" + day;
							} else {
								string_day = "" + day;
							}
							SimpleDateFormat inputFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							SimpleDateFormat outputFormat = new SimpleDateFormat(
									"dd MMM yyyy");
							// Built unpadded, e.g. year-1-5, which still parses because
							// SimpleDateFormat accepts one-digit numeric fields; reformatting
							// gives a two-digit day, the default locale's short month name and the
							// year.
							String dob = year + "-" + month + "-" + day;
							Date dobDate = inputFormat.parse(dob);
							dob = outputFormat.format(dobDate);

							if (dateFormat == FORMAT_DATE_STRING) {
								listener.selectedDate(dob);
							} else if (dateFormat == FORMAT_YYYY_MM_DD) {
								listener.selectedDate(year + "-"
										+ string_month + "-" + string_day);
							}

						} catch (Exception e) {
							// A parse failure is printed and swallowed, so the listener receives
							// nothing.
							e.printStackTrace();
						}
					}
				}, mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH), false);

		mDialog.setVibrate(false);
		mDialog.setYearRange(1900, 2100);
		mDialog.setCloseOnSingleTapDay(false);
		mDialog.show(mActivity.getFragmentManager(), "datepicker");
	}

	private DatePickerDialogDayWeekMonth mDialogMonth;

	public void showCustomDatePickerDialogMonth(
			final CallbackDateResultListener listener, final int dateFormat) {
		// Same conversion and callback as showCustomDatePickerDialog but built on
		// DatePickerDialogDayWeekMonth, so any change to the formatting has to be made in both
		// listeners.
		mDialogMonth = DatePickerDialogDayWeekMonth.newInstance(
				new com.fourmob.datetimepicker.date.DatePickerDialogDayWeekMonth.OnDateSetListener() {

					@Override
					public void onDateSet(
							DatePickerDialogDayWeekMonth datePickerDialog,
							int year, int month, int day) {
						try {
							String string_month;
							String string_day;
							month = month + 1;
							if (month < 10) {

								string_month = "0" + month;
							} else {
								string_month = "" + month;
							}
							if (day < 10) {
								day = Integer.parseInt("0" + day);
								string_day = "0" + day;
							} else {
								string_day = "" + day;
							}
							SimpleDateFormat inputFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							SimpleDateFormat outputFormat = new SimpleDateFormat(
									"dd MMM yyyy");
							String dob = year + "-" + month + "-" + day;
							Date dobDate = inputFormat.parse(dob);
							dob = outputFormat.format(dobDate);

							if (dateFormat == FORMAT_DATE_STRING) {
								listener.selectedDate(dob);
							} else if (dateFormat == FORMAT_YYYY_MM_DD) {
								listener.selectedDate(year + "-"
										+ string_month + "-" + string_day);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH), mCalendar
						.get(Calendar.DAY_OF_MONTH), false);

		mDialogMonth.setVibrate(false);
		mDialogMonth.setYearRange(1900, 2100);
		mDialogMonth.setCloseOnSingleTapDay(false);
		mDialogMonth.show(mActivity.getFragmentManager(), "datepicker");
	}

	/**
	 * Receives the formatted date, at most once per date set, and not at all when the format code
	 * is unhandled or parsing fails.
	 */
	public interface CallbackDateResultListener {
		void selectedDate(String date);
	}
}
