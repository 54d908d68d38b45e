package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One consular service; keys are the field names.
 */
public class ConsularServices {

	@SerializedName("serviceID")
	private String serviceID;

	@SerializedName("serviceTitle")
	private String serviceTitle;

	public String getServiceID() {
		return serviceID;
	}

	public String getServiceTitle() {
		return serviceTitle;
	}
}
