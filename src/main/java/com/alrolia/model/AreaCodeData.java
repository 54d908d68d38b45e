package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Area-code lookup reply.
 */
public class AreaCodeData {

	@SerializedName("status")
	private String status;

	@SerializedName("result")
	private ArrayList<AreaCodeInfo> result;

	public String getStatus() {
		return status;
	}

	public ArrayList<AreaCodeInfo> getResult() {
		return result;
	}
}
