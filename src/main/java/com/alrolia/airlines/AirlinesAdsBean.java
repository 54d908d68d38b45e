/*
 * Gson maps the reply's status code, error text and ad URL list onto these fields. Keys missing
 * from the JSON leave them at 0 or null.
 */
package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Airline ads reply: the ad image URLs under "airlines".
 */
public class AirlinesAdsBean {

	@SerializedName("status")
	private int status;

	@SerializedName("error")
	private String error;

	@SerializedName("airlines")
	private ArrayList<String> mAirlines;

	public int getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public ArrayList<String> getmAirlines() {
		return mAirlines;
	}
}
