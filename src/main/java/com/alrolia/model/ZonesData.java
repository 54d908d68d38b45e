/*
 * Holds a zone response as Gson reads it: a status string and the PolicyMatrixZone list under the
 * JSON key "zone". Neither field has a default, so each stays null when its key is absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZonesData {

	@SerializedName("status")
	private String status;
	
	
	@SerializedName("zone")
	private ArrayList<PolicyMatrixZone> zone;


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public ArrayList<PolicyMatrixZone> getZone() {
		return zone;
	}


	public void setZone(ArrayList<PolicyMatrixZone> zone) {
		this.zone = zone;
	}

	
}
