/*
 * Describes one contact number with its labels, icons, category and display hints, all as Strings
 * read by Gson from the annotated keys or passed to the fifteen-argument constructor. There is no
 * no-argument constructor, so code that creates one must supply every value in the constructor's
 * order, and toString prints all fifteen fields for logging.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PhoneInfo {
	
	
	@SerializedName("areaCode")
	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	@SerializedName("category")
	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * catid, comId and labelid hold ids as Strings, so compare them with equals rather than as
	 * numbers.
	 */
	@SerializedName("catid")
	private String catid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}
	
	@SerializedName("comId")
	private String comId;

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}
	
	@SerializedName("communicationType")
	private String communicationType;

	public String getCommunicationType() {
		return communicationType;
	}

	public void setCommunicationType(String communicationType) {
		this.communicationType = communicationType;
	}
	
	@SerializedName("ctIcon")
	private String ctIcon;

	public String getCtIcon() {
		return ctIcon;
	}

	public void setCtIcon(String ctIcon) {
		this.ctIcon = ctIcon;
	}
	
	@SerializedName("extension")
	private String extension;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	@SerializedName("icon")
	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	@SerializedName("label")
	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	@SerializedName("labelid")
	private String labelid;

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}
	
	@SerializedName("phone")
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	@SerializedName("type")
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Key and field are both capitalised "Workday", unlike the rest; the constructor takes it as
	 * the lower-case parameter workday.
	 */
	@SerializedName("Workday")
	private String Workday;

	public String getWorkday() {
		return Workday;
	}

	public void setWorkday(String workday) {
		Workday = workday;
	}
	/**
	 * color is text as sent; no format is checked here.
	 */
	@SerializedName("color")
	private String color;
	
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * noOfLines is a String too; a caller needing a count must parse it, and a missing or
	 * non-numeric value will fail that parse.
	 */
	@SerializedName("noOfLines")
	private String noOfLines;
	
	public String getNoOfLines() {
		return noOfLines;
	}

	public void setNoOfLines(String noOfLines) {
		this.noOfLines = noOfLines;
	}

	/**
	 * All fifteen parameters are String, so the compiler cannot catch two swapped arguments; the
	 * order is areaCode, category, catid, comId, communicationType, ctIcon, extension, icon,
	 * label, labelid, phone, type, workday, color, noOfLines.
	 */
	public PhoneInfo(String areaCode, String category, String catid, String comId, String communicationType,
			String ctIcon, String extension, String icon, String label, String labelid, String phone, String type,
			String workday,String color,String noOfLines) {
		super();
		this.areaCode = areaCode;
		this.category = category;
		this.catid = catid;
		this.comId = comId;
		this.communicationType = communicationType;
		this.ctIcon = ctIcon;
		this.extension = extension;
		this.icon = icon;
		this.label = label;
		this.labelid = labelid;
		this.phone = phone;
		this.type = type;
		Workday = workday;
		this.color = color;
		this.noOfLines = noOfLines;
	}

	@Override
	public String toString() {
		// Fields appear in constructor order, and null ones print as the word null.
		return "PhoneInfo [areaCode=" + areaCode + ", category=" + category + ", catid=" + catid + ", comId=" + comId
				+ ", communicationType=" + communicationType + ", ctIcon=" + ctIcon + ", extension=" + extension
				+ ", icon=" + icon + ", label=" + label + ", labelid=" + labelid + ", phone=" + phone + ", type=" + type
				+ ", Workday=" + Workday + ", color=" + color + ", noOfLines=" + noOfLines + "]";
	}
	
	
	
}
