/*
 * Holds one customer's profile as Gson maps it from JSON. It covers the name, id, registration and
 * last-update times, birth date, birth country with its flag value, marital status, birth city and
 * a main contact value. Every field is a string kept exactly as received; nothing here parses,
 * checks or formats it.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CustomerInfo {

	/**
	 * The key names here are camelCase, such as custId, whereas ContactMessages uses CustID. The
	 * two classes therefore do not share key names.
	 */
	@SerializedName("custName")
	private String custName;
	
	@SerializedName("custId")
	private String custId;
	
	@SerializedName("registrationDate")
	private String registrationDate;
	
	@SerializedName("lastUpdate")
	private String lastUpdate;
	
	@SerializedName("dob")
	private String dob;
	
	@SerializedName("birthCountry")
	private String birthCountry;
	

	/**
	 * Paired with birthCountry but set and read separately; nothing keeps the two in step.
	 */
	@SerializedName("birthCountryFlag")
	private String birthCountryFlag;
	
	@SerializedName("maritalStatus")
	private String maritalStatus;	
	
	@SerializedName("birthCity")
	private String birthCity;
	
	/**
	 * The key is all lower-case, and Gson matches keys by exact case, so a JSON key spelled
	 * mainContact would not fill this field.
	 */
	@SerializedName("maincontact")
	private String maincontact;

	
	
	public String getMaincontact() {
		return maincontact;
	}

	public void setMaincontact(String maincontact) {
		this.maincontact = maincontact;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getBirthCountryFlag() {
		return birthCountryFlag;
	}

	public void setBirthCountryFlag(String birthCountryFlag) {
		this.birthCountryFlag = birthCountryFlag;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getBirthCountry() {
		return birthCountry;
	}

	public void setBirthCountry(String birthCountry) {
		this.birthCountry = birthCountry;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	
	
	
}
