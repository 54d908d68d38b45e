package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A factbook section; notes is HTML.
 */
public class CountrySpecNoteAdvisory {

	@SerializedName("notes")
	private String notes;

	public String getNotes() {
		return notes;
	}
}
