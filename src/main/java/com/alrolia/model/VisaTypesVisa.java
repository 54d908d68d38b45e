/*
 * Describes one visa type offer as Gson reads it: id, name, cost and currency, maximum stay,
 * overview, template, a selection flag and a list of service fees. Currency1, days, feeId and
 * VisaCost1 are filled only by Gson and have no accessors, so toString is the only code here that
 * reads them.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaTypesVisa {

	@SerializedName("ID")
	private String ID;
	
	@SerializedName("VisaType")
	private String VisaType;
	
	@SerializedName("VisaCost")
	private String VisaCost;
	
	@SerializedName("Currency")
	private String Currency;
	
	@SerializedName("MaxStay")
	private String MaxStay;

	@SerializedName("overview")
	private String overview;
	
	@SerializedName("template")
	private String template;
	
	/**
	 * This field is boxed and has no default, so it stays null when the JSON has no "isSelected"
	 * key.
	 */
	@SerializedName("isSelected")
	private Boolean isSelected;
	
	/**
	 * The JSON key is "feeInSevice" as written. The getter and setter for this list are named
	 * getFeeInCurrency and setFeeInCurrency.
	 */
	@SerializedName("feeInSevice")
	private ArrayList<FeeInService> feeInService;
	
	
	@SerializedName("Currency1")
	private String Currency1;
	
	
	@SerializedName("days")
	private String days;
	
	@SerializedName("feeId")
	private String feeId;
	
	@SerializedName("VisaCost1")
	private String VisaCost1;

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMaxStay() {
		return MaxStay;
	}

	public void setMaxStay(String maxStay) {
		MaxStay = maxStay;
	}

	public String getVisaCost() {
		return VisaCost;
	}

	public void setVisaCost(String visaCost) {
		VisaCost = visaCost;
	}

	public String getVisaType() {
		return VisaType;
	}

	public void setVisaType(String visaType) {
		VisaType = visaType;
	}

	public String getOverview() {
		return overview;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public ArrayList<FeeInService> getFeeInCurrency() {
		return feeInService;
	}

	public void setFeeInCurrency(ArrayList<FeeInService> feeInService) {
		this.feeInService = feeInService;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Prints every field, the four with no accessors first. The fee list is rendered by
	 * ArrayList's own toString, which calls toString on each FeeInService.
	 */
	@Override
	public String toString() {
		return "VisaTypesVisa [VisaCost1=" + VisaCost1 + ", days=" + days
				+ ", Currency1=" + Currency1 + ", feeId=" + feeId
				+ ", template=" + template + ", Currency=" + Currency + ", ID="
				+ ID + ", MaxStay=" + MaxStay + ", VisaCost=" + VisaCost
				+ ", VisaType=" + VisaType + ", overview=" + overview
				+ ", isSelected=" + isSelected + ", feeInService="
				+ feeInService + "]";
	}


	
	
}
