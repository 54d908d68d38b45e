package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A legend entry of the visa schedule; the list is passed to the detail screen in an Intent.
 */
public class VisaScheduleColorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("color")
	private String color;
	@SerializedName("label")
	private String label;

	public String getColor() {
		return color;
	}

	public String getLabel() {
		return label;
	}
}
