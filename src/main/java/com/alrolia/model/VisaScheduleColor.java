/*
 * Holds one schedule entry as strings: allowed days, maximum days, a length and a colour code.
 * VisaScheduleData holds eight of these under separate keys.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaScheduleColor {

	@SerializedName("allowDays")
	private String allowDays;
	@SerializedName("maxDays")
	private String maxDays;
	/**
	 * The constructor does not set len, so it stays null until setLen or deserialization fills it.
	 * toString also leaves it out.
	 */
	@SerializedName("len")
	private String len;
	@SerializedName("colorCode")
	private String colorCode;
	
	public String getAllowDays() {
		return allowDays;
	}
	public void setAllowDays(String allowDays) {
		this.allowDays = allowDays;
	}
	public String getMaxDays() {
		return maxDays;
	}
	public void setMaxDays(String maxDays) {
		this.maxDays = maxDays;
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	
	public VisaScheduleColor(String allowDays, String maxDays, String colorCode) {
		this.allowDays = allowDays;
		this.maxDays = maxDays;
		this.colorCode = colorCode;
	}
	
	@Override
	public String toString() {
		return "VisaScheduleColor [allowDays=" + allowDays + ", maxDays="
				+ maxDays + ", colorCode=" + colorCode + "]";
	}
	
	public String getLen() {
		return len;
	}
	public void setLen(String len) {
		this.len = len;
	}
	
	
}
