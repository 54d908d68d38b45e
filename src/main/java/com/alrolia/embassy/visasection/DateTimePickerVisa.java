package com.alrolia.embassy.visasection;

import android.app.Activity;

import com.alrolia.helper.DateTimePicker;

/**
 * The DateTimePicker of the visa questionnaire: the picked date (yyyy-MM-dd) becomes the answer
 * in QuestionAnswerDialog's answer field.
 */
public class DateTimePickerVisa extends DateTimePicker {

	public interface ICustomDateTimeListener extends DateTimePicker.ICustomDateTimeListener {
	}

	public DateTimePickerVisa(Activity activity, ICustomDateTimeListener listener, String title) {
		super(activity, listener, title, "");
	}

	@Override
	protected void store(String date) {
		QuestionAnswerDialog.editTYourAnswerBody.setText(date);
	}
}
