/*
 * Gson fills a hotel's summary, its description texts, its room types and its images from one
 * reply. The summary and the Details texts come back null when absent, while the two lists keep
 * their initial empty value. Callers can therefore size the lists without a null check, but must
 * still check getHotelSummary() and getDetails().
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "hotelsDetail" object of a hotel. The lists start empty, as HotelDetails sizes them
 * even when the reply had no details.
 */
public class HotelDetailsData {

	/**
	 * hotelSummary has no default, so getHotelSummary() returns null when the reply omits it,
	 * unlike the two lists below.
	 */
	@SerializedName("hotelSummary")
	private HotelSummary hotelSummary;

	@SerializedName("details")
	private Details details;

	/**
	 * The empty default holds only when the key is absent: Gson assigns whatever the reply
	 * carries, so an explicit null for "roomType" or "hotelImage" still leaves the field null.
	 */
	@SerializedName("roomType")
	private ArrayList<HotelRoomInfo> roomType = new ArrayList<HotelRoomInfo>();

	@SerializedName("hotelImage")
	private ArrayList<HotelImages> hotelImage = new ArrayList<HotelImages>();

	public HotelSummary getHotelSummary() {
		return hotelSummary;
	}

	public Details getDetails() {
		return details;
	}

	public ArrayList<HotelRoomInfo> getRoomType() {
		return roomType;
	}

	public ArrayList<HotelImages> getHotelImage() {
		return hotelImage;
	}

	/**
	 * HTML texts of the hotel's description tabs.
	 */
	public class Details {

		/**
		 * Any of these eight texts is null when the reply omits its key, so a tab built from one
		 * should check it first.
		 */
		@SerializedName("propertyDescription")
		private String propertyDescription;

		@SerializedName("amenitiesDescription")
		private String amenitiesDescription;

		@SerializedName("areaInformation")
		private String areaInformation;

		@SerializedName("checkInInstructions")
		private String checkInInstructions;

		@SerializedName("drivingDirections")
		private String drivingDirections;

		@SerializedName("hotelPolicy")
		private String hotelPolicy;

		@SerializedName("roomFeesDescription")
		private String roomFeesDescription;

		@SerializedName("commentsRating")
		private String commentsRating;

		public String getPropertyDescription() {
			return propertyDescription;
		}

		public String getAmenitiesDescription() {
			return amenitiesDescription;
		}

		public String getAreaInformation() {
			return areaInformation;
		}

		public String getCheckInInstructions() {
			return checkInInstructions;
		}

		public String getDrivingDirections() {
			return drivingDirections;
		}

		public String getHotelPolicy() {
			return hotelPolicy;
		}

		public String getRoomFeesDescription() {
			return roomFeesDescription;
		}

		public String getCommentsRating() {
			return commentsRating;
		}
	}
}
