/*
 * Gson fills both lists and the three strings from one reply. status, error and msg are all text,
 * and either list is null when its key is missing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the payment card service: the card types and the customer's saved cards.
 */
public class PaymentTypeData {

	@SerializedName("status")
	private String status;
	@SerializedName("error")
	private String error;
	@SerializedName("msg")
	private String msg;
	@SerializedName("paymentType")
	private ArrayList<PaymentType> paymentType;
	/**
	 * The saved cards come as CreditCardRecords entries, in a list kept apart from the paymentType
	 * list.
	 */
	@SerializedName("ccRecords")
	private ArrayList<CreditCardRecords> ccRecords;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<PaymentType> getPaymentType() {
		return paymentType;
	}

	public ArrayList<CreditCardRecords> getCcRecords() {
		return ccRecords;
	}
}
