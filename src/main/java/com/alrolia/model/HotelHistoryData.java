/*
 * Status plus the booked hotels under "bookRecord"; the list is null when the key is missing, and
 * empty only when the reply sends an empty array.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Hotel booking history reply.
 */
public class HotelHistoryData {

	@SerializedName("status")
	private String status;

	@SerializedName("bookRecord")
	private ArrayList<HotelBookRecord> bookRecord;

	public String getStatus() {
		return status;
	}

	public ArrayList<HotelBookRecord> getBookRecord() {
		return bookRecord;
	}
}
