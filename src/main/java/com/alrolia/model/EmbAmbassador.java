/*
 * Holds one ambassador member record that Gson fills from JSON, binding each private String field
 * to a key through @SerializedName, with plain getters and setters for the rest of the program.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbAmbassador {
	
	

	/**
	 * Gson writes these fields by reflection, so a key missing from the JSON leaves its field null
	 * and the setters are not called during parsing.
	 */
	@SerializedName("User_Email")
	private String User_Email;
	
	@SerializedName("cust_FirstName")
	private String cust_FirstName;
	
	@SerializedName("image_name")
	private String image_name;
	
	@SerializedName("displayPublic")
	private String displayPublic;
	
	@SerializedName("cust_LastName")
	private String cust_LastName;
	
	@SerializedName("CustID")
	private String CustID;
	
	@SerializedName("memberBio")
	private String memberBio;
	

	public String getUser_Email() {
		return User_Email;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field without this.
	 */
	public void setUser_Email(String user_Email) {
		User_Email = user_Email;
	}

	public String getCust_FirstName() {
		return cust_FirstName;
	}

	public void setCust_FirstName(String cust_FirstName) {
		this.cust_FirstName = cust_FirstName;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getDisplayPublic() {
		return displayPublic;
	}

	public void setDisplayPublic(String displayPublic) {
		this.displayPublic = displayPublic;
	}

	public String getCust_LastName() {
		return cust_LastName;
	}

	public void setCust_LastName(String cust_LastName) {
		this.cust_LastName = cust_LastName;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	public String getMemberBio() {
		return memberBio;
	}

	public void setMemberBio(String memberBio) {
		this.memberBio = memberBio;
	}
	

}
