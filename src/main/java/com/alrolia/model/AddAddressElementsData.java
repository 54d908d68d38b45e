/*
 * Groups the choices an address form needs, as Gson reads them: a status string, a list of
 * ownership types and a list of AddTypeData address types. Either list is null when its key is
 * missing from the JSON.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddAddressElementsData {

	@SerializedName("status")
	private String status;
	
	@SerializedName("ownershipType")
	private ArrayList<OwnershipType> ownershipType;
	
	@SerializedName("addType")
	private ArrayList<AddTypeData> addType;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<OwnershipType> getOwnershipType() {
		return ownershipType;
	}

	public void setOwnershipType(ArrayList<OwnershipType> ownershipType) {
		this.ownershipType = ownershipType;
	}

	public ArrayList<AddTypeData> getAddType() {
		return addType;
	}

	public void setAddType(ArrayList<AddTypeData> addType) {
		this.addType = addType;
	}
	
}
