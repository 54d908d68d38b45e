/*
 * Wraps a policy-list reply: Gson fills status, error and a "policyList" array whose elements
 * become MyPolicyList objects.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPolicyData
{
    /**
     * status and error are plain text, and nothing here ties one to the other.
     */
    @SerializedName("status")
    private String status;
    /**
     * A missing or null "policyList" leaves this field null, so callers should check before
     * iterating.
     */
    @SerializedName("policyList")
    private ArrayList<MyPolicyList> policyList;
    @SerializedName("error")
    private String error;


    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public ArrayList<MyPolicyList> getPolicyList()
    {
        return policyList;
    }

    public void setPolicyList(ArrayList<MyPolicyList> policyList)
    {
        this.policyList = policyList;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

}
