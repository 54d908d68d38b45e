/*
 * Wraps the single JSON value option_cost as a String, null when the key is missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class OptionCostBean {

	@SerializedName("option_cost")
	private String option_cost;

	public String getOption_cost() {
		return option_cost;
	}

	public void setOption_cost(String option_cost) {
		this.option_cost = option_cost;
	}
	
}
