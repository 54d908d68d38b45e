/*
 * Gson model with two String values under the case-sensitive keys "Platinum" and "Silver". The
 * getters and setters only touch those fields.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyMatrixPolicyGrop {
	@SerializedName("Platinum")
	private String Platinum;
	@SerializedName("Silver")
	private String Silver;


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

}
