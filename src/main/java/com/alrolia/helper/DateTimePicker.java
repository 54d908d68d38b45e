/*
 * A caller builds the picker with an optional starting date, may switch it to 24-hour view, raises
 * its screen's flag and calls showDialog. Set writes both pickers into calendar, closes the
 * dialog, stores the date through store, clears the flags and passes the parts of calendar to
 * onSet. The Cancel button and every other cancel of the dialog go through the cancel listener,
 * which clears the flags and calls onCancel. store is protected so a subclass can send the date
 * elsewhere; the static flags are read only when Set is pressed.
 */
package com.alrolia.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.alrolia.GlobalData;
import com.alrolia.embassy.visasection.AddPrivateHome;
import com.alrolia.hotels.Applicants;
import com.alrolia.hotels.HotelPayment;
import com.alrolia.travelinsurance.PolicyOperationForm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with Android's DatePicker and TimePicker that hands the picked values to its listener.
 * With GlobalData.isDatePicker raised only the date is asked for. Before onSet the picked date
 * (yyyy-MM-dd) is stored in the static field of the screen that opened the picker, which that
 * screen tells by its flag (HotelPayment.isHotel, PolicyOperationForm.isPolicyOperation,
 * AddPrivateHome.isPrivateHome) or, for Applicants, by isCheckInDate.
 */
public class DateTimePicker {

	public interface ICustomDateTimeListener {
		void onSet(Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName, int hour24, int hour12, int min,
				int sec, String AM_PM);

		void onCancel();
	}

	private final Activity activity;
	private final ICustomDateTimeListener listener;
	private final Fragment caller;
	private final String title;
	/**
	 * Starts at the current time and lives as long as the picker, so after a Set a second
	 * showDialog opens at the last pick.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private boolean is24Hour = false;

	/**
	 * @param title dialog title, none when empty
	 * @param date the current value (yyyy-MM-dd) the picker starts at; today when empty
	 */
	public DateTimePicker(Activity activity, ICustomDateTimeListener listener, String title,
			String date) {
		this(activity, listener, null, title, date);
	}

	/**
	 * caller is used only to recognise Applicants in store; the four-argument constructor leaves
	 * it null.
	 */
	public DateTimePicker(Activity activity, ICustomDateTimeListener listener, Fragment caller,
			String title, String date) {
		this.activity = activity;
		this.listener = listener;
		this.caller = caller;
		this.title = title;
		try {
			// A parsed date lands at midnight, so the time picker then opens at 00:00; a date that
			// cannot be parsed is logged and the picker opens at the current time.
			if (date != null && date.length() > 0)
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void set24HourFormat(boolean is24Hour) {
		this.is24Hour = is24Hour;
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		if (title != null && title.length() > 0)
			dialog.setTitle(title);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		root.addView(datePicker);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(is24Hour);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// In date-only mode the time picker is still built and read on Set, so the hour and minute
		// in calendar come from its starting values.
		if (!GlobalData.isDatePicker)
			root.addView(timePicker);
		LinearLayout buttons = new LinearLayout(activity);
		Button cancel = new Button(activity);
		cancel.setText("Cancel");
		Button set = new Button(activity);
		set.setText("Set");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(set, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		dialog.setContentView(root);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() fires the cancel listener below, so the button and back press share one
				// path.
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				clearFlags();
				listener.onCancel();
			}
		});
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker months are zero-based like Calendar's, and the seconds are set to 0,
				// so onSet always receives sec 0.
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
						timePicker.getCurrentMinute(), 0);
				dialog.dismiss();
				// store runs before clearFlags because it reads those flags; in the other order
				// the date would never be stored.
				store(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
				clearFlags();
				int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
				// Maps 0 to 12, 12 to 12 and 15 to 3; with the AM/PM check below, hour 0 becomes
				// 12 AM and hour 12 becomes 12 PM.
				int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
				// monthNumber is the zero-based Calendar month, so a March date passes 2.
				listener.onSet(calendar, calendar.getTime(), calendar.get(Calendar.YEAR),
						format("MMMM"), format("MMM"), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), format("EEEE"), format("EEE"),
						hour24, hour12, calendar.get(Calendar.MINUTE),
						calendar.get(Calendar.SECOND), hour24 < 12 ? "AM" : "PM");
			}
		});
		dialog.show();
	}

	/** Puts the picked date where the opening screen reads it in its onSet. */
	protected void store(String date) {
		// The flags are checked in this order and the first raised one wins; Applicants is
		// recognised by the caller's type instead, and isCheckInDate picks which of its two fields
		// gets the date.
		if (HotelPayment.isHotel)
			HotelPayment.expiryDate = date;
		else if (PolicyOperationForm.isPolicyOperation)
			PolicyOperationForm.newStartDate = date;
		else if (AddPrivateHome.isPrivateHome)
			AddPrivateHome.dateMoved = date;
		else if (caller instanceof Applicants) {
			if (Applicants.isCheckInDate)
				Applicants.checkInDate = date;
			else
				Applicants.checkOutDate = date;
		}
	}

	/** The flags are raised for one showing of the picker only. */
	private void clearFlags() {
		// Applicants.isCheckInDate is not reset here; it keeps its value until Applicants sets it
		// again.
		GlobalData.isDatePicker = false;
		HotelPayment.isHotel = false;
		PolicyOperationForm.isPolicyOperation = false;
		AddPrivateHome.isPrivateHome = false;
	}

	private String format(String pattern) {
		// Month and weekday names follow the device's default locale.
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
