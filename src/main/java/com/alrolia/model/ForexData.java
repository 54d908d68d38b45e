package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Forex rates reply; the rows sit under "forex" as in ForexPrefData.
 */
public class ForexData {

	@SerializedName("forex")
	private ArrayList<ForexListData> forex;

	public ArrayList<ForexListData> getForex() {
		return forex;
	}
}
