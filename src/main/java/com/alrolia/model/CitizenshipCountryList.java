/*
 * One citizenship choice read from JSON: the CitizenISO code and the Citizenship name, each read
 * under its capitalised key into a field of the same capitalised name.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CitizenshipCountryList {

	@SerializedName("CitizenISO")
	private String CitizenISO;
	
	@SerializedName("Citizenship")
	private String Citizenship;

	public String getCitizenISO() {
		return CitizenISO;
	}

	public void setCitizenISO(String citizenISO) {
		CitizenISO = citizenISO;
	}

	public String getCitizenship() {
		return Citizenship;
	}

	public void setCitizenship(String citizenship) {
		Citizenship = citizenship;
	}
	
	
}
