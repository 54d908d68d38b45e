package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One currency of the forex currency list; "XCODE" as in ForexPrefList.
 */
public class Currencies {

	@SerializedName("country")
	private String country;

	@SerializedName("XCODE")
	private String xcode;

	public String getCountry() {
		return country;
	}

	public String getXcode() {
		return xcode;
	}
}
