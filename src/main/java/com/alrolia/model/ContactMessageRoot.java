/*
 * Wraps a contacts response: an error string, the list of contact messages and an integer status.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactMessageRoot {

	@SerializedName("error")
	String error;

	/**
	 * The key contacts fills mContactMessages. Entries can be null if a deserializer such as
	 * ContactJsonDeserializer returns null for a bare value.
	 */
	@SerializedName("contacts")
	ArrayList<ContactMessages> mContactMessages;

	/**
	 * An int, so a missing status key reads as 0 rather than null.
	 */
	@SerializedName("status")
	int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<ContactMessages> getmContactMessages() {
		return mContactMessages;
	}

	public void setmContactMessages(ArrayList<ContactMessages> mContactMessages) {
		this.mContactMessages = mContactMessages;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
