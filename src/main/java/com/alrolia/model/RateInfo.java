/*
 * Carries one room rate as decoded by Gson, with each field matched to its JSON key by
 * @SerializedName. Nearly every value, amounts and counts included, is kept as a String exactly as
 * received. Two nested lists hold nightly rate text and SurchargeTotal objects. The class does no
 * parsing, checking or totalling. Any key absent from the JSON leaves its field null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RateInfo {
	@SerializedName("roomTypeCode")
	private String roomTypeCode;
	
	/**
	 * Gson matches keys case-sensitively, so the JSON must spell this key exactly as BedTypeid.
	 */
	@SerializedName("BedTypeid")
	private String BedTypeid;
	@SerializedName("rateCode")
	private String rateCode;
	@SerializedName("rateDescription")
	private String rateDescription;
	@SerializedName("rateKey")
	private String rateKey;
	@SerializedName("roomTypeDescription")
	private String roomTypeDescription;
	/**
	 * This value, maxNightRate, totalAmount and changeCurrencyAmt are all stored as text. A caller
	 * doing arithmetic must convert them itself and handle a null or non-numeric value.
	 */
	@SerializedName("nightTotal")
	private String nightTotal;
	@SerializedName("maxOccupacy")
	private String maxOccupacy;
	@SerializedName("currencyCode")
	private String currencyCode;
	@SerializedName("maxNightRate")
	private String maxNightRate;
	/**
	 * Guest counts are also strings, so "2" and "02" compare as different values unless parsed
	 * first.
	 */
	@SerializedName("adults")
	private String adults;
	@SerializedName("childs")
	private String childs;
	@SerializedName("Days")
	private String Days;
	@SerializedName("totalAmount")
	private String totalAmount;
	@SerializedName("cancellationPolicy")
	private String cancellationPolicy;
	@SerializedName("deepLink")
	private String deepLink;
	@SerializedName("descriptionLong")
	private String descriptionLong;
	/**
	 * Each list element is a plain string. The list is null rather than empty when the key is
	 * absent.
	 */
	@SerializedName("ngtRateInfo")
	private ArrayList<String> ngtRateInfo;
	/**
	 * Elements are decoded into SurchargeTotal objects. As with ngtRateInfo, the list is null when
	 * the JSON omits the key.
	 */
	@SerializedName("surchargeTotal")
	private ArrayList<SurchargeTotal> surchargeTotal;
	@SerializedName("changeCurrencyAmt")
	private String changeCurrencyAmt;
	
	@SerializedName("loginIp")
	private String loginIp;
	
	/**
	 * Held as text rather than a boolean, so callers must compare it against whatever string the
	 * server sends.
	 */
	@SerializedName("isPref")
	private String isPref;
	


	public String getBedTypeid() {
		return BedTypeid;
	}
	public void setBedTypeid(String bedTypeid) {
		BedTypeid = bedTypeid;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getMaxNightRate() {
		return maxNightRate;
	}
	public void setMaxNightRate(String maxNightRate) {
		this.maxNightRate = maxNightRate;
	}
	public String getMaxOccupacy() {
		return maxOccupacy;
	}
	public void setMaxOccupacy(String maxOccupacy) {
		this.maxOccupacy = maxOccupacy;
	}
	public String getNightTotal() {
		return nightTotal;
	}
	public void setNightTotal(String nightTotal) {
		this.nightTotal = nightTotal;
	}
	public String getRateCode() {
		return rateCode;
	}
	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}
	public String getRateDescription() {
		return rateDescription;
	}
	public void setRateDescription(String rateDescription) {
		this.rateDescription = rateDescription;
	}
	public String getRateKey() {
		return rateKey;
	}
	public void setRateKey(String rateKey) {
		this.rateKey = rateKey;
	}
	public String getRoomTypeCode() {
		return roomTypeCode;
	}
	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}
	public String getRoomTypeDescription() {
		return roomTypeDescription;
	}
	public void setRoomTypeDescription(String roomTypeDescription) {
		this.roomTypeDescription = roomTypeDescription;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getCancellationPolicy() {
		return cancellationPolicy;
	}
	public void setCancellationPolicy(String cancellationPolicy) {
		this.cancellationPolicy = cancellationPolicy;
	}
	
	public String getDays() {
		return Days;
	}
	public void setDays(String days) {
		Days = days;
	}

	public String getAdults() {
		return adults;
	}
	public void setAdults(String adults) {
		this.adults = adults;
	}
	public String getChilds() {
		return childs;
	}
	public void setChilds(String childs) {
		this.childs = childs;
	}

	public String getDeepLink() {
		return deepLink;
	}
	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public String getDescriptionLong() {
		return descriptionLong;
	}
	public void setDescriptionLong(String descriptionLong) {
		this.descriptionLong = descriptionLong;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object.
	 */
	public ArrayList<String> getNgtRateInfo() {
		return ngtRateInfo;
	}
	public void setNgtRateInfo(ArrayList<String> ngtRateInfo) {
		this.ngtRateInfo = ngtRateInfo;
	}

	/**
	 * Also hands back the stored list instance, so edits by the caller are shared with this
	 * object.
	 */
	public ArrayList<SurchargeTotal> getSurchargeTotal() {
		return surchargeTotal;
	}
	public void setSurchargeTotal(ArrayList<SurchargeTotal> surchargeTotal) {
		this.surchargeTotal = surchargeTotal;
	}

	public String getChangeCurrencyAmt() {
		return changeCurrencyAmt;
	}
	public void setChangeCurrencyAmt(String changeCurrencyAmt) {
		this.changeCurrencyAmt = changeCurrencyAmt;
	}

	public String getLoginIp() {
		return loginIp;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getIsPref() {
		return isPref;
	}
	public void setIsPref(String isPref) {
		this.isPref = isPref;
	}
	
	
}
