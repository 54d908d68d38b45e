/*
 * Lists MessagesDocument items in a dialog and lets the user toggle each document's check flag by
 * tapping its row. The window setup matches the contact dialog: no title, a transparent
 * background, 90 percent of the screen width and 80 percent of its height, centred. init retitles
 * the shared layout, wires OK to call setContacts and dismiss, and attaches the inner adapter. The
 * adapter keeps selection in each document's check flag, shown as the row background. Thumbnails
 * load through ImageLoaderFull unless the path is empty or contains ".pdf".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MessagesDocument;

import java.util.ArrayList;

public class DocumentListDialog extends Dialog {
	private Context context;
	private ArrayList<MessagesDocument> arrayList;
	private ComposeMessage.contactInterface mInterface;
	public DocumentListDialog(Context context, int dialoganimation,
			ArrayList<MessagesDocument> arrayList,
			ComposeMessage.contactInterface contactInterface) {
		super(context, dialoganimation);
		this.context = context;
		this.arrayList = arrayList;
		this.mInterface = contactInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Reuses the contact list layout; init changes only its title.
			setContentView(R.layout.message_contact_list_layout);
			getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			lp.width = (90 * width) / 100;
			lp.height = (80 * height) / 100;
			lp.gravity = Gravity.CENTER;
			getWindow().setAttributes(lp);

			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		((TextView) findViewById(R.id.textView1)).setText("Add Documents");
		ListView messageContactListView = (ListView) findViewById(R.id.messageContactListView);
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInterface != null) {
					mInterface.setContacts();
				}
				DocumentListDialog.this.dismiss();
			}
		});
		MessageDocumentAdapters mMessageContactAdapters = new MessageDocumentAdapters(
				context, arrayList);
		messageContactListView.setAdapter(mMessageContactAdapters);
		mMessageContactAdapters.notifyDataSetInvalidated();
		mMessageContactAdapters.notifyDataSetChanged();
	}

	/**
	 * Selection lives in the MessagesDocument objects, not in the adapter. It therefore survives
	 * row recycling and stays in the list the dialog was given.
	 */
	public class MessageDocumentAdapters extends BaseAdapter {

		private Context mContext;
		private ArrayList<MessagesDocument> mContactMessages;
		private LayoutInflater layoutInflator;
		ImageLoaderFull full;

		public MessageDocumentAdapters(Context mContext,
				ArrayList<MessagesDocument> mContactMessages) {
			this.mContext = mContext;
			this.mContactMessages = mContactMessages;
			full = new ImageLoaderFull(mContext);
			layoutInflator = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null list shows zero rows instead of failing.
			return mContactMessages != null ? mContactMessages.size() : 0;
		}

		@Override
		public MessagesDocument getItem(int position) {
			return mContactMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			MessageOption messagesOptions;
			if (converView == null) {
				messagesOptions = new MessageOption();
				converView = layoutInflator.inflate(
						R.layout.message_doc_cell_layout, parent, false);
				messagesOptions.documentImage = (ImageView) converView
						.findViewById(R.id.userImageView);
				messagesOptions.dobTextView = (TextView) converView
						.findViewById(R.id.dobTextView);
				messagesOptions.matrixcodeTextView = (TextView) converView
						.findViewById(R.id.matrixcodeTextView);
				messagesOptions.documentType = (TextView) converView
						.findViewById(R.id.emailTextView);
				// The type view is hidden once, at inflation, and stays hidden through recycling.
				messagesOptions.documentType.setVisibility(View.GONE);
				messagesOptions.documentName = (TextView) converView
						.findViewById(R.id.userNameTextView);
				messagesOptions.relativeLayoutId = (RelativeLayout) converView
						.findViewById(R.id.relativeLayoutId);
				messagesOptions.relativeLayoutId.setTag(position);
				converView.setTag(messagesOptions);
			} else {
				messagesOptions = (MessageOption) converView.getTag();
			}
			final MessagesDocument mDocument = getItem(position);
			try {
				// The background is set in both cases because a recycled row may still carry the
				// previous item's highlight.
				if (mDocument.isCheck()) {
					messagesOptions.relativeLayoutId
							.setBackgroundColor(mContext.getResources()
									.getColor(R.color.listchildColor));
				} else {
					messagesOptions.relativeLayoutId
							.setBackgroundColor(mContext.getResources()
									.getColor(android.R.color.transparent));
				}
				// Null or empty values become "" so a recycled row doesn't show stale text.
				if (mDocument.getDoctype() != null
						&& !mDocument.getDoctype().equalsIgnoreCase("")) {
					messagesOptions.documentName.setText(mDocument.getDoctype());
				} else {
					messagesOptions.documentName.setText("");
				}

				if (mDocument.getMatrixCode() != null
						&& !mDocument.getMatrixCode().equalsIgnoreCase(""))
					messagesOptions.matrixcodeTextView.setText("Matrix Code: "
							+ mDocument.getMatrixCode());
				else
					messagesOptions.matrixcodeTextView.setText("");

				if (mDocument.getCreationDate() != null
						&& !mDocument.getCreationDate().equalsIgnoreCase(""))
					messagesOptions.dobTextView.setText(mDocument
							.getCreationDate());
				else
					messagesOptions.dobTextView.setText("");
				// The ".pdf" test matches anywhere in the path, for example "a/scan.pdf". Such
				// paths and empty ones get the placeholder image instead of a network load.
				if (mDocument.getPath() != null
						&& !mDocument.getPath().equalsIgnoreCase("")
						&& !mDocument.getPath().contains(".pdf")) {
					final ProgressBar bar = new ProgressBar(mContext);
					full.intializeProgressBar(bar);
					full.DisplayImage(mDocument.getPath(),
							messagesOptions.documentImage);
				} else {
					// Uses the dialog's context, the same object init passed in as mContext.
					messagesOptions.documentImage.setImageDrawable(context
							.getResources().getDrawable(R.drawable.nologo));
				}

				// A final copy lets the listener reach the holder. The listener is replaced on
				// every bind, so it always toggles the item now shown in this row.
				final MessageOption option = messagesOptions;
				messagesOptions.relativeLayoutId
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Flips the flag and the colour directly, without notifying
									// the adapter, so only this row repaints.
									if (mDocument.isCheck()) {
										option.relativeLayoutId
												.setBackgroundColor(mContext
														.getResources()
														.getColor(
																android.R.color.transparent));
										mDocument.setCheck(false);
									} else {
										option.relativeLayoutId
												.setBackgroundColor(mContext
														.getResources()
														.getColor(
																R.color.listchildColor));
										mDocument.setCheck(true);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return converView;
		}

		/**
		 * Holder kept in the row's tag, so findViewById runs only once per inflated row.
		 */
		class MessageOption {
			public RelativeLayout relativeLayoutId;
			TextView dobTextView, matrixcodeTextView;
			TextView documentType;
			TextView documentName;
			ImageView documentImage;
		}
	}
}
