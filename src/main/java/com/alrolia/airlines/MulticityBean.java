/*
 * Stores one leg's country codes, airport names and dates, plus the CountryBean picked for each
 * end. Each value is set separately through its setter as the user fills that part of the leg.
 */
package com.alrolia.airlines;

import com.alrolia.model.CountryBean;

/**
 * One leg of a multi-city search as the user fills it in. The texts start empty, as a leg
 * counts as complete when all of them are non-empty.
 */
public class MulticityBean {

	private String sourceCountryCode = "";

	private String destinationCountryCode = "";

	private String sourceAirportName = "";

	private String destinationAirportName = "";

	private String departureDate = "";

	private String returnDate = "";

	/**
	 * Unlike the texts, the two CountryBean fields start null until a country is picked, so
	 * anything reading getDestinationBeanCountry must allow for null.
	 */
	private CountryBean sourceBeanCountry;

	private CountryBean destinationBeanCountry;

	public String getSourceCountryCode() {
		return sourceCountryCode;
	}

	/**
	 * The setters store whatever is passed, null included, and a null then replaces the
	 * empty-string default.
	 */
	public void setSourceCountryCode(String sourceCountryCode) {
		this.sourceCountryCode = sourceCountryCode;
	}

	public String getDestinationCountryCode() {
		return destinationCountryCode;
	}

	public void setDestinationCountryCode(String destinationCountryCode) {
		this.destinationCountryCode = destinationCountryCode;
	}

	public void setSourceAirportName(String sourceAirportName) {
		this.sourceAirportName = sourceAirportName;
	}

	public String getDestinationAirportName() {
		return destinationAirportName;
	}

	public void setDestinationAirportName(String destinationAirportName) {
		this.destinationAirportName = destinationAirportName;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}

	public void setSourceBeanCountry(CountryBean sourceBeanCountry) {
		this.sourceBeanCountry = sourceBeanCountry;
	}

	public CountryBean getDestinationBeanCountry() {
		return destinationBeanCountry;
	}

	public void setDestinationBeanCountry(CountryBean destinationBeanCountry) {
		this.destinationBeanCountry = destinationBeanCountry;
	}
}
