/*
 * Gson reads the contacts reply. Here response is a single MyContactsResponse object, not an
 * array.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyContactsData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private MyContactsResponse response;

	public String getStatus() {
		return status;
	}

	public MyContactsResponse getResponse() {
		return response;
	}
}
