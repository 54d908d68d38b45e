/*
 * Holds a Gson-read news reply: a status string, a FeatureListData list, one ReleaseData and one
 * NewsListData, each filled from its annotated JSON key and null when that key is absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsByIdData {

	@SerializedName("featureList")
	private ArrayList<FeatureListData> featureList;

	public ArrayList<FeatureListData> getFeatureList() {
		return featureList;
	}

	public void setFeatureList(ArrayList<FeatureListData> featureList) {
		this.featureList = featureList;
	}
	/**
	 * The key is capitalised "Release"; Gson matches it exactly, so a reply sending "release"
	 * would leave this null.
	 */
	@SerializedName("Release")
	private ReleaseData Release;

	public ReleaseData getRelease() {
		return Release;
	}

	public void setRelease(ReleaseData release) {
		Release = release;
	}
	
	@SerializedName("newsList")
	private NewsListData newsList;

	public NewsListData getNewsList() {
		return newsList;
	}

	public void setNewsList(NewsListData newsList) {
		this.newsList = newsList;
	}
	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
