/*
 * One card type of the payment reply: a code and a display name, both read by Gson.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PaymentType {

	@SerializedName("code")
	private String code;
	@SerializedName("name")
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
