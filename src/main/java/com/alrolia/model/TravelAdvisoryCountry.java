/*
 * Holds one country's travel advisory as decoded by Gson. It keeps an ISO code, advisory and type
 * ids, a mofaId, a last-update value and a colour, all as strings. The class does no parsing, so
 * dates and ids stay exactly as sent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelAdvisoryCountry
{
	@SerializedName("ISO")
	private String ISO;
	@SerializedName("advisoryId")
	private String advisoryId;
	@SerializedName("advisoryType_id")
	private String advisoryType_id;
	@SerializedName("mofaId")
	private String mofaId;
	/**
	 * The JSON key is capitalised "LastUpdate", while the field is lower-case. The annotation
	 * bridges the difference, and the value stays unparsed text.
	 */
	@SerializedName("LastUpdate")
	private String lastUpdate;
	
	/**
	 * Colour is a raw string. Interpreting it, for example as a display colour, is left to
	 * callers.
	 */
	@SerializedName("colour")
	private String colour;
	
	
	public String getColour() {
		return colour;
	}
	public void setColour(String colour) {
		this.colour = colour;
	}
	public String getISO() {
		return ISO;
	}
	public void setISO(String iSO) {
		ISO = iSO;
	}
	public String getAdvisoryId() {
		return advisoryId;
	}
	public void setAdvisoryId(String advisoryId) {
		this.advisoryId = advisoryId;
	}
	public String getAdvisoryType_id() {
		return advisoryType_id;
	}
	public void setAdvisoryType_id(String advisoryType_id) {
		this.advisoryType_id = advisoryType_id;
	}
	public String getMofaId() {
		return mofaId;
	}
	public void setMofaId(String mofaId) {
		this.mofaId = mofaId;
	}
	public String getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	

}
