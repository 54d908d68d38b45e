/*
 * Holds a visa-list reply: a status string and the applied visas under the "visas" key, each an
 * AppliedVisas entry.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserAppliedVisas {
	@SerializedName("status")
	private String status;
	
	/**
	 * Null when the key is absent from the reply.
	 */
	@SerializedName("visas")
	private ArrayList<AppliedVisas> visas;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<AppliedVisas> getVisas() {
		return visas;
	}

	public void setVisas(ArrayList<AppliedVisas> visas) {
		this.visas = visas;
	}
	
}
