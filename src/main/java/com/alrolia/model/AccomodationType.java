/*
 * Describes one accommodation option read by Gson: an id, a type label and an icon reference, each
 * as a string. The spelling accomodation runs through the keys, fields and accessors alike. The
 * annotations must keep that spelling to match the JSON.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class AccomodationType {
	

	@SerializedName("accomodationId")
	private String accomodationId;
	
	@SerializedName("accomodationType")
	private String accomodationType;
	
	@SerializedName("accomodationIcon")
	private String accomodationIcon;

	

	public String getAccomodationId() {
		return accomodationId;
	}

	public void setAccomodationId(String accomodationId) {
		this.accomodationId = accomodationId;
	}

	public String getAccomodationType() {
		return accomodationType;
	}

	public void setAccomodationType(String accomodationType) {
		this.accomodationType = accomodationType;
	}

	public String getAccomodationIcon() {
		return accomodationIcon;
	}

	public void setAccomodationIcon(String accomodationIcon) {
		this.accomodationIcon = accomodationIcon;
	}
	
	
}
