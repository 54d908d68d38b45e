/*
 * Wraps a status string and one FeeAmtDetail under "record"; without that key getRecord() returns
 * null, so check it before reading.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Policy payment detail reply.
 */
public class FeeAmtDetailData {

	@SerializedName("status")
	private String status;

	@SerializedName("record")
	private FeeAmtDetail record;

	public String getStatus() {
		return status;
	}

	public FeeAmtDetail getRecord() {
		return record;
	}
}
