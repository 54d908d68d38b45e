package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One visa application in the "visas" list of UserAppliedVisas.
 */
public class AppliedVisas {

	@SerializedName("visaAppID")
	private String visaAppID;

	@SerializedName("embId")
	private String embId;

	@SerializedName("embName")
	private String embName;

	@SerializedName("destination")
	private String destination;

	@SerializedName("regDate")
	private String regDate;

	@SerializedName("return_date")
	private String return_date;

	public String getVisaAppID() {
		return visaAppID;
	}

	public String getEmbId() {
		return embId;
	}

	public String getEmbName() {
		return embName;
	}

	public String getDestination() {
		return destination;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getReturn_date() {
		return return_date;
	}
}
