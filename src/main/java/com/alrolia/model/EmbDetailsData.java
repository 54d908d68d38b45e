/*
 * Gathers one embassy's details as Gson parses them from JSON: address lines, location, web and
 * form links, logo, description and a nested Ambassador object, all bound through @SerializedName.
 * The region, the single email and the two lists carry no annotation, so Gson looks them up by
 * field name under its default naming, and the program can also fill them through the setters
 * after parsing. The lists start empty, so when the JSON lacks those keys the getters return an
 * empty list rather than null, unless a setter later stores null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmbDetailsData {

	@SerializedName("embStreet")
	private String embStreet;

	@SerializedName("embZip")
	private String embZip;

	@SerializedName("embPostCode")
	private String embPostCode;

	@SerializedName("embLogo")
	private String embLogo;

	@SerializedName("embId")
	private String embId;

	@SerializedName("embFormURL")
	private String embFormURL;

	@SerializedName("embWeb")
	private String embWeb;

	@SerializedName("embCountry")
	private String embCountry;

	@SerializedName("embStreet2")
	private String embStreet2;

	/**
	 * The key "embBulding" uses this spelling, and the field, getter and setter share it, so
	 * correcting only the annotation would stop the value from being read.
	 */
	@SerializedName("embBulding")
	private String embBulding;

	@SerializedName("embCity")
	private String embCity;

	@SerializedName("logoImgPath")
	private String logoImgPath;

	@SerializedName("howToFindUs")
	private String howToFindUs;

	@SerializedName("embName")
	private String embName;

	@SerializedName("embState")
	private String embState;

	@SerializedName("embDesc")
	private String embDesc;

	/**
	 * Longitude and latitude are Strings, so map code must parse them as numbers and cope with
	 * null or blank values, and nothing here checks the ranges -180..180 or -90..90.
	 */
	@SerializedName("longitude")
	private String longitude;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("ambassador")
	private Ambassador ambassador;
	
	private EmbRegion embassyRegion;
	
	private EmbassyEmail embassyEmail;
	
	/**
	 * Initialized to empty lists so the getters return a usable list when the JSON has no such
	 * key.
	 */
	private ArrayList<EmbPhoneNumber> embPhoneNumbers = new ArrayList<EmbPhoneNumber>();
	
	private ArrayList<EmbassyEmail> emails = new ArrayList<EmbassyEmail>();

	public String getEmbStreet() {
		return embStreet;
	}

	public void setEmbStreet(String embStreet) {
		this.embStreet = embStreet;
	}

	public String getEmbZip() {
		return embZip;
	}

	public void setEmbZip(String embZip) {
		this.embZip = embZip;
	}

	public String getEmbPostCode() {
		return embPostCode;
	}

	public void setEmbPostCode(String embPostCode) {
		this.embPostCode = embPostCode;
	}

	public String getEmbLogo() {
		return embLogo;
	}

	public void setEmbLogo(String embLogo) {
		this.embLogo = embLogo;
	}

	public String getEmbId() {
		return embId;
	}

	public void setEmbId(String embId) {
		this.embId = embId;
	}

	public String getEmbFormURL() {
		return embFormURL;
	}

	public void setEmbFormURL(String embFormURL) {
		this.embFormURL = embFormURL;
	}

	public String getEmbWeb() {
		return embWeb;
	}

	public void setEmbWeb(String embWeb) {
		this.embWeb = embWeb;
	}

	public String getEmbCountry() {
		return embCountry;
	}

	public void setEmbCountry(String embCountry) {
		this.embCountry = embCountry;
	}

	public String getEmbStreet2() {
		return embStreet2;
	}

	public void setEmbStreet2(String embStreet2) {
		this.embStreet2 = embStreet2;
	}

	public String getEmbBulding() {
		return embBulding;
	}

	public void setEmbBulding(String embBulding) {
		this.embBulding = embBulding;
	}

	public String getEmbCity() {
		return embCity;
	}

	public void setEmbCity(String embCity) {
		this.embCity = embCity;
	}

	public String getLogoImgPath() {
		return logoImgPath;
	}

	public void setLogoImgPath(String logoImgPath) {
		this.logoImgPath = logoImgPath;
	}

	public String getHowToFindUs() {
		return howToFindUs;
	}

	public void setHowToFindUs(String howToFindUs) {
		this.howToFindUs = howToFindUs;
	}

	public String getEmbName() {
		return embName;
	}

	public void setEmbName(String embName) {
		this.embName = embName;
	}

	public String getEmbState() {
		return embState;
	}

	public void setEmbState(String embState) {
		this.embState = embState;
	}

	public String getEmbDesc() {
		return embDesc;
	}

	public void setEmbDesc(String embDesc) {
		this.embDesc = embDesc;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public EmbRegion getEmbassyRegion() {
		return embassyRegion;
	}

	public void setEmbassyRegion(EmbRegion embassyRegion) {
		this.embassyRegion = embassyRegion;
	}

	public EmbassyEmail getEmbassyEmail() {
		return embassyEmail;
	}

	public void setEmbassyEmail(EmbassyEmail email) {
		this.embassyEmail = email;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this object's contents.
	 */
	public ArrayList<EmbPhoneNumber> getEmbPhoneNumbers() {
		return embPhoneNumbers;
	}

	/**
	 * Replaces the list reference outright, so passing null makes the getter return null
	 * afterwards.
	 */
	public void setEmbPhoneNumbers(ArrayList<EmbPhoneNumber> embPhoneNumbers) {
		this.embPhoneNumbers = embPhoneNumbers;
	}

	public ArrayList<EmbassyEmail> getEmails() {
		return emails;
	}

	public void setEmails(ArrayList<EmbassyEmail> emails) {
		this.emails = emails;
	}

	public Ambassador getAmbassador() {
		return ambassador;
	}

	public void setAmbassador(Ambassador ambassador) {
		this.ambassador = ambassador;
	}

	
	
}
