/*
 * Groups a passport reply: a status, the parsed PassportData, two image path strings and lists of
 * EmbassiesData and PassportTypesData, each from its annotated key.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PassportValues {

	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	@SerializedName("passportData")
	private PassportData passportData;

	public PassportData getPassportData() {
		return passportData;
	}

	public void setPassportData(PassportData passportData) {
		this.passportData = passportData;
	}
	
	/**
	 * img_tmp_path and img_base_path are stored exactly as sent; nothing here joins them into one
	 * path.
	 */
	@SerializedName("img_tmp_path")
	private String img_tmp_path;

	public String getImg_tmp_path() {
		return img_tmp_path;
	}

	public void setImg_tmp_path(String img_tmp_path) {
		this.img_tmp_path = img_tmp_path;
	}
	
	
	@SerializedName("embassies")
	private ArrayList<EmbassiesData> embassies;

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object; it is null if the reply had no embassies key.
	 */
	public ArrayList<EmbassiesData> getEmbassies() {
		return embassies;
	}

	public void setEmbassies(ArrayList<EmbassiesData> embassies) {
		this.embassies = embassies;
	}
	
	@SerializedName("passportTypes")
	private ArrayList<PassportTypesData> passportTypes;

	public ArrayList<PassportTypesData> getPassportTypes() {
		return passportTypes;
	}

	public void setPassportTypes(ArrayList<PassportTypesData> passportTypes) {
		this.passportTypes = passportTypes;
	}
	
	@SerializedName("img_base_path")
	private String img_base_path;

	public String getImg_base_path() {
		return img_base_path;
	}

	public void setImg_base_path(String img_base_path) {
		this.img_base_path = img_base_path;
	}
	
}
