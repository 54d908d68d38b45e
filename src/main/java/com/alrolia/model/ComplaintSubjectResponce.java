package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Complaint subjects reply.
 */
public class ComplaintSubjectResponce {

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private ArrayList<ComplaintSubjectData> data;

	public String getStatus() {
		return status;
	}

	public ArrayList<ComplaintSubjectData> getData() {
		return data;
	}
}
