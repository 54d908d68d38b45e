/*
 * Holds one typed e-mail entry with an icon, filled by Gson from the "type", "email" and "icon"
 * keys; a missing key leaves its getter returning null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbContEmails {

	@SerializedName("type")
	private String type;

	@SerializedName("email")
	private String email;

	@SerializedName("icon")
	private String icon;

	public String getType() {
		return type;
	}

	public String getEmail() {
		return email;
	}

	public String getIcon() {
		return icon;
	}
}
