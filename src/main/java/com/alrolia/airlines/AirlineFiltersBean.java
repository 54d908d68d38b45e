/*
 * Holds the parsed filter response. Gson fills the status code, the error text and a filters
 * object whose three lists of flight types, classes and refundable statuses come from the JSON
 * keys named in the annotations. Each list entry carries a display name, a value string and an
 * isSelected flag. The flag starts false, and the filter dialog changes it on these same objects
 * before passing them back. getGroupName and getArrayAtIndex expose the three groups in one fixed
 * order: FlightType, then Class, then RefundableStatus.
 */
package com.alrolia.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AirlineFiltersBean {

	/**
	 * Stays null if the response has no "filters" key, so callers that read the nested lists need
	 * that key present.
	 */
	@SerializedName("filters")
	AirlineFilters mAirlineFilters;

	/**
	 * Being a primitive, it reads 0 when the key is missing from the JSON.
	 */
	@SerializedName("status")
	int status;

	@SerializedName("error")
	String error;

	public AirlineFilters getmAirlineFilters() {
		return mAirlineFilters;
	}

	public void setmAirlineFilters(AirlineFilters mAirlineFilters) {
		this.mAirlineFilters = mAirlineFilters;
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
	 * Groups the three filter lists. Any list whose key is absent stays null, and the dialog's
	 * adapters call size() on these lists.
	 */
	public class AirlineFilters {

		/**
		 * With no annotation, Gson maps this by its field name, but getGroupName replaces whatever
		 * it holds.
		 */
		String[] groupName;

		@SerializedName("FlightType")
		ArrayList<FlightType> mFlightType;

		@SerializedName("Class")
		ArrayList<FlightClass> mFlightClass;

		@SerializedName("RefundableStatus")
		ArrayList<RefundableStatus> mRefundableStatus;

		public ArrayList<FlightType> getmFlightType() {
			return mFlightType;
		}

		public void setmFlightType(ArrayList<FlightType> mFlightType) {
			this.mFlightType = mFlightType;
		}

		public ArrayList<FlightClass> getmFlightClass() {
			return mFlightClass;
		}

		public void setmFlightClass(ArrayList<FlightClass> mFlightClass) {
			this.mFlightClass = mFlightClass;
		}

		public ArrayList<RefundableStatus> getmRefundableStatus() {
			return mRefundableStatus;
		}

		public void setmRefundableStatus(
				ArrayList<RefundableStatus> mRefundableStatus) {
			this.mRefundableStatus = mRefundableStatus;
		}

		/**
		 * Reassigns the field to the three fixed names on every call, so a value from setGroupName
		 * or from JSON never survives a read. The order matches the positions used by
		 * getArrayAtIndex.
		 */
		public String[] getGroupName() {
			return groupName = new String[] { "FlightType", "Class",
					"RefundableStatus" };
		}

		public void setGroupName(String[] groupName) {
			this.groupName = groupName;
		}

		/**
		 * Reads the lists held by this instance. Position 0 gives FlightType, 1 gives Class and
		 * 2 gives RefundableStatus. Any
		 * other position returns null.
		 */
		public Object getArrayAtIndex(int groupPosition) {

			// Returns the list as a plain Object, so the caller must cast it to the ArrayList type
			// that matches the position it asked for.
			if (groupPosition == 0) {
				return getmFlightType();
			} else if (groupPosition == 1) {
				return getmFlightClass();
			} else if (groupPosition == 2) {
				return getmRefundableStatus();
			}
			return null;

		}

	}

	/**
	 * Name is the text the dialog shows in its list. Value is carried along unchanged.
	 */
	public class FlightType {
		@SerializedName("Name")
		String mFlightTypeName;

		@SerializedName("value")
		String mFlightTypeValue;

		/**
		 * With no annotation, Gson maps this from an "isSelected" key if present. Otherwise it
		 * keeps false until the user toggles it.
		 */
		boolean isSelected = false;

		public String getmFlightTypeName() {
			return mFlightTypeName;
		}

		public void setmFlightTypeName(String mFlightTypeName) {
			this.mFlightTypeName = mFlightTypeName;
		}

		public String getmFlightTypeValue() {
			return mFlightTypeValue;
		}

		public void setmFlightTypeValue(String mFlightTypeValue) {
			this.mFlightTypeValue = mFlightTypeValue;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	public class FlightClass {

		@SerializedName("Name")
		String mFlightClassName;

		@SerializedName("value")
		String mFlightClassValue;

		/**
		 * Defaults to false like the other entry types, and the dialog flips it on each tap.
		 */
		boolean isSelected = false;

		public String getmFlightClassName() {
			return mFlightClassName;
		}

		public void setmFlightClassName(String mFlightClassName) {
			this.mFlightClassName = mFlightClassName;
		}

		public String getmFlightClassValue() {
			return mFlightClassValue;
		}

		public void setmFlightClassValue(String mFlightClassValue) {
			this.mFlightClassValue = mFlightClassValue;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	public class RefundableStatus {

		@SerializedName("Name")
		String mRefundableStatusName;

		@SerializedName("value")
		String mRefundableStatusValue;

		/**
		 * Unlike the other two groups, the dialog keeps at most one entry of this type set to
		 * true.
		 */
		boolean isSelected = false;

		public String getmRefundableStatusName() {
			return mRefundableStatusName;
		}

		public void setmRefundableStatusName(String mRefundableStatusName) {
			this.mRefundableStatusName = mRefundableStatusName;
		}

		public String getmRefundableStatusValue() {
			return mRefundableStatusValue;
		}

		public void setmRefundableStatusValue(String mRefundableStatusValue) {
			this.mRefundableStatusValue = mRefundableStatusValue;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}
}
