package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds a visa schedule response mapped by Gson: an int status, colour info, one result object,
 * and the two ints visa_index and vaccine.
 */
public class GetVisaScheduleData {

	@SerializedName("status")
	private int status;

	@SerializedName("ColorInfo")
	private ArrayList<VisaScheduleColorInfo> ColorInfo;

	@SerializedName("result")
	private VisaScheduleResult result;

	/**
	 * As primitive ints, visa_index and vaccine read 0 when their keys are absent, so a missing
	 * value cannot be told apart from a sent 0.
	 */
	@SerializedName("visa_index")
	private int visa_index;

	@SerializedName("vaccine")
	private int vaccine;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<VisaScheduleColorInfo> getColorInfo() {
		return ColorInfo;
	}

	public void setColorInfo(ArrayList<VisaScheduleColorInfo> colorInfo) {
		ColorInfo = colorInfo;
	}

	public VisaScheduleResult getResult() {
		return result;
	}

	public void setResult(VisaScheduleResult result) {
		this.result = result;
	}

	public int getVisa_index() {
		return visa_index;
	}

	public void setVisa_index(int visa_index) {
		this.visa_index = visa_index;
	}

	public int getVaccine() {
		return vaccine;
	}

	public void setVaccine(int vaccine) {
		this.vaccine = vaccine;
	}
}
