/*
 * Holds one document-menu entry that Gson fills from the JSON keys "total", "irc_icon", "irc_name"
 * and "class".
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyDocumentMenuList
{
    /**
     * total is text, so any counting with it needs parsing by the caller.
     */
    @SerializedName("total")        private String total;
    @SerializedName("irc_icon")     private String irc_icon;
    @SerializedName("irc_name")     private String irc_name;
    /**
     * The JSON key "class" is a Java reserved word and cannot be a field name, so the annotation
     * maps it onto irc_class instead.
     */
    @SerializedName("class")        private String irc_class;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getIrc_icon() {
        return irc_icon;
    }

    public void setIrc_icon(String irc_icon) {
        this.irc_icon = irc_icon;
    }

    public String getIrc_name() {
        return irc_name;
    }

    public void setIrc_name(String irc_name) {
        this.irc_name = irc_name;
    }

    public String getIrc_class() {
        return irc_class;
    }

    public void setIrc_class(String irc_class) {
        this.irc_class = irc_class;
    }
}
