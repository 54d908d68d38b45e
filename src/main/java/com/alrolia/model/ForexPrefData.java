/*
 * Wraps a list of exchange-rate rows that Gson reads from the JSON key "forex". It also holds a
 * status string, which Gson reads from the key "status" by its field name because it has no
 * annotation.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForexPrefData {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@SerializedName("forex")
	private ArrayList<ForexPrefList> forexPrefList;

	public ArrayList<ForexPrefList> getForexPrefList() {
		return forexPrefList;
	}

	public void setForexPrefList(ArrayList<ForexPrefList> forexPrefList) {
		this.forexPrefList = forexPrefList;
	}

}
