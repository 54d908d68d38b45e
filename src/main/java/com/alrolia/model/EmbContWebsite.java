package com.alrolia.model;

/**
 * One embassy website; built in code from the plain URL strings of "website".
 */
public class EmbContWebsite {

	private String website;

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
