/*
 * Gson fills this from the airports reply, with status and error alongside the list. A missing
 * "airports" key makes getAirports return null.
 */
package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Airports of one country.
 */
public class AirportsBean {

	@SerializedName("status")
	private int status;

	@SerializedName("error")
	private String error;

	@SerializedName("airports")
	private ArrayList<Airports> airports;

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public ArrayList<Airports> getAirports() {
		return airports;
	}
}
