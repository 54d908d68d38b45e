/*
 * Describes one department as Gson maps it from JSON. The name, about text, contact details, logo,
 * head's names and working hours are all strings, plus a list of per-day WorkingDetail entries.
 * The WorkingDetail constructor, when it runs, fills the day, opening and closing time with fixed
 * label strings, so those fields are not null before they are set.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepartmentsList {

	@SerializedName("ID")
	private String ID;
	
	@SerializedName("DeptName")
	private String DeptName;
	
	/**
	 * The JSON keys mix cases, such as ISO2, DeptName and fax, so each annotation has to match its
	 * key exactly.
	 */
	@SerializedName("ISO2")
	private String ISO2;
	
	@SerializedName("DeptAbout")
	private String DeptAbout;
	
	@SerializedName("DeptAddress")
	private String DeptAddress;
	
	@SerializedName("DeptEmail")
	private String DeptEmail;
	
	@SerializedName("DeptURL")
	private String DeptURL;
	
	@SerializedName("fax")
	private String fax;
	
	@SerializedName("phone")
	private String phone;
	
	@SerializedName("logo")
	private String logo;
	
	/**
	 * weekDay and the workingHourFrom/workingHourTo pair sit alongside the workingDetail list.
	 * Nothing here keeps the single values and the list in step.
	 */
	@SerializedName("weekDay")
	private String weekDay;
	
	@SerializedName("head_firstName")
	private String head_firstName;
	
	@SerializedName("head_lastName")
	private String head_lastName;
	
	@SerializedName("workingHourFrom")
	private String workingHourFrom;
	
	@SerializedName("workingHourTo")
	private String workingHourTo;
	
	/**
	 * The field name starts lower-case while the JSON key is DeptExtension; the annotation links
	 * the two.
	 */
	@SerializedName("DeptExtension")
	private String deptExtension;
	
	/**
	 * Gson builds this from a JSON array of objects, one WorkingDetail per element. An absent key
	 * leaves it null.
	 */
	@SerializedName("workingDetail")
	private ArrayList<WorkingDetail> workingDetail;
	
	public String getDeptAbout() {
		return DeptAbout;
	}

	public void setDeptAbout(String deptAbout) {
		DeptAbout = deptAbout;
	}

	public String getDeptAddress() {
		return DeptAddress;
	}

	public void setDeptAddress(String deptAddress) {
		DeptAddress = deptAddress;
	}

	public String getDeptEmail() {
		return DeptEmail;
	}

	public void setDeptEmail(String deptEmail) {
		DeptEmail = deptEmail;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getDeptURL() {
		return DeptURL;
	}

	public void setDeptURL(String deptURL) {
		DeptURL = deptURL;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getISO2() {
		return ISO2;
	}

	public void setISO2(String iSO2) {
		ISO2 = iSO2;
	}
	

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	

	public String getHead_firstName() {
		return head_firstName;
	}

	public void setHead_firstName(String head_firstName) {
		this.head_firstName = head_firstName;
	}

	public String getHead_lastName() {
		return head_lastName;
	}

	public void setHead_lastName(String head_lastName) {
		this.head_lastName = head_lastName;
	}
	
	

	public String getWorkingHourFrom() {
		return workingHourFrom;
	}

	public void setWorkingHourFrom(String workingHourFrom) {
		this.workingHourFrom = workingHourFrom;
	}

	public String getWorkingHourTo() {
		return workingHourTo;
	}

	public void setWorkingHourTo(String workingHourTo) {
		this.workingHourTo = workingHourTo;
	}

	public String getDeptExtension() {
		return deptExtension;
	}

	public void setDeptExtension(String deptExtension) {
		this.deptExtension = deptExtension;
	}
	
	

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<WorkingDetail> getWorkingDetail() {
		return workingDetail;
	}

	public void setWorkingDetail(ArrayList<WorkingDetail> workingDetail) {
		this.workingDetail = workingDetail;
	}



	/**
	 * Per-day schedule entry. As a non-static inner class, each instance is tied to an enclosing
	 * DepartmentsList.
	 */
	public class WorkingDetail{
		@SerializedName("day")
		private String day;
		
		@SerializedName("openingTime")
		private String openingTime;
		
		@SerializedName("closingTime")
		private String closingTime;
		
		/**
		 * Stored as an int, unlike the string fields beside it, and a missing key leaves it at 0.
		 */
		@SerializedName("workingFlag")
		private int workingFlag;
		
		
		/**
		 * Seeds each string field with its own label text, so an entry built here but never filled
		 * shows those labels rather than null. workingFlag stays 0.
		 */
		public WorkingDetail() {
			setDay("Day");
			setOpeningTime("openingTime");
			setClosingTime("closingTime"); 
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getOpeningTime() {
			return openingTime;
		}

		public void setOpeningTime(String openingTime) {
			this.openingTime = openingTime;
		}

		public String getClosingTime() {
			return closingTime;
		}

		public void setClosingTime(String closingTime) {
			this.closingTime = closingTime;
		}

		public int getWorkingFlag() {
			return workingFlag;
		}

		public void setWorkingFlag(int workingFlag) {
			this.workingFlag = workingFlag;
		}
		
		
		
	}
}
