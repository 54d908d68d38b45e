/*
 * Groups one traveller's visa type options with what was picked: the user key from JSON, a list of
 * VisaTypesVisa entries, a display name and image, the selected type name and id, an overview
 * text, and a passport picture held as a Drawable. The isVisaType flag starts false and the list
 * starts empty, so a new object can be read or appended to before any setter runs.
 */
package com.alrolia.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaTypesResponce {

	private Boolean isVisaType = false;
	
	
	/**
	 * Only this field carries a Gson annotation; if this class is parsed, Gson maps the other
	 * fields by their own names.
	 */
	@SerializedName("user")
	private String user;

	private ArrayList<VisaTypesVisa> visaVisaTypes = new ArrayList<VisaTypesVisa>();

	private String UserName;
	
	private String UserImg;
	
	private String selectedVisaType;
	
	private String selectedVisaTypeId;
	
	private String overview;
	
	private Drawable passportImg;
	
	public Boolean getIsVisaType() {
		return isVisaType;
	}
	public void setIsVisaType(Boolean isVisaType) {
		this.isVisaType = isVisaType;
	}
	

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public ArrayList<VisaTypesVisa> getVisaVisaTypes() {
		return visaVisaTypes;
	}

	public void setVisaVisaTypes(ArrayList<VisaTypesVisa> visaVisaTypes) {
		this.visaVisaTypes = visaVisaTypes;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserImg() {
		return UserImg;
	}

	public void setUserImg(String userImg) {
		UserImg = userImg;
	}

	public String getSelectedVisaType() {
		return selectedVisaType;
	}

	public void setSelectedVisaType(String selectedVisaType) {
		this.selectedVisaType = selectedVisaType;
	}

	public String getSelectedVisaTypeId() {
		return selectedVisaTypeId;
	}

	public void setSelectedVisaTypeId(String selectedVisaTypeId) {
		this.selectedVisaTypeId = selectedVisaTypeId;
	}

	public String getOverview() {
		return overview;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}
	public Drawable getPassportImg() {
		return passportImg;
	}
	public void setPassportImg(Drawable passportImg) {
		this.passportImg = passportImg;
	}

	
}
