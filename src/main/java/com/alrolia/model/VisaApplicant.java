/*
 * Links one customer id to an accommodation choice. It holds the hotel name, accommodation id and
 * type as strings, plus a nested HotelsInfo object, each read from the JSON key named in its
 * @SerializedName.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaApplicant {

	@SerializedName("custId")
	private String custId;
	
	@SerializedName("hotelName")
	private String hotelName;
	
	
	@SerializedName("accommodationId")
	private String accommodationId;
	
	@SerializedName("accommodationType")
	private String accommodationType;
	
	/**
	 * A nested object that Gson fills from the hotelInfo JSON object; it stays null when the key
	 * is absent.
	 */
	@SerializedName("hotelInfo")
	private HotelsInfo hotelInfo;
	
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getAccommodationId() {
		return accommodationId;
	}
	public void setAccommodationId(String accommodationId) {
		this.accommodationId = accommodationId;
	}
	public String getAccommodationType() {
		return accommodationType;
	}
	public void setAccommodationType(String accommodationType) {
		this.accommodationType = accommodationType;
	}
	public HotelsInfo getHotelInfo() {
		return hotelInfo;
	}
	public void setHotelInfo(HotelsInfo hotelInfo) {
		this.hotelInfo = hotelInfo;
	}
}
