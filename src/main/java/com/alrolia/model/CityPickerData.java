package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * City search reply, one page of cities under "result".
 */
public class CityPickerData {

	@SerializedName("status")
	private String status;

	@SerializedName("result")
	private ArrayList<CityData> result;

	public String getStatus() {
		return status;
	}

	public ArrayList<CityData> getResult() {
		return result;
	}
}
