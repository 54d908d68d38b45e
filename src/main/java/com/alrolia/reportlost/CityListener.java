/*
 * Callback interface that hands a selected CityData object to its listener.
 */
package com.alrolia.reportlost;

import com.alrolia.model.CityData;

public interface CityListener {
	void callback(CityData city);
}
