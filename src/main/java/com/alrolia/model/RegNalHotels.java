/*
 * Gson reads one hotel entry. The JSON key hotel_id lands in the field hotelId, so the annotation,
 * not the field name, ties it to the reply.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class RegNalHotels {

	@SerializedName("hotel_id")
	private String hotelId;
	@SerializedName("name")
	private String name;
	@SerializedName("city")
	private String city;
	/**
	 * address1 and address2 arrive as two separate strings; joining them is left to the caller.
	 */
	@SerializedName("address1")
	private String address1;
	@SerializedName("address2")
	private String address2;

	public String getHotelId() {
		return hotelId;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}
}
