/*
 * Holds one email entry of a contacts reply, which Gson fills from the JSON keys "accID" and
 * "email" named in the field annotations.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class MyContactsEmails
{
    @SerializedName("accID") 	  private String accID;
    @SerializedName("email") 		 private String email;

    /**
     * getType and setType read and write the email field; no separate type value is stored.
     */
    public String getType() {
        return email;
    }

    public void setType(String type) {
        this.email = type;
    }

    public String getAccID() {
        return accID;
    }

    public void setAccID(String accID) {
        this.accID = accID;
    }
}
