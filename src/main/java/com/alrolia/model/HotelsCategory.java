/*
 * Mutable holder with no JSON keys, filled through its setters; every field is a String and starts
 * null. price and rateCurrencyCode are kept apart, so a displayed price needs both, and color
 * holds whatever string the caller sets.
 */
package com.alrolia.model;

/**
 * One rating category of the hotel list, built in code.
 */
public class HotelsCategory {

	private String hotelRating;

	private String rateCurrencyCode;

	private String price;

	private String color;

	public String getHotelRating() {
		return hotelRating;
	}

	public void setHotelRating(String hotelRating) {
		this.hotelRating = hotelRating;
	}

	public String getRateCurrencyCode() {
		return rateCurrencyCode;
	}

	public void setRateCurrencyCode(String rateCurrencyCode) {
		this.rateCurrencyCode = rateCurrencyCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
