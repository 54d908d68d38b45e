/*
 * Gson fills the status and the booking model from the reply. Without a "bookModel" key,
 * getBookModel returns null.
 */
package com.alrolia.bookinghistory;

import com.alrolia.model.HotelBookModel;
import com.google.gson.annotations.SerializedName;

/**
 * Booked hotel details reply.
 */
public class HotelBookDataRoot {

	@SerializedName("status")
	private int status;

	@SerializedName("bookModel")
	private HotelBookModel bookModel;

	public int getStatus() {
		return status;
	}

	public HotelBookModel getBookModel() {
		return bookModel;
	}
}
