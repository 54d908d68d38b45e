package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ComplaintSubjectData {

	@SerializedName("id")
	private String id;

	@SerializedName("subject")
	private String subject;

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}
}
