/*
 * Describes one fee class with its fee, an APT value and a list of offset fees. It is filled by
 * Gson from JSON, by the four-argument constructor, or by the no-argument constructor plus
 * setters. Because it is Serializable with a fixed serialVersionUID, it can also go through Java
 * object serialization.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FeeInService implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("feeClassId")
	private String feeClassId;

	/**
	 * The JSON key is lowercase "feeclass", unlike the field name, so a payload spelling it
	 * "feeClass" leaves this null.
	 */
	@SerializedName("feeclass")
	private String feeClass;

	@SerializedName("fee")
	private String fee;

	@SerializedName("APT")
	private String APT;

	@SerializedName("offsetFee")
	private ArrayList<OffsetFee> offsetFee;

	public String getFeeClassId() {
		return feeClassId;
	}

	public void setFeeClassId(String feeClassId) {
		this.feeClassId = feeClassId;
	}

	public String getFeeClass() {
		return feeClass;
	}

	public void setFeeClass(String feeClass) {
		this.feeClass = feeClass;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public ArrayList<OffsetFee> getOffsetFee() {
		return offsetFee;
	}

	public void setOffsetFee(ArrayList<OffsetFee> offsetFee) {
		this.offsetFee = offsetFee;
	}

	public String getAPT() {
		return APT;
	}

	public void setAPT(String aPT) {
		APT = aPT;
	}

	/**
	 * Sets every field except APT, which stays null until setAPT is called.
	 */
	public FeeInService(String feeClassId, String feeClass, String fee,
			ArrayList<OffsetFee> offsetFee) {
		super();
		this.feeClassId = feeClassId;
		this.feeClass = feeClass;
		this.fee = fee;
		this.offsetFee = offsetFee;
		toString();
	}

	public FeeInService() {
		super();
	}

	/**
	 * The text leaves out APT, so two objects that differ only there print the same.
	 */
	@Override
	public String toString() {
		return "FeeInService [feeClassId=" + feeClassId + ", feeClass="
				+ feeClass + ", fee=" + fee + ", offsetFee=" + offsetFee + "]";
	}

}
