/*
 * Shows a dialog listing the fees in a list of FeeInService along with the HTML overview of a visa
 * type. onCreate sizes the window from the activity's display and calls init, which binds the list
 * and the close button. Tapping a row passes that fee and its position to the interfaceFee
 * callback the caller supplied, and the dialog stays open.
 */
package com.alrolia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.adapter.VisaTypesAccompanyingFamilyAdapter;
import com.alrolia.adapter.VistypeFamilyCurrencyListAdapter;
import com.alrolia.model.FeeInService;
import com.alrolia.model.VisaTypesVisa;

import java.util.ArrayList;

public class VisaTypeFamilyDialog extends Dialog implements View.OnClickListener {
	private ArrayList<FeeInService> list;
	private VisaTypesAccompanyingFamilyAdapter.interfaceFee fee;
	private Context context;
	private VisaTypesVisa typesVisa;

	public VisaTypeFamilyDialog(Context context, ArrayList<FeeInService> list, VisaTypesAccompanyingFamilyAdapter.interfaceFee fee,
								VisaTypesVisa typesVisa, int dialoganimation) {
		super(context,dialoganimation);
		this.list = list;
		this.fee = fee;
		this.context = context;
		this.typesVisa = typesVisa;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.visatype_family_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// The context must be an Activity or the cast below throws; the window then takes 90% of
		// the width and 80% of the height, for example 972 by 1536 on a 1080 by 1920 display.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		lp.width = width * 90 / 100;
		lp.height = height * 80 / 100;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		init();
	}

	private void init() {
		ListView vistypefamilycurrencylist = (ListView) findViewById(R.id.vistypefamilycurrencylist);
		final TextView visaClassId = (TextView) findViewById(R.id.visaClassId);
		// With no visa type, the overview text is left as the layout sets it.
		if (typesVisa != null) {
			visaClassId.setText(Html.fromHtml(typesVisa.getOverview()));
		}
		vistypefamilycurrencylist
				.setAdapter(new VistypeFamilyCurrencyListAdapter(context, list));
		vistypefamilycurrencylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						FeeInService feeInService = (FeeInService) parent
								.getAdapter().getItem(position);
						fee.setValue(feeInService, position);
						// The overview is read again after the callback, so it shows whatever
						// getOverview returns once setValue has run.
						if (typesVisa != null) {
							visaClassId.setText(Html.fromHtml(typesVisa
									.getOverview()));
						}
					}
				});

		LinearLayout closeDialog = (LinearLayout) findViewById(R.id.closeDialog);
		closeDialog.setOnClickListener(this);
	}

	/**
	 * Registered only on the close area, so any click that reaches here dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

}
