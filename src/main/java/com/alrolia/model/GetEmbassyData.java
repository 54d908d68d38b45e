/*
 * Status plus the list of EmbFinderListBean entries under "embassy"; an absent list reads as null
 * rather than empty, so guard any loop over it.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Preferred embassies reply.
 */
public class GetEmbassyData {

	@SerializedName("status")
	private String status;

	@SerializedName("embassy")
	private ArrayList<EmbFinderListBean> embassy;

	public String getStatus() {
		return status;
	}

	public ArrayList<EmbFinderListBean> getEmbassy() {
		return embassy;
	}
}
