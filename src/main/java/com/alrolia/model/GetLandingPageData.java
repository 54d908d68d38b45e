/*
 * Holds the landing and confirmation content of a page as HTML strings, plus a tooltip for each,
 * read by Gson from keys that match the field names.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class GetLandingPageData {

	/**
	 * The HTML is stored exactly as received, as one String, with no parsing or rewriting here.
	 */
	@SerializedName("landing_html")
	private String landing_html;

	@SerializedName("confirm_html")
	private String confirm_html;

	@SerializedName("landing_tooltip")
	private String landing_tooltip;

	@SerializedName("confirm_tooltip")
	private String confirm_tooltip;

	public String getLanding_html() {
		return landing_html;
	}

	public void setLanding_html(String landing_html) {
		this.landing_html = landing_html;
	}

	public String getConfirm_tooltip() {
		return confirm_tooltip;
	}

	public void setConfirm_tooltip(String confirm_tooltip) {
		this.confirm_tooltip = confirm_tooltip;
	}

	public String getConfirm_html() {
		return confirm_html;
	}

	public void setConfirm_html(String confirm_html) {
		this.confirm_html = confirm_html;
	}

	public String getLanding_tooltip() {
		return landing_tooltip;
	}

	public void setLanding_tooltip(String landing_tooltip) {
		this.landing_tooltip = landing_tooltip;
	}

}
