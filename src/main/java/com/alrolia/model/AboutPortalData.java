/*
 * Holds the portal's logo, graphics, about text, terms and conditions and privacy policy as plain
 * strings. Gson fills each one from the JSON key of the same name. Nothing is parsed or checked,
 * so any key missing from the response leaves its field null and its getter returns null.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class AboutPortalData {

	@SerializedName("logo")
	private String logo;
	
	@SerializedName("graphics")
	private String	graphics;
	
	@SerializedName("about")
	private String	about;
	
	@SerializedName("termsAndCondition")
	private String termsAndCondition;
	
	@SerializedName("privacyPolicy")
	private String privacyPolicy;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getGraphics() {
		return graphics;
	}

	public void setGraphics(String graphics) {
		this.graphics = graphics;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getTermsAndCondition() {
		return termsAndCondition;
	}

	public void setTermsAndCondition(String termsAndCondition) {
		this.termsAndCondition = termsAndCondition;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}
	
	
}
