package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the message documents and message read services: the linked documents and the
 * messages of the thread.
 */
public class MessageDetaislDocumentsRoot {

	@SerializedName("status")
	private int status;
	@SerializedName("documents")
	private ArrayList<MessagesDocument> mDocumentTypeData;
	@SerializedName("messages")
	private ArrayList<MessageInboxBean> mMessages;

	public int getStatus() {
		return status;
	}

	public ArrayList<MessagesDocument> getmDocumentTypeData() {
		return mDocumentTypeData;
	}

	public void setmDocumentTypeData(ArrayList<MessagesDocument> mDocumentTypeData) {
		this.mDocumentTypeData = mDocumentTypeData;
	}

	public ArrayList<MessageInboxBean> getmMessages() {
		return mMessages;
	}
}
