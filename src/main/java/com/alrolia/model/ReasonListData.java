/*
 * One reason with its id and text. Both fields have setters, so entries can also be built on the
 * client.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ReasonListData {

	@SerializedName("id")
	private String id;
	@SerializedName("reason")
	private String reason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
