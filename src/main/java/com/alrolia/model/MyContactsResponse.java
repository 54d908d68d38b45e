/*
 * Top-level contacts reply that Gson maps from a JSON object with "phone", "email" and "social"
 * arrays. Each array element becomes a MyContactsList, MyContactsEmails or MyContactsSocial
 * object.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyContactsResponse
{
    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers should check
     * before iterating.
     */
    @SerializedName("phone") private ArrayList<MyContactsList> phone;
    @SerializedName("email") private ArrayList<MyContactsEmails> email;
    @SerializedName("social") private ArrayList<MyContactsSocial> social;

    /**
     * The getters hand back the stored list itself, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<MyContactsEmails> getEmail() {
        return email;
    }

    public void setEmail(ArrayList<MyContactsEmails> email) {
        this.email = email;
    }

    public ArrayList<MyContactsList> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<MyContactsList> phone) {
        this.phone = phone;
    }

    public ArrayList<MyContactsSocial> getSocial() {
        return social;
    }

    public void setSocial(ArrayList<MyContactsSocial> social) {
        this.social = social;
    }
}
