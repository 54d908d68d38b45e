/*
 * Carries a status string and a list of Citizenships entries. Each entry pairs a citizenshipCode
 * with an ISO string from the JSON.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaScheduleFamilyCitizenship {

	@SerializedName("status")
	private String status;
	
	@SerializedName("citizenships")
	private ArrayList<Citizenships> citizenships;
	
	public String  getStatus() {
		return status;
	}
	public void setStatus(String  status) {
		this.status = status;
	}
	public ArrayList<Citizenships> getCitizenships() {
		return citizenships;
	}
	public void setCitizenships(ArrayList<Citizenships> citizenships) {
		this.citizenships = citizenships;
	}
	
	/**
	 * A non-static inner class, so each instance belongs to an enclosing
	 * VisaScheduleFamilyCitizenship object and can only be created through one.
	 */
	public class Citizenships{
		@SerializedName("citizenshipCode")
		private String citizenshipCode;
		@SerializedName("ISO")
		private String iSO;
		
		public String getiSO() {
			return iSO;
		}
		public void setiSO(String iSO) {
			this.iSO = iSO;
		}
		public String getCitizenshipCode() {
			return citizenshipCode;
		}
		public void setCitizenshipCode(String citizenshipCode) {
			this.citizenshipCode = citizenshipCode;
		}
		
	}

	/**
	 * The only constructor takes both fields and stores the given list itself, without copying it.
	 */
	public VisaScheduleFamilyCitizenship(String status, ArrayList<Citizenships> citizenships) {
		super();
		this.status = status;
		this.citizenships = citizenships;
	}
}
