/*
 * Holds one visa entry of a visa-list reply. Gson fills each String field from its annotated JSON
 * key, and the accessors read and write the fields unchanged.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyVisasVisaList
{

    @SerializedName("visaSerialNo")
    private String visaSerialNo;
    /**
     * validFrom and validUntil are raw text. Nothing here parses them or checks their order.
     */
    @SerializedName("validUntil")
    private String validUntil;
    @SerializedName("validFrom")
    private String validFrom;
    @SerializedName("country")
    private String country;
    /**
     * img_path is stored as received, with no check of its form.
     */
    @SerializedName("img_path")
    private String img_path;
    /**
     * travelCount is a count carried as text, so callers must parse it. A missing key gives null
     * rather than zero.
     */
    @SerializedName("travelCount")
    private String travelCount;
    /**
     * "VisaType" and "EmbName" are capitalized keys. Gson matches keys case-sensitively, so the
     * annotations must keep that spelling.
     */
    @SerializedName("VisaType")
    private String VisaType;
    /**
     * visaID and visaSerialNo come from separate keys and are stored apart.
     */
    @SerializedName("visaID")
    private String visaID;
    @SerializedName("EmbName")
    private String EmbName;

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getVisaType() {
        return VisaType;
    }

    /**
     * Assigns VisaType without "this." because the lower-case parameter does not shadow the field;
     * setEmbName works the same way.
     */
    public void setVisaType(String visaType) {
        VisaType = visaType;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getVisaSerialNo() {
        return visaSerialNo;
    }

    public void setVisaSerialNo(String visaSerialNo) {
        this.visaSerialNo = visaSerialNo;
    }

    public String getEmbName() {
        return EmbName;
    }

    public void setEmbName(String embName) {
        EmbName = embName;
    }

    public String getVisaID() {
        return visaID;
    }

    public void setVisaID(String visaID) {
        this.visaID = visaID;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getTravelCount()
    {
        return travelCount;
    }

    public void setTravelCount(String travelCount)
    {
        this.travelCount = travelCount;
    }


    public String getImg_path()
    {
        return img_path;
    }

    public void setImg_path(String img_path)
    {
        this.img_path = img_path;
    }


}
