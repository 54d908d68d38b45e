/*
 * Wraps a status string and the visaGroup list of VisaGroupData that Gson reads from the JSON.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaClassData {

	@SerializedName("status")
	private String status;
	/**
	 * Has no initializer, so it stays null when the key is missing.
	 */
	@SerializedName("visaGroup")
	private ArrayList<VisaGroupData> visaGroup;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<VisaGroupData> getVisaGroup() {
		return visaGroup;
	}
	public void setVisaGroup(ArrayList<VisaGroupData> visaGroup) {
		this.visaGroup = visaGroup;
	}
	
}
