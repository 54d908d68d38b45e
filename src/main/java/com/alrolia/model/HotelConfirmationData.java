/*
 * Pairs the rate details and the hotel header of a confirmation; either getter returns null when
 * its key is missing from the reply.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "hotelsDetail" object of a rate confirmation.
 */
public class HotelConfirmationData {

	@SerializedName("rateInfo")
	private RateInfo rateInfo;

	@SerializedName("hotelInfo")
	private HotelInfo hotelInfo;

	public RateInfo getRateInfo() {
		return rateInfo;
	}

	public HotelInfo getHotelInfo() {
		return hotelInfo;
	}
}
