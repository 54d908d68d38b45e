package com.alrolia.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "MofaInfo" object: the ministry of foreign affairs' name and address. A
 * missing key leaves its field null.
 */
public class VisaScheduleMofaInfo {
	@SerializedName("mofaName")
	private String mofaName;
	@SerializedName("bldgnumber")
	private String bldgnumber;
	@SerializedName("building")
	private String building;
	@SerializedName("street")
	private String street;
	@SerializedName("street2")
	private String street2;
	@SerializedName("city")
	private String city;
	@SerializedName("postcode")
	private String postcode;
	/**
	 * Country ISO code.
	 */
	@SerializedName("country")
	private String country;

	public String getMofaName() {
		return mofaName;
	}

	public String getBldgnumber() {
		return bldgnumber;
	}

	public String getBuilding() {
		return building;
	}

	public String getStreet() {
		return street;
	}

	public String getStreet2() {
		return street2;
	}

	public String getCity() {
		return city;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getCountry() {
		return country;
	}
}
