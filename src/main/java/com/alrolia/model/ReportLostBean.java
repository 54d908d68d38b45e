/*
 * Plain holder for the fields of a loss report, filled only through its setters because the class
 * has no JSON annotations. Every field is a String and stays null until set.
 */
package com.alrolia.model;

public class ReportLostBean {
	
	private String reportWitness;
	private String reportPoliceStation;
	private String reportLostTypeValue;
	/**
	 * Time and date are kept as two separate unvalidated strings, never combined or parsed here.
	 * Any ordering or range check must happen in the code that reads them.
	 */
	private String reportTime;
	private  String reportDate;
	/**
	 * Country and city are independent strings, so nothing checks that the city lies in the
	 * country.
	 */
	private String reportLostCountry;
	private String reportLostCity;
	
	
	
	
	
	
	public String getReportWitness() {
		return reportWitness;
	}
	public void setReportWitness(String reportWitness) {
		this.reportWitness = reportWitness;
	}
	public String getReportPoliceStation() {
		return reportPoliceStation;
	}
	public void setReportPoliceStation(String reportPoliceStation) {
		this.reportPoliceStation = reportPoliceStation;
	}
	public String getReportLostTypeValue() {
		return reportLostTypeValue;
	}
	public void setReportLostTypeValue(String reportLostTypeValue) {
		this.reportLostTypeValue = reportLostTypeValue;
	}
	public String getReportTime() {
		return reportTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	public String getReportLostCity() {
		return reportLostCity;
	}
	public void setReportLostCity(String reportLostCity) {
		this.reportLostCity = reportLostCity;
	}
	public String getReportLostCountry() {
		return reportLostCountry;
	}
	public void setReportLostCountry(String reportLostCountry) {
		this.reportLostCountry = reportLostCountry;
	}
	
	
	
	

}
