/*
 * Holds per-child trip details: passport text and image, the trip's object, departure and return
 * dates, length of stay and purpose id. It also has two flags for selection and completion. It has
 * no Gson annotations, and it holds an Android Drawable, which is in-memory view data rather than
 * JSON text.
 */
package com.alrolia.model;

import android.graphics.drawable.Drawable;

public class AccompanyingChildData {

	/**
	 * The field name ends with an underscore, but getPassport and setPassport drop it.
	 */
	private String passport_;
	
	private String objectOfTrip;
	
	private String departureDate;
	
	/**
	 * days is stored as text separately from departureDate and returnDate. Nothing here computes
	 * one from the others or keeps them consistent.
	 */
	private String days;
	
	private String returnDate;
	
	private String travelPurposeID;
	
	private Drawable passportImg;

	/**
	 * A boxed Boolean that starts at false. If a caller passes null to the setter, the getter
	 * returns null, and unboxing that in a condition throws NullPointerException.
	 */
	private Boolean isSelected = false;
	
	private Boolean isCompleted = false;

	public String getPassport() {
		return passport_;
	}

	public void setPassport(String passport) {
		this.passport_ = passport;
	}

	public String getObjectOfTrip() {
		return objectOfTrip;
	}

	public void setObjectOfTrip(String objectOfTrip) {
		this.objectOfTrip = objectOfTrip;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Boolean getIsCompleted() {
		return isCompleted;
	}

	public void setIsCompleted(Boolean isCompleted) {
		this.isCompleted = isCompleted;
	}

	public String getTravelPurposeID() {
		return travelPurposeID;
	}

	public void setTravelPurposeID(String travelPurposeID) {
		this.travelPurposeID = travelPurposeID;
	}

	public Drawable getPassportImg() {
		return passportImg;
	}

	public void setPassportImg(Drawable passportImg) {
		this.passportImg = passportImg;
	}

	
}
