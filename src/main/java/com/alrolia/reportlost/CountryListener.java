package com.alrolia.reportlost;

/**
 * Callback that passes a country name together with its ISO code, both as strings.
 */
public interface CountryListener {
	void countryCallback(String countryName,String countryIso);
}
