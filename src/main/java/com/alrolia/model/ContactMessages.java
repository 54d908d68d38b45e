/*
 * Holds one customer contact record as Gson fills it from JSON, with each string field bound to
 * the key named in its @SerializedName annotation. Callers read and change the values through
 * plain getters and setters.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ContactMessages {

	@SerializedName("CustID")
	String CustID;
	@SerializedName("Cust_DOB")
	String Cust_DOB;
	@SerializedName("Custimages")
	String Custimages;
	@SerializedName("User_Email")
	String User_Email;
	@SerializedName("cust_FirstName")
	String cust_FirstName;
	@SerializedName("cust_LastName")
	String cust_LastName;
	@SerializedName("customerName")
	String customerName;
	
	/**
	 * Has no annotation, so Gson binds it by its own field name, isCheck. It defaults to false
	 * when the JSON lacks that key.
	 */
	boolean isCheck;
	
	public String getCustID() {
		return CustID;
	}
	public void setCustID(String custID) {
		CustID = custID;
	}
	public String getCust_DOB() {
		return Cust_DOB;
	}
	public void setCust_DOB(String cust_DOB) {
		Cust_DOB = cust_DOB;
	}
	public String getCustimages() {
		return Custimages;
	}
	public void setCustimages(String custimages) {
		Custimages = custimages;
	}
	public String getUser_Email() {
		return User_Email;
	}
	public void setUser_Email(String user_Email) {
		User_Email = user_Email;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	
}
