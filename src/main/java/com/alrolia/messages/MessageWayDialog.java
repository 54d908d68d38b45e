/*
 * Shows a centred, untitled dialog with radio buttons for how a message is sent, and reports the
 * choice through ComposeMessage.messageWayInterface. The preset code, parsed from the
 * constructor's string, picks the starting button. Each change of selection rewrites the code, and
 * OK passes it to the callback and closes the dialog.
 */
package com.alrolia.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import com.alrolia.R;

public class MessageWayDialog extends Dialog {

	private Context context;
	/**
	 * Delivery code kept as text: "1" email, "2" SMS, "3" internal; the mappings in setChecked and
	 * in the listener must stay in step.
	 */
	private String messageWay = "";
	private ComposeMessage.messageWayInterface messageWayInterface;

	public MessageWayDialog(String messageWay, Context context,
			int dialoganimation, ComposeMessage.messageWayInterface messageWayInterface) {
		// dialoganimation is passed as the dialog's theme resource.
		super(context, dialoganimation);
		this.context = context;
		this.messageWay = messageWay;
		this.messageWayInterface = messageWayInterface;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// This must come before setContentView, since Android rejects window features
			// requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.message_way_layout);
			getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());

			// The cast needs context to be an Activity; otherwise the exception is caught below
			// and the dialog keeps its default size and gets no listeners.
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);

			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;

			// Sizes the window to 80% of screen width and 50% of its height; on a 1080×1920
			// display that gives 864×960. Multiplying before dividing keeps integer precision.
			int dialognewwidth = 80 * width / 100;
			int dialognewheight = 50 * height / 100;

			lp.width = dialognewwidth;
			lp.height = dialognewheight;
			lp.gravity = Gravity.CENTER;
			getWindow().setAttributes(lp);
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
		setChecked(radioGroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any id other than email or SMS, including the internal button, maps to
						// "3".
						if (checkedId == R.id.radioEmail)
							messageWay = "1";
						else if (checkedId == R.id.radioSms)
							messageWay = "2";
						else
							messageWay = "3";

					}
				});

		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null callback the dialog just closes without reporting.
				if (messageWayInterface != null) {
					messageWayInterface.setMessageWay(messageWay);
				}
				dismiss();
			}
		});

	}

	private void setChecked(RadioGroup radioGroup) {
		// A value that is not an integer throws NumberFormatException out of init; numbers outside
		// 1–3 fall back to email.
		switch (Integer.parseInt(messageWay)) {
		case 1:
			radioGroup.check(R.id.radioEmail);
			break;
		case 2:
			radioGroup.check(R.id.radioSms);
			break;
		case 3:
			radioGroup.check(R.id.radioInternal);
			break;
		default:
			radioGroup.check(R.id.radioEmail);
		}
	}

}
