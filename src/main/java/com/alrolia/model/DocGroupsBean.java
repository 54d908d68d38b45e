package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A supporting-document group from "docGroups". isSelected is set by the screen only.
 */
public class DocGroupsBean {

	@SerializedName("ID")
	private String ID;

	@SerializedName("Name")
	private String Name;

	private boolean isSelected;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
