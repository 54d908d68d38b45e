/*
 * Gson reads the preference categories reply: a text status and the CategoriesList entries under
 * categories.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreferenceCategoryData {

	@SerializedName("status")
	private String status;
	@SerializedName("categories")
	private ArrayList<CategoriesList> categories;

	public String getStatus() {
		return status;
	}

	public ArrayList<CategoriesList> getCategories() {
		return categories;
	}
}
