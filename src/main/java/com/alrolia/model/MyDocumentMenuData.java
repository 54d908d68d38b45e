/*
 * Gson reads the document menu reply into a status string and the MyDocumentMenuList entries found
 * under response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyDocumentMenuData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private ArrayList<MyDocumentMenuList> response;

	public String getStatus() {
		return status;
	}

	public ArrayList<MyDocumentMenuList> getResponse() {
		return response;
	}
}
