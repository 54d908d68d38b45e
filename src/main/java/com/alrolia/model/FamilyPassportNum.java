/*
 * Holds one passport record from JSON and turns a short status code into either a display colour
 * string or a readable label. Both lookups trim and lower-case the code, test for an exact "val"
 * and then "exp", then for any code containing "los", and return an empty string when nothing
 * matches.
 */
package com.alrolia.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class FamilyPassportNum {

	@SerializedName("PassportNumber")
	private String PassportNumber;

	@SerializedName("Country")
	private String Country;

	@SerializedName("PassportID")
	private String PassportID;

	@SerializedName("ValidTo")
	private String ValidTo;

	@SerializedName("MainPassport")
	private String MainPassport;

	@SerializedName("passportStatus")
	private String passportStatus;

	public String getPassportNumber() {
		return PassportNumber;
	}
	public void setPassportNumber(String passportNumber) {
		this.PassportNumber = passportNumber;
	}

	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		this.Country = country;
	}

	public String getPassportID() {
		return PassportID;
	}
	public void setPassportID(String passportID) {
		this.PassportID = passportID;
	}

	public String getValidTo() {
		return ValidTo;
	}
	public void setValidTo(String validTo) {
		this.ValidTo = validTo;
	}

	public String getMainPassport() {
		return MainPassport;
	}
	public void setMainPassport(String mainPassport) {
		this.MainPassport = mainPassport;
	}

	public String getPassportStatus() {
		return passportStatus;
	}

	public void setPassportStatus(String passportStatus) {
		this.passportStatus = passportStatus;
	}

	/**
	 * mStatus must not be null, because trim() is called on it. For example, " VAL " trims to
	 * "VAL", lower-cases to "val" and gets the first colour, while "lost" fails both exact tests,
	 * reaches the contains test and gets the third colour.
	 */
	public String getPassportStatusColor(String mStatus,Context mContext) {

		String mColorCode="";

		if(mStatus.trim().toLowerCase().equalsIgnoreCase("val")){
			mColorCode="#5EAE66";
		}
		else if(mStatus.trim().toLowerCase().equalsIgnoreCase("exp")){
			mColorCode="#E94D3E";
		}
		else  if(mStatus.trim().toLowerCase().contains("los")){
			mColorCode="#EECC62";
		}

		return mColorCode;
	}


	/**
	 * Uses the same tests as the colour lookup, so the two stay in step only if they are edited
	 * together; this overload maps a code, while the no-argument getPassportStatus returns the
	 * stored field.
	 */
	public String getPassportStatus(String mStatus) {

		String mColorCode="";

		if(mStatus.trim().toLowerCase().equalsIgnoreCase("val")){
			mColorCode="Valid";
		}
		else if(mStatus.trim().toLowerCase().equalsIgnoreCase("exp")){
			mColorCode="Expired";
		}
		else  if(mStatus.trim().toLowerCase().contains("los")){
			mColorCode= "Lost or Stolen";
		}

		return mColorCode;
	}

}
