/*
 * Describes one entry of the visaDocument list in VisaMatrix, as Gson maps it from JSON. It holds
 * the matrix id, code and description; organization and registration ids; instructions; update and
 * validity dates; a reference number; an icon and the user's uploaded files. All dates and ids
 * stay as strings. The accessors pass values straight through, with no parsing or validation.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaDocument {

	/**
	 * Several JSON keys start with a capital (Description, MatrixID, MatrixCode, MatrixDesc). The
	 * annotations keep those exact spellings, so renaming a Java field does not change the key.
	 */
	@SerializedName("Description")
	private String Description;
	@SerializedName("organization_id")
	private String organization_id;
	@SerializedName("MatrixID")
	private String MatrixID;
	@SerializedName("MatrixCode")
	private String MatrixCode;
	@SerializedName("MatrixDesc")
	private String MatrixDesc;
	@SerializedName("docregid")
	private String docregid;
	/**
	 * Held as an array, and getUserDocument returns that same array, so writes into it alter this
	 * object. It is null when the key is missing.
	 */
	@SerializedName("userDocument")
	private String[] userDocument;
	@SerializedName("userPdfDocument")
	private String userPdfDocument;
	@SerializedName("howToGetIt")
	private String howToGetIt;
	@SerializedName("lastUpdate")
	private String lastUpdate;
	@SerializedName("validitydate")
	private String validitydate;
	@SerializedName("referenceNo")
	private String referenceNo;
	@SerializedName("icon")
	private String icon;
	/**
	 * A missing key leaves it 0, the default for int.
	 */
	@SerializedName("isValid")
	private int isValid;
	@SerializedName("doc_name")
	private String doc_name;
	@SerializedName("id")
	private String id;
	private Boolean isSeleacted=false;

	public String getMatrixDesc() {
		return MatrixDesc;
	}

	public void setMatrixDesc(String matrixDesc) {
		MatrixDesc = matrixDesc;
	}

	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}


	public String getDoc_name() {
		return doc_name;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public String getMatrixCode() {
		return MatrixCode;
	}

	public void setMatrixCode(String matrixCode) {
		MatrixCode = matrixCode;
	}
	
	public Boolean getIsSeleacted() {
		return isSeleacted;
	}

	public void setIsSeleacted(Boolean isSeleacted) {
		this.isSeleacted = isSeleacted;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String description) {
		Description = description;
	}
	
	public String getOrganization_id() {
		return organization_id;
	}
	
	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}
	
	public String getMatrixID() {
		return MatrixID;
	}
	
	public void setMatrixID(String matrixID) {
		MatrixID = matrixID;
	}
	
	public String getDocregid() {
		return docregid;
	}
	
	public void setDocregid(String docregid) {
		this.docregid = docregid;
	}
	
	public String[] getUserDocument() {
		return userDocument;
	}
	
	public void setUserDocument(String[] userDocument) {
		this.userDocument = userDocument;
	}
	
	public String getUserPdfDocument() {
		return userPdfDocument;
	}
	
	public void setUserPdfDocument(String userPdfDocument) {
		this.userPdfDocument = userPdfDocument;
	}
	
	public String getHowToGetIt() {
		return howToGetIt;
	}
	
	public void setHowToGetIt(String howToGetIt) {
		this.howToGetIt = howToGetIt;
	}
	
	public String getLastUpdate() {
		return lastUpdate;
	}
	
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getValiditydate() {
		return validitydate;
	}

	public void setValiditydate(String validitydate) {
		this.validitydate = validitydate;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	
}
