/*
 * Gson reads the documents reply: a text status and the MyDocumentsResponse list under the key
 * response.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyDocumentsData {

	@SerializedName("status")
	private String status;
	@SerializedName("response")
	private ArrayList<MyDocumentsResponse> response;

	public String getStatus() {
		return status;
	}

	public ArrayList<MyDocumentsResponse> getResponse() {
		return response;
	}
}
