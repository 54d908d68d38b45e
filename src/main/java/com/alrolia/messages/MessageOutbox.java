package com.alrolia.messages;

import com.alrolia.R;
import com.alrolia.adapter.MessageInboxAdapter;
import com.alrolia.model.MessageInboxBean;

import java.util.ArrayList;

/**
 * Lists the sent messages one page at a time, the way MessageArchive lists the archive, from its
 * own method and its own shared list. The most recent instance is kept so the search box in
 * MessageMainMenu can filter the list through setAdapter.
 */
public class MessageOutbox extends MessageArchive {

	private static ArrayList<MessageInboxBean> mList;
	private static MessageOutbox mContext;

	public MessageOutbox(MessageMainMenu instance) {
		super(instance);
		urlId = R.string.message_outbox_url;
		title = "Loading Outbox ....";
		mContext = this;
	}

	public MessageOutbox() {
		this(null);
	}

	@Override
	ArrayList<MessageInboxBean> list() {
		return mList;
	}

	public static ArrayList<MessageInboxBean> getmList() {
		return mList;
	}

	@Override
	public void setmList(ArrayList<MessageInboxBean> mList) {
		MessageOutbox.mList = mList;
	}

	/**
	 * Shows the given (filtered) list in place of the loaded one; the loaded list is kept.
	 */
	public static void setAdapter(ArrayList<MessageInboxBean> listClone) {
		mContext.messageInboxAdapter = new MessageInboxAdapter(mContext, listClone);
		mContext.messageInboxListView.setAdapter(mContext.messageInboxAdapter);
		mContext.messageInboxAdapter.notifyDataSetChanged();
	}
}
