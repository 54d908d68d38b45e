/*
 * Pairs a release name with its description text, both decoded from JSON by Gson.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ReleaseData {
	@SerializedName("description")
	private String description;
	@SerializedName("releaseName")
	private String releaseName;
	/**
	 * Returns null if the JSON lacked a description key.
	 */
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getReleaseName() {
		return releaseName;
	}
	public void setReleaseName(String releaseName) {
		this.releaseName = releaseName;
	}
	


}
