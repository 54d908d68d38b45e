/*
 * Shows a dialog listing ContactMessages through MessageContactAdapters, sized to a share of the
 * screen. onCreate sets up the window and then calls init. The OK button calls setContacts on the
 * optional callback and then dismisses the dialog. The list passed in is handed to the adapter by
 * reference.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.model.ContactMessages;

import java.util.ArrayList;

public class ContactListDialog extends Dialog {
	private Context context;
	private ArrayList<ContactMessages> arrayList;
	private ComposeMessage.contactInterface mInterface;
	
	public ContactListDialog(Context context, int dialoganimation,
			ArrayList<ContactMessages> arrayList, ComposeMessage.contactInterface contactInterface) {
		super(context,  dialoganimation);
		this.context = context;
		this.arrayList = arrayList;
		this.mInterface = contactInterface;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Must run before setContentView, or the framework throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.message_contact_list_layout);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			// Multiplying before dividing keeps integer precision: a 1080x1920 screen gives a
			// 972x1536 window.
			lp.width = (90 * width) / 100;
			lp.height =(80 * height) / 100;
			lp.gravity = Gravity.CENTER;
			getWindow().setAttributes(lp);

			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		( (TextView)findViewById(R.id.textView1)).setText("Add Contacts");
		ListView messageContactListView = (ListView)findViewById(R.id.messageContactListView);
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback is allowed; the button then just closes the dialog.
				if (mInterface!=null) { 
					mInterface.setContacts();
				}
				ContactListDialog.this.dismiss();
			}
		});
		MessageContactAdapters  mMessageContactAdapters = new MessageContactAdapters(context, arrayList);
		messageContactListView.setAdapter(mMessageContactAdapters);
		mMessageContactAdapters.notifyDataSetInvalidated();
		mMessageContactAdapters.notifyDataSetChanged();
	}

	}
