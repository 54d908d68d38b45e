/*
 * Groups country profile data parsed by Gson: an icon string, three note sections for the about,
 * government and economy keys, and a fact section. The three note sections share one type, while
 * the fact section has its own.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CountrySpecAdvisory {

	@SerializedName("icon")
	private String icon;
	
	/**
	 * The about, government and economy keys all map to CountrySpecNoteAdvisory, so a change to
	 * that class changes all three sections.
	 */
	@SerializedName("about")
	private CountrySpecNoteAdvisory CntrySpecAboutAdvisory;
	
	@SerializedName("government")
	private CountrySpecNoteAdvisory CntrySpecGovAdvisory;
	
	@SerializedName("economy")
	private CountrySpecNoteAdvisory CntrySpecEcoAdvisory;
	
	/**
	 * Fact data uses a separate type from the note sections above.
	 */
	@SerializedName("fact")
	private CountrySpecFactAdvisory CntrySpecFactAdvisory;
	
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public CountrySpecNoteAdvisory getCntrySpecAboutAdvisory() {
		return CntrySpecAboutAdvisory;
	}
	public void setCntrySpecAboutAdvisory(
			CountrySpecNoteAdvisory cntrySpecAboutAdvisory) {
		CntrySpecAboutAdvisory = cntrySpecAboutAdvisory;
	}
	public CountrySpecNoteAdvisory getCntrySpecGovAdvisory() {
		return CntrySpecGovAdvisory;
	}
	public void setCntrySpecGovAdvisory(CountrySpecNoteAdvisory cntrySpecGovAdvisory) {
		CntrySpecGovAdvisory = cntrySpecGovAdvisory;
	}
	public CountrySpecNoteAdvisory getCntrySpecEcoAdvisory() {
		return CntrySpecEcoAdvisory;
	}
	public void setCntrySpecEcoAdvisory(CountrySpecNoteAdvisory cntrySpecEcoAdvisory) {
		CntrySpecEcoAdvisory = cntrySpecEcoAdvisory;
	}
	public CountrySpecFactAdvisory getCntrySpecFactAdvisory() {
		return CntrySpecFactAdvisory;
	}
	public void setCntrySpecFactAdvisory(CountrySpecFactAdvisory cntrySpecFactAdvisory) {
		CntrySpecFactAdvisory = cntrySpecFactAdvisory;
	}

	
	
}
