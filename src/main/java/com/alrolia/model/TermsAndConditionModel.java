/*
 * Gson reads the terms reply. status is an int and reads 0 when missing, and the terms text
 * arrives under titermsCondition.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TermsAndConditionModel {

	@SerializedName("status")
	private int status;
	@SerializedName("error")
	private String error;
	@SerializedName("titermsCondition")
	private String titermsCondition;

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getTitermsCondition() {
		return titermsCondition;
	}
}
