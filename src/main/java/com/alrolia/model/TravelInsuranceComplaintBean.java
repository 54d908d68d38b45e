/*
 * Models a reply listing complaints: an int status, an error string and a list of
 * ComplaintListBean entries under the "complaint" key. All setters are private, so outside code
 * can only read. Gson fills the fields by assigning them directly rather than through setters.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelInsuranceComplaintBean {
	
	@SerializedName("status")
	int status;
	@SerializedName("complaint")
	ArrayList<ComplaintListBean> complaint;
	@SerializedName("error")
	String error;
	
	public int getStatus() {
		return status;
	}
	private void setStatus(int status) {
		this.status = status;
	}
	public ArrayList<ComplaintListBean> getComplaint() {
		return complaint;
	}
	private void setComplaint(ArrayList<ComplaintListBean> complaint) {
		this.complaint = complaint;
	}
	public String getError() {
		return error;
	}
	private void setError(String error) {
		this.error = error;
	}
	public class ComplaintListBean
	{
		@SerializedName("id")
		String id;
		
		@SerializedName("trackId")
		String trackId;
		
		/**
		 * Within an entry this key holds a single string, while the outer field with the same key
		 * holds the list of entries.
		 */
		@SerializedName("complaint")
		String complaint;
		
		@SerializedName("dateofincident")
		String dateofincident;
		
		/**
		 * The JSON key status is read into complaint_status, which keeps it apart from the outer
		 * int status.
		 */
		@SerializedName("status")
		String complaint_status;
		
		public String getId() {
			return id;
		}
		private void setId(String id) {
			this.id = id;
		}
		public String getTrackId() {
			return trackId;
		}
		private void setTrackId(String trackId) {
			this.trackId = trackId;
		}
		public String getComplaint() {
			return complaint;
		}
		private void setComplaint(String complaint) {
			this.complaint = complaint;
		}
		public String getDateofincident() {
			return dateofincident;
		}
		private void setDateofincident(String dateofincident) {
			this.dateofincident = dateofincident;
		}
		public String getComplaint_status() {
			return complaint_status;
		}
		private void setComplaint_status(String complaint_status) {
			this.complaint_status = complaint_status;
		}
		
	
		
	}

}
