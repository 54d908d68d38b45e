/*
 * Gson response for the profile menu: a status string, a list of ProfileMenus entries and a
 * CustomerInfo object, each null when its key is absent. The fields and accessors are plain, and
 * the status is kept as the text received.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileMenuData {

	@SerializedName("status")
	private String status;
	@SerializedName("profileMenu")
	private ArrayList<ProfileMenus> profileMenu;
	public String getStatus ()
	{
		return status;
	}

	public void setStatus (String status)
	{
		this.status = status;
	}


	@SerializedName("customerInfo")
	private CustomerInfo customerInfo;

	public ArrayList<ProfileMenus> getProfileMenu() {
		return profileMenu;
	}

	public void setProfileMenu(ArrayList<ProfileMenus> profileMenu) {
		this.profileMenu = profileMenu;
	}

	public CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerInfo customerInfo) {
		this.customerInfo = customerInfo;
	}
}
