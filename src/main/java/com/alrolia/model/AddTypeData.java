/*
 * One address type read from JSON: its label under the key addType and its identifier under
 * typeID, both kept as strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class AddTypeData {

    @SerializedName("addType")
    private String addType;

    @SerializedName("typeID")
    private String typeID;

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

}
