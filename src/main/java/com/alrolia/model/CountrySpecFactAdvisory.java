/*
 * Holds two fact lists that Gson reads from JSON, each a list of CountrySpecGeoAdvisory entries.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountrySpecFactAdvisory {

	/**
	 * Gson matches this key exactly, space included; the field name alone could not match it.
	 */
	@SerializedName("Geographic coordinates")
	 private List<CountrySpecGeoAdvisory> CountrySpecGeoCorAdvisory;
	
	@SerializedName("Area")
	 private List<CountrySpecGeoAdvisory> CountrySpecAreaAdvisory;
	
	public List<CountrySpecGeoAdvisory> getCountrySpecGeoCorAdvisory() {
		return CountrySpecGeoCorAdvisory;
	}
	public void setCountrySpecGeoCorAdvisory(
			List<CountrySpecGeoAdvisory> countrySpecGeoCorAdvisory) {
		CountrySpecGeoCorAdvisory = countrySpecGeoCorAdvisory;
	}
	public List<CountrySpecGeoAdvisory> getCountrySpecAreaAdvisory() {
		return CountrySpecAreaAdvisory;
	}
	public void setCountrySpecAreaAdvisory(
			List<CountrySpecGeoAdvisory> countrySpecAreaAdvisory) {
		CountrySpecAreaAdvisory = countrySpecAreaAdvisory;
	}
	
	
	
}
