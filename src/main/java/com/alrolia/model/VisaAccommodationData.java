/*
 * Holds one accommodation response for an application, mapped from JSON by Gson through the
 * @SerializedName keys. It carries an id string, a status string, and three lists: applicants,
 * accommodation types and selected members.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaAccommodationData {

	@SerializedName("appId")
	private String appId;
	@SerializedName("status")
	private String status;
	/**
	 * The three lists start empty, so when the JSON leaves a key out, the getter returns an empty
	 * list, not null. An explicit null in the JSON still replaces the list with null.
	 */
	@SerializedName("applicant")
	private ArrayList<VisaApplicant> applicant = new ArrayList<VisaApplicant>();
	@SerializedName("accomodationType")
	private ArrayList<AccomodationType> accomodationType = new ArrayList<AccomodationType>();
	@SerializedName("selectedMembersData")
	ArrayList<VisaSelectedMembersInfo> selectedMembersData = new ArrayList<VisaSelectedMembersInfo>();
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it change this object.
	 */
	public ArrayList<VisaApplicant> getApplicant() {
		return applicant;
	}
	public void setApplicant(ArrayList<VisaApplicant> applicant) {
		this.applicant = applicant;
	}
	public ArrayList<AccomodationType> getAccomodationType() {
		return accomodationType;
	}
	public void setAccomodationType(ArrayList<AccomodationType> accomodationType) {
		this.accomodationType = accomodationType;
	}
	public ArrayList<VisaSelectedMembersInfo> getSelectedMembersData() {
		return selectedMembersData;
	}
	public void setSelectedMembersData(
			ArrayList<VisaSelectedMembersInfo> selectedMembersData) {
		this.selectedMembersData = selectedMembersData;
	}
		
}
