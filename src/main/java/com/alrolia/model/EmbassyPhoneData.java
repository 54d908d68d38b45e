/*
 * Gson fills the status and the PhoneInfo list; getPhone() hands back the parsed list itself, and
 * null when the reply has no "phone" key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Embassy phone numbers reply.
 */
public class EmbassyPhoneData {

	@SerializedName("status")
	private String status;

	@SerializedName("phone")
	private ArrayList<PhoneInfo> phone;

	public String getStatus() {
		return status;
	}

	public ArrayList<PhoneInfo> getPhone() {
		return phone;
	}
}
