/*
 * Holds one document record that Gson fills from a JSON object. Each of the nine String fields
 * comes from the key in its annotation, and the getters and setters pass values through without
 * conversion.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyDocumentsResponse {
    /**
     * validitydate and issuedate are kept as raw text, with no date parsing or range check here,
     * so the caller must parse them before comparing.
     */
    @SerializedName("validitydate") private String validitydate;
    @SerializedName("issuedate") 	  private String issuedate;
    /**
     * icon and dt_icon come from two distinct JSON keys and are stored apart.
     */
    @SerializedName("icon") 	      private String icon;
    /**
     * path is stored as received, with no checks on its form.
     */
    @SerializedName("path") 		  private String path;
    @SerializedName("referenceNo") 	  private String referenceNo;
    @SerializedName("dt_icon") 		  private String dt_icon;
    @SerializedName("doctype") 		  private String doctype;
    /**
     * docregid is a String, so any numeric use needs parsing; a missing key leaves it null.
     */
    @SerializedName("docregid") 	  private String docregid;
    @SerializedName("name") 		  private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValiditydate() {
        return validitydate;
    }

    public void setValiditydate(String validitydate) {
        this.validitydate = validitydate;
    }

    public String getIssuedate() {
        return issuedate;
    }

    public void setIssuedate(String issuedate) {
        this.issuedate = issuedate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDoctype() {
        return doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getDt_icon() {
        return dt_icon;
    }

    public void setDt_icon(String dt_icon) {
        this.dt_icon = dt_icon;
    }

    public String getDocregid() {
        return docregid;
    }

    public void setDocregid(String docregid) {
        this.docregid = docregid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
