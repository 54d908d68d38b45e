/*
 * Maps an embassy's id and short name from the capitalised JSON keys EmbId and ShortName into two
 * strings with plain accessors.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class EmbassiesData {

	@SerializedName("EmbId")
	private String EmbId;

	@SerializedName("ShortName")
	private String ShortName;


	public String getEmbId() {
		return EmbId;
	}

	public void setEmbId(String embId) {
		EmbId = embId;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}


}
