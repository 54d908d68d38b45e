package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the apply-visa request; only the new application id is read.
 */
public class ApplyVisaResult {

	@SerializedName("appId")
	private String appId;

	public String getAppId() {
		return appId;
	}
}
