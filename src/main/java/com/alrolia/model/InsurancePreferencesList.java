/*
 * One preferred policy, read from the entries of InsurancePreferencesData's list: its id, name and
 * logo string, each null if its key is missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class InsurancePreferencesList {

	@SerializedName("id")
	private String id;

	@SerializedName("policyName")
	private String policyName;

	@SerializedName("policyLogo")
	private String policyLogo;

	public String getId() {
		return id;
	}

	public String getPolicyName() {
		return policyName;
	}

	public String getPolicyLogo() {
		return policyLogo;
	}
}
