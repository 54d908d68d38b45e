package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One label/value fact of a country's factbook.
 */
public class CountrySpecGeoAdvisory {

	@SerializedName("label")
	private String label;

	@SerializedName("value")
	private String value;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
