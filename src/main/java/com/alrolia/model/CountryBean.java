/*
 * Country record that Gson fills from JSON or that callers build by name. It implements
 * Serializable with serialVersionUID fixed at 1, so instances can go through Java serialization.
 */
package com.alrolia.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public CountryBean(){}
	
	/**
	 * Only the name is kept; the context and drawable arguments are not stored.
	 */
	public CountryBean(Context mContext,String Name, Drawable mDrawable){
		this.country_name=Name;
	}
	/**
	 * Stores the name and copies isBackground into position; the context and resource arguments
	 * are not kept.
	 */
	public CountryBean(Context mContext,String Name, int res, boolean isBackground){
		this.country_name=Name;
		position=isBackground;
	}
	public CountryBean(String name) {
		this.country_name = name;
	}

	/**
	 * String fields start empty rather than null, and Gson can use the no-argument constructor. A
	 * key missing from the JSON therefore leaves the field as an empty string.
	 */
	@SerializedName("countyId")
	public String countyId ="";
	
	@SerializedName("code_3_digit")
	public String iso_3_digit ="";
	
	@SerializedName("code_2_digit")
	public String iso_2_digit ="";
	
	@SerializedName("name")
	public String country_name="";
	
	@SerializedName("CntryCptl")
	public String official_name="";
	
	@SerializedName("flag_32")
	public String flag_name_small="";
	
	@SerializedName("flag_48")
	public String flag_name_medium="";
	
	@SerializedName("flag_64")
	public String flag_name_large="";
	
	@SerializedName("dial_code")
	public String dial_code="";
	
	@SerializedName("citizenship")
	public String citizenship="";
	
	@SerializedName("currencycode")
	public String currencycode="";
	
	/**
	 * The three flag byte arrays carry no annotation and start null.
	 */
	public byte[] large_flag;
	public byte[] medium_flag;
	public byte[] small_flag;
	
	@SerializedName("position")
	public boolean position;
	
	
	
	public boolean isPosition() {
		return position;
	}
	public void setPosition(boolean position) {
		this.position = position;
	}
	
		
}
