/*
 * Gson reads the travel documents reply into a status string and a list of
 * MyTravelDocumentsResponce entries under response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyTravelDocumentsData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private ArrayList<MyTravelDocumentsResponce> response;

	public String getStatus() {
		return status;
	}

	public ArrayList<MyTravelDocumentsResponce> getResponse() {
		return response;
	}
}
