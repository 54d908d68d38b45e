/*
 * One surcharge line: its type and its amount. Both are strings, so the amount needs parsing
 * before it can be summed.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class SurchargeTotal {

	@SerializedName("type")
	private String type;
	@SerializedName("amount")
	private String amount;

	public String getType() {
		return type;
	}

	public String getAmount() {
		return amount;
	}
}
