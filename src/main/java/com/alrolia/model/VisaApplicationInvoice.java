/*
 * Carries an invoice response: a status, a list of InvoiceData lines, a subtotal and a currency
 * string. Gson fills each one from the key named in its annotation.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisaApplicationInvoice {

	@SerializedName("status")
	private String status;
	@SerializedName("invoice")
	private ArrayList<InvoiceData> invoice;
	/**
	 * The subtotal arrives as a string, so any sum must be parsed by the caller; the JSON key is
	 * the capitalised SubTotal.
	 */
	@SerializedName("SubTotal")
	private String SubTotal;
	@SerializedName("currency")
	private String currency; 
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<InvoiceData> getInvoice() {
		return invoice;
	}
	public void setInvoice(ArrayList<InvoiceData> invoice) {
		this.invoice = invoice;
	}
	public String getSubTotal() {
		return SubTotal;
	}
	public void setSubTotal(String subTotal) {
		SubTotal = subTotal;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	
}
