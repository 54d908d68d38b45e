/*
 * Holds one message as Gson reads it from a reply, matched by the key in each @SerializedName.
 * Every field is a String, so a key missing from the JSON makes its getter return null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One embassy message in the "messages" list of the embassy messages reply.
 */
public class MessageBean {

	@SerializedName("CustID")
	private String CustID;
	@SerializedName("subject")
	private String subject;
	@SerializedName("date")
	private String date;
	@SerializedName("image_name")
	private String image_name;
	@SerializedName("message")
	private String message;
	@SerializedName("msgTrnId")
	private String msgTrnId;
	@SerializedName("readStatus")
	private String readStatus;

	public String getCustID() {
		return CustID;
	}

	public String getSubject() {
		return subject;
	}

	public String getDate() {
		return date;
	}

	public String getImage_name() {
		return image_name;
	}

	public String getMessage() {
		return message;
	}

	public String getMsgTrnId() {
		return msgTrnId;
	}

	public String getReadStatus() {
		return readStatus;
	}

	/**
	 * readStatus is the only field with a setter, so the client can change the read state of a
	 * message that is already parsed.
	 */
	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}
}
