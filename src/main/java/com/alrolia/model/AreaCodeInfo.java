package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One area code; band is the label shown beside the code.
 */
public class AreaCodeInfo {

	@SerializedName("id")
	private String id;

	@SerializedName("code")
	private String code;

	@SerializedName("band")
	private String band;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getBand() {
		return band;
	}
}
