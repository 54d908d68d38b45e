package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Consular categories reply; status is numeric.
 */
public class ConsularCategoryRoot {

	@SerializedName("status")
	private int status;

	@SerializedName("category")
	private ArrayList<ConsularCategory> category;

	public int getStatus() {
		return status;
	}

	public ArrayList<ConsularCategory> getCategory() {
		return category;
	}
}
