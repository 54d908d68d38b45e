/*
 * Gson reads the home address reply. The PrivateHomeAddress list sits under the key address here.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivateHomeData {

	@SerializedName("status")
	private String status;
	@SerializedName("address")
	private ArrayList<PrivateHomeAddress> address;

	public String getStatus() {
		return status;
	}

	public ArrayList<PrivateHomeAddress> getAddress() {
		return address;
	}
}
