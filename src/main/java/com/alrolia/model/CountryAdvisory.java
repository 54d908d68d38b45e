/*
 * Models one country's travel advisory as Gson maps it from JSON. Scalar values such as rank,
 * severity, ISO code, notes and last-update time stay strings as received, with no parsing or
 * checks. Three keys that read like flags hold nested objects instead, each bound to its own inner
 * class carrying a color and a text. Callers reach every part through plain getters and setters,
 * and a key missing from the JSON leaves its field null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CountryAdvisory {
	@SerializedName("id")
	private String id;
	@SerializedName("rank")
	private String rank;
	@SerializedName("severity")
	private String severity;
	@SerializedName("name")
	private String name;

	
public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This key and carryTravelDoc below are kept as separate strings, and nothing here ties their
	 * values together.
	 */
	@SerializedName("isCarryTravelDoc")
	private String isCarryTravelDoc;
	
	@SerializedName("carryTravelDoc")
	private String carryTravelDoc;
	
	@SerializedName("HeatMap")
	private String HeatMap;
	@SerializedName("mofaId")
	private String mofaId;
	@SerializedName("advisoryId")
	private String advisoryId;
	@SerializedName("Notes")
	private String Notes;
	/**
	 * Kept as the raw string sent; nothing here reads it as a date.
	 */
	@SerializedName("LastUpdate")
	private String LastUpdate;
	/**
	 * Kept apart from rankColor below. Each comes from its own JSON key, and neither is derived
	 * from the other.
	 */
	@SerializedName("colour")
	private String colour;
	@SerializedName("ISO")
	private String ISO;
	@SerializedName("advisoryType_id")
	private String advisoryType_id;
	@SerializedName("rankColor")
	private String rankColor;
	/**
	 * Although the key reads like a yes/no flag, Gson expects a JSON object here and binds it to
	 * AdvicedToLeave. A plain boolean or string in that place would not map to this field type.
	 */
	@SerializedName("isAdvicedToLeave")
	private AdvicedToLeave advicedToLeave;
	/**
	 * Same pattern for isTravel, mapped to the Travel object.
	 */
	@SerializedName("isTravel")
	private Travel travel;
	/**
	 * And for isEmbassy, mapped to the Embassy object.
	 */
	@SerializedName("isEmbassy")
	private Embassy embassy;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getSeverity() {
		return severity;
	}
	public void setSeverity(String severity) {
		this.severity = severity;
	}
	
	
	
	public String getHeatMap() {
		return HeatMap;
	}
	public void setHeatMap(String heatMap) {
		HeatMap = heatMap;
	}
	public String getMofaId() {
		return mofaId;
	}
	public void setMofaId(String mofaId) {
		this.mofaId = mofaId;
	}
	public String getAdvisoryId() {
		return advisoryId;
	}
	public void setAdvisoryId(String advisoryId) {
		this.advisoryId = advisoryId;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getLastUpdate() {
		return LastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}
	
	public String getIsCarryTravelDoc() {
		return isCarryTravelDoc;
	}
	public void setIsCarryTravelDoc(String isCarryTravelDoc) {
		this.isCarryTravelDoc = isCarryTravelDoc;
	}
	public String getCarryTravelDoc() {
		return carryTravelDoc;
	}
	public void setCarryTravelDoc(String carryTravelDoc) {
		this.carryTravelDoc = carryTravelDoc;
	}
	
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

	public String getAdvisoryType_id() {
		return advisoryType_id;
	}
	public void setAdvisoryType_id(String advisoryType_id) {
		this.advisoryType_id = advisoryType_id;
	}
	
	public AdvicedToLeave getAdvicedToLeave() {
		return advicedToLeave;
	}
	public void setAdvicedToLeave(AdvicedToLeave advicedToLeave) {
		this.advicedToLeave = advicedToLeave;
	}
	
	public Travel getTravel() {
		return travel;
	}
	public void setTravel(Travel travel) {
		this.travel = travel;
	}
	public Embassy getEmbassy() {
		return embassy;
	}
	public void setEmbassy(Embassy embassy) {
		this.embassy = embassy;
	}
	
	
public String getRankColor() {
		return rankColor;
	}
	public void setRankColor(String rankColor) {
		this.rankColor = rankColor;
	}


/**
 * Color and text pair for the isAdvicedToLeave key. As a non-static inner class, each instance
 * belongs to an enclosing CountryAdvisory.
 */
public class AdvicedToLeave{
	@SerializedName("color")
	private String color;
	@SerializedName("text")
	private String text;
	
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	
	
	
}


/**
 * Same color and text shape as AdvicedToLeave, kept as a separate type for the isTravel key.
 */
public class Travel{
	@SerializedName("color")
	private String color;
	@SerializedName("text")
	private String text;
	
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}


/**
 * Third copy of that shape, used for the isEmbassy key.
 */
public class Embassy{
	@SerializedName("color")
	private String color;
	@SerializedName("text")
	private String text;
	
	
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	
}
	

}
