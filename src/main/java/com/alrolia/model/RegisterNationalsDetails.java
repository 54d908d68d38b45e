package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "detail" object of the register nationals details reply.
 */
public class RegisterNationalsDetails {

	@SerializedName("dob")
	private String dob;
	@SerializedName("PhoneNumber")
	private String phoneNumber;

	public String getDob() {
		return dob;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
