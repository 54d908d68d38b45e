/*
 * Wraps a response made of a status string, a family list of RegNalFamily entries and a maximum
 * member count, all filled by Gson from the keys shown.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamilyInsuranceData {

    @SerializedName("family")
    private ArrayList<RegNalFamily> family;

    @SerializedName("status")
    private String status;

    /**
     * The maximum is text, so parse it before comparing it with the size of the family list, which
     * may itself be null if the key was absent.
     */
    @SerializedName("maxFamilyMember")
    private String maxFamilyMember;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxFamilyMember() {
        return maxFamilyMember;
    }

    public void setMaxFamilyMember(String maxFamilyMember) {
        this.maxFamilyMember = maxFamilyMember;
    }


    public ArrayList<RegNalFamily> getFamily() {
        return family;
    }

    public void setFamily(ArrayList<RegNalFamily> family) {
        this.family = family;
    }


}
