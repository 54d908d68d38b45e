/*
 * Gson target for the menu service replies that both menu fragments parse. Status 1 carries
 * entries under mainMenus and status 0 carries an error message; a field missing from the JSON
 * stays 0 or null.
 */
package com.alrolia.company;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyBean {
    @SerializedName("status")
    int status;

    @SerializedName("error")
    String error;

    @SerializedName("mainMenus")
    ArrayList<CompaniesMenuList> mCompaniesMenuLists;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public ArrayList<CompaniesMenuList> getmCompaniesMenuLists() {
        return mCompaniesMenuLists;
    }

    public void setmCompaniesMenuLists(
            ArrayList<CompaniesMenuList> mCompaniesMenuLists) {
        this.mCompaniesMenuLists = mCompaniesMenuLists;
    }
}
