/*
 * Gson model for one address record, where each field is filled from the JSON key in its
 * @SerializedName. The accessors only read and write fields. Fields are declared among the
 * accessors, but Gson binds by field and annotation, so their position in the class does not
 * affect parsing. Only incompleteIcon is an int, which stays 0 when its key is missing. Every
 * other field is a String left null when absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PrivateHomeAddress {


	public String getAddId() {
		return addId;
	}

	public int getIncompleteIcon() {
		return incompleteIcon;
	}

	public void setIncompleteIcon(int incompleteIcon) {
		this.incompleteIcon = incompleteIcon;
	}

	public String getIsMallingAddress() {
		return isMallingAddress;
	}

	public void setIsMallingAddress(String isMallingAddress) {
		this.isMallingAddress = isMallingAddress;
	}

	public String getAddType() {
		return addType;
	}

	@SerializedName("addType")
	private String addType;

	@SerializedName("addmain")
	private String addmain;

	@SerializedName("docRegId")
	private String docRegId;

	/**
	 * Stored as an int, so the JSON value must be a number or a numeric string. Other text makes
	 * Gson fail to parse the record.
	 */
	@SerializedName("incompleteIcon")
	private int incompleteIcon;

	public void setAddType(String addType) {
		this.addType = addType;
	}

	public String getAddmain() {
		return addmain;
	}

	public void setAddmain(String addmain) {
		this.addmain = addmain;
	}

	public String getDocRegId() {
		return docRegId;
	}

	public void setDocRegId(String docRegId) {
		this.docRegId = docRegId;
	}

	public void setAddId(String addId) {
		this.addId = addId;
	}

	/**
	 * The JSON key is "addID" with a capital D, while the field and accessors use addId.
	 */
	@SerializedName("addID")
	private String addId;
	@SerializedName("address")
	private String address;
	/**
	 * The key "ContactNumber" starts with a capital letter. The setter assigns the field directly
	 * because its parameter name differs in case.
	 */
	@SerializedName("ContactNumber")
	private String ContactNumber;
	@SerializedName("name")
	private String name;
	@SerializedName("owner")
	private String owner;
	@SerializedName("modificationDate")
	private String modificationDate;
	/**
	 * The key and the field are both "CustID", so the setter needs this. because its parameter has
	 * the same name.
	 */
	@SerializedName("CustID")
	private String CustID;

	@SerializedName("country")
	private String country;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getGuarantorId() {
		return guarantorId;
	}

	public void setGuarantorId(String guarantorId) {
		this.guarantorId = guarantorId;
	}

	@SerializedName("city")
	private String city;

	/**
	 * The name is kept as spelled in both the key and the accessors, so callers use
	 * getIsMallingAddress.
	 */
	@SerializedName("isMallingAddress")
	private String isMallingAddress;
	@SerializedName("guarantorId")
	private String guarantorId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactNumber() {
		return ContactNumber;
	}

	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(String modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String CustID) {
		this.CustID = CustID;
	}

	@SerializedName("addTypeIcon")
	private String addTypeIcon;

	public String getAddTypeIcon() {
		return addTypeIcon;
	}

	public void setAddTypeIcon(String addTypeIcon) {
		this.addTypeIcon = addTypeIcon;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@SerializedName("image")
	private String image;

	@SerializedName("addTypeName")
	private String addTypeName;

	public String getAddTypeName() {
		return addTypeName;
	}

	public void setAddTypeName(String addTypeName) {
		this.addTypeName = addTypeName;
	}

	/**
	 * The colour arrives as a String, and turning it into a colour value is up to the caller.
	 */
	@SerializedName("color")
	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
