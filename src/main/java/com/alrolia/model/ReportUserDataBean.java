/*
 * No field has a JSON annotation, and every field stays null until its setter runs.
 */
package com.alrolia.model;

import java.util.ArrayList;

/**
 * The lost document form as entered, with the loss circumstances, handed to the next screen.
 */
public class ReportUserDataBean {

	private String userFirstName;
	private String userLastName;
	private String userDob;
	private String userEmail;
	private String userPhoneNumber;
	/**
	 * userLostDoc holds one string and is separate from the RegNalComman list below. Setting one
	 * does not change the other.
	 */
	private String userLostDoc;
	/**
	 * The setter stores the caller's list by reference. Any later change the caller makes to that
	 * same list shows up through getListLostDocs.
	 */
	private ArrayList<RegNalComman> listLostDocs;

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public String getUserLastName() {
		return userLastName;
	}

	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	public String getUserDob() {
		return userDob;
	}

	public void setUserDob(String userDob) {
		this.userDob = userDob;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public String getUserLostDoc() {
		return userLostDoc;
	}

	public void setUserLostDoc(String userLostDoc) {
		this.userLostDoc = userLostDoc;
	}

	public ArrayList<RegNalComman> getListLostDocs() {
		return listLostDocs;
	}

	public void setListLostDocs(ArrayList<RegNalComman> listLostDocs) {
		this.listLostDocs = listLostDocs;
	}
}
