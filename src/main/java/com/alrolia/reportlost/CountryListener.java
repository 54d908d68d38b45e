package com.alrolia.reportlost;

/**
 * Callback that passes a country id together with its name, both as strings.
 */
public interface CountryListener {
	void countryCallback(String country_id,String country);
}
