package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A region (zone) of the region pickers. Serializable because the list travels in an Intent.
 */
public class CommanRegion implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("regionID")
	private String regionID;

	@SerializedName("regionName")
	private String regionName;

	@SerializedName("logo")
	private String logo;

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
