/*
 * Gson model for one profile menu item: modification date, icon, title, sub-menu id and three
 * values named total, valid and expired.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class ProfileMenus {
	/**
	 * The key "modificationDate" fills the capitalised field ModificationDate. The setter assigns
	 * it without this. because the names differ in case.
	 */
	@SerializedName("modificationDate")
	private String ModificationDate;
	@SerializedName("icon")
	private String icon;
	@SerializedName("title")
	private String title;
	@SerializedName("subMenuId")
	private String subMenuId;
	@SerializedName("expired")
	private String expired;
	@SerializedName("valid")
	private String valid;
	/**
	 * Like valid and expired, kept as a String, so any comparison or arithmetic needs parsing
	 * first.
	 */
	@SerializedName("total")
	private String total;

	public String getModificationDate() {
		return ModificationDate;
	}

	public void setModificationDate(String modificationDate) {
		ModificationDate = modificationDate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIcon ()
	{
		return icon;
	}

	public void setIcon (String icon)
	{
		this.icon = icon;
	}

	public String getTitle ()
	{
		return title;
	}

	public void setTitle (String title)
	{
		this.title = title;
	}

	public String getSubMenuId ()
	{
		return subMenuId;
	}

	public void setSubMenuId (String subMenuId)
	{
		this.subMenuId = subMenuId;
	}

	public String getValid ()
	{
		return valid;
	}

	public void setValid (String valid)
	{
		this.valid = valid;
	}




	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}


}
