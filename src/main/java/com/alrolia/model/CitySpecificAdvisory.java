/*
 * Holds the detailed advisory for one city as Gson reads it. It carries the strings it shares with
 * CityAdvisoryData, plus severity, rank, notes, country, a city map reference and a
 * carry-travel-documents value. It also nests three objects, each pairing a color with a text.
 * Scalar values stay strings with no parsing or checks, and a key absent from the JSON leaves its
 * field null. toString joins all seventeen fields into one line.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CitySpecificAdvisory {

    @SerializedName("cityId")
    private String cityId;

    @SerializedName("advisory")
    private String advisory;

    @SerializedName("severity")
    private String severity;

    @SerializedName("advisoryType_id")
    private String advisoryType_id;

    @SerializedName("city")
    private String city;

    @SerializedName("advisoryId")
    private String advisoryId;

    @SerializedName("colour")
    private String colour;

    @SerializedName("notes")
    private String notes;

    /**
     * rank and severity are strings. Sorting advisories by rank compares text unless the caller
     * parses it first, so "10" sorts before "9".
     */
    @SerializedName("rank")
    private String rank;

    @SerializedName("travelEssential")
    private String travelEssential;

    @SerializedName("LastUpdate")
    private String LastUpdate;

    /**
     * Each of the three nested fields shares its name with its type, and Java tells them apart by
     * position. In this declaration, the first isAdvicedToLeave is the class and the second is the
     * field.
     */
    @SerializedName("isAdvicedToLeave")
    private isAdvicedToLeave isAdvicedToLeave;

    /**
     * Unlike its three neighbours, this is a plain string, so the JSON must hold a single value
     * under this key. A nested object with color and text here would make Gson fail to parse it.
     */
    @SerializedName("isCarryTravelDoc")
    private String isCarryTravelDoc;

    @SerializedName("isTravel")
    private isTravel isTravel;

    @SerializedName("isEmbassy")
    private isEmbassy isEmbassy;

    @SerializedName("Country")
    private String Country;

    /**
     * The capitalised key CityMap is stored exactly as given, with no check on its content.
     */
    @SerializedName("CityMap")
    private String CityMap;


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

    public isAdvicedToLeave getIsAdvicedToLeave() {
        return isAdvicedToLeave;
    }

    /**
     * The parameter reuses the type's name, and this still compiles because the type is written
     * first. The field is reached as this.isAdvicedToLeave.
     */
    public void setIsAdvicedToLeave(isAdvicedToLeave isAdvicedToLeave) {
        this.isAdvicedToLeave = isAdvicedToLeave;
    }

    public String getIsCarryTravelDoc() {
        return isCarryTravelDoc;
    }

    public void setIsCarryTravelDoc(String isCarryTravelDoc) {
        this.isCarryTravelDoc = isCarryTravelDoc;
    }

    public isTravel getIsTravel() {
        return isTravel;
    }

    public void setIsTravel(isTravel isTravel) {
        this.isTravel = isTravel;
    }

    public isEmbassy getIsEmbassy() {
        return isEmbassy;
    }

    public void setIsEmbassy(isEmbassy isEmbassy) {
        this.isEmbassy = isEmbassy;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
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

    public String getCityMap() {
        return CityMap;
    }

    public void setCityMap(String cityMap) {
        CityMap = cityMap;
    }


    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    /**
     * Non-static inner class holding a color and a text from a nested JSON object. Instances
     * belong to an enclosing CitySpecificAdvisory, so outside code creates one with advisory.new
     * isAdvicedToLeave().
     */
    public class isAdvicedToLeave {
        /**
         * The nested key is spelt color, while the outer advisory uses colour. Each annotation
         * must match the spelling at its own level.
         */
        @SerializedName("color")
        private String color;

        @SerializedName("text")
        private String text;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


    }

    /**
     * Has the same two fields as isAdvicedToLeave but is a separate type, so a change to one does
     * not carry over to the others.
     */
    public class isEmbassy {
        @SerializedName("color")
        private String color;

        @SerializedName("text")
        private String text;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


    }

    /**
     * Third copy of the color-and-text shape, read from the isTravel key and kept as its own type.
     */
    public class isTravel {
        @SerializedName("color")
        private String color;

        @SerializedName("text")
        private String text;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


    }

    /**
     * Lists all seventeen fields, in an order that differs from their declaration, and null fields
     * print as null. The three nested objects do not override toString, so they print as their
     * class name and hash code, not their color and text.
     */
    @Override
    public String toString() {
        return "CitySpecificAdvisory [colour=" + colour + ", rank=" + rank + ", cityId=" + cityId + ", advisory="
                + advisory + ", CityMap=" + CityMap + ", severity=" + severity + ", notes=" + notes
                + ", advisoryType_id=" + advisoryType_id + ", city=" + city + ", advisoryId="
                + advisoryId + ", travelEssential=" + travelEssential + ", LastUpdate=" + LastUpdate + ", isAdvicedToLeave="
                + isAdvicedToLeave + ", isCarryTravelDoc=" + isCarryTravelDoc + ", isTravel=" + isTravel + ", isEmbassy="
                + isEmbassy + ", Country=" + Country + "]";
    }

}
