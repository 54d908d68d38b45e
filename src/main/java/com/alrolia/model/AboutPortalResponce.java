package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the about-portal request: a String status and the portal texts under "data".
 */
public class AboutPortalResponce {

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private AboutPortalData data;

	public String getStatus() {
		return status;
	}

	public AboutPortalData getData() {
		return data;
	}
}
