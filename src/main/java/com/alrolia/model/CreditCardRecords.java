package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved card. isSelected is only set by the screens and may be null.
 */
public class CreditCardRecords {

	@SerializedName("id")
	private String id;

	@SerializedName("ccNumber")
	private String ccNumber;

	private Boolean isSelected;

	public String getId() {
		return id;
	}

	public String getCcNumber() {
		return ccNumber;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
}
