/*
 * Gson reads one visa group. count is a String, not a number, so it can be shown as it is but must
 * be parsed before it is compared.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaGroupData {

	@SerializedName("visaGroupId")
	private String visaGroupId;
	@SerializedName("groupName")
	private String groupName;
	/**
	 * color holds the raw colour text of the reply.
	 */
	@SerializedName("color")
	private String color;
	@SerializedName("groupIcon")
	private String groupIcon;
	@SerializedName("count")
	private String count;

	public String getVisaGroupId() {
		return visaGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getColor() {
		return color;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public String getCount() {
		return count;
	}
}
