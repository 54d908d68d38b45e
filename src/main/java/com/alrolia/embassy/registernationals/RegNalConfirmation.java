/*
 * Shows the confirmation step of the nationals registration. It inflates a layout, fills a tooltip
 * and a terms text from the landing data that TravellerEnrollment keeps in its static field, and
 * attaches click listeners to the confirm and cancel buttons.
 */
package com.alrolia.embassy.registernationals;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.model.GetLandingPageData;

public class RegNalConfirmation extends Fragment {
	public static Context context;


	private View rootView;


	private Button btnRegNalConfirm,btnRegNalConfirmCancel;


	private TextView tVTRegNalConfirmToolTip,tVRegNalConfirmTerms;
	GetLandingPageData enrollmentData ;


	/**
	 * Leaves enrollmentData null; init reads it from TravellerEnrollment when the view is created.
	 */
	public RegNalConfirmation() {
	}


	/**
	 * Both arguments are ignored. The static data is copied at construction, so a later update to
	 * it is not seen unless this copy is still null when init runs.
	 */
	public RegNalConfirmation(EmbassyMainView embassyMainView, Context context) {
		enrollmentData = TravellerEnrollment.enrollmentData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.testview, container, false);

		// init must come first because it assigns the buttons that the listeners are set on.
		init();

		btnRegNalConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		btnRegNalConfirmCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return rootView;
	}

	/**
	 * Initialization of flow.
	 * 
	 */
	private void init() {
		tVTRegNalConfirmToolTip=(TextView) rootView.findViewById(R.id.tVTRegNalConfirmToolTip);
		tVRegNalConfirmTerms=(TextView) rootView.findViewById(R.id.tVRegNalConfirmTerms);
		btnRegNalConfirm=(Button) rootView.findViewById(R.id.btnRegNalConfirm);
		btnRegNalConfirmCancel=(Button) rootView.findViewById(R.id.btnRegNalConfirmCancel);

		// Without data from either source the texts keep their layout defaults; each field is
		// rendered as HTML only when it is non-null.
		if(enrollmentData==null)
			enrollmentData = TravellerEnrollment.enrollmentData;
		if(enrollmentData==null)
			return;

		if(enrollmentData.getConfirm_tooltip()!=null)
			tVTRegNalConfirmToolTip.setText(Html.fromHtml(enrollmentData.getConfirm_tooltip()));
		if(enrollmentData.getConfirm_html()!=null)
			tVRegNalConfirmTerms.setText(Html.fromHtml(enrollmentData.getConfirm_html()));
	}




}
