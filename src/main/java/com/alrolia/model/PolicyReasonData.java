/*
 * Gson reads the reasons reply: a status string and the ReasonListData entries under reasonList.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyReasonData {

	@SerializedName("status")
	private String status;
	@SerializedName("reasonList")
	private ArrayList<ReasonListData> reasonList;

	public String getStatus() {
		return status;
	}

	public ArrayList<ReasonListData> getReasonList() {
		return reasonList;
	}
}
