/*
 * Holds one family member decoded by Gson from JSON keys named in @SerializedName. It also carries
 * UI-facing state: a selection flag, an image and a main-applicant flag. Text fields stay null
 * when absent, while the int field falls back to 0. The class does no validation and no linking
 * between members; familyID and fatherID are kept only as raw strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class RegNalFamily {
	/**
	 * As in the other records, the capitalised and lower-case key prefixes must match the JSON
	 * exactly, since Gson is case-sensitive.
	 */
	@SerializedName("Cust_DOB")
	private String Cust_DOB;
	@SerializedName("Cust_Sex")
	private String Cust_Sex;
	@SerializedName("Cust_Marital_Status")
	private String Cust_Marital_Status;
	
	@SerializedName("cust_FirstName")
	private String cust_FirstName;
	@SerializedName("cust_LastName")
	private String cust_LastName;
	@SerializedName("familyID")
	private String familyID;
	@SerializedName("fatherID")
	private String fatherID;
	@SerializedName("index")
	private String index;
	@SerializedName("reverseRelation")
	private String reverseRelation;
	@SerializedName("relationName")
	private String relationName;
	/**
	 * A Boolean wrapper, so it is null when the key is absent. A condition such as if
	 * (member.getIsChecked()) would throw a NullPointerException in that case.
	 */
	@SerializedName("isChecked")
	private Boolean isChecked;
	@SerializedName("image")
	private String image;
	@SerializedName("country")
	private String country;
	
	
	/**
	 * Age is kept as text. Comparing ages needs parsing first, or "9" sorts after "10".
	 */
	@SerializedName("age")
	private String age;
	
	
	/**
	 * Also a nullable Boolean, so the same unboxing risk applies as for isChecked.
	 */
	@SerializedName("isMainApplicant")
	private Boolean isMainApplicant;
	
	/**
	 * Package-private primitive int, so it defaults to 0 when the key is absent. Gson fails the
	 * whole parse if the JSON holds a non-numeric string here.
	 */
	@SerializedName("airTraveldoc")
	int airTraveldoc;




	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getCust_Sex() {
		return Cust_Sex;
	}
	public void setCust_Sex(String cust_Sex) {
		Cust_Sex = cust_Sex;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getFatherID() {
		return fatherID;
	}
	public void setFatherID(String fatherID) {
		this.fatherID = fatherID;
	}
	public String getCust_LastName() {
		return cust_LastName;
	}
	public void setCust_LastName(String cust_LastName) {
		this.cust_LastName = cust_LastName;
	}
	public String getFamilyID() {
		return familyID;
	}
	public void setFamilyID(String familyID) {
		this.familyID = familyID;
	}
	public String getCust_Marital_Status() {
		return Cust_Marital_Status;
	}
	public void setCust_Marital_Status(String cust_Marital_Status) {
		Cust_Marital_Status = cust_Marital_Status;
	}
	public String getCust_FirstName() {
		return cust_FirstName;
	}
	public void setCust_FirstName(String cust_FirstName) {
		this.cust_FirstName = cust_FirstName;
	}
	public String getCust_DOB() {
		return Cust_DOB;
	}
	public void setCust_DOB(String cust_DOB) {
		Cust_DOB = cust_DOB;
	}
	public String getReverseRelation() {
		return reverseRelation;
	}
	public void setReverseRelation(String reverseRelation) {
		this.reverseRelation = reverseRelation;
	}
	public String getRelationName() {
		return relationName;
	}
	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}
	/**
	 * May return null, as explained at the field.
	 */
	public Boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}




	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public Boolean getIsMainApplicant() {
		return isMainApplicant;
	}
	public void setIsMainApplicant(Boolean isMainApplicant) {
		this.isMainApplicant = isMainApplicant;
	}
	public int getAirTraveldoc() {
		return airTraveldoc;
	}
	public void setAirTraveldoc(int airTraveldoc) {
		this.airTraveldoc = airTraveldoc;
	}
	
	


}
