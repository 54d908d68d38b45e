/*
 * Fills a row of message options. Each option is a label from messageOptionsList with the drawable
 * at the same index in messageOptionsDr. Both arrays are read by the same position, so
 * messageOptionsDr must be at least as long as the label array. The first option is drawn in a
 * highlight color and the others in the layout's own text colors.
 */
package com.alrolia.messages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;

public class MessageHorizontialListAdapter extends BaseAdapter {
	private Context context;
	private String[] messageOptionsList;
	private Drawable[] messageOptionsDr;

	private LayoutInflater layoutInflator;

	public MessageHorizontialListAdapter(Context context,
			String[] messageOptionsList, Drawable[] messageOptionsDr) {
		this.messageOptionsList = messageOptionsList;
		this.messageOptionsDr = messageOptionsDr;
		this.context = context;
		layoutInflator = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from the label array alone; the drawable array is not checked against
		// it.
		return messageOptionsList.length;
	}

	@Override
	public String getItem(int pos) {
		return messageOptionsList[pos];
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageOption messagesOptions = null;
		if (convertView == null) {
			messagesOptions = new MessageOption();

			// inflating layout on convertview
			convertView = layoutInflator.inflate(
					R.layout.message_options_cell_layout, parent, false);

			// initializing layout's controls

			messagesOptions.textViewInbox = (TextView) convertView
					.findViewById(R.id.textViewInbox);
			messagesOptions.messageImageView = (ImageView) convertView
					.findViewById(R.id.messageImageView);
			// Read once per inflated view, before any color change, so the layout's own colors can
			// be put back when this view is reused for a later position.
			messagesOptions.defaultTextColors = messagesOptions.textViewInbox
					.getTextColors();

			convertView.setTag(messagesOptions);

		} else {

			messagesOptions = (MessageOption) convertView.getTag();

		}

		messagesOptions.textViewInbox.setText(getItem(position));

		// the first option is highlighted
		if (position == 0) {

			// Other positions get the layout's original colors back, so a recycled view does not
			// keep the highlight.
			messagesOptions.textViewInbox.setTextColor(Color
					.parseColor("#2E87E5"));

		} else {
			messagesOptions.textViewInbox
					.setTextColor(messagesOptions.defaultTextColors);
		}

		// A null entry in the drawable array leaves the option with no image.
		messagesOptions.messageImageView
				.setImageDrawable(messageOptionsDr[position]);

		return convertView;

	}

	/**
	 * View holder kept in the view tag, along with the original text colors used to undo the
	 * highlight.
	 */
	static class MessageOption {
		TextView textViewInbox;

		ImageView messageImageView;

		ColorStateList defaultTextColors;
	}

}
