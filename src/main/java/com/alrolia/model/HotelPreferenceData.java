/*
 * Uses the same "status" and "preference" keys as HotelInfoData but lacks its "hotelInfo" list;
 * the preference list is null when absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Preferred hotels reply.
 */
public class HotelPreferenceData {

	@SerializedName("status")
	private String status;

	@SerializedName("preference")
	private ArrayList<HotelsInfo> preference;

	public String getStatus() {
		return status;
	}

	public ArrayList<HotelsInfo> getPreference() {
		return preference;
	}
}
