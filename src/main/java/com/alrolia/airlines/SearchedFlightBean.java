/*
 * Holds one flight-search response as read from JSON by Gson, whose @SerializedName annotations
 * bind each JSON key to a field. The top level carries a status code, an error text, a currency, a
 * minimum amount, a list of AirlinesInfo and a list of lists of Information. Each Information
 * holds its own leg fields plus two deeper trees: FlightDetails down to per-flight product, date,
 * location and company lists, and PricingInformation down to fare, passenger, cabin and monetary
 * lists. The accessors only store or return references, so the object graph Gson builds is the one
 * callers read and change. No call order is needed.
 */
package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested type here implements Serializable and holds only strings, primitives or ArrayLists
 * of other nested types, so a whole bean can go through Java serialization. Adding a field of any
 * other type breaks that unless the new type is Serializable too.
 */
public class SearchedFlightBean implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization accepts streams written by earlier builds of this class.
	 * A field change that old streams cannot match should come with a new value. Gson skips static
	 * fields, so this never appears in JSON.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a response without a "status" key leaves it at 0 rather than null. Callers
	 * cannot tell a missing status from a real 0.
	 */
	@SerializedName("status")
	int status;

	/**
	 * Stays null when the key is absent. Gson leaves reference fields at their default when no
	 * matching key is found.
	 */
	@SerializedName("error")
	String error;

	@SerializedName("currency")
	String currency;

	/**
	 * Read as a JSON number. A value Gson cannot read as a double makes the whole parse fail, and
	 * a missing key leaves 0.0.
	 */
	@SerializedName("minAmount")
	double minAmount;

	/**
	 * Has only the package-private accessors at the end of the class, so code outside this package
	 * can reach it only through Gson or Java serialization.
	 */
	@SerializedName("airlinesInfo")
	ArrayList<AirlinesInfo> airlinesInfo;

	/**
	 * The Java name differs from the JSON key "information", and only the annotation links the
	 * two. Gson expects a JSON array of arrays here, for example [[a, b], [c]], which becomes two
	 * inner lists of sizes 2 and 1. An absent key leaves null, not an empty list.
	 */
	@SerializedName("information")
	ArrayList<ArrayList<Information>> mInformations;

	/**
	 * A non-static inner class, unlike every other nested type here, so each instance carries a
	 * hidden reference to an enclosing SearchedFlightBean. Java serialization of an AirlinesInfo
	 * therefore also writes that enclosing bean.
	 */
	class AirlinesInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("airlineName")
		String airlineName;

		@SerializedName("airline")
		String airline;

		@SerializedName("airlineIcon")
		String airlineIcon;

		/**
		 * Not annotated, yet Gson still binds it, under the JSON key "isSelected", because Gson
		 * includes every non-static, non-transient field by default. Without that key it starts as
		 * false, and toJson output includes it.
		 */
		boolean isSelected;

		public String getAirlineName() {
			return airlineName;
		}

		public void setAirlineName(String airlineName) {
			this.airlineName = airlineName;
		}

		public String getAirline() {
			return airline;
		}

		public void setAirline(String airline) {
			this.airline = airline;
		}

		public String getAirlineIcon() {
			return airlineIcon;
		}

		public void setAirlineIcon(String airlineIcon) {
			this.airlineIcon = airlineIcon;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	/**
	 * Static, so Gson and other code can create it without an enclosing bean. The fields are
	 * package-private, so classes in this package can read and write them without the accessors.
	 */
	public static class Information implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("airline")
		String mAirline;

		@SerializedName("airlineName")
		String mAirlineName;

		@SerializedName("flightnumber")
		String mFlightnumber;

		@SerializedName("departureAirport")
		String mDepartureAirport;

		@SerializedName("timeofdeparture")
		String mTimeofdeparture;

		@SerializedName("dateofdeparture")
		String mDateofdeparture;

		@SerializedName("arrivalAirport")
		String mArrivalAirport;

		@SerializedName("timeofarrival")
		String mTimeofarrival;

		@SerializedName("dateofarrival")
		String mDateofarrival;

		/**
		 * Each element wraps a further list of FlightInformation, so reaching one flight number
		 * takes two list lookups plus null checks at each level.
		 */
		@SerializedName("flightdetails")
		ArrayList<FlightDetails> flightdetails;

		@SerializedName("bagsAllowance")
		String bagsAllowance;

		/**
		 * A single object, not a list, so the JSON value under "pricingInformation" must be an
		 * object; an array there makes Gson's parse fail.
		 */
		@SerializedName("pricingInformation")
		PricingInformation mPricingInformation;

		@SerializedName("departureAirportName")
		String mDepartureAirportName;

		@SerializedName("arrivalAirportName")
		String mArrivalAirportName;

		@SerializedName("airlineIcon")
		String mAirlineIcon;

		@SerializedName("src")
		String mSrc;

		/**
		 * The one numeric price at this level; the fare and tax amounts deeper in the tree are
		 * kept as strings. Missing means 0.0, not null.
		 */
		@SerializedName("priceTotal")
		double mPriceTotal;

		@SerializedName("classCode")
		String mClassCode;

		/**
		 * CabinProduct has its own "avlstatus" key. Gson fills the two independently, each from
		 * the JSON object at its own depth.
		 */
		@SerializedName("avlstatus")
		String avlstatus;

		/**
		 * "class" is a Java keyword and cannot be a field name, so the annotation is the only way
		 * this key can be bound.
		 */
		@SerializedName("class")
		String mClass;

		/**
		 * Gson matches keys exactly, including case and spelling, so this field fills only when
		 * the response uses the key "FlighyingTime" as written.
		 */
		@SerializedName("FlighyingTime")
		String mFlighyingTime;

		public String getmAirlineName() {
			return mAirlineName;
		}

		public void setmAirlineName(String mAirlineName) {
			this.mAirlineName = mAirlineName;
		}

		public String getmDateofdeparture() {
			return mDateofdeparture;
		}

		public void setmDateofdeparture(String mDateofdeparture) {
			this.mDateofdeparture = mDateofdeparture;
		}

		public String getmFlighyingTime() {
			return mFlighyingTime;
		}

		public void setmFlighyingTime(String mFlighyingTime) {
			this.mFlighyingTime = mFlighyingTime;
		}

		public String getmClass() {
			return mClass;
		}

		public void setmClass(String mClass) {
			this.mClass = mClass;
		}

		public String getmDateofarrival() {
			return mDateofarrival;
		}

		public void setmDateofarrival(String mDateofarrival) {
			this.mDateofarrival = mDateofarrival;
		}

		public String getmAirlineIcon() {
			return mAirlineIcon;
		}

		public void setmAirlineIcon(String mAirlineIcon) {
			this.mAirlineIcon = mAirlineIcon;
		}

		public String getmSrc() {
			return mSrc;
		}

		public void setmSrc(String mSrc) {
			this.mSrc = mSrc;
		}

		public double getmPriceTotal() {
			return mPriceTotal;
		}

		public void setmPriceTotal(double mPriceTotal) {
			this.mPriceTotal = mPriceTotal;
		}

		public String getmDepartureAirportName() {
			return mDepartureAirportName;
		}

		public void setmDepartureAirportName(String mDepartureAirportName) {
			this.mDepartureAirportName = mDepartureAirportName;
		}

		public String getmDepartureAirport() {
			return mDepartureAirport;
		}

		public void setmDepartureAirport(String mDepartureAirport) {
			this.mDepartureAirport = mDepartureAirport;
		}

		public String getmTimeofdeparture() {
			return mTimeofdeparture;
		}

		public void setmTimeofdeparture(String mTimeofdeparture) {
			this.mTimeofdeparture = mTimeofdeparture;
		}

		public String getmTimeofarrival() {
			return mTimeofarrival;
		}

		public void setmTimeofarrival(String mTimeofarrival) {
			this.mTimeofarrival = mTimeofarrival;
		}

		public String getmArrivalAirport() {
			return mArrivalAirport;
		}

		public void setmArrivalAirport(String mArrivalAirport) {
			this.mArrivalAirport = mArrivalAirport;
		}

		public String getmAirline() {
			return mAirline;
		}

		public void setmAirline(String mAirline) {
			this.mAirline = mAirline;
		}

		public String getmFlightnumber() {
			return mFlightnumber;
		}

		public void setmFlightnumber(String mFlightnumber) {
			this.mFlightnumber = mFlightnumber;
		}

		public String getmArrivalAirportName() {
			return mArrivalAirportName;
		}

		public void setmArrivalAirportName(String mArrivalAirportName) {
			this.mArrivalAirportName = mArrivalAirportName;
		}

		public String getmClassCode() {
			return mClassCode;
		}

		public void setmClassCode(String mClassCode) {
			this.mClassCode = mClassCode;
		}

		public String getAvlstatus() {
			return avlstatus;
		}

		public void setAvlstatus(String avlstatus) {
			this.avlstatus = avlstatus;
		}

		public String getBagsAllowance() {
			return bagsAllowance;
		}

		public void setBagsAllowance(String bagsAllowance) {
			this.bagsAllowance = bagsAllowance;
		}

		public PricingInformation getmPricingInformation() {
			return mPricingInformation;
		}

		public void setmPricingInformation(
				PricingInformation mPricingInformation) {
			this.mPricingInformation = mPricingInformation;
		}

		/**
		 * Returns the stored list itself, so adding or removing through it changes this
		 * Information. The same holds for every list getter in this class.
		 */
		public ArrayList<FlightDetails> getFlightdetails() {
			return flightdetails;
		}

		public void setFlightdetails(ArrayList<FlightDetails> flightdetails) {
			this.flightdetails = flightdetails;
		}
	}

	/**
	 * Contains nothing but one list. The JSON must nest an object with a "flightinformation" array
	 * inside each element of "flightdetails".
	 */
	public static class FlightDetails implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("flightinformation")
		ArrayList<FlightInformation> flightinformation;

		public ArrayList<FlightInformation> getFlightinformation() {
			return flightinformation;
		}

		public void setFlightinformation(
				ArrayList<FlightInformation> flightinformation) {
			this.flightinformation = flightinformation;
		}

	}

	/**
	 * Every member besides the number string is a list. Gson requires each to be a JSON array even
	 * when it holds one item, and an absent key leaves null.
	 */
	public static class FlightInformation implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("flightortrainnumber")
		String flightortrainnumber;

		@SerializedName("productdetail")
		ArrayList<ProductDetail> productdetail;

		@SerializedName("productdatetime")
		ArrayList<ProductDatetime> productdatetime;

		/**
		 * The field and its element type share the name location. Java keeps type names and field
		 * names apart, so this compiles.
		 */
		@SerializedName("location")
		ArrayList<location> location;

		@SerializedName("companyid")
		ArrayList<CompanyId> companyid;

		@SerializedName("addproductdetail")
		ArrayList<AddProductDetail> addproductdetail;

		public String getFlightortrainnumber() {
			return flightortrainnumber;
		}

		public void setFlightortrainnumber(String flightortrainnumber) {
			this.flightortrainnumber = flightortrainnumber;
		}

		public ArrayList<ProductDetail> getProductdetail() {
			return productdetail;
		}

		public void setProductdetail(ArrayList<ProductDetail> productdetail) {
			this.productdetail = productdetail;
		}

		public ArrayList<ProductDatetime> getProductdatetime() {
			return productdatetime;
		}

		public void setProductdatetime(
				ArrayList<ProductDatetime> productdatetime) {
			this.productdatetime = productdatetime;
		}

		public ArrayList<location> getLocation() {
			return location;
		}

		public void setLocation(ArrayList<location> location) {
			this.location = location;
		}

		public ArrayList<CompanyId> getCompanyid() {
			return companyid;
		}

		public void setCompanyid(ArrayList<CompanyId> companyid) {
			this.companyid = companyid;
		}

		public ArrayList<AddProductDetail> getAddproductdetail() {
			return addproductdetail;
		}

		public void setAddproductdetail(
				ArrayList<AddProductDetail> addproductdetail) {
			this.addproductdetail = addproductdetail;
		}

	}

	public static class ProductDetail implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("equipmenttype")
		String equipmenttype;

		public String getEquipmenttype() {
			return equipmenttype;
		}

		public void setEquipmenttype(String equipmenttype) {
			this.equipmenttype = equipmenttype;
		}

	}

	/**
	 * Dates and times stay as raw strings with no parsing or validation. Any conversion to a time
	 * type must happen in the caller, which must also handle null when a key is missing.
	 */
	public static class ProductDatetime implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("datevariation")
		String datevariation;

		@SerializedName("dateofdeparture")
		String dateofdeparture;

		@SerializedName("timeofdeparture")
		String timeofdeparture;

		@SerializedName("dateofarrival")
		String dateofarrival;

		@SerializedName("timeofarrival")
		String timeofarrival;

		public String getDatevariation() {
			return datevariation;
		}

		public void setDatevariation(String datevariation) {
			this.datevariation = datevariation;
		}

		public String getDateofdeparture() {
			return dateofdeparture;
		}

		public void setDateofdeparture(String dateofdeparture) {
			this.dateofdeparture = dateofdeparture;
		}

		public String getTimeofdeparture() {
			return timeofdeparture;
		}

		public void setTimeofdeparture(String timeofdeparture) {
			this.timeofdeparture = timeofdeparture;
		}

		public String getDateofarrival() {
			return dateofarrival;
		}

		public void setDateofarrival(String dateofarrival) {
			this.dateofarrival = dateofarrival;
		}

		public String getTimeofarrival() {
			return timeofarrival;
		}

		public void setTimeofarrival(String timeofarrival) {
			this.timeofarrival = timeofarrival;
		}

	}

	/**
	 * The only nested type named in lower case. References to it, as in the list at the top of
	 * FlightInformation, must use that exact spelling.
	 */
	public static class location implements Serializable {
		private static final long serialVersionUID = 1L;
		@SerializedName("terminal")
		String terminal;

		@SerializedName("locationid")
		String locationid;

		public String getTerminal() {
			return terminal;
		}

		public void setTerminal(String terminal) {
			this.terminal = terminal;
		}

		public String getLocationid() {
			return locationid;
		}

		public void setLocationid(String locationid) {
			this.locationid = locationid;
		}

	}

	public static class CompanyId implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("marketingcarrier")
		String marketingcarrier;

		@SerializedName("operatingcarrier")
		String operatingcarrier;

		public String getMarketingcarrier() {
			return marketingcarrier;
		}

		public void setMarketingcarrier(String marketingcarrier) {
			this.marketingcarrier = marketingcarrier;
		}

		public String getOperatingcarrier() {
			return operatingcarrier;
		}

		public void setOperatingcarrier(String operatingcarrier) {
			this.operatingcarrier = operatingcarrier;
		}

	}

	public static class AddProductDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("electronicticketing")
		String electronicticketing;

		@SerializedName("productdetailqualifier")
		String productdetailqualifier;

		public String getElectronicticketing() {
			return electronicticketing;
		}

		public void setElectronicticketing(String electronicticketing) {
			this.electronicticketing = electronicticketing;
		}

		public String getProductdetailqualifier() {
			return productdetailqualifier;
		}

		public void setProductdetailqualifier(String productdetailqualifier) {
			this.productdetailqualifier = productdetailqualifier;
		}

	}

	/**
	 * Holds four parallel lists under separate JSON keys. Nothing here links an element of one
	 * list to an element of another, so any cross-referencing is left to the caller.
	 */
	public static class PricingInformation implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("paxfareproduct")
		ArrayList<PaxFareProduct> mPaxfareproduct;

		@SerializedName("itemnumber")
		ArrayList<ItemNumber> mItemnumber;

		@SerializedName("recpriceinfo")
		ArrayList<RecPriceinfo> mRecPriceinfo;

		@SerializedName("segmentflightref")
		ArrayList<SegmentFlightRef> mSegmentFlightRef;

		public ArrayList<ItemNumber> getmItemnumber() {
			return mItemnumber;
		}

		public void setmItemnumber(ArrayList<ItemNumber> mItemnumber) {
			this.mItemnumber = mItemnumber;
		}

		public ArrayList<RecPriceinfo> getmRecPriceinfo() {
			return mRecPriceinfo;
		}

		public void setmRecPriceinfo(ArrayList<RecPriceinfo> mRecPriceinfo) {
			this.mRecPriceinfo = mRecPriceinfo;
		}

	}

	/**
	 * Groups four lists. Each list is filled only when its key appears as a JSON array, and an
	 * absent key leaves null.
	 */
	public static class PaxFareProduct implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("paxreference")
		ArrayList<PaxReference> paxreference;

		@SerializedName("faredetails")
		ArrayList<FareDetails> faredetails;

		@SerializedName("paxfaredetail")
		ArrayList<PaxFareDetail> paxfaredetail;

		@SerializedName("fare")
		ArrayList<Fare> fare;

		public ArrayList<Fare> getFare() {
			return fare;
		}

		public void setFare(ArrayList<Fare> fare) {
			this.fare = fare;
		}

		public ArrayList<FareDetails> getFaredetails() {
			return faredetails;
		}

		public void setFaredetails(ArrayList<FareDetails> faredetails) {
			this.faredetails = faredetails;
		}

		public ArrayList<PaxFareDetail> getPaxfaredetail() {
			return paxfaredetail;
		}

		public void setPaxfaredetail(ArrayList<PaxFareDetail> paxfaredetail) {
			this.paxfaredetail = paxfaredetail;
		}

		public ArrayList<PaxReference> getPaxreference() {
			return paxreference;
		}

		public void setPaxreference(ArrayList<PaxReference> paxreference) {
			this.paxreference = paxreference;
		}

	}

	/**
	 * One more wrapper level: reaching a number string goes through PricingInformation, then
	 * ItemNumber, then ItemNumberId.
	 */
	public static class ItemNumber implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("itemnumberid")
		ArrayList<ItemNumberId> itemnumberid;

		public ArrayList<ItemNumberId> getItemnumberid() {
			return itemnumberid;
		}

		public void setItemnumberid(ArrayList<ItemNumberId> itemnumberid) {
			this.itemnumberid = itemnumberid;
		}

	}

	public static class ItemNumberId implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a string even though the key is "number", so no numeric parsing or range check
		 * happens on read.
		 */
		@SerializedName("number")
		String mNumber;

		public String getmNumber() {
			return mNumber;
		}

		public void setmNumber(String mNumber) {
			this.mNumber = mNumber;
		}

	}

	public static class PaxReference implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Filled verbatim from the JSON string with no check against any fixed set of values.
		 */
		@SerializedName("ptc")
		String ptc;

		@SerializedName("traveller")
		ArrayList<Traveller> traveller;

		public String getPtc() {
			return ptc;
		}

		public void setPtc(String ptc) {
			this.ptc = ptc;
		}

		public ArrayList<Traveller> getTraveller() {
			return traveller;
		}

		public void setTraveller(ArrayList<Traveller> traveller) {
			this.traveller = traveller;
		}

	}

	public static class Traveller implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Stored as given. Nothing here resolves it to another object in the tree.
		 */
		@SerializedName("ref")
		String ref;

		public String getRef() {
			return ref;
		}

		public void setRef(String ref) {
			this.ref = ref;
		}

	}

	/**
	 * The per-fare grouping splits into three lists. GroupOffares leads further down to cabin and
	 * fare-basis strings, and Majcabin leads to designator strings.
	 */
	public static class FareDetails implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("groupoffares")
		ArrayList<GroupOffares> groupoffares;

		@SerializedName("segmentref")
		ArrayList<SegmentRef> segmentref;

		@SerializedName("majcabin")
		ArrayList<Majcabin> majcabin;

		public ArrayList<GroupOffares> getGroupoffares() {
			return groupoffares;
		}

		public void setGroupoffares(ArrayList<GroupOffares> groupoffares) {
			this.groupoffares = groupoffares;
		}

		public ArrayList<Majcabin> getMajcabin() {
			return majcabin;
		}

		public void setMajcabin(ArrayList<Majcabin> majcabin) {
			this.majcabin = majcabin;
		}

		public ArrayList<SegmentRef> getSegmentref() {
			return segmentref;
		}

		public void setSegmentref(ArrayList<SegmentRef> segmentref) {
			this.segmentref = segmentref;
		}

	}

	public static class SegmentRef implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("segref")
		String segref;

		public String getSegref() {
			return segref;
		}

		public void setSegref(String segref) {
			this.segref = segref;
		}

	}

	public static class Majcabin implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("bookingclassdetails")
		ArrayList<BookingClassDetails> bookingclassdetails;

		public ArrayList<BookingClassDetails> getBookingclassdetails() {
			return bookingclassdetails;
		}

		public void setBookingclassdetails(
				ArrayList<BookingClassDetails> bookingclassdetails) {
			this.bookingclassdetails = bookingclassdetails;
		}

	}

	public static class BookingClassDetails implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("designator")
		String designator;

		public String getDesignator() {
			return designator;
		}

		public void setDesignator(String designator) {
			this.designator = designator;
		}

	}

	public static class GroupOffares implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("productinformation")
		ArrayList<ProductInformation> productinformation;

		public ArrayList<ProductInformation> getProductinformation() {
			return productinformation;
		}

		public void setProductinformation(
				ArrayList<ProductInformation> productinformation) {
			this.productinformation = productinformation;
		}

	}

	/**
	 * Mixes two lists with one plain string, so the "breakpoint" key must be a JSON scalar while
	 * its siblings must be arrays.
	 */
	public static class ProductInformation implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("cabinproduct")
		ArrayList<CabinProduct> cabinproduct;

		@SerializedName("breakpoint")
		String breakpoint;

		@SerializedName("fareproductdetail")
		ArrayList<FareProductDetail> fareproductdetail;

		public String getBreakpoint() {
			return breakpoint;
		}

		public void setBreakpoint(String breakpoint) {
			this.breakpoint = breakpoint;
		}

		public ArrayList<CabinProduct> getCabinproduct() {
			return cabinproduct;
		}

		public void setCabinproduct(ArrayList<CabinProduct> cabinproduct) {
			this.cabinproduct = cabinproduct;
		}

		public ArrayList<FareProductDetail> getFareproductdetail() {
			return fareproductdetail;
		}

		public void setFareproductdetail(
				ArrayList<FareProductDetail> fareproductdetail) {
			this.fareproductdetail = fareproductdetail;
		}

	}

	/**
	 * All three values are raw strings with no validation. The "avlstatus" here is independent of
	 * the one on Information.
	 */
	public static class CabinProduct implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("cabin")
		String cabin;

		@SerializedName("avlstatus")
		String avlstatus;

		@SerializedName("rbd")
		String rbd;

		public String getAvlstatus() {
			return avlstatus;
		}

		public void setAvlstatus(String avlstatus) {
			this.avlstatus = avlstatus;
		}

		public String getCabin() {
			return cabin;
		}

		public void setCabin(String cabin) {
			this.cabin = cabin;
		}

		public String getRbd() {
			return rbd;
		}

		public void setRbd(String rbd) {
			this.rbd = rbd;
		}

	}

	public static class FareProductDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("farebasis")
		String farebasis;

		@SerializedName("passengertype")
		String passengertype;

		@SerializedName("faretype")
		String faretype;

		public String getFarebasis() {
			return farebasis;
		}

		public void setFarebasis(String farebasis) {
			this.farebasis = farebasis;
		}

		public String getFaretype() {
			return faretype;
		}

		public void setFaretype(String faretype) {
			this.faretype = faretype;
		}

		public String getPassengertype() {
			return passengertype;
		}

		public void setPassengertype(String passengertype) {
			this.passengertype = passengertype;
		}

	}

	/**
	 * The amounts are strings, unlike the double total on Information. Summing or comparing them
	 * needs parsing by the caller, for example "120.50" into 120.5, and a null or non-numeric
	 * value must be handled there.
	 */
	public static class PaxFareDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("paxfarenum")
		String paxfarenum;

		@SerializedName("codesharedetails")
		ArrayList<CodeShareDetails> codesharedetails;

		@SerializedName("pricingticketing")
		ArrayList<PricingTicketing> pricingticketing;

		@SerializedName("totalfareamount")
		String totalfareamount;

		@SerializedName("totaltaxamount")
		String totaltaxamount;

		public ArrayList<CodeShareDetails> getCodesharedetails() {
			return codesharedetails;
		}

		public void setCodesharedetails(
				ArrayList<CodeShareDetails> codesharedetails) {
			this.codesharedetails = codesharedetails;
		}

		public ArrayList<PricingTicketing> getPricingticketing() {
			return pricingticketing;
		}

		public void setPricingticketing(
				ArrayList<PricingTicketing> pricingticketing) {
			this.pricingticketing = pricingticketing;
		}

		public String getTotalfareamount() {
			return totalfareamount;
		}

		public void setTotalfareamount(String totalfareamount) {
			this.totalfareamount = totalfareamount;
		}

		public String getTotaltaxamount() {
			return totaltaxamount;
		}

		public void setTotaltaxamount(String totaltaxamount) {
			this.totaltaxamount = totaltaxamount;
		}

		public String getPaxfarenum() {
			return paxfarenum;
		}

		public void setPaxfarenum(String paxfarenum) {
			this.paxfarenum = paxfarenum;
		}

	}

	public static class CodeShareDetails implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("company")
		String company;

		@SerializedName("transportstagequalifier")
		String transportstagequalifier;

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getTransportstagequalifier() {
			return transportstagequalifier;
		}

		public void setTransportstagequalifier(
				String transportstagequalifier) {
			this.transportstagequalifier = transportstagequalifier;
		}

	}

	public static class PricingTicketing implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("pricetype")
		String pricetype;

		public String getPricetype() {
			return pricetype;
		}

		public void setPricetype(String pricetype) {
			this.pricetype = pricetype;
		}

	}

	public static class Fare implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Each PricingMessage holds a description plus a further list of FreeTextQualification, so
		 * reading one message's qualifiers takes two list lookups.
		 */
		@SerializedName("pricingmessage")
		ArrayList<PricingMessage> pricingmessage;

		public ArrayList<PricingMessage> getPricingmessage() {
			return pricingmessage;
		}

		public void setPricingmessage(
				ArrayList<PricingMessage> pricingmessage) {
			this.pricingmessage = pricingmessage;
		}

	}

	public static class PricingMessage implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("description")
		String description;

		@SerializedName("freetextqualification")
		ArrayList<FreeTextQualification> freetextqualification;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public ArrayList<FreeTextQualification> getFreetextqualification() {
			return freetextqualification;
		}

		public void setFreetextqualification(
				ArrayList<FreeTextQualification> freetextqualification) {
			this.freetextqualification = freetextqualification;
		}

	}

	public static class FreeTextQualification implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("textsubjectqualifier")
		String textsubjectqualifier;

		@SerializedName("informationtype")
		String informationtype;

		public String getInformationtype() {
			return informationtype;
		}

		public void setInformationtype(String informationtype) {
			this.informationtype = informationtype;
		}

		public String getTextsubjectqualifier() {
			return textsubjectqualifier;
		}

		public void setTextsubjectqualifier(
				String textsubjectqualifier) {
			this.textsubjectqualifier = textsubjectqualifier;
		}

	}

	public static class RecPriceinfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Reaching an amount string means PricingInformation, then RecPriceinfo, then
		 * MonetaryDetail, with a possible null at each list.
		 */
		@SerializedName("monetarydetail")
		ArrayList<MonetaryDetail> monetarydetail;

		public ArrayList<MonetaryDetail> getMonetarydetail() {
			return monetarydetail;
		}

		public void setMonetarydetail(
				ArrayList<MonetaryDetail> monetarydetail) {
			this.monetarydetail = monetarydetail;
		}

	}

	public static class MonetaryDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * A string, not a number, so Gson accepts any JSON string here, and numeric checks fall to
		 * the caller.
		 */
		@SerializedName("amount")
		String amount;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

	}

	public static class SegmentFlightRef implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Elements carry a number and a qualifier as strings. Nothing in this class resolves those
		 * references to other elements of the tree.
		 */
		@SerializedName("referencingdetail")
		ArrayList<ReferencingDetail> referencingdetail;

		public ArrayList<ReferencingDetail> getReferencingdetail() {
			return referencingdetail;
		}

		public void setReferencingdetail(
				ArrayList<ReferencingDetail> referencingdetail) {
			this.referencingdetail = referencingdetail;
		}

	}

	public static class ReferencingDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		@SerializedName("refnumber")
		String refnumber;

		@SerializedName("refqualifier")
		String refqualifier;

		public String getRefnumber() {
			return refnumber;
		}

		public void setRefnumber(String refnumber) {
			this.refnumber = refnumber;
		}

		public String getRefqualifier() {
			return refqualifier;
		}

		public void setRefqualifier(String refqualifier) {
			this.refqualifier = refqualifier;
		}

	}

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

	/**
	 * Returns the stored outer list, so changes through it or its inner lists show up in this
	 * bean. It may be null when the response had no "information" key.
	 */
	public ArrayList<ArrayList<Information>> getmInformations() {
		return mInformations;
	}

	public void setmInformations(ArrayList<ArrayList<Information>> mInformations) {
		this.mInformations = mInformations;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	@Override
	public String toString() {
		// Each field appears twice, once read directly and once through its getter, so both halves
		// always match. The list is printed by ArrayList's own toString, and since Information
		// does not override toString, each element shows as its class name and hash code. Null
		// fields print as "null", and airlinesInfo is left out.
		return "SearchedFlightBean [status=" + status + ", error=" + error
				+ ", currency=" + currency + ", minAmount=" + minAmount
				+ ", mInformations=" + mInformations + ", getStatus()="
				+ getStatus() + ", getError()=" + getError()
				+ ", getmInformations()=" + getmInformations()
				+ ", getCurrency()=" + getCurrency() + ", getMinAmount()="
				+ getMinAmount() + "]";
	}

	/**
	 * Package-private, unlike the other top-level accessors, so only code in this package can
	 * reach the airline list through it. It returns the stored list, not a copy.
	 */
	ArrayList<AirlinesInfo> getAirlinesInfo() {
		return airlinesInfo;
	}

	void setAirlinesInfo(ArrayList<AirlinesInfo> airlinesInfo) {
		this.airlinesInfo = airlinesInfo;
	}

}
