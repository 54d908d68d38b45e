/*
 * Gson parses the "countries" array into one Countries entry per element, each holding a country
 * code and three counts.
 */
package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Number of airports (AIR), ports (PRT) and stations (TRN) per country.
 */
public class CountriesAirportCount {

	@SerializedName("countries")
	private ArrayList<Countries> countries;

	public ArrayList<Countries> getCountries() {
		return countries;
	}

	/**
	 * A count whose key is missing stays 0. The setters let callers replace any count after
	 * parsing.
	 */
	public class Countries {

		@SerializedName("country")
		private String country;

		@SerializedName("AIR")
		private int AIR;

		@SerializedName("PRT")
		private int PRT;

		@SerializedName("TRN")
		private int TRN;

		public String getCountry() {
			return country;
		}

		public int getAIR() {
			return AIR;
		}

		public void setAIR(int aIR) {
			AIR = aIR;
		}

		public int getPRT() {
			return PRT;
		}

		public void setPRT(int pRT) {
			PRT = pRT;
		}

		public int getTRN() {
			return TRN;
		}

		public void setTRN(int tRN) {
			TRN = tRN;
		}
	}
}
