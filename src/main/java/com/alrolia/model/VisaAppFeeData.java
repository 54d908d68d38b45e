package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the visa application fee service: the invoice id and the forms to fill.
 */
public class VisaAppFeeData {

	@SerializedName("status")
	private String status;
	@SerializedName("invoice")
	private String invoice;
	@SerializedName("formVisaMatrixs")
	private ArrayList<FormVisaMatrix> formVisaMatrixs;

	public String getStatus() {
		return status;
	}

	public String getInvoice() {
		return invoice;
	}

	public ArrayList<FormVisaMatrix> getFormVisaMatrixs() {
		return formVisaMatrixs;
	}
}
