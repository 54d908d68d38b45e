package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ConsularCategory {

	@SerializedName("id")
	private String id;

	@SerializedName("category")
	private String category;

	public String getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}
}
