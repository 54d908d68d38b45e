/*
 * Maps one fax line entry from JSON through Gson, holding the number, area code, extension, label,
 * category, color and the names of several status icons as Strings. The number arrives under the
 * JSON key "fax" but is kept in a field named phone, so getPhone and setPhone read and write the
 * fax value.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbContFaxNumbers {

	/**
	 * noOfLines stays a String, so a caller that needs a count must parse it and handle null or
	 * non-numeric text itself.
	 */
	@SerializedName("noOfLines")
	private String noOfLines;
	
	/**
	 * The JSON key is "fax" while the field is phone; renaming the field does not affect parsing,
	 * but changing the annotation string would leave the number null.
	 */
	@SerializedName("fax")
	private String phone;
	
	@SerializedName("closeIcon")
	private String closeIcon;
	
	@SerializedName("labelid")
	private String labelid;
	
	@SerializedName("areaCode")
	private String areaCode;
	
	/**
	 * closeIcon, outOfOrderIcon, redirectIcon, busyIcon and availIcon are separate strings, and
	 * nothing in this class picks among them for a given line state.
	 */
	@SerializedName("outOfOrderIcon")
	private String outOfOrderIcon;
	
	@SerializedName("label")
	private String label;
	
	@SerializedName("redirectIcon")
	private String redirectIcon;
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("busyIcon")
	private String busyIcon;
	

	@SerializedName("extension")
	private String extension;
	
	@SerializedName("category")
	private String category;
	
	@SerializedName("availIcon")
	private String availIcon;
	
	/**
	 * category, catid, communicationType and type are independent fields with no check that they
	 * agree with each other.
	 */
	@SerializedName("communicationType")
	private String communicationType;
	
	@SerializedName("catid")
	private String catid;
	
	@SerializedName("color")
	private String color;
	
	/**
	 * comId is read and written as-is, and the class has no equals or hashCode, so two entries
	 * with the same comId are still different objects in sets and maps.
	 */
	@SerializedName("comId")
	private String comId;
	
	@SerializedName("icon")
	private String icon;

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

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
}
