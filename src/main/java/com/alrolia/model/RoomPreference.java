/*
 * Holds one room preference entry decoded by Gson: a preference text, an extra value under the key
 * other_val, and an image string.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class RoomPreference {
	@SerializedName("preferences")
	private String preferences;
	/**
	 * Stays null when the JSON has no other_val key.
	 */
	@SerializedName("other_val")
	private String other_val;
	@SerializedName("image")
	private String image;
	public String getPreferences() {
		return preferences;
	}
	public void setPreferences(String preferences) {
		this.preferences = preferences;
	}
	public String getOther_val() {
		return other_val;
	}
	public void setOther_val(String other_val) {
		this.other_val = other_val;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	


}
