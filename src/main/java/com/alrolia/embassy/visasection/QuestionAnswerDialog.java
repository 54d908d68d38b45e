/*
 * A dialog that shows one questionnaire question, takes a typed or date answer, and writes it back
 * into VisaQuestionnaires.questionsInfos at the given position before refreshing the shared
 * adapter. The constructor stores the question in a static field and calls init, which chooses
 * between free text and a date button from the answer type of the question or its sub-question.
 * The static answer field is rebound in onStart and cleared in onStop only while it still points
 * to this dialog's view.
 */
package com.alrolia.embassy.visasection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrolia.GlobalData;
import com.alrolia.R;

import java.util.Calendar;
import java.util.Date;

public class QuestionAnswerDialog extends Dialog implements View.OnClickListener,
		DateTimePickerVisa.ICustomDateTimeListener {
	private Context context;
	/**
	 * Index into VisaQuestionnaires.questionsInfos, used both by init and on submit.
	 */
	private int position;
	private TextView tVYourQuestion;
	private Button btnSubmitAnswer, btnAnswerCancel, btnSelectDate;
	/**
	 * Static fields: tVYourQuestion shows the static question, which the constructor sets.
	 */
	public static EditText editTYourAnswerBody;
	private DateTimePickerVisa dateTimePicker;
	public static String question = "";
	private String answer = "";

	public QuestionAnswerDialog(Context context, Context vHelper,
			String question, String ans, int pos, int dialogAnimation) {
		super(context, dialogAnimation);
		this.context = context;
		this.position = pos;
		this.answer = ans;
		QuestionAnswerDialog.question = question;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view must be set before init, because init looks up every widget in it.
		setContentView(R.layout.dialog_questions);
		init();
	}

	@SuppressWarnings("deprecation")
	void init() {
		tVYourQuestion = (TextView) findViewById(R.id.tVYourQuestion);
		editTYourAnswerBody = (EditText) findViewById(R.id.editTYourAnswerBody);
		btnSubmitAnswer = (Button) findViewById(R.id.btnSubmitAnswer);
		btnAnswerCancel = (Button) findViewById(R.id.btnAnswerCancel);
		btnSelectDate = (Button) findViewById(R.id.btnSelectDate);

		btnSubmitAnswer.setOnClickListener(this);
		btnAnswerCancel.setOnClickListener(this);
		btnSelectDate.setOnClickListener(this);

		tVYourQuestion.setText(question);
		// ans must be non-null; a non-empty earlier answer is prefilled for editing.
		if (answer.length() > 0) {
			editTYourAnswerBody.setText(answer);

		}

		// Integer.parseInt throws NumberFormatException if the stored type is not numeric.
		String ansType = VisaQuestionnaires.questionsInfos.get(position)
				.getAnswerType();

		// answer type 4: date
		if (Integer.parseInt(ansType) == 4) {
			showDatePicker();

		}
		// A sub-question's type overrides the parent's for this choice: a parent of type 6 with a
		// sub-question of type 4 disables typing and shows the date button. The automatic picker
		// above checks only the parent type.
		if (VisaQuestionnaires.questionsInfos.get(position).getSubQDetail() != null) {
			ansType = VisaQuestionnaires.questionsInfos.get(position)
					.getSubQDetail().getAnswerType();
		}

		if (Integer.parseInt(ansType) == 4) {
			editTYourAnswerBody.setEnabled(false);
			btnSelectDate.setVisibility(View.VISIBLE);

		} else {
			editTYourAnswerBody.setEnabled(true);
			btnSelectDate.setVisibility(View.GONE);
		}

	}

	void showDatePicker() {
		// The context is cast to Activity, so the dialog must be built with an Activity context or
		// this cast fails.
		GlobalData.isDatePicker = true;
		dateTimePicker = new DateTimePickerVisa((Activity) context, this, "");
		dateTimePicker.set24HourFormat(true);

		dateTimePicker.showDialog();
	}

	@Override
	public void onSet(Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		editTYourAnswerBody = (EditText) findViewById(R.id.editTYourAnswerBody);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the static field only if it still refers to this dialog's view, leaving another
		// dialog's field untouched.
		if (editTYourAnswerBody == findViewById(R.id.editTYourAnswerBody)) {
			editTYourAnswerBody = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The cancel button matches neither branch below, so only cancel runs for it.
		if (v == btnAnswerCancel) {
			cancel();
		}
		if (v == btnSelectDate) {
			showDatePicker();

		} else if (v == btnSubmitAnswer) {
			String ans = editTYourAnswerBody.getText().toString().trim();

			String ansType = VisaQuestionnaires.questionsInfos.get(position)
					.getAnswerType();

			// answer type 2: text, 6: child question
			if (Integer.parseInt(ansType) == 2) {
				VisaQuestionnaires.questionsInfos.get(position).setAddDetail(
						ans);
				VisaQuestionnaires.questionnairesAdapter
						.updateAdapter(VisaQuestionnaires.questionsInfos);
				VisaQuestionnaires.questionnairesAdapter.notifyDataSetChanged();
			} else if (Integer.parseInt(ansType) == 6) {
				VisaQuestionnaires.questionsInfos.get(position).getSubQDetail()
						.setAddDetail(ans);
				VisaQuestionnaires.questionsInfos.get(position).getSubQDetail()
						.setAns("1");

				VisaQuestionnaires.questionnairesAdapter
						.updateAdapter(VisaQuestionnaires.questionsInfos);
				VisaQuestionnaires.questionnairesAdapter.notifyDataSetChanged();
			}

			cancel();

		}

	}
}
