/*
 * Holds one policy entry as Gson reads it from JSON. Each field is bound through @SerializedName,
 * so the JSON key, not the Java field name, must match the payload. Every value is kept as a
 * String exactly as received, including cost, currency, dates and the cancel and suspend entries.
 * The class does no parsing or checking, and its accessors only read and write the fields.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyListData {


	@SerializedName("insurancePolicyNumber")
	private String insurancePolicyNumber;

	@SerializedName("insurancePolicyCost")
	private String insurancePolicyCost;

	@SerializedName("insuranceCurrency")
	private String insuranceCurrency;

	/**
	 * Kept as a String, so callers compare the received text themselves. Gson leaves it null when
	 * the key is absent.
	 */
	@SerializedName("cancel")
	private String cancel;

	@SerializedName("insuranceStartDate")
	private String insuranceStartDate;

	@SerializedName("suspend")
	private String suspend;

	@SerializedName("insuranceEndDate")
	private String insuranceEndDate;

	/**
	 * The JSON key "insurerLogo" fills policyLogo. Renaming the field is harmless, but changing
	 * the annotation breaks the mapping.
	 */
	@SerializedName("insurerLogo")
	private String policyLogo;

	@SerializedName("policyName")
	private String policyName;

	/**
	 * The key "document" fills documentPath. A payload without that key leaves it null.
	 */
	@SerializedName("document")
	private String documentPath;

	public String getDocumentPath ()
	{
		return documentPath;
	}

	public void setDocumentPath (String documentPath)
	{
		this.documentPath = documentPath;
	}

	public String getInsuranceCurrency() {
		return insuranceCurrency;
	}

	public void setInsuranceCurrency(String insuranceCurrency) {
		this.insuranceCurrency = insuranceCurrency;
	}

	public String getInsuranceEndDate() {
		return insuranceEndDate;
	}

	public void setInsuranceEndDate(String insuranceEndDate) {
		this.insuranceEndDate = insuranceEndDate;
	}

	public String getInsurancePolicyCost() {
		return insurancePolicyCost;
	}

	public void setInsurancePolicyCost(String insurancePolicyCost) {
		this.insurancePolicyCost = insurancePolicyCost;
	}

	public String getInsurancePolicyNumber() {
		return insurancePolicyNumber;
	}

	public void setInsurancePolicyNumber(String insurancePolicyNumber) {
		this.insurancePolicyNumber = insurancePolicyNumber;
	}

	public String getInsuranceStartDate() {
		return insuranceStartDate;
	}

	public void setInsuranceStartDate(String insuranceStartDate) {
		this.insuranceStartDate = insuranceStartDate;
	}

	public String getPolicyLogo() {
		return policyLogo;
	}

	public void setPolicyLogo(String policyLogo) {
		this.policyLogo = policyLogo;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getSuspend() {
		return suspend;
	}

	public void setSuspend(String suspend) {
		this.suspend = suspend;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
}
