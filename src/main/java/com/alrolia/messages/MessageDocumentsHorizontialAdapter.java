/*
 * Shows one image per message document, loading each document's path through ImageLoaderFull. Rows
 * are recycled through a holder kept in the view tag. Every bind either starts an image load into
 * the cell or sets the nologo placeholder, so a cell never keeps a previous document's image.
 */
package com.alrolia.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;
import com.alrolia.model.MessagesDocument;

import java.util.ArrayList;

public class MessageDocumentsHorizontialAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflator;

	/**
	 * Kept by reference, so changes the caller makes appear after notifyDataSetChanged.
	 */
	private ArrayList<MessagesDocument> mDocuments;

	ImageLoaderFull full;

	public MessageDocumentsHorizontialAdapter(Context mContext,
			ArrayList<MessagesDocument> mDocuments) {
		this.mContext = mContext;
		this.mDocuments = mDocuments;

		full = new ImageLoaderFull(mContext);
		layoutInflator = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells instead of throwing.
		return mDocuments != null ? mDocuments.size() : 0;
	}

	@Override
	public MessagesDocument getItem(int pos) {
		return mDocuments.get(pos);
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
					R.layout.message_documents_layout, parent, false);

			// initializing layout's controls

			messagesOptions.messageImageView = (ImageView) convertView
					.findViewById(R.id.messageImageView);

			convertView.setTag(messagesOptions);

		} else {

			messagesOptions = (MessageOption) convertView.getTag();

		}

		MessagesDocument data = getItem(position);

		try {

			// A null or empty path puts back the layout's placeholder, so a recycled cell does
			// not show the previous document's image.
			if (data.getPath() != null && !data.getPath().equalsIgnoreCase("")) {
				// The progress bar is given to the loader but is not added to any layout in this
				// method.
				ProgressBar mProgressBar = new ProgressBar(this.mContext);

				full.intializeProgressBar(mProgressBar);
				full.DisplayImage(data.getPath(),
						messagesOptions.messageImageView);
			} else {
				messagesOptions.messageImageView.setImageResource(R.drawable.nologo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}

	/**
	 * View holder; only the image view is looked up for this layout.
	 */
	static class MessageOption {
		TextView textViewInbox;

		ImageView messageImageView;
	}

}
