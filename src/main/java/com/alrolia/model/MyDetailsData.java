/*
 * Gson maps each JSON key of the details object onto a String field. Nothing is converted, so the
 * dates, the balance and the status reach the screens exactly as the service wrote them.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer's own details, the "response" object of the my details reply.
 */
public class MyDetailsData {

	@SerializedName("custId")
	private String custId;
	@SerializedName("custName")
	private String custName;
	@SerializedName("title")
	private String title;
	@SerializedName("custStatus")
	private String custStatus;
	/**
	 * registrationDate, lastUpdate and dob stay strings, so the reader must parse whatever date
	 * format the service sends.
	 */
	@SerializedName("registrationDate")
	private String registrationDate;
	@SerializedName("lastUpdate")
	private String lastUpdate;
	@SerializedName("maritalStatus")
	private String maritalStatus;
	@SerializedName("birthCity")
	private String birthCity;
	@SerializedName("birthCountry")
	private String birthCountry;
	@SerializedName("gender")
	private String gender;
	@SerializedName("dob")
	private String dob;
	@SerializedName("fatherName")
	private String fatherName;
	@SerializedName("motherName")
	private String motherName;
	/**
	 * familyRegistered is kept as the raw string of the reply, not as a boolean.
	 */
	@SerializedName("familyRegistered")
	private String familyRegistered;
	/**
	 * balance is a String, not a number, so any arithmetic or formatting on it needs an explicit
	 * parse, and that parse can fail on a malformed value.
	 */
	@SerializedName("balance")
	private String balance;

	public String getCustId() {
		return custId;
	}

	public String getCustName() {
		return custName;
	}

	public String getTitle() {
		return title;
	}

	public String getCustStatus() {
		return custStatus;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public String getBirthCountry() {
		return birthCountry;
	}

	public String getGender() {
		return gender;
	}

	public String getDob() {
		return dob;
	}

	public String getFatherName() {
		return fatherName;
	}

	public String getMotherName() {
		return motherName;
	}

	public String getFamilyRegistered() {
		return familyRegistered;
	}

	public String getBalance() {
		return balance;
	}
}
