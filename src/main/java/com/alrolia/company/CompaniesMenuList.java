/*
 * Gson fills this from one menu entry's JSON. id, parentId, title and logo can be changed
 * afterwards through setters, while text and subMenuCount can only be read once parsed.
 */
package com.alrolia.company;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a company's menu; text is the HTML page shown for an entry without submenus.
 */
public class CompaniesMenuList {

	@SerializedName("id")
	private String id;

	@SerializedName("parentId")
	private String parentId;

	@SerializedName("title")
	private String title;

	@SerializedName("logo")
	private String logo;

	@SerializedName("text")
	private String text;

	/**
	 * A missing key leaves this at 0, the same value an entry without submenus has.
	 */
	@SerializedName("subMenuCount")
	private int subMenuCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getText() {
		return text;
	}

	public int getSubMenuCount() {
		return subMenuCount;
	}
}
