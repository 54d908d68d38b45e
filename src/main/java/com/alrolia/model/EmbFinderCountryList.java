package com.alrolia.model;

/**
 * A country of the embassy finder, built in code from an ISO code.
 */
public class EmbFinderCountryList {

	private String countryISO;

	private String countryName;

	public String getCountryISO() {
		return countryISO;
	}

	public void setCountryISO(String countryISO) {
		this.countryISO = countryISO;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
