/*
 * Holds the parsed form of a JSON travel-advisory reply: a top-level status code and error text,
 * with the advisory itself nested under the "data" key. Each field's @SerializedName fixes the
 * JSON key Gson reads and writes, so a Java field can be renamed freely but the annotation string
 * must keep matching the reply. Data keeps the advisory fields as strings, and its nested
 * EmbassyStatus pairs a color with a status string.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class TravelAdvisoryInForceDetails {

	/**
	 * Numeric status of the reply; Gson leaves an absent key at 0, so 0 cannot be told apart from
	 * a missing value.
	 */
	@SerializedName("status")
	private  int status;
	@SerializedName("error")
	private  String error;
	/**
	 * The JSON key is "data" although the field and its accessors use the name mdata; it stays
	 * null when the reply has no data object.
	 */
	@SerializedName("data")
	private  Data mdata;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public Data getMdata() {
		return mdata;
	}
	public void setMdata(Data mdata) {
		this.mdata = mdata;
	}


	/**
	 * Inner (non-static) class in which every advisory value is a String. Values such as rating,
	 * level, severity and rank are kept as text, so any numeric use needs parsing by the caller.
	 */
	public class Data
	{
		@SerializedName("notes")
		private String notes;
		public String getNotes() {
			return notes;
		}
		public void setNotes(String notes) {
			this.notes = notes;
		}

		@SerializedName("carryTravelDoc")
		private String carryTravelDoc;
		public String getCarryTravelDoc() {
			return carryTravelDoc;
		}
		public void setCarryTravelDoc(String carryTravelDoc) {
			this.carryTravelDoc = carryTravelDoc;
		}

		@SerializedName("citizenAdvicedToLeave")
		private String citizenAdvicedToLeave;
		public String getCitizenAdvicedToLeave() {
			return citizenAdvicedToLeave;
		}
		public void setCitizenAdvicedToLeave(String citizenAdvicedToLeave) {
			this.citizenAdvicedToLeave = citizenAdvicedToLeave;
		}

		@SerializedName("lastUpdate")
		private String lastUpdate;
		public String getLastUpdate() {
			return lastUpdate;
		}

		public void setLastUpdate(String lastUpdate) {
			this.lastUpdate = lastUpdate;
		}

		@SerializedName("rating")
		private String rating;
		public String getRating() {
			return rating;
		}
		public void setRating(String rating) {
			this.rating = rating;
		}
		@SerializedName("level")
		private String level;
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		@SerializedName("severity")
		private String severity;
		public String getSeverity() {
			return severity;
		}
		public void setSeverity(String severity) {
			this.severity = severity;
		}
		public String getTravelAdvice() {
			return travelAdvice;
		}
		public void setTravelAdvice(String travelAdvice) {
			this.travelAdvice = travelAdvice;
		}
		/**
		 * Like several fields here, this one is declared after its accessors. Java allows it, and
		 * Gson maps by field and key, not by declaration order.
		 */
		@SerializedName("travelAdvice")
		private String travelAdvice;


		public String getMofaName() {
			return mofaName;
		}
		public void setMofaName(String mofaName) {
			this.mofaName = mofaName;
		}
		@SerializedName("mofaName")
		private String mofaName;

		public String getCitizenCountry() {
			return citizenCountry;
		}
		public void setCitizenCountry(String citizenCountry) {
			this.citizenCountry = citizenCountry;
		}
		@SerializedName("citizenCountry")
		private String citizenCountry;

		public String getDestinationCountry() {
			return destinationCountry;
		}
		public void setDestinationCountry(String destinationCountry) {
			this.destinationCountry = destinationCountry;
		}
		@SerializedName("destinationCountry")
		private String destinationCountry;



		/**
		 * The field name carries a leading underscore, but the JSON key and the accessor names
		 * drop it.
		 */
		@SerializedName("embassyStatus")
		private EmbassyStatus _embassyStatus;
		/**
		 * Has only a two-argument constructor, which sets both fields directly. Its status is a
		 * string and is separate from the top-level numeric status.
		 */
		public class EmbassyStatus
		{
			@SerializedName("color")
			private String color;
			public String getColor() {
				return color;
			}
			public void setColor(String color) {
				this.color = color;
			}
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}

			public EmbassyStatus(String color,String status)
			{
				this.color=color;
				this.status=status;
			}


			@SerializedName("status")
			private String status;

		}

		public EmbassyStatus getEmbassyStatus() {
			return _embassyStatus;
		}
		public void setEmbassyStatus(EmbassyStatus embassyStatus) {
			_embassyStatus = embassyStatus;
		}

		@SerializedName("advisoryTypeColor")
		private String advisoryTypeColor;

		public String getRank() {
			return rank;
		}
		public void setRank(String rank) {
			this.rank = rank;
		}
		@SerializedName("rank")
		private String rank;


		public String getAdvisoryTypeColor() {
			return advisoryTypeColor;
		}
		public void setAdvisoryTypeColor(String advisoryTypeColor) {
			this.advisoryTypeColor = advisoryTypeColor;
		}




	}






}
