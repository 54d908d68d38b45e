package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A city/state of the embassy finder; geonameid is sent as "city".
 */
public class EmbFinderState {

	@SerializedName("geonameid")
	private String geonameid;

	@SerializedName("name")
	private String name;

	public String getGeonameid() {
		return geonameid;
	}

	public void setGeonameid(String geonameid) {
		this.geonameid = geonameid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
