/*
 * Holds two named tiers, each with a value and an id, plus a days value. Gson reads all of them as
 * Strings.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyMatrixData {

	@SerializedName("Silver_id")
	private String Silver_id;
	@SerializedName("Platinum_id")
	private String Platinum_id;
	@SerializedName("Platinum")
	private String Platinum;
	@SerializedName("Silver")
	private String Silver;
	private String days;

	public String getSilver_id() {
		return Silver_id;
	}

	public void setSilver_id(String silver_id) {
		Silver_id = silver_id;
	}

	public String getPlatinum_id() {
		return Platinum_id;
	}

	public void setPlatinum_id(String platinum_id) {
		Platinum_id = platinum_id;
	}

	public String getPlatinum ()
	{
		return Platinum;
	}

	public void setPlatinum (String Platinum)
	{
		this.Platinum = Platinum;
	}

	public String getSilver ()
	{
		return Silver;
	}

	public void setSilver (String Silver)
	{
		this.Silver = Silver;
	}
	public String getDays ()
	{
		return days;
	}

	public void setDays (String days)
	{
		this.days = days;
	}

}
