/*
 * Describes one advisory type, parsed from JSON or built in code, as a colour, an advisory label,
 * a type id, an advisory id and a longer text, all kept as strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelAdvisoryTypes {
	@SerializedName("colour")
	private String colour;
	public String getColour() {
		return colour;
	}
	public void setColour(String colour) {
		this.colour = colour;
	}


	@SerializedName("advisory")
	private String advisory;
	public String getAdvisory() {
		return advisory;
	}
	public void setAdvisory(String advisory) {
		this.advisory = advisory;
	}


	/**
	 * Both advisoryType_id and advisoryId are kept: the first maps the underscored key
	 * advisoryType_id, the second maps advisoryId.
	 */
	@SerializedName("advisoryType_id")
	private String advisoryType_id;
	
	public String getAdvisoryType_id() {
		return advisoryType_id;
	}
	public void setAdvisoryType_id(String advisoryType_id) {
		this.advisoryType_id = advisoryType_id;
	}

	@SerializedName("advisoryId")
	private String advisoryId;
	public String getAdvisoryId() {
		return advisoryId;
	}
	public void setAdvisoryId(String advisoryId) {
		this.advisoryId = advisoryId;
	}
	/**
	 * The field name starts with a capital and matches its capitalised JSON key, so the setter
	 * assigns it without this.
	 */
	@SerializedName("AdvisoryText")
	private String AdvisoryText;
	public String getAdvisoryText() {
		return AdvisoryText;
	}
	public void setAdvisoryText(String advisoryText) {
		AdvisoryText = advisoryText;
	}



	/**
	 * Sets all five fields in the order given. As the only constructor, it makes code that builds
	 * an instance supply every value, passing null where one is unknown.
	 */
	public TravelAdvisoryTypes(String colour,String advisory,String advisoryType_id,String advisoryId,String AdvisoryText)
	{
		this.colour=colour;
		this.advisory=advisory;
		this.advisoryType_id=advisoryType_id;
		this.advisoryId=advisoryId;
		this.AdvisoryText=AdvisoryText;


	}

}
