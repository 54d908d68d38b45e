/*
 * Holds landing-page values from a JSON reply: a text, policy and insurer totals, and a status.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelInsrLandingPageData {

	
	
	@SerializedName("landingText")
	private String landingText;
	public String getLandingText() {
		return landingText;
	}
	public void setLandingText(String landingText) {
		this.landingText = landingText;
	}
	/**
	 * The totals are kept as strings, so a caller that needs a number must parse them and handle
	 * null or non-numeric input.
	 */
	@SerializedName("totalPolicies")
	private String totalPolicies;
	public String getTotalPolicies() {
		return totalPolicies;
	}
	public void setTotalPolicies(String totalPolicies) {
		this.totalPolicies = totalPolicies;
	}
	@SerializedName("totalInsurer")
	private String totalInsurer;
	public String getTotalInsurer() {
		return totalInsurer;
	}
	public void setTotalInsurer(String totalInsurer) {
		this.totalInsurer = totalInsurer;
	}
	/**
	 * Here status is a String, whereas several other replies in this package use an int.
	 */
	@SerializedName("status")
	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
