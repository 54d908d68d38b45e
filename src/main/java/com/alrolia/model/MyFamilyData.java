/*
 * Gson reads the family reply. status is text here, so compare it as a string, and the members sit
 * under response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyFamilyData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private ArrayList<MyFamilyResponse> response;

	public String getStatus() {
		return status;
	}

	public ArrayList<MyFamilyResponse> getResponse() {
		return response;
	}
}
