/*
 * Describes one policy as Gson reads it: names, validity, coverage, flags and money figures, every
 * one a String from its annotated key. Keys mix cases, with PolicyName, PolicyValDays, RRP,
 * PolicyDescription, IsRefundable, ZoneName and Currency starting upper-case and the rest lower,
 * and each must match the reply exactly. Nothing here parses, totals or checks the values.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyInfoData {

	@SerializedName("id")
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@SerializedName("PolicyName")
	private String PolicyName;

	public String getPolicyName() {
		return PolicyName;
	}

	public void setPolicyName(String policyName) {
		PolicyName = policyName;
	}
	
	/**
	 * PolicyValDays is text, so any day count must be parsed before use.
	 */
	@SerializedName("PolicyValDays")
	private String PolicyValDays;

	public String getPolicyValDays() {
		return PolicyValDays;
	}

	public void setPolicyValDays(String policyValDays) {
		PolicyValDays = policyValDays;
	}
	
	/**
	 * RRP is kept under its upper-case key and name; the setter parameter is rRP.
	 */
	@SerializedName("RRP")
	private String RRP;

	public String getRRP() {
		return RRP;
	}

	public void setRRP(String rRP) {
		RRP = rRP;
	}
	
	/**
	 * Flags such as isFeatured, isFamilyPolicy, IsRefundable, isVatApplicable, suspend and
	 * depricate are Strings, so their true and false forms are whatever text the reply sends;
	 * compare with equals on a literal so a null flag does not throw.
	 */
	@SerializedName("isFeatured")
	private String isFeatured;

	public String getIsFeatured() {
		return isFeatured;
	}

	public void setIsFeatured(String isFeatured) {
		this.isFeatured = isFeatured;
	}
	
	@SerializedName("isFamilyPolicy")
	private String isFamilyPolicy;

	public String getIsFamilyPolicy() {
		return isFamilyPolicy;
	}

	public void setIsFamilyPolicy(String isFamilyPolicy) {
		this.isFamilyPolicy = isFamilyPolicy;
	}
	
	@SerializedName("maxCovered")
	private String maxCovered;

	public String getMaxCovered() {
		return maxCovered;
	}

	public void setMaxCovered(String maxCovered) {
		this.maxCovered = maxCovered;
	}
	
	/**
	 * ageRange is one String, not a pair of numbers, and is not split here.
	 */
	@SerializedName("ageRange")
	private String ageRange;

	public String getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(String ageRange) {
		this.ageRange = ageRange;
	}
	
	@SerializedName("PolicyDescription")
	private String PolicyDescription;

	public String getPolicyDescription() {
		return PolicyDescription;
	}

	public void setPolicyDescription(String policyDescription) {
		PolicyDescription = policyDescription;
	}
	
	@SerializedName("IsRefundable")
	private String IsRefundable;

	public String getIsRefundable() {
		return IsRefundable;
	}

	public void setIsRefundable(String isRefundable) {
		IsRefundable = isRefundable;
	}
	
	@SerializedName("isVatApplicable")
	private String isVatApplicable;

	public String getIsVatApplicable() {
		return isVatApplicable;
	}

	public void setIsVatApplicable(String isVatApplicable) {
		this.isVatApplicable = isVatApplicable;
	}
	
	@SerializedName("suspend")
	private String suspend;

	public String getSuspend() {
		return suspend;
	}

	public void setSuspend(String suspend) {
		this.suspend = suspend;
	}
	
	/**
	 * The key is spelled "depricate" and must stay so to match the reply.
	 */
	@SerializedName("depricate")
	private String depricate;

	public String getDepricate() {
		return depricate;
	}

	public void setDepricate(String depricate) {
		this.depricate = depricate;
	}
	
	@SerializedName("groupName")
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	@SerializedName("ZoneName")
	private String ZoneName;

	public String getZoneName() {
		return ZoneName;
	}

	public void setZoneName(String zoneName) {
		ZoneName = zoneName;
	}
	
	@SerializedName("Currency")
	private String Currency;

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}
	
	/**
	 * policyCost, vatAmt and totalPayAmt are separate Strings; no code here links them, so any sum
	 * or check must parse each and allow for null or non-numeric text.
	 */
	@SerializedName("policyCost")
	private String policyCost;

	public String getPolicyCost() {
		return policyCost;
	}

	public void setPolicyCost(String policyCost) {
		this.policyCost = policyCost;
	}

	@SerializedName("vatAmt")
	private String vatAmt;

	public String getVatAmt() {
		return vatAmt;
	}

	public void setVatAmt(String vatAmt) {
		this.vatAmt = vatAmt;
	}
	
	@SerializedName("totalPayAmt")
	private String totalPayAmt;

	public String getTotalPayAmt() {
		return totalPayAmt;
	}

	public void setTotalPayAmt(String totalPayAmt) {
		this.totalPayAmt = totalPayAmt;
	}
	
}
