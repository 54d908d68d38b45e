/*
 * Holds one emergency contact line read from JSON by Gson, with the number, area code, extension,
 * label, category and status icon names kept as Strings. Its keys match those of the fax entry,
 * except that the number is read from "phone" and there is no noOfLines, busyIcon, color, comId or
 * icon.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbEmergencyCont {

	/**
	 * Here the number comes from the JSON key "phone", so the same getPhone call on a fax entry
	 * and on this class reads values that came from different keys.
	 */
	@SerializedName("phone")
	private String phone;
	
	@SerializedName("closeIcon")
	private String closeIcon;
	
	@SerializedName("labelid")
	private String labelid;
	
	@SerializedName("areaCode")
	private String areaCode;
	
	@SerializedName("outOfOrderIcon")
	private String outOfOrderIcon;
	
	@SerializedName("label")
	private String label;
	
	@SerializedName("redirectIcon")
	private String redirectIcon;
	
	@SerializedName("type")
	private String type;
	
	/**
	 * extension is separate from phone and areaCode, and nothing in this class joins the three
	 * into one dialable string.
	 */
	@SerializedName("extension")
	private String extension;
	
	@SerializedName("category")
	private String category;
	
	/**
	 * Only availIcon, closeIcon, outOfOrderIcon and redirectIcon exist here, so Gson ignores any
	 * busy icon key in the JSON.
	 */
	@SerializedName("availIcon")
	private String availIcon;
	
	@SerializedName("communicationType")
	private String communicationType;
	
	@SerializedName("catid")
	private String catid;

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
	
}
