/*
 * Pairs an ownership type label with its id, both read by Gson as Strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class OwnershipType {

	@SerializedName("ownershipType")
	private String ownershipType;
	
	/**
	 * The id stays text, so compare it with equals, not as a number.
	 */
	@SerializedName("ownershipTypeId")
	private String ownershipTypeId;

	public String getOwnershipType() {
		return ownershipType;
	}

	public void setOwnershipType(String ownershipType) {
		this.ownershipType = ownershipType;
	}

	public String getOwnershipTypeId() {
		return ownershipTypeId;
	}

	public void setOwnershipTypeId(String ownershipTypeId) {
		this.ownershipTypeId = ownershipTypeId;
	}
	
	
}
