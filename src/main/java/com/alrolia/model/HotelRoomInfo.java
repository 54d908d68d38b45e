/*
 * Holds one room type with its rate text, its occupancy and its nightly rate, all as strings that
 * Gson copies from the reply. Only isPref can change after parsing, through its setter, so a
 * screen can flag a room without a new reply.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One room type of a hotel; keys as in RateInfo. isPref is "0", "1" or "3".
 */
public class HotelRoomInfo {

	@SerializedName("roomTypeCode")
	private String roomTypeCode;

	@SerializedName("rateCode")
	private String rateCode;

	@SerializedName("roomTypeDescription")
	private String roomTypeDescription;

	@SerializedName("roomTypeDescriptionLong")
	private String roomTypeDescriptionLong;

	@SerializedName("rateDescription")
	private String rateDescription;

	/**
	 * maxOccupacy keeps the key's spelling; renaming the Java field is harmless, but the
	 * annotation string must stay as it is or the value stays null.
	 */
	@SerializedName("maxOccupacy")
	private String maxOccupacy;

	/**
	 * maxNightRate is text kept apart from currencyCode, so parse it before any arithmetic, for
	 * example "120.50" into 120.50, and show it with the currency code.
	 */
	@SerializedName("maxNightRate")
	private String maxNightRate;

	@SerializedName("currencyCode")
	private String currencyCode;

	@SerializedName("roomImage")
	private String roomImage;

	@SerializedName("isPref")
	private String isPref;

	public String getRoomTypeCode() {
		return roomTypeCode;
	}

	public String getRateCode() {
		return rateCode;
	}

	public String getRoomTypeDescription() {
		return roomTypeDescription;
	}

	public String getRoomTypeDescriptionLong() {
		return roomTypeDescriptionLong;
	}

	public String getRateDescription() {
		return rateDescription;
	}

	public String getMaxOccupacy() {
		return maxOccupacy;
	}

	public String getMaxNightRate() {
		return maxNightRate;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getRoomImage() {
		return roomImage;
	}

	public String getIsPref() {
		return isPref;
	}

	/**
	 * No check is made on the value, so strings other than the three codes listed above can be
	 * stored.
	 */
	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}
}
