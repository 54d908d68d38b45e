/*
 * Holds the passport number, nationality and citizenship as Gson reads them. Each getter returns
 * null when the reply lacks that key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PassportInfo {

	@SerializedName("passportNumber")
	private String passportNumber;
	@SerializedName("nationality")
	private String nationality;
	@SerializedName("citizenship")
	private String citizenship;

	public String getPassportNumber() {
		return passportNumber;
	}

	public String getNationality() {
		return nationality;
	}

	public String getCitizenship() {
		return citizenship;
	}
}
