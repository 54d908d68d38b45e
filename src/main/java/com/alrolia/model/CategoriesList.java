/*
 * One category read from JSON, plus a local drawable resource id that is set in code.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

public class CategoriesList {

	/**
	 * The key name fills the field categories, and the key category fills cat_id. The field names
	 * do not match their keys.
	 */
	@SerializedName("name")
	private String categories;
	
	@SerializedName("category")
	private String cat_id;
	
	@SerializedName("category_icon")
	private String category_icon;
	
	/**
	 * Has no annotation, so under Gson's default naming it is filled only from a key literally
	 * named drawable. Otherwise it stays 0 until setDrawable is called.
	 */
	private int drawable;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getCategory_icon() {
		return category_icon;
	}

	public void setCategory_icon(String category_icon) {
		this.category_icon = category_icon;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
	
	
}
