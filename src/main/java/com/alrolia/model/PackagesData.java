package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A visa package: its name, image and the address of its document.
 */
public class PackagesData {

	@SerializedName("name")
	private String name;
	@SerializedName("image")
	private String image;
	@SerializedName("package")
	private String _package;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getPackage() {
		return _package;
	}
}
