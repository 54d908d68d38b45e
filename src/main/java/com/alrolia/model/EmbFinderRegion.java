package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A region of the embassy finder; admincode is sent as "region".
 */
public class EmbFinderRegion {

	@SerializedName("admincode")
	private String admincode;

	@SerializedName("name")
	private String name;

	public String getAdmincode() {
		return admincode;
	}

	public void setAdmincode(String admincode) {
		this.admincode = admincode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
