/*
 * Two read-only strings that Gson fills from the keys "termsncondition" and "tooltip"; either one
 * is null when the reply leaves it out.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "job_confirmation" object; both texts are HTML.
 */
public class JobConfirmationData {

	@SerializedName("termsncondition")
	private String termsncondition;

	@SerializedName("tooltip")
	private String tooltip;

	public String getTermsncondition() {
		return termsncondition;
	}

	public String getTooltip() {
		return tooltip;
	}
}
