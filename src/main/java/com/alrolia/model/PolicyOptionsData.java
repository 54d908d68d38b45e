/*
 * Gson reads the option's strings and its totalProcedure count. isSelected records the customer's
 * pick on the client and is never filled from a reply key unless one of that name appears.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a policy. category "1" is a standard option and "2" an optional one that
 * the customer may select.
 */
public class PolicyOptionsData {

	@SerializedName("policyOption_id")
	private String policyOption_id;
	@SerializedName("name")
	private String name;
	@SerializedName("value")
	private String value;
	@SerializedName("icon")
	private String icon;
	@SerializedName("description")
	private String description;
	@SerializedName("category")
	private String category;
	/**
	 * The annotation must keep the key's spelling, optionPreminum, for the value to be read; the
	 * field name itself can be renamed freely.
	 */
	@SerializedName("optionPreminum")
	private String optionPreminum;
	/**
	 * This is an int, so a missing key reads as 0.
	 */
	@SerializedName("totalProcedure")
	private int totalProcedure;
	/**
	 * Starts false on each parsed option until setIsSelected changes it.
	 */
	private boolean isSelected;

	public String getPolicyOption_id() {
		return policyOption_id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public String getCategory() {
		return category;
	}

	public String getOptionPreminum() {
		return optionPreminum;
	}

	public int getTotalProcedure() {
		return totalProcedure;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
