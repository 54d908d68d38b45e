package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One city of the city picker; geoNameId is what requests send as "city".
 */
public class CityData {

	@SerializedName("geoNameId")
	private String geoNameId;

	@SerializedName("city")
	private String city;

	@SerializedName("regionName")
	private String regionName;

	public String getGeoNameId() {
		return geoNameId;
	}

	public String getCity() {
		return city;
	}

	public String getRegionName() {
		return regionName;
	}
}
