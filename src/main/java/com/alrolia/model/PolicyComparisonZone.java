/*
 * One region of the policy comparison, read by Gson as an id string and a name.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyComparisonZone {

	@SerializedName("regionID")
	private String regionID;
	@SerializedName("name")
	private String name;

	public String getRegionID() {
		return regionID;
	}

	public String getName() {
		return name;
	}
}
