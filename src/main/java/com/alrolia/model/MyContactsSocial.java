/*
 * Holds one social-account entry of a contacts reply. Gson fills the six String fields from their
 * annotated JSON keys, and the accessors read and write them unchanged.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyContactsSocial
{
    @SerializedName("type") 		 private String type;
    @SerializedName("icon") 		 private String icon;
    /**
     * accID and socialAccId are separate keys and separate fields; setting one never changes the
     * other.
     */
    @SerializedName("accID") 		 private String accID;
    /**
     * lastUpdate stays as the raw JSON text, with no date parsing here.
     */
    @SerializedName("lastUpdate") private String lastUpdate;
    @SerializedName("socialAccId") private String socialAccId;
    /**
     * url is stored as given; nothing here checks its form.
     */
    @SerializedName("url") 		 private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccID() {
        return accID;
    }

    public void setAccID(String accID) {
        this.accID = accID;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSocialAccId() {
        return socialAccId;
    }

    public void setSocialAccId(String socialAccId) {
        this.socialAccId = socialAccId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
