/*
 * Describes one travel purpose option from the JSON: its name, id, image string and two flags,
 * isPref and isVisa. Values pass through the accessors unchanged.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaObjectOfTrip {

	@SerializedName("travelPurpose")
	private String travelPurpose;
	@SerializedName("travelPurposeID")
	private String travelPurposeID;
	@SerializedName("img")
	private String img;
	/**
	 * Both flags are strings, not booleans, so any test must compare their text; nothing here
	 * interprets them.
	 */
	@SerializedName("isPref")
	private String isPref;
	@SerializedName("isVisa")
	private String isVisa;
	
	public String getImg() {
		return img;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public String getTravelPurpose() {
		return travelPurpose;
	}
	
	public void setTravelPurpose(String travelPurpose) {
		this.travelPurpose = travelPurpose;
	}
	
	public String getTravelPurposeID() {
		return travelPurposeID;
	}
	
	public void setTravelPurposeID(String travelPurposeID) {
		this.travelPurposeID = travelPurposeID;
	}
	
	public String getIsVisa() {
		return isVisa;
	}
	
	public void setIsVisa(String isVisa) {
		this.isVisa = isVisa;
	}
	
	public String getIsPref() {
		return isPref;
	}

	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}

}
