/*
 * Read-only booking row filled by Gson. Every value except is_expired arrives as text, so totals
 * and dates need parsing by the caller. The field names mirror the JSON keys, and changing a
 * @SerializedName string would leave that field null after parsing.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One booked hotel of the booking history. is_expired is numeric (0 = still valid).
 */
public class HotelBookRecord {

	@SerializedName("id")
	private String id;

	@SerializedName("itinaryId")
	private String itinaryId;

	@SerializedName("confirmationNo")
	private String confirmationNo;

	@SerializedName("hotelName")
	private String hotelName;

	@SerializedName("total")
	private String total;

	@SerializedName("currency")
	private String currency;

	/**
	 * Both dates stay raw strings with no format fixed here, so any comparison or day count needs
	 * parsing first.
	 */
	@SerializedName("arrivalDate")
	private String arrivalDate;

	@SerializedName("departureDate")
	private String departureDate;

	@SerializedName("destCountry")
	private String destCountry;

	@SerializedName("ticketPath")
	private String ticketPath;

	@SerializedName("is_temp")
	private String is_temp;

	/**
	 * Being a primitive int, a reply without "is_expired" leaves 0, which reads as still valid
	 * rather than unknown.
	 */
	@SerializedName("is_expired")
	private int is_expired;

	public String getId() {
		return id;
	}

	public String getItinaryId() {
		return itinaryId;
	}

	public String getConfirmationNo() {
		return confirmationNo;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getTotal() {
		return total;
	}

	public String getCurrency() {
		return currency;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public String getDestCountry() {
		return destCountry;
	}

	public String getTicketPath() {
		return ticketPath;
	}

	public String getIs_temp() {
		return is_temp;
	}

	public int getIs_expired() {
		return is_expired;
	}
}
