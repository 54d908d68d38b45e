package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Currency list reply of the forex screen.
 */
public class ForexCurrency {

	@SerializedName("currency")
	private ArrayList<Currencies> currency;

	public ArrayList<Currencies> getCurrency() {
		return currency;
	}
}
