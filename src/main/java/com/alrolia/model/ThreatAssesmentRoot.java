/*
 * Top level of a threat assessment response, decoded by Gson. It holds one CountryAdvisory, a list
 * of CitySpecificAdvisory entries under the JSON key "city", and an int status.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThreatAssesmentRoot {
	@SerializedName("country_Advisory")
	private CountryAdvisory country_Advisory;
	@SerializedName("city")
	private ArrayList<CitySpecificAdvisory> cityAdvisoryDatas;
	/**
	 * Defaults to 0 when the key is absent, so a 0 here does not prove the server sent one.
	 */
	@SerializedName("status")
	private int status;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Null, not empty, when the response has no "city" array.
	 */
	public ArrayList<CitySpecificAdvisory> getCityAdvisoryDatas() {
		return cityAdvisoryDatas;
	}
	public void setCityAdvisoryDatas(
			ArrayList<CitySpecificAdvisory> cityAdvisoryDatas) {
		this.cityAdvisoryDatas = cityAdvisoryDatas;
	}
	public CountryAdvisory getCountry_Advisory() {
		return country_Advisory;
	}
	public void setCountry_Advisory(CountryAdvisory country_Advisory) {
		this.country_Advisory = country_Advisory;
	}
	

	

}
