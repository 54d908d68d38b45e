/*
 * One image as a full-size url and a thumbnailUrl, both plain strings that are null when missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class HotelImages {

	@SerializedName("url")
	private String url;

	@SerializedName("thumbnailUrl")
	private String thumbnailUrl;

	public String getUrl() {
		return url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
