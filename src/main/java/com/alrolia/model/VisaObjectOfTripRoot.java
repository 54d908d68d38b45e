/*
 * Top-level response holding the list of VisaObjectOfTrip entries and an int status.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaObjectOfTripRoot {


	/**
	 * The JSON key travelPurpose feeds this list despite the different field name. It is null when
	 * the key is missing.
	 */
	@SerializedName("travelPurpose")
	ArrayList<VisaObjectOfTrip> visaObjectOfTrips;
	@SerializedName("status")
	int status;
	
	public ArrayList<VisaObjectOfTrip> getVisaObjectOfTrips() {
		return visaObjectOfTrips;
	}
	public void setVisaObjectOfTrips(ArrayList<VisaObjectOfTrip> visaObjectOfTrips) {
		this.visaObjectOfTrips = visaObjectOfTrips;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
