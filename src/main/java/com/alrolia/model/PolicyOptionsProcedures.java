/*
 * Gson response holding a status string and two lists, procedures and services. Each list holds
 * whatever the matching JSON array held, or is null when its key is absent. The accessors do no
 * copying or checking, so callers share the same list instances.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyOptionsProcedures {
	@SerializedName("procedures")
	private ArrayList<Procedures> procedures;
	@SerializedName("services")
	private ArrayList<PolicyServices> services;
	@SerializedName("status")
	private String status;

	public String getStatus ()
	{
		return status;
	}

	public void setStatus (String status)
	{
		this.status = status;
	}

	public ArrayList<Procedures> getProcedures() {
		return procedures;
	}

	public void setProcedures(ArrayList<Procedures> procedures) {
		this.procedures = procedures;
	}

	public ArrayList<PolicyServices> getServices() {
		return services;
	}

	public void setServices(ArrayList<PolicyServices> services) {
		this.services = services;
	}
}
