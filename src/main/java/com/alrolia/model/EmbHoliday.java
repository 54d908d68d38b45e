/*
 * Holds one holiday entry parsed from JSON by Gson: its date, name, day, a second date and a color
 * code, all kept as the Strings the JSON supplies.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbHoliday {

	@SerializedName("HolidayDate")
	private String HolidayDate;
	
	@SerializedName("HolidayName")
	private String HolidayName;
	
	@SerializedName("day")
	private String day;
	
	/**
	 * todate sits beside HolidayDate as a second date, and nothing here checks that it is not
	 * earlier than HolidayDate or fills it in when it is missing.
	 */
	@SerializedName("todate")
	private String todate;
	
	@SerializedName("colorCode")
	private String colorCode;

	public String getHolidayDate() {
		return HolidayDate;
	}

	public void setHolidayDate(String holidayDate) {
		HolidayDate = holidayDate;
	}

	public String getHolidayName() {
		return HolidayName;
	}

	public void setHolidayName(String holidayName) {
		HolidayName = holidayName;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTodate() {
		return todate;
	}

	public void setTodate(String todate) {
		this.todate = todate;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	
}
