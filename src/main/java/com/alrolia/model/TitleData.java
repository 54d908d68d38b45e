/*
 * Holds one title entry decoded by Gson: an ID, the title text, an icon string and a description.
 * The keys differ in case and style, so each @SerializedName must match the JSON exactly.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TitleData {
	@SerializedName("ID")
	private String ID;
	@SerializedName("title")
	private String title;
	@SerializedName("title_icon")
	private String title_icon;

	/**
	 * Capitalised key "TitleDescription". Gson's case-sensitive matching leaves the field null if
	 * the JSON uses other casing.
	 */
	@SerializedName("TitleDescription")
	private String TitleDescription;

	public String getTitleDescription() {
		return TitleDescription;
	}

	public void setTitleDescription(String titleDescription) {
		TitleDescription = titleDescription;
	}

	public String getTitle_icon() {
		return title_icon;
	}

	public void setTitle_icon(String title_icon) {
		this.title_icon = title_icon;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
