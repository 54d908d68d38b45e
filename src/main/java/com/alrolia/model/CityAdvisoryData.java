/*
 * Holds one city's travel advisory as Gson reads it: city id and name, advisory text with its type
 * id and advisory id, a colour, a travel-essential note and a last-update value. Every value is a
 * string, with no parsing or checks. CitySpecificAdvisory reads the same keys and adds more, so
 * changing a key here may need the same change there.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CityAdvisoryData {

    @SerializedName("cityId")
    private String cityId;

    @SerializedName("advisory")
    private String advisory;

    @SerializedName("advisoryType_id")
    private String advisoryType_id;

    @SerializedName("city")
    private String city;

    @SerializedName("advisoryId")
    private String advisoryId;

    /**
     * colour is kept as raw text. Callers that paint a view with it must parse it themselves and
     * handle null.
     */
    @SerializedName("colour")
    private String colour;

    @SerializedName("travelEssential")
    private String travelEssential;

    /**
     * The key starts with a capital L and must keep that case, because Gson matches keys exactly.
     */
    @SerializedName("LastUpdate")
    private String LastUpdate;

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getAdvisoryType_id() {
        return advisoryType_id;
    }

    public void setAdvisoryType_id(String advisoryType_id) {
        this.advisoryType_id = advisoryType_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(String advisoryId) {
        this.advisoryId = advisoryId;
    }

    public String getTravelEssential() {
        return travelEssential;
    }

    public void setTravelEssential(String travelEssential) {
        this.travelEssential = travelEssential;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }


}
