/*
 * Describes one insurer as read from JSON: id, name, logo, preference flags, age limit, policy
 * counts, rating, a new flag and country. The counts and the new flag are ints and the rating is a
 * double, while the rest are strings. Missing numeric keys leave those fields at 0.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TrvlInsuranceCompany {
	/**
	 * The annotation applies to the field below despite the blank line between them.
	 */
	@SerializedName("ID")

	private String ID;

	@SerializedName("insurername")
	private String insurername;
	@SerializedName("Logo")
	private String Logo;
	/**
	 * isPref and isPreferred are mapped from separate keys and kept as strings; neither is derived
	 * from the other.
	 */
	@SerializedName("isPref")
	private String isPref;
	@SerializedName("offeredPolicies")
	private int offeredPolicies;
	/**
	 * maxAge is text, not a number, so comparing ages needs parsing first.
	 */
	@SerializedName("maxAge")
	private String maxAge;
	@SerializedName("soldPolicies")
	private int soldPolicies;
	@SerializedName("rating")
	private double rating;
	@SerializedName("newflg")
	private int newflg;
	@SerializedName("isPreferred")
	private String isPreferred;
	
	@SerializedName("country")
	private String country;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getInsurername() {
		return insurername;
	}

	public void setInsurername(String insurername) {
		this.insurername = insurername;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getIsPref() {
		return isPref;
	}

	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}

	public String getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(String maxAge) {
		this.maxAge = maxAge;
	}

	public int getOfferedPolicies() {
		return offeredPolicies;
	}

	public void setOfferedPolicies(int offeredPolicies) {
		this.offeredPolicies = offeredPolicies;
	}

	public int getSoldPolicies() {
		return soldPolicies;
	}

	public void setSoldPolicies(int soldPolicies) {
		this.soldPolicies = soldPolicies;
	}

	public double getRating() {
		return rating;
	}

	/**
	 * Takes an int while the field is a double, so the value is widened. For example, setRating(4)
	 * stores 4.0. Only whole values can be set this way, though Gson can still read a value such
	 * as 4.5 from JSON.
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getNewflg() {
		return newflg;
	}

	public void setNewflg(int newflg) {
		this.newflg = newflg;
	}

	public String getIsPreferred() {
		return isPreferred;
	}

	public void setIsPreferred(String isPreferred) {
		this.isPreferred = isPreferred;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}

}
