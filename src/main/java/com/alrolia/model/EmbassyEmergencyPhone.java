/*
 * Gson fills the status, the error text and the phone list from the reply. All three are read-only
 * here, and a reply without "phone" leaves getPhone() returning null, so callers must check it
 * before iterating.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Emergency contacts reply.
 */
public class EmbassyEmergencyPhone {

	@SerializedName("status")
	private String status;

	@SerializedName("error")
	private String error;

	@SerializedName("phone")
	private ArrayList<EmbPhoneNumber> phone;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public ArrayList<EmbPhoneNumber> getPhone() {
		return phone;
	}
}
