/*
 * Offers a generated password to the SignUp screen. It shows one string from
 * SignUp.GenerateRandomString, and Reset replaces it with a new one. Done hands the shown text to
 * setDataOfPassword and closes the dialog, while the cancel image closes it without passing
 * anything back.
 */
package com.alrolia.signup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrolia.R;

/**
 * Fragment Show Generate Password
 * 
 */
public class GeneratePasswordDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature has to be requested on the window before its content is set, and
		// DialogFragment sets that content after onCreateDialog returns.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_dialog_gen_pwd,
				container, false);
		return mView;
	}

	@Override
	public void onViewCreated(final View mView, Bundle savedInstanceState) {
		super.onViewCreated(mView, savedInstanceState);
		final TextView txtGeneratedPwd = (TextView) mView
				.findViewById(R.id.txtGeneratedPwd);
		Button btnResetPwd = (Button) mView.findViewById(R.id.btnResetGenPwd);
		Button btnDonePwd = (Button) mView.findViewById(R.id.btnDoneGenPwd);
		ImageButton imgBtnCancel = (ImageButton) mView.findViewById(R.id.imgBtnCancelDialog);
		// The host is cast to SignUp, so this dialog works only from that activity; any other host
		// throws ClassCastException here.
		final SignUp activity =  (SignUp) getActivity();

		// Reset passes the same arguments, so both buttons produce strings built by the same
		// rules.
		txtGeneratedPwd.setText(activity.GenerateRandomString(8, 8, 2,
				2, 2, 2));

		btnDonePwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setDataOfPassword(txtGeneratedPwd.getText().toString());
				
				getDialog().cancel();
			}
		});

		btnResetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txtGeneratedPwd.setText(activity.GenerateRandomString(
						8, 8, 2, 2, 2, 2));
			}
		});
		
		imgBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});

	}
}
