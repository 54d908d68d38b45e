/*
 * Describes one hotel booking as Gson reads it. It holds ids, stay dates, guest and night counts,
 * rate, taxes, total, room type, confirmation number, destination, a ticket path, and a nested
 * Extra with the hotel's address, rating and image. Every scalar value is a String, counts and
 * money included. Nothing here computes one field from another, so callers must parse the values
 * and take the total as sent.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class HotelBookModel {
	@SerializedName("hotelId")
	private String hotelId;

	@SerializedName("ratePerNight")
	private String ratePerNight;

	@SerializedName("currency")
	private String currency;

	/**
	 * Kept as raw text under the key "is_temp"; no meaning is given to its values here.
	 */
	@SerializedName("is_temp")
	private String is_temp;

	/**
	 * The key is spelled "itinaryId", so a payload using any other spelling leaves this null.
	 */
	@SerializedName("itinaryId")
	private String itinaryId;

	@SerializedName("arrivalDate")
	private String arrivalDate;

	@SerializedName("adults")
	private String adults;

	@SerializedName("child")
	private String child;

	@SerializedName("hotelName")
	private String hotelName;

	/**
	 * nights arrives as its own string rather than being derived from arrivalDate and
	 * departureDate, so the three values can disagree without anything here noticing.
	 */
	@SerializedName("nights")
	private String nights;

	/**
	 * Null when the key is absent, so callers reading the address or image through getExtra() must
	 * check it first.
	 */
	@SerializedName("extra")
	private Extra extra;

	/**
	 * No getter multiplies or adds. With ratePerNight "100", nights "3" and taxes "30", total
	 * still holds whatever the JSON sent, for example "330".
	 */
	@SerializedName("total")
	private String total;

	@SerializedName("taxes")
	private String taxes;

	@SerializedName("roomType")
	private String roomType;

	@SerializedName("confirmationNo")
	private String confirmationNo;

	@SerializedName("destCountry")
	private String destCountry;

	@SerializedName("ticketPath")
	private String ticketPath;

	@SerializedName("departureDate")
	private String departureDate;

	public String getTicketPath() {
		return ticketPath;
	}

	public void setTicketPath(String ticketPath) {
		this.ticketPath = ticketPath;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIs_temp() {
		return is_temp;
	}

	public void setIs_temp(String is_temp) {
		this.is_temp = is_temp;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getItinaryId() {
		return itinaryId;
	}

	public void setItinaryId(String itinaryId) {
		this.itinaryId = itinaryId;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getAdults() {
		return adults;
	}

	public void setAdults(String adults) {
		this.adults = adults;
	}

	public String getRatePerNight() {
		return ratePerNight;
	}

	public void setRatePerNight(String ratePerNight) {
		this.ratePerNight = ratePerNight;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getTaxes() {
		return taxes;
	}

	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}

	public String getConfirmationNo() {
		return confirmationNo;
	}

	public void setConfirmationNo(String confirmationNo) {
		this.confirmationNo = confirmationNo;
	}

	public String getDestCountry() {
		return destCountry;
	}

	public void setDestCountry(String destCountry) {
		this.destCountry = destCountry;
	}

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public String getNights() {
		return nights;
	}

	public void setNights(String nights) {
		this.nights = nights;
	}

	/**
	 * Because Extra is non-static, code that builds one needs an enclosing booking, as booking.new
	 * Extra(), and the instance keeps a reference to that booking.
	 */
	public class Extra {

		@SerializedName("countryCode")
		private String countryCode;

		/**
		 * The rating stays a String, so it must be parsed before any numeric comparison; compared
		 * as text, "10" sorts before "9".
		 */
		@SerializedName("hotelRating")
		private String hotelRating;

		@SerializedName("address")
		private String address;

		@SerializedName("city")
		private String city;

		@SerializedName("postalCode")
		private String postalCode;

		/**
		 * The key starts with a capital H, "HotelImage", unlike every other key in Extra.
		 */
		@SerializedName("HotelImage")
		private String HotelImage;

		@SerializedName("stateProvinceCode")
		private String stateProvinceCode;

		public String getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public String getHotelRating() {
			return hotelRating;
		}

		public void setHotelRating(String hotelRating) {
			this.hotelRating = hotelRating;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPostalCode() {
			return postalCode;
		}

		public void setPostalCode(String postalCode) {
			this.postalCode = postalCode;
		}

		public String getHotelImage() {
			return HotelImage;
		}

		public void setHotelImage(String hotelImage) {
			this.HotelImage = hotelImage;
		}

		public String getStateProvinceCode() {
			return stateProvinceCode;
		}

		public void setStateProvinceCode(String stateProvinceCode) {
			this.stateProvinceCode = stateProvinceCode;
		}
	}
}
