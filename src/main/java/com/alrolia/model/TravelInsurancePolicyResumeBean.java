/*
 * Reply of the resume call: an int status, 0 when the key is missing, plus an error text.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelInsurancePolicyResumeBean {

	@SerializedName("status")
	private int status;
	@SerializedName("error")
	private String error;

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}
}
