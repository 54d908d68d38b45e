/*
 * Gson maps short reply keys onto fields with different names. isSelect records on the client
 * which documents are chosen.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One document of the "documents" list of the lost document reply; its keys are those the
 * report sends back.
 */
public class ReportLostDocumentBean {

	/**
	 * The key number feeds serialno, icon feeds documentIcon and docType feeds matrixCode. When
	 * tracing the JSON, search by the key, not by the field name.
	 */
	@SerializedName("number")
	private String serialno;
	@SerializedName("icon")
	private String documentIcon;
	@SerializedName("docType")
	private String matrixCode;
	@SerializedName("country")
	private String country;
	@SerializedName("docId")
	private String docId;
	/**
	 * validFrom and validTo stay strings; no date is parsed here.
	 */
	@SerializedName("validTo")
	private String validTo;
	@SerializedName("validFrom")
	private String validFrom;
	/**
	 * Starts false on each parsed document until setIsSelect changes it.
	 */
	private boolean isSelect;

	public String getSerialno() {
		return serialno;
	}

	public String getDocumentIcon() {
		return documentIcon;
	}

	public String getMatrixCode() {
		return matrixCode;
	}

	public String getCountry() {
		return country;
	}

	public String getDocId() {
		return docId;
	}

	public String getValidTo() {
		return validTo;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
