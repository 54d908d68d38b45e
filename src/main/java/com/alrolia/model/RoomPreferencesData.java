/*
 * Gson reads the room preference reply. The list has a setter, so a caller can swap in a changed
 * list after parsing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoomPreferencesData {

	@SerializedName("status")
	private String status;
	@SerializedName("preference")
	private ArrayList<RoomPreference> preference;

	public String getStatus() {
		return status;
	}

	public ArrayList<RoomPreference> getPreference() {
		return preference;
	}

	public void setPreference(ArrayList<RoomPreference> preference) {
		this.preference = preference;
	}
}
