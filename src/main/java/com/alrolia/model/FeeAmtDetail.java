/*
 * Holds one fee record read from JSON by Gson. Each field is filled from the key in its
 * @SerializedName and exposed through a plain getter and setter pair. Every field, amounts and
 * dates included, is kept as the raw text the JSON held, so callers must parse and format the
 * values themselves, and nothing here checks that the amounts add up.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class FeeAmtDetail {

	/**
	 * Keys match the field names exactly. Gson leaves a field null when its key is absent, and the
	 * getter then returns that null unchanged.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("insuranceId")
	private String insuranceId;

	@SerializedName("insurancePolicyNumber")
	private String insurancePolicyNumber;

	@SerializedName("insurer")
	private String insurer;

	@SerializedName("referenceNumber")
	private String referenceNumber;

	@SerializedName("currentRequestStatus")
	private String currentRequestStatus;

	/**
	 * totalFeeAmt, policyCost, vatAmt and feeAmt are separate strings, and no getter derives one
	 * from the others. A total such as "115" is returned as sent, even if policyCost and vatAmt
	 * would sum to something else.
	 */
	@SerializedName("totalFeeAmt")
	private String totalFeeAmt;

	@SerializedName("policyCost")
	private String policyCost;

	@SerializedName("vatAmt")
	private String vatAmt;

	/**
	 * Stays a String; no date format is enforced or parsed here.
	 */
	@SerializedName("createDate")
	private String createDate;

	@SerializedName("currency")
	private String currency;

	@SerializedName("feeAmt")
	private String feeAmt;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public String getInsurancePolicyNumber() {
		return insurancePolicyNumber;
	}

	public void setInsurancePolicyNumber(String insurancePolicyNumber) {
		this.insurancePolicyNumber = insurancePolicyNumber;
	}

	public String getInsurer() {
		return insurer;
	}

	public void setInsurer(String insurer) {
		this.insurer = insurer;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getCurrentRequestStatus() {
		return currentRequestStatus;
	}

	public void setCurrentRequestStatus(String currentRequestStatus) {
		this.currentRequestStatus = currentRequestStatus;
	}

	public String getTotalFeeAmt() {
		return totalFeeAmt;
	}

	public void setTotalFeeAmt(String totalFeeAmt) {
		this.totalFeeAmt = totalFeeAmt;
	}

	public String getPolicyCost() {
		return policyCost;
	}

	public void setPolicyCost(String policyCost) {
		this.policyCost = policyCost;
	}

	public String getVatAmt() {
		return vatAmt;
	}

	public void setVatAmt(String vatAmt) {
		this.vatAmt = vatAmt;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getFeeAmt() {
		return feeAmt;
	}

	public void setFeeAmt(String feeAmt) {
		this.feeAmt = feeAmt;
	}
}
