/*
 * Pairs a customer id with a visa form PDF value, which Gson reads from the keys "custId" and
 * "visaformpdf" and keeps as plain strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class FormVisaMatrix {

	@SerializedName("custId")
	private String custId;

	@SerializedName("visaformpdf")
	private String visaformpdf;

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getVisaformpdf() {
		return visaformpdf;
	}

	public void setVisaformpdf(String visaformpdf) {
		this.visaformpdf = visaformpdf;
	}

}
