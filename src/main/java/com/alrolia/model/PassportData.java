/*
 * Holds the fields read from a passport document reply, each a String filled by Gson from a
 * capitalised JSON key such as BirthDate or DocumentNumber. For birth date, document number and
 * expiry date it keeps a triple: the value, a Check string and a Verified string; Checksum has
 * only a Verified partner. Line1 to Line3 keep raw text lines, one per field. No field is parsed
 * or validated here, so callers read dates, flags and sex as text.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PassportData {

	/**
	 * Keys start with a capital letter; Gson matches them exactly, so a reply using "birthDate"
	 * would leave this null.
	 */
	@SerializedName("BirthDate")
	private String BirthDate;

	public String getBirthDate() {
		return BirthDate;
	}

	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}
	@SerializedName("BirthDateCheck")
	private String BirthDateCheck;

	public String getBirthDateCheck() {
		return BirthDateCheck;
	}

	public void setBirthDateCheck(String birthDateCheck) {
		BirthDateCheck = birthDateCheck;
	}
	/**
	 * Verified flags are Strings, not booleans, so callers must compare their text; an absent key
	 * gives null, which equals on a string literal handles, but calling a method directly on the
	 * null field would throw.
	 */
	@SerializedName("BirthDateVerified")
	private String BirthDateVerified;

	public String getBirthDateVerified() {
		return BirthDateVerified;
	}

	public void setBirthDateVerified(String birthDateVerified) {
		BirthDateVerified = birthDateVerified;
	}
	/**
	 * Checksum has no Check companion, unlike the three fields that form value, Check and Verified
	 * triples.
	 */
	@SerializedName("Checksum")
	private String Checksum;

	public String getChecksum() {
		return Checksum;
	}

	public void setChecksum(String checksum) {
		Checksum = checksum;
	}
	@SerializedName("ChecksumVerified")
	private String ChecksumVerified;

	public String getChecksumVerified() {
		return ChecksumVerified;
	}

	public void setChecksumVerified(String checksumVerified) {
		ChecksumVerified = checksumVerified;
	}
	/**
	 * Held as text, so leading zeros and letters in the number are kept exactly as given.
	 */
	@SerializedName("DocumentNumber")
	private String DocumentNumber;

	public String getDocumentNumber() {
		return DocumentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		DocumentNumber = documentNumber;
	}
	@SerializedName("DocumentNumberCheck")
	private String DocumentNumberCheck;

	public String getDocumentNumberCheck() {
		return DocumentNumberCheck;
	}

	public void setDocumentNumberCheck(String documentNumberCheck) {
		DocumentNumberCheck = documentNumberCheck;
	}
	@SerializedName("DocumentNumberVerified")
	private String DocumentNumberVerified;

	public String getDocumentNumberVerified() {
		return DocumentNumberVerified;
	}

	public void setDocumentNumberVerified(String documentNumberVerified) {
		DocumentNumberVerified = documentNumberVerified;
	}
	
	@SerializedName("DocumentSubtype")
	private String DocumentSubtype;

	public String getDocumentSubtype() {
		return DocumentSubtype;
	}

	public void setDocumentSubtype(String documentSubtype) {
		DocumentSubtype = documentSubtype;
	}
	@SerializedName("DocumentType")
	private String DocumentType;

	public String getDocumentType() {
		return DocumentType;
	}

	public void setDocumentType(String documentType) {
		DocumentType = documentType;
	}
	
	/**
	 * Dates, this one included, stay in whatever format the reply uses; nothing here turns them
	 * into date objects or compares them with the current date.
	 */
	@SerializedName("ExpiryDate")
	private String ExpiryDate;

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
	@SerializedName("ExpiryDateCheck")
	private String ExpiryDateCheck;

	public String getExpiryDateCheck() {
		return ExpiryDateCheck;
	}

	public void setExpiryDateCheck(String expiryDateCheck) {
		ExpiryDateCheck = expiryDateCheck;
	}
	
	@SerializedName("ExpiryDateVerified")
	private String ExpiryDateVerified;

	public String getExpiryDateVerified() {
		return ExpiryDateVerified;
	}

	public void setExpiryDateVerified(String expiryDateVerified) {
		ExpiryDateVerified = expiryDateVerified;
	}
	
	@SerializedName("GivenName")
	private String GivenName;

	public String getGivenName() {
		return GivenName;
	}

	public void setGivenName(String givenName) {
		GivenName = givenName;
	}
	@SerializedName("IssuingCountry")
	private String IssuingCountry;

	public String getIssuingCountry() {
		return IssuingCountry;
	}

	public void setIssuingCountry(String issuingCountry) {
		IssuingCountry = issuingCountry;
	}
	
	@SerializedName("LastName")
	private String LastName;

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}
	/**
	 * Line1, Line2 and Line3, the last declared near the end, are separate fields; any whose key
	 * the reply lacks stays null, so code joining them must skip nulls.
	 */
	@SerializedName("Line1")
	private String Line1;

	public String getLine1() {
		return Line1;
	}

	public void setLine1(String line1) {
		Line1 = line1;
	}
	
	@SerializedName("Line2")
	private String Line2;

	public String getLine2() {
		return Line2;
	}

	public void setLine2(String line2) {
		Line2 = line2;
	}
	@SerializedName("MrzType")
	private String MrzType;

	public String getMrzType() {
		return MrzType;
	}

	public void setMrzType(String mrzType) {
		MrzType = mrzType;
	}
	@SerializedName("Nationality")
	private String Nationality;

	public String getNationality() {
		return Nationality;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	
	/**
	 * Sex is kept as the reply's text, with no set of allowed values checked here.
	 */
	@SerializedName("Sex")
	private String Sex;

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}
	
	@SerializedName("Line3")
	private String Line3;

	public String getLine3() {
		return Line3;
	}

	public void setLine3(String line3) {
		Line3 = line3;
	}


	
}
