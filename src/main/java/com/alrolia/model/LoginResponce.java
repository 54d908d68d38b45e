/*
 * Gson fills the login reply's result flag, message, company flag and employee list, account
 * preferences, welcome message and news items. The user object is not parsed into this class by
 * Gson's annotations; it is stored afterwards through setLoginData. EmployeeDetails and
 * UserPreferences are inner classes that hold the nested objects of the reply.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Login reply. "success" is 1 on success; the user itself is under "data" and is parsed into
 * LoginData by Login. isCompany is 1 when the user logs in for companies (employeeDetails).
 */
public class LoginResponce {

	/**
	 * success is a String, so compare it as text, for example "1".equals(getSuccess()), not as a
	 * number.
	 */
	@SerializedName("success")
	private String success;

	@SerializedName("message")
	private String message;

	@SerializedName("typeOfNewsFlag")
	private String typeOfNewsFlag;

	/**
	 * isCompany is a primitive int, so a reply without the key reads 0, the same as a non-company
	 * login.
	 */
	@SerializedName("isCompany")
	private int isCompany;

	@SerializedName("employeeDetails")
	private ArrayList<EmployeeDetails> employeeDetails;

	@SerializedName("preferences")
	private UserPreferences preferences;

	@SerializedName("welcomeMessage")
	private WelcomeMessageData welcomeMessage;

	@SerializedName("newsData")
	private ArrayList<NewsDataResponce> newsData;

	/**
	 * loginData has no annotation, yet Gson still matches a top-level "loginData" key by name;
	 * otherwise it stays null until setLoginData is called.
	 */
	private LoginData loginData;

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getTypeOfNewsFlag() {
		return typeOfNewsFlag;
	}

	public int getIsCompany() {
		return isCompany;
	}

	public ArrayList<EmployeeDetails> getEmployeeDetails() {
		return employeeDetails;
	}

	public UserPreferences getPreferences() {
		return preferences;
	}

	public WelcomeMessageData getWelcomeMessage() {
		return welcomeMessage;
	}

	public ArrayList<NewsDataResponce> getNewsData() {
		return newsData;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	/**
	 * A company the user works for; type "1" or "2" picks the company menu.
	 */
	public class EmployeeDetails {

		/**
		 * All ten fields are strings filled by Gson; type is text, so compare it with "1" and "2"
		 * as strings.
		 */
		@SerializedName("id")
		private String id;

		@SerializedName("type")
		private String type;

		@SerializedName("company_name")
		private String company_name;

		@SerializedName("logo")
		private String logo;

		@SerializedName("building")
		private String building;

		@SerializedName("street")
		private String street;

		@SerializedName("city")
		private String city;

		@SerializedName("postcode")
		private String postcode;

		@SerializedName("state")
		private String state;

		@SerializedName("country")
		private String country;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getCompany_name() {
			return company_name;
		}

		public String getLogo() {
			return logo;
		}

		public String getBuilding() {
			return building;
		}

		public String getStreet() {
			return street;
		}

		public String getCity() {
			return city;
		}

		public String getPostcode() {
			return postcode;
		}

		public String getState() {
			return state;
		}

		public String getCountry() {
			return country;
		}
	}

	/**
	 * Account settings: security "0" turns the security check off; refreshTime in seconds.
	 */
	public class UserPreferences {

		/**
		 * Both settings are strings: compare security as text with "0", and parse refreshTime, for
		 * example "300" into 300 seconds, before using it as a delay.
		 */
		@SerializedName("security")
		private String security;

		@SerializedName("refreshTime")
		private String refreshTime;

		public String getSecurity() {
			return security;
		}

		public String getRefreshTime() {
			return refreshTime;
		}
	}
}
