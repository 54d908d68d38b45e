/*
 * Gson reads the packages reply. The PackagesData list sits under the key pkgData, not response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShowPackagesData {

	@SerializedName("status")
	private String status;
	@SerializedName("pkgData")
	private ArrayList<PackagesData> pkgData;

	public String getStatus() {
		return status;
	}

	public ArrayList<PackagesData> getPkgData() {
		return pkgData;
	}
}
