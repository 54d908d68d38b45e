/*
 * Top level of a security response, as decoded by Gson. The "data" array becomes a list of
 * SecurityLogData entries, and the top-level "colorcode" array becomes a list of SecurityColorCode
 * objects.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityRoot {
	/**
	 * The JSON key is "data", not the field name. Renaming the field is safe, but changing the
	 * annotation string breaks decoding.
	 */
	@SerializedName("data")
	private ArrayList<SecurityLogData> securityLogDatas;
	@SerializedName("colorcode")
	private ArrayList<SecurityColorCode> colorCodes;

	public ArrayList<SecurityColorCode> getColorCodes() {
		return colorCodes;
	}
	public void setColorCodes(ArrayList<SecurityColorCode> colorCodes) {
		this.colorCodes = colorCodes;
	}
	public ArrayList<SecurityLogData> getSecurityLogDatas() {
		return securityLogDatas;
	}
	public void setSecurityLogDatas(ArrayList<SecurityLogData> securityLogDatas) {
		this.securityLogDatas = securityLogDatas;
	}


}
