/*
 * Read-only pair of a name and a description parsed from one feature entry; a missing key leaves
 * the matching getter returning null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One feature of a new release.
 */
public class FeatureListData {

	@SerializedName("featureName")
	private String featureName;

	@SerializedName("description")
	private String description;

	public String getFeatureName() {
		return featureName;
	}

	public String getDescription() {
		return description;
	}
}
