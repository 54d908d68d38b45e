/*
 * Carries passport details read from JSON: holder names, an issuing code, dates, an image value,
 * the passport number, three text lines and a document type. Every value is a String, so dates
 * such as issued, dob and expiry arrive unparsed, and any comparison or formatting is left to the
 * caller.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelDocPassportInfo {
	@SerializedName("iso")
	private String iso;
	
	/**
	 * The accessors for lname sit above its field; declaration order has no effect on the JSON
	 * mapping.
	 */
	public String getLname() {
		return lname;
	}
	public void setLname(String lname) {
		this.lname = lname;
	}

	
	@SerializedName("lname")
	private String lname;
	
	
	public String getIso() {
		return iso;
	}
	public void setIso(String iso) {
		this.iso = iso;
	}

	@SerializedName("issued")
	private String issued;
	
	public String getIssued() {
		return issued;
	}
	public void setIssued(String issued) {
		this.issued = issued;
	}

	@SerializedName("dob")
	private String dob;
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}

	/**
	 * The setter's parameter is named image, but the field and the JSON key remain img.
	 */
	@SerializedName("img")
	private String img;
	public String getImg() {
		return img;
	}
	public void setImg(String image) {
		img = image;
	}
	

	@SerializedName("passportNumber")
	private String passportNumber;
	public String getPassportNumber() {
		return passportNumber;
	}
	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}
	

	/**
	 * line1, line2 and line3 are three separate string fields with their own keys. None is derived
	 * from the others or from the name and number fields.
	 */
	@SerializedName("line1")
	private String line1;
	public String getLine1() {
		return line1;
	}
	public void setLine1(String line1) {
		this.line1 = line1;
	}


	@SerializedName("fname")
	private String fname;

	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}

	
	@SerializedName("line2")
	private String line2;
	public String getLine2() {
		return line2;
	}
	public void setLine2(String line2) {
		this.line2 = line2;
	}


	@SerializedName("expiry")
	private String expiry;

	public String getExpiry() {
		return expiry;
	}
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	@SerializedName("line3")
	private String line3;

	public String getLine3() {
		return line3;
	}
	public void setLine3(String line3) {
		this.line3 = line3;
	}



	@SerializedName("type")
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}



}
