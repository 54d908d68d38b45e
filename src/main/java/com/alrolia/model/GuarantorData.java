/*
 * Holds only the Guarantor list under "guarantors"; it is null, not empty, when that key is
 * missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Guarantors offered for an accommodation.
 */
public class GuarantorData {

	@SerializedName("guarantors")
	private ArrayList<Guarantor> guarantors;

	public ArrayList<Guarantor> getGuarantors() {
		return guarantors;
	}
}
