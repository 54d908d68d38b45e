/*
 * Models one visa's details as Gson reads them. The top level holds the visa's name, notes, ID and
 * free-text qualifying and applying strings. It nests a VisaInfo object for cost, currency,
 * processing time and status, and an EmbInfo object for the embassy's address, coordinates and
 * links. It also holds two lists, one of travel advisories and one of fee entries. Every scalar
 * value, including costs and coordinates, is kept as a String. Any key absent from the JSON leaves
 * its field null, so callers must check before use.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutTheVisa {

	
	/**
	 * Package-private, like travelAdvisory and feeInServices, so classes in com.alrolia.model can
	 * read it directly. Gson fills it whatever its access.
	 */
	@SerializedName("visaInfo")
	 VisaInfo visaInfo;
	
	/**
	 * Private, unlike its three annotated siblings, so classes outside this one reach it only
	 * through getEmbInfo and setEmbInfo.
	 */
	@SerializedName("embInfo")
	private EmbInfo embInfo;
	
	/**
	 * The items keep the order of the JSON array. A missing key leaves the field null rather than
	 * an empty list.
	 */
	@SerializedName("travelAdvisory")
	 ArrayList<TravelAdvisoryTypes> travelAdvisory;
	
	@SerializedName("feeInServices")
	ArrayList<FeeInService> feeInServices;
	
	@SerializedName("qualifying")
	private String qualifying;
	
	/**
	 * Gson takes the key from the annotation, not the field name. Renaming this capitalised field
	 * does not change the key it reads, but editing the annotation string does.
	 */
	@SerializedName("VisaName")
	private String VisaName;
	
	@SerializedName("VisaNotes")
	private String VisaNotes;
	
	@SerializedName("ID")
	private String ID;
	
	@SerializedName("applying")
	private String applying;
	
	
	public String getVisaNotes() {
		return VisaNotes;
	}
	public void setVisaNotes(String visaNotes) {
		VisaNotes = visaNotes;
	}
	public String getVisaName() {
		return VisaName;
	}
	public void setVisaName(String visaName) {
		VisaName = visaName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getApplying() {
		return applying;
	}
	public void setApplying(String applying) {
		this.applying = applying;
	}
	public String getQualifying() {
		return qualifying;
	}
	public void setQualifying(String qualifying) {
		this.qualifying = qualifying;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing AboutTheVisa. Code outside
	 * must create one as outerInstance.new VisaInfo().
	 */
	public class VisaInfo {
		@SerializedName("groupName")
		private String groupName;

		/**
		 * The JSON key is lastApplication, but the field and its accessors are named LastUpdate.
		 * Keep the annotation when renaming, or the value stops being read.
		 */
		@SerializedName("lastApplication")
		private String LastUpdate;
		
		@SerializedName("myStatus")
		private String myStatus;
		
		@SerializedName("matrixReq")
		private String matrixReq;
		
		/**
		 * Cost, processing time and currency arrive as separate strings and are not converted
		 * here. A caller that shows or computes a price from VisaCost and Currency must parse and
		 * combine them itself.
		 */
		@SerializedName("VisaCost")
		private String VisaCost;
		
		@SerializedName("inPerson")
		 private String inPerson;
		
		@SerializedName("ProcTime")
		 private String ProcTime;
		
		@SerializedName("Currency")
		 private String Currency;
		
		@SerializedName("appointment")
		 private String appointment;
		
		/**
		 * Held as a String, not a boolean, so it carries whatever text the JSON sends. Callers
		 * compare text rather than test a flag.
		 */
		@SerializedName("isAgeRestricted")
		 private String isAgeRestricted;
		
		@SerializedName("sampleImg")
		private String sampleImg;

		public String getMatrixReq() {
			return matrixReq;
		}

		public void setMatrixReq(String matrixReq) {
			this.matrixReq = matrixReq;
		}

		public String getVisaCost() {
			return VisaCost;
		}

		public void setVisaCost(String visaCost) {
			VisaCost = visaCost;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getLastUpdate() {
			return LastUpdate;
		}

		public void setLastUpdate(String lastUpdate) {
			LastUpdate = lastUpdate;
		}

		public String getProcTime() {
			return ProcTime;
		}

		public void setProcTime(String procTime) {
			ProcTime = procTime;
		}

		public String getMyStatus() {
			return myStatus;
		}

		public void setMyStatus(String myStatus) {
			this.myStatus = myStatus;
		}

		public String getInPerson() {
			return inPerson;
		}

		public void setInPerson(String inPerson) {
			this.inPerson = inPerson;
		}

		public String getCurrency() {
			return Currency;
		}

		public void setCurrency(String currency) {
			Currency = currency;
		}

		public String getAppointment() {
			return appointment;
		}

		public void setAppointment(String appointment) {
			this.appointment = appointment;
		}

		public String getIsAgeRestricted() {
			return isAgeRestricted;
		}

		public void setIsAgeRestricted(String isAgeRestricted) {
			this.isAgeRestricted = isAgeRestricted;
		}

		public String getSampleImg() {
			return sampleImg;
		}

		public void setSampleImg(String sampleImg) {
			this.sampleImg = sampleImg;
		}
	}
	
	/**
	 * Also a non-static inner class, created through an enclosing AboutTheVisa. It holds the
	 * embassy's address parts, coordinates, logo and links.
	 */
	public class EmbInfo {
		@SerializedName("embDesc")
		private String embDesc;
		
		@SerializedName("embName")
		private String embName;
		
		/**
		 * Latitude and longitude are strings. A map or distance calculation must parse them, for
		 * example with Double.parseDouble, and must handle null or non-numeric text.
		 */
		@SerializedName("latitude")
		private String latitude;
		
		@SerializedName("longitude")
		private String longitude;
		
		@SerializedName("embState")
		private String embState;
		
		/**
		 * The key is spelt embBulding, and the getter and setter follow that spelling. The
		 * annotation must keep it to match the JSON.
		 */
		@SerializedName("embBulding")
		private String embBulding;
		
		/**
		 * embZip and embPostCode are separate keys read independently. This class neither merges
		 * them nor picks one over the other.
		 */
		@SerializedName("embZip")
		private String embZip;
		
		@SerializedName("embCity")
		private String embCity;
		
		@SerializedName("embPostCode")
		private String embPostCode;
		
		@SerializedName("embLogo")
		private String embLogo;
		
		@SerializedName("embStreet2")
		private String embStreet2;
		
		@SerializedName("embStreet")
		private String embStreet;
		
		@SerializedName("embFormURL")
		private String embFormURL;
		
		@SerializedName("embWeb")
		private String embWeb;
		
		@SerializedName("embCountry")
		private String embCountry;
		
		@SerializedName("embId")
		private String embId;

		public String getEmbStreet() {
			return embStreet;
		}

		public void setEmbStreet(String embStreet) {
			this.embStreet = embStreet;
		}

		public String getEmbStreet2() {
			return embStreet2;
		}

		public void setEmbStreet2(String embStreet2) {
			this.embStreet2 = embStreet2;
		}

		public String getEmbLogo() {
			return embLogo;
		}

		public void setEmbLogo(String embLogo) {
			this.embLogo = embLogo;
		}

		public String getEmbPostCode() {
			return embPostCode;
		}

		public void setEmbPostCode(String embPostCode) {
			this.embPostCode = embPostCode;
		}

		public String getEmbBulding() {
			return embBulding;
		}

		public void setEmbBulding(String embBulding) {
			this.embBulding = embBulding;
		}

		public String getEmbCity() {
			return embCity;
		}

		public void setEmbCity(String embCity) {
			this.embCity = embCity;
		}

		public String getEmbName() {
			return embName;
		}

		public void setEmbName(String embName) {
			this.embName = embName;
		}

		public String getEmbState() {
			return embState;
		}

		public void setEmbState(String embState) {
			this.embState = embState;
		}

		public String getEmbDesc() {
			return embDesc;
		}

		public void setEmbDesc(String embDesc) {
			this.embDesc = embDesc;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getEmbZip() {
			return embZip;
		}

		public void setEmbZip(String embZip) {
			this.embZip = embZip;
		}

		public String getEmbFormURL() {
			return embFormURL;
		}

		public void setEmbFormURL(String embFormURL) {
			this.embFormURL = embFormURL;
		}

		public String getEmbWeb() {
			return embWeb;
		}

		public void setEmbWeb(String embWeb) {
			this.embWeb = embWeb;
		}

		public String getEmbCountry() {
			return embCountry;
		}

		public void setEmbCountry(String embCountry) {
			this.embCountry = embCountry;
		}

		public String getEmbId() {
			return embId;
		}

		public void setEmbId(String embId) {
			this.embId = embId;
		}
		
		
	}
 
 
	/**
	 * Returns the stored object itself, so changes made through it alter this AboutTheVisa.
	 */
	public VisaInfo getVisaInfo() {
		return visaInfo;
	}
	public void setVisaInfo(VisaInfo visaInfo) {
		this.visaInfo = visaInfo;
	}
	public EmbInfo getEmbInfo() {
		return embInfo;
	}
	public void setEmbInfo(EmbInfo embInfo) {
		this.embInfo = embInfo;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing items changes this object's data.
	 * The result is null when the JSON had no travelAdvisory key.
	 */
	public ArrayList<TravelAdvisoryTypes> getTravelAdvisory() {
		return travelAdvisory;
	}
	public void setTravelAdvisory(ArrayList<TravelAdvisoryTypes> travelAdvisory) {
		this.travelAdvisory = travelAdvisory;
	}
	
	public ArrayList<FeeInService> getFeeInServices() {
		return feeInServices;
	}
	public void setFeeInServices(ArrayList<FeeInService> feeInServices) {
		this.feeInServices = feeInServices;
	}
	
	
}
