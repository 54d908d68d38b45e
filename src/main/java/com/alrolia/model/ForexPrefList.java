/*
 * Holds one exchange-rate row as Gson reads it. Several field names differ from their JSON keys,
 * so each @SerializedName must match the payload's exact spelling and case. All values, including
 * rate, bid and ask, stay strings, so any arithmetic needs parsing first.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ForexPrefList {

	@SerializedName("currencyName")
	private String currName;

	/**
	 * The symbol comes from the key "FontCode2000". Gson matches keys case-sensitively, so a key
	 * spelled "fontcode2000" would leave this null.
	 */
	@SerializedName("FontCode2000")
	private String currSymbol;

	@SerializedName("BASEXCODE")
	private String baseXcode;

	@SerializedName("RATE")
	private String rate;

	@SerializedName("Bid")
	private String bid;

	@SerializedName("Ask")
	private String ask;

	@SerializedName("XCODE")
	private String xcode;

	/**
	 * The key is plural "changes", while the field and its accessors are singular.
	 */
	@SerializedName("changes")
	private String change;

	@SerializedName("difference")
	private String difference;

	/**
	 * Only the key "Lastupdate", with a capital L and lowercase u, fills this; the value is kept
	 * as unparsed text.
	 */
	@SerializedName("Lastupdate")
	private String lastupdate;

	public String getCurrName() {
		return currName;
	}

	public void setCurrName(String currName) {
		this.currName = currName;
	}

	public String getCurrSymbol() {
		return currSymbol;
	}

	public void setCurrSymbol(String currSymbol) {
		this.currSymbol = currSymbol;
	}

	public String getBaseXcode() {
		return baseXcode;
	}

	public void setBaseXcode(String baseXcode) {
		this.baseXcode = baseXcode;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getAsk() {
		return ask;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public String getXcode() {
		return xcode;
	}

	public void setXcode(String xcode) {
		this.xcode = xcode;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getDifference() {
		return difference;
	}

	public void setDifference(String difference) {
		this.difference = difference;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

}
