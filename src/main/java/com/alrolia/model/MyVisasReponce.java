/*
 * Wraps a visa-list reply: Gson fills status and a "visaList" array whose elements become
 * MyVisasVisaList objects.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyVisasReponce
{

    @SerializedName("status")
    private String status;
    /**
     * A missing "visaList" key leaves this null, not empty, so check before iterating; the getter
     * returns the stored list itself.
     */
    @SerializedName("visaList")
    private ArrayList<MyVisasVisaList> visaList;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public ArrayList<MyVisasVisaList> getVisaList()
    {
        return visaList;
    }

    public void setVisaList(ArrayList<MyVisasVisaList> visaList)
    {
        this.visaList = visaList;
    }
}
