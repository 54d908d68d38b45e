/*
 * One service with its name and logo as strings, read by Gson under the keys service_name and
 * service_logo.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ServiceData {

	@SerializedName("service_name")
	private String service_name;
	@SerializedName("service_logo")
	private String service_logo;

	public String getService_name() {
		return service_name;
	}

	public String getService_logo() {
		return service_logo;
	}
}
