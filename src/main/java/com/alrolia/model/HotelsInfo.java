/*
 * One hotel row parsed by Gson, with its rating, its high and low rates and its currency all as
 * strings. isPref is the only field with a setter, so the list screen can toggle a hotel's
 * preferred flag locally.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One hotel of a hotel list. isPref is "0" or "1".
 */
public class HotelsInfo {

	/**
	 * hotelId and id come from different keys and are kept separately; neither is derived from the
	 * other here.
	 */
	@SerializedName("hotelId")
	private String hotelId;

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("image")
	private String image;

	@SerializedName("hotelRating")
	private String hotelRating;

	/**
	 * highRate and lowRate are text, so compare them only after parsing, since "90" sorts after
	 * "100" as strings.
	 */
	@SerializedName("highRate")
	private String highRate;

	@SerializedName("lowRate")
	private String lowRate;

	@SerializedName("rateCurrencyCode")
	private String rateCurrencyCode;

	@SerializedName("isPref")
	private String isPref;

	public String getHotelId() {
		return hotelId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getHotelRating() {
		return hotelRating;
	}

	public String getHighRate() {
		return highRate;
	}

	public String getLowRate() {
		return lowRate;
	}

	public String getRateCurrencyCode() {
		return rateCurrencyCode;
	}

	public String getIsPref() {
		return isPref;
	}

	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}
}
