/*
 * IP address, city, country, time and coordinates of the last login, as raw strings. full_time is
 * not parsed here, and lat and lon need parsing before use, for example "40.7" into 40.7.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of the last-login reply.
 */
public class LastLoginData {

	@SerializedName("ip")
	private String ip;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	@SerializedName("full_time")
	private String full_time;

	@SerializedName("lat")
	private String lat;

	@SerializedName("lon")
	private String lon;

	public String getIp() {
		return ip;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getFull_time() {
		return full_time;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}
}
