/*
 * Carries one insurer's policy entry parsed by Gson. The id, insurer name, logo, policy id, rating
 * and RRP all stay strings exactly as sent, and the feature lines arrive as a list of strings.
 * Nothing here parses or checks any of them.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CopmanyListData {

	@SerializedName("ID")
	private String ID;
	@SerializedName("insurername")
	private String insurername;
	@SerializedName("Logo")
	private String Logo;
	@SerializedName("policyId")
	private String policyId;
	@SerializedName("policyRating")
	private String policyRating;
	@SerializedName("RRP")
	private String RRP;
	/**
	 * Gson fills this from a JSON array of strings. It stays null if the key is absent.
	 */
	@SerializedName("policyFeatures")
	private ArrayList<String> policyFeatures;
	
	
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getInsurername() {
		return insurername;
	}
	public void setInsurername(String insurername) {
		this.insurername = insurername;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public String getPolicyRating() {
		return policyRating;
	}
	public void setPolicyRating(String policyRating) {
		this.policyRating = policyRating;
	}
	public String getRRP() {
		return RRP;
	}
	public void setRRP(String rRP) {
		RRP = rRP;
	}
	/**
	 * Hands out the stored list itself, so edits made through the returned list change this
	 * object.
	 */
	public ArrayList<String> getPolicyFeatures() {
		return policyFeatures;
	}
	public void setPolicyFeatures(ArrayList<String> policyFeatures) {
		this.policyFeatures = policyFeatures;
	}
	
	
	
}
