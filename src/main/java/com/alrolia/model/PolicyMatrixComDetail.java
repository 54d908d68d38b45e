/*
 * Carries a company's contact and address details as Gson reads them from JSON, one String field
 * per key. Key matching is case-sensitive, so the capitalised keys "Otherphone", "Telephone",
 * "Logo" and "ID" must stay exactly as annotated next to lower-case ones like "street" and "city".
 * The accessors only read and write fields.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class PolicyMatrixComDetail {
	/**
	 * Gson sets nothing for absent keys, so any of these fields may be null.
	 */
	@SerializedName("Otherphone")
	private String Otherphone;
	@SerializedName("Telephone")
	private String Telephone;
	@SerializedName("Logo")
	private String Logo;
	@SerializedName("street")
	private String street;

	/**
	 * Stored as a String, so an identifier keeps whatever text form the server sent.
	 */
	@SerializedName("ID")
	private String ID;
	@SerializedName("postcode")
	private String postcode;

	@SerializedName("city")
	private String city;
	@SerializedName("insurername")
	private String insurername;
	@SerializedName("building")
	private String building;

	public String getOtherphone ()
	{
		return Otherphone;
	}

	public void setOtherphone (String Otherphone)
	{
		this.Otherphone = Otherphone;
	}
	public String getBuilding ()
	{
		return building;
	}

	public void setBuilding (String building)
	{
		this.building = building;
	}
	public String getInsurername ()
	{
		return insurername;
	}

	public void setInsurername (String insurername)
	{
		this.insurername = insurername;
	}

	public String getTelephone ()
	{
		return Telephone;
	}

	public void setTelephone (String Telephone)
	{
		this.Telephone = Telephone;
	}

	public String getLogo ()
	{
		return Logo;
	}

	public void setLogo (String Logo)
	{
		this.Logo = Logo;
	}


	public String getStreet ()
	{
		return street;
	}

	public void setStreet (String street)
	{
		this.street = street;
	}

	public String getID ()
	{
		return ID;
	}

	public void setID (String ID)
	{
		this.ID = ID;
	}



	public String getPostcode ()
	{
		return postcode;
	}

	public void setPostcode (String postcode)
	{
		this.postcode = postcode;
	}

	public String getCity ()
	{
		return city;
	}

	public void setCity (String city)
	{
		this.city = city;
	}
}
