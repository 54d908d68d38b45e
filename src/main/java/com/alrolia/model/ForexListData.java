package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One forex row: the ForexPrefList row with its country and preference flag ("0" = not preferred).
 */
public class ForexListData extends ForexPrefList {

	@SerializedName("country")
	private String country;

	@SerializedName("isPref")
	private String isPref;

	public String getCountry() {
		return country;
	}

	public String getIsPref() {
		return isPref;
	}
}
