/*
 * Bundles a policy detail reply: a status, a policyDetail string, a PolicyOptionsData list and one
 * PolicyInfoData, each read by Gson from its key and null when absent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyDetailData {

	@SerializedName("status")
	private String status;
	
	/**
	 * policyDetail is one String, separate from the structured policyInfo.
	 */
	@SerializedName("policyDetail")
	private String policyDetail;

	public String getPolicyDetail() {
		return policyDetail;
	}

	public void setPolicyDetail(String policyDetail) {
		this.policyDetail = policyDetail;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@SerializedName("policyOptions")
	private ArrayList<PolicyOptionsData> policyOptions;
	/**
	 * Returns the stored list, so changes made through it show in this object.
	 */
	public ArrayList<PolicyOptionsData> getPolicyOptions() {
		return policyOptions;
	}

	public void setPolicyOptions(
			ArrayList<PolicyOptionsData> policyOptions) {
		this.policyOptions = policyOptions;
	}

	@SerializedName("policyInfo")
	private PolicyInfoData policyInfo;

	public PolicyInfoData getPolicyInfo() {
		return policyInfo;
	}

	public void setPolicyInfo(PolicyInfoData policyInfo) {
		this.policyInfo = policyInfo;
	}
}
