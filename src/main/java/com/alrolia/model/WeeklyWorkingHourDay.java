package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the working hours of one day, keyed like WeeklyWorkingHour.
 */
public class WeeklyWorkingHourDay {

	@SerializedName("status")
	private int status;
	@SerializedName("data")
	private ArrayList<Data> data;

	public int getStatus() {
		return status;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	/**
	 * A day and its opening hours.
	 */
	public static class Data {

		@SerializedName("key")
		private String key;
		@SerializedName("value")
		private String value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}
}
