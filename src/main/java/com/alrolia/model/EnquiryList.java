/*
 * Holds one enquiry entry read by Gson: ids, visa type, cost, currency, stay length, a days value
 * and a block of HTML text, each kept as a plain string with a getter and setter and no
 * processing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EnquiryList {

	@SerializedName("ID")
	private String ID;

	@SerializedName("VisaType")
	private String VisaType;

	@SerializedName("Currency")
	private String Currency;

	@SerializedName("MaxStay")
	private String MaxStay;

	/**
	 * days and MaxStay come from separate keys, and nothing here keeps them consistent with each
	 * other.
	 */
	@SerializedName("days")
	private String days;

	/**
	 * htmlText holds raw markup that this class leaves untouched, so anything that displays it
	 * must render or escape it.
	 */
	@SerializedName("htmlText")
	private String htmlText;

	@SerializedName("VisaCost")
	private String VisaCost;

	@SerializedName("feeId")
	private String feeId;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getVisaType() {
		return VisaType;
	}

	public void setVisaType(String visaType) {
		this.VisaType = visaType;
	}

	public String getMaxStay() {
		return MaxStay;
	}

	public void setMaxStay(String maxStay) {
		MaxStay = maxStay;
	}

	public String getHtmlText() {
		return htmlText;
	}

	public void setHtmlText(String htmlText) {
		this.htmlText = htmlText;
	}

	public String getVisaCost() {
		return VisaCost;
	}

	public void setVisaCost(String visaCost) {
		VisaCost = visaCost;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getFeeId() {
		return feeId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

}
