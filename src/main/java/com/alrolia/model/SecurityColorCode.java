/*
 * Holds one colour string that Gson reads from the key color.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class SecurityColorCode {

	@SerializedName("color")
	private String color;

	public String getColor() {
		return color;
	}
}
