/*
 * Three read-only strings for the hotel header; hotelImage is a single string here, unlike the
 * HotelImages list that HotelDetailsData keeps under the same key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Header data of the hotel being booked.
 */
public class HotelInfo {

	@SerializedName("hotelName")
	private String hotelName;

	@SerializedName("hotelAddress")
	private String hotelAddress;

	@SerializedName("hotelImage")
	private String hotelImage;

	public String getHotelName() {
		return hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public String getHotelImage() {
		return hotelImage;
	}
}
