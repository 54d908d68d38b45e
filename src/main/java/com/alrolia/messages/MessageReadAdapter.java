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
import com.alrolia.model.MessageInboxBean;

import java.util.ArrayList;

/**
 * The messages of an opened conversation, one row each: sender image and name, date and text.
 */
public class MessageReadAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflator;
	private ArrayList<MessageInboxBean> mMessages;
	ImageLoaderFull full;

	public MessageReadAdapter(Context mContext,
			ArrayList<MessageInboxBean> mMessages) {
		this.mContext = mContext;
		this.mMessages = mMessages;
		full = new ImageLoaderFull(mContext);
		layoutInflator = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mMessages != null ? mMessages.size() : 0;
	}

	@Override
	public MessageInboxBean getItem(int pos) {
		return mMessages.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			convertView = layoutInflator.inflate(R.layout.row_message_read,
					parent, false);
			holder = new MessageHolder();
			holder.iVMessageReadUser = (ImageView) convertView
					.findViewById(R.id.iVMessageReadUser);
			holder.tVMessageReadName = (TextView) convertView
					.findViewById(R.id.tVMessageReadName);
			holder.tVMessageReadDate = (TextView) convertView
					.findViewById(R.id.tVMessageReadDate);
			holder.tVMessageReadText = (TextView) convertView
					.findViewById(R.id.tVMessageReadText);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		MessageInboxBean message = getItem(position);
		holder.tVMessageReadName.setText(message.getName() != null ? message
				.getName().trim() : "");
		holder.tVMessageReadDate.setText(message.getDate() != null ? message
				.getDate() : "");
		holder.tVMessageReadText.setText(message.getMessage() != null ? message
				.getMessage().trim() : "");

		if (message.getImage_name() != null
				&& !message.getImage_name().equalsIgnoreCase("")) {
			ProgressBar mProgressBar = new ProgressBar(mContext);
			full.intializeProgressBar(mProgressBar);
			full.DisplayImage(message.getImage_name(), holder.iVMessageReadUser);
		} else {
			holder.iVMessageReadUser.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.nologo));
		}
		return convertView;
	}

	static class MessageHolder {
		ImageView iVMessageReadUser;
		TextView tVMessageReadName, tVMessageReadDate, tVMessageReadText;
	}
}
