package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the working hours service, keyed like WeeklyWorkingHour.
 */
public class WorkingHrsRoot {

	@SerializedName("status")
	private String status;
	@SerializedName("data")
	private ArrayList<WorkingHrsData> workingHrsDatas;

	public String getStatus() {
		return status;
	}

	public ArrayList<WorkingHrsData> getWorkingHrsDatas() {
		return workingHrsDatas;
	}

	/**
	 * A department and its opening and closing hours.
	 */
	public static class WorkingHrsData {

		@SerializedName("department")
		private String department;
		@SerializedName("min")
		private String min;
		@SerializedName("max")
		private String max;

		public String getDepartment() {
			return department;
		}

		public String getMin() {
			return min;
		}

		public String getMax() {
			return max;
		}
	}
}
