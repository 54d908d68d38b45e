/*
 * Groups one email address and its icon text with a list of detail entries. These fields have no
 * @SerializedName, so a reflective mapper such as Gson would match JSON keys to the field names
 * exactly as written.
 */
package com.alrolia.model;

import java.util.ArrayList;

public class EmbassyEmailData {
	private String email_address;
	private String email_icon;

	public String getEmail_address() {
		return email_address;
	}

	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}

	public String getEmail_icon() {
		return email_icon;
	}

	public void setEmail_icon(String email_icon) {
		this.email_icon = email_icon;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up here; the result is
	 * null if the list was never set.
	 */
	public ArrayList<EmbassyEmailDetailData> getEmail_detail() {
		return email_detail;
	}

	public void setEmail_detail(
			ArrayList<EmbassyEmailDetailData> email_detail) {
		this.email_detail = email_detail;
	}

	private ArrayList<EmbassyEmailDetailData> email_detail;


}
