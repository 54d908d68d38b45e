/*
 * Name, address, city, postal code and coordinates of a hotel, all strings from Gson. latitude and
 * longitude are text, so map code must parse them, for example "51.5" into 51.5, and handle null
 * when they are missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class HotelSummary {

	@SerializedName("name")
	private String name;

	@SerializedName("address1")
	private String address1;

	@SerializedName("city")
	private String city;

	@SerializedName("postalCode")
	private String postalCode;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("longitude")
	private String longitude;

	public String getName() {
		return name;
	}

	public String getAddress1() {
		return address1;
	}

	public String getCity() {
		return city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
