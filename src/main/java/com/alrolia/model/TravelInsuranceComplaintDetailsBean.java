/*
 * Models the reply for one complaint: a status and an error, the complaint itself under the
 * "complaintdetail" key, and a list of replies under "complaintreply". Gson fills the fields
 * directly. Most setters are private, so callers read through getters. The one exception is
 * ComplaintDetail.setType, which is public.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelInsuranceComplaintDetailsBean {

	@SerializedName("status")
	int status;

	@SerializedName("error")
	String error;

	/**
	 * Replies stay in the order of the JSON array. The list is null if the key is absent.
	 */
	@SerializedName("complaintreply")
	ArrayList<ComplaintDetailReply> complaintreply;

	/**
	 * The field is named complaint, while its JSON key is complaintdetail; getComplaint returns
	 * it.
	 */
	@SerializedName("complaintdetail")
	ComplaintDetail complaint;

	public int getStatus() {
		return status;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	private void setError(String error) {
		this.error = error;
	}

	public ComplaintDetail getComplaint() {
		return complaint;
	}

	private void setComplaint(ComplaintDetail complaint) {
		this.complaint = complaint;
	}

	public ArrayList<ComplaintDetailReply> getComplaintreply() {
		return complaintreply;
	}

	private void setComplaintreply(ArrayList<ComplaintDetailReply> complaintreply) {
		this.complaintreply = complaintreply;
	}

	/**
	 * Holds five string fields. type is the only one with a public setter, so it is the only value
	 * outside code can change after parsing.
	 */
	public class ComplaintDetail {
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@SerializedName("trackId")
		String trackId;

		@SerializedName("complaint")
		String complaint;

		@SerializedName("dateofincident")
		String dateofincident;

		@SerializedName("employeeId")
		String employeeId;

		@SerializedName("subject")
		String subject;

		@SerializedName("type")
		String type;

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

		public String getEmployeeId() {
			return employeeId;
		}

		private void setEmployeeId(String employeeId) {
			this.employeeId = employeeId;
		}

		public String getSubject() {
			return subject;
		}

		private void setSubject(String subject) {
			this.subject = subject;
		}

	}

	/**
	 * Each reply holds a message, a created value and replyby, all as strings; created is not
	 * parsed as a date.
	 */
	public class ComplaintDetailReply {
		@SerializedName("message")
		String message;

		@SerializedName("created")
		String created;

		@SerializedName("replyby")
		String replyby;

		public String getMessage() {
			return message;
		}

		private void setMessage(String message) {
			this.message = message;
		}

		public String getReplyby() {
			return replyby;
		}

		private void setReplyby(String replyby) {
			this.replyby = replyby;
		}

		public String getCreated() {
			return created;
		}

		private void setCreated(String created) {
			this.created = created;
		}

	}
}
