/*
 * One invoice line with a name, quantity, unit price, currency and total, all kept as strings. No
 * arithmetic is done here, so total is whatever the reply sends and is not recomputed from qty
 * times itemPrice.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a visa application invoice.
 */
public class InvoiceData {

	@SerializedName("shortName")
	private String shortName;

	@SerializedName("qty")
	private String qty;

	@SerializedName("itemCurrency")
	private String itemCurrency;

	@SerializedName("itemPrice")
	private String itemPrice;

	@SerializedName("total")
	private String total;

	public String getShortName() {
		return shortName;
	}

	public String getQty() {
		return qty;
	}

	public String getItemCurrency() {
		return itemCurrency;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getTotal() {
		return total;
	}
}
