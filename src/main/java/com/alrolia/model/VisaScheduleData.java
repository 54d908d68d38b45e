/*
 * Holds visa schedule data for one citizenship, destination and travel purpose, read by Gson from
 * JSON. It carries text fields, an int nationality flag, an image string and eight
 * VisaScheduleColor objects. Each of the JSON keys O, S, DS, D, A, E, T and R feeds its own
 * VisaScheduleColor field, with a matching getter and setter. A key missing from the JSON leaves
 * its field null. Nothing here computes or checks values; all come straight from the response or a
 * setter.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaScheduleData {

	@SerializedName("citizenship")
	private String citizenship;
	@SerializedName("travelPurpose")
	private String travelPurpose;
	@SerializedName("lastUpdate")
	private String lastUpdate;
	/**
	 * The JSON keys Destination and ID are capitalised, unlike the other keys; the annotations
	 * hold those exact spellings.
	 */
	@SerializedName("Destination")
	private String Destination;
	@SerializedName("travelPurposeId")
	private String travelPurposeId;	
	@SerializedName("ID")
	private String ID;
	/**
	 * These eight fields are package-private, unlike the others, so code in the same package can
	 * read them without the getters.
	 */
	@SerializedName("O")
	VisaScheduleColor scheduleColorO;
	
	@SerializedName("S")
	VisaScheduleColor scheduleColorS;
	@SerializedName("DS")
	VisaScheduleColor scheduleColorDS;
	@SerializedName("D")
	VisaScheduleColor scheduleColorD;
	@SerializedName("A")
	VisaScheduleColor scheduleColorA;
	@SerializedName("E")
	VisaScheduleColor scheduleColorE;
	@SerializedName("T")
	VisaScheduleColor scheduleColorT;
	@SerializedName("R")
	VisaScheduleColor scheduleColorR;
	/**
	 * The JSON key is Visawaiver with a capital V, and the value is kept as a string.
	 */
	@SerializedName("Visawaiver")
	private String  Visawaiver;
	/**
	 * An int, so it reads 0 when the key is absent.
	 */
	@SerializedName("nationalityFlag")
	private int nationalityFlag;
	@SerializedName("img")
	private String img;
	
	public String getVisawaiver() {
		return Visawaiver;
	}
	public void setVisawaiver(String visawaiver) {
		Visawaiver = visawaiver;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getTravelPurpose() {
		return travelPurpose;
	}
	
	public void setTravelPurpose(String travelPurpose) {
		this.travelPurpose = travelPurpose;
	}

	public String getTravelPurposeId() {
		return travelPurposeId;
	}
	
	public void setTravelPurposeId(String travelPurposeId) {
		this.travelPurposeId = travelPurposeId;
	}
	
	public String getDestination() {
		return Destination;
	}
	
	public void setDestination(String destination) {
		Destination = destination;
	}
	
	public VisaScheduleColor getScheduleColorO() {
		return scheduleColorO;
	}
	
	public void setScheduleColorO(VisaScheduleColor scheduleColorO) {
		this.scheduleColorO = scheduleColorO;
	}
	
	public VisaScheduleColor getScheduleColorD() {
		return scheduleColorD;
	}
	
	public void setScheduleColorD(VisaScheduleColor scheduleColorD) {
		this.scheduleColorD = scheduleColorD;
	}
	
	public VisaScheduleColor getScheduleColorS() {
		return scheduleColorS;
	}
	
	public void setScheduleColorS(VisaScheduleColor scheduleColorS) {
		this.scheduleColorS = scheduleColorS;
	}
	
	public VisaScheduleColor getScheduleColorDS() {
		return scheduleColorDS;
	}
	
	public void setScheduleColorDS(VisaScheduleColor scheduleColorDS) {
		this.scheduleColorDS = scheduleColorDS;
	}
	
	public VisaScheduleColor getScheduleColorT() {
		return scheduleColorT;
	}
	
	public void setScheduleColorT(VisaScheduleColor scheduleColorT) {
		this.scheduleColorT = scheduleColorT;
	}
	
	public VisaScheduleColor getScheduleColorA() {
		return scheduleColorA;
	}
	
	public void setScheduleColorA(VisaScheduleColor scheduleColorA) {
		this.scheduleColorA = scheduleColorA;
	}
	
	public VisaScheduleColor getScheduleColorR() {
		return scheduleColorR;
	}
	
	public void setScheduleColorR(VisaScheduleColor scheduleColorR) {
		this.scheduleColorR = scheduleColorR;
	}
	
	public VisaScheduleColor getScheduleColorE() {
		return scheduleColorE;
	}
	
	public void setScheduleColorE(VisaScheduleColor scheduleColorE) {
		this.scheduleColorE = scheduleColorE;
	}
	
	public int getNationalityFlag() {
		return nationalityFlag;
	}
	
	public void setNationalityFlag(int nationalityFlag) {
		this.nationalityFlag = nationalityFlag;
	}
	
	public String getLastUpdate() {
		return lastUpdate;
	}
	
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	public String getID() {
		return ID;
	}
	
	/**
	 * Named set_ID rather than setID, so code looking for a setID method will not find it. It
	 * writes the field mapped to the ID key.
	 */
	public void set_ID(String ID) {
		this.ID = ID;
	}
	
	public String getCitizenship() {
		return citizenship;
	}
	
	public void setCitizenship(String citizenship) {
		this.citizenship = citizenship;
	}
	
}
