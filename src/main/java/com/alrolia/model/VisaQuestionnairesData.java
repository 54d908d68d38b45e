/*
 * Bundles a customer id, a visa type and a list of QuestionsInfo entries, each mapped by Gson from
 * its annotated key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaQuestionnairesData {
	
	@SerializedName("custId")
	private String custId;
	@SerializedName("visaType")
	private String visaType;
	/**
	 * Starts empty, so the getter gives an empty list, not null, when the key is missing. The
	 * getter returns the stored list itself.
	 */
	@SerializedName("questionsInfos")
	private ArrayList<QuestionsInfo> questionsInfos = new ArrayList<QuestionsInfo>();
	
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public ArrayList<QuestionsInfo> getQuestionsInfos() {
		return questionsInfos;
	}
	public void setQuestionsInfos(ArrayList<QuestionsInfo> questionsInfos) {
		this.questionsInfos = questionsInfos;
	}
	public String getVisaType() {
		return visaType;
	}
	public void setVisaType(String visaType) {
		this.visaType = visaType;
	}
	
}
