/*
 * Wraps a whole advisory response read by Gson: a status string, an error string, one
 * CountryAdvisory for the country, a list of advisory types and a list of CityAdvisoryData entries
 * for cities. The getters and setters pass the same ArrayList objects in and out, without copying.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryAdvisoryRoot {
@SerializedName("status")
private String status;
@SerializedName("error")
private String error;
/**
 * The JSON key is singular and holds one object, despite the plural field name.
 */
@SerializedName("country_Advisory")
private CountryAdvisory countryAdvisories;
@SerializedName("advisoryType")
private ArrayList<AdvisoryType> advisoryType;

@SerializedName("city")
private ArrayList<CityAdvisoryData> cityAdvisory;

public ArrayList<CityAdvisoryData> getCityAdvisory() {
	return cityAdvisory;
}

public void setCityAdvisory(ArrayList<CityAdvisoryData> cityAdvisory) {
	this.cityAdvisory = cityAdvisory;
}

public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}
public String getError() {
	return error;
}
public void setError(String error) {
	this.error = error;
}
public CountryAdvisory getCountryAdvisories() {
	return countryAdvisories;
}
public void setCountryAdvisories(CountryAdvisory countryAdvisories) {
	this.countryAdvisories = countryAdvisories;
}
public ArrayList<AdvisoryType> getAdvisoryType() {
	return advisoryType;
}
public void setAdvisoryType(ArrayList<AdvisoryType> advisoryType) {
	this.advisoryType = advisoryType;
}

/**
 * One advisory type, made up of an id, its colour and the advisory text. It shares the
 * advisoryType_id and colour key names with CountryAdvisory, and both are kept as plain strings.
 */
public class AdvisoryType{	
	@SerializedName("colour")
	private String colour;
	@SerializedName("advisoryType_id")
	private String advisoryType_id;
	@SerializedName("advisory")
	private String advisory;
	

	public String getAdvisory() {
		return advisory;
	}
	public void setAdvisory(String advisory) {
		this.advisory = advisory;
	}
	
	public String getColour() {
		return colour;
	}
	public void setColour(String colour) {
		this.colour = colour;
	}
	public String getAdvisoryType_id() {
		return advisoryType_id;
	}
	public void setAdvisoryType_id(String advisoryType_id) {
		this.advisoryType_id = advisoryType_id;
	}
	

	
}

}
