/*
 * Status plus the policies under "preferences" (note the plural key); the list is null when the
 * reply omits it, so check it before use.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Preferred insurance policies reply.
 */
public class InsurancePreferencesData {

	@SerializedName("status")
	private String status;

	@SerializedName("preferences")
	private ArrayList<InsurancePreferencesList> preferences;

	public String getStatus() {
		return status;
	}

	public ArrayList<InsurancePreferencesList> getPreferences() {
		return preferences;
	}
}
