/*
 * Holds one phone entry as plain text fields that Gson fills from a JSON object, with a getter and
 * setter for each field and no logic between them. Each field is a String, so values such as the
 * line count, area code and extension come back exactly as sent. Any key absent from the JSON
 * leaves its field null. Nothing here checks or combines the values; callers read each one on its
 * own.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbPhoneNumber {

	@SerializedName("noOfLines")
	private String noOfLines;

	@SerializedName("phone")
	private String phone;

	@SerializedName("type")
	private String type;

	@SerializedName("icon")
	private String icon;

	@SerializedName("color")
	private String color;

	@SerializedName("catid")
	private String catid;

	@SerializedName("communicationType")
	private String communicationType;

	@SerializedName("availIcon")
	private String availIcon;

	@SerializedName("category")
	private String category;

	@SerializedName("closeIcon")
	private String closeIcon;

	@SerializedName("labelid")
	private String labelid;

	/**
	 * The area code and extension sit in their own fields beside phone, and no method here joins
	 * them, so a caller that needs a full number must build it.
	 */
	@SerializedName("areaCode")
	private String areaCode;

	@SerializedName("extension")
	private String extension;

	@SerializedName("label")
	private String label;

	@SerializedName("outOfOrderIcon")
	private String outOfOrderIcon;

	@SerializedName("redirectIcon")
	private String redirectIcon;

	@SerializedName("busyIcon")
	private String busyIcon;



	/**
	 * Returns the line count as raw text, so parse it before doing arithmetic and expect null when
	 * the key was missing.
	 */
	public String getNoOfLines() {
		return noOfLines;
	}

	public void setNoOfLines(String noOfLines) {
		this.noOfLines = noOfLines;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCloseIcon() {
		return closeIcon;
	}

	public void setCloseIcon(String closeIcon) {
		this.closeIcon = closeIcon;
	}

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getOutOfOrderIcon() {
		return outOfOrderIcon;
	}

	public void setOutOfOrderIcon(String outOfOrderIcon) {
		this.outOfOrderIcon = outOfOrderIcon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getRedirectIcon() {
		return redirectIcon;
	}

	public void setRedirectIcon(String redirectIcon) {
		this.redirectIcon = redirectIcon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBusyIcon() {
		return busyIcon;
	}

	public void setBusyIcon(String busyIcon) {
		this.busyIcon = busyIcon;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAvailIcon() {
		return availIcon;
	}

	public void setAvailIcon(String availIcon) {
		this.availIcon = availIcon;
	}

	public String getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(String communicationType) {
		this.communicationType = communicationType;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
