/*
 * Carries a fee as three strings, amount, currency and ISO, read by Gson from matching keys or
 * built through the three-argument constructor; Serializable with a fixed version id.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OffsetFee implements Serializable{
	
	private static final long serialVersionUID = 1;
	
	@SerializedName("amount")
	private String amount;
	
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@SerializedName("currency")
	private String currency;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public OffsetFee() {
		
	}
	
	/**
	 * Arguments go in the order amount, currency, ISO; all three are String, so a swapped pair
	 * still compiles.
	 */
	public OffsetFee(String amount, String currency, String iSO) {
		super();
		this.amount = amount;
		this.currency = currency;
		ISO = iSO;
	}

	@Override
	public String toString() {
		return "OffsetFee [amount=" + amount + ", currency=" + currency + ", ISO=" + ISO + "]";
	}

	@SerializedName("ISO")
	private String ISO;

	public String getISO() {
		return ISO;
	}

	public void setISO(String iSO) {
		ISO = iSO;
	}
	
	
	
}
