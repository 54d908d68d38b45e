/*
 * Holds a row of grouped values identified by the pair id and days. id and days are public, so
 * they can be written directly as well as through the setters.
 */
package com.alrolia.model;

import java.util.ArrayList;

public class PolicyMatrixRowData {
	private ArrayList<PolicyGroupValues> groupValues;
	public String id,days;

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public ArrayList<PolicyGroupValues> getGroupValues() {
		return groupValues;
	}

	public void setGroupValues(ArrayList<PolicyGroupValues> groupValues) {
		this.groupValues = groupValues;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Two rows are equal when id and days both match, with two nulls counting as a match.
	 * groupValues plays no part.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PolicyMatrixRowData){
			PolicyMatrixRowData temp =(PolicyMatrixRowData) obj;
			if ((this.id == null ? temp.id == null : this.id.equals(temp.id))
					&& (this.days == null ? temp.days == null : this.days.equals(temp.days)))
			{
				return true;
			}

		}
		return false;
	}
	/**
	 * Adds the hash codes of id and days, so rows that are equal hash alike. Overflow in the sum
	 * simply wraps around.
	 */
	@Override
	public int hashCode() {
		return this.id.hashCode()+this.days.hashCode();
	}
}
