/*
 * Holds one row of an embassy list parsed from JSON by Gson: name, id, logo, color, status,
 * RepCountry and a preference flag, all as Strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbFinderListBean {
		
	@SerializedName("embName")
	private String embName;
	
	@SerializedName("color")
	private String color;
	
	@SerializedName("embLogo")
	private String embLogo;
	
	/**
	 * The JSON key is "isPref" but the field and accessors say isDefault, so getIsDefault returns
	 * whatever text arrived under isPref. It is a String, not a boolean, so callers have to
	 * compare its text.
	 */
	@SerializedName("isPref")
	private String isDefault;
	
	@SerializedName("embId")
	private String embId;
	
	@SerializedName("EmbStatus")
	private String EmbStatus;
	
	@SerializedName("RepCountry")
	private String RepCountry;
	

	public String getEmbName() {
		return embName;
	}

	public void setEmbName(String embName) {
		this.embName = embName;
	}

	public String getEmbId() {
		return embId;
	}

	public void setEmbId(String embId) {
		this.embId = embId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEmbStatus() {
		return EmbStatus;
	}

	public void setEmbStatus(String embStatus) {
		EmbStatus = embStatus;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}



	public String getRepCountry() {
		return RepCountry;
	}

	public void setRepCountry(String repCountry) {
		RepCountry = repCountry;
	}

	public String getEmbLogo() {
		return embLogo;
	}

	public void setEmbLogo(String embLogo) {
		this.embLogo = embLogo;
	}
	
}
