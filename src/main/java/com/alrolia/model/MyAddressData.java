/*
 * Gson reads the address reply into a status string and the list of PrivateHomeAddress entries
 * found under the key response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAddressData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private ArrayList<PrivateHomeAddress> response;

	public String getStatus() {
		return status;
	}

	public ArrayList<PrivateHomeAddress> getResponse() {
		return response;
	}
}
