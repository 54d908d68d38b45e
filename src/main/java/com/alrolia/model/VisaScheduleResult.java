/*
 * Holds one visa schedule response as Gson reads it: a list of VisaScheduleData entries, an update
 * date, rule and schedule totals, and a region identifier, each with a plain getter and setter.
 * The totals arrive as strings, so callers must parse them to use them as numbers.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaScheduleResult {
	
	@SerializedName("visaSchedule")
	private ArrayList<VisaScheduleData> visaSchedule;
	
	@SerializedName("lastUpdateDate")
	private String lastUpdateDate;
	@SerializedName("totalRule")
	private String totalRule;
	@SerializedName("totalSchedule")
	private String totalSchedule;
	
	/**
	 * Gson fills this field from the JSON key "region", not "regionId", so changing the annotation
	 * breaks that match.
	 */
	@SerializedName("region")
	private String regionId;
	
	
	public ArrayList<VisaScheduleData> getVisaSchedule() {
		return visaSchedule;
	}
	public void setVisaSchedule(ArrayList<VisaScheduleData> visaSchedule) {
		this.visaSchedule = visaSchedule;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public String getTotalRule() {
		return totalRule;
	}
	public void setTotalRule(String totalRule) {
		this.totalRule = totalRule;
	}
	public String getTotalSchedule() {
		return totalSchedule;
	}
	public void setTotalSchedule(String totalSchedule) {
		this.totalSchedule = totalSchedule;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

}
