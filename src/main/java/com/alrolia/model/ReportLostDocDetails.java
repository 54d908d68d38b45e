/*
 * Gson reads the reported person's details, all as strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "detail" object of the lost document reply; its keys are those the report sends back.
 */
public class ReportLostDocDetails {

	@SerializedName("firstName")
	private String firstName;
	@SerializedName("lastName")
	private String lastName;
	@SerializedName("email")
	private String email;
	/**
	 * The key is PhoneNumber with a capital P while the field is phoneNumber; the annotation joins
	 * the two.
	 */
	@SerializedName("PhoneNumber")
	private String phoneNumber;
	@SerializedName("dob")
	private String dob;
	/**
	 * city carries the city name and cityId its id, both as strings from the reply.
	 */
	@SerializedName("city")
	private String city;
	@SerializedName("cityId")
	private String cityId;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getDob() {
		return dob;
	}

	public String getCity() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}
}
