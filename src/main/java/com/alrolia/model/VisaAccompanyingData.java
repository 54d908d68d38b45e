/*
 * Holds one traveller's details as strings: name, sex, birth date, marital status, and passport
 * and trip fields. It also keeps selection and completion flags and a Drawable for the passport
 * image. Every value is set and read through plain accessors with no checks or conversions, so any
 * format rules for dates, age or days lie with the callers. Only relationType carries an explicit
 * JSON key; for Gson, the other fields map by their own names.
 */
package com.alrolia.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaAccompanyingData {
	
	
	/**
	 * Sets nothing itself; the field initializers below give the list, the four Boolean flags and
	 * passportName their starting values.
	 */
	public VisaAccompanyingData() {
		
	}
	
	/**
	 * Field names mix lowercase and uppercase starts (cust_FirstName against Cust_Sex). The
	 * accessors keep these spellings, and a Gson mapping would use them as JSON keys exactly as
	 * written.
	 */
	private String cust_FirstName,Cust_Sex;
	private String Cust_DOB,Cust_Marital_Status;
	private String cust_LastName;
	private String passport_;
	private String travelPurposeID;
	private String objectOfTrip;
	private String objOFTripImg;
	private String posspostId;
	private String fatherID;
	private String visaTypeId;
	private String age;
	private String image;
	@SerializedName("relationType")
	private String relationType;
	/**
	 * Starts as an empty list, so getFamilyPassportNums returns that list, not null, until a
	 * setter replaces it. The getter hands back the stored list itself.
	 */
	private ArrayList<FamilyPassportNum> familyPassportNums = new ArrayList<FamilyPassportNum>(); 
	private String departureDate;
	private String returnDate;
	/**
	 * Boxed Booleans that start false. The setters accept null, and unboxing a null returned by a
	 * getter throws NullPointerException.
	 */
	private Boolean isSelected=false, isCompleted=false,isChecked =false, isVisaType=false;
	private String days;
	/**
	 * A primitive, so it is false until setPassportActive is called.
	 */
	private boolean isPassportActive;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String passportName = "";
	/**
	 * An Android Drawable object held directly by this model and set only through setPassportImg.
	 */
	private Drawable passportImg;
	
	
	public String getCust_Sex() {
		return Cust_Sex;
	}
	
	public void setCust_Sex(String cust_Sex) {
		Cust_Sex = cust_Sex;
	}
	
	public String getCust_Marital_Status() {
		return Cust_Marital_Status;
	}
	
	public void setCust_Marital_Status(String cust_Marital_Status) {
		Cust_Marital_Status = cust_Marital_Status;
	}

	public String getCust_FirstName() {
		return cust_FirstName;
	}
	
	public void setCust_FirstName(String cust_FirstName) {
		this.cust_FirstName = cust_FirstName;
	}
	
	

	public String getCust_DOB() {
		return Cust_DOB;
	}
	
	public void setCust_DOB(String cust_DOB) {
		Cust_DOB = cust_DOB;
	}

	public String getFatherID() {
		return fatherID;
	}
	
	public void setFatherID(String fatherID) {
		this.fatherID = fatherID;
	}
	
	public String getCust_LastName() {
		return cust_LastName;
	}

	public void setCust_LastName(String cust_LastName) {
		this.cust_LastName = cust_LastName;
	}

	public ArrayList<FamilyPassportNum> getFamilyPassportNums() {
		return familyPassportNums;
	}

	public void setFamilyPassportNums(
			ArrayList<FamilyPassportNum> familyPassportNums) {
		this.familyPassportNums = familyPassportNums;
	}
	
	public String getPassport_() {
		return passport_;
	}

	public void setPassport_(String passport_) {
		this.passport_ = passport_;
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

	public String getTravelPurposeID() {
		return travelPurposeID;
	}

	public void setTravelPurposeID(String travelPurposeID) {
		this.travelPurposeID = travelPurposeID;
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

	public Drawable getPassportImg() {
		return passportImg;
	}

	public void setPassportImg(Drawable passportImg) {
		this.passportImg = passportImg;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	public Boolean getIsVisaType() {
		return isVisaType;
	}

	public void setIsVisaType(Boolean isVisaType) {
		this.isVisaType = isVisaType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getObjOFTripImg() {
		return objOFTripImg;
	}

	public void setObjOFTripImg(String objOFTripImg) {
		this.objOFTripImg = objOFTripImg;
	}

	public String getPosspostId() {
		return posspostId;
	}

	public void setPosspostId(String posspostId) {
		this.posspostId = posspostId;
	}

	public String getVisaTypeId() {
		return visaTypeId;
	}

	public void setVisaTypeId(String visaTypeId) {
		this.visaTypeId = visaTypeId;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
	
public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

/**
 * Follows the isX/setX pattern, unlike the Boolean flags above, which use getIsX/setIsX.
 */
public boolean isPassportActive() {
		return isPassportActive;
	}

	public void setPassportActive(boolean isPassportActive) {
		this.isPassportActive = isPassportActive;
	}
	
	public String getPassportName() {
		return passportName;
	}
	
	public void setPassportName(String passportName) {
		this.passportName = passportName;
	}
}
