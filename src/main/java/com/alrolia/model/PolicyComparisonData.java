/*
 * Holds a policy comparison reply: a status, a list of day strings, a CopmanyListData list, a
 * PolicyComparisonZone list and one RatingColor, each filled by Gson from its key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyComparisonData {

	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
	/**
	 * Days arrive as Strings, not numbers.
	 */
	@SerializedName("days")
	private ArrayList<String> days;

	public ArrayList<String> getDays() {
		return days;
	}

	public void setDays(ArrayList<String> days) {
		this.days = days;
	}
	
	/**
	 * The key is spelled "copmanyList" and must stay so to match the reply; changing the
	 * annotation value leaves the list null.
	 */
	@SerializedName("copmanyList")
	private ArrayList<CopmanyListData> copmanyList;

	public ArrayList<CopmanyListData> getCopmanyList() {
		return copmanyList;
	}

	public void setCopmanyList(ArrayList<CopmanyListData> copmanyList) {
		this.copmanyList = copmanyList;
	}

	@SerializedName("zone")
	private ArrayList<PolicyComparisonZone> zone;

	public ArrayList<PolicyComparisonZone> getZone() {
		return zone;
	}

	public void setZone(ArrayList<PolicyComparisonZone> zone) {
		this.zone = zone;
	}
	
	@SerializedName("ratingColor")
	private RatingColor ratingColor;

	public RatingColor getRatingColor() {
		return ratingColor;
	}

	public void setRatingColor(RatingColor ratingColor) {
		this.ratingColor = ratingColor;
	}
	
}
