/*
 * Carries one staff entry parsed by Gson from JSON: names, title, contact, occupation and profile
 * fields, each kept as a String under the JSON key in its @SerializedName. No method checks or
 * converts values, and every getter returns exactly what Gson or a setter stored, null included.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbAmbassadorStaff {

	@SerializedName("Cust_Title")
	private String Cust_Title;
	
	
	@SerializedName("AreaCode")
	private String AreaCode;
	
	@SerializedName("User_Email")
	private String User_Email;
	
	@SerializedName("SOC_Title")
	private String SOC_Title;
	
	@SerializedName("displayPublic")
	private String displayPublic;
	
	@SerializedName("image_name")
	private String image_name;
	
	@SerializedName("cust_LastName")
	private String cust_LastName;
	
	/**
	 * AreaCode and PhoneNumber are stored apart and never combined here, so code that shows a full
	 * number has to join them itself.
	 */
	@SerializedName("PhoneNumber")
	private String PhoneNumber;
	
	@SerializedName("cust_FirstName")
	private String cust_FirstName;
	
	@SerializedName("CustID")
	private String CustID;
	
	@SerializedName("occ_description")
	private String occ_description;
	
	@SerializedName("memberBio")
	private String memberBio;
	
	/**
	 * Although occup_ID and CustID may hold digits, they are Strings, so sorting or comparing them
	 * follows text order, e.g. "10" before "9".
	 */
	@SerializedName("occup_ID")
	private String occup_ID;
	
	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public String getUser_Email() {
		return User_Email;
	}

	public void setUser_Email(String user_Email) {
		User_Email = user_Email;
	}

	public String getSOC_Title() {
		return SOC_Title;
	}

	/**
	 * The parameter sOC_Title differs from the field SOC_Title only by case, so the assignment
	 * without this still sets the field.
	 */
	public void setSOC_Title(String sOC_Title) {
		SOC_Title = sOC_Title;
	}

	public String getDisplayPublic() {
		return displayPublic;
	}

	public void setDisplayPublic(String displayPublic) {
		this.displayPublic = displayPublic;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getCust_LastName() {
		return cust_LastName;
	}

	public void setCust_LastName(String cust_LastName) {
		this.cust_LastName = cust_LastName;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getCust_FirstName() {
		return cust_FirstName;
	}

	public void setCust_FirstName(String cust_FirstName) {
		this.cust_FirstName = cust_FirstName;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	public String getOcc_description() {
		return occ_description;
	}

	public void setOcc_description(String occ_description) {
		this.occ_description = occ_description;
	}

	public String getCust_Title() {
		return Cust_Title;
	}

	public void setCust_Title(String cust_Title) {
		Cust_Title = cust_Title;
	}

	public String getMemberBio() {
		return memberBio;
	}

	public void setMemberBio(String memberBio) {
		this.memberBio = memberBio;
	}

	public String getOccup_ID() {
		return occup_ID;
	}

	public void setOccup_ID(String occup_ID) {
		this.occup_ID = occup_ID;
	}
	
}
