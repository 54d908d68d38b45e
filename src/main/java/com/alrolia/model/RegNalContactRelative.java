/*
 * Holds one relative's personal details decoded from JSON by Gson, keyed through @SerializedName.
 * Every field is a String, including the date of birth, the index and the father link.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class RegNalContactRelative {
	/**
	 * Gson matches keys case-sensitively, so "Cust_DOB" here and "cust_FirstName" below must keep
	 * their differing capitals to be filled.
	 */
	@SerializedName("Cust_DOB")
	private String Cust_DOB;
	@SerializedName("Cust_Marital_Status")
	private String Cust_Marital_Status;
	@SerializedName("Cust_Sex")
	private String Cust_Sex;
	@SerializedName("cust_FirstName")
	private String cust_FirstName;
	@SerializedName("cust_LastName")
	private String cust_LastName;
	/**
	 * Stored as an unparsed string. Nothing here resolves it to another record.
	 */
	@SerializedName("fatherID")
	private String fatherID;
	@SerializedName("index")
	private String index;
	@SerializedName("reverseRelation")
	private String reverseRelation;
	/**
	 * Returns the raw text. No date format is enforced or parsed.
	 */
	public String getCust_DOB() {
		return Cust_DOB;
	}
	public void setCust_DOB(String cust_DOB) {
		Cust_DOB = cust_DOB;
	}
	public String getCust_Marital_Status() {
		return Cust_Marital_Status;
	}
	public void setCust_Marital_Status(String cust_Marital_Status) {
		Cust_Marital_Status = cust_Marital_Status;
	}
	public String getCust_Sex() {
		return Cust_Sex;
	}
	public void setCust_Sex(String cust_Sex) {
		Cust_Sex = cust_Sex;
	}
	public String getCust_FirstName() {
		return cust_FirstName;
	}
	public void setCust_FirstName(String cust_FirstName) {
		this.cust_FirstName = cust_FirstName;
	}
	public String getCust_LastName() {
		return cust_LastName;
	}
	public void setCust_LastName(String cust_LastName) {
		this.cust_LastName = cust_LastName;
	}
	public String getFatherID() {
		return fatherID;
	}
	public void setFatherID(String fatherID) {
		this.fatherID = fatherID;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getReverseRelation() {
		return reverseRelation;
	}
	public void setReverseRelation(String reverseRelation) {
		this.reverseRelation = reverseRelation;
	}
	


}
