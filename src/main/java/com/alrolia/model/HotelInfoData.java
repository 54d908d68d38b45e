package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Hotels reply: the user's preferred hotels, or the hotels offered for an accommodation.
 */
public class HotelInfoData {

	@SerializedName("status")
	private String status;

	@SerializedName("preference")
	private ArrayList<HotelsInfo> preference;

	@SerializedName("hotelInfo")
	private ArrayList<HotelsInfo> hotelInfo;

	public String getStatus() {
		return status;
	}

	public ArrayList<HotelsInfo> getPreference() {
		return preference;
	}

	public ArrayList<HotelsInfo> getHotelInfo() {
		return hotelInfo;
	}
}
