/*
 * Holds one job posting parsed from JSON by Gson: id, title, description, salary with its
 * currency, and start and end dates, all as Strings with plain accessors.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbEmpOpportunities {

	/**
	 * salary and currency are kept apart and left unparsed, so formatting an amount such as "1200"
	 * together with its currency has to happen outside this class.
	 */
	@SerializedName("salary")
	private String salary;
	
	@SerializedName("JobTitle")
	private String JobTitle;
	
	@SerializedName("description")
	private String description;
	
	/**
	 * The dates stay raw Strings in whatever format the JSON sends, so comparing JobStartDate and
	 * JobEndDate as text orders them correctly only if that format puts the year first.
	 */
	@SerializedName("JobEndDate")
	private String JobEndDate;
	
	@SerializedName("currency")
	private String currency;
	
	@SerializedName("JobID")
	private String JobID;
	
	@SerializedName("JobStartDate")
	private String JobStartDate;

	public String getJobID() {
		return JobID;
	}

	public void setJobID(String jobID) {
		JobID = jobID;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getJobTitle() {
		return JobTitle;
	}

	public void setJobTitle(String jobTitle) {
		JobTitle = jobTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJobEndDate() {
		return JobEndDate;
	}

	public void setJobEndDate(String jobEndDate) {
		JobEndDate = jobEndDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getJobStartDate() {
		return JobStartDate;
	}

	public void setJobStartDate(String jobStartDate) {
		JobStartDate = jobStartDate;
	}
	
	
}
