/*
 * Holds two strings read from the JSON keys non_immigrant and immigrant. The getters and setters
 * pass them through with no parsing or checks.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class VisaApplicationvVisaTypes {

	@SerializedName("non_immigrant")
	private String non_immigrant;
	@SerializedName("immigrant")
	private String immigrant;
	
	public String getImmigrant() {
		return immigrant;
	}
	public void setImmigrant(String immigrant) {
		this.immigrant = immigrant;
	}
	public String getNon_immigrant() {
		return non_immigrant;
	}
	public void setNon_immigrant(String non_immigrant) {
		this.non_immigrant = non_immigrant;
	}
	
}
