/*
 * Carries one portal entry from JSON: its id, name and logo, all as strings. The name field keeps
 * the key's underscore form portal_name, and its accessors follow it.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class AbouteGoVisaList {

	@SerializedName("portalId")
	private String portalId;
	
	@SerializedName("portal_name")
	private String portal_name;
	
	@SerializedName("logo")
	private String logo;

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public String getPortal_name() {
		return portal_name;
	}

	public void setPortal_name(String portal_name) {
		this.portal_name = portal_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	
}
