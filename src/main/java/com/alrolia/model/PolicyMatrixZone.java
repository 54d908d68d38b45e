/*
 * Gson model for a zone: id, name, isPref, logo, zone name, short title, default zone id and a
 * policy count. Only totalPolicies is an int, and it stays 0 when its key is missing. The String
 * fields stay null when theirs are absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyMatrixZone {
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("isPref")
	private String isPref;
	/**
	 * The JSON key "logo" fills zoneLogo.
	 */
	@SerializedName("logo")
	private String zoneLogo;

	/**
	 * The key "ZoneName", with a capital Z, is separate from "name" above, and the two are read
	 * independently.
	 */
	@SerializedName("ZoneName")
	private String ZoneName;
	@SerializedName("shortTitle")
	private String shortTitle;
	@SerializedName("defaultZoneId")
	private String defaultZoneId;

	@SerializedName("totalPolicies")
	private int totalPolicies;

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsPref() {
		return isPref;
	}

	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}

	public String getZoneLogo() {
		return zoneLogo;
	}

	public void setZoneLogo(String zoneLogo) {
		this.zoneLogo = zoneLogo;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getDefaultZoneId() {
		return defaultZoneId;
	}

	public void setDefaultZoneId(String defaultZoneId) {
		this.defaultZoneId = defaultZoneId;
	}

	public int getTotalPolicies() {
		return totalPolicies;
	}

	public void setTotalPolicies(int totalPolicies) {
		this.totalPolicies = totalPolicies;
	}
}
