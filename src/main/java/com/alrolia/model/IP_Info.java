/*
 * Holds the thirteen string properties Gson reads from one ipInfo entry: addresses, location,
 * provider, device and security. Nothing is converted, so every getter returns the raw text, or
 * null for a key the entry lacks.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of SecurityLogData's "ipInfo" list. The screen reads one property per entry, by
 * position (entry 0 the ip4, entry 1 the ip6, ...).
 */
public class IP_Info {

	@SerializedName("ip4")
	private String ip4;

	@SerializedName("ip6")
	private String ip6;

	@SerializedName("decimal")
	private String decimal;

	@SerializedName("country")
	private String country;

	@SerializedName("state")
	private String state;

	@SerializedName("city")
	private String city;

	/**
	 * lat and lng are text; parse them before placing a map marker, for example "48.85" into
	 * 48.85.
	 */
	@SerializedName("lat")
	private String lat;

	@SerializedName("lng")
	private String lng;

	@SerializedName("ispName")
	private String ispName;

	@SerializedName("organization")
	private String organization;

	/**
	 * deviceID and device_type keep the keys' spelling; the annotation strings, not the field
	 * names, decide what Gson matches.
	 */
	@SerializedName("deviceID")
	private String deviceID;

	@SerializedName("device_type")
	private String device_type;

	@SerializedName("security")
	private String security;

	public String getIp4() {
		return ip4;
	}

	public String getIp6() {
		return ip6;
	}

	public String getDecimal() {
		return decimal;
	}

	public String getCountry() {
		return country;
	}

	public String getState() {
		return state;
	}

	public String getCity() {
		return city;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getIspName() {
		return ispName;
	}

	public String getOrganization() {
		return organization;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getSecurity() {
		return security;
	}
}
