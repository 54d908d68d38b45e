/*
 * Gson model for a procedure: id, logo and name strings from lower-case keys, plus a list of
 * ServiceData under "service".
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Procedures {

/**
 * The key is the all-lower-case "procedureid", unlike "procedureId" in PolicyServices. Each class
 * matches only its own spelling.
 */
@SerializedName("procedureid")
private String procedureid;
@SerializedName("procedurelogo")
private String procedurelogo;
@SerializedName("procedurename")
private String procedurename;
/**
 * Null when the JSON has no "service" array. An empty array gives an empty list.
 */
@SerializedName("service")
private ArrayList<ServiceData> service;

	public String getProcedureid() {
		return procedureid;
	}

	public void setProcedureid(String procedureid) {
		this.procedureid = procedureid;
	}

	public String getProcedurelogo() {
		return procedurelogo;
	}

	public void setProcedurelogo(String procedurelogo) {
		this.procedurelogo = procedurelogo;
	}

	public String getProcedurename() {
		return procedurename;
	}

	public void setProcedurename(String procedurename) {
		this.procedurename = procedurename;
	}

	public ArrayList<ServiceData> getService() {
		return service;
	}

	public void setService(ArrayList<ServiceData> service) {
		this.service = service;
	}
}
