/*
 * Groups documents under one user and visa type: two strings and a list of VisaDocument entries
 * read from the user, visaType and visaDocument keys.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaMatrix {

	@SerializedName("user")
	private String user;
	@SerializedName("visaType")
	private String visaType;
	/**
	 * Has no initializer, so it is null, not empty, when the key is absent.
	 */
	@SerializedName("visaDocument")
	private ArrayList<VisaDocument> visaDocument;
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getVisaType() {
		return visaType;
	}
	public void setVisaType(String visaType) {
		this.visaType = visaType;
	}
	public ArrayList<VisaDocument> getVisaDocument() {
		return visaDocument;
	}
	public void setVisaDocument(ArrayList<VisaDocument> visaDocument) {
		this.visaDocument = visaDocument;
	}
	
	

}
