/*
 * Holds one parsed reply made of a status code, an error string and a list of visa detail rows.
 * Gson fills each field by its @SerializedName key, so the Java field names can change freely, but
 * the annotation strings must match the reply's JSON keys exactly.
 */
package com.alrolia.embassy.visasechduleextended;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaScheduleVisaDetailData {

	
	@SerializedName("status")
	private int status;
	
	@SerializedName("error")
	private String error;
	
	/**
	 * Maps the "result" array. If the key is absent from the reply, Gson leaves this field null,
	 * so callers must check it before iterating.
	 */
	@SerializedName("result")
	private ArrayList<Results> mArrayList;
	
	
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	public ArrayList<Results> getmArrayList() {
		return mArrayList;
	}
	public void setmArrayList(ArrayList<Results> mArrayList) {
		this.mArrayList = mArrayList;
	}
	
	
	/**
	 * Describes one element of the "result" array. All five values are kept as strings, so
	 * numeric-looking values such as the day counts must be parsed by the caller.
	 */
	public class Results{
		

		@SerializedName("allowDays")
		private String allowDays;
		
		@SerializedName("maxDays")
		private String maxDays;
		
		@SerializedName("len")
		private String len;
		
		@SerializedName("notes")
		private String notes;
	
		@SerializedName("passportType")
		private String passportType;
		
		public String getAllowDays() {
			return allowDays;
		}
		public void setAllowDays(String allowDays) {
			this.allowDays = allowDays;
		}
		public String getMaxDays() {
			return maxDays;
		}
		public void setMaxDays(String maxDays) {
			this.maxDays = maxDays;
		}
		public String getLen() {
			return len;
		}
		public void setLen(String len) {
			this.len = len;
		}
		public String getNotes() {
			return notes;
		}
		public void setNotes(String notes) {
			this.notes = notes;
		}
		public String getPassportType() {
			return passportType;
		}
		public void setPassportType(String passportType) {
			this.passportType = passportType;
		}
		
	}
	
	
	
}
