/*
 * Holds one family-member record that Gson fills from a JSON object, including a nested "passport"
 * array mapped to PassportInfo items. The accessors only read and write the fields, with no
 * conversion.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyFamilyResponse
{
    /**
     * The JSON keys mix lower- and upper-case prefixes. Gson matches keys case-sensitively, so
     * each annotation must keep its key's exact spelling.
     */
    @SerializedName("cust_FirstName") 		private String cust_FirstName;
    @SerializedName("cust_LastName")   		private String cust_LastName;
    @SerializedName("image") 				private String image;
    @SerializedName("Cust_Marital_Status") 	private String Cust_Marital_Status;
    @SerializedName("Cust_CountryBirth") 	private String Cust_CountryBirth;
    /**
     * Cust_DOB stays raw text; no date parsing happens here.
     */
    @SerializedName("Cust_DOB") 			private String Cust_DOB;
    @SerializedName("Cust_Sex") 		    private String Cust_Sex;
    /**
     * fatherID is a String, and a missing key leaves it null.
     */
    @SerializedName("fatherID") 			private String fatherID;
    /**
     * A missing "passport" key leaves this list null, not empty, so check before iterating. The
     * getter returns the stored list itself.
     */
    @SerializedName("passport") private ArrayList<PassportInfo> passport;
    /**
     * relation is free text taken as-is from the JSON.
     */
    @SerializedName("relation") private String relation;
    @SerializedName("Cust_CityBirth") private String Cust_CityBirth;


    public String getCust_Sex() {
        return Cust_Sex;
    }

    /**
     * The setters for the capitalized fields assign without "this.". This works because the
     * parameter names start lower-case and so do not shadow the fields.
     */
    public void setCust_Sex(String cust_Sex) {
        Cust_Sex = cust_Sex;
    }

    public String getFatherID() {
        return fatherID;
    }

    public void setFatherID(String fatherID) {
        this.fatherID = fatherID;
    }

    public String getCust_LastName() {
        return cust_LastName;
    }

    public void setCust_LastName(String cust_LastName) {
        this.cust_LastName = cust_LastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCust_Marital_Status() {
        return Cust_Marital_Status;
    }

    public void setCust_Marital_Status(String cust_Marital_Status) {
        Cust_Marital_Status = cust_Marital_Status;
    }

    public String getCust_FirstName() {
        return cust_FirstName;
    }

    public void setCust_FirstName(String cust_FirstName) {
        this.cust_FirstName = cust_FirstName;
    }

    public String getCust_CountryBirth() {
        return Cust_CountryBirth;
    }

    public void setCust_CountryBirth(String cust_CountryBirth) {
        Cust_CountryBirth = cust_CountryBirth;
    }

    public String getCust_DOB() {
        return Cust_DOB;
    }

    public void setCust_DOB(String cust_DOB) {
        Cust_DOB = cust_DOB;
    }

    public ArrayList<PassportInfo> getPassport() {
        return passport;
    }

    public void setPassport(ArrayList<PassportInfo> passport) {
        this.passport = passport;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCust_CityBirth() {
        return Cust_CityBirth;
    }

    public void setCust_CityBirth(String cust_CityBirth) {
        Cust_CityBirth = cust_CityBirth;
    }
}
