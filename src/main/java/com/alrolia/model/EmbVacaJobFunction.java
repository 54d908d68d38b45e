/*
 * Pairs a job-function string with its tooltip text, both filled by Gson from matching JSON keys
 * and exposed through plain getters and setters; neither value is checked or derived.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbVacaJobFunction {


	@SerializedName("job_tooltip")
	private String job_tooltip;


	@SerializedName("jobFunctioning")
	private String jobFunctioning;

	public String getJobFunctioning() {
		return jobFunctioning;
	}

	public void setJobFunctioning(String jobFunctioning) {
		this.jobFunctioning = jobFunctioning;
	}

	public String getJob_tooltip() {
		return job_tooltip;
	}

	public void setJob_tooltip(String job_tooltip) {
		this.job_tooltip = job_tooltip;
	}


}
