/*
 * Gson fills the user's id, session, name, e-mail, thumbnail and passports from the reply; the
 * setters later add the company flag, employee list, current date, age and a passport map. The
 * getters return the stored objects themselves, so a change made to a returned list or map shows
 * in this instance.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The logged-in user: the "data" object of the login reply. Login copies in the reply's
 * "currentDate", company flag and employee details; the insurance screens store the age.
 */
public class LoginData {

	@SerializedName("customerID")
	private String customerID;

	@SerializedName("session_id")
	private String session_id;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("email")
	private String email;

	@SerializedName("thumbnailUrl")
	private String thumbnailUrl;

	@SerializedName("passportInfo")
	private ArrayList<PassportInfo> passportInfo;

	private int isCompany;

	private ArrayList<LoginResponce.EmployeeDetails> employeeDetails;

	/**
	 * currentDate is a plain string with no format checked here, so parse it before comparing
	 * dates.
	 */
	private String currentDate;

	/**
	 * age is a primitive, so before setAge is called it reads 0, and callers cannot tell an unset
	 * age from a real 0.
	 */
	private int age;

	/**
	 * passportInfoList is never built from the passportInfo list here; the two are independent
	 * stores, each changed only through its own field.
	 */
	private HashMap<String,ArrayList<PassportInfo>> passportInfoList;

	public String getCustomerID() {
		return customerID;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public ArrayList<PassportInfo> getPassportInfo() {
		return passportInfo;
	}

	public int getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(int isCompany) {
		this.isCompany = isCompany;
	}

	public ArrayList<LoginResponce.EmployeeDetails> getEmployeeDetails() {
		return employeeDetails;
	}

	public void setEmployeeDetails(ArrayList<LoginResponce.EmployeeDetails> employeeDetails) {
		this.employeeDetails = employeeDetails;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public HashMap<String,ArrayList<PassportInfo>> getPassportInfoList() {
		return passportInfoList;
	}

	public void setPassportInfoList(HashMap<String,ArrayList<PassportInfo>> passportInfoList) {
		this.passportInfoList = passportInfoList;
	}
}
