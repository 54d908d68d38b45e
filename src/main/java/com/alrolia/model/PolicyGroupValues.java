/*
 * Holds display values for a policy group, set through setters; it has no Gson annotations, no
 * constructor of its own and no link to the other models. Every field is a String except
 * gPosition, an int.
 */
package com.alrolia.model;

public class PolicyGroupValues {

	private String policyMsg;

	private String gCurrency;

	public String getPolicyMsg() {
		return policyMsg;
	}

	public void setPolicyMsg(String policyMsg) {
		this.policyMsg = policyMsg;
	}

	/**
	 * Accessor names follow the fields as they stand, getG_featured for g_featured but getgPrice
	 * for gPrice, so code searching by pattern must allow both forms.
	 */
	public String getG_featured() {
		return g_featured;
	}

	public void setG_featured(String g_featured) {
		this.g_featured = g_featured;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_isfamily() {
		return g_isfamily;
	}

	public void setG_isfamily(String g_isfamily) {
		this.g_isfamily = g_isfamily;
	}

	public String getG_maxfamilymember() {
		return g_maxfamilymember;
	}

	public void setG_maxfamilymember(String g_maxfamilymember) {
		this.g_maxfamilymember = g_maxfamilymember;
	}

	private String g_featured;
	private String g_id;
	private String g_isfamily;
	private String g_maxfamilymember;

	private String gPrice;
	private String gIsPref;
	/**
	 * gPosition is the only int, so an unset instance reports 0, the same as one set to 0.
	 */
	private int gPosition;

	public String getIsPurchase() {
		return isPurchase;
	}

	public void setIsPurchase(String isPurchase) {
		this.isPurchase = isPurchase;
	}

	/**
	 * isPurchase is text like the rest, not a boolean.
	 */
	private String isPurchase;
	private String gDays;
	private String gExcess;

	public String getgPrice() {
		return gPrice;
	}

	public void setgPrice(String gPrice) {
		this.gPrice = gPrice;
	}

	public String getgIsPref() {
		return gIsPref;
	}

	public void setgIsPref(String gIsPref) {
		this.gIsPref = gIsPref;
	}

	public int getgPosition() {
		return gPosition;
	}

	public void setgPosition(int gPosition) {
		this.gPosition = gPosition;
	}

	public String getgDays() {
		return gDays;
	}

	public void setgDays(String gDays) {
		this.gDays = gDays;
	}

	public String getgExcess() {
		return gExcess;
	}

	public void setgExcess(String gExcess) {
		this.gExcess = gExcess;
	}

	public String getgCurrency() {
		return gCurrency;
	}

	public void setgCurrency(String gCurrency) {
		this.gCurrency = gCurrency;
	}

}
