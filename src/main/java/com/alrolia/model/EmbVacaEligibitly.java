/*
 * Holds a posting's eligibility text together with its tooltip in three Gson-mapped strings with
 * plain getters and setters; a key that is absent leaves its field null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbVacaEligibitly {

	@SerializedName("jobEligibility")
	private String jobEligibility;

	/**
	 * The underscore in the key is carried into the field and accessor names, so
	 * getEligibility_tooltip keeps it too.
	 */
	@SerializedName("eligibility_tooltip")
	private String eligibility_tooltip;

	@SerializedName("eligibility")
	private String eligibility;

	public String getJobEligibility() {
		return jobEligibility;
	}

	public void setJobEligibility(String jobEligibility) {
		this.jobEligibility = jobEligibility;
	}

	public String getEligibility_tooltip() {
		return eligibility_tooltip;
	}

	public void setEligibility_tooltip(String eligibility_tooltip) {
		this.eligibility_tooltip = eligibility_tooltip;
	}

	public String getEligibility() {
		return eligibility;
	}

	public void setEligibility(String eligibility) {
		this.eligibility = eligibility;
	}

}
