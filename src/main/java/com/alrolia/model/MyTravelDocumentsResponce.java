/*
 * Holds one travel-document (passport) record that Gson fills from a JSON object. Each String
 * field takes the key in its annotation, and the accessors pass values through unchanged.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyTravelDocumentsResponce
{
    @SerializedName("color")                  private String color;
    @SerializedName("icon")                   private String icon;
    /**
     * Several keys are capitalized ("Citizenship", "ValidFrom", "PassportNumber", "PassportID",
     * "Path", "MainPassport", "ValidTo"). Gson matches keys case-sensitively, so each annotation
     * must keep the exact spelling.
     */
    @SerializedName("Citizenship")            private String Citizenship;
    /**
     * ValidFrom and ValidTo are raw text. Nothing here parses them or checks that one comes before
     * the other.
     */
    @SerializedName("ValidFrom")             private String ValidFrom;
    /**
     * PassportNumber and PassportID come from distinct keys and are stored apart.
     */
    @SerializedName("PassportNumber")          private String PassportNumber;
    @SerializedName("PassportID")         private String PassportID;
    @SerializedName("Path")      private String Path;
    @SerializedName("description")          private String description;
    /**
     * MainPassport is text, not a boolean, so a flag test must compare the string; a missing key
     * leaves it null.
     */
    @SerializedName("MainPassport")          private String MainPassport;
    @SerializedName("ValidTo")    private String ValidTo;
    /**
     * noOfIssueVisa is a count sent as text, so arithmetic with it needs parsing. A missing key
     * gives null rather than zero.
     */
    @SerializedName("noOfIssueVisa")           private String noOfIssueVisa;
    /**
     * description and passportDescription are separate keys held in separate fields.
     */
    @SerializedName("passportDescription")             private String passportDescription;
    /**
     * biometric also arrives as text, so any flag test compares the string.
     */
    @SerializedName("biometric")             private String biometric;


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCitizenship() {
        return Citizenship;
    }

    /**
     * The setters for the capitalized fields assign without "this.". This works because each
     * parameter name starts lower-case and does not shadow its field.
     */
    public void setCitizenship(String citizenship) {
        Citizenship = citizenship;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getPassportID() {
        return PassportID;
    }

    public void setPassportID(String passportID) {
        PassportID = passportID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMainPassport() {
        return MainPassport;
    }

    public void setMainPassport(String mainPassport) {
        MainPassport = mainPassport;
    }

    public String getValidTo() {
        return ValidTo;
    }

    public void setValidTo(String validTo) {
        ValidTo = validTo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNoOfIssueVisa() {
        return noOfIssueVisa;
    }

    public void setNoOfIssueVisa(String noOfIssueVisa) {
        this.noOfIssueVisa = noOfIssueVisa;
    }

    public String getPassportDescription() {
        return passportDescription;
    }

    public void setPassportDescription(String passportDescription) {
        this.passportDescription = passportDescription;
    }

    public String getBiometric() {
        return biometric;
    }

    public void setBiometric(String biometric) {
        this.biometric = biometric;
    }
}
