/*
 * Gson reads the purchased policies reply: a status string and the PolicyListData entries under
 * policyList.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PurchasedPoliciesData {

	@SerializedName("status")
	private String status;
	@SerializedName("policyList")
	private ArrayList<PolicyListData> policyList;

	public String getStatus() {
		return status;
	}

	public ArrayList<PolicyListData> getPolicyList() {
		return policyList;
	}
}
