/*
 * Holds the route, date span and currency for the header, as Strings that stay null until their
 * setter is called. Callers fill it through the setters and pass it as a Serializable extra, so
 * any field added must also be serializable.
 */
package com.alrolia.airlines;

import java.io.Serializable;

/**
 * Header of the itinerary screen, handed over in the Intent.
 */
public class FlightDetailHeaderBean implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String sourceCountry;

	private String destinationCountry;

	private String fromDestination;

	private String toDestination;

	private String formDate;

	private String toDate;

	private String currency;

	public String getSourceCountry() {
		return sourceCountry;
	}

	public void setSourceCountry(String sourceCountry) {
		this.sourceCountry = sourceCountry;
	}

	public String getDestinationCountry() {
		return destinationCountry;
	}

	public void setDestinationCountry(String destinationCountry) {
		this.destinationCountry = destinationCountry;
	}

	public String getFromDestination() {
		return fromDestination;
	}

	public void setFromDestination(String fromDestination) {
		this.fromDestination = fromDestination;
	}

	public String getToDestination() {
		return toDestination;
	}

	public void setToDestination(String toDestination) {
		this.toDestination = toDestination;
	}

	public String getFormDate() {
		return formDate;
	}

	public void setFormDate(String formDate) {
		this.formDate = formDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
