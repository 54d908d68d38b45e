/*
 * Binds a list of contacts that can be picked by tapping. Each row shows a contact's name, email,
 * birth date and image, and a tap toggles the contact's check flag and its row highlight. getView
 * reuses rows through the MessageOption holder kept in the view tag, then sets every field again
 * from the ContactMessages item, so nothing is left over from the row's previous item. Selection
 * is stored in the items themselves, so whoever holds the list can read which contacts are
 * checked.
 */
package com.alrolia.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.ContactMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageContactAdapters extends BaseAdapter {
	private Context mContext;

	/**
	 * Kept by reference, so a tap changes the check flag on the caller's own items, and changes
	 * the caller makes to the list appear after notifyDataSetChanged.
	 */
	private ArrayList<ContactMessages> mContactMessages;
	private LayoutInflater layoutInflator;
	ImageLoaderFull full;

	public MessageContactAdapters(Context mContext,
			ArrayList<ContactMessages> mContactMessages) {
		this.mContext = mContext;
		this.mContactMessages = mContactMessages;
		full = new ImageLoaderFull(mContext);
		layoutInflator = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return mContactMessages != null ? mContactMessages.size() : 0;
	}

	@Override
	public ContactMessages getItem(int pos) {
		return mContactMessages.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int pos = position;
		MessageOption messagesOptions = null;
		if (convertView == null) {
			messagesOptions = new MessageOption();

			// inflating layout on convertview
			convertView = layoutInflator.inflate(
					R.layout.message_contact_cell_layout, parent, false);
			// initializing layout's controls

			messagesOptions.userImageView = (ImageView) convertView
					.findViewById(R.id.userImageView);
			messagesOptions.dobTextView = (TextView) convertView
					.findViewById(R.id.dobTextView);
			messagesOptions.userNameTextView = (TextView) convertView
					.findViewById(R.id.userNameTextView);
			messagesOptions.emailTextView = (TextView) convertView
					.findViewById(R.id.emailTextView);
			messagesOptions.relativeLayoutId = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayoutId);
			// The tag is set only when the row is first inflated, so a recycled row keeps the
			// position it was created for.
			messagesOptions.relativeLayoutId.setTag(position);

			convertView.setTag(messagesOptions);

		} else {

			messagesOptions = (MessageOption) convertView.getTag();

		}

		final ContactMessages mContactMessages = getItem(pos);

		try {
			// The background is set from the check flag on every bind, so a recycled row shows its
			// new item's selection.
			if (mContactMessages.isCheck()) {

				messagesOptions.relativeLayoutId
						.setBackgroundColor(mContext.getResources().getColor(
								R.color.listchildColor));
			} else
				messagesOptions.relativeLayoutId
						.setBackgroundColor(mContext.getResources().getColor(
								android.R.color.transparent));

			if (mContactMessages.getCustomerName() != null
					&& !mContactMessages.getCustomerName().equalsIgnoreCase("")) {
				messagesOptions.userNameTextView.setText(mContactMessages
						.getCustomerName().trim());
			} else {
				messagesOptions.userNameTextView.setText("");
			}

			if (mContactMessages.getUser_Email() != null
					&& !mContactMessages.getUser_Email().equalsIgnoreCase("")) {
				messagesOptions.emailTextView.setText(mContactMessages
						.getUser_Email());
			} else {
				messagesOptions.emailTextView.setText("");
			}

			if (mContactMessages.getCust_DOB() != null
					&& !mContactMessages.getCust_DOB().equalsIgnoreCase("")) {

				// formatDate returns null when the text does not parse as yyyy-MM-dd, and the raw
				// text is shown instead. For example, 1990-04-07 shows as 07 Apr 1990 in an
				// English locale.
				if (formatDate(mContactMessages.getCust_DOB()) != null) {

					messagesOptions.dobTextView
							.setText(formatDate(mContactMessages.getCust_DOB()));
				} else {

					messagesOptions.dobTextView.setText(mContactMessages
							.getCust_DOB());
				}

			} else {
				messagesOptions.dobTextView.setText("");
			}

			// With no image URL the image is cleared, so a recycled row does not keep the image it
			// showed before.
			if (mContactMessages.getCustimages() != null
					&& !mContactMessages.getCustimages()
							.equalsIgnoreCase("")) {
				ProgressBar mProgressBar = new ProgressBar(this.mContext);

				full.intializeProgressBar(mProgressBar);
				full.DisplayImage(mContactMessages.getCustimages(),
						messagesOptions.userImageView);
			} else {
				messagesOptions.userImageView.setImageDrawable(null);
			}

			// A final copy of the holder for the click listener. The listener is set again on each
			// bind, so it acts on the item now in the row.
			final MessageOption option = messagesOptions;

			// toggles the selection state and highlight of the contact
			messagesOptions.relativeLayoutId
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							try {
								// Flips the flag and repaints the row directly, without notifying
								// the adapter.
								if (mContactMessages.isCheck()) {

									option.relativeLayoutId
											.setBackgroundColor(mContext
													.getResources().getColor(
															android.R.color.transparent));
									mContactMessages.setCheck(false);
								} else {
									option.relativeLayoutId
											.setBackgroundColor(mContext
													.getResources().getColor(
															R.color.listchildColor));
									mContactMessages.setCheck(true);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	/**
	 * Uses the default locale and time zone. Text that fails to parse is logged and null is
	 * returned. Parsing is lenient and ignores trailing text, so 1990-13-01 rolls over to 01 Jan
	 * 1991 and 1990-04-07T10:00 still reads as 07 Apr 1990.
	 */
	private String formatDate(String datetime) {

		String newstring = null;
		SimpleDateFormat mInput = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mOut = new SimpleDateFormat("dd MMM yyyy");
		try {
			Date dob = mInput.parse(datetime);
			newstring = mOut.format(dob);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newstring;
	}

	/**
	 * View holder kept in each row's tag, so findViewById runs only once per inflated row.
	 */
	static class MessageOption {
		TextView emailTextView, dobTextView, userNameTextView;
		public RelativeLayout relativeLayoutId;

		ImageView userImageView;
	}
}
