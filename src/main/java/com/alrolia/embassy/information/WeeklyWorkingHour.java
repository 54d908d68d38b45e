/*
 * Gson model for a weekly working-hours response: a status code plus a "data" array whose entries
 * each carry a date, an integer holiday field, opening and closing hours and a holiday name. Each
 * SerializedName gives the JSON key a field is read from and written to. A Java field can
 * therefore be renamed freely, but changing an annotation string breaks the mapping.
 */
package com.alrolia.embassy.information;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeeklyWorkingHour {

	@SerializedName("status")
	private int status;
	
	/**
	 * Stays null when the response has no "data" key.
	 */
	@SerializedName("data")
	private ArrayList<WeeklyWorkingHourData> weeklyWorkingHourData;
	
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	
	/**
	 * @return the weeklyWorkingHourData
	 */
	public ArrayList<WeeklyWorkingHourData> getWeeklyWorkingHourData() {
		return weeklyWorkingHourData;
	}

	/**
	 * @param weeklyWorkingHourData the weeklyWorkingHourData to set
	 */
	public void setWeeklyWorkingHourData(
			ArrayList<WeeklyWorkingHourData> weeklyWorkingHourData) {
		this.weeklyWorkingHourData = weeklyWorkingHourData;
	}


	/**
	 * Not static, so each instance belongs to an enclosing WeeklyWorkingHour.
	 */
	public class WeeklyWorkingHourData {
		
		@SerializedName("date")
		private String date;
		
		/**
		 * Kept as a number rather than a boolean, so the JSON value must be numeric for Gson to
		 * read it.
		 */
		@SerializedName("holiday")
		private int holiday;
		
		@SerializedName("openingHour")
		private String openingHour;
		
		@SerializedName("closeHour")
		private String closeHour;
		
		@SerializedName("holidayName")
		private String holidayName;
		
		
		
		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getHoliday() {
			return holiday;
		}

		public void setHoliday(int holiday) {
			this.holiday = holiday;
		}

		public String getOpeningHour() {
			return openingHour;
		}

		public void setOpeningHour(String openingHour) {
			this.openingHour = openingHour;
		}

		public String getCloseHour() {
			return closeHour;
		}

		public void setCloseHour(String closeHour) {
			this.closeHour = closeHour;
		}

		
		/**
		 * @return the holidayName
		 */
		public String getHolidayName() {
			return holidayName;
		}

		/**
		 * @param holidayName the holidayName to set
		 */
		public void setHolidayName(String holidayName) {
			this.holidayName = holidayName;
		}

	}

	
}
