/*
 * Gson reads a list reply into status, the messages and an error string. status is an int here, so
 * a missing key reads as 0 rather than null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the inbox, outbox, important and trash lists.
 */
public class MessageInboxBeanList {

	@SerializedName("status")
	private int status;
	@SerializedName("messages")
	private ArrayList<MessageInboxBean> messageInboxBeans;
	@SerializedName("error")
	private String error;

	public int getStatus() {
		return status;
	}

	public ArrayList<MessageInboxBean> getMessageInboxBeans() {
		return messageInboxBeans;
	}

	public String getError() {
		return error;
	}
}
