/*
 * Describes one visa option read by Gson: type, cost and currency, maximum stay, destination,
 * template and sample-image fields, plus two ids and a last-update stamp, all kept as text. When
 * Gson builds an instance it calls the no-argument constructor, so that constructor runs before
 * any field is set.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbVisaTypes {

	@SerializedName("VisaCost")
	private String VisaCost;

	@SerializedName("VisaType")
	private String VisaType;

	@SerializedName("ID")
	private String ID;

	@SerializedName("Currency")
	private String Currency;

	@SerializedName("MaxStay")
	private String MaxStay;

	@SerializedName("embId")
	private String embId;

	@SerializedName("Destination")
	private String Destination;

	@SerializedName("template")
	private String template;

	@SerializedName("sampleImg")
	private String sampleImg;

	@SerializedName("LastUpdate")
	private String LastUpdate;
	

	/**
	 * VisaCost is text, so any arithmetic or total needs parsing first and must take the Currency
	 * value into account.
	 */
	public String getVisaCost() {
		return VisaCost;
	}

	public void setVisaCost(String visaCost) {
		this.VisaCost = visaCost;
	}

	public String getVisaType() {
		return VisaType;
	}

	public void setVisaType(String visaType) {
		this.VisaType = visaType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getMaxStay() {
		return MaxStay;
	}

	public void setMaxStay(String maxStay) {
		MaxStay = maxStay;
	}

	public String getEmbId() {
		return embId;
	}

	public void setEmbId(String embId) {
		this.embId = embId;
	}

	public String getDestination() {
		return Destination;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public EmbVisaTypes() {
		super();
		this.toString();
	}

	/**
	 * Joins eight of the ten fields as name=value pairs and prints null for fields that are unset;
	 * sampleImg and LastUpdate are not included.
	 */
	@Override
	public String toString() {

		return "EmbVisaTypes [embId=" + embId + ", VisaCost=" + VisaCost + ", VisaType=" + VisaType + ", ID=" + ID + ", Currency=" + Currency + ", MaxStay=" + MaxStay
				+ ", Destination=" + Destination + ", template=" + template + "]";
	}

	public String getSampleImg() {
		return sampleImg;
	}

	public void setSampleImg(String sampleImg) {
		this.sampleImg = sampleImg;
	}

	public String getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}

}
