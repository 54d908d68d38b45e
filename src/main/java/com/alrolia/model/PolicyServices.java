/*
 * Groups a list of ServiceData under a procedureId string, both read by Gson from the keys
 * "procedureId" and "service".
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyServices {
	@SerializedName("procedureId")
	private String procedureId;
	@SerializedName("service")
	private ArrayList<ServiceData> service;

	public String getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}

	public ArrayList<ServiceData> getService() {
		return service;
	}

	public void setService(ArrayList<ServiceData> service) {
		this.service = service;
	}
}
