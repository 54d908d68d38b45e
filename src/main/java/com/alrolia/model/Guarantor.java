/*
 * Names a guarantor by customer id, first name and last name. Gson reads each from its own key
 * ("CustID", "cust_FirstName" and "cust_LastName") and keeps it as a plain string.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class Guarantor {

	@SerializedName("CustID")
	private String CustID;
	
	@SerializedName("cust_FirstName")
	private String cust_FirstName;
	
	@SerializedName("cust_LastName")
	private String cust_LastName;

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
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
}
