/*
 * Gson reads one policy group: its id, its group name and its colour, each kept as the raw string
 * of the reply.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyMatrixPolicyGrp {

	@SerializedName("id")
	private String id;
	@SerializedName("groupName")
	private String groupName;
	@SerializedName("colour")
	private String colour;

	public String getId() {
		return id;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getColour() {
		return colour;
	}
}
