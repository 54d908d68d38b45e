package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

/**
 * One airport, station or port. type is "AIR", "TRN" or a ship type; main_Airport is "Y" for
 * a country's main airport; isPref is 1 for a preferred one.
 */
public class Airports {

	@SerializedName("code")
	private String code;

	@SerializedName("ICAO")
	private String ICAO;

	@SerializedName("airportName")
	private String airportName;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	@SerializedName("type")
	private String type;

	@SerializedName("main_Airport")
	private String main_Airport;

	@SerializedName("isPref")
	private int isPref;

	public String getCode() {
		return code;
	}

	public String getICAO() {
		return ICAO;
	}

	public String getAirportName() {
		return airportName;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getType() {
		return type;
	}

	public String getMain_Airport() {
		return main_Airport;
	}

	public int getIsPref() {
		return isPref;
	}

	public void setIsPref(int isPref) {
		this.isPref = isPref;
	}
}
