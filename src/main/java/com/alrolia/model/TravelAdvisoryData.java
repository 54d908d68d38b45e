/*
 * Gson reads the advisory reply: a text status and the TravelAdvisoryTypes list under advisory.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelAdvisoryData {

	@SerializedName("status")
	private String status;
	@SerializedName("advisory")
	private ArrayList<TravelAdvisoryTypes> advisory;

	public String getStatus() {
		return status;
	}

	public ArrayList<TravelAdvisoryTypes> getAdvisory() {
		return advisory;
	}
}
